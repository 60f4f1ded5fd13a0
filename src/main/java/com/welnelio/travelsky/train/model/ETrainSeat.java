package com.welnelio.travelsky.train.model;

import java.io.Serializable;

/**
 * One seat class of a train: its name, price, tickets left (isOk "1" while any are left) and,
 * for a compensation offer, the stretch of the line it covers.
 */
public class ETrainSeat implements Serializable {
	private static final long serialVersionUID = 1L;
	private String seatType;
	private String seatPrice;
	private String seatNum;
	private String isOk;
	private String startStation;
	private String endStation;
	private String midStation;
	private String restStationCount;

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getSeatPrice() {
		return seatPrice;
	}

	public void setSeatPrice(String seatPrice) {
		this.seatPrice = seatPrice;
	}

	public String getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public String getIsOk() {
		return isOk;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getMidStation() {
		return midStation;
	}

	public void setMidStation(String midStation) {
		this.midStation = midStation;
	}

	public String getRestStationCount() {
		return restStationCount;
	}

	public void setRestStationCount(String restStationCount) {
		this.restStationCount = restStationCount;
	}
}
