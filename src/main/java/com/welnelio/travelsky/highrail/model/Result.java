package com.welnelio.travelsky.highrail.model;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * The answer of a train search of the older train pages: result code ("0" for success) and
 * message, the trains found and the date and stations searched.
 */
public class Result implements Serializable {
	private static final long serialVersionUID = 1L;
	private String resultCode;
	private String resultMessage;
	private ArrayList<Train> trains = new ArrayList<Train>();
	private String date;
	private String startStation;
	private String endStation;

	/** the train at position, or null when there is none */
	public Train getTrain(int position) {
		if (trains != null && position >= 0 && position < trains.size()) {
			return trains.get(position);
		}
		return null;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public ArrayList<Train> getTrains() {
		return trains;
	}

	public void setTrains(ArrayList<Train> trains) {
		this.trains = trains;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
}
