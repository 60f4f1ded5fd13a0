/*
 * Callback reporting which of zoom, tilt and position changed in a map state update.
 */
package com.sydedex.mapapi.map;

interface MapStateListener {
	void onStateChanged(boolean zoomChanged, boolean tiltChanged, boolean moveChanged);
}
