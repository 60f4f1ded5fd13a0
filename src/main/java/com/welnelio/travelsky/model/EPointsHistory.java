package com.welnelio.travelsky.model;

/** One line of the points (or flow coin) history: gained or spent, when and why. */
public class EPointsHistory {

	/**
	 * True when the points were gained, false when spent; it is set through setIsAdd, not setAdd.
	 */
	private boolean isAdd;

	private String points;

	private String date;

	private String details;

	public boolean isAdd() {
		return isAdd;
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}
}
