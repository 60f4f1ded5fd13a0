package com.sydedex.mapapi.map;

import android.graphics.Canvas;

import com.sydedex.mapapi.core.GeoPoint;

/** Stand-in for the map SDK's Overlay: a layer that a MapView draws and offers taps to. */
public abstract class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** Draws at the given time; true asks for another frame. */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
