/*
 * Builds an expandable city and airport list for the UITicketChangeCity screen. Each Addr in
 * mCitylist is a group row with a letter title, an arrow and a pop area, which is filled with one
 * clickable row per child station. At most one group is expanded at a time: mShowDetailPos tracks
 * it, and clicks on the title bar switch it, while the "当前城市" group is drawn open regardless. On
 * the first binds, a "搜索历史" or "热门机场" group with children opens by itself, and tapping a station
 * passes its airport code to the hosting activity.
 */
package com.welnelio.travelsky.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.flight.UITicketChangeCity;
import com.welnelio.travelsky.model.Addr;

import java.util.ArrayList;

public class CityListAdapter extends LetterListAdapter {
	private Activity mActivity;
	/**
	 * Position of the expanded group, or -1 when none is open.
	 */
	private int mShowDetailPos = -1;
	private int mScreenWidth = -1;
	/**
	 * Stays true until the user taps a title or a default group has been opened, so the automatic
	 * opening happens at most once.
	 */
	private boolean isFirstLoad = true;

	private float fDensity;
	private String selectedAirportCode;
	private String mSelectCityName;

	/**
	 * dip 转换为 px
	 */
	private int dip2px(float dipValue) {
		// Rounds to the nearest pixel: at density 2.0, 45 dip gives 90.5 and then 90.
		return (int) (fDensity * dipValue + 0.5f);
	}

	public CityListAdapter() {

	}

	public CityListAdapter(Activity activity, ArrayList<Addr> list) {
		mCitylist = list;
		this.mActivity = activity;
		DisplayMetrics dMetrics = activity.getResources().getDisplayMetrics();
		fDensity = dMetrics.density;
		mSelectCityName = mActivity.getIntent().getStringExtra(
				"selectCityName");
		selectedAirportCode = mActivity.getIntent().getStringExtra(
				"airportCode");
	}

	class viewHolder {
		TextView cityTitle;
		TextView cityText, airportText;
		ImageView selectedImage;
		LinearLayout cityLayTitle;
		RelativeLayout cityLayStation;
	}

	public View setTheView(int position, View convertView, ViewGroup parent) {
		Addr currentStation = mCitylist.get(position);
		viewHolder vh;
		if (convertView == null) {
			vh = new viewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.flight_city_list_item, null);
			vh.cityLayTitle = (LinearLayout) convertView
					.findViewById(R.id.city_list_item_layTitle);
			vh.cityTitle = (TextView) convertView
					.findViewById(R.id.city_list_item_title);
			convertView.setTag(vh);
		} else {
			vh = (viewHolder) convertView.getTag();
		}
		String firstLetter = currentStation.getFirstLetter();

		vh.cityTitle.setVisibility(View.VISIBLE);
		vh.cityTitle.setText(firstLetter);

