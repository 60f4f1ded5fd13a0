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

/**
 * Singleton that polls the APS service on its own thread and hands results to listeners on the
 * handler's thread.
 */
public class LbsLocationService implements Runnable {
	private Context context;
	private LocationManager locationManager;
	private static LbsLocationService instance = null;
	private IAPS apsService = null;
	private ServiceHandler handler = null;
	private volatile boolean running = true;
	private Thread workerThread = null;
	private static int MSG_LOCATION_CHANGED = 100;
	private static int MSG_ENABLE_GPS = 101;
	private static int MSG_ADD_LISTENER = 102;
	private static int MSG_REMOVE_LISTENER = 103;
	private ArrayList<ListenerRequest> listeners = null;
	private Location lastLocation = null;
	private boolean gpsRequested = false;
	Location pendingLocation = null;
	private float minDistance = 20;
	private long minTime = 1500;
	private long sleepInterval = 2500;
	private String provider = "lbs";
	private LocationListener gpsListener = new GpsLocationListener(this);

	/**
	 * Created on the constructing thread, so listener callbacks and list changes run on that
	 * thread's looper.
	 */
	class ServiceHandler extends Handler {
		ServiceHandler() {
		}

		@Override
		public void handleMessage(Message paramMessage) {
			Iterator localIterator;
			int i;
			ListenerRequest localListenerRequest;
			if (paramMessage.what == LbsLocationService.MSG_LOCATION_CHANGED) {
				int size = listeners.size();
				for (i = 0; i < size; i++) {
					ListenerRequest request = (ListenerRequest) listeners
							.get(i);
					// Matches by listener equality, so only the request that produced the fix gets
					// the location.
					if (((ListenerRequest) paramMessage.obj).equals(request)) {
						request.listener
								.onLocationChanged(((ListenerRequest) paramMessage.obj).location);
					}
				}
			} else if (paramMessage.what == LbsLocationService.MSG_ENABLE_GPS) {
				if (LbsLocationService.this.locationManager != null) {
					// Uses the smallest minTime and minDistance seen by the worker loop across all
					// requests.
					LbsLocationService.this.locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER,
							LbsLocationService.this.minTime,
							LbsLocationService.this.minDistance,
							LbsLocationService.this.gpsListener);
					LbsLocationService.this.gpsRequested = true;
				}
			} else if (paramMessage.what == LbsLocationService.MSG_ADD_LISTENER) {
				localListenerRequest = (LbsLocationService.ListenerRequest) paramMessage.obj;
				// Equality is by listener only, so re-registering the same listener keeps the
				// first request's intervals.
				synchronized (LbsLocationService.this.listeners) {
					if (!LbsLocationService.this.listeners.contains(localListenerRequest))
						LbsLocationService.this.listeners.add(localListenerRequest);
				}
			} else if (paramMessage.what == LbsLocationService.MSG_REMOVE_LISTENER) {
				LocationListener localLocationListener1 = (LocationListener) paramMessage.obj;
				synchronized (LbsLocationService.this.listeners) {
					for (localIterator = LbsLocationService.this.listeners
							.iterator(); localIterator.hasNext(); )
						if (localLocationListener1
								.equals(((LbsLocationService.ListenerRequest) localIterator.next()).listener))
							localIterator.remove();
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

		public ListenerRequest(long paramLong, float paramFloat,
				LocationListener paramLocationListener) {
			this.minTime = paramLong;
			this.minDistance = paramFloat;
			this.listener = paramLocationListener;
		}

		/**
		 * Hash and equality depend only on the listener, so list lookups ignore minTime and
		 * minDistance.
		 */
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
		public boolean equals(Object paramObject) {
			boolean bool = true;
			if (this == paramObject)
				bool = true;
			else if (paramObject == null)
				bool = false;
			else if (getClass() != paramObject.getClass())
				bool = false;
			else {
				LbsLocationService.ListenerRequest localListenerRequest = (LbsLocationService.ListenerRequest) paramObject;
				if (this.listener == null) {
					if (localListenerRequest.listener != null)
						bool = false;
				} else if (!this.listener.equals(localListenerRequest.listener))
					bool = false;
				else
					bool = true;
			}
			return bool;
		}
	}

	/**
	 * A failed APS setup is swallowed, leaving apsService null; the worker then hits an exception
	 * on each poll and retries.
	 */
	private LbsLocationService(Context paramContext,
			LocationManager paramLocationManager) {
		this.context = paramContext;
		this.locationManager = paramLocationManager;
		this.handler = new ServiceHandler();
		this.listeners = new ArrayList();
		try {
			this.apsService = APSFactory.getInstance(paramContext
					.getApplicationContext());
			this.apsService.setProductName("autonavi");
			this.apsService.setLicence(SdkUtils.getLicence());
		} catch (Exception localException) {
		}
	}

	public static synchronized LbsLocationService getInstance(
			Context paramContext, LocationManager paramLocationManager) {
		if (instance == null) {
			instance = new LbsLocationService(paramContext,
					paramLocationManager);
		}
		return instance;
	}

	/**
	 * Interrupt and join let the worker leave its sleep before the handler and list are cleared.
	 */
	public void stop() {
		this.running = false;
		if (this.workerThread != null) {
			this.workerThread.interrupt();
			try {
				this.workerThread.join();
			} catch (InterruptedException localInterruptedException) {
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
			} catch (Exception localException) {
			}
		}
		this.apsService = null;
		instance = null;
		this.lastLocation = null;
		this.handler = null;
	}

	/**
	 * The last caller's provider applies to the whole service and decides whether GPS is switched
	 * on.
	 */
	public void requestLocationUpdates(String paramString,
			long paramLong, float paramFloat,
			LocationListener paramLocationListener) {
		this.provider = paramString;
		ListenerRequest localListenerRequest = new ListenerRequest(paramLong, paramFloat, paramLocationListener);
		// Adding goes through the handler so the list changes only on the handler thread.
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = MSG_ADD_LISTENER;
		localMessage.obj = localListenerRequest;
		this.handler.sendMessage(localMessage);
	}

	public void removeLocationUpdates(LocationListener paramLocationListener) {
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = MSG_REMOVE_LISTENER;
		localMessage.obj = paramLocationListener;
		this.handler.sendMessage(localMessage);
	}

	/**
	 * Falls back to the location stored by saveLocation when nothing has been polled since start.
	 */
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
			long l;
			synchronized (this.listeners) {
				// Size is read once per pass; requests added meanwhile wait for the next pass.
				int i = this.listeners.size();
				for (int j = 0; j < i; j++) {
					ListenerRequest localListenerRequest = (ListenerRequest) LbsLocationService.this.listeners
							.get(j);
					l = SdkUtils.currentTimeMillis();
					LbsLocationService.this.minDistance = LbsLocationService.this.minDistance > localListenerRequest.minDistance ? localListenerRequest.minDistance
							: LbsLocationService.this.minDistance;
					LbsLocationService.this.minTime = LbsLocationService.this.minTime > localListenerRequest.minTime ? localListenerRequest.minTime
							: LbsLocationService.this.minTime;
					if (localListenerRequest != null) {
						// Sleep follows the last request in the list, never below 2500 ms.
						LbsLocationService.this.sleepInterval = localListenerRequest.minTime < 2500L ? 2500L
								: localListenerRequest.minTime;
						if (l - localListenerRequest.lastUpdateTime >= localListenerRequest.minTime)
							localListenerRequest.needsUpdate = true;
						if (localListenerRequest.needsUpdate) {
							Message localMessage = this.handler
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
								// continue skips to the next request; needsUpdate stays true so it
								// is retried next pass.
								if (apsLocation == null)
									continue;
							} catch (Exception exception) {
								localListenerRequest.needsUpdate = true;
								continue;
							}
							localListenerRequest.needsUpdate = false;
							localListenerRequest.lastUpdateTime = l;
							Location localLocation = convertLocation(apsLocation);
							// Identical consecutive fixes are neither dispatched nor saved.
							if (!localLocation.equals(LbsLocationService.this.lastLocation)) {
								LbsLocationService.this.lastLocation = localLocation;
								localListenerRequest.location = localLocation;
								localMessage.what = MSG_LOCATION_CHANGED;
								localMessage.obj = localListenerRequest;
								LbsLocationService.this.handler
										.sendMessage(localMessage);
								SdkUtils.saveLocation(LbsLocationService.this.context,
										localLocation);
							}
						}
					}
				}
			}
			try {
				Thread.sleep(sleepInterval);
			} catch (Exception localInterruptedException) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private Location convertLocation(
			com.autonavi.aps.api.Location location2) {
		// The lbs provider name marks these results; latitude comes from Ceny and longitude from
		// Cenx.
		Location localObject = new Location("");
		localObject.setProvider("lbs");
		localObject.setLatitude(location2.getCeny());
		localObject.setLongitude(location2.getCenx());
		localObject.setAccuracy((float) location2.getRadius());
		Bundle localBundle = new Bundle();
		localBundle.putString("citycode", location2.getCitycode());
		localBundle.putString("desc", location2.getDesc());
		localObject.setExtras(localBundle);
		return localObject;
	}
}
