package com.weibo.android.lib;

import android.text.TextUtils;

/**
 * Stand-in for the Weibo SDK's access token (there is no Weibo service here): the token text and
 * the time it expires, in milliseconds; valid while it has text and has not expired.
 */
public class Oauth2AccessToken {

	private String mToken = "";
	private long mExpiresTime;

	public Oauth2AccessToken() {
	}

	/** expiresIn is the token's lifetime in seconds, counted from now. */
	public Oauth2AccessToken(String token, String expiresIn) {
		mToken = token;
		try {
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			mExpiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mToken) && (mExpiresTime == 0 || System.currentTimeMillis() < mExpiresTime);
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		mExpiresTime = expiresTime;
	}
}
