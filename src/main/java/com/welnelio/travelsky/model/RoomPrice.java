/*
 * Holds one day's price entry for a room package: the package id, a normal price, a cash price, a
 * breakfast value and the date, all kept as strings exactly as set. Room keeps a list of these.
 * Unlike Room.setBreakfast, setBreakfast here stores the value as given without mapping it to a
 * label.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class RoomPrice implements Serializable {

	private static final long serialVersionUID = -3993544150651860750L;

	private String roomTypeID;

	/* 门市价 */
	private String normalPrice;

	/* 入住价 */
	private String cashPrice;

	/* 早餐数 */
	private String breakfast;

	/* 日期 */
	private String vaildDate;

	/**
	 * 套餐ID
	 * 
	 * @return the roomTypeID
	 */
	public String getRoomTypeID() {
		return roomTypeID;
	}

	/**
	 * 套餐ID
	 * 
	 * @param roomTypeID
	 *            the roomTypeID
	 */
	public void setRoomTypeID(String roomTypeID) {
		this.roomTypeID = roomTypeID;
	}

	public String getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	/**
	 * 入住價格
	 * 
	 * @return 價格
	 */
	public String getCashPrice() {
		return cashPrice;
	}

	/**
	 * 入住價格
	 * 
	 * @param cashPrice
	 *            價格
	 */
	public void setCashPrice(String cashPrice) {
		this.cashPrice = cashPrice;
	}

	public String getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(String breakfast) {
		this.breakfast = breakfast;
	}

	public String getVaildDate() {
		return vaildDate;
	}

	public void setVaildDate(String vaildDate) {
		this.vaildDate = vaildDate;
	}

}
