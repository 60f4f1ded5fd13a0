/*
 * Opens a points exchange page in a web view and returns a coupon id to the caller once the page
 * reaches a callback address and the server confirms that id. onCreate reads the intent extras and
 * asks PointsAccessor for the exchange address with the account, the points amount and use mode
 * "all", then loads it. The web view client watches each page start. When the callback address
 * appears, the query string is taken as the coupon number and posted to a check service through
 * the shared request queue. The success handler parses code and msg from the JSON reply into
 * fields, then either finishes with RESULT_OK and the coupon id or shows the message.
 */
package com.welnelio.travelsky.points;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.security.MD5;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.PhoneUtil;
import com.welnelio.travelsky.view.ProgressWebView;
import com.eshore.network.stat.NetStat;

import org.json.JSONException;
import org.json.JSONObject;

public class UIPointsWebView extends BaseActivity {

	private DialogLoading pDialog;
	/**
	 * The points amount sent to the exchange address. It falls back to the mIntegral extra when no
	 * points extra is given.
	 */
	private int toExchangePoints = 0;

	private String mCouponId, mAccount, mIntegral, mUseMod, mUrl;
	private ProgressWebView mWeb;
	/**
	 * Filled by praseCode from the check reply. They keep their last values when parsing fails.
	 */
	private String mCode = "",mMessage="";
	/**
	 * The coupon number taken from the callback address, returned to the caller on success.
	 */
	private String couponId = "";

	private void getBundleData() {
		Intent i = getIntent();
		mCouponId = i.getStringExtra("couponId");
		mAccount = i.getStringExtra("account");
		mUseMod = i.getStringExtra("useMod");
		mIntegral = i.getStringExtra("mIntegral");
		// The default is computed before the lookup, so a mIntegral extra that is present must
		// parse as an integer or Integer.valueOf throws. For example, no points extra and
		// mIntegral "300" gives 300, and with neither extra the amount is 0.
		toExchangePoints = i.getIntExtra("points", mIntegral == null ? 0 : Integer.valueOf(mIntegral));
	}

	private void buildURL() {
		ApplicationInfo appInfo = null;
		PackageInfo packInfo = null;

		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			PackageManager pm = getPackageManager();
			packInfo = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (Exception e) {
			Log.d("ERROR", "UIPointsWebView_buildURL() " + e);
		}

		String systemId = appInfo.metaData.getString("SYSTEM_ID");
		String classId = appInfo.metaData.getString("STAT_PRODUCT_ID");
		String channel = appInfo.metaData.get("STAT_AGENT").toString();
		String esn = PhoneUtil.getEsn(this);
		String phoneModel = PhoneUtil.getModel();
		String phoneType = "android";
		String imsi = PhoneUtil.getImsi(this);
		String version = packInfo.versionName;
		String secretKey = appInfo.metaData.getString("SECRET_KEY");
		String phone = "";
		String userId = "";
		String userToken = "";

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		phone = tm.getLine1Number();
		if (LoginUtil.isLogin(UIPointsWebView.this))
			phone = LoginUtil.getUserInfo(this).phone;
		if (LoginUtil.isLogin(UIPointsWebView.this))
			userId = LoginUtil.getUserInfo(this).userid;
		if (LoginUtil.isLogin(UIPointsWebView.this))
			userToken = LoginUtil.getUserInfo(this).userToken;

		classId = classId == null ? "" : classId;
		systemId = systemId == null ? "" : systemId;
		esn = esn == null ? "" : esn;
		phoneModel = phoneModel == null ? "" : phoneModel;
		imsi = imsi == null ? "" : imsi;
		secretKey = secretKey == null ? "" : secretKey;
		userToken = userToken == null ? "" : userToken;

		String sb = classId + systemId + esn + phoneModel + imsi + secretKey;
		String systemKey = MD5.crypt(sb);

		StringBuilder url = new StringBuilder();
		url.append("http://points.example:8118/sl/ws/coupon/get?");
		url.append("classId=").append(classId).append("&");
		url.append("esn=").append(esn).append("&");
		url.append("phoneModel=").append(phoneModel).append("&");
		url.append("imsi=").append(imsi).append("&");
		url.append("systemId=").append(systemId).append("&");
		url.append("systemKey=").append(systemKey).append("&");
		url.append("version=").append(version).append("&");
		url.append("channel=").append(channel).append("&");
		url.append("phoneType=").append(phoneType).append("&");
		url.append("userId=").append(userId).append("&");
		url.append("userToken=").append(userToken).append("&");
		url.append("phone=").append(phone);
		if (mCouponId != null) {
			url.append("&couponId=").append(mCouponId);
		} else {
			url.append("&integral=").append(mIntegral);
		}
		url.append("&").append("account=").append(mAccount);

		if (mUseMod != null && mUseMod.length() > 0) {
			url.append("&").append("useMod=").append(mUseMod);
		}

		mUrl = url.toString().trim();

	}

