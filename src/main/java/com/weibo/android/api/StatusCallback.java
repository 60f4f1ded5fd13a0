/*
 * Result of a single-status request: the status, an API error, or a failure.
 */
package com.weibo.android.api;

import com.weibo.android.excption.ErrorInfo;

public interface StatusCallback {
	public void success(StatusInfo status);
	public void fail(ErrorInfo err);  
	public void exception(Throwable t);
}
