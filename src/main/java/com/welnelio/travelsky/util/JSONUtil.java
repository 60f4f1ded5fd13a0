package com.welnelio.travelsky.util;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds JSON from maps and lists; map values may be maps, lists or plain values, and null values
 * are left out.
 */
public class JSONUtil {

	public static JSONObject getJSONObject(Map<?, ?> map) {
		JSONObject json = new JSONObject();
		try {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				// putOpt leaves out null values; nested maps and lists are converted first.
				json.putOpt(String.valueOf(e.getKey()), toJSON(e.getValue()));
			}
		} catch (Exception e) {
			// A JSONException, as from a NaN or infinite number, comes out unchecked.
			throw new IllegalArgumentException(e);
		}
		return json;
	}

	public static JSONArray getJSONArray(List<?> list) {
		JSONArray array = new JSONArray();
		for (Object o : list) {
			// Nulls in a list are kept as entries, unlike nulls in a map.
			array.put(toJSON(o));
		}
		return array;
	}

	public static String getJSONObjectString(Map<?, ?> map) {
		return getJSONObject(map).toString();
	}

	private static Object toJSON(Object o) {
		if (o instanceof Map) {
			return getJSONObject((Map<?, ?>) o);
		} else if (o instanceof List) {
			return getJSONArray((List<?>) o);
		}
		return o;
	}
}
