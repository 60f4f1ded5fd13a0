/*
 * Result of a comment query: the comments with a total count, or an API error or failure.
 */
package com.weibo.android.api;

import com.weibo.android.excption.ErrorInfo;

import java.util.Collection;

public interface CommentsCallback {
	public void success(Collection<CommentInfo> comments, int total);
	public void fail(ErrorInfo err);
	public void exception(Throwable t);
}
