/*
 * Plain holder of an add call's result, description and new record id.
 */
package com.welnelio.travelsky.shareModule.entities;

public class AddResult {
	public String result;
	public String description;
	public int id; 
}
