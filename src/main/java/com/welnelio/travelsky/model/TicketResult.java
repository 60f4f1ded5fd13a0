/*
 * Flight search result: a result code, a message, and a list of flight entries that starts empty.
 */
package com.welnelio.travelsky.model;

import java.util.ArrayList;

public class TicketResult {
	/**
	 * 航线列表
	 */
	public ArrayList<TicketInfo> ticketInfos = new ArrayList<TicketInfo>();

	public String resultcode;

	public String message;
}