		if (currentStation.isTitle()) {
			// The two fixed sections "当前城市" and "城市列表" show no arrow and, below, get no click
			// listener, so the user cannot toggle them.
			if (currentStation.getLocation().equals("当前城市")
					|| currentStation.getLocation().equals("城市列表")) {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setVisibility(View.GONE);
			} else {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setVisibility(View.VISIBLE);
			}
		}
		if (!currentStation.getLocation().equals("当前城市")
				&& !currentStation.getLocation().equals("城市列表")) {
			vh.cityLayTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isFirstLoad = false;
					// Tapping the open group closes it, and tapping another moves the single open
					// slot there. notifyDataSetChanged then rebinds every row, so the previous
					// group collapses.
					if (mShowDetailPos != position) {
						mShowDetailPos = position;
						((ImageView) v.findViewById(R.id.iconArrow))
								.setImageResource(R.drawable.down_arrow);
					} else {
						mShowDetailPos = -1;
						((ImageView) v.findViewById(R.id.iconArrow))
								.setImageResource(R.drawable.right_arrow);
					}
					notifyDataSetChanged();
				}
			});
		}
		final ViewGroup popView = (ViewGroup) convertView
				.findViewById(R.id.layoutPop);

		if (popView != null) {
			// The first matching group bound while isFirstLoad holds wins, since opening it clears
			// the flag.
			if (isFirstLoad && currentStation != null) {
				if (firstLetter.equals("搜索历史")
						&& currentStation.childStationList.size() > 0) {
					mShowDetailPos = position;
					isFirstLoad = false;
				} else if (firstLetter.equals("热门机场")
						&& currentStation.childStationList.size() > 0) {
					mShowDetailPos = position;
					isFirstLoad = false;
				}

			}
			// Closed groups drop any station rows left over from a recycled view and return early.
			if (position == mShowDetailPos
					|| (currentStation != null && currentStation.getLocation()
							.equals("当前城市"))) {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setImageResource(R.drawable.down_arrow);
			} else {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setImageResource(R.drawable.right_arrow);
				popView.removeAllViews();
				popView.setVisibility(View.GONE);
				return convertView;
			}
			// Open groups are rebuilt from scratch on every bind because the recycled view may
			// hold another group's stations.
			popView.removeAllViews();
			popView.setOnClickListener(null);

			DisplayMetrics dm;
			dm = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			mScreenWidth = dm.widthPixels;

			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 开始添加 每次绘制popView时，重新设置焦点
			if (currentStation == null || currentStation.childStationList == null) {
				return convertView;
			}

			int lineCount = currentStation.childStationList.size();
			// Each station goes into its own horizontal wrapper, followed by a 1-pixel gray
			// separator except after the last, so 3 stations add 5 children to popView.
			for (int i = 0; i < lineCount; i++) {
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);

				LinearLayout lineLayout = new LinearLayout(mActivity);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				popView.addView(lineLayout, layoutParams1);
				if (i < lineCount - 1) {
					View imgHSep = new View(mActivity);
					imgHSep.setBackgroundColor(mActivity.getResources().getColor(R.color.font_gray5));
					LinearLayout.LayoutParams imgHSepParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					popView.addView(imgHSep, imgHSepParams);
				}
				View childItem = inflater.inflate(
						R.layout.flight_city_list_station, null);

				// The holder's station fields are reused as scratch for each child, so after the
				// loop they refer to the last station only.
				vh.selectedImage = (ImageView) childItem
						.findViewById(R.id.selected_item);
				vh.cityText = (TextView) childItem.findViewById(R.id.city_info);
				vh.airportText = (TextView) childItem
						.findViewById(R.id.airportName);
				vh.cityLayStation = (RelativeLayout) childItem
						.findViewById(R.id.city_list_item_lay);

				vh.cityText.setVisibility(View.VISIBLE);

				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vh.cityLayStation
						.getLayoutParams();
				lp.height = dip2px(45);

				vh.cityLayStation.setLayoutParams(lp);

				vh.selectedImage.setVisibility(View.INVISIBLE);
				vh.cityText.setTextColor(Color.BLACK);
				vh.cityText.setTextSize(16);
				vh.cityText.setPadding(0, 0, 0, 0);

				vh.airportText.setTextColor(Color.BLACK);
				vh.airportText.setTextSize(12);
				vh.airportText.setPadding(0, 0, 0, 0);

				vh.cityLayStation
						.setBackgroundResource(R.drawable.train_color_list_selector);

				final Addr chosedStation = currentStation.childStationList
						.get(i);
				final String cityName = chosedStation.getLocation();
				vh.cityText.setText(cityName);
				vh.airportText.setText(chosedStation.getAirportName());

				// The check mark is driven by the intent's airportCode extra, matched against the
				// station's airport code.
				String selectCityName = mActivity.getIntent().getStringExtra(
						"airportCode");
				if (selectCityName != null && !"".equals(selectCityName)) {
					if (selectCityName.equals(chosedStation.getAirportCode())) {
						vh.selectedImage.setVisibility(View.VISIBLE);
					}
				}
				lineLayout.addView(childItem, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				childItem.setTag(Integer.valueOf(i));
				// The hosting activity must be a UITicketChangeCity, otherwise the cast fails when
				// a station is tapped.
				childItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((UITicketChangeCity)mActivity).onStationClick(chosedStation.getAirportCode());
					}

				});
				// Only the first station's wrapper is marked selected.
				if (i == 0) {
					lineLayout.setSelected(true);
				}
			}

			popView.setVisibility(View.VISIBLE);
			return convertView;
		}
		return convertView;
	}
}
