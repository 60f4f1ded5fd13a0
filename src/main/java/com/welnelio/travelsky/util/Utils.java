/*
 * Small static helpers for null defaults, input checks, star-rating text, app and device info, and
 * city-name normalisation. The version helpers read this app's PackageInfo and return the fixed
 * string "2525" when the package lookup fails.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    public static  String toNull(String mStr)
	{
		// toNull maps null to "" and toZero maps null to "0"; any other string is returned as is.
		return (mStr == null ? "" : mStr);
	}

	public static String toZero(String mStr)
	{
		return (mStr == null ? "0" : mStr);
	}
	
    /**
	 * 验证非法字符
	 * 
	 * @param str
	 * @return
	 */
    public static boolean isWord(String str) {
		if (str == null)
			return false;
		// Allows whitespace, ASCII letters, digits, underscore and CJK characters U+4E00 to
		// U+9FA5. Because of the star, an empty string returns true.
		Pattern p = Pattern.compile("^(\\s|[a-zA-Z_0-9\\u4E00-\\u9FA5])*$");
		Matcher m = p.matcher(str);
		if (m.matches()) {
			return true;
		}
		return false;
	}
    
    /**
	 * 验证姓名
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isName(String str) {
		if (str == null)
			return false;
		// Either 1 to 6 CJK characters, or 1 to 20 ASCII letters, dots and whitespace. The two
		// kinds cannot be mixed, and an empty string fails.
		Pattern p = Pattern.compile("^([\\u4E00-\\u9FA5]{1,6}|([a-zA-Z.]|\\s){1,20})$");
		Matcher m = p.matcher(str);
		if (m.matches()) {
			return true;
		}
		return false;
	}
	
	public static String getHotelType(String score) {
		float value = StringUtil.parseFloat(score);
		// Adding 0.6 before truncating rounds fractions of 0.4 or more upward: 2.5 becomes 3.1,
		// giving 3, while 2.3 becomes 2.9, giving 2.
		int star = (int) (value + 0.6);
		String result = "";
		switch (star) {
		case 1:
			result = "★";
			break;
		case 2:
			result = "★★";
			break;
		case 3:
			// The strings for 3 to 5 stars end with a space, while those for 1 and 2 do not. Any
			// star count outside 1 to 5 gives "".
			result = "★★★ ";
			break;
		case 4:
			result = "★★★★ ";
			break;
		case 5:
			result = "★★★★★ ";
			break;

		default:
			result = "";
			break;
		}
		return result;
	}
	
	/**
	 * 获取系统名称
	 * @return
	 */
	public static String getSystemName(){
		return	"android";
	}
	
	/**
	 * 获取应用版本
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
	      // 获取packagemanager的实例
	      try {
	    	  PackageManager packageManager = context.getPackageManager();
	          PackageInfo packInfo;
				packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				
				 if (packInfo != null) {
		          return packInfo.versionName+"";
		         }
			      
			}catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			}
			return "2525";
		   }
	
	/**
	 * 获取手机型号
	 * @return
	 */
	public static String getModel(){
		return Build.MODEL.toString() ;
	}
	
	/**
	 * 获取应用版本号
	 * @param context
	 * @return
	 */
	public static String getPocketName(Context context) {
	      // 获取packagemanager的实例
	      try {
	    	  PackageManager packageManager = context.getPackageManager();
	          PackageInfo packInfo;
				packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
				
				 if (packInfo != null) {
		          // Returns the integer versionCode as a string, not the versionName.
		          return packInfo.versionCode+"";
		         }
			      
			}catch (android.content.pm.PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			}
			return "2525";
		   } 
	
	 public static String formatCity(String cnName){
			//首都机场 和 南苑 统一为北京
			if(cnName.equals("北京首都") || cnName.equals("北京南苑"))
			{
				cnName = "北京";
			}
			//统一上海
			else if(cnName.equals("上海浦东") || cnName.equals("上海虹桥")){
				cnName = "上海";
			}
			//重庆 统一
			else if(cnName.equals("重庆黔江") || cnName.equals("重庆江北"))
			{
				cnName = "重庆";
			}
			return cnName;
		}
}
