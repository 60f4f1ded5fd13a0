// Stand-in for the TianYi (e.189.cn) account SDK internal StringCipher: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.service;

/** The SDK's stored-value cipher: nothing was stored by the stand-in, so nothing reads back. */
public class StringCipher {
	public static String decrypt(String data, String key) throws Exception {
		throw new Exception("no stored value");
	}
}
