/*
 * Immutable comment built from a JSON object, including the commenter, the status it belongs to
 * and, recursively, the comment it replies to.
 */
package com.weibo.android.api;

import com.weibo.android.util.DateUtil;

import java.util.Date;

import org.json.JSONObject;

public class CommentInfo {
	private final Date created_at;
	private final long id;
	private final String text;
	private final String source;
	private final String mid;	
	private final UserInfo user;
	private final StatusInfo status;
	private final CommentInfo reply_comment;
	
	public Date getCreated_at() {
		return created_at;
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public String getSource() {
		return source;
	}

	public UserInfo getUser() {
		return user;
	}
	
	public String getMid() {
		return mid;
	}

	public StatusInfo getStatus() {
		return status;
	}

	public CommentInfo getReply_comment() {
		return reply_comment;
	}
	
	public CommentInfo(JSONObject obj) {
		// Missing scalar fields become empty strings or 0, since optString and optLong do not
		// throw on absent keys.
		this.created_at = DateUtil.parse(obj.optString("created_at"));
		this.id = obj.optLong("id");
		this.text = obj.optString("text");
		this.source = obj.optString("source");
		this.mid = obj.optString("mid");
		JSONObject jUser = obj.optJSONObject("user");
		if (jUser != null) {
			this.user = new UserInfo(jUser);
		} else {
			this.user = null;
		}
		
		// The status is read from retweeted_status, not from a status key; absent nested objects
		// leave user, status and reply_comment null.
		JSONObject jStatus = obj.optJSONObject("retweeted_status");
		if (jStatus != null) {
			this.status = new StatusInfo(jStatus);
		} else {
			this.status = null;
		}
		
		JSONObject jReply = obj.optJSONObject("reply_comment");
		if (jReply != null) {
			// Recursion stops at the first reply that has no reply_comment of its own.
			this.reply_comment = new CommentInfo(jReply);
		} else {
			this.reply_comment = null;
		}
	}
}
