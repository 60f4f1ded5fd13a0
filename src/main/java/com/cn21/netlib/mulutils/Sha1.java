/*
 * Computes SHA-1 digests and HMAC-SHA1 codes over strings, and encodes results as uppercase hex.
 * digest calls processBlocks, which resets hashState from initialHash and pads the input into
 * 64-byte blocks. For each block it loads sixteen big-endian words into schedule and calls
 * compress. digest then writes the five state words out big-endian as 20 bytes. hashState and
 * schedule are per-instance working state that every digest rewrites, so one instance serves one
 * digest at a time and can be reused one call after another, as hmacSha1 does.
 */
package com.cn21.netlib.mulutils;

import android.text.TextUtils;
import android.util.Log;

/**
 * <p>Title: Sha1</p> 
 * <p>Description: HmacSha1算法</p>
 */
public class Sha1{
	
	/** SHA-1初始哈希值 */
	private final int[] initialHash = { 0x67452301, 0xefcdab89, 0x98badcfe,
			0x10325476, 0xc3d2e1f0 };

	/** 运算时暂存的哈希值 */
	private int[] hashState = new int[5];

	/** 运算时的消息扩展表 */
	private int[] schedule = new int[80];

	/**
	 * 对输入信息逐块进行散列运算
	 * 
	 * @param input
	 *            待散列信息
	 * @return 摘要长度（字节）
	 */
	private int processBlocks(byte[] input) {
		// Resetting the state here lets the same instance produce independent digests one after
		// another.
		System.arraycopy(initialHash, 0, hashState, 0, initialHash.length);

		byte[] block = pad(input);
		int numberOfBlocks = block.length / 64;

		for (int blockNb = 0; blockNb < numberOfBlocks; blockNb++) {
			for (int i = 0; i < 16; i++)
				schedule[i] = readWord(block, blockNb * 64 + i * 4);
			compress();
		}

		return 20;
	}

	/**
	 * 针对输入的加密信息的自动填充方法
	 * 
	 * @param input
	 *            输入的加密信息，byte数组
	 * @return 填充后的加密信息
	 */
	private byte[] pad(byte[] input) {
		// Pads to a multiple of 64 bytes: one 0x80 byte, then zeros, then the bit length in 8
		// bytes. For 3 input bytes, the remainder is 3, giving 52 zeros and 64 bytes in total
		// (3+1+52+8). For 60 bytes, the remainder is 60, so a second block is needed: 59 zeros and
		// 128 bytes in total.
		int remainder = input.length % 64;
		int paddingNbBytes;
		int finalLength;

		if (remainder < 56) {
			paddingNbBytes = 55 - remainder;
			finalLength = input.length - remainder + 64;
		}
		else
			if (remainder == 56) {
				// At a remainder of exactly 56 the length field no longer fits in the block, so
				// the 0x80 byte and 63 zeros spill into a new block, and 56 bytes pad to 128.
				paddingNbBytes = 63;
				finalLength = input.length + 8 + 64;
			}
			else {
				paddingNbBytes = 63 - remainder + 56;
				finalLength = input.length + 64 - remainder + 64;
			}

		byte[] padded = new byte[finalLength];

		System.arraycopy(input, 0, padded, 0, input.length);

		int pos = input.length;

		padded[pos++] = (byte) 0x80;
		for (int i = 0; i < paddingNbBytes; i++)
			padded[pos++] = (byte) 0x00;

		// The length is cast to long before multiplying, so 8 times the length cannot overflow an
		// int.
		long sizeInBits = 8 * (long) input.length;

		byte b0 = (byte) ((sizeInBits & 0x00000000000000FFL));
		byte b1 = (byte) ((sizeInBits & 0x000000000000FF00L) >> 8);
		// The eight length bytes are written most significant first. The low two bytes were
		// extracted above and go last.
		padded[pos++] = (byte) ((sizeInBits & 0x00000000000000FF00000000000000L) >> 56);
		padded[pos++] = (byte) ((sizeInBits & 0x0000000000000000FF000000000000L) >> 48);
		padded[pos++] = (byte) ((sizeInBits & 0x000000000000000000FF0000000000L) >> 40);
		padded[pos++] = (byte) ((sizeInBits & 0x00000000000000000000FF00000000L) >> 32);
		padded[pos++] = (byte) ((sizeInBits & 0x0000000000000000000000FF000000L) >> 24);
		padded[pos++] = (byte) ((sizeInBits & 0x000000000000000000000000FF0000L) >> 16);
		padded[pos++] = b1;
		padded[pos++] = b0;

		return padded;
	}

