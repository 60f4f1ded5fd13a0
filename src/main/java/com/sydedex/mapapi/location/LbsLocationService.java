/*
 * Polls the APS location service on a worker thread and delivers each new fix to registered
 * listeners through a Handler. Adds and removes are posted as messages, so the listener list
 * changes on the handler's thread while run() walks it under the same lock. run() also narrows the
 * shared minTime and minDistance to the smallest requested values, posts a one-time GPS enable
 * when the provider is gps, and saves each fix for getLastKnownLocation. stop() ends the loop and
 * clears the singleton.
 */
package com.sydedex.mapapi.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.autonavi.aps.api.APSFactory;
import com.autonavi.aps.api.IAPS;
import com.sydedex.mapapi.core.SdkUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class LbsLocationService implements Runnable {
	private Context context;
	private LocationManager locationManager;
	private static LbsLocationService instance = null;
	private IAPS apsService = null;
	private ServiceHandler handler = null;
	/**
	 * Cleared by stop() on another thread while the worker loop reads it.
	 */
	private volatile boolean running = true;
	private Thread workerThread = null;
	private static int MSG_LOCATION_CHANGED = 100;
	private static int MSG_ENABLE_GPS = 101;
	private static int MSG_ADD_LISTENER = 102;
	private static int MSG_REMOVE_LISTENER = 103;
	private ArrayList<ListenerRequest> listeners = null;
	private Location lastLocation = null;
	private boolean gpsRequested = false;
	/**
	 * Package-visible; when set, run() passes it to the next APS query and then clears it.
	 */
	Location pendingLocation = null;
	/**
	 * Start values that run() only lowers, toward the smallest listener request; the GPS
	 * registration uses them.
	 */
	private float minDistance = 20;
	private long minTime = 1500;
	/**
	 * run() sets it from a request's minTime, never below 2500 ms.
	 */
	private long sleepInterval = 2500;
	private String provider = "lbs";
	private LocationListener gpsListener = new GpsLocationListener(this);

	/**
	 * Built with the no-argument Handler constructor, so messages are handled on the looper of the
	 * thread that created the service.
	 */
	class ServiceHandler extends Handler {
		ServiceHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			Iterator iterator;
			int i;
			ListenerRequest newRequest;
			if (msg.what == LbsLocationService.MSG_LOCATION_CHANGED) {
				// Delivers to every list entry whose listener equals the one in the message;
				// ListenerRequest equality looks only at the listener.
				int size = listeners.size();
				for (i = 0; i < size; i++) {
					ListenerRequest request = listeners
							.get(i);
					if (((ListenerRequest) msg.obj).equals(request)) {
						request.listener
								.onLocationChanged(((ListenerRequest) msg.obj).location);
					}
				}
			} else if (msg.what == LbsLocationService.MSG_ENABLE_GPS) {
				if (LbsLocationService.this.locationManager != null) {
					LbsLocationService.this.locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							LbsLocationService.this.minTime,
							LbsLocationService.this.minDistance,
							LbsLocationService.this.gpsListener);
					// Once this is set, run() stops posting the enable message.
					LbsLocationService.this.gpsRequested = true;
				}
			} else if (msg.what == LbsLocationService.MSG_ADD_LISTENER) {
				newRequest = (LbsLocationService.ListenerRequest) msg.obj;
				synchronized (LbsLocationService.this.listeners) {
					// Since equality is by listener, a second request for an already registered
					// listener is dropped, keeping its old minTime and minDistance.
					if (!LbsLocationService.this.listeners.contains(newRequest))
						LbsLocationService.this.listeners.add(newRequest);
				}
			} else if (msg.what == LbsLocationService.MSG_REMOVE_LISTENER) {
				LocationListener removedListener = (LocationListener) msg.obj;
				synchronized (LbsLocationService.this.listeners) {
					for (iterator = LbsLocationService.this.listeners
							.iterator(); iterator.hasNext(); )
						if (removedListener
								.equals(((LbsLocationService.ListenerRequest) iterator.next()).listener))
							iterator.remove();
				}
			}
		}
	}

	public static class ListenerRequest {
		public long lastUpdateTime;
		public boolean needsUpdate = true;
		public Location location = null;
		public long minTime;
		public float minDistance;
		public LocationListener listener;

		public ListenerRequest(long minTime, float minDistance,
				LocationListener listener) {
			this.minTime = minTime;
			this.minDistance = minDistance;
			this.listener = listener;
		}

		@Override
		public int hashCode() {
			int i;
			if (this.listener == null)
				i = 0;
			else
				i = this.listener.hashCode();
			return 31 + i;
		}

		@Override
		public boolean equals(Object obj) {
			boolean bool = true;
			if (this == obj)
				bool = true;
			else if (obj == null)
				bool = false;
			else if (getClass() != obj.getClass())
				bool = false;
			else {
				LbsLocationService.ListenerRequest other = (LbsLocationService.ListenerRequest) obj;
				if (this.listener == null) {
					if (other.listener != null)
						bool = false;
				} else if (!this.listener.equals(other.listener))
					bool = false;
				else
					bool = true;
			}
			return bool;
		}
	}

	private LbsLocationService(Context context,
			LocationManager locationManager) {
		this.context = context;
		this.locationManager = locationManager;
		this.handler = new ServiceHandler();
		this.listeners = new ArrayList();
		try {
			this.apsService = APSFactory.getInstance(context
					.getApplicationContext());
			this.apsService.setProductName("autonavi");
			this.apsService.setLicence(SdkUtils.getLicence());
		} catch (Exception e) {
		}
	}

	public static synchronized LbsLocationService getInstance(
			Context context, LocationManager locationManager) {
		if (instance == null) {
			instance = new LbsLocationService(context,
					locationManager);
		}
		return instance;
	}

	public void stop() {
		this.running = false;
		// Interrupting wakes the worker from its sleep; join then waits for run() to return before
		// the rest is torn down.
		if (this.workerThread != null) {
			this.workerThread.interrupt();
			try {
				this.workerThread.join();
			} catch (InterruptedException e) {
			}
		}
		if (this.locationManager != null)
			this.locationManager.removeUpdates(this.gpsListener);
		if (this.handler != null) {
			this.handler.removeMessages(MSG_LOCATION_CHANGED);
			this.handler.removeMessages(MSG_ENABLE_GPS);
		}
		if (this.listeners != null) {
			this.listeners.clear();
		}
		if (this.apsService != null) {
			try {
				this.apsService.onDestroy();
			} catch (Exception e) {
			}
		}
		this.apsService = null;
		instance = null;
		this.lastLocation = null;
		this.handler = null;
	}

	public void requestLocationUpdates(String provider,
			long minTime, float minDistance,
			LocationListener listener) {
		// Overwrites the provider for the whole service; run() enables GPS only while it is gps.
		this.provider = provider;
		ListenerRequest request = new ListenerRequest(minTime, minDistance, listener);
		// Registration goes through the handler instead of touching the list directly, so the add
		// happens on the handler thread.
		Message msg = this.handler.obtainMessage();
		msg.what = MSG_ADD_LISTENER;
		msg.obj = request;
		this.handler.sendMessage(msg);
	}

	public void removeLocationUpdates(LocationListener listener) {
		Message msg = this.handler.obtainMessage();
		msg.what = MSG_REMOVE_LISTENER;
		msg.obj = listener;
		this.handler.sendMessage(msg);
	}

	public Location getLastKnownLocation() {
		return this.lastLocation != null ? this.lastLocation : SdkUtils.getSavedLocation(this.context);
	}

	// Polls the APS service for every due listener, then sleeps.
	@Override
	public void run() {
		while (this.running) {
			this.workerThread = Thread.currentThread();

			if ((!this.gpsRequested)
					&& (this.locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER))
					&& (this.provider.equals(LocationManager.GPS_PROVIDER))) {
				this.handler.sendEmptyMessage(MSG_ENABLE_GPS);
			}
			long now;
			// Holding the list's lock keeps handler-side adds and removes out while the list is
			// walked.
			synchronized (this.listeners) {
				int i = this.listeners.size();
				for (int j = 0; j < i; j++) {
					ListenerRequest request = LbsLocationService.this.listeners
							.get(j);
					now = SdkUtils.currentTimeMillis();
					// Keeps the smaller value: with 20 m current, a request for 50 m leaves 20,
					// while a request for 10 m gives 10.
					LbsLocationService.this.minDistance = LbsLocationService.this.minDistance > request.minDistance ? request.minDistance
							: LbsLocationService.this.minDistance;
					LbsLocationService.this.minTime = LbsLocationService.this.minTime > request.minTime ? request.minTime
							: LbsLocationService.this.minTime;
					if (request != null) {
						// For example, a minTime of 1000 gives a 2500 ms sleep and 5000 gives
						// 5000; with several listeners, the last one visited decides.
						LbsLocationService.this.sleepInterval = request.minTime < 2500L ? 2500L
								: request.minTime;
						// For example, minTime 5000, last update at 10000 and now 14000: only 4000
						// ms have passed, so the request is polled only if an earlier attempt left
						// needsUpdate true.
						if (now - request.lastUpdateTime >= request.minTime)
							request.needsUpdate = true;
						if (request.needsUpdate) {
							Message msg = this.handler
									.obtainMessage();
							com.autonavi.aps.api.Location apsLocation;
							try {
								if (LbsLocationService.this.pendingLocation != null) {
									apsLocation = LbsLocationService.this.apsService
											.getCurrentLocation(LbsLocationService.this.pendingLocation);
								} else {
									apsLocation = LbsLocationService.this.apsService
											.getCurrentLocation(null);
								}
								LbsLocationService.this.pendingLocation = null;
								// A null result skips this listener without marking it done, so it
								// is retried on the next pass.
								if (apsLocation == null)
									continue;
							} catch (Exception exception) {
								// A failed query keeps the request due, so the next pass tries
								// again.
								request.needsUpdate = true;
								continue;
							}
							request.needsUpdate = false;
							request.lastUpdateTime = now;
							Location location = convertLocation(apsLocation);
							// lastLocation is shared by all listeners, so a fix is dispatched and
							// saved only if it differs by equals from the last one sent to any of
							// them.
							if (!location.equals(LbsLocationService.this.lastLocation)) {
								LbsLocationService.this.lastLocation = location;
								request.location = location;
								msg.what = MSG_LOCATION_CHANGED;
								msg.obj = request;
								LbsLocationService.this.handler
										.sendMessage(msg);
								SdkUtils.saveLocation(LbsLocationService.this.context,
										location);
							}
						}
					}
				}
			}
			try {
				Thread.sleep(sleepInterval);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Location convertLocation(
			com.autonavi.aps.api.Location apsLocation) {
		// Maps the APS result to an Android Location with provider "lbs": latitude from getCeny,
		// longitude from getCenx, accuracy from the radius, and the city code and description in
		// the extras.
		Location location = new Location("");
		location.setProvider("lbs");
		location.setLatitude(apsLocation.getCeny());
		location.setLongitude(apsLocation.getCenx());
		location.setAccuracy((float) apsLocation.getRadius());
		Bundle extras = new Bundle();
		extras.putString("citycode", apsLocation.getCitycode());
		extras.putString("desc", apsLocation.getDesc());
		location.setExtras(extras);
		return location;
	}
}
