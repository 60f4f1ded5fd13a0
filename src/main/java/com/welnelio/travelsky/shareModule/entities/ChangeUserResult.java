/*
 * Plain holder of a result and description for a user change.
 */
package com.welnelio.travelsky.shareModule.entities;

public class ChangeUserResult {
	public String result;
	public String description;
}
