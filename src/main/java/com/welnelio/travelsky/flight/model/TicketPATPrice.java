/*
 * PAT price response holding a result code, the price as text and a message.
 */
package com.welnelio.travelsky.flight.model;

/**
 * PAT价格请求返回结果
 *
 */
public class TicketPATPrice {
	public String resultcode;
	public String price;
	public String message;

}
