// Stand-in for the TianYi (e.189.cn) account SDK internal SignUtil: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.crypto;

import java.util.Map;

/** Signs the SDK's requests: a hex MD5 over the values, the key last. */
public class SignUtil {
	public static String sign(Map params, String key) {
		return sign(String.valueOf(new java.util.TreeMap(params)), key);
	}

	public static String sign(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts) {
			sb.append(p);
		}
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : d) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
