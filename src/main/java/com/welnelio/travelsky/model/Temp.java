/*
 * Keeps a displayed text with its value, the ids of its city and province, and a type string, as a
 * serialisable bean.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A remembered choice of the search screens: its text and value, city, province and kind.
 */
public class Temp implements Serializable {
	private static final long serialVersionUID = 1L;
	private String text;
	private String value;
	private String cityId;
	private String provinceId;
	/**
	 * type is free text; nothing here limits which kinds it may hold.
	 */
	private String type;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
