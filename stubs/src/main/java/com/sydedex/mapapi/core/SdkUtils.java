package com.sydedex.mapapi.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

/**
 * Stand-in for the map SDK's helper class used by its location classes. No key or licence is
 * registered on this machine, and the "lbs" network positioning (a server) is not available, so
 * the location proxy keeps to the system providers.
 */
public class SdkUtils {
	private static final String PREFS = "sydedex_location";

	public static String getApiKey() {
		return null;
	}

	public static String getAppKey(Context context) {
		return context.getPackageName();
	}

	public static String getLicence() {
		return null;
	}

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	public static boolean isLbsAvailable(Context context) {
		return false;
	}

	public static void saveLocation(Context context, Location location) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("lat", String.valueOf(location.getLatitude()))
				.putString("lng", String.valueOf(location.getLongitude()))
				.putLong("time", location.getTime()).commit();
	}

	public static Location getSavedLocation(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("lat")) {
			return null;
		}
		Location location = new Location("lbs");
		location.setLatitude(Double.parseDouble(prefs.getString("lat", "0")));
		location.setLongitude(Double.parseDouble(prefs.getString("lng", "0")));
		location.setTime(prefs.getLong("time", 0));
		return location;
	}
}
