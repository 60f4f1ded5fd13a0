/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex characters. Null or empty
 * input, and any failure, give "".
 */
package com.welnelio.travelsky.shareModule.security;

import java.security.MessageDigest;

/**
 * MD5 digests as lower-case hex text.
 */
public class MD5 {
	public static String crypt(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			StringBuilder hex = new StringBuilder();
			for (byte b : md.digest(str.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
