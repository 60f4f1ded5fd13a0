/*
 * A route overlay item shown as an Android View. The view gets the drawable as its background when
 * built, and is added to or removed from a MapView with the stored layout params.
 */
package com.sydedex.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;

class MapViewOverlay extends RouteOverlayItem {
	private View overlayView;
	private MapView.LayoutParams layoutParams;

	public MapViewOverlay(RouteOverlay overlay, int id, GeoPoint point, View view,
			Drawable drawable, MapView.LayoutParams layoutParams) {
		super(overlay, id, point);
		this.overlayView = view;
		// The view must be non-null here, since its background is set at once.
		this.overlayView.setBackgroundDrawable(drawable);
		this.layoutParams = layoutParams;
		
	}

	@Override
	public void addToMap(MapView mapView) {
		mapView.addView(this.overlayView, this.layoutParams);
	}
	
	@Override
	public void removeFromMap(MapView mapView) {
		mapView.removeView(this.overlayView);
	}
}
