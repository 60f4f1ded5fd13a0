/*
 * Hosts a WebView for online check-in and fills the airline's forms with passenger data passed in
 * through the Intent. onCreate reads the passenger fields and a start URL, turns on cookie
 * acceptance, and initWebView picks a start page and Referer header by matching host text in that
 * URL. The inner WebViewClient, after each page finishes, stores that page's cookies in the static
 * CookieStr. If the user is logged in, it then loads javascript: URLs that set form fields, chosen
 * by which path the URL contains. For one path family it also chains page loads (versionJump →
 * city protocol page → document input page). onBackPressed stops that chaining by setting bBack.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class FlightCheckInDetailActivity extends BaseActivity implements View.OnClickListener {

	private WebView mWeb;
	private CookieManager mCookieManager;
	private TextView mHomeBtn = null, mPhoneBtn = null;
	int currentapiVersion = Build.VERSION.SDK_INT;
	/**
	 * Static, so the cookies of the last finished page outlive this activity; synCookies writes
	 * this value back into the cookie store.
	 */
	public static String CookieStr = "";
	private String mUserName = "", mUserPhone = "", mUserCardNo = "",
			mFlightNo = "", mDepCity = "";
	/**
	 * Set only by onBackPressed and never reset here; once true, onPageFinished no longer
	 * redirects the versionJump and protocol pages, so going back is not undone at once.
	 */
	private boolean bBack = false;
	private boolean bFlag = false;

	/**
	 * Session cookies are removed before CookieStr is set, so url ends up with the stored string
	 * plus any persistent cookies; sync pushes the change to storage.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.setCookie(url, CookieStr);
		CookieSyncManager.getInstance().sync();
	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		// Null passes through unchanged; when concatenated into a script it becomes the literal
		// text null.
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, so the backslashes added for quotes and line breaks are
		// not doubled again; for example O'Neil becomes O\'Neil.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_detail);
		initTopBar();
		initTitleText("值机");
		// An extra missing from the Intent makes getStringExtra return null, replacing the
		// empty-string defaults.
		mUserName = getIntent().getStringExtra("CHECKIN_NAME");
		mUserPhone = getIntent().getStringExtra("CHECKIN_PHONE");
		mUserCardNo = getIntent().getStringExtra("CHECKIN_CARD");
		mFlightNo = getIntent().getStringExtra("CHECKIN_FLIGHT");
		mDepCity = getIntent().getStringExtra("DEP_CITY");
		// Must be present, because initWebView calls indexOf on it with no null check.
		String url = getIntent().getStringExtra("CHECKIN_URL");
		// Cookies are accepted before the first load so the site's session carries across its
		// pages; onPageFinished reads mCookieManager again.
		CookieSyncManager.createInstance(this);
		mCookieManager = CookieManager.getInstance();
		mCookieManager.setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();

		initWebView(url);
	}

	private void initWebView(String url) {
		mWeb = (WebView) findViewById(R.id.webView);
		// JavaScript has to be on, because onPageFinished fills forms by loading javascript: URLs.
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setBuiltInZoomControls(true);
		// The client is set before any loadUrl so that form filling and redirects apply from the
		// very first page.
		mWeb.setWebViewClient(new WeiboWebViewClient());
		mWeb.setVisibility(View.VISIBLE);

		// The host is matched as a substring anywhere in url. For the three hosts below, url
		// itself is ignored and a fixed entry page is loaded with a Referer header; any other url
		// is loaded as given.
		if (url.indexOf("http://wap.csair.com") >= 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Referer",
					"http://wap.csair.com/(X(1)S(p3hbe045qgyarvfn1zwky445))/Modules/Boarding/ChooseCertificatedWay.aspx?__ufps=492118&AspxAutoDetectCookieSupport=1");
			mWeb.loadUrl(
					"http://wap.csair.com/(X(1)S(p3hbe045qgyarvfn1zwky445))/Modules/Boarding/LoginByCertificate.aspx?__ufps=733410&amp;AspxAutoDetectCookieSupport=1",
					map);

		} else if (url.indexOf("http://3g.hnair.com") >= 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Referer", "http://3g.hnair.com:8088/H5HU/");
			mWeb.loadUrl(
					"http://3g.hnair.com:8088/H5HU/airplaneDispatchServlet?searchType=cuss",
					map);

		} else if (url.indexOf("http://wap.airchina.com") >= 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("Referer", "http://wap.airchina.com/");
			mWeb.loadUrl(
					"http://wap.airchina.com/channel/run?id=air_check_in_html5&o=w",
					map);

		} else {
			mWeb.loadUrl(url);
		}
	}

	private class WeiboWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("H5HU/airplaneCheckServlet") >= 0) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Referer",
						"http://3g.hnair.com:8088/H5HU/jsp/airplaneCheck/airplaneInput.jsp");
				view.loadUrl(url, map);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Log.d("onPageStarted", url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Read on every finished page and kept statically; the map is sent only with the
			// protocol-page redirect below.
			CookieStr = mCookieManager.getCookie(url);
			Map<String, String> map = new HashMap<String, String>();
			map.put("Cookie", CookieStr);

			super.onPageFinished(view, url);
			Log.d("url", url);

			// A logged-out user still sees the pages but gets no autofill and no automatic
			// redirects.
			if (!LoginUtil.isLogin(FlightCheckInDetailActivity.this)) {
				return;
			}

			// Only one branch runs per page, chosen by the first URL substring that matches in
			// this order.
			if (url.indexOf("http://wap.csair.com") >= 0) {
				if (url.indexOf("LoginByCertificate.aspx") >= 0) {
					if (!StringUtil.isEmpty(mUserCardNo)) {
						String js1 = "javascript: {(document.getElementsByName('TextBox1'))[0].value = '"
								+ escapeJs(mUserCardNo) + "'};";
						mWeb.loadUrl(js1);
					}
					if (!StringUtil.isEmpty(mFlightNo)) {
						String js2 = "javascript: {(document.getElementsByName('TextBox2'))[0].value = '"
								+ escapeJs(mFlightNo.substring(2)) + "'};";
						mWeb.loadUrl(js2);
					}

				} else if (url.indexOf("DealCheckingPass.aspx") >= 0) {
					if (!StringUtil.isEmpty(mUserPhone)) {
						String js1 = "javascript: {(document.getElementsByName('TextBox1'))[0].value = '"
								+ escapeJs(mUserPhone) + "'};";
						mWeb.loadUrl(js1);
					}
				}
			} else if (url.indexOf("H5HU/airplaneDispatchServlet") >= 0) {
				if (!StringUtil.isEmpty(mDepCity)) {
					// The visible depCity field gets the city name looked up from the code, while
					// depCityCode gets the raw code.
					String cityName = FlyUtil.getCityNameByCityCode(
							FlightCheckInDetailActivity.this, mDepCity);
					String js2 = "javascript: {(document.getElementById('depCity')).value = '"
							+ escapeJs(cityName) + "'};";
					mWeb.loadUrl(js2);
					String js3 = "javascript: {(document.getElementById('depCityCode')).value = '"
							+ escapeJs(mDepCity) + "'};";
					mWeb.loadUrl(js3);
				}

				if (!StringUtil.isEmpty(mUserCardNo)) {
					String js = "javascript: {(document.getElementsByName('idNo'))[0].value = '"
							+ escapeJs(mUserCardNo) + "'};";
					mWeb.loadUrl(js);
				}
				if (!StringUtil.isEmpty(mUserPhone)) {
					String js = "javascript: {(document.getElementsByName('mobileNo'))[0].value = '"
							+ escapeJs(mUserPhone) + "'};";
					mWeb.loadUrl(js);
				}
			} else if (url.indexOf("mcki/html/goDocInput.do") >= 0) {
				if (!StringUtil.isEmpty(mDepCity)) {
					String js = "javascript: {(document.getElementsByName('deptcity'))[0].value ='"
							+ escapeJs(mDepCity) + "'};";
					mWeb.loadUrl(js);
				}
				if (!StringUtil.isEmpty(mUserName)) {
					String js = "javascript: {(document.getElementsByName('psgname'))[0].value = '"
							+ escapeJs(mUserName) + "'};";
					mWeb.loadUrl(js);
				}
				if (!StringUtil.isEmpty(mUserCardNo)) {
					String js = "javascript: {(document.getElementsByName('cerficateno'))[0].value = '"
							+ escapeJs(mUserCardNo) + "'};";
					mWeb.loadUrl(js);
				}
				if (!StringUtil.isEmpty(mUserPhone)) {
					String js = "javascript: {(document.getElementsByName('mobile'))[0].value = '"
							+ escapeJs(mUserPhone) + "'};";
					mWeb.loadUrl(js);
				}
			} else if (url.indexOf("mcki/versionJump") >= 0 && !bBack
					&& !StringUtil.isEmpty(mDepCity)) {
				// Everything before "mcki/versionJump" is kept as the base, so
				// "<base>mcki/versionJump…" becomes
				// "<base>mcki/html/protocol.do?method=viewCityProtocol&depCity=" plus the city
				// code; that page then matches the next branch.
				int nFlag = url.indexOf("mcki/versionJump");
				String nUrl = url.substring(0, nFlag);
				nUrl += "mcki/html/protocol.do?method=viewCityProtocol&depCity="
						+ mDepCity;
				mWeb.loadUrl(nUrl);
			} else if (url.indexOf("method=viewCityProtocol&depCity") >= 0) {
				if (!bBack) {
					map.put("Referer", url);
					int nFlag = url.indexOf("mcki/html/");
					String nUrl = url.substring(0, nFlag);
					nUrl += "mcki/html/goDocInput.do";
					mWeb.loadUrl(nUrl, map);
				}
			}

		}

		@Override  
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {  
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onBackPressed() {
		// Set before going back, so that the earlier page's onPageFinished does not redirect
		// forward again.
		bBack = true;

		// With no history left, asks for confirmation; only the positive button closes the
		// activity.
		if (mWeb.canGoBack()) {
			mWeb.goBack();
		} else {
			new DialogRemind.Builder(FlightCheckInDetailActivity.this)
			.setTitle("提示")
			.setMessage("您确定要退出值机页面吗？")
			.setCancelable(true)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish();
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			}).show();
		}
	}

}
