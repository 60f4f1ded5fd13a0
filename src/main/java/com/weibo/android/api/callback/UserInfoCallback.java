/*
 * Receives a user's profile information or the failure from that lookup.
 */
package com.weibo.android.api.callback;

import com.weibo.android.api.UserInfo;
import com.weibo.android.excption.ErrorInfo;

public interface UserInfoCallback {

	void success(UserInfo info);

	void fail(ErrorInfo error);

	void exception(Throwable throwable);
}
