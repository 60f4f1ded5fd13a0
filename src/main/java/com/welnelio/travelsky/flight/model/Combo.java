/*
 * Holds package-deal pricing and display fields as strings, attached to a Cabin through its combo
 * field and serialized with it.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * 套票
 * 
 */
public class Combo implements Serializable {
	public String packageFormula;
	public String packageDiscount;
	
	public String packageDiscountPrice;
	public String packageId;
	public String packagePrice;
	public String packageTitle;
	public String packageDisplay;
	public String packageDisplayInfo;
}
