/*
 * Receives the outcome of creating or replying to a single comment.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.CommentInfo;
import com.weibo.android.excption.ErrorInfo;

public interface CommentCallback {

	void success(CommentInfo info);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);

}
