/*
 * First registration step: accepts only an 11-digit phone number, checks the network, then opens
 * RegisterStep2Activity for a result, passing this activity's own extras plus "PhoneNum". When
 * step 2 returns RESULT_OK, this screen sets RESULT_OK and finishes, so completion reaches whoever
 * started registration.
 */
package com.welnelio.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.eshore.network.stat.NetStat;

/**
 * 用户注册，输入电话号码
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes that onActivityResult uses to tell returning activities apart.
	 */
	private static final int REGISTER_STEP2 = 1001;
	private static final int LOGIN_IN_REGISTER = 1002;
	private EditText mEtPhone;

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("用户注册页面");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_register); // 电话账号注册
		initTopBar();
		initTitleText("用户注册");
		mEtPhone = (EditText) findViewById(R.id.EtPhone);
		Button BtnSmsCode = (Button) findViewById(R.id.BtnSmsCode);
		BtnSmsCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.BtnSmsCode) {
			// The tap is recorded before validation, so invalid attempts are counted too.
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.GET_CODE,
					TakePointHelper.UI.USER_REGISTER, "");
			// matches() must cover the whole string, so exactly 11 digits pass: "12345678901"
			// passes, while "1234567890" or digits with spaces fail.
			if (!mEtPhone.getText().toString().matches("[0-9]{11}")) {
				mEtPhone.requestFocus();
				Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
				return;
			}
			if (!CommTools.isNetworkAvailable(this)) {
				Message msg = new Message();
				msg.what = Constant.NETWORKUNAVAILABLE;
				mHandler.sendMessage(msg);
				return;
			}

			Intent intent = new Intent(this, RegisterStep2Activity.class);
			// Copies the incoming extras so step 2 receives whatever the caller passed to this
			// screen.
			intent.putExtras(getIntent());
			intent.putExtra("PhoneNum", mEtPhone.getText().toString());
			startActivityForResult(intent, REGISTER_STEP2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REGISTER_STEP2:
			// Other result codes, such as backing out of step 2, leave this screen open so the
			// user can retry.
			if (resultCode == Activity.RESULT_OK) {
				this.setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		case LOGIN_IN_REGISTER:
			if (resultCode == Activity.RESULT_OK) {
				this.setResult(Activity.RESULT_OK);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
