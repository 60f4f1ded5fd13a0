/*
 * Carries one user-centre menu entry as plain string fields with getters and setters. Nothing is
 * parsed or checked here, so level, order, menuId and parentId stay text, and any sorting or tree
 * building must convert them first.
 */
package com.welnelio.travelsky.shareModule.entities;

import java.io.Serializable;

/**
 * One entry of the user centre's menu as the server lists it.
 */
public class UserCenterItemInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String actionName;
	private String engName;
	private String level;
	private String menuCode;
	private String menuId;
	private String name;
	/**
	 * Kept as a String, so comparing two orders as text puts "10" before "9" unless they are
	 * converted to numbers.
	 */
	private String order;
	private String packageName;
	/**
	 * Refers to another entry by the string value of its menuId. Null or empty gets no special
	 * meaning in this class.
	 */
	private String parentId;
	private String type;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getEngName() {
		return engName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
