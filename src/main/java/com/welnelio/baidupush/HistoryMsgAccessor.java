package com.welnelio.baidupush;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.MD5;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client for the push history service. Every call posts a JSON header and a DES-encrypted JSON
 * body, decrypts the reply with the same key, and turns any exception into a null or false result.
 */
public class HistoryMsgAccessor {
	/**
	 * Builds the signed request header. userid is included only while a user is logged in.
	 */
	private static String getHeader(Context ctx) throws Exception {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		// The timestamp is 17 digits to the millisecond. It also feeds the signature, so each
		// header is signed differently.
		headerMap.put("timestamp", DateUtils.get(new Date(), "yyyyMMddHHmmssSSS"));
		headerMap.put("channel", "welnelio");
		headerMap.put("product", "114SL");
		if (LoginUtil.isLogin(ctx)) {
			headerMap.put("userid", LoginUtil.getUserInfo(ctx).userid.toString());
		}
		headerMap.put("esn", getDeviceId(ctx));
		headerMap.put("sim", getSimNumber(ctx));
		headerMap.put("phone", "android");
		headerMap.put("model", com.welnelio.travelsky.util.Utils.getModel());
		headerMap.put("version", com.welnelio.travelsky.util.Utils.getVersionName(ctx));
		headerMap.put("pushId", TrainAccessor.pushId);
		String secretKey = "YOUR_HEADER_SALT" + headerMap.get("channel") + headerMap.get("timestamp")
				+ headerMap.get("product") + "@" + headerMap.get("version") + "|" + headerMap.get("esn");
		// The string is reversed, hashed with MD5, and the hash is reversed again. For example,
		// reverse("ab1") gives "1ba".
		headerMap.put("secretKey", reverse(MD5.crypt(reverse(secretKey))));
		return JSONUtil.getJSONObjectString(headerMap);
	}
	
	/**
	 * Same header, but userid comes from the caller and is left out when empty, whatever the login
	 * state.
	 */
	private static String getHeader(Context ctx , String userId) throws Exception {
		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		headerMap.put("timestamp", DateUtils.get(new Date(), "yyyyMMddHHmmssSSS"));
		headerMap.put("channel", "welnelio");
		headerMap.put("product", "114SL");
		if (!StringUtil.isEmpty(userId)) {
			headerMap.put("userid", userId);
		}
		headerMap.put("esn", getDeviceId(ctx));
		headerMap.put("sim", getSimNumber(ctx));
		headerMap.put("phone", "android");
		headerMap.put("model", com.welnelio.travelsky.util.Utils.getModel());
		headerMap.put("version", com.welnelio.travelsky.util.Utils.getVersionName(ctx));
		headerMap.put("pushId", TrainAccessor.pushId);
		String secretKey = "YOUR_HEADER_SALT" + headerMap.get("channel") + headerMap.get("timestamp")
				+ headerMap.get("product") + "@" + headerMap.get("version") + "|" + headerMap.get("esn");
		headerMap.put("secretKey", reverse(MD5.crypt(reverse(secretKey))));
		return JSONUtil.getJSONObjectString(headerMap);
	}

	/*
	 * @描述 获取当前手机IMEI or DeviceId
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取sim卡序列号
	 * 
	 * @param ctx
	 *            Android上下文环境
	 */
	public static String getSimNumber(Context ctx) {
		TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber();
	}

	/**
	 * A null argument throws NullPointerException from the StringBuilder constructor.
	 */
	public static String reverse(String oldStr) {
		StringBuilder sb = new StringBuilder(oldStr);
		return sb.reverse().toString();
	}
	
