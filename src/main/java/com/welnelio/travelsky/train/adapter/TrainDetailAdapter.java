/*
 * Turns a list of maps, one per stop of a train, into rows showing stop number, station name,
 * start time, arrival time and distance. getView reads each value by key and uses an empty string
 * where a key is absent. Inflated rows are reused through a holdView tag, and row backgrounds
 * alternate by position.
 */
package com.welnelio.travelsky.train.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainDetailAdapter extends BaseAdapter {

	private Activity mContext;
	private ArrayList<HashMap<String, Object>> mList;
	private int sn;
	private int en;

	public TrainDetailAdapter(Activity context,
			ArrayList<HashMap<String, Object>> list, int sn, int en) {
		mContext = context;
		mList = list;
		this.sn = sn;
		this.en = en;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, Object> map = mList.get(position);

		final String id;
		final String startTime;
		final String endTime;
		final String milegae;
		final String startStation;

		// Each of the five keys maps to "" when it is absent or null, so setText never gets null;
		// a stop missing ArrTime shows a blank cell.
		if (map.get("StationNo") == null) {
			id = "";
		} else {
			id = map.get("StationNo").toString();
		}
		if (map.get("StartTime") == null) {
			startTime = "";
		} else {
			startTime = map.get("StartTime").toString();
		}
		if (map.get("ArrTime") == null) {
			endTime = "";
		} else {
			endTime = map.get("ArrTime").toString();
		}
		if (map.get("Distance") == null) {
			milegae = "";
		} else {
			milegae = map.get("Distance").toString();
		}
		if (map.get("Name") == null) {
			startStation = "";
		} else {
			startStation = map.get("Name").toString();
		}

		holdView vh;

		// Views are looked up once per inflated row and kept in its tag.
		if (convertView == null) {
			vh = new holdView();

			convertView = mContext.getLayoutInflater().inflate(
					R.layout.train_pass_station_item, null);

			vh.start_city = (TextView) convertView
					.findViewById(R.id.train_checi_name);
			vh.start_city_time = (TextView) convertView
					.findViewById(R.id.train_checi_starttime);
			vh.end_city_time = (TextView) convertView
					.findViewById(R.id.train_checi_arrtime);
			vh.mileage = (TextView) convertView
					.findViewById(R.id.train_checi_distance);
			vh.id = (TextView) convertView.findViewById(R.id.train_checi_stationno);

			convertView.setTag(vh);
		} else {
			vh = (holdView) convertView.getTag();
		}

		// 交替背景色
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.list_bg2_normal);
		} else {
			convertView.setBackgroundResource(R.drawable.list_bg_normal);
		}
		vh.id.setText(id);
		vh.start_city.setText(startStation);
		vh.start_city_time.setText(startTime);
		vh.end_city_time.setText(endTime);
		vh.mileage.setText(milegae);

		return convertView;
	}

	class holdView {
		TextView id;
		TextView start_city;
		TextView start_city_time;
		TextView end_city_time;
		TextView mileage;
	}
}
