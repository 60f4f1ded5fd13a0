/*
 * Plain holder for one weather reading: public string fields, no behavior.
 */
package com.welnelio.travelsky.flight;

public class Weather {

    public String info;
    public String img;
    public String cityName;
    public String temperature;
    public String wind;
    public String time;
    public String date;
    public String lTemperature;
    public String moon;
    public String hTemperature;
}
