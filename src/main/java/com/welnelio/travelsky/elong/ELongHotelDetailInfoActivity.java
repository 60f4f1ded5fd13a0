/*
 * Shows a hotel's name and description, with a bottom tab bar that switches to the hotel's
 * comments or map screen or closes this one. The hotel comes from the static mHotelInfo, not from
 * an intent extra.
 */
package com.welnelio.travelsky.elong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.util.HotelDetailInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;

public class ELongHotelDetailInfoActivity extends BaseActivity {

	/**
	 * Must be assigned before this activity starts. When it is null, onCreate sets up only the top
	 * bar and the tabs get no listeners.
	 */
	public static HotelDetailInfo mHotelInfo = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.elong_hotel_detail_info);
		initTopBar();
		
		if (mHotelInfo != null){
			
			initTitleText(mHotelInfo.hotelName);
			
			TextView name = (TextView) findViewById(R.id.hotel_name);
			name.setText(mHotelInfo.hotelName);
			
			TextView info = (TextView) findViewById(R.id.hotel_info);
			info.setText(mHotelInfo.detaildesc);
			
			initBottomBar();
		}
	}

	/**
	 * Bottom tab bar with tab2 highlighted; this method is called from onCreate once a hotel is
	 * set.
	 */
	private void initBottomBar() {

		View tab1 = findViewById(R.id.tab1);
		View tab2 = findViewById(R.id.tab2);
		View tab3 = findViewById(R.id.tab3);
		View tab4 = findViewById(R.id.tab4);

		tab2.setBackgroundResource(R.drawable.elong_hotel_tab_jianjie_hl);
		
		// Passes the hotel as the "HotelInfo" extra, which the comments screen reads from its
		// intent, then finishes this screen.
		tab3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ELongHotelDetailInfoActivity.this,
						ELongHotelDetailCommentsActivity.class);
				i.putExtra("HotelInfo", mHotelInfo);
				startActivity(i);
				finish();
			}
		});
		
		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tab4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without both coordinates, the map tab does nothing.
				if (mHotelInfo.latitude == null
						|| mHotelInfo.longitude == null
						|| mHotelInfo.latitude.equals("")
						|| mHotelInfo.longitude.equals("")) {
					return;
				}
				Intent i = new Intent(ELongHotelDetailInfoActivity.this,
						ELongHotelDetailMapActivity.class);
				i.putExtra("HotelInfo", mHotelInfo);
				startActivity(i);
				finish();
			}
		});
		
	}
}
