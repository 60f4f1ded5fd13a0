/*
 * Serializable order list entry. ELongHotelOrderDBHelper.getLocalList fills only hotel name,
 * arrive date, create time, total price and order number, leaving every other field at its
 * default.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

/**
 * 请求酒店订单信息返回订单值
 */
public class HotelOrderItem implements Serializable {

    private static final long serialVersionUID = 4844193182436181919L;

    /**
     * 酒店订单号
     */
    public String orderNo;

    public int id;

    public int custId;

    public String hotelCode;

    public String hotelName;

    /**
     * 订单日期
     */
    public String createTime;

    public String beginDate;

    public String endDate;

    public String roomCode;

    public String contName;

    public String contPhone;

    public int roomNum;

    public String insertTime;

    public int tmpOrderCount;

    public String productCode;

    /**
     * 订单状态
     */
    public String status;

    /**
     * 货币类型
     */
    public String currency;

    /**
     * 支付金额
     */
    public float sumPrice;

    public String field1;

    public String field2;

    public String field3;

    public double allPrice;

    public String createConty;

    public String createCity;

    public String zhname;

    public String arriveDate;

}
