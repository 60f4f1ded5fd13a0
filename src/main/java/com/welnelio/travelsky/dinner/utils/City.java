/*
 * Plain record of one city row. Every field, hotCity included, is kept as a string, and isHotCity
 * returns that string rather than a boolean.
 */
package com.welnelio.travelsky.dinner.utils;

/**
 * A restaurant city of the city table; a row named "-1" is the header of the letter in its cityCode.
 */
public class City {
	private String cityId;
	private String cityName;
	private String provinceId;
	private String simplifiedCode;
	private String cityCode;
	private String hotCity;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getSimplifiedCode() {
		return simplifiedCode;
	}

	public void setSimplifiedCode(String simplifiedCode) {
		this.simplifiedCode = simplifiedCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * Returns the stored text unchanged, so callers compare the string value themselves.
	 */
	public String isHotCity() {
		return hotCity;
	}

	public void setHotCity(String hotCity) {
		this.hotCity = hotCity;
	}
}
