package com.welnelio.travelsky.model;

/**
 * Prepayment order result; resultcode uses the codes listed below.
 */
public class OrderFlightResult {
    /**
     * 预付款返回结果码: 0000-下单成功 1004-参数验证失败 1003-body部分字段为空
     * 1005-用户操作禁止 1006-获取航班失败 1008-没有可售卖的产品 1009-交易金额不在规定的范围内 1010-重复的订单 1000-系统异常
     */
    public String resultcode;

    public String message;// 预付款返回消息
}
