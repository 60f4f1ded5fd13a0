/*
 * Shows flight-status results for a FlightSearch passed in the starting Intent. onCreate starts
 * QueryFlightListTask, which fetches a FlightResult on a worker thread. On result code "0", that
 * task passes the flight list to SortDataTask, which builds one row map per FlightInfo in the
 * background and then binds the rows through FlightListAdapter. Both tasks share the loading
 * dialog pd, so the query's dialog stays up until the rows are bound. Tapping a row opens
 * FlightInfoDetailActivity with that row's FlightInfo, and onDestroy cancels whichever task is
 * still running.
 */
package com.welnelio.travelsky.flight;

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

import com.welnelio.travelsky.FlightInfoDetailActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.adapter.FlightListAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.shareModule.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class flightInfoList extends BaseActivity {

	/**
	 * Loading dialog shared by both tasks; it stays null if showing it threw.
	 */
	private DialogLoading pd = null;
	
	private ListView mListView;
	private SimpleAdapter mAdapter;
	
	/**
	 * Flights from a successful query, and the row maps built from them in the same order;
	 * setListAdapter reads the second list.
	 */
	private ArrayList<FlightInfo> mFlightInfoList = null;
	private ArrayList<Map<String, Object>> mStateDataList = null;
	
	private TextView mTitle = null;
	private FlightSearch mSearch;
	
	/**
	 * Search date copied from the FlightSearch and passed both to the accessor and to the detail
	 * screen.
	 */
	private String mDate = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //去掉标题栏
		setContentView(R.layout.flight_hangbandongtai_list);
		
		initTopBar();
		initTitleText("航班动态查询");
		
		mTitle = (TextView) findViewById(R.id.hangbandongtaititle);
		
		// Expects a FlightSearch under the key flightSearch; the next line dereferences it with no
		// null check.
		mSearch = (FlightSearch) getIntent().getSerializableExtra("flightSearch");
		mDate = mSearch.date;
		
		// The task's callbacks run on the main thread only after onCreate returns, so mListView,
		// assigned below, is set before setListAdapter uses it.
		mQueryFlightListTask = new QueryFlightListTask();
		mQueryFlightListTask.execute();
		
		// searchType 1 titles by route, 2 by flight number; any other value leaves the title as
		// the layout sets it.
		if(mSearch.searchType == 1){
			mTitle.setText(mSearch.date + "  " + mSearch.beginCityName + "-" + mSearch.arrivalCityName);
		}else if(mSearch.searchType == 2){
			mTitle.setText(mSearch.date + "  " + "航班号" + mSearch.flightNo);
		}
		
		mListView = (ListView) findViewById(R.id.hangbandongtailist);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each adapter item is a map from mappingInfo, whose flightinfo key holds the
				// FlightInfo.
				Map<String, Object> info = (Map<String, Object>) mListView.getAdapter().getItem(position);
				FlightInfo flightInfoItem = (FlightInfo) info.get("flightinfo");
				Intent intent = new Intent(flightInfoList.this, FlightInfoDetailActivity.class);
				if(mDate != null)
					intent.putExtra("SearchDate", mDate);
				
				intent.putExtra("flightinfo", flightInfoItem);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Replaces the adapter wholesale; the key array and the view-id array pair by position, so
	 * they must keep the same length and order.
	 */
	private void setListAdapter(ArrayList<Map<String, Object>> data) {
		mAdapter = null;
		mAdapter = new FlightListAdapter(this, 
				data,
				R.layout.flight_info_list_item, 
				new String[] {"logo", "flightNO", "rate", "flightState", "planeTime", "realTime", "fromToAirport"},
				new int[] {R.id.logo, R.id.flightNO, R.id.rate, R.id.flight_state, R.id.plane_time, R.id.real_time, R.id.from_to_airport});
		mListView.setAdapter(mAdapter);
	}
	
	/*************************************************************************************
	 * 查询航班动态列表
	 **************************************************************************************/
	public class QueryFlightListTask extends AsyncTask<Void, Void, FlightResult> {
		
		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			try {
				// Any exception while showing the dialog is swallowed, leaving pd unchanged, which
				// is why later code checks pd for null.
				pd = DialogLoading.show(flightInfoList.this, "请稍后", "查询航班动态中...", DialogLoading.TYPE_FLIGHT_STATE);
				pd.setCancelable(true);
			} catch (Exception e) {
				
			}
		}
		
		@Override
		protected FlightResult doInBackground(Void... params) {
			return FlightAccessor.getFlightStateInfoZX(flightInfoList.this, mSearch, mDate);
		}
		
		@Override
		protected void onPostExecute(FlightResult result) {
			super.onPostExecute(result);
			// A null result, a null code or any code other than "0" counts as no flights: the
			// dialog closes and the reminder's confirm button finishes the activity.
			if(result==null || result.resultcode == null || !"0".equals(result.resultcode) ){
				if (pd!=null&&pd.isShowing()) {
					pd.dismiss();
				}
				new DialogRemind.Builder(flightInfoList.this)
				.setTitle("提示")
				.setMessage("暂无符合条件的航班信息")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				})
				.show();
			}else if ("0".equals(result.resultcode) ) {
				// The loading dialog is left showing here; SortDataTask reuses it and dismisses it
				// after binding.
				mFlightInfoList = result.flightInfoList;
				mSortDataTask = new SortDataTask();
				mSortDataTask.execute();
			}
		}
	}
	
	private SortDataTask mSortDataTask = null;
	/**
	 * Builds the row maps on a worker thread and binds them in onPostExecute on the main thread;
	 * the flights keep their received order.
	 */
	public class SortDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Shows a new dialog only when none is showing, so the query's dialog carries over
				// instead of a second one stacking on it.
				if(pd==null || !pd.isShowing()){
					pd = DialogLoading.show(flightInfoList.this, "请稍后", "数据加载中...", DialogLoading.TYPE_FLIGHT_STATE);
					pd.setCancelable(true);
				}
			} catch (Exception e) {
				
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			getStateDataList();		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pd!=null&&pd.isShowing()) {
				pd.dismiss();
			}
			setListAdapter(mStateDataList);
		}
	}
	
	private void getStateDataList() {
		// A new list on each run.
		mStateDataList = new ArrayList<Map<String,Object>>();
		for (int j = 0; j < mFlightInfoList.size(); j++) {
			FlightInfo info = mFlightInfoList.get(j);
			Map<String, Object> params = mappingInfo(info);
			mStateDataList.add(params);
		}
	}
	
	// 去掉航空公司名称中的通用字样
	private String getAirCompanySimplifyName(String airCompany){
		// String.valueOf turns a null name into the text null, so the result is never null. Each
		// generic word is removed wherever it appears; e.g. 中国XX航空股份有限公司 loses 中国, 股份, 有限 and 公司
		// in turn and becomes XX航空. None of the words holds a regex metacharacter, so replaceAll
		// acts as a plain replace.
		String simplifyName = String.valueOf(airCompany);
		String china = "中国";
		if(simplifyName.contains(china)){
			simplifyName = airCompany.replaceAll(china, "");
		}
		String share = "股份";
		if(simplifyName.contains(share)){
			simplifyName = simplifyName.replaceAll(share, "");
		}
		String responsibility = "责任";
		if(simplifyName.contains(responsibility)){
			simplifyName = simplifyName.replaceAll(responsibility, "");
		}
		String limited = "有限";
		if(simplifyName.contains(limited)){
			simplifyName = simplifyName.replaceAll(limited, "");
		}
		String company = "公司";
		if(simplifyName.contains(company)){
			simplifyName = simplifyName.replaceAll(company, "");
		}
		return simplifyName;
	}
	

	
	/**
	 * flightNO joins the shortened airline name and the flight number with a bar, e.g.
	 * XX航空|AB1234; planeTime and fromToAirport join start and end values with a spaced dash, each
	 * airport followed by its terminal.
	 */
	private Map<String, Object> mappingInfo(FlightInfo info) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flightinfo", info);
		params.put("flightNO", getAirCompanySimplifyName(info.flightCompany) + "|" + info.flightNo);
		params.put("rate", info.zhundianRate);
		params.put("flightState", info.flightState);
		params.put("planeTime", info.starttime + " - " + info.endtime);
		params.put("fromToAirport", info.startairport + info.startairportTerm + " - " + info.endairport + info.endairportTerm);
		params.put("depCity", info.startcity);
		params.put("endcity", info.endtime);
		params.put("dep", info.dep);
		params.put("arr", info.arr);
		params.put("date", info.date);
		return params;
	}
	private QueryFlightListTask mQueryFlightListTask = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// A cancelled AsyncTask skips onPostExecute, so neither task shows a dialog or sets an
		// adapter after destruction; passing true also interrupts a running doInBackground.
		if(mQueryFlightListTask!=null&&mQueryFlightListTask.getStatus()!=AsyncTask.Status.FINISHED){
			mQueryFlightListTask.cancel(true);
		}
		if(mSortDataTask != null && mSortDataTask.getStatus() != AsyncTask.Status.FINISHED){
			mSortDataTask.cancel(true);
		}
	}
}
