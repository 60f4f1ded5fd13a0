/*
 * Public mutable fields only; unset ints stay 0 and strings null.
 */
package com.welnelio.travelsky.flight;

/**
 * 该类用于存储旅客信息页面跳到联系人页面的传递字段
 * 
 */
public class ContactIntentData {
	public int iStartFlag;
	public int mMaxSelect;
	public String base;
	public String mTitleString;
}
