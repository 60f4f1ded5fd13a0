package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

public class UserInfo implements Serializable {
	/**
	 * The FLAG_ constants are whiteFlag values held as Strings, so compare them with equals rather
	 * than ==. levelId codes are Strings too.
	 */
	private static final long serialVersionUID = -1583098208480749416L;
	
	/** 黑名单 */
	public static final String FLAG_BLACK = "1";
	/** 禁用 */
	public static final String FLAG_BROWN = "3";
	/** 正常 */
	public static final String FLAG_WHITE = "0";
	/**
	 * 天下通,
	 * 用户申请的md5加密
	 */
	public String password ; 
	
	public String seqno ;
	
	public String addTime;
	
	/**
	 * 状态
	 */
	public String status;
	
	/**
	 * 返回结果 为0表示成功， 反之均为错误码 
	 */
	public String result ;
	
	/**
	 * 返回结果说明
	 */
	public String description ;
	
	/**
	 * 用户id
	 */
	public String muid ;
	
	/**
	 * 用户id(手机号)
	 */
	public String userid ;
	
	/**
	 * 用户真实姓名
	 */
	public String realname ;
	
	/**
	 * 用户真实 姓名
	 */
	public String name ;
	
	/**
	 * name and realname are both documented as the real name; nickName is a separate field.
	 */
	public String nickName;
	
	/**
	 * 用户邮箱
	 */
	public String email;

	
	/**
	 * 性别 1代表男，0代表女
	 */
	public String sex ;
	
	/**
	 *  spId   
	 */
	public String spid ;
	
	/**
	 * 唯一性 （天下通）
	 */
	public String custId ;
	
	/**
	 * 省
	 */
	public String province ;
	
	/**
	 * 市
	 */
	public String city ;
	
	public String areaid;
	/**
	 * 详细地址
	 */
	public String adress ;
	
	/**
	 * 电话
	 */
	public String telphone ;
	
	/**
	 * 郊区
	 */
	public String district ;
	/**
	 * 版本号
	 */
	public String version ; 
	
	public String macKey ;
	
	public String classid ;
	
	/**
	 * 最后登录IP
	 */
	public String lastIp ; 
	/**
	 * lastLogin is a plain String; no format is enforced here.
	 */
	public String lastLogin ;//最後的登陸時間
	
	/**
	 * 客户类型
	 * 10－准客户
	 * 20－银卡
	 * 30－金卡
	 * 40－贵宾卡
	 * 50－白金卡
	 */
	public String levelId ;//客戶類型
	
	
	/**
	 * 证件类型
	 */
	public String certificatetype ;//證件類型
	/**
	 * 证件号码
	 */
	public String certificatecode ;//證件號碼
	
	/**
	 * 积分总数
	 */
	public String balance ; //積分總數
	/**
	 * 生日
	 */
	public String birthday ; 
	
	/**
	 * 出行积分
	 */
	public String telIntegral;//出行積分
	
	/**
	 * 旅行积分
	 */
	public String slIntegral;//旅行積分
	
	/**
	 * 银通积分
	 */
	public String pno; // 银通积分
	
	/**
	 * 电话类型
	 */
	public String phoneCateg; 
	
	/**
	 * 手机号
	 */
	public String phone; 
	
	public String type; 

	public String regioncode;
	
	/**
	 * esn and imsi use the same names as the NetHttpHead headers.
	 */
	public String esn;
	public String imsi;
	
	/**
	 * 白名单标识，0-正常，1-黑名单（5次），3-被禁用用户(8次)
	 */
	public String whiteFlag;
	
	/**
	 * 保留字段1 (若whiteFlag为3则field1说明中会显示禁用时间（半个小时）)
	 */
	public String field1;
	
	/**
	 * 保留字段2
	 */
	public String field2;
	
	/**
	 * 保留字段3 (android,ios,微信则会显示相应字符)
	 */
	public String field3;
	
	/**
	 * 用户头像Url
	 */
	public String userIconUrl;
	
	/**
	 * 用户微信登录的openid
	 */
	public String wxOpenId;
	
	/**
	 * 用户登录名
	 */
	public String username;
	
	/**
	 * 用户登录令牌
	 */
	public String userToken;
}
