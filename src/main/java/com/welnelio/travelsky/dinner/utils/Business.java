/*
 * Holds the id and name of one business area; cityId and districtId tie it to a City and a
 * District through their matching ids.
 */
package com.welnelio.travelsky.dinner.utils;

/**
 * A business area of a restaurant city, in one of its districts.
 */
public class Business {
	private String businessAreaId;
	private String businessAreaName;
	private String cityId;
	private String districtId;

	public String getBusinessAreaId() {
		return businessAreaId;
	}

	public void setBusinessAreaId(String businessAreaId) {
		this.businessAreaId = businessAreaId;
	}

	public String getBusinessAreaName() {
		return businessAreaName;
	}

	public void setBusinessAreaName(String businessAreaName) {
		this.businessAreaName = businessAreaName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}
}
