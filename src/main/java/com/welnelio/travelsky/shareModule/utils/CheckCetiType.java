package com.welnelio.travelsky.shareModule.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks of certificate numbers.
 */
public class CheckCetiType {
	/**
	 * Weight of each of the first 17 digits in the check sum.
	 */
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * A resident ID number: 15 digits with the birth date yymmdd at 6..11, or 17 digits with the
	 * birth date yyyymmdd at 6..13 and the check character (digit or X) of ISO 7064 MOD 11-2.
	 */
	public static boolean isIdCard(String id) {
		if (id == null) {
			return false;
		}
		// A 15-digit number has a two-digit year, read as 19yy, and no check character.
		if (id.matches("[0-9]{15}")) {
			return isDate("19" + id.substring(6, 12));
		}
		if (!id.matches("[0-9]{17}[0-9Xx]") || !isDate(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// Example: a sum of 35 gives 35 % 11 = 2, so the last character must be X; a lower-case x
		// also passes.
		return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
	}

	private static boolean isDate(String yyyymmdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects dates such as 19990230 instead of rolling them into the next
		// month.
		format.setLenient(false);
		try {
			format.parse(yyyymmdd);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
