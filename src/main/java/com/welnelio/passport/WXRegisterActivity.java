/*
 * Collects a phone number for binding a WeChat login and hands it, with all extras this activity
 * was started with, to WXRegisterStep2Activity for a result. A RESULT_OK coming back is passed up
 * to this activity's own caller before it finishes, so success flows back along the chain. The
 * top-bar back button instead opens LoginActivity and closes this screen.
 */
package com.welnelio.passport;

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
 * 微信登录绑定界面
 *
 */
public class WXRegisterActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Request codes matched in onActivityResult.
	 */
	private final static int REGISTER_IN_WeChat_LOGIN = 1101;	
	private final static int REGISTER_STEP2 = 1102;

	private EditText mEtPhone;
	
	@Override
	protected void onResume() {
		super.onResume();
		// 调用此方法上报网络埋点
		NetStat.onResumePage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 调用此方法上报网络埋点
		NetStat.onPausePage("微信登录绑定页面");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_wxregister);		
		initTopBar();
		initTitleText("微信登录绑定");
		mEtPhone = (EditText) findViewById(R.id.EtPhone);
		Button btnSmsCode = (Button) findViewById(R.id.BtnSmsCode); 
		btnSmsCode.setOnClickListener(this);
		View back = findViewById(R.id.topbar_img_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WXRegisterActivity.this,LoginActivity.class);
				WXRegisterActivity.this.startActivity(intent);
				WXRegisterActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.BtnSmsCode) {
			// The tap is recorded before validation, so taps with invalid numbers are counted too.
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER, TakePointHelper.OPERATION.GET_CODE, TakePointHelper.UI.WX_BIND, "");
			// Accepts exactly 11 digits, with no spaces or other characters.
			if (!mEtPhone.getText().toString().matches("[0-9]{11}")) {
				mEtPhone.requestFocus();	
				Toast.makeText(WXRegisterActivity.this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
			} else {
				// With no network, BaseActivity's mHandler gets NETWORKUNAVAILABLE and step 2 is
				// not opened.
				if(!CommTools.isNetworkAvailable(this)){
					Message msg =new Message();
					msg.what = Constant.NETWORKUNAVAILABLE;
					mHandler.sendMessage(msg);
					return;
				}
				Intent intent = new Intent(this, WXRegisterStep2Activity.class);
				// Copies every extra of the incoming intent so step 2 receives what this screen
				// was given, plus PhoneNum.
				intent.putExtras(getIntent());
				intent.putExtra("PhoneNum", mEtPhone.getText().toString());
				startActivityForResult(intent, REGISTER_STEP2);
			}
		} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either request code with RESULT_OK passes success up and finishes; any other result
		// keeps this screen open for another try.
		switch (requestCode) {
		case REGISTER_IN_WeChat_LOGIN:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		case REGISTER_STEP2:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;			
		default:
			break;
		}
	}
	
}
