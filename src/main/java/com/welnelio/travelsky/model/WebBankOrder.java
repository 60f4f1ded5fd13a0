/*
 * Holds an online bank payment order as public strings: bank, merchant and sub-merchant ids, order
 * sequence, amount, currency, date, validity, pay limits, return URLs, product details and a mac
 * value.
 */
package com.welnelio.travelsky.model;

public class WebBankOrder {
	public String bankCode;
	public String busiCode;
	public String customerId;
	public String mac;
	public String merchantId;
	public String orderSeq;
	public String productId;
	public String curType;
	public String orderDate;
	public String orderAmount;
	public String orderReqTranseq;
	public String orderValidityFlag;
	public String orderValidityTime;
	public String payLimit;
	public String payLimitCause;
	public String merchantUrl;
	public String backMerchantUrl;
	public String attach;
	public String productDesc;
	public String encodeType;
	public String attachMount;
	public String subMerchantId;
	public String subBankId;
	public String productAmount;
	public String tmNum;
}
