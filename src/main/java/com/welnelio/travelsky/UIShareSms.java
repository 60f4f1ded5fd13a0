/*
 * Sends a share SMS from the logged-in user to one or more phone numbers. Numbers are typed or
 * picked from UIShareSmsContactList, whose result is joined into the numbers field. The share
 * button checks that the name and numbers are not empty and then runs SendSMSTask, which splits
 * the numbers on commas and builds the message from the entered name, the user's phone and the
 * share_sms_info extra. The task sends the message through UtiSMS and reads resultCode from the
 * returned JSON: "00" shows success and closes the screen, while any other value or a null result
 * shows failure.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.model.EContactsForShare;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.UtiSMS;

import java.util.ArrayList;

import org.json.JSONObject;

public class UIShareSms extends BaseActivity {
	private TextView mHomeBtn, mPhoneBtn, txtGoShare;
	private EditText edtName, edtNums;
	private LinearLayout layContactAdd;
	private String mInfo;
	/**
	 * These two codes choose the UtiSMS sending path in doInBackground; the share button only
	 * passes SEND_FROM_PHONE.
	 */
	private final static int SEND_FROM_WEB = 1;
	private final static int SEND_FROM_PHONE = 2;
	private ArrayList<EContactsForShare> mContacts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_sms);

		// Text appended to the end of every outgoing message.
		mInfo = getIntent().getStringExtra("share_sms_info");
		
		initTopBar();
		initTitleText("短信分享");

		edtName = (EditText) findViewById(R.id.edtName_sms_share);
		edtNums = (EditText) findViewById(R.id.edtNums_sms_share);
		txtGoShare = (TextView) findViewById(R.id.txtGoShare_sms_share);
		layContactAdd = (LinearLayout) findViewById(R.id.layContactAdd_sms_share);

		layContactAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The layout id doubles as the request code, and onActivityResult matches it to
				// recognise the contact picker's result.
				startActivityForResult(new Intent(UIShareSms.this,
						UIShareSmsContactList.class),
						R.id.layContactAdd_sms_share);
			}
		});

		txtGoShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(edtName.getText().toString().trim())) {
					DialogBuilder.getInstance().showToastInfoLong(
							UIShareSms.this, "姓名不能为空");
				} else if (StringUtil.isEmpty(edtNums.getText().toString()
						.trim())) {
					DialogBuilder.getInstance().showToastInfoLong(
							UIShareSms.this, "朋友电话不能为空");
				} else {
					new SendSMSTask().execute(SEND_FROM_PHONE);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.layContactAdd_sms_share) {
				mContacts = data
						.getParcelableArrayListExtra("GET_CONTACT");
				if (mContacts != null && mContacts.size() > 0) {
					// Each number is followed by ",\n" and the last two characters are cut off;
					// for example 111 and 222 give "111,\n222,\n", which becomes "111,\n222".
					StringBuffer sb = new StringBuffer();
					for (EContactsForShare e : mContacts) {
						sb.append(e.getPhoneNumber());
						sb.append(",");
						sb.append("\n");
					}
					edtNums.setText(sb.substring(0, sb.length() - 2));
				}
			}
		}
	}

	private class SendSMSTask extends AsyncTask<Integer, Void, JSONObject> {
		String[] nums;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The numbers field is read on the UI thread before background work starts; splitting
			// "111,\n222" on commas gives "111" and "\n222".
			nums = edtNums.getText().toString().split(",");
		}

		@Override
		protected JSONObject doInBackground(Integer... params) {
			String message = "您的好友" + edtName.getText().toString() + ",手机号"
					+ LoginUtil.getUserInfo(UIShareSms.this).phone +mInfo;//自定义分享短信内容
			JSONObject object = null;
			try {
				String sendPhones = UtiSMS.BuildSendPhones(nums);
				// SEND_FROM_WEB sends through the web path with the IMSI and the user's phone, and
				// SEND_FROM_PHONE sends the list from the device; any other code leaves object
				// null.
				if (params[0] == SEND_FROM_WEB) {
					object = UtiSMS.SendSMSByWeb(UIShareSms.this,
							PhoneUtil.getImsi(UIShareSms.this), LoginUtil.getUserInfo(UIShareSms.this).phone, message,
							sendPhones);
				} else if (params[0] == SEND_FROM_PHONE) {
					object = UtiSMS.SendSMSListByPhone(UIShareSms.this,
							message, sendPhones);
				}
			} catch (Exception e) {
				Log.d("ERROR",
						"UISmsShare.SendSMSTask_doInBackground(params) " + e);
			}
			return object;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			DialogBuilder.getInstance().dismissProgressDialog();
			super.onPostExecute(result);
			if (result != null) {
				String resultCode = result.optString("resultCode");
				result.optString("resultDescription");
				// Only "00" counts as success; a missing resultCode is read as an empty string and
				// falls into the failure branch.
				if (resultCode.equals("00")) {
					DialogBuilder.getInstance().showToastInfoLong(
							UIShareSms.this,
							getString(R.string.dialog_sharing_success));
					UIShareSms.this.finish();
				} else {
					DialogBuilder.getInstance().showToastInfoLong(
							UIShareSms.this,
							getString(R.string.dialog_sharing_failure));
				}
			} else {
				DialogBuilder.getInstance().showToastInfoLong(
						UIShareSms.this,
						getString(R.string.dialog_sharing_failure));
			}
		}

	}

}
