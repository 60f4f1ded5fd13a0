package com.welnelio.travelsky.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Phone facts (identity from shareModule.utils.PhoneUtil), the service hot lines and sharing a
 * text.
 */
public class PhoneUtil extends com.welnelio.travelsky.shareModule.utils.PhoneUtil {
	/** the customer service line of flights, hotels and trains */
	public static final String SERVICE_PHONE = "4001234567";

	/** models that cannot place calls */
	public static boolean isPhoneDisable() {
		for (String model : Constants.PHONE_DISABLE) {
			// The model name must match exactly, case included.
			if (model.equals(Build.MODEL)) {
				return true;
			}
		}
		return false;
	}

	public static void ServicePhone(Context context) {
		// All four service lines dial the same number.
		call(context, SERVICE_PHONE);
	}

	public static void ticketServicePhone(Context context) {
		call(context, SERVICE_PHONE);
	}

	public static void hotelPhone(Context context) {
		call(context, SERVICE_PHONE);
	}

	public static void trainPhone(Context context) {
		call(context, SERVICE_PHONE);
	}

	private static void call(Context context, String phone) {
		try {
			// ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
			// without a dialer nothing happens.
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		} catch (ActivityNotFoundException e) {
		}
	}

	/** offers the text to the apps that share text */
	public static void share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, "分享"));
	}

	public static String getOsRelease() {
		return Build.VERSION.RELEASE;
	}

	/** "wifi", the mobile network's subtype name, or "" without a network */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null) {
			return "";
		}
		// For anything but wifi the subtype name is returned, which may be "".
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : info.getSubtypeName();
	}

	public static String getNetworkOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The name of the network the phone is registered on, "" when it is on none.
		return tm.getNetworkOperatorName();
	}
}
