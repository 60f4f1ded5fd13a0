package com.sydedex.mapapi.core;

/** Stand-in for the map SDK's PoiItem: an overlay item that carries the id of its place. */
public class PoiItem extends OverlayItem {
	private final String poiId;

	public PoiItem(String poiId, GeoPoint point, String title, String snippet) {
		super(point, title, snippet);
		this.poiId = poiId;
	}

	public String getPoiId() {
		return poiId;
	}
}
