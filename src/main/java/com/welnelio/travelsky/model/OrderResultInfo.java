/*
 * Carries the outcome of a booking: code and message, order id and payment amounts, bank payment
 * details, and a separate resultcode and message pair for enterprise order services.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * @ClassName: OrderResultInfo
 * @Description: 酒店预订结果封装类 Code值：0-成功1-操作禁止2-参数验证失败3-获取房型失败4-订单无效5-其他
 */
public class OrderResultInfo implements Serializable {

    private static final long serialVersionUID = -1118213734306279584L;

    /**
     * 返回码
     */
    public String code;
    /**
     * 返回信息
     */
    public String msg;

    public String orderId;

    public String needPayMoney;

    /**
     * Starts as true and stays so unless whoever builds the result sets it to false.
     */
    public boolean isSelf = true;

    public String custTotalPay;
    public String totalTicketPrice;

    /**
     * 银行缴费时使用
     */
    public String orderNo;
    public String telNo;
    public String orderMoney;
    public String payMessage;
    public String orderTip;
    public String orderTime;

    // result of the enterprise order services
    public String resultcode;
    public String message;
}
