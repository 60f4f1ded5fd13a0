/*
 * Binds the five wheels found in the given view and keeps them; initDateTimePicker must run before
 * getTime, which reads back each wheel's current item. One shared listener on the year and month
 * wheels rebuilds the day adapter with that month's length whenever either wheel changes, and
 * WheelView.setAdapter pulls the day back if it no longer fits. When hasSelectTime is false, the
 * hour and minute wheels are hidden and left out of the returned text.
 */
package com.welnelio.travelsky.dinner.model;

import android.view.View;

import com.welnelio.travelsky.R;

import java.util.Calendar;

/**
 * The date-time picker of the timepicker layout: year, month, day, hour and minute wheels; the
 * day wheel follows the month's length. getTime() gives "yyyy-MM-dd HH:mm".
 */
public class WheelMain {

	private View view;
	private WheelView wv_year, wv_month, wv_day, wv_hours, wv_mins;
	/**
	 * Set this before initDateTimePicker to scale the wheels' text; a value of zero keeps the
	 * default size.
	 */
	public int screenheight;
	private boolean hasSelectTime;
	/**
	 * The year wheel covers 1990..2100, so an item index is the year minus 1990; for example, 2000
	 * is item 10.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}


	/** month is 0-based, as Calendar gives it */
	public void initDateTimePicker(int year, int month, int day, int h, int m) {
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(year - START_YEAR);

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Month items 1..12 sit at indexes 0..11, so the 0-based Calendar month is already the
		// right index.
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// The first day-wheel length comes from the initial year and month; for example, month 1
		// of 2000 gives 29 items.
		wv_day.setAdapter(new NumericWheelAdapter(1, daysOf(year, month), "%02d"));
		wv_day.setLabel("日");
		// day is 1-based while item indexes are 0-based, so day 1 is item 0.
		wv_day.setCurrentItem(day - 1);

		wv_hours = (WheelView) view.findViewById(R.id.hour);
		wv_mins = (WheelView) view.findViewById(R.id.min);
		if (hasSelectTime) {
			wv_hours.setVisibility(View.VISIBLE);
			wv_mins.setVisibility(View.VISIBLE);
			wv_hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
			wv_hours.setCyclic(true);
			wv_hours.setLabel("时");
			wv_hours.setCurrentItem(h);
			wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
			wv_mins.setCyclic(true);
			wv_mins.setLabel("分");
			wv_mins.setCurrentItem(m);
		} else {
			wv_hours.setVisibility(View.GONE);
			wv_mins.setVisibility(View.GONE);
		}

		OnWheelChangedListener monthLength = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads both wheels rather than newValue, because the same listener serves the
				// year and the month wheel.
				int days = daysOf(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem());
				wv_day.setAdapter(new NumericWheelAdapter(1, days, "%02d"));
			}
		};
		wv_year.addChangingListener(monthLength);
		wv_month.addChangingListener(monthLength);

		// Sets the static text size shared by every WheelView, so it also resizes other wheels in
		// the process; for example, 1920 gives (1920 / 100) * 3 = 19 * 3 = 57.
		if (screenheight > 0) {
			WheelView.TEXT_SIZE = (screenheight / 100) * 3;
		}
	}

	static int daysOf(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time fields so that only year, month and day 1 are set, and
		// getActualMaximum then accounts for leap years.
		c.clear();
		c.set(year, month, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public String getTime() {
		StringBuffer sb = new StringBuffer();
		// The month and day go through the adapters' %02d format, so month 3 and day 5 read
		// "03-05"; the year is computed from the index instead.
		sb.append(wv_year.getCurrentItem() + START_YEAR).append("-")
				.append(wv_month.getAdapter().getItem(wv_month.getCurrentItem())).append("-")
				.append(wv_day.getAdapter().getItem(wv_day.getCurrentItem()));
		if (hasSelectTime) {
			sb.append(" ").append(wv_hours.getAdapter().getItem(wv_hours.getCurrentItem())).append(":")
					.append(wv_mins.getAdapter().getItem(wv_mins.getCurrentItem()));
		}
		return sb.toString();
	}
}
