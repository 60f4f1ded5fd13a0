/*
 * Serializable order as returned for display: number, hotel, state, dates, cost and total, guests,
 * arrival window, special price, cancel and confirm flags, and room type.
 * ELongHotelOrderDBHelper.insert saves part of it locally.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class HotelOrderInfo implements Serializable  {
	private static final long serialVersionUID = -7969192177892588264L;

	/**
	 * An int here but a String in HotelOrderItem; the local table holds it as text between the
	 * two.
	 */
	public int orderNo;

	public String creatorName;
	public String hotelId;

	public String hotelName;

	public String stateName;

	public String hotelAddress;

	public String arriveDate;

	public String leaveDate;

	public float cost;

	public float sumPrice;

	public String currency;

	public String guestName;

	public int guestCount;

	public float doubleCredit;

	public String createTime;

	public int roomCount;

	public String timeEarly;

	public String timeLate;

	public String vouchSet;

	public String cityName; //城市
	/**
	 * true 表示是特价
	 */
	public boolean isSpecialPrice;
	/**
	 * true表示可以取消，false表示不可以取消
	 */
	public boolean cancelable;
	/**
	 * true表示已确认，false表示未确认
	 */
	public boolean isConfirmed; 
	/**
	 * ST20（待确认）
	 * ST24（已确认）
	 * ST28（待预付）
	 * ST32（已预填）
	 * ST30（预订失败）
	 * ST36（已入住）
	 */
	public String stateCode; 
	public String latestChangeTime; //最新修改时间
	public String roomTypeId;
	public String roomTypeName;


}
