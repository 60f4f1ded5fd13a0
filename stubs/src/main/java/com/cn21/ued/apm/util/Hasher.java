package com.cn21.ued.apm.util;

import java.security.MessageDigest;

/** Stand-in for the UED APM agent's missing hasher: the MD5 of a text's UTF-8 bytes, in hex. */
public final class Hasher {

	private Hasher() {
	}

	public static String hash(String text) {
		try {
			return CryptoUtils.toHexString(MessageDigest.getInstance("MD5").digest(CryptoUtils.toBytes(text)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
