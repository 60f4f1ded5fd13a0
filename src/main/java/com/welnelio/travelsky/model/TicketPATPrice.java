/*
 * Result of a PAT price query: a result code, an error message and the price as a string.
 */
package com.welnelio.travelsky.model;

public class TicketPATPrice {
	
	public String resultcode;
	
	/*
	 * 错误信息 
	 */
	public String message;
	
	public String price;
}
