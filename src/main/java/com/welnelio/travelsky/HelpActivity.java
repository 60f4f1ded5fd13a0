/*
 * Shows a first-launch guide of three images, or goes straight to the main screen for a user who
 * has seen it. The current version name is stored globally. When it is newer than the stored
 * version, the user is marked as new, local data is pushed and the guide pages are set. Finishing
 * or interrupting the base class's thread, or tapping the last page, opens the main screen and
 * closes this activity.
 */
package com.welnelio.travelsky;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.travelsky.shareModule.HelpViewFlowActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;

public class HelpActivity extends HelpViewFlowActivity {
	static int[] mHelpImageArray = new int[] {
		R.drawable.guidelines_1,
		R.drawable.guidelines_2,
		R.drawable.guidelines_3,
		};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// This is set before super.onCreate so the flag is already in place while the base class
		// is being created.
		setmNeedReadLocData(true);

		super.onCreate(savedInstanceState);
		
		String curVersion = getVersionName();
		MGlobal.mCurPackageVer = new String(curVersion);
		if (newerThanSQLVersion(curVersion)) {
			MGlobal.mIsNewUser = true;
			MStorageDataUtil.getInstance().pushLocalData("my_welnelio_app_all_data", this);
			setHelpData(CommTools.getAppName(this), mHelpImageArray, null);
		}
		else {
			gotoUIMain(this);
			finish();
		}

	}


	@Override
	public void theTreadRun() {
		
	}


	@Override
	public void TreadIsFinish() {
		
		gotoUIMain(this);
		finish();
	}


	@Override
	public void TreadIsInterregnum() {
		
		gotoUIMain(this);
		finish();
	}
	


	@Override
	public void theApplicationExit() {
		finish();
	}

	@Override
	public View getCustomAdapterView(int pLayout, int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(pLayout, null);
		}
		
		// 最后一页点击进入主界面
		if (position == mHelpImageArray.length-1) {
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoUIMain(HelpActivity.this);
					finish();
				}});
		}
		
		return convertView;
	}
	

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
}
