/*
 * Result of an enterprise check: a code, a description and the matching Employee list.
 */
package com.welnelio.travelsky.model;

import java.util.List;

public class EnterpriseVerifyResult {

	public String code;
	public String description;
	public List<Employee> employeeList;
	
	
}
