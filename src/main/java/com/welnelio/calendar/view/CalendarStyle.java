/*
 * Holds the calendar widgets' shared look: colours as "#" strings for Color.parseColor and as
 * packed ARGB ints, font sizes, and animation codes and durations. Static helpers pick colours
 * from the today and active flags and build horizontal slide animations. Others map a grid column
 * to a Calendar weekday and convert dp to pixels. The adapter and SymbolButton use dip2px for
 * padding and arrow geometry.
 */
package com.welnelio.calendar.view;

import android.content.Context;
import android.view.animation.TranslateAnimation;

import java.util.Calendar;

/**
 * 
 *日历相关控件配置文件
 */

public class CalendarStyle {
	public final static String sColorWhite = "#ffffff";
	public final static String sColorWhiteTran = "ffffffff";

	public final static String sColorDateNotThisMonth = "#c0c0c0";
	public final static String sColorBG = "#e3eef4";
	public final static String sColorFocus = "#FF529bd0";
	public final static String sColorSundayBG = "#FFfff1f2";
	public final static String sColorSaturdayBG = "#FFf3feff";
	public final static String sColorDateThisMonth = "#FFbc4445";
	public final static String sColorFestivalThisMonth = "#0e9005";
	public final static String sColorBlack = "#000000";
	public final static String sColorSelected = "#b1dce2ff";
	public final static String sColorOrange = "#FF6D00";
	public final static String sColorEventCenter = "#ff6bd697";

	public final static int iColorFrameHeader = -16479533;
	public final static int iColorBkgActive = -1184275;
	public final static int iColorBkgActiveSelected = -813055;
	public final static int iColorBkgActiveFocused = -813055;

	public final static int iColorBkgInvalid = -6567713;
	public final static int iColorBkgInvalidSelected = -7566707;
	public final static int iColorBkgInvalidFocused = -7566707;

	public final static int iColorTextToday = -15186284;
	public final static int iColorTextHeader = -1;
	public final static int iColorTextActive = -16777216;
	public final static int iColorTextInvalid = -1;

	public static final int iColorBkgTopLayout = -1184275;
	public static final int iColorTextTopLayout = -16777216;
	public static final int iTopFontSize = 20;
	public static final int iDayHeaderFontSize = 15;
	public static final int iColorPageBkg = -6974059;
	public static final int iColorTextBottomLayout = -15186284;

	public static final int ANIMATION_IN = 2000;
	public static final int ANIMATION_OUT = 2001;
	public static final int ANIMATION_LEFT = 2010;
	public static final int ANIMATION_RIGHT = 2011;
	public static final int ANIMATION_TIME_MEDIUM = 500;
	public static final long ANIMATION_TIME_LONG = 900;
	public static final long ANIMATION_TIME_SHORT = 300;

	/**
	 * The array is indexed directly by Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
	 * Slot 0 stays null.
	 */
	private static final String[] vecStrWeekDayNames = getWeekDayNames();

	private static String[] getWeekDayNames() {
		String[] vec = new String[8];
		vec[1] = "周日";
		vec[2] = "周一";
		vec[3] = "周二";
		vec[4] = "周三";
		vec[5] = "周四";
		vec[6] = "周五";
		vec[7] = "周六";
		return vec;
	}

	/**
	 * iDay must be a DAY_OF_WEEK value from 1 to 7. An index of 0 returns null, and anything
	 * outside 0–7 throws ArrayIndexOutOfBoundsException.
	 */
	public static String getWeekDayName(int iDay) {
		return vecStrWeekDayNames[iDay];
	}

	public static int getColorFrameHeader() {
		return iColorFrameHeader;
	}

	public static int getColorTextHeader() {
		return iColorTextHeader;
	}

	public static int getColorText(boolean bToday, boolean isActive) {
		// The today colour takes precedence over the active flag.
		return (bToday) ? iColorTextToday
				: ((isActive) ? iColorTextActive : iColorTextInvalid);
	}

	public static int getColorBkg(boolean isActive) {
		return (isActive) ? iColorBkgActive : iColorBkgInvalid;
	}

	/**
	 * An IN animation starts off-screen and ends at 0, and an OUT animation starts at 0 and ends
	 * off-screen. LEFT moves content leftward: IN enters from +displaywidth and OUT leaves toward
	 * -displaywidth. RIGHT mirrors this. Only these four pairs create an animation.
	 */
	public static TranslateAnimation getAnimation(int in_out, int left_right,
			int displaywidth, long duration) {
		TranslateAnimation ani = null;
		if (in_out == ANIMATION_IN && left_right == ANIMATION_LEFT) {
			ani = new TranslateAnimation(displaywidth, 0, 0, 0);
		} else if (in_out == ANIMATION_OUT && left_right == ANIMATION_LEFT) {
			ani = new TranslateAnimation(0, -displaywidth, 0, 0);
		} else if (in_out == ANIMATION_IN && left_right == ANIMATION_RIGHT) {
			ani = new TranslateAnimation(-displaywidth, 0, 0, 0);
		} else if (in_out == ANIMATION_OUT && left_right == ANIMATION_RIGHT) {
			ani = new TranslateAnimation(0, displaywidth, 0, 0);
		}

		ani.setDuration(duration);
		return ani;
	}

	public static int getWeekDay(int index, int iFirstDayOfWeek) {
		int iWeekDay = -1;
		if (iFirstDayOfWeek == Calendar.MONDAY) {
			// With a Monday start, column 0 becomes MONDAY (2) and column 5 becomes SATURDAY (7).
			// Column 6 gives 8, which wraps to SUNDAY (1).
			iWeekDay = index + 2;
			if (iWeekDay > Calendar.SATURDAY)
				iWeekDay = Calendar.SUNDAY;
		}
		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			// A Sunday start maps columns 0–6 straight to 1–7, and any other first day returns -1.
			iWeekDay = index + 1;
		}
		return iWeekDay;
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel. For example, 3dp at density 1.5
		// is 4.5, and 4.5 + 0.5 = 5.0, so the result is 5 px rather than 4.
		return (int) (dipValue * scale + 0.5f);
	}
}
