/*
 * Login outcome callback: a session on success, an API error, cancellation, or a thrown failure.
 */
package com.weibo.android.api;

import com.weibo.android.excption.ErrorInfo;

public interface AuthCallback {
	public void success(Session session);
	public void fail(ErrorInfo err);
	public void cancel();
	public void exception(Throwable t);
}
