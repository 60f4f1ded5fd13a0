package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

/** Stand-in for the map SDK's MapController: sets the centre and zoom level of its MapView. */
public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** A null centre (no position known yet) leaves the map where it is. */
	public void setCenter(GeoPoint point) {
		if (point != null) {
			mapView.center = point;
			mapView.requestLayout();
			mapView.invalidate();
		}
	}

	public int setZoom(int level) {
		mapView.zoom = Math.max(1, Math.min(20, level));
		mapView.requestLayout();
		mapView.invalidate();
		return mapView.zoom;
	}
}
