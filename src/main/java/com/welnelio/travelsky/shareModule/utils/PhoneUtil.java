/*
 * Reads SIM and device identifiers from TelephonyManager, and model and ROM strings from Build.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class PhoneUtil {

	public static String getImsi(Context context) {

		TelephonyManager telephonyManager;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Only the IMSI maps null to an empty string; getMdn and getEsn return whatever
		// TelephonyManager gives, including null.
		return telephonyManager.getSubscriberId() == null ? ""
				: telephonyManager.getSubscriberId();
	}

	public static String getMdn(Context context) {
		TelephonyManager telephonyManager;
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getLine1Number();
	}

	public static String getEsn(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		return tm.getDeviceId();
	}

	/** 获取手机型号 */
	public static String getModel() {

		String model = Build.MODEL;

		// A reported model of "sdk" is replaced by a fixed model name.
		if ("sdk".equals(model)) {
			model = "XT800";
		}

		return model;
	}

	/** 获取手机rom版本 */
	public static String getRom() {
		return Build.DISPLAY;
	}
}
