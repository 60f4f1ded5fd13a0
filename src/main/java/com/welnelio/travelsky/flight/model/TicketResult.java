/*
 * Flight search result carrying route codes and names, flight date, result code and message, plus
 * a list of flight entries.
 */
package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.flight.item;

import java.util.ArrayList;

public class TicketResult { // 机票查询结果对应的Object，包含整个页面的公共属性以及航班详情
	public String beginCityCode;	//起飞机场代码
	public String endCityCode;		//降落机场代码
	public String beginCiy;
	public String endCity;
	public String flightDate;
	public String resultcode;
	public String message;
	/**
	 * Starts as an empty list rather than null.
	 */
	public ArrayList<item> items = new ArrayList<item>();
}
