/*
 * Shows a menu of extra features: each entry opens another screen or runs an action, all routed
 * through one onClick switch except the home and phone buttons, which have their own listeners.
 * The footsteps entry needs a logged-in user whose info can be read; without one it starts
 * LoginActivity for a result under LOGIN_ID, and onActivityResult opens the footsteps screen only
 * when that login returns RESULT_OK. The user-communication entry is hidden as soon as the screen
 * is created.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.CheckUpdate;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.checkin.FlightCheckInListActivity;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	/** 用户登录 **/
	private static final int LOGIN_ID = 101;
	private static final int LOGIN_FOOTS = 103;
    private CheckBox mCheckSyncData;
	private int currentMap = 0;
	private TextView mTvMapText;
	private TextView mTvSyncText;
	/** 首页键 **/
	private TextView mHomeBtn = null;
	/** 电话键 **/
	private TextView mPhoneBtn = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more);
		
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i=new Intent(MoreActivity.this,LauncherApp.class);
				startSingleActivity(i);
				MoreActivity.this.finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 点添加电话按钮
				if(!PhoneUtil.isPhoneDisable()){
					// This screen calls PhoneUtil.ServicePhone, while the flight search screen
					// calls ticketServicePhone.
					PhoneUtil.ServicePhone(MoreActivity.this);
				}
			}
		});
		
		View viewUpdate = findViewById(R.id.update);
		viewUpdate.setOnClickListener(this);

		View softShare = findViewById(R.id.softShare);
		softShare.setOnClickListener(this);

		View feedback = findViewById(R.id.feedback);
		feedback.setOnClickListener(this);

		View viewAbout = findViewById(R.id.about);
		viewAbout.setOnClickListener(this);

		View helpBtn = findViewById(R.id.help);
		helpBtn.setOnClickListener(this);

		ImageView btnDown = (ImageView) findViewById(R.id.ImgDownload);
		btnDown.setOnClickListener(this);
		
		View checkin = findViewById(R.id.checkin);
		checkin.setOnClickListener(this);
		
		View bus = findViewById(R.id.bus);
		bus.setOnClickListener(this);

		View foots = findViewById(R.id.foots);
		foots.setOnClickListener(this);
		
		// 隐藏用户交流
		findViewById(R.id.user_communicate).setVisibility(View.GONE);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.help:
			Intent helpIntent = new Intent(this, HelpActivity.class);
			helpIntent.putExtra("com.welnelio.shareModule.comm.isLauncher", false);
			startActivity(helpIntent);
			break;
		case R.id.checkin:
			startActivity(new Intent(this, FlightCheckInListActivity.class));
			break;
		case R.id.bus:
			startActivity(new Intent(this, BusInfoListActivity.class));
			break;
		case R.id.foots:
			// Both checks matter because startFootsteps reads custId from getUserInfo; a logged-in
			// state without user info still goes through login.
			if (!LoginUtil.isLogin(this) || LoginUtil.getUserInfo(this)==null) {
				startActivityForResult(new Intent(this, LoginActivity.class),LOGIN_ID);
			}else{
				startFootsteps();
			}
			break;
		case R.id.softShare:
			String strShare = "向大家推荐114商旅（android版）客户端 "
					+ "http://download.example/sl.apk"
					+ " 航班动态早知道，手机特价订机票，预定酒店快又好，列车查询先知晓。";
			PhoneUtil.share(this, strShare);
			break;
		case R.id.feedback:
			startActivity(new Intent(this, UserFeedbackActivity.class));
			break;
		case R.id.update:
			// 联网检测更新
			if (!NetIOUtils.isNetworkAvailable(this)) {
				new RemindDialog.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, null)
						.show();
			} else {
				new CheckUpdate(this).startUpdate(Constant.UPDATE_MANUAL);
			}
			break;
		case R.id.about:
			Intent intent = new Intent(this, AboutUsActivity.class);
			// AboutUsActivity gets its description text from a string resource under this extra
			// key.
			intent.putExtra("com.welnelio.shareModule.comm.aboutUsDesc", getString(R.string.company_des));
			startActivity(intent);
			break;

		case R.id.setting:
			startActivity(new Intent(this, SettingActivity.class));
			break;

		case R.id.ImgDownload:
			String down_url = "http://download.example/bst.apk";
			// A VIEW intent on the download link lets the system pick the app that handles it.
			Intent intent_down = new Intent("android.intent.action.VIEW",
					Uri.parse(down_url));
			startActivity(intent_down);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only LOGIN_ID is handled, and a cancelled login leaves the screen as it was.
		switch (requestCode) {
		case LOGIN_ID:
			if (resultCode == RESULT_OK) {
				startFootsteps();
			}
			break;
		}
	}
		
	private void startFootsteps() { 
		Intent i = new Intent(this,FootstepsActivity.class);
		// getUserInfo must return a user here; both callers reach this only after onClick's login
		// check or a successful login result.
		i.putExtra("custId",LoginUtil.getUserInfo(this).custId);
		startActivity(i);
	}
}
