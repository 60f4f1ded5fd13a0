/*
 * Serializable price entry for one child passenger type, holding printed, discount and full prices
 * with airport and fuel taxes as strings. discountPrice starts empty rather than null.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class TicketChildPriceItem implements Serializable {

	private static final long serialVersionUID = 6293056758293066514L;

	public String printedPrice;
	
	/**
	 * 儿童折扣价
	 */
	public String discount;
	public String discountPrice = "";

	/**
	 * 票面价
	 */
	public String yprice;

	/**
	 * 机建费
	 */
	public String airdromeTax;

	/**
	 * 燃油费
	 */
	public String fuelTax;

	/**
	 * 儿童类型
	 */
	public String passerType;

}
