/*
 * Serializable holder for one loaded high-speed-rail ticket order: who collects it, their ID card
 * type and number, phone, order and child identifiers, and travel and refund status; cardType
 * stays -1 until it is set.
 */
package com.welnelio.travelsky.highrail.util;

import java.io.Serializable;

/**
 * 已加载订单的某一个订单 
 * 
 *
 */
public class HighrailTicket implements Serializable{
	private static final long serialVersionUID = -4681466462773398030L;
	/**
	 * 取票人
	 */
	public String name;
	/**
	 * 证件类型
	 */
	public int cardType = -1;
	
	/**
	 * 证件号码
	 */
	public String cardNo;
	/**
	 * 联系电话
	 */
	public String phone;
	
	public String orderId;
	
	public int id;
	
	public String childId;
	/**
	 * 出行状态
	 */
	public String status;
	/**
	 * 是否退票了 
	 */
	public String isrefund;
	
}
