/*
 * Receives the unread-count information or the error from that request.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.RemindInfo;
import com.weibo.android.excption.ErrorInfo;

public interface RemindCallback {

	void success(RemindInfo info);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);

}
