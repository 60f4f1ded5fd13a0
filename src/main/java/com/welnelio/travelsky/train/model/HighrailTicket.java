/*
 * Serializable passenger entry for a ticket order, exposed as public mutable fields with no
 * accessors. cardType starts as "1", isBuyInsure as false and id as 0.
 */
package com.welnelio.travelsky.train.model;

import java.io.Serializable;

public class HighrailTicket implements Serializable{
	private static final long serialVersionUID = -4681466462773398030L;

	public String name;//姓名

	public String isrefund;//是否退票

	public String cardNo;//证件番号

	public String cardType = "1";//证件类型，默认为1
	
	public String phone;//手机

	public String status;//状态
	
	public String orderId;//订单号
	
	public String childId;//子订单号

	public int id;
	
	public String contactType;

	public String brithday;//出生年月日

	public boolean isBuyInsure = false;//保险
}
