/*
 * Chooses which flight-info screen to open from the user's flight orders. doInBackground reads the
 * locally stored list from FlightSimpleOrderDBHelper and uses the remote list from
 * CheckInAccessor.SearchFlightOrderList instead when that list is non-empty. onPostExecute sorts
 * the chosen list by departure time and opens FlightInfoDetailFlowActivity with it, or
 * FlightInfoSearchActivity when nothing was found. The calling Activity is finished in both cases,
 * and a cancelable loading dialog covers the wait.
 */
package com.welnelio.travelsky.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welnelio.travelsky.FlightInfoDetailFlowActivity;
import com.welnelio.travelsky.FlightInfoSearchActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.sql.FlightSimpleOrderDBHelper;
import com.welnelio.travelsky.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TaskSearchFlightInfo extends
		AsyncTask<String, Void, ArrayList<FlightOrderItem>> {
	private DialogLoading dialog = null;
	private Context mContext = null;
	/**
	 * Remote order list, written and read only inside doInBackground on the worker thread.
	 */
	private ArrayList<FlightOrderItem> mOrderList;	

	public TaskSearchFlightInfo(Context context) {
		super();
		mContext = context;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogLoading.show(mContext,
					mContext.getString(R.string.loading_title),
					mContext.getString(R.string.loading_msg), true,
					DialogLoading.TYPE_TRAIN);
			dialog.setCancelable(true);
		}
	}

	@Override
	protected ArrayList<FlightOrderItem> doInBackground(String... params) {
		ArrayList<FlightOrderItem> result = null;
		try {	
			// The remote call runs first; if it throws, the database read is skipped and the
			// result stays null, which sends the user to the search screen.
			mOrderList = CheckInAccessor.SearchFlightOrderList(mContext);
			FlightSimpleOrderDBHelper helper = new FlightSimpleOrderDBHelper(
					mContext);
			// The local database copy is the fallback result.
			result = helper.getList();
			helper.close();
			// The remote list wins only when non-empty; for example, 0 remote orders and 2 stored
			// orders shows the 2 stored ones.
			if (mOrderList != null && mOrderList.size() > 0) {
				result = mOrderList;
			}
			} catch (Exception e) {
				Log.d("ERROR", "TaskSearchFlightInfo_doInBackground(arg0) " + e);
			}
		return result;
	}
	
	protected void onPostExecute(ArrayList<FlightOrderItem> result) {
		try {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}	
			// A non-empty list goes to the detail flow, and anything else opens the search screen.
			if (result != null && result.size() > 0) {				
				if (result != null && result.size() >= 2) {
					/** 按时间从小到大排序航班信息 */
					Collections.sort(result, new Comparator<FlightOrderItem>() {
						@Override
						public int compare(FlightOrderItem item1, FlightOrderItem item2) {
							int nTimeDiff;
							try {
								// flyTime values are parsed and compared as millis, giving
								// ascending departure order.
								long l1 = DateUtil.convertStringToDate(item1.flyTime).getTime();
								long l2 = DateUtil.convertStringToDate(item2.flyTime).getTime();
								nTimeDiff = l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);	
							} catch (ParseException e) {
								e.printStackTrace();
								// An unparseable time counts as equal instead of aborting the
								// sort.
								nTimeDiff = 0;
							}						
							return nTimeDiff;
						}
					});
				}
				Intent intent = new Intent(mContext, FlightInfoDetailFlowActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.putExtra("FLIGHT_ORDER_LIST", result);
				mContext.startActivity(intent);
			} else {				
				Intent intent = new Intent(mContext, FlightInfoSearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				mContext.startActivity(intent);
			}
			((Activity)mContext).finish();
			((Activity)mContext).overridePendingTransition(0, 0);
		} catch (Exception e) {
			Log.d("ERROR", "TaskSearchFlightInfo_onPostExecute(result) " + e);
		}
	}
}
