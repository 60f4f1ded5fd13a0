/*
 * Shows the stop list of one train, fetched in the background by trainDetailTask for the train
 * number in the "checi" extra. The task turns each stop into a map for TrainDetailAdapter. While
 * doing so, it stores the station numbers of the searched boarding and alighting stops in start_no
 * and end_no, which the adapter receives and the list scrolls to. onPostExecute then sets the
 * title from the searched stations, or from the first and last stops when none were passed. It
 * also shows a dialog that closes the screen when the query failed. Cancelling the loading dialog,
 * or onDestroy, cancels the task, so onPostExecute is skipped.
 */
package com.welnelio.travelsky.highrail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.adapter.TrainDetailAdapter;
import com.welnelio.travelsky.highrail.handler.TrainGetDetailHandler;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.TrainDetailInfoSet;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class DetailActivity extends BaseActivity {

	private String checi; // 车次

	private String search_start; // 起始

	private String search_end; // 结束

	/**
	 * Names of the first and last stop in the response, used for the title when no searched
	 * stations were passed.
	 */
	private String start; // 起始

	private String end; // 结束

	private TextView mHomeBtn = null;

	private TextView mPhoneBtn = null;

	private LoadingDialog dialog = null; // 进度条

	ArrayList<HashMap<String, Object>> listDetail = new ArrayList<HashMap<String, Object>>(); // 列车数据信息

	trainDetailTask tTask; // 列车详细信息网络访问

	private ListView listdetail;

	/**
	 * Station number of the boarding stop; it stays 1 when search_start matches no stop.
	 */
	int start_no = 1;

	/**
	 * Station number of the alighting stop; it is first set to the stop count and then replaced if
	 * search_end matches a stop.
	 */
	int end_no = 1;

	private RemindDialog ad; // 没有查到数据的提示框

	private TextView mTitle1;

	private TextView mTitle2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highrail_train_detail);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,LauncherApp.class);
				startSingleActivity(intent);
				finish();

			}
		});

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The train hotline is dialled only when isPhoneDisable() returns false.
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.trainPhone(DetailActivity.this);
				}
			}
		});

		search_start = getIntent().getStringExtra("search_start");
		search_end = getIntent().getStringExtra("search_end");
		checi = getIntent().getStringExtra("checi");
		init();
	}

	/**
	 * start and end are the searched stations that mark and scroll to the travelled part of the
	 * route; either may be null.
	 */
	public static void launch(Activity activity, String checi, String start,
			String end) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("checi", checi);
		intent.putExtra("search_start", start);
		intent.putExtra("search_end",
				end);
		activity.startActivity(intent);
	}

	private void init() {
		listdetail = (ListView) findViewById(R.id.train_detail_list);
		mTitle1 = (TextView) findViewById(R.id.title);
		mTitle2 = (TextView) findViewById(R.id.title_info);
		listdetail.setOnItemClickListener(null);

		// 网络不可用时提示，否则查询
		if (!NetIOUtils.isNetworkAvailable(this)) {
			NetIOUtils.showNoNetDialog(this);
		} else {

			StatUtil.onEvent(this, "Train_Detail");
			tTask = new trainDetailTask();
			tTask.execute();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// dismiss dialog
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

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (tTask == null) {
			return;
		}
		// Cancelling keeps onPostExecute from running against a destroyed activity.
		if (tTask.getStatus() != AsyncTask.Status.FINISHED) {
			tTask.cancel(true);
		}
	}

	// 显示列车详细信息
	private void addListDetailData() {
		TrainDetailAdapter listItemAdapter = new TrainDetailAdapter(this,
				listDetail, start_no, end_no);
		listdetail.setAdapter(listItemAdapter);
		// Scrolls so that the boarding stop is the first visible row; for example, start_no 5
		// selects row 4, and values below 0 select row 0.
		listdetail.setSelection(start_no < 0 ? 0 : start_no - 1);
	}

	// 列车详细信息查询===起始站，结束站和顺序
	class trainDetailTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = LoadingDialog.show(DetailActivity.this,
					getString(R.string.loading_title),
					getString(R.string.loading_msg), true,
					LoadingDialog.TYPE_TRAIN);
			dialog.setCancelable(true);
			// Backing out of the loading dialog cancels the query, which also skips onPostExecute.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface di) {
					if (trainDetailTask.this.getStatus() != trainDetailTask.Status.FINISHED) {
						trainDetailTask.this.cancel(true);
					}
				}
			});

		}

		@SuppressWarnings("unchecked")
		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// A failed request leaves result null, which onPostExecute treats as no data.
				result = TrainAccessor.getTrainDetail(
						DetailActivity.this, checi);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (result != null) {
				try {
					TrainGetDetailHandler th = new TrainGetDetailHandler();
					result = th.parserJson(result);
					@SuppressWarnings("rawtypes")
					TrainDetailInfoSet trainInfoSet = th.getTrainInfoSet();
					// Only code "0" fills the list; any other code leaves listDetail as it was.
					if (result.equals("0")) {
						trainInfoSet = th.getTrainInfoSet();
						if (trainInfoSet.getTrainLists().size() > 0) {
							// Cleared so that a repeated run does not add the stops twice.
							listDetail.clear();
							start = trainInfoSet.getFirstTrainInfoItem()
									.getName();
							end = trainInfoSet.getLastTrainInfoItem()
									.getName();
							end_no = trainInfoSet.getTrainLists().size();
							for (int i = 0; i < trainInfoSet.getTrainLists()
									.size(); i++) {
								HashMap<String, Object> map = new HashMap<String, Object>();
								map.put("StationNo", trainInfoSet
										.getTrainLists().get(i).getStation_No());
								map.put("Name", trainInfoSet
										.getTrainLists().get(i).getName());
								map.put("YTime", trainInfoSet
										.getTrainLists().get(i).getYTime());
								map.put("Distance",
										trainInfoSet
												.getTrainLists().get(i)
												.getDistance());
								map.put("ArrTime", trainInfoSet
										.getTrainLists().get(i).getArr_Time());
								map.put(
										"StartTime",
										trainInfoSet
												.getTrainLists().get(i)
												.getStart_Time());

								if (trainInfoSet
										.getTrainLists().get(i).getName()
										.equals(search_start)) {
									// Example: if search_start is the stop with station number
									// "3", start_no becomes 3. A station number that does not
									// parse as an integer throws, and the outer catch then ends
									// the loop.
									start_no = Integer
											.valueOf(trainInfoSet
													.getTrainLists().get(i)
													.getStation_No());
								}
								if (trainInfoSet
										.getTrainLists().get(i).getName()
										.equals(search_end)) {
									end_no = Integer
											.valueOf(trainInfoSet
													.getTrainLists().get(i)
													.getStation_No());
								}
								listDetail.add(map);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// null, "2" and "-1" count as no data. The dialog's button closes the activity, but
			// the code below still runs and sets up the screen.
			if (result == null || result.equals("2") || result.equals("-1")) {
				ad = new RemindDialog.Builder(DetailActivity.this).setTitle("提示")
						.setMessage("没有查到相关数据，请稍候再试!").setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show();
			}

			// Falls back to the first and last stops; for example, a train running from 北京南 to
			// 上海虹桥 is titled with those two names.
			if (search_start == null) {
				search_start = start;
			}
			if (search_end == null) {
				search_end = end;
			}
			if (search_start != null && !search_start.equals("")
					&& search_end != null && !search_end.equals("")) {

				mTitle1.setText(getString(R.string.detail)+"  "+checi);
				mTitle2.setText(search_start + "-" + search_end);

			} else {
				mTitle1.setText(getString(R.string.detail)+"  "+checi);
				// Without both names the second title line is hidden rather than left empty.
				mTitle2.setVisibility(View.GONE);
			}
			addListDetailData();
			// dialog was set in onPreExecute, which always runs before this method.
			dialog.dismiss();
		}
	}
}
