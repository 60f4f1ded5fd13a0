package com.welnelio.travelsky.model;

import java.io.Serializable;

/**
 * A phone contact picked to share the app with.
 */
public class EContactsForShare implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String phoneNumber;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
