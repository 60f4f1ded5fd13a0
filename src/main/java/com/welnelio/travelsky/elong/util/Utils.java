package com.welnelio.travelsky.elong.util;

import com.welnelio.travelsky.util.EncryptUtil;

import java.net.URLEncoder;

/**
 * Helpers of the hotel payment screens.
 */
public class Utils {

	/**
	 * The text DES-encrypted with the key (the app's body cipher, Base64), then URL-encoded so
	 * it travels as a form value; empty when it can't be encrypted.
	 */
	public static String encryptAndEncoding(String text, String key) {
		// Every exception ends here, not only cipher ones, and the result is never null.
		try {
			return URLEncoder.encode(EncryptUtil.desEncryptNew(text, key), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
