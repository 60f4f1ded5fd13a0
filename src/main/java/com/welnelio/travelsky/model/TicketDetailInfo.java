/*
 * Serializable record of one issued ticket: passenger identity, type and contact details, the
 * flight and route with terminals and times, seat and boarding data, fares and taxes, a routing
 * flag and insurance figures. Every field is public and is filled and read directly, and most are
 * strings.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketDetailInfo implements Serializable {

	private static final long serialVersionUID = 865181898501864875L;

	public String paStatus;
	public String psgName;
	/**
	 * 机场建设费
	 */
	public String airportTax;
	/**
	 * 燃油附加费
	 */
	public String fuelTax;

	public String psgType;
	public String departure;
	public String arrival;

	public String ticketNo;

	public String flightNo;

	public String seatNo;

	public String cabin;

	public String ticketStatus;

	public String idNo;

	public String idType;

	public String ticketPrice;

	public String phoneNum;

	public String mailAddress;

	public String oneTotalPay;

	public String orgTerm;

	public String dstTerm;

	public String boardingNo; // Boarding Number

	public String boardingGate; // Boarding Gate Number

	public String boardingTime; // Boarding Time

	public String departureCity;
	public String arrivalCity;
	public String departureTime;
	public String arrivalTime;
	public String airline;
	/**
	 * Starts as an empty list, so passengers can be added without a null check.
	 */
	public List<OrderPassengerItem> mPassengerList = new ArrayList<OrderPassengerItem>();

	// 逗号分隔（","),如果为1表示是往返联程
	public String isRouting;
	/**
	 * 飞机类型
	 */
	public String planeType;
	
	/**
	 * 保险份数
	 */
	public String insurenums;
	
	/**
	 * 保险支付方
	 */
	public String insurepayclientunit;

	/**
	 * 保险销售价
	 */
	public String insuresaleprice;

	
}
