/*
 * Holds one flight as plain strings: a record id, the customer it belongs to, and for each end of
 * the trip the city code and name and the airport code and name.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A flight of the member's footsteps.
 */
public class FsPlaneInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Identifies this record; custId ties it to a customer.
	 */
	private String id;
	private String custId;
	/**
	 * The begin fields describe where the flight starts and the end fields where it lands; each
	 * end has a code and a display name for both city and airport, each set on its own.
	 */
	private String beginCityCode;
	private String beginCityName;
	private String beginAirportCode;
	private String beginAirportName;
	/**
	 * Nothing here keeps a code and its name in step, so a caller that changes one code also sets
	 * the matching name.
	 */
	private String endCityCode;
	private String endCityName;
	private String endAirportCode;
	private String endAirportName;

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

	public String getBeginCityCode() {
		return beginCityCode;
	}

	public void setBeginCityCode(String beginCityCode) {
		this.beginCityCode = beginCityCode;
	}

	public String getBeginCityName() {
		return beginCityName;
	}

	public void setBeginCityName(String beginCityName) {
		this.beginCityName = beginCityName;
	}

	public String getBeginAirportCode() {
		return beginAirportCode;
	}

	public void setBeginAirportCode(String beginAirportCode) {
		this.beginAirportCode = beginAirportCode;
	}

	public String getBeginAirportName() {
		return beginAirportName;
	}

	public void setBeginAirportName(String beginAirportName) {
		this.beginAirportName = beginAirportName;
	}

	public String getEndCityCode() {
		return endCityCode;
	}

	public void setEndCityCode(String endCityCode) {
		this.endCityCode = endCityCode;
	}

	public String getEndCityName() {
		return endCityName;
	}

	public void setEndCityName(String endCityName) {
		this.endCityName = endCityName;
	}

	public String getEndAirportCode() {
		return endAirportCode;
	}

	public void setEndAirportCode(String endAirportCode) {
		this.endAirportCode = endAirportCode;
	}

	public String getEndAirportName() {
		return endAirportName;
	}

	public void setEndAirportName(String endAirportName) {
		this.endAirportName = endAirportName;
	}
}
