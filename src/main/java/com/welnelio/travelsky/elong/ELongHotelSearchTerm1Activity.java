/*
 * Lets the user pick a hotel search filter for one city and return it to the calling screen as a
 * result. onCreate reads the city and any previous search from the launching intent, wires the
 * tabs and the two lists, and starts GetAreaAsyncTask. When the task finishes, it stores the
 * location data, initDate turns it into per-tab lists and adapters, and menuState(0) shows the
 * district tab. Every exit path writes the same four extras (SearchArea, SearchName, SearchLat,
 * SearchLng) onto the activity's own launching intent, then returns RESULT_OK and finishes.
 */
package com.welnelio.travelsky.elong;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.adapter.ELongHotelSearchTermAdapter;
import com.welnelio.travelsky.elong.adapter.ELongHotelSearchTermPointAdapter;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.LocationInfo;
import com.welnelio.travelsky.elong.util.LocationItem;
import com.welnelio.travelsky.elong.util.LocationTag;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

public class ELongHotelSearchTerm1Activity extends BaseActivity
		implements View.OnClickListener {
	/**
	 * mList1 shows the tag list of the selected tab; mList2 shows the individual points under a
	 * subway or airport/railway tag that was picked in mList1.
	 */
	private ListView mList1, mList2;
	/**
	 * The subway and airport/railway adapters stay null when the fetched data has no tags of that
	 * kind, so those tabs then show an empty list.
	 */
	private ELongHotelSearchTermAdapter mAreaAdapter, mBusinessAdapter,
			mSubwayAdapter, mAirRailAdapter;
	private ELongHotelSearchTermPointAdapter mTempAdapter;
	/**
	 * Tapping a tag in mList1 hides mFirstLayout and shows mThirdLayout, which holds mList2; the
	 * other branch of setCheck swaps them back.
	 */
	private View mFirstLayout, mSecondLayout, mThirdLayout;
	private EditText mTvName;
	private View mArea, mBusiness, mSubway, mAirRail, mHotBrand, mHotLandmark,
			mHotSpot;
	private DialogLoading mProgressDialog = null;
	/**
	 * Holds the location data only after GetAreaAsyncTask succeeds; it is null until then, and
	 * initDate and getTempList do nothing while it is null.
	 */
	private LocationInfo mLocationInfo;
	private String CityName = "";
	private String CityId = "";
	private ArrayList<HotelSearchTermItem> mAreaList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> mBusinessList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> mSubwayList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<HotelSearchTermItem> mAirRailList = new ArrayList<HotelSearchTermItem>();
	private ArrayList<LocationItem> mTempList = new ArrayList<LocationItem>();
	/**
	 * Selected tab: 0 district, 1 business, 2 subway, 3 airport/railway, 4 to 6 the hot brand,
	 * landmark and spot tabs. The mList1 click handler reads it to choose how a tapped row is
	 * handled.
	 */
	private int mType = 0;
	/**
	 * Previous search values passed in by the caller, used to pre-fill the input and handed to the
	 * adapters as the current selection.
	 */
	private String mSearchName, mSearchArea, mSearchLat, mSearchLng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_search_term1);
		initTopBar();
		initTitleText("酒店预订");
		CityName = getIntent().getStringExtra("CityName");
		CityId = getIntent().getStringExtra("CityId");
		mSearchName = getIntent().getStringExtra("SearchName");
		mSearchArea = getIntent().getStringExtra("SearchArea");
		mSearchLat = getIntent().getStringExtra("SearchLat");
		mSearchLng = getIntent().getStringExtra("SearchLng");
		mFirstLayout = findViewById(R.id.first_layout);
		mSecondLayout = findViewById(R.id.second_layout);
		mThirdLayout = findViewById(R.id.third_layout);
		mArea = findViewById(R.id.district_layout);
		mArea.setOnClickListener(this);
		mBusiness = findViewById(R.id.business_layout);
		mBusiness.setOnClickListener(this);
		mSubway = findViewById(R.id.subway_layout);
		mSubway.setOnClickListener(this);
		mAirRail = findViewById(R.id.airport_layout);
		mAirRail.setOnClickListener(this);
		mHotBrand = findViewById(R.id.hot_brand_layout);
		mHotLandmark = findViewById(R.id.hot_landmark_layout);
		mHotSpot = findViewById(R.id.hot_spot_layout);
		mHotBrand.setOnClickListener(this);
		mHotLandmark.setOnClickListener(this);
		mHotSpot.setOnClickListener(this);
		mTvName = (EditText) findViewById(R.id.search_input);
		mTvName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				boolean handled = false;
				// Takes either the IME send action or a hardware Enter key. event is null for most
				// IME actions, so it is null-checked before its key code is read.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					Intent intent = getIntent();
					// A free-text name search clears the area and coordinates, so the caller sees
					// only one kind of filter.
					intent.putExtra("SearchArea", "");
					intent.putExtra("SearchName", mTvName.getText().toString());
					intent.putExtra("SearchLat", "");
					intent.putExtra("SearchLng", "");
					setResult(Activity.RESULT_OK, intent);
					finish();
					handled = true;
				}
				return handled;
			}
		});
		// The previous name fills the input, so the user can edit it rather than retype it.
		if (!StringUtil.isEmpty(mSearchName)) {
			mTvName.setText(mSearchName);
		} else if (!StringUtil.isEmpty(mSearchArea)) {
			mTvName.setText(mSearchName);
		}
		mTvName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// The task's onPostExecute runs on the main thread after onCreate returns, so mList1,
		// assigned just below, is set before menuState(0) uses it.
		new GetAreaAsyncTask().executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		mList1 = (ListView) findViewById(R.id.list);
		mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Districts and business areas return the tapped row's text as SearchArea with no
				// coordinates. Row 0 is the leading "不限" entry added by initDate, so picking it
				// returns that text too.
				if (mType == 0 || mType == 1) {
					Intent intent = getIntent();
					intent.putExtra("SearchArea", ((HotelSearchTermItem) parent.getItemAtPosition(position)).text);
					intent.putExtra("SearchName", "");
					intent.putExtra("SearchLat", "");
					intent.putExtra("SearchLng", "");
					setResult(Activity.RESULT_OK, intent);
					finish();
				} else if (mType == 2) {
					// setCheck decides whether this tap opens the point list. Positions index
					// mSubwayList directly because the subway adapter has no leading entry.
					// mTempList is rebuilt for the tapped tag each time.
					if (mSubwayAdapter.setCheck(position, view)) {
						mFirstLayout.setVisibility(View.GONE);
						mThirdLayout.setVisibility(View.VISIBLE);
						mSubwayAdapter.notifyDataSetChanged();
						mTempList = getTempList(mSubwayList.get(position).text);
						mTempAdapter = new ELongHotelSearchTermPointAdapter(
								ELongHotelSearchTerm1Activity.this, mTempList,
								mSearchArea);
						mList2.setAdapter(mTempAdapter);
					} else {
						mFirstLayout.setVisibility(View.VISIBLE);
						mThirdLayout.setVisibility(View.GONE);
					}
				} else if (mType == 3) {
					if (mAirRailAdapter.setCheck(position, view)) {
						mFirstLayout.setVisibility(View.GONE);
						mThirdLayout.setVisibility(View.VISIBLE);
						mAirRailAdapter.notifyDataSetChanged();
						mTempList = getTempList(mAirRailList.get(position).text);
						mTempAdapter = new ELongHotelSearchTermPointAdapter(
								ELongHotelSearchTerm1Activity.this, mTempList,
								mSearchArea);
						mList2.setAdapter(mTempAdapter);
					} else {
						mFirstLayout.setVisibility(View.VISIBLE);
						mThirdLayout.setVisibility(View.GONE);
					}
				}
			}
		});
		mList2 = (ListView) findViewById(R.id.list1);
		// A point returns its dataName as SearchArea together with its lat/lng, so the caller can
		// search by location.
		mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				LocationItem item = (LocationItem) parent.getItemAtPosition(position);
				Intent intent = getIntent();
				intent.putExtra("SearchArea", item.dataName);
				intent.putExtra("SearchName", "");
				intent.putExtra("SearchLat", item.lat);
				intent.putExtra("SearchLng", item.lng);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	private ArrayList<LocationItem> getTempList(String tagname) {
		ArrayList<LocationItem> list = null;
		if (mLocationInfo != null && mLocationInfo.locationList != null
				&& mLocationInfo.locationList.size() > 0) {
			list = new ArrayList<LocationItem>();
			list.add(new LocationItem("不限"));
			for (LocationItem item : mLocationInfo.locationList) {
				// Uses equals on item.tagName, so each location needs a non-null tagName.
				if (item.tagName.equals(tagname)) {
					list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * Builds the four tab lists from mLocationInfo. It appends without clearing, so it relies on
	 * being called once per successful load.
	 */
	private void initDate() {
		if (mLocationInfo != null) {
			// 地铁
			if (mLocationInfo.subwayStationTagInfos != null && mLocationInfo.subwayStationTagInfos.size() > 0) {
				// Each subway tag becomes one row holding its tagName. The points under a tag are
				// looked up later through getTempList.
				int size = mLocationInfo.subwayStationTagInfos.size();
				int type = -1;
				for (int i = 0; i < size; i++) {
					LocationTag tag = mLocationInfo.subwayStationTagInfos.get(i);
					HotelSearchTermItem item = new HotelSearchTermItem(tag.tagName);
					mSubwayList.add(item);
				}
				// Passes the int type -1 instead of the previous search area, so these adapters
				// take a different constructor than the district and business ones.
				mSubwayAdapter = new ELongHotelSearchTermAdapter(this, mSubwayList, type);
			}
			// 机场/车站
			if (mLocationInfo.airportRailwayTagInfos != null && mLocationInfo.airportRailwayTagInfos.size() > 0) {
				int size = mLocationInfo.airportRailwayTagInfos.size();
				int type = -1;
				for (int i = 0; i < size; i++) {
					LocationTag tag = mLocationInfo.airportRailwayTagInfos.get(i);
					HotelSearchTermItem item = new HotelSearchTermItem(tag.tagName);
					mAirRailList.add(item);
				}
				mAirRailAdapter = new ELongHotelSearchTermAdapter(this, mAirRailList, type);
			}
			// 商圈/区域
			if (mLocationInfo.locationList != null && mLocationInfo.locationList.size() > 0) {
				mBusinessList.add(new HotelSearchTermItem("不限"));
				mAreaList.add(new HotelSearchTermItem("不限"));
				for (LocationItem item : mLocationInfo.locationList) {
					if (item.typeID.equals("Commercial")) {
						HotelSearchTermItem hotelSearchTermItem = new HotelSearchTermItem(item.tagName);
						mBusinessList.add(hotelSearchTermItem);
					} else if (item.typeID.equals("District")) {
						HotelSearchTermItem hotelSearchTermItem = new HotelSearchTermItem(item.tagName);
						mAreaList.add(hotelSearchTermItem);
					}
				}
				// mSearchArea is passed so the adapter can mark the previously chosen area.
				mBusinessAdapter = new ELongHotelSearchTermAdapter(this, mBusinessList, mSearchArea);
				mAreaAdapter = new ELongHotelSearchTermAdapter(this, mAreaList, mSearchArea);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.district_layout: {
				menuState(0);
				break;
			}
			case R.id.business_layout: {
				menuState(1);
				break;
			}
			case R.id.subway_layout: {
				menuState(2);
				break;
			}
			case R.id.airport_layout: {
				menuState(3);
				break;
			}
			case R.id.hot_brand_layout: {
				menuState(4);
				break;
			}
			case R.id.hot_landmark_layout: {
				menuState(5);
				break;
			}
			case R.id.hot_spot_layout: {
				menuState(6);
				break;
			}
			case R.id.btnOk: {
				Intent intent = getIntent();
				intent.putExtra("SearchArea", "");
				intent.putExtra("SearchName", mTvName.getText().toString());
				intent.putExtra("SearchLat", "");
				intent.putExtra("SearchLng", "");
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}
		}
	}

	/**
	 * Records the tab in mType, then highlights only that tab's background. For tabs 0 to 3 it
	 * also swaps mList1's adapter. Tabs 4 to 6 change the highlight only, so mList1 keeps whatever
	 * adapter it had.
	 */
	public void menuState(int iType) {
		mType = iType;
		switch (iType) {
			case 0:
				mArea.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mList1.setAdapter(mAreaAdapter);
				break;
			case 1:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mList1.setAdapter(mBusinessAdapter);
				break;
			case 2:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mList1.setAdapter(mSubwayAdapter);
				break;
			case 3:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mList1.setAdapter(mAirRailAdapter);
				break;
			case 4:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				break;
			case 5:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_press_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				break;
			case 6:
				mArea.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mBusiness.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mSubway.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mAirRail.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotBrand.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotLandmark.setBackgroundResource(R.drawable.hotel_search_normal_bg);
				mHotSpot.setBackgroundResource(R.drawable.hotel_search_press_bg);
				break;
		}
	}

	/**
	 * Loads the city's location data off the main thread, with a loading dialog shown from start
	 * to finish.
	 */
	private class GetAreaAsyncTask extends AsyncTask<Void, Void, HotelAccessor.LocationListReturn> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = DialogLoading.show(ELongHotelSearchTerm1Activity.this, "提示", "数据加载中...", DialogLoading.TYPE_HOTEL);
		}

		@Override
		protected HotelAccessor.LocationListReturn doInBackground(Void... params) {
			HotelAccessor.LocationListReturn ret = null;
			try {
				// CityId comes from the launching intent. Any exception is printed and turned into
				// a null result, which onPostExecute treats as a failure.
				ret = HotelAccessor.getLocationListNew(ELongHotelSearchTerm1Activity.this, CityId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(HotelAccessor.LocationListReturn result) {
			super.onPostExecute(result);
			// The dialog is dismissed on both success and failure.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			// Success requires a non-null locationList. Subway and airport/railway tags may still
			// be missing, and initDate checks for that separately.
			if (result != null && result.list != null && result.list.locationList != null) {
				mLocationInfo = result.list;
				initDate();
				menuState(0);
			} else {
				// Skips the error dialog when the activity is already finishing, so no dialog is
				// shown over a screen that is going away.
				if (!isFinishing()) {
					new DialogRemind.Builder(ELongHotelSearchTerm1Activity.this)
							.setTitle(R.string.alert_dialog_tip)
							.setMessage("查询区域失败，请稍后再试...")
							.setPositiveButton(R.string.alert_dialog_button_ok,
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
										}
									}).show();
				}
			}
		}
	}
}
