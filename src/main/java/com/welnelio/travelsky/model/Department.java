/*
 * Plain record of one organization department: ids, names, code, phone and fax, parent
 * organization, level, leader and approval ids.
 */
package com.welnelio.travelsky.model;

public class Department {
	public Long id;
	public Long enterpriseGroupId;
	public String organizationName;
	public String organizationEnName;
	public String organizationCode;
	public String organizationPhone;
	public String organizationFax;
	public Long createUser;
	public Long updateUser;
	public Long higherOrganization;
	public String deptLevel;
	/**
	 * Starts false rather than null, so reading it as a boolean on a new Department gives false.
	 */
	public Boolean isDelete = false;
	public String leader;
	public String approvalIds;
	public String approvalDeptIds;
	public String higherOrgName;
}
