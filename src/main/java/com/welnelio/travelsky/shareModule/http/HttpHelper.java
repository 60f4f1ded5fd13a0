package com.welnelio.travelsky.shareModule.http;

import android.content.Context;

import com.welnelio.travelsky.http.MyHttpHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * HTTP requests of the shared module: flag 0 posts the parameters as a form, flag 1 sends them
 * in the query of a GET.
 */
public class HttpHelper {
	public static HttpEntity doRequestForEntity(Context context, String url, int flag,
			Map<String, ?> params) throws IOException {
		// A new client for every request; the caller has to read the returned entity.
		return MyHttpHelper.execute(new DefaultHttpClient(), url, flag, params).getEntity();
	}

	public static String doRequestForString(Context context, String url, int flag,
			Map<String, ?> params) throws IOException {
		// UTF-8 applies only when the response declares no charset; a declared one takes
		// precedence.
		return EntityUtils.toString(doRequestForEntity(context, url, flag, params), "UTF-8");
	}
}
