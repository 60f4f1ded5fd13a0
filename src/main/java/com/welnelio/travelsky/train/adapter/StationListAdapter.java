/*
 * Draws a grouped station picker in which each row is a header showing a Station's first letter.
 * At most one header at a time expands a panel listing its childStationList, and each child is a
 * tappable row that passes its name to TrainChangeStationActivity.onStationClick. mShowDetailPos
 * holds the expanded position; header taps change it and then call notifyDataSetChanged, so
 * getView redraws every row. isFirstLoad lets one row with children open automatically until a tap
 * or that opening clears the flag. The row whose station equals a fixed name is always expanded
 * and takes no taps.
 */
package com.welnelio.travelsky.train.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.train.TrainChangeStationActivity;
import com.welnelio.travelsky.train.model.Station;

import java.util.ArrayList;

public class StationListAdapter extends LetterListAdapter {
	/**
	 * Set by the two-argument constructor; rows are inflated through it, and it is cast to
	 * TrainChangeStationActivity when a station is tapped.
	 */
	private Activity mActivity;
	private float fDensity; // 屏幕密度参数(px/dip)
	/**
	 * -1 means no header is expanded.
	 */
	private int mShowDetailPos = -1;// 显示详细信息的位置
	private int mScreenWidth = -1;
	private boolean isFirstLoad = true; // 是否第一次加载

	public StationListAdapter() {

	}

