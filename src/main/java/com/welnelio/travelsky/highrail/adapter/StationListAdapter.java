/*
 * Builds the rows of a station picker. Each Station is either a title row that shows its first
 * letter or a station row that shows its name. A station row gets a check image when its name
 * equals the launching activity's "selectCityName" extra. Row heights are given in dip and
 * converted with the screen density read in the constructor.
 */
package com.welnelio.travelsky.highrail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.model.Station;

import java.util.ArrayList;

public class StationListAdapter extends LetterListAdapter {
	private float fDensity;
	private Activity mActivity;
	public StationListAdapter() {
	}

	/**
	 * Sets the inherited list directly and sets this class's own mActivity, which hides the base
	 * class field of the same name. The no-argument constructor leaves fDensity at zero and
	 * mActivity null.
	 */
	public StationListAdapter(Activity activity, ArrayList<Station> list) {
		mCitylist = list;
		mActivity = activity;
		fDensity = activity.getResources().getDisplayMetrics().density;
	}

	/**
	 * dip转为PX
	 */
	private int dip2px(float fDip) {
		// Rounds to the nearest pixel. At density 1.5, 45 dip gives 45 * 1.5 + 0.5 = 68.0, which
		// is 68 px; at density 2.0, 30 dip gives 60.5, which is 60 px.
		return (int) (fDip * fDensity + 0.5f);
	}
	
	@Override
	public View setTheView(final int position, View convertView, ViewGroup parent) {
		boolean id = mCitylist.get(position).isTitle();
		viewHolder holder;
		
		// A new row inflates the layout once and caches its views in a viewHolder tag, so a
		// recycled row skips findViewById.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.highrail_city_list_item, null);
			holder.selectedImage = (ImageView) convertView
					.findViewById(R.id.selected_item);
			holder.cityText = (TextView) convertView
					.findViewById(R.id.city_info);
			holder.cityLay = (RelativeLayout) convertView
					.findViewById(R.id.city_list_item_lay);
			holder.cityLay2 = (LinearLayout) convertView
					.findViewById(R.id.city_list_item_lay2);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// A recycled row may come from either kind of row, so both branches reset height, image
		// visibility, text colour and size, padding and background.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.cityLay.getLayoutParams();
		if (id) {
			params.height = dip2px(30);
			holder.cityLay.setLayoutParams(params);
			holder.selectedImage.setVisibility(View.GONE);
			holder.cityText.setTextColor(Color.WHITE);
			holder.cityText.setTextSize(16);
			holder.cityLay2.setBackgroundResource(R.drawable.bus_flag);
			holder.cityText.setPadding(15, 3, 0, 0);
			String firstLetter = mCitylist.get(position).getFirst_letter();
			holder.cityText.setText(firstLetter);
		} else {
			
			params.height = dip2px(45);
			holder.cityLay.setLayoutParams(params);
			// INVISIBLE rather than GONE keeps the image's space, so names stay aligned whether or
			// not a row is checked.
			holder.selectedImage.setVisibility(View.INVISIBLE);
			holder.cityText.setTextColor(Color.BLACK);
			holder.cityText.setTextSize(18);
			holder.cityText.setPadding(0, 0, 0, 0);
			holder.cityLay2.setBackgroundResource(R.drawable.highrail_color_list_selector);
			
			String cityName = mCitylist.get(position).getStation();
			holder.cityText.setText(cityName);
			// The extra is read again for every station row, and a null or empty value leaves
			// every row unchecked.
			String selectCityName = mActivity.getIntent().getStringExtra(
					"selectCityName");
			if (null != selectCityName && !"".equals(selectCityName)) {
				if (selectCityName.equals(cityName))
					holder.selectedImage.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	
	class viewHolder {
		ImageView selectedImage;
		TextView cityText;
		RelativeLayout cityLay;
		LinearLayout cityLay2;
	}

}
