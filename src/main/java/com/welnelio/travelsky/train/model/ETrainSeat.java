package com.welnelio.travelsky.train.model;

/**
 * One seat class of a train: its name, price, tickets left (isOk "1" while any are left) and,
 * for a compensation offer, the stretch of the line it covers.
 */
public class ETrainSeat extends TrainParams {
	private static final long serialVersionUID = 1L;
	private String seatNum;
	/**
	 * Compare with "1" as text.
	 */
	private String isOk;
	/**
	 * midStation and restStationCount describe the stretch a compensation offer covers.
	 */
	private String midStation;
	/**
	 * A count kept as text; parse it before comparing.
	 */
	private String restStationCount;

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
