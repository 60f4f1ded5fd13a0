/*
 * Supplies the 42 dates of one month page and builds a cell view for each. The constructor rewinds
 * the given Calendar to the grid's first date and records the page's month. getDates then walks
 * the Calendar forward one day per cell. getView compares each date with that month, with today
 * and with the selected date to pick colours. It tags each cell with its month kind, its
 * past-or-not kind and its Date so click code can read them. Calling setSelectedDate and then
 * notifyDataSetChanged redraws the cells over the same dates.
 */
package com.welnelio.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.calendar.util.CalendarHelper;
import com.welnelio.calendar.util.ChineseCalendarGB;
import com.welnelio.travelsky.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 *
 *自定义日历gridview适配器
 *
 */
public class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * These resource attribute ids are used here only as keys for View.setTag(int, Object). The
	 * tag values are the MONTH_ and DAY_ constants below and the cell's Date.
	 */
	public final static int TAG_DATE = R.attr.sidebuffer;
	public final static int TAG_MONTH = R.attr.fillColor;
	public final static int TAG_DAY = R.attr.strokeColor;
	public final static int MONTH_THIS = 2001;
	public final static int MONTH_NEXT = 2002;
	public final static int MONTH_PREVIOUS = 2003;

	public final static int DAY_PREVIOUS = 3001;
	public final static int DAY_NORMAL = 3002;

	private ArrayList<Date> titles;
	private Context mContext;

	private Calendar calStartDate = Calendar.getInstance();
	private Calendar calSelected = null;
	private ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();

	private Calendar calToday = Calendar.getInstance();
	/**
	 * Holds the 0-based Calendar.MONTH of the page's 1st, set by UpdateStartDateForMonth. Cells in
	 * any other month get grey text.
	 */
	private int iMonthViewCurrentMonth = 0;

	public CalendarGridViewAdapter(Context context, Calendar cal) {
		// The caller's Calendar is stored, not copied, so the moves in getDates change that same
		// object. After construction it sits 42 days past the grid start.
		calStartDate = cal;
		mContext = context;
		titles = getDates();
	}

	public void setSelectedDate(Calendar cal) {
		calSelected = cal;
	}

	private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1);
		// This is read after moving to the 1st but before stepping back, so it names the page's
		// month even when the first cells belong to the previous month.
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);

		/**
		 * move back to the first day of the week containing the 1st
		 */
		int iDay = 0;
		// Weeks start on Monday (Calendar.MONDAY == 2); the Sunday branch never runs with
		// this value.
		int iFirstDayOfWeek = Calendar.MONDAY;
		int iStartDay = iFirstDayOfWeek;
		if (iStartDay == Calendar.MONDAY) {
			// Monday gives 0 and Sunday gives 1 - 2 = -1, which becomes 6, so iDay is the number
			// of days since the latest Monday.
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
			if (iDay < 0)
				iDay = 6;
		}
		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 1;
			if (iDay < 0)
				iDay = 6;
		}
		// Steps back to the Monday on or before the 1st, and the next line goes one more day to
		// the Sunday. Example: a 1st on Wednesday (DAY_OF_WEEK 4) gives iDay 2, so the page starts
		// on the Sunday three days earlier. A 1st on Sunday gives iDay 6, so the page starts a
		// full week before it.
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		calStartDate.add(Calendar.DATE, -1);
	}


	private ArrayList<Date> getDates() {
		// This must run first, because it rewinds calStartDate to the grid start that the loop
		// advances from.
		UpdateStartDateForMonth();
		ArrayList<Date> alArrayList = new ArrayList<Date>();

		/**
		 * six rows of seven days
		 */
		for (int i = 1; i <= 6 * 7; i++) {
			// getTime returns a new Date on each call, so the later add() calls leave the stored
			// entries unchanged.
			alArrayList.add(calStartDate.getTime());
			calStartDate.add(Calendar.DATE, 1);
		}

		return alArrayList;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is built on every call and convertView is not reused, so each cell's tags and
		// colours start fresh.
		LinearLayout iv = new LinearLayout(mContext);
		iv.setPadding(0, CalendarStyle.dip2px(mContext, 8), 0, CalendarStyle.dip2px(mContext, 8));
		iv.setId(position + 5000);
		iv.setGravity(Gravity.CENTER);
		iv.setOrientation(LinearLayout.VERTICAL);
		iv.setBackgroundColor(Color.parseColor(CalendarStyle.sColorWhite));
		Date myDate = (Date) getItem(position);
		Calendar calCalendar = Calendar.getInstance();
		calCalendar.setTime(myDate);
		final int iMonth = calCalendar.get(Calendar.MONTH);
		final int iDayOfWeek = calCalendar.get(Calendar.DAY_OF_WEEK);

		TextView txtToDay = new TextView(mContext);
		txtToDay.setGravity(Gravity.CENTER_HORIZONTAL);
		txtToDay.setTextSize(10.f);
		// Lunar holiday text comes first, and the festival text is used only when that is empty.
		txtToDay.setText(chineseCalendarGB.getLunarHoliday(calCalendar));
		if (txtToDay.getText().equals("")) {
			txtToDay.setText(chineseCalendarGB.getCalendarFestival(calCalendar));
		}
		TextView txtDay = new TextView(mContext);
		txtDay.setGravity(Gravity.CENTER_HORIZONTAL);
		txtDay.setTextSize(17.f);
		txtDay.setId(position + 500);

		if (iMonth == iMonthViewCurrentMonth) {
			iv.setTag(TAG_MONTH, MONTH_THIS);
			txtToDay.setTextColor(Color.parseColor(CalendarStyle.sColorOrange));
			txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorBlack));
			// Weekends in the current month use orange.
			if (iDayOfWeek == Calendar.SATURDAY) {
				txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorOrange));
			} else if (iDayOfWeek == Calendar.SUNDAY) {
				txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorOrange));
			}
		} else {
			// The year-wrap cases are tested first. On a January page a December date (month 11)
			// counts as the previous month, though its number is larger. On a December page a
			// January date counts as the next month.
			if (iMonthViewCurrentMonth == Calendar.JANUARY && iMonth == Calendar.DECEMBER) {
				iv.setTag(TAG_MONTH, MONTH_PREVIOUS);
			} else if (iMonthViewCurrentMonth != Calendar.JANUARY
					&& iMonth < iMonthViewCurrentMonth) {
				iv.setTag(TAG_MONTH, MONTH_PREVIOUS);
			} else if (iMonthViewCurrentMonth == Calendar.DECEMBER && iMonth == Calendar.JANUARY) {
				iv.setTag(TAG_MONTH, MONTH_NEXT);
			} else if (iMonthViewCurrentMonth != Calendar.DECEMBER
					&& iMonth > iMonthViewCurrentMonth) {
				iv.setTag(TAG_MONTH, MONTH_NEXT);
			}
			txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorDateNotThisMonth));
			txtToDay.setTextColor(Color.parseColor(CalendarStyle.sColorDateNotThisMonth));
		}
		int day = myDate.getDate();

		// equalsDate compares only year, month and day, so the time of day is ignored. calToday
		// was read when the adapter was created.
		if(CalendarHelper.equalsDate(calToday.getTime(), myDate) == CalendarHelper.SAME){
			txtDay.setText("今天");
			txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorOrange));
		}else {
			txtDay.setText(String.valueOf(day));
		}

		//是否选择标记
		if(calSelected != null){
			// Selection paints the cell orange with white text. It runs after the today step, so
			// it overrides the today colour.
			if(CalendarHelper.equalsDate(calSelected.getTime(), myDate) == CalendarHelper.SAME){
				iv.setBackgroundColor(Color.parseColor(CalendarStyle.sColorOrange));
				txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorWhite));
				txtToDay.setTextColor(Color.parseColor(CalendarStyle.sColorWhite));
			}
		}


		// This step runs last, so a past date gets grey text even when it is selected or in the
		// page's month. Today compares as SAME, not EARLY, and keeps its colour.
		if (CalendarHelper.equalsDate(myDate, calToday.getTime()) == CalendarHelper.EARLY) {
			iv.setTag(TAG_DAY, DAY_PREVIOUS);
			txtDay.setTextColor(Color.parseColor(CalendarStyle.sColorDateNotThisMonth));
			txtToDay.setTextColor(Color.parseColor(CalendarStyle.sColorDateNotThisMonth));
		} else {
			iv.setTag(TAG_DAY, DAY_NORMAL);
		}

		// The Date tag lets a click handler get the cell's date from the view alone.
		iv.setTag(TAG_DATE, myDate);
		LinearLayout.LayoutParams lp =
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
		// The day number or 今天 goes on top, with the holiday or festival line below it.
		iv.addView(txtDay, lp);

		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		iv.addView(txtToDay, lp);
		return iv;
	}

	/**
	 * refresh data
	 */
	@Override
	public void notifyDataSetChanged(){
		// This only redraws. titles was built in the constructor, so the dates stay the same and
		// only selection changes appear.
		super.notifyDataSetChanged();
	}

}
