/*
 * Receives a page of comments together with the total count from the paging state.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.CommentInfo;
import com.weibo.android.excption.ErrorInfo;

import java.util.Collection;

public interface CommentsCallback {

	void success(Collection<CommentInfo> commentList, int count);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);

}
