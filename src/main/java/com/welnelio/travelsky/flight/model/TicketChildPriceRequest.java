/*
 * Request for a child price lookup, carrying distance, cabin class, fares, taxes and airline as
 * strings.
 */
package com.welnelio.travelsky.flight.model;

public class TicketChildPriceRequest {
	public String distance;
	public String flightClass;//经济舱、商务舱、头等舱
	public String yclassPrice;
	public String discount;
	public String printedPrice;
	public String airdromeTax;
	public String fuelTax;
	public String airline;
}
