/*
 * Process-wide holder for the OAuth token, the current Session and a follow flag. The token is
 * kept in the private SharedPreferences file WEIBO_TOKEN and cached in memory. init must be called
 * before getToken, clear or saveToken, because all three open preferences through the stored
 * application Context.
 */
package com.weibo.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.android.lib.Oauth2AccessToken;

public class WorkContext {

	private static Context _appContext;
	private static WorkContext _instance;
	private static final String PREFERENCES_NAME = "WEIBO_TOKEN";
	private Oauth2AccessToken token;
	private Session session;
	private boolean isAttentionOfficial;

	public static void init(Context appContext) {
		_appContext = appContext;
	}

	/**
	 * Creates the single instance lazily on first call; the instance keeps its state for the life
	 * of the process.
	 */
	public static WorkContext getInstance() {
		if (_instance == null) {
			_instance = new WorkContext();
		}
		return _instance;
	}

	public Oauth2AccessToken getToken() {
		// Reloads from preferences whenever the cached token is missing or invalid. With nothing
		// saved, the token gets an empty string and expiry 0.
		if (token == null || !token.isSessionValid()) {
			token = new Oauth2AccessToken();
			SharedPreferences pref = _appContext.getSharedPreferences(
					PREFERENCES_NAME, Context.MODE_PRIVATE);
			token.setToken(pref.getString("token", ""));
			token.setExpiresTime(pref.getLong("expiresTime", 0));
		}
		return token;
	}

	public void clear() {
		token = null;
		SharedPreferences pref = _appContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Removes every key in this preferences file, not just the two token keys.
		pref.edit().clear().commit();
	}

	public void saveToken(Oauth2AccessToken token) {
		SharedPreferences pref = _appContext.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.commit();
		this.token = token;
	}

	public void setCurrentSession(Session session) {
		this.session = session;
	}

	public Session getCurrentSession() {
		return session;
	}

	public boolean isAttentionOfficial() {
		return isAttentionOfficial;
	}

	public void setIsAttentionOfficial(boolean b) {
		isAttentionOfficial = b;
	}
}
