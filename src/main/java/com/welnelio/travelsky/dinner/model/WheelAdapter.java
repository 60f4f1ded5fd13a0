/*
 * Supplies a wheel with its item count, item text by index, and longest item length.
 */
package com.welnelio.travelsky.dinner.model;

public interface WheelAdapter {


	int getItemsCount();

	String getItem(int index);
	/**
	 * 
	 * @return 最大长度
	 */
	int getMaximumLength();
}
