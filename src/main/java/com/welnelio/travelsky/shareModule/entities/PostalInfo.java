package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

public class PostalInfo implements Serializable{
	
	/**
	 * Keep this UID stable. deliverType starts as "PY". postalisDefault is a String "0"/"1" here,
	 * unlike the int isDefault in Contact and AccountInfo.
	 */
	private static final long serialVersionUID = 3578782096210099232L;
	/**
	 * 用户邮寄地址ID
	 */
	public int id;
	
	/**
	 * 邮寄姓名
	 */
	public String postalname;
	
	/**
	 * 邮寄省
	 */
	public String postalprovince;
	
	/**
	 * 邮寄市
	 */
	public String postalcity;
	
	/**
	 * 邮寄地区
	 */
	public String postalarea;
	
	/**
	 * 邮寄电话(区号 + 电话)
	 */
	public String postaltel;
	
	/**
	 * 邮寄接收手机号
	 */
	public String postalphone;
	
	/**
	 * 邮寄详细地址(最小到门牌号)
	 */
	public String postaladdr;
	
	/**
	 * 邮寄详细地址(期望达到号)
	 */
	public String postaladdr2;
	
	/**
	 * 邮编
	 */
	public String postalcode;
	
	/**
	 * 是否作为默认邮寄地址  0：否 1：是
	 */
	public String postalisDefault;
	
	/**
	 * 邮寄方式 PY：经济	PS：快递
	 */
	public String deliverType = "PY";
	
	/**
	 * 邮寄费用
	 */
	public String deliverMoney;
	
	/**
	 * 用户id
	 */
	public int muid;
	
	/**
	 * 操作类型
	 */
	public String opType;
}
