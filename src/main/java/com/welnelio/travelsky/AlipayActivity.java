/*
 * Runs the online payment step for one order: it gets a payment sequence from the server, builds a
 * signed gateway request and shows the gateway page in a WebView. onCreate reads the order and
 * contact extras, picks the gateway endpoint, then starts OrderStartAsyncTask. When the task
 * succeeds it fills mWebPayRequest, orderTime and mOrderPrice, and ePay reads all three to build
 * the request. A loading dialog covers the whole flow, from the start of the query until the first
 * page finishes loading. Leaving the page, whether by the top back button or the system back key,
 * asks for confirmation and then returns to the order detail screen.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.MD5;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlipayActivity extends BaseActivity implements OnClickListener {
	/**
	 * Created in the task's onPreExecute and dismissed on either failure path or in
	 * onPageFinished, so it stays null until onCreate has started the task.
	 */
	private DialogLoading mPd = null;
	private WebView mWeb;

	private TextView mBackBtn = null;
	private TextView mFinishBtn = null;
	private String mContactName = "";
	private String mContactPhone = "";
	private String mOrderID = "";
	/**
	 * Starts as the ORDER_PRICE extra and is then replaced by the server amount, already converted
	 * by onPostExecute into the decimal string that ePay parses.
	 */
	private String mOrderPrice = "";
	private String mOrderTime = "";
	/**
	 * Holds the server order date as yyyy-MM-dd. ePay takes its first branch whenever this is
	 * non-null, and its empty starting value counts as non-null, so mOrderTime is used only if
	 * this becomes null.
	 */
	private String orderTime = "";

	/**
	 * Read from the EPAY extra. It chooses the gateway endpoint and the page title, and when false
	 * ePay also appends BANKID.
	 */
	private boolean mbEpay;
	private String mPayUrl;
	private String mMyUrl;
	/**
	 * mMyUrl is sent as MERCHANTURL and mMyUrlCallBack as BACKMERCHANTURL in the gateway request.
	 */
	private String mMyUrlCallBack;
	
	/**
	 * Chooses which server call the task makes, whether a non-"0" result code stops the flow, and
	 * which callback addresses are used. It is also forwarded to both follow-up screens.
	 */
	private boolean isSelf = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay);
		// The defaults are set first so that the EPAY and isSelf checks below can replace them.
		mPayUrl = "https://wappaywg.bestpay.com.cn/payWapDirect.action?";
		mMyUrl = "http://callback.example/newflight/zxcallback/wing/showCallback";
		mMyUrlCallBack = "http://callback.example/newflight/zxcallback/wing/payCallback";
		findViewById(R.id.top).setVisibility(View.GONE);
		mContactName = getIntent().getStringExtra("USER_NAME");
		mContactPhone = getIntent().getStringExtra("USER_PHONE");
		mOrderID = getIntent().getStringExtra("ORDER_ID");
		mOrderPrice = getIntent().getStringExtra("ORDER_PRICE");
		mOrderTime = getIntent().getStringExtra("ORDER_TIME");
		mbEpay = getIntent().getBooleanExtra("EPAY", false);

		if (mbEpay) {
			mPayUrl = "https://wappaywg.bestpay.com.cn/payWap.do?";// 翼支付
			((TextView) findViewById(R.id.topTitle)).setText("翼支付");
		}
		
		// When isSelf is false, both callback addresses come from string resources instead.
		if (!isSelf) {
			mMyUrl = getResources().getString(R.string.qunar_ticket_alipay_callback_url0);
			mMyUrlCallBack = getResources().getString(R.string.qunar_ticket_alipay_callback_url);
		}

		mBackBtn = (TextView) findViewById(R.id.back);
		// Shows the same confirmation as onBackPressed but skips WebView history, so this button
		// always offers to leave.
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogRemind.Builder(AlipayActivity.this)
						.setTitle("提示")
						.setMessage("您确定要退出支付页面吗？")
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										backToOrder();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								}).show();
			}
		});

		mFinishBtn = (TextView) findViewById(R.id.finish);
		// Opens the success screen with CHECK_ORDER set without finishing this activity, so going
		// back from that screen returns here.
		mFinishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent successIntent = new Intent(AlipayActivity.this,
						UITicketOrderSuccess.class);
				successIntent.putExtra("OrderId", mOrderID);
				successIntent.putExtra("CHECK_ORDER", true);
				successIntent.putExtra("IsSelf", isSelf);
				startActivity(successIntent);
			}
		});

		// Using the thread pool executor keeps the query from waiting behind other AsyncTasks on
		// the default serial executor.
		new OrderStartAsyncTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Called only from ePay, so mWeb stays null until the payment page exists. onBackPressed
	 * checks for that null.
	 */
	private void initWebView(String url) {
		mWeb = (WebView) findViewById(R.id.webViewPay);
		mWeb.getSettings().setJavaScriptEnabled(true);
		mWeb.setWebViewClient(new WeiboWebViewClient());
		mWeb.loadUrl(url);
		mWeb.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage( "支付宝支付页面");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	/**
	 * Only two callbacks change behaviour: onPageFinished removes the loading dialog, and
	 * onReceivedSslError aborts the load.
	 */
	private class WeiboWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (mPd != null) {
				mPd.dismiss();
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling stops the page from loading when its certificate fails, and the loading
			// dialog stays up because onPageFinished is not reached for it.
			handler.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// The key first steps back through pages visited inside the gateway, and only at the first
		// page does it ask to leave.
		if (mWeb != null && mWeb.canGoBack()) {
			mWeb.goBack();
		} else {
			new DialogRemind.Builder(this)
			.setTitle("提示")
			.setMessage("您确定要退出支付页面吗？")
			.setCancelable(true)
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int whichButton) {
							backToOrder();
						}
					})
			.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	private void backToOrder() {
		Intent intent = new Intent(this, UITicketOrdersDetail.class);
		intent.putExtra("OrderID", mOrderID);
		intent.putExtra("IsSelf", isSelf);
		intent.putExtra("ESC_TYPE", 1);
		startActivity(intent);
		finish();
	}

	private WebPayRequest mWebPayRequest;

	/**
	 * Requires mWebPayRequest and mOrderPrice to be set by the task's success branch. A null
	 * mWebPayRequest or a non-numeric price would throw here.
	 */
	private void ePay() {
		String userid = "YOUR_MERCHANT_ID";
		String userkey = "YOUR_MERCHANT_KEY";

		// Locale.US forces a dot as the decimal separator with two places: "8.5" becomes "8.50"
		// and "123.45" stays "123.45".
		String price = String.format(java.util.Locale.US, "%.2f",
				Float.parseFloat(mOrderPrice));

		// Remains empty if date parsing fails, and the empty value then goes into both the MAC and
		// the URL.
		String orderDate = "";
		try {
			if (orderTime != null)
				orderDate = DateUtil.getPayDateTime(DateUtil
						.convertStringToDate2(orderTime + " 00:00:00"));
			else
				orderDate = DateUtil.getPayDateTime(DateUtil
						.convertStringToDate2(mOrderTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The MAC input lists the merchant id, sequence, date, amount and key in a fixed order.
		// The key never appears in the URL, and price and orderDate must be the same strings the
		// URL carries or the signature will not match.
		String srcStr = String
				.format("MERCHANTID=%s&ORDERSEQ=%s&ORDERDATE=%s&ORDERAMOUNT=%s&KEY=%s",
						userid, mWebPayRequest.orderReqTranseq, orderDate,
						price, userkey);

		// The server's orderReqTranseq fills both ORDERSEQ and ORDERREQTRANSEQ.
		String url1 = mPayUrl;
		url1 += "MERCHANTID=" + userid;

		// 订单流水号
		url1 += "&ORDERSEQ=" + mWebPayRequest.orderReqTranseq;

		// 订单请求流水号
		url1 += "&ORDERREQTRANSEQ=" + mWebPayRequest.orderReqTranseq;

		url1 += "&ORDERDATE=" + orderDate;
		url1 += String.format("&ORDERAMOUNT=%s", price);

		url1 += String.format("&PRODUCTAMOUNT=%s", price);

		// 附加金额
		url1 += "&ATTACHAMOUNT=0.00";

		// 人民币类型
		url1 += "&CURTYPE=RMB";

		// Only the non-EPAY endpoint gets an explicit BANKID.
		if (!mbEpay) {
			// 银行代码: ALIPAY 支付宝
			url1 += "&BANKID=" + "ALIPAY";
		}

		// 加密类型，此处固定为1
		url1 += "&ENCODETYPE=1";

		url1 += "&MERCHANTURL=" + mMyUrl;

		// 如果支付成功，退回到我们的服务器
		url1 += "&BACKMERCHANTURL=" + mMyUrlCallBack;

		// Free text is escaped with Uri.encode because it holds non-ASCII characters. The contact
		// name is encoded the same way, but the phone number is appended as it is.
		url1 += "&ATTACH=" + Uri.encode("114商旅机票预订");

		// 业务平台代码
		url1 += "&BUSICODE=0001";

		// 产品代码
		url1 += "&PRODUCTID=06";

		// 手机号码
		url1 += "&TMNUM=" + mContactPhone;

		// 客户信息
		url1 += "&CUSTOMERID=" + Uri.encode(mContactName);

		url1 += "&PRODUCTDESC=" + Uri.encode("114商旅机票预订");

		// The digest of srcStr is appended last, and the finished URL is loaded straight into the
		// WebView.
		url1 += "&MAC=" + MD5.crypt(srcStr);

		initWebView(url1);
	}

	/**
	 * Fetches the payment sequence off the main thread, then either ends the activity with a
	 * message or hands off to ePay.
	 */
	private class OrderStartAsyncTask extends
			AsyncTask<Void, Void, OrderReqTranseq> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(AlipayActivity.this, "请稍后", "订单查询中...");
			mPd.setCancelable(true);
		}

		@Override
		protected OrderReqTranseq doInBackground(Void... params) {
			
			OrderReqTranseq result = null;
			// The self-operated path and the other path call different FlightAccessor methods but
			// get the same result type.
			if (isSelf) 
				result = FlightAccessor
				.IVRPayOrder_New(AlipayActivity.this, mOrderID);
			else
				result = FlightAccessor
				.getPaySequences4QUNAR(AlipayActivity.this, mOrderID);
			return result;
		}

		@Override
		protected void onPostExecute(OrderReqTranseq result) {
			super.onPostExecute(result);
			// Three outcomes: a null result, or a non-"0" resultCode while isSelf is true, shows a
			// dialog whose OK finishes the activity; anything else continues to payment.
			if (result == null) {
				if (mPd != null)
					mPd.dismiss();
				new DialogRemind.Builder(AlipayActivity.this)
				.setTitle("提示")
				.setMessage("订单查询失败，请稍后再试")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int whichButton) {
									finish();
							}
						}).show();
			} else if (!"0".equals(result.resultCode) & isSelf) {
				if (mPd != null)
					mPd.dismiss();

				new DialogRemind.Builder(AlipayActivity.this)
				.setTitle("提示")
				.setMessage(result.resultDescription)
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int whichButton) {
								finish();
							}
						}).show();
			} else {
				// This branch must run before ePay, because ePay reads mWebPayRequest, orderTime
				// and mOrderPrice.
				mWebPayRequest = new WebPayRequest();
				mWebPayRequest.orderId = result.wbo.orderSeq;
				mWebPayRequest.orderReqTranseq = result.wbo.orderReqTranseq;
				orderTime = trans2data(result.wbo.orderDate);
				mOrderPrice = result.wbo.orderAmount;
				// The server amount is divided by 100: "12345" becomes 123.45 and then the string
				// "123.45", which ePay reformats to two decimals.
				Float tmp = Float.valueOf(mOrderPrice);
				tmp = tmp / 100;
				mOrderPrice = String.valueOf(tmp);
				ePay();
			}

		}
	}

	/**
	 * Trims the input, parses it as eight-digit yyyyMMdd and reformats it as yyyy-MM-dd. If
	 * parsing fails, date1 stays null when it is formatted.
	 */
	private String trans2data(String dateStr) {
		Date date1 = null;
		try {
			date1 = new SimpleDateFormat("yyyyMMdd").parse(dateStr.trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(date1);
	}
}
