/*
 * Keeps the login state and logged-in user for the app, caching both in static fields and
 * persisting them in the LoginInfo preferences file, while LoginParams holds saved credentials for
 * automatic login. setLogin writes the flag and token and notifies the registered callback; on
 * logout it also clears the stored user through setUserInfo. getUserInfo reads the user back by
 * decoding Base64 and deserializing. autoLogin logs in with the saved credentials and fetches user
 * info. It then calls setUserInfo before setLogin, so the callback fires with the user already
 * stored.
 */
package com.welnelio.shareModule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.welnelio.shareModule.comm.ResourceAccessor;
import com.welnelio.shareModule.entities.LoginResult;
import com.welnelio.shareModule.entities.UserInfo;
import com.welnelio.shareModule.http.LoginAccessor;
import com.welnelio.shareModule.security.Base64;
import com.welnelio.statapi.StatApi;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class LoginUtil {
	
	/**是否登录*/
	private static boolean isLogin = false;
	/**登陆用户用户信息*/
	private static UserInfo userInfo = null;
	
	public static final int NO_REG = 1001;
	public static final int RESET_PASSWORD = 1;
	public static final int UPDATE_PASSWORD = 2;
	
	public static String exportType = "json";
	
	/**
	 * 判断是否已经登陆
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context) {
		// Only a false cached flag triggers the preference read, so once true it stays true in
		// memory until setLogin changes it, and a false result costs a read on every call.
		if (!isLogin) { // 如果内存中没有，则查询preference中登陆状态
			SharedPreferences spLoginInfo = context.getSharedPreferences(
					"LoginInfo", Context.MODE_PRIVATE);
			isLogin = spLoginInfo.getBoolean("loginStatus", false);
		}
		return isLogin;
	}
	
	/**
	 * 登录状态变化回调
	 */
	private static LoginCallback loginCallback;
	
	/**
	 * 设置登陆状态
	 * @param context
	 * @param loginStatus
	 * @param mcipToken
	 */
	public static void setLogin(Context context, boolean loginStatus) {
		setLogin(context, loginStatus, null);
	}
	
	public static void setLogin(Context context, boolean loginStatus, String mcipToken){
		setLogin(context, loginStatus, mcipToken,true);
	}
	
	public static void setLogin(Context context, boolean loginStatus, String mcipToken,boolean autoLogin) {
		isLogin = loginStatus;
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spLoginInfo.edit();
		editor.putBoolean("loginStatus", loginStatus);
		
		// A login with a null token leaves any earlier token in place, while logout always blanks
		// it; getMcipToken therefore returns "" both after logout and when no token was ever set.
		if (loginStatus && mcipToken != null) {
			editor.putString("mcipToken", mcipToken);
		} else if(!loginStatus) {
			editor.putString("mcipToken", "");
		}
		editor.commit();
		if(loginCallback != null){
			loginCallback.onLogin(loginStatus);
		}
		
		// On logout the autoLogin argument decides whether the saved-credential check is turned
		// off; passing false keeps automatic login enabled for the next start, while the stored
		// user is still erased.
		if (!loginStatus) {
			//退出时清除密码自动登录
			SharedPreferences setting = context.getSharedPreferences("LoginParams", Context.MODE_PRIVATE);
			if(autoLogin){
				setting.edit().putBoolean("check", false).commit();
			}
			setUserInfo(context, null);
		}
	}
	/**
	 * 设置登陆用户信息
	 * @param context
	 * @param info
	 */
	public static void setUserInfo(Context context, UserInfo info) {
		// Serializing null is accepted, which is how the logout path in setLogin stores an empty
		// user.
		userInfo = info;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(info);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String userInfoBase64 = new String(Base64.encode(baos.toByteArray(),
				Base64.NO_WRAP));
		SharedPreferences spLoginInfo = context.getSharedPreferences("LoginInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spLoginInfo.edit();
        editor.putString("userInfo", userInfoBase64);
		editor.commit();
	}
	/**
	 * 获取登陆用户信息
	 * @param context
	 * @return
	 */
	public static UserInfo getUserInfo(Context context) {
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		// The result is null when nothing was ever stored, or when decoding or deserializing
		// fails, since each exception is only printed.
		String userInfoBase64 = spLoginInfo.getString("userInfo", null);
		Log.d("SH_Http", "userInfoBase64: " + userInfoBase64);
		UserInfo userInfo = null;
		Log.d("SH_Http", "userInfoBase64: " + userInfoBase64);
		if (userInfo == null && userInfoBase64 != null) {
			byte[] base64Bytes = Base64.decode(userInfoBase64.getBytes(),
					Base64.NO_WRAP);
			Log.d("SH_Http", "base64Bytes: " + base64Bytes);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			try {
				ObjectInputStream ois = new ObjectInputStream(bais);
				Log.d("SH_Http", "ois: " + ois);
				userInfo = (UserInfo) ois.readObject();
				Log.d("SH_Http", "userInfo: " + userInfo);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return userInfo;
	}
	
	public static String getMcipToken(Context context) {
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"LoginInfo", Context.MODE_PRIVATE);
		return spLoginInfo.getString("mcipToken", "");
	}
	
	/**
	 * 设置用户最后一次登陆的帐号
	 * @param context
	 * @param phone
	 */
	public static void setLastLoginID(Context context, String phone) {
		SharedPreferences setting = context.getSharedPreferences("LastLoginInfo",
				Context.MODE_PRIVATE);
		setting.edit().putString("LastLoginID", phone).commit();
	}
	/**
	 * 获取用户最后一次登陆的帐号
	 * @param context
	 * @return
	 */
	public static String getLastLoginID(Context context) {
		SharedPreferences setting = context.getSharedPreferences("LastLoginInfo",
				Context.MODE_PRIVATE);
		return setting.getString("LastLoginID", "");
	}
	
	/**
	 * 将sex中文转化存入服务器的型
	 * @param sex
	 * @return
	 */
	public static String getSexId(String sex){
		String sexid = sex.equals("女")?"0":sex.equals("男")?"1":"2";
		return sexid;
	}
	
	/**
	 * 将存服务器的sex转为中文
	 * @param sex
	 * @return
	 */
	public static String getSex(String sexId){
		
		// Maps "0" and "1" to the two sex labels and every other code to the undisclosed label;
		// getSexId does the reverse, turning any unknown label into "2".
		String sex = sexId.equals("0")?"女":sexId.equals("1")?"男":"保密";
		return sex;
	}
	
	public static String getSpid(Context ctx){
		return ResourceAccessor.getUserCenterSpId(ctx);
	}

	public LoginCallback getLoginCallback() {
		return loginCallback;
	}

	
	public static void setLoginCallback(LoginCallback loginCallback) {
		LoginUtil.loginCallback = loginCallback;
	}
	
	public static void loginTask(Context context){
		
	}

	public static boolean autoLogin(Context context){
		SharedPreferences setting = context.getSharedPreferences("LoginParams", Context.MODE_PRIVATE);
		String name = setting.getString("name", null);
		String password = setting.getString("password", null);
		
		//如果密码自动登录，则执行
		boolean bAutoLogin = setting.getBoolean("check", false);
		// Runs only when the saved check flag is on and the saved password has at least 6
		// characters; a short or missing password returns false without trying to log in.
		if(bAutoLogin&&password != null && password.length() >= 6){
			LoginResult result = LoginAccessor.login(context,name, password);
			// Both replies must carry result "0". The saved name then overwrites the user's phone
			// before storing, so later points requests send the login name.
			if(result != null && result.result.equals("0")){
				UserInfo info = LoginAccessor.getUserInfo(context,result.muid);
				if(info != null && info.result.equals("0")){
					StatApi.setMuid(result.muid);
					info.phone = name;
					LoginUtil.setUserInfo(context, info);
					LoginUtil.setLogin(context, true, result.tokenid);
					return true;
				}
			}
		}
		return false;
	
	}
	public static interface LoginCallback{
		public void onLogin(boolean isLogin);
	}

}
