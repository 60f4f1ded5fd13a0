package com.sydedex.mapapi.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * Stand-in for the map SDK's MyLocationOverlay: listens to the system's enabled location
 * providers while enabled and keeps the last fix as the user's position (null before any fix).
 */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private final Context context;
	private final MapView mapView;
	private GeoPoint myLocation;
	private boolean compass;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.context = context;
		this.mapView = mapView;
	}

	/** A fix the system already holds is delivered at once, as the first update. */
	public boolean enableMyLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean any = false;
		try {
			for (String provider : manager.getProviders(true)) {
				if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
					continue;
				}
				manager.requestLocationUpdates(provider, 1000L, 0f, this);
				any = true;
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && myLocation == null) {
					onLocationChanged(last);
				}
			}
		} catch (SecurityException e) {
			return false;
		}
		return any;
	}

	public void disableMyLocation() {
		((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
	}

	public boolean enableCompass() {
		compass = true;
		return true;
	}

	public void disableCompass() {
		compass = false;
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1E6),
				(int) Math.round(location.getLongitude() * 1E6));
		if (mapView != null) {
			mapView.postInvalidate();
		}
	}
}
