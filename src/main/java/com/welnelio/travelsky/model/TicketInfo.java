/*
 * Serializable description of one flight offer: dates, times, airports with terminals and Chinese
 * city names, carrier, plane, distance, meal, stopover, fees and total price, plus its cabin
 * options, delay info and extended flight fields.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketInfo implements Serializable {

	private static final long serialVersionUID = -6079846427610833668L;

	public String departureDate;

	public String departure;

	public String arrival;

	public String arrivalDate;

	public String departureTime;

	public String arrivalTime;

	public String airline;

	public String flightNo;

	public String airdromeFee;

	public String oilTax;

	public String eticket;

	public String carrier;
	
	public String planeType;

	public String distance;

	public String meal;

	public String viaPort;

	public String allPrice;

	/**
	 * 出发国内航站楼
	 */
	public String departureTerm;

	/**
	 * 到达国内航站楼
	 */
	public String arrivalTerm;
	
	/**
	 * 出发城市中文名称
	 */
	public String departureCN;
	/**
	 * 到达城市中文
	 */
	public String arrivalCN;

	/**
	 * Starts empty, so cabins can be appended directly.
	 */
	public List<CabinItem> cabinItems = new ArrayList<CabinItem>();

	public DelayInfo delayinfo;
	
	public FlightExtendField flightExtendField;
	
}
