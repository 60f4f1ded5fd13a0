/*
 * Drives the hotel screens and the airport-bus pages end to end under Robolectric against the stub
 * server, building one screen at a time. Each test clicks a view, takes the intent the activity
 * started, and builds the next activity from that intent by hand. started and open chain screens
 * this way, and searchToDetail combines them into a path from home to a hotel detail that two
 * tests share. A screen started for a result is answered through receiveResult with the child's
 * result intent, so the caller's onActivityResult runs as it would on a device. setUp and tearDown
 * both clear the login flag, so a test that signs in leaves no member state behind.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.PoiOverlay;
import com.welnelio.travelsky.elong.ELongHotelCityChangeActivity;
import com.welnelio.travelsky.elong.ELongHotelDetailActivity;
import com.welnelio.travelsky.elong.ELongHotelDetailMapActivity;
import com.welnelio.travelsky.elong.ELongHotelListActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderDetailActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderListActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderSuccessActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchTerm1Activity;
import com.welnelio.travelsky.elong.ELongHotelSearchTerm2Activity;
import com.welnelio.travelsky.model.Area;
import com.welnelio.travelsky.model.HotelSearchTermItem;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.HotelHistoryDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import stubserver.StubServer;

/** Hotels from home and member centre (search, list, detail, map, booking, orders, cancel) and airport buses from More. */
@RunWith(RobolectricTestRunner.class)
public class HotelJobsTest {
	/**
	 * Milliseconds in one day, held as a long so day offsets are multiplied in long arithmetic: 25
	 * days is 2,160,000,000 ms, already past the int maximum.
	 */
	static final long DAY = 24L * 3600 * 1000;

	@Before
	public void setUp() {
		// Started before any activity is built, so every screen below is served by the stub.
		StubServer.start();
		// Every test starts signed out; the booking test depends on this to reach the login screen
		// before the order screen.
		LoginUtil.setLogin(app(), false);
	}

	@After
	public void tearDown() {
		// myHotelOrdersOpenAndCancel signs a member in, and this resets the flag for whatever test
		// runs next.
		LoginUtil.setLogin(app(), false);
	}

	static String day(int fromToday) {
		// Adds whole days to the current time and formats the result in the default time zone. For
		// example, day(3) adds 259,200,000 ms and yields the date three days from now as
		// yyyy-MM-dd.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * DAY));
	}

