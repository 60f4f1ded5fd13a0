/*
 * Loads the user's points history in the background and shows it as a list. The constructor wires
 * a TaskWorker whose callbacks show a cancelable loading dialog, fetch the history result through
 * PointsAccessor off the UI thread, then either bind the returned list to an inner adapter or show
 * a reminder dialog whose button closes the screen. onCreate must set up the views before it
 * starts the worker, because the completion step writes to the list view and the adapter inflates
 * rows with the stored inflater.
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
import com.welnelio.travelsky.model.EPointsHistory;
import com.welnelio.travelsky.model.EPointsHistoryResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.task.TaskWorker;

import java.util.ArrayList;

public class UIPointsHistory extends BaseActivity {

	private TaskWorker mWorker;
	private DialogLoading mDialogLoading;
	private LayoutInflater mInflater;
	

	private ListView mListView;
	/**
	 * Set only when the response code is "0". The adapter reads this field directly on every call,
	 * so it must be assigned before the adapter is attached.
	 */
	private ArrayList<EPointsHistory> mDataList;

	public UIPointsHistory() {
		mWorker = new TaskWorker(new TaskWorker.TaskCallBack() {

			@Override
			public void OnPreExecute() {
				// Cancelling the loading dialog with the back key leaves the screen through
				// onBackPressed rather than waiting for the result.
				mDialogLoading = DialogLoading.show(mContext, "", "加载中...",
		                DialogLoading.TYPE_NORMAL);
				mDialogLoading.setCancelable(true);
				mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

				            @Override
				            public void onCancel(DialogInterface dialog) {
				                onBackPressed();
				            }
				        });
			}

			@Override
			public Object DoInBackground(Object[] params) {
				try {

					// Any exception here is logged and turned into a null result, which the
					// completion step reports as a load failure.
					return PointsAccessor.getPointsHistory(mContext);

				} catch (Exception e) {
					Log.d("ERROR", "UIPoints.onCreate(...).new TaskCallBack() {...}_DoInBackground() " + e);
				}
				return null;
			}

			@Override
			public void OnPostExecute(Object result) {
				try {
					// The loading dialog is dismissed first so it is gone on every outcome,
					// including the failure dialogs below.
					if (null != mDialogLoading)
				        mDialogLoading.dismiss();
					if (result == null) {
						new DialogRemind.Builder(mContext)
						.setTitle("提示")
						.setMessage("获取积分历史失败")
						.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										finish();
										
									}
								}).show();
					} else {
						EPointsHistoryResult e = (EPointsHistoryResult) result;
						// Only the code "0" counts as success. Any other code shows the message
						// carried in the result, and both failure dialogs finish the activity when
						// their button is pressed.
						if("0".equals(e.getCode())) {
							mDataList = e.getPointsHistoryList();
							// A new adapter is built for each successful load rather than
							// notifying an existing one.
							AdpPointsHistory adp = new AdpPointsHistory();
							mListView.setAdapter(adp);
						} else {
							new DialogRemind.Builder(mContext)
							.setTitle("提示")
							.setMessage(e.getMsg())
							.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
											
										}
									}).show();
						}
					}
					
				} catch (Exception e) {
					Log.d("ERROR", "UIPoints.onCreate(...).new TaskCallBack() {...}_OnPostExecute(result) " + e);
				}

			}
		});
	}
	

	private void initView() {
		mInflater = LayoutInflater.from(mContext);
		mListView = (ListView) findViewById(R.id.points_history_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_history);
		this.initTopBar();
		initTitleText(getString(R.string.title_points_history));
		this.initView();
		mWorker.execute();
	}

	class AdpPointsHistory extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count comes straight from the list field, which is why the adapter is
			// created only after that field holds the loaded list.
			return mDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return mDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the list has no stable ids.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder vh;
				
				// A row is inflated once and its text views are cached in a ViewHolder stored as
				// the view tag. Recycled rows take the holder back from the tag instead of
				// searching the view tree again.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = mInflater.inflate(R.layout.points_history_item,
							null);
					vh.txtPoints = (TextView) convertView.findViewById(R.id.points_history_item_txt_points);
					vh.txtDate = (TextView) convertView.findViewById(R.id.points_history_item_txt_date);
					vh.txtDetail = (TextView) convertView.findViewById(R.id.points_history_item_txt_details);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
				
				vh.txtDate.setText(mDataList.get(position).getDate());
				vh.txtDetail.setText(mDataList.get(position).getDetails());
				// Gains are drawn in the red color with a leading plus sign, so an added entry of
				// 20 points reads "+20". Other entries use the green color and show the points
				// value as given.
				if(mDataList.get(position).isAdd()) {
					vh.txtPoints.setTextColor(getResources().getColor(R.color.main_bg_red));
					vh.txtPoints.setText("+"+mDataList.get(position).getPoints());
				} else {
					vh.txtPoints.setTextColor(getResources().getColor(R.color.green2));
					vh.txtPoints.setText(mDataList.get(position).getPoints());
				}
			} catch (Exception e) {
				// Binding errors are logged and the row view is still returned, possibly only
				// partly filled.
				Log.d("ERROR", "UIPointsHistory.AdpPointsHistory_getView(position, convertView, parent) " + e);
			}
			return convertView;
		}

		class ViewHolder {
			TextView txtPoints, txtDate, txtDetail;

		}

	}
	


	
}
