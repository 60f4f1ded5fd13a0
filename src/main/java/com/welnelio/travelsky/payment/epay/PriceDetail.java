/*
 * Carries, for each passenger kind, a count and four price strings, plus an insurance flag, so the
 * order screen can pass a flight order's prices to payment in one serialisable object. It does no
 * arithmetic; prices stay exactly as the strings set.
 */
package com.welnelio.travelsky.payment.epay;

import java.io.Serializable;

/**
 * The price lines of a flight order as the order screen hands them to payment: per passenger
 * kind (a adult, c child, b infant) the count, the fare and the taxes of the way out and back,
 * and whether insurance is bought.
 */
public class PriceDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * isSafe is public and also has accessors; isSafe() and setSafe read and write this same
	 * field.
	 */
	public boolean isSafe;
	/**
	 * Counts default to 0, so a kind whose count is never set reads as none.
	 */
	private int aCount, cCount, bCount;
	/**
	 * For each kind, GoPrice and ReturnPrice are the fares of the way out and back and the
	 * OtherPrice fields their taxes; return fields never set read null.
	 */
	private String aGoPrice, aGoOtherPrice, aReturnPrice, aReturnOtherPrice;
	private String cGoPrice, cGoOtherPrice, cReturnPrice, cReturnOtherPrice;
	private String bGoPrice, bGoOtherPrice, bReturnPrice, bReturnOtherPrice;

	/**
	 * Accessor names keep the field's lower-case first letter after get and set, as in getaCount
	 * and setbGoPrice.
	 */
	public boolean isSafe() { return isSafe; }
	public void setSafe(boolean safe) { isSafe = safe; }
	public int getaCount() { return aCount; }
	public void setaCount(int aCount) { this.aCount = aCount; }
	public int getcCount() { return cCount; }
	public void setcCount(int cCount) { this.cCount = cCount; }
	public int getbCount() { return bCount; }
	public void setbCount(int bCount) { this.bCount = bCount; }
	public String getaGoPrice() { return aGoPrice; }
	public void setaGoPrice(String p) { aGoPrice = p; }
	public String getaGoOtherPrice() { return aGoOtherPrice; }
	public void setaGoOtherPrice(String p) { aGoOtherPrice = p; }
	public String getaReturnPrice() { return aReturnPrice; }
	public void setaReturnPrice(String p) { aReturnPrice = p; }
	public String getaReturnOtherPrice() { return aReturnOtherPrice; }
	public void setaReturnOtherPrice(String p) { aReturnOtherPrice = p; }
	public String getcGoPrice() { return cGoPrice; }
	public void setcGoPrice(String p) { cGoPrice = p; }
	public String getcGoOtherPrice() { return cGoOtherPrice; }
	public void setcGoOtherPrice(String p) { cGoOtherPrice = p; }
	public String getcReturnPrice() { return cReturnPrice; }
	public void setcReturnPrice(String p) { cReturnPrice = p; }
	public String getcReturnOtherPrice() { return cReturnOtherPrice; }
	public void setcReturnOtherPrice(String p) { cReturnOtherPrice = p; }
	public String getbGoPrice() { return bGoPrice; }
	public void setbGoPrice(String p) { bGoPrice = p; }
	public String getbGoOtherPrice() { return bGoOtherPrice; }
	public void setbGoOtherPrice(String p) { bGoOtherPrice = p; }
	public String getbReturnPrice() { return bReturnPrice; }
	public void setbReturnPrice(String p) { bReturnPrice = p; }
	public String getbReturnOtherPrice() { return bReturnOtherPrice; }
	public void setbReturnOtherPrice(String p) { bReturnOtherPrice = p; }
}
