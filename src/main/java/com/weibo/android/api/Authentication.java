/*
 * Entry point for logging in. One process-wide instance reuses the token saved in WorkContext
 * while it is still valid. Otherwise it starts web-dialog or single sign-on authorization through
 * the SDK, and AuthListenerProxy finishes the login in either case.
 */
package com.weibo.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weibo.android.cfg.Config;
import com.weibo.android.lib.Oauth2AccessToken;
import com.weibo.android.lib.Weibo;
import com.weibo.android.sso.SsoHandler;

public class Authentication {
	private static Authentication _instance;
	
	/**
	 * Holds the handler from the latest ssoAuthorize call so that ssoCallback can pass it the
	 * activity result.
	 */
	SsoHandler _sso;
	
	private Authentication() {		
	}
	
	public static Authentication getInstance(){
		if (_instance == null) {
			_instance = new Authentication();
		}
		
		return _instance;
	}
	
	public void authorize(Context context, com.weibo.android.api.callback.AuthCallback listener) {
		// The application context, not the caller's, is handed to WorkContext, and this must
		// happen before getToken.
		WorkContext.init(context.getApplicationContext());
		Oauth2AccessToken token = WorkContext.getInstance().getToken();
		if (!token.isSessionValid()) {
			AuthListenerProxy proxy = new AuthListenerProxy(listener);
			Config cfg = Config.getInstance();
			Weibo weibo = Weibo.getInstance(cfg.getAppKey(), cfg.getRedirectUrl());
			weibo.authorize(context, proxy);
		} else {
			AuthListenerProxy.Call(token, listener);
		}
	}
	
	public void ssoAuthorize(Activity activity, com.weibo.android.api.callback.AuthCallback listener) {
		WorkContext.init(activity.getApplicationContext());
		Oauth2AccessToken token = WorkContext.getInstance().getToken();
		if (!token.isSessionValid()) {
			AuthListenerProxy proxy = new AuthListenerProxy(listener);
			// A new SsoHandler for each call, so it runs against the calling activity and its
			// result reaches ssoCallback from that activity.
			Config cfg = Config.getInstance();
			Weibo weibo = Weibo.getInstance(cfg.getAppKey(), cfg.getRedirectUrl());
			_sso = new SsoHandler(activity, weibo, proxy);
			_sso.authorize(proxy);		
		} else {
			AuthListenerProxy.Call(token, listener);
		}
	}
	
	/**
	 * Forward the activity's onActivityResult here after ssoAuthorize; if no SSO attempt was made,
	 * the call does nothing.
	 */
	public void ssoCallback(int requestCode, int resultCode, Intent data) {
        if (_sso != null) {
            _sso.authorizeCallBack(requestCode, resultCode, data);
        }
	}
}
