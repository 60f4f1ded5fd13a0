package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's MapStatusUpdate: a new status, or a zoom step on the current. */
public class MapStatusUpdate {
	private final MapStatus status;
	private final float zoomBy;

	MapStatusUpdate(MapStatus status, float zoomBy) {
		this.status = status;
		this.zoomBy = zoomBy;
	}

	MapStatus applyTo(MapStatus current) {
		return status != null ? status
				: new MapStatus(current.target, Math.min(21, current.zoom + zoomBy));
	}
}
