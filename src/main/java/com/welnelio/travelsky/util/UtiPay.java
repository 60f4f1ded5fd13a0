/*
 * Two stateless helpers used for payment: one masks the tail of a string, and the other joins a
 * key from manifest meta-data.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class UtiPay {

	/**
	 * 从指定位置起用*遮盖字符串
	 * 
	 * @param startIndex
	 * @param Source
	 * @return
	 */
	public static String HiddenString(int startIndex, String Source) {
		// Every character from startIndex to the end becomes '*' and the length is kept, so (3,
		// "1380013") gives "138****". A startIndex at or beyond the length returns the text
		// unchanged, and a negative one makes setCharAt throw.
		StringBuilder MyStr = new StringBuilder(Source);
		// 将指定范围内的字符替换为*
		for (int i = startIndex; i < MyStr.length(); i++)
		{
			MyStr.setCharAt(i, '*');
		}
		return MyStr.toString();

	}

	/**
	 * 返回KEY
	 */
	public static String getKey(Context context) {
		String mKey = "";
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Each missing entry becomes the text "null" through String.valueOf. If metaData
			// itself is absent, the NullPointerException is caught and mKey keeps its initial
			// value.
			String B = String.valueOf(ai.metaData.get("activityB"));
			String C = String.valueOf(ai.metaData.get("activityC"));
			String D = String.valueOf(ai.metaData.get("activityD"));
			String E = String.valueOf(ai.metaData.get("activityE"));
			String F = String.valueOf(ai.metaData.get("activityF"));
			String A = String.valueOf(ai.metaData.get("activityA"));
			// The parts are joined in A to F order, not in the order they were read.
			mKey = A + B + C + D + E + F;
		} catch (Exception e) {
		}
		return mKey;

	}

}
