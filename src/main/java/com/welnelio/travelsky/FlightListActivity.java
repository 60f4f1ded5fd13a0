/*
 * Shows the flight-status results for the search passed in the launching Intent, either by flight
 * number or by departure and arrival cities. onCreate starts QueryFlightListTask, and its result
 * is kept as an unfiltered backup list. SelectList derives the working list from that backup by
 * state. SortDataTask then maps the working list into adapter rows in state, returned or reversed
 * order, and installs them on the ListView. Both tasks share the loading dialog field pd: the
 * query opens it, and the sort task reuses it if still showing and dismisses it. Tapping a row
 * opens the detail screen with that row's FlightInfo.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.adapter.FlightListAdapter;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.sql.FlightStateHistoryDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FlightListActivity extends BaseActivity implements View.OnClickListener {

	private SimpleAdapter mAdapter;
	private FlightSearch mSearch;
	private ListView mListView;
	/** 加载进度条 */
	private LoadingDialog pd = null;
	/** 首页 */
	private TextView mHomeBtn = null;
	/** 订票专线 */
	private TextView mPhoneBtn = null;
	/** 航班状态集合 */
	private ArrayList<FlightInfo> mFlightInfoList_bk = null;
	/** 航班状态集合 */
	private ArrayList<FlightInfo> mFlightInfoList = null;

	/**
	 * One row list per sort mode, each rebuilt in the background by SortDataTask from the current
	 * working list.
	 */
	private ArrayList<Map<String, Object>> mUpDataList = null;
	private ArrayList<Map<String, Object>> mDownDataList = null;
	private ArrayList<Map<String, Object>> mStateDataList = null;
	/** 异步查询航班动态 */
	private QueryFlightListTask mQueryFlightListTask;
	/** 起飞城市 */
	private String mFromCity;
	/** 到达城市 */
	private String mToCity;
	/** 标题 */
	private TextView mTitle = null;
	private int mSelectType = 0; // 选择显示的数组
	/**
	 * These indices equal the item positions in the sort dialog, so the dialog's "which" value can
	 * be stored straight into mSortType.
	 */
	private final int SORT_STATE_INDEX = 0;
	private final int SORT_TIMEUP_INDEX = 1;
	private final int SORT_TIMEDOWN_INDEX = 2;
	/**
	 * Defaults to the returned order, which is what the first load after the query shows.
	 */
	private int mSortType = SORT_TIMEUP_INDEX;
	private SortDataTask mSortDataTask;
	private Date mDate = null;
	private View mBottomView;
	private View mSort;
	private View mSelect;
	/**
	 * Index 0 means no filter; every other label is compared by exact text with
	 * FlightInfo.flightState in SelectList.
	 */
	private String[] mFlightStateList = { "全部", "计划", "延误", "起飞", "到达", "取消" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_list);
		// 获取首页 按钮
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		// 获取订票专线 按钮
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		// The search is dereferenced below without a null check, so the Intent must carry it;
		// searchType 0 is by flight number, 1 by cities.
		mSearch = (FlightSearch) this.getIntent().getSerializableExtra("flightSearch");
		mDate = (Date) this.getIntent().getSerializableExtra("SearchDate");

		mQueryFlightListTask = new QueryFlightListTask();
		// Its onPostExecute reads mTitle and mFromCity, which are assigned further down; it runs
		// on the main thread after onCreate returns, so those fields are set by then.
		mQueryFlightListTask.execute(new Void[] {});

		// 活动标题
		mTitle = (TextView) findViewById(R.id.title_info);
		mBottomView = findViewById(R.id.bottom);
		mSort = findViewById(R.id.sort);
		mSort.setOnClickListener(this);
		mSelect = findViewById(R.id.select);
		mSelect.setOnClickListener(this);

		// 0: 按航班号查询, 1: 按城市查询
		if (mSearch.searchType == 0) {
			// A single flight number needs no sorting or filtering, so the bar holding those
			// buttons is hidden.
			mBottomView.setVisibility(View.GONE);
			mTitle.setText(mSearch.flightNoStr.toUpperCase() + "航班");
		} else if (mSearch.searchType == 1) {
			// 出发地
			mFromCity = FlyUtil.getCityNameByCityCode(this, mSearch.departureCode);
			// 目的地
			mToCity = FlyUtil.getCityNameByCityCode(this, mSearch.arrivalCode);
			mTitle.setText(mFromCity + "-" + mToCity);
		}

		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获得点击项
				FlightInfo info = (FlightInfo) ((Map<String, Object>) mListView.getAdapter().getItem(
						position)).get("flightinfo");

				// 启动航班信息详情activity
				Intent intent = new Intent(FlightListActivity.this, FlightDetailActivity.class);
				// The search date is forwarded only when the launching Intent supplied one.
				if (null != mDate) {
					intent.putExtra("SearchDate", mDate);
				}
				intent.putExtra("flightinfo", info);
				startActivity(intent);
			}
		});

	}

	protected void onDestroy() {
		super.onDestroy();

		// A cancelled AsyncTask skips onPostExecute, so no dialog or adapter is touched after the
		// activity is gone.
		if (mQueryFlightListTask != null && mQueryFlightListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mQueryFlightListTask.cancel(true);
		}
		if (mSortDataTask != null && mSortDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			mSortDataTask.cancel(true);
		}

	}

	// 设置 Adapter
	private void setListAdapter(ArrayList<Map<String, Object>> data) {
		this.mAdapter = null;
		// The keys pair by position with the view IDs, and each key must match one that
		// mappingInfo puts into the row map.
		this.mAdapter = new FlightListAdapter(this, data, R.layout.flight_list_item, new String[] { "logo",
				"flightNO", "rate", "flightState", "planeTime", "realTime", "fromToAirport" }, new int[] { R.id.logo,
				R.id.flightNO, R.id.rate, R.id.flight_state, R.id.plane_time, R.id.real_time, R.id.from_to_airport });

		mListView.setAdapter(mAdapter);
	}

	/*
	 * 正序
	 */
	private void getUpDataList() {
		mUpDataList = new ArrayList<Map<String, Object>>();
		// Keeps the list's own order, which is used as ascending time.
		for (FlightInfo info : mFlightInfoList) {
			// 获得单行口期信息
			Map<String, Object> params = mappingInfo(info);
			mUpDataList.add(params);
		}

	}

	/*
	 * 倒叙
	 */
	private void getDownDataList() {
		mDownDataList = new ArrayList<Map<String, Object>>();

		ArrayList<FlightInfo> list = mFlightInfoList;
		// Walks the list from its last index down to 0 to produce the reverse of the order above.
		for (int i = list.size() - 1; i >= 0; i--) {
			FlightInfo info = list.get(i);
			Map<String, Object> params = mappingInfo(info);
			mDownDataList.add(params);
		}

	}

	/*
	 * 按状态排序
	 */
	private void getStateDataList() {
		mStateDataList = new ArrayList<Map<String, Object>>();

		// Rows are grouped in the order of this resource array; flights whose state is not in it
		// are left out. Example: array [计划, 延误] with flights A(延误), B(计划), C(取消) yields B, A.
		String[] key = getResources().getStringArray(R.array.flight_state);
		for (int i = 0; i < key.length; i++) {
			String state = key[i];
			for (int j = 0; j < mFlightInfoList.size(); j++) {
				FlightInfo info = mFlightInfoList.get(j);
				if (state.equals(info.flightState)) {
					Map<String, Object> params = mappingInfo(info);
					mStateDataList.add(params);
				}
			}
		}

	}

	private Map<String, Object> mappingInfo(FlightInfo info) {
		// 获得单行口期信息
		Map<String, Object> params = new HashMap<String, Object>();

		// 封装单行信息实体
		params.put("flightinfo", info);

		// 航班号 + 航班ICON
		params.put("flightNO", info.flightNo);
		// The first two characters of the flight number select the logo, so flightNo needs at
		// least two characters.
		params.put("logo", FlyUtil.getLogoIndex(info.flightNo.substring(0, 2)));

		// 准点率
		if (info.delayinfo != null && info.delayinfo.delaynone != null) {
			// Takes the first two characters as the percentage, e.g. "85..." becomes "准点率85%".
			// Values starting "fa" or "tr" leave the rate key unset.
			final String rate = info.delayinfo.delaynone.substring(0, 2);
			if (!"fa".equals(rate) && !"tr".equals(rate)) // fa tr 表示缺失 不显示
				params.put("rate", "准点率" + rate + "%");
		}
		// 航班状态
		params.put("flightState", info.flightState);
		// 计划时间
		params.put("planeTime", "计划" + info.deptimePlan + "-" + info.arrtimePlan);

		// 实际时间
		params.put("realTime", "实际" + info.deptime + "-" + info.arrtime);

		// 航线地址
		String depAirport = FlyUtil.getAirportByCityCode(this, info.depcode);
		// Falls back to the name sent with the flight when no airport is found for the code.
		if (depAirport == null) {
			depAirport = info.dep;
		}
		String arrAirport = FlyUtil.getAirportByCityCode(this, info.arrcode);
		if (arrAirport == null) {
			arrAirport = info.arr;
		}

		// The terminal text is appended directly after each airport name.
		params.put("fromToAirport", depAirport + info.flightHTerminal + "-" + arrAirport + info.flightTerminal);
		return params;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			startSingleActivity(new Intent(this, LauncherApp.class));
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		case R.id.sort:// 排序
			String[] list = { "按状态", "时间升序", "时间降序" };
			new AlertDialog.Builder(this).setTitle("排序").setCancelable(true)
					.setItems(list, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// "which" is the tapped item's index, matching the SORT_*_INDEX
							// constants.
							mSortType = which;

							// Cancelling the previous sort stops its onPostExecute from installing
							// a stale list over the new one.
							if (mSortDataTask != null)
								mSortDataTask.cancel(true);
							mSortDataTask = new SortDataTask();
							mSortDataTask.execute();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();

						}
					}).show();
			break;
		case R.id.select:// 筛选
			new AlertDialog.Builder(this).setTitle("筛选").setCancelable(true)
					.setItems(mFlightStateList, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// The filter runs on the main thread before the sort task starts, and
							// the sort keeps the current mSortType.
							SelectList(which);

							if (mSortDataTask != null)
								mSortDataTask.cancel(true);
							mSortDataTask = new SortDataTask();
							mSortDataTask.execute();
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();

						}
					}).show();
			break;

		default:
			break;
		}

	}

	private void SelectList(int selectType) {
		// Index 0 assigns the backup list itself, not a copy, so the working and backup lists are
		// then the same object.
		if (mFlightInfoList_bk == null || selectType == 0)
			mFlightInfoList = mFlightInfoList_bk;
		else {
			mFlightInfoList = null;
			mFlightInfoList = new ArrayList<FlightInfo>();
			for (FlightInfo item : mFlightInfoList_bk) {

				// A flight with a null state matches no filter.
				if (mFlightStateList[selectType].equals(item.flightState))
					mFlightInfoList.add(item);
			}
		}

	}

	/*
	 * 查询航班动态
	 */
	public class QueryFlightListTask extends AsyncTask<Void, Void, FlightResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = LoadingDialog.show(FlightListActivity.this, "请稍后", "查询航班动态中...", LoadingDialog.TYPE_FLIGHT_STATE);
				pd.setCancelable(true);
			} catch (Exception e) {

			}
		}

		@Override
		protected FlightResult doInBackground(Void... params) {

			return FlightAccessor.getFlightStateInfo(FlightListActivity.this, mSearch,
					DateUtil.convertDateToString(mDate));
		}

		@Override
		protected void onPostExecute(FlightResult fr) {
			super.onPostExecute(fr);
			// A null result or any result code other than "00" shows a reminder whose confirm
			// button closes this screen.
			if (fr == null || !"00".equals(fr.resultcode)) {
				if (pd != null && pd.isShowing()) {
					pd.dismiss();
				}

				// 提醒框构造
				new RemindDialog.Builder(FlightListActivity.this).setTitle("提示").setMessage("暂无符合条件的航班信息")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								FlightListActivity.this.finish();
							}
						}).show();
			} else {
				if ("00".equals(fr.resultcode)) {

					if (mSearch.searchType == 1) {
						// 往数据库里面插入历史数据
						FlightStateHistoryDBHelper dbHelper = new FlightStateHistoryDBHelper(FlightListActivity.this);
						// City-pair searches are recorded with the city names and the current time
						// in milliseconds as text.
						dbHelper.insert(mFromCity, mToCity, String.valueOf(new Date().getTime()));
						dbHelper.close();
					}
				}
				// Kept as the backup so every later filter starts from the full result set.
				mFlightInfoList_bk = fr.flightInfoList;
				SelectList(0);
				if (mSearch.searchType == 1)
					mTitle.setText(mFromCity + "-" + mToCity + " 共" + mFlightInfoList.size() + "条");
				mSortDataTask = new SortDataTask();
				mSortDataTask.execute();

			}

		}
	}

	public class SortDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The query's dialog is normally still open here, so it is reused rather than
				// stacked with a second one.
				if (pd == null || !pd.isShowing()) {
					pd = LoadingDialog.show(FlightListActivity.this, "请稍后", "数据加载中...", LoadingDialog.TYPE_FLIGHT_STATE);
					pd.setCancelable(true);
				}
			} catch (Exception e) {

			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Builds only the row list for the chosen mode, off the main thread; the other lists
			// keep their last contents.
			switch (mSortType) {
			case SORT_STATE_INDEX:
				getStateDataList();
				break;

			case SORT_TIMEUP_INDEX:
				getUpDataList();
				break;
			case SORT_TIMEDOWN_INDEX:
				getDownDataList();
				break;

			default:
				break;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Closes the dialog from either task before the list appears.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// Picks the row list built in doInBackground for the same mode and rebinds a new
			// adapter to the ListView.
			switch (mSortType) {
			case SORT_STATE_INDEX:
				setListAdapter(mStateDataList);
				break;

			case SORT_TIMEUP_INDEX:
				setListAdapter(mUpDataList);
				break;
			case SORT_TIMEDOWN_INDEX:
				setListAdapter(mDownDataList);
				break;

			default:
				break;
			}

		}
	}

}
