package com.autonavi.aps.api;

/** Stand-in for the positioning service interface that the map SDK's location service polls. */
public interface IAPS {
	void setProductName(String name);

	void setLicence(String licence);

	Location getCurrentLocation(android.location.Location gpsLocation) throws Exception;

	void onDestroy();
}
