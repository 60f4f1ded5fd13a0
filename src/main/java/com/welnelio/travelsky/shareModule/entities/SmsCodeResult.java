/*
 * Plain holder of an SMS code request's result, description, spid and second value.
 */
package com.welnelio.travelsky.shareModule.entities;

public class SmsCodeResult {
	public String result;
	/**
	 * 短信发送的结果描述
	 */
	public String description;
	
	/**
	 * spid
	 */
	public String spid;
	
	public String second ;
}
