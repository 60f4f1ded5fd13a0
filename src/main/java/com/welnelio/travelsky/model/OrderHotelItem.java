/*
 * Summarizes one hotel order for listing: hotel id and name, order id, customer text, check-in
 * date, total price and status, each a private String behind a getter and a setter.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class OrderHotelItem implements Serializable {

    private static final long serialVersionUID = -6304651884267207567L;
    private String hotelId;
    private String hotelName;
    private String orderId;
    private String custInfo;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hoteName) {
        this.hotelName = hoteName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCustInfo() {
        return custInfo;
    }

    public void setCustInfo(String custInfo) {
        this.custInfo = custInfo;
    }

    /**
     * The setters for these three fields start with a capital S, so reflection or bean tools that
     * look for set-prefixed methods do not see them; code must call SetOrderBeginDate,
     * SetOrderPrice and SetOrderStatus by those names.
     */
    private String orderBeginDate;// 入住时间
    private String orderPrice;// 预订总额
    private String orderStatus;// 订单状态

    public String getOrderBeginDate() {
        return orderBeginDate;
    }

    public void SetOrderBeginDate(String orderBeginDate) {
        this.orderBeginDate = orderBeginDate;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void SetOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void SetOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
}
