/*
 * One saved search: cabin type, from and to cities, airline and takeoff time, all strings.
 */
package com.welnelio.travelsky.model;

public class HistorySearchInfo {
    public String cabintype;
    public String fromcity;
    public String tocity;
    public String flycom;
    public String takeofftime;
}
