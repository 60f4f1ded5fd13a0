/*
 * Holds a connecting itinerary: its flights list, which starts empty, plus the begin and end
 * airport names.
 */
package com.welnelio.travelsky.flight.model;

import java.util.ArrayList;

/**
 * @category:联程实体类
 */
public class item {
	public ArrayList<oneFlight> flights= new ArrayList<oneFlight>();
	public String beginAirportName;
	public String endAirportName;
	
}
