/*
 * Plain order record with only public string fields, so money, dates and times stay unparsed and
 * callers must convert them; a second group of Back-suffixed fields parallels the outbound flight
 * fields.
 */
package com.welnelio.travelsky.flight;

/**
 * 从new meta 接口获得的机票订单实体类
 * 
 * 
 */
public class NewFlightOrderItem {
	public String id;
	public String orderNo;
	public String status;
	public String orderType;
	public String orderChannel;
	public String flightNo;
	public String userId;
	public String contactName;
	public String contactNo;
	public String orderMoney;
	public String addTime;
	public String flightDate;
	public String startAirport;
	public String endAirport;
	public String beginTime;
	public String endTime;
	public String couponNo;
	public String couponName;
	public String couponMoney;
	public String roundType;
	public String flightNoBack;
	public String flightDateBack;
	public String startAirportBack;
	public String endAirportBack;
	public String beginTime4Back;
	public String endTime4Back;
	public String flightSeq;
}
