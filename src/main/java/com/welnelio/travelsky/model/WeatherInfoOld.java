/*
 * Holds an older weather layout: city, postal code, coordinates, dates, unit system, a
 * current-conditions Forecast and a forecast list, all public.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfoOld implements Serializable {

	private static final long serialVersionUID = -5727357571010309370L;

	public String city;
	public String postal_code;
	public String latitude;
	public String longitude;
	public String forecast_date;
	public String current_date_time;
	public String unit_system;
	public Forecast currCondition;
	public ArrayList<Forecast> forecastList = new ArrayList<Forecast>();

}
