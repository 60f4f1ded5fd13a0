/*
 * Serializable wrapper around an ordered TrainDetailInfo list that starts empty, with accessors
 * for its first and last items.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainDetailInfoSet implements Serializable{
	private static final long serialVersionUID = -37372517928217359L;
	private ArrayList<TrainDetailInfo> trainLists;
	public TrainDetailInfoSet(){
		trainLists = new ArrayList<TrainDetailInfo>();
	}
	public ArrayList<TrainDetailInfo> getTrainLists() {
		return trainLists;
	}

	public void setTrainLists(ArrayList<TrainDetailInfo> trainLists) {
		this.trainLists = trainLists;
	}
	
	/**
	 * On an empty list this asks for index -1 and throws IndexOutOfBoundsException, unlike
	 * ETrainPassStationResult, which returns null.
	 */
	public TrainDetailInfo getLastTrainInfoItem(){
		return trainLists.get(trainLists.size()-1);
	}
	
	/**
	 * Throws IndexOutOfBoundsException when the list is empty.
	 */
	public TrainDetailInfo getFirstTrainInfoItem(){
		return trainLists.get(0);
	}
	
}
