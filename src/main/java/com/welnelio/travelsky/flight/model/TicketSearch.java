/*
 * Serializable query criteria for a flight ticket search. Cities appear three ways: as names, as
 * English names and as codes. Dates, flight number, airline and cabin code narrow the results, as
 * do the cabin include and exclude strings and the departure-hour window. Route type and
 * direct-flight choice also shape the query, and an employee reference can travel with it.
 */
package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.Employee;

import java.io.Serializable;

public class TicketSearch implements Serializable {	// 机票查询的查询条件

	private static final long serialVersionUID = 4606359917215510710L;

	public String beginCity; // 起飞城市

	public String arrivalCity;//抵达城市

	public String flightNo;//航班号

	public String airlineCompany;//航空公司

	public String beginDate;//机票日期

	public String backDate;//返回日期

	/**
	 * Primitive int, so like isDirect it reads as 0 when never set.
	 */
	public int ticketType; // 是否开具电子发票

	/**
	 * Enum value from FlyUtil; as an object field it stays null unless assigned.
	 */
	public FlyUtil.RouteType flightType;//单程，往返，联程

	public String cabinCode;//舱位代码

	public String beginTime;//航班出发时间

	public Employee employee;

	/**
	 * 包含舱位，优先生效(如：“F、C”  ，等同于选择F、C舱位)
	 */
	public String cabinInclude;
	/**
	 * 排除舱位，仅CabinInclude为空时候生效(如：“AB”，会排除A、B舱位)
	 */
	public String cabinExclude;
	/**
	 * 根据起飞时间过滤，不传、或者开始结束时间都传时候起作用
	 */
	public String departureHourStart;//  (基于在北京时间上往前推三个时区后；例如：在北京查询上海的航班，9点到12点  传9和12  ；在北京查询纽约的航班，传0-24，表示早上5点至晚上8点)
	public String departureHourEnd;  //  (如果传入时间相同  表示查询全天  等同于使用cabin的情形)

	public String beginCityEnglish;

	public String arrivalCityEnglish;
	
	/**
	 * Codes are held apart from the display names beginCity and arrivalCity.
	 */
	public String beginCityCode;
	public String endCityCode;
	
	public String searchMode;//0 默认，处理卡位转4字舱，和根据参数选择是否预占/卡位 ，1表示是要走<b>东航</b>渠道，2表示走中航俱乐部，3表示走东航之外(包括东航代理)的渠道。
	
	/**
	 * 是否直飞查询条件
	 */
	public int isDirect;
}
