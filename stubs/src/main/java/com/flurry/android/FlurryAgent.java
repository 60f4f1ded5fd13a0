package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics agent: there is no analytics service here, so sessions
 * are opened and closed without being reported anywhere.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	/**
	 * Ignored here, while Flurry uses it to switch location reporting.
	 */
	public static void setReportLocation(boolean report) {
	}
}
