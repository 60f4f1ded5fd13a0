/*
 * Serializable location data for a city: airport and railway tags, subway station tags, and a list
 * of LocationItem places.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 6496783164703698590L;

	public ArrayList<LocationTag> airportRailwayTagInfos;
	public ArrayList<LocationTag> subwayStationTagInfos;
	public ArrayList<LocationItem> locationList;

}
