package com.welnelio.travelsky.train;

/**
 * The MD5 signature of the restaurant order page's requests: the app's MD5 digest in hex.
 */
public class MD5 {
	public static String md5(String s) {
		// The digest comes from the app's util.MD5.
		return com.welnelio.travelsky.util.MD5.crypt(s);
	}
}
