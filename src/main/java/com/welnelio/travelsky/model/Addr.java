/*
 * Holds one list entry as plain string fields behind getters and setters, plus a title flag and a
 * public list of child entries of the same type. Because ArrayList and each Addr are Serializable,
 * Java serialization writes an entry together with its nested children.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A city or airport of the city lists (a title row heads a letter's section and holds its rows).
 */
public class Addr implements Serializable {
	/**
	 * Fixed at 1 so serialized copies still read back after compatible field changes; changing it
	 * makes older copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Public with no accessor, and null until a caller assigns it; each child is itself an Addr,
	 * so entries can nest more than one level.
	 */
	public java.util.ArrayList<Addr> childStationList;
	private String airportName;
	private String airportCode;
	private String englishName;
	private String englishNameEx;
	private String firstLetter;
	private String location;
	private String nation;
	private String hot;
	private String cityid;
	private String provinceid;
	/**
	 * Defaults to false, so an entry counts as a non-title row unless setTitle(true) is called.
	 */
	private boolean title;

	public String getAirportName() {
		return airportName;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getEnglishNameEx() {
		return englishNameEx;
	}

	public void setEnglishNameEx(String englishNameEx) {
		this.englishNameEx = englishNameEx;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getProvinceid() {
		return provinceid;
	}

	public void setProvinceid(String provinceid) {
		this.provinceid = provinceid;
	}

	public boolean isTitle() {
		return title;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}
}
