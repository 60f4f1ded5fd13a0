/*
 * Serializable parameters for an enterprise fare discount lookup: carrier, cabin, enterprise group
 * id and an integer price. The boxed group id may be null.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class TicketDiscountParam implements Serializable{
	private static final long serialVersionUID = -6200142644745850916L;
	/**
	 * 航空公司编号
	 */
	public String carrier;
	/**
	 * 舱位
	 */
	public String cls;
	/**
	 * 开放平台 中提供的接口
	 */
	public Long enterpriseGroupId;
	
	public int price;
	
	
}
