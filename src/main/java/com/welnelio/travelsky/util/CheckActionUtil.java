package com.welnelio.travelsky.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * The share actions a web page asks for by link: shareWechart://{json}, shareYichart://{json}
 * (title, content, url) and shareSMS://{json} (content). true when the link was such an action.
 */
public class CheckActionUtil {

	public static boolean check(Context context, String url) {
		// Lower-cased only to match the scheme; the parsers get the url as given, so the JSON
		// keeps its case.
		String lower = url.toLowerCase();
		if (lower.startsWith("sharewechart://")) {
			JSONObject info = UtiShare.buildWeiXinShareInfo(url);
			if (info != null) {
				UtiWeiXin wx = UtiWeiXin.getInstance();
				wx.init(context);
				wx.sendToWeiXin(UtiWeiXin.SCENE_SINGLE_FRIEND, null, info.optString("url"),
						info.optString("content"), info.optString("title"));
			}
			// The link counts as handled even when its JSON gives nothing to share.
			return true;
		} else if (lower.startsWith("shareyichart://")) {
			JSONObject info = UtiShare.buildYiXinShareInfo(url);
			if (info != null) {
				UtiYiXin yx = UtiYiXin.getInstance();
				yx.init(context);
				yx.sendToYiXin(0, null, info.optString("url"), info.optString("content"),
						info.optString("title"));
			}
			return true;
		} else if (lower.startsWith("sharesms://")) {
			String content = UtiShare.buildSMSShareInfo(url);
			// Drops the first character of the parsed content; no content sends an empty message.
			UtiSMS.sendSMS(context, content == null ? "" : content.substring(1));
			return true;
		}
		return false;
	}
}
