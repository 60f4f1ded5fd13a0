/*
 * Renders a lettered city list for hotel search on top of LetterListAdapter, using its mCitylist
 * of Addr entries. Each entry's location marks its kind. "-1" is a letter header, "-2" is a
 * highlighted row whose name is stored in firstLetter, and any other value is an ordinary city
 * named by the location itself. The city whose name matches selectCityName from the activity's
 * intent gets a check mark.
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

public class HotelCityListAdapter extends LetterListAdapter {
	
	private Activity mActivity;
	private String mSelectCityName;

	/**
	 * Leaves mActivity and the list unset; setTheView needs both.
	 */
	public HotelCityListAdapter() {
	}
	public HotelCityListAdapter(Activity activity, ArrayList<Addr> list) {
		mCitylist = list;
		mActivity = activity;
		// Read once here, so the check mark follows the intent as it was at construction.
		mSelectCityName = mActivity.getIntent().getStringExtra("selectCityName");
	}
	
	/**
	 * One layout serves all three kinds of entry, so each branch sets the visibility of the header
	 * and body itself, and the row branches also reset text style and check mark.
	 */
	public View setTheView(int position, View convertView, ViewGroup parent) {
		
		String id = mCitylist.get(position).getLocation();
		if (convertView == null) {
			convertView = mActivity.getLayoutInflater().inflate(R.layout.hotel_city_list_item, null);
		}
		View ret = convertView.findViewById(R.id.body);
		TextView text = (TextView) convertView.findViewById(R.id.title);
		// Header rows hide the body and show the letter from getFirstLetter.
		if ("-1".equals(id)) {
			String firstLetter = mCitylist.get(position).getFirstLetter();
			ret.setVisibility(View.GONE);
			text.setVisibility(View.VISIBLE);
			text.setText(firstLetter);
		} else if ("-2".equals(id)) {
			// Rows marked "-2" use the red style and take their name from getFirstLetter rather
			// than getLocation.
			ret.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
			ImageView selectedImage = (ImageView)ret.findViewById(R.id.selected_item);
			TextView cityText = (TextView) ret.findViewById(R.id.city_info);
			cityText.setTextAppearance(mActivity, R.style.text_20_train_red);
			selectedImage.setVisibility(View.INVISIBLE);
			cityText.setGravity(Gravity.CENTER_VERTICAL);
			String cityName = mCitylist.get(position).getFirstLetter();
			cityText.setText(cityName);
			// The check mark is hidden first and shown only on an exact match with a non-empty
			// selected name.
			if (mSelectCityName != null && !"".equals(mSelectCityName) 
                && mSelectCityName.equals(cityName)) {
				selectedImage.setVisibility(View.VISIBLE);
			}
		} else {
			ret.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
			ImageView selectedImage = (ImageView)ret.findViewById(R.id.selected_item);
			TextView cityText = (TextView) ret.findViewById(R.id.city_info);
			cityText.setTextAppearance(mActivity, R.style.text_18_black);
			selectedImage.setVisibility(View.INVISIBLE);
			cityText.setGravity(Gravity.CENTER_VERTICAL);
			// Ordinary rows use the black style and show the location itself as the city name.
			String cityName = mCitylist.get(position).getLocation();
			cityText.setText(cityName);
			if (mSelectCityName != null && !"".equals(mSelectCityName) 
                && mSelectCityName.equals(cityName)) {
				selectedImage.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
