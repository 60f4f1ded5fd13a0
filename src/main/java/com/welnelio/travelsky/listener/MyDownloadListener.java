package com.welnelio.travelsky.listener;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a file that a web page offers for download to the system's viewer of its URL.
 */
public class MyDownloadListener implements DownloadListener {
	private final Context mContext;

	public MyDownloadListener(Context context) {
		mContext = context;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			// Nothing is downloaded here; the URL goes to whichever app views it.
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
