/*
 * Shows one of four information layouts under a matching title, chosen by the "order_type" extra
 * of the Intent. onCreate binds all four layouts and makes exactly one of them visible. onClick
 * handles the top bar's home and phone ids.
 */
package com.welnelio.travelsky.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.PhoneUtil;

public class TrainTGQActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout layTGQ;
	private LinearLayout layYuyue;
	private LinearLayout layChildTrain;
	private LinearLayout layChildFlight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_tgq);
		initTopBar();
		layTGQ = (LinearLayout) findViewById(R.id.laytgq_train_tgq);
		layYuyue = (LinearLayout) findViewById(R.id.layyuyue_train_tgq);
		layChildTrain = (LinearLayout) findViewById(R.id.lay_child_train_tgq);
		layChildFlight = (LinearLayout) findViewById(R.id.lay_child_flight_tgq);
		// Each test calls equals on the constant, so a missing extra (null) matches no branch and
		// takes the else case.
		String type = getIntent().getStringExtra("order_type");
		// "YS_0" shows only layYuyue.
		if ("YS_0".equals(type)) {
			initTitleText(getString(R.string.title_train_order_yuyue));
			layTGQ.setVisibility(View.GONE);
			layChildTrain.setVisibility(View.GONE);
			layChildFlight.setVisibility(View.GONE);
			layYuyue.setVisibility(View.VISIBLE);
		} else if ("child_train".equals(type)) {
			initTitleText(getString(R.string.title_train_order_child));
			layTGQ.setVisibility(View.GONE);
			layChildTrain.setVisibility(View.VISIBLE);
			layChildFlight.setVisibility(View.GONE);
			layYuyue.setVisibility(View.GONE);
		} else if ("child_flight".equals(type)) {
			initTitleText(getString(R.string.title_train_order_child));
			layTGQ.setVisibility(View.GONE);
			layChildTrain.setVisibility(View.GONE);
			layChildFlight.setVisibility(View.VISIBLE);
			layYuyue.setVisibility(View.GONE);
		} else {
			initTitleText(getString(R.string.title_train_order_tgq));
			layTGQ.setVisibility(View.VISIBLE);
			layChildTrain.setVisibility(View.GONE);
			layChildFlight.setVisibility(View.GONE);
			layYuyue.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
			break;
		case R.id.phone:
			// The train service phone is called only when PhoneUtil.isPhoneDisable returns false.
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.trainPhone(this);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the activity, and the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
