package com.cn21.ued.apm.util;

import android.util.Log;

/** Stand-in for the UED APM agent's missing logger: hands on to android.util.Log. */
public final class Logger2 {

	private Logger2() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
