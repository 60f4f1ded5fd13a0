package com.weibo.android.lib;

/** Stand-in for the Weibo SDK's error: a message and the HTTP status it came with. */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;
	private final int mStatusCode;

	public WeiboException(String message, int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	public int getStatusCode() {
		return mStatusCode;
	}
}
