package com.weibo.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Parses the API's time text, e.g. "Tue May 31 17:46:55 +0800 2011"; null for empty or
	 * unreadable text.
	 */
	public static Date parse(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			// A new format per call, as SimpleDateFormat is not thread-safe. Locale.US lets
			// English day and month names parse whatever the device language.
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
