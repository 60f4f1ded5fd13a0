/*
 * Lets the user pick one of up to three payment methods and returns the choice to the caller.
 * onCreate highlights the method passed in "PAY_TYPE" with a radio icon. It hides the second
 * option unless the "EPAY" extra is true. onClick writes the chosen constant into the launching
 * intent under "Pay_type", sets RESULT_OK and finishes, which hands the choice back to the calling
 * activity. queryWelnelioAcountTask fetches the logged-in customer's account response on a
 * background thread and warns when no account is open or the balance is below the order price.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;

public class WebPayListActivity extends BaseActivity implements
		View.OnClickListener {
	private View mBestPay, mEPay, mEcopay;
	private ImageView mBestIcon, mEIcon, mEcoIcon;

	private String mPayType;
	private String mOrderID = "";
	private String mOrderPrice = "";
	private DialogLoading progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_pay_list);
		initTopBar();
		initTitleText("选择支付方式");

		mPayType = getIntent().getStringExtra("PAY_TYPE");

		mBestPay = findViewById(R.id.bestpay);
		mBestPay.setOnClickListener(this);
		mEPay = findViewById(R.id.epay);
		// The icons for the first two options are looked up only in this branch, so mBestIcon and
		// mEIcon stay null when the second option is hidden.
		boolean bShowEpay = getIntent().getBooleanExtra("EPAY", false);
		if (bShowEpay) {
			mEPay.setOnClickListener(this);
			mBestIcon = (ImageView) findViewById(R.id.best_icon);
			mEIcon = (ImageView) findViewById(R.id.e_icon);
			// A null pay type leaves every icon unhighlighted.
			if (mPayType != null) {
				if (mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
					mBestIcon
							.setBackgroundResource(R.drawable.card_list_radio_hl);
				} else if (mPayType.equals(Constants.EPAY_PAY_TYPE)) {
					mEIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
				}
			}
		} else {
			mEPay.setVisibility(View.GONE);
		}
		mEcopay = findViewById(R.id.ecopay);
		mEcopay.setOnClickListener(this);
		mEcoIcon = (ImageView) findViewById(R.id.eco_icon);
		// The third option's icon is looked up and highlighted whatever the EPAY flag is.
		if (mPayType != null && mPayType.equals(Constants.PAYECO_TYPE)) {
			mEcoIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.bestpay:
			mPayType = Constants.WELNELIO_PAY_TYPE;
			// Reuses the launching intent as the result, so its original extras travel back along
			// with "Pay_type".
			intent = getIntent();
			intent.putExtra("Pay_type", mPayType);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.epay:
			mPayType = Constants.EPAY_PAY_TYPE;
			intent = getIntent();
			intent.putExtra("Pay_type", mPayType);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.ecopay:
			mPayType = Constants.PAYECO_TYPE;
			intent = getIntent();
			intent.putExtra("Pay_type", mPayType);
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
	}

	private class queryWelnelioAcountTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			// Creates a loading dialog only when none is showing, so repeated runs don't stack
			// dialogs.
			if (progressDialog == null || progressDialog.isShowing() == false) {
				progressDialog = DialogLoading.show(WebPayListActivity.this,
						"请稍后...", "账号查询中...");
			}
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread and returns the account response as a string for the
			// logged-in user's customer id.
			return FlightAccessor.queryWelnelioAcount(
					WebPayListActivity.this, LoginUtil
							.getUserInfo(WebPayListActivity.this).custId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (progressDialog != null)
				progressDialog.dismiss();
			// A response that is empty after StringUtil.parseString is treated as no payment
			// account being open.
			if (StringUtil.isEmpty(StringUtil.parseString(result))) {
				new DialogRemind.Builder(WebPayListActivity.this).setTitle("提示")
						.setMessage("该账号未开通号码百事通支付。").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			} else {
				// Both values are compared as integers: a balance of 80 against a price of 100
				// shows the insufficient-balance dialog, while 100 against 100 shows nothing.
				int money = StringUtil.parseInt(result);
				int price = StringUtil.parseInt(mOrderPrice);
				if (money < price) {
					new DialogRemind.Builder(WebPayListActivity.this)
							.setTitle("提示").setMessage("号码百事通账户余额不足。")
							.setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
				}
			}
		}

	}

}
