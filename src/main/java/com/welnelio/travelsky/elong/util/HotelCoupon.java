/*
 * Serializable promotion attached to a booking through HotelOrder.hotelCoupon, with id, type and
 * two upper limits as strings.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class HotelCoupon implements Serializable {
    /**
     * 请求订酒店需要
     */
    private static final long serialVersionUID = -4336027834554552024L;
    public String PromotionId;
    public String PromotionType;
    public String Upperlimit;
    public String TrueUpperlimit;
}
