/*
 * Extracts a bit field from a byte array. The bytes the field spans are copied out and rendered as
 * a string of 0 and 1 characters, most significant bit first; the field is cut from that string
 * and parsed, optionally as two's complement.
 */
package com.sydedex.mapapi.map;

class BitReader {
	public static int readBits(byte[] inputBytes, int startBitWithinByte, int nBits, boolean isUnsigned) {
		int byteOffset = 0;
		// A start bit past the first byte is split into a whole-byte offset and a bit within that
		// byte; for example, 20 gives offset 2 and bit 4.
		while (startBitWithinByte > 7) {
			byteOffset = startBitWithinByte / 8;
			startBitWithinByte -= 8 * byteOffset;
		}

		int nBytesRequired;
		// Counts the bytes the field spans: bit 3 with 6 bits ends at bit 9, so 2 bytes are
		// needed.
		if ((startBitWithinByte + nBits < 8)) {
			nBytesRequired = 1;
		} else {
			if ((startBitWithinByte + nBits) % 8 == 0)
				nBytesRequired = (startBitWithinByte + nBits) / 8;
			else
				nBytesRequired = (startBitWithinByte + nBits) / 8 + 1;
		}
		
		byte[] byRequiredBytes = new byte[nBytesRequired];

		System.arraycopy(inputBytes, byteOffset, byRequiredBytes, 0, nBytesRequired);

		StringBuilder binaryRepresentation = bytesToBinary(byRequiredBytes);

		String strBits = binaryRepresentation.substring(startBitWithinByte,
				startBitWithinByte + nBits);

		int intValue = Integer.parseInt(strBits, 2);

		// Two's complement conversion for signed fields.
		if (!isUnsigned) {
			int maxValue = (int) Math.pow(2.0D, nBits);
			// For example, 4 bits reading 12: maxValue is 16 and 12 exceeds 7, so the result is 12
			// - 16 = -4.
			if (intValue > maxValue / 2 - 1) {
				intValue -= maxValue;
			}

		}

		return intValue;
	}
	
	public static StringBuilder byteToBinary(byte byteData) {
		StringBuilder sBinary = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			// The shift is 7 - i, so bits are appended from most to least significant.
			int bit = (byteData >> 8 - (i + 1)) & 0x1;
			sBinary.append(bit);
		}
		sBinary.trimToSize();

		return sBinary;
	}

	public static StringBuilder bytesToBinary(byte[] byArray) {
		StringBuilder sBinary = new StringBuilder();
		for (int j = 0; j < byArray.length; j++) {
			sBinary.append(byteToBinary(byArray[j]));
		}

		sBinary.trimToSize();

		return sBinary;
	}
}
