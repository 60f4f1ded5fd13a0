package com.cn21.ued.apm.util;

import android.content.Context;

import com.cn21.ued.apm.model.DeviceReport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the UED APM agent's missing uploader: there is no APM report service here. Each
 * report is recorded in {@link #reports} (kind and fields) and none gets an answer, so
 * postApmRequest returns null, as when the service cannot be reached.
 */
public final class ReportUploader {

	public static final List<String> reports = new ArrayList<String>();

	private ReportUploader() {
	}

	private static void record(String kind, Object... fields) {
		StringBuilder sb = new StringBuilder(kind);
		for (Object f : fields) {
			sb.append('|').append(f);
		}
		synchronized (reports) {
			reports.add(sb.toString());
		}
	}

	public static String postApmRequest(String url, long timestamp, String data, String productId, int type,
			int compress, String publicKey, String version) {
		record("post", url, timestamp, productId, type, compress, version, data);
		return null;
	}

	public static void registerProduct(Context context, String timestamp, String sign, String product) {
		record("register", timestamp, sign, product);
	}

	public static void reportSession(Context context, String key, String value, Date time) {
		record("session", key, value, time);
	}

	public static void reportUserBehavior(Context context, String pageId, String pageName, String eventName,
			String eventParam, Date startTime, Date endTime, Date duration) {
		record("behavior", pageId, pageName, eventName, eventParam, startTime, endTime, duration);
	}

	public static void reportUserEvent(Context context, String pageId, String pageName, String eventName, Date time) {
		record("event", pageId, pageName, eventName, time);
	}

	public static void reportHttpRequest(Context context, Date timestamp, String url, String appId, String sessionId,
			String eventName, String eventType, String eventValue, String extra, String userId, String channel) {
		record("http", timestamp, url, appId, sessionId, eventName, eventType, eventValue, extra, userId, channel);
	}

	public static void reportCustomEvent(Context context, String appKey, Properties properties, String url,
			String token) {
		record("custom", appKey, properties, url);
	}

	public static void reportException(Context context, DeviceReport report) {
		record("exception", report.getStackTrace());
	}

	public static void uploadPageImage(Context context, String pageMark, String file) {
		record("image", pageMark, file);
	}
}
