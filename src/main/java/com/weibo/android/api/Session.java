/*
 * Pairs the logged-in user's profile with the access token; AuthListenerProxy creates it and
 * WeiboApi reads both.
 */
package com.weibo.android.api;

import com.weibo.android.lib.Oauth2AccessToken;

public class Session {
	private final UserInfo user;
	private final Oauth2AccessToken token;

	public Session(UserInfo user, Oauth2AccessToken token) {
		this.user = user;
		this.token = token;
	}

	public UserInfo getUser() {
		return user;
	}

	public Oauth2AccessToken getToken() {
		return token;
	}
}
