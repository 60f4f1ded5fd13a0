package com.welnelio.travelsky.model;

/**
 * Result of an online order-number change; resultcode uses the codes listed below.
 */
public class OrderChangeResult {
    /**
     * 订单号在线更换返回结果码：0000-更换在线订单号成功 1004-参数验证失败 1003-body部分的orderNo为空
     * 1005-原订单状态无效 1006-无效的新在线订单号 1000-系统异常
     */
    public String resultcode;

    public String message;// 订单号在线更换返回消息
}
