/*
 * Serializable place within a city: name and pinyin, tag, type and data ids, and coordinates as
 * strings.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class LocationItem implements Serializable {
	private static final long serialVersionUID = 8655352436123065679L;

	public String dataName;

	public String tagID;

	public String tagName;

	public String cityId;

	public String lng;
	public String lat;

	public String typeID;
	public String typeName;
	public String dataID;
	public String dataNamePy;

	/**
	 * Coordinates become empty strings rather than null, while the no-argument constructor leaves
	 * every field null.
	 */
	public LocationItem(String dataName) {
		this.dataName = dataName;
		this.lat = "";
		this.lng = "";
	}

	public LocationItem() {
	}
}
