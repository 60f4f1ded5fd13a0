package com.eshore.network.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Eshore statistics SDK (com.eshore.network.stat.NetStat): no statistics
 * service here, so page views, events and errors are kept in {@link #records}, one line each.
 */
public class NetStat {

	public static final List<String> records = new ArrayList<String>();

	private static String currentPage;

	public static synchronized void onResumePage() {
		records.add("resume " + currentPage);
	}

	public static synchronized void onPausePage(String page) {
		currentPage = page;
		records.add("pause " + page);
	}

	public static synchronized void onEvent(String eventId, String label, Map<String, String> params) {
		records.add("event " + eventId + " " + label + (params == null ? "" : " " + params));
	}

	public static synchronized void onError(Context context) {
		records.add("error " + (context == null ? null : context.getClass().getSimpleName()));
	}
}
