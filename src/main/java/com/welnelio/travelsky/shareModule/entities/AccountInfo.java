package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

/**
 * 
 * @ClassName: AccountInfo
 * @Description: 银行账户实体
 * 
 */
public class AccountInfo implements Serializable {
	/**
	 * Changing this UID makes AccountInfo objects serialized earlier unreadable by standard Java
	 * deserialization.
	 */
	private static final long serialVersionUID = 5744971902564414863L;
	
	/**
	 * 主键id
	 */
	public int id;
	/**
	 * 银行卡编号
	 */
	public String bankCardNo;
	
	/**
	 * 银行编号
	 */
	public String bankCode;
	
	/**
	 * 持卡人姓名
	 */
	public String cardHolder;
	
	/**
	 * 有效期至yyyyMMdd
	 */
	public String expiryDate;
	
	/**
	 * 信用卡安全码CVV2
	 */
	public String cvv2;
	
	/**
	 * 是否作为默认信用卡 0：否，1：是
	 */
	public int isDefault;
	/**
	 * 持卡人身份证号
	 */
	public String idCardNo;
}
