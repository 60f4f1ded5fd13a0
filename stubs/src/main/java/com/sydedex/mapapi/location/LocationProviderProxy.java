package com.sydedex.mapapi.location;

import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;

/**
 * Stand-in for the map SDK's provider description. "lbs" is the SDK's network positioning:
 * coarse, with no altitude, bearing or speed; other names ask the system provider.
 */
public class LocationProviderProxy {
	private final LocationManager manager;
	private final String name;

	private LocationProviderProxy(LocationManager manager, String name) {
		this.manager = manager;
		this.name = name;
	}

	static LocationProviderProxy create(LocationManager manager, String name) {
		return new LocationProviderProxy(manager, name);
	}

	public boolean meetsCriteria(Criteria criteria) {
		if ("lbs".equals(name)) {
			return criteria.getAccuracy() != Criteria.ACCURACY_FINE && !criteria.isAltitudeRequired()
					&& !criteria.isBearingRequired() && !criteria.isSpeedRequired();
		}
		LocationProvider provider = manager.getProvider(name);
		return provider != null && provider.meetsCriteria(criteria);
	}
}