	private int ch(int x, int y, int z) {
		return (x & y) | ((~x) & z);
	}

	private int parity(int x, int y, int z) {
		return x ^ y ^ z;
	}

	private int majority(int x, int y, int z) {
		return (x & y) | (x & z) | (y & z);
	}

	private int rotateLeft(int n, int s) {
		// Used with shifts of 1, 5 and 30. The unsigned shift >>> keeps sign bits out of the part
		// that wraps around.
		return (n << s) | (n >>> (32 - s));
	}

	private void compress() {
		// Expands the sixteen loaded words to eighty. Each word from 16 to 79 depends only on
		// earlier entries, so they must be filled in increasing order of t.
		for (int t = 16; t <= 79; t++)
			schedule[t] = rotateLeft((schedule[t - 3] ^ schedule[t - 8]
					^ schedule[t - 14] ^ schedule[t - 16]), 1);

		// The rounds work on a copy, so the block's result can be added into hashState at the end.
		int[] tmp_hashState = new int[5];

		for (int i = 0; i < tmp_hashState.length; i++)
			tmp_hashState[i] = hashState[i];

		// Eighty rounds run in four groups of twenty. The groups differ only in the mixing
		// function (ch, parity, majority, parity) and the added constant. Int addition wraps
		// modulo 2^32 throughout.
		for (int i = 0; i <= 19; i++) {
			int temp = rotateLeft(tmp_hashState[0], 5)
					+ ch(tmp_hashState[1], tmp_hashState[2],
							tmp_hashState[3])
					+ tmp_hashState[4] + schedule[i] + 0x5a827999;
			tmp_hashState[4] = tmp_hashState[3];
			tmp_hashState[3] = tmp_hashState[2];
			tmp_hashState[2] = rotateLeft(tmp_hashState[1], 30);
			tmp_hashState[1] = tmp_hashState[0];
			tmp_hashState[0] = temp;
		}
		for (int i = 20; i <= 39; i++) {
			int temp = rotateLeft(tmp_hashState[0], 5)
					+ parity(tmp_hashState[1], tmp_hashState[2],
							tmp_hashState[3])
					+ tmp_hashState[4] + schedule[i] + 0x6ed9eba1;
			tmp_hashState[4] = tmp_hashState[3];
			tmp_hashState[3] = tmp_hashState[2];
			tmp_hashState[2] = rotateLeft(tmp_hashState[1], 30);
			tmp_hashState[1] = tmp_hashState[0];
			tmp_hashState[0] = temp;
		}
		for (int i = 40; i <= 59; i++) {
			int temp = rotateLeft(tmp_hashState[0], 5)
					+ majority(tmp_hashState[1], tmp_hashState[2],
							tmp_hashState[3])
					+ tmp_hashState[4] + schedule[i] + 0x8f1bbcdc;
			tmp_hashState[4] = tmp_hashState[3];
			tmp_hashState[3] = tmp_hashState[2];
			tmp_hashState[2] = rotateLeft(tmp_hashState[1], 30);
			tmp_hashState[1] = tmp_hashState[0];
			tmp_hashState[0] = temp;
		}
		for (int i = 60; i <= 79; i++) {
			int temp = rotateLeft(tmp_hashState[0], 5)
					+ parity(tmp_hashState[1], tmp_hashState[2],
							tmp_hashState[3])
					+ tmp_hashState[4] + schedule[i] + 0xca62c1d6;
			tmp_hashState[4] = tmp_hashState[3];
			tmp_hashState[3] = tmp_hashState[2];
			tmp_hashState[2] = rotateLeft(tmp_hashState[1], 30);
			tmp_hashState[1] = tmp_hashState[0];
			tmp_hashState[0] = temp;
		}

		for (int i = 0; i < tmp_hashState.length; i++)
			hashState[i] += tmp_hashState[i];

		// Clearing schedule leaves no words from this block behind. processBlocks refills entries
		// 0 to 15 before each compress.
		for (int i = 0; i < schedule.length; i++)
			schedule[i] = 0;
	}

	private int readWord(byte[] block, int offset) {
		// Masking with 0xFF stops negative bytes from sign-extending, so bytes 12 34 56 78 read as
		// 0x12345678.
		int b0 = 0xFF & block[offset];
		int b1 = 0xFF & block[offset + 1];
		int b2 = 0xFF & block[offset + 2];
		int b3 = 0xFF & block[offset + 3];
		return (b0 << 24) | (b1 << 16) | (b2 << 8) | (b3);
	}

