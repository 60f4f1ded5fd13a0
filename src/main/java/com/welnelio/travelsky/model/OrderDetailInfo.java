/*
 * Holds the details of one hotel order as returned by a query: order id and result code, hotel,
 * stay dates, price and status, room details, contact details and the list of guests. All fields
 * are public; every field but custList is a String, and custList holds Contact entries and stays
 * null until assigned.
 */
package com.welnelio.travelsky.model;

import com.welnelio.travelsky.shareModule.entities.Contact;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfo implements Serializable {
    private static final long serialVersionUID = 8490874262843172688L;
    /**
     * 订单号
     */
    public String orderId;

    /**
     * 返回值
     */
    public String resultcode;
    /**
     * 酒店名称
     */
    public String hoteName;

    /**
     * 酒店ID
     */
    public String hotelId;
    public String orderBeginDate;

    public String orderEndDate;

    public String orderPrice;
    /**
     * 订单状态 ：1处理中／2预定成功／3预定失败
     */
    public String orderStatus;

    public String custComBegin;

    public String custComEnd;
    /**
     * 房间ID
     */
    public String roomId;

    public String roomTypeName;
    /**
     * 房间数
     */
    public String roomNum;

    public String comfirmType;
    /**
     * 额外需求
     */
    public String extraNeed;
    /**
     * 联系人名
     */
    public String contName;
    /**
     * 手机号
     */
    public String contMobile;
    /**
     * 固定号
     */
    public String contPhone;
    /**
     * 传真
     */
    public String contFax;
    /**
     * 联系人邮箱
     */
    public String contMail;

    /**
     * 入住人信息列表
     */
    public List<Contact> custList;

}
