/*
 * Shows a static help layout whose home button opens the main screen through startSingleActivity
 * and closes this activity.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;

public class WeiboHelpActivity extends BaseActivity {
	private TextView mHomeBtn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_help);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WeiboHelpActivity.this,
						UIMainNew.class);
				// Finishing after the start keeps this help screen out of the back stack.
				startSingleActivity(intent);
				finish();
			}
		});
	}

}
