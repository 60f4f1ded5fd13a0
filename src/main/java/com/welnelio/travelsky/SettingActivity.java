/*
 * A settings screen with home and service-phone buttons and one slide switch for data sync. The
 * switch's state is stored as boolean "sync_data" in the private preferences file
 * "sync_data_notice".
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.SlipButton;

public class SettingActivity extends BaseActivity {
	private int currentMap = 0;
	/** 设置页面顶部 */
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private SlipButton mCheckSyncData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startSingleActivity(new Intent(SettingActivity.this, UIMainNew.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					// The ticket service line is dialled only when PhoneUtil reports the phone as
					// not disabled.
					PhoneUtil.ticketServicePhone(SettingActivity.this);
				}
			}
		});
		
		//同步数据开关
		mCheckSyncData = (SlipButton) this.findViewById(R.id.checkBoxSync);
		mCheckSyncData.init(R.drawable.swift_on, R.drawable.swift_off, R.drawable.swift);
		// If the value was never saved, it defaults to true, so the switch starts in the on
		// position.
		boolean bNotice = this.getSharedPreferences("sync_data_notice", MODE_PRIVATE).getBoolean("sync_data", true);
		mCheckSyncData.setChoose(bNotice);
		mCheckSyncData.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				SharedPreferences mSharedPreferences = getSharedPreferences("sync_data_notice", MODE_PRIVATE);
				SharedPreferences.Editor mEditor = mSharedPreferences.edit();
				mEditor.putBoolean("sync_data", CheckState);
				// Each toggle is written at once, so the next onCreate reads the most recent
				// state.
				mEditor.commit();
			}
		});
	}
	
	
}
