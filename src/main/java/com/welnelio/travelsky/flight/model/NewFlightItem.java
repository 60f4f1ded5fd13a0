package com.welnelio.travelsky.flight.model;

/**
 * 订单的行程信息
 * 
 */
public class NewFlightItem {
	/**
	 * Referenced by NewFlightGuest.itemId.
	 */
	public String id;
	public String orderId; // 用户订单ID
	public String flightNo; // 航班号
	public String flightDate; // 航班日期
	public String beginCity; // 起飞机场名称 (上海虹桥机场)
	public String endCity; // 降落机场名称(北京首都国际机场)
	public String beginCityCode; // 起飞机场(SHA)
	public String endCityCode; // 降落机场(PEK)
	public String beginTime; // 起飞时间(10:00)
	public String endTime; // 降落时间(12:05)

	/**
	 * Despite the airport names, beginAirport and endAirport carry terminals, the same as
	 * beginTerminal and endTerminal.
	 */
	public String beginAirport; // 起飞航站楼
	public String endAirport; // 降落航站楼
	public String cabinno;// 舱位级别
	public String cabinclass; // 舱位等级
	public String airlineCompanyCode; // 航空公司
	public String airlineCompany; // 航空公司名称
	public String flightKilo; // 距离，单位千米
	public String flightTime; // 飞行时间，单位分钟
	public String cabin; // 舱位描述
	public String fee; // 返回的机建（成人）
	public String feeCh;// 返回的机建（儿童）
	public String fueloil; // 支付燃油（成人）
	public String fueloilCh; // 支付燃油（儿童）
	/**
	 * Adult, child and infant prices are separate fields; price covers adults only.
	 */
	public String price; // 价格，车票价格(成人)
	public String chdPrice; // 儿童价格
	public String infPrice;// 婴儿价格
	public String discount; // 折扣
	public String yprice; // Y舱价格（折扣）
	public String meals; // 餐类别
	public String mealCode; // 人性化餐食代码
	public String stopNumber;// 经停站点数
	public String policyId; // 政策id
	public String policytype; // 政策类型
	public String tgqPolicy; // 退改签政策
	public String beginTerminal;// 起飞航站楼
	public String endTerminal; // 降落航站楼
	public String channelCode; // 渠道代码
	public String channelName;// 渠道名称
	/**
	 * Stored as a string, so string sorting puts "10" before "2".
	 */
	public String seq;        // 行程顺序
	public String status;
	public String flightModel; // 航班型号
	
	/**
	 * Supplier fields identify the outside party that holds this leg's booking.
	 */
	public String spCode; // 供应商标识
	public String spName;// 供应商名称
	public String spOrderId; // 供应商订单ID。用于供应商查询订单用
	public String spOrderNo;// 供应商订单号
	public String spSourceName; // 供应商名称（对外）
	public String spContact; // 供应商联系人
	public String addTime;
}
