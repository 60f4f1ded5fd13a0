/*
 * Plain data holder for one guest's line on an order, with public String fields and no methods or
 * checks. Prices, times, discounts and money amounts are all kept as text, so callers must parse
 * them and must handle null for any field left unfilled.
 */
package com.welnelio.travelsky.flight.http;

public class NewFlightGuest {
	/**
	 * id, itemId and orderId are separate strings; nothing here links a guest object to a
	 * NewFlightItem or NewFlightOrder object.
	 */
	public String id;
	public String itemId;
	public String orderId;
	public String addTime;
	public String changeTime;
	public String status;
	public String remark;
	public String price;
	public String yprice;
	public String discount;
	public String packagePrice;
	public String packageDiscount;
	public String packageDiscountPrice;
	public String packageDiscountRemark;
	public String tgqpolicy;
	public String outTime;
	public String refundTime;
	public String refundMoney;
	public String packageTitle;
	public String guestType;
	public String name;
	public String sex;
	public String birthday;
	public String cabinno;
	public String cabinclass;
	public String cabin;
	public String cabinNote;
	public String realPrice;
	public String safeMoney;
	public String packageId;
	public String hasSafe;
	public String packageFormula;
	public String packageDisplay;
	public String packageDisplayInfo;
	public String cardType;
	public String cardNo;
	public String ticketNo;
	public String flightkilo;
	public String fueloil;
	public String fee;
	public String meals;
	public String mealcode;
	public String flighttime;
	public String pnrLarge;
	public String pnrSmall;
	public String shouldRefundMoney;	
	public String actualMoney;
}
