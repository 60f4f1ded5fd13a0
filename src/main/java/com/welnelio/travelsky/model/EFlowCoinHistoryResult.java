/*
 * Result extending EBaseResult with a flow coin count and a list of EPointsHistory entries, each
 * read and set through plain accessors.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;

public class EFlowCoinHistoryResult extends EBaseResult {

	/**
	 * A primitive int, so it reads 0 rather than null when never set.
	 */
	private int flowCoinCount;
	private ArrayList<EPointsHistory> pointsHistoryList;

	public int getFlowCoinCount() {
		return flowCoinCount;
	}

	public void setFlowCoinCount(int flowCoinCount) {
		this.flowCoinCount = flowCoinCount;
	}

	public ArrayList<EPointsHistory> getPointsHistoryList() {
		return pointsHistoryList;
	}

	public void setPointsHistoryList(ArrayList<EPointsHistory> pointsHistoryList) {
		this.pointsHistoryList = pointsHistoryList;
	}

}
