/*
 * Drives the flight-status screens and FlightAccessor's status call: search by number or by route,
 * the status list and the detail with weather, the ticket search's status list, the date rules of
 * the status call, followed flights with share and SMS alert, and footprints on a map. setUp
 * starts StubServer, initialises storage, clears the static new-user flag and copies two raw
 * databases. tearDown sets the login state off after every test. Screens are chained by taking the
 * intent each one started through nextStarted and opening it with open, which first asserts that
 * the intent names the expected class. The helper picked answers a picker screen's request
 * directly, so that screen is never built.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydedex.mapapi.map.MapView;
import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.travelsky.flight.flightInfoList;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.overlay.FootstepsPoiOverlay;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;
import com.welnelio.travelsky.util.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.MoreApi;
import stubserver.StubServer;

/** Flight status, followed flights, SMS alerts and footprints (stand-in: stubserver.FlightApi). */
@RunWith(RobolectricTestRunner.class)
public class FlightStatusJobsTest {
	/**
	 * Robolectric application, used by setUp, login, tearDown and the intents the tests build.
	 */
	private Application app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Storage and the static mIsNewUser flag are set before any activity is built in a test.
		MStorageDataUtil.initStorageUtils(app);
		MGlobal.mIsNewUser = false;
		// Both raw databases are copied in again for every test.
		CommTools.copyRawDatabase(app, R.raw.travelsky, "travelsky.db", true);
		CommTools.copyRawDatabase(app, R.raw.welnelio_commonmodule_loc, "welnelio_commonmodule_loc.db", true);
	}

	@After
	public void tearDown() {
		LoginUtil.setLogin(app, false, null, true);
	}

	/** the data user of the stand-in (flights.json "trips"), logged in */
	private void login() {
		// Fills only custId and phone. custId 124319294 is the user whose trips the tests expect,
		// and the value the footprints screen must receive.
		UserInfo user = new UserInfo();
		user.custId = "124319294";
		user.phone = "13800138000";
		LoginUtil.setUserInfo(app, user);
		LoginUtil.setLogin(app, true, null, true);
		LoginUtil.setLastLoginID(app, user.custId);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Fails early if the started intent names another screen, so a wrong navigation shows up
		// as a class-name mismatch instead of a failed cast later.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static ListView loaded(Activity a, int id) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		// Waits until the screen's load has set an adapter; the list may still be empty at that
		// point.
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static FlightInfo row(ListView list, int i) {
		// Each adapter item is a Map holding the flight under the key flightinfo; an item of
		// another type fails the cast.
		return (FlightInfo) ((Map<?, ?>) list.getAdapter().getItem(i)).get("flightinfo");
	}

	/** the detail screen of a list row, once its status and both cities' weather are in */
	private static FlightInfoDetailActivity detail(Activity list, ListView rows) throws Exception {
		// Clicks the first row with a null view and id 0, then waits on the gate text and the
		// arrival temperature, which covers both the status and the second city's weather.
		rows.performItemClick(null, 0, 0);
		final FlightInfoDetailActivity d = open(FlightInfoDetailActivity.class, nextStarted(list));
		waitFor(() -> text(d, R.id.flight_dengjikou).length() > 0 && text(d, R.id.temp_to).length() > 0);
		return d;
	}

	private static void picked(ShadowActivity screen, View field, Intent answer) {
		// Clicking the field must start an activity for result; that request is answered with
		// RESULT_OK and the given extras.
		field.performClick();
		screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
	}

	@Test
	public void statusByFlightNumberFromHomeToDetailWithWeather() throws Exception {
		UIMainNew main = home(null);
		main.findViewById(R.id.main_entry_flight_info).performClick();
		FlightInfoSearchActivity search = open(FlightInfoSearchActivity.class, nextStarted(main));
		// a number search looks both shown cities up too: picked ones, as the city list gives them
		picked(shadowOf(search), search.findViewById(R.id.from_city), new Intent().putExtra("city", "上海"));
		picked(shadowOf(search), search.findViewById(R.id.to_city), new Intent().putExtra("city", "北京"));
		// Switching to the number tab hides the city panel. The lower-case ca1501 must still find
		// the flight, which the title then shows as CA1501.
		search.findViewById(R.id.flight_info_search_num_lay).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.city).getVisibility());
		((EditText) search.findViewById(R.id.flight_edit)).setText("ca1501");
		search.findViewById(R.id.search_btn).performClick();

		Intent toList = nextStarted(search);
		// On this screen a number search is type 0; the route search in the next test is type 1.
		assertEquals(0, ((FlightSearch) toList.getSerializableExtra("flightSearch")).searchType);
		assertNull(toList.getSerializableExtra("SearchDate")); // a number search sends no date
		FlightInfoListActivity list = open(FlightInfoListActivity.class, toList);
		assertEquals("CA1501航班", text(list, R.id.title_info));
		ListView rows = loaded(list, android.R.id.list);
		assertEquals(1, rows.getAdapter().getCount());

		FlightInfoDetailActivity d = detail(list, rows);
		assertEquals("国际航空CA1501", text(d, R.id.flight_name));
		// The detail joins status and weather: gate A1, 晴 at departure, and 5~12度 with 东风2级 at
		// arrival.
		assertEquals("登机口:  A1", text(d, R.id.flight_dengjikou));
		assertEquals("晴", text(d, R.id.weather_from));
		assertEquals("5~12度\n东风2级", text(d, R.id.temp_to));
	}

	@Test
	public void statusByRouteOnALaterDateIsPlanned() throws Exception {
		FlightInfoSearchActivity search = Robolectric.buildActivity(FlightInfoSearchActivity.class).setup().get();
		ShadowActivity screen = shadowOf(search);
		picked(screen, search.findViewById(R.id.from_city), new Intent().putExtra("city", "北京"));
		picked(screen, search.findViewById(R.id.to_city), new Intent().putExtra("city", "广州"));
		// A date two days ahead must give a planned flight: state 计划 and departure --:-- in the
		// list, while the detail keeps the scheduled 09:20. The sent search carries PEK as
		// beginCityName, not the picked 北京.
		String later = DateUtil.addDay(DateUtil.getCurrentDay(), 2);
		picked(screen, search.findViewById(R.id.layout_date), new Intent().putExtra("data_result", later));
		search.findViewById(R.id.search_btn).performClick();

		Intent toList = nextStarted(search);
		FlightSearch sent = (FlightSearch) toList.getSerializableExtra("flightSearch");
		assertEquals(1, sent.searchType);
		assertEquals("PEK", sent.beginCityName);
		FlightInfoListActivity list = open(FlightInfoListActivity.class, toList);
		ListView rows = loaded(list, android.R.id.list);
		assertEquals("CZ3907", row(rows, 0).flightNo);
		assertEquals("计划", row(rows, 0).flightState);
		assertEquals("--:--", row(rows, 0).deptime);

		FlightInfoDetailActivity d = detail(list, rows);
		assertEquals(later, text(d, R.id.time));
		assertEquals("计划", text(d, R.id.flight_status));
		assertEquals("09:20", text(d, R.id.real_from_time_text));
		assertEquals("小雨", text(d, R.id.weather_to));
	}

	/** the ticket search's status tab numbers its types 1 (route) and 2 (number), unlike the status screen's 0/1 */
	@Test
	public void ticketSearchStatusTabTypesOneAndTwo() throws Exception {
		FlightSearch byNo = new FlightSearch();
		byNo.searchType = 2;
		byNo.flightNo = "MU5102";
		byNo.date = DateUtil.getCurrentDay();
		flightInfoList list = open(flightInfoList.class,
				new Intent(app, flightInfoList.class).putExtra("flightSearch", byNo));
		ListView rows = loaded(list, R.id.hangbandongtailist);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("MU5102", row(rows, 0).flightNo);
		View shown = rows.getAdapter().getView(0, null, rows);
		// The row shows departure and arrival joined as 13:30 - 15:40, and clicking the row passes
		// the search date on as SearchDate.
		assertEquals("13:30 - 15:40", ((TextView) shown.findViewById(R.id.plane_time)).getText().toString());
		rows.performItemClick(null, 0, 0);
		assertEquals(byNo.date, nextStarted(list).getStringExtra("SearchDate"));

		FlightSearch byRoute = new FlightSearch();
		byRoute.searchType = 1;
		byRoute.beginCityName = "北京";
		byRoute.arrivalCityName = "上海";
		byRoute.date = byNo.date;
		list = open(flightInfoList.class, new Intent(app, flightInfoList.class).putExtra("flightSearch", byRoute));
		// A route search from 北京 to 上海 on the same day must list two flights.
		assertEquals(2, loaded(list, R.id.hangbandongtailist).getAdapter().getCount());
	}

	@Test
	public void dateRulesOfTheStatusList() {
		FlightSearch s = new FlightSearch();
		// Type 0 with a lower-case number. A null date and yesterday both give the actual 09:20
		// departure; tomorrow gives state 计划 and arrival --:--.
		s.searchType = 0;
		s.flightNo = "cz3907";
		FlightInfo today = FlightAccessor.getFlightStateInfo(app, s, null).flightInfoList.get(0);
		assertEquals("09:20", today.deptime);
		FlightInfo past = FlightAccessor.getFlightStateInfo(app, s, DateUtil.addDay(DateUtil.getCurrentDay(), -1)).flightInfoList.get(0);
		assertEquals("09:20", past.deptime);
		FlightResult later = FlightAccessor.getFlightStateInfo(app, s, DateUtil.addDay(DateUtil.getCurrentDay(), 1));
		assertEquals("计划", later.flightInfoList.get(0).flightState);
		assertEquals("--:--", later.flightInfoList.get(0).arrtimeReady);

		// An unknown number yields an empty list with the message 暂无符合条件的航班信息, not a null list.
		s.flightNo = "XX0000";
		FlightResult none = FlightAccessor.getFlightStateInfo(app, s, null);
		assertEquals("暂无符合条件的航班信息", none.message);
		assertEquals(0, none.flightInfoList.size());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void followedFlightsSwipeAndTakeSmsAlerts() throws Exception {
		login();
		UIMainNew main = home(null);
		login(); // the home's start-up may have signed the stored session out
		main.findViewById(R.id.main_entry_flight_info).performClick();
		// The flow intent is started only after a background step, so the test waits until one is
		// queued before reading it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent toFlow = nextStarted(main);
		ArrayList<FlightOrderItem> orders = (ArrayList<FlightOrderItem>) toFlow.getSerializableExtra("FLIGHT_ORDER_LIST");
		// the user's two coming trips, and any flight another test booked in this run
		assertTrue(orders.size() >= 2);
		assertEquals("MU5101", orders.get(0).flightNo); // the earlier flight first
		final FlightInfoDetailFlowActivity flow = open(FlightInfoDetailFlowActivity.class, toFlow);
		final ViewFlow pages = (ViewFlow) flow.findViewById(R.id.viewflow);
		waitFor(() -> pages.getAdapter() != null);
		// The page count and the indicator icon count must both equal the order count: one page
		// and one icon per followed flight.
		assertEquals(orders.size(), pages.getAdapter().getCount());
		assertEquals(orders.size(), ((android.view.ViewGroup) flow.findViewById(R.id.icon_layout)).getChildCount());

		// Share starts a chooser that wraps the real intent under EXTRA_INTENT; the text must name
		// the first flight, MU5101.
		flow.findViewById(R.id.share).performClick();
		Intent shared = nextStarted(flow).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("MU5101次航班"));

		View page = pages.getAdapter().getView(0, null, pages);
		assertEquals("计划", ((TextView) page.findViewById(R.id.flight_status)).getText().toString());
		page.findViewById(R.id.btn_order).performClick();
		FlightInfoOrderActivity alert = open(FlightInfoOrderActivity.class, nextStarted(flow));
		// The alert screen shows the first 10 characters of the first order's flyTime, its date
		// part.
		assertEquals(orders.get(0).flyTime.substring(0, 10), text(alert, R.id.order_time));
		((EditText) alert.findViewById(R.id.air_user_edit)).setText("1380013");
		alert.findViewById(R.id.confirm_btn).performClick();
		assertNull(remindMessage()); // too short: refused before sending
		((EditText) alert.findViewById(R.id.air_user_edit)).setText("13800138000");
		alert.findViewById(R.id.confirm_btn).performClick();
		// An 11-digit number is accepted, and the reminder 订阅成功 appears once the call returns.
		waitFor(() -> "订阅成功".equals(remindMessage()));
		// and its point action reaches the points server
		waitFor(() -> {
			// SHARES is read while holding its lock because it may be written from another thread
			// while the test polls. The wait ends once any recorded action equals orderFlight.
			synchronized (MoreApi.SHARES) {
				return MoreApi.SHARES.stream().anyMatch(s -> "orderFlight".equals(s.get("action").getAsString()));
			}
		});
	}

	@Test
	public void footprintsFromMoreOnTheMapWithShareText() throws Exception {
		login();
		UIMore more = Robolectric.buildActivity(UIMore.class).setup().get();
		more.findViewById(R.id.foots).performClick();
		Intent toFootsteps = nextStarted(more);
		// The More screen passes the logged-in custId on to the footprints screen.
		assertEquals("124319294", toFootsteps.getStringExtra("custId"));
		FootstepsActivity steps = open(FootstepsActivity.class, toFootsteps);
		final MapView map = (MapView) steps.findViewById(R.id.map_view);
		// The overlay is added after a load, so the test waits for it; the first overlay must be
		// the footprints overlay.
		waitFor(() -> !map.getOverlays().isEmpty());
		FootstepsPoiOverlay trips = (FootstepsPoiOverlay) map.getOverlays().get(0);
		// past trips PEK-SHA and PEK-CAN: each city gets one mark
		assertEquals(3, trips.size());

		// The screenshot button also shares through a chooser. Its text must carry the fixed
		// phrase, and its stream must point to a non-empty picture in the external-storage folder
		// com.welnelio.travelsky.
		steps.findViewById(R.id.ibScreenshot).performClick();
		Intent shared = nextStarted(steps).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("原来我去过的地方还真不少呢"));
		File picture = new File(((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "com.welnelio.travelsky"), picture.getParentFile());
		assertTrue(picture.length() > 0);
	}
}
