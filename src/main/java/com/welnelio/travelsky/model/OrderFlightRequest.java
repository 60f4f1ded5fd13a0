/*
 * Carries a flight-based order request as public strings: system user, airport codes, flight date
 * and number, and mobile numbers; any field left unset is null.
 */
package com.welnelio.travelsky.model;

public class OrderFlightRequest {
    /**
     * 系统用户ID
     */
    public String systemID;
    /**
     * 出发机场三字码
     */
    public String departureCity;
    /**
     * 目的机场三字码
     */
    public String arriveCity;
    /**
     * 航班日期
     */
    public String flightDate;
    /**
     * 航班号
     */
    public String reserveFlightnum;
    /**
     * 订单确认手机号
     */
    public String confirmMobile;
    /**
     * 空港部用户号码 (机场大巴预付款时才发送)
     */
    public String airUserMobile;
    /**
     * 地面接送部用户号码 （机场大巴预付款时才发送）
     */
    public String groundUserMobile;
}
