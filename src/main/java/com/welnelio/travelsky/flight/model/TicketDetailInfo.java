package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.model.OrderPassengerItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 国内机票返回结果
 * 
 */
public class TicketDetailInfo implements Serializable {

	/**
	 * Both taxes are kept as strings; fuelTax is 0 for children.
	 */
	public String airportTax;		//机建
	public String fuelTax;			//燃油（儿童为0）
	
	private static final long serialVersionUID = 865181898501864875L;
	public String oneTotalPay;					//共计支付金额
	public String planeType;					//飞机型号（大）
	public String boardingGate;					//登机口（大）
	public String insurenums;					//保险数量
	public String insurepayclientunit;				//保险支付单位
	public String insuresaleprice;					//保险销售金额
	public String departureTime;
	public String arrivalTime;
	public String airline;						//航司
	public String flightNo;						//航班号
	public String ticketNo;						//电子客票
	public String seatNo;						//座位号
	public String ticketPrice;					//票价
	public String psgName;						//乘机人
	public String psgType;						//乘机人类型（成人、儿童）
	public String boardingNo;					//登机号（大）
	public String arrivalCity;					//到达城市（大）
	public String departureCity;				//起飞城市（大）
	public String cabin;						//舱位
	public String boardingTime;					//登机时间（大不需要）
	public String departure;					//起飞机场
	public String arrival;						//到达机场
	/**
	 * An empty string means a one-way ticket and "1" means a connecting ticket, so do not test for
	 * null.
	 */
	public String isRouting;					//是否联程票（ ""为单程； 1为联程）
	
	/**
	 * "1" means ticketed and "0" means the seat is only held.
	 */
	public String paStatus;						//出票状态 (1为已出票 ，0为占位)
	public String idNo;							//证件号码（大）
	public String idType;						//证件类型（大不需要）
	public String ticketStatus;					//票的状态(有效)
	public String orgTerm;						//起飞航站楼
	public String dstTerm;						//到达航站楼
	public String phoneNum;						//乘客的电话号码（大）
	public String mailAddress;					//乘客的邮寄地址（大）
	
	/**
	 * Starts as an empty list so callers can add to it without a null check.
	 */
	public List<OrderPassengerItem> mPassengerList = new ArrayList<OrderPassengerItem>();

}
