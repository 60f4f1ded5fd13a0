/*
 * Holds two airport names and a list of oneFlight entries that starts empty.
 */
package com.welnelio.travelsky.flight;

import com.welnelio.travelsky.model.oneFlight;

import java.util.ArrayList;

public class item{
	
	public String beginAirportName;
	
	public String endAirportName;
	
	public ArrayList<oneFlight> flights = new ArrayList<oneFlight>();

}
