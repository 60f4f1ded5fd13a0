/*
 * Serializable record of one stop on a train route: station name and number, cost time, distance,
 * arrival time and start time, all as strings.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;

public class TrainDetailInfo implements Serializable{
	private static final long serialVersionUID = 7485976736829026590L;
	private String Station_Name;
	private String Station_No;
	
	public String getStation_No() {
		return Station_No;
	}
	public void setStation_No(String station_No) {
		this.Station_No = station_No;
	}
	/**
	 * Declared after the accessors above them, which Java allows; all of these strings are stored
	 * without parsing.
	 */
	private String CostTime;
	private String Distance;
	private String Arr_Time;
	private String Start_Time;
	/**
	 * Station_Name is exposed as getStationName and setStationName, the names
	 * ETrainPassStationResult calls.
	 */
	public String getStationName() {
		return Station_Name;
	}
	public void setStationName(String name) {
		this.Station_Name = name;
	}
	public String getCostTime() {
		return CostTime;
	}
	public void setCostTime(String time) {
		this.CostTime = time;
	}
	public String getDistance() {
		return Distance;
	}
	public void setDistance(String distance) {
		this.Distance = distance;
	}
	public String getArr_Time() {
		return Arr_Time;
	}
	public void setArr_Time(String arr_Time) {
		this.Arr_Time = arr_Time;
	}
	public String getStart_Time() {
		return Start_Time;
	}
	public void setStart_Time(String start_Time) {
		this.Start_Time = start_Time;
	}
	

}
