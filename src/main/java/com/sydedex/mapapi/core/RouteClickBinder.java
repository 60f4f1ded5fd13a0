/*
 * Forwards a click on an Android view to a RouteMessageHandler, passing along the map view, route
 * overlay, index and mode fixed at construction. The constructor captures these values, and
 * bindClick attaches the listener that reads them back on each click.
 */
package com.sydedex.mapapi.core;

import android.view.View;

import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.RouteMessageHandler;
import com.sydedex.mapapi.map.RouteOverlay;

public class RouteClickBinder {
	private int index;
	private int mode;
	private MapView mapView;
	private RouteMessageHandler routeHandler;
	private RouteOverlay routeOverlay;

	public RouteClickBinder(MapView mapView,
			RouteMessageHandler routeHandler,
			RouteOverlay routeOverlay, int index, int mode) {
		this.mapView = mapView;
		this.routeHandler = routeHandler;
		this.mode = mode;
		this.index = index;
		this.routeOverlay = routeOverlay;
	}

	public void bindClick(View view) {
		// setOnClickListener replaces any click listener already set on the view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RouteClickBinder.this.routeHandler
						.onRouteEvent(
								RouteClickBinder.this.mapView,
								RouteClickBinder.this.routeOverlay,
								RouteClickBinder.this.index,
								RouteClickBinder.this.mode);
			}
		});
	}
}
