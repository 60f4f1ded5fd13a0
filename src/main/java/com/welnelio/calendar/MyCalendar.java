/*
 * An abstract Activity that builds a month calendar in code and returns the date the user taps to
 * its caller. onCreate reads an optional date string from the intent and builds the layout: a
 * subclass title bar, an arrow row, a weekday header, a ViewFlipper holding three month grids, and
 * a bottom frame. The subclass then styles the layout through setCustomResource. Arrow clicks or
 * horizontal flings on a grid move calStartDate one month, slide the flipper, and rebuild all
 * three grids when the animation ends. Tapping a selectable day puts it under DATE_RESULT with
 * RESULT_OK and finishes the activity. The setResource methods need the views built by
 * setContentViewData, so they only work from setCustomResource onward.
 */
package com.welnelio.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.welnelio.calendar.util.CalendarHelper;
import com.welnelio.calendar.view.CalendarGridView;
import com.welnelio.calendar.view.CalendarGridViewAdapter;
import com.welnelio.calendar.view.CalendarStyle;
import com.welnelio.calendar.view.SymbolButton;
import com.welnelio.travelsky.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日历 基础界面
 * 
 */
public abstract class MyCalendar extends Activity implements OnTouchListener {
	/**
	 * Either setResourceLeftBtn or setResourceRightBtn sets this, which makes updateLeftRightState
	 * show or hide imgPrev instead of btnPrev.
	 */
	private boolean IsButtonCustom = false;
	/**
	 * Intent extra holding the preselected date as a string, which
	 * CalendarHelper.convertStringToDate parses in onCreate.
	 */
	public static final String DATE_SELECTED = "date_selected";
	/**
	 * Result extra under which onSingleTapUp returns the tapped date, formatted by
	 * CalendarHelper.getDate.
	 */
	public static final String DATE_RESULT = "data_result";

	private LinearLayout layTitle;
	private LinearLayout layMain;
	private LinearLayout layTop;
	private FrameLayout fraTop;
	private FrameLayout fraBottom;
	private LinearLayout layHeader;
	private TextView txtToday;

	private ImageView imgNext;
	private SymbolButton btnNext;
	private ImageView imgPrev;
	private SymbolButton btnPrev;

	private ViewFlipper viewFlipper;
	/**
	 * The same id is given to the flipper and to every month grid it holds.
	 */
	private static final int CAL_LAYOUT_ID = 55;

	/**
	 * The previous, displayed and next month grids; CreateGirdView replaces all three on each
	 * call.
	 */
	private GridView firstGridView;
	private GridView currentGridView;
	private GridView lastGridView;
	private CalendarGridViewAdapter firstGridAdapter;
	private CalendarGridViewAdapter currentGridAdapter;
	private CalendarGridViewAdapter lastGridAdapter;

	private Context mContext;
	/**
	 * The anchor month that the grids, the title text and the arrow state are all derived from;
	 * setPrevViewItem and setNextViewItem mutate this same object in place.
	 */
	private Calendar calStartDate;
	private Calendar calSelected;
	private Calendar calToday;
	private int iFirstDayOfWeek;
	/**
	 * Zero-based month and the year of the displayed month. updateStartDateForMonth sets them, and
	 * the prev/next steps roll them over at year ends.
	 */
	private int mMonthViewCurrentMonth = 0;
	private int mMonthViewCurrentYear = 0;
	private int iTotalWidth;
	private int iDayCellWidth;
	private int iHeaderHeight;
	/**
	 * Margin in pixels, applied on both sides of the arrow row, the header and the flipper.
	 */
	private int iLeftRightPadding = 1;
	private TranslateAnimation slideLeftIn;
	private TranslateAnimation slideLeftOut;
	private TranslateAnimation slideRightIn;
	private TranslateAnimation slideRightOut;

	private String sDateSelected;

