/*
 * Static helpers for the statistics code: they normalise null-like strings to empty and check
 * whether the active network is available.
 */
package com.welnelio.statapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Tools {
	/**
	 * 判断是否为空
	 * @param val
	 * @return
	 */
	public static boolean isEmpty(String val){
		// True for null, "", "null", "NULL" and whitespace-only text, since getValue trims before
		// the comparison.
		return (val==null)?true:"".equals(getValue(val));
	}
	
	/**
	 * 对字符串进行空判断，是空就返回""
	 * @param val
	 * @return
	 */
	public static String getValue(String val){
		if(val==null){
			return ""; 
		}else if(!"".equals(val)&&!"null".equals(val)&&!"NULL".equals(val)){
			return val.trim();
		}else{
			return "";
		}
	}
	
	/**
	 * 判断网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing connectivity service or no active network both count as unavailable; otherwise
        // NetworkInfo.isAvailable decides.
        return (info != null ? info.isAvailable() : false);
    }

}
