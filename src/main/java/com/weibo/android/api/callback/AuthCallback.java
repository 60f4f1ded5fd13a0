/*
 * Receives the result of authorization: a Session on success, an ErrorInfo, a Throwable, or
 * cancellation.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.Session;
import com.weibo.android.excption.ErrorInfo;

public interface AuthCallback {

	void success(Session session);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);

	void cancel();

}
