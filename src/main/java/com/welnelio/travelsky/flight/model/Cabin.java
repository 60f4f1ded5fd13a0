package com.welnelio.travelsky.flight.model;

import java.io.Serializable;

/**
 * 舱位信息
 * 
 */
public class Cabin implements Serializable{
	/**
	 * Same serialVersionUID value as TicketInfo; changing it makes previously serialized Cabin
	 * instances unreadable.
	 */
	private static final long serialVersionUID = -6079846427610833668L;
	public String	flightNo;//航班号
	public String	flightModel;//机型
	public String	beginCityCode;//起飞机场
	public String	endCityCode;//降落机场
	public String	beginCity;//起飞机场名称
	public String	endCity;//降落机场名称
	public String	beginTime;//起飞时间
	public String	endTime;//降落时间
	public String	beginTerminal;//起飞航站楼
	public String	endTerminal;//降落航站楼
	public String	cabinno;//舱位级别
	public String	cabinclass;//舱位等级
	public String	airlineCompanyCode;//航空公司
	public String	airlineCompany;//航空公司名称
	public String	flightKilo;//里程
	public String	stopNumber;//经停次数
	public String	flightTime;//航班时间
	public String	cabin;//舱位描述
	public String	fueloilCh;//燃油(儿童)
	public String	fueloil;//燃油
	public String	feeCh;//建设(儿童)
	public String	fee;//建设
	/**
	 * All prices and fees are kept as strings, so callers must parse them before doing arithmetic.
	 */
	public String	yprice;//Y舱价格(折扣价)
	public String	price;//网价
	public String	chdPrice;//儿童价
	public String	infPrice;//婴儿价
	public String	discount;//折扣
	public String	meals;//餐食
	public String	mealCode;//餐食仿照国航
	public String	policyId;//政策ID
	public String	policyType;//政策类型(佣金政策0 加价政策1)
	public String	channelCode;//渠道
	public String	channelName;//渠道名字
	public String	tgqPolicy;//退改签政策
	public String	queryKey;
	public String   beginDate;//起飞日期
	public String   endDate;//降落日期
	public Combo combo;
}
