package com.welnelio.travelsky.dinner.model;

/**
 * Called when a wheel's value moves from oldValue to newValue.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel 
	 * 改变
	 * @param oldValue 之前的值
	 * @param newValue 当前的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
