/*
 * Groups one order's base record, its itinerary segments, its passengers and an order item; both
 * lists start empty rather than null, so items can be added at once.
 */
package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.flight.NewFlightOrderItem;

import java.util.ArrayList;

/**
 * 订单的整体信息
 *
 */
public class FlightOrderDetail {

	
	public NewFlightOrder flightOrder; // 订单基本信息
	
	public ArrayList<NewFlightItem> flightItems = new ArrayList<NewFlightItem>(); // 航程信息,(产品的联程,订单的行程)
	
	public ArrayList<NewFlightGuest> flightGuests = new ArrayList<NewFlightGuest>();// 旅客信息，
	
	public NewFlightOrderItem flightOrderItem;
}
