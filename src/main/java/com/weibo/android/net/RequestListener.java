/*
 * Callback that receives a request's response text, or the IOException or WeiboException it failed
 * with.
 */
package com.weibo.android.net;

import com.weibo.android.lib.WeiboException;

import java.io.IOException;

public interface RequestListener {
	public void onComplete(String response);

	public void onIOException(IOException e);

	public void onError(WeiboException e);
}
