/*
 * Holds a result's list of check-in cities on top of the base result type; the setter stores the
 * list reference and the getter returns that same reference.
 */
package com.welnelio.travelsky.checkin.model;

import com.welnelio.travelsky.model.CheckInCity;
import com.welnelio.travelsky.model.EBaseResult;

import java.util.ArrayList;

public class ECheckInCityResult extends EBaseResult {
	private ArrayList<CheckInCity> checkInCities;

	public ArrayList<CheckInCity> getCheckInCities() {
		return checkInCities;
	}

	public void setCheckInCities(ArrayList<CheckInCity> checkInCities) {
		this.checkInCities = checkInCities;
	}
	

}
