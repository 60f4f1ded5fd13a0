package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A district of a city: id, name and the city it lies in.
 */
public class Area implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String cityId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/**
	 * For filling through the setters.
	 */
	public Area() {
	}

	/**
	 * Leaves cityId null; set it separately when the city is known.
	 */
	public Area(String id, String name) {
		this.id = id;
		this.name = name;
	}
}
