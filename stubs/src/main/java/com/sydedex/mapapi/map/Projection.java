package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * Stand-in for the map SDK's Projection: spherical Mercator pixels of 256 << zoom to the world,
 * with the map centre in the middle of the view.
 */
public class Projection {
	private final double worldSize;
	private final double centerX;
	private final double centerY;
	private final int width;
	private final int height;

	Projection(GeoPoint center, int zoom, int width, int height) {
		this.worldSize = 256.0 * (1 << zoom);
		this.centerX = worldX(center);
		this.centerY = worldY(center);
		this.width = width;
		this.height = height;
	}

	private double worldX(GeoPoint p) {
		return (p.getLongitudeE6() / 1E6 + 180) / 360 * worldSize;
	}

	private double worldY(GeoPoint p) {
		double lat = Math.max(-85, Math.min(85, p.getLatitudeE6() / 1E6));
		double sin = Math.sin(Math.toRadians(lat));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		out.x = (int) Math.round(worldX(point) - centerX + width / 2);
		out.y = (int) Math.round(worldY(point) - centerY + height / 2);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double wx = centerX + x - width / 2;
		double wy = centerY + y - height / 2;
		double lng = wx / worldSize * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
	}
}
