/*
 * Plain data holder summarising an order, with a second set of flight fields whose names carry
 * Back for the return leg. All fields are public Strings with no checks, so any of them may be
 * null.
 */
package com.welnelio.travelsky.flight.http;

public class NewFlightOrderItem {
	public String id;
	public String flightSeq;
	public String orderType;
	public String roundType;
	public String flightNo;
	public String flightDate;
	public String flightNoBack;
	public String flightDateBack;
	public String startAirport;
	public String endAirport;
	public String startAirportBack;
	public String endAirportBack;
	public String beginTime;
	public String endTime;
	public String beginTime4Back;
	public String endTime4Back;
	public String couponType;
	public String couponName;
	public String couponNo;
	public String couponMoney;
	public String orderChannel;
	public String status;
	public String userId;
	public String orderNo;
	public String orderMoney;
	public String addTime;
	public String contactName;
	public String contactNo;
}
