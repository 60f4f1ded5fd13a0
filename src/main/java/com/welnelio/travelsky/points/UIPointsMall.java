/*
 * Loads the points goods list in the background and attaches it to a list view. The constructor
 * wires a TaskWorker that shows a cancelable loading dialog, fetches the goods result through
 * PointsAccessor off the UI thread, and on completion either installs an inner adapter or shows a
 * reminder dialog whose button closes the screen. onCreate builds the inflater and the list view
 * before it starts the worker, since the completion step and the adapter use both. The adapter
 * sizes itself from the goods list field and caches each row's child views in a holder.
 */
package com.welnelio.travelsky.points;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.EPointsGoods;
import com.welnelio.travelsky.model.EPointsGoodsResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.task.TaskWorker;

import java.util.ArrayList;

/**
 * 礼品商城
 */
public class UIPointsMall extends BaseActivity {

	private TaskWorker mWorker;
	private DialogLoading mDialogLoading;
	private LayoutInflater mInflater;
	

	private ListView mListView;
	/**
	 * Set only on a success response. The adapter reads it directly, so it must be assigned before
	 * the adapter is attached.
	 */
	private ArrayList<EPointsGoods> mDataList;

	public UIPointsMall() {
		mWorker = new TaskWorker(new TaskWorker.TaskCallBack() {

			@Override
			public void OnPreExecute() {
				mDialogLoading = DialogLoading.show(mContext, "", "加载中...",
		                DialogLoading.TYPE_NORMAL);
				mDialogLoading.setCancelable(true);
				// Cancelling the loading dialog with the back key leaves the screen through
				// onBackPressed.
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

					// Exceptions are logged and yield null, which the completion step shows as a
					// failure dialog.
					return PointsAccessor.GetPointsGoodsList(mContext);

				} catch (Exception e) {
					Log.d("ERROR", "UIPointsMall.onCreate(...).new TaskCallBack() {...}_DoInBackground() " + e);
				}
				return null;
			}

			@Override
			public void OnPostExecute(Object result) {
				try {
					// Dismissal comes first so the loading dialog is gone whatever the outcome.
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
						EPointsGoodsResult e = (EPointsGoodsResult) result;
						// Only code "0" is success. Other codes show the message carried in the
						// result, and every failure dialog finishes the activity on confirm.
						if("0".equals(e.getCode())) {
							mDataList = e.getGoodsList();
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
					Log.d("ERROR", "UIPointsMall.onCreate(...).new TaskCallBack() {...}_OnPostExecute(result) " + e);
				}

			}
		});
	}
	

	private void initView() {
		// Uses the activity itself as the inflater context.
		mInflater = LayoutInflater.from(this);
		mListView = (ListView) findViewById(R.id.points_mall_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.points_mall);
		this.initTopBar();
		initTitleText(getString(R.string.title_points_mall));
		this.initView();
		mWorker.execute();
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
			// All rows share id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder vh;
				
				// The first use of a row inflates the item layout and stores its image, name,
				// points price, market price and go views in a holder set as the tag. Reused rows
				// read the holder back from the tag.
				if (convertView == null) {
					vh = new ViewHolder();
					convertView = mInflater.inflate(R.layout.points_mall_item,
							null);
					vh.img = (ImageView) convertView.findViewById(R.id.points_mall_item_img);
					vh.txtName = (TextView) convertView.findViewById(R.id.points_mall_item_txt_name);
					vh.txtPointsPrice = (TextView) convertView.findViewById(R.id.points_mall_item_txt_points);
					vh.txtMarketPrice = (TextView) convertView.findViewById(R.id.points_mall_item_txt_price);
					vh.layGo = convertView.findViewById(R.id.points_mall_item_lay_go);
					convertView.setTag(vh);
				} else {
					vh = (ViewHolder) convertView.getTag();
				}
			} catch (Exception e) {
				// Failures are logged and the row view is returned as it stands.
				Log.d("ERROR", "UIPointsMall.AdpPointsHistory_getView(position, convertView, parent) " + e);
			}
			return convertView;
		}

		class ViewHolder {
			TextView txtName, txtPointsPrice, txtMarketPrice;
			ImageView img;
			View layGo;
		}

	}
	


	
}