	/**
	 * The fling thresholds are in pixels, plus pixels per second for velocity. A fling is ignored
	 * if it drifts vertically by more than SWIPE_MAX_OFF_PATH.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector mGesture = null;

	/**
	 * The three calendars start at the construction instant. The first day of the week is Sunday,
	 * which drives the header columns and getCalendarStartDate.
	 */
	public MyCalendar() {
		mContext = this;
		// 开始日期
		calStartDate = Calendar.getInstance();

		// 默认选择日期
		calSelected = Calendar.getInstance();
		// 今天
		calToday = Calendar.getInstance();
		mMonthViewCurrentMonth = 0;
		mMonthViewCurrentYear = 0;
		// 在加载日历数据之前设定 默认星期天为一周的首日
		iFirstDayOfWeek = Calendar.SUNDAY; // 周日
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// If parsing fails, calSelected keeps the current time, but sDateSelected is still
		// non-empty, so the grids still mark calSelected as selected.
		sDateSelected = getIntent().getStringExtra(DATE_SELECTED);
		if (sDateSelected != null && !sDateSelected.equals("")) {
			try {
				calSelected.setTime(CalendarHelper
						.convertStringToDate(sDateSelected));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 初始化数据
		setContentViewData();
		// Runs after the grids are built. It moves calStartDate to day 1 and records that month
		// and year in the counters that later month steps start from.
		updateStartDateForMonth();
		setContentView(layMain);
		// 初始化动画效果
		slideLeftIn = CalendarStyle.getAnimation(CalendarStyle.ANIMATION_IN,
				CalendarStyle.ANIMATION_LEFT, iTotalWidth, CalendarStyle.ANIMATION_TIME_MEDIUM);
		// All four slides take iTotalWidth so that they span the full screen; setDisplayParams
		// fills it inside setContentViewData, so these must come after that call.
		slideLeftOut = CalendarStyle.getAnimation(CalendarStyle.ANIMATION_OUT,
				CalendarStyle.ANIMATION_LEFT, iTotalWidth, CalendarStyle.ANIMATION_TIME_MEDIUM);
		slideRightIn = CalendarStyle.getAnimation(CalendarStyle.ANIMATION_IN,
				CalendarStyle.ANIMATION_RIGHT, iTotalWidth, CalendarStyle.ANIMATION_TIME_MEDIUM);
		slideRightOut = CalendarStyle.getAnimation(CalendarStyle.ANIMATION_OUT,
				CalendarStyle.ANIMATION_RIGHT, iTotalWidth, CalendarStyle.ANIMATION_TIME_MEDIUM);
		// The in and out slides share one listener, so each flip ends two animations and each end
		// calls CreateGirdView.
		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);
		mGesture = new GestureDetector(this, new GestureListener());
	}

	/**
	 * 设置日历内容
	 */
	private void setContentViewData() {

		// Must run first, because the header cell widths depend on iTotalWidth and iDayCellWidth.
		setDisplayParams();

		// Layout
		layMain = new LinearLayout(mContext);
		layMain.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		layMain.setOrientation(LinearLayout.VERTICAL);

		// Title
		layTitle = new LinearLayout(mContext);
		LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layTitle.setLayoutParams(mLP);
		// A subclass may return null, which leaves the title row empty.
		View viewTitleBar = setTitleBar();
		if (viewTitleBar != null) {
			layTitle.addView(viewTitleBar);
		}
		layMain.addView(layTitle);

		// Top Bar
		fraTop = new FrameLayout(this);
		fraTop.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		layMain.addView(fraTop);

		// Children are added top to bottom: title, top frame, arrow row, weekday header, month
		// flipper, bottom frame.
		setTopLayout();
		layMain.addView(layTop);
		// Header
		setHeaderLayout();
		layMain.addView(layHeader);
		// Calendar View
		setCalendarView();
		layMain.addView(viewFlipper);

		// Bottom
		fraBottom = new FrameLayout(this);
		fraBottom.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		layMain.addView(fraBottom);

		// Called only after every view exists, so the subclass's setResource calls find non-null
		// views.
		setCustomResource();

		// Runs after setCustomResource, so it sees IsButtonCustom and toggles whichever prev
		// control the subclass chose.
		updateLeftRightState();
	}

	/**
	 * 设置显示参数
	 */
	private void setDisplayParams() {
		Display display = this.getWindowManager().getDefaultDisplay();
		iTotalWidth = display.getWidth();
		// For example, a width of 1080 gives cells of 154. The seventh header cell takes the rest,
		// 1080 - 6*154 = 156, so the row fills the width exactly.
		iDayCellWidth = iTotalWidth / 7;
		iHeaderHeight = CalendarStyle.dip2px(this, 30);
	}

	/**
	 * Builds the row btnPrev, imgPrev, title, imgNext, btnNext. The image views start GONE and the
	 * default buttons visible; the setResource methods swap them, and each pair shares one click
	 * listener.
	 */
	private void setTopLayout() {
		layTop = new LinearLayout(this);
		LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLP.setMargins(iLeftRightPadding, 0, iLeftRightPadding, 0);
		layTop.setPadding(0, 0, 0, CalendarStyle.dip2px(this, 5));
		layTop.setLayoutParams(mLP);
		layTop.setOrientation(LinearLayout.HORIZONTAL);
		layTop.setGravity(Gravity.CENTER);
		layTop.setBackgroundColor(Color.parseColor("#ffffff"));
		int iBtnWidth = CalendarStyle.dip2px(this, 60);
		int iBtnHeight = CalendarStyle.dip2px(this, 26);

		// imgPrev
		imgPrev = new ImageView(mContext);
		imgPrev.setFocusable(true);
		imgPrev.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imgPrev.setOnClickListener(onPreMonthClickListener);
		imgPrev.setVisibility(View.GONE);
		// btnPrev
		btnPrev = new SymbolButton(this, SymbolButton.symbol.arrowLeft);
		btnPrev.setFocusable(true);
		btnPrev.setLayoutParams(new LinearLayout.LayoutParams(iBtnWidth,
				iBtnHeight));
		btnPrev.setBackgroundResource(android.R.drawable.btn_default_small);
		btnPrev.setOnClickListener(onPreMonthClickListener);
		// txtToday
		txtToday = new TextView(this);
		LinearLayout.LayoutParams mLPtxtTitle = new LinearLayout.LayoutParams(
				CalendarStyle.dip2px(mContext, 200), LayoutParams.WRAP_CONTENT);
		mLPtxtTitle.setMargins(CalendarStyle.dip2px(this, 10), 0,
				CalendarStyle.dip2px(this, 10), 0);
		txtToday.setLayoutParams(mLPtxtTitle);
		txtToday.setGravity(Gravity.CENTER);
		txtToday.setTextColor(Color.parseColor("#ffffff"));
		txtToday.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// setCalendarView runs right after this and CreateGirdView replaces the text, with the
		// month passed through CalendarHelper.LeftPad_Tow_Zero.
		txtToday.setText(calToday.get(Calendar.YEAR) + "年"
				+ (calToday.get((Calendar.MONTH)) + 1) + "月");
		txtToday.setClickable(true);
		// imgNext
		imgNext = new ImageView(mContext);
		imgNext.setFocusable(true);
		imgNext.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imgNext.setOnClickListener(onNextMonthClickListener);
		imgNext.setVisibility(View.GONE);
		// btnNext
		btnNext = new SymbolButton(this, SymbolButton.symbol.arrowRight);
		btnNext.setFocusable(true);
		btnNext.setLayoutParams(new LinearLayout.LayoutParams(iBtnWidth,
				iBtnHeight));
		btnNext.setBackgroundResource(android.R.drawable.btn_default_small);
		btnNext.setOnClickListener(onNextMonthClickListener);

		layTop.addView(btnPrev);
		layTop.addView(imgPrev);
		layTop.addView(txtToday);
		layTop.addView(imgNext);
		layTop.addView(btnNext);
	}

	private void setHeaderLayout() {
		layHeader = new LinearLayout(this);
		LinearLayout.LayoutParams mLP = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLP.setMargins(iLeftRightPadding, 0, iLeftRightPadding, 0);
		layHeader.setLayoutParams(mLP);
		layHeader.setOrientation(LinearLayout.HORIZONTAL);
		layHeader.setBackgroundColor(0xff048ad3);
		LinearLayout.LayoutParams mLP1 = null;
		for (int iDay = 0; iDay < 7; iDay++) {
			TextView tvDay = new TextView(this);
			tvDay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			tvDay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tvDay.setTextColor(Color.WHITE);
			// The last column absorbs the remainder of the integer division, so the widths always
			// add up to iTotalWidth.
			if (iDay == 6) {
				mLP1 = new LinearLayout.LayoutParams(iTotalWidth
						- (iDay * iDayCellWidth), iHeaderHeight);
			} else {
				mLP1 = new LinearLayout.LayoutParams(iDayCellWidth,
						iHeaderHeight);
			}
			tvDay.setLayoutParams(mLP1);

			// Columns start from iFirstDayOfWeek, so with Sunday the first column is Sunday.
			int iWeekDay = CalendarStyle.getWeekDay(iDay, iFirstDayOfWeek);
			tvDay.setText(CalendarStyle.getWeekDayName(iWeekDay));
			layHeader.addView(tvDay);
		}
	}

	private void setCalendarView() {
		viewFlipper = new ViewFlipper(this);
		viewFlipper.setId(CAL_LAYOUT_ID);
		LinearLayout.LayoutParams mLPViewFlipper = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mLPViewFlipper.setMargins(iLeftRightPadding, 0, iLeftRightPadding, 0);
		viewFlipper.setLayoutParams(mLPViewFlipper);

		// getCalendarStartDate returns this same calStartDate object after resetting it.
		calStartDate = getCalendarStartDate();
		CreateGirdView();
	}

	/**
	 * Each call builds three new grids from separate copies of calStartDate, shifted by -1, 0 and
	 * +1 month, so the adapters never hold the mutable field itself.
	 */
	private void CreateGirdView() {
		// Monthly Calendar

		Calendar firstMonth = Calendar.getInstance();
		Calendar currentMonth = Calendar.getInstance();
		Calendar lastMonth = Calendar.getInstance();
		firstMonth.setTime(calStartDate.getTime());
		currentMonth.setTime(calStartDate.getTime());
		lastMonth.setTime(calStartDate.getTime());

		/**
		 * 第一个月
		 */
		firstGridView = new CalendarGridView(mContext);
		firstGridView.setId(CAL_LAYOUT_ID);
		// Calendar clamps the day when shifting months; for example, the 31st of a month moved
		// back into a 30-day month becomes the 30th.
		firstMonth.add(Calendar.MONTH, -1);
		firstGridAdapter = new CalendarGridViewAdapter(this, firstMonth);
		// The selection is marked only when the caller passed a non-empty date string.
		if (sDateSelected != null && !sDateSelected.equals("")) {
			firstGridAdapter.setSelectedDate(calSelected);
		}
		firstGridView.setAdapter(firstGridAdapter);
		// Touches on every grid go to onTouch, which feeds the GestureDetector.
		firstGridView.setOnTouchListener(this);
		/**
		 * 第二个月
		 */
		currentGridView = new CalendarGridView(mContext);
		currentGridView.setId(CAL_LAYOUT_ID);
		currentGridAdapter = new CalendarGridViewAdapter(this, currentMonth);
		if (sDateSelected != null && !sDateSelected.equals("")) {
			currentGridAdapter.setSelectedDate(calSelected);
		}
		currentGridView.setAdapter(currentGridAdapter);
		currentGridView.setOnTouchListener(this);
		/**
		 * 第三个月
		 */
		lastGridView = new CalendarGridView(mContext);
		lastGridView.setId(CAL_LAYOUT_ID);
		lastMonth.add(Calendar.MONTH, 1);
		lastGridAdapter = new CalendarGridViewAdapter(this, lastMonth);
		if (sDateSelected != null && !sDateSelected.equals("")) {
			lastGridAdapter.setSelectedDate(calSelected);
		}
		lastGridView.setAdapter(lastGridAdapter);
		lastGridView.setOnTouchListener(this);
		/**
		 * 移除ViewFlipper内所有元素
		 */
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}
		viewFlipper.addView(currentGridView);
		viewFlipper.addView(lastGridView);
		viewFlipper.addView(firstGridView);

		String s = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ CalendarHelper.LeftPad_Tow_Zero(calStartDate
						.get(Calendar.MONTH) + 1) + "月";
		txtToday.setText(s);
	}

