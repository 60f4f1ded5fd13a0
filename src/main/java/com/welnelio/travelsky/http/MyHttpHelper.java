package com.welnelio.travelsky.http;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * The app's HTTP calls. flag 0 posts the params as a form, flag 1 sends them as a GET query.
 * A reply other than 200 throws.
 */
public class MyHttpHelper {
	public static final int POST = 0;
	public static final int GET = 1;
	private static final int CONNECT_TIMEOUT = 20000;
	private static final int READ_TIMEOUT = 30000;

	public static HttpEntity doRequestForEntity(Context context, String url, int flag,
			Map<String, String> params) throws Exception {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), READ_TIMEOUT);
		HttpResponse response = client.execute(buildRequest(url, flag, params));
		int status = response.getStatusLine().getStatusCode();
		if (status != 200) {
			EntityUtils.consumeQuietly(response.getEntity());
			throw new Exception("HTTP " + status + " " + url);
		}
		return response.getEntity();
	}

	/** the reply in the charset it names (ISO-8859-1 when it names none); "" when the request fails */
	public static String doRequestForString(Context context, String url, int flag,
			Map<String, String> params) {
		try {
			return EntityUtils.toString(doRequestForEntity(context, url, flag, params));
		} catch (Exception e) {
			return "";
		}
	}

	public static String doRequestForString(String url, int flag, Map<String, String> params)
			throws Exception {
		return doRequestForString(null, url, flag, params);
	}

	/** the reply read as UTF-8 unless it names another charset */
	public static String doRequestForStringUTF8(Context context, String url, int flag,
			Map<String, String> params) throws Exception {
		return EntityUtils.toString(doRequestForEntity(context, url, flag, params), "UTF-8");
	}

	private static HttpUriRequest buildRequest(String url, int flag, Map<String, String> params)
			throws Exception {
		if (flag == POST) {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> e : params.entrySet()) {
					pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
				}
				post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			}
			return post;
		}
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		}
		return new HttpGet(sb.toString());
	}
}
