/*
 * Immutable snapshot of unread counters, one int per JSON key, as returned by
 * WeiboApi.getUnreadCount.
 */
package com.weibo.android.api;

import org.json.JSONObject;

public class RemindInfo {
	/**
	 * Field names mirror the JSON keys one to one, so a new counter needs a field, a line in the
	 * constructor and a getter.
	 */
	private final int status;
	private final int follower;
	private final int cmt;
	private final int dm;
	private final int mention_status;
	private final int mention_cmt;
	private final int group;
	private final int private_group;
	private final int notice;
	private final int invite;
	private final int badge;
	private final int photo;
	
	public RemindInfo(JSONObject obj) { 
		// optInt yields 0 for any key that is absent or cannot be read as a number, so a missing
		// counter reads as no unread items; with an empty object every getter returns 0.
		this.status = obj.optInt("status");
	    this.follower = obj.optInt("follower");
	    this.cmt = obj.optInt("cmt");
	    this.dm = obj.optInt("dm");
	    this.mention_status = obj.optInt("mention_status");
	    this.mention_cmt = obj.optInt("mention_cmt");
	    this.group = obj.optInt("group");
	    this.private_group = obj.optInt("private_group");
	    this.notice = obj.optInt("notice");
	    this.invite = obj.optInt("invite");
	    this.badge = obj.optInt("badge");
	    this.photo = obj.optInt("photo");
	}

	public int getStatus() {
		return status;
	}

	public int getFollower() {
		return follower;
	}

	public int getCmt() {
		return cmt;
	}

	public int getDm() {
		return dm;
	}

	public int getMention_status() {
		return mention_status;
	}

	public int getMention_cmt() {
		return mention_cmt;
	}

	public int getGroup() {
		return group;
	}

	public int getPrivate_group() {
		return private_group;
	}

	public int getNotice() {
		return notice;
	}

	public int getInvite() {
		return invite;
	}

	public int getBadge() {
		return badge;
	}

	public int getPhoto() {
		return photo;
	}
}
