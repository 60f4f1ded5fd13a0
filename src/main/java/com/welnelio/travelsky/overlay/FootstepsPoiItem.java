/*
 * Holds one footstep marker: a map point with its city name plus two point lists, the origins
 * linked into this point and the destinations linked out of it, which the footsteps overlay reads
 * for popups, plane animations and dashed lines.
 */
package com.welnelio.travelsky.overlay;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PoiItem;

import java.util.List;

/**
 * 足迹的item，该类包含了城市名、出发地列表、终点地列表
 * 
 */
public class FootstepsPoiItem extends PoiItem {
	private List<GeoPoint> beginPoiList;
	private List<GeoPoint> endPoiList;
	private String cityName;

	/**
	 * The lists are kept as passed, not copied, and the overlay calls size() and iterates them
	 * without null checks, so callers pass empty lists rather than null.
	 */
	public FootstepsPoiItem(String poiId, GeoPoint geoPoint, String title,
			String snippet, List<GeoPoint> beginPoiList,
			List<GeoPoint> endPoiList, String cityName) {
		super(poiId, geoPoint, title, snippet);
		this.beginPoiList = beginPoiList;
		this.endPoiList = endPoiList;
		this.cityName = cityName;
	}

	public List<GeoPoint> getBeginPoiList() {
		return beginPoiList;
	}

	public List<GeoPoint> getEndPoiList() {
		return endPoiList;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
