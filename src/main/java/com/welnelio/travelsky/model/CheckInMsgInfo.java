/*
 * Serializable record of one check-in message for a passenger's ticket: passenger, ticket and
 * certificate data, departure and arrival details, seat and cabin, message text, contact phones
 * and an int check-in kind.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 值机消息信息
 */
public class CheckInMsgInfo implements Serializable {

    private static final long serialVersionUID = -8949338663844857177L;
    public String name;
    public String ticketNo;
    public String depTime;
    public String departure;
    public String flydatetime;
    public String flightcls;
    public String flightseat;
    public String arrTime;
    public String arrival;
    public String isCheckIn;
    public String msg;
    public String id;
    public String pegCertifyCode;
    public String pegCeritifyType;
    public String orderDetailId;
    public String imageURL;
    /**
     * Starts as "0" rather than null, so a new record already carries a value here until changed.
     */
    public String isHistory = "0";
    public String senderPhone;
    public String flightNo;
    public boolean CheckInAble;
    public String phone;
    public int checkinType;//0:值机 1：选座

}
