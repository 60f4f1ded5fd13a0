package com.welnelio.travelsky.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the app passes them around: days as "yyyy-MM-dd", times of day as "HH:mm".
 * Day comparisons look at the day alone; a text that is no date reads as null.
 */
public class DateUtil {
	private static final String DAY = "yyyy-MM-dd";
	/**
	 * Index 0 is Sunday, as in Date.getDay() and Calendar.DAY_OF_WEEK minus 1.
	 */
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	public static String getCurrentDate() {
		return convertDateToString(new Date());
	}

	public static String getCurrentDay() {
		return getCurrentDate();
	}

	public static String getDate() {
		return getCurrentDate();
	}

	/** today at 00:00 */
	public static Date getCurrentDateD() {
		// Formatting and parsing back drops the time of day.
		return parse(DAY, getCurrentDate());
	}

	public static String getCurrentTime() {
		// A new format each call, since SimpleDateFormat instances must not be shared across
		// threads.
		return new SimpleDateFormat("HH:mm").format(new Date());
	}

	public static String getDate(Date date) {
		return convertDateToString(date);
	}

	public static String convertDateToString(Date date) {
		return date == null ? null : new SimpleDateFormat(DAY).format(date);
	}

	public static Date convertStringToDate(String date) throws ParseException {
		// Spaces around the text are ignored; text that is no day throws ParseException.
		return new SimpleDateFormat(DAY).parse(date.trim());
	}

	public static Date convertStringToDate(String pattern, String date) throws ParseException {
		return new SimpleDateFormat(pattern).parse(date.trim());
	}

	/** null where the text is no date */
	private static Date parse(String pattern, String date) {
		try {
			return convertStringToDate(pattern, date);
		} catch (Exception e) {
			return null;
		}
	}

	public static Date convertStringToDate2(String dateTime) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
	}

	public static String getPayDateTime(Date date) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	/** "yyyy年MM月dd日" */
	public static String getDateStringChina(Date date) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(date);
	}

	/** the day part of a date-time text */
	public static String formatDateString(String dateTime) {
		// The first 10 characters are the length of yyyy-MM-dd; null or shorter text comes back as
		// it is.
		return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
	}

	/** day of week as Date.getDay() gives it, 0 = Sunday */
	public static String GetWeek(int day) {
		// A day outside 0..6 throws ArrayIndexOutOfBoundsException.
		return WEEK[day];
	}

	public static String getWeek(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	public static Date DateAddDay(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}

	public static String addDay(String date, int days) {
		return convertDateToString(DateAddDay(parse(DAY, date), days));
	}

	public static String DayAddDay(String date, int days) {
		return addDay(date, days);
	}

	/** null where date is no date (a passenger with no birthday) */
	public static String addYear(String date, int years) {
		Date d = parse(DAY, date);
		if (d == null) {
			return null;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.YEAR, years);
		return convertDateToString(c.getTime());
	}

	/** whether day a is on or before day b; false when either is no date */
	public static boolean compareToDay(String a, String b) {
		// Cutting to the day lets date-time texts compare by day alone.
		Date da = parse(DAY, formatDateString(a));
		Date db = parse(DAY, formatDateString(b));
		// The same day gives true.
		return da != null && db != null && da.compareTo(db) <= 0;
	}

	/** whether date-time a ("yyyy-MM-dd HH:mm") is after b */
	public static boolean compareTo(String a, String b) {
		Date da = parse("yyyy-MM-dd HH:mm", a);
		Date db = parse("yyyy-MM-dd HH:mm", b);
		return da.compareTo(db) > 0;
	}

	/** days from day begin to day end */
	public static int getMargin(String end, String begin) {
		long ms = parse(DAY, formatDateString(end)).getTime()
				- parse(DAY, formatDateString(begin)).getTime();
		// Rounding absorbs a 23 or 25 hour day at a daylight saving change: 259200000 ms gives 3.
		// An end before the begin gives a negative count.
		return (int) Math.round(ms / 86400000.0);
	}

	/** minutes from time b to time a ("HH:mm"), across midnight when a is earlier */
	public static int getShortTimeDif(String a, String b) {
		int dif = minutes(a) - minutes(b);
		// a "01:10" and b "23:50" give 70 - 1430 = -1360, plus 1440 = 80 minutes.
		return dif < 0 ? dif + 24 * 60 : dif;
	}

	/** minutes since time t ("HH:mm") today */
	public static int getShortTimeNow(String t) {
		return getShortTimeDif(getCurrentTime(), t);
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.trim().split(":");
		// Spaces around either part are allowed; a text without a colon throws.
		return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
	}
}
