/*
 * Child and infant price lookup result with a result code, description, extension field and two
 * TicketChildPriceItem lists.
 */
package com.welnelio.travelsky.flight.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketChildPrice implements Serializable{
	
	private static final long serialVersionUID = 4945932623720088562L;
	
	public String resultCode;
	public String resultDescription;
	public String extendField;
	/**
	 * Neither list is initialized here, so both stay null until assigned.
	 */
	public ArrayList<TicketChildPriceItem> priceList;
	public ArrayList<TicketChildPriceItem> priceListBack;
}
