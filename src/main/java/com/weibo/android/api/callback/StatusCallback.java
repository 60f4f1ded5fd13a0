/*
 * Receives one status, such as a posted or fetched status, or the failure.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.StatusInfo;
import com.weibo.android.excption.ErrorInfo;

public interface StatusCallback {

	void success(StatusInfo statusInfo);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);
}
