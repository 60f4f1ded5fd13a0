/*
 * Serializable result of a child-fare query: a result code with its description and extra field,
 * plus two lists of price items, priceList and priceListBack.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 几岁以下儿童票信息
 */
public class TicketChildPrice implements Serializable {

	private static final long serialVersionUID = 4945932623720088562L;

	public String resultCode;

	public String extendField;

	public String resultDescription;

	public ArrayList<TicketChildPriceItem> priceList;

	public ArrayList<TicketChildPriceItem> priceListBack;

}
