package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.DelayInfo;
import com.welnelio.travelsky.model.FlightExtendField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TicketInfo implements Serializable{	// 机票查询结果对应的Object
		
	/**
	 * Same UID as Cabin; changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = -6079846427610833668L;
	
	public String allPrice;
	public String	airline;   // 航空公司
	public String	flightNo;   // 航班号
	public String	planeType;   // 飞机机型
	
	public String   returnPoint;  //退票点
	public String	changeRule;  //改期规则
	public String	refundRule;  //退票规则
	public String	invalidRule;  //失效说明
	
	public String	departure;  //起飞机场
	public String	arrival;    //降落机场
	public String	departureTime;  //起飞时间
	public String	arrivalTime;  //降落时间
	public String	distance;   // 航程
	
	public String	departureDate;    // 起飞日期
	public String	arrivalDate;   //降落日期
	
	public String 	carrier;		//airline and flightNo
	public String	policyId;		//航班政策ID
	/**
	 * "0" for paperless, "1" for paper.
	 */
	public String	eticket;		//电子客票标记 0 - 无纸化 1 - 有纸化
	public String	supplierId;		//供应商ID
	public String	supplierName;	//供应商名称
	public String   policyMark;		//航班政策标记 0-3
	
	public String cabin;
	public String meal;
	public String price;
	public String yPrice;
	public String oilTax;
	public String airdromeFee;
	/**
	 * Seat-availability codes: 1 is tight, 2 is moderate, 3 and above are plentiful.
	 */
	public String leftSeats;	    //余票状态 1 - 余票紧张 2 - 余票中等 > 3 充足
	public String arrivalTerm;  //到达航站楼
	public String departureTerm;  //起飞航站楼
	public boolean isSelf;  //是否自助值机
	
	/**
	 * Null when the flight has no extension fields, so check before use.
	 */
	public FlightExtendField flightExtendField;//预留的航班扩展属性字段，对象为空说明没有扩展
	
	public String packagePrice;	//套票价格
	public String packageDiscount;	//套票折扣
	public String packageFormula;	//套票政策
	public String packageTitle;	//套票标题
	public String packageDisplay;//是否套票政策
	public String packageDisplayInfo;//套票政策显示
	public String packageRemark;//套票描述
	
	public String packageDiscountPrice;//套票总价
	public String packageDiscountRemark;
	
	public String originPrice;
	
	public DelayInfo delayinfo;//晚点率
	
	public String supplierWorkTime;		//供应商工作时间
	public String ticketEfficiency;		//出票效率
	
	public String cabinNote;//舱位等级说明
	
	public String arrivalCN;	//China Name
	public String departureCN;	//China Name
	
	public String viaPort;	//经停机场
	
	/**
	 * Starts empty, so iteration needs no null check.
	 */
	public List<CabinItem> cabinItems = new ArrayList<CabinItem>();
}
