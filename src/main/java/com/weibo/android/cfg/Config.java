/*
 * Lazily created singleton holding the app key, redirect URL, uid and match text. Setters return
 * the shared instance so that calls can be chained. Fields stay null or 0 until set.
 */
package com.weibo.android.cfg;

public class Config {

	private String appKey;
	private String redirectUrl;
	private long uid;
	private String matchText;

	private static Config _instance;

	private Config() {
	}

	public static Config getInstance() {
		if (_instance == null) {
			_instance = new Config();
		}
		return _instance;
	}

	public String getAppKey() {
		return appKey;
	}

	/**
	 * Returns _instance rather than this. These are the same object, because the private
	 * constructor is only reached through getInstance.
	 */
	public Config setAppKey(String appKey) {
		this.appKey = appKey;
		return _instance;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public Config setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
		return _instance;
	}

	public long getUid() {
		return uid;
	}

	public Config setUid(long uid) {
		this.uid = uid;
		return _instance;
	}

	public String getMatchText() {
		return matchText;
	}

	public Config setMatchText(String matchText) {
		this.matchText = matchText;
		return _instance;
	}

}
