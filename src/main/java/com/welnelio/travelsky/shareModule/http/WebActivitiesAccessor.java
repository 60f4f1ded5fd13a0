/*
 * Reports a user action to a points service and parses the reply. sendUserPointsAction posts
 * phone, action, IMSI and an MD5 token through HttpHelper, then reads result, score and
 * actionScore from the JSON answer. The overloads pass extra as the phone or use the logged-in
 * user's phone.
 */
package com.welnelio.travelsky.shareModule.http;

import android.content.Context;

import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.security.MD5;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class WebActivitiesAccessor {

	private static String points_url ;
	// 正式环境URL
	static{
		points_url = "http://promotion.example/PromotionWeb/clientAction.php" ;
	}
	private static String points_key = "YOUR_POINTS_KEY";

	public static class SendPointsReturn {
		public String result;
		public String score;
		public String actionScore;
	}

	public static SendPointsReturn sendUserPoints(Context context,String key, String extra) {
		return sendUserPointsAction(context,key, extra);
	}

	/**
	 * Returns null without any request when no user is logged in or the stored user info is null.
	 */
	public static SendPointsReturn sendUserPoints(Context context,String key) {
		if(LoginUtil.isLogin(context)){
			UserInfo info = LoginUtil.getUserInfo(context);
		if(null != info){
			return sendUserPointsAction(context,key, info.phone);
		 }
		}
		return null;
	}

	public static SendPointsReturn sendUserPointsAction(Context context,String key, String userPhone) {
		String requestUrl = points_url;
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("phone", userPhone);
		paramsMap.put("action", key);
		paramsMap.put("imsi",  PhoneUtil.getImsi(context));
		
		// The token is the MD5 of phone, action key and points_key joined in that order; a null
		// phone joins as the text "null".
		String secval = MD5.crypt(userPhone+key+points_key) ;
		paramsMap.put("token", secval);

		SendPointsReturn spr = null;
		try {
			String jsonStr = HttpHelper.doRequestForString(context, requestUrl,
					1, paramsMap);
			// An empty or missing reply, or any exception from the request or parsing, yields
			// null; missing JSON keys become empty strings through optString.
			if (null == jsonStr || "".equals(jsonStr)) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (null != jsonObject) {
				spr = new SendPointsReturn();
				spr.result = jsonObject.optString("result");
				spr.score = jsonObject.optString("score");
				 spr.actionScore = jsonObject.optString("actionScore");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spr;
	}

}
