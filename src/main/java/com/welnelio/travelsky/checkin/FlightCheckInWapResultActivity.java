/*
 * Shows a boarding-pass image for the check-in record passed under the "CheckInMsgInfo" extra,
 * loading it from the record's imageURL through ImageLoader and clearing that loader's cache when
 * the screen is destroyed.
 */
package com.welnelio.travelsky.checkin;

import android.os.Bundle;
import android.widget.ImageView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

/**
 * 二维码登机牌
 */
public class FlightCheckInWapResultActivity extends BaseActivity {
	private CheckInMsgInfo mCheckInMsgInfo;
	private ImageLoader mImgLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_checkin_wap_result);
		initTopBar();
		initTitleText("二维码登机牌");
		
		mImgLoader = new ImageLoader(this);
		mCheckInMsgInfo = (CheckInMsgInfo) getIntent().getSerializableExtra(
				"CheckInMsgInfo");
		// With an empty URL nothing is loaded and the image view keeps its layout default.
		if (!StringUtil.isEmpty(mCheckInMsgInfo.imageURL)) {
			ImageView icon = (ImageView) findViewById(R.id.img);
			icon.setTag(mCheckInMsgInfo.imageURL);
			mImgLoader.DisplayImage(mCheckInMsgInfo.imageURL, icon);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImgLoader.clearCache();
	}

}
