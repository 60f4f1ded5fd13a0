/*
 * Serializable key for a PAT flight lookup: flight number, cabin class, departure and arrival city
 * codes, date, and an integer search type.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 
 *
 *         日期格式2013-07-12 航班号 格式MU4145 出发地 目的地 三字码
 */
public class TicketPATSearchFlightObj implements Serializable {

	private static final long serialVersionUID = 4997566350056358107L;
	public String flightNo;
	public String flightClass;
	public String departureCity;
	public String arriveCity;
	public String depatureDate;
	
	public int searchType;
}
