/*
 * Serializable wrapper around an ordered list of TrainDetailInfo rows, with helpers for the first
 * and the last row.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainDetailInfoSet implements Serializable {

	private static final long serialVersionUID = -37372517928217359L;
	private ArrayList<TrainDetailInfo> trainLists = new ArrayList<TrainDetailInfo>();

	public ArrayList<TrainDetailInfo> getTrainLists() {
		return trainLists;
	}

	public void setTrainLists(ArrayList<TrainDetailInfo> trainLists) {
		this.trainLists = trainLists;
	}

	/**
	 * Expects a non-empty list; with no rows, get(-1) throws IndexOutOfBoundsException.
	 */
	public TrainDetailInfo getLastTrainInfoItem() {
		return trainLists.get(trainLists.size() - 1);
	}

	/**
	 * Also expects at least one row, or get(0) throws.
	 */
	public TrainDetailInfo getFirstTrainInfoItem() {
		return trainLists.get(0);
	}

}
