package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.model.HotelSearchTermItem;

import java.util.ArrayList;

/**
 * The facts of one room (breakfast, floor, size, broadband, bed) as cells of a grid: each its
 * text after its icon.
 */
public class HotelRoomItemAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HotelSearchTermItem> mData;

	public HotelRoomItemAdapter(Context context, ArrayList<HotelSearchTermItem> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		HotelSearchTermItem item = mData.get(position);
		view.setText(item.text);
		view.setCompoundDrawablesWithIntrinsicBounds(item.imgID >= 0 ? item.imgID : 0, 0, 0, 0);
		return view;
	}
}
