package com.welnelio.calendar.util;

import android.annotation.SuppressLint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @see 日期帮助类
 *
 */
public class CalendarHelper {


	/**
	* Date day equal
	*/
	public static final int SAME = 1000;

	/**
	* Date day early
	*/
	public static final int EARLY = 1001;

	/**
	* Date day later
	*/
	public static final int LATER = 1002;

	/**
	 * 格式化
	 * @param value
	 * @return
	 */
	public static String LeftPad_Tow_Zero(int value) {
		// Two digits minimum: 5 becomes "05", 12 stays "12", and 123 keeps all three digits.
		DecimalFormat format = new DecimalFormat("00");
		return format.format(value);
	}

	/**
	 * Get the date string from the date parameters
	 *
	 * @param aDate
	 * @return will return the format is yyyy-MM-dd string
	 */
	@SuppressLint("SimpleDateFormat")
	final public static String getDate(final Date aDate) {
		// A null date yields an empty string rather than throwing.
		String returnValue = "";
		if (aDate != null) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			returnValue = df.format(aDate);
		}
		return returnValue;
	}

	/**
	 * From the date string generated date function
	 * @param strDate
	 * @return java.util.Date type
	 */
	@SuppressLint("SimpleDateFormat")
	final public static Date convertStringToDate(final String strDate) throws ParseException {
		// A new formatter per call, because SimpleDateFormat holds mutable state and is not
		// thread-safe to share.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			return df.parse(strDate);
		} catch (ParseException pe) {
			throw pe;
		}
	}

	/**
	 * 判断日期是否是:同一个月、同一个月之前、同一个月之后
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int equalsMonth(Date date1, Date date2) {
		// Compares only year and month; day and time are ignored, so any two dates in the same
		// month give SAME.
		int result = EARLY;
		// Uses the deprecated Date getters, so the result follows the default time zone.
		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth())
			result = SAME;
		else if (date1.getYear() >= date2.getYear()
				&& (date1.getYear() != date2.getYear()
				|| date1.getMonth() >= date2.getMonth()))
			result = LATER;
		return result;
	}

	/**
	 * 判断日期是否是:同一天、同一天之前、同一天之后
	 *
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static int equalsDate(Date date1, Date date2) {
		// Compares calendar day only; times of day never affect the result, e.g. 09:00 and 23:00
		// on the same day give SAME.
		int result = EARLY;
		if (date1.getYear() == date2.getYear()
				&& date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate())
			result = SAME;
		else if (date1.getYear() >= date2.getYear()
				&& (date1.getYear() != date2.getYear()
				|| date1.getMonth() >= date2.getMonth())
				&& (date1.getYear() != date2.getYear()
				|| date1.getMonth() != date2.getMonth() || date1
				.getDate() >= date2.getDate()))
			result = LATER;
		return result;
	}


}
