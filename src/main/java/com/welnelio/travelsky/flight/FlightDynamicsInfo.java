package com.welnelio.travelsky.flight;

/**
 * 航班动态实体类
 * 
 * 
 */
public class FlightDynamicsInfo {
	/**
	 * 航班公司
	 */
	public String flightCompany;
	/**
	 * 航班号
	 */
	public String flightNo;
	/**
	 * 是否为经停航班 1：是 0：否
	 */
	public String fcategory;
	/**
	 * 起飞城市
	 */
	public String flightDep;
	/**
	 * 降落城市
	 */
	public String flightArr;
	/**
	 * 起飞机场
	 */
	public String flightDepAirport;
	/**
	 * 降落机场
	 */
	public String flightArrAirport;
	/**
	 * 起飞地三字码
	 */
	public String flightDepcode;
	/**
	 * 降落地三字码
	 */
	public String flightArrcode;
	/**
	 * 起飞计划时间
	 */
	public String flightDeptimePlanDate;
	/**
	 * 降落计划时间
	 */
	public String flightArrtimePlanDate;
	/**
	 * 起飞实际时间
	 */
	public String flightDeptimeDate;
	/**
	 * 降落实际时间
	 */
	public String flightArrtimeDate;
	/**
	 * 起飞预计时间
	 */
	public String flightDeptimeReadyDate;
	/**
	 * 降落预计时间
	 */
	public String flightArrtimeReadyDate;
	/**
	 * 乘机航站楼 默认未空
	 */
	public String flightTerminal;
	/**
	 * 到达航站楼 默认未空
	 */
	public String flightHTerminal;
	/**
	 * 登机口 默认未空
	 */
	public String boardGate;
	/**
	 * 行李转盘 默认未空
	 */
	public String baggageID;
	/**
	 * 登机时间 默认未空
	 */
	public String boardState;
	/**
	 * 航班正常率 默认未空
	 */
	public String ontimeRate;
	/**
	 * 备选
	 */
	public String alternateInfo;
	/**
	 * Status fields are kept as the strings received. Times come as planned, actual and expected
	 * values, for both departure and arrival.
	 */
	public String alternateStatus;
	public String flightState;
}
