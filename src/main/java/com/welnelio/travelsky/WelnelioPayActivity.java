/*
 * Pays a flight or train order from a stored-value account, using an account name and password
 * entered on screen. onCreate reads the order id, price and type and prefills the account name.
 * The pay button checks the name, disables itself and starts one of two AsyncTasks chosen by the
 * order type. Each task shows a loading dialog, calls its accessor off the main thread, and then
 * either opens the matching success screen and finishes, or re-enables the button and shows an
 * error. Leaving asks for confirmation and returns to the detail screen for that order type.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.Constants;

public class WelnelioPayActivity extends BaseActivity implements OnClickListener {
	private WebView mWeb;
	private EditText mNameEdit;
	private EditText mPassword;
	private TextView mPriceView;

	private View mPay;

	private DialogLoading mPd = null;
	private String mOrderID = "";
	private String mOrderPrice = "";
	/**
	 * Chooses both the payment task in onClick and the detail screen in backToOrder. Only the
	 * flight and train constants are handled.
	 */
	private int mOrderType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welnelio_pay);
		initTopBar();
		initTitleText("百事通账户支付");
		mOrderID = getIntent().getStringExtra("ORDER_ID");
		mOrderPrice = getIntent().getStringExtra("ORDER_PRICE");
		// A missing order_type extra is treated as a flight ticket.
		mOrderType = getIntent().getIntExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
		
		mPriceView = (TextView) findViewById(R.id.order_price);
		// Shows the price exactly as passed, with a yuan sign in front, and the flight task sends
		// that same string.
		mPriceView.setText("￥" + mOrderPrice);
		mPassword = (EditText) findViewById(R.id.password);
		mPay = findViewById(R.id.pay_btn);
		mPay.setOnClickListener(this);
		
		
		mNameEdit = (EditText) findViewById(R.id.name);
		// Prefills the account field with the logged-in user's phone, which the user can still
		// edit.
		mNameEdit.setText(LoginUtil.getUserInfo(this).phone);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			String name = mNameEdit.getText().toString().trim();
			// Only the account name is checked for emptiness. The password is sent untrimmed and
			// may be empty.
			if (StringUtil.isEmpty(name)) {
				mNameEdit.requestFocus();
				mNameEdit.startAnimation(shake);
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
			} else {
				// Disabling the button blocks repeat submissions while a task runs, and each
				// failure path turns it back on.
				mPay.setEnabled(false);
				String password = mPassword.getText().toString();
				switch (mOrderType) {
				case Constants.ORDER_TYPE_FLIGHT_TICKET:
					// Argument order matters: both tasks read params[0] as the account name and
					// params[1] as the password.
					new payWelnelioAcountTask().execute(name, password);
					break;
				case Constants.ORDER_TYPE_TRAIN:
					new payBestTrainTask().execute(name, password);
					break;

				default:
					break;
				}
			}
			break;

		}
	}

	@Override
	public void onBackPressed() {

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

	/**
	 * The target class depends on mOrderType. Unlike the web payment screen, no IsSelf extra is
	 * sent.
	 */
	private void backToOrder() {
		Intent intent = new Intent();
				
		switch (mOrderType) {
		case Constants.ORDER_TYPE_FLIGHT_TICKET:
			intent.setClass(this, UITicketOrdersDetail.class);
			break;
		case Constants.ORDER_TYPE_TRAIN:
			intent.setClass(this, TrainOrderDetailActivity.class);
			break;

		default:
			break;
		}
		intent.putExtra("OrderID", mOrderID);
		intent.putExtra("ESC_TYPE", 1);
		startActivity(intent);
		
		finish();
	}
	
	
	/**
	 * Flight payment, where a true result from payWelnelioAcount counts as success.
	 */
	private class payWelnelioAcountTask extends
	AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WelnelioPayActivity.this, "请稍后", "订单查询中...");
			mPd.setCancelable(true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return FlightAccessor
					.payWelnelioAcount(WelnelioPayActivity.this, params[0], params[1], mOrderID, mOrderPrice);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// On success it opens the flight success screen and finishes. On false it shows a
			// fixed message and leaves the user here to retry.
			if (result) {
				Intent  successIntent = new Intent();
				successIntent.setClass(WelnelioPayActivity.this, UITicketOrderSuccess.class);
				successIntent.putExtra("OrderId", mOrderID);
				startActivity(successIntent);
				finish();
				
			} else {
				mPay.setEnabled(true);
				new DialogRemind.Builder(WelnelioPayActivity.this)
				.setTitle("提示")
				.setMessage("号码百事通账户支付失败。")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	}
	
	/**
	 * Train payment, where the server's WebPayResult carries the outcome code and message.
	 */
	private class payBestTrainTask extends AsyncTask<String, Void, WebPayResult> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WelnelioPayActivity.this, "请稍后", "订单查询中...");
			mPd.setCancelable(true);
		}

		@Override
		protected WebPayResult doInBackground(String... params) {
			return TrainAccessor
					.payBestCard(WelnelioPayActivity.this, params[0], params[1], mOrderID);
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			if (result != null) {			
				// Success requires resultcode "00", and a null code counts as failure. Failures
				// show the server's message so the user sees the reason.
				if (result.resultcode != null && result.resultcode.equals("00")) {
					Intent  successIntent = new Intent();
					successIntent.setClass(WelnelioPayActivity.this, TrainOrderSuccessActivity.class);
					successIntent.putExtra("OrderId", mOrderID);
					startActivity(successIntent);
					finish();			
				} else {
					mPay.setEnabled(true);
					new DialogRemind.Builder(WelnelioPayActivity.this)
					.setTitle("提示")
					.setMessage(result.message)
					.setCancelable(true)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).show();
					
				}
			} else {
				// No result at all falls back to the same fixed failure message the flight task
				// uses.
				mPay.setEnabled(true);
				new DialogRemind.Builder(WelnelioPayActivity.this)
				.setTitle("提示")
				.setMessage("号码百事通账户支付失败。")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).show();
			}
		}
	}
}