	/**
	 * Returns null on an empty reply, a missing or non-positive total, or a failure before
	 * parsing. Otherwise returns the list of items.
	 */
	public static ArrayList<Message> GetHistoryMessage(Context ctx, int productType, int pageIndex, int pageSize, String orderId) {
		ArrayList<Message> result = null;
		// 请求网络，获取历史消息
		String url =  ctx.getResources().getString(R.string.history_msg_url);
		final HashMap<String, String> reqMap = new HashMap<String, String>();
		try {
			// If the header cannot be built, the request is still sent without it.
			reqMap.put("header", getHeader(ctx));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("productType", productType);
		bodyMap.put("pageIndex", pageIndex);
		bodyMap.put("pageSize", pageSize);
		bodyMap.put("orderId", orderId);
		String strKey = "YOUR_DES_KEY";
		try {
			reqMap.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(bodyMap), strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String jsonString = MyHttpHelper.doRequestForStringUTF8(ctx, url, 0, reqMap);
			jsonString = EncryptUtil.desDecryptNew(jsonString, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			if (null == jsonString || "".equals(jsonString)) {
				return null;
			}
			JSONObject resultStr = new JSONObject(jsonString);
			
			String totals = resultStr.optString("total");
			if (!StringUtil.isEmpty(totals) && Integer.parseInt(totals)>0) {
				// The list is created before the loop, so a failure on a later item returns the
				// items already added.
				result = new ArrayList<Message>();
				JSONArray jsonArray = resultStr.optJSONArray("items");				
				for (int i=0 ; i<jsonArray.length() ; i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					Message item = new Message();
					item.Id = object.optLong("messageId");
					item.Msg = object.optString("message");
					item.productType = object.optString("productType");
					item.time = object.optString("sendTime");
					item.orderId = object.optString("orderId");
					// userId and readStatus use getString, so a missing key ends the loop. An
					// empty readStatus counts as 1.
					item.userId = object.getString("userId");
					item.readStatus = StringUtil.isEmpty(object.getString("readStatus"))?1:Integer.parseInt(object.getString("readStatus"));
					result.add(item);
				}
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns true for any non-empty decrypted reply; the reply's content is not inspected.
	 */
	public static boolean DeleteMessage(Context ctx, Long msgId) {
		// 请求网络，删除消息
		String url =  ctx.getResources().getString(R.string.history_msg_del_url);
		final HashMap<String, String> reqMap = new HashMap<String, String>();
		try {
			reqMap.put("header", getHeader(ctx));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("messageId", msgId);
		String strKey = "YOUR_DES_KEY";
		try {
			reqMap.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(bodyMap), strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String jsonString = MyHttpHelper.doRequestForStringUTF8(ctx, url, 0, reqMap);
			jsonString = EncryptUtil.desDecryptNew(jsonString, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			if (null == jsonString || "".equals(jsonString)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return false;
	}
	
	/**
	 * Same success rule as DeleteMessage: any non-empty decrypted reply counts as done.
	 */
	public static boolean SetMessageRead(Context ctx, Long msgId) {
		// 请求网络，将消息设为已读
		String url =  ctx.getResources().getString(R.string.history_msg_read_url);
		final HashMap<String, String> reqMap = new HashMap<String, String>();
		try {
			reqMap.put("header", getHeader(ctx));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("messageId", msgId);
		String strKey = "YOUR_DES_KEY";
		try {
			reqMap.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(bodyMap), strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String jsonString = MyHttpHelper.doRequestForStringUTF8(ctx, url, 0, reqMap);
			jsonString = EncryptUtil.desDecryptNew(jsonString, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			if (null == jsonString || "".equals(jsonString)) {
				return false;
			}
			return true;
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns null on an empty reply or a failure before parsing. Otherwise returns an
	 * UnreadMsgCount whose setters are called only for positive totals, so the rest keep their
	 * defaults.
	 */
	public static UnreadMsgCount GetUnreadMessageCount(Context ctx, String userId) {
		UnreadMsgCount result = null;
		// 请求网络，获取未读消息数
		String url =  ctx.getResources().getString(R.string.history_msg_unread_count_url);
		final HashMap<String, String> reqMap = new HashMap<String, String>();
		try {
			reqMap.put("header", getHeader(ctx , userId));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		// A fresh random UUID on each call, so no two request bodies are identical.
		bodyMap.put("uuid", UUID.randomUUID().toString());
		String strKey = "YOUR_DES_KEY";
		try {
			reqMap.put("body", EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(bodyMap), strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			Log.d("time_log", "发出请求：" + Log.getCurrentTime());
			String jsonString = MyHttpHelper.doRequestForStringUTF8(ctx, url, 0, reqMap);
			jsonString = EncryptUtil.desDecryptNew(jsonString, strKey);
			Log.d("time_log", "接收完数据：" + Log.getCurrentTime());
			if (null == jsonString || "".equals(jsonString)) {
				return null;
			}
			JSONObject resultStr = new JSONObject(jsonString);
			
			String totals = resultStr.optString("total");
			String trainTotal = resultStr.optString("trainTotal");
			String flightTotal = resultStr.optString("flightTotal");
			String hotelTotal = resultStr.optString("hotelTotal");
			String restaurantTotal = resultStr.optString("restaurantTotal");			
			// Created before the totals are parsed, so a non-numeric total stops parsing but
			// returns the counts set so far.
			result = new UnreadMsgCount();
			if (!StringUtil.isEmpty(totals) && Integer.parseInt(totals)>0) {				
				result.setTotalCounts(Integer.parseInt(totals));
			}
			if (!StringUtil.isEmpty(trainTotal) && Integer.parseInt(trainTotal)>0) {
				result.setTrainCounts(Integer.parseInt(trainTotal));
			}
			if (!StringUtil.isEmpty(flightTotal) && Integer.parseInt(flightTotal)>0) {
				result.setFlightCounts(Integer.parseInt(flightTotal));
			}
			if (!StringUtil.isEmpty(hotelTotal) && Integer.parseInt(hotelTotal)>0) {
				result.setHotelCounts(Integer.parseInt(hotelTotal));
			}
			if (!StringUtil.isEmpty(restaurantTotal) && Integer.parseInt(restaurantTotal)>0) {
				// restaurantTotal maps to the food count.
				result.setFoodCounts(Integer.parseInt(restaurantTotal));
			}
		} catch (Exception e) {
			e.fillInStackTrace();
		}
		return result;
	}
}
