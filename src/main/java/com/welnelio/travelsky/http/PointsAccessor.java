/*
 * Wraps the points, coupon, voucher and share-link calls as static methods that each build a
 * request map, send it through MyHttpHelper and turn the JSON reply into a model result object.
 * There are two request styles. Calls under the IP base send the NetHttpHead map plus a few plain
 * fields. Calls to resource URLs send a "header" JSON string and a DES-encrypted JSON "body", then
 * decrypt the reply with the same key before parsing. Lists are filled only when the reply's
 * "code" equals "0". The one piece of shared state is getShareUrlErrMsg, which getShareUrl writes.
 */
package com.welnelio.travelsky.http;

import android.content.Context;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponListResult;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.EFlowCoinHistoryResult;
import com.welnelio.travelsky.model.EPointsGoods;
import com.welnelio.travelsky.model.EPointsGoodsResult;
import com.welnelio.travelsky.model.EPointsHistory;
import com.welnelio.travelsky.model.EPointsHistoryResult;
import com.welnelio.travelsky.model.EPointsResult;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.http.NetHttpHead;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.DateUtils;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;
import com.welnelio.travelsky.util.MD5;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class PointsAccessor {

	/**
	 * Base address for the plain, unencrypted endpoints; each such method appends a path under
	 * /sl/ws to it.
	 */
	public static final String IP = "http://e.points.example:8118";

	/**
	 * Base of the callback URL that exchangeScoreUrl returns after the server accepts an exchange.
	 */
	public static final String HongbaoIp = "http://interface.points.example";

	/**
	 * Reads the top-level points and integralMoney from the list endpoint. Returns null when the
	 * reply is null or empty, or when the request or JSON parsing throws, because the catch leaves
	 * result unassigned.
	 */
	public static EPointsResult getPoints(Context context, String phone) {
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);

		EPointsResult result = null;
		String url = IP + "/sl/ws/bestapp/list";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			// An empty body is treated like no reply, so callers must handle a null result as well
			// as a result with a non-"0" code.
			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new EPointsResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));
				// optInt yields 0 when the key is missing or not numeric, so an absent balance
				// looks the same as a balance of zero.
				result.setPoints(jsonObject.optInt("points"));
				result.setIntegralMoney(jsonObject.optInt("integralMoney"));
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Delegates unchanged to getPoints, so both return the same object shape and the same null
	 * cases.
	 */
	public static EPointsResult getPointsNew(Context context, String phone) {
		return getPoints(context, phone);
	}
	
	/**
	 * Set only on the branch of getShareUrl where the code is not "0". A later successful call
	 * leaves the earlier text in place, and being static it is shared by every caller and thread.
	 * Read it only right after a call that returned null.
	 */
	public static String getShareUrlErrMsg=null;
	
	/**
	 * 兑吉祥币
	 * @param context
	 * @param account
	 * @param score
	 * @param model
	 * @return
	 */
	public static String exchangeScoreUrl(Context context,String account,String score,String model){
		// Returns "" unless the decrypted reply carries code "0", in which case it returns the
		// fixed callback URL under HongbaoIp. Failures in building the header or body are only
		// printed, so the request may still go out without that key.
		String backUrl = "";
		
		String url = context.getResources().getString(R.string.wing_score_exchange_url);
		
		HashMap<String, String> reqMap = new HashMap<String, String>();
		try {
			// Uses this class's own getHeader, which signs with the local secretKey scheme, not
			// the header from TrainAccessor that the other encrypted calls use.
			reqMap.put("header", getHeader(context));
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("account", account);
		bodyMap.put("integral",score);
		bodyMap.put("model", model);
		// The same key string encrypts the body and decrypts the reply; both sides must agree on
		// it or decryption of the response fails into the catch below.
		String strKey = "DES_KEY_PLACEHOLDER";
		try {
			// If encryption throws, the "body" key is simply absent from reqMap and the request is
			// still sent.
			reqMap.put("body", EncryptUtil.desEncryptNew(
					JSONUtil.getJSONObjectString(bodyMap), strKey));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			Log.d("time_log", "发出请求："+Log.getCurrentTime());
			String jsonString = MyHttpHelper.doRequestForStringUTF8(context, url, 0, reqMap);
			// The raw reply is decrypted before any null or empty check. An exception from the
			// request, from decryption or from parsing lands in the catch and the method returns
			// "".
			jsonString = EncryptUtil.desDecryptNew(jsonString, strKey);
			Log.d("time_log", "接收完数据："+Log.getCurrentTime());
			
			if (jsonString != null && !"".equals(jsonString)) {
				
				JSONObject jsonObject = new JSONObject(jsonString);
				String code = jsonObject.optString("code");
				
				// optString returns "" for a missing code, so a reply without "code" is treated as
				// a failure rather than throwing here.
				if (code.equals("0")) {
					backUrl = HongbaoIp + "/user/callback/yjf/front";
				}
			}
		} catch (Exception e) {
			// Nothing is printed here, so a failed exchange shows up to the caller only as the
			// empty return value.
			e.fillInStackTrace();
		}
		
		return backUrl;
	}
	
	/**
	 * Builds the same header and body as exchangeScoreUrl but, instead of sending them, appends
	 * them as query parameters so the caller can open the URL itself. URL-encoding is required
	 * because the header JSON contains characters such as '{', '"' and ':' that are reserved in a
	 * query string. If getHeader or encryption throws, the URL returned holds whatever was
	 * appended before the failure: the bare URL, or the URL with only the header.
	 */
	public static String getExchangeScoreUrl(Context context,String account,String score,String model){
		String strKey = "DES_KEY_PLACEHOLDER";
		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("account", account);
		bodyMap.put("integral",score);
		bodyMap.put("model", model);
		
		String url = context.getResources().getString(R.string.wing_score_exchange_url);
		try {
			url+="?header="+URLEncoder.encode(getHeader(context),"utf-8");
			url+="&body="+URLEncoder.encode(EncryptUtil.desEncryptNew(
					JSONUtil.getJSONObjectString(bodyMap), strKey),"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	/**
	 * Builds the header JSON: a millisecond timestamp, fixed channel, product and device fields,
	 * the user id when logged in, and TrainAccessor.pushId. secretKey is derived from channel,
	 * timestamp, product, version and esn, so every call with a new timestamp yields a new key.
	 * Exceptions, such as a missing user id after a positive login check, propagate to the caller.
	 */
	private static String getHeader(Context context) throws Exception {

		HashMap<String, Object> headerMap = new HashMap<String, Object>();
		headerMap.put("timestamp",
				DateUtils.get(new Date(), "yyyyMMddHHmmssSSS"));
		headerMap.put("channel", "welnelio");
		headerMap.put("product", "114SL");
		// When the user is not logged in the userid key is left out entirely rather than sent
		// empty.
		if (LoginUtil.isLogin(context)) {
			headerMap.put("userid",LoginUtil.getUserInfo(context).userid.toString());
		}
		headerMap.put("esn", "");
		headerMap.put("sim", "");
		headerMap.put("phone", "android");
		headerMap.put("model", "MX3");
		headerMap.put("version", "2.6.1.3");
		headerMap.put("pushId", TrainAccessor.pushId);
		// secretKey为访问能力周密钥，由多个参数拼接、倒转、做MD5编码、再倒转组成
		String info = "SIGN_SALT_PLACEHOLDER" + headerMap.get("channel") + headerMap.get("timestamp")
				+ headerMap.get("product") + "@" + headerMap.get("version")
				+ "|" + headerMap.get("esn");

		// Order matters and must match the server: reverse the joined text, MD5 it, then reverse
		// the digest. For example, the text "ab@c" is first turned into "c@ba", then hashed, and
		// the hex digest is read backwards. Changing any field that feeds info changes the key.
		headerMap.put("secretKey", reverse(MD5.crypt(reverse(info))));

		return JSONUtil.getJSONObjectString(headerMap);

	}

	/**
	 * Reverses character order with StringBuilder, which keeps surrogate pairs in order; for
	 * example, "ab|c" becomes "c|ba". A null argument makes the StringBuilder constructor throw.
	 */
	public static String reverse(String oldStr) {

		StringBuilder sb = new StringBuilder(oldStr);

		return sb.reverse().toString();
	}

	/**
	 * Sends the same request as getPoints and turns the "bestapps" array into EPointsHistory
	 * entries when the code is "0". With another code the result carries only code and msg, with
	 * no list set. An empty reply or an exception before the result is created gives null.
	 */
	public static EPointsHistoryResult getPointsHistory(Context context) {
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);

		EPointsHistoryResult result = null;
		String url = IP + "/sl/ws/bestapp/list";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new EPointsHistoryResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				if (result.getCode() != null && result.getCode().equals("0")) {
					ArrayList<EPointsHistory> list = new ArrayList<EPointsHistory>();

					/*
					 * { "code":"0" , "msg":"" , "bestapps":[ { "points":"0" ,
					 * "date":"" , "details":"" } ] }
					 */

					JSONArray array = new JSONArray(StringUtil.parseString(jsonObject
							.optString("bestapps")));
					// If "bestapps" is missing, optString gives "" and building the array throws.
					// Since result was already assigned, the catch returns it with code and msg
					// but no list.
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						EPointsHistory eph = new EPointsHistory();
						int points = object.optInt("points");
						// The sign decides isAdd, and zero counts as an addition. For example, -5
						// gives isAdd false and points "-5", while 0 gives true and "0".
						if (points >= 0) {
							eph.setIsAdd(true);
						} else {
							eph.setIsAdd(false);
						}
						// A non-numeric points value has already become 0 through optInt, so it is
						// stored as "0" and marked as an addition.
						eph.setPoints(String.valueOf(points));
						eph.setDate(object.optString("date"));
						eph.setDetails(object.optString("details"));

						list.add(eph);
					}
					result.setPointsHistoryList(list);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Adds the filter fields to the NetHttpHead map and parses the "details" array into ECoupon
	 * objects when the code is "0". It has the same null and partial-result cases as
	 * getPointsHistory.
	 */
	public static ECouponListResult getAllCoupons(Context context,
			String useMod, String status) {
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);
		// Null filters become "" so the map never holds a null value. The request key is spelled
		// "useMode", while the reply field read below is "useMod".
		reqMap.put("useMode", useMod == null ? "" : useMod);
		reqMap.put("status", status == null ? "" : status);

		ECouponListResult result = null;
		String url = IP + "/sl/ws/coupon/list";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new ECouponListResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				if (result.getCode() != null && result.getCode().equals("0")) {
					ArrayList<ECoupon> list = new ArrayList<ECoupon>();

					JSONArray array = new JSONArray(StringUtil.parseString(jsonObject
							.optString("details")));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						ECoupon ec = new ECoupon();

						ec.setId(object.optString("id"));
						ec.setCno(object.optString("cno"));
						ec.setAmount(object.optString("amount"));
						// Server names differ from the setters: expireDate fills ExpiredTime,
						// insertTime fills StartTime and cname fills Name.
						ec.setExpiredTime(object.optString("expireDate"));
						ec.setImageUrl(object.optString("imageUrl"));
						ec.setName(object.optString("cname"));
						ec.setStartTime(object.optString("insertTime"));
						ec.setStatus(object.optString("status"));
						ec.setType(object.optString("type"));
						ec.setUseMod(object.optString("useMod"));

						list.add(ec);
					}
					result.setCouponList(list);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * Every failure in header building, encryption, the request, decryption or parsing is thrown
	 * to the caller, since nothing here is caught. The method returns the "url" field for code
	 * "0". For other codes it returns null and stores msg in getShareUrlErrMsg. An empty reply
	 * returns null without touching that field.
	 */
	public static String getShareUrl(Context context,String action,String orderNo,String shareChannel) throws Exception{
		String shareUrl = null;
		
		HashMap<String,String> params = new HashMap<String,String>();
		// The header comes from TrainAccessor, not from this class's getHeader; all the *_New,
		// verify and share calls use it.
		params.put("header", TrainAccessor.getHeader(context));
		
		HashMap<String, Object> bodyMap = new HashMap<String,Object>();
		// A fresh random UUID goes into each body, so two identical calls never send the same
		// ciphertext.
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("model", "all");
		bodyMap.put("action", action);
		bodyMap.put("orderNo", orderNo);
		bodyMap.put("shareChannel", shareChannel);
		
		String url = context.getResources().getString(R.string.qunar_ticket_weiXinShareUrl);
		
		String  strKey = "DES_KEY_PLACEHOLDER";
		params.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), strKey));
		String retInfoString = MyHttpHelper.doRequestForStringUTF8(
				context, url, 0, params);
		
		retInfoString = 
				EncryptUtil.desDecryptNew(retInfoString, strKey);
		System.out.println("retInfoString:"+retInfoString);
		if (retInfoString != null && !"".equals(retInfoString)) {
			
			JSONObject jsonObject = new JSONObject(retInfoString);
			String result = StringUtil.parseString(jsonObject.optString("code"));
			
			if (result != null && result.equals("0")) {
				shareUrl = StringUtil.parseString(jsonObject.optString("url"));
			}
			else{
				String msg = StringUtil.parseString(jsonObject.optString("msg"));
				// Recorded before returning null so the caller can show the server's reason.
				getShareUrlErrMsg = msg;
				shareUrl = null;
			}
		}
		
		return shareUrl;
	}

	/**
	 * Asks the encrypted list endpoint for page "1" with "rows" "1500" and maps the "items" array
	 * into ECoupon objects. No other page is fetched. Exceptions go to the caller, and an empty
	 * decrypted reply gives null.
	 */
	public static ECouponListResult getAllCoupons_New(Context context,
			String useMod, String status) throws Exception {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("header", TrainAccessor.getHeader(context));
		
		HashMap<String, Object> bodyMap = new HashMap<String,Object>();
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("page", "1");
		bodyMap.put("rows", "1500");
		bodyMap.put("model", "all");
		
		ECouponListResult result = null;
		String url = context.getResources().getString(R.string.qunar_ticket_hongbaolist);
		
		String  strKey = "DES_KEY_PLACEHOLDER";
		params.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), strKey));
		String retInfoString = MyHttpHelper.doRequestForStringUTF8(
				context, url, 0, params);
		
		// Decryption comes before the empty check, so a failed request surfaces as whatever
		// desDecryptNew does with its input.
		retInfoString = EncryptUtil.desDecryptNew(retInfoString, strKey);
		System.out.println("retInfoString:"+retInfoString);

		if (retInfoString != null && !"".equals(retInfoString)) {
			
			JSONObject jsonObject = new JSONObject(retInfoString);

			result = new ECouponListResult();
			result.setCode(StringUtil.parseString(jsonObject.optString("code")));
			result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

			if (result.getCode() != null && result.getCode().equals("0")) {
				ArrayList<ECoupon> list = new ArrayList<ECoupon>();
				// A missing "items" key makes the JSONArray constructor throw, and the exception
				// goes to the caller rather than returning a partial result.
				JSONArray array = new JSONArray(StringUtil.parseString(jsonObject.optString("items")));
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);

					ECoupon ec = new ECoupon();

					ec.setId(object.optString("id"));
					ec.setCno(object.optString("cno"));
					// Names differ between server and model: createTime maps to AddTime, haveTime
					// to StartTime, minMoney to MoneyCaps and model to UseMod.
					ec.setAddTime(object.optString("createTime"));
					ec.setAmount(object.optString("amount"));
					ec.setExpiredTime(object.optString("expiredTime"));
					ec.setMoneyCaps(object.optString("minMoney"));
					ec.setName(object.optString("name"));
					ec.setStartTime(object.optString("haveTime"));
					ec.setStatus(object.optString("status"));
					ec.setType(object.optString("type"));
					ec.setUseMod(object.optString("model"));
					
					ec.setChannel(object.optString("channel"));
					ec.setIntegral(object.optString("integral"));
					ec.setOrderNo(object.optString("orderNo"));
					ec.setuseTime(object.optString("useTime"));
					ec.setproduct(object.optString("product"));
					ec.setshareChannel(object.optString("shareChannel"));
					ec.setshareId(object.optString("shareId"));
					ec.setuserId(object.optString("userId"));
					ec.setaction(object.optString("action"));
					ec.setactionOrder(object.optString("actionOrder"));
					ec.setgroupCode(object.optString("groupCode"));

					list.add(ec);
				}
				result.setCouponList(list);
			}
		} else {
			result = null;
		}
		return result;
	}
	
	/**
	 * 可兑换代金券列表
	 * @param context
	 * @param useMod
	 * @return
	 */
	public static ECouponListResult getCanExchangeCoupon(Context context,
			String useMod) {
		// Plain request to the coupon type endpoint with the useMode filter. It maps the "coupons"
		// array, including payIntegral and validDay, and has the same null and partial-result
		// cases as the other plain list calls.
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);
		reqMap.put("useMode", useMod == null ? "" : useMod);

		ECouponListResult result = null;
		String url = IP + "/sl/ws/coupon/type";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new ECouponListResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				if (result.getCode() != null && result.getCode().equals("0")) {
					ArrayList<ECoupon> list = new ArrayList<ECoupon>();
					JSONArray array = new JSONArray(StringUtil.parseString(jsonObject.optString("coupons")));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						ECoupon ec = new ECoupon();

						ec.setId(object.optString("id"));
						ec.setClassId(object.optString("classId"));
						ec.setCno(object.optString("cno"));
						ec.setAddTime(object.optString("addTime"));
						ec.setAmount(object.optString("amount"));
						// expireDate fills ExpiredTime and insertTime fills StartTime, as in
						// getAllCoupons.
						ec.setExpiredTime(object.optString("expireDate"));
						ec.setImagePath(object.optString("imagePath"));
						ec.setImageUrl(object.optString("imageUrl"));
						ec.setMoneyCaps(object.optString("moneyCaps"));
						ec.setName(object.optString("name"));
						ec.setPayIntegral(object.optString("payIntegral"));
						ec.setStartTime(object.optString("insertTime"));
						ec.setStatus(object.optString("status"));
						ec.setType(object.optString("type"));
						ec.setUseMod(object.optString("useMod"));
						ec.setValidDay(object.optString("validDay"));

						list.add(ec);
					}
					result.setCouponList(list);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * 可兑换红包列表
	 * @param context
	 * @param useMod
	 * @return
	 * @throws Exception
	 */
	public static ECouponListResult getCanExchangeCoupon_New(Context context,
			String useMod) throws Exception {
		// Encrypted variant for exchangeable items, which maps a smaller set of fields from
		// "items". There is no empty check on the decrypted reply, so an empty or unparsable reply
		// throws to the caller. Whenever the method returns, the result is non-null.
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("header", TrainAccessor.getHeader(context));
		
		HashMap<String, Object> bodyMap = new HashMap<String,Object>();
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("model", "all");
		
		String url = context.getResources().getString(R.string.qunar_ticket_hongbaotype);
		
		String  strKey = "DES_KEY_PLACEHOLDER";
		params.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), strKey));
		String retInfoString = MyHttpHelper.doRequestForStringUTF8(
				context, url, 0, params);
		retInfoString = EncryptUtil.desDecryptNew(retInfoString, strKey);
		
		ECouponListResult result = new ECouponListResult();
		JSONObject jsonObject = new JSONObject(retInfoString);
		result.setCode(StringUtil.parseString(jsonObject.optString("code")));
		result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));
		if (result.getCode() != null && result.getCode().equals("0")) {
			ArrayList<ECoupon> list = new ArrayList<ECoupon>();
			JSONArray array = new JSONArray(StringUtil.parseString(jsonObject.optString("items")));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);

				ECoupon ec = new ECoupon();

				ec.setId(object.optString("id"));
				ec.setAmount(object.optString("amount"));
				ec.setName(object.optString("name"));
				ec.setUseMod(object.optString("model"));
				// "days" fills ValidDay and "model" fills UseMod; the other ECoupon fields stay at
				// their defaults.
				ec.setValidDay(object.optString("days"));
				
				ec.setChannel(object.optString("channel"));
				ec.setIntegral(object.optString("integral"));
				
				list.add(ec);
			}
			result.setCouponList(list);
		}
		return result;
	}

	/**
	 * 代金券验证
	 * @param context
	 * @param couponNo
	 * @param useMode
	 * @return
	 * @throws Exception 
	 */
	public static ECouponVerifyResult veriftyCoupon(Context context,
			String couponNo, String useMode) throws Exception {
		// Header and body are built outside the try, so their exceptions reach the caller. The
		// request, decryption and parsing are inside it and, on failure, yield null or a result
		// with no coupon. The coupon is read from an "item" object nested in the reply.
		ECouponVerifyResult result = null;
		
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("header", TrainAccessor.getHeader(context));
		
		HashMap<String,Object> bodyMap = new HashMap<String,Object>();
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("cno", couponNo);
		
		String  strKey = "DES_KEY_PLACEHOLDER";
		params.put("body", EncryptUtil.desEncryptNew(
				JSONUtil.getJSONObjectString(bodyMap), strKey));
		
		String url = context.getResources().getString(R.string.qunar_ticket_hongbaoquery);
		try {
			String retInfoString = MyHttpHelper.doRequestForStringUTF8(
					context, url, 0, params);
			retInfoString = EncryptUtil.desDecryptNew(retInfoString, strKey);
			System.out.println(retInfoString);
			if (retInfoString != null && !"".equals(retInfoString)) {
				JSONObject jsonObject = new JSONObject(retInfoString);
				
				result = new ECouponVerifyResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));
				
				if (result.getCode() != null && result.getCode().equals("0")) {
					
					// "item" is read as text and parsed again. If it is missing, the JSONObject
					// constructor throws, and the catch returns the result with code and msg but
					// no coupon.
					JSONObject jsobj = new JSONObject(jsonObject.optString("item"));
					
					ECoupon c = new ECoupon();
					
					c.setId(jsobj.optString("id"));
					c.setCno(jsobj.optString("cno"));
					c.setName(jsobj.optString("name"));
					c.setAmount(jsobj.optString("amount"));
					c.setType(jsobj.optString("type"));
					c.setStatus(jsobj.optString("status"));
					c.setUseMod(jsobj.optString("model"));
					c.setAddTime(jsobj.optString("createTime"));
					c.setExpiredTime(jsobj.optString("expiredTime"));
					
					result.setCoupon(c);
				} 
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	/**
	 * 流量币记录
	 * @param context
	 * @return
	 */
	public static EFlowCoinHistoryResult GetFlowCoinHistory(Context context) {
		// Same request and history parsing as getPointsHistory, plus the top-level points stored
		// as flowCoinCount.
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);

		EFlowCoinHistoryResult result = null;
		String url = IP + "/sl/ws/bestapp/list";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new EFlowCoinHistoryResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				// Set before the code check, so the count is filled even for a non-"0" reply,
				// defaulting to 0 when absent.
				result.setFlowCoinCount(jsonObject.optInt("points", 0));
				
				if (result.getCode() != null && result.getCode().equals("0")) {
					ArrayList<EPointsHistory> list = new ArrayList<EPointsHistory>();

					JSONArray array = new JSONArray(StringUtil.parseString(jsonObject.optString("bestapps")));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						EPointsHistory eph = new EPointsHistory();
						int points = object.optInt("points");
						if (points >= 0) {
							eph.setIsAdd(true);
						} else {
							eph.setIsAdd(false);
						}
						eph.setPoints(String.valueOf(points));
						eph.setDate(object.optString("date"));
						eph.setDetails(object.optString("details"));

						list.add(eph);
					}
					result.setPointsHistoryList(list);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	
	/**
	 * 获取礼品列表
	 * @param context
	 * @return
	 */
	public static EPointsGoodsResult GetPointsGoodsList(Context context) {
		// Same endpoint, but the "bestapps" entries are mapped to EPointsGoods. The keys are
		// capitalised (GoodsId, Name, ...), and since JSON key lookup is case-sensitive, lowercase
		// keys would yield empty strings.
		NetHttpHead head = new NetHttpHead();

		HashMap<String, String> reqMap = head.toMap(context);

		EPointsGoodsResult result = null;
		String url = IP + "/sl/ws/bestapp/list";

		try {
			String buffer = MyHttpHelper
					.doRequestForString(context, url, 0, reqMap);

			if (buffer != null && !"".equals(buffer)) {
				JSONObject jsonObject = new JSONObject(buffer);

				result = new EPointsGoodsResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				if (result.getCode() != null && result.getCode().equals("0")) {
					ArrayList<EPointsGoods> list = new ArrayList<EPointsGoods>();

					JSONArray array = new JSONArray(StringUtil.parseString(jsonObject.optString("bestapps")));
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);

						EPointsGoods goods = new EPointsGoods();
						goods.setGoodsId(object.optString("GoodsId"));
						goods.setName(object.optString("Name"));
						goods.setGoodsImage(object.optString("GoodsImage"));
						goods.setPointsPrice(object.optString("PointsPrice"));
						goods.setMarketPrice(object.optString("MarketPrice"));
						list.add(goods);
					}
					result.setGoodsList(list);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
		}

		return result;
	}
	
	
	
	/**
	 * 代金券验证
	 * 
	 * @param context
	 * @param voucherId
	 * @return
	 * @throws Exception
	 */
	public static ECouponVerifyResult veriftyVoucher(Context context, String voucherId) throws Exception {
		
		// Encrypted lookup by "cno" against the voucherCheck resource URL. It follows the
		// structure of veriftyCoupon: header and body failures propagate, and later failures
		// return null or a result without a coupon.
		ECouponVerifyResult result = null;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("header", TrainAccessor.getHeader(context));

		HashMap<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("uuid", UUID.randomUUID().toString());
		bodyMap.put("cno", voucherId);

		String strKey = "DES_KEY_PLACEHOLDER";
		params.put("body",EncryptUtil.desEncryptNew(JSONUtil.getJSONObjectString(bodyMap), strKey));

		String url = context.getResources().getString(R.string.voucherCheck);
		
		try {
			String retInfoString = MyHttpHelper.doRequestForStringUTF8(context, url, 0, params);
			retInfoString = EncryptUtil.desDecryptNew(retInfoString, strKey);
			if (retInfoString != null && !"".equals(retInfoString)) {

				JSONObject jsonObject = new JSONObject(retInfoString);

				result = new ECouponVerifyResult();
				result.setCode(StringUtil.parseString(jsonObject.optString("code")));
				result.setMsg(StringUtil.parseString(jsonObject.optString("msg")));

				if (result.getCode() == null || result.getCode().equals("0")) {

					JSONObject jsobj = new JSONObject(jsonObject.optString("item"));

					ECoupon c = new ECoupon();

					c.setId(jsobj.optString("id"));
					c.setCno(jsobj.optString("cno"));
					c.setName(jsobj.optString("name"));
					c.setAmount(jsobj.optString("amount"));
					c.setType(jsobj.optString("type"));
					c.setStatus(jsobj.optString("status"));
					c.setUseMod(jsobj.optString("model"));
					c.setAddTime(jsobj.optString("createTime"));
					c.setExpiredTime(jsobj.optString("expiredTime"));

					result.setCoupon(c);
				}
			}
		} catch (Exception e) {
		}

		return result;
	}
}
