package com.weibo.android.net;

import com.weibo.android.lib.WeiboException;
import com.weibo.android.lib.WeiboParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Weibo SDK's HTTP client: there is no Weibo service here. Each call is
 * recorded in {@link #requests} ("METHOD url params") and answered as the service answers a
 * token it does not know, with its invalid-token error body.
 */
public class HttpManager {

	public static final List<String> requests = new ArrayList<String>();

	public static String openUrl(String url, String method, WeiboParameters params, String file)
			throws WeiboException {
		synchronized (requests) {
			requests.add(method + " " + url + " " + params);
		}
		String path = url.replaceFirst("^https?://[^/]+", "");
		return "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"" + path + "\"}";
	}
}