	private void buildNewURL(Context c, String account, String score,
			String useMod) {
		// The finished address comes wholly from PointsAccessor. This method only stores it for
		// loadUrl.
		mUrl = PointsAccessor.getExchangeScoreUrl(c, account, score, useMod);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume is reported here, while the matching pause report is sent from onDestroy together
		// with the page label.
		NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("积分兑换页面");
	}

	private void initViews() {
		mWeb = (ProgressWebView) this.findViewById(R.id.points_webview);
		// JavaScript is enabled for the exchange page, but scripts may not open windows on their
		// own.
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		mWeb.getSettings().setBuiltInZoomControls(true);
		// This client is what detects the callback address. Without it the coupon check never
		// starts.
		mWeb.setWebViewClient(new PointsWebViewClient());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_webview);
		this.initTopBar();
		initTitleText(getString(R.string.title_points_webview));
		getBundleData();
		buildNewURL(UIPointsWebView.this, mAccount,
				String.valueOf(toExchangePoints), "all");
		initViews();
		mWeb.loadUrl(mUrl);

	}

	private class PointsWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("WebView", url);
			// Returning the default result keeps every navigation inside this web view. The
			// address is only logged.
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) {

		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 回调地址的查询串即红包编号
			if (url.indexOf("http://points.example:8118/sl/callback/yjf") >= 0
					&& url.contains("?")) {
				// Splitting on a literal question mark yields the text between the first and
				// second question mark. For a callback address ending in "?A123", the coupon id
				// becomes "A123".
				String[] strs = url.split("\\?");
				if (strs != null && strs.length > 1) {
					couponId = strs[1];
					requestCheckCouponID(couponId);
				}
			}
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Pages that report certificate errors are not loaded.
			handler.cancel();
		}

	}

	private void requestCheckCouponID(String id){
		// Both result handlers dismiss this dialog through dismissLoadingDialog.
		pDialog = DialogLoading.show(UIPointsWebView.this, "请稍后", "获取红包数据...", DialogLoading.TYPE_TICKET);
		pDialog.setCancelable(true);
		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();
		pa.param("couponNo", id);
		// The check always sends use mode "train", regardless of the mode used to build the
		// exchange address.
		pa.param("useMod", "train");
		// MGlobal adds its shared request head parameters to this same parameter set before it is
		// attached to the request.
		MGlobal.wsRequestHeadParams(this, pa);
		sr.setRequestParams(pa);
		sr.Post("http://points.example:8118/sl/ws/coupon/check");
		// The handlers are given as method names on this activity, so onCheckCouponIDSuccess and
		// onCheckCouponIDError must stay public, keep these names and take a StringRequest
		// parameter.
		sr.onSuccess(this, "onCheckCouponIDSuccess");
		sr.onError(this, "onCheckCouponIDError");
		RequestQueue.instance().push(sr);
	}
	
	public void onCheckCouponIDSuccess(StringRequest request) {
		dismissLoadingDialog();
		// A null request or an empty body is reported with a toast, and the screen stays open.
		if (request == null || request.getResponseObject() == null
				|| request.getResponseObject().length() == 0) {// 请求无数据
			Toast.makeText(getApplicationContext(), "请求无数据",
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 解析
		praseCode(request.getResponseObject());

		// Code "0" returns the coupon id to the caller and closes the screen. Any other code,
		// including an empty code left unchanged after a parse failure, shows the stored message.
		if (mCode != null && mCode.equals("0")) {
			// 请求成功
			Intent intent = new Intent();
			intent.putExtra("couponId", couponId);
			setResult(RESULT_OK, intent);
			finish();
		} else {// 请求失败提示
			showErrorMsgDialog(this, mMessage);
		}
	}

	public void onCheckCouponIDError(StringRequest request) {
		// A network failure only shows a toast, and the web page stays open.
		dismissLoadingDialog();
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络",
				Toast.LENGTH_SHORT).show();
	}
	
	private void praseCode(String xml){
		try {
			// getString throws when a key is absent. A reply without msg therefore still updates
			// mCode but keeps the earlier message.
			JSONObject jo = new JSONObject(xml);
			if (null != jo) {
				mCode = jo.getString("code");
				mMessage = jo.getString("msg");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
