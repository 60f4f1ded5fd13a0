/*
 * Checks flight rules through FlightAccessor calls and the ticket screens: the fares of a cabin
 * and of the child-price call by passenger type, the return-leg search, the birthday check for a
 * passenger type, order cancelling, and the search and result screens' city swap, airline filter,
 * history, time sort and next-day reload. Each test starts StubServer in setUp and stores the
 * application context in app, which every accessor call receives. The cancel test and the screen
 * tests first copy R.raw.travelsky to travelsky.db. The cancel test books through
 * FlightJobsTest.bookOneWay and ends by setting the login state off.
 */
package com.welnelio.travelsky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.flight.http.NewFlightOrderItem;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketChildPriceRequest;
import com.welnelio.travelsky.flight.model.TicketResult;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import com.welnelio.travelsky.flight.UITicketChangeCity;
import com.welnelio.travelsky.flight.UITicketList;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.util.DateUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

/** The rules the flight jobs rest on: fares by passenger type, the return leg, the type check, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FlightRulesTest {
	/**
	 * Application context from Robolectric, set before each test and passed to every
	 * FlightAccessor and CommTools call.
	 */
	Context app;

	@Before
	public void setUp() {
		// Started in every setUp, before any test body issues accessor calls.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Builds the PEK to SHA query that both the fare test and the return-leg test reuse unchanged,
	 * with airlineCompany empty and ticketType 1002, so changing it shifts the expected flights of
	 * both.
	 */
	static TicketSearch pekSha() {
		TicketSearch s = new TicketSearch();
		s.beginCityCode = "PEK";
		s.endCityCode = "SHA";
		s.airlineCompany = "";
		s.ticketType = 1002;
		return s;
	}

	@Test
	public void cabinFaresByPassengerTypeAndChildInfantPrices() throws Exception {
		// Searches the outgoing leg (last argument false) on a fixed day, then loads the cabins of
		// the first flight of the first item by its queryKey.
		TicketResult go = FlightAccessor.searchFlight(app, pekSha(), "2030-05-01", false);
		// Keeps the last cabin whose code is Y; if none matches, economy stays null for the price
		// calls below.
		Cabin economy = null;
		for (Cabin c : FlightAccessor.getFlights(app, go.items.get(0).flights.get(0).queryKey)) {
			economy = "Y".equals(c.cabin) ? c : economy;
		}
		// Y of CA1501 is its full fare 1240, with 50 airport fee and 60 fuel for an adult
		assertEquals("1240", FlyUtil.getTicketPrice(economy, FlyUtil.ADULT_TICKET));
		// FlyUtil's per-type rules on the same cabin: the child price 620 is half the adult 1240
		// and the infant price is 120; the airport fee drops from 50 to 0 for a child and fuel
		// from 60 to 30.
		assertEquals("620", FlyUtil.getTicketPrice(economy, FlyUtil.CHILD_TICKET));
		assertEquals("120", FlyUtil.getTicketPrice(economy, FlyUtil.BABY_TICKET));
		assertEquals("50", FlyUtil.getTicketAirdromeTax(economy, FlyUtil.ADULT_TICKET));
		assertEquals("0", FlyUtil.getTicketAirdromeTax(economy, FlyUtil.CHILD_TICKET));
		assertEquals("30", FlyUtil.getTicketFuelTax(economy, FlyUtil.CHILD_TICKET));

		// The request carries the Y fare 1240 and a printed price of 740 at discount 6.0; the
		// adult price comes back as the printed 740, while the child and infant prices, 620 and
		// 120, equal those read from the Y cabin above.
		TicketChildPriceRequest req = new TicketChildPriceRequest();
		req.yclassPrice = "1240";
		req.discount = "6.0";
		req.printedPrice = "740";
		req.airdromeTax = "50";
		req.fuelTax = "60";
		req.flightClass = "经济舱";
		TicketChildPrice price = FlightAccessor.getChildTicketPriceNew(app, Collections.singletonList(req));
		assertEquals("740", FlyUtil.getTicketPrice(price.priceList, FlyUtil.ADULT_TICKET));
		assertEquals("620", FlyUtil.getTicketPrice(price.priceList, FlyUtil.CHILD_TICKET));
		assertEquals("120", FlyUtil.getTicketPrice(price.priceList, FlyUtil.BABY_TICKET));
	}

	@Test
	public void returnLegSearchesTheReverseRoute() throws Exception {
		// The same PEK-SHA query with the last argument true must give the reverse route, MU5101
		// then CA1502, read in order from the first item's flights.
		TicketResult back = FlightAccessor.searchFlight(app, pekSha(), "2030-05-03", true);
		ArrayList<String> numbers = new ArrayList<String>();
		for (int i = 0; i < back.items.get(0).flights.size(); i++) {
			numbers.add(back.items.get(0).flights.get(i).flightNo);
		}
		assertEquals("[MU5101, CA1502]", numbers.toString());
	}

	@Test
	public void passengerTypeMustFitTheBirthday() {
		// Each type is checked against a birthday at the travel date 2030-05-01: a 1980 birthday
		// passes type 1; a 2020 birthday fails type 1 but passes type 2; a 2029 birthday fails
		// type 2 and passes type 3; an empty birthday fails type 3.
		assertTrue(MGlobal.checkPersionType("1", "1980-01-01", "2030-05-01"));
		assertFalse(MGlobal.checkPersionType("1", "2020-01-01", "2030-05-01"));
		assertTrue(MGlobal.checkPersionType("2", "2020-01-01", "2030-05-01"));
		assertFalse(MGlobal.checkPersionType("2", "2029-01-01", "2030-05-01"));
		assertTrue(MGlobal.checkPersionType("3", "2029-01-01", "2030-05-01"));
		assertFalse(MGlobal.checkPersionType("3", "", "2030-05-01"));
	}

	@Test
	public void cancellingAnOrderChangesItsStatus() throws Exception {
		// An unknown order number must not get result code 00, the code the real cancel below
		// returns.
		assertNotEquals("00", FlightAccessor.changeOrder(app, "NOPE", "C").resultcode);
		// The database is copied in before booking; the first page of the order list must then
		// show the order that bookOneWay(true) placed.
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		FlightJobsTest.bookOneWay(true);
		ArrayList<NewFlightOrderItem> mine = FlightAccessor.getFlightOrderList(app, 1, false, null);
		NewFlightOrderItem placed = mine.get(0); // newest first
		assertEquals("0", placed.status); // 待支付
		// The cancel uses action C. Afterwards the order must appear in the list that is read with
		// the true flag and filter C1.
		assertEquals("00", FlightAccessor.changeOrder(app, placed.orderNo, "C").resultcode);
		ArrayList<String> cancelled = new ArrayList<String>();
		for (NewFlightOrderItem o : FlightAccessor.getFlightOrderList(app, 1, true, "C1")) {
			cancelled.add(o.orderNo);
		}
		assertTrue(cancelled.contains(placed.orderNo));
		// Leaves the test signed out, whatever login state the booking step set.
		LoginUtil.setLogin(app, false, null, true);
	}

	/**
	 * Reads a row through the adapter, so it sees the adapter's current order after a sort or a
	 * day change.
	 */
	static oneFlight row(ListView rows, int at) {
		return (oneFlight) rows.getAdapter().getItem(at);
	}

	/** the search: swapped cities and an airline filter narrow the stand-in's flights; history replays, also after a day's change */
	@Test
	public void searchSwapAirlineFilterAndHistoryReplay() throws Exception {
		// On the search screen, the swap button reverses the default cities and the second entry
		// of the airline dialog is picked before searching.
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class).setup().get();
		search.findViewById(R.id.btnTransfer).performClick();
		search.findViewById(R.id.layout_company).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 国际航空
		search.findViewById(R.id.search_btn).performClick();
		ListView rows = FlightJobsTest.results(search);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("CA1502", row(rows, 0).flightNo); // SHA-PEK by CA only
		// The first row's date is kept so waitFor can tell when the next-day reload has replaced
		// the rows.
		String day = row(rows, 0).beginDate;
		((UITicketList) rows.getContext()).findViewById(R.id.nextDay_btn).performClick();
		waitFor(() -> !day.equals(row(rows, 0).beginDate));

		// A fresh search screen checks the history. Robolectric does not deliver activity results
		// by itself, so the city list's result intent is handed back with receiveResult.
		UITicketSearch again = Robolectric.buildActivity(UITicketSearch.class).setup().get();
		again.findViewById(R.id.city_to).performClick(); // the arrival from the city list: 广州, of the hot airports
		Intent pick = nextStarted(again);
		UITicketChangeCity cities = Robolectric.buildActivity(UITicketChangeCity.class, pick).setup().get();
		ListView list = (ListView) cities.findViewById(android.R.id.list);
		// Clicking the first row's title opens its hot-airport panel; the first view of child 4 of
		// layoutPop is then clicked as the arrival.
		list.getAdapter().getView(0, null, list).findViewById(R.id.city_list_item_layTitle).performClick();
		ViewGroup hot = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.layoutPop);
		((ViewGroup) hot.getChildAt(4)).getChildAt(0).performClick();
		shadowOf(again).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		TextView to = (TextView) again.findViewById(R.id.city_to_text_jichang);
		assertEquals("广州白云国际机场", to.getText().toString());
		ListView history = (ListView) again.findViewById(R.id.lv_search_history);
		// Each history entry is replayed after the arrival text is cleared, and every one must set
		// the arrival back to 北京首都国际机场 instead of the 广州 airport just picked.
		for (int i = 0; i < history.getAdapter().getCount(); i++) {
			to.setText("");
			history.getAdapter().getView(i, null, history).findViewById(R.id.flight_lv_history_item_txt).performClick();
			assertEquals("北京首都国际机场", to.getText().toString());
		}
	}

	/** the results: time sort both ways, the next day sorted afresh, the airline popup narrowing the rows */
	@Test
	public void resultsSortNextDayAndAirlinePopup() throws Exception {
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class).setup().get();
		// Uses the default route. Two clicks on the time sort give latest first, so MU5102 leads;
		// the order after the first click is not asserted.
		search.findViewById(R.id.search_btn).performClick();
		ListView rows = FlightJobsTest.results(search);
		UITicketList list = (UITicketList) rows.getContext();
		list.findViewById(R.id.sort_time).performClick();
		list.findViewById(R.id.sort_time).performClick(); // latest first
		assertEquals("MU5102", row(rows, 0).flightNo);
		String day = row(rows, 0).beginDate;
		// After the next-day reload, one more click must give earliest first: CA1501, dated one
		// day after the kept date.
		list.findViewById(R.id.nextDay_btn).performClick();
		waitFor(() -> !day.equals(row(rows, 0).beginDate));
		list.findViewById(R.id.sort_time).performClick(); // earliest first, of the new day
		assertEquals("CA1501", row(rows, 0).flightNo);
		assertEquals(DateUtil.addDay(day, 1), row(rows, 0).beginDate);
		// The airline popup is reached through Robolectric's latest popup window. Picking index 2
		// and confirming must leave only MU5102.
		list.findViewById(R.id.sort_company).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.flightcompanyindex2).performClick(); // 东方航空
		popup.findViewById(R.id.fligh_select_queding).performClick();
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("MU5102", row(rows, 0).flightNo);
	}
}
