/*
 * Holds one bookable room offer: package id and names, supplier, status, floor, size, broadband,
 * bed type, breakfast and guarantee text, several prices and a list of per-day RoomPrice entries.
 * Most values are stored exactly as given, but two are decoded. setBreakfast turns a code into a
 * label when it is written. getRoomBedTypeString turns the stored bed code into a label when it is
 * read, so getRoomBedType still returns the raw code. The int prices read as 0 until set.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Room implements Serializable {

	private static final long serialVersionUID = -909599734653201187L;

	/* 门市价 */
	private String roomSale;

	/* 入住价 */
	private int roomListPrice;

	/* 套餐ID */
	private String roomTypeID;

	/* 套餐名称 */
	private String roomTypeName;

	private String roomTypeTitle;

	/* 供应商代码 */
	private String supplierCode;

	/* 房间状态 */
	private String roomStatus;

	/* 楼层 */
	private String roomFloor;

	/* 面积 */
	private String roomSize;

	/* 宽带 */
	private String roomBroadband;

	/* 床型代码，见 getRoomBedTypeString */
	private String roomBedType;

	/* 原价 */
	private String normalPrice;

	/* 早餐说明 */
	private String breakfast;

	/* 担保信息 */
	private String assureInfo;

	/* 每日价格 */
	private List<RoomPrice> pricelist = new ArrayList<RoomPrice>();

	/* 最低价 */
	private int lowestPrice;

	/**
	 * Returns the label chosen by setBreakfast, not the code that was passed in; it is null until
	 * setBreakfast has been called.
	 */
	public String getBreakfast() {
		return breakfast;
	}

	/**
	 * Maps the code to a label: "1" gives 含早 (breakfast included), "2" gives 双早 (two breakfasts),
	 * "3" gives 单早 (one breakfast), and any other non-null value, such as "0", gives 无早 (no
	 * breakfast). A null argument throws NullPointerException, because equals is called on it.
	 */
	public void setBreakfast(String Breakfast) {
		if (Breakfast.equals("1")) {
			this.breakfast = "含早";
		} else if (Breakfast.equals("2")) {
			this.breakfast = "双早";
		} else if (Breakfast.equals("3")) {
			this.breakfast = "单早";
		} else {
			this.breakfast = "无早";
		}
	}

	public String getRoomFloor() {
		return roomFloor;
	}

	public void setRoomFloor(String roomFloor) {
		this.roomFloor = roomFloor;
	}

	public String getRoomSize() {
		return roomSize;
	}

	public void setRoomSize(String roomSize) {
		this.roomSize = roomSize;
	}

	public String getRoomBroadband() {
		return roomBroadband;
	}

	public void setRoomBroadband(String roomBroadband) {
		this.roomBroadband = roomBroadband;
	}

	public String getRoomBedType() {
		return roomBedType;
	}

	/**
	 * Decodes the stored code through a chain of equality tests: "0" gives 单床, "1" gives 大床, "2"
	 * gives 双床 and "3" gives 三床. Every other value falls through to 大双床, so an unknown code such
	 * as "7" reads as 大双床. Throws NullPointerException if roomBedType is null.
	 */
	public String getRoomBedTypeString() {
		return roomBedType.equals("0") ? "单床" : roomBedType.equals("1") ? "大床"
				: roomBedType.equals("2") ? "双床" : roomBedType.equals("3") ? "三床"
						: "大双床";
	}

	public void setRoomBedType(String roomBedType) {
		this.roomBedType = roomBedType;
	}

	public String getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getRoomSale() {
		return roomSale;
	}

	public void setRoomSale(String roomSale) {
		this.roomSale = roomSale;
	}

	public int getRoomListPrice() {
		return roomListPrice;
	}

	public void setRoomListPrice(int roomListPrice) {
		this.roomListPrice = roomListPrice;
	}

	/**
	 * 套餐ID
	 * 
	 * @return the roomTypeID
	 */
	public String getRoomTypeID() {
		return roomTypeID;
	}

	/**
	 * 套餐ID
	 * 
	 * @param roomTypeID
	 *            the roomTypeID
	 */
	public void setRoomTypeID(String roomTypeID) {
		this.roomTypeID = roomTypeID;
	}

	/**
	 * 套餐名称
	 * 
	 * @return the roomTypeName
	 */
	public String getRoomTypeName() {
		return roomTypeName;
	}

	/**
	 * 套餐名称
	 * 
	 * @param roomTypeName
	 *            the roomTypeName
	 */
	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getRoomTypeTitle() {
		return roomTypeTitle;
	}

	public void setRoomTypeTitle(String roomTypeTitle) {
		this.roomTypeTitle = roomTypeTitle;
	}

	/**
	 * 供应商代码
	 * 
	 * @return the supplierCode
	 */
	public String getSupplierCode() {
		return supplierCode;
	}

	/**
	 * 供应商代码
	 * 
	 * @param supplierCode
	 *            the supplierCode
	 */
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	/**
	 * 房间状态
	 * 
	 * @return the roomStatus
	 */
	public String getRoomStatus() {
		return roomStatus;
	}

	/**
	 * 房间状态
	 * 
	 * @param roomStatus
	 *            the roomStatus
	 */
	public void setRoomStatus(String roomStatus) {
		this.roomStatus = roomStatus;
	}

	/**
	 * 最低價格
	 * 
	 * @return 最低價格
	 */
	public int getLowestPrice() {
		return lowestPrice;
	}

	/**
	 * 最低價格
	 * 
	 * @param lowestPrice
	 *            最低價格
	 */
	public void setLowestPrice(int lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	/**
	 * Returns the live list, which starts empty rather than null, so callers can add daily prices
	 * to it directly.
	 */
	public List<RoomPrice> getPricelist() {
		return pricelist;
	}

	/**
	 * Replaces the list reference; passing null makes getPricelist return null.
	 */
	public void setPricelist(List<RoomPrice> pricelist) {
		this.pricelist = pricelist;
	}

	public String getAssureInfo() {
		return assureInfo;
	}

	public void setAssureInfo(String assureInfo) {
		this.assureInfo = assureInfo;
	}

}