	/**
	 * Steps back one month. For example, month 0 in year Y becomes month 11 in year Y-1.
	 */
	private void setPrevViewItem() {
		mMonthViewCurrentMonth--;
		if (mMonthViewCurrentMonth == -1) {
			mMonthViewCurrentMonth = Calendar.DECEMBER;
			mMonthViewCurrentYear--;
		}
		// The day is set to 1 before the month changes. Otherwise a day such as the 31st would
		// overflow into the following month when the new month is shorter.
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		updateLeftRightState();

		String s = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ CalendarHelper.LeftPad_Tow_Zero(calStartDate
						.get(Calendar.MONTH) + 1) + "月";
		txtToday.setText(s);
	}

	private void setNextViewItem() {
		mMonthViewCurrentMonth++;
		if (mMonthViewCurrentMonth == 12) {
			mMonthViewCurrentMonth = Calendar.JANUARY;
			mMonthViewCurrentYear++;
		}
		calStartDate.set(Calendar.DAY_OF_MONTH, 1);
		calStartDate.set(Calendar.MONTH, mMonthViewCurrentMonth);
		calStartDate.set(Calendar.YEAR, mMonthViewCurrentYear);
		updateLeftRightState();

		String s = calStartDate.get(Calendar.YEAR)
				+ "年"
				+ CalendarHelper.LeftPad_Tow_Zero(calStartDate
						.get(Calendar.MONTH) + 1) + "月";
		txtToday.setText(s);
	}

