/*
 * Adds a record id, the customer id and the hotel's name to the city code and name it inherits
 * from FsCityInfo.
 */
package com.welnelio.travelsky.model;

/**
 * A hotel stay of the member's footsteps, in its city.
 */
public class FsHotelInfo extends FsCityInfo {
	/**
	 * Redeclared so this subclass carries its own serialisation version.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String custId;
	private String hotelName;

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
}
