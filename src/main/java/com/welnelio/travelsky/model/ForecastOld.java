/*
 * Serializable one-day forecast in an older layout: date, high and low, icon, Celsius and
 * Fahrenheit temperatures, condition, weekday, humidity and wind.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class ForecastOld implements Serializable {

	private static final long serialVersionUID = 4141664283333064507L;
	public String date; //日期:20120118
    public String high; //高温摄氏度
    public String low; //低温摄氏度
    public String icon; //图签
    public String temp_c;
    public String temp_f;
    public String condition;
    public String day_of_week;
    public String humidity;
    public String wind_condition;
}
