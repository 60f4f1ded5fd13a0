/*
 * Location overlay that sends LOCATION_FIX to its handler on the first location update, once, then
 * always passes the update to the base handling; isFirst tells callers whether that message has
 * gone out.
 */
package com.welnelio.travelsky.overlay;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Message;

import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.MyLocationOverlay;

public class TempLocationOverlay extends MyLocationOverlay {

	public static final int LOCATION_FIX = 1000;
	private Handler mHandler = null;
	/**
	 * Static, so the message goes out once across all instances; it stays true while updates reach
	 * an instance without a handler.
	 */
	private static boolean bFirst = true;

	public TempLocationOverlay(Context context, MapView mapView, Handler handler) {
		super(context, mapView);
		mHandler = handler;

	}

	@Override
	public void onLocationChanged(Location location) {
		if (bFirst) {
			if (mHandler != null) {
				Message message = new Message();
				message.what = LOCATION_FIX;
				mHandler.sendMessage(message);
				bFirst = false;
			}

		}
		super.onLocationChanged(location);
	}

	public static boolean isFirst() {
		return bFirst;
	}

}
