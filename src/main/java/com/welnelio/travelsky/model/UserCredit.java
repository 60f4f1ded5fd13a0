/*
 * Holds a customer's credit balances, split into frozen, total and usable amounts, along with the
 * customer id and mobile number. The amounts are strings, so callers must parse them. The three
 * result fields are public and have no accessors, unlike the private fields, which are set through
 * setters.
 */
package com.welnelio.travelsky.model;

public class UserCredit {
	private String custId;
	private String mobile;
	private String freezeCredits;
	private String totalCredits;
	private String usableCredits;
	public String resultCode;
	public String resultDescription;
	public String extendField;
	/**
	 * 客戶號ID
	 * @return
	 */
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	/**
	 * 手機號碼
	 * @return
	 */
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * 冻结积分
	 * @return
	 */
	public String getFreezeCredits() {
		return freezeCredits;
	}
	public void setFreezeCredits(String freezeCredits) {
		this.freezeCredits = freezeCredits;
	}
	/**
	 * 累计积分
	 * @return
	 */
	public String getTotalCredits() {
		return totalCredits;
	}
	public void setTotalCredits(String totalCredits) {
		this.totalCredits = totalCredits;
	}
	/**
	 * 可用积分
	 * @return
	 */
	public String getUsableCredits() {
		return usableCredits;
	}
	public void setUsableCredits(String usableCredits) {
		this.usableCredits = usableCredits;
	}
}
