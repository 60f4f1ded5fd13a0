/*
 * Collects a hotel booking as strings plus a ContactList of guests: the hotel and room chosen, the
 * number of rooms, the stay dates and arrival window, the total cost, the contact person and
 * phone, the guarantee information and extra requests. Every value is set and read through plain
 * accessors with no checks, so callers supply the formats the rest of the app expects.
 */
package com.welnelio.travelsky.model;

import com.welnelio.travelsky.shareModule.entities.ContactList;

import java.io.Serializable;

/**
 * A hotel booking as the order form fills it in.
 */
public class Order implements Serializable {
	private static final long serialVersionUID = 1L;
	private String identify;
	private String hotelName;
	private String roomIdentify;
	private String roomName;
	/**
	 * Room count kept as text; nothing here parses or checks it.
	 */
	private String roomNum;
	/**
	 * enterDate and quitDate bound the stay, while enterStartTime and enterEndTime give the
	 * arrival window; all four are unparsed strings.
	 */
	private String enterDate;
	private String quitDate;
	private String enterStartTime;
	private String enterEndTime;
	/**
	 * Total cost kept as text; the accessors use the same spelling, so callers refer to
	 * getTotoalcost and setTotoalcost.
	 */
	private String totoalcost;
	/**
	 * The guests staying, held as one ContactList; because Order is Serializable, this field's
	 * object must also be serialisable for an Order to be written out.
	 */
	private ContactList liveinList;
	private String contactPerson;
	private String contactPhone;
	private String assureInfo;
	private String extraNeed;

	public String getIdentify() {
		return identify;
	}

	public void setIdentify(String identify) {
		this.identify = identify;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getRoomIdentify() {
		return roomIdentify;
	}

	public void setRoomIdentify(String roomIdentify) {
		this.roomIdentify = roomIdentify;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getRoomNum() {
		return roomNum;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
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

	public String getEnterStartTime() {
		return enterStartTime;
	}

	public void setEnterStartTime(String enterStartTime) {
		this.enterStartTime = enterStartTime;
	}

	public String getEnterEndTime() {
		return enterEndTime;
	}

	public void setEnterEndTime(String enterEndTime) {
		this.enterEndTime = enterEndTime;
	}

	public String getTotoalcost() {
		return totoalcost;
	}

	public void setTotoalcost(String totoalcost) {
		this.totoalcost = totoalcost;
	}

	public ContactList getLiveinList() {
		return liveinList;
	}

	public void setLiveinList(ContactList liveinList) {
		this.liveinList = liveinList;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getAssureInfo() {
		return assureInfo;
	}

	public void setAssureInfo(String assureInfo) {
		this.assureInfo = assureInfo;
	}

	public String getExtraNeed() {
		return extraNeed;
	}

	public void setExtraNeed(String extraNeed) {
		this.extraNeed = extraNeed;
	}
}
