/*
 * Plain data holder for an order header: payment, refund, delivery and contact details, each a
 * public String field with no behaviour. Amounts such as payMoney and ticketMoney are text, so
 * arithmetic needs parsing and a null check first.
 */
package com.welnelio.travelsky.flight.http;

public class NewFlightOrder {
	public String id;
	public String userId;
	public String pushId;
	public String flightSeq;
	public String orderNo;
	public String outTime;
	public String payMoney;//总金额
	public String ticketMoney;//机票金额
	public String safeMoney;
	public String couponMoney;
	public String deliverMoney;
	public String payTime;
	public String refundTicketTime;
	public String refundTime;
	public String refundMoney;
	public String activityName;
	public String orderMoney;
	public String activityMoney;
	public String status;
	public String totalPrice;
	/**
	 * Kept as text like every other field; nothing here compares or increments it.
	 */
	public String version;
	public String addTime;
	public String userName;
	public String sysuserId;
	public String sysuserName;
	public String beginTime;
	public String endTime;
	public String orderType;
	public String channel;
	public String roundType;
	public String flightNo;
	public String flightDate;
	public String couponNo;
	public String orderChannel;
	public String deliverMan;
	public String deliverNo;
	public String deliverType;
	public String deliverAddress;
	public String deliverPhone;
	public String postCode;
	public String deliverCompany;
	public String contactName;
	public String contactNo;
}
