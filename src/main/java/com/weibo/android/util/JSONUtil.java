/*
 * Turns raw response text into org.json values. It returns null instead of throwing when the text
 * is empty, starts with neither a brace nor a bracket, or fails to parse.
 */
package com.weibo.android.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

	private static final String TAG = "JSON_DATA";

	public static JSONArray toJSONArray(String jsonString) {
		JSONArray data = null;
		if (jsonString != null && jsonString.length() > 0) {
			try {
				String str = jsonString.trim();
				// Whitespace-only input trims to an empty string and gives start 0, which matches
				// neither branch and leaves data null.
				char start = str.length() > 0 ? str.charAt(0) : 0;
				// A top-level object is wrapped in a one-element array, so error objects and real
				// arrays come back in the same shape.
				if (start == '{') {
					JSONObject jObj = new JSONObject(str);
					data = new JSONArray();
					data.put(jObj);
				} else if (start == '[') {
					data = new JSONArray(str);
				}
			} catch (JSONException e) {
				Log.i(TAG, jsonString, e);
			}
		}

		return data;
	}

	public static JSONObject toJSONObject(String jsonString) {
		JSONObject data = null;
		if (jsonString != null && jsonString.length() > 0) {
			try {
				String str = jsonString.trim();
				if (str.length() > 0 && str.charAt(0) == '{') {
					data = new JSONObject(str);
				}
			} catch (JSONException e) {
				Log.i(TAG, jsonString, e);
			}
		}
		return data;
	}
}
