package com.autonavi.aps.api;

import android.content.Context;

/**
 * Stand-in for the positioning service's factory. The service locates by cell and Wi-Fi through
 * its server, which this machine lacks: it answers only from the GPS fix it is given, else null.
 */
public class APSFactory {
	public static IAPS getInstance(Context context) {
		return new IAPS() {
			@Override
			public void setProductName(String name) {
			}

			@Override
			public void setLicence(String licence) {
			}

			@Override
			public Location getCurrentLocation(android.location.Location gps) {
				return gps == null ? null : new Location(gps.getLongitude(), gps.getLatitude(),
						gps.getAccuracy());
			}

			@Override
			public void onDestroy() {
			}
		};
	}
}
