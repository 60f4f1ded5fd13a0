/*
 * Caches location JSON per city in the private SharedPreferences file ELongLocation, keyed by city
 * id. saveDate writes only when nothing usable is stored, getDate falls back to an empty string,
 * and initDate clears every entry. Through this class, a cached value can therefore be replaced
 * only after initDate.
 */
package com.welnelio.travelsky.elong.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class LocationInfoUtil {
	private static String FILE_DB = "ELongLocation";

	/**
	 * 保存从服务器获取的位置列表，已有数据时不覆盖
	 * 
	 * @param context
	 * @param CityId
	 * @param strJSON
	 * @return 是否已保存
	 */
	public static boolean saveDate(Context context, String CityId, String strJSON) {
		boolean bRerturn = false;

		SharedPreferences settings = context.getSharedPreferences(FILE_DB, Context.MODE_PRIVATE);
		// A missing key reads as "", and the write happens only when StringUtil.isEmpty judges the
		// stored value empty.
		String str = settings.getString(CityId, "");

		if (StringUtil.isEmpty(str)) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(CityId, strJSON);
			// commit writes synchronously; its success result is ignored, so true is returned
			// whenever a write was attempted.
			editor.commit();
			bRerturn = true;
		}

		return bRerturn;
	}

	/**
	 * 初始化保存的数据
	 * 
	 * @param context
	 */
	public static void initDate(Context context) {
		SharedPreferences settings = context.getSharedPreferences(FILE_DB, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 根据CityId获取保存的数据字符串，没有则返回空字符串
	 * 
	 * @param context
	 * @param CityId
	 *            城市 ID
	 * @return
	 */
	public static String getDate(Context context, String CityId) {

		SharedPreferences settings = context.getSharedPreferences(FILE_DB, Context.MODE_PRIVATE);
		return settings.getString(CityId, "");

	}
}
