/*
 * Adapts one caller-supplied LocationListener onto a LocationManagerProxy. The object registers
 * itself with the proxy and relays each location callback to the current delegate, dropping
 * callbacks while the delegate is null. Either request method replaces the delegate, and release
 * unregisters from the proxy and clears it.
 */
package com.sydedex.mapapi.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Iterator;

public class LbsLocationListener implements LocationListener {
	private LocationListener delegate = null;
	private LocationManagerProxy proxy;

	public LbsLocationListener(LocationManagerProxy proxy) {
		this.proxy = proxy;
	}

	public boolean requestLbsUpdates(LocationListener listener,
			long minTime, float minDistance, String provider) {
		boolean bool = false;
		// The delegate is stored even when the provider is not "lbs" and nothing gets registered.
		this.delegate = listener;
		if ("lbs".equals(provider)) {
			this.proxy.requestLocationUpdates(provider, minTime,
					minDistance, this);
			bool = true;
		}
		return bool;
	}

	public boolean requestProviderUpdates(LocationListener listener,
			long minTime, float minDistance) {
		boolean bool = false;
		this.delegate = listener;
		// Only enabled providers are listed; gps and network are each registered with this object,
		// and the result is true if at least one of them was present.
		Iterator iterator = this.proxy.getProviders(true).iterator();
		while (iterator.hasNext()) {
			String provider = (String) iterator.next();
			if ((LocationManagerProxy.GPS_PROVIDER.equals(provider))
					|| (LocationManagerProxy.NETWORK_PROVIDER.equals(provider))) {
				this.proxy.requestLocationUpdates(provider, minTime, minDistance,
						this);
				bool = true;
			}
		}
		return bool;
	}

	public void release() {
		if (this.proxy != null) {
			this.proxy.removeUpdates(this);
		}
		this.delegate = null;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (this.delegate != null) {
			this.delegate.onLocationChanged(location);
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (this.delegate != null) {
			this.delegate.onProviderDisabled(provider);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (this.delegate != null) {
			this.delegate.onProviderEnabled(provider);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status,
			Bundle extras) {
		if (this.delegate != null) {
			this.delegate.onStatusChanged(provider, status, extras);
		}
	}
}
