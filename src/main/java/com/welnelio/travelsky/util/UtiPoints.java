/*
 * Stores the user's points, savings, brokerage, ratio, token and count in the app's default
 * SharedPreferences under fixed keys. Each save pairs with a getter that reads the same key, and
 * the getters return a fixed default when nothing is saved. Every save uses commit(), which writes
 * synchronously before returning.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class UtiPoints {

	/**
	 * 返回useMode的中文字符
	 * @return
	 */
	public static String getUseModeCNString(String useMode){
		// Any value other than "train" gives the general label, and a null useMode throws
		// NullPointerException.
		return useMode.equals("train")?"火车票红包":"通用红包";
	}

	/*
	 *  省钱金额
	 */
	public static void saveIntegralMoney(Context context, int IntegralMoney) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		edit.putInt("IntegralMoney", IntegralMoney);
		edit.commit();
	}

	public static int getIntegralMoney(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		int point = spf.getInt("IntegralMoney", 0);
		// Values above 10 are rounded down to a multiple of 10, so 37 becomes 30. Values of 10 or
		// less, including 7 and negatives, are returned as stored.
		if (point > 10) {
			point = point / 10 * 10;
		}
		return point;
	}
	
	
	/*
	 *  积分
	 */
	public static void savePoint(Context context, int point) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		edit.putInt("MyPoint", point);
		edit.commit();
	}

	public static int getPoint(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		int point = spf.getInt("MyPoint", 0);
		// This uses the same rounding as getIntegralMoney, so 37 points read back as 30.
		if (point > 10) {
			point = point / 10 * 10;
		}
		return point;
	}

	public static int getPoint(Context context,boolean lastNum) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		int point = spf.getInt("MyPoint", 0);
		// Passing lastNum true returns the raw stored value, so 37 stays 37. Passing false matches
		// getPoint(context).
		if (!lastNum && point > 10) {
			point = point / 10 * 10;
		}
		return point;
	}
	
	/*
	 *  佣金
	 */
	public static void saveBrokerage(Context context, String point) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		// The key spelling differs from the method name, so any other reader must use
		// "MyBaokerage" exactly.
		edit.putString("MyBaokerage", point);
		edit.commit();
	}

	public static String getBrokerage(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		return spf.getString("MyBaokerage", "0");
	}

	/*
	 *  比例
	 */
	public static void saveRetio(Context context, String point) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		edit.putString("MyRetio", point);
		edit.commit();
	}

	public static String getRetio(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The default is the text "1", unlike the other string getters, which default to "0" or
		// "".
		return spf.getString("MyRetio", "1");
	}

	/*
	 *  标识
	 */
	public static void saveToken(Context context, String Token) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		edit.putString("MyToken", Token);
		edit.commit();
	}

	public static String getToken(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		return spf.getString("MyToken", "");
	}

	/*
	 *  数量
	 */
	public static void saveCount(Context context, int point) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor edit = spf.edit();
		edit.putInt("MyCount", point);
		edit.commit();
	}

	public static int getCount(Context context) {
		SharedPreferences spf = PreferenceManager
				.getDefaultSharedPreferences(context);
		return spf.getInt("MyCount", 0);
	}
	
}
