/*
 * Lets the user choose a seat-selection method and returns it to the caller with RESULT_OK,
 * setting SELECT_TYPE to 1 for mWap or 2 for mWeb.
 */
package com.welnelio.travelsky.checkin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

public class FlightCheckInSelectTypeActivity extends BaseActivity {

	private View mWap;
	private View mWeb;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_select_type);
		initTopBar();
		initTitleText("选座方式");
		mWap = findViewById(R.id.wap);
		mWap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent that started this activity is reused as the result, so any extras it
				// carried are returned along with SELECT_TYPE.
				Intent intent = getIntent();
				intent.putExtra("SELECT_TYPE", 1);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
		mWeb = findViewById(R.id.web);
		mWeb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				intent.putExtra("SELECT_TYPE", 2);
				setResult(RESULT_OK, intent);
				finish();

			}
		});
	}
}
