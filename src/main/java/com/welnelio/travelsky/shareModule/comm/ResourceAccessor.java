/*
 * Reads the shared module's settings and messages from the app's string resources. Each static
 * getter turns one resource id into its text through the given Context, so any Context that sees
 * the app's resources can be passed.
 */
package com.welnelio.travelsky.shareModule.comm;

import android.content.Context;

import com.welnelio.travelsky.R;

/**
 * The shared module's settings and messages, read from the app's string resources.
 */
public class ResourceAccessor {
	/**
	 * LoginAccessor appends an action name such as userAuth.do straight onto this text, so it must
	 * end where a path segment can follow.
	 */
	public static String getUserCenterUrl(Context context) {
		return context.getString(R.string.user_url);
	}

	public static String getUserCenterSpId(Context context) {
		return context.getString(R.string.user_center_spid);
	}

	/**
	 * LoginAccessor uses this text as the DES key for bank-card values both ways, so encrypting
	 * and decrypting must read the same resource.
	 */
	public static String getUserCenterSpSecret(Context context) {
		return context.getString(R.string.SPSecret);
	}

	public static String getUpgradeUrl(Context context) {
		return context.getString(R.string.upgrade_url);
	}

	public static String getNetworkErrorMsg(Context context) {
		return context.getString(R.string.networkerror);
	}

	public static String getNetworkUnavailableMsg(Context context) {
		return context.getString(R.string.unavailablenetwork);
	}

	public static String getFlurryKey(Context context) {
		return context.getString(R.string.flurry_key);
	}

	public static String getAppProjectName(Context context) {
		return context.getString(R.string.app_project_name);
	}
}
