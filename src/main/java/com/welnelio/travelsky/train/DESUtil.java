/*
 * Encrypts text with DES and Base64-encodes the result, and reverses that, both under a key
 * string. The cipher is requested only by the name "DES", so the mode and padding are the
 * provider's defaults. encrypt signals failures by throwing, while decrypt returns null instead.
 * Both methods must be given the same key text to round-trip.
 */
package com.welnelio.travelsky.train;

import com.welnelio.travelsky.train.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) keyed on the first 8 bytes of the key text, in Base64.
 */
public class DESUtil {
	private	static final String ALGORITHM	=	"DES";
	public static final String key = "DES_KEY_PLACEHOLDER";
	public static final String wap_key = "WAP_KEY_PLACEHOLDER";
	public static String encrypt(String text, String key) throws 
	InvalidKeyException, 
	NoSuchAlgorithmException, 
	NoSuchPaddingException, 
	IllegalBlockSizeException, 
	BadPaddingException, 
	UnsupportedEncodingException
	{	
		Cipher c	=	Cipher.getInstance(ALGORITHM);
		// Only bytes 0 to 7 of key.getBytes() form the key, so keys sharing those bytes act alike,
		// and a key under 8 bytes makes SecretKeySpec throw IllegalArgumentException.
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), 0, 8, ALGORITHM));
		byte[] data 	= c.doFinal(text.getBytes("UTF-8"));
		// With PKCS5 padding, the 26-byte sample text in main becomes 32 cipher bytes before
		// encoding.
		return new String(Base64.encode(data));	
	}
	
	public static String decrypt(String text, String key)
	{
		String s = null;
		try{
			Cipher c	= Cipher.getInstance(ALGORITHM);
			c.init(Cipher.DECRYPT_MODE,	new SecretKeySpec(key.getBytes(), 0, 8, ALGORITHM));		
			byte[] data	= c.doFinal(Base64.decode(text.getBytes()));
			s =	new String(data, "UTF-8");
		}catch(Exception e){
			
		}
		// Any exception, such as a padding check failing under a wrong key, leaves this null.
		return s;
	}
	
	/**
	 * Round-trips a sample value under key, printing the key, the ciphertext and the decrypted
	 * text.
	 */
	public static void main(String[]	arg)	
	{
		try{
			String	value	=	"username:122,password:2222";
			System.out.println(key);
			String	en_value	=	encrypt(value,	key);
			System.out.println(en_value);
			
			String	ds_value	=	decrypt(en_value,	key);
			System.out.println(ds_value);
		}
		catch(Exception	ex)
				{
					Logger.getLogger(DESUtil.class.getName()). 
					log(Level.SEVERE,	null,	ex);
		}
	}
}
