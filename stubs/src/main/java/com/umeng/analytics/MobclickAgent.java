package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent): no analytics
 * service here; resumes, pauses and events are kept in {@link #records}.
 */
public class MobclickAgent {

	public static final List<String> records = new ArrayList<String>();

	public static synchronized void onResume(Context context) {
		records.add("resume " + name(context));
	}

	public static synchronized void onPause(Context context) {
		records.add("pause " + name(context));
	}

	public static synchronized void onEvent(Context context, String eventId) {
		records.add("event " + eventId);
	}

	private static String name(Context context) {
		return context == null ? null : context.getClass().getSimpleName();
	}
}
