package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

/**
 * 
 * @ClassName: Contact
 * @Description: 乘机人、收件人实体
 * 
 */
public class Contact implements Serializable {
	/**
	 * Keep this UID stable. cardType below starts as "1", the ID-card type, while the other fields
	 * start null or 0.
	 */
	private static final long serialVersionUID = -4988340484811552473L;
	
	/**
	 * id
	 */
	public int id;
	
	/**
	 * 姓名
	 */
	public String name;
	
	/**
	 * 手机号码
	 */
	public String phone;
	
	/**
	 * 证件类型 　1：身份证2：护照3：驾驶证4：学生证5：港澳通行证
	 */
	public String cardType = "1";
	
	/**
	 * 证件号码
	 */
	public String cardNo;
	
	/**
	 * 是否作为默认联系人 0：否，1：是
	 */
	public int isDefault;
	
	/**
	 * 联系人类型 1：手机，2：邮寄
	 */
	public String contactType;
	
	/**
	 * 价格
	 */
	public String price;
	
	/**
	 * 用户id默认0
	 */
	public int muid;
	
	/**
	 * 操作类型 N：新增 U：更新修改 D：删除
	 */
	public String opType;
	
	/**
	 * 乘机人性别 1：男，0：女
	 */
	public String sex;
	
	/**
	 * 乘机人生日
	 */
	public String brithday;
	
	/**
	 * 是否选择了燃油险保险 1：选择 0：不选
	 */
	public String feeoil;
	
	/**
	 * 保险费率(单份)
	 */
	public String fee;
	
	/**
	 * 是否购买保险费用 1：购买 0：不购买
	 */
	public String hasSafe;
	
	/**
	 * 保险费用(单价)
	 */
	public String safePrice;
}