	/** the next screen of that class the activity started, waiting for it (other starts are skipped) */
	static Intent started(final Activity from, final Class<?> type) throws Exception {
		// A one-element array lets the lambda store the match, because locals captured by a lambda
		// must be effectively final.
		final Intent[] found = new Intent[1];
		waitFor(() -> {
			// Pops started intents from the front of the queue until one matches or the queue is
			// empty. Any non-matching intent popped on the way is gone for good. Intents queued
			// after the match stay for the next call.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				// Matches only explicit intents, by the class name of the component. For example,
				// with a login intent queued ahead of the list intent, the login intent is dropped
				// and the list intent is returned.
				found[0] = i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start and resume with the given intent, so the extras put by the
		// previous screen are seen in onCreate.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** home → hotels → 长沙, tomorrow → list with paging → detail */
	static ELongHotelDetailActivity searchToDetail() throws Exception {
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_hotel).performClick();
		ELongHotelSearchActivity search = open(ELongHotelSearchActivity.class, started(home, ELongHotelSearchActivity.class));
		search.findViewById(R.id.LayoutStayCity).performClick();
		// The city screen is started for a result, so its request carries the intent that both
		// builds the picker and later routes the answer back.
		ShadowActivity.IntentForResult cityRequest = shadowOf(search).getNextStartedActivityForResult();
		ELongHotelCityChangeActivity cities = open(ELongHotelCityChangeActivity.class, cityRequest.intent);
		ListView cityList = (ListView) cities.findViewById(android.R.id.list);
		int changsha = -1;
		// A miss resets the index to -1, so the loop ends early only on a hit. If 长沙 is absent the
		// click goes to position -1.
		for (int i = 0; i < cities.citylist.size() && changsha < 0; i++) {
			changsha = "长沙".equals(cities.citylist.get(i).getLocation()) ? i : -1;
		}
		// The position is used as the citylist index, which holds only while the city list shows
		// no header rows.
		cityList.performItemClick(null, changsha, changsha);
		// receiveResult finds the pending request by its intent and calls the search screen's
		// onActivityResult with the city screen's result.
		shadowOf(search).receiveResult(cityRequest.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		assertEquals("长沙", ((TextView) search.findViewById(R.id.stay_city_text)).getText().toString());

		search.findViewById(R.id.LayoutBeginDate).performClick();
		ShadowActivity.IntentForResult dateRequest = shadowOf(search).getNextStartedActivityForResult();
		// The date picker is never built; its answer is forged as a "data_result" extra holding
		// tomorrow's date.
		shadowOf(search).receiveResult(dateRequest.intent, Activity.RESULT_OK, new Intent().putExtra("data_result", day(1)));
		search.findViewById(R.id.BtnHotelSearch).performClick();

		ELongHotelListActivity list = open(ELongHotelListActivity.class, started(search, ELongHotelListActivity.class));
		final ListView rows = (ListView) list.findViewById(R.id.hotel_list_xlistview);
		// The adapter count includes the list's header and footer views, so at least 7 means the
		// first page has arrived, not that 7 hotels did.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 7);
		final int firstPage = rows.getAdapter().getCount();
		((org.com.XListView.view.XListView.IXListViewListener) list).onLoadMore();
		// Advances the main looper's clock by two seconds so delayed posts from the load run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The second page must add exactly two entries; for example, a first count of 7 must
		// become 9.
		waitFor(() -> rows.getAdapter().getCount() == firstPage + 2);

		// The first hotel row comes after the header views, so its position equals the header
		// count.
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(null, first, first);
		return open(ELongHotelDetailActivity.class, started(list, ELongHotelDetailActivity.class));
	}

	@Test
	public void searchListDetailAndBookARoom() throws Exception {
		ELongHotelDetailActivity detail = searchToDetail();
		final ViewGroup rooms = (ViewGroup) detail.findViewById(R.id.ListViewRoomInfo);
		// Rooms are child views of the container rather than adapter rows, so the wait is on the
		// child count the stub's two rooms produce.
		waitFor(() -> rooms.getChildCount() == 2);
		// the detail names none of the amenities the icons stand for
		for (int icon : new int[] { R.id.icon_yongchi, R.id.icon_baoxianxiang, R.id.icon_huiyishi, R.id.icon_jianshenfang, R.id.icon_business }) {
			assertEquals(View.GONE, detail.findViewById(icon).getVisibility());
		}
		// A room is chosen before ordering, and the order screen below shows one room for it.
		rooms.getChildAt(0).performClick();
		detail.findViewById(R.id.prodBtnWapOrder).performClick();

		// not signed in: the login screen offers booking as a guest (its result 1001)
		ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
		shadowOf(detail).receiveResult(login.intent, 1001, null);
		// After the guest result, the detail screen goes on to the order screen.
		ELongHotelOrderActivity order = open(ELongHotelOrderActivity.class, started(detail, ELongHotelOrderActivity.class));
		assertEquals("1 间", ((TextView) order.findViewById(R.id.room_num)).getText().toString());

		// a guest picked from the travellers list, as that screen hands it back
		order.findViewById(R.id.customer_infor).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
		// The list holds one contact; the test below also types the same name and phone into the
		// contact fields.
		ContactList guests = new ContactList();
		Contact guest = new Contact();
		guest.name = "张三";
		guest.phone = "13800000000";
		guests.addItem(guest);
		HashMap<String, Object> picked = new HashMap<String, Object>();
		picked.put("selected_data", guests);
		// The extra is a Base64 string of the serialized map, and the same "selected_data" key is
		// used both inside the map and on the intent.
		shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().putExtra("selected_data", CommTools.getStringFromObjectByBase64(picked)));
		((EditText) order.findViewById(R.id.TvContactName)).setText("张三");
		((EditText) order.findViewById(R.id.TvContactPhone)).setText("13800000000");
		// Submitting books through the stub, and the success screen reports the booked price.
		order.findViewById(R.id.BtnNext).performClick();

		ELongHotelOrderSuccessActivity success = open(ELongHotelOrderSuccessActivity.class,
				started(order, ELongHotelOrderSuccessActivity.class));
		assertEquals("￥888", ((TextView) success.findViewById(R.id.order_price)).getText().toString());
		assertEquals("预订成功", ((TextView) success.findViewById(R.id.order_type)).getText().toString());
	}

	/** area from the city's places, star from the term screens; the hotel kept as a favourite comes back in quick search */
	@Test
	public void searchTermsNarrowTheListAndFavouritesComeBack() throws Exception {
		ELongHotelSearchActivity search = open(ELongHotelSearchActivity.class, new Intent(app(), ELongHotelSearchActivity.class)
				.putExtra(ELongHotelSearchActivity.KEY_CITY, "长沙"));
		search.findViewById(R.id.LayoutDistrict).performClick();
		ShadowActivity.IntentForResult areaRequest = shadowOf(search).getNextStartedActivityForResult();
		ELongHotelSearchTerm1Activity terms1 = open(ELongHotelSearchTerm1Activity.class, areaRequest.intent);
		final ListView areas = (ListView) terms1.findViewById(R.id.list);
		// Waits for more than one row, because the area list fills after the screen opens.
		waitFor(() -> areas.getAdapter() != null && areas.getAdapter().getCount() > 1);
		int furong = -1;
		for (int i = 0; i < areas.getAdapter().getCount() && furong < 0; i++) {
			// Same early-exit search as for the city: the loop keeps the first index whose text is
			// 芙蓉区.
			furong = "芙蓉区".equals(((HotelSearchTermItem) areas.getAdapter().getItem(i)).text) ? i : -1;
		}
		areas.performItemClick(null, furong, furong);
		shadowOf(search).receiveResult(areaRequest.intent, Activity.RESULT_OK, shadowOf(terms1).getResultIntent());
		assertEquals("芙蓉区", ((TextView) search.findViewById(R.id.district_text)).getText().toString());

		search.findViewById(R.id.LayoutStar).performClick();
		ShadowActivity.IntentForResult starRequest = shadowOf(search).getNextStartedActivityForResult();
		ELongHotelSearchTerm2Activity terms2 = open(ELongHotelSearchTerm2Activity.class, starRequest.intent);
		((ListView) terms2.findViewById(R.id.list)).performItemClick(null, 0, 0);
		shadowOf(search).receiveResult(starRequest.intent, Activity.RESULT_OK, shadowOf(terms2).getResultIntent());
		assertEquals("五星", ((TextView) search.findViewById(R.id.star_text)).getText().toString());

		search.findViewById(R.id.BtnHotelSearch).performClick();
		ELongHotelListActivity list = open(ELongHotelListActivity.class, started(search, ELongHotelListActivity.class));
		final ListView rows = (ListView) list.findViewById(R.id.hotel_list_xlistview);
		// Waits until there is at least one hotel row beyond the header and footer views.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		// Exactly one hotel matches both the area and the star.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		int first = rows.getHeaderViewsCount();
		rows.performItemClick(null, first, first);
		ELongHotelDetailActivity detail = open(ELongHotelDetailActivity.class, started(list, ELongHotelDetailActivity.class));
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ListViewRoomInfo)).getChildCount() > 0);
		// Stars the hotel just opened, which later puts it first in the quick-search list.
		detail.findViewById(R.id.BtnFaver).performClick();
		assertEquals("收藏酒店成功", ShadowToast.getTextOfLatestToast());

