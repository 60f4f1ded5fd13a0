/*
 * Request holder for a child-fare query, carrying airline, cabin class, discount, distance,
 * printed price, taxes and child fare, all as strings.
 */
package com.welnelio.travelsky.model;

/**
 * 几岁以下儿童票信息
 */
public class TicketChildPriceRequest {
	
	public String airline;
	
	/**
	 * 航班舱位
	 */
	public String flightClass;
	
	
	/**
	 * 儿童折扣价
	 */
	public String discount;
	
	public String distance;
	
	/**
	 * 票面价
	 */
	public String printedPrice;

	
	/**
	 * 机建费
	 */
	public String airdromeTax;

	/**
	 * 儿童票面价
	 */
	public String yclassPrice;
	/**
	 * 燃油费
	 */
	public String fuelTax;





}
