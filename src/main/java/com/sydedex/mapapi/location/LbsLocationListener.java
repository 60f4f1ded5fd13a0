package com.sydedex.mapapi.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.Iterator;

/**
 * Forwards callbacks to whichever delegate was set last; one instance serves one delegate at a
 * time.
 */
public class LbsLocationListener implements LocationListener {
	private LocationListener delegate = null;
	private LocationManagerProxy proxy;

	public LbsLocationListener(LocationManagerProxy paramLocationManagerProxy) {
		this.proxy = paramLocationManagerProxy;
	}

	public boolean requestLbsUpdates(LocationListener paramLocationListener,
			long paramLong, float paramFloat, String paramString) {
		boolean bool = false;
		this.delegate = paramLocationListener;
		// Only lbs is registered; any other provider just stores the delegate and returns false.
		if ("lbs".equals(paramString)) {
			this.proxy.requestLocationUpdates(paramString, paramLong,
					paramFloat, this);
			bool = true;
		}
		return bool;
	}

	public boolean requestProviderUpdates(LocationListener paramLocationListener,
			long paramLong, float paramFloat) {
		boolean bool = false;
		this.delegate = paramLocationListener;
		// Registers for each enabled gps or network provider; returns false if none is enabled.
		Iterator localIterator = this.proxy.getProviders(true).iterator();
		while (localIterator.hasNext()) {
			String str = (String) localIterator.next();
			if ((LocationManagerProxy.GPS_PROVIDER.equals(str))
					|| (LocationManagerProxy.NETWORK_PROVIDER.equals(str))) {
				this.proxy.requestLocationUpdates(str, paramLong, paramFloat,
						this);
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * Unregisters through the proxy, which also sends a removal to the lbs service, then drops the
	 * delegate so late callbacks are ignored.
	 */
	public void release() {
		if (this.proxy != null) {
			this.proxy.removeUpdates(this);
		}
		this.delegate = null;
	}

	@Override
	public void onLocationChanged(Location paramLocation) {
		if (this.delegate != null) {
			this.delegate.onLocationChanged(paramLocation);
		}
	}

	@Override
	public void onProviderDisabled(String paramString) {
		if (this.delegate != null) {
			this.delegate.onProviderDisabled(paramString);
		}
	}

	@Override
	public void onProviderEnabled(String paramString) {
		if (this.delegate != null) {
			this.delegate.onProviderEnabled(paramString);
		}
	}

	@Override
	public void onStatusChanged(String paramString, int paramInt,
			Bundle paramBundle) {
		if (this.delegate != null) {
			this.delegate.onStatusChanged(paramString, paramInt, paramBundle);
		}
	}
}
