/*
 * Tax lookup response with result code, message, currency, airport construction fee and fuel
 * charge, all kept as strings.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * 机面或信息返回结果
 * 
 */
public class TicketTax implements Serializable{

	private static final long serialVersionUID = -6941803248197590776L;
	public String resultcode;
	public String message;
	
	public String currency;//币种
	public String airportTax;//机场建设费
	public String fuelTax;//燃油费		只有成人才有
}
