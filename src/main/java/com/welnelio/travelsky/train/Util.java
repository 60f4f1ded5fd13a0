package com.welnelio.travelsky.train;

/**
 * Text helpers of the restaurant order page.
 */
public class Util {
	/** the text, or "" for null */
	public static String NUllToString(String s) {
		// Lets callers append or compare the result without a null check.
		return s == null ? "" : s;
	}
}
