package com.welnelio.travelsky.model;

/** The user's points: the balance and what it is worth in money. */
public class EPointsResult extends EBaseResult {

	private int points;

	/**
	 * The money value of the balance is kept apart from points; this class does not derive one
	 * from the other.
	 */
	private int integralMoney;

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getIntegralMoney() {
		return integralMoney;
	}

	public void setIntegralMoney(int integralMoney) {
		this.integralMoney = integralMoney;
	}
}
