/*
 * Checks two behaviours of SelectCalendarActivity under Robolectric. The first test opens the
 * picker on a date, finds that day's cell in the grid on screen and sends it a touch down and up
 * at its centre, then expects RESULT_OK with the same date string under DATE_RESULT. The second
 * builds and destroys the activity and expects the number of receivers for the message-tips action
 * to stay the same.
 */
package com.welnelio.travelsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ViewFlipper;

import com.welnelio.calendar.MyCalendar;
import com.welnelio.calendar.util.CalendarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** The date picker returns the day that is tapped. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {

	@Test
	public void tappedDayIsReturned() {
		// The date is moved one year ahead and set to the 15th, a day every month has; it goes
		// through CalendarHelper.getDate both for the extra and for the comparison, so both sides
		// use the same format.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.YEAR, 1);
		day.set(Calendar.DAY_OF_MONTH, 15);
		String wanted = CalendarHelper.getDate(day.getTime());
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectCalendarActivity.class)
				.putExtra(MyCalendar.DATE_SELECTED, wanted);
		SelectCalendarActivity cal = Robolectric.buildActivity(SelectCalendarActivity.class, i).setup().get();

		ViewFlipper flipper = (ViewFlipper) cal.getWindow().getDecorView().findViewById(55);
		GridView grid = (GridView) flipper.getCurrentView();
		View cell = null;
		// Each cell holds its Date as a tag under R.attr.sidebuffer; cells with no tag are
		// skipped, and the loop keeps the cell whose formatted date equals the wanted string.
		for (int c = 0; c < grid.getChildCount(); c++) {
			Date d = (Date) grid.getChildAt(c).getTag(R.attr.sidebuffer);
			if (d != null && CalendarHelper.getDate(d).equals(wanted)) {
				cell = grid.getChildAt(c);
			}
		}
		assertNotNull(cell);
		// getLeft and getTop are relative to the grid, and onTouch receives the grid as its view,
		// so the centre is in grid coordinates; for example, a cell at left 120 and width 60 gives
		// x = 150.
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// A down, then an up 50 ms later at the same point, with no move between them, are passed
		// straight to the activity's onTouch.
		cal.onTouch(grid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		cal.onTouch(grid, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));

		assertEquals(Activity.RESULT_OK, shadowOf(cal).getResultCode());
		assertEquals(wanted, shadowOf(cal).getResultIntent().getStringExtra(MyCalendar.DATE_RESULT));
	}

	@Test
	public void closedCalendarStopsListeningForMessages() {
		Intent tips = new Intent("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS");
		// Receivers are counted before the activity exists, so the check after destroy compares
		// against whatever was already registered.
		int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tips).size();
		Robolectric.buildActivity(SelectCalendarActivity.class).setup().destroy();
		assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(tips).size());
	}
}
