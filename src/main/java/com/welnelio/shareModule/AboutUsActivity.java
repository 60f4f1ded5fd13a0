/*
 * Shows an about screen by filling labelled text views with several values: the installed version
 * name, a support phone string resource, a fixed support e-mail, the app name from CommTools, and
 * a description passed in the launching intent's extra.
 */
package com.welnelio.shareModule;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;

public class AboutUsActivity extends BaseActivity
{
	private TextView mTvSupportPhone;
	private TextView mTvEmail;
	private TextView mTvAppName;
	private TextView mTvVersionName;
	private TextView mTvDesc;
	private String mDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because a window feature cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_module_about_us);
		mDesc = this.getIntent().getStringExtra("com.welnelio.shareModule.comm.aboutUsDesc");
		mTvSupportPhone = (TextView) findViewById(R.id.tvSupportPhone);
		mTvEmail = (TextView) findViewById(R.id.tvEmail);
		mTvAppName = (TextView) findViewById(R.id.tvAppName);
		mTvVersionName = (TextView) findViewById(R.id.tvVersionName);
		mTvDesc = (TextView) findViewById(R.id.tvDesc);

		try {
			// Reads this package's own version name. If the lookup fails, the exception is only
			// printed and the version view keeps its layout text.
			PackageInfo pi = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			mTvVersionName.setText("版本号：" + pi.versionName + " Beta");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The masks are set before the setText calls below because a TextView applies its
		// auto-link mask when text is set. The mask turns phone numbers in that text into dial
		// links.
		if (!Constant.isUnsupportPhone()) {
			mTvDesc.setAutoLinkMask(Linkify.PHONE_NUMBERS);
			mTvSupportPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		}

		mTvSupportPhone.setText("客服电话：" + getString(R.string.support_phone));
		mTvEmail.setText("客服邮箱：service@company.example");

		mTvAppName.setText(CommTools.getAppName(this));
		mTvDesc.setText(mDesc);
	}
}
