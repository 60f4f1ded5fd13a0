/*
 * Result extending EBaseResult that carries only a list of EPointsHistory entries; unlike
 * EFlowCoinHistoryResult it has no coin count.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;

public class EPointsHistoryResult extends EBaseResult {

	private ArrayList<EPointsHistory> pointsHistoryList;

	public ArrayList<EPointsHistory> getPointsHistoryList() {
		return pointsHistoryList;
	}

	public void setPointsHistoryList(ArrayList<EPointsHistory> pointsHistoryList) {
		this.pointsHistoryList = pointsHistoryList;
	}
	
}
