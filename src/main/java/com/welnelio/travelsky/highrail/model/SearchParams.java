/*
 * Serializable bag of search inputs: a date, a start and an end city, an int search_type, and
 * station, train and checi strings. Every value is read and written through plain getters and
 * setters with no checks, so any combination, including nulls, can be stored. Nothing here decides
 * which fields a given search_type needs.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;

public class SearchParams implements Serializable {

	private static final long serialVersionUID = -8219041032670092361L;
	private String date;
	private String start_city;
	private String end_city;
	/**
	 * Starts at 0 until setSearch_type is called, and this class gives no meaning to any value.
	 */
	private int search_type;
	private String station;
	private String train;
	private String checi;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStart_city() {
		return start_city;
	}

	public void setStart_city(String start_city) {
		this.start_city = start_city;
	}

	public String getEnd_city() {
		return end_city;
	}

	public void setEnd_city(String end_city) {
		this.end_city = end_city;
	}

	public int getSearch_type() {
		return search_type;
	}

	public void setSearch_type(int search_type) {
		this.search_type = search_type;
	}

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getTrain() {
		return train;
	}

	public void setTrain(String train) {
		this.train = train;
	}

	public String getCheci() {
		return checi;
	}

	public void setCheci(String checi) {
		this.checi = checi;
	}

}
