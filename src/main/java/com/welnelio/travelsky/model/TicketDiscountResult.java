/*
 * Discount lookup result: a result code, a message and an integer price that stays 0 unless it is
 * set.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 企业折扣查询结果实体类
 */
public class TicketDiscountResult implements Serializable{
	private static final long serialVersionUID = 1270455120232674832L;
	public String resultcode;
	public String message;
	
	public int price=0;
}
