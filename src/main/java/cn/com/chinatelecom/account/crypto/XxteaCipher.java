package cn.com.chinatelecom.account.crypto;

/**
 * xxtea crypto util
 */
public class XxteaCipher {

	/**
	 * encrypt the string with strKey return a Base64 encoded string
	 * 
	 * @param str
	 * @param charset
	 * @param strKey Base64 encoded key
	 * @return a Base64 encoded string
	 * @throws Exception
	 */
	public static String encryptString(String str, String charset, String strKey) throws Exception {
		if (null != str && null != charset && null != strKey) {
			return Base64Codec.encode(encrypt(str.getBytes(charset), Base64Codec.decode(strKey)));
		}
		return null;
	}

	/**
	 * decrypt the Base64 encoded string with strKey
	 * 
	 * @param str Base64 encoded data
	 * @param charset
	 * @param strKey Base64 encoded key
	 * @return the decrypted string in the given charset
	 * @throws Exception
	 */
	public static String decryptString(String str, String charset, String strKey) throws Exception {
		if (null != str && null != charset && null != strKey) {
			return new String(decrypt(Base64Codec.decode(str), Base64Codec.decode(strKey)), charset);
		}
		return null;
	}

	/**
	 * encrypt bytes
	 * 
	 * @param data
	 * @param key
	 */
	public static byte[] encrypt(byte[] data, byte[] key) {
		// Null or empty data gives null rather than a ciphertext. A key shorter than 16 bytes is
		// zero-padded, and key bytes past the 16th are never read.
		if (null == data || data.length == 0 || null == key) {
			return null;
		}
		// The plaintext gets a trailing word holding its byte length. For example, 5 bytes become
		// 2 data words plus 1 length word, which is 12 bytes of output.
		int[] v = xxteaEncode(bytesToInts(data, true), bytesToInts(key, false));
		return intsToBytes(v, false);
	}

	/**
	 * decrypt bytes
	 * 
	 * @param data
	 * @param key
	 */
	public static byte[] decrypt(byte[] data, byte[] key) {
		if (null == data || data.length == 0 || null == key) {
			return null;
		}
		// The trailing length word is dropped from the ciphertext and used to cut off the zero
		// padding.
		int[] v = xxteaDecode(bytesToInts(data, false), bytesToInts(key, false));
		return intsToBytes(v, true);
	}

	// ---------------------------private method----------------------------

	private static int[] xxteaEncode(int[] v, int[] k) {
		int n = v.length - 1;

		// A single word is returned unchanged. Encrypted data always has at least two words
		// because of the length word.
		if (n < 1) {
			return v;
		}
		if (k.length < 4) {
			int[] key = new int[4];

			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		int z = v[n];
		int y = v[0];
		int delta = 0x9e3779b9;
		int sum = 0;
		int e;
		int p;
		// The round count shrinks as the block grows: 3 words give 6 + 52/3 = 23 rounds. Encode
		// and decode must use the same formula and delta.
		int q = 6 + 52 / (n + 1);

		while (q-- > 0) {
			sum += delta;
			e = sum >>> 2 & 3;
			for (p = 0; p < n; p++) {
				y = v[p + 1];
				z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
			}
			y = v[0];
			z = v[n] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
		}
		return v;
	}

	private static int[] xxteaDecode(int[] v, int[] k) {
		int n = v.length - 1;

		if (n < 1) {
			return v;
		}
		if (k.length < 4) {
			int[] key = new int[4];

			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		int z = v[n];
		int y = v[0];
		int delta = 0x9e3779b9;
		int q = 6 + 52 / (n + 1);
		// This multiplication overflows int on purpose. Subtracting delta q times brings sum back
		// to exactly 0, which ends the loop.
		int sum = q * delta;
		int e;
		int p;

		while (sum != 0) {
			e = sum >>> 2 & 3;
			for (p = n; p > 0; p--) {
				z = v[p - 1];
				y = v[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
			}
			z = v[n];
			y = v[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
			sum -= delta;
		}
		return v;
	}

	private static int[] bytesToInts(byte[] data, boolean includeLength) {
		int n;

		if ((data.length & 3) == 0) {
			n = data.length >>> 2;
		} else {
			n = (data.length >>> 2) + 1;
		}

		int[] v;

		if (includeLength) {
			v = new int[n + 1];
			v[n] = data.length;
		} else {
			v = new int[n];
		}

		int len = data.length;

		for (int i = 0; i < len; i++) {
			// Bytes are packed little-endian, so 01 02 03 04 becomes 0x04030201. A short last word
			// is zero-filled.
			v[i >>> 2] |= (((int) data[i]) & 0x000000ff) << ((i & 3) << 3);
		}
		return v;
	}

	private static byte[] intsToBytes(int[] v, boolean includeLength) {
		int n = v.length << 2;
		if (includeLength) {
			int m = v[v.length - 1];
			// The stored length must be between 1 and 4 bytes per word of the array, otherwise
			// null is returned.
			if (m > n || m <= 0) {
				return null;
			} else {
				n = m;
			}
		}

		byte[] data = new byte[n];

		for (int i = 0; i < n; i++) {
			data[i] = (byte) ((v[i >>> 2] >>> ((i & 3) << 3)) & 0x000000ff);
		}
		return data;
	}
}
