/*
 * Opens the BestPay page for a train order: onCreate reads the order id and pay serial from the
 * intent, wires the back and finish buttons, and starts OrderTask. The task shows a loading
 * dialog, fetches the order on a background thread, then on the main thread formats the amount,
 * takes the contact's phone and name, and loads the signed payUrl into the WebView.
 */
package com.welnelio.travelsky.payment.epay;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.MD5;

import java.util.Date;

/**
 * 火车票翼支付: the BestPay WAP gateway in a WebView for a train order (ORDER_ID) under the pay
 * serial the train gateway gave it (REQ_ID). As AlipayActivity does with EPAY for a flight order,
 * the address carries the order's amount and date, signed with their MAC; the page is the gateway's.
 */
public class EpayActivity_train extends BaseActivity {
	/**
	 * mOrderId and mReqId are set in onCreate before OrderTask starts; the task and both button
	 * handlers read them.
	 */
	private String mOrderId;
	private String mReqId;
	private DialogLoading mPd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alipay);
		((TextView) findViewById(R.id.topTitle)).setText("翼支付");
		mOrderId = getIntent().getStringExtra("ORDER_ID");
		mReqId = getIntent().getStringExtra("REQ_ID");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back opens the order's detail screen and finishes this one, so the payment page
				// does not stay on the back stack.
				Intent intent = new Intent(EpayActivity_train.this, TrainOrderDetailActivity.class);
				intent.putExtra("OrderID", mOrderId);
				intent.putExtra("isOldOder", "0");
				intent.putExtra("ESC_TYPE", 1);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finish opens the success screen for the order and closes this one.
				Intent intent = new Intent(EpayActivity_train.this, TrainOrderSuccessActivity.class);
				intent.putExtra("OrderId", mOrderId);
				startActivity(intent);
				finish();
			}
		});
		new OrderTask().execute();
	}

	/** the gateway address of a payment, with the MAC over merchant, serial, date, amount and key */
	static String payUrl(String serial, String orderDate, String price, String phone, String name) {
		String userid = "YOUR_MERCHANT_ID";
		// The MAC is the MD5 of these five pairs joined by & in this order; the URL repeats the
		// same serial, date and amount, so they must reach the address unchanged from signing.
		String mac = MD5.crypt(String.format("MERCHANTID=%s&ORDERSEQ=%s&ORDERDATE=%s&ORDERAMOUNT=%s&KEY=%s", userid,
				serial, orderDate, price, "YOUR_MERCHANT_KEY"));
		return "https://wappaywg.bestpay.com.cn/payWap.do?MERCHANTID=" + userid + "&ORDERSEQ=" + serial
				+ "&ORDERREQTRANSEQ=" + serial + "&ORDERDATE=" + orderDate + "&ORDERAMOUNT=" + price
				+ "&PRODUCTAMOUNT=" + price + "&ATTACHAMOUNT=0.00&CURTYPE=RMB&ENCODETYPE=1"
				+ "&MERCHANTURL=http://callback.example/train/zxcallback/wing/showCallback"
				+ "&BACKMERCHANTURL=http://callback.example/train/zxcallback/wing/payCallback"
				+ "&ATTACH=" + Uri.encode("114商旅火车票预订") + "&BUSICODE=0001&PRODUCTID=06&TMNUM=" + phone
				+ "&CUSTOMERID=" + Uri.encode(name) + "&PRODUCTDESC=" + Uri.encode("114商旅火车票预订") + "&MAC=" + mac;
	}

	private class OrderTask extends AsyncTask<Void, Void, ETrainOrder> {
		@Override
		protected void onPreExecute() {
			mPd = DialogLoading.show(EpayActivity_train.this, "请稍后", "订单查询中...");
			// Cancelable lets the user dismiss the dialog during the lookup; the task is not
			// cancelled with it.
			mPd.setCancelable(true);
		}

		@Override
		protected ETrainOrder doInBackground(Void... params) {
			try {
				return TrainAccessor.getOrderDetail(EpayActivity_train.this, mOrderId);
			} catch (Exception e) {
				// Any failure in the lookup becomes null, which onPostExecute reports with the
				// same remind dialog as a missing serial.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ETrainOrder order) {
			mPd.dismiss();
			if (order == null || mReqId == null) {
				new DialogRemind.Builder(EpayActivity_train.this).setTitle("提示").setMessage("订单查询失败，请稍后再试")
						.setCancelable(true).show();
				return;
			}
			// Reformats the amount to two decimals with Locale.US so the decimal mark is a dot
			// whatever the device locale: "120" becomes "120.00" and "99.5" becomes "99.50".
			String price = String.format(java.util.Locale.US, "%.2f", Float.parseFloat(order.getTotalPrice()));
			String phone = order.getContact() == null ? "" : order.getContact().phone;
			String name = order.getContact() == null ? "" : order.getContact().name;
			WebView web = (WebView) findViewById(R.id.webViewPay);
			web.getSettings().setJavaScriptEnabled(true);
			// A plain WebViewClient keeps the gateway's redirects inside this WebView rather than
			// handing them to a browser.
			web.setWebViewClient(new WebViewClient());
			web.loadUrl(payUrl(mReqId, DateUtil.getPayDateTime(new Date()), price, phone, name));
			web.setVisibility(View.VISIBLE);
		}
	}
}
