/*
 * Sends text messages three ways: directly through SmsManager, through an HTTP service, or by
 * opening the system messaging screen with the text filled in. SendSMSListByPhone takes a
 * comma-separated number list, which BuildSendPhones can produce from an array after ValidatePhone
 * strips formatting from each number. The two list- and web-based senders catch all exceptions,
 * log them, and return null.
 */
package com.welnelio.travelsky.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class UtiSMS {

	public static JSONObject SendSMSListByPhone(Context context, String sms,
			String phoneNums) {
		JSONObject result = null;
		try {

			SmsManager smsManager = SmsManager.getDefault();
			// 创建一个空的PendingIntent
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(), 0);
			// 发送短信
			String[] phoneArr = phoneNums.split(",");
			for (String phoneNum : phoneArr) {
				if (phoneNum != null && !phoneNum.equals("")) {
					// 判断是否大于等于70个字符
					if (sms.length() >= 70) {
						List<String> ms = smsManager.divideMessage(sms);
						for (String str : ms) {
							smsManager.sendTextMessage(phoneNum, null, str, pi,
									null);
						}
					} else {
						smsManager.sendTextMessage(phoneNum, null, sms, pi,
								null);
					}
				}
			}

			// 统计分享成功数量
			result = UtiShare.ShareSuccessCallBackForSMS(context, phoneNums);
		} catch (Exception e) {
			Log.d("ERROR", "UtiSMS_SendSMSListByPhone(context, sms, phoneNums) "
					+ e);
		}

		return result;
	}

	/**
	 * This has no try/catch, so a null sms or a platform send error reaches the caller.
	 */
	public static void SendSMSByPhone(Context context, String sms,
			String phoneNum) {
		// 获取短信管理器
		SmsManager smsManager = SmsManager.getDefault();
		// 创建一个空的PendingIntent
		PendingIntent pi = PendingIntent.getBroadcast(context, 0,
				new Intent(), 0);
		// 判断是否大于等于70个字符
		if (sms.length() >= 70) {
			List<String> ms = smsManager.divideMessage(sms);
			for (String str : ms) {
				smsManager.sendTextMessage(phoneNum, null, str, pi, null);
			}
		} else {
			smsManager.sendTextMessage(phoneNum, null, sms, pi, null);
		}
	}

	public static JSONObject SendSMSByWeb(Context context, String imsi,
			String sendPhone, String sms, String toPhones) {
		JSONObject json = null;

		try {

			String url = "http://sms.service.example:8118/Shanglv/api.do?key=sendMessage";

			// The message fields go into a "req" JSON string and the client descriptor into a
			// separate "reqCanal" JSON string. Both are then sent as form parameters.
			HashMap<String, String> reqMap = new HashMap<String, String>();
			reqMap.put("message", sms);
			reqMap.put("phone", sendPhone);
			reqMap.put("mobiles", toPhones);
			reqMap.put("imsi", imsi);
			reqMap.put("empower", "");
			String req = FlyUtil.getJSONObjectString(reqMap).toString();

			HashMap<String, String> reqCanalMap = new HashMap<String, String>();
			reqCanalMap.put("system", "android");
			reqCanalMap.put("version", "1.0.0.0");
			String reqCanal = FlyUtil.getJSONObjectString(reqCanalMap)
					.toString();

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("req", req);
			params.put("reqCanal", reqCanal);

			String jsonString = MyHttpHelper.doRequestForStringUTF8(context,
					url, 0, params);

			// An empty response returns null without attempting to parse it.
			if (StringUtil.isEmpty(jsonString)) {
				return json;
			}

			json = new JSONObject(jsonString);
		} catch (Exception e) {
			Log.d("ERROR", "UtiSMS_SendSMS(context, sms, phoneNum) " + e);
		}

		return json;
	}

	public static String BuildSendPhones(String[] phoneNums) {
		String phones = "";
		try {

			StringBuffer sb = new StringBuffer();
			for (String phoneNum : phoneNums) {
				if (phoneNum != null && !phoneNum.equals("")) {
					phoneNum = ValidatePhone(phoneNum);
					sb.append(phoneNum);
					sb.append(",");
				}
			}
			// This drops the trailing comma, so ["138 0013", "", "139"] gives "1380013,139". If
			// nothing was appended, substring(0, -1) throws, the exception is caught, and "" is
			// returned.
			phones = sb.substring(0, sb.length() - 1);
		} catch (Exception e) {
			Log.d("ERROR", "UtiSMS_BuildSendPhones(phoneNums) " + e);
		}
		return phones;
	}

	public static String ValidatePhone(String num) {
		String p = "";
		try {

			// "+86" is removed wherever it appears, then dashes, and finally all whitespace, so
			// "+86 138-0013" becomes "1380013".
			p = num.replace("+86", "");
			p = p.replace("-", "");
			p = p.replace(" ", "");
			p = p.replaceAll("\\s*", "");
		} catch (Exception e) {
			Log.d("ERROR", "UtiSMS_ValidatePhone(num) " + e);
		}
		return p;
	}

	public static void sendSMS(Context context, String message) {
		// No recipient is set, so the user picks one in the messaging screen that opens.
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		sendIntent.putExtra("sms_body", message);
		sendIntent.setType("vnd.android-dir/mms-sms");
		context.startActivity(sendIntent);
	}

}
