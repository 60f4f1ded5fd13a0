/*
 * Wraps Weibo open API endpoints as blocking calls. Each call turns its arguments into
 * WeiboParameters and sends them through request, which adds the access token and hands off to
 * HttpManager.openUrl. The reply is then parsed with JSONUtil. A reply with a non-empty error_code
 * becomes an ApiExcetion holding an ErrorInfo; otherwise the JSON is mapped to StatusInfo,
 * UserInfo, CommentInfo or RemindInfo. The list methods use PagingContext both ways: they send
 * positive since_id, max_id, count and page values, and they write the reply's total_number back
 * with setTotal, so the caller's object changes.
 */
package com.weibo.android.util;

import android.text.TextUtils;

import com.weibo.android.api.CommentInfo;
import com.weibo.android.api.PagingContext;
import com.weibo.android.api.RemindInfo;
import com.weibo.android.api.StatusInfo;
import com.weibo.android.api.UserInfo;
import com.weibo.android.excption.ApiExcetion;
import com.weibo.android.excption.ErrorInfo;
import com.weibo.android.lib.Oauth2AccessToken;
import com.weibo.android.lib.WeiboException;
import com.weibo.android.lib.WeiboParameters;
import com.weibo.android.net.HttpManager;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiboUtil {
	/**
	 * Posts a text status. Coordinates are sent only when TextUtils.isEmpty says they are
	 * non-empty, so null or an empty string for lat or lon leaves that key out of the request.
	 */
	public static StatusInfo postStatus(Oauth2AccessToken token, String content, String lat, String lon)
			throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("status", content);
		if (!TextUtils.isEmpty(lon)) {
			params.add("long", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.add("lat", lat);
		}
		String result = request(token, "https://open.weibo.cn/2/statuses/update.json", params, "POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		// Any non-empty error_code becomes an ApiExcetion with the parsed ErrorInfo; the other
		// endpoint methods repeat this check-then-throw step before building their result.
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new StatusInfo(obj);
	}

	/**
	 * Same flow as postStatus, but the request goes to upload.json and carries the image path
	 * under pic.
	 */
	public static StatusInfo postImageStatus(Oauth2AccessToken token, String content, String file, String lat, String lon)
			throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("status", content);
		// request later reads this pic value back and passes it to HttpManager.openUrl as the file
		// argument; postImageStatus is the only method here that sets it.
		params.add("pic", file);
		if (!TextUtils.isEmpty(lon)) {
			params.add("long", lon);
		}
		if (!TextUtils.isEmpty(lat)) {
			params.add("lat", lat);
		}
		String result = request(token, "https://open.weibo.cn/2/statuses/upload.json", params, "POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new StatusInfo(obj);
	}

	public static Collection<StatusInfo> getRepostTimeline(Oauth2AccessToken token, long id, PagingContext paging,
			int filter_by_author) throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("id", id);
		// Paging values of zero or below are left out. For example, since_id 0, max_id 0, count 20
		// and page 2 send only count=20 and page=2, alongside id and filter_by_author.
		if (paging.getSinceId() > 0) {
			params.add("since_id", paging.getSinceId());
		}
		if (paging.getMaxId() > 0) {
			params.add("max_id", paging.getMaxId());
		}
		if (paging.getCount() > 0) {
			params.add("count", paging.getCount());
		}
		if (paging.getPage() > 0) {
			params.add("page", paging.getPage());
		}
		params.add("filter_by_author", filter_by_author);
		String result = request(token, "https://open.weibo.cn/2/statuses/repost_timeline.json", params, "GET");
		final JSONObject jStatus = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(jStatus)) {
			ErrorInfo info = new ErrorInfo(jStatus);
			throw new ApiExcetion(info);
		}

		// optInt gives 0 when total_number is absent, and that value is stored in the caller's
		// paging before the reposts are read.
		int total = jStatus.optInt("total_number");
		paging.setTotal(total);
		final JSONArray jaStatues = jStatus.optJSONArray("reposts");
		Collection<StatusInfo> ret = new ArrayList<StatusInfo>();
		// Entries that are not JSON objects come back null from optJSONObject and are skipped, so
		// the result can be shorter than the reply array.
		for (int i = 0; i < jaStatues.length(); i++) {
			JSONObject jObj = jaStatues.optJSONObject(i);
			if (jObj != null) {
				StatusInfo status = new StatusInfo(jObj);
				ret.add(status);
			}
		}
		return ret;
	}

	/**
	 * is_comment is forwarded unchanged as an int; no range check is made here.
	 */
	public static StatusInfo repostStatus(Oauth2AccessToken token, long id, String status, int is_comment)
			throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("id", id);
		params.add("status", status);
		params.add("is_comment", is_comment);
		String result = request(token, "https://open.weibo.cn/2/statuses/repost.json", params, "POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}

		return new StatusInfo(obj);
	}

	public static long getUid(Oauth2AccessToken token) throws ApiExcetion, WeiboException {
		WeiboParameters params = new WeiboParameters();
		// Only access_token, which request adds, is sent; optLong returns 0 if the reply lacks
		// uid.
		String result = request(token, "https://open.weibo.cn/2/account/get_uid.json", params, "GET");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return obj.optLong("uid");
	}

	/**
	 * Looks up one user by numeric uid and maps the reply object to UserInfo.
	 */
	public static UserInfo getUserInfo(Oauth2AccessToken token, long uid) throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		String result = request(token, "https://open.weibo.cn/2/users/show.json", params, "GET");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new UserInfo(obj);
	}

	/**
	 * 关注一个用户 
	 * @param token
	 * @param uid 
	 * @param screen_name
	 * @return 
	 * @throws WeiboException 
	 * @throws ApiExcetion 
	 */
	public static UserInfo attention(Oauth2AccessToken token, long uid, String screen_name) throws WeiboException,
			ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		// uid is sent only when positive and screen_name only when non-null, so a caller can name
		// the user by either or both. With uid 0 and a null name, neither key is sent.
		if (uid > 0) {
			params.add("uid", uid);
		}
		if (screen_name != null) {
			params.add("screen_name", screen_name);
		}
		String result = request(token, "https://open.weibo.cn/2/friendships/create.json", params,
				"POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new UserInfo(obj);
	}

	public static Collection<StatusInfo> getMentions(Oauth2AccessToken token, PagingContext paging,
			int filter_by_author, int filter_by_source, int filter_by_type, boolean trim_user) throws WeiboException,
			ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		if (paging.getSinceId() > 0) {
			params.add("since_id", paging.getSinceId());
		}
		if (paging.getMaxId() > 0) {
			params.add("max_id", paging.getMaxId());
		}
		if (paging.getCount() > 0) {
			params.add("count", paging.getCount());
		}
		if (paging.getPage() > 0) {
			params.add("page", paging.getPage());
		}
		// The three filter ints are forwarded as given, unlike the paging fields, which are
		// dropped when not positive.
		params.add("filter_by_author", filter_by_author);
		params.add("filter_by_source", filter_by_source);
		params.add("filter_by_type", filter_by_type);
		// trim_user is always sent, as 1 for true and 0 for false; base_app, comment_ori and
		// without_mention below use the same encoding.
		if (trim_user) {
			params.add("trim_user", 1);
		} else {
			params.add("trim_user", 0);
		}
		String result = request(token, "https://open.weibo.cn/2/statuses/mentions.json", params, "GET");
		final JSONObject jStatus = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(jStatus)) {
			ErrorInfo info = new ErrorInfo(jStatus);
			throw new ApiExcetion(info);
		}

		int total = jStatus.optInt("total_number");
		paging.setTotal(total);

		// Mentions are read from the statuses key, while getRepostTimeline reads reposts; the loop
		// is otherwise the same.
		final JSONArray jaStatues = jStatus.optJSONArray("statuses");
		Collection<StatusInfo> ret = new ArrayList<StatusInfo>();
		for (int i = 0; i < jaStatues.length(); i++) {
			JSONObject jObj = jaStatues.optJSONObject(i);
			if (jObj != null) {
				StatusInfo status = new StatusInfo(jObj);
				ret.add(status);
			}
		}
		return ret;
	}

	/**
	 * Fetches one status by id; unlike the list methods, it does not touch PagingContext.
	 */
	public static StatusInfo getStatus(Oauth2AccessToken token, long id) throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("id", id);
		String result = request(token, "https://open.weibo.cn/2/statuses/show.json", params, "GET");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new StatusInfo(obj);
	}

	public static Collection<StatusInfo> getHistory(Oauth2AccessToken token, long uid, PagingContext paging,
			boolean is_base_app) throws ApiExcetion, WeiboException {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		if (paging.getSinceId() > 0) {
			params.add("since_id", paging.getSinceId());
		}
		if (paging.getMaxId() > 0) {
			params.add("max_id", paging.getMaxId());
		}
		if (paging.getCount() > 0) {
			params.add("count", paging.getCount());
		}
		if (paging.getPage() > 0) {
			params.add("page", paging.getPage());
		}
		if (is_base_app) {
			params.add("base_app", 1);
		} else {
			params.add("base_app", 0);
		}
		// feature and trim_user are always sent as 0; base_app is the only flag here that depends
		// on an argument.
		params.add("feature", 0);
		params.add("trim_user", 0);
		String result = request(token, "https://open.weibo.cn/2/statuses/user_timeline.json", params, "GET");
		final JSONObject jStatus = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(jStatus)) {
			ErrorInfo info = new ErrorInfo(jStatus);
			throw new ApiExcetion(info);
		}

		int total = jStatus.optInt("total_number");
		paging.setTotal(total);
		final JSONArray jaStatues = jStatus.optJSONArray("statuses");
		Collection<StatusInfo> ret = new ArrayList<StatusInfo>();
		for (int i = 0; i < jaStatues.length(); i++) {
			JSONObject jObj = jaStatues.optJSONObject(i);
			if (jObj != null) {
				StatusInfo status = new StatusInfo(jObj);
				ret.add(status);
			}
		}
		return ret;
	}

	/**
	 * 评论 
	 * @param token
	 * @param comment
	 * @param id
	 * @param comment_ori
	 * @return
	 * @throws WeiboException
	 * @throws ApiExcetion
	 */
	public static CommentInfo comment(Oauth2AccessToken token, String comment, long id, boolean comment_ori)
			throws WeiboException, ApiExcetion {
		// Posts a comment on status id; comment_ori is sent as 1 or 0, and the reply object maps
		// to CommentInfo.
		WeiboParameters params = new WeiboParameters();
		params.add("comment", comment);
		params.add("id", id);
		if (comment_ori) {
			params.add("comment_ori", 1);
		} else {
			params.add("comment_ori", 0);
		}
		String result = request(token, "https://open.weibo.cn/2/comments/create.json", params, "POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new CommentInfo(obj);
	}

	/**
	 * 回复一个评论
	 * @param token
	 * @param cid
	 * @param id
	 * @param comment
	 * @param without_mention
	 * @param comment_ori
	 * @return
	 * @throws ApiExcetion
	 * @throws WeiboException
	 */
	public static CommentInfo replyComment(Oauth2AccessToken token, long cid, long id, String comment,
			boolean without_mention, boolean comment_ori) throws ApiExcetion, WeiboException {
		WeiboParameters params = new WeiboParameters();
		// cid and id are sent unconditionally, even when zero, unlike the paging fields in the
		// list methods.
		params.add("cid", cid);
		params.add("id", id);
		params.add("comment", comment);
		if (without_mention) {
			params.add("without_mention", 1);
		} else {
			params.add("without_mention", 0);
		}
		if (comment_ori) {
			params.add("comment_ori", 1);
		} else {
			params.add("comment_ori", 0);
		}
		String result = request(token, "https://open.weibo.cn/2/comments/reply.json", params, "POST");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new CommentInfo(obj);
	}

	/**
	 * 获取自己收到的评论
	 * @param token
	 * @param paging
	 * @param filter_by_author
	 * @param filter_by_source
	 * @return
	 * @throws WeiboException
	 * @throws ApiExcetion
	 */
	public Collection<CommentInfo> getCommentsToMe(Oauth2AccessToken token, PagingContext paging, int filter_by_author,
			int filter_by_source) throws WeiboException, ApiExcetion {
		// Declared without static, so unlike its neighbours it needs a WeiboUtil instance.
		// Otherwise it follows the same paging and parsing steps as getComments.
		WeiboParameters params = new WeiboParameters();
		if (paging.getSinceId() > 0) {
			params.add("since_id", paging.getSinceId());
		}
		if (paging.getMaxId() > 0) {
			params.add("max_id", paging.getMaxId());
		}
		if (paging.getCount() > 0) {
			params.add("count", paging.getCount());
		}
		if (paging.getPage() > 0) {
			params.add("page", paging.getPage());
		}
		params.add("filter_by_author", filter_by_author);
		params.add("filter_by_source", filter_by_source);
		String result = request(token, "https://open.weibo.cn/2/comments/to_me.json", params, "GET");
		final JSONObject jComments = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(jComments)) {
			ErrorInfo info = new ErrorInfo(jComments);
			throw new ApiExcetion(info);
		}
		int total = jComments.optInt("total_number");
		paging.setTotal(total);
		final JSONArray jaStatues = jComments.optJSONArray("comments");
		Collection<CommentInfo> ret = new ArrayList<CommentInfo>();
		for (int i = 0; i < jaStatues.length(); i++) {
			JSONObject jObj = jaStatues.optJSONObject(i);
			if (jObj != null) {
				CommentInfo info = new CommentInfo(jObj);
				ret.add(info);
			}
		}
		return ret;
	}

	/**
	 * 评论列表
	 * @param token
	 * @param id
	 * @param paging
	 * @return
	 * @throws WeiboException
	 * @throws ApiExcetion
	 */
	public static Collection<CommentInfo> getComments(Oauth2AccessToken token, long id, PagingContext paging)
			throws WeiboException, ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		params.add("id", id);
		if (paging.getSinceId() > 0) {
			params.add("since_id", paging.getSinceId());
		}
		if (paging.getMaxId() > 0) {
			params.add("max_id", paging.getMaxId());
		}
		if (paging.getCount() > 0) {
			params.add("count", paging.getCount());
		}
		if (paging.getPage() > 0) {
			params.add("page", paging.getPage());
		}
		// filter_by_author is fixed at 0 here; getCommentsToMe is the variant that takes it as an
		// argument.
		params.add("filter_by_author", 0);
		String result = request(token, "https://open.weibo.cn/2/comments/show.json", params, "GET");
		final JSONObject jComments = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(jComments)) {
			ErrorInfo info = new ErrorInfo(jComments);
			throw new ApiExcetion(info);
		}
		int total = jComments.optInt("total_number");
		paging.setTotal(total);
		final JSONArray jaStatues = jComments.optJSONArray("comments");
		Collection<CommentInfo> ret = new ArrayList<CommentInfo>();
		for (int i = 0; i < jaStatues.length(); i++) {
			JSONObject jObj = jaStatues.optJSONObject(i);
			if (jObj != null) {
				CommentInfo info = new CommentInfo(jObj);
				ret.add(info);
			}
		}
		return ret;
	}

	/**
	 * 批量获取评论的信息
	 * @param token
	 * @param cids
	 * @return
	 * @throws WeiboException
	 * @throws ApiExcetion
	 */
	public static Collection<CommentInfo> getCommentsBatch(Oauth2AccessToken token, long[] cids) throws WeiboException,
			ApiExcetion {
		WeiboParameters params = new WeiboParameters();
		// Builds a comma-separated id list: cids {5, 7} give "5,7,", then deleteCharAt drops the
		// trailing comma to leave "5,7". An empty array leaves the builder empty, and
		// deleteCharAt(-1) then throws StringIndexOutOfBoundsException, so at least one id is
		// required.
		StringBuilder strb = new StringBuilder();
		for (long cid : cids) {
			strb.append(String.valueOf(cid)).append(",");
		}
		strb.deleteCharAt(strb.length() - 1);
		params.add("cids", strb.toString());
		String result = request(token, "https://open.weibo.cn/2/comments/show_batch.json", params, "GET");
		// This reply is read as an array. An error object is wrapped by toJSONArray into a
		// one-element array, which is why the ErrorInfo is built from element 0.
		final JSONArray jaComments = JSONUtil.toJSONArray(result);
		if (!checkIsSuccess(jaComments)) {
			ErrorInfo info = new ErrorInfo(jaComments.optJSONObject(0));
			throw new ApiExcetion(info);
		}

		Collection<CommentInfo> ret = new ArrayList<CommentInfo>();
		for (int i = 0; i < jaComments.length(); i++) {
			JSONObject jComment = jaComments.optJSONObject(i);
			CommentInfo info = new CommentInfo(jComment);
			ret.add(info);
		}
		return ret;
	}
	
	/**
	 * 获取提醒的新数量
	 * @param token
	 * @param uid
	 * @return
	 * @throws ApiExcetion
	 * @throws WeiboException
	 */
	public static RemindInfo getUnreadCount(Oauth2AccessToken token, long uid) throws ApiExcetion, WeiboException {
		WeiboParameters params = new WeiboParameters();
		params.add("uid", uid);
		// Reads unread counts for uid and maps the whole reply object to RemindInfo.
		String result = request(token, "https://open.weibo.cn/2/remind/unread_count.json", params, "GET");
		final JSONObject obj = JSONUtil.toJSONObject(result);
		if (!checkIsSuccess(obj)) {
			ErrorInfo info = new ErrorInfo(obj);
			throw new ApiExcetion(info);
		}
		return new RemindInfo(obj);
	}
	
	
	/**
	 * Every endpoint call goes through here. access_token is added to the caller's own params
	 * object after the endpoint-specific keys. Whatever params holds under pic is passed as
	 * HttpManager.openUrl's file argument. A WeiboException from the network call propagates
	 * unchanged.
	 */
	public static String request(Oauth2AccessToken token, String url, WeiboParameters params,
			String httpMethod) throws WeiboException {
		params.add("access_token", token.getToken());
		return HttpManager.openUrl(url, httpMethod, params, params.getValue("pic"));
	}

	/**
	 * 验证返回结果是否成功, 若成功, 则返回true
	 * 
	 * @param result json数组
	 * @return 数组为null时返回false; 若该数组仅有1个元素, 且该元素为空或错误代码有内容, 则返回false, 否则返回true.
	 */
	public static boolean checkIsSuccess(JSONArray result) {
		// A null array fails. An array with exactly one element is treated as a possible error
		// wrapper: it passes only if that element is a JSON object whose error_code, read by
		// optString, is empty or missing. Any other length passes, so both [] and a two-element
		// array count as success.
		boolean ret = false;
		if (result != null) {
			if(result.length()==1){
				JSONObject jObj = result.optJSONObject(0);
				if(jObj!=null){
					String error = jObj.optString("error_code");
					if(error==null||error.length()==0){
						ret = true;
					}
				}
			}else{
				ret = true;
			}
		}
		return ret;
	}

	/**
	 *  验证返回结果是否成功, 若成功, 则返回true
	 * @param result json对象 
	 * @return 对象为null或错误代码有内容时返回false, 否则返回true.
	 */
	public static boolean checkIsSuccess(JSONObject result) {
		boolean ret = false;
		if (result != null) {
			// optString returns an empty string when error_code is absent, so a normal reply
			// without that key passes, while a null object fails.
			String error = result.optString("error_code");
			if(error==null||error.length()==0){
				ret = true;
			}
		}
		return ret;
	}
}