	private void writeWord(int input, byte[] output, int offset) {
		output[offset] = (byte) (0xFF & (input >>> 24));
		output[offset + 1] = (byte) (0xFF & (input >>> 16));
		output[offset + 2] = (byte) (0xFF & (input >>> 8));
		output[offset + 3] = (byte) (0xFF & (input));
	}

	/**
	 * 对输入的加密信息执行散列运算
	 * 
	 * @param input
	 *            输入的加密信息，byte数组
	 * @return 结果表，长度20
	 */
	public byte[] digest(byte[] input) {
		processBlocks(input);
		byte[] result = new byte[20];
		for (int wordNb = 0; wordNb < hashState.length; wordNb++)
			writeWord(hashState[wordNb], result, wordNb * 4);
		return result;
	}

	/**
	 * HmacSha1算法的执行方法
	 * 
	 * @param input
	 *            待加密信息，String
	 * @param key
	 *            密钥，String
	 * @return 加密后信息，byte数组
	 */
	public static byte[] hmacSha1(String input,String key) {
		// A null or empty key is logged and returns null, and toHex then also returns null. Keys
		// are taken as default-charset bytes. Keys longer than 64 bytes are replaced by their
		// 20-byte digest, and shorter keys are zero-filled to 64 bytes.
		if(!TextUtils.isEmpty(key)){
			byte ipad[] = new byte[64];
			byte opad[] = new byte[64];
			byte tmpKey[] = new byte[64];
			byte TK[] = key.getBytes();
			int TKlen = TK.length;
			Sha1 sha = new Sha1();
			if (TK.length > 64)//密钥长度超过64
			{
	                byte[] keyAddr = sha.digest(key.getBytes());
	                TKlen = keyAddr.length;
	                // 取子串
	                for (int j = 0; j < TKlen; j++)
	                    tmpKey[j] = keyAddr[j];
			}
			else {
				TK = key.getBytes();
				TKlen = TK.length;
				for (int j = 0; j < TK.length; j++)
					tmpKey[j] = TK[j];
	        }
	        // 填0
	        for (int i = TKlen; i < 64; i++) {
	                tmpKey[i] = (byte) 0;
	        }
	        for (int j = 0; j < 64; j++) {
                // ipad and opad are the zero-filled key XORed with two fixed bytes. The result is
                // digest(opad + digest(ipad + message)).
                ipad[j] = (byte) (tmpKey[j] ^ 0x36);
                opad[j] = (byte) (tmpKey[j] ^ 0x5c);
	        }
	        byte ipadMsg[] = concat(ipad, input.getBytes());
	        byte ipadDigest[] = sha.digest(ipadMsg);
	        byte opadMsg[] = concat(opad, ipadDigest);
	        return sha.digest(opadMsg);
		}else{
			Log.d("HMAC_SHA1", "when getHmacSHA1,the key is null");
			return null;
		}
	}

	/**
	 * 连接数组
	 * 
	 * @param operation1
	 *            字节数组1
	 * @param operation2
	 *            字节数组2
	 * @return 连接后结果，字节数组
	 */
	private static byte[] concat(byte[] operation1, byte[] operation2) {
		byte result[] = new byte[operation1.length + operation2.length];
		for (int i = 0; i < operation1.length; i++) {
			result[i] = operation1[i];
		}
		for (int i = 0; i < operation2.length; i++) {
			result[operation1.length + i] = operation2[i];
		}
		return result;
	}

	/**
	 * 转成16进制格式的字符串
	 * @param bt
	 * @return 大写16进制字符串，输入为空时为null
	 */
	public static String toHex(byte[] bt){
		StringBuilder sb = new StringBuilder("");
		if(null != bt && bt.length > 0){
			String tmp = null ;
			for(int i = 0 ; i < bt.length ; i++){
				// The 0xFF mask turns a negative byte into a value from 0 to 255, and a one-digit
				// value gets a leading zero: byte -1 gives "FF" and byte 10 gives "0A".
				tmp = Integer.toHexString(bt[i] & 0Xff).toUpperCase();
				if(tmp.length() < 2){
					sb.append(0);
				}
				sb.append(tmp);
			}
		}else{
			// Null or empty input returns null, not an empty string.
			return null;
		}
		return sb.toString();
	}
	
}
