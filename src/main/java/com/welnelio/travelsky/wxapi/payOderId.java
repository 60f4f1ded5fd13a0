/*
 * Static holder for an order number, read and cleared by the WeChat payment result screen.
 */
package com.welnelio.travelsky.wxapi;

public class payOderId {
    /**
     * 订单号
     */
    public static String orderid;  
}
