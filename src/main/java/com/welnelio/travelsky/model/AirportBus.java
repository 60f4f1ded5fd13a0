/*
 * Mutable bean describing one airport bus line: its line name, first and last run times, an order
 * number, and station and city names, each exposed through a getter and setter pair that only
 * reads or assigns the field. Every field is a String with package-private access, so code in this
 * package can read them directly as well as through the accessors, and nothing here parses or
 * checks the values.
 */
package com.welnelio.travelsky.model;

public class AirportBus {
    /**
     * Each value is null until a setter or same-package code assigns it; times stay text, so
     * comparing them needs parsing first.
     */
    String linename;
    String starttime;
    String endtime;
    String ordernum;

    String stationname;
    String cityname;
    String maxstationname;
    String minstationname;

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getMaxstationname() {
        return maxstationname;
    }

    public void setMaxstationname(String maxstationname) {
        this.maxstationname = maxstationname;
    }

    public String getMinstationname() {
        return minstationname;
    }

    public void setMinstationname(String minstationname) {
        this.minstationname = minstationname;
    }
}
