package com.welnelio.travelsky.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.welnelio.travelsky.dinner.utils.LocationAccessor;

import java.util.List;
import java.util.Locale;

/**
 * The city the phone was last located in, from the last known position of the location providers
 * and the geocoder; "" when neither knows it.
 */
public class LocationUtil {

	public static String getLocation(Context context) {
		return cityOf(context, lastLocation(context));
	}

	/** the located city, keeping the position for the restaurant search as well */
	public static String getLocation_dinner(Context context) {
		Location location = lastLocation(context);
		if (location != null) {
			// Set only when there is a position; otherwise the earlier stored one stays.
			LocationAccessor.opLatitude("set", String.valueOf(location.getLatitude()));
			LocationAccessor.opLongitude("set", String.valueOf(location.getLongitude()));
		}
		return cityOf(context, location);
	}

	private static Location lastLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			// Only enabled providers are asked; the newest fix wins, whatever its provider.
			for (String provider : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			}
		} catch (SecurityException e) {
		}
		return best;
	}

	private static String cityOf(Context context, Location location) {
		if (location == null || !Geocoder.isPresent()) {
			return "";
		}
		try {
			// Locale.CHINA gives Chinese names. The call may block on the network, so it belongs
			// off the UI thread.
			List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (list != null && !list.isEmpty() && list.get(0).getLocality() != null) {
				// An address can lack a locality; that also gives "".
				return list.get(0).getLocality();
			}
		} catch (Exception e) {
		}
		return "";
	}
}
