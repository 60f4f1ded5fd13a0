/*
 * Bundles an order, its order item, and lists of flights and guests; the lists start empty, the
 * rest null.
 */
package com.welnelio.travelsky.flight.http;

import java.util.ArrayList;

public class FlightOrderDetail{
	public NewFlightOrder flightOrder;
	public NewFlightOrderItem flightOrderItem;
	public ArrayList<NewFlightItem> flightItems = new ArrayList<NewFlightItem>();
	public ArrayList<NewFlightGuest> flightGuests = new ArrayList<NewFlightGuest>();
}
