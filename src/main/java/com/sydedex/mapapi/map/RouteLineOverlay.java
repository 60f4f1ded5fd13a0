/*
 * Draws a route as a polyline: each call projects every GeoPoint to screen coordinates, thins the
 * result with PathSimplifier, and strokes the remaining points with the given Paint.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.IndexedPoint;
import com.sydedex.mapapi.core.PathSimplifier;

import java.util.ArrayList;

class RouteLineOverlay extends OverlayPathBase {
	private GeoPoint[] points;
	private Paint paint;
	private Path path;
	private boolean smooth;

	RouteLineOverlay(RouteOverlay routeOverlay, GeoPoint[] points,
			Paint paint, boolean smooth) {
		super(routeOverlay);
		this.paint = paint;
		this.points = points;
		this.smooth = smooth;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean ignoreOutOfBounds) {
		if (!ignoreOutOfBounds) {
			ArrayList<IndexedPoint> points = buildPoints(mapView);
			if (points.size() > 0) {
				drawPath(canvas, mapView, points);
				points.clear();
			}
		}
	}

	private void drawPath(Canvas canvas, MapView mapView,
			ArrayList<IndexedPoint> points) {
		// The Path is created once and reset after each stroke, so every draw starts from an empty
		// path.
		if (path == null) {
			path = new Path();
		}
		boolean isStartPath = true;
		int size = points.size();
		for (int i = 0; i < size; i++) {
			IndexedPoint aop = points.get(i);
			// The first point opens the path and every later one adds a segment; points A, B, C
			// give moveTo A, lineTo B, lineTo C.
			if (isStartPath) {
				path.moveTo(aop.point.x, aop.point.y);
				isStartPath = false;
			} else {
				path.lineTo(aop.point.x, aop.point.y);
			}
		}
		canvas.drawPath(path, paint);
		path.reset();
	}

	private ArrayList<IndexedPoint> buildPoints(MapView mapView) {
		int length = points.length;		
		// This local list shadows the field, so the loop reads the route through this.points.
		ArrayList<IndexedPoint> points = new ArrayList<IndexedPoint>();
		for (int i = 0; i < length; i++) {
			Point point = RouteOverlay.toScreenPoint(mapView,
					this.points[i]);
			// Each screen point keeps its index in the route array.
			points.add(new IndexedPoint(i, point));
		}
		// simplify the screen path; smooth lines use a finer tolerance
		PathSimplifier lft;
		if(smooth){
			lft = new PathSimplifier(points, 2d);
		}else{
			lft = new PathSimplifier(points,10d);
		}
		return lft.simplify();
	}
}
