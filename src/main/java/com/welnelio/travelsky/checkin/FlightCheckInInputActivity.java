/*
 * Collects a passenger's check-in details for one airline and hands them to a confirmation screen.
 * The details are the departure city, an optional flight number and name, an ID number and a phone
 * number. On creation it reads the airline code and flags from the launching intent, prefills
 * fields from saved input history, and starts a background task that loads the airline's check-in
 * cities into mCityList. Picking a city comes back through onActivityResult, which looks it up in
 * that list, stores the match in mCityItem and enables or disables the next button. The next
 * button validates the fields, builds mItemCheck, saves the entry to history, and opens the
 * confirmation screen in wap or web mode, either directly or after a type-choice screen whose
 * answer also returns through onActivityResult.
 */
package com.welnelio.travelsky.checkin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.checkin.model.ECheckInCityResult;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketChangeCity;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInCity;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.util.InputHistory;

import java.util.ArrayList;

import org.json.JSONException;

public class FlightCheckInInputActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String[] NUM_PROJECTION = new String[] {
			"display_name", "data1" };

	/**
	 * Airline code from the intent; it is shown in the header, prefixed to the typed flight
	 * number, and sent when loading the city list.
	 */
	private String mCompanyCode;
	private String mCompanyName;

	/**
	 * Built fresh on each press of next that passes the field checks, and passed on by checkWap
	 * and checkWeb; null until then.
	 */
	private CheckInMsgInfo mItemCheck;

	/**
	 * Flags from the intent decide whether the flight-number and name rows are shown and whether
	 * they are validated.
	 */
	private boolean mNeedFlightNo;
	private boolean mNeedName;

	/**
	 * Set only when the city query returns code "00"; while it is still null, findCity returns
	 * null.
	 */
	private ArrayList<CheckInCity> mCityList;
	/**
	 * City entry matched to the selected city name; its isWapline and isWebline values decide
	 * which check-in mode is offered.
	 */
	private CheckInCity mCityItem;
	private String mUrl;

	private TextView mCityText;
	private EditText mFlightNo;
	private EditText mName;
	private EditText mIdCode;
	private EditText mPhone;
	private View mBtnNext;

	/**
	 * Request code for the type-choice screen; the other two request codes reuse view ids, and
	 * onActivityResult tells the three replies apart by value.
	 */
	private int SELECT_TYPE_RETURN = 10001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_input);
		initTopBar();

		mCompanyCode = this.getIntent().getStringExtra("COMPANY_CODE");
		mCompanyName = this.getIntent().getStringExtra("COMPANY_NAME");
		// Missing boolean extras default to false, which hides both optional rows.
		mNeedFlightNo = this.getIntent()
				.getBooleanExtra("FLIGHTNO_NEED", false);
		mNeedName = this.getIntent().getBooleanExtra("NAME_NEED", false);
		mUrl = this.getIntent().getStringExtra("COMPANY_URL");

		initTitleText(mCompanyName + "选座");

		TextView textView = (TextView) findViewById(R.id.company);
		textView.setText(mCompanyCode);

		mCityText = (TextView) findViewById(R.id.city_text);
		mName = (EditText) findViewById(R.id.name);
		mIdCode = (EditText) findViewById(R.id.card_no);
		mPhone = (EditText) findViewById(R.id.phone_no);
		mFlightNo = (EditText) findViewById(R.id.flight_no);
		mBtnNext = findViewById(R.id.next);

		mBtnNext.setOnClickListener(this);

		findViewById(R.id.city).setOnClickListener(this);
		findViewById(R.id.contact_lay_add_book).setOnClickListener(this);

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

		// The name is restored only when the name row is in use and the saved name is non-empty,
		// while ID and phone are always set from the saved entry; a JSONException is printed and
		// leaves the fields empty.
		try {
			Contact input = InputHistory.getInput_sample(
					FlightCheckInInputActivity.this, "Checkin_Input");
			if (input != null) {
				if (mNeedName && !StringUtil.isEmpty(input.name)) {
					mName.setText(input.name);
				}
				mIdCode.setText(input.cardNo);
				mPhone.setText(input.phone);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

		// Until this query finishes, findCity returns null, so a city picked too early disables
		// the next button.
		new getCityListAsyncTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city: {
			Intent from_intent = new Intent(FlightCheckInInputActivity.this,
					UITicketChangeCity.class);
			from_intent.putExtra("listtype", true);
			from_intent.putExtra("selectCityName",
					mCityText.getText().toString());
			startActivityForResult(from_intent, R.id.city);
			break;
		}
		case R.id.contact_lay_add_book: {
			Intent intentContact = new Intent(mContext,
					ContactListActivity.class);
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			intentContact.putExtra("contact_title", "选择联系人");
			startActivityForResult(intentContact,
					R.id.contact_lay_add_book);
			break;
		}
		// Checks run in the order city, flight number, ID, phone, and later name; the first empty
		// one shakes its field, shows a toast and stops, so nothing is saved or launched.
		case R.id.next: {
			Animation shake = AnimationUtils.loadAnimation(this,
					R.anim.shake);
			String city = mCityText.getText().toString();
			if (StringUtil.isEmpty(city)) {
				mCityText.startAnimation(shake);
				Toast.makeText(this, "请选择起飞城市", Toast.LENGTH_SHORT).show();
				break;
			}

			String flightNo = mFlightNo.getText().toString();
			if (mNeedFlightNo && StringUtil.isEmpty(flightNo)) {
				mFlightNo.startAnimation(shake);
				Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
				break;
			}

			String IDCardNo = mIdCode.getText().toString();
			if (StringUtil.isEmpty(IDCardNo)) {
				mIdCode.startAnimation(shake);
				Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
				break;
			}

			String phone = mPhone.getText().toString();
			if (StringUtil.isEmpty(phone)) {
				mPhone.startAnimation(shake);
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				break;
			}

			mItemCheck = new CheckInMsgInfo();
			// The flight number is the airline code plus the typed text, e.g. code "CA" and input
			// "1234" give "CA1234"; with the row hidden and empty, it is just the code.
			mItemCheck.flightNo = mCompanyCode + flightNo;
			// Departure is the city code looked up from the displayed name, the same lookup
			// findCity uses.
			mItemCheck.departure = FlyUtil.getCityCodeByCityName(this, city);
			mItemCheck.phone = phone;
			mItemCheck.pegCertifyCode = IDCardNo;

			Contact item = new Contact();
			item.phone = phone;
			item.cardNo = IDCardNo;

			// The name is checked after mItemCheck is built, but an empty name still stops before
			// history is saved or any screen opens.
			if (mNeedName) {
				String name = mName.getText().toString();
				if (StringUtil.isEmpty(name)) {
					mName.startAnimation(shake);
					Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
					break;
				}
				mItemCheck.name = name;
				item.name = name;
			}

			// A save failure is only printed; navigation continues.
			try {
				InputHistory.saveInput(FlightCheckInInputActivity.this,
						"Checkin_Input", item);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If exactly one of the two city flags is non-empty, that mode opens at once; if both
			// are non-empty the user chooses; if both are empty nothing happens.
			if (StringUtil.isEmpty(mCityItem.isWapline)
					|| StringUtil.isEmpty(mCityItem.isWebline)) {
				if (!StringUtil.isEmpty(mCityItem.isWapline)) {
					checkWap();
				} else if (!StringUtil.isEmpty(mCityItem.isWebline)) {
					checkWeb();
				}
			} else if (!StringUtil.isEmpty(mCityItem.isWapline)
					&& (!StringUtil.isEmpty(mCityItem.isWebline))) {
				// both channels available: let the user choose
				Intent intent = new Intent(this,
						FlightCheckInSelectTypeActivity.class);
				startActivityForResult(intent, SELECT_TYPE_RETURN);
			}

			break;
		}
		case R.id.flight_no_del: {
			mFlightNo.setText("");
			break;
		}
		case R.id.name_del: {
			mName.setText("");
			break;
		}
		case R.id.card_no_del: {
			mIdCode.setText("");
			break;
		}
		case R.id.phone_no_del: {
			mPhone.setText("");
			break;
		}
		default:
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == RESULT_OK) {

			// An empty city reply leaves the current selection unchanged.
			if (requestCode == R.id.city) {
				String temp = data.getStringExtra("city");
				if (!StringUtil.isEmpty(temp)) {
					mCityText.setText(temp);
					mCityItem = findCity(temp);
					// With no matching entry, next stays disabled until a listed city is picked.
					if (mCityItem == null) {
						new DialogRemind.Builder(FlightCheckInInputActivity.this)
								.setCancelable(true)
								.setTitle("找不到城市")
								.setMessage("此城市暂无法手机选座。")
								.setPositiveButton(
										R.string.alert_dialog_button_ok, null)
								.show();
						mBtnNext.setEnabled(false);
					} else {
						Toast.makeText(this, mCityItem.desc, Toast.LENGTH_SHORT)
								.show();
						mBtnNext.setEnabled(true);
					}
				}
			}

			if (requestCode == R.id.contact_lay_add_book) {

				// The reply carries a Base64 string that CommTools decodes into a map; the first
				// contact's phone, name and ID fill the fields, and the name is filled even when
				// its row is hidden.
				String baseStr = data.getStringExtra("selected_data");
				ContactList contactData = ((ContactList) CommTools
						.getObjectFromStringByBase64(baseStr)
						.get("selected_data"));
				if (contactData != null && contactData.size() > 0) {
					mPhone.setText(contactData.getFirstItem().phone);
					mName.setText(contactData.getFirstItem().name);
					mIdCode.setText(contactData.getFirstItem().cardNo);
				}
			}

			if (requestCode == SELECT_TYPE_RETURN) {
				// 1 = wap, 2 = web
				int type = data.getIntExtra("SELECT_TYPE", 1);
				if (type == 1) {
					checkWap();
				} else if (type == 2) {
					checkWeb();
				}
			}

		}
		// Called for every result, including cancelled ones, which are otherwise ignored.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares city codes rather than names and returns the first match; returns null for an empty
	 * name, a list not yet loaded, or no match.
	 */
	private CheckInCity findCity(String city) {
		if (StringUtil.isEmpty(city))
			return null;
		if (mCityList == null)
			return null;
		String code = FlyUtil.getCityCodeByCityName(this, city);
		for (CheckInCity item : mCityList) {
			if (item.cityCode.equals(code))
				return item;
		}
		return null;
	}

	/**
	 * 网页选座
	 */
	private void checkWeb() {
		// Web mode differs from checkWap only by leaving out the IsWapCheckIn extra.
		Intent intent = new Intent(this, FlightCheckInConfirmActivity.class);
		intent.putExtra("FlightCheckInItem", mItemCheck);
		startActivity(intent);
	}

	/**
	 * wap选座
	 */
	private void checkWap() {
		Intent intent = new Intent(this, FlightCheckInConfirmActivity.class);
		intent.putExtra("FlightCheckInItem", mItemCheck);
		intent.putExtra("IsWapCheckIn", true);
		startActivity(intent);
	}

	/**
	 * wap选座
	 */
	private void checkWap_old() {
		// Stores a CheckInMsgInfo holding only the phone through FlightCheckInUtil, then opens the
		// detail screen with the URL and each field as separate extras.
		CheckInMsgInfo info = new CheckInMsgInfo();
		info.phone = mItemCheck.phone;
		FlightCheckInUtil.setCheckInInfo(this, info);
		if (!mUrl.substring(0, 7).equals("http://")) {
			mUrl = "http://" + mUrl;
		}
		Intent intent = new Intent(this, FlightCheckInDetailActivity.class);
		intent.putExtra("CHECKIN_URL", mUrl);
		intent.putExtra("CHECKIN_NAME", mItemCheck.name);
		intent.putExtra("CHECKIN_PHONE", mItemCheck.phone);
		intent.putExtra("CHECKIN_CARD", mItemCheck.pegCertifyCode);
		intent.putExtra("CHECKIN_FLIGHT", mItemCheck.flightNo);
		intent.putExtra("DEP_CITY", mItemCheck.departure);
		startActivity(intent);
	}

	/**
	 * Shows a loading dialog the user cannot cancel, fetches the airline's cities on a background
	 * thread, and back on the UI thread either stores the list or closes the activity.
	 */
	private class getCityListAsyncTask extends
			AsyncTask<Void, Void, ECheckInCityResult> {

		DialogLoading dlg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dlg = DialogLoading.show(FlightCheckInInputActivity.this, "请稍后",
					"查询中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
			dlg.setCancelable(false);
		}

		@Override
		protected ECheckInCityResult doInBackground(Void... params) {

			ECheckInCityResult queResult = null;

			// Any exception is logged and yields a null result, which onPostExecute treats as a
			// connection error.
			try {
				queResult = CheckInAccessor.getCheckInCity(
						FlightCheckInInputActivity.this, mCompanyCode);
			} catch (Exception e) {
				Log.d("ERROR",
						"FlightCheckInInputActivity.getCityListAsyncTask_doInBackground(params) "
								+ e);
			}

			return queResult;
		}

		@Override
		protected void onPostExecute(ECheckInCityResult result) {
			super.onPostExecute(result);

			if (dlg != null) {
				dlg.dismiss();
			}

			// A null result or null code shows a connection-error toast and finishes; any code
			// other than "00" shows the server message and finishes, so the screen stays open only
			// once a city list is stored.
			if (result != null && result.getCode() != null) {
				if (result.getCode().equals("00")) {
					mCityList = result.getCheckInCities();
				} else {
					Toast.makeText(FlightCheckInInputActivity.this,
							result.getMsg(), Toast.LENGTH_LONG).show();
					FlightCheckInInputActivity.this.finish();
				}
			} else {
				Toast.makeText(FlightCheckInInputActivity.this, "连接错误", Toast.LENGTH_LONG).show();
				FlightCheckInInputActivity.this.finish();
			}
		}
	}
}
