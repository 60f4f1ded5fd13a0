package com.welnelio.travelsky.http;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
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
		// A new client per call, so no connections are shared between requests.
		return execute(new DefaultHttpClient(), url, flag, params).getEntity();
	}

	/** sends the request through client; a reply other than 200 throws */
	public static HttpResponse execute(DefaultHttpClient client, String url, int flag,
			Map<String, ?> params) throws IOException {
		// Both are in ms: 20 s to connect, then 30 s with no data before a read fails.
		HttpConnectionParams.setConnectionTimeout(client.getParams(), CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), READ_TIMEOUT);
		// https through the platform's SSLSocketFactory, which this Scheme constructor adapts (the default
		// registry's https scheme can't call the android-all SSLSocketFactory that Robolectric loads)
		client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		HttpResponse response = client.execute(buildRequest(url, flag, params));
		int status = response.getStatusLine().getStatusCode();
		if (status != HttpStatus.SC_OK) {
			// Releases the connection before throwing, since the caller never gets this response.
			EntityUtils.consumeQuietly(response.getEntity());
			throw new IOException("HTTP " + status + " " + url);
		}
		return response;
	}

	/** the reply in the charset it names (ISO-8859-1 when it names none); "" when the request fails */
	public static String doRequestForString(Context context, String url, int flag,
			Map<String, String> params) {
		try {
			// Any failure, a non-200 reply included, comes back as "", the same as an empty body.
			return EntityUtils.toString(doRequestForEntity(context, url, flag, params));
		} catch (Exception e) {
			return "";
		}
	}

	public static String doRequestForString(String url, int flag, Map<String, String> params)
			throws Exception {
		// Failures come back as "" here too, and no context is passed on.
		return doRequestForString(null, url, flag, params);
	}

	/** the reply read as UTF-8 unless it names another charset */
	public static String doRequestForStringUTF8(Context context, String url, int flag,
			Map<String, String> params) throws Exception {
		// Unlike doRequestForString, failures throw here instead of returning "".
		return EntityUtils.toString(doRequestForEntity(context, url, flag, params), "UTF-8");
	}

	private static HttpUriRequest buildRequest(String url, int flag, Map<String, ?> params)
			throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				// A null value is sent as an empty parameter, e.g. "a=", not dropped.
				pairs.add(new BasicNameValuePair(e.getKey(),
						e.getValue() == null ? "" : e.getValue().toString()));
			}
		}
		// Any flag other than POST is sent as GET.
		if (flag == POST) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			return post;
		}
		String query = URLEncodedUtils.format(pairs, "UTF-8");
		// Appends with & when url already has a query: "h/p?x=1" with {a:"b c"} gives
		// "h/p?x=1&a=b+c". With no params the url is left as is.
		return new HttpGet(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
	}
}
