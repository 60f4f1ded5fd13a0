/*
 * Runs the check-in screens under Robolectric against StubServer. Each test starts with storage
 * set up, the raw database copied and the user from login() signed in, and tearDown signs out
 * again. The helpers wait on background work: started drains the application's queue of started
 * intents until one targets a given class, open checks an intent's target and then builds that
 * screen, loaded and waitForDialog poll for a list adapter or a showing dialog, and chooseOpenSeat
 * picks the first open seat in row 0 and confirms. Three tests cancel a loading dialog while
 * AsyncTask's serial executor is held by a blocked task, then release it and check that nothing
 * more is shown.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.travelsky.checkin.ConfirmActivity;
import com.welnelio.travelsky.checkin.FlightCheckInConfirmActivity;
import com.welnelio.travelsky.checkin.FlightCheckInDetailActivity;
import com.welnelio.travelsky.checkin.FlightCheckInHelpActivity;
import com.welnelio.travelsky.checkin.FlightCheckInInputActivity;
import com.welnelio.travelsky.checkin.FlightCheckInListActivity;
import com.welnelio.travelsky.checkin.FlightCheckInSelectSeatActivity;
import com.welnelio.travelsky.checkin.FlightCheckInSelectTypeActivity;
import com.welnelio.travelsky.checkin.FlightCheckInSelectWapSeatActivity;
import com.welnelio.travelsky.checkin.FlightCheckInSuccessActivity;
import com.welnelio.travelsky.checkin.FlightCheckInWebResultActivity;
import com.welnelio.travelsky.flight.UITicketChangeCity;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.Airline;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputCodeDialog;
import com.welnelio.travelsky.view.InputDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import ixvonex.FlightInfo;
import ixvonex.SEAT_TYPE;
import ixvonex.Seat;
import ixvonex.client.VerificationContext;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Airline check-in and seat choice, from the home's check-in entry on (stand-in: stubserver.CheckInApi). */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {
	/**
	 * This certificate number is both the logged-in user's and the one on the hand-built ticket in
	 * the phone-site test, so the two match.
	 */
	static final String ID_CARD = "110101199003074514";
	private Application app;

	@Before
	public void setUp() {
		// StubServer is started before anything that may send requests, and storage is set up
		// before the database copy and the LoginUtil writes that follow.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		MStorageDataUtil.initStorageUtils(app);
		MGlobal.mIsNewUser = false;
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		login();
	}

	/** the data user of the stand-in, logged in */
	private void login() {
		// Sets the customer id, name, phone and certificate that the check-in screens can read,
		// then marks the session as logged in; the hub test calls it again after the home screen
		// has started.
		UserInfo user = new UserInfo();
		user.custId = "124319294";
		user.realname = "张三";
		user.phone = "13800138000";
		user.certificatecode = ID_CARD;
		LoginUtil.setUserInfo(app, user);
		LoginUtil.setLogin(app, true, null, true);
	}

	@After
	public void tearDown() {
		// Undoes login() after every test.
		LoginUtil.setLogin(app, false, null, true);
	}

	/** waits for the screen to be started (screens started before it, e.g. pickers, are passed over) */
	private static Intent started(Class<?> screen) throws Exception {
		// The one-element array keeps a match across polls. Each poll pops started intents until
		// one's class name equals the screen, so any non-matching intent is used up and cannot be
		// read later.
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				found[0] = i.getComponent().getClassName().equals(screen.getName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails at once if the intent targets a different screen, instead of building the wrong
		// activity from it.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static LinearLayoutForListView loaded(Activity a, int id) throws Exception {
		final LinearLayoutForListView list = (LinearLayoutForListView) a.findViewById(id);
		// Polls until an adapter is attached, so callers never read rows from an empty list.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static Dialog waitForDialog(Class<? extends Dialog> type) throws Exception {
		// Both the type and isShowing are checked, because the latest dialog may be an earlier
		// loading dialog or one that was already dismissed.
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** picks the first open seat of the map and confirms it; returns the success screen's intent */
	private static Intent chooseOpenSeat(FlightCheckInSelectSeatActivity seats) throws Exception {
		final ListView rows = (ListView) seats.findViewById(R.id.list);
		waitFor(() -> rows.getAdapter() != null);
		// Only adapter row 0 is built, with getView and no recycled view; each seat view carries
		// its Seat as a tag.
		View row = rows.getAdapter().getView(0, null, rows);
		ViewGroup line = (ViewGroup) row.findViewById(R.id.seat_line_lay);
		for (int i = 0; i < line.getChildCount(); i++) {
			// Clicks the first seat of type OPEN. If row 0 has none, the loop clicks nothing and
			// sure_btn is pressed with no seat chosen.
			if (((Seat) line.getChildAt(i).getTag()).getType() == SEAT_TYPE.OPEN) {
				line.getChildAt(i).performClick();
				break;
			}
		}
		seats.findViewById(R.id.sure_btn).performClick();
		return started(FlightCheckInSuccessActivity.class);
	}

	@Test
	public void hubShowsAirlinesPendingTicketsHistoryAndHelp() throws Exception {
		UIMainNew main = home(null);
		login(); // the home's start-up may have signed the stored session out
		main.findViewById(R.id.main_entry_checkin).performClick();
		// peekNextStartedActivity leaves the intent in the queue, so nextStarted can still take it
		// afterwards.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		FlightCheckInListActivity hub = open(FlightCheckInListActivity.class, nextStarted(main));

		// airlines with a mobile check-in link, then the three fixed carriers
		LinearLayoutForListView airlines = loaded(hub, R.id.company_list);
		// Seven airline rows; index 6, the last one, must be 3U.
		assertEquals(7, airlines.getAdapter().getCount());
		assertEquals("3U", ((Airline) airlines.getAdapter().getItem(6)).airlineCode);
		LinearLayoutForListView pending = (LinearLayoutForListView) hub.findViewById(R.id.order_list);
		// The pending list is read without its own wait, because loaded has already waited for the
		// airline list.
		assertEquals("CA1501", ((CheckInMsgInfo) pending.getAdapter().getItem(0)).flightNo);

		hub.findViewById(R.id.checkin_list_tab_history).performClick();
		final ListView history = (ListView) hub.findViewById(R.id.history_list);
		waitFor(() -> history.getAdapter() != null);
		assertEquals("MU5101", ((CheckInMsgInfo) history.getAdapter().getItem(0)).flightNo);
		// a past boarding pass opens without cancelling
		history.performItemClick(null, 0, 0);
		FlightCheckInWebResultActivity pass = open(FlightCheckInWebResultActivity.class, nextStarted(hub));
		// Seat 32A comes from the history entry; BtnCancel being GONE is the "without cancelling"
		// part.
		assertEquals("32A", ((TextView) pass.findViewById(R.id.seat)).getText().toString());
		assertEquals(View.GONE, pass.findViewById(R.id.BtnCancel).getVisibility());

		hub.findViewById(R.id.topbar_img_help).performClick();
		FlightCheckInHelpActivity help = open(FlightCheckInHelpActivity.class, nextStarted(hub));
		// The help screen lists 11 entries.
		assertEquals(11, ((ListView) help.findViewById(R.id.list)).getAdapter().getCount());
	}

	@Test
	public void loggedOutSkipOpensTheAirlineListOnly() throws Exception {
		// Signed out before the home screen is built, so the check-in entry opens the login screen
		// for a result instead of the hub.
		LoginUtil.setLogin(app, false, null, true);
		UIMainNew main = home(null);
		main.findViewById(R.id.main_entry_checkin).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		// "非会员快速预订": the login screen answers 1001
		shadowOf(main).receiveResult(login.intent, 1001, new Intent());
		// started is used because other intents may be queued ahead of the hub's intent.
		FlightCheckInListActivity hub = open(FlightCheckInListActivity.class, started(FlightCheckInListActivity.class));
		assertEquals(7, loaded(hub, R.id.company_list).getAdapter().getCount());
		// With no login, the button bar and the pending-order section are hidden, and only the
		// airline list shows.
		assertEquals(View.GONE, hub.findViewById(R.id.btn_lay).getVisibility());
		assertEquals(View.GONE, hub.findViewById(R.id.order_layout).getVisibility());
	}

	@Test
	public void seatChoiceByAirlineFromTheFormToSuccess() throws Exception {
		// Built without FLIGHT_ORDER_LIST, so the hub gets no pending tickets.
		FlightCheckInListActivity hub = Robolectric.buildActivity(FlightCheckInListActivity.class).setup().get();
		LinearLayoutForListView airlines = loaded(hub, R.id.company_list);
		int hu = 0;
		// A linear search for the HU row's position; the same index is then used for the child
		// view.
		while (!"HU".equals(((Airline) airlines.getAdapter().getItem(hu)).airlineCode)) {
			hu++;
		}
		airlines.getChildAt(hu).performClick();
		FlightCheckInInputActivity form = open(FlightCheckInInputActivity.class, nextStarted(hub));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the carrier's cities
		ShadowActivity shadowForm = shadowOf(form);
		form.findViewById(R.id.contact_lay_add_book).performClick();
		// Only the contacts request is checked; that screen is never opened.
		assertEquals("com.welnelio.passport.ContactListActivity",
				shadowForm.getNextStartedActivityForResult().intent.getComponent().getClassName());
		form.findViewById(R.id.city).performClick();
		// The city picker is started for a result. The test builds it itself and later returns its
		// result intent to the form through receiveResult.
		ShadowActivity.IntentForResult pick = shadowForm.getNextStartedActivityForResult();
		assertEquals("com.welnelio.travelsky.flight.UITicketChangeCity", pick.intent.getComponent().getClassName());
		// the picker leaves out 北京 and 上海 here; 深圳 of the hot airports
		UITicketChangeCity cities = Robolectric.buildActivity(UITicketChangeCity.class, pick.intent).setup().get();
		ListView list = (ListView) cities.findViewById(android.R.id.list);
		// Clicking the title of row 0 changes that row, so the row is built again before the
		// hot-airport layout is read from it.
		list.getAdapter().getView(0, null, list).findViewById(R.id.city_list_item_layTitle).performClick();
		ViewGroup hot = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.layoutPop);
		((ViewGroup) hot.getChildAt(2)).getChildAt(0).performClick();
		shadowForm.receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		// The next button must already be enabled once the city result has been handed back.
		assertTrue(form.findViewById(R.id.next).isEnabled());
		((EditText) form.findViewById(R.id.name)).setText("张三");
		((EditText) form.findViewById(R.id.card_no)).setText("310101198801010011");
		((EditText) form.findViewById(R.id.phone_no)).setText("13900139000");
		form.findViewById(R.id.next).performClick();

		// Shenzhen offers both ways: the user picks the in-app seat choice
		pick = shadowForm.getNextStartedActivityForResult();
		// The type screen runs on its own here, so its result code and intent are copied to the
		// form by hand.
		FlightCheckInSelectTypeActivity type = open(FlightCheckInSelectTypeActivity.class, pick.intent);
		type.findViewById(R.id.web).performClick();
		shadowForm.receiveResult(pick.intent, shadowOf(type).getResultCode(), shadowOf(type).getResultIntent());
		// The form starts the confirm screen after that result, possibly behind other queued
		// intents, so started is used.
		FlightCheckInConfirmActivity confirm = open(FlightCheckInConfirmActivity.class, started(FlightCheckInConfirmActivity.class));
		LinearLayoutForListView flights = loaded(confirm, R.id.list);
		assertEquals("HU7706", ((FlightInfo) flights.getAdapter().getItem(0)).getFlightNo());
		// Selecting flight 0 and pressing next starts the seat map.
		flights.getChildAt(0).performClick();
		confirm.findViewById(R.id.next).performClick();

		Intent success = chooseOpenSeat(open(FlightCheckInSelectSeatActivity.class, nextStarted(confirm)));
		assertEquals(FlightCheckInSuccessActivity.class.getName(), success.getComponent().getClassName());
		// Row 31 is where the first open seat of row 0 is found in the seat map served for this
		// flight.
		assertEquals("31", ((Seat) success.getSerializableExtra("SelectSeat")).getRowName());
	}

	@Test
	public void pendingTicketSeatChoiceThenCancel() throws Exception {
		// The user's orders are fetched through CheckInAccessor and passed in as
		// FLIGHT_ORDER_LIST, so the home screen is skipped.
		ArrayList<CheckInMsgInfo> mine = CheckInAccessor.SearchCheckInOrderListByCust(app);
		FlightCheckInListActivity hub = Robolectric.buildActivity(FlightCheckInListActivity.class,
				new Intent(app, FlightCheckInListActivity.class).putExtra("FLIGHT_ORDER_LIST", mine)).setup().get();
		loaded(hub, R.id.company_list);
		((LinearLayoutForListView) hub.findViewById(R.id.order_list)).getChildAt(0).performClick();
		// check-in is open for it (getCheckinTime), type 1: confirm the phone, then the seat map
		waitForDialog(InputDialog.class).findViewById(R.id.btn_confirm).performClick();
		FlightCheckInSelectSeatActivity seats = open(FlightCheckInSelectSeatActivity.class, nextStarted(hub));

		// this airline asks for the code shown in its picture
		Dialog code = waitForDialog(InputCodeDialog.class);
		// The code is worked out without the picture: reflection reads the token from the screen's
		// private mVc field and passes it to the private static code method of CheckInApi, which
		// is loaded by name.
		Field vc = FlightCheckInSelectSeatActivity.class.getDeclaredField("mVc");
		vc.setAccessible(true);
		String token = ((VerificationContext) vc.get(seats)).getExtra().getString("token");
		Method answer = Class.forName("stubserver.CheckInApi").getDeclaredMethod("code", String.class);
		answer.setAccessible(true);
		((EditText) code.findViewById(R.id.input_msg_text)).setText((String) answer.invoke(null, token));
		code.findViewById(R.id.btn_confirm).performClick();
		FlightCheckInSuccessActivity done = open(FlightCheckInSuccessActivity.class, chooseOpenSeat(seats));
		// isCheckIn on the first order, as read back from the server, is "1" after the seat is
		// confirmed and "0" after the cancel below.
		assertEquals("1", CheckInAccessor.SearchCheckInOrderListByCust(app).get(0).isCheckIn);

		done.findViewById(R.id.BtnCancel).performClick();
		// Waits until the reminder message shows the cancel-success text before the order is read
		// again.
		waitFor(() -> "取消值机成功".equals(remindMessage()));
		assertEquals("0", CheckInAccessor.SearchCheckInOrderListByCust(app).get(0).isCheckIn);
	}

	/** the older confirm screen: putting its loading dialog away closes it, and no code picture is asked for after */
	@Test
	public void olderConfirmClosedWhileLoadingAsksForNoCode() throws Exception {
		// gate blocks AsyncTask's serial executor, so the screen's request queues behind it and
		// cannot run until the dialog is cancelled. over is queued last; once its countDown runs,
		// every task before it, including that request, has finished.
		CountDownLatch gate = new CountDownLatch(1), over = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the screen's request back until the dialog is put away
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			ActivityController<ConfirmActivity> confirm = Robolectric.buildActivity(ConfirmActivity.class, new Intent(app, ConfirmActivity.class)
					.putExtra("FlightCheckInItem", CheckInAccessor.SearchCheckInOrderListByCust(app).get(0))).setup(); // CA1501: a code picture
			// The latest dialog, the loading one, is cancelled while the request is still held.
			ShadowDialog.getLatestDialog().cancel();
			// Idling the main looper runs the cancel's callbacks; after that the activity must be
			// finishing.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(confirm.get().isFinishing());
			// The activity is paused, stopped and destroyed before the gate opens, so the
			// request's result arrives after destroy.
			confirm.pause().stop().destroy();
		} finally {
			// Released in finally, so a failed assertion does not leave the shared executor
			// blocked.
			gate.countDown();
		}
		AsyncTask.SERIAL_EXECUTOR.execute(over::countDown);
		// After over is reached, idling the main looper delivers whatever the request posted back;
		// the latest dialog must not be showing.
		over.await();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** the confirm screen: putting its loading dialog away closes it, and no code picture is asked for after */
	@Test
	public void confirmClosedWhileLoadingAsksForNoCode() throws Exception {
		// The same gate, cancel and release sequence as the test above, run against
		// FlightCheckInConfirmActivity.
		CountDownLatch gate = new CountDownLatch(1), over = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the screen's request back until the dialog is put away
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			ActivityController<FlightCheckInConfirmActivity> confirm = Robolectric.buildActivity(FlightCheckInConfirmActivity.class,
					new Intent(app, FlightCheckInConfirmActivity.class)
							.putExtra("FlightCheckInItem", CheckInAccessor.SearchCheckInOrderListByCust(app).get(0))).setup(); // CA1501: a code picture
			ShadowDialog.getLatestDialog().cancel();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(confirm.get().isFinishing());
			confirm.pause().stop().destroy();
		} finally {
			gate.countDown();
		}
		AsyncTask.SERIAL_EXECUTOR.execute(over::countDown);
		over.await();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** the phone-site seat map: putting the booking's loading dialog away closes it, and no success screen or notice follows */
	@Test
	public void wapSeatClosedWhileBookingShowsNothingAfter() throws Exception {
		// A ticket built by hand with the logged-in user's certificate; the IsWapCheckIn extra
		// makes next lead to FlightCheckInSelectWapSeatActivity, as the open check below asserts.
		CheckInMsgInfo item = new CheckInMsgInfo();
		item.name = "张三";
		item.phone = "13800138000";
		item.pegCertifyCode = ID_CARD;
		item.departure = "PEK";
		item.flightNo = "CZ3907";
		FlightCheckInConfirmActivity confirm = Robolectric.buildActivity(FlightCheckInConfirmActivity.class, new Intent(app,
				FlightCheckInConfirmActivity.class).putExtra("FlightCheckInItem", item).putExtra("IsWapCheckIn", true)).setup().get();
		Dialog code = waitForDialog(InputCodeDialog.class);
		// The code is read from the private mVc token through CheckInApi.code by reflection, as in
		// the pending-ticket test.
		Field vc = FlightCheckInConfirmActivity.class.getDeclaredField("mVc");
		vc.setAccessible(true);
		Method answer = Class.forName("stubserver.CheckInApi").getDeclaredMethod("code", String.class);
		answer.setAccessible(true);
		((EditText) code.findViewById(R.id.input_msg_text)).setText((String) answer.invoke(null,
				((VerificationContext) vc.get(confirm)).getExtra().getString("token")));
		code.findViewById(R.id.btn_confirm).performClick();
		// Flight 0 is chosen only after the code is confirmed and the flight list has loaded.
		loaded(confirm, R.id.list).getChildAt(0).performClick();
		confirm.findViewById(R.id.next).performClick();
		FlightCheckInSelectWapSeatActivity seats = open(FlightCheckInSelectWapSeatActivity.class, nextStarted(confirm));
		LinearLayoutForListView map = loaded(seats, R.id.list);
		int open = 0;
		// This map's adapter holds Seat items directly, so the first OPEN position is found in the
		// adapter and its child is clicked.
		while (((Seat) map.getAdapter().getItem(open)).getType() != SEAT_TYPE.OPEN) {
			open++;
		}
		map.getChildAt(open).performClick();

		// The same executor gate, this time holding back the booking that sure_btn starts.
		CountDownLatch gate = new CountDownLatch(1), over = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> { // holds the booking back until the dialog is put away
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			seats.findViewById(R.id.sure_btn).performClick();
			// The dialog cancelled here is the booking's loading dialog, shown by the sure_btn
			// click.
			ShadowDialog.getLatestDialog().cancel();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(seats.isFinishing());
		} finally {
			gate.countDown();
		}
		AsyncTask.SERIAL_EXECUTOR.execute(over::countDown);
		over.await();
		shadowOf(Looper.getMainLooper()).idle();
		// With the booking finished, the closed map must have started no activity, so no success
		// screen appears.
		assertNull(shadowOf(seats).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** the airline's SMS after a check-in on its site: when the server does not take it, the check-in still waits for one */
	@Test
	public void smsTheServerRefusesKeepsTheCheckInWaiting() throws Exception {
		ArrayList<CheckInMsgInfo> mine = CheckInAccessor.SearchCheckInOrderListByCust(app);
		FlightCheckInListActivity hub = Robolectric.buildActivity(FlightCheckInListActivity.class,
				new Intent(app, FlightCheckInListActivity.class).putExtra("FLIGHT_ORDER_LIST", mine)).setup().get();
		loaded(hub, R.id.company_list);
		((LinearLayoutForListView) hub.findViewById(R.id.order_list)).getChildAt(1).performClick();
		// Tapping the second pending ticket stores the check-in info and the numbers to listen
		// for; the wait ends once both are saved.
		waitFor(() -> FlightCheckInUtil.getCheckInInfo(app) != null && FlightCheckInUtil.getListenNumber(app) != null);
		// The body is encoded as UTF-16BE and appended after the header bytes; the header's last
		// byte is set to the body's length.
		byte[] text = "值机成功".getBytes(StandardCharsets.UTF_16BE);
		ByteArrayOutputStream pdu = new ByteArrayOutputStream(); // a GSM SMS-DELIVER from 95583, one of the listened numbers
		pdu.write(new byte[] { 0, 4, 5, (byte) 0x81, 0x59, (byte) 0x85, (byte) 0xF3, 0, 8, 0x62, 0x21, 0x31, 0x21, 0, 0, 0, (byte) text.length });
		pdu.write(text);
		// Sent as the system SMS_RECEIVED broadcast with the raw PDU in the "pdus" array; idling
		// the main looper delivers it to registered receivers.
		app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] { pdu.toByteArray() }));
		shadowOf(Looper.getMainLooper()).idle();
		// Check-in info still being stored shows the refused SMS did not end the wait.
		assertNotNull(FlightCheckInUtil.getCheckInInfo(app));
	}

	@Test
	public void airlineMobileSiteOpensInTheWebView() throws Exception {
		ArrayList<CheckInMsgInfo> mine = CheckInAccessor.SearchCheckInOrderListByCust(app);
		FlightCheckInListActivity hub = Robolectric.buildActivity(FlightCheckInListActivity.class,
				new Intent(app, FlightCheckInListActivity.class).putExtra("FLIGHT_ORDER_LIST", mine)).setup().get();
		loaded(hub, R.id.company_list);
		// the second pending ticket is checked in on the airline's site (check type 2)
		((LinearLayoutForListView) hub.findViewById(R.id.order_list)).getChildAt(1).performClick();
		// The detail screen is started after the tap is handled, so the test waits until an intent
		// is queued.
		waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
		FlightCheckInDetailActivity site = open(FlightCheckInDetailActivity.class, nextStarted(hub));
		WebView web = (WebView) site.findViewById(R.id.webView);
		// The WebView must have loaded the airline's check-in page for this ticket.
		assertEquals("http://wap.example/checkin/ca", shadowOf(web).getLastLoadedUrl());
		// The card and flight number reach the detail screen as extras on its intent.
		assertNotNull(site.getIntent().getStringExtra("CHECKIN_CARD"));
		assertEquals("CA1502", site.getIntent().getStringExtra("CHECKIN_FLIGHT"));
	}
}
