/*
 * Wraps android.util.Log so that output appears only after setApplicationInfo supplies info with
 * the debuggable flag. Until then, or when the message is null, every call does nothing. timeBegin
 * stores one start time, shared by all callers, which timeLog subtracts from.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.content.pm.ApplicationInfo;

public class Log {
	private static ApplicationInfo appInfo;
	private static int logSize = 1000;
	private static long mTime;

	public static void timeBegin(String tag, String log) {
		if (!isDebug() || log == null) {
			return;
		}
		mTime = System.currentTimeMillis();
		android.util.Log.v(tag, log + ": " + mTime);
	}

	public static void timeLog(String tag, String log) {
		if (!isDebug() || log == null) {
			return;
		}
		Long time = System.currentTimeMillis() - mTime;
		android.util.Log.v(tag, log + ": " + time);
	}

	public static void v(String tag, String log) {
		if (!isDebug() || log == null) {
			return;
		}
		android.util.Log.v(tag, log);
	}

	public static void d(String tag, String log) {
		if (!isDebug() || log == null) {
			return;
		}

		int length = log.length();
		// Long text is printed in 1000-character pieces; 2500 characters print as 0-1000,
		// 1000-2000 and 2000-2500.
		for (int i = 0; i <= length / logSize; i++) {
			int end = (i + 1) * logSize;
			String logOut = log.substring(i * logSize, Math.min(end, length));
			android.util.Log.d(tag, logOut);
		}
	}

	private static boolean isDebug() {
		if (appInfo != null) {
			int flags = appInfo.flags;
			if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				return true;
			}
		}
		return false;
	}

	public static void setApplicationInfo(ApplicationInfo info) {
		appInfo = info;
	}

	public static String getCurrentTime() {
		long time = System.currentTimeMillis();
		// Gives the seconds within a 100-second window plus milliseconds: 123456789 ms gives
		// 56秒789毫秒.
		long ss = time % (1000 * 100) / 1000;
		long mm = time % 1000;
		return ss + "秒" + mm + "毫秒";
	}
}
