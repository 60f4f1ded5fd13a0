/*
 * Lists the stops of one train, one map per stop, and reads the "StationNo", "Name", "StartTime",
 * "ArrTime" and "Distance" keys into a recycled row layout. A missing key shows as empty text.
 * Rows alternate between two backgrounds by position.
 */
package com.welnelio.travelsky.highrail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainDetailAdapter extends BaseAdapter{
	private Activity mContext;
	private ArrayList<HashMap<String, Object>> mList;
	private int sn , en;
	public TrainDetailAdapter(Activity context , ArrayList<HashMap<String, Object>> list , int sn , int en)
	{
		this.mContext = context;
		this.mList = list;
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
		// A null value for any key becomes an empty string instead of having toString called on
		// it, so a stop that lacks a field shows a blank cell.
		String id = map.get("StationNo") == null ? "" : map.get("StationNo").toString();
		String startTime = map.get("StartTime") == null ? "" : map.get("StartTime").toString();
		String endTime = map.get("ArrTime") == null ? "" : map.get("ArrTime").toString();
		String milegae = map.get("Distance") == null ? "" : map.get("Distance").toString();
		String startStation = map.get("Name") == null ? "" : map.get("Name").toString();
		
		holdView view;
		// A new row inflates the layout once and caches its five text views in a holdView tag; a
		// recycled row reads the cached views back from the tag.
		if(convertView == null)
		{
			view = new holdView();
			convertView = mContext.getLayoutInflater().inflate(R.layout.highrail_train_detail_item, null);
			view.start_city = (TextView) convertView.findViewById(R.id.train_name);
			view.start_city_time = (TextView) convertView.findViewById(R.id.train_deatil_starttime);
			view.end_city_time = (TextView) convertView.findViewById(R.id.train_deatil_arrtime);
			view.mileage = (TextView) convertView.findViewById(R.id.train_distance);
			view.id = (TextView) convertView.findViewById(R.id.train_stationno);
			convertView.setTag(view);
		}else{
			view  = (holdView) convertView.getTag();
		}
		
		// Even positions (0, 2, 4 and so on) get list_bg2_normal and odd ones get list_bg_normal.
		// The background is set on every call because a recycled row keeps its previous
		// background.
		if (position % 2 == 0)
			convertView.setBackgroundResource(R.drawable.list_bg2_normal);
		else
			convertView.setBackgroundResource(R.drawable.list_bg_normal);
		
		// All five cells are written on every call, so no text from a recycled row's earlier
		// position stays visible.
		view.id.setText(id);
		view.start_city.setText(startStation);
		view.start_city_time.setText(startTime);
		view.end_city_time.setText(endTime);
		view.mileage.setText(milegae);
		return convertView;
	}
	
	class holdView
	{
		TextView id;
		TextView start_city;
		TextView start_city_time;
		TextView end_city_time;
		TextView mileage;
	}

}
