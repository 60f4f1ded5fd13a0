/*
 * Serializable full hotel detail: error state, descriptive texts, contact and location, star and
 * rating, comment counts, rooms and pictures. Pictures come both as plain URL lists and as
 * PicDetail objects that add titles and categories.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;
import java.util.ArrayList;

public class HotelDetailInfo implements Serializable{

	private static final long serialVersionUID = -1156811142946244167L;

	public boolean isError;
	
	public String errorMessage;
	
	public String featureInfo;
	
	public String hotelId;
	
	public String hotelName;
	
	public String hotelTpye;
	
	public String detaildesc;
	
	public String extendDespField;
	
	public int extendByteField;
	
	public String generalAmenities;
	
	public String hotelFacilityCode;
	
	public String helpfulTips;
	
	public String bookingRuleDesc;
	
	public String trafficAndAroundInformations;
	
	public ArrayList<PicDetail> picUrls1;
	
	
	public String phone;
	
	public String picUrl;
	
	
	public String star;
	
	public String address;
	
	public String cityName;

	public String areaName;
	
	public String longitude;
	
	public String latitude;
	
	public int newStarCode;
	
	public ArrayList<String> picUrls;
	
	public ArrayList<String> smallPicUrls;
	
	public ArrayList<Room> rooms;
	
	public String rating;
	
	/**
	 * Counts are ints here, unlike the string counts in HotelBase.
	 */
	public int goodCommentCount;
	
	public int badCommentCount;
	
	public int totalCommentCount;
	
}
