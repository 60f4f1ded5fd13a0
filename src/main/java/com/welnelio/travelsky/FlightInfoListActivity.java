/*
 * Shows the flight status results for one search, either a single flight number or a city pair,
 * both passed in the launching intent. QueryFlightListTask fetches the list in the background and
 * records city-pair searches in the history database. It then hands the full list to SelectList
 * and SortDataTask, which builds row maps through mappingInfo and installs them with
 * setListAdapter. The sort and filter dialogs reuse the same path: filtering rebuilds
 * mFlightInfoList from the kept full list, and every change starts a fresh SortDataTask. Both
 * tasks share the loading dialog pd, and onDestroy cancels whichever task is still unfinished.
 */
package com.welnelio.travelsky;

import android.app.Dialog;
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

import com.welnelio.travelsky.adapter.FlightListAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.sql.FlightStateHistoryDBHelper;
import com.welnelio.travelsky.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FlightInfoListActivity extends BaseActivity implements View.OnClickListener{
	private DialogLoading pd = null;
	/**
	 * Full list returned by the server; every filter starts from this list, so a narrower filter
	 * can later be widened again.
	 */
	private ArrayList<FlightInfo> mFlightInfoList_bk = null;
	/**
	 * List currently shown after filtering; for index 0 it is the same object as
	 * mFlightInfoList_bk, not a copy.
	 */
	private ArrayList<FlightInfo> mFlightInfoList = null;
	/**
	 * Row maps for each sort mode, each rebuilt from scratch by its get*DataList method whenever
	 * that mode is sorted.
	 */
	private ArrayList<Map<String, Object>> mUpDataList = null;
	private ArrayList<Map<String, Object>> mDownDataList = null;
	private ArrayList<Map<String, Object>> mStateDataList = null;
	private ListView mListView;
	private SimpleAdapter mAdapter;
	private QueryFlightListTask mQueryFlightListTask;
	private SortDataTask mSortDataTask;
	private FlightSearch mSearch;
	private TextView mTitle = null;
	private View mBottomView;
	private int mSelectType = 0;
	/**
	 * Sort mode codes; they must equal the positions in the sort dialog list in onClick, because
	 * the picked position is stored straight into mSortType. The default ascending mode keeps the
	 * list order as received.
	 */
	private final int SORT_STATE_INDEX = 0;
	private final int SORT_TIMEUP_INDEX = 1;
	private final int SORT_TIMEDOWN_INDEX = 2;
	private int mSortType = SORT_TIMEUP_INDEX;
	private Date mDate = null;
	private String mFromCity;
	private String mToCity;
	private View mSort;
	private View mSelect;
	
	/**
	 * Filter choices; index 0 means no filter, and the other entries are matched by exact text
	 * against FlightInfo.flightState.
	 */
	private String[] mFlightStateList = new String[] { "全部", "计划", "延误", "起飞",
			"到达", "取消" };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_info_list);
		
		initTopBar();
		
		mSearch = (FlightSearch) getIntent().getSerializableExtra("flightSearch");
		mDate = (Date) getIntent().getSerializableExtra("SearchDate");

		// mSearch and mDate are read first because doInBackground uses them. Starting the task
		// before the views are looked up works because onPostExecute runs on the main thread after
		// onCreate returns, so mTitle, mFromCity and mToCity are set by then.
		mQueryFlightListTask = new QueryFlightListTask();
		mQueryFlightListTask.execute();
		mTitle = (TextView) findViewById(R.id.title_info);
		mBottomView = findViewById(R.id.bottom);
		mSort = findViewById(R.id.sort);
		mSort.setOnClickListener(this);
		mSelect = findViewById(R.id.select);
		mSelect.setOnClickListener(this);
		// searchType 0: by flight number, 1: by departure/arrival city
		if (mSearch.searchType == 0) {
			// A flight-number search hides the bar holding the sort and filter buttons.
			mBottomView.setVisibility(View.GONE);
			mTitle.setText(mSearch.flightNo.toUpperCase() + "航班");
		} else if (mSearch.searchType == 1) {
			mFromCity = FlyUtil.getCityNameByCityCode(this,
					mSearch.beginCityName);
			mToCity = FlyUtil.getCityNameByCityCode(this,
					mSearch.arrivalCityName);
			mTitle.setText(mFromCity + "-" + mToCity);
		}
		
		mListView = (ListView)findViewById(android.R.id.list);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's map carries the FlightInfo itself under "flightinfo", put there by
				// mappingInfo.
				FlightInfo info = (FlightInfo) ((Map<String, Object>)mListView.getAdapter().getItem(position)).get("flightinfo");
				
				Intent intent = new Intent(FlightInfoListActivity.this, FlightInfoDetailActivity.class);
				if (mDate != null)
					intent.putExtra("SearchDate", mDate);
				intent.putExtra("flightinfo", info);
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Unfinished tasks are cancelled so their results are not applied to a destroyed activity.
		if(mQueryFlightListTask != null && mQueryFlightListTask.getStatus() != AsyncTask.Status.FINISHED){
			mQueryFlightListTask.cancel(true);
		}
		
		if(mSortDataTask != null && mSortDataTask.getStatus() != AsyncTask.Status.FINISHED){
			mSortDataTask.cancel(true);
		}
		
	}
	
	public class QueryFlightListTask extends AsyncTask<Void, Void, FlightResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Any exception while showing the dialog is swallowed so the query still runs.
				pd = DialogLoading.show(FlightInfoListActivity.this, "请稍后", "查询航班动态中...", DialogLoading.TYPE_FLIGHT_STATE);
				pd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected FlightResult doInBackground(Void... params) {
			// The date goes to the accessor as a string formatted by DateUtil.
			return FlightAccessor.getFlightStateInfo(FlightInfoListActivity.this, mSearch, DateUtil.convertDateToString(mDate));
		}

		@Override
		protected void onPostExecute(FlightResult result) {
			super.onPostExecute(result);
			// Only result code "00" counts as success; a null result or any other code shows the
			// no-results dialog, whose button finishes the activity.
			if(result != null && "00".equals(result.resultcode)){
				if ("00".equals(result.resultcode)) {
					if (mSearch.searchType == 1) {
						FlightStateHistoryDBHelper dbHelper = new FlightStateHistoryDBHelper(
								FlightInfoListActivity.this);
						// City-pair searches are saved with the current time in epoch milliseconds
						// as text.
						dbHelper.insert(mFromCity, mToCity,
								String.valueOf(new Date().getTime()));
						dbHelper.close();
					}
					
					mFlightInfoList_bk = result.flightInfoList;
					// Index 0 starts unfiltered, so the title count is the full result size. The
					// loading dialog stays open here: SortDataTask reuses it and dismisses it once
					// rows are ready.
					SelectList(0);
					if (mSearch.searchType == 1) {
						mTitle.setText(mFromCity + "-" + mToCity + " 共" + mFlightInfoList.size() + "条");
					}
					
					mSortDataTask = new SortDataTask();
					mSortDataTask.execute();
				}
				
			}else{
				if(pd != null && pd.isShowing()){
					pd.dismiss();
				}
				new DialogRemind.Builder(FlightInfoListActivity.this)
				.setTitle("提示")
				.setMessage("暂无符合条件的航班信息")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
												int which) {
								finish();
							}
						}).show();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private void setListAdapter(ArrayList<Map<String, Object>> data){
		// Keys and view ids are paired by position ("logo" fills R.id.logo, "rate" fills R.id.rate
		// and so on), so both arrays must change together.
		mAdapter = null;
		mAdapter = new FlightListAdapter(FlightInfoListActivity.this,
				data,				
				R.layout.flight_info_list_item,
				new String[] { "logo", "flightNO", "rate", "flightState", "planeTime", "realTime", "fromToAirport" },
				new int[] { R.id.logo, R.id.flightNO, R.id.rate, R.id.flight_state, R.id.plane_time, R.id.real_time, R.id.from_to_airport });
		mListView.setAdapter(mAdapter);
	}
	
	public class SortDataTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Reuses the dialog left open by QueryFlightListTask and shows a new one only when
				// none is visible.
				if (pd == null || pd.isShowing() == false) {
					pd = DialogLoading.show(FlightInfoListActivity.this, "请稍后", "数据加载中...", DialogLoading.TYPE_FLIGHT_STATE);
					pd.setCancelable(true);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			
			// Builds only the list for the current mode off the main thread; onPostExecute then
			// picks the same list with the same switch.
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
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(pd != null && pd.isShowing()){
				pd.dismiss();
			}
			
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
			}
		}
	}
	
	private void getUpDataList(){
		mUpDataList = new ArrayList<Map<String, Object>>();
		for(FlightInfo info : mFlightInfoList){
			Map<String, Object> params = mappingInfo(info);
			mUpDataList.add(params);
		}
	}
	
	private void getDownDataList(){
		mDownDataList = new ArrayList<Map<String, Object>>();
		// Walks the current list from the last item back, giving the reverse of the ascending
		// mode.
		for(int i = mFlightInfoList.size()-1; i>=0;i--){
			FlightInfo info = mFlightInfoList.get(i);
			Map<String, Object> params = mappingInfo(info);
			mDownDataList.add(params);
		}
	}
	
	private void getStateDataList(){
		mStateDataList = new ArrayList<Map<String, Object>>();
		String[] stateArray = getResources().getStringArray(R.array.flight_state);
		// Groups flights by the order of states in R.array.flight_state: with states [A, B] and
		// flights x(B), y(A), z(B), the result is y, x, z. Flights whose state matches no entry
		// are left out.
		for(int i=0;i<stateArray.length;i++){
			String state = stateArray[i];
			for(int j=0;j<mFlightInfoList.size();j++){
				FlightInfo info = mFlightInfoList.get(j);
				if(state.equals(info.flightState)){
					Map<String, Object> params = mappingInfo(info);
					mStateDataList.add(params);
				}
			}
		}
	}
	
	private Map<String, Object> mappingInfo(FlightInfo info){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("flightinfo", info);
		params.put("flightNO", info.flightNo);
		// The first two characters of the flight number choose the logo, so flightNo needs at
		// least two characters.
		params.put("logo", FlyUtil.getLogoIndex(info.flightNo.substring(0, 2)));
		if (info.delayinfo != null && info.delayinfo.delaynone != null) {
			// Uses the first two characters of delaynone as a percentage, so "85..." gives 准点率85%;
			// when they are "fa" or "tr", no "rate" key is set.
			String rate = info.delayinfo.delaynone.substring(0, 2);
			if ("fa".equals(rate) == false && "tr".equals(rate) == false)
				params.put("rate", "准点率" + rate + "%");
		}
		params.put("flightState", info.flightState);
		params.put("planeTime", "计划" + info.deptimePlan + "-" + info.arrtimePlan);
		params.put("realTime", "实际" + info.deptime + "-" + info.arrtime);

		// Falls back to the raw dep and arr names when a code has no airport entry. The departure
		// terminal is flightHTerminal and the arrival one flightTerminal, so A, T2, B and T3 give
		// "AT2-BT3".
		String depAirport = FlyUtil.getAirportByCityCode(this, info.depcode);
		if (depAirport == null)
			depAirport = info.dep;
		String arrAirport = FlyUtil.getAirportByCityCode(this, info.arrcode);
		if (arrAirport == null)
			arrAirport = info.arr;
		params.put("fromToAirport", depAirport + info.flightHTerminal + "-" + arrAirport + info.flightTerminal);
		
		return params;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sort:
			final String [] list = new String [] {"按状态", "时间升序", "时间降序"};
			// The current mode's label is passed as the preselected item.
			DialogSingleSelect dialog = new DialogSingleSelect(mContext, "排序", list, list[mSortType],
				new DialogSingleSelect.OnClickCallBack() {
				@Override
				public void onClick(String item, Dialog dialog, int which) {
					mSortType = which;
					// The previous sort is cancelled before a new one starts, so its result cannot
					// overwrite the newer choice.
					if(mSortDataTask != null){
						mSortDataTask.cancel(true);
					}
					mSortDataTask = new SortDataTask();
					mSortDataTask.execute();
					dialog.dismiss();
			}});
			dialog.show();
			break;
		case R.id.select:
			DialogSingleSelect selectDialog = new DialogSingleSelect(
					mContext, "筛选", mFlightStateList, new DialogSingleSelect.OnClickCallBack() {
						@Override
						public void onClick(String item, Dialog dialog,
								int which) {
							// Filtering runs first so the new SortDataTask reads the narrowed
							// mFlightInfoList.
							SelectList(which);
							if(mSortDataTask != null){
								mSortDataTask.cancel(true);
							}
							mSortDataTask = new SortDataTask();
							mSortDataTask.execute();
							dialog.dismiss();
						}
					});
			selectDialog.show();
			break;
		}
	}
	
	private void SelectList(int selectType){
		// A non-zero pick builds a new list of flights whose state equals the chosen label;
		// picking 延误 keeps only flights with exactly that state text.
		if (mFlightInfoList_bk != null && selectType != 0) {

			mFlightInfoList = null;
			mFlightInfoList = new ArrayList<FlightInfo>();
			for (FlightInfo item : mFlightInfoList_bk) {
				if (mFlightStateList[selectType]
						.equals(item.flightState)) {
					mFlightInfoList.add(item);
				}
			}
		}else{
			// When the full list is null, mFlightInfoList becomes null too.
			mFlightInfoList = mFlightInfoList_bk;
		}
	}
	
}
