/*
 * Encodes by packing each group of three bytes into a 24-bit number and writing it as four 6-bit
 * characters, padding where bytes run out. Decodes by shifting six bits per accepted character
 * into an accumulator and emitting three bytes each time four characters have arrived. Both
 * directions share the alphabet and pad character from Shared.
 */
package com.welnelio.travelsky.train.base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 (alphabet and padding in Shared). decode skips characters outside the
 * alphabet, such as line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			// The bytes pack high byte first, and missing trailing bytes stay zero. Bytes 0x4D
			// 0x61 give n = 0x4D6100, whose groups are 19, 22, 4 and 0; the last becomes pad
			// because no third byte exists.
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) n |= (data[i + 1] & 0xff) << 8;
			if (i + 2 < data.length) n |= data[i + 2] & 0xff;
			sb.append(Shared.chars.charAt(n >> 18 & 63)).append(Shared.chars.charAt(n >> 12 & 63));
			sb.append(i + 1 < data.length ? Shared.chars.charAt(n >> 6 & 63) : Shared.pad);
			sb.append(i + 2 < data.length ? Shared.chars.charAt(n & 63) : Shared.pad);
		}
		return sb.toString();
	}

	public static String encode(String text) {
		return encode(text.getBytes(StandardCharsets.UTF_8));
	}

	public static byte[] decode(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 3 / 4);
		int bits = 0, count = 0;
		for (byte b : data) {
			int v = Shared.chars.indexOf((char) b);
			if (v < 0) continue;
			bits = bits << 6 | v;
			if (++count == 4) {
				// ByteArrayOutputStream.write keeps only the low eight bits, so the shifted values
				// need no masking.
				out.write(bits >> 16);
				out.write(bits >> 8);
				out.write(bits);
				bits = 0;
				count = 0;
			}
		}
		// Three leftover characters carry 18 bits: the top 16 form two bytes and the low 2 are
		// fill. Two leftover characters carry 12 bits, giving one byte after dropping 4. A single
		// leftover character is ignored.
		if (count == 3) {
			out.write(bits >> 10);
			out.write(bits >> 2);
		} else if (count == 2) {
			out.write(bits >> 4);
		}
		return out.toByteArray();
	}
}
