// Stand-in for the TianYi (e.189.cn) account SDK internal ByteUtils: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

public class ByteUtils {
	public static byte[] stringToBytes(String s) throws Exception {
		return s.getBytes("UTF-8");
	}

	public static String bytesToString(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
