/*
 * Carries a card payment request as public strings: order id and amount, cardholder name and id,
 * bank and account, phone, card validity and cvv2.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class WebPayRequest implements Serializable{
	private static final long serialVersionUID = 523503372603776438L;
	public String orderId;
	public String transAmt;
	public String name;
	public String bankId;
	public String bankAccount;
	public String idNo;
	public String idType;
	public String teleNum;
	public String validDate;
	public String cvv2;
	public String attach;
	public String bankName;
	public String orderReqTranseq;
}
