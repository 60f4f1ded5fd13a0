/*
 * Reports a points action for a phone number to a remote promotion service and turns its JSON
 * reply into a SendPointsReturn. Both sendUserPoints overloads end in sendUserPointsAction. The
 * two-argument one first takes the phone from the stored login, and returns null when nobody is
 * logged in or no user info is stored. An empty reply, a parse error or a request exception also
 * yields null, so callers must check for it.
 */
package com.welnelio.shareModule.http;

import android.content.Context;

import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.shareModule.security.MD5;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class PointsAccessor {
	
	private static String points_url = "http://p.promo.example/PromotionWeb/clientAction.php";
	private static String points_key = "POINTS_KEY_PLACEHOLDER";
	
	
	
	public static SendPointsReturn sendUserPoints(Context context,String action,String phone){
		return sendUserPointsAction(context,action,phone);
	}
	
	public static SendPointsReturn sendUserPoints(Context context,String action){
		SendPointsReturn spr = null;
		if(LoginUtil.isLogin(context)){
			UserInfo user = LoginUtil.getUserInfo(context);
			if(user != null){
				spr = sendUserPointsAction(context,action,user.phone);
			}
		}
		return spr;
	}
	
	public static SendPointsReturn sendUserPointsAction(Context context,String action,String phone){
		
		String url = points_url;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", phone);
		params.put("action", action);
		params.put("imsi", PhoneUtil.getImsi(context));
		// The token is the MD5 digest of phone, action and the fixed key concatenated with no
		// separator, so it changes whenever phone or action changes.
		String tk = phone+action+points_key;
		String token = MD5.crypt(tk);
		params.put("token", token);
		try{
			String jsonString = HttpHelper.doRequestForString(context, url, 1, params);
			if (jsonString == null || "".equals(jsonString)) {
				return null;
			}
			JSONObject result = new JSONObject(jsonString);
			if(result != null){
				SendPointsReturn spr = new SendPointsReturn();
				// optString gives an empty string for a missing field, so absent values arrive as
				// "" rather than null.
				spr.result = result.optString("result");
				spr.score = result.optString("score");
				spr.actionScore = result.optString("actionScore");
				
				return spr;
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	public static class SendPointsReturn{
		public String result;
		public String score;
		public String actionScore;
	}
	
}
