package com.welnelio.travelsky.util;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits.
 */
public class MD5 {

	public static String crypt(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// | 0x100 forces three hex digits and substring(1) keeps the last two, so 0x0a
				// becomes "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every Java platform must offer MD5 and UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
