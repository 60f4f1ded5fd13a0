/*
 * Holds one flight segment as public string fields that are read and written directly, with no
 * accessors. These cover dates and times, airports and terminals, fares and taxes, cabin and rule
 * text, supplier details, and a group of package fields that match those in oneFlight. Numeric
 * values such as amount, fuelTax and discount are kept as text, so callers must parse them.
 */
package com.welnelio.travelsky.model;

public class SegInfo {
	public String arrivalDate;
	public String departureDate;
	public String amount;
	public String departure;
	public String arrival;
	public String fuelTax;
	public String airLine;
	public String airportTax;
	public String flightNo;
	public String changeRule;
	public String cabin;
	public String meal;
	public String eticket;
	public String dstTerm;
	public String departureTime;
	public String orgTerm;
	public String arrivalTime;
	public String invalidTicket;
	public String commisionPoint;
	public String invalidTicketTime;
	public String planeType;
	public String viaPort;
	public String refundRule;
	public String discount;
	public String restCabin;
	public String cabinPrice;
	public String childrenprice;
	public String babyprice;
	public String originalPrice;
	public String policyId;
	public String distance;
	public String workTime;
	public String supplierName;
	public String packageDiscount;//套餐折扣
	public String packagePrice;//套餐价格
	public String packageTitle;//套餐主标题
	public String packageRemark;//套餐说明
	public String packageDiscountPrice;//套餐优惠价格
	public String packageDisplay;//套餐显示位置
	public String packageDisplayInfo;//套餐注释说明
	public String packageFormula;//套餐计算公式
	public String packageDiscountRemark;//套餐优惠附注
}
