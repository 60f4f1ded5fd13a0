/*
 * Hosts an in-app browser that loads the "URL" extra in a JavaScript-enabled web view, with the
 * optional "TITLE" extra as its heading. Pages on one fixed host under a set path get the user id
 * and a source tag appended before loading. WeiboWebViewClient routes mail, dial, share and some
 * other links to native screens and intents. On every page start it also records whether the page
 * is on the fixed host. startFunction, exposed to scripts as "wst", acts only while that flag is
 * set. Back steps through web history before closing.
 */
package com.welnelio.travelsky;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnelio.passport.LoginActivity;
import com.welnelio.passport.RegisterActivity;
import com.welnelio.travelsky.listener.MyDownloadListener;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.WebViewCopy;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.CheckActionUtil;
import com.welnelio.travelsky.view.ProgressWebView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
	private String mUrl;
	private String mPhone;
	private ProgressWebView mWeb;
	/**
	 * Cookie string shared across instances; synCookies writes it for a given URL.
	 */
	public static String CookieStr = "";
	private WebViewCopy mCopy;
	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
	private CookieManager mCookieManager;
	private static final int LOGIN = 1000;
	/**
	 * Set from the page URL each time a page starts loading; JavaScript bridge calls arrive on a
	 * thread other than the UI thread, hence volatile.
	 */
	private volatile boolean mTrustedPage = false;

	/**
	 * True only for http or https URLs whose host matches the fixed host case-insensitively; null
	 * gives false.
	 */
	private static boolean isTrustedPage(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		return "www.114yg.cn".equalsIgnoreCase(uri.getHost())
				&& ("http".equalsIgnoreCase(uri.getScheme()) || "https"
						.equalsIgnoreCase(uri.getScheme()));
	}

	/**
	 * 同步cookie
	 * 
	 * @param context
	 * @param url
	 * @return void
	 */
	public static void synCookies(Context context, String url) {
		// 创建CookieSyncManager,注意这个方法一定要在setCookie之前调用
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// Existing session cookies are dropped before CookieStr is set for the URL.
		cookieManager.removeSessionCookie();// 移除
		cookieManager.setCookie(url, CookieStr);
		CookieSyncManager.getInstance().sync();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activities);
		initTopBar();
		initTitleText("");
		mWeb = (ProgressWebView) findViewById(R.id.webView);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setBuiltInZoomControls(true);
		mWeb.setWebViewClient(new WeiboWebViewClient());
		mUrl = getIntent().getStringExtra("URL");
		String title = getIntent().getStringExtra("TITLE");

		if (!StringUtil.isEmpty(title)) {
			initTitleText(title);
		}

		// Applies the same host and scheme rule as isTrustedPage, plus a path-prefix check.
		Uri pageUri = Uri.parse(mUrl);
		String pagePath = pageUri.getPath();
		if ("www.114yg.cn".equalsIgnoreCase(pageUri.getHost())
				&& ("http".equalsIgnoreCase(pageUri.getScheme()) || "https"
						.equalsIgnoreCase(pageUri.getScheme()))
				&& pagePath != null
				&& pagePath.startsWith("/mwebapp/index.html")) {
			// A logged-in user with customer id 42 gets "userId=42&from=hmbst" appended; a
			// logged-out user gets "userId=&from=hmbst".
			if (LoginUtil.isLogin(mContext)) {
				mUrl += "userId=" + LoginUtil.getUserInfo(mContext).custId;
			} else {
				mUrl += "userId=";
			}
			mUrl += "&from=hmbst";
		}

		mWeb.setDownloadListener(new MyDownloadListener(this));
		mWeb.loadUrl(mUrl);
		// Exposes this activity's @JavascriptInterface methods to page scripts under the name
		// "wst".
		mWeb.addJavascriptInterface(this, "wst");
	}

	@JavascriptInterface
	public void startFunction(String paramFromJS) {
		if (!mTrustedPage) {
			return;
		}
		// The call code is the single character at index 11 of the argument: "1" opens
		// registration, "2" opens the main screen flagged as started from a web page, and any
		// other value does nothing.
		String callCode = paramFromJS.substring(11, 12);
		// 呼叫注册功能
		if (callCode.equals("1")) {
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			startActivity(registerIntent);
		}
		// 呼叫下单功能
		else if (callCode.equals("2")) {
			Intent orderIntent = new Intent(this, UIMainNew.class);
			orderIntent.putExtra("StartByH5", "Y");
			startActivity(orderIntent);
		}
	}

	private void initWebView(String url) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back navigates web history first; the activity closes only when there is no earlier
		// page.
		if (mWeb.canGoBack()) {
			mWeb.goBack();
		} else {
			hideTheKeyBroad(this);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	private class JsToJava {

		public void jsMethod(String paramFromJS) {
			Log.d("CDH", paramFromJS);
		}

	}

	private class WeiboWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true tells the web view not to load the URL itself, so the handled schemes
			// below keep true.
			boolean invokeApp = true;
			Log.d("WebView", url);
			if (url.startsWith("mailto:")) {
				MailTo mt = MailTo.parse(url);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_EMAIL,
						new String[] { mt.getTo() });
				i.putExtra(Intent.EXTRA_SUBJECT,
						mt.getSubject());
				i.putExtra(Intent.EXTRA_CC, mt.getCc());
				i.putExtra(Intent.EXTRA_TEXT,
						mt.getBody());
				mContext.startActivity(i);
			} else if (url.startsWith("tel:")) {
				// 拨打电话
				try {
					Intent callIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					mContext.startActivity(callIntent);
				} catch (ActivityNotFoundException e) {

				}
			} else if (url.indexOf("https://e.189.cn/wap/login.do") >= 0) {
				// For this login link the activity finishes before CheckActionUtil decides whether
				// an app handles the URL.
				finish();
				invokeApp = CheckActionUtil.check(mContext, url);

				if (!invokeApp) {
					invokeApp = super.shouldOverrideUrlLoading(view, url);
				}
			} else if (url.startsWith("wtai:")) {
				String[] array = url.split(";");
				String tel = array[1];
				Intent callIntent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + tel));
				mContext.startActivity(callIntent);
			}
			// 分享
			else if (url.contains("shareweixin://")) {
				// Sharing requires login; otherwise the login screen opens instead.
				if (LoginUtil.isLogin(WebViewActivity.this)) {
					showSharePopWindow(
							WebViewActivity.this,
							WebViewActivity.this
									.findViewById(R.id.webView));
				} else {
					Intent intent = new Intent(WebViewActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}

			} else {
				// Any other URL goes to CheckActionUtil first; when it returns false, the default
				// WebViewClient handling decides.
				invokeApp = CheckActionUtil.check(mContext, url);

				if (!invokeApp) {
					invokeApp = super.shouldOverrideUrlLoading(view, url);
				}
			}

			return invokeApp;
		}

		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Recomputed for every page, so navigating away from the fixed host disables
			// startFunction.
			mTrustedPage = isTrustedPage(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
		}

		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any SSL error cancels the load, so the page is not shown.
			handler.cancel();
		}
	}
}
