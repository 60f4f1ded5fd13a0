// Stand-in for the TianYi (e.189.cn) account SDK internal Base64Codec: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.crypto;

import android.util.Base64;

class Base64Codec {
	static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
