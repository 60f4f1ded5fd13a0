package com.welnelio.travelsky.dinner.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Whether a text is a date in a given pattern.
 */
public class JudgeDate {

	public static boolean isDate(String date, String pattern) {
		if (date == null || date.length() == 0) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Non-lenient, so "2013-02-30" fails instead of rolling into March. Text after the date is
		// still accepted.
		format.setLenient(false);
		try {
			format.parse(date);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
