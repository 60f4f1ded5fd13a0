/*
 * Holds the REST endpoint URLs, each made by appending a path to API_SERVER, plus the HTTP method
 * names.
 */
package com.weibo.android.cfg;

public class Constant {

	/**
	 * Every URL below is a compile-time constant built from this base. Other classes inline the
	 * values, so editing the base means recompiling them too. For example, URL_USERS_SHOW is this
	 * base followed by "/users/show.json".
	 */
	public static final String API_SERVER = "https://open.weibo.cn/2";
	public static final String URL_ACCOUNT_GET_UID = API_SERVER
			+ "/account/get_uid.json";

	public static final String URL_COMMENTS_CREATE = API_SERVER
			+ "/comments/create.json";

	public static final String URL_COMMENTS_REPLY = API_SERVER
			+ "/comments/reply.json";

	public static final String URL_COMMENTS_SHOW = API_SERVER
			+ "/comments/show.json";

	public static final String URL_COMMENTS_SHOW_BATCH = API_SERVER
			+ "/comments/show_batch.json";

	public static final String URL_COMMENTS_TO_ME = API_SERVER
			+ "/comments/to_me.json";

	public static final String URL_FRIENDSHIPS_CREATE = API_SERVER
			+ "/friendships/create.json";

	public static final String URL_REMIND_UNREAD_COUNT = API_SERVER
			+ "/remind/unread_count.json";

	public static final String URL_STATUSES_MENTIONS = API_SERVER
			+ "/statuses/mentions.json";

	public static final String URL_STATUSES_REPOST = API_SERVER
			+ "/statuses/repost.json";

	public static final String URL_STATUSES_REPOST_TIMELINE = API_SERVER
			+ "/statuses/repost_timeline.json";

	public static final String URL_STATUSES_SHOW = API_SERVER
			+ "/statuses/show.json";

	public static final String URL_STATUSES_UPDATE = API_SERVER
			+ "/statuses/update.json";

	/**
	 * Kept separate from URL_STATUSES_UPDATE, which has the same path prefix but a different
	 * endpoint.
	 */
	public static final String URL_STATUSES_UPLOAD = API_SERVER
			+ "/statuses/upload.json";

	public static final String URL_STATUSES_USER_TIMELINE = API_SERVER
			+ "/statuses/user_timeline.json";

	public static final String URL_USERS_SHOW = API_SERVER + "/users/show.json";

	/**
	 * Method names as plain uppercase strings, to be passed where a request names its HTTP method.
	 */
	public static final String HTTPMETHOD_POST = "POST";
	public static final String HTTPMETHOD_GET = "GET";

}
