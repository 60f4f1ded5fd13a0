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
	private ArrayList<PendingIntent> updateIntents = new ArrayList();
	private Hashtable<String, LocationProviderProxy> providerCache = new Hashtable();
	private boolean proximityActive = false;
	private long proximityExpiry = 0;
	private double proximityRadius = 0;
	private ArrayList<PendingIntent> proximityIntents = new ArrayList();

	/**
	 * Only a MapActivity yields an API key; any other activity passes null to initialize, and a
	 * failed class lookup becomes a RuntimeException.
	 */
	private LocationManagerProxy(Activity paramActivity) {
		String str = null;
		try {
			if (Class.forName("com.sydedex.mapapi.map.MapActivity").isInstance(
					paramActivity)) {
				str = SdkUtils.getApiKey();
			}
		} catch (Exception localException) {
			throw new RuntimeException("必须传入MapActivity的实例");
		}
		initialize(paramActivity.getApplicationContext(), str,
				SdkUtils.getAppKey(paramActivity.getApplicationContext()));
	}

	/**
	 * The key argument is not used by initialize, which only stores the context and starts the
	 * service.
	 */
	private LocationManagerProxy(Context paramContext, String paramString) {
		initialize(paramContext, paramString,
				SdkUtils.getAppKey(paramContext));
	}

	private void initialize(Context paramContext, String paramString1,
			String paramString2) {
		this.context = paramContext;
		this.systemLocationManager = ((LocationManager) paramContext
				.getSystemService("location"));
		this.lbsManager = LbsLocationService.getInstance(paramContext
				.getApplicationContext(), this.systemLocationManager);
		// LbsLocationService is a singleton, so a second proxy built after destory would start
		// another polling thread on the same instance.
		new Thread(this.lbsManager).start();
	}

	/**
	 * The first caller's activity decides the singleton; later calls return it unchanged until
	 * destory clears it.
	 */
	public static synchronized LocationManagerProxy getInstance(
			Activity paramActivity) {
		if (instance == null) {
			instance = new LocationManagerProxy(paramActivity);
		}
		return instance;
	}

	public static synchronized LocationManagerProxy getInstance(
			Context paramContext, String paramString) {
		if (instance == null) {
			instance = new LocationManagerProxy(paramContext, paramString);
		}
		return instance;
	}

	public void addProximityAlert(double paramDouble1, double paramDouble2,
			float paramFloat, long paramLong, PendingIntent paramPendingIntent) {
		// currentProvider is only set by getLastKnownLocation and requestLocationUpdates, so the
		// lbs path is taken only after one of those named lbs.
		if ("lbs".equals(this.currentProvider)) {
			if (this.lbsProximityHelper == null) {
				this.lbsProximityHelper = new LbsLocationListener(this);
			}
			if (this.proximityListener == null) {
				this.proximityListener = new ProximityListener();
			}
			// Polls every 10000 ms; the listener chain ends in ProximityListener, which compares
			// positions itself instead of using the system alert.
			this.lbsProximityHelper.requestLbsUpdates(this.proximityListener,
					10000L, paramFloat, this.currentProvider);
			this.proximityActive = true;
			this.alertLatitude = paramDouble1;
			this.alertLongitude = paramDouble2;
			this.proximityRadius = paramFloat;
			// -1 means no expiry; proximityExpiry stays 0, which ProximityListener reads as never
			// expiring.
			if (paramLong != -1L) {
				this.proximityExpiry = (SdkUtils.currentTimeMillis() + paramLong);
			}
			// All alerts share one centre, radius and expiry; a later call overwrites those values
			// for intents added earlier.
			this.proximityIntents.add(paramPendingIntent);
		} else if (this.systemLocationManager != null) {
			this.systemLocationManager.addProximityAlert(paramDouble1,
					paramDouble2, paramFloat, paramLong, paramPendingIntent);
		}
	}

	/**
	 * On the lbs path this stops updates for every alert, not only the given intent, since the
	 * shared helper is released and the state reset.
	 */
	public void removeProximityAlert(PendingIntent paramPendingIntent) {
		if (this.proximityIntents.contains(paramPendingIntent)) {
			if (this.lbsProximityHelper != null) {
				this.lbsProximityHelper.release();
			}
			this.proximityIntents.remove(paramPendingIntent);
			this.lbsProximityHelper = null;
			this.proximityActive = false;
			this.proximityExpiry = 0;
			this.proximityRadius = 0.0D;
			this.alertLatitude = 0.0D;
			this.alertLongitude = 0.0D;
		} else if (this.systemLocationManager != null) {
			this.systemLocationManager.removeProximityAlert(paramPendingIntent);
		}
	}

	public Location getLastKnownLocation(String paramString) {
		Location localLocation = null;
		// Asking for lbs also makes lbs the current provider, which switches later proximity calls
		// to the lbs path.
		if ("lbs".equals(paramString) && this.lbsManager != null) {
			this.currentProvider = paramString;
			localLocation = this.lbsManager.getLastKnownLocation();
		} else if (this.systemLocationManager != null) {
			localLocation = this.systemLocationManager
					.getLastKnownLocation(paramString);
		}
		return localLocation;
	}

	public void requestLocationUpdates(String paramString,
			long paramLong, float paramFloat,
			LocationListener paramLocationListener) {
		// Set before dispatch, so the lbs helper's own call here also marks lbs as current.
		this.currentProvider = paramString;
		if (("lbs".equals(paramString)) && (this.lbsManager != null)) {
			this.lbsManager.requestLocationUpdates(paramString,
					paramLong, paramFloat, paramLocationListener);
		} else if (("gps".equals(paramString)) && (this.lbsManager != null)) {
			this.lbsManager.requestLocationUpdates(paramString,
					paramLong, paramFloat, paramLocationListener);
		} else {
			this.systemLocationManager.requestLocationUpdates(paramString,
					paramLong, paramFloat, paramLocationListener);
		}
	}

	/**
	 * Removes from both managers because the listener could have been registered with either.
	 */
	public void removeUpdates(LocationListener paramLocationListener) {
		if (paramLocationListener != null) {
			if (this.systemLocationManager != null) {
				this.systemLocationManager.removeUpdates(paramLocationListener);
			}
			if (this.lbsManager != null) {
				this.lbsManager.removeLocationUpdates(paramLocationListener);
			}
		}
	}

	public void requestLocationUpdates(String paramString, long paramLong,
			float paramFloat, PendingIntent paramPendingIntent) {
		// For lbs the intents are fed from gps and network updates through UpdateIntentListener,
		// not from the lbs service.
		if ("lbs".equals(paramString)) {
			if (this.lbsIntentHelper == null) {
				this.lbsIntentHelper = new LbsLocationListener(this);
			}
			if (this.updateIntentListener == null) {
				this.updateIntentListener = new UpdateIntentListener();
			}
			this.lbsIntentHelper.requestProviderUpdates(
					this.updateIntentListener, paramLong, paramFloat);
			this.updateIntents.add(paramPendingIntent);
		} else {
			this.systemLocationManager.requestLocationUpdates(paramString,
					paramLong, paramFloat, paramPendingIntent);
		}
	}

	/**
	 * Releasing the helper stops updates for all stored intents, although only the given one is
	 * removed from the list.
	 */
	public void removeUpdates(PendingIntent paramPendingIntent) {
		if (this.lbsIntentHelper != null) {
			this.updateIntents.remove(paramPendingIntent);
			this.lbsIntentHelper.release();
		}
		this.lbsIntentHelper = null;
		this.systemLocationManager.removeUpdates(paramPendingIntent);
	}

	/**
	 * Adds the pseudo-provider lbs once; a null list triggers a second system query whose result
	 * is appended after lbs.
	 */
	public List<String> getAllProviders() {
		List localList = this.systemLocationManager.getAllProviders();
		if (localList != null) {
			if (!localList.contains("lbs")) {
				localList.add("lbs");
			}
		} else {
			localList = new ArrayList();
			localList.add("lbs");
			localList.addAll(this.systemLocationManager.getAllProviders());
		}
		return localList;
	}

	public List<String> getProviders(boolean paramBoolean) {
		List localList = this.systemLocationManager.getProviders(paramBoolean);
		// lbs is appended without a duplicate check.
		if (isProviderEnabled("lbs")) {
			if (localList == null) {
				localList = new ArrayList();
			}
			localList.add("lbs");
		}
		return localList;
	}

	public List<String> getProviders(Criteria paramCriteria,
			boolean paramBoolean) {
		List localList = this.systemLocationManager.getProviders(
				paramCriteria, paramBoolean);
		// getBestProvider returns lbs only when lbs meets the criteria and, for enabled-only
		// queries, lbs is available.
		if ("lbs".equals(getBestProvider(paramCriteria, paramBoolean))) {
			localList.add("lbs");
		}
		return localList;
	}

	public String getBestProvider(Criteria paramCriteria,
			boolean paramBoolean) {
		// A null criteria always answers lbs, regardless of availability.
		String str = "lbs";
		if (paramCriteria != null) {
			if (!getProvider("lbs").meetsCriteria(paramCriteria)) {
				str = this.systemLocationManager.getBestProvider(
						paramCriteria, paramBoolean);
			}
			if ((paramBoolean) && (!SdkUtils.isLbsAvailable(this.context))) {
				str = this.systemLocationManager.getBestProvider(
						paramCriteria, paramBoolean);
			}
		}
		return str;
	}

	public boolean isProviderEnabled(String paramString) {
		return "lbs".equals(paramString) ? SdkUtils.isLbsAvailable(this.context)
				: this.systemLocationManager.isProviderEnabled(paramString);
	}

	public LocationProviderProxy getProvider(String paramString) {
		if (paramString == null) {
			throw new IllegalArgumentException("name不能为空！");
		}
		LocationProviderProxy localLocationProviderProxy = null;
		// Proxies are created once per name and reused until destory empties the cache.
		if (this.providerCache.containsKey(paramString)) {
			localLocationProviderProxy = (LocationProviderProxy) this.providerCache
					.get(paramString);
		} else {
			localLocationProviderProxy = LocationProviderProxy.create(this.systemLocationManager, paramString);
			this.providerCache.put(paramString, localLocationProviderProxy);
		}
		return localLocationProviderProxy;
	}

	public GpsStatus getGpsStatus(GpsStatus paramGpsStatus) {
		return this.systemLocationManager != null ? this.systemLocationManager
				.getGpsStatus(paramGpsStatus) : null;
	}

	public void removeGpsStatusListener(GpsStatus.Listener paramListener) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.removeGpsStatusListener(paramListener);
		}
	}

	public boolean addGpsStatusListener(GpsStatus.Listener paramListener) {
		return this.systemLocationManager != null ? this.systemLocationManager
				.addGpsStatusListener(paramListener) : false;
	}

	public void addTestProvider(String paramString, boolean paramBoolean1,
			boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4,
			boolean paramBoolean5, boolean paramBoolean6, boolean paramBoolean7,
			int paramInt1, int paramInt2) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.addTestProvider(paramString, paramBoolean1,
					paramBoolean2, paramBoolean3, paramBoolean4, paramBoolean5,
					paramBoolean6, paramBoolean7, paramInt1, paramInt2);
		}
	}

	public void clearTestProviderEnabled(String paramString) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderEnabled(paramString);
		}
	}

	public void clearTestProviderLocation(String paramString) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderLocation(paramString);
		}
	}

	public void clearTestProviderStatus(String paramString) {
		if (this.systemLocationManager != null) {
			this.systemLocationManager.clearTestProviderStatus(paramString);
		}
	}

	/**
	 * Leaves the fields null, so any call after this except getInstance throws; getInstance then
	 * builds a fresh proxy.
	 */
	public void destory() {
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
		instance = null;
	}

	class ProximityListener implements LocationListener {
		ProximityListener() {
		}

		@Override
		public void onLocationChanged(Location paramLocation) {
			if (LocationManagerProxy.this.proximityActive)
				if (LocationManagerProxy.this.proximityIntents.size() > 0) {
					double d1 = paramLocation.getLatitude();
					double d2 = paramLocation.getLongitude();
					// distance in meters from the alert point, compared below with the radius
					float[] arrayOfFloat = new float[1];
					Location.distanceBetween(d1, d2,
							LocationManagerProxy.this.alertLatitude,
							LocationManagerProxy.this.alertLongitude, arrayOfFloat);
					double d3 = arrayOfFloat[0];
					Iterator localIterator = LocationManagerProxy.this.proximityIntents
							.iterator();
					while (true) {
						while (true) {
							if (!localIterator.hasNext())
								return;
							PendingIntent localPendingIntent = (PendingIntent) localIterator
									.next();
							// An expiry of 0 never expires; once past, the alert state is reset
							// for the whole set.
							if ((SdkUtils.currentTimeMillis() > LocationManagerProxy.this.proximityExpiry)
									&& (LocationManagerProxy.this.proximityExpiry != 0)) {
								LocationManagerProxy.this
										.removeProximityAlert(localPendingIntent);
								return;
							}
							// Fires when the distance is within the radius.
							if (d3 > LocationManagerProxy.this.proximityRadius)
								continue;
							Intent localIntent = new Intent();
							Bundle localBundle = new Bundle();
							localBundle.putParcelable("location", paramLocation);
							localIntent.putExtras(localBundle);
							try {
								// The location is sent under extra key "location"; a cancelled
								// intent is logged and the loop goes on.
								localPendingIntent.send(
										LocationManagerProxy.this.context, 0,
										localIntent);
							} catch (PendingIntent.CanceledException localCanceledException) {
								localCanceledException.printStackTrace();
							}
						}
					}
				}
		}

		@Override
		public void onProviderDisabled(String paramString) {
		}

		@Override
		public void onProviderEnabled(String paramString) {
		}

		@Override
		public void onStatusChanged(String paramString, int paramInt,
				Bundle paramBundle) {
		}
	}

	class UpdateIntentListener implements LocationListener {
		UpdateIntentListener() {
		}

		@Override
		public void onLocationChanged(Location paramLocation) {
			// updateIntents is null after destory, so late callbacks just return.
			if ((LocationManagerProxy.this.updateIntents == null)
					|| (LocationManagerProxy.this.updateIntents.size() <= 0))
				return;
			Iterator localIterator = LocationManagerProxy.this.updateIntents
					.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return;
				PendingIntent localPendingIntent = (PendingIntent) localIterator
						.next();
				Intent localIntent = new Intent();
				Bundle localBundle = new Bundle();
				localBundle.putParcelable("location", paramLocation);
				localIntent.putExtras(localBundle);
				try {
					localPendingIntent.send(LocationManagerProxy.this.context,
							0, localIntent);
				} catch (PendingIntent.CanceledException localCanceledException) {
					localCanceledException.printStackTrace();
				}
			}
		}

		@Override
		public void onProviderDisabled(String paramString) {
		}

		@Override
		public void onProviderEnabled(String paramString) {
		}

		@Override
		public void onStatusChanged(String paramString, int paramInt,
				Bundle paramBundle) {
		}
	}
}
