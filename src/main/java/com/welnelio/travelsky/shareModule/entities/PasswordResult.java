/*
 * Plain holder of a password call's result, description, spid and muid.
 */
package com.welnelio.travelsky.shareModule.entities;

public class PasswordResult {
	public String result;
	public String description;
	public String spid ;
	
	public String muid ;
	
}
