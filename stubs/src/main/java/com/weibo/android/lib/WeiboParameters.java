package com.weibo.android.lib;

import java.util.LinkedHashMap;

/** Stand-in for the Weibo SDK's request parameters: names and values, in the order added. */
public class WeiboParameters {

	private final LinkedHashMap<String, String> mValues = new LinkedHashMap<String, String>();

	public void add(String key, String value) {
		mValues.put(key, value);
	}

	public void add(String key, long value) {
		mValues.put(key, String.valueOf(value));
	}

	public String getValue(String key) {
		return mValues.get(key);
	}

	@Override
	public String toString() {
		return mValues.toString();
	}
}
