/*
 * Wraps one int flag type for an e-ticket, meant to be compared against the constants declared
 * here.
 */
package com.welnelio.travelsky.flight.model;

public class ETicketWhiteFlag {

	/**
	 * ETicket反白标示
	 */
	public static final int WHITE_FLAG = 0;
	
	/**
	 * ETicket黑标示
	 */
	public static final int BLACK_FLAG = 1;
	
	/**
	 * ETicket棕色标示
	 */
	public static final int BROWN_FLAG = 3;

	/**
	 * ETicket标示类型
	 */
	private int whiteFlagType;

	public int getWhiteFlagType() {
		return whiteFlagType;
	}

	/**
	 * No range check is made, so any int is stored, not only the three constants.
	 */
	public void setWhiteFlagType(int whiteFlagType) {
		this.whiteFlagType = whiteFlagType;
	}
}
