package com.welnelio.travelsky.util;

import android.content.Context;
import android.database.Cursor;

import com.welnelio.travelsky.sql.HotelOrderDBHelper;

/**
 * Keeps the local list of hotel orders to stays that have not begun.
 */
public class OrderHotelManager {

	/**
	 * On the first call of a new day (lastDate before today) drops the orders whose stay began
	 * before today, and returns today; null when lastDate is today.
	 */
	public static String clearCache(Context context, String lastDate) {
		String today = DateUtil.getCurrentDay();
		// A null lastDate always cleans.
		if (lastDate != null && lastDate.equals(today)) {
			return null;
		}
		HotelOrderDBHelper db = new HotelOrderDBHelper(context);
		try {
			Cursor c = db.selectAll();
			if (c != null) {
				while (c.moveToNext()) {
					String begin = c.getString(HotelOrderDBHelper.ORDER_BEGIN_DATE_INDEX);
					// compareToDay(today, begin) is false just when the stay began before today.
					// Begin texts shorter than 10 characters are kept.
					if (begin != null && begin.length() >= 10 && !DateUtil.compareToDay(today, begin)) {
						db.delete(c.getInt(HotelOrderDBHelper.ID_INDEX));
					}
				}
				c.close();
			}
		} finally {
			db.close();
		}
		// The caller passes this day back as lastDate on the next call.
		return today;
	}
}
