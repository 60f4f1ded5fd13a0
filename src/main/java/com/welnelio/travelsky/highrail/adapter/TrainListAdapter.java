/*
 * Shows the train search results, one map per train. Fixed keys such as "checi",
 * "departurestation" and "minPrice" are read into a recycled row layout. Every key that getView
 * reads must be present, since each value has toString called on it. The price cell shows either
 * the minimum price or "无票", depending on whether the price parses to a positive integer.
 */
package com.welnelio.travelsky.highrail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.model.SearchParams;
import com.welnelio.travelsky.highrail.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TrainListAdapter extends BaseAdapter{
	private Activity mContext;
	private ArrayList<HashMap<String, Object>> mList;
	private SearchParams sp;
	public TrainListAdapter(Activity context , ArrayList<HashMap<String, Object>> list , SearchParams sp)
	{
		this.mContext = context;
		this.mList = list;
		this.sp = sp;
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
		
		holderView view;
		// A new row inflates the layout once and caches its views in a holderView tag, so a
		// recycled row skips findViewById.
		if(convertView == null)
		{
			view = new holderView();
			convertView = mContext.getLayoutInflater().inflate(R.layout.highrail_train_list_item, null);
			view.checi = (TextView) convertView.findViewById(R.id.train_checi);
			view.type = (TextView) convertView.findViewById(R.id.train_type);
			view.sleep_num = (TextView) convertView.findViewById(R.id.sleep_num);
			view.seat_num = (TextView) convertView.findViewById(R.id.seat_num);
			view.departure_city = (TextView) convertView.findViewById(R.id.start_station);
			view.departure_city_time = (TextView) convertView.findViewById(R.id.start_time);
			view.cost_time = (TextView) convertView.findViewById(R.id.cost_time);
			view.arrival_city = (TextView) convertView.findViewById(R.id.end_station);
			view.minPirce = (TextView) convertView.findViewById(R.id.minprice);
			view.arrival_city_time = (TextView) convertView.findViewById(R.id.arr_time);
			view.mileage = (TextView) convertView.findViewById(R.id.mileage);
			view.seat_stat_img = (TextView) convertView.findViewById(R.id.seat_img);
			view.sleep_stat_img = (TextView) convertView.findViewById(R.id.sleep_img);
			view.seatImgLay = (ViewGroup) convertView.findViewById(R.id.seat_img_lay);
			convertView.setTag(view);
		}else{
			view  = (holderView) convertView.getTag();
		}
		// The map is looked up after the view is prepared, and every cell below is rewritten so a
		// recycled row shows only this position's train.
		HashMap<String, Object> map = mList.get(position);
		
		view.checi.setText(map.get("checi").toString());
		view.type.setText(map.get("info").toString());
		view.sleep_num.setText(map.get("sleepnum").toString());
		view.seat_num.setText(map.get("seatnum").toString());
		view.departure_city.setText(map.get("departurestation").toString());
        view.departure_city_time.setText(map.get("departuretime").toString());
        view.cost_time.setText(TrainUtil.subCostTime(map.get("costtime").toString()));
        view.arrival_city.setText(map.get("arrivalstation").toString());
        view.arrival_city_time.setText(map.get("arrivaltime").toString());
        // The mileage is wrapped in a "里程:" prefix and a "公里" suffix, so "350" is shown as
        // 里程:350公里.
        view.mileage.setText("里程:" + map.get("mileage").toString() + "公里");
		
        String price = map.get("minPrice").toString();
        // Only a price that parses above zero is shown, so "553" becomes "￥ 553" in colour
        // 0xFFFF7400. Zero or a negative value shows "无票" in 0xFFE0E0E0. Both branches set text
        // and colour, so a recycled row never keeps the other state.
        if (StringUtil.parseInt(price) > 0) {
			view.minPirce.setText("￥ " + price);
			view.minPirce.setTextColor(0xFFFF7400);
		} else {
			view.minPirce.setText("无票");
			view.minPirce.setTextColor(0xFFE0E0E0);
		}
		return convertView;
	}
	
	/**
	 * A plain view cache that is stored as the row's tag and filled once for each inflated row.
	 */
	class holderView
	{
		TextView 
			checi,
			type,
			sleep_num,
			seat_num,
			departure_city,
			departure_city_time,
			cost_time,
			arrival_city,
			arrival_city_time,
			mileage,
			seat_stat_img,
			sleep_stat_img,
			minPirce;
		ViewGroup viewGroup;
		ViewGroup seatImgLay;
		
	}

}
