/*
 * Turns app, device and logged-in user identity into a map of request header values. toMap fills
 * the fields from manifest metadata, the package version, PhoneUtil and LoginUtil. It then builds
 * a new HashMap that includes a systemKey hash from createSystemKey. Setters can preset values,
 * but toMap overwrites most of them on each call.
 */
package com.welnelio.travelsky.shareModule.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welnelio.travelsky.shareModule.security.MD5;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.util.HashMap;

public class NetHttpHead {
	public static final String PHONE_TYPE_ANDROID = "android";
	private String classId;
	private String userId;
	private String userToken;
	private String imsi;
	private String phone; // 手机号
	private String systemId;
	private String systemKey;
	private String channel;
	private String esn;
	
	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Like every getter here except getChannel, this returns an empty string for an unset field,
	 * so concatenation never yields the text "null".
	 */
	public String getUserId() {
		return userId==null?"":userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserToken() {
		return userToken==null?"":userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public String getEsn() {
		return esn==null?"":esn;
	}

	public void setEsn(String esn) {
		this.esn = esn;
	}

	public String getPhoneType() {
		return phoneType==null?"":phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getPhoneModel() {
		return phoneModel==null?"":phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getVersion() {
		return  version==null?"":version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	private String phoneType;
	private String phoneModel;
	private String version;

	public String getImsi() {
		return  imsi == null?"":imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getClassId() {
		return  classId==null?"":classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getPhone() {
		return  phone==null?"":phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSystemId() {
		return  systemId==null?"":systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemKey() {
		return systemKey==null?"":systemKey;
	}

	public void setSystemKey(String systemKey) {
		this.systemKey = systemKey;
	}

	/**
	 * Joins classId, systemId, esn, phoneModel, imsi and the secret in that order, then returns
	 * the MD5 of the result. Unset fields add nothing, so "A", "B", others unset and secret "K"
	 * hash "ABK".
	 */
	public String createSystemKey(String secretKey) {
		String systemKey = getClassId()+ getSystemId()+ getEsn() + getPhoneModel()
				+ getImsi()+ secretKey;
		return MD5.crypt(systemKey);
	}

	public HashMap<String, String> toMap(Context cxt) {

		HashMap<String, String> headers = null;
		try {
			PackageManager pm = cxt.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(cxt.getPackageName(), PackageManager.GET_META_DATA);
			systemId = appInfo.metaData.getString("SYSTEM_ID");

			classId = appInfo.metaData.getString("STAT_PRODUCT_ID");
			// Using get plus toString accepts a metadata value of any type. A missing entry throws
			// here, and because the map does not exist yet, toMap then returns null.
			channel = appInfo.metaData.get("STAT_AGENT").toString();
			esn = PhoneUtil.getEsn(cxt);
			phoneModel = PhoneUtil.getModel();
			phoneType = PHONE_TYPE_ANDROID;
			imsi = PhoneUtil.getImsi(cxt);
			pm = cxt.getPackageManager();
			PackageInfo packInfo = pm.getPackageInfo(cxt.getPackageName(), 0);
			version = packInfo.versionName;

				String secretKey = appInfo.metaData.getString("SECRET_KEY");
				
				// The map is built only after every field that createSystemKey reads has been
				// assigned; computing the key earlier would hash stale or empty values.
				headers = new HashMap<String, String>();
				headers.put("classId", classId);
				headers.put("esn", esn);
				headers.put("phoneModel", phoneModel);
				headers.put("imsi", imsi);
				// 软件包申请
				headers.put("systemId", systemId);
				// 加密算法：1段是classid，2段是systemid，3段是esn，4段是phoneModel，5段是imsi，6段是secretKey，然后拼成串再MD5加密。
				headers.put("systemKey", this.createSystemKey(secretKey));
				headers.put("version", version);

				headers.put("channel", channel);

			headers.put("phoneType", phoneType);
			TelephonyManager tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// The device line number is only a fallback for phone. If reading it is refused, a
				// warning is logged and phone keeps its previous value.
				phone = tm.getLine1Number();
			} catch (SecurityException se) {
				Log.w("NetHttpHead", "line number not readable", se);
			}
			// 登录的用户手机号
			if(LoginUtil.isLogin(cxt)){
				phone =LoginUtil.getUserInfo(cxt).phone ;
			}
			if (LoginUtil.isLogin(cxt)) {
				userId = LoginUtil.getUserInfo(cxt).userid;
			}
			if (LoginUtil.isLogin(cxt)) {
				userToken = LoginUtil.getUserInfo(cxt).userToken;
				// A missing token, or the literal text "null", is replaced by the token UtiPoints
				// keeps for this context.
				if (userToken == null || userToken.equals("null")) {
					userToken = UtiPoints.getToken(cxt);
				}
			}
			// These puts use the raw fields, so with no user logged in they may carry null or
			// values left from setters or an earlier call.
			headers.put("userId", userId );
			headers.put("phone", phone);
			headers.put("userToken", userToken);

		} catch (Exception e) {
			// Failures are logged, not rethrown: the caller gets null if the failure came before
			// the map existed, otherwise a partly filled map.
			Log.e("NetHttpHead", "failed to build headers", e);
		}

		return headers;
	}
}
