/*
 * Serializable PAT request naming departure and arrival city, departure date, flight number and
 * cabin class.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * PAT 请求参数Object
 *
 */
public class TicketPATSearchFlightObj implements Serializable {

	private static final long serialVersionUID = 4997566350056358107L;
	public String departureCity;
	public String arriveCity;
	public String depatureDate;
	public String flightNo;
	public String flightClass;
	/**
	 * Primitive int, so an unset search type reads as 0.
	 */
	public int searchType;//搜索类型，预留字段

}