	@Override
	public View setTheView(final int position, View convertView,
			final ViewGroup parent) {
		final Station currentStation;
		final String firstLetter;

		final viewHolder holder;
		currentStation = mCitylist.get(position);

		// A recycled row reuses the holder stored in its tag; only the header views are cached
		// there.
		if (convertView == null) {
			holder = new viewHolder();
			convertView = mActivity.getLayoutInflater().inflate(
					R.layout.train_city_list_item, null);
			holder.cityLayTitle = (LinearLayout) convertView
					.findViewById(R.id.city_list_item_layTitle);
			holder.cityTitle = (TextView) convertView
					.findViewById(R.id.city_list_item_title);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		firstLetter = currentStation.getFirst_letter();
		holder.cityTitle.setVisibility(View.VISIBLE);
		holder.cityTitle.setText(firstLetter);

		// Title rows show the arrow except for the two fixed station names, which cannot be
		// toggled.
		if (currentStation.isTitle()) {
			if (!currentStation.getStation().equals("\u5f53\u524d\u57ce\u5e02")
					&& !currentStation.getStation().equals(
							"\u57ce\u5e02\u5217\u8868")) {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setVisibility(View.VISIBLE);
			} else {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setVisibility(View.GONE);
			}
		}

		// 标题点击监听
		if (currentStation.getStation().equals("\u5f53\u524d\u57ce\u5e02")
				|| currentStation.getStation().equals("\u57ce\u5e02\u5217\u8868")) {
			// The two fixed names get no handler, which also clears any listener left on a
			// recycled row.
			holder.cityLayTitle.setOnClickListener(null);
		} else {
			holder.cityLayTitle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Any tap ends the automatic first-load expansion.
					isFirstLoad = false;

					// Tapping another header moves the expansion to it, and tapping the open one
					// closes it: tapping row 3 twice sets mShowDetailPos to 3, then to -1.
					if (mShowDetailPos != position) {
						mShowDetailPos = position;
						((ImageView) v.findViewById(R.id.iconArrow))
								.setImageResource(R.drawable.down_arrow);
					} else {
						mShowDetailPos = -1;
						((ImageView) v.findViewById(R.id.iconArrow))
								.setImageResource(R.drawable.right_arrow);
					}

					// Redraws all rows so that the previously open panel collapses.
					notifyDataSetChanged();
				}
			});
		}

		ViewGroup popView = (ViewGroup) convertView
				.findViewById(R.id.layoutPop);
		if (popView != null) {
			// 第一次加载时配置生效
			if (isFirstLoad && currentStation != null) {
				// On first load, the first row drawn whose first letter equals one of two fixed
				// labels and that has children is opened. Clearing isFirstLoad stops any later row
				// from also opening.
				if (firstLetter.equals("\u641c\u7d22\u5386\u53f2")
						&& currentStation.childStationList.size() > 0) {
					mShowDetailPos = position;
					isFirstLoad = false;
				} else if (firstLetter.equals("\u70ed\u95e8\u8f66\u7ad9")
						&& currentStation.childStationList.size() > 0) {
					mShowDetailPos = position;
					isFirstLoad = false;
				}
			}

			// Open when this is the tracked position, and always for the fixed station name
			// whatever mShowDetailPos holds.
			if (position == mShowDetailPos
					|| (currentStation != null && currentStation.getStation()
							.equals("\u5f53\u524d\u57ce\u5e02"))) { // 当前城市始终展开

				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setImageResource(R.drawable.down_arrow);

				// The panel is rebuilt on every draw; removing the old children keeps a recycled
				// row from stacking duplicates.
				popView.removeAllViews();
				popView.setOnClickListener(null);

				DisplayMetrics dm = new DisplayMetrics();
				mActivity.getWindowManager().getDefaultDisplay()
						.getMetrics(dm);
				mScreenWidth = dm.widthPixels;

				LayoutInflater inflater = (LayoutInflater) mActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				if (currentStation != null
						&& currentStation.childStationList != null) {
					// 添加内部站点
					int lineCount = currentStation.childStationList.size();
					// Each child gets its own horizontal line layout, and every line but the last
					// is followed by a 1-pixel gray divider, so 3 children give 3 lines and 2
					// dividers.
					for (int i = 0; i < lineCount; ++i) {
						LayoutParams layoutParams1 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT);

						LinearLayout lineLayout = new LinearLayout(mActivity);
						lineLayout.setOrientation(LinearLayout.HORIZONTAL);
						popView.addView(lineLayout, layoutParams1);

						if (i < lineCount - 1) {// 加分割线
							View imgHSep = new View(mActivity);
							imgHSep.setBackgroundColor(mActivity.getResources()
									.getColor(R.color.font_gray5));
							LayoutParams imgHSepParams = new LayoutParams(
									LayoutParams.MATCH_PARENT, 1);
							popView.addView(imgHSep, imgHSepParams);
						}
						
						//站点View建立
						View childItem = inflater.inflate(
								R.layout.train_city_list_station, null);

						// The holder's station fields are overwritten for each child, so after the
						// loop they refer only to the last child.
						holder.selectedImage = (ImageView) childItem
								.findViewById(R.id.selected_item);
						holder.cityText = (TextView) childItem
								.findViewById(R.id.city_info);
						holder.cityLayStation = (RelativeLayout) childItem
								.findViewById(R.id.city_list_item_lay);

						holder.cityText.setVisibility(View.VISIBLE);
						LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.cityLayStation
								.getLayoutParams();
						// Fixed 45 dip row height; at density 2.0, dip2px gives (int)(90 + 0.5) =
						// 90 px.
						lp.height = dip2px(45);
						holder.cityLayStation.setLayoutParams(lp);
						holder.selectedImage.setVisibility(View.INVISIBLE);
						holder.cityText.setTextColor(Color.BLACK);
						holder.cityText.setTextSize(18);
						holder.cityText.setPadding(0, 0, 0, 0);
						holder.cityLayStation
								.setBackgroundResource(R.drawable.train_color_list_selector);

						final Station chosedStation = currentStation.childStationList
								.get(i);
						String cityName = chosedStation.getStation();
						holder.cityText.setText(cityName);
						// The child matching the selectCityName extra of the activity's Intent
						// gets the check image; with no extra, all check images stay hidden.
						String selectCityName = mActivity.getIntent()
								.getStringExtra("selectCityName");
						if (selectCityName != null
								&& !"".equals(selectCityName)
								&& selectCityName.equals(cityName)) {
							holder.selectedImage.setVisibility(View.VISIBLE);
						}

						lineLayout.addView(childItem, new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT));
						childItem.setTag(i);
						// Each listener captures its own final chosedStation, so a tap reports
						// that child's name and not the name from the loop's last pass.
						childItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								((TrainChangeStationActivity) mActivity)
										.onStationClick(chosedStation.getStation());
							}
						});

						// 默认选中第一行
						if (i == 0) {
							lineLayout.setSelected(true);
						}
					}
					popView.setVisibility(View.VISIBLE);
				}
			} else {
				((ImageView) convertView.findViewById(R.id.iconArrow))
						.setImageResource(R.drawable.right_arrow);
				// A collapsed row drops its children and hides the panel, so a recycled view shows
				// nothing stale.
				popView.removeAllViews();
				popView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * mCitylist goes to the inherited field that getCount reads, while mActivity goes to this
	 * class's own field, which setTheView uses.
	 */
	public StationListAdapter(Activity activity, ArrayList<Station> list) {
		mCitylist = list;
		mActivity = activity;
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		fDensity = dm.density;
	}

	/**
	 * dip到pixel的转换
	 * 
	 * @param dipValue
	 * @return
	 */
	private int dip2px(float dipValue) {
		// Adds 0.5 before truncating to round to the nearest pixel: density 1.5 and 45 dip give
		// 67.5 + 0.5, which becomes 68.
		return (int) (fDensity * dipValue + 0.5f);
	}

	class viewHolder {
		LinearLayout cityLayTitle;
		TextView cityTitle;
		RelativeLayout cityLayStation;
		TextView cityText;
		ImageView selectedImage;
	}
}
