/*
 * Serializable airport-tax and fuel-tax quote with its currency, result code and message. The
 * amounts are kept as strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * @desc 机建，燃油税
 * 
 *
 */
public class TicketTax implements Serializable{

	private static final long serialVersionUID = -6941803248197590776L;
	public String currency;
	/**
	 * 机建
	 */
	public String airportTax;
	/**
	 * 燃油
	 */
	public String fuelTax;
	
	public String resultcode;
	
	public String message;
}
