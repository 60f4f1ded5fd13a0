package com.welnelio.travelsky.flight.model;

/**
 * 订单的旅客信息
 * 
 */
public class NewFlightGuest {


	public String   orderId; // 用户订单ID 
	public String   flightkilo;//距离，单位千米
	public String   flighttime;//飞行时间，单位分钟
	public String  cabin; // 舱位描述
	/**
	 * Money fields are strings; an empty or non-numeric value needs handling before parsing.
	 */
	public String  fee; // 返回的机建
	public String  fueloil; // 获取燃油
	public String  price; // 价格，车票价格
	public String  ticketNo; // 车票
	public String  safeMoney; // 保险费
	public String  actualMoney; // 实际支付金额
	public String  shouldRefundMoney; // 应退金额
	public String  refundMoney; // 实退金额
	public String  discount; // 折扣
	public String  packagePrice; // 套餐价格
	public String  packageFormula;
	public String  packageDiscount;
	public String  packageDiscountPrice; //打包价格
	public String  packageId;
	public String  packageTitle; //套餐标题
	public String  packageDisplay; // 是否显示
	public String  packageDisplayInfo; // 显示信息
	public String  cabinNote; // 舱位等级说明
	public String  packageDiscountRemark; // 打包折扣说明
	/**
	 * Sex is a string code, "0" for male and "1" for female, not a number.
	 */
	public String  sex; // 男 0, 女 1
	public String  guestType; // 类型
	public String  cardType;
	public String  realPrice;
	public String  pnrLarge;
	public String  pnrSmall;
	public String  meals; // 餐类别
	public String  tgqpolicy;
	public String  yprice;
	public String  cabinclass;
	public String  cabinno;
	public String  mealcode;
	public String  remark;
	public String  status;
	public String  id;
	public String  refundTime;
	public String  outTime;
	public String  addTime;
	public String  changeTime;
	public String  hasSafe;
	public String  name; // 旅客性名
	/**
	 * Links the passenger to a NewFlightItem via that item's id.
	 */
	public String  itemId; // 行程信息ITEMid
	public String  cardNo; // 身份证号
	public String  birthday; // 出生日期
}
