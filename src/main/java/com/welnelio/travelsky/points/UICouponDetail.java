/*
 * Opens a coupon detail screen on the points web view layout with its top bar and title, and keeps
 * the "couponId" extra of the launching intent in cno.
 */
package com.welnelio.travelsky.points;

import android.os.Bundle;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

/**
 * 红包详情
 */
public class UICouponDetail extends BaseActivity {

	private String cno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_webview);
		initTopBar();
		initTitleText("红包详情");
		cno = getIntent().getStringExtra("couponId");
	}
}
