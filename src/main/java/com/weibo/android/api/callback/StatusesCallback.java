/*
 * Receives a page of statuses plus a total count taken from the PagingContext after the fetch.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.StatusInfo;
import com.weibo.android.excption.ErrorInfo;

import java.util.Collection;

public interface StatusesCallback {

	void success(Collection<StatusInfo> statusList,int count);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);

}
