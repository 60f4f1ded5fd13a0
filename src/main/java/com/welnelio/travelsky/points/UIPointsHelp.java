/*
 * Shows the static points help layout under the top bar with its help title.
 */
package com.welnelio.travelsky.points;

import android.os.Bundle;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

/**
 * 帮助
 */
public class UIPointsHelp extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_help);
		initTopBar();
		initTitleText(getString(R.string.title_points_help));
	}
}
