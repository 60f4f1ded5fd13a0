/*
 * Carries the criteria of one hotel search: city, name, address, business area, district, stay
 * dates, rank, price range, a position with radius, paging, and sort and filter choices. Most
 * fields are private strings behind accessors, while the sort order, positioning flag, filter and
 * brand are public fields read and written directly.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * The criteria of a hotel search.
 */
public class SearchHotelDto implements Serializable {
	private static final long serialVersionUID = 1L;
	/** the sort order of the list */
	public int iOrderBy;
	/** whether to search around the position */
	public boolean IsPositioning;
	/**
	 * Filter, brand and brandId have no accessors; code that sets them writes the fields.
	 */
	public int Filter;
	public String brand;
	public int brandId;
	private String city;
	private String cityName;
	private String name;
	private String address;
	private String business;
	private String district;
	private String enterDate;
	private String quitDate;
	private String rank;
	/**
	 * The price bounds are strings; nothing here checks that priceLow is below priceHigh.
	 */
	private String priceLow;
	private String priceHigh;
	/**
	 * radius, latitude and longtitude describe the area of a position search; the accessors keep
	 * the spelling longtitude.
	 */
	private String radius;
	private String latitude;
	private String longtitude;
	/**
	 * Paging as text: pageNum picks the page and pageSize its number of rows.
	 */
	private String pageNum;
	private String pageSize;
	private String searchName;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getEnterDate() {
		return enterDate;
	}

	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public String getQuitDate() {
		return quitDate;
	}

	public void setQuitDate(String quitDate) {
		this.quitDate = quitDate;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getPriceLow() {
		return priceLow;
	}

	public void setPriceLow(String priceLow) {
		this.priceLow = priceLow;
	}

	public String getPriceHigh() {
		return priceHigh;
	}

	public void setPriceHigh(String priceHigh) {
		this.priceHigh = priceHigh;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(String longtitude) {
		this.longtitude = longtitude;
	}

	public String getPageNum() {
		return pageNum;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * The accessors spell searchName with a lower-case s after get and set, so callers use
	 * getsearchName and setsearchName.
	 */
	public String getsearchName() {
		return searchName;
	}

	public void setsearchName(String searchName) {
		this.searchName = searchName;
	}
}
