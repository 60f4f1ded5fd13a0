/*
 * Checks the train rules end to end: the booking cutoff through TrainHandlerForDev and its list
 * parser, the search-date window through TrainUtil, and the order form and order list as
 * Robolectric builds them. The form tests start StubServer first and go through orderForm, which
 * returns the form only once it shows G7. Passengers come back to the form as activity results
 * built by TrainJobsTest helpers. The orders test writes rows through HighrailOrderDBHelper before
 * the list screen is created, so the screen has them when it sets up.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.train.TrainOrderActivity;
import com.welnelio.travelsky.train.TrainOrderListActivity;
import com.welnelio.travelsky.train.handler.TrainHandlerForDev;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.ETrainSearchParams;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

/** The rules the train jobs rest on: booking closes two hours before departure, dates 0 to 9 days ahead, passenger types, delivery fee, orders filter. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {

	/**
	 * Builds one list item in the JSON shape getTrainResult_New parses, with one second-class fare
	 * of price 100 and 3 seats. Date and time come from the same Date, so seconds are dropped: a
	 * departure at 14:37:50 is listed as 14:37.
	 */
	static String item(String no, Date leaves) {
		return "{\"trainNo\":\"" + no + "\",\"model\":\"高速\",\"date\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(leaves)
				+ "\",\"departureTime\":\"" + new SimpleDateFormat("HH:mm").format(leaves)
				+ "\",\"secondPrice\":\"100\",\"secondNum\":\"3\"}";
	}

	@Test
	public void trainsLeavingWithinTwoHoursAreHidden() throws Exception {
		// Both times are offsets from one reading of the clock. soon is 90 minutes ahead, under
		// the two-hour cutoff, and later is 180 minutes ahead, over it. Each is formatted with its
		// own date, so a time past midnight still carries the right day.
		long now = System.currentTimeMillis();
		Date soon = new Date(now + 90 * 60000L), later = new Date(now + 3 * 3600000L);
		assertFalse(TrainHandlerForDev.isCanBook(new SimpleDateFormat("yyyy-MM-dd").format(soon),
				new SimpleDateFormat("HH:mm").format(soon)));
		assertTrue(TrainHandlerForDev.isCanBook(new SimpleDateFormat("yyyy-MM-dd").format(later),
				new SimpleDateFormat("HH:mm").format(later)));
		// The parser applies the same cutoff. Of G2 and G4 only G4 survives, and its second-class
		// fields come back as one ticket with the second-class seat label.
		ETrainListResult r = TrainHandlerForDev.getTrainResult_New("{\"code\":\"0\",\"items\":[" + item("G2", soon) + ","
				+ item("G4", later) + "]}", "0", "0");
		assertEquals(1, r.getTrains().size());
		assertEquals("G4", r.getTrain(0).getCheci());
		assertEquals("二等座", r.getTrain(0).getTickets().get(0).getSeatType());
	}

	@Test
	public void departureDateMustBeZeroToNineDaysAhead() {
		ETrainSearchParams p = new ETrainSearchParams();
		// isDateDisable is expected to return true at both ends of the window, today and nine days
		// on. It is expected to return false just outside it, one day back and ten days on.
		for (int days : new int[] { 0, 9 }) {
			p.setDate(DateUtil.getDate(DateUtil.DateAddDay(new Date(), days)));
			assertTrue(TrainUtil.isDateDisable(p));
		}
		for (int days : new int[] { -1, 10 }) {
			p.setDate(DateUtil.getDate(DateUtil.DateAddDay(new Date(), days)));
			assertFalse(TrainUtil.isDateDisable(p));
		}
	}

	/** the order form of tomorrow's G7, once its train is in */
	static TrainOrderActivity orderForm() throws Exception {
		// The extras name the stations, tomorrow's date, train G7 and a normal order. setup takes
		// the activity through create, start and resume.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TrainOrderActivity.class)
				.putExtra("departurestation", "北京南").putExtra("arrivalstation", "上海虹桥")
				.putExtra("date", TrainJobsTest.TOMORROW).putExtra("trainno", "G7").putExtra("order_type", "normal");
		TrainOrderActivity form = Robolectric.buildActivity(TrainOrderActivity.class, i).setup().get();
		TextView checi = (TextView) form.findViewById(R.id.train_order_txt_checi);
		// The train details arrive after setup, so the caller gets the form only once the train
		// number field holds G7.
		waitFor(() -> checi.getText().toString().contains("G7"));
		return form;
	}

	@Test
	public void passengerTypesNeedAnAdultAndBirthdays() throws Exception {
		StubServer.start();
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
		// Contact name and phone are filled in so that the toast seen on BtnNext comes from the
		// passenger checks.
		TrainOrderActivity form = orderForm();
		((EditText) form.findViewById(R.id.TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.TvContactPhone)).setText("13800138000");
		// Each case holds a passenger type code, a birthday and the expected toast. Types 2 and 3
		// without a birthday are refused for the missing date. Type 2 with a birthday is refused
		// because no adult is on the order.
		String[][] cases = { { "2", "", "儿童票请填写出生日期" }, { "3", "", "婴儿票请填写出生日期" },
				{ "2", "2018-01-01", "请至少添加一个成人乘客" } };
		for (String[] c : cases) {
			// Adding a passenger starts a picker. nextStarted takes that intent, and receiveResult
			// hands the chosen passenger back as if the picker had finished with RESULT_OK.
			form.findViewById(R.id.passenger_lay_add).performClick();
			shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
					TrainJobsTest.passengers(TrainJobsTest.person("小明", c[0], "", c[1])));
			form.findViewById(R.id.BtnNext).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A refused order starts nothing, so no next activity may be queued after the toast.
			assertNull(shadowOf(form).peekNextStartedActivity());
		}
	}

	@Test
	public void expressDeliveryAddsItsFeeAndCanBeTakenBack() throws Exception {
		StubServer.start();
		TrainOrderActivity form = orderForm();
		form.findViewById(R.id.passenger_lay_add).performClick();
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
				TrainJobsTest.passengers(TrainJobsTest.person("张三", "1", "110101199001011234", "")));
		TextView total = (TextView) form.findViewById(R.id.train_order_txt_total_price);
		// The fare is read after the passenger is added and before any delivery choice. Later
		// totals are compared against it within 0.01.
		float fare = Float.parseFloat(total.getText().toString());
		CheckBox post = (CheckBox) form.findViewById(R.id.ticket_order_ckb_express);
		post.setChecked(true);
		// Ticking express alone leaves the total unchanged. The fee of 20 is added only once
		// radio1 is chosen, and unticking takes it off again while the check box stays on screen.
		assertEquals(fare, Float.parseFloat(total.getText().toString()), 0.01);
		((RadioButton) form.findViewById(R.id.radio1)).setChecked(true);
		assertEquals(fare + 20, Float.parseFloat(total.getText().toString()), 0.01);
		post.setChecked(false);
		assertEquals(fare, Float.parseFloat(total.getText().toString()), 0.01);
		assertTrue(post.isShown());
	}

	@Test
	public void ordersFilterUsesTheStatusTheRowsShow() throws Exception {
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
		HighrailOrderDBHelper db = new HighrailOrderDBHelper(RuntimeEnvironment.getApplication());
		// Two orders, with states 0 and 1 and ids L0 and L1, are written before the list screen is
		// built.
		for (String state : new String[] { "0", "1" }) {
			ETrainOrder o = new ETrainOrder();
			o.setCheci("G7");
			o.setStartStation("北京南");
			o.setEndStation("上海虹桥");
			o.setDate(TrainJobsTest.TOMORROW);
			o.setOrderId("L" + state);
			o.setState(state);
			db.insert(o);
		}
		TrainOrderListActivity mine = Robolectric.buildActivity(TrainOrderListActivity.class).setup().get();
		ListView list = (ListView) mine.findViewById(R.id.list);
		// The adapter is filled after setup, so the test waits until it holds four rows before
		// filtering.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The bottom bar opens a single-choice dialog of statuses.
		mine.findViewById(R.id.bottom).performClick();
		// "待出票", the status of a paid order waiting for its tickets
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_select_list)).performItemClick(null, 2, 2);
		assertEquals(View.VISIBLE, list.getVisibility());
		// After the filter the list stays visible with three rows, and the row at position 1 is
		// L1, the order stored with state 1.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("L1", ((ETrainOrder) list.getAdapter().getItem(1)).getOrderId());
	}
}
