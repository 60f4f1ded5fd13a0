/*
 * Holds one restaurant's entry in a list as a serializable value object. Every field is a String,
 * including costs, distance and stars. Each field has a plain getter and setter with no checks, so
 * null or any text passes through unchanged.
 */
package com.welnelio.travelsky.dinner.utils;

import java.io.Serializable;

/**
 * Fields have package access, so classes in this package can read them directly without the
 * accessors.
 */
public class RestaurantListInfo implements Serializable {

	/**
	 * Java serialization compares this value when reading an instance back; a stream written with
	 * a different value fails to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// 餐厅ID。
	String restaurantId;
	// 餐厅名称。
	String name;
	// 预定电话。
	String bookTel;
	// 地址信息。
	String address;
	// 营业状态。
	String opFlag;
	// 推荐值。
	String recommendValue;
	// 餐厅图片摘要ID。
	String imageAbbrId;
	// 餐厅图片全ID。
	String imageFullId;
	// 消费范围—低价。
	String lowAvgCost;
	// 消费范围—高价。
	String highAvgCost;
	// 折扣信息。
	String discount;
	// 距离。
	String distance;
	// 餐厅图片URL。
	String imageUrl;
	// 推荐星级。
	String recommendStars;
	// 菜系。
	String minorCuisine;
	
	
	public void setrestaurantId(String restaurantId)
	{
		this.restaurantId = restaurantId;
	}
	
	public String getrestaurantId()
	{
		return this.restaurantId;
	}
	
	public void setname(String name)
	{
		this.name = name;
	}
	
	public String getname()
	{
		return this.name;
	}
	
	public void setbookTel(String bookTel)
	{
		this.bookTel = bookTel;
	}
	
	public String getbookTel()
	{
		return this.bookTel;
	}
	
	public void setaddress(String address)
	{
		this.address = address;
	}
	
	public String getaddress()
	{
		return this.address;
	}
	
	public void setopFlag(String opFlag)
	{
		this.opFlag = opFlag;
	}
	
	public String getopFlag()
	{
		return this.opFlag;
	}
	
	public void setrecommendValue(String recommendValue)
	{
		this.recommendValue = recommendValue;
	}
	
	public String getrecommendValue()
	{
		return this.recommendValue;
	}
	
	public void setimageAbbrId(String imageAbbrId)
	{
		this.imageAbbrId = imageAbbrId;
	}
	
	public String getimageAbbrId()
	{
		return this.imageAbbrId;
	}
	
	public void setimageFullId(String imageFullId)
	{
		this.imageFullId = imageFullId;
	}
	
	public String getimageFullId()
	{
		return this.imageFullId;
	}
	
	/**
	 * The cost range is split between this field and highAvgCost. Nothing checks that low is not
	 * above high, and both stay text, so callers must parse them before comparing.
	 */
	public void setlowAvgCost(String lowAvgCost)
	{
		this.lowAvgCost = lowAvgCost;
	}
	
	public String getlowAvgCost()
	{
		return this.lowAvgCost;
	}
	
	public void sethighAvgCost(String highAvgCost)
	{
		this.highAvgCost = highAvgCost;
	}
	
	public String gethighAvgCost()
	{
		return this.highAvgCost;
	}

	
	public void setdiscount(String discount)
	{
		this.discount = discount;
	}
	
	public String getdiscount()
	{
		return this.discount;
	}
	
	public void setdistance(String distance)
	{
		this.distance = distance;
	}
	
	public String getdistance()
	{
		return this.distance;
	}
	
	public void setimageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}
	
	public String getimageUrl()
	{
		return this.imageUrl;
	}
	
	public void setrecommendStars(String recommendStars)
	{
		this.recommendStars = recommendStars;
	}
	
	public String getrecommendStars()
	{
		return this.recommendStars;
	}
	
	/**
	 * Like every accessor here, this is a bare field assignment; the name keeps the field's
	 * lower-case first letter after set and get.
	 */
	public void setminorCuisine(String minorCuisine)
	{
		this.minorCuisine = minorCuisine;
	}
	
	public String getminorCuisine()
	{
		return this.minorCuisine;
	}
}
