package com.cn21.ued.apm.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the UED APM agent's missing cipher: AES with the MD5 of the key as the AES key.
 * The agent's own cipher for its report service is not known; nothing here reads it back.
 */
public final class CipherUtils {

	private CipherUtils() {
	}

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"));
		return cipher.doFinal(data);
	}
}
