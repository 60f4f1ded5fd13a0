// Stand-in for the TianYi (e.189.cn) account SDK internal SdkUtils: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The SDK's helpers. decodeKey hides the names of the SDK's stored settings: the stand-in decodes
 * nothing and uses the hidden text itself as the name. Nothing is stored, so nobody is signed in.
 */
public class SdkUtils {
	public static String decodeKey(String hidden, String pkg) {
		return hidden;
	}

	public static String getKeySeed(Context context) {
		return "0000000000000000";
	}

	public static String getImsi(Context context) {
		return "";
	}

	public static boolean isRoot(Context context) {
		return false;
	}

	public static void finishInit(Context context) {
	}

	public static String buildParas(Map<String, String> request, String appKey) {
		return String.valueOf(request);
	}

	public static String encrypt(String data, String key) {
		return null;
	}

	public static void saveEncrypted(Context context, String value, String key, String name) {
	}

	public static void saveUserInfo(Context context, String key, String userId, String userName, String openId,
			String mobileName, String emailName) {
	}

	public static void logException(Exception e) {
		Log.w("Authorizer", e);
	}
}
