/*
 * Runs each blocking WeiboApi call on its own new background thread and reports the outcome
 * through a callback instead of a return value. The constructor checks the session's token once
 * and then builds one WeiboApi that every method's threads share. Each worker makes exactly one of
 * three callback calls: success with the result, fail with the ErrorInfo taken from an
 * ApiExcetion, or exception with a WeiboException. Callbacks run on the worker thread, not the
 * caller's. Only those two exception types reach a callback, so any other throwable ends the
 * thread without calling it.
 */
package com.weibo.android.api;

import com.weibo.android.api.callback.CommentCallback;
import com.weibo.android.api.callback.CommentsCallback;
import com.weibo.android.api.callback.RemindCallback;
import com.weibo.android.api.callback.StatusCallback;
import com.weibo.android.api.callback.StatusesCallback;
import com.weibo.android.api.callback.UserInfoCallback;
import com.weibo.android.excption.ApiExcetion;
import com.weibo.android.lib.Oauth2AccessToken;
import com.weibo.android.lib.WeiboException;

import java.util.Collection;

public class WeiboAsynApi {

	private final Session _session;
	private final WeiboApi _weiboApi;

	/**
	 * Checks the token before anything else, so an invalid token throws a RuntimeException here
	 * and no WeiboApi is built.
	 */
	public WeiboAsynApi(Session session) {
		_session = session;
		Oauth2AccessToken token = _session.getToken();
		if (!token.isSessionValid()) {
			throw new RuntimeException("token is invalid");
		}

		_weiboApi = new WeiboApi(session);

	}

	/**
	 * Returns at once; the new thread does the upload, and the callback gets the created status or
	 * the failure later.
	 */
	public void postStatus(final String statuses, final String file,
			final String lat, final String lon, final StatusCallback callback) {
		new Thread() {
			public void run() {
				try {
					StatusInfo statusInfo = _weiboApi.postStatus(statuses,
							file, lat, lon);
					callback.success(statusInfo);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}
			}

		}.start();
	}

	/**
	 * The same PagingContext is used by the fetch and then read for the total, so the caller
	 * should not reuse it for another request until the callback fires.
	 */
	public void getMyHistory(final PagingContext paging,
			final StatusesCallback callback) {
		new Thread() {
			public void run() {
				try {
					Collection<StatusInfo> statuses = _weiboApi
							.getMyHistory(paging);
					// The total is read only after the fetch returns, so the count passed on is
					// the paging state as it stands after this request.
					callback.success(statuses, paging.getTotal());
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}
			}
		}.start();
	}

	public void getComments(final long statusId, final PagingContext paging,
			final CommentsCallback callback) {
		new Thread() {
			public void run() {
				try {
					Collection<CommentInfo> comments = _weiboApi.getComments(
							statusId, paging);
					// As with the status lists, the count comes from paging after getComments
					// returns, alongside the comments themselves.
					callback.success(comments, paging.getTotal());
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	public void getOfficalLastStatus(final StatusCallback callback) {
		new Thread() {
			public void run() {
				try {
					StatusInfo statusInfo = _weiboApi.getOfficalLastStatus();
					callback.success(statusInfo);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}
			}
		}.start();

	}

	public void comment(final String comment, final long statusId,
			final CommentCallback callback) {
		new Thread() {
			public void run() {
				try {
					CommentInfo info = _weiboApi.comment(comment, statusId);
					callback.success(info);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	public void replyComment(final long commendId, final long statusId,
			final String comment, final CommentCallback callback) {
		new Thread() {
			public void run() {
				try {
					CommentInfo info = _weiboApi.replyComment(commendId,
							statusId, comment);
					callback.success(info);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	public void getUnreadCount(final RemindCallback callback) {
		new Thread() {
			public void run() {
				try {
					RemindInfo info = _weiboApi.getUnreadCount();
					callback.success(info);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	public void getUserInfo(final long uid, final UserInfoCallback callback) {
		new Thread() {
			public void run() {
				try {
					UserInfo info = _weiboApi.getUserInfo(uid);
					callback.success(info);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	/**
	 * The declared exceptions are never thrown here, because both are caught inside the worker
	 * thread and sent to the callback.
	 */
	public void getRepostTimeline(final long statusId,
			final PagingContext paging, final StatusesCallback callback)
			throws ApiExcetion, WeiboException {
		new Thread() {
			public void run() {
				try {
					Collection<StatusInfo> statuses = _weiboApi
							.getRepostTimeline(statusId, paging);
					callback.success(statuses, paging.getTotal());
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}

			}

		}.start();

	}

	public void getStatus(final long statusId, final StatusCallback callback) {
		new Thread() {
			public void run() {
				try {
					StatusInfo statusInfo = _weiboApi.getStatus(statusId);
					callback.success(statusInfo);
				} catch (ApiExcetion e) {
					callback.fail(e.getInfo());
				} catch (WeiboException e) {
					callback.exception(e);
				}
			}

		}.start();

	}
}
