/*
 * Shows one airport's bus page in a WebView. The airport name from the intent goes into the top
 * title, and the airport code completes a URL made from the bus_url resource plus the code and
 * ".html". Links tapped in the page are filtered: tel: links are handed to another app, and http
 * or www links are caught and not loaded.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;

public class BusDetailActivity extends BaseActivity {
	
	private WebView mWebView;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_detail);
		initTopBar();
		initTitleText("机场巴士");
		String airportCode = getIntent().getStringExtra("airportCode");
		String airportName = getIntent().getStringExtra("airportName");
		TextView textView = (TextView) findViewById(R.id.topTitle);
		textView.setText(airportName);
		mWebView = (WebView) findViewById(R.id.webViewBus);
		mWebView.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Returning true stops the WebView from loading the URL itself, while false lets
				// it load as usual.
				boolean ret = false;
				if (url != null && (url.toLowerCase().startsWith("tel:"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					try {
						startActivity(intent);
						ret = true;
					} catch (android.content.ActivityNotFoundException ex) {
						// No applications can handle it.
						// Ignore.
					}
				}

				// Any http or www link is claimed without being opened, so the page stays where it
				// is. Other schemes, and tel: links that no app can handle, fall through with
				// false.
				if (url != null && (url.toLowerCase().startsWith("www") ||
						url.toLowerCase().startsWith("http"))) {
					ret = true;
				}

				return ret;
			}

		});
		// For an airport code of ABC, the URL is the bus_url string followed by "ABC.html".
		String url = getResources().getString(R.string.bus_url) + airportCode
				+".html";
		Log.d("BusDetailActivity", url);
		mWebView.loadUrl(url);
		
	}
	@Override
	protected void onDestroy() {
		// The WebView is destroyed before the superclass call so its resources are released while
		// the activity still exists.
		mWebView.destroy();
		super.onDestroy();
	}
	
}
