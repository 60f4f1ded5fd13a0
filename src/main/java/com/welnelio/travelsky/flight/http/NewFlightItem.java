/*
 * Plain data holder for one flight segment of an order: flight, airports, times, cabin, prices and
 * supplier details, all public String fields. Nothing here computes or checks, so numbers such as
 * price, discount and fee arrive as text and any field may be null.
 */
package com.welnelio.travelsky.flight.http;

public class NewFlightItem {
	public String id;
	public String seq;
	public String flightNo;
	public String flightModel;
	public String flightKilo;
	public String airlineCompany;
	public String airlineCompanyCode;
	public String beginAirport;
	public String endAirport;
	public String beginTerminal;
	public String endTerminal;
	public String beginCityCode;
	public String endCityCode;
	public String beginCity;
	public String endCity;
	public String beginTime;
	public String endTime;
	public String flightTime;
	public String flightDate;
	public String meals;
	public String mealCode;
	public String fueloil;
	public String fueloilCh;
	public String fee;
	public String feeCh;
	public String channelName;
	public String channelCode;
	public String cabin;
	public String cabinno;
	public String cabinclass;
	/**
	 * price, chdPrice and infPrice are separate strings; no code here derives one from another.
	 */
	public String price;
	public String chdPrice;
	public String infPrice;
	public String yprice;
	public String discount;
	public String policyId;
	public String policytype;
	public String tgqPolicy;
	public String stopNumber;
	public String orderId;
	public String status;
	public String addTime;
	public String spCode;
	public String spName;
	public String spContact;
	public String spOrderId;
	public String spOrderNo;
	public String spSourceName;
}
