package com.welnelio.travelsky.shareModule.security;

/**
 * Base64 of the shared module, with the flags of android.util.Base64 (2 = NO_WRAP).
 */
public class Base64 {
	/**
	 * Same value as android.util.Base64.NO_WRAP, so flags pass straight through.
	 */
	public static final int NO_WRAP = android.util.Base64.NO_WRAP;

	public static byte[] encode(byte[] input, int flags) {
		return android.util.Base64.encode(input, flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return android.util.Base64.decode(input, flags);
	}
}
