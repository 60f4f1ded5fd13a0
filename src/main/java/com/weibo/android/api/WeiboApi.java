/*
 * Session-bound wrappers over WeiboUtil calls for posting, reading timelines and comments,
 * replying and unread counts, each using the session's access token. Before posting, it tries to
 * follow the account whose uid comes from Config, until WorkContext records that as done.
 * getOfficalLastStatus pages through that account's history to pick an original status, optionally
 * one containing the configured match text.
 */
package com.weibo.android.api;

import com.weibo.android.cfg.Config;
import com.weibo.android.excption.ApiExcetion;
import com.weibo.android.lib.Oauth2AccessToken;
import com.weibo.android.lib.WeiboException;
import com.weibo.android.util.WeiboUtil;

import java.util.Collection;

public class WeiboApi {
	/**
	 * Page size used only by getOfficalLastStatus when scanning the configured account's history.
	 */
	private static final int READ_COUNT = 10;
	
	private final Session _session;

	public WeiboApi(Session session) {
		this._session = session;
		Oauth2AccessToken token = this._session.getToken();
		// An invalid token rejects construction with an unchecked exception instead of failing on
		// the first API call.
		if (!token.isSessionValid()) {
			throw new RuntimeException("token is invalid");
		}
	}

	public StatusInfo postStatus(String content, String file, String lat,
			String lon) throws WeiboException, ApiExcetion {
		// A WeiboException from the follow is ignored and leaves the flag unset, so the follow is
		// tried again on the next post. An ApiExcetion sets the flag whatever its error code, and
		// posting goes ahead in every case.
		if (WorkContext.getInstance().isAttentionOfficial() == false) {
			try {
				WeiboUtil.attention(_session.getToken(), Config.getInstance().getUid(), null);
			} catch (WeiboException weiboException) {
			} catch (ApiExcetion apiExcetion) {
				if ("20506".equals(apiExcetion.getInfo().getErrorCode())) {
					WorkContext.getInstance().setIsAttentionOfficial(true);
				} else {
					WorkContext.getInstance().setIsAttentionOfficial(true);
				}
			}
		}
		
		// A null or empty file path posts text only; otherwise the file is uploaded with the
		// status.
		if (file != null && file.length() != 0) {
			return WeiboUtil.postImageStatus(_session.getToken(), content, file, lat, lon);
		} else {
			return WeiboUtil.postStatus(_session.getToken(), content, lat, lon);
		}
	}

	public Collection<StatusInfo> getMyHistory(PagingContext paging) throws ApiExcetion, WeiboException {
		Collection<StatusInfo> ret;
		ret = WeiboUtil.getHistory(_session.getToken(), _session.getUser()
					.getId(), paging, true);		
		
		return ret;
	}

	public Collection<StatusInfo> getRepostTimeline(long id, PagingContext paging) throws ApiExcetion, WeiboException {
		Collection<StatusInfo> ret;
		ret = WeiboUtil.getRepostTimeline(_session.getToken(), id, paging, 0);		
		return ret;
	}	

	public StatusInfo getOfficalLastStatus() throws ApiExcetion, WeiboException {
		StatusInfo ret = null;
		StatusInfo candidate = null;
		PagingContext context = new PagingContext();
		// Reads pages 1, 2, 3 and on, READ_COUNT statuses each, and skips retweets. The first
		// original status is kept as a fallback, and ret becomes the first one containing the
		// match text, or simply the first one when no match text is set.
		while (ret == null) {
			context.setCount(READ_COUNT);
			context.setPage(context.getPage() + 1);
			Collection<StatusInfo> result = WeiboUtil.getHistory(
					_session.getToken(), Config.getInstance().getUid(),
					context, false);
			for (StatusInfo status : result) {
				StatusInfo retweet = status.getRetweetedStatus();
				if (retweet != null && status.getId() > 0) {
					continue;
				}				
				
				if (candidate == null) {
					candidate = status;
				}
				
				String match = Config.getInstance().getMatchText();
				if (match != null && match.length() > 0) {
					if (status.getText().indexOf(match) >= 0) {
						ret = status;
						break;						
					}
				} else {
					ret = status;
					break;
				}
			}
			
			// Stops once the pages read cover the total in the paging context. With a total of 25,
			// pages 1 and 2 continue (25 > 10, 25 > 20) and page 3 ends the scan (25 <= 30).
			if (context.getTotal() <= context.getPage() * READ_COUNT) {
				break;
			} 
		}
		
		if (ret == null) {
			// If no status matched, the first original status read is returned, or null if there
			// was none.
			ret = candidate;
		}
		
		return ret ;
	}

	public Collection<CommentInfo> getComments(long id, PagingContext paging)
			throws WeiboException, ApiExcetion {
		return WeiboUtil.getComments(_session.getToken(),
				id,  paging);
	}

	public CommentInfo comment(String comment, long id) throws WeiboException,
			ApiExcetion {
		CommentInfo ret = WeiboUtil.comment(_session.getToken(), comment, id, false);
		
		return ret;
	}

	public CommentInfo replyComment(long cid, long id, String comment)
			throws ApiExcetion, WeiboException {
		return WeiboUtil.replyComment(_session.getToken(), cid, id, comment, false, false);
	}

	public RemindInfo getUnreadCount() throws ApiExcetion, WeiboException {
		return WeiboUtil.getUnreadCount(_session.getToken(), _session.getUser()
				.getId());
	}

	public UserInfo getUserInfo(long uid) throws ApiExcetion, WeiboException {
		return WeiboUtil.getUserInfo(_session.getToken(), uid);
	}

	public StatusInfo getStatus(long id) throws WeiboException, ApiExcetion {
		return WeiboUtil.getStatus(this._session.getToken(), id);
	}
}
