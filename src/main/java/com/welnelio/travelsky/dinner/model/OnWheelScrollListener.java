package com.welnelio.travelsky.dinner.model;

/**
 * Notified when a wheel starts and stops scrolling.
 */
public interface OnWheelScrollListener {

	/**
	 * 移动开始
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 移动结束
	 * @param wheel
	 *            the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
