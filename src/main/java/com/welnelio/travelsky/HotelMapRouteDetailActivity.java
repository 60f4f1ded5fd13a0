/*
 * Shows a route between the user's location and a hotel as a list of steps. onCreate reads the
 * addresses, hotel name, route title and text, route type and step list from the intent, putting
 * placeholder labels in place of a missing address or name. initView then fills the header and
 * binds RouteDetailAdapter to the list. The title starts as the driving-route label and is
 * switched to the bus-route label when the route type is 0.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;

public class HotelMapRouteDetailActivity extends BaseActivity {

	private String mMyAddr;
	private String mHotelName;
	private String mHotelAddr;
	private String mRouteTitle;
	private String mRouteInfo;
	private int mRouteType;
	private LinearLayoutForListView mList;
	private ArrayList<String> mRoute;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail);
		initTopBar();
		initTitleText("驾车线路");
		mMyAddr = this.getIntent().getStringExtra("MyAddress");
		mHotelName = this.getIntent().getStringExtra("HotelName");
		mHotelAddr = this.getIntent().getStringExtra("HotelAddress");
		mRouteTitle = this.getIntent().getStringExtra("RouteTitle");
		mRouteInfo = this.getIntent().getStringExtra("RouteText");
		// 10 is the value when the extra is absent; since only 0 changes the title, it keeps the
		// driving label.
		mRouteType = this.getIntent().getIntExtra("RouteType", 10);
		
		if (mMyAddr == null) {
			mMyAddr = "未知地址";
		}
		if (mHotelName == null) {
			mHotelName = "未知酒店";
		}
		if (mHotelAddr == null) {
			mHotelAddr = "未知地址";
		}
		mRoute = (ArrayList<String>) this.getIntent().getSerializableExtra("RouteInfo");
	
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.my_addr)).setText(mMyAddr);
		((TextView) findViewById(R.id.hotel_name)).setText(mHotelName);
		((TextView) findViewById(R.id.hotel_addr)).setText(mHotelAddr);
		((TextView) findViewById(R.id.route_title)).setText(mRouteTitle);
		((TextView) findViewById(R.id.route_length)).setText(mRouteInfo);
		if (mRouteType == 0) {
			// A second initTitleText call replaces the title set in onCreate.
			initTitleText("公交路线");
		}
		mList = (LinearLayoutForListView) findViewById(R.id.list);
		mAdapter = new RouteDetailAdapter(this, mRoute);
		mList.setAdapter(mAdapter);
	}
	
	private RouteDetailAdapter mAdapter;
	
	private class RouteDetailAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ArrayList<String> mList;

		public RouteDetailAdapter(Context context, ArrayList<String> aList) {
			mList = aList;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// An inflated row is reused when the list hands one back, so every field below is set
			// on each call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.route_detail_item,
						null);
			}

			// The icon follows position: first row start, last row arrive, rows between step. For
			// three steps that gives start, step, arrive; a single step takes the start icon
			// because position 0 is checked first.
			if (position == 0) {
				convertView.findViewById(R.id.icon).setBackgroundResource(
						R.drawable.map_start);
			} else if (position == mList.size() - 1) {
				convertView.findViewById(R.id.icon).setBackgroundResource(
						R.drawable.map_arrive);
			} else {
				convertView.findViewById(R.id.icon).setBackgroundResource(
						R.drawable.map_step);
			}

			((TextView) convertView.findViewById(R.id.text)).setText(mList
					.get(position));

			return convertView;
		}

	}


}
