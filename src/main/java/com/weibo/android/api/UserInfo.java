package com.weibo.android.api;

import org.json.JSONObject;

/**
 * A Weibo user read from JSON with opt getters; a missing id reads as 0.
 */
public class UserInfo {
	private final long id;

	public UserInfo(JSONObject obj) {
		// optLong also gives 0 for a non-numeric id, so 0 cannot be told apart from a missing one.
		this.id = obj.optLong("id");
	}

	public long getId() {
		return id;
	}
}
