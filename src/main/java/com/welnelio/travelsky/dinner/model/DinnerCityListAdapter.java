/*
 * List adapter for the city picker that draws each Addr row in one of three forms chosen by its
 * location: "-1" shows only the title with the section label, "-2" hides both parts, and any other
 * value shows the city body with its name and airport name. A check mark marks the row whose
 * airport code equals the "airportCode" extra of the hosting activity.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.adapter.LetterListAdapter;
import com.welnelio.travelsky.model.Addr;

import java.util.ArrayList;

public class DinnerCityListAdapter extends LetterListAdapter {
	
	private String mSelectCityName;
	private String selectedAirportCode;
	private Activity mActivity;
	
	public DinnerCityListAdapter(){
		
	}

	public DinnerCityListAdapter(Activity activity,
			ArrayList<Addr> List) {
		mCitylist = List;
		mActivity=activity;
		// Both extras are read once here from the activity's intent; either may be null.
		mSelectCityName = mActivity.getIntent().getStringExtra("selectCityName");
		selectedAirportCode = mActivity.getIntent().getStringExtra("airportCode");
	}

	@Override
	public View setTheView(int position, View convertView, ViewGroup parent) {

		String id = mCitylist.get(position).getLocation();
		// Row views are reused, so every branch below sets both visibilities itself.
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.city_list_item, null);
		}
		View body = convertView.findViewById(R.id.body);
		TextView title = (TextView) convertView.findViewById(R.id.title);

		if ("-1".equals(id)) {
			String firstLetter = mCitylist.get(position).getFirstLetter();
			body.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			title.setText(firstLetter);
		} else if ("-2".equals(id)) {
			// 隐藏的占位项
			body.setVisibility(View.GONE);
			title.setVisibility(View.GONE);
		} else {
			body.setVisibility(View.VISIBLE);
			title.setVisibility(View.GONE);
			ImageView imageView = (ImageView) body
					.findViewById(R.id.selected_item);
			TextView tv = (TextView) body.findViewById(R.id.city_info);
			TextView airportTv = (TextView) body.findViewById(R.id.airport_name);
			tv.setTextAppearance(mActivity, R.style.text_18_black);
			// Reset on every bind because a reused row may still show the mark from another city.
			imageView.setVisibility(View.INVISIBLE);
			tv.setGravity(Gravity.CENTER_VERTICAL);

			String s = mCitylist.get(position).getLocation();
			String airportName = mCitylist.get(position).getAirportName();
			tv.setText(s);
			airportTv.setText(airportName);
			String aptCode = mCitylist.get(position).getAirportCode();
			// An empty or missing airport code never matches, so then no row is marked.
			if (selectedAirportCode!=null&&!"".equals(selectedAirportCode)&&selectedAirportCode.equals(aptCode)) {
				imageView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