	/**
	 * The active prev control becomes INVISIBLE, keeping its space, when
	 * CalendarHelper.equalsMonth reports EARLY or SAME for calStartDate against today. Otherwise
	 * it is shown.
	 */
	private void updateLeftRightState() {
		if (this.IsButtonCustom) {
			if (CalendarHelper.equalsMonth(calStartDate.getTime(),
					calToday.getTime()) == CalendarHelper.EARLY
					|| CalendarHelper.equalsMonth(calStartDate.getTime(),
							calToday.getTime()) == CalendarHelper.SAME) {
				imgPrev.setVisibility(View.INVISIBLE);
			} else {
				imgPrev.setVisibility(View.VISIBLE);
			}
		} else {
			if (CalendarHelper.equalsMonth(calStartDate.getTime(),
					calToday.getTime()) == CalendarHelper.EARLY
					|| CalendarHelper.equalsMonth(calStartDate.getTime(),
							calToday.getTime()) == CalendarHelper.SAME) {
				btnPrev.setVisibility(View.INVISIBLE);
			} else {
				btnPrev.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's verdict: true after a handled fling, false for taps.
		return this.mGesture.onTouchEvent(event);
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			boolean result = false;
			try {
				// Any exception here, for example from a missing first event, is swallowed by the
				// catch below and leaves result false.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
					return result;
				}

				// Check for right to left swipe //SWIPE LEFT
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					GoNext();
					result = true;
				}
				// Check for left to right swipe //SWIPE RIGHT
				else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// A rightward swipe goes back only when equalsDate does not report EARLY. It
					// still returns true when blocked, so the gesture counts as consumed.
					if (CalendarHelper.equalsDate(calStartDate.getTime(),
							calToday.getTime()) != CalendarHelper.EARLY) {
						GoPrevious();
					}
					result = true;
				}

			} catch (Exception e) {
			}

