/*
 * Collects one or two phone numbers and a date for a flight passed in through the intent, and
 * submits them in a background task that orders updates for that flight. The result then appears
 * in a dialog whose OK button closes the screen. Both number fields are saved to the "orderFlight"
 * preferences on every stop and loaded back on create. Each picker is started with the id of the
 * view that launched it as its request code, so onActivityResult can tell which field or date the
 * result belongs to. OrderTask reads the edit fields, mFlightInfo and mOrderDate, so these must be
 * set before confirm is pressed.
 */
package com.welnelio.travelsky;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.OrderFlightRequest;
import com.welnelio.travelsky.model.OrderFlightResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.PointsUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.Date;

/**
 * 航班定制页面
 * 
 */
public class FlightInfoOrderActivity extends BaseActivity implements View.OnClickListener {

	private FlightInfo mFlightInfo;

	private TelecomPhoneTextWatcher mAirPhoneTextWatcher;

	private TelecomPhoneTextWatcher mGroundPhoneTextWatcher;

	private EditText mAirUserEdit;

	private EditText mGroundUserEdit;

	private Button mChooseAirUserBtn;

	private Button mChooseGroundUserBtn;

	/**
	 * A single-column projection, so getString(0) on a picked contact row returns the "data1"
	 * value.
	 */
	private static final String[] NUM_PROJECTION = { "data1" };

	/**
	 * The date shown on screen and sent with the order. It is split on '-' when the request is
	 * built.
	 */
	private String mOrderDate;

	private TextView mDateText;

	private View mDateView;

	private Date mDate;

	/**
	 * Kept so onDestroy can cancel an order that is still running.
	 */
	private OrderTask mOrderTask;

