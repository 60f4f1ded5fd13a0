/*
 * Result holding a train's stops as an ordered TrainDetailInfo list. The list is built with
 * addItem or replaced with setTrainLists, and helpers read the first and last stop names.
 */
package com.welnelio.travelsky.train.model;

import com.welnelio.travelsky.model.EBaseResult;

import java.util.ArrayList;

public class ETrainPassStationResult extends EBaseResult{
	private static final long serialVersionUID = -37372517928217377L;
	/**
	 * Null until addItem or setTrainLists assigns it.
	 */
	private ArrayList<TrainDetailInfo> trainList;

	public ArrayList<TrainDetailInfo> getTrainList() {
		return trainList;
	}

	public void setTrainLists(ArrayList<TrainDetailInfo> trainLists) {
		this.trainList = trainLists;
	}
	
	/**
	 * Any exception is swallowed and null returned, which covers a null list and an empty one,
	 * where get(0) throws.
	 */
	public String getFirstStationName(){
		String result = null;
		try {
			result = trainList.get(0).getStationName();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * On an empty list this asks for index -1, which throws, so null is returned; a null list also
	 * gives null.
	 */
	public String getLastStationName(){
		String result = null;
		try {
			result = trainList.get(trainList.size() - 1).getStationName();
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * Creates the list on first use, so items keep the order they were added.
	 */
	public void addItem(TrainDetailInfo info){
		if(trainList == null){
			trainList = new ArrayList<TrainDetailInfo>();
		}
		trainList.add(info);
	}

}
