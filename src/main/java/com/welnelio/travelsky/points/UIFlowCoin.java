/*
 * Shows the user's flow coin balance and history list. onCreate binds the views and starts a
 * background task. Its pre step shows a cancelable loading dialog, the background step fetches the
 * history, and the post step either fills the balance and list or shows a message dialog whose
 * button closes the screen. The list adapter reads mDataList, which the post step sets before
 * attaching it.
 */
package com.welnelio.travelsky.points;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.EFlowCoinHistoryResult;
import com.welnelio.travelsky.model.EPointsHistory;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.task.TaskWorker;

import java.util.ArrayList;

/**
 * 积分历史
 */
public class UIFlowCoin extends BaseActivity {

	private TextView mTxtBalance;

	private ListView mListView;

	private View mLayGo;

	private LayoutInflater mInflater;

	private DialogLoading mDialogLoading;

	/**
	 * Set only on a successful fetch, just before the adapter is created; the adapter reads it on
	 * every call.
	 */
	private ArrayList<EPointsHistory> mDataList;

	private TaskWorker mWorker = new TaskWorker(new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			mDialogLoading = DialogLoading.show(mContext, "", "加载中...", DialogLoading.TYPE_NORMAL);
			mDialogLoading.setCancelable(true);
			mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancelling the loading dialog leaves the screen through the back action
					// rather than waiting for the result.
					onBackPressed();
				}
			});
		}

		@Override
		public Object DoInBackground(Object[] params) {
			// A thrown exception is logged and null is returned, which the post step treats the
			// same as no reply.
			EFlowCoinHistoryResult result = null;
			try {
				result = PointsAccessor.GetFlowCoinHistory(mContext);
				return result;
			} catch (Exception e) {
				Log.d("ERROR", "UIFlowCoin.onCreate(...).new TaskCallBack() {...}_DoInBackground() " + e);
			}
			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				if (mDialogLoading != null) {
					mDialogLoading.dismiss();
				}
				// Null means the fetch failed or threw; the dialog's OK button finishes the
				// activity.
				if (result == null) {
					new DialogRemind.Builder(mContext).setTitle("提示").setMessage("获取积分历史失败").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					}).show();
				} else {
					EFlowCoinHistoryResult res = (EFlowCoinHistoryResult) result;
					// Code "0" marks success; any other code shows the server message and closes
					// the screen on OK.
					if ("0".equals(res.getCode())) {
						mTxtBalance.setText(String.valueOf(res.getFlowCoinCount()));
						mDataList = res.getPointsHistoryList();
						AdpPointsHistory adp = new AdpPointsHistory();
						mListView.setAdapter(adp);
					} else {
						new DialogRemind.Builder(mContext).setTitle("提示").setMessage(res.getMsg()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
					}

				}
			} catch (Exception e) {
				Log.d("ERROR", "UIFlowCoin.onCreate(...).new TaskCallBack() {...}_OnPostExecute(result) " + e);
			}
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_coin);
		initTopBar();
		initTitleText(getString(R.string.title_flow_coin));
		// Views are bound before the task starts so the post step finds mTxtBalance and mListView
		// set.
		initView();
		mWorker.execute();
	}

	private void initView() {
		mInflater = LayoutInflater.from(this);
		mTxtBalance = (TextView) findViewById(R.id.flow_coin_txt_balance);
		mListView = (ListView) findViewById(R.id.flow_coin_list);
		mLayGo = findViewById(R.id.flow_coin_lay_go);
		mLayGo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
	}

	class AdpPointsHistory extends BaseAdapter {

		@Override
		public int getCount() {
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; every position reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder;
				// A recycled row keeps its ViewHolder in the tag, so the three text views are
				// looked up only when a row is first inflated.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.flow_coin_item, null);
					holder.txtPoints = (TextView) convertView.findViewById(R.id.flow_coin_item_points);
					holder.txtDate = (TextView) convertView.findViewById(R.id.flow_coin_item_date);
					holder.txtDetail = (TextView) convertView.findViewById(R.id.flow_coin_item_details);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				holder.txtDate.setText(mDataList.get(position).getDate());
				holder.txtDetail.setText(mDataList.get(position).getDetails());
				// Gains are red and prefixed with "+", so 50 points added shows "+50". Other
				// entries show the value as given, in green.
				if (mDataList.get(position).isAdd()) {
					holder.txtPoints.setTextColor(getResources().getColor(R.color.main_bg_red));
					holder.txtPoints.setText("+" + mDataList.get(position).getPoints());
				} else {
					holder.txtPoints.setTextColor(getResources().getColor(R.color.green2));
					holder.txtPoints.setText(mDataList.get(position).getPoints());
				}
			} catch (Exception e) {
				// On an exception the row is returned as far as it was bound.
				Log.d("ERROR", "UIFlowCoin.AdpPointsHistory_getView(position, convertView, parent) " + e);
			}
			return convertView;
		}

		class ViewHolder {
			TextView txtDate;
			TextView txtDetail;
			TextView txtPoints;
		}
	}
}
