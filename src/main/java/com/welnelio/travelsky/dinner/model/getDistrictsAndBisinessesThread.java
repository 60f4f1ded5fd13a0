/*
 * Runs on a background thread to ensure a city's districts and business areas have been fetched
 * into local storage, skipping the download when the city id is already recorded.
 * isDistrincsAndBisinessStrored looks the id up in a comma-separated list in the "ct_ds_bs"
 * preferences; otherwise run calls DinnerAccessor twice. addMyfinishListener must be called before
 * start, and isfinished(true) runs on this worker thread.
 */
package com.welnelio.travelsky.dinner.model;

import android.content.Context;

import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.utils.District;

import java.util.ArrayList;

public class getDistrictsAndBisinessesThread extends Thread {
	public String cityId;
	public Context context;
	ArrayList<District> districtListTemp;
	private String mTag = "ct_ds_bs";

	public interface finishListener {
		public void isfinished(boolean finished);
	}

	private finishListener fnsListner;

	public getDistrictsAndBisinessesThread(Context ct, String cityId) {
		this.cityId = cityId;
		context = ct;
	}

	public void addMyfinishListener(finishListener listener) {
		fnsListner = listener;
	}

	public boolean isDistrincsAndBisinessStrored() {
		boolean ret = false;
		String cityidsString = context.getSharedPreferences(mTag, Context.MODE_PRIVATE).getString(
				"cityId", "NULL");
		if (!cityidsString.equals("NULL")) {
			String[] sourceStrArray = cityidsString.split(",");
			for (int i = 0; i < sourceStrArray.length; i++) {
				String s = sourceStrArray[i];
				// Stored entries are compared untrimmed against the trimmed city id; the "NULL"
				// default means no ids are stored yet.
				if (s.equals(cityId.trim())) {
					return true;
				}
			}
		}
		return ret;
	}

	public void run() {
		try {
			boolean ret = isDistrincsAndBisinessStrored();
			if (ret) {
				fnsListner.isfinished(true);
			} else {
				districtListTemp = DinnerAccessor.getDistricts2Sql(context,
						cityId, mTag);
				DinnerAccessor.getBisiness2Sql(context, cityId, mTag);
				fnsListner.isfinished(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
