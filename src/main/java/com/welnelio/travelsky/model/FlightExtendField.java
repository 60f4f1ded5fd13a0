/*
 * Serializable holder of extra flight data whose single field is an insurance sale price kept as
 * text.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * 
 * 航班信息扩充字段
 * 
 *
 */
public class FlightExtendField implements Serializable{	
	private static final long serialVersionUID = 8664502422201337632L;
	public String insuresaleprice;
}
