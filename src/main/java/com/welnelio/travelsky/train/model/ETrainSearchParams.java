/*
 * Serializable set of search criteria: date, start and end city, checi, station, seat type, train
 * type and an integer search_type. It has plain accessors and no validation.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;

public class ETrainSearchParams implements Serializable{

	private static final long serialVersionUID = -8219041032670092361L;
	private String date;
	private String start_city;
	private String end_city;
	private String checi;
	/**
	 * Primitive int, so it reads 0 until set, while the String criteria read null.
	 */
	private int search_type;
	private String seat_type;
	private String station;
	private String train_type;
	
	public String getSeat_type() {
		return seat_type;
	}

	public void setSeat_type(String seat_type) {
		this.seat_type = seat_type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStart_city() {
		return start_city;
	}

	/**
	 * The setter parameters are camelCase, but the accessors keep the underscore names of the
	 * fields.
	 */
	public void setStart_city(String startCity) {
		this.start_city = startCity;
	}

	public String getEnd_city() {
		return end_city;
	}

	public void setEnd_city(String endCity) {
		this.end_city = endCity;
	}

	public int getSearch_type() {
		return search_type;
	}

	public void setSearch_type(int searchType) {
		this.search_type = searchType;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

	public String getTrain_type() {
		return train_type;
	}

	public void setTrain_type(String train_type) {
		this.train_type = train_type;
	}
	
}
