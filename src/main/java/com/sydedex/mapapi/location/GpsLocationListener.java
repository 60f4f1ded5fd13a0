package com.sydedex.mapapi.location;

import android.location.Location;
import android.location.LocationListener;

/**
 * The map SDK's GPS listener, missing from the tree: hands each GPS fix to the location service,
 * which passes it to the positioning service on its next poll.
 */
class GpsLocationListener implements LocationListener {
	private final LbsLocationService service;

	GpsLocationListener(LbsLocationService service) {
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Only the latest fix is kept: a fix that has not been polled yet is overwritten by the
		// next one.
		service.pendingLocation = location;
	}
}
