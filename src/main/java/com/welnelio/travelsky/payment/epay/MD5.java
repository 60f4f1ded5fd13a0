package com.welnelio.travelsky.payment.epay;

import java.security.MessageDigest;

/**
 * MD5 of the WeChat pay request's signature text and nonce, as 32 lower-case hex digits.
 */
public class MD5 {

	public static String getMessageDigest(byte[] buffer) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
				// ORing with 0x100 and then dropping the first digit keeps a leading zero: 0x0a
				// becomes "0a".
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			// Gives null if MD5 is not available.
			return null;
		}
	}
}
