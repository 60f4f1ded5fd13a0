/*
 * Serializable room booking request: hotel, room and product codes, stay dates and counts kept as
 * strings, plus a contact and a guest list of customer records.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

public class YuDingRoom implements Serializable {
	private static final long serialVersionUID = 1L;

	public String custid;
	public String hotelcode;
	public String citycode;
	public String roomcode;
	public String productcode;
	public String roomNum;
	public String roomName;

	public String custComBegin;
	public String custComEnd;
	public customer contact;
	public ArrayList<customer> customers;

	public String beginDate;
	public String endDate;
	public String numberOfCustomers;

}
