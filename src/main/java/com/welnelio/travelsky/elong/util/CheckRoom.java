/*
 * Serializable room availability record for a date range: room and product codes, price, state and
 * count, all kept as strings.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class CheckRoom implements Serializable{

	private static final long serialVersionUID = 1L;

	public String startDate;
	public String endDate;
	public String roomCode;
	public String proCode;
	public String price;
	public String roomState;
	public String roomNumber;
	public String custComBegin;
	public String custComEnd;
}
