/*
 * Serializable summary of one hotel for search results: identity, location, lowest price, star
 * codes, pictures and comment counts. Nearly every value is kept as a string.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class HotelBase implements Serializable{
	/**
	 * 酒店基本属性
	 */
	private static final long serialVersionUID = 39355432730149391L;

	public String hotelCode;
	
	public String hotelName;
	
	public String hotelcity;
	
	public String rating;
	public String hoteltype;
	public String pingfen;

	/**
	 * The only numeric field, so it can be sorted directly, unlike the string fields.
	 */
	public double distance;
	
	public String hotelSmallPic;
	
	public String hotelStarCode;
	
	public String hotelIconUrl;
	
	public String hotelGiftDesp;

	public String lastMinutesDesp;
	
	public String currency;
	
	public String lowestPrice;
	
    public String paymenttype;
	
	public String switchboard;
	
	public String preferentialsearch;
	
	public String address;
	
	public String districtName;
	
	public String longitude;
	
	public String latitude;
	
	public String areaName;
	
	/**
	 * Counts are strings here but ints in HotelDetailInfo, so they must be parsed before
	 * comparing.
	 */
	public String totalCommentCount;
	
	public String goodCommentCount;
	
	public String badCommentCount;
	
	public String haoping;
	
	public String newStarCode;
}
