/*
 * Lets the user narrow a flight search by airline, cabin class, takeoff time slot and plane type,
 * then hands the edited criteria back to the screen that started it. onCreate reads a
 * TicketSearch, a plane-type list and the current plane choice from the launching intent, and
 * initView copies them into four labels. Each filter row opens a single-choice dialog built in
 * onCreateDialog, and the chosen text is written straight into that row's label. The label texts
 * are therefore the state that the dialogs and the search button share. On search, onClick turns
 * the label texts back into TicketSearch fields and returns them with RESULT_OK.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.model.TicketSearch;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

/**
 * 机票查询结果筛选
 */

public class TicketListSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TextView mSearchBtn = null;
	private ViewGroup mFlyCompanyGroup = null;
	private ViewGroup mCabinTypeGroup = null;
	private ViewGroup mTakeoffTimeGroup = null;
	private ViewGroup mPlaneTypeGroup = null;
	/**
	 * Option lists for the dialogs: the first three come from string resources, while mPlaneList
	 * is supplied by the caller as the "planeList" extra.
	 */
	private String[] mFlyCompanyData = null;
	private String[] mCabinTypeData = null;
	private String[] mTakeoffTimeData = null;
	private String[] mPlaneList = null;
	/**
	 * Plane type chosen earlier, passed in as "planeSelect" and shown as-is; it is returned as its
	 * own extra rather than inside the TicketSearch.
	 */
	private String mPlaneSelect = null;
	private TicketSearch mTicketSearch;

	private TextView mFlyCompanyTextView = null;
	private TextView mCabinTypeTextView = null;
	private TextView mTakeoffTimeTextView = null;
	private TextView mPlaneTypeTextView = null;

	private int mFlyCompanyId = 0;
	private int mTakeoffTimeId = 0;

	/**
	 * Dialog ids passed to showDialog and matched again in onCreateDialog; they only need to be
	 * distinct from each other.
	 */
	private final int FLY_COMPANY_INDEX = 1;
	private final int CABIN_TYPE_INDEX = 2;
	private final int TAKEOFF_TIME_INDEX = 3;
	private final int PLANE_TYPE_INDEX = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ticket_list_select);

		// activity显示前，最先取得的边框部分
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		// Without a network the screen shows a notice that cannot be cancelled, and its OK button
		// closes the activity.
		if (!NetIOUtils.isNetworkAvailable(this)) {

			new RemindDialog.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).show();
			// Returning here skips the rest of setup, so the filter views, option arrays and
			// search data stay null on this path.
			return;
		}
		mFlyCompanyData = getResources().getStringArray(R.array.fly_company);
		mCabinTypeData = getResources().getStringArray(R.array.cabin_type);
		mTakeoffTimeData = getResources().getStringArray(R.array.takeoff_time);
		mFlyCompanyTextView = (TextView) findViewById(R.id.company_text);
		mCabinTypeTextView = (TextView) findViewById(R.id.cabin_text);
		mTakeoffTimeTextView = (TextView) findViewById(R.id.time_text);
		mPlaneTypeTextView = (TextView) findViewById(R.id.plane_text);
		// The caller's search criteria; the search button edits this object in place and sends it
		// back under the same "flightSearch" key.
		mTicketSearch = (TicketSearch) getIntent().getSerializableExtra(
				"flightSearch");
		mPlaneList = (String[]) getIntent()
				.getSerializableExtra("planeList");
		mPlaneSelect = getIntent().getStringExtra("planeSelect");
		mFlyCompanyGroup = (ViewGroup) findViewById(R.id.layout_company);
		mFlyCompanyGroup.setOnClickListener(this);
		mCabinTypeGroup = (ViewGroup) findViewById(R.id.layout_cabin);
		mCabinTypeGroup.setOnClickListener(this);
		mTakeoffTimeGroup = (ViewGroup) findViewById(R.id.layout_time);
		mTakeoffTimeGroup.setOnClickListener(this);
		mPlaneTypeGroup = (ViewGroup) findViewById(R.id.layout_plane);
		mPlaneTypeGroup.setOnClickListener(this);
		// 查询按钮
		mSearchBtn = (TextView) findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(this);

		initView();

	}

	/**
	 * Only non-empty criteria overwrite a label, so empty fields keep the layout's default text;
	 * nothing is changed, including the plane label, when no TicketSearch was passed.
	 */
	private void initView() {
		// 初始化界面控件
		if (mTicketSearch != null) {
			if (!StringUtil.isEmpty(mTicketSearch.airline)) {
				mFlyCompanyTextView.setText(FlyUtil
						.getAirlineName(mTicketSearch.airline));
			}
			if (!StringUtil.isEmpty(mTicketSearch.departureTime)) {
				mTakeoffTimeTextView.setText(mTicketSearch.departureTime);
			}
			// When both cabin fields are set, the exclusion code is the one displayed, matching
			// the way the search button writes them.
			if (!StringUtil.isEmpty(mTicketSearch.cabinExclude)) {
				mCabinTypeTextView.setText(FlyUtil
						.getJClassName(mTicketSearch.cabinExclude));
			} else if (!StringUtil.isEmpty(mTicketSearch.cabinInclude)) {
				mCabinTypeTextView.setText(FlyUtil
						.getJClassName(mTicketSearch.cabinInclude));
			}
			if (!StringUtil.isEmpty(mPlaneSelect)) {
				mPlaneTypeTextView.setText(mPlaneSelect);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the home and phone buttons, the four filter rows, which open their dialogs, and the
	 * search button, which builds the result.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home:
				// Goes to the launcher screen and closes this one without setting a result.
				startSingleActivity(new Intent(TicketListSelectActivity.this,
						LauncherApp.class));
				finish();
				break;
			case R.id.phone:
				// The service call is placed only when PhoneUtil does not report the phone as
				// disabled.
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.ticketServicePhone(this);
				}
				break;
			case R.id.search_btn:
				// 确认筛选条件
				String strTemp = "";
				String airline = "";
				// 航空公司
				strTemp = mFlyCompanyTextView.getText().toString();
				// The 不限 entry leaves the airline code empty, which clears that filter; any other
				// label is looked up with FlyUtil.getAirlineCode.
				if (!strTemp.equals("不限")) {
					airline = FlyUtil.getAirlineCode(strTemp);
				}
				mTicketSearch.airline = airline;

				// 起飞时间
				strTemp = mTakeoffTimeTextView.getText().toString();
				// The takeoff slot is stored as the label text itself rather than as a code,
				// matching initView, which shows departureTime directly.
				if (!strTemp.equals("不限")) {
					mTicketSearch.departureTime = strTemp;
				} else {
					mTicketSearch.departureTime = "";
				}
				// 舱位类型
				strTemp = "";
				int iLen = 0;
				// The displayed cabin name is converted back to a code, and the code's length
				// decides which field it fills; an empty code clears both fields.
				strTemp = FlyUtil.getJClassCode(mCabinTypeTextView.getText().toString());
				iLen = strTemp.length();
				if (iLen == 0) {
					mTicketSearch.cabinExclude = "";
					mTicketSearch.cabinInclude = "";
				} else {
					// A longer code writes only cabinExclude; a code of length 1 writes
					// cabinInclude and clears cabinExclude, since cabinExclude wins when both are set.
					if (iLen > 1)
						mTicketSearch.cabinExclude = strTemp;
					else {
						mTicketSearch.cabinInclude = strTemp;
						mTicketSearch.cabinExclude = "";
					}
				}
				// 机型
				strTemp = mPlaneTypeTextView.getText().toString();
				// The launching intent is reused as the result, so its other extras, such as
				// planeList, travel back unchanged, while flightSearch and planeSelect are
				// overwritten.
				Intent intent = getIntent();
				intent.putExtra("flightSearch", mTicketSearch);
				// The 不限 entry is sent as an empty string, so the caller applies no plane-type
				// filter.
				if ("不限".equals(strTemp))
					intent.putExtra("planeSelect", "");
				else {
					intent.putExtra("planeSelect",strTemp);
				}
				setResult(RESULT_OK, intent);
				finish();
				break;

			case R.id.layout_time:
				showDialog(TAKEOFF_TIME_INDEX);
				break;
			case R.id.layout_company:
				showDialog(FLY_COMPANY_INDEX);
				break;
			case R.id.layout_cabin:
				showDialog(CABIN_TYPE_INDEX);
				break;
			case R.id.layout_plane:
				showDialog(PLANE_TYPE_INDEX);
				break;
			default:
				break;
		}
	}

	/**
	 * Android's showDialog calls this once per id, and the dialog is reused after that. The
	 * checked row is the index of the label's current text, found by getItem. Tapping a row copies
	 * its text into the label and dismisses the dialog, and an unknown id yields null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog alertDialog = null;
		switch (id) {
			case FLY_COMPANY_INDEX:
				// 航空公司
				alertDialog = new AlertDialog.Builder(this)
						.setTitle("请选择航空公司")
						.setSingleChoiceItems(mFlyCompanyData,
								getItem(mFlyCompanyData,
										mFlyCompanyTextView.getText()
												.toString()),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// The search button reads the label text set here, not the
										// stored index.
										mFlyCompanyId = which;
										mFlyCompanyTextView
												.setText(mFlyCompanyData[which]);
										dialog.dismiss();
									}
								}).create();
				break;

			case CABIN_TYPE_INDEX:
				// 舱位类型
				alertDialog = new AlertDialog.Builder(this)
						.setTitle("请选择舱位信息")
						.setSingleChoiceItems(mCabinTypeData,
								getItem(mCabinTypeData, mCabinTypeTextView
										.getText().toString()),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										mCabinTypeTextView.setText(mCabinTypeData[which]);
										dialog.dismiss();
									}
								}).create();
				break;

			case TAKEOFF_TIME_INDEX:
				// 起飞时段
				alertDialog = new AlertDialog.Builder(this)
						.setTitle("请选择起飞时段")
						.setSingleChoiceItems(mTakeoffTimeData,
								getItem(mTakeoffTimeData, mTakeoffTimeTextView
										.getText().toString()),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										mTakeoffTimeId = which;
										mTakeoffTimeTextView
												.setText(mTakeoffTimeData[which]);
										dialog.dismiss();
									}
								}).create();
				break;

			case PLANE_TYPE_INDEX:
				// 机型
				alertDialog = new AlertDialog.Builder(this)
						.setTitle("请选择机型")
						.setSingleChoiceItems(
								mPlaneList,
								getItem(mPlaneList, mPlaneTypeTextView
										.getText().toString()),
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int which) {
										// Rows come from the caller's plane list, so this dialog
										// shows exactly the entries passed in as "planeList".
										mPlaneTypeTextView.setText(mPlaneList[which]);
										dialog.dismiss();
									}
								}).create();
				break;

			default:
				break;
		}
		return alertDialog;
	}

	/**
	 * Finds the index of item in list by exact string match, which becomes the dialog's
	 * preselected row. It returns 0 when list is null, when StringUtil.isEmpty reports item as
	 * empty, or when nothing matches, so the first row is checked in those cases. Example: for
	 * list {"X","Y","Z"}, item "Z" gives 2 and item "W" gives 0.
	 */
	private int getItem(String[] list, String item) {
		if (list == null || StringUtil.isEmpty(item)) {
			return 0;
		}
		for (int i = 0; i < list.length; i++) {
			if (list[i].equals(item))
				return i;
		}
		return 0;
	}
}
