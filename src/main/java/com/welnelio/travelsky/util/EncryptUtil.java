package com.welnelio.travelsky.util;

import com.welnelio.travelsky.train.DESUtil;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request body cipher: DES (first 8 bytes of the key, ECB, PKCS5 padding) of the UTF-8 text,
 * in Base64. train.DESUtil does that work.
 */
public class EncryptUtil {

	public static String desEncryptNew(String text, String key) throws Exception {
		return DESUtil.encrypt(text, key);
	}

	/** null when the text is not a body made with this key */
	public static String desDecryptNew(String text, String key) {
		// null text gives null without calling DESUtil.
		return text == null ? null : DESUtil.decrypt(text, key);
	}

	public static String desEncrypt(String text, String key) throws Exception {
		return desEncryptNew(text, key);
	}

	public static String desDecrypt(String text, String key) {
		return desDecryptNew(text, key);
	}

	/**
	 * Triple DES (ECB, PKCS5 padding) of the UTF-8 text in hex, with a 24-byte key taken from
	 * the MD5 of the app's DES key (16 bytes, the first 8 repeated).
	 */
	public static String threeDes(String text) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(DESUtil.key.getBytes("UTF-8"));
		byte[] key = new byte[24];
		System.arraycopy(md5, 0, key, 0, 16);
		// Bytes 16..23 repeat bytes 0..7, so the third DES key equals the first.
		System.arraycopy(md5, 0, key, 16, 8);
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"));
		byte[] data = c.doFinal(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// & 0xff turns negative bytes into 0..255, so each byte is exactly two hex digits.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
