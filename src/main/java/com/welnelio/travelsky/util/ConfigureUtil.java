package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-time notices: each shows until it has been marked as shown.
 */
public class ConfigureUtil {
	private static final String PREFS = "configure";
	private static final String HOTEL_USED = "hotel_used";
	private static final String CHECK_IN_NOTICE = "check_in_notice";

	/** whether the special-price hotel notice is still to show */
	public static boolean checkHotelUsed(Context context) {
		// Unset reads as false, so a notice shows until its set method has been called once.
		return !prefs(context).getBoolean(HOTEL_USED, false);
	}

	public static void setHotelUsed(Context context) {
		// commit writes before returning, so the flag holds even if the process ends right after.
		prefs(context).edit().putBoolean(HOTEL_USED, true).commit();
	}

	/** whether the check-in help notice is still to show */
	public static boolean checkCheckInNotice(Context context) {
		return !prefs(context).getBoolean(CHECK_IN_NOTICE, false);
	}

	public static void setCheckInNotice(Context context) {
		prefs(context).edit().putBoolean(CHECK_IN_NOTICE, true).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
