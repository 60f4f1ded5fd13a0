package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.sydedex.mapapi.route.Route;

/**
 * Stand-in for the map SDK's RouteOverlay: draws a route's line from start to target with the
 * paint set for its mode (bus below 10, car below 20, else walking).
 */
public class RouteOverlay extends Overlay {
	private final Route route;
	private Paint busPaint = new Paint();
	private Paint carPaint = new Paint();
	private Paint footPaint = new Paint();
	private RouteMessageHandler handler;

	public RouteOverlay(Context context, Route route) {
		this.route = route;
	}

	public void setBusLinePaint(Paint paint) {
		busPaint = paint;
	}

	public void setCarLinePaint(Paint paint) {
		carPaint = paint;
	}

	public void setFootLinePaint(Paint paint) {
		footPaint = paint;
	}

	public void registerRouteMessage(RouteMessageHandler handler) {
		this.handler = handler;
	}

	public void addToMap(MapView mapView) {
		mapView.getOverlays().add(this);
		mapView.invalidate();
	}

	public boolean removeFromMap(MapView mapView) {
		boolean removed = mapView.getOverlays().remove(this);
		mapView.invalidate();
		return removed;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		Point from = projection.toPixels(route.getStartPos(), null);
		Point to = projection.toPixels(route.getTargetPos(), null);
		int mode = route.getMode();
		canvas.drawLine(from.x, from.y, to.x, to.y,
				mode < 10 ? busPaint : mode < 20 ? carPaint : footPaint);
	}
}
