/*
 * Serializable record of one passenger's check-in: ids, name, ticket, flight number, departure and
 * arrival places and times, phone, order id, and two int codes, checkinType and type.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 值机消息信息(true h5)
 */
public class FlightCheckInItem implements Serializable {

    private static final long serialVersionUID = -8949338663844857177L;
    public String id;
    public String idCode;
    public String userName;
    public String ticketNo;
    public String depTime;
    public String departure;
    public String flyTime;
    public String flightNo;
    public String arrTime;
    public String arrival;
    public String phone;
    public String orderId;
    /**
     * A primitive int, so it reads 0 until assigned.
     */
    public int checkinType;
    /**
     * 1:已办登机牌;2.已使用;3.未使用;4.过期未使用
     */
    public int type;

}
