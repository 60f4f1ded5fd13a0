/*
 * Shows an about screen with a custom top bar, the installed version name, a support phone line
 * and a description taken from the launching Intent. A feedback row opens UserFeedbackActivity.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Constant;

public class AboutUsActivity extends BaseActivity {

	private TextView mTvSupportPhone;
	private View mFeedBack;
	private TextView mTvVersionName;
	private TextView mTvDesc;
	
	private String mDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, because the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_module_about_us);
		initTopBar();
		initTitleText("关于我们");

		// The extra may be absent, and then the concatenation below shows the text "null" after
		// the tabs.
		mDesc = getIntent().getStringExtra("com.welnelio.shareModule.comm.aboutUsDesc");
		
		mTvSupportPhone = (TextView) findViewById(R.id.tvSupportPhone);
		mFeedBack = findViewById(R.id.layoutFeedback);
		mTvVersionName = (TextView) findViewById(R.id.tvVersionName);
		mTvDesc = (TextView) findViewById(R.id.tvDesc);

		try {           
            PackageInfo packageInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);           
           
            // If the package lookup fails, the version label keeps its layout text.
            mTvVersionName.setText("版本号：" + packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }    
		
		// Phone numbers become tappable links only when Constant.isUnsupportPhone() is false; the
		// masks are set before setText so they apply to the text set below.
		if(!Constant.isUnsupportPhone()) {
			mTvDesc.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			mTvSupportPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		}
		
		mTvSupportPhone.setText("客服电话：" + getString(R.string.support_phone));
		// Two tab characters indent the first line of the description.
		mTvDesc.setText("\t\t" + mDesc);
		
		mFeedBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutUsActivity.this,
						UserFeedbackActivity.class));
			}
		});
	}
}
