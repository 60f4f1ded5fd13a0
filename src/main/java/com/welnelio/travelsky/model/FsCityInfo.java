/*
 * Holds a city's code and name as a serialisable bean; FsHotelInfo extends it, so a hotel stay
 * carries its city through these two fields.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A city of the member's footsteps.
 */
public class FsCityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityCode;
	private String cityName;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
