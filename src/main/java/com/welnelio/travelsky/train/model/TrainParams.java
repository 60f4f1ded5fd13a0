/*
 * Serializable bean that holds one train search or result as plain strings; it has no logic beyond
 * getters and setters.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;

public class TrainParams implements Serializable {

	/**
	 * Keeping this value fixed lets serialized instances still deserialize after compatible edits;
	 * changing it makes older serialized forms fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 7079164995537889062L;
	/**
	 * Every field is a String, including the date, seat count and price, and no setter parses or
	 * validates its input, so callers must handle format and null themselves.
	 */
	private String date;
	private String startStation;
	private String endStation;
	private String checi;
	private String stationType;
	private String info;
	private String seatType;
	private String seatSurplus;
	private String seatPrice;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getStationType() {
		return stationType;
	}

	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getSeatSurplus() {
		return seatSurplus;
	}

	public void setSeatSurplus(String seatSurplus) {
		this.seatSurplus = seatSurplus;
	}

	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}

}
