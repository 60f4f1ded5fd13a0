/*
 * Serializable credit card details for a booking: number, holder, expiry, certificate, card type
 * and verification code, carried in HotelOrder.CreditCard.
 */
package com.welnelio.travelsky.elong.util;

import java.io.Serializable;

public class CreditCardInfo implements Serializable{
	private static final long serialVersionUID = -4336027834554552024L;
	public int ExpireMonth;
	public int ExpireYear;
	public String CreditCardNumber;
	public String HolderName;
	public String CertificateNumber;
	public int CertificateType;
	public int CreditCardTypeId;
	public String CreditCardTypeName;
	public String VerifyCode;
	public long ElongCardNo;
}
