/*
 * Result of a status-list request: the statuses with a total count, or an error or failure.
 */
package com.weibo.android.api;

import com.weibo.android.excption.ErrorInfo;

import java.util.Collection;

public interface StatusesCallback {
	public void success(Collection<StatusInfo> statuses, int total);
	public void fail(ErrorInfo err); 
	public void exception(Throwable t);
}
