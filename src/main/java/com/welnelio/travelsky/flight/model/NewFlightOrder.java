package com.welnelio.travelsky.flight.model;

/**
 * 保存订单的基本信息
 * 
 */
public class NewFlightOrder {
	
	public String id;
	public String version;
	public String flightNo; // 航班编号(1条航班)
	public String flightSeq; // 航班序列号(1条航班)
	public String flightDate;
	public String contactName; // 联系人
	public String contactNo; // 联系电话
	public String postCode; // 联系人邮编
	public String beginTime; // 起飞时间
	public String endTime; // 降落时间
	public String orderType; // 订单类型
	public String roundType; // 航程类型
	public String userId;// 用户ID
	public String userName; // 用户名
	public String pushId; // 用户推送ID
	public String sysuserId; // 代理人ID
	public String sysuserName; // 代理人
	public String orderNo; // 订单号
	/**
	 * Status is a two-letter code string, such as "aa" or "cc", not a number.
	 */
	public String status; // 订单状态 aa等待支付 bb 等待出票 cc 已完成 dd 已取消
	/**
	 * All times are 14-digit strings, for example 20240101093000.
	 */
	public String addTime; // 下单时间YYYYMMDDHHMMSS
	public String payTime; // 支付时间YYYYMMDDHHMMSS
	public String outTime; // 出票时间YYYYMMDDHHMMSS 操作t 自动修改
	public String refundTime; // 退票时间YYYYMMDDHHMMSS(客人申请)
	public String refundTicketTime; // 退款时间YYYYMMDDHHMMSS 自动修改
	public String totalPrice; // 总优惠价格
	public String safeMoney; // 航意险支付金额
	/**
	 * payMoney includes the flight accident insurance held in safeMoney.
	 */
	public String payMoney; // 交易金额(含航意险)
	public String ticketMoney; // 出票支付实际价格 (出票修改)
	public String refundMoney; // 客人退票金额
	/**
	 * channel is a digit string, 0 to 3, distinct from the orderChannel codes.
	 */
	public String channel; // 渠道 0 WEB 1 WAP 2 CLIENT_ANDROID 3 CLIENT_IOS
	public String orderChannel; // 订单渠道 0 正常 1旧渠道 2新渠道 3电子工单
	public String couponNo; // 优惠券号码
	public String deliverType; // 0 免送  1 机场快递 2按址配送
	public String activityMoney; // 满减金额
	public String activityName; // 满减描述
	public String couponMoney; // 优惠券金额
	public String orderMoney; // 订单金额
	public String deliverAddress;
	public String deliverMan;
	public String deliverPhone;
	public String deliverCompany;
	public String deliverNo;
	public String deliverMoney;

}
