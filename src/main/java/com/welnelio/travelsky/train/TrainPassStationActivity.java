/*
 * Shows the stop timetable for one train number. It reads "checi", "search_start" and "search_end"
 * from the launching intent and, when a network is available, runs trainDetailTask. That task
 * fetches the stations in the background, turns each one into a HashMap in listDetail, and records
 * the stop numbers that match the searched stations in start_no and end_no. On the UI thread it
 * then builds a TrainDetailAdapter over that list and scrolls to the start stop. The task is
 * cancelled when the loading dialog is cancelled or the activity is destroyed.
 */
package com.welnelio.travelsky.train;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.train.adapter.TrainDetailAdapter;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainPassStationResult;
import com.welnelio.travelsky.util.NetIOUtils;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainPassStationActivity extends BaseActivity {

	private String checi;
	private String start;
	private String end;
	private String search_start;
	private String search_end;
	private ListView listdetail;
	private DialogLoading dialog = null;// 提示窗口
	private DialogRemind ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉Activity的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.train_pass_station);
		initTopBar();
		NetIOUtils.showNoNetDialog(this);
		Intent intent = getIntent();
		search_start = intent.getStringExtra("search_start");
		search_end = intent.getStringExtra("search_end");

		checi = intent.getStringExtra("checi");
		initTitleText(checi+ "次列车时刻表");
		init();
	}

	/**
	 * The start and end arguments travel as "search_start" and "search_end", not into the fields
	 * start and end, which hold the train's first and last stations.
	 */
	public static void launch(Activity activity, String checi, String start,
			String end) {
		Intent intent = new Intent(activity, TrainPassStationActivity.class);
		intent.putExtra("checi", checi);
		intent.putExtra("search_start", start);
		intent.putExtra("search_end", end);

		activity.startActivity(intent);
	}

	private void init() {

		listdetail = (ListView) findViewById(R.id.train_detail_list);
		listdetail.setOnItemClickListener(null);
		// 经过车站查询
		if (!(NetIOUtils.isNetworkAvailable(this))) {
			NetIOUtils.showNoNetDialog(this);
		} else {
			tTask = new trainDetailTask();
			tTask.execute();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dismisses a leftover remind dialog when the screen comes back.
		if (ad != null && ad.isShowing()) {
			ad.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	trainDetailTask tTask;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts a running fetch, and a cancelled AsyncTask skips onPostExecute,
		// so no views are touched after destroy.
		if (tTask != null && tTask.getStatus() != AsyncTask.Status.FINISHED) {
			tTask.cancel(true);
		}
	}

	class trainDetailTask extends AsyncTask<Void, Void, ETrainPassStationResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = DialogLoading.show(TrainPassStationActivity.this,
					getString(R.string.loading_title),
					getString(R.string.loading_msg), true,DialogLoading.TYPE_TRAIN);
			dialog.setCancelable(true);

			// Cancelling the loading dialog cancels the task, if it is still running.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface onCancel) {
					if (trainDetailTask.this.getStatus() != Status.FINISHED) {
						trainDetailTask.this.cancel(true);
					}
				}

			});

		}

		@Override
		protected ETrainPassStationResult doInBackground(Void... params) {
			ETrainPassStationResult result = null;
			try {
				result = TrainAccessor.getTrainPassStation_new(
				        TrainPassStationActivity.this, checi);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (result != null) {
				try {
					// Clearing first keeps a repeated run from duplicating stations.
					listDetail.clear();
					start = result.getFirstStationName();
					end = result.getLastStationName();
					// end_no defaults to the station count, so if no station matches search_end
					// the highlighted range runs to the last stop; start_no keeps its initial 1
					// unless a station matches.
					end_no = result.getTrainList().size();
					for (int i = 0; i < result.getTrainList().size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("StationNo", result.getTrainList().get(i)
								.getStation_No());
						map.put("Name",
								result.getTrainList().get(i).getStationName());
						map.put("YTime", result.getTrainList().get(i)
								.getCostTime());
						map.put("Distance", result.getTrainList().get(i)
								.getDistance());

						map.put("ArrTime",
								result.getTrainList().get(i).getArr_Time());
						map.put("StartTime", result.getTrainList().get(i)
								.getStart_Time());

						// Matching uses exact station names. For example, if search_start equals
						// the third station with Station_No "3", start_no becomes 3. A non-numeric
						// number throws, is caught below and leaves the list partly filled.
						if (result.getTrainList().get(i).getStationName()
								.equals(search_start)) {
							start_no = Integer.valueOf(result.getTrainList()
									.get(i).getStation_No());
						}
						if (result.getTrainList().get(i).getStationName()
								.equals(search_end)) {
							end_no = Integer.valueOf(result.getTrainList()
									.get(i).getStation_No());
						}
						listDetail.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
					NetStat.onError(TrainPassStationActivity.this);
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(ETrainPassStationResult result) {
			super.onPostExecute(result);
			if (result == null || result.equals("2") || result.equals("-1")) {
				ad = new DialogRemind.Builder(TrainPassStationActivity.this)
						.setTitle("提示").setMessage("没有查到相关数据，请稍候再试!")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								TrainPassStationActivity.this.finish();
							}
						}).show();

			}

			// When the caller gave no stations, the train's first and last station names are used;
			// these are set only if the fetch returned a result.
			if (search_start == null) {
				search_start = start;
			}

			if (search_end == null) {
				search_end = end;
			}
			// The adapter is built even after a failed fetch, using whatever listDetail holds.
			addListDetailData();
			dialog.dismiss();
		}

	}

	/**
	 * Filled only in doInBackground and read in addListDetailData after the task completes.
	 */
	ArrayList<HashMap<String, Object>> listDetail = new ArrayList<HashMap<String, Object>>();
	int start_no = 1;
	int end_no = 1;

	private void addListDetailData() {

		TrainDetailAdapter listItemAdapter = new TrainDetailAdapter(this,
				listDetail, start_no, end_no);
		listdetail.setAdapter(listItemAdapter);
		// Converts the stop number to a zero-based row, so start_no 5 scrolls to position 4; a
		// negative start_no scrolls to the top.
		listdetail.setSelection(start_no < 0 ? 0 : start_no - 1);

	}

}