	private DialogLoading progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_info_order);
		initTopBar();
		initTitleText("填写定制信息");

		mFlightInfo = (FlightInfo) getIntent().getSerializableExtra("flightinfo");
		mOrderDate = getIntent().getStringExtra("orderdate");
		mDate = (Date) getIntent().getSerializableExtra("SearchDate");

		// Both branches replace the "orderdate" extra read just above. A passed search date wins;
		// otherwise the current day is used.
		if (mDate != null) {
			mOrderDate = DateUtil.convertDateToString(mDate);
		} else {
			// 没有传入查询日期时,以当前日期设定.
			mOrderDate = DateUtil.getCurrentDay();
		}
		mDateView = findViewById(R.id.layout_date);
		mDateView.setOnClickListener(this);
		mDateText = (TextView) findViewById(R.id.order_time);
		mDateText.setText(mOrderDate);

		((TextView) findViewById(R.id.flightNO)).setText(mFlightInfo.flightNo);
		// The first two characters of the flight number choose the airline logo. The flight number
		// must be at least two characters long or substring throws.
		String flyCompanyCode = mFlightInfo.flightNo.substring(0, 2);

		((ImageView) findViewById(R.id.air_company_logo)).setBackgroundResource(FlyUtil
				.getLogoIndex(flyCompanyCode));
		((TextView) findViewById(R.id.date)).setText(mOrderDate);

		mAirUserEdit = (EditText) findViewById(R.id.air_user_edit);
		mGroundUserEdit = (EditText) findViewById(R.id.ground_user_edit);
		// Must run after both edit fields are found, because it writes into them.
		getDefaultInfo();

		((Button) findViewById(R.id.confirm_btn)).setOnClickListener(this);

		mChooseAirUserBtn = (Button) findViewById(R.id.choose_air_user_btn);
		mChooseGroundUserBtn = (Button) findViewById(R.id.choose_ground_user_btn);

		// When contact picking is unsupported, the buttons are hidden and get no listener, so
		// their request codes never occur.
		if (Constants.isUnsupportChooseContact()) {
			mChooseAirUserBtn.setVisibility(View.GONE);
			mChooseGroundUserBtn.setVisibility(View.GONE);
		} else {
			mChooseAirUserBtn.setOnClickListener(this);
			mChooseGroundUserBtn.setOnClickListener(this);
		}
	}

	/**
	 * Reads the keys written in onStop. A key that was never saved returns null and leaves the
	 * field as laid out. A saved empty string clears it.
	 */
	private void getDefaultInfo() {
		SharedPreferences defaultSetting = getSharedPreferences("orderFlight", MODE_PRIVATE);
		String airuser = defaultSetting.getString("airUser", null);
		if (airuser != null) {
			mAirUserEdit.setText(airuser);
		}
		String grounduser = defaultSetting.getString("groundUser", null);
		if (grounduser != null) {
			mGroundUserEdit.setText(grounduser);
		}
	}

	/**
	 * Saves the current text on every stop, even when it is empty. commit writes synchronously, so
	 * the next onCreate sees it.
	 */
	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences defaultSetting = getSharedPreferences("orderFlight", MODE_PRIVATE);
		defaultSetting.edit().putString("airUser", mAirUserEdit.getText().toString()).putString(
				"groundUser", mGroundUserEdit.getText().toString()).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored and only passed on to super.
		if ((resultCode == RESULT_OK)) {
			if (requestCode == R.id.choose_air_user_btn) {
				Cursor cursor = getContentResolver().query(data.getData(), NUM_PROJECTION, null,
						null, null);

				// If the picked contact yields no row, the method returns without calling super.
				if ((null == cursor) || (!cursor.moveToFirst())) {
					return;
				}
				mAirUserEdit.setText(cursor.getString(0));
				mAirUserEdit.requestFocus();
			}

			if (requestCode == R.id.choose_ground_user_btn) {
				Cursor cursor = getContentResolver().query(data.getData(), NUM_PROJECTION, null,
						null, null);

				if ((null == cursor) || (!cursor.moveToFirst())) {
					return;
				}
				mGroundUserEdit.setText(cursor.getString(0));
				mGroundUserEdit.requestFocus();
			}

			// The calendar returns its choice under "data_result". That string becomes the date
			// OrderTask sends.
			if (requestCode == R.id.layout_date) {
				mOrderDate = data.getStringExtra("data_result");
				mDateText.setText(mOrderDate);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_date:
				Intent intent = new Intent(this, SelectCalendarActivity.class);
				intent.putExtra("date_selected", mOrderDate);
				// The view id doubles as the request code that onActivityResult matches.
				startActivityForResult(intent, v.getId());
				break;
			case R.id.choose_air_user_btn:
				Intent airUserIntent = new Intent(Intent.ACTION_PICK);
				airUserIntent.setType("vnd.android.cursor.dir/phone_v2");
				startActivityForResult(airUserIntent, R.id.choose_air_user_btn);
				break;
			case R.id.choose_ground_user_btn:
				Intent groundUserIntent;
				// For the two model strings listed, the picker uses ACTION_GET_CONTENT with the
				// older phone type. Every other model uses ACTION_PICK with phone_v2.
				if ((!PhoneUtil.getModel().equals("9900")) && (!PhoneUtil.getModel().equals("5860"))) {
					groundUserIntent = new Intent(Intent.ACTION_PICK);
					groundUserIntent.setType("vnd.android.cursor.dir/phone_v2");
				} else {
					groundUserIntent = new Intent(Intent.ACTION_GET_CONTENT);
					groundUserIntent.setType("vnd.android.cursor.dir/phone");
				}
				startActivityForResult(groundUserIntent, R.id.choose_ground_user_btn);
				break;
			case R.id.confirm_btn:
				// Validation checks only length. Both fields empty is rejected, and any non-empty
				// field shorter than 11 characters is rejected, checking the air field first. For
				// example, an empty air field with an 11-character ground field passes.
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				String airUser = mAirUserEdit.getText().toString();
				String groundUser = mGroundUserEdit.getText().toString();
				if (airUser.equals("") && groundUser.equals("")) {
					mAirUserEdit.requestFocus();
					mAirUserEdit.startAnimation(shake);
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
					break;
				} else if ((!airUser.equals("")) && (airUser.length() < 11)) {
					mAirUserEdit.requestFocus();
					mAirUserEdit.startAnimation(shake);
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
					break;
				} else if ((!groundUser.equals("")) && (groundUser.length() < 11)) {
					mGroundUserEdit.requestFocus();
					mGroundUserEdit.startAnimation(shake);
					Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
					break;
				} else {
					// The task starts before the loading dialog is assigned. onPostExecute runs
					// later on the main thread, so progressDialog is set by the time it checks.
					mOrderTask = new OrderTask();
					mOrderTask.execute();
					progressDialog = DialogLoading.show(this, "请稍后", "定制中...",
							DialogLoading.TYPE_FLIGHT_STATE);
					break;
				}
			default:
				break;
		}

	}

	/**
	 * 航班预定结果提示框
	 * 
	 * @param result
	 *            预定结果
	 */
	private void showConfirmDialog(OrderFlightResult result) {
		// A non-null result shows the server's message and sends the order points action. A null
		// result shows a fixed failure text. Any exception while building or showing the dialog is
		// caught and dropped.
		String message = "";
		if (result != null) {
			message = result.message;
			PointsUtil.sendPointsAction_Task(this, PointsUtil.ORDERFLIGHT);
		} else {
			message = "航班定制失败，请稍后再试";
		}
		
		try {
			new DialogRemind.Builder(this)
			.setTitle("提示")
			.setMessage(message)
			.setPositiveButton(R.string.alert_dialog_button_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
		} catch (Exception e) {
			
		}
	}

	/**
	 * 航班预定任务，提交预定手机号码至服务器
	 * 
	 */
	private class OrderTask extends AsyncTask<Void, Void, OrderFlightResult> {

		/**
		 * Both confirmMobile and airUserMobile take the air field. The date pieces are joined with
		 * the dashes removed, so "a-b-c" becomes "abc". systemID is always "1". The accessor's
		 * result, null included, goes to onPostExecute.
		 */
		@Override
		protected OrderFlightResult doInBackground(Void... params) {
			OrderFlightRequest request = new OrderFlightRequest();
			request.confirmMobile = mAirUserEdit.getText().toString();
			request.airUserMobile = mAirUserEdit.getText().toString();
			request.groundUserMobile = mGroundUserEdit.getText().toString();
			request.arriveCity = mFlightInfo.arrcode;
			request.departureCity = mFlightInfo.depcode;
			String[] dateArray = mOrderDate.split("-");
			String newDate = "";
			for (int i = 0; i < dateArray.length; i++) {
				newDate += dateArray[i];
			}
			request.flightDate = newDate;
			request.reserveFlightnum = mFlightInfo.flightNo;
			request.systemID = "1";
			return FlightAccessor.orderFlight(
					FlightInfoOrderActivity.this, request);
		}

		@Override
		protected void onPostExecute(OrderFlightResult result) {
			// Dismisses the loading dialog before the result dialog opens.
			if(progressDialog!=null)
				progressDialog.dismiss();
			showConfirmDialog(result);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background call. A cancelled AsyncTask runs onCancelled
		// instead of onPostExecute, so no dialog is shown for a destroyed activity.
		if ((mOrderTask != null) && (mOrderTask.getStatus() != AsyncTask.Status.FINISHED)) {
			mOrderTask.cancel(true);
		}
	}

	/**
	 * Watches one edit field for a number prefix. Once more than two characters are typed and the
	 * text starts with none of the four listed prefixes, it shows a non-cancelable dialog whose
	 * button clears the field. Clearing calls the watcher again with empty text, which is under
	 * the length limit and shows nothing.
	 */
	private class TelecomPhoneTextWatcher implements TextWatcher {
		private Activity mActivity;
		private EditText mEditText;

		public TelecomPhoneTextWatcher(Activity activity, EditText editText) {
			mActivity = activity;
			mEditText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String phone = mEditText.getText().toString();
			// Keeps the cursor at the end of the text after each change.
			mEditText.setSelection(mEditText.getText().length());

			if ((phone.length() > 2) && (!phone.startsWith("189")) && (!phone.startsWith("153"))
					&& (!phone.startsWith("133")) && (!phone.startsWith("180"))) {
				new DialogRemind.Builder(mActivity)
					.setTitle("提示")
					.setMessage("目前为测试阶段，暂只支持电信号段（189,180,133,153号段）")
					.setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							mEditText.setText("");
						}
					}).show();
			}
		}

	}

}
