/*
 * Filter screen for a flight ticket list. It reads a TicketSearch, a plane list and the current
 * plane choice from the launching Intent and shows the current filters in four text views. The
 * user changes them through single- and multi-select dialogs, and the search button writes the
 * choices back into the TicketSearch and returns it with RESULT_OK. The four text views are the
 * state shared between steps: each dialog writes its pick into one, and the search handler reads
 * all four back. If there is no network at creation, only a non-cancelable reminder is shown and
 * the activity finishes once it is confirmed.
 */
package com.welnelio.travelsky.flight;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogMultiSelect;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;

public class UITicketListSelect extends BaseActivity implements
		View.OnClickListener {

	private TextView mSearchBtn = null;

	private ViewGroup mFlyCompanyGroup = null;
	private ViewGroup mCabinTypeGroup = null;
	private ViewGroup mTakeoffTimeGroup = null;
	private ViewGroup mPlaneTypeGroup = null;
	private String[] mFlyCompanyData = null;
	private String[] mCabinTypeData = null;
	private String[] mTakeoffTimeData = null;
	/**
	 * Plane names supplied by the caller under "planeList"; they are the choices of the plane
	 * dialog.
	 */
	private String[] mPlaneList = null;
	/**
	 * Plane name chosen earlier, passed under "planeSelect" and shown in the plane row by initView
	 * when it is non-empty.
	 */
	private String mPlaneSelect = null;
	private TextView mFlyCompanyTextView = null;
	private TextView mCabinTypeTextView = null;
	private TextView mTakeoffTimeTextView = null;
	private TextView mPlaneTypeTextView = null;
	private TicketSearch mTicketSearch;

	private int mFlyCompanyId = 0;
	private int mTakeoffTimeId = 0;

	final private int FLY_COMPANY_INDEX = 1;
	final private int CABIN_TYPE_INDEX = 2;
	final private int TAKEOFF_TIME_INDEX = 3;
	final private int PLANE_TYPE_INDEX = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_list_select);

		initTopBar();
		initTitleText("筛选");

		// When offline, none of the data, views or click listeners below are set up, so the screen
		// only waits for the dialog to close it.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									UITicketListSelect.this.finish();
								}
							}).show();
		} else {
			mFlyCompanyData = getResources().getStringArray(R.array.fly_company);
			mCabinTypeData = getResources().getStringArray(R.array.cabin_type);
			mTakeoffTimeData = getResources().getStringArray(R.array.takeoff_time);

			mFlyCompanyTextView = (TextView) findViewById(R.id.company_text);
			mCabinTypeTextView = (TextView) findViewById(R.id.cabin_text);
			mTakeoffTimeTextView = (TextView) findViewById(R.id.time_text);
			mPlaneTypeTextView = (TextView) findViewById(R.id.plane_text);

			// The TicketSearch comes from the "flightSearch" extra and is later returned under the
			// same key, so the caller reads back the object it sent after this screen has edited
			// it.
			Intent intent = getIntent();
			mTicketSearch = (TicketSearch) intent
					.getSerializableExtra("flightSearch");
			mPlaneList = (String[]) intent.getSerializableExtra("planeList");
			mPlaneSelect = intent.getStringExtra("planeSelect");

			mFlyCompanyGroup = (ViewGroup) findViewById(R.id.layout_company);
			mFlyCompanyGroup.setOnClickListener(this);

			mCabinTypeGroup = (ViewGroup) findViewById(R.id.layout_cabin);
			mCabinTypeGroup.setOnClickListener(this);

			mTakeoffTimeGroup = (ViewGroup) findViewById(R.id.layout_time);
			mTakeoffTimeGroup.setOnClickListener(this);
			
			mPlaneTypeGroup = (ViewGroup) findViewById(R.id.layout_plane);
			mPlaneTypeGroup.setOnClickListener(this);

			mSearchBtn = (TextView) findViewById(R.id.search_btn);
			mSearchBtn.setOnClickListener(this);

			// Runs last because it needs both the text views and the Intent extras assigned above.
			initView();
		}
	}

	/**
	 * Fills a row only when its value is non-empty, so otherwise the layout's own text stays.
	 * Airline and cabin codes are turned into display names through FlyUtil, while the begin time
	 * and the plane name are shown as they are.
	 */
	private void initView() {
		if (mTicketSearch != null) {
			if (!StringUtil.isEmpty(mTicketSearch.airlineCompany)) {
				mFlyCompanyTextView.setText(FlyUtil.getAirlineName(mTicketSearch.airlineCompany));
			}
			if (!StringUtil.isEmpty(mTicketSearch.beginTime)) {
				mTakeoffTimeTextView.setText(mTicketSearch.beginTime);
			}
			if (!StringUtil.isEmpty(mTicketSearch.cabinInclude)) {
				mCabinTypeTextView.setText(FlyUtil.getJClassName(mTicketSearch.cabinInclude));
			}
			if (!StringUtil.isEmpty(mPlaneSelect)) {
				mPlaneTypeTextView.setText(mPlaneSelect);
			}
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports the page to NetStat under its page name when the activity is destroyed, paired
		// with onResumePage in onResume.
		NetStat.onPausePage("机票列表筛选页面");
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_btn: {
			
			//航空公司
			String airline = "";
			// The text "不限" is treated as no filter and stored as an empty airline code. Any other
			// text is mapped back to its code.
			String strTemp = mFlyCompanyTextView.getText().toString();
			if (!strTemp.equals("不限")) {
				airline = FlyUtil.getAirlineCode(strTemp);
			}
			mTicketSearch.airlineCompany = airline;
			
			//时间
			strTemp = mTakeoffTimeTextView.getText().toString();
			if (!strTemp.equals("不限")) {
				mTicketSearch.beginTime = strTemp;
			} else {
				mTicketSearch.beginTime = "";
			}
			
			//舱位信息
			String cabinCode = "";
			String cabinStr = mCabinTypeTextView.getText().toString();
			// The cabin text may hold several names joined by commas by the multi-select dialog.
			// An empty converted code is stored as an empty string.
			cabinCode = FlyUtil.getJClassCode(cabinStr);
			
			int iLen = cabinCode.length();
			if (iLen == 0) {
				mTicketSearch.cabinInclude = "";
			} else {
				mTicketSearch.cabinInclude = cabinCode;
			}
			
			//机型
			String planeType = mPlaneTypeTextView.getText().toString();
			// Reuses the launching Intent as the result, so the extras it came with, such as
			// "planeList", are returned along with the updated ones.
			Intent intent = getIntent();
			intent.putExtra("flightSearch", mTicketSearch);
			if ("不限".equals(planeType)) {
				intent.putExtra("planeSelect", "");
			} else {
				intent.putExtra("planeSelect", planeType);
			}
			
			
			this.setResult(RESULT_OK, intent);
			this.finish();
			break;
		}
		case R.id.layout_time:
			// The dialog is given the current row text as its preselected value. Its callback
			// writes the picked item back into the row and dismisses the dialog.
			DialogSingleSelect timeDialog = new DialogSingleSelect(
					mContext, "请选择起飞时段", mTakeoffTimeData,
					mTakeoffTimeTextView.getText().toString(),
					new DialogSingleSelect.OnClickCallBack() {
						public void onClick(String item, Dialog dialog,
								int which) {
							mTakeoffTimeTextView.setText(item);
							dialog.dismiss();
						}
			});
			timeDialog.show();
			break;
		case R.id.layout_company:
			DialogSingleSelect dialog = new DialogSingleSelect(
					mContext, "请选择航空公司", mFlyCompanyData,
					mFlyCompanyTextView.getText().toString(),
					new DialogSingleSelect.OnClickCallBack() {
						public void onClick(String item, Dialog dialog,
								int which) {
							mFlyCompanyTextView.setText(item);
							dialog.dismiss();
						}
			});
			dialog.show();
			break;
		case R.id.layout_cabin:
			DialogMultiSelect cabinDialog = new DialogMultiSelect(
					mContext, "请选择舱位信息", mCabinTypeData,
					mCabinTypeTextView.getText().toString(),
					new DialogMultiSelect.OnClickCallBack() {

						@Override
						public void onClick(
								ArrayList<DialogMultiSelect.DialogItem> selectedItems,
								Dialog dialog) {
							// Joins the selected names with a trailing comma, and the substring
							// drops the last comma. For example, items A and B build "A,B," and
							// the row shows "A,B".
							StringBuilder sb = new StringBuilder();
							for (DialogMultiSelect.DialogItem dialogItem : selectedItems) {
								sb.append(dialogItem.item);
								sb.append(",");
							}
							mCabinTypeTextView.setText(sb.substring(0,
									sb.length() - 1));
							dialog.dismiss();

						}
					});
			cabinDialog.show();
			break;
		case R.id.layout_plane:
			// The choices come from the caller's plane list rather than from a resource array,
			// unlike the other three dialogs.
			DialogSingleSelect planeDialog = new DialogSingleSelect(mContext, "请选择机型", 
					mPlaneList, mPlaneTypeTextView.getText().toString(), 
					new DialogSingleSelect.OnClickCallBack() {
						
						@Override
						public void onClick(String item, Dialog dialog, int which) {
							mPlaneTypeTextView.setText(item);
	                        dialog.dismiss();
						}
					});
			planeDialog.show();
			break;
		}
	}

	/**
	 * Does a linear search for the first entry equal to item and returns its index. For example,
	 * {"x","y"} with "y" gives 1. It returns 0 for a null list, an empty item or no match, so
	 * these cases look the same as a match on the first entry.
	 */
	private int getItem(String[] list, String item) {
		if ((list != null) && (!StringUtil.isEmpty(item))) {
			for (int i = 0; i < list.length; ++i) {
				if (list[i].equals(item))
					return i;
			}
		}
		return 0;
	}
}
