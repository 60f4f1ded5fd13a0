/*
 * Encrypts and decrypts strings with the XXTEA cipher over 32-bit words. encrypt turns the text
 * into bytes in the given charset and packs them little-endian into words, appending the byte
 * count as a final word. It then runs encryptWords with the key decoded by ByteCodec and encodes
 * the output bytes with ByteCodec. decrypt reverses these steps and uses that final word to cut
 * the padding off. Null arguments return null.
 */
package com.cn21.netlib.mulutils;

/** 
 * <p>Title: XxTea </p> 
 * <p>Description: 对数据进行指定算法的加密解密</p>
 */ 
public class XxTea {
	
	// 全局运算常量值
	private static final int DELTA = 0x9e3779b9;
	
	/**
	 * 加密方法，对要加密的string根据密钥进行加密
	 * @param input
	 * @param encode
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String encrypt(String input, String encode, String key)
	throws Exception{
		if (input == null || encode == null || key == null)
			return null;
		return ByteCodec.encode(encryptBytes(input.getBytes(encode),
				ByteCodec.decode(key)));
	}
	
	/**
	 * 解密方法，对要解密的string根据密钥进行解密
	 * @param input
	 * @param encode
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static String decrypt(String input, String encode, String key)
	throws Exception{
		if (input == null || encode == null || key == null)
			return null;
		return new String(decryptBytes(ByteCodec.decode(input),
				ByteCodec.decode(key)), encode);
	}
	
	/**
	 * 对byte数组类型的数据进行加密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] encryptBytes(byte[] data, byte[] key) {
		if(data == null || data.length == 0 || key == null)
			return null;
		// Because toWords appends the length, even a one-byte input gives two words and is
		// actually encrypted.
		return toBytes(encryptWords(toWords(data,true),toWords(key,false)),false);
	}
	
	/**
	 * 对byte数组类型的数据进行解密
	 * @param data
	 * @param key
	 * @return
	 */
	public static byte[] decryptBytes(byte[] data, byte[] key) {
		if(data == null || data.length == 0 || key == null)
			return null;
		return toBytes(decryptWords(toWords(data,false),toWords(key,false)),true);
	}
	
	/**
	 * int数组的加密算法
	 * @param v
	 * @param k
	 * @return
	 */
	private static int[] encryptWords(int[] v, int[] k) {
		int n = v.length - 1;
		if(n < 1)
			return v;
		// Keys shorter than four words are zero-extended. Only k[0] to k[3] are ever indexed,
		// because p & 3 ^ e stays in 0 to 3.
		if(k.length < 4){
			int[] key = new int[4];
			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		int z = v[n],y=v[0],sum,e;
		int p,q;
		// The round count shrinks as the data grows: 3 words give n = 2 and 6 + 52/3 = 23 rounds.
		q = 6 + 52/(n + 1);
		sum = 0;
		while(q-->0){
			sum += DELTA;
			e = sum >>> 2 & 3;
			for(p = 0; p < n;p++){
				y = v[p + 1];
				z = v[p] += (z ^ k[p & 3 ^ e]) + (y ^ sum) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
			}
			y = v[0];
			z = v[n] += (z ^ k[p & 3 ^ e]) + (y ^ sum) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
		}
		return v;
	}
	
	/**
	 * int数组的解密算法
	 * @param v
	 * @param k
	 * @return
	 */
	private static int[] decryptWords(int[] v, int[] k){
		int n = v.length - 1;
		if(n < 1)
			return v;
		if(k.length < 4){
			int[] key = new int[4];
			System.arraycopy(k, 0, key, 0, k.length);
			k = key;
		}
		int z = v[n],y=v[0],sum,e;
		int p,q;
		q = 6 + 52/(n + 1);
		// Decryption starts from the sum that encryption ended with. The product wraps just as the
		// repeated int additions did, so subtracting DELTA once per round reaches zero after q
		// rounds.
		sum = q*DELTA;
		while(sum != 0){
			e = sum >>> 2 & 3;
			for(p = n; p > 0;p--){
				z = v[p - 1];
				y = v[p] -= ((y ^ sum) + (z ^ k[p & 3 ^ e])) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
			}
			z = v[n];
			y = v[0] -= ((y ^ sum) + (z ^ k[p & 3 ^ e])) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
			sum -= DELTA;
		}
		return v;
	}
	
	/**
	 * byte数组转换为int数组
	 * @param v
	 * @param fill 是否在末尾追加原始长度
	 * @return
	 */
	private static int[] toWords(byte[] v,boolean fill){
		// The word count rounds up: 5 bytes give 2 words, plus a third word holding 5 when fill is
		// set.
		int n = ((v.length & 3) == 0) ? (v.length >>> 2) : ((v.length >>> 2) + 1);
		int[] vn;
		if(fill){
			vn = new int[n + 1];
			vn[n] = v.length;
		}else
			vn = new int[n];
		for(int i = 0,len = v.length; i < len; i++){
			// Byte i goes into word i/4 at bit offset 8·(i%4), least significant byte first.
			vn[i >>> 2] |= (v[i] & 0Xff) << ((i & 3) << 3);
		}
		return vn;
	}
	
	/**
	 * int数组转换为byte数组
	 * @param v
	 * @param fill 是否按末尾记录的长度截取
	 * @return
	 */
	private static byte[] toBytes(int[] v,boolean fill){
		int len = (v.length << 2);
		if(fill){
			len = v[v.length-1];
			// A stored length beyond the words' capacity, or one that is not positive, yields null
			// instead of bytes.
			if(len > (v.length << 2) || len <= 0)
				return null;
		}
		byte[] b = new byte[len];
		for(int i = 0; i < b.length; i++){
			b[i] = (byte)((v[i >>> 2] >>> ((i & 3) << 3)) & 0Xff);
		}
		return b;
	}
}
