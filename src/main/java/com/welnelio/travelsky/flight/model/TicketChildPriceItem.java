/*
 * Serializable price row for one passenger type, holding printed price, taxes, Y-class price,
 * discount and discounted price.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

public class TicketChildPriceItem  implements Serializable{
	private static final long serialVersionUID = 6293056758293066514L;
	
	public String passerType;
	public String printedPrice;
	public String airdromeTax;
	public String fuelTax;
	
	public String yprice;
	public String discount;
	
	/**
	 * Starts as an empty string, not null, unlike the other fields.
	 */
	public String discountPrice = "";					//儿童价、婴儿价
}
