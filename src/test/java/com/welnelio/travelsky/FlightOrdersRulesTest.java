/*
 * Tests the member's flight order list and order detail against the stub server. Each test first
 * books orders through FlightJobsTest's screen helpers. It then opens the order list or detail to
 * check paging, the status filter, the cancelled state and how a round trip's second leg is shown.
 * load and shown are shared helpers: one waits out a list load, the other tests visibility up the
 * view tree.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.UITicketOrdersList;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.http.NewFlightOrderItem;
import com.welnelio.travelsky.flight.model.UITicketDetail;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.HashSet;


/** My flight orders: the list's pages, status filter and states, and the detail's legs. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersRulesTest {

	@Before
	public void setUp() {
		// setUp is an instance method, so a throwaway FlightJobsTest runs it: stub server started,
		// app data cleared, signed out, databases copied.
		new FlightJobsTest().setUp();
	}

	static String orderNo(Intent pay) {
		return ((OrderResultInfo) pay.getSerializableExtra("mOrderResultInfo")).orderId;
	}

	/**
	 * The list carries header and footer views, so positions here count from the first order
	 * rather than from the header.
	 */
	static Adapter rows(ListView orders) {
		return ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter();
	}

	static NewFlightOrderItem order(ListView orders, int at) {
		return (NewFlightOrderItem) rows(orders).getItem(at);
	}

	/** starts a load of the list (the footer's after the list's own delay) and waits for its end */
	static void load(Runnable start) throws Exception {
		start.run();
		// Advances the main looper two seconds of virtual time so a load posted with a delay, as
		// the footer's is, runs and shows its loading dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The latest dialog is taken only after the idle, so it is the one this load opened rather
		// than an earlier one.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
	}

	/** whether the view is shown within root */
	static boolean shown(View root, int id) {
		// Climbs from the view up to root; any ancestor that is INVISIBLE or GONE hides it. The
		// root's own visibility is never checked.
		for (View v = root.findViewById(id); v != root; v = (View) v.getParent()) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	/** newest first a page at a time; a status filter starts at its first page and holds on the next and on coming back; a cancelled order reads 订单取消 */
	@Test
	public void myOrdersPagesFilterAndCancelledState() throws Exception {
		String first = orderNo(FlightJobsTest.bookOneWay(true));
		// bookOneWay expects the cabin to open the login screen, so the member must be signed out
		// before the second booking.
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
		String second = orderNo(FlightJobsTest.bookOneWay(true));
		// "C" cancels the first order on the server; "00" is the success code the accessor
		// returns.
		assertEquals("00", FlightAccessor.changeOrder(RuntimeEnvironment.getApplication(), first, "C").resultcode);
		ActivityController<UITicketOrdersList> list = Robolectric.buildActivity(UITicketOrdersList.class).setup();
		ListView orders = (ListView) list.get().findViewById(R.id.flight_order_list);
		waitFor(() -> rows(orders).getCount() > 1);
		assertEquals(second, order(orders, 0).orderNo);
		assertEquals(first, order(orders, 1).orderNo);
		assertEquals("订单取消", ((TextView) rows(orders).getView(1, null, orders).findViewById(R.id.TvStatus)).getText().toString());
		// The footer is the last position of the header-wrapped adapter, and clicking it loads the
		// next page.
		View footer = orders.getAdapter().getView(orders.getAdapter().getCount() - 1, null, orders);
		load(footer::performClick);
		HashSet<String> seen = new HashSet<String>();
		for (int i = 0; i < rows(orders).getCount(); i++) {
			// HashSet.add returns false for a number already seen, so a page appended twice fails
			// here.
			assertTrue(seen.add(order(orders, i).orderNo));
		}
		list.get().findViewById(R.id.bottom).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_select_list);
		// The filter dialog's first choice is 待支付. The second order is unpaid, so it heads the
		// filtered list.
		load(() -> choices.performItemClick(null, 0, 0)); // 待支付
		assertEquals(second, order(orders, 0).orderNo);
		load(footer::performClick);
		// Pausing and resuming reloads the list. Every row still having status "0" shows the
		// filter survived both the next page and the return.
		load(() -> list.pause().resume());
		for (int i = 0; i < rows(orders).getCount(); i++) {
			assertEquals("0", order(orders, i).status);
		}
	}

	/** a round trip's row and detail show its second leg, with each passenger's card and fare; a one-way order's hide it, and the voice pay */
	@Test
	public void roundTripOrderShowsItsSecondLeg() throws Exception {
		// The one-way guest order is booked first, so the round trip is newest and sits at row 0.
		String one = orderNo(FlightJobsTest.bookOneWay(false));
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_flight).performClick();
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class, nextStarted(home)).setup().get();
		search.findViewById(R.id.ticket_search_two_trip_lay).performClick();
		search.findViewById(R.id.search_btn).performClick();
		ListView flights = FlightJobsTest.results(search);
		UITicketDetail go = FlightJobsTest.bookCabin(flights, 0, 0); // CA1501 Y 1240
		FlightJobsTest.started(go);
		// The list is singleTask and takes the detail's intent through onNewIntent, then searches
		// the return leg. The wait ends once row 0 departs from SHA.
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent((Activity) flights.getContext(), nextStarted(go));
		waitFor(() -> flights.getAdapter().getCount() > 0 && ((oneFlight) flights.getAdapter().getItem(0)).beginCityCode.equals("SHA"));
		UITicketDetail back = FlightJobsTest.bookCabin(flights, 1, 1); // CA1502 M
		FlightJobsTest.started(back);
		shadowOf(back).receiveResult(nextStarted(back), 1001, null);
		String two = orderNo(FlightJobsTest.placeOrder(nextStarted(back)));

		ListView orders = FlightJobsTest.ordersList();
		assertEquals(two, order(orders, 0).orderNo);
		View row = rows(orders).getView(0, null, orders);
		assertTrue(shown(row, R.id.txtBackFlightNo));
		assertEquals(one, order(orders, 1).orderNo);
		// Row 0's view is passed back in as convertView, so a second leg left visible from the
		// round trip would make this fail.
		assertFalse(shown(rows(orders).getView(1, row, orders), R.id.txtBackFlightNo));

		UITicketOrdersDetail detail = Robolectric.buildActivity(UITicketOrdersDetail.class, new Intent().putExtra("OrderID", two)).setup().get();
		View leg = detail.findViewById(R.id.layoutBack);
		waitFor(() -> shown(detail.getWindow().getDecorView(), R.id.layoutBack));
		assertEquals("国际航空CA1502", ((TextView) leg.findViewById(R.id.GoTitleText)).getText().toString());
		// 1240 is the CA1501 Y fare. The 50 and 60 are that leg's airport fee and fuel.
		assertTrue(((TextView) detail.findViewById(R.id.txtGoPassenger)).getText().toString()
				.startsWith("张三 ( 身份证110101198001010011 )\n￥1240 ( 不含机建50    燃油60 )"));
		UITicketOrdersDetail oneWay = Robolectric.buildActivity(UITicketOrdersDetail.class, new Intent().putExtra("OrderID", one)).setup().get();
		waitFor(() -> ((TextView) oneWay.findViewById(R.id.GoTitleText)).getText().length() > 0);
		assertFalse(shown(oneWay.getWindow().getDecorView(), R.id.layoutBack));
		// The one-way order's detail also keeps BtnYYOrder hidden.
		assertFalse(shown(oneWay.getWindow().getDecorView(), R.id.BtnYYOrder));
	}
}