		// a favourite of another city is searched in its own city, not in the last one (长沙)
		new HotelHistoryDBHelper(app()).insert("110101", "北京王府井饭店", "北京");
		ELongHotelSearchActivity again = open(ELongHotelSearchActivity.class, new Intent(app(), ELongHotelSearchActivity.class));
		// allCity is read by reflection; quick search is clicked only once the field is filled.
		waitFor(() -> ReflectionHelpers.getField(again, "allCity") != null);
		again.findViewById(R.id.BtnHotelQuickSearch).performClick();
		AlertDialog favourites = (AlertDialog) ShadowDialog.getLatestDialog();
		// The hotel saved in 长沙 is first, so the Beijing favourite is at position 1.
		assertEquals("长沙湘江大酒店", favourites.getListView().getAdapter().getItem(0).toString());
		favourites.getListView().performItemClick(null, 1, 1);
		// Picking a favourite puts the hotel's name into the district field.
		assertEquals("北京王府井饭店", ((TextView) again.findViewById(R.id.district_text)).getText().toString());
		again.findViewById(R.id.BtnHotelSearch).performClick();
		ELongHotelListActivity beijing = open(ELongHotelListActivity.class, started(again, ELongHotelListActivity.class));
		waitFor(() -> ((ListView) beijing.findViewById(R.id.hotel_list_xlistview)).getAdapter() != null);
		// The title pairs the searched city with the count of hotels found.
		assertEquals("北京(1家)", ((TextView) beijing.findViewById(R.id.title_info)).getText().toString());
	}

	/** the older terms screen's result, the caller handing in one place (extra), the user opening a list (header) and taking its first place (after 不限) */
	static Intent olderTermsPick(String extra, Area given, int header, int list) throws Exception {
		// Opens the older terms screen for city 430100, with a place already chosen under the
		// given extra key.
		HotelSearchTerm1Activity terms = open(HotelSearchTerm1Activity.class, new Intent(app(), HotelSearchTerm1Activity.class)
				.putExtra("CityId", "430100").putExtra(extra, given));
		terms.findViewById(header).performClick();
		final ViewGroup rows = (ViewGroup) terms.findViewById(list);
		// Waits for more than one row, because the row at index 0 is not a place.
		waitFor(() -> rows.getChildCount() > 1);
		rows.getChildAt(1).performClick();
		terms.findViewById(R.id.btnOk).performClick();
		// btnOk finishes the screen, and its result intent carries the chosen places under keys
		// ending in R.
		return shadowOf(terms).getResultIntent();
	}

	/** on the older terms screen a district and a business area exclude each other, also when the caller handed one in */
	@Test
	public void olderTermsPickReplacesTheOtherKindOfPlace() throws Exception {
		// A district is handed in and a business area is picked, so only the business-area key may
		// be filled.
		Intent r = olderTermsPick("SearchArea", new Area("1", "长沙县"), R.id.business_layout, R.id.business_list);
		assertEquals("五一广场", ((Area) r.getSerializableExtra("SearchBusinessR")).getName());
		assertNull(r.getSerializableExtra("SearchAreaR"));
		// The reverse case: a business area is handed in and a district is picked.
		r = olderTermsPick("SearchBusiness", new Area("2", "五一广场"), R.id.district_layout, R.id.district_list);
		assertEquals("芙蓉区", ((Area) r.getSerializableExtra("SearchAreaR")).getName());
		assertNull(r.getSerializableExtra("SearchBusinessR"));
	}

	/** an order's "book a hotel" hands its arrival city to the search: searching at once lists that city's hotels */
	@Test
	public void searchInTheCityHandedOverListsItsHotels() throws Exception {
		ELongHotelSearchActivity search = open(ELongHotelSearchActivity.class, new Intent(app(), ELongHotelSearchActivity.class)
				.putExtra(ELongHotelSearchActivity.KEY_CITY, "北京"));
		// Searching waits for allCity, the same wait as before quick search.
		waitFor(() -> ReflectionHelpers.getField(search, "allCity") != null);
		search.findViewById(R.id.BtnHotelSearch).performClick();
		ELongHotelListActivity list = open(ELongHotelListActivity.class, started(search, ELongHotelListActivity.class));
		final ListView rows = (ListView) list.findViewById(R.id.hotel_list_xlistview);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
		assertEquals("北京(1家)", ((TextView) list.findViewById(R.id.title_info)).getText().toString());
	}

	@Test
	public void detailMapShowsTheHotelMarker() throws Exception {
		ELongHotelDetailActivity detail = searchToDetail();
		waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ListViewRoomInfo)).getChildCount() > 0);
		// Tapping the address opens the map, with the hotel's name and position passed as extras.
		detail.findViewById(R.id.address_layout).performClick();
		Intent i = started(detail, ELongHotelDetailMapActivity.class);
		ELongHotelDetailMapActivity map = open(ELongHotelDetailMapActivity.class, i);
		assertEquals(i.getStringExtra("hotelName"), ((TextView) map.findViewById(R.id.title)).getText().toString());
		MapView mapView = (MapView) map.findViewById(R.id.map_view);
		PoiOverlay marker = (PoiOverlay) mapView.getOverlays().get(0);
		OverlayItem hotel = marker.getItem(0);
		assertEquals(i.getStringExtra("hotelName"), hotel.getTitle());
		// Latitude is parsed from its string and scaled to microdegrees by truncation; for
		// example, "28.5" gives 28500000.
		assertEquals((int) (Double.parseDouble(i.getStringExtra("latitude")) * 1000000), hotel.getPoint().getLatitudeE6());
		// The map is centred on the hotel marker itself.
		assertEquals(hotel.getPoint(), mapView.getMapCenter());
	}

	@Test
	public void myHotelOrdersOpenAndCancel() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Signs in a member with a user id, so the order list is fetched for that member.
		UserInfo user = new UserInfo();
		user.userid = "hotel-member";
		LoginUtil.setUserInfo(app, user);
		LoginUtil.setLogin(app, true);
		// Books one room from day 3 to day 4 through the stub and keeps the order number to
		// compare against the detail screen.
		String orderNo = HotelRulesTest.book(app, "430103-1", "430103-1A", day(3), day(4), 1).orderNo;

		ELongHotelOrderListActivity orders = open(ELongHotelOrderListActivity.class, new Intent(app, ELongHotelOrderListActivity.class));
		final ListView list = (ListView) orders.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// The first row must be the order just booked, which the order number check below
		// confirms.
		list.performItemClick(null, 0, 0);
		ELongHotelOrderDetailActivity detail = open(ELongHotelOrderDetailActivity.class, started(orders, ELongHotelOrderDetailActivity.class));
		assertEquals(orderNo, ((TextView) detail.findViewById(R.id.order_no)).getText().toString());
		final View cancel = detail.findViewById(R.id.BtnCancelOrder);
		// The cancel button becomes visible only after the detail loads, so the click waits for
		// it.
		waitFor(() -> cancel.getVisibility() == View.VISIBLE);
		cancel.performClick();
		// Confirms the cancel through the remind dialog's OK button.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		waitFor(() -> "取消订单成功".equals(remindMessage()));
		// A second cancel of the same order is refused, which shows the first cancel reached the
		// stub.
		assertEquals("订单不可取消", HotelRulesTest.cancel(app, orderNo).msg);
	}

	@Test
	public void airportBusPageOfTheChosenAirport() throws Exception {
		// the home copies travelsky.db once a process (an earlier class may have started it)
		CommTools.copyRawDatabase(app(), R.raw.travelsky, "travelsky.db", false);
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_more).performClick();
		UIMore more = open(UIMore.class, started(home, UIMore.class));
		more.findViewById(R.id.bus).performClick();
		BusInfoListActivity buses = open(BusInfoListActivity.class, started(more, BusInfoListActivity.class));
		ListView airports = (ListView) buses.findViewById(R.id.list);
		int pek = -1;
		// Early-exit search over the airport list for the PEK entry.
		for (int i = 0; i < buses.citylist.size() && pek < 0; i++) {
			pek = "PEK".equals(buses.citylist.get(i).getAirportCode()) ? i : -1;
		}
		airports.performItemClick(null, pek, pek);
		Intent i = started(buses, BusDetailActivity.class);
		assertEquals("PEK", i.getStringExtra("airportCode"));
		BusDetailActivity page = open(BusDetailActivity.class, i);
		// The bus page URL is the bus_url string followed by the airport code and ".html".
		assertEquals(app().getString(R.string.bus_url) + "PEK.html",
				shadowOf((WebView) page.findViewById(R.id.webViewBus)).getLastLoadedUrl());
	}

	static Application app() {
		// Shortcut for the Robolectric application, which the static helpers above also use.
		return RuntimeEnvironment.getApplication();
	}
}
