/*
 * Serializable set of flight search criteria: dates, trip type, cities and airports as codes and
 * English names, cabin filters, airline, a departure time window, ticket type and the employee
 * searching. The integer fields default to 0, which for flightType means a one-way trip.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * Program Name: TicketSearch.java
 * 
 */
public class TicketSearch implements Serializable {

	private static final long serialVersionUID = 4606359917215510710L;

	/**
	 * 出发日期（必要）
	 */
	public String departureDate;

	/**
	 * 出发地
	 */
	public String departureCity;

	/**
	 * 目的地
	 */
	public String arrivalCity;

	/**
	 * 往返日期
	 */
	public String backDate;

	/**
	 * 单程 0 否 往返 1
	 */
	public int flightType;

	public int isDirect;

	public String cabinCode;

	public String cabinExclude;

	public String cabinInclude;

	public String airline;

	public String departure;

	public String arrival;

	public String departureCityEnglish;

	public String arrivalCityEnglish;
	
	
	/**
	 * 如果输入了起飞时间，起飞时间前限
	 */
	public String departureTime;

	/**
	 * 出发时间区间表示前限
	 */
	public String departureHourStart;

	/**
	 * 出发时间区间表示后限
	 */
	public String departureHourEnd;
	/**
	 * 票类型
	 */
	public int ticketType;

	/**
	 * 员工信息
	 */
	public Employee employee;

}
