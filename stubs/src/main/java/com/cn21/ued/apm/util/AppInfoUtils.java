package com.cn21.ued.apm.util;

import android.content.Context;

/** Stand-in for the UED APM agent's missing app helper: the app key is the E189CN_APPKEY meta-data. */
public final class AppInfoUtils {

	private AppInfoUtils() {
	}

	public static String getAppKey(Context context) {
		return DeviceInfo.getAppKey(context);
	}
}
