/*
 * Keeps the login state as a static flag mirrored into the "LoginInfo" preferences file, next to a
 * token and the current user object, which is stored as Java-serialized bytes in Base64. setLogin
 * writes the status and token, then notifies a single registered callback, and on logout can clear
 * the auto-login flag in "LoginParams". Both auto-login methods read saved credentials from
 * "LoginParams", log in, then fetch user info. They store the user and mark the session logged in
 * only when both replies carry result "0". Small helpers convert between Chinese sex labels and id
 * strings.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welnelio.global.MGlobal;
import com.welnelio.statapi.StatApi;
import com.welnelio.travelsky.shareModule.comm.ResourceAccessor;
import com.welnelio.travelsky.shareModule.entities.LoginResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.security.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LoginUtil {

	/** 重置密码 */
	public static final int RESET_PASSWORD = 1;
	/** 修改密码 */
	public static final int UPDATE_PASSWORD = 2;
	/** 用户不存在 */
	public static final int NO_REG = 1001;

	/** 是否登录 */
	private static boolean isLogin = false;
	/** 用户信息 */
	private static UserInfo userInfo = null;
	public static String exportType = "json";

	/**
	 * 获取登录状态
	 * 
	 * @return true/false
	 */
	public static boolean isLogin(Context context) {

		// Preferences are read only while the in-memory flag is false, so a stored true is cached
		// after the first call and stays until setLogin clears it.
		if (!isLogin) {
			SharedPreferences spLoginInfo = context.getSharedPreferences(
					"LoginInfo", Context.MODE_PRIVATE);
			isLogin = spLoginInfo.getBoolean("loginStatus", false);
		}
		return isLogin;
	}

	/**
	 * Returns only the in-memory flag, so before isLogin(Context) or setLogin runs it reports
	 * false even if preferences hold true.
	 */
	public static boolean getisLogin() {
		return isLogin;
	}

	/**
	 * 获取登录状态
	 * 
	 * @return true/false
	 */
	public static boolean isLogin() {

		return isLogin;
	}

	/**
	 * 修改登录状态
	 * 
	 * @param isLogin
	 *            true:登录 false：未登录
	 */
	public static void setLogin(boolean isLogin) {
		LoginUtil.isLogin = isLogin;
	}

	public static void setLogin(Context context, boolean isLogin) {
		setLogin(context, isLogin, null, true);
	}
	
	public static void setLogin(Context context, boolean isLogin,String mcipToken) {
		setLogin(context, isLogin, mcipToken, true);
	}

	/**
	 * The one- and two-argument overloads pass clearAutoLogin as true, so a plain logout also
	 * disables auto-login.
	 */
	public static void setLogin(Context context, boolean isLogin,
			String mcipToken, boolean clearAutoLogin) {
		LoginUtil.isLogin = isLogin;

		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spLoginInfo.edit();
		editor.putBoolean("loginStatus", isLogin);
		// Logging in with a null token keeps the previously stored token, while logging out
		// overwrites it with an empty string.
		if (isLogin && mcipToken != null) {
			editor.putString("mcipToken", mcipToken);
		} else if (!isLogin) {
			editor.putString("mcipToken", "");
		}
		// commit writes synchronously, so the callback below already sees the updated preferences.
		editor.commit();

		if (loginCallback != null) {
			loginCallback.onLogin(isLogin);
		}
		
		// Resetting "check" makes the next autoLogin or newAutoLogin return false without
		// contacting the server.
		if(!isLogin && clearAutoLogin) {
			SharedPreferences spLoginParams = context.getSharedPreferences("LoginParams",Context.MODE_PRIVATE);
			spLoginParams.edit().putBoolean("check", false).commit();
		}
	}

	/** 保存 用户信息 */
	public static void setUserInfo(Context context, UserInfo userInfo) {
		// Updates both the static field and MGlobal.mUserInfo before persisting, so in-memory
		// readers see the new user even if the write fails.
		LoginUtil.userInfo = userInfo;
		MGlobal.mUserInfo = userInfo;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// If serialization throws, the trace is printed and whatever bytes were already
			// written are still encoded and saved.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(userInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String userInfoBase64 = new String(Base64.encode(baos.toByteArray(),
				2));

		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spLoginInfo.edit();
		editor.putString("userInfo", userInfoBase64);
		editor.commit();

	}

	/**
	 * Always decodes from preferences rather than the static field, which the local variable
	 * shadows. It returns null when nothing is stored or when deserialization fails.
	 */
	public static UserInfo getUserInfo(Context context) {
		UserInfo userInfo = null;
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		String userInfoBase64 = spLoginInfo.getString("userInfo", null);
		Log.d("SH_Http", "userInfoBase64: "
				+ (userInfoBase64 != null));
		Log.d("SH_Http", "userInfoBase64: "
				+ (userInfoBase64 != null));
		if (userInfo == null && userInfoBase64 != null) {
			byte[] base64Bytes = null;
			// Decodes with the same flag value that setUserInfo passes to encode, so the bytes
			// round-trip.
			base64Bytes = Base64.decode(userInfoBase64.getBytes(),
					2);
			Log.d("SH_Http", "base64Bytes: "
					+ base64Bytes);

			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				Log.d("SH_Http", "ois: " + ois);
				userInfo = (UserInfo) ois.readObject();
				Log.d("SH_Http", "userInfo: "
						+ userInfo);
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			}
		}

		return userInfo;
	}

	public static String getMcipToken(Context context) {
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		return spLoginInfo.getString("mcipToken", "");
	}

	public static void setLastLoginID(Context context, String id) {
		SharedPreferences setting = context.getSharedPreferences(
				"LastLoginInfo", Context.MODE_PRIVATE);
		setting.edit().putString("LastLoginID", id).commit();
	}

	public static String getLastLoginID(Context context) {
		SharedPreferences setting = context.getSharedPreferences(
				"LastLoginInfo", Context.MODE_PRIVATE);
		return setting.getString("LastLoginID", "");
	}

	/**
	 * sex must be non-null. "女" gives "0", "男" gives "1", and anything else gives "2".
	 */
	public static String getSexId(String sex) {
		if(sex.equals("女")){
			return "0";
		}else if(sex.equals("男")){
			return "1";
		}else{
			return "2";
		}
	}
	
	/**
	 * A null or empty id, or any id other than "0" or "1", maps to "保密", so the "2" from getSexId
	 * comes back as "保密".
	 */
	public static String getSex(String sexId) {
		if (sexId != null && !sexId.equals("")) {
			if (sexId.equals("0")) {
				return "女";
			}else if (sexId.equals("1")) {
				return "男";
			}
		}
		return "保密";
	}
	
	public static int getLoginType(Context context) {
		SharedPreferences setting = context.getSharedPreferences("LoginParams", Context.MODE_PRIVATE);
		// Falls back to type 1 when no login type has been saved, matching the default the
		// auto-login methods use.
		int loginType = setting.getInt("loginType", 1);
		
		return loginType;
	}
	
	public static String getSpid(Context context) {
		return ResourceAccessor.getUserCenterSpId(context);
	}
	/**
	 * 登录成功回调
	 */
	public static interface OnLoginSuccessListener {
		public void onLoginSuccessListener();
	}

	/**
	 * Holds at most one listener: each setLoginCallback replaces the previous one, and null stops
	 * notifications.
	 */
	private static LoginCallback loginCallback;

	public LoginCallback getLoginCallback() {
		return loginCallback;
	}

	public static void setLoginCallback(LoginCallback loginCallback) {
		LoginUtil.loginCallback = loginCallback;
	}

	public static interface LoginCallback {
		public void onLogin(boolean isLogin);
	}

	public static boolean autoLogin(Context context) {
		// 自动登录
		SharedPreferences setting = context.getSharedPreferences(
				"LoginParams", 0);
		String name = setting.getString("name", null);
		int loginType = setting.getInt("loginType", 1);
		String password = setting.getString("password", null);
		boolean bAutoLogin = setting.getBoolean("check", false);
		// Auto-login needs the saved check flag and a password of at least six characters, so a
		// stored "12345" returns false without a network call.
		if (bAutoLogin && password != null && password.length() >= 6) {
			LoginResult result = LoginAccessor.login(context, name, password, loginType);
			if (result != null && result.result.equals("0")) {
				UserInfo info = LoginAccessor.getUserInfo(context, name);
				if (info != null && info.result.equals("0")) {
					StatApi.setMuid(result.muid);
					// The login name is stored as the phone, and the token from the login reply is
					// attached before the user is persisted.
					info.phone = name;
					info.userToken = result.userToken;
					LoginUtil.setUserInfo(context, info);
					// Runs after setUserInfo, so a callback reacting to login can already read the
					// stored user.
					LoginUtil.setLogin(context, true, result.userToken);
					MGlobal.mUserInfo = info;
					return true;
				}
			}
		}

		return false;
	}

	public static boolean newAutoLogin(Context context) {
		// 自动登录
		SharedPreferences setting = context.getSharedPreferences(
				"LoginParams", 0);
		String name = setting.getString("name", null);
		int loginType = setting.getInt("loginType", 1);
		String password = setting.getString("password", null);
		boolean bAutoLogin = setting.getBoolean("check", false);
		// Same flow as autoLogin, but the newer accessor calls are wrapped so that any exception
		// counts as a failed step and the method returns false.
		if (bAutoLogin && password != null && password.length() >= 6) {
			LoginResult result = null;
			try {
				result = LoginAccessor.newLogin(context, loginType, name,
						password);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null && result.result.equals("0")) {
				UserInfo info = null;
				try {
					info = LoginAccessor.newGetUserInfo(context, name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Both the login reply and the user-info reply must report result "0". Otherwise
				// nothing is saved and the login state is left unchanged.
				if (info != null && info.result.equals("0")) {
					StatApi.setMuid(result.muid);
					info.phone = name;
					info.userToken = result.userToken;
					LoginUtil.setUserInfo(context, info);
					LoginUtil.setLogin(context, true, result.userToken);
					MGlobal.mUserInfo = info;
					return true;
				}
			}
		}

		return false;
	}
	
	public static void loginTask(Context context) {
	}

}
