/*
 * Robolectric tests walk the train booking screens against the stub server's timetable, orders and
 * accounts. Every test starts with the stub server up, the user signed out and the station
 * database installed. Static helpers stand in for the user on each screen: they click a view, take
 * the activity that was started, build it, and feed its result back with receiveResult. orderForm
 * chains these steps from the home screen through search, train list and seat list to a loaded
 * order form. Results are checked on screen and by querying the stub through TrainAccessor and the
 * local order database.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.passport.UnRegUserCenterActivity;
import com.welnelio.travelsky.highrail.HighrailOrderSuccessActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.train.TrainChangeStationActivity;
import com.welnelio.travelsky.train.TrainCheciDetails;
import com.welnelio.travelsky.train.TrainListActivity;
import com.welnelio.travelsky.train.TrainOrderActivity;
import com.welnelio.travelsky.train.TrainOrderCancelActivity;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.train.TrainOrderListActivity;
import com.welnelio.travelsky.train.TrainPassStationActivity;
import com.welnelio.travelsky.train.TrainSearchActivity;
import com.welnelio.travelsky.train.TrainSeatCompensation;
import com.welnelio.travelsky.train.TrainSeatDetails;
import com.welnelio.travelsky.train.TrainTGQActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.train.sql.StationDBHelper;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/**
 * The train part: search by route or train number, seats, sold-out compensation,
 * booking, stops and rules pages, my orders, and the station database set up at start. The
 * timetable is stubs/server/data/trains.json; trains run tomorrow, so none leaves within two hours.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {
	/**
	 * Computed once when the class loads, so every test uses the same day even if the run crosses
	 * midnight.
	 */
	static final String TOMORROW = DateUtil.getDate(DateUtil.DateAddDay(new Date(), 1));
	Application app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Each test starts as a guest, and tests that need an account sign in themselves.
		LoginUtil.setLogin(app, false, null, true);
		// Installs the station database that the station picker reads and that
		// stationDatabaseIsSetUpAtStart checks.
		TrainUtil.initDataBase(app);
	}

	/** the row view of an adapter position, laid out on the list */
	static View row(ListView list, int position) {
		// Passing no convertView inflates a fresh row on every call, bound to that position.
		return list.getAdapter().getView(position, null, list);
	}

	static Intent dateResult(String date) {
		// data_result is the extra the date picker returns, so tests skip the picker's UI and send
		// the date directly.
		return new Intent().putExtra("data_result", date);
	}

	/** the station picker opened by the clicked field, answered by typing the station's name */
	static void pickStation(Activity search, int field, String station) {
		search.findViewById(field).performClick();
		Intent pick = nextStarted(search);
		TrainChangeStationActivity picker = Robolectric.buildActivity(TrainChangeStationActivity.class, pick)
				.setup().get();
		AutoCompleteTextView auto = (AutoCompleteTextView) picker.findViewById(R.id.change_city_auto_text);
		ListAdapter names = auto.getAdapter();
		// at stays -1 until an item equals the name exactly, and finding one ends the loop.
		int at = -1;
		for (int i = 0; i < names.getCount() && at < 0; i++) {
			at = station.equals(names.getItem(i)) ? i : -1;
		}
		assertTrue("station from highrail.db: " + station, at >= 0);
		// Calls the item listener as a dropdown pick would, using the found index as both position
		// and id.
		auto.getOnItemClickListener().onItemClick(null, null, at, at);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Focus is set before receiveResult, because the result handling hides the keyboard of the
		// focused view.
		focus(search, R.id.train_search_btn);
		shadowOf(search).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	/** a window with a focused view, as on a phone (the search page hides the keyboard of the focused view) */
	static void focus(Activity a, int view) {
		// Views are not focusable in touch mode by default, and requestFocus alone would fail
		// without this.
		a.findViewById(view).setFocusableInTouchMode(true);
		a.findViewById(view).requestFocus();
	}

	/** the seat row of a seat list whose class is seat, clicked on its booking button */
	static void bookSeat(ListView seats, String seat) throws Exception {
		// Seat rows arrive from the server asynchronously, so poll until the list has rows.
		waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getCount() > 0);
		for (int i = 0; i < seats.getAdapter().getCount(); i++) {
			View row = row(seats, i);
			if (seat.equals(((TextView) row.findViewById(R.id.train_seat_details_item_txt_seat)).getText().toString())) {
				row.findViewById(R.id.train_seat_details_item_lay_go).performClick();
				return;
			}
		}
		// Reached only when no row's seat text matches, failing the calling test.
		throw new AssertionError("no seat " + seat);
	}

	/** the login page the booking opens, left by "book without login" (result 1001) */
	static void skipLogin(Activity from) {
		Intent login = nextStarted(from);
		assertEquals("com.welnelio.passport.LoginActivity", login.getComponent().getClassName());
		// Only the result code carries the choice, so no data intent is passed.
		shadowOf(from).receiveResult(login, 1001, null);
	}

	/**
	 * Builds the contact picker's answer: a ContactList under selected_data in a map, serialised
	 * to Base64 by CommTools and sent as the string extra of the same name.
	 */
	static Intent passengers(Contact... people) {
		ContactList list = new ContactList();
		for (Contact c : people) {
			list.addItem(c);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("selected_data", list);
		return new Intent().putExtra("selected_data", CommTools.getStringFromObjectByBase64(map));
	}

	/**
	 * cardType is fixed to 1 and the phone to the number the signed-in user has in these tests.
	 */
	static Contact person(String name, String type, String cardNo, String birthday) {
		Contact c = new Contact();
		c.name = name;
		c.contactType = type;
		c.cardType = "1";
		c.cardNo = cardNo;
		c.brithday = birthday;
		c.phone = "13800138000";
		return c;
	}

	/** the train list and seat list the last order form was reached through */
	static TrainListActivity list;
	/**
	 * Each orderForm call overwrites both fields.
	 */
	static TrainSeatDetails seats;

	/** the order form of train trainno's seat class seat, reached from a search by route; a guest skips the login */
	static TrainOrderActivity orderForm(String from, String to, String trainno, String seat) throws Exception {
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_train).performClick();
		TrainSearchActivity search = Robolectric.buildActivity(TrainSearchActivity.class, nextStarted(home))
				.setup().get();
		pickStation(search, R.id.from_station, from);
		pickStation(search, R.id.to_station, to);
		// Open the date picker, then answer it with tomorrow, with focus set first for the same
		// keyboard handling as pickStation.
		search.findViewById(R.id.line_date).performClick();
		focus(search, R.id.train_search_btn);
		shadowOf(search).receiveResult(nextStarted(search), Activity.RESULT_OK, dateResult(TOMORROW));
		search.findViewById(R.id.train_search_btn).performClick();

		list = Robolectric.buildActivity(TrainListActivity.class, nextStarted(search)).setup().get();
		ListView trains = (ListView) list.findViewById(R.id.listmodel_listview);
		// Trains load from the server asynchronously, so poll until the list has rows.
		waitFor(() -> trains.getAdapter() != null && trains.getAdapter().getCount() > 0);
		int at = -1;
		// Rows are matched by containment, so the first row whose number contains trainno wins,
		// e.g. G1 would also match G12.
		for (int i = 0; i < trains.getAdapter().getCount() && at < 0; i++) {
			TextView no = (TextView) row(trains, i).findViewById(R.id.train_order_txt_checi);
			at = no.getText().toString().contains(trainno) ? i : -1;
		}
		assertTrue("listed: " + trainno, at >= 0);
		trains.performItemClick(row(trains, at), at, at);

		seats = Robolectric.buildActivity(TrainSeatDetails.class, nextStarted(list)).setup().get();
		bookSeat((ListView) seats.findViewById(R.id.train_seat_details_listview), seat);
		// A guest gets the login page first, while a signed-in user goes straight to the order
		// form.
		if (!LoginUtil.isLogin(seats)) {
			skipLogin(seats);
		}
		Intent next = nextStarted(seats);
		assertEquals(TrainOrderActivity.class.getName(), next.getComponent().getClassName());
		TrainOrderActivity form = Robolectric.buildActivity(TrainOrderActivity.class, next).setup().get();
		TextView checi = (TextView) form.findViewById(R.id.train_order_txt_checi);
		// The form fills in the train number after it loads, so wait for that before returning.
		waitFor(() -> checi.getText().toString().contains(trainno));
		return form;
	}

	@Test
	public void searchByRouteBookWithoutLoginKeepsOrderOnPhone() throws Exception {
		TrainOrderActivity form = orderForm("北京南", "南京南", "G1", "一等座");
		// the stops of the train and the rules page, from the order form
		form.findViewById(R.id.train_order_lay_pass_station).performClick();
		TrainPassStationActivity stops = Robolectric.buildActivity(TrainPassStationActivity.class, nextStarted(form))
				.setup().get();
		ListView stopList = (ListView) stops.findViewById(R.id.train_detail_list);
		// Wait for the 3 stops the stub timetable gives G1.
		waitFor(() -> stopList.getAdapter() != null && stopList.getAdapter().getCount() == 3);
		form.findViewById(R.id.train_order_lay_help).performClick();
		Intent rules = nextStarted(form);
		assertEquals(TrainTGQActivity.class.getName(), rules.getComponent().getClassName());
		Robolectric.buildActivity(TrainTGQActivity.class, rules).setup();

		// Read the server's first-class count before booking so it can be compared after the sale.
		int left = firstClassLeft();
		form.findViewById(R.id.passenger_lay_add).performClick();
		// Answer the passenger picker with a single passenger.
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
				passengers(person("张三", "1", "110101199001011234", "")));
		((EditText) form.findViewById(R.id.TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.TvContactPhone)).setText("13800138000");
		TextView insurance = (TextView) form.findViewById(R.id.train_insurance_price);
		// Wait for the insurance price, since the placed order is checked to carry it.
		waitFor(() -> insurance.getText().toString().equals("5元/份"));
		form.findViewById(R.id.BtnNext).performClick();
		// The order is placed in the background, and the pay screen starts when that returns.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = nextStarted(form);
		assertEquals("com.welnelio.travelsky.payment.epay.PayActivity", pay.getComponent().getClassName());

		HighrailOrderDBHelper db = new HighrailOrderDBHelper(app);
		// The guest's order is stored locally; the first entry of getOrderList(1) is the order
		// just placed.
		ETrainOrder kept = db.getOrderList(1).getResult().get(0);
		db.close();
		assertEquals("G1", kept.getCheci());
		// the order holds the insurance the form shows, and its money is what the pay screen charges
		ETrainOrder placed = TrainAccessor.getOrderDetail(app, kept.getOrderId());
		assertEquals("5", placed.getsafePrice());
		// The amount passed to the pay screen must match the server's order total within a cent.
		assertEquals(pay.getFloatExtra("mTotalPriceAfterCoupon", 0), Float.parseFloat(placed.getTotalPrice()), 0.01);
		// the server took one first-class ticket of the leg
		assertEquals(left - 1, firstClassLeft());
	}

	@Test
	public void verifiedVoucherComesOffThePriceAndGoesWithTheOrder() throws Exception {
		home(null); // the run's first home screen signs out, so sign in after it
		// login drives the login page, and that page finishing means the sign-in succeeded.
		assertTrue(AccountJobsTest.login("13800138000", "abc123").isFinishing());
		TrainOrderActivity form = orderForm("北京南", "南京南", "G1", "一等座");
		form.findViewById(R.id.passenger_lay_add).performClick();
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
				passengers(person("张三", "1", "110101199001011234", "")));
		((EditText) form.findViewById(R.id.TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.TvContactPhone)).setText("13800138000");
		TextView insurance = (TextView) form.findViewById(R.id.train_insurance_price);
		waitFor(() -> insurance.getText().toString().equals("5元/份"));
		// the user's 10 yuan train voucher (accounts.json), typed on the voucher tab and checked
		form.findViewById(R.id.perferential_voucher).performClick();
		((EditText) form.findViewById(R.id.txt_voucher_no)).setText("HB1002");
		// lblVoucher becomes visible once the voucher has been checked.
		form.findViewById(R.id.submit_voucher_no).performClick();
		View checked = form.findViewById(R.id.lblVoucher);
		waitFor(() -> checked.getVisibility() == View.VISIBLE);
		form.findViewById(R.id.BtnNext).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		Intent pay = nextStarted(form);
		assertEquals("com.welnelio.travelsky.payment.epay.PayActivity", pay.getComponent().getClassName());
		// The order id comes from the order the pay intent carries and is then looked up on the
		// server.
		ETrainOrder placed = TrainAccessor.getOrderDetail(app, ((ETrainOrder) pay.getSerializableExtra("order")).getOrderId());
		assertEquals("HB1002", placed.getCouponNo());
		// The pay amount is the server total less the voucher, e.g. 553.5 gives 543.5.
		assertEquals(Float.parseFloat(placed.getTotalPrice()) - 10, pay.getFloatExtra("mTotalPriceAfterCoupon", 0), 0.01);
	}

	@Test
	public void defaultTravellerStaysThePassengerWhenAnotherContactIsTyped() throws Exception {
		Contact traveller = person("张三", "1", "110101199001011234", "");
		traveller.isDefault = 1;
		// The traveller is saved as the account's default contact before the form opens, so the
		// form loads it as passenger and contact.
		LoginAccessor.newAddContact(app, traveller, "0");
		TrainOrderActivity form = orderForm("北京南", "南京南", "G1", "一等座");
		EditText contact = (EditText) form.findViewById(R.id.TvContactName);
		// the default traveller is the passenger and fills in the contact
		waitFor(() -> contact.getText().toString().equals("张三"));
		// Only the contact changes, and the passenger list must keep the default traveller.
		contact.setText("李四");
		((EditText) form.findViewById(R.id.TvContactPhone)).setText("13900139000");
		form.findViewById(R.id.BtnNext).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);

		HighrailOrderDBHelper db = new HighrailOrderDBHelper(app);
		ETrainOrder placed = TrainAccessor.getOrderDetail(app, db.getOrderList(1).getResult().get(0).getOrderId());
		db.close();
		assertEquals("李四", placed.getContact().name);
		assertEquals("张三", placed.getPassengers().get(0).name);
	}

	int firstClassLeft() throws Exception {
		// Asks the server for G1 on this route tomorrow and reads the first train's first-class
		// seat count, which the booking test expects to drop by one per ticket.
		ETrainSeat first = TrainAccessor.getTrainsByLine(app, "北京南", "南京南", TOMORROW, "G1").getTrain(0)
				.getTicket("一等座");
		return Integer.parseInt(first.getSeatNum());
	}

	@Test
	public void searchByTrainNumberPicksTwoStops() throws Exception {
		TrainSearchActivity search = Robolectric.buildActivity(TrainSearchActivity.class).setup().get();
		// Calls onFocusChange directly to switch the page to train-number search, as focusing that
		// field would.
		search.onFocusChange(search.findViewById(R.id.search_by_checi), true);
		((EditText) search.findViewById(R.id.checi_train_no)).setText("G1");
		search.findViewById(R.id.train_search_btn).performClick();
		TrainCheciDetails details = Robolectric.buildActivity(TrainCheciDetails.class, nextStarted(search))
				.setup().get();
		ListView stops = (ListView) details.findViewById(R.id.train_checi_details_list);
		waitFor(() -> stops.getAdapter() != null && stops.getAdapter().getCount() == 3);
		// The later stop is clicked before the earlier one, yet start and end still come out in
		// route order.
		stops.performItemClick(row(stops, 1), 1, 1);
		stops.performItemClick(row(stops, 0), 0, 0);
		assertEquals("北京南", ((TextView) details.findViewById(R.id.train_checi_details_txt_start_city)).getText());
		assertEquals("南京南", ((TextView) details.findViewById(R.id.train_checi_details_txt_end_city)).getText());
		details.findViewById(R.id.train_checi_date).performClick();
		shadowOf(details).receiveResult(nextStarted(details), Activity.RESULT_OK, dateResult(TOMORROW));
		details.findViewById(R.id.train_checi_txt_go).performClick();
		// Here the login page comes before the seat list, unlike the route search, where it
		// follows the seat click.
		skipLogin(details);
		waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
		Intent seats = nextStarted(details);
		assertEquals(TrainSeatDetails.class.getName(), seats.getComponent().getClassName());
		assertEquals("南京南", seats.getStringExtra("arrivalstation"));
	}

	@Test
	public void soldOutSeatOffersTicketsToAStopOnTheWay() throws Exception {
		// G1's second class is sold out on its second leg (trains.json), so none to 上海虹桥
		Intent intent = new Intent(app, TrainSeatDetails.class).putExtra("departurestation", "北京南")
				.putExtra("arrivalstation", "上海虹桥").putExtra("date", TOMORROW).putExtra("trainno", "G1");
		// The seat page is built straight from its extras, skipping the search screens.
		TrainSeatDetails seats = Robolectric.buildActivity(TrainSeatDetails.class, intent).setup().get();
		bookSeat((ListView) seats.findViewById(R.id.train_seat_details_listview), "二等座");
		skipLogin(seats);
		// A sold-out class opens the compensation page instead of the order form.
		Intent offer = nextStarted(seats);
		assertEquals(TrainSeatCompensation.class.getName(), offer.getComponent().getClassName());
		TrainSeatCompensation compensation = Robolectric.buildActivity(TrainSeatCompensation.class, offer).setup()
				.get();
		ListView list = (ListView) compensation.findViewById(R.id.train_seat_details_listview);
		// the XListView's header and footer rows count too: wait for the seats the search finds
		ETrainSeat[] found = new ETrainSeat[1];
		// Items are scanned by type because header and footer positions hold no ETrainSeat. found
		// is a one-element array so the lambda can store the match.
		waitFor(() -> {
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				if (item instanceof ETrainSeat && "南京南".equals(((ETrainSeat) item).getMidStation())
						&& "二等座".equals(((ETrainSeat) item).getSeatType())) {
					found[0] = (ETrainSeat) item;
					return true;
				}
			}
			return false;
		});
		// 南京南 is the one stop between the start and 上海虹桥
		assertEquals("1", found[0].getRestStationCount());
	}

	@Test
	public void myOrdersListDetailAndCancel() throws Exception {
		ETrainOrder order = new ETrainOrder();
		order.setDate(TOMORROW);
		order.setCheci("G7");
		order.setStartStation("北京南");
		order.setEndStation("上海虹桥");
		order.setSeatType("二等座");
		order.setTicketNum("1");
		Contact c = person("李四", "1", "110101198001011234", "");
		order.setContact(c);
		com.welnelio.travelsky.train.model.HighrailTicket t = new com.welnelio.travelsky.train.model.HighrailTicket();
		t.name = c.name;
		t.cardNo = c.cardNo;
		t.contactType = "1";
		ArrayList<com.welnelio.travelsky.train.model.HighrailTicket> ts = new ArrayList<com.welnelio.travelsky.train.model.HighrailTicket>();
		ts.add(t);
		order.setPassengers(ts);
		order.setInsurenums("Y");
		order.setsafePrice("5");
		// The order is placed on the stub server so the detail page can load it. makeOrder returns
		// JSON text whose orderNo is the server's id.
		String placed = TrainAccessor.makeOrder(app, order);
		order.setOrderId(new org.json.JSONObject(placed).getString("orderNo"));
		order.setState("0");
		// It is also stored locally, where the guest order list reads its orders.
		new HighrailOrderDBHelper(app).insert(order);

		UnRegUserCenterActivity centre = Robolectric.buildActivity(UnRegUserCenterActivity.class).setup().get();
		centre.findViewById(R.id.layout_train_orders).performClick();
		TrainOrderListActivity mine = Robolectric.buildActivity(TrainOrderListActivity.class, nextStarted(centre))
				.setup().get();
		ListView list = (ListView) mine.findViewById(R.id.list);
		// More than one row is awaited and position 1 is clicked, as that is where the order row
		// is expected.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(row(list, 1), 1, 1);
		Intent open = nextStarted(mine);
		assertEquals(order.getOrderId(), open.getStringExtra("OrderID"));
		TrainOrderDetailActivity detail = Robolectric.buildActivity(TrainOrderDetailActivity.class, open).setup()
				.get();
		TextView no = (TextView) detail.findViewById(R.id.order_no);
		waitFor(() -> no.getText().toString().contains(order.getOrderId()));
		// The insurance line shows one copy at 5, following insurenums Y, safePrice 5 and one
		// ticket.
		assertEquals("交通意外险1份 金额：￥5（￥5/份）", ((TextView) detail.findViewById(R.id.insure_info)).getText().toString());
		detail.findViewById(R.id.BtnCancelTgqOrder).performClick();
		Intent cancel = nextStarted(detail);
		assertEquals(TrainOrderCancelActivity.class.getName(), cancel.getComponent().getClassName());
		// Only checks that the cancel page inflates its cancel view.
		assertNotNull(Robolectric.buildActivity(TrainOrderCancelActivity.class, cancel).setup().get()
				.findViewById(R.id.cancel));
	}

	@Test
	public void myOrdersShowEachOrderOnceAfterComingBack() throws Exception {
		ETrainOrder order = new ETrainOrder();
		order.setOrderId("T202601010001");
		order.setDate(TOMORROW);
		order.setCheci("G7");
		order.setStartStation("北京南");
		order.setEndStation("上海虹桥");
		order.setState("0");
		// The order with this fixed id exists only in the local database.
		new HighrailOrderDBHelper(app).insert(order);
		ActivityController<TrainOrderListActivity> mine = Robolectric.buildActivity(TrainOrderListActivity.class)
				.setup();
		ListView list = (ListView) mine.get().findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		int rows = list.getAdapter().getCount();
		// back from another app: the page loads again
		mine.pause().resume();
		// The reload is over once its progress dialog is no longer showing.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(rows, list.getAdapter().getCount());
	}

	@Test
	public void successScreenLeftBeforeItsOrderFailsToLoadShowsNothing() throws Exception {
		Intent paid = new Intent(app, HighrailOrderSuccessActivity.class).putExtra("OrderId", "T209901010009");
		ActivityController<HighrailOrderSuccessActivity> done = Robolectric
				.buildActivity(HighrailOrderSuccessActivity.class, paid).setup();
		// Cancel the loading dialog and leave and destroy the screen while the order query is
		// still running.
		ShadowDialog.getLatestDialog().cancel();
		done.get().onBackPressed();
		done.pause().stop().destroy();
		// the order query has ended once a task queued after it runs
		CountDownLatch after = new CountDownLatch(1);
		// Static AsyncTask.execute uses the serial default executor, so this runnable runs only
		// after the query task queued before it.
		AsyncTask.execute(after::countDown);
		after.await();
		// Drain the main looper so the query's result callback runs, and check that it left no
		// dialog showing for the destroyed screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void stationDatabaseIsSetUpAtStart() {
		// setUp ran the start's set-up: the bundled station database, recorded as version 3
		assertEquals("3", app.getSharedPreferences(TrainUtil.packagename + ".dbversion", 0).getString("DBversion", ""));
		StationDBHelper stations = new StationDBHelper(app);
		// The installed data holds exactly one station with this name.
		assertEquals(1, stations.select(StationDBHelper.STATION, "南京南").getCount());
		stations.close();
		// a later start asks the server, which has no newer one
		TrainUtil.initDataBase(app);
		// The version stays at 3 because the server offers nothing newer.
		assertEquals("3", app.getSharedPreferences(TrainUtil.packagename + ".dbversion", 0).getString("DBversion", ""));
	}
}
