/*
 * Builds the "更多" menu screen and routes taps on all its entries through one onClick switch. Each
 * entry opens another screen, shares a fixed text, checks for updates or opens a download link in
 * a viewer. The footsteps entry needs a logged-in user: when there is none it starts LoginActivity
 * for a result, and onActivityResult opens footsteps only when that request returns RESULT_OK.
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
import com.welnelio.travelsky.checkin.FlightCheckInListActivity;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.update.UtiUpdate;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

public class UIMore extends BaseActivity implements View.OnClickListener {
	private int currentMap = 0;// 地图默认选择
	/**
	 * Request code for the login screen, matched in onActivityResult so that a successful login
	 * continues to footsteps.
	 */
	private static final int LOGIN_ID = 101;
	private static final int LOGIN_FOOTS = 103;
	private TextView mTvMapText, mTvSyncText;
	private CheckBox mCheckSyncData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uimore);
		initTopBar();
		initTitleText("更多");
		View setting = findViewById(R.id.update);// 版本更新
		setting.setOnClickListener(this);
		View better = findViewById(R.id.softShare);// 软件分享
		better.setOnClickListener(this);
		View callSms = findViewById(R.id.feedback);// 留言意见
		callSms.setOnClickListener(this);
		View memberService = findViewById(R.id.about);// 关于我们
		memberService.setOnClickListener(this);
		View favoures = findViewById(R.id.help);// 使用帮助
		favoures.setOnClickListener(this);
		ImageView imgdownload = (ImageView) findViewById(R.id.ImgDownload);
		imgdownload.setOnClickListener(this);
		View checkin = findViewById(R.id.checkin);// 自助值机
		checkin.setOnClickListener(this);
		View bus = findViewById(R.id.bus);// 汽车票
		bus.setOnClickListener(this);
		View login = findViewById(R.id.foots);
		login.setOnClickListener(this);
		// The user_communicate row is hidden and gets no listener.
		findViewById(R.id.user_communicate).setVisibility(View.GONE);

		// 精品推荐
		View bestapp = findViewById(R.id.uimore_bestappshare);
		bestapp.setOnClickListener(this);
		findViewById(R.id.setting).setOnClickListener(this);// 设置
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			Intent help = new Intent(this, HelpActivity.class);
			help.putExtra("com.welnelio.shareModule.comm.isLauncher", false);
			startActivity(help);
			break;
		case R.id.checkin:
			startActivity(new Intent(this, FlightCheckInListActivity.class));
			break;
		case R.id.bus:
			startActivity(new Intent(this, BusInfoListActivity.class));
			break;
		case R.id.foots:
			// Both checks are needed because startFootsteps reads custId from getUserInfo, which
			// must not be null.
			if (LoginUtil.isLogin(this)&&LoginUtil.getUserInfo(this)!=null) {
				startFootsteps();
			}else{
				// When not logged in, the result of LoginActivity decides whether footsteps opens
				// afterwards.
				startActivityForResult(new Intent(this, LoginActivity.class),
						LOGIN_ID);
			}
			break;
		case R.id.uimore_bestappshare:
			startActivity(new Intent(this, UIBestAppShare.class));
			break;
		case R.id.softShare:
			String strShare = "向大家推荐114商旅（android版）客户端 http://download.example/sl.apk "
					+ "航班动态早知道，手机特价订机票，预定酒店快又好，列车查询先知晓。";
			// The fixed text carries the app description and a download link and is passed to
			// PhoneUtil.share.
			PhoneUtil.share(this, strShare);
			break;
		case R.id.feedback:
			Intent Feedback = new Intent(UIMore.this, UserFeedbackActivity.class);
			startActivity(Feedback);
			break;
		case R.id.update:
			// 检查版本更新
			if (!NetIOUtils.isNetworkAvailable(this)) {
				new DialogRemind.Builder(UIMore.this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, null)
						.show();
				break;
			}
			// Any exception from the update check is ignored, so a failed check leaves the screen
			// unchanged.
			try {
				UtiUpdate updateUtils = new UtiUpdate(this);
				updateUtils.checkUpdateManual();
			} catch (Exception e) {
			}
			break;
		case R.id.about:// 关于我们
			Intent aboutUs = new Intent(UIMore.this, AboutUsActivity.class);
			// The company description string resource is passed to the about screen as an extra.
			aboutUs.putExtra("com.welnelio.shareModule.comm.aboutUsDesc",
					getString(R.string.company_des));
			startActivity(aboutUs);
			break;
		case R.id.setting:
			Intent icon = new Intent(UIMore.this, SettingActivity.class);
			startActivity(icon);
			break;
		case R.id.ImgDownload:
			String url = "http://download.example/bst.apk";
			// ACTION_VIEW with an http Uri lets the system choose an app that can open the link.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOGIN_ID:
			// Cancelled or failed logins return without opening footsteps.
			if (RESULT_OK == resultCode) {
				startFootsteps();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Expects a logged-in user with non-null user info, since custId is read from it.
	 */
	private void startFootsteps() {
		Intent i = new Intent(this, FootstepsActivity.class);
		i.putExtra("custId",
				LoginUtil.getUserInfo(this).custId);
		startActivity(i);
	}
}
