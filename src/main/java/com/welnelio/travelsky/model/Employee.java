package com.welnelio.travelsky.model;

import java.io.Serializable;

public class Employee implements Serializable {

	/**
	 * Changing this value breaks deserialization of previously stored Employee objects.
	 */
	private static final long serialVersionUID = 8310783908362912190L;

	/**
	 * Boxed Long ids may be null; comparisons should use equals, not ==.
	 */
	public Long id;

	public Long customerId;// 客户ID

	public String approvalType;// 审批状态

	public String approvalIds;// 审批人

	public String approvalDeptIds;// 审批部门

	public String password;// 密码

	public String type;// 员工类型

	public String balanceType;// 费用归属

	public String deliverType;// 配送方式

	public String tripLevel;// 出行级别

	public String empName;// 员工名称

	public String gender;// 员工性别

	public String vipLevel;// 会员级别

	public String ceritifyType;// 证件类型

	public String certifyCode;// 证件号码

	public String brithday;// 出生日期

	public Long enterpriseGroupId;// 所属企业集团ID

	public Long enterpriseOrganizationId;// 所属部门ID

	public Long createUser;// 创建人

	public Long updateUser;// 修改人

	public Long version;// VERSION

	/**
	 * Boxed Boolean may be null, and unboxing it then throws NullPointerException.
	 */
	public Boolean isDelete;// 是否已删除

	public String enName;// 英文名称

	public String officePhone;// 办公电话

	public String faxNumber;// 传真号码

	public String email;// 邮箱

	public String isAdministrator;// 是否本部门管理员

	public String approvalPermission;// 审批权限

	public String appovalWay;// 审批方式

	public String enterpriseGroupName;// 企业组织

	public String departmentName;// 所属部门

	public String higherOrgName;

	public String contactPhone;// 联系人的固定联系电话
	
	public String mobilePhone;//联系人的手机联系电话

	public String confirmPassword;

	public String outWorkTimeApprovalType;// 非工作时间预定机票审批方式

	public String appovalWayName;//审批方式

	public String firstApprovalName;//第一审批人

	public String secondApprovalName;//第二审批人

	public String thirdApprovalName;//第三审批人
}
