package com.sydedex.mapapi.route;

import android.content.Context;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's Route. Route planning needs the SDK's server and road data, which
 * this machine lacks: calculateRoute gives one straight route of one step from start to target,
 * with its length in metres and no step texts.
 */
public class Route {
	private final GeoPoint start;
	private final GeoPoint target;
	private final int mode;

	public static class FromAndTo {
		public GeoPoint mFrom;
		public GeoPoint mTo;

		public FromAndTo(GeoPoint from, GeoPoint to) {
			mFrom = from;
			mTo = to;
		}
	}

	private Route(GeoPoint start, GeoPoint target, int mode) {
		this.start = start;
		this.target = target;
		this.mode = mode;
	}

	public static List<Route> calculateRoute(Context context, FromAndTo fromAndTo, int mode)
			throws SydeDexException {
		if (fromAndTo.mFrom == null || fromAndTo.mTo == null) {
			throw new SydeDexException("start or target unknown");
		}
		List<Route> routes = new ArrayList<Route>();
		routes.add(new Route(fromAndTo.mFrom, fromAndTo.mTo, mode));
		return routes;
	}

	public GeoPoint getStartPos() {
		return start;
	}

	public GeoPoint getTargetPos() {
		return target;
	}

	public int getMode() {
		return mode;
	}

	public int getStepCount() {
		return 1;
	}

	public String getStepedDescription(int index) {
		return "";
	}

	public String getOverview() {
		return "";
	}

	/** Great-circle distance in metres. */
	public int getLength() {
		double lat1 = Math.toRadians(start.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(target.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians((target.getLongitudeE6() - start.getLongitudeE6()) / 1E6);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}
}
