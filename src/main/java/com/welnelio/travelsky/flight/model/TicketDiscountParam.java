/*
 * Discount policy query built from a group ID, carrier code, cabin and an integer price.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * 国内机票折扣政策对应的Object
 * 
 */
public class TicketDiscountParam implements Serializable {

	private static final long serialVersionUID = -6200142644745850916L;
	
	public Long enterpriseGroupId;		//集团ID
	public String carrier;			//航空公司代码
	public String cls;				//舱位
	/**
	 * Primitive int, so an unset price reads as 0.
	 */
	public int price;			//价格
	
}
