/*
 * Keeps two settings in SharedPreferences. The first is the app version for which help was last
 * marked as shown. The second is whether address-contact sync is on, which is also cached in a
 * static field. isFirstHelp compares the stored version with the current one, and setFirstHelp
 * stores the current one. Together they make help show once per app version.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welnelio.travelsky.shareModule.comm.CommTools;

public class SettingUtil {

	/**
	 * Only a true value acts as a cache: while it is false, every isSyncAddressContact call
	 * rereads the preferences.
	 */
	private static boolean isSyncAddressContact = false;
	

	public static boolean isFirstHelp(Context context) {
		final String kHelpKey = "com.welnelio.shareModule.comm.helpversion";
		SharedPreferences setting = context.getSharedPreferences(kHelpKey,Context.MODE_PRIVATE);
		String version = setting.getString(kHelpKey, "");
		final String mCurrentVersionName = CommTools.getVersionName(context);
		// An empty stored value covers a first launch, and any differing version, such as after an
		// upgrade, also returns true.
		if (version.equals("") || !version.equals(mCurrentVersionName)) {
			return true;
		}
		return false;
	}
	
	public static void setFirstHelp(Context context) {
		final String kHelpKey = "com.welnelio.shareModule.comm.helpversion";
		final String mCurrentVersionName = CommTools.getVersionName(context);
		SharedPreferences setting = context.getSharedPreferences(kHelpKey,Context.MODE_PRIVATE);
		setting.edit().putString(kHelpKey, mCurrentVersionName).commit();
	}
	
	public static boolean isSyncAddressContact(Context context) {
		if (!isSyncAddressContact) {
			SharedPreferences spLoginInfo = context.getSharedPreferences(
					"SettingInfo", Context.MODE_PRIVATE);
			isSyncAddressContact = spLoginInfo.getBoolean("syncAdressContactStatus", false);
		}
		return isSyncAddressContact;
	}
	
	
	public static void setSyncAddressContact(Context context, boolean isSyncAddressContact) {
		// The cache is updated first, so later reads in this process return the new value.
		SettingUtil.isSyncAddressContact = isSyncAddressContact;
		
		SharedPreferences spLoginInfo = context.getSharedPreferences(
				"SettingInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = spLoginInfo.edit();
		editor.putBoolean("syncAdressContactStatus", isSyncAddressContact);
		editor.commit();
	}
	

}
