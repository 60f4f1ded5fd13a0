/*
 * Extends SimpleAdapter's map-based binding to color each row's flight_state text after the parent
 * has filled it in. Arrived, planned, taken off, boarding finished and boarding are green,
 * cancelled is red, and delayed is orange.
 */
package com.welnelio.travelsky.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welnelio.travelsky.R;

import java.util.List;
import java.util.Map;

public class FlightListAdapter extends SimpleAdapter {
	private Context mContext;

	public FlightListAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		mContext = context;
	}

	/**
	 * The state is read back from the already bound TextView, so the color follows the text
	 * SimpleAdapter just set; any other state keeps the view's current color, which on a recycled
	 * row may come from an earlier row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView txtState = (TextView) view.findViewById(R.id.flight_state);
		String str = txtState.getText().toString();
		if (str.equals("到达") || str.equals("计划") || str.equals("起飞")
				|| str.equals("登机结束") || str.equals("正在登机")) {
			txtState.setTextColor(mContext.getResources().getColor(
					R.color.font_green));
		} else if (str.equals("取消")) {
			txtState.setTextColor(mContext.getResources().getColor(
					R.color.font_red));
		} else if (str.equals("延误")) {
			txtState.setTextColor(mContext.getResources().getColor(
					R.color.font_orange));
		}
		return view;
	}
}
