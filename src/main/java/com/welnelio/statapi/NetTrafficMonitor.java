/*
 * monitor says whether counting is on, and running says whether a span is open. Start or resume
 * opens a span by noting the app's byte counters and the time; pause closes it and adds its
 * kilobytes and minutes to the stored totals; EndMonitor closes the last span and turns counting
 * off until StartMonitor.
 */
package com.welnelio.statapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Process;

import java.util.Locale;

/**
 * Counts the app's own network traffic while it is in front, in KB, apart for Wi-Fi and mobile
 * data, with the minutes counted (at least 1), in the "TS" preferences that StatApi reports.
 */
public class NetTrafficMonitor {
	private static final String PREFS_TS = "TS";
	private static boolean monitor = false;
	private static boolean running = false;
	private static long rxStart, txStart, timeStart;

	public static boolean isMonitor() {
		return monitor;
	}

	public static void StartMonitor(Context context) {
		monitor = true;
		ResumeMonitor(context);
	}

	public static void ResumeMonitor(Context context) {
		// Returning while a span is open keeps its start values, so two resumes in a row do not
		// count the same traffic twice.
		if (!monitor || running) {
			return;
		}
		running = true;
		rxStart = TrafficStats.getUidRxBytes(Process.myUid());
		txStart = TrafficStats.getUidTxBytes(Process.myUid());
		timeStart = System.currentTimeMillis();
	}

	/** adds what was used since the last resume to the totals */
	public static void PauseMonitor(Context context) {
		if (!running) {
			return;
		}
		running = false;
		// Clamped at 0, so a counter that reads lower than at the start adds nothing.
		long rx = Math.max(0, TrafficStats.getUidRxBytes(Process.myUid()) - rxStart);
		long tx = Math.max(0, TrafficStats.getUidTxBytes(Process.myUid()) - txStart);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// The whole span goes to the network that is active at pause time: Wi-Fi, or else mobile
		// data.
		String prefix = info != null && info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "gprs";
		SharedPreferences sp = context.getSharedPreferences(PREFS_TS, Context.MODE_PRIVATE);
		// Only whole minutes count, so a 119-second span adds 1 and a 59-second span adds 0.
		long minutes = (System.currentTimeMillis() - timeStart) / 60000;
		sp.edit().putString(prefix + "Down", add(sp.getString(prefix + "Down", "0.00"), rx / 1024.0))
				.putString(prefix + "Up", add(sp.getString(prefix + "Up", "0.00"), tx / 1024.0))
				.putString("consumeTime", String.valueOf(Long.parseLong(sp.getString("consumeTime", "1")) + minutes))
				.commit();
	}

	public static void EndMonitor(Context context) {
		PauseMonitor(context);
		monitor = false;
	}

	private static String add(String total, double kb) {
		// Locale.US keeps a dot as the decimal mark so parseDouble can read the total back;
		// "10.50" plus 2048 bytes (2.0 KB) gives "12.50".
		return String.format(Locale.US, "%.2f", Double.parseDouble(total) + kb);
	}
}
