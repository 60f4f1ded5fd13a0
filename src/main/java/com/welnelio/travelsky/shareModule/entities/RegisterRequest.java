package com.welnelio.travelsky.shareModule.entities;

/**
 * certificateType documents only 1 and 2 here, fewer than the five card types Contact lists.
 */
public class RegisterRequest {
	/**
	 * 用户手机号
	 */
	public String phone;
	
	/**
	 * 用户类型
	 */
	public String userType;
	
	/**
	 * 验证手机ID
	 */
	public String checkMobileId ;

	/**
	 * 密码
	 */
	public String password;
	
	/**
	 * 证件类型 1：身份证 2：护照
	 */
	public String certificateType;
	/**
	 * 证件号
	 */
	public String certificateCode;
	/**
	 * 真实姓名(注册实名认证)
	 */
	public String realName;
	/**
	 * 注册人性别 1：男 0：女
	 */
	public String sex;
	
	/**
	 * 电子邮箱
	 */
	public String email;
	
	/**
	 * 地区
	 */
	public String regioncode;
}
