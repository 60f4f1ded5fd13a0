/*
 * Produces an MD5withRSA signature of a byte array and returns it Base64 encoded in lines. The
 * private key is loaded with a password from a key store, given either as a path or as a stream.
 */
package com.welnelio.travelsky.payment.payeco.encryption;

import android.util.Log;

import java.io.InputStream;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;

public class PluginAlgorithm {
	
	public static String signBase64(byte[] result, String path, String pwd){
		String baseStr = null ; 
		try {
			  RSAPrivateKey pbk = (RSAPrivateKey) CertificateCoder.getPrivateKey(path,pwd);
			  Signature signet = Signature.getInstance("MD5withRSA");
	    	  signet.initSign(pbk) ; 
	    	  signet.update(result);
	    	  byte[] signed = signet.sign();//对信息的数字签名
	    	  baseStr = Base64.encodeLines(signed);
			} catch (Exception e) {
				   Log.e("PinBlockUtil", e.getMessage());
			}
		return baseStr; 
	}
	
	public static String signBase64(byte[] result, InputStream keyStore,String pwd){
		String baseStr = null ; 
		try {
			  RSAPrivateKey pbk = (RSAPrivateKey) CertificateCoder.getPrivateKey(keyStore,pwd);
			  Signature signet = Signature.getInstance("MD5withRSA");
	    	  signet.initSign(pbk) ; 
	    	  signet.update(result);
	    	  byte[] signed = signet.sign();//对信息的数字签名
	    	  baseStr = Base64.encodeLines(signed);
			} catch (Exception e) {
				   Log.e("PinBlockUtil", e.getMessage());
			}
		return baseStr; 
	}
}
