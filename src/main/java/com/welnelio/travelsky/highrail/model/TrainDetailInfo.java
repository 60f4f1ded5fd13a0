/*
 * Serializable record for one row of a train's detail, holding Station_No, Name, YTime, Distance,
 * Arr_Time and Start_Time as strings. The fields are stored exactly as set, with no parsing or
 * validation. Field names start with a capital, so the setters assign them directly without this.
 */
package com.welnelio.travelsky.highrail.model;

import java.io.Serializable;

public class TrainDetailInfo implements Serializable {

	private static final long serialVersionUID = 7485976736829026590L;
	private String Station_No;
	private String Name;
	private String YTime;
	private String Distance;
	private String Arr_Time;
	private String Start_Time;
	
	public String getStation_No() {
		return Station_No;
	}

	public void setStation_No(String station_No) {
		Station_No = station_No;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getYTime() {
		return YTime;
	}

	/**
	 * The parameter is named time but is stored in YTime.
	 */
	public void setYTime(String time) {
		YTime = time;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getArr_Time() {
		return Arr_Time;
	}

	public void setArr_Time(String arr_Time) {
		Arr_Time = arr_Time;
	}

	public String getStart_Time() {
		return Start_Time;
	}

	public void setStart_Time(String start_Time) {
		Start_Time = start_Time;
	}
}
