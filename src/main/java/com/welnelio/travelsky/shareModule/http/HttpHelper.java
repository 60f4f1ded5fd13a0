package com.welnelio.travelsky.shareModule.http;

import android.content.Context;

import java.io.IOException;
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
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * HTTP requests of the shared module: flag 0 posts the parameters as a form, flag 1 sends them
 * in the query of a GET.
 */
public class HttpHelper {
	private static final int TIMEOUT = 30000;

	public static HttpEntity doRequestForEntity(Context context, String url, int flag,
			Map<String, ?> params) throws IOException {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			for (Map.Entry<String, ?> e : params.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(),
						e.getValue() == null ? "" : e.getValue().toString()));
			}
		}
		HttpUriRequest request;
		if (flag == 0) {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			request = post;
		} else {
			String query = URLEncodedUtils.format(pairs, "UTF-8");
			request = new HttpGet(query.length() == 0 ? url
					: url + (url.contains("?") ? "&" : "?") + query);
		}
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), TIMEOUT);
		HttpConnectionParams.setSoTimeout(client.getParams(), TIMEOUT);
		HttpResponse response = client.execute(request);
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException("HTTP " + response.getStatusLine().getStatusCode() + " " + url);
		}
		return response.getEntity();
	}

	public static String doRequestForString(Context context, String url, int flag,
			Map<String, ?> params) throws IOException {
		return EntityUtils.toString(doRequestForEntity(context, url, flag, params), "UTF-8");
	}
}
