package com.cn21.ued.apm.util;

import android.util.Base64;

import java.nio.charset.Charset;

/** Stand-in for the UED APM agent's missing byte helpers: Base64 text, UTF-8 bytes, hex. */
public final class CryptoUtils {

	private CryptoUtils() {
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.NO_WRAP);
	}

	public static byte[] toBytes(String text) {
		return text.getBytes(Charset.forName("UTF-8"));
	}

	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
