package com.weibo.android.api;

import org.json.JSONObject;

/**
 * A status read from JSON with opt getters, like CommentInfo; a repost carries the original
 * status in "retweeted_status".
 */
public class StatusInfo {
	private final long id;
	private final String text;
	private final StatusInfo retweeted_status;

	public StatusInfo(JSONObject obj) {
		// A missing id reads as 0 and a missing text as "".
		this.id = obj.optLong("id");
		this.text = obj.optString("text");
		// A repost nests another status, read recursively. A missing or non-object
		// "retweeted_status" gives null.
		JSONObject jRetweet = obj.optJSONObject("retweeted_status");
		this.retweeted_status = jRetweet != null ? new StatusInfo(jRetweet) : null;
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public StatusInfo getRetweetedStatus() {
		return retweeted_status;
	}
}
