/*
 * Plain holder for one airline: code and names, a decoded Bitmap icon, its logo URL, hot and
 * nation values and a check-in link.
 */
package com.welnelio.travelsky.model;

import android.graphics.Bitmap;

/**
 * 航空公司
 */
public class Airline {

	public String airlineCode;
	public String airlineName;
	public String shortName;
	public Bitmap icon;
	public String hot;
	public String nation;
	public String checkinWapLink;
	public String logoUrl;

}
