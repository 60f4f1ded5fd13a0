package com.welnelio.travelsky.shareModule.entities;

/**
 * 
 * @ClassName: ShareInfo
 * @Description: 客户端区分分发渠道服务器发送请求时，相关渠道信息存储持久层。
 *
 */
public class ShareInfo {

	/**
	 * 必须 每个子系统此标志固定 前台无需设置
	 */
	public String classid;

	/**
	 * 必须，登录接口和注册接口 设置 其他接口由服务统一维护
	 */
	public String userPhonenum; // userphone

	/**
	 * 必须，由服务统一维护，不能修改。
	 */
	public String senderPhonenum; // 发送方手机号

	/**
	 * 必须，登录接口，由服务统一维护，不能修改
	 */
	public String userName;
}
