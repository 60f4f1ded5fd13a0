/*
 * Maps wheel positions to consecutive integers, where index i is minValue + i; for example, 1..12
 * gives 12 items with index 0 showing 1.
 */
package com.welnelio.travelsky.dinner.model;

/**
 * The numbers minValue..maxValue as wheel items, each written with the given format (e.g. "%02d").
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes give null, and WheelView's drawing skips a null item.
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// Gives the width in characters of the widest value, plus one for a minus sign: -5..12
		// gives max(12, 5) = 12, which is 2 characters, plus 1, so 3.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
