package com.welnelio.travelsky.model;

/**
 * Plain result holder; every field may be null when the response omits it.
 */
public class ChangeUserResult {
	/**
	 * SwapAccountWithSpid 修改用户接口，正常结果
	 */
	public String result;

	/**
	 * Description String 是
	 */
	public String description;
	
	
	public String spidString;
}
