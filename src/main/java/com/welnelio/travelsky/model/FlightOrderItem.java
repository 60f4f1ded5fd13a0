/*
 * Serializable check-in order record: order and check-in ids, flight number, date, route and
 * times, and an int type.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 值机订单信息
 */
public class FlightOrderItem implements Serializable {

    private static final long serialVersionUID = -7328059562273397609L;
    /**
     * Starts at -1 rather than 0 until assigned.
     */
    public int _id = -1;
    public String orderId;
    public String flyTime;
    public String flightNo;
    public String departure;
    public String depTime;
    public String arrival;
    public String arrTime;
    public String checkInId;
    public int type;
}
