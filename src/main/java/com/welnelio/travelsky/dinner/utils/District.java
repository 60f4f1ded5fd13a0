/*
 * Plain record of one district; cityId links it to the City that has the same cityId.
 */
package com.welnelio.travelsky.dinner.utils;

/**
 * A district of a restaurant city.
 */
public class District {
	private String districtId;
	private String districtName;
	private String cityId;

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
}
