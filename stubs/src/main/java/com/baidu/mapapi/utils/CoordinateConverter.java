package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's coordinate converter. The stand-in map draws in the same
 * system as COMMON coordinates, so a COMMON point converts to itself.
 */
public class CoordinateConverter {
	private LatLng coord;

	public enum CoordType {
		COMMON
	}

	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public CoordinateConverter coord(LatLng coord) {
		this.coord = coord;
		return this;
	}

	public LatLng convert() {
		return coord;
	}
}
