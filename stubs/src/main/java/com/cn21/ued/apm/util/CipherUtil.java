package com.cn21.ued.apm.util;

/** Stand-in for the UED APM agent's missing text cipher: {@link CipherUtils} on UTF-8 bytes. */
public final class CipherUtil {

	private CipherUtil() {
	}

	public static byte[] encrypt(String data, String key) throws Exception {
		return CipherUtils.encrypt(CryptoUtils.toBytes(data), CryptoUtils.toBytes(key));
	}
}
