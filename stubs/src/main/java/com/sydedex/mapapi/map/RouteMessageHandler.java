package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

/** Stand-in for the map SDK's callbacks from a RouteOverlay. */
public interface RouteMessageHandler {
	void onDrag(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

	void onDragBegin(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

	void onDragEnd(MapView mapView, RouteOverlay overlay, int index, GeoPoint point);

	boolean onRouteEvent(MapView mapView, RouteOverlay overlay, int eventType, int message);
}
