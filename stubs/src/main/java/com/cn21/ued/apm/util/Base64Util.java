package com.cn21.ued.apm.util;

/** Stand-in for the UED APM agent's missing Base64 helper. */
public final class Base64Util {

	private Base64Util() {
	}

	public static String encode(byte[] data) {
		return CryptoUtils.encode(data);
	}
}
