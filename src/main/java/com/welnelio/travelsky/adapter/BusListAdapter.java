/*
 * Builds the rows of a letter-grouped airport list from the inherited mCitylist of Addr entries,
 * with one bus_list_item layout serving two row kinds. An entry whose location is "-1" is a
 * section header that shows only its first letter. Any other entry shows its airport name and
 * location, plus a check mark when the name matches the selectCityName extra of the hosting
 * activity's intent.
 */
package com.welnelio.travelsky.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.model.Addr;

import java.util.ArrayList;

public class BusListAdapter extends LetterListAdapter {
	private Activity mActivity;
	private int cellHeight = 40;

	public BusListAdapter() {

	}

	public BusListAdapter(Activity activity, ArrayList<Addr> list) {
		mCitylist = list;
		this.mActivity = activity;
	}

	public View setTheView(int position, View convertView, ViewGroup parent) {
		 String id = mCitylist.get(position).getLocation();
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.bus_list_item, null);
		}

		View ret = convertView.findViewById(R.id.body);
		TextView text = (TextView) convertView.findViewById(R.id.title);
		// Every branch sets both visibilities explicitly because a recycled view may come from the
		// other row kind.
		if ("-1".equals(id)) {
			String firstLetter = mCitylist.get(position).getFirstLetter();

			ret.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			text.setText(firstLetter);
		} else {
			ret.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);

			ImageView selectedImage = (ImageView) ret
					.findViewById(R.id.selected_item2);
			TextView airportName = (TextView) ret
					.findViewById(R.id.airportName);
			// Hidden first so a recycled row never keeps the check mark of the entry it showed
			// before.
			selectedImage.setVisibility(View.INVISIBLE);

			airportName.setGravity(Gravity.CENTER_VERTICAL);
			String cityName = mCitylist.get(position).getAirportName();
			airportName.setText(cityName);

			TextView location = (TextView) ret.findViewById(R.id.location);
			location.setGravity(Gravity.CENTER_VERTICAL);
			String lo = mCitylist.get(position).getLocation();
			location.setText(lo);

			String selectCityName = mActivity.getIntent().getStringExtra("selectCityName");
			if (selectCityName != null && !"".equals(selectCityName)) {
				if (selectCityName.equals(cityName)) {
					selectedImage.setVisibility(View.VISIBLE);
				}
			}
		}

		return convertView;
	}

}
