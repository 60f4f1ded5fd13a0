/*
 * Discount policy response with result code and message; the integer price is 0 unless the
 * response sets it.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * 国内机票折扣政策返回结果
 * 
 */
public class TicketDiscountResult implements Serializable {
	
	private static final long serialVersionUID = 1270455120232674832L;
	
	public String resultcode;
	public String message;
	public int price = 0;

}
