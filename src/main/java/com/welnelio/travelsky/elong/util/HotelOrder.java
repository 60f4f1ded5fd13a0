/*
 * Serializable booking request: hotel, room type and rate plan, stay dates, rooms, price, guests,
 * arrival window, contact, notes, customer and card ids, and optional coupon and credit card data.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 填写订单信息 向elong提出请求
 */
public class HotelOrder implements Serializable {

    private static final long serialVersionUID = -3850787497549601010L;

    public String HotelId;

    public String RoomTypeId;

    public int RatePlanID;

    public String ArriveDate;

    public String LeaveDate;

    public int RoomCount;

    public String Currency;

    public int TotalPrice;

    public String GuestType;

    /**
     * Starts as an empty list so names can be added at once; the other object fields start as
     * null.
     */
    public ArrayList<String> GuestNames = new ArrayList<String>();

    public String ArriveTimeEarly;

    public String ArriveTimeLate;

    public int VouchSetType;

    public String ConnectorName;

    /**
     * 此信息必录
     */
    public String ConnectorMobile;

    public String NotesToElong;

    public String NotesToHotel;

    public long CardNo;

    public String CustId;

    /**
     * 1 初始化密码 2 绑定卡号 4 允许短信接收
     */
    public int ExtendByteField;

    /**
     * 密码 绑定关系
     */
    public String ExtendDespField;

    public float VouchMoney;

    public HotelCoupon hotelCoupon;

    public CreditCardInfo CreditCard;

}
