/*
 * Fee response for a ticket, giving refund, date-change and endorsement-transfer costs with a
 * result code and description.
 */
package com.welnelio.travelsky.flight.model;

/**
 * 退票信息返回结果
 * 
 *
 */
public class TicketReturnChangeInfo {

	public String resultCode;
	public String resultDescription;
	public String back;				//退票费用
	public String change;			//改期费用
	public String transfer;			//签转费用
}
