/*
 * Talks to a credit points service for the logged-in user: getUserCredit reads point balances and
 * sendUserCredit awards points of a given type. Both return null at once when no user is logged
 * in. Otherwise they build a req JSON string from the stored user's phone, customer id, province
 * and area, with custType and custLevel fixed at "01". They post it with a method name to the URL
 * in the credit_url resource, then parse the reply's envelope and nested context object.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.UserCredit;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditAccessor {
	
	/**
	 * Reply of sendUserCredit: the three envelope fields and the values read from its context
	 * object.
	 */
	public static class SendCreditReturn
	{
		public String resultCode;
		public String resultDescription;
		public String extendField;
		
		public String custId;
		public String mobile;
		public String points;
		public String type;
		public String remark;
	}
	
	/**
	 * Returns null when not logged in, when the reply is null or empty, or when it fails to parse.
	 * Otherwise returns a UserCredit with the envelope fields and the frozen, total and usable
	 * balances from freezeBonus, totalBonus and usableBonus.
	 */
	public static UserCredit getUserCredit(Context context){
		
		UserCredit uc = null;
		String jsonString = null;
		
		if(!LoginUtil.isLogin(context)){
			return uc;
		}
		
		String url = context.getResources().getString(R.string.credit_url);
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("method", "cellGetPoints");
		
		UserInfo User = LoginUtil.getUserInfo(context);
		
		HashMap<String, String> req = new HashMap<String,String>();
		req.put("mobile", User.phone);
		req.put("custId", User.custId);
		req.put("custType","01");
		req.put("custLevel", "01");
		req.put("custProvinceCode",User.province);
		req.put("custCityCode", User.areaid);
		bodyParams.put("req", FlyUtil.getJSONObjectString(req).toString());
		
		jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);
		
		if (jsonString != null && !"".equals(jsonString)) {
			JSONObject result;
			try {
				result = new JSONObject(jsonString);
		        if (result != null) {
		        	uc = new UserCredit();
		        	uc.resultCode = result.optString("resultCode");
		        	uc.resultDescription = result.optString("resultDescription");
		        	uc.extendField = result.optString("extendField");
		        	// context is read as text and parsed again, so either an object or a string
		        	// holding one works. If context is missing, optString gives "", parsing it
		        	// throws, and the method returns null.
		        	String contextText = result.optString("context");
		        	
		        	JSONObject contextJSON = new JSONObject(contextText);
		        	if(contextJSON!=null){
		        		uc.setCustId(contextJSON.optString("custId"));
		        		uc.setMobile(contextJSON.optString("mobile"));
		        		
		        		uc.setFreezeCredits(contextJSON.optString("freezeBonus"));
		        		uc.setTotalCredits(contextJSON.optString("totalBonus"));
		        		uc.setUsableCredits(contextJSON.optString("usableBonus"));
		        	}
		        }
				
			} catch (JSONException e) {
				e.printStackTrace();
				uc = null;
			}
			 		 		        
		}
		return uc;
	}
	
	/**
	 * 按类型为当前登录用户赠送积分
	 * @param context
	 * @param type 赠送积分的类型编号
	 * @return 未登录或请求失败时为 null
	 */
	public static SendCreditReturn sendUserCredit(Context context,String type){
		
		SendCreditReturn scr = null;
		String jsonString = null;
		
		if(!LoginUtil.isLogin(context)){
			return scr;
		}
		
		String url = context.getResources().getString(R.string.credit_url);
		
		HashMap<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("method", "cellGiftBonus");
		
		UserInfo User = LoginUtil.getUserInfo(context);
		
		HashMap<String, String> req = new HashMap<String,String>();
		req.put("mobile", User.phone);
		req.put("custId", User.custId);
		req.put("custType","01");
		req.put("custLevel", "01");
		req.put("custProvinceCode",User.province);
		req.put("custCityCode", User.areaid);
		// Apart from the method name, type is the only request field added over getUserCredit.
		req.put("type", type);
		bodyParams.put("req", FlyUtil.getJSONObjectString(req).toString());
		
		jsonString = MyHttpHelper.doRequestForString(context, url, 0, bodyParams);
		
		if (jsonString != null && !"".equals(jsonString)) {
			JSONObject result;
			try {
				result = new JSONObject(jsonString);
		        if (result != null) {
		        	scr = new SendCreditReturn();
		        	scr.resultCode = result.optString("resultCode");
		        	scr.resultDescription = result.optString("resultDescription");
		        	scr.extendField = result.optString("extendField");
					String contextText = result.optString("context");
		        	
		        	// As in getUserCredit, a missing context makes this parse throw, so the method
		        	// returns null even though the envelope was read.
		        	JSONObject contextJSON = new JSONObject(contextText);
					if (contextJSON != null) {
						scr.custId = contextJSON.optString("custId");
						scr.mobile = contextJSON.optString("mobile");
						scr.points = contextJSON.optString("points");
						scr.remark = contextJSON.optString("remark");
						scr.type = contextJSON.optString("type");
		        	}
		        }
				
			} catch (JSONException e) {
				e.printStackTrace();
				scr = null;
			}
			 		 		        
		}
		return scr;
	}
	
}
