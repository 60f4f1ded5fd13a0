/*
 * Serializable record of one flight, with public string fields for schedule, route, fares, package
 * offers and rule text, plus delay info, an extension field and a list of cabins. All fields are
 * written and read directly, with no logic of their own.
 */
package com.welnelio.travelsky.flight.model;

import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.DelayInfo;
import com.welnelio.travelsky.model.FlightExtendField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category:航班基本信息实体类
 */
public class oneFlight implements Serializable
{
	/**
	 * Fixed so that serialized instances, for example those carried in intents, deserialize only
	 * against a class with this same value.
	 */
	private static final long serialVersionUID = -6079846427610833668L;
	public String beginTerminal;
	public String airdromeFee;
	public String queryKey;
	public String endTerminal;
	public String discount;
	public String packagePrice;
	public String price;
	public DelayInfo delayinfo;
	/**
	 * Starts as an empty list, so callers can append cabins without first checking for null.
	 */
	public List<CabinItem> cabinItems = new ArrayList<CabinItem>();
	public String leftSeats;
	public String endTime;
	public String policyId;
	public String beginCityCode;
	/**
	 * Flight duration as text.
	 */
	public String flightTime; // 飞行实际消耗时间
	public String beginDate;
	public String invalidRule; // 非自愿规则描述
	public String refundRule;// 退票规则描述
	public String oilTax; // 燃油税
	public String changeRule; // 改签规则描述
	public String airlineCompanyCode;
	public String endDate;
	public String beginTime;
	public String viaPort;
	public String packageDiscountRemark;
	public String supplierName;
	public String eticket;
	public String endCity;
	public String cabinno;
	public String distance;
	public String policyMark;
	public String supplierId;
	public String cabin;
	public String packageRemark;
	public String beginCity;
	public String cabinNote;
	public String packageTitle;
	public String ticketEfficiency;
	public String packageFormula;
	public String meal;
	public String yPrice;
	public String flightModel;
	public String packageDisplay;
	public String packageDisplayInfo;
	public String airlineCompany; // 航空公司
	public String flightNo;
	/**
	 * Total price as returned.
	 */
	public String allPrice;		// 返回total价格
	public String originPrice;  // 返回originPrice
	public String returnPoint;  // 返点
	public String endCityCode;
    public String supplierWorkTime;
    public String packageDiscount;		// 套餐价格
    public String packageDiscountPrice;	// 套餐价格
    
    public FlightExtendField flightExtendField;
    
    public String departureCN;			// 出发地名称
    public String arrivalCN;			// 目的地名称
    /**
     * Plain flag, false unless it is set.
     */
    public boolean isSelf;
}
