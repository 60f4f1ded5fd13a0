/*
 * Loads the customer's check-in orders in the background and opens FlightCheckInListActivity with
 * them, earliest departure first. onPreExecute shows a cancelable loading dialog, and
 * doInBackground calls CheckInAccessor.SearchCheckInOrderListByCust, which yields null on error.
 * onPostExecute dismisses the dialog, sorts the list, launches the list screen, then finishes the
 * calling Activity. The list screen opens even when no orders came back, only without the
 * FLIGHT_ORDER_LIST extra.
 */
package com.welnelio.travelsky.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.checkin.FlightCheckInListActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TaskSearchCheckInOrder extends
		AsyncTask<String, Void, ArrayList<CheckInMsgInfo>> {
	private DialogLoading dialog = null;
	private Context mContext = null;

	public TaskSearchCheckInOrder(Context context) {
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
	protected ArrayList<CheckInMsgInfo> doInBackground(String... params) {
		// Null on exception, which leads to launching the list screen with no order extra.
		ArrayList<CheckInMsgInfo> result = null;
		try {			
			result = CheckInAccessor.SearchCheckInOrderListByCust(mContext);
			} catch (Exception e) {
				Log.d("ERROR", "TaskSearchCheckInOrder_doInBackground(arg0) " + e);
			}
		return result;
	}
	
	protected void onPostExecute(ArrayList<CheckInMsgInfo> result) {
		try {
			super.onPostExecute(result);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}	
			Intent intent = new Intent(mContext, FlightCheckInListActivity.class);	
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);		
			// The extra is attached only for a non-empty result, so the receiving screen has to
			// handle its absence.
			if (result != null && result.size() > 0) {
				// With a single order there is nothing to sort.
				if (result != null && result.size() >= 2) {
					/** 按时间从小到大排序航班信息 */
					Collections.sort(result, new Comparator<CheckInMsgInfo>() {
						@Override
						public int compare(CheckInMsgInfo item1, CheckInMsgInfo item2) {
							int nTimeDiff;
							try {
								// Departure strings are parsed by DateUtil and compared as epoch
								// millis; for example, 08:00 against 10:30 on the same day gives
								// l1 < l2, so the result is -1 and the earlier flight comes first.
								long l1 = DateUtil.convertStringToDate(item1.flydatetime).getTime();
								long l2 = DateUtil.convertStringToDate(item2.flydatetime).getTime();
								nTimeDiff = l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);	
							} catch (ParseException e) {
								e.printStackTrace();
								// A time that fails to parse makes the pair compare as equal
								// instead of stopping the sort.
								nTimeDiff = 0;
							}						
							return nTimeDiff;
						}
					});
				}
				intent.putExtra("FLIGHT_ORDER_LIST", result);
			}	
			// The new screen starts before finish(), and overridePendingTransition(0, 0) then
			// suppresses the exit animation.
			mContext.startActivity(intent);	
			((Activity)mContext).finish();
			((Activity)mContext).overridePendingTransition(0, 0);
		} catch (Exception e) {
			Log.d("ERROR", "TaskSearchCheckInOrder_onPostExecute(result) " + e);
		}
	}

	@SuppressWarnings("unused")
	private void sortFlightList(ArrayList<FlightOrderItem> flightList) {
		if (flightList != null && flightList.size() >= 2) {
			/** 按时间从小到大排序航班信息 */
			Collections.sort(flightList, new Comparator<FlightOrderItem>() {
				@Override
				public int compare(FlightOrderItem item1, FlightOrderItem item2) {
					return DateUtil.compareTo(item1.flyTime, item2.flyTime) ? 1 : -1;
				}
			});
		}
	}
}
