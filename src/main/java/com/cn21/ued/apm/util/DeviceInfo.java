/*
 * Builds device identity values for the analytics code: the app key read from manifest metadata,
 * and an MD5 hex digest of that key joined with a device identifier. The identifier comes from the
 * telephony device ID, then ANDROID_ID, then the system serial property. Each source is tried only
 * when the one before it is empty.
 */
package com.cn21.ued.apm.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;

public class DeviceInfo {

	private static String TAG = DeviceInfo.class.getName();

	/**
	 * 获取系列号
	 */
    private static String getSerialNumber() {  
        String serialNumber = "";  
        try {  
            Class<?> c = Class.forName("android.os.SystemProperties");  
            Method get = c.getMethod("get", new Class[] { String.class, String.class });  
            // Reflection reaches the hidden SystemProperties getter. Any failure leaves the empty
            // string, and a missing property yields "unknown".
            serialNumber = (String) (get.invoke(c, new Object[] { "ro.serialno", "unknown" }));  
        } catch (Exception ignored) {  
        }  
        return serialNumber;  
    }  
    
    /**
     * 获取指定键的配置值，出错时返回空字符串
     * @param context
     * @param key
     * @return
     */
    private static String getMetaData(Context context,String key){
    	String key_value="";
    	try{
			key_value = MetaDataUtils.getMetaData(context, key);
    	}catch(Exception e){
    		Logger2.error(TAG,"get e189cn_appkey error !");
    		key_value="";
    	}
		return key_value;
    }
    
	public static String getAppKey(Context context){
		return getMetaData(context, "E189CN_APPKEY");
	}
    

	/**
	 * 根据E189CN_APPKEY和设备标识获取md5 32位字符串
	 * @param context
	 * @return
	 */
	public static String getDeviceIdentifier(Context context) {
		// The app key forms the prefix of the digested text, so different apps on one device get
		// different identifiers.
		StringBuilder deviceId = new StringBuilder(String.valueOf(getMetaData(context,"E189CN_APPKEY")));  
		String imei = "";
		TelephonyManager telephonyManager = null;
		if (context != null) {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
        }  
		if (telephonyManager != null) {
			try {
				imei = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				imei = "";
			}
		}
		if (TextUtils.isEmpty(imei)) {
			// String concatenation turns a null ANDROID_ID into the text "null", which is not
			// empty.
			imei = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);  
		}  
		deviceId.append(TextUtils.isEmpty(imei) ? getSerialNumber() : imei);
		String deviceIdMd5="";
		if (!TextUtils.isEmpty(deviceId.toString())) { 
			byte[] md5Bytes = null;  
			try {  
			    MessageDigest md = MessageDigest.getInstance("MD5");  
			    md5Bytes = md.digest(CryptoUtils.toBytes(deviceId.toString()));  
			    deviceIdMd5 = CryptoUtils.toHexString(md5Bytes);  
			} catch (Exception e1) {
			}
		}
		// Empty when the combined text is empty or the digest step throws.
		return deviceIdMd5;
	}
	
}
