// Stand-in for the TianYi (e.189.cn) account SDK internal KeyUtils: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

public class KeyUtils {
	public static String deriveKey(byte[] appKey) {
		return android.util.Base64.encodeToString(appKey, android.util.Base64.NO_WRAP);
	}
}
