/*
 * Collects seat-selection details for one airline (departure city, optional flight number, ID
 * number, phone, optional name) and hands them to ConfirmActivity. onCreate reads the airline
 * settings from the launching Intent, shows or hides the optional rows, prefills fields from saved
 * input history, then starts getCityListAsyncTask, which loads the airline's check-in cities into
 * mCityList in the background. Picking a city through ChangeCityActivity matches it against
 * mCityList and enables Next only on a match. Next validates the fields, builds mItemCheck, saves
 * the input and routes to wap or web check-in from the chosen city's flags, asking the user
 * through a chooser screen when both are set.
 */
package com.welnelio.travelsky.checkin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.ChangeCityActivity;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.checkin.model.ECheckInCityResult;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInCity;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class InputActivity extends BaseActivity implements OnClickListener {

	private EditText mName;
	private EditText mIdCode;
	private EditText mPhone;
	private EditText mFlightNo;
	/**
	 * Filled by the background task; stays null until it finishes or when the request returns
	 * nothing, and findCity then finds no city.
	 */
	private ArrayList<CheckInCity> mCityList;
	/**
	 * City matched by the latest successful pick; Next is enabled only while this is non-null,
	 * which the routing in onClick depends on.
	 */
	private CheckInCity mCityItem;

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	private String mCompanyCode;
	private String mCompanyName;

	private boolean mNeedName;
	private boolean mNeedFlightNo;
	private String mUrl;

	private TextView mCityText;
	private View mBtnNext;
	/**
	 * Rebuilt on every Next press and read by checkWap and checkWeb, including after the chooser
	 * screen returns.
	 */
	private CheckInMsgInfo mItemCheck;

	/** 选择类型 手机客户端 或 网页版 */
	private int SELECT_TYPE_RETURN = 10001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_input);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startSingleActivity(new Intent(InputActivity.this,
						LauncherApp.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ServicePhone(InputActivity.this);
				}
			}
		});

		mCompanyCode = getIntent().getStringExtra("COMPANY_CODE");
		mCompanyName = getIntent().getStringExtra("COMPANY_NAME");
		// Both flags default to false, so without these extras the flight number and name rows are
		// hidden and not validated.
		mNeedFlightNo = getIntent().getBooleanExtra("FLIGHTNO_NEED", false);
		mNeedName = getIntent().getBooleanExtra("NAME_NEED", false);
		mUrl = getIntent().getStringExtra("COMPANY_URL");
		TextView titleView = (TextView) findViewById(R.id.topTitle);
		titleView.setText(new StringBuilder(String.valueOf(mCompanyName)).append("选座")
				.toString());
		((TextView) findViewById(R.id.company)).setText(mCompanyCode);

		mCityText = (TextView) findViewById(R.id.city_text);

		mName = (EditText) findViewById(R.id.name);
		mIdCode = (EditText) findViewById(R.id.card_no);
		mPhone = (EditText) findViewById(R.id.phone_no);
		mFlightNo = (EditText) findViewById(R.id.flight_no);

		mBtnNext = findViewById(R.id.next);
		mBtnNext.setOnClickListener(this);
		// Stays disabled until onActivityResult finds the picked city in the fetched list.
		mBtnNext.setEnabled(false);
		findViewById(R.id.city).setOnClickListener(this);
		findViewById(R.id.contact_add).setOnClickListener(this);
		findViewById(R.id.flight_no_del).setOnClickListener(this);
		findViewById(R.id.card_no_del).setOnClickListener(this);
		findViewById(R.id.phone_no_del).setOnClickListener(this);
		findViewById(R.id.name_del).setOnClickListener(this);

		if (mNeedFlightNo) {
			findViewById(R.id.flight_no_lay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.flight_no_lay).setVisibility(View.GONE);
		}
		if (mNeedName) {
			findViewById(R.id.name_lay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.name_lay).setVisibility(View.GONE);
		}

		// Reads what Next saved under the same "Checkin_Input" key; a JSON error is only logged
		// and the fields stay empty.
		try {
			Contact input = InputHistory.getInput_sample(this,
					"Checkin_Input");
			if (input != null) {
				// The saved name is applied only when the name row is shown.
				if (mNeedName && !StringUtil.isEmpty(input.name)) {
					mName.setText(input.name);
				}
				mIdCode.setText(input.cardNo);
				mPhone.setText(input.phone);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Started after all views are bound, since its dialog and finish() act on this screen.
		new getCityListAsyncTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city:
			Intent from_intent = new Intent(this, ChangeCityActivity.class);
			// The current city is passed along, and the request code is the view id, which
			// onActivityResult uses to tell the results apart.
			from_intent.putExtra("listtype", true);
			from_intent.putExtra("selectCityName", mCityText.getText()
					.toString());
			startActivityForResult(from_intent, R.id.city);
			break;
		case R.id.contact_add:
			Intent intentContact = new Intent(mContext,
					ContactListActivity.class);
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			intentContact.putExtra("contact_title", "选择联系人");
			startActivityForResult(intentContact, R.id.contact_add);
			break;
		// Checks run as city, flight number (only when needed), ID number, phone, then name; the
		// first failure shakes that field, shows a toast and returns, so nothing is saved or
		// launched.
		case R.id.next: {
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			String city = mCityText.getText().toString();
			if (StringUtil.isEmpty(city)) {
				mCityText.startAnimation(shake);
				Toast.makeText(this, "请选择起飞城市", Toast.LENGTH_SHORT).show();
				return;
			}
			String flightNo = mFlightNo.getText().toString();
			if (mNeedFlightNo && StringUtil.isEmpty(flightNo)) {
				mFlightNo.startAnimation(shake);
				Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
				return;
			}
			String IDCardNo = mIdCode.getText().toString();
			if (StringUtil.isEmpty(IDCardNo)) {
				mIdCode.startAnimation(shake);
				Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
				return;
			}
			String phone = mPhone.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				mPhone.startAnimation(shake);
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}

			mItemCheck = new CheckInMsgInfo();
			// The airline code is prefixed to the typed number, e.g. code "CA" with input "1234"
			// gives "CA1234"; when no flight number is needed the input is empty and only the code
			// remains.
			mItemCheck.flightNo = new StringBuilder(String.valueOf(mCompanyCode))
					.append(flightNo).toString();
			// The displayed city name is converted to its city code for the request.
			mItemCheck.departure = FlyUtil.getCityCodeByCityName(this, city);
			mItemCheck.phone = phone;
			mItemCheck.pegCertifyCode = IDCardNo;
			Contact item = new Contact();
			item.phone = phone;
			item.cardNo = IDCardNo;
			// The name is checked after mItemCheck is built, so a missing name leaves a
			// half-filled mItemCheck but still blocks saving and launching.
			if (mNeedName) {
				String name = mName.getText().toString();
				if (StringUtil.isEmpty(name)) {
					mName.startAnimation(shake);
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
					return;
				}
				mItemCheck.name = name;
				item.name = name;
			}
			// Input is saved before routing, so it is kept even when the city has neither flag set
			// and no screen opens.
			try {
				InputHistory.saveInput(this, "Checkin_Input", item);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Both flags set opens the chooser; exactly one goes straight to that mode; neither
			// does nothing.
			if (!StringUtil.isEmpty(mCityItem.isWapline)
					&& !StringUtil.isEmpty(mCityItem.isWebline)) {
				// 同时存在 手机wap选座 和 网页web选座
				// 跳转到选择页，让用户选择类型
				startActivityForResult(new Intent(InputActivity.this,
						FlightCheckInSelectTypeActivity.class),
						SELECT_TYPE_RETURN);
			} else if (!StringUtil.isEmpty(mCityItem.isWapline)) {
				checkWap();
			} else if (!StringUtil.isEmpty(mCityItem.isWebline)) {
				checkWeb();
			}
			break;
		}
		case R.id.flight_no_del:
			mFlightNo.setText("");
			break;
		case R.id.name_del:
			mName.setText("");
			break;
		case R.id.card_no_del:
			mIdCode.setText("");
			break;
		case R.id.phone_no_del:
			mPhone.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are handled; a cancelled picker leaves the form and mCityItem as
		// they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.city) {
				String temp = data.getStringExtra("city");
				if (!StringUtil.isEmpty(temp)) {
					mCityText.setText(temp);
					// A city missing from the fetched list shows a dialog and disables Next again;
					// a match shows the city's desc and enables it.
					mCityItem = findCity(temp);
					if (mCityItem == null) {
						new DialogRemind.Builder(this).setCancelable(true)
								.setTitle("找不到城市").setMessage("此城市暂无法手机选座。")
								.setPositiveButton(R.string.alert_dialog_button_ok, null)
								.show();
						mBtnNext.setEnabled(false);
					} else {
						Toast.makeText(this, mCityItem.desc, Toast.LENGTH_SHORT)
								.show();
						mBtnNext.setEnabled(true);
					}
				}
			}
			if (requestCode == R.id.contact_add) {
				String baseStr = data.getStringExtra("selected_data");
				// The contact picker returns a Base64 string that decodes to a map holding the
				// ContactList; the first contact fills phone, name and ID, and the name is set
				// even when its row is hidden.
				ContactList contactData = (ContactList) CommTools
						.getObjectFromStringByBase64(baseStr)
						.get("selected_data");
				if (contactData != null && contactData.size() > 0) {
					mPhone.setText(contactData.getFirstItem().phone);
					mName.setText(contactData.getFirstItem().name);
					mIdCode.setText(contactData.getFirstItem().cardNo);
				}
			}
			// 选择类型页
			if (requestCode == SELECT_TYPE_RETURN) {
				// A missing extra defaults to 1, which goes to wap check-in.
				int type = data.getIntExtra("SELECT_TYPE", 1);
				// 1 = 手机客户端
				// 2 = 网页版
				if (type == 1) {
					checkWap();
				} else if (type == 2) {
					checkWeb();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Converts the name to a city code and scans the list in order, returning the first entry with
	 * that code, or null for an empty name, a list not yet loaded or no match.
	 */
	private CheckInCity findCity(String name) {
		if (StringUtil.isEmpty(name) || mCityList == null)
			return null;
		String code = FlyUtil.getCityCodeByCityName(this, name);
		for (CheckInCity item : mCityList) {
			if (item.cityCode.equals(code))
				return item;
		}
		return null;
	}

	/** 网页版选座 */
	private void checkWeb() {
		// 带参数 跳转到web选座
		Intent intent = new Intent(InputActivity.this,ConfirmActivity.class);
		// Unlike checkWap, this leaves out the IsWapCheckIn extra, and that absence is what
		// separates web from wap for ConfirmActivity.
		intent.putExtra("FlightCheckInItem", mItemCheck);
		startActivity(intent);
	}

	/** 手机客户端选座 */
	private void checkWap() {
		// 带参数 跳转到wap选座
		Intent intent = new Intent(this, ConfirmActivity.class);
		intent.putExtra("FlightCheckInItem", mItemCheck);
		// Marks the request as wap check-in; the check-in data itself is the same object checkWeb
		// sends.
		intent.putExtra("IsWapCheckIn", true);
		startActivity(intent);
	}
	
	/** 手机客户端选座 */
	@SuppressWarnings("unused")
	private void checkWap_old() {
		// Only the phone number is stored through FlightCheckInUtil; the other fields travel as
		// Intent extras.
		CheckInMsgInfo info = new CheckInMsgInfo();
		info.phone = mItemCheck.phone;
		FlightCheckInUtil.setCheckInInfo(this, info);
		if (!mUrl.substring(0, 7).equals("http://")) {
			mUrl = "http://" + mUrl;
		}
		Intent intent = new Intent(this, FlightCheckInDetailActivity.class);
		intent.putExtra("CHECKIN_URL", mUrl);
		intent.putExtra("CHECKIN_NAME",
				mItemCheck.name);
		intent.putExtra("CHECKIN_PHONE",
				mItemCheck.phone);
		intent.putExtra("CHECKIN_CARD",
				mItemCheck.pegCertifyCode);
		intent.putExtra("CHECKIN_FLIGHT",
				mItemCheck.flightNo);
		intent.putExtra("DEP_CITY",
				mItemCheck.departure);
		startActivity(intent);
	}

	/**
	 * Runs the city request off the UI thread while a loading dialog blocks the screen.
	 */
	private class getCityListAsyncTask extends AsyncTask<Void, Void, Void> {

		LoadingDialog dlg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = LoadingDialog.show(InputActivity.this, "请稍后", "查询中...",
					LoadingDialog.TYPE_FLIGHT_CHECKIN);
			// The dialog cannot be dismissed, so the form can't be used before the city list is
			// known.
			dlg.setCancelable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a worker thread and writes mCityList, which the UI thread reads only after
			// onPostExecute.
			ECheckInCityResult cities = CheckInAccessor.getCheckInCity(InputActivity.this,
					mCompanyCode);
			mCityList = cities == null ? null : cities.getCheckInCities();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (dlg != null) {
				dlg.dismiss();
			}
			// A null list closes the screen; an empty list keeps it open, but then no city can
			// match and Next stays disabled.
			if (mCityList == null) {
				finish();
			}
		}
	}

	private static final String[] NUM_PROJECTION = new String[] {
			"display_name", "data1" };

}
