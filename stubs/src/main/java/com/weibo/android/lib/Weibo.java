package com.weibo.android.lib;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Weibo SDK's sign-in entry: there is no Weibo service here, so authorize
 * answers at once. The answer is a cancelled sign-in (not signed in) unless a test sets
 * {@link #grantedToken} (and {@link #grantedExpiresIn}, seconds), which is then handed to the
 * listener as the web sign-in hands it on.
 */
public class Weibo {

	public static String grantedToken;
	public static String grantedExpiresIn = "86400";

	private static Weibo sInstance;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (sInstance == null) sInstance = new Weibo();
		return sInstance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		if (grantedToken == null) {
			listener.onCancel();
			return;
		}
		Bundle values = new Bundle();
		values.putString("access_token", grantedToken);
		values.putString("expires_in", grantedExpiresIn);
		listener.onComplete(values);
	}
}
