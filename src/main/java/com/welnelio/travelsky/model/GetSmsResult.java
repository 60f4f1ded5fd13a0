package com.welnelio.travelsky.model;

/**
 * Both fields may be null when the response omits them.
 */
public class GetSmsResult {

	/**
	 * GetSms 接口正常结果
	 */
	public String code;

	/**
	 * Description String 是
	 */
	public String description;
	
}
