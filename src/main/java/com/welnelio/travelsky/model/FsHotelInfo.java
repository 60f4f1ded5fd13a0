package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A hotel stay of the member's footsteps.
 */
public class FsHotelInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String custId;
	private String hotelName;
	private String cityCode;
	private String cityName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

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
