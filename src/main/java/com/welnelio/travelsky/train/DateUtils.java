package com.welnelio.travelsky.train;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats and parses dates by pattern.
 */
public class DateUtils {

	public static String get(Date date, String pattern) {
		// SimpleDateFormat keeps state, so each call builds its own; the default locale and time
		// zone apply.
		return new SimpleDateFormat(pattern).format(date);
	}

	/** null when the text does not match the pattern */
	public static Date parse(String date, String pattern) {
		try {
			// Lenient by default, and trailing text after a match is ignored; null text throws.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
