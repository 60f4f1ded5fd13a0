package com.welnelio.travelsky.shareModule.entities;

/**
 * 
 * @ClassName: PasswordRequest
 * @Description: 密码获取及设置接口的请求实体
 * 
 */
public class PasswordRequest {
	/**
	 * 设置密码的种类 新增：add 重置：reset 修改：edit
	 */
	public String setPwdType;

	/**
	 * 短信验证的ticket
	 */
	public String ticket;

	/**
	 * 新密码
	 */
	public String newPassword;

	/**
	 * 原密码
	 */
	public String oldPassword;
	
	/**
	 * 用户名/手机号
	 */
	public String username;
	
	/**
	 * 用户手机号 通过短信验证方式设密码必填
	 */
	public String phone ;
	
	/**
	 * userId and userToken use the same names as the NetHttpHead headers.
	 */
	public String userId ;
	
	public String userToken ;
}