			return result;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// pointToPosition gives the adapter position, or -1 off any cell. Each cell is found
			// by the id position + 5000, which the adapter is expected to assign.
			int pos = currentGridView.pointToPosition((int) e.getX(),
					(int) e.getY());
			// 获取点击的Item View
			LinearLayout txtDay = (LinearLayout) currentGridView
					.findViewById(pos + 5000);
			// The sidebuffer tag holds the cell's Date. If there is no strokeColor tag, the tap
			// does nothing.
			if (null != txtDay && txtDay.getTag(R.attr.sidebuffer) != null) {
				Date date = (Date) txtDay.getTag(R.attr.sidebuffer);
				if (null != txtDay.getTag(R.attr.strokeColor)) {
					int strokeColor = Integer.parseInt(txtDay.getTag(
							R.attr.strokeColor).toString());

					// 当前的日期是否是不可选日期
					if (strokeColor == 3001) {
						Toast.makeText(mContext, "不能早于今天", Toast.LENGTH_LONG)
								.show();
						return false;
					}
					calSelected.setTime(date);
					// 选择结束将选中日期传回去
					Intent intentResult = new Intent();
					String getDateSelected = CalendarHelper
							.getDate(calSelected.getTime());
					intentResult.putExtra(DATE_RESULT, getDateSelected);
					MyCalendar.this.setResult(Activity.RESULT_OK, intentResult);
					MyCalendar.this.finish();
				}
			}
			Log.i("TEST", "onSingleTapUp -  pos=" + pos);

