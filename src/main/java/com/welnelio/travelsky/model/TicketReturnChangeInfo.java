/*
 * Result of a fee query: a result code, a description, and transfer, refund and change fees kept
 * as strings.
 */
package com.welnelio.travelsky.model;

public class TicketReturnChangeInfo {
	public String resultCode;
	public String transfer;//转签费
	public String back;//退票费
	public String change;//改签费
	
	public String resultDescription;
}
