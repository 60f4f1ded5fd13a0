/*
 * Lets the user submit a request for the flight passed in the launching intent, for one or two
 * mobile numbers (air and ground) and a chosen date. onCreate reads the flight and date from
 * intent extras and restores the numbers that onStop last saved in the "orderFlight" preferences.
 * The contact and calendar pickers are started with the clicked view's id as request code, and
 * onActivityResult routes their results back by that id. Confirm validates the numbers, then runs
 * OrderTask, which builds the request off the UI thread and calls FlightAccessor. Its result is
 * shown in a dialog that finishes the activity.
 */
package com.welnelio.travelsky;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.OrderFlightRequest;
import com.welnelio.travelsky.model.OrderFlightResult;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.PointsUtil;

import java.util.Date;

public class FlightOrderActivity extends BaseActivity implements OnClickListener{

	private EditText mAirUserEdit;
	private EditText mGroundUserEdit;
	private Button mChooseAirUserBtn;
	private Button mChooseGroundUserBtn;
	private LoadingDialog progressDialog = null;
	private FlightInfo mFlightInfo;
	private OrderTask mOrderTask;
	/**
	 * Only the phone number column is queried, so cursor.getString(0) in onActivityResult is
	 * always the picked number.
	 */
	private static final String[] NUM_PROJECTION = {
		 Phone.NUMBER
	};
	/**
	 * Expected to be dash-separated, because OrderTask strips the dashes before sending.
	 */
	private String mOrderDate;
	private Date mDate;
	private TextView mDateText;
	private View mDateView;
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TelecomPhoneTextWatcher mAirPhoneTextWatcher;
	private TelecomPhoneTextWatcher mGroundPhoneTextWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_order);	
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		// The "flightinfo" extra is required: its flightNo is dereferenced below and must have at
		// least two characters for substring(0, 2).
		mFlightInfo = (FlightInfo)getIntent().getSerializableExtra("flightinfo");
		mOrderDate = getIntent().getStringExtra("orderdate");
		mDate = (Date)getIntent().getSerializableExtra("SearchDate");
		// A "SearchDate" extra takes priority over the "orderdate" string; with neither present,
		// the current day is used.
		if (mDate != null) {
			mOrderDate = DateUtil.convertDateToString(mDate);
		} else if (mOrderDate == null) {
			mOrderDate = DateUtil.getCurrentDay();
		}
		mDateView = findViewById(R.id.layout_date);
		mDateView.setOnClickListener(this);
		mDateText = (TextView)findViewById(R.id.order_time);
		mDateText.setText(mOrderDate);
		TextView flightNOText = (TextView)findViewById(R.id.flightNO);
		flightNOText.setText(mFlightInfo.flightNo);
		// The first two characters pick the logo, e.g. "CA1234" gives "CA".
		String flyCompanyCode = mFlightInfo.flightNo.substring(0, 2);
		ImageView logoImage = (ImageView)findViewById(R.id.air_company_logo);
		logoImage.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
		TextView dateText = (TextView)findViewById(R.id.date);
		dateText.setText(mOrderDate);
		mAirUserEdit = (EditText)findViewById(R.id.air_user_edit);
		mGroundUserEdit = (EditText)findViewById(R.id.ground_user_edit);
		// Must run after both edit fields are looked up, since it fills them.
		getDefaultInfo();
        Button confirmBtn = (Button)findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);
        mChooseAirUserBtn = (Button)findViewById(R.id.choose_air_user_btn);
        mChooseGroundUserBtn = (Button)findViewById(R.id.choose_ground_user_btn);
        // When contact picking is unsupported, both picker buttons are hidden and never get a
        // listener.
        if (Constants.isUnsupportChooseContact()) {
        	mChooseAirUserBtn.setVisibility(View.GONE);
        	mChooseGroundUserBtn.setVisibility(View.GONE);
        } else {
        	mChooseAirUserBtn.setOnClickListener(FlightOrderActivity.this);
            mChooseGroundUserBtn.setOnClickListener(FlightOrderActivity.this);
        }
        
	}
	
	/**
	 * Restores the values onStop saved under the same file and keys. A missing key yields null and
	 * leaves the field as the layout set it, but a saved empty string still clears it.
	 */
	private void getDefaultInfo () {
    	SharedPreferences defaultSetting = getSharedPreferences("orderFlight", Context.MODE_PRIVATE);
    	String airuser = defaultSetting.getString("airUser", null);
    	if (airuser != null) {
			mAirUserEdit.setText(airuser);
		}
    	String grounduser = defaultSetting.getString("groundUser", null);
    	if (grounduser != null) {
			mGroundUserEdit.setText(grounduser);
		}
	}
	@Override
	public void onStop () {
		super.onStop();
		// Runs on every stop, so the next visit starts with whatever was last typed, including
		// empty text.
		SharedPreferences defaultSetting = getSharedPreferences("orderFlight", Context.MODE_PRIVATE);
		defaultSetting.edit().putString("airUser", mAirUserEdit.getText().toString()).
		putString("groundUser", mGroundUserEdit.getText().toString()).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Canceled pickers leave the fields unchanged; request codes are the view ids passed to
		// startActivityForResult in onClick.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == R.id.choose_air_user_btn) {
				Cursor cursor = getContentResolver().query(data.getData(), NUM_PROJECTION, null, null, null);
				// An empty or missing contact result returns early, which also skips
				// super.onActivityResult.
				if (cursor == null || !cursor.moveToFirst()) {
					return;
				}
				mAirUserEdit.setText(cursor.getString(0));
				mAirUserEdit.requestFocus();

			}
			if (requestCode == R.id.choose_ground_user_btn) {
				Cursor cursor = getContentResolver().query(data.getData(), NUM_PROJECTION, null, null, null);
				if (cursor == null || !cursor.moveToFirst()) {
					return;
				}
				mGroundUserEdit.setText(cursor.getString(0));
				mGroundUserEdit.requestFocus();
			}
			if (requestCode == R.id.layout_date) {
				// Only mDateText is refreshed; the date label filled in onCreate keeps the
				// original date.
				mOrderDate = data.getStringExtra("data_result");
				mDateText.setText(mOrderDate);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home: {
			Intent homeIntent = new Intent(FlightOrderActivity.this, LauncherApp.class);
			startSingleActivity(homeIntent);
			finish();
		}
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.layout_date: {
			Intent intent = new Intent(FlightOrderActivity.this, SelectCalendarActivity.class);
			intent.putExtra("date_selected", mOrderDate);
			// The view id doubles as request code, matching the layout_date branch in
			// onActivityResult.
			startActivityForResult(intent, v.getId());
			break;
		}
		case R.id.choose_air_user_btn: {
        	Intent choosePerson = new Intent(Intent.ACTION_PICK);
        	choosePerson.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
    		startActivityForResult(choosePerson, R.id.choose_air_user_btn);
			break;
		}
		case R.id.choose_ground_user_btn: {
			Intent choosePerson = null;
			// these models only offer the legacy phone picker
			if (PhoneUtil.getModel().equals("9900") || PhoneUtil.getModel().equals("5860") ) {
				 choosePerson = new Intent(Intent.ACTION_GET_CONTENT);
				 choosePerson.setType("vnd.android.cursor.dir/phone");
			} else {
				choosePerson = new Intent(Intent.ACTION_PICK);
				choosePerson.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
			}
    		startActivityForResult(choosePerson, R.id.choose_ground_user_btn);
			break;
		}
		case R.id.confirm_btn: {
			Animation shakeAnimation = AnimationUtils.loadAnimation(FlightOrderActivity.this, R.anim.shake);
			String airUser = mAirUserEdit.getText().toString();
			String groundUser = mGroundUserEdit.getText().toString();
			// Checks run in order and stop at the first failure: at least one number is required,
			// and each non-empty number needs 11 or more characters. For example, an empty air
			// field with ground "1381234" (7 chars) fails the third branch and focuses the ground
			// field.
			if (airUser.equals("") && groundUser.equals("")) {
				mAirUserEdit.requestFocus();
				mAirUserEdit.startAnimation(shakeAnimation);
				Toast.makeText(FlightOrderActivity.this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
			} else if (!airUser.equals("") && airUser.length() < 11) {
				mAirUserEdit.requestFocus();
				mAirUserEdit.startAnimation(shakeAnimation);
				Toast.makeText(FlightOrderActivity.this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
			} else if (!groundUser.equals("") && groundUser.length() < 11) {
				mGroundUserEdit.requestFocus();
				mGroundUserEdit.startAnimation(shakeAnimation);
				Toast.makeText(FlightOrderActivity.this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();

			} else {
				// The loading dialog is shown after execute; onPostExecute null-checks it before
				// dismissing.
				mOrderTask = new OrderTask();	
				mOrderTask.execute();
				progressDialog = LoadingDialog.show(FlightOrderActivity.this, "请稍后", "定制中...", LoadingDialog.TYPE_FLIGHT_STATE);
			}
			break;
		}
		}
		
	}
	/**
	 * A non-null result shows the server's message and sends a points action; null is treated as
	 * failure and shows a fixed message. The OK button finishes the activity. Any exception while
	 * building or showing the dialog is swallowed, so nothing is shown then.
	 */
	private void showConfirmDialog ( OrderFlightResult result) {
		String message = null;
		if (result != null) {
			message = result.message;
			PointsUtil.sendPointsAction_Task(FlightOrderActivity.this, PointsUtil.ORDERFLIGHT);
		} else {
			message = "航班定制失败，请稍后再试";
		}
		try {
			new RemindDialog.Builder(FlightOrderActivity.this)
		    .setTitle("提示")
		    .setMessage(message)
		    .setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	FlightOrderActivity.this.finish();
		        }
		    }).show();
		} catch (Exception e) {}
	}
	
	private class OrderTask extends AsyncTask<Void, Void, OrderFlightResult > {

		@Override
		protected OrderFlightResult doInBackground(Void... params) {
			OrderFlightRequest OrderRequest = new OrderFlightRequest();
			OrderRequest.confirmMobile = mAirUserEdit.getText().toString();
			OrderRequest.airUserMobile = mAirUserEdit.getText().toString();
			OrderRequest.groundUserMobile = mGroundUserEdit.getText().toString();
			OrderRequest.arriveCity = mFlightInfo.arrcode;
			OrderRequest.departureCity = mFlightInfo.depcode;
			// the flight date is sent without the dashes
			String[] dateArray = mOrderDate.split("-");
			String orderDate = "";
			for (int i = 0; i < dateArray.length; i++) {
				orderDate = orderDate + dateArray[i];
			}
			OrderRequest.flightDate = orderDate;
			OrderRequest.reserveFlightnum = mFlightInfo.flightNo;
			OrderRequest.systemID = "1";
			return FlightAccessor.orderFlight(FlightOrderActivity.this, OrderRequest);
		} 
		
	    @Override
	    protected void onPostExecute(OrderFlightResult result) {
	    	if (progressDialog != null) {
	    		progressDialog.dismiss();
			}
	    	showConfirmDialog (result);
	    }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After cancel, AsyncTask skips onPostExecute, so no result dialog is shown for a
		// destroyed activity.
		if (mOrderTask != null && mOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderTask.cancel(true);
		}
	}
	/**
	 * Limits input to four number prefixes: once a field holds three or more characters that do
	 * not start with one of them, a non-cancelable dialog appears whose button clears the field.
	 */
	private class TelecomPhoneTextWatcher implements TextWatcher {
		private EditText mEditText;
		private Activity mActivity;
		
		public TelecomPhoneTextWatcher(Activity activity, EditText editText ) {
			mActivity = activity;
			mEditText = editText;
		}
		
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String phone = mEditText.getText().toString();
			// Keeps the cursor at the end of the text after each change.
			mEditText.setSelection(mEditText.getText().length()); 
			// For example "138" shows the dialog, while "189" or "18" (too short to judge) passes.
			if (phone.length() > 2 && !(phone.startsWith("189") || phone.startsWith("153") ||
					phone.startsWith("133") || phone.startsWith("180"))) {
				new RemindDialog.Builder(mActivity)
			    .setTitle("提示")
			    .setMessage("目前为测试阶段，暂只支持电信号段（189,180,133,153号段）")
			    .setCancelable(false)
			    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	// Clearing fires onTextChanged again with empty text, whose length 0 shows
			        	// no further dialog.
			        	mEditText.setText("");
			        }
			    }).show();
			}
		}
	}
}
