package com.welnelio.travelsky.util;

import android.content.Context;

/**
 * Records the phone of the member who logged in to enterprise travel.
 */
public class EnterpriseLoginUtil {
	private static final String PREFS = "enterprise_login";

	public static void set(Context context, String phone) {
		// Overwrites any phone stored before; commit writes before returning.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("phone", phone).commit();
	}
}
