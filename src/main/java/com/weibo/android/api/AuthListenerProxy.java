/*
 * Bridges the SDK's authorization listener to an app callback. A completed login yields a token,
 * and Call turns a valid token into a Session on a background thread: it fetches the user's uid
 * and profile and stores both the token and the session in WorkContext. SDK errors and
 * cancellation are forwarded directly.
 */
package com.weibo.android.api;

import android.os.Bundle;

import com.weibo.android.excption.ApiExcetion;
import com.weibo.android.excption.ErrorInfo;
import com.weibo.android.lib.Oauth2AccessToken;
import com.weibo.android.lib.WeiboAuthListener;
import com.weibo.android.lib.WeiboDialogError;
import com.weibo.android.lib.WeiboException;
import com.weibo.android.util.JSONUtil;
import com.weibo.android.util.WeiboUtil;

import org.json.JSONObject;

public class AuthListenerProxy implements WeiboAuthListener {
	private com.weibo.android.api.callback.AuthCallback _listener;
	
	public AuthListenerProxy(com.weibo.android.api.callback.AuthCallback listener) {
		this._listener = listener;
	}
	
	@Override
	public void onComplete(Bundle values) {
		// Both values are read as strings from the redirect bundle; the token object decides
		// validity, which Call checks next.
		String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
        
        Call(accessToken, this._listener);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		this._listener.exception(e);
	}

	@Override
	public void onError(WeiboDialogError e) {
		this._listener.exception(e);
	}

	@Override
	public void onCancel() {
		this._listener.cancel();
	}	
	
	/**
	 * success, fail and exception run on the new worker thread, not on the caller's; only an
	 * invalid token reports fail(null) synchronously.
	 */
	public static void Call(final Oauth2AccessToken token, final com.weibo.android.api.callback.AuthCallback listener) {
		if (token.isSessionValid()) {
			WorkContext.getInstance().saveToken(token);
			new Thread() {			
				@Override
				public void run() {
					try {
						long uid = WeiboUtil.getUid(token);
						UserInfo user = WeiboUtil.getUserInfo(token, uid);
						Session session = new Session(user, token);
						WorkContext.getInstance().setCurrentSession(session);
						listener.success(session);							
					} catch (ApiExcetion e) {
						listener.fail(e.getInfo());
					} catch (WeiboException e) {
						ErrorInfo ei = null;
						// Only a 403 whose message parses as JSON becomes an ErrorInfo, and it
						// also clears WorkContext; any other failure goes to exception.
						if (e.getStatusCode() == 403) {
							String err = e.getMessage();
							JSONObject obj = JSONUtil.toJSONObject(err);
							if (obj != null) {
								ei = new ErrorInfo(obj);
							}
						}
						if (ei != null) {
							WorkContext.getInstance().clear();
							listener.fail(ei);
						} else {
							listener.exception(e);	
						}										
					}
				}
			}.start();
		} else {
			listener.fail(null);
		}
	}
}
