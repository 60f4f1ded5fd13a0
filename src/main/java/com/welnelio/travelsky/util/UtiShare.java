/*
 * Turns share-request strings into JSON and reports a completed share to the promotion server. The
 * three build methods remove a scheme prefix, in either of two spellings, and parse what is left
 * as a JSON object. The two callback methods collect the IMSI, the logged-in user's phone and an
 * action name, add an MD5 token over phone, action and a fixed suffix, and send them to
 * urlCallBack through MyHttpHelper. Every method catches any exception, logs it and returns null.
 */
package com.welnelio.travelsky.util;

import android.content.Context;

import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UtiShare {
	private static final String urlCallBack = "http://promo.example/PromotionWeb/clientAction.php";

	public static JSONObject buildWeiXinShareInfo(String info){
		JSONObject obj = null;
		try{
			//去掉开头
			info = info.replace("shareWechart://", "");
			info = info.replace("sharewechart://", "");
			// Any remainder that is not a JSON object throws here, which is caught below, so the
			// method returns null.
			obj = new JSONObject(info);
			return obj;
		}catch(Exception e){
			Log.d("ERROR", "UtiShare_buildWeiXinShareInfo(info) "+e);
		}
		return null;
	}
	
	public static JSONObject buildYiXinShareInfo(String info){
		JSONObject obj = null;
		try{
			//去掉开头
			info = info.replace("shareYichart://", "");
			info = info.replace("shareyichart://", "");
			obj = new JSONObject(info);
			return obj;
		}catch(Exception e){
			Log.d("ERROR", "UtiShare_buildYiXinShareInfo(info) "+e);
		}
		return null;
	}
	
	public static String buildSMSShareInfo(String info){
		String content = null;
		try{
			//去掉开头
			info = info.replace("shareSMS://", "");
			info = info.replace("sharesms://", "");
			JSONObject obj = new JSONObject(info);
			// optString gives "" for a missing key, so a parsed input always yields at least ",".
			// A parse failure leaves content null.
			content = ","+obj.optString("content");
		}catch(Exception e){
			Log.d("ERROR", "UtiShare_buildSMSShareInfo(info) "+e);
		}
		return content;
	}
	
	/**
	 * 
	 * @param context
	 * @param shareType 1 微信(wechart), 2 易信(yichart)
	 * @return
	 */
	public static String ShareSuccessCallBack(Context context, int shareType){
		try{
			//分享成功后将 imsi phone action token 传给服务器
			String imsi = PhoneUtil.getImsi(context);
			String phone = LoginUtil.getUserInfo(context).phone;
			String action = null;
			// A shareType other than 1 or 2 leaves action null. String concatenation then spells
			// it "null" in the token input.
			if(shareType == 1)
				action ="wechart";
			else if(shareType == 2)
				action ="yichart";
			
			// For example, phone "123" with action "wechart" hashes "123wechartPromotionWeb".
			String token = MD5.crypt(phone+action+"PromotionWeb");
			
			HashMap<String, String> paramMap = new HashMap<String, String> ();
			paramMap.put("imsi", imsi);
			paramMap.put("phone", phone);
			paramMap.put("action", action);
			paramMap.put("token", token);
			// The raw response string is returned unparsed to the caller.
			return MyHttpHelper.doRequestForString(context,
					urlCallBack, 1, paramMap);
		}catch(Exception e){
			Log.d("ERROR", "UtiShare_ShareSuccessCallBack() "+e);
		}
		return null;
	}
	
	//短信分享成功后返回接口
	/**
	 * 参数 imsi, phone（发送短信的手机号码）, action(固定为sms), 
	 * otherPhone（接收短信的手机号,多个用英文逗号分开）, token(md5(phone+action+"PromotionWeb")) 
	 * @param context
	 * @param text 是通过逗号分隔的接收短信的人的手机号
	 * @return 结果JSON, result为success时resultCode为"00",否则为"98"
	 */
	public static JSONObject ShareSuccessCallBackForSMS(Context context, String text){
		JSONObject obj = null;
		try{
			//调短信分享成功后
			String imsi = PhoneUtil.getImsi(context);
			String phone = LoginUtil.getUserInfo(context).phone;
			String action = "sms";
			String token = MD5.crypt(phone+action+"PromotionWeb");
			String otherPhone =text;
			
			HashMap<String, String> paramMap = new HashMap<String, String> ();
			paramMap.put("imsi", imsi);
			paramMap.put("phone", phone);
			paramMap.put("action", action);
			paramMap.put("token", token);
			paramMap.put("otherPhone", otherPhone);
			
			String responseInfo = MyHttpHelper.doRequestForString(context,
					urlCallBack, 1, paramMap);
			// A null or non-JSON response throws here and the method returns null.
			obj = new JSONObject(responseInfo);
			// Any resultDescription from the server is replaced with an empty string.
			obj.put("resultDescription", "");
			if(obj.optString("result").equals("success")){
				obj.put("resultCode", "00");
			}else{
				obj.put("resultCode", "98");
			}
			
			return obj;
		}catch(Exception e){
			Log.d("ERROR", "UtiShare_ShareSuccessCallBack() "+e);
		}
		return null;
	}
}
