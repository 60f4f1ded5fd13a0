/*
 * Names the holiday under a day in two ways: getLunarHoliday converts the date to the Chinese
 * calendar and looks up lunar month and day in the lunar table, and getCalendarFestival looks up
 * the Gregorian month and day in the solar table; both go through find, which builds an "MMdd"
 * key.
 */
package com.welnelio.calendar.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The holidays the date picker writes under a day: the lunar ones (from the Chinese calendar)
 * and the solar festivals; "" for a day without one.
 */
public class ChineseCalendarGB {
	private static final String[][] LUNAR = { { "0101", "春节" }, { "0115", "元宵" },
			{ "0505", "端午" }, { "0707", "七夕" }, { "0815", "中秋" }, { "0909", "重阳" },
			{ "1208", "腊八" } };
	private static final String[][] SOLAR = { { "0101", "元旦" }, { "0214", "情人节" },
			{ "0308", "妇女节" }, { "0501", "劳动节" }, { "0601", "儿童节" }, { "0801", "建军节" },
			{ "0910", "教师节" }, { "1001", "国庆节" }, { "1225", "圣诞节" } };

	public String getLunarHoliday(Calendar day) {
		ChineseCalendar lunar = new ChineseCalendar(day.getTime());
		// A leap month repeats an earlier month's number, so its days are kept out of the lunar
		// table lookup.
		if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
			String name = find(LUNAR, lunar.get(ChineseCalendar.MONTH) + 1,
					lunar.get(ChineseCalendar.DAY_OF_MONTH));
			if (name.length() > 0) {
				return name;
			}
		}
		// The next day is checked because the day before lunar first month day 1 (MONTH 0, not
		// leap) is the year's last day and gets its own name.
		lunar.add(ChineseCalendar.DAY_OF_MONTH, 1);
		if (lunar.get(ChineseCalendar.MONTH) == 0 && lunar.get(ChineseCalendar.DAY_OF_MONTH) == 1
				&& lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
			return "除夕";
		}
		return "";
	}

	public String getCalendarFestival(Calendar day) {
		return find(SOLAR, day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
	}

	private static String find(String[][] table, int month, int dayOfMonth) {
		// Months arrive 1-based, so month 8 and day 15 give the key "0815"; a key with no match
		// gives "".
		String key = String.format("%02d%02d", month, dayOfMonth);
		for (String[] entry : table) {
			if (entry[0].equals(key)) {
				return entry[1];
			}
		}
		return "";
	}
}