			return false;
		}

	}

	private AnimationListener animationListener = new AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Rebuilds the three grids around the new calStartDate, so the shown grid is again
			// currentGridView and taps resolve against it.
			CreateGirdView();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	/**
	 * Moves calStartDate to day 1, saves month and year, then steps back to the Monday on or
	 * before the 1st.
	 */
	private void updateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1); // DAY_OF_MONTH
		mMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
		mMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
		int iDay = 0;
		// 月视图的起始日按周一计算
		int iStartDay = Calendar.MONDAY;
		if (iStartDay == Calendar.MONDAY) {
			// Since DAY_OF_WEEK runs from Sunday=1, a Wednesday 1st gives 4-2=2 days back. Sunday
			// gives -1, which becomes 6, so the step goes back to the Monday six days earlier.
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
			if (iDay < 0) {
				iDay = 6;
			}
		}

		if (iStartDay == Calendar.SUNDAY) {
			iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 1;
			if (iDay < 0) {
				iDay = 6;
			}
		}
		// Adding to DAY_OF_WEEK moves the date by days and may cross into the previous month. The
		// counters saved above still keep the intended month.
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay); // set first day
	}

	/**
	 * Resets today to now. The start comes from calSelected's instant unless that is exactly zero,
	 * in which case the current time is used.
	 */
	private Calendar getCalendarStartDate() {
		calToday.setTimeInMillis(System.currentTimeMillis());
		calToday.setFirstDayOfWeek(iFirstDayOfWeek);

		if (calSelected.getTimeInMillis() == 0) {
			calStartDate.setTimeInMillis(System.currentTimeMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		} else {
			calStartDate.setTimeInMillis(calSelected.getTimeInMillis());
			calStartDate.setFirstDayOfWeek(iFirstDayOfWeek);
		}

		return calStartDate;
	}

	/**
	 * The month is stepped before the flip, so the title updates at once and the animation end
	 * rebuilds grids around the new month.
	 */
	private void GoNext() {
		setNextViewItem();
		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);
		viewFlipper.showNext();
	}

	private void GoPrevious() {
		setPrevViewItem();
		viewFlipper.setInAnimation(slideRightIn);
		viewFlipper.setOutAnimation(slideRightOut);
		viewFlipper.showPrevious();
	}

	/**
	 * Shared by btnPrev and imgPrev. It goes back without the date check that the fling applies,
	 * relying on updateLeftRightState hiding the arrow instead.
	 */
	private OnClickListener onPreMonthClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			GoPrevious();
		}

	};

	private OnClickListener onNextMonthClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			GoNext();
		}

	};

	/**
	 * Supplies the view placed in the title row; null is allowed.
	 */
	public abstract View setTitleBar();

	/**
	 * Called once during setContentViewData after all views exist. It is the place for the
	 * setResource calls.
	 */
	public abstract void setCustomResource();

	/**
	 * The image starts INVISIBLE; updateLeftRightState, which runs after setCustomResource, then
	 * decides whether it shows.
	 */
	public void setResourceLeftBtn(int resource_id) {
		imgPrev.setImageResource(resource_id);
		imgPrev.setVisibility(View.INVISIBLE);
		btnPrev.setVisibility(View.GONE);
		IsButtonCustom = true;
	}

	/**
	 * The next image shows at once. Only the prev control is subject to the month check.
	 */
	public void setResourceRightBtn(int resource_id) {
		imgNext.setImageResource(resource_id);
		imgNext.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.GONE);
		IsButtonCustom = true;
	}

	public void setResourceTitleDate(int resource_id) {
		txtToday.setBackgroundResource(resource_id);
	}

	public void setResourceCalendarTopStyle(int resource_id) {
		fraTop.setBackgroundResource(resource_id);
	}

	public void setResourceCalendarBottomStyle(int resource_id) {
		fraBottom.setBackgroundResource(resource_id);
	}

	public void setResourceCalendarBackground(int resource_id) {
		layMain.setBackgroundResource(resource_id);
	}
}
