/*
 * Holds a ticket refund fee result as two strings, the brokerage amount and a value named radio,
 * each with a getter and setter; nothing is parsed.
 */
package com.welnelio.travelsky.model;

/**
 * 
 * 机票退票手续费,退票除去手续费后应退款项
 * 
 *
 */
public class BrokerageResult {

	String brokerage;
	String radio;
	
	public String getBrokerage() {
		return brokerage;
	}
	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}
	public String getRadio() {
		return radio;
	}
	public void setRadio(String radio) {
		this.radio = radio;
	}
	
	
}
