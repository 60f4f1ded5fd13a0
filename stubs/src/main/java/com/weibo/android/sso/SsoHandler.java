package com.weibo.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.android.lib.Weibo;
import com.weibo.android.lib.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's single sign-on through the Weibo client: no client is installed
 * here, so authorize falls back to the plain sign-in of {@link Weibo}, and no activity result
 * ever comes back to authorizeCallBack.
 */
public class SsoHandler {

	private final Activity mActivity;
	private final Weibo mWeibo;

	public SsoHandler(Activity activity, Weibo weibo, WeiboAuthListener listener) {
		mActivity = activity;
		mWeibo = weibo;
	}

	public void authorize(WeiboAuthListener listener) {
		mWeibo.authorize(mActivity, listener);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
