/*
 * Carries the nine string parameters of a coupon search, each exposed through a plain getter and
 * setter with no validation or conversion. Every field starts as null and stays null until its
 * setter is called. It is Serializable with a fixed serialVersionUID, so a serialized instance is
 * only compatible with a class that declares the same id.
 */
package com.welnelio.travelsky.model;

import java.io.Serializable;

public class SearchCouponDto implements Serializable{

	private static final long serialVersionUID = 3845905297010956752L;

	private String keyStr;
	
	private String platformId;
	
	private String elecTemplateNO;
	
	private String customerTel;
	
	private String companyId;
	
	private String smsInfo;
	
	private String customerId;
	
	private String customerCardId;
	
	private String receiveChannel;

	public String getKeyStr() {
		return keyStr;
	}

	public void setKeyStr(String keyStr) {
		this.keyStr = keyStr;
	}

	public String getPlatformId() {
		return platformId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public String getElecTemplateNO() {
		return elecTemplateNO;
	}

	public void setElecTemplateNO(String elecTemplateNO) {
		this.elecTemplateNO = elecTemplateNO;
	}

	public String getCustomerTel() {
		return customerTel;
	}

	public void setCustomerTel(String customerTel) {
		this.customerTel = customerTel;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getSmsInfo() {
		return smsInfo;
	}

	public void setSmsInfo(String smsInfo) {
		this.smsInfo = smsInfo;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerCardId() {
		return customerCardId;
	}

	public void setCustomerCardId(String customerCardId) {
		this.customerCardId = customerCardId;
	}

	public String getReceiveChannel() {
		return receiveChannel;
	}

	public void setReceiveChannel(String receiveChannel) {
		this.receiveChannel = receiveChannel;
	}

	
}
