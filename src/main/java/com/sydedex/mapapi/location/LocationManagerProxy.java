/*
 * Wraps the Android LocationManager and adds an "lbs" provider backed by the shared
 * LbsLocationService, whose polling thread it starts on creation. Listener requests for lbs and
 * gps go to that service, and other providers go to the system manager. PendingIntent updates and
 * proximity alerts for lbs are served by LbsLocationListener helpers that feed the inner
 * UpdateIntentListener and ProximityListener, which send the intents themselves. currentProvider,
 * set by getLastKnownLocation and requestLocationUpdates, decides whether addProximityAlert takes
 * the lbs path, so one of those calls must come first. destory tears all of this down and clears
 * the singleton.
 */
package com.sydedex.mapapi.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.sydedex.mapapi.core.SdkUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class LocationManagerProxy {
	public static final String GPS_PROVIDER = "gps";
	public static final String KEY_LOCATION_CHANGED = "location";
	public static final String KEY_PROVIDER_ENABLED = "providerEnabled";
	public static final String KEY_PROXIMITY_ENTERING = "entering";
	public static final String KEY_STATUS_CHANGED = "status";
	public static final String NETWORK_PROVIDER = "network";
	private static LocationManagerProxy instance = null;
	private double alertLatitude;
	private double alertLongitude;
	private LbsLocationListener lbsIntentHelper;
	private LbsLocationListener lbsProximityHelper;
	private Context context;
	private String currentProvider;
	private LbsLocationService lbsManager = null;
	private UpdateIntentListener updateIntentListener;
	private ProximityListener proximityListener;
	private LocationManager systemLocationManager = null;
	/**
	 * Intents that receive each lbs fix from UpdateIntentListener.
	 */
	private ArrayList<PendingIntent> updateIntents = new ArrayList();
	private Hashtable<String, LocationProviderProxy> providerCache = new Hashtable();
	private boolean proximityActive = false;
	/**
	 * Absolute time in ms after which the alert ends; 0 means none.
	 */
	private long proximityExpiry = 0;
	private double proximityRadius = 0;
	private ArrayList<PendingIntent> proximityIntents = new ArrayList();

	/**
	 * Throws a RuntimeException if loading the MapActivity class or reading the API key throws; an
	 * activity that is not a MapActivity leaves apiKey null.
	 */
	private LocationManagerProxy(Activity activity) {
		String apiKey = null;
		try {
			if (Class.forName("com.sydedex.mapapi.map.MapActivity").isInstance(
					activity)) {
				apiKey = SdkUtils.getApiKey();
			}
		} catch (Exception e) {
			throw new RuntimeException("必须传入MapActivity的实例");
		}
		initialize(activity.getApplicationContext(), apiKey,
				SdkUtils.getAppKey(activity.getApplicationContext()));
	}

	private LocationManagerProxy(Context context, String apiKey) {
		initialize(context, apiKey,
				SdkUtils.getAppKey(context));
	}

	private void initialize(Context context, String apiKey,
			String appKey) {
		this.context = context;
		this.systemLocationManager = ((LocationManager) context
				.getSystemService("location"));
		this.lbsManager = LbsLocationService.getInstance(context
				.getApplicationContext(), this.systemLocationManager);
		// Every initialize starts a new thread running the service's poll loop.
		new Thread(this.lbsManager).start();
	}

	public static synchronized LocationManagerProxy getInstance(
			Activity activity) {
		// The first call decides how the proxy is built; later calls, through either overload,
		// return it unchanged.
		if (instance == null) {
			instance = new LocationManagerProxy(activity);
		}
		return instance;
	}

	public static synchronized LocationManagerProxy getInstance(
			Context context, String apiKey) {
		if (instance == null) {
			instance = new LocationManagerProxy(context, apiKey);
		}
		return instance;
	}

	public void addProximityAlert(double latitude, double longitude,
			float radius, long expiration, PendingIntent intent) {
		// Takes the lbs path only if currentProvider was last set to "lbs"; otherwise the alert
		// goes to the system manager.
		if ("lbs".equals(this.currentProvider)) {
			if (this.lbsProximityHelper == null) {
				this.lbsProximityHelper = new LbsLocationListener(this);
			}
			if (this.proximityListener == null) {
				this.proximityListener = new ProximityListener();
			}
			// Polls every 10000 ms with the radius as minimum distance; all lbs alerts share one
			// helper and one alert point, so a later call moves the point and radius for every
			// stored intent.
			this.lbsProximityHelper.requestLbsUpdates(this.proximityListener,
					10000L, radius, this.currentProvider);
			this.proximityActive = true;
			this.alertLatitude = latitude;
			this.alertLongitude = longitude;
			this.proximityRadius = radius;
			// A value of -1 means no expiry and leaves proximityExpiry unchanged, which is 0 if no
			// alert has set it; for example, 60000 at time T expires at T + 60000.
			if (expiration != -1L) {
				this.proximityExpiry = (SdkUtils.currentTimeMillis() + expiration);
			}
			// The intent is stored so removeProximityAlert can tell an lbs alert from a system
			// one.
			this.proximityIntents.add(intent);
		} else if (this.systemLocationManager != null) {
			this.systemLocationManager.addProximityAlert(latitude,
					longitude, radius, expiration, intent);
		}
	}

	public void removeProximityAlert(PendingIntent intent) {
		// Removing an lbs intent releases the one shared helper and zeroes the alert point, radius
		// and expiry.
		if (this.proximityIntents.contains(intent)) {
			if (this.lbsProximityHelper != null) {
				this.lbsProximityHelper.release();
			}
			this.proximityIntents.remove(intent);
			this.lbsProximityHelper = null;
			this.proximityActive = false;
			this.proximityExpiry = 0;
			this.proximityRadius = 0.0D;
			this.alertLatitude = 0.0D;
			this.alertLongitude = 0.0D;
		} else if (this.systemLocationManager != null) {
			this.systemLocationManager.removeProximityAlert(intent);
		}
	}

	public Location getLastKnownLocation(String provider) {
		Location location = null;
		if ("lbs".equals(provider) && this.lbsManager != null) {
			// Asking for "lbs" here also makes it the current provider used by addProximityAlert.
			this.currentProvider = provider;
			location = this.lbsManager.getLastKnownLocation();
		} else if (this.systemLocationManager != null) {
			location = this.systemLocationManager
					.getLastKnownLocation(provider);
		}
		return location;
	}

	public void requestLocationUpdates(String provider,
			long minTime, float minDistance,
			LocationListener listener) {
		this.currentProvider = provider;
		// gps is also handed to the service, whose loop registers GPS with the system itself once
		// that provider is enabled.
		if (("lbs".equals(provider)) && (this.lbsManager != null)) {
			this.lbsManager.requestLocationUpdates(provider,
					minTime, minDistance, listener);
		} else if (("gps".equals(provider)) && (this.lbsManager != null)) {
			this.lbsManager.requestLocationUpdates(provider,
					minTime, minDistance, listener);
		} else {
			this.systemLocationManager.requestLocationUpdates(provider,
					minTime, minDistance, listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		if (listener != null) {
			// The listener is removed from both back ends, since which one holds it is not
			// tracked.
			if (this.systemLocationManager != null) {
				this.systemLocationManager.removeUpdates(listener);
			}
			if (this.lbsManager != null) {
				this.lbsManager.removeLocationUpdates(listener);
			}
		}
	}

	public void requestLocationUpdates(String provider, long minTime,
			float minDistance, PendingIntent intent) {
		if ("lbs".equals(provider)) {
			if (this.lbsIntentHelper == null) {
				this.lbsIntentHelper = new LbsLocationListener(this);
			}
			if (this.updateIntentListener == null) {
				this.updateIntentListener = new UpdateIntentListener();
			}
			// Registers with the enabled gps and network providers through this proxy, so gps
			// reaches the lbs service and network reaches the system manager; this also leaves
			// currentProvider set to one of them.
			this.lbsIntentHelper.requestProviderUpdates(
					this.updateIntentListener, minTime, minDistance);
			this.updateIntents.add(intent);
		} else {
			this.systemLocationManager.requestLocationUpdates(provider,
					minTime, minDistance, intent);
		}
	}

	public void removeUpdates(PendingIntent intent) {
		// Releasing the helper ends its registration for all lbs intents at once; the intent is
		// then also removed from the system manager.
		if (this.lbsIntentHelper != null) {
			this.updateIntents.remove(intent);
			this.lbsIntentHelper.release();
		}
		this.lbsIntentHelper = null;
		this.systemLocationManager.removeUpdates(intent);
	}

	public List<String> getAllProviders() {
		List providers = this.systemLocationManager.getAllProviders();
		if (providers != null) {
			// Appends "lbs" once to the list the system manager returned.
			if (!providers.contains("lbs")) {
				providers.add("lbs");
			}
		} else {
			providers = new ArrayList();
			providers.add("lbs");
			providers.addAll(this.systemLocationManager.getAllProviders());
		}
		return providers;
	}

	public List<String> getProviders(boolean enabledOnly) {
		List providers = this.systemLocationManager.getProviders(enabledOnly);
		// lbs is appended whenever its service is available, whatever enabledOnly says.
		if (isProviderEnabled("lbs")) {
			if (providers == null) {
				providers = new ArrayList();
			}
			providers.add("lbs");
		}
		return providers;
	}

	public List<String> getProviders(Criteria criteria,
			boolean enabledOnly) {
		List providers = this.systemLocationManager.getProviders(
				criteria, enabledOnly);
		// lbs is included only when it would also be chosen as the best provider for these
		// criteria.
		if ("lbs".equals(getBestProvider(criteria, enabledOnly))) {
			providers.add("lbs");
		}
		return providers;
	}

	public String getBestProvider(Criteria criteria,
			boolean enabledOnly) {
		// Defaults to "lbs", which a null criteria always gets; criteria that lbs cannot meet, or
		// enabledOnly while the lbs service is unavailable, switch to the system's best provider.
		String bestProvider = "lbs";
		if (criteria != null) {
			if (!getProvider("lbs").meetsCriteria(criteria)) {
				bestProvider = this.systemLocationManager.getBestProvider(
						criteria, enabledOnly);
			}
			if ((enabledOnly) && (!SdkUtils.isLbsAvailable(this.context))) {
				bestProvider = this.systemLocationManager.getBestProvider(
						criteria, enabledOnly);
			}
		}
		return bestProvider;
	}

	public boolean isProviderEnabled(String provider) {
		return "lbs".equals(provider) ? SdkUtils.isLbsAvailable(this.context)
				: this.systemLocationManager.isProviderEnabled(provider);
	}

	public LocationProviderProxy getProvider(String name) {
		// A null name is rejected before the Hashtable lookup.
		if (name == null) {
			throw new IllegalArgumentException("name不能为空！");
		}
		LocationProviderProxy provider = null;
		// Providers are built once per name and reused from the cache until destory clears it.
		if (this.providerCache.containsKey(name)) {
			provider = this.providerCache
					.get(name);
		} else {
			provider = LocationProviderProxy.create(this.systemLocationManager, name);
			this.providerCache.put(name, provider);
		}
		return provider;
	}

	public GpsStatus getGpsStatus(GpsStatus status) {
		return this.systemLocationManager != null ? this.systemLocationManager
				.getGpsStatus(status) : null;
	}

	public void removeGpsStatusListener(GpsStatus.Listener listener) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.removeGpsStatusListener(listener);
		}
	}

	public boolean addGpsStatusListener(GpsStatus.Listener listener) {
		return this.systemLocationManager != null ? this.systemLocationManager
				.addGpsStatusListener(listener) : false;
	}

	public void addTestProvider(String name, boolean requiresNetwork,
			boolean requiresSatellite, boolean requiresCell, boolean hasMonetaryCost,
			boolean supportsAltitude, boolean supportsSpeed, boolean supportsBearing,
			int powerRequirement, int accuracy) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.addTestProvider(name, requiresNetwork,
					requiresSatellite, requiresCell, hasMonetaryCost, supportsAltitude,
					supportsSpeed, supportsBearing, powerRequirement, accuracy);
		}
	}

	public void clearTestProviderEnabled(String provider) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderEnabled(provider);
		}
	}

	public void clearTestProviderLocation(String provider) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderLocation(provider);
		}
	}

	public void clearTestProviderStatus(String provider) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderStatus(provider);
		}
	}

	public void destory() {
		// Helpers are released before the service stops, so their listeners are unregistered while
		// the service still has a handler to post the removal to.
		if (this.lbsIntentHelper != null) {
			this.lbsIntentHelper.release();
			this.lbsIntentHelper = null;
		}
		if (this.lbsProximityHelper != null) {
			this.lbsProximityHelper.release();
			this.lbsProximityHelper = null;
		}
		if (this.lbsManager != null) {
			this.lbsManager.stop();
		}
		if (this.providerCache != null) {
			this.providerCache.clear();
		}
		if (this.updateIntents != null) {
			this.updateIntents.clear();
		}
		if (this.proximityIntents != null) {
			this.proximityIntents.clear();
		}
		this.providerCache = null;
		this.updateIntents = null;
		this.proximityIntents = null;
		this.lbsManager = null;
		// With the singleton cleared, the next getInstance builds a new proxy and starts a new
		// service thread.
		instance = null;
	}

	/**
	 * Receives lbs fixes for proximity alerts and sends each stored intent whose alert point is
	 * within the radius, on every fix rather than only on entering.
	 */
	class ProximityListener implements LocationListener {
		ProximityListener() {
		}

		@Override
		public void onLocationChanged(Location location) {
			if (LocationManagerProxy.this.proximityActive)
				if (LocationManagerProxy.this.proximityIntents.size() > 0) {
					double latitude = location.getLatitude();
					double longitude = location.getLongitude();
					// distance in meters from the alert point, compared below with the radius
					float[] results = new float[1];
					Location.distanceBetween(latitude, longitude,
							LocationManagerProxy.this.alertLatitude,
							LocationManagerProxy.this.alertLongitude, results);
					double distance = results[0];
					Iterator iterator = LocationManagerProxy.this.proximityIntents
							.iterator();
					while (true) {
						while (true) {
							if (!iterator.hasNext())
								return;
							PendingIntent pendingIntent = (PendingIntent) iterator
									.next();
							// Once a nonzero expiry has passed, the first intent checked is
							// removed and the method returns at once, since the removal changes
							// the list being iterated.
							if ((SdkUtils.currentTimeMillis() > LocationManagerProxy.this.proximityExpiry)
									&& (LocationManagerProxy.this.proximityExpiry != 0)) {
								LocationManagerProxy.this
										.removeProximityAlert(pendingIntent);
								return;
							}
							// Fires when the distance is within the radius.
							if (distance > LocationManagerProxy.this.proximityRadius)
								continue;
							// For example, with a radius of 200, a distance of 150 m sends the
							// intent and 250 m skips it; the fix travels under the key "location",
							// the value of KEY_LOCATION_CHANGED.
							Intent fillInIntent = new Intent();
							Bundle extras = new Bundle();
							extras.putParcelable("location", location);
							fillInIntent.putExtras(extras);
							try {
								pendingIntent.send(
										LocationManagerProxy.this.context, 0,
										fillInIntent);
							} catch (PendingIntent.CanceledException e) {
								e.printStackTrace();
							}
						}
					}
				}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
	}

	/**
	 * Broadcasts each lbs fix to every PendingIntent registered through the lbs
	 * requestLocationUpdates overload; a cancelled intent is logged and kept in the list.
	 */
	class UpdateIntentListener implements LocationListener {
		UpdateIntentListener() {
		}

		@Override
		public void onLocationChanged(Location location) {
			// updateIntents is null after destory, so a late fix returns here.
			if ((LocationManagerProxy.this.updateIntents == null)
					|| (LocationManagerProxy.this.updateIntents.size() <= 0))
				return;
			Iterator iterator = LocationManagerProxy.this.updateIntents
					.iterator();
			while (true) {
				if (!iterator.hasNext())
					return;
				PendingIntent pendingIntent = (PendingIntent) iterator
						.next();
				Intent fillInIntent = new Intent();
				Bundle extras = new Bundle();
				extras.putParcelable("location", location);
				fillInIntent.putExtras(extras);
				try {
					pendingIntent.send(LocationManagerProxy.this.context,
							0, fillInIntent);
				} catch (PendingIntent.CanceledException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status,
				Bundle extras) {
		}
	}
}
