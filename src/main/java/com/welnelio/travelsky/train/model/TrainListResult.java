package com.welnelio.travelsky.train.model;

import java.util.ArrayList;

/**
 * The answer of a train search, for the current (ETrain) and the older (Train) train pages:
 * result code ("0" for success) and message, the trains found and, as TrainParams, the date and
 * stations searched.
 */
public class TrainListResult<T> extends TrainParams {
	private static final long serialVersionUID = 1L;
	private String resultCode;
	private String resultMessage;
	/**
	 * Starts empty, so a new result has no trains instead of null; setTrains can still store null.
	 */
	private ArrayList<T> trains = new ArrayList<T>();

	/** the train at position, or null when there is none */
	public T getTrain(int position) {
		// A null list or an out-of-range position gives null instead of throwing.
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

	public ArrayList<T> getTrains() {
		return trains;
	}

	public void setTrains(ArrayList<T> trains) {
		this.trains = trains;
	}
}
