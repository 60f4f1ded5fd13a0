package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a message with its link to a microblog app.
 */
public class ShareUtil {

	public static void Weibo(Context context, String message, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The link follows after one space; a null or empty url sends the message alone.
		intent.putExtra(Intent.EXTRA_TEXT, url == null || url.length() == 0 ? message : message + " " + url);
		context.startActivity(Intent.createChooser(intent, "分享到微博"));
	}
}
