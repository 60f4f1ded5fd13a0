/*
 * Checks restaurant booking rules against the stub server under Robolectric. It covers the list
 * request's filters and sorts, which restaurants show and accept bookings, and how an order's
 * state decides its cancel and comment buttons. It also covers the booking time wheel and the
 * detail screen's load-more button. Before each test the server is started and the user is signed
 * out. Helpers either call DinnerAccessor directly or build an activity and wait with waitFor
 * until its background load fills a text view.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.model.DinnerOrderDetail;
import com.welnelio.travelsky.dinner.model.DinnerShopDetail;
import com.welnelio.travelsky.dinner.model.DinnerShopYuding;
import com.welnelio.travelsky.dinner.model.WheelView;
import com.welnelio.travelsky.dinner.utils.RestaurantDetailInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The rules restaurant booking rests on: the list's filters, who may book, which orders may be cancelled or commented. */
@RunWith(RobolectricTestRunner.class)
public class DinnerRulesTest {
	/**
	 * City code sent with every list request.
	 */
	static final String CHANGSHA = "430100";

	@Before
	public void setUp() {
		StubServer.start();
		// Each test starts signed out, so booking and cancelling run with the phone number passed
		// in.
		LoginUtil.setLogin(app(), false);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** books a table a year ahead through the app's accessor; the order number, or null when refused */
	static String book(String restaurantId, String people) throws Exception {
		RestaurantDetailInfo shop = DinnerAccessor.getShopDetail(app(), restaurantId);
		// A year ahead keeps the time in the future: 365 days is 31,536,000,000 ms, and the long
		// literal keeps that product from overflowing an int.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
		// The phone number used here is the one cancelOrder is given later.
		return DinnerAccessor.book(app(), "王五", "0", "13900000002", time, people, "1", "3", "", shop);
	}

	/** the names the list request answers, in order */
	static List<String> names(String lat, String lng, String cuisine, String district, String area, String radius,
			String sort, String keyWords, String cost) throws Exception {
		// Parses the raw response and keeps only each item's name, in the server's order.
		JSONArray items = new org.json.JSONObject(DinnerAccessor.getFoodListJString(app(), CHANGSHA, lat, lng, cuisine,
				district, area, radius, sort, keyWords, cost)).getJSONArray("items");
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < items.length(); i++) {
			names.add(items.getJSONObject(i).getString("name"));
		}
		return names;
	}

	@Test
	public void listFiltersNarrowTheCityAndSort() throws Exception {
		// With every filter empty, the city's six restaurants come back.
		assertEquals(6, names(null, null, "", "", "", "", "", "", "").size());
		// A district code narrows the list to two restaurants, and an area code narrows it to two
		// others.
		assertEquals(listOf("火宫殿小吃", "海鲜大排档"), names(null, null, "", "4302", "", "", "", "", ""));
		assertEquals(listOf("湘江渔家", "粤海茶餐厅"), names(null, null, "", "", "43011", "", "", "", ""));
		// cost "3" is 100~200 a head; cuisine and typed words arrive run together
		assertEquals(listOf("蜀香川菜馆", "海鲜大排档"), names(null, null, "", "", "", "", "", "", "3"));
		assertEquals(listOf("蜀香川菜馆"), names(null, null, "川菜", "", "", "", "", "", ""));
		assertEquals(listOf("湘江渔家"), names(null, null, "湘菜", "", "", "", "", "渔家", ""));
		// Cuisine and keywords must both match, so a cuisine with another cuisine's keyword finds
		// nothing.
		assertEquals(listOf(), names(null, null, "川菜", "", "", "", "", "渔家", ""));
		// within 300 m of 湘江渔家, nearest first; sort "1" is the lowest cost first
		assertEquals(listOf("湘江渔家", "粤海茶餐厅"), names("28.1960", "112.9790", "", "", "", "300", "", "", ""));
		// With sort "1", the cheapest restaurant comes first.
		assertEquals("火宫殿小吃", names(null, null, "", "", "", "", "1", "", "").get(0));
	}

	/**
	 * Arrays.asList gives a fixed-size list, which still equals the helper's ArrayList when the
	 * elements match in order.
	 */
	static List<String> listOf(String... s) {
		return java.util.Arrays.asList(s);
	}

	static View bookingRow(String restaurantId) throws Exception {
		// Builds the detail screen for the restaurant and waits until the shop name is filled,
		// which shows the detail load has finished.
		final DinnerShopDetail detail = Robolectric.buildActivity(DinnerShopDetail.class,
				new Intent(app(), DinnerShopDetail.class).putExtra("restaurantId", restaurantId)).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.shopname)).getText().length() > 0);
		return detail.findViewById(R.id.layout_online);
	}

	@Test
	public void onlyRestaurantsTakingBookingsOfferIt() throws Exception {
		// A restaurant that hides the booking row is also refused by the server, so book returns
		// null; one that shows it gets an order number starting with "D".
		assertEquals(View.GONE, bookingRow("R1002").getVisibility());
		assertNull(book("R1002", "2"));
		assertEquals(View.VISIBLE, bookingRow("R1003").getVisibility());
		assertTrue(book("R1003", "2").startsWith("D"));
	}

	/**
	 * Waits until the state text is non-empty, which shows the order has loaded.
	 */
	static DinnerOrderDetail order(String orderNo) throws Exception {
		final DinnerOrderDetail detail = Robolectric.buildActivity(DinnerOrderDetail.class,
				new Intent(app(), DinnerOrderDetail.class).putExtra("orderNo", orderNo)).setup().get();
		waitFor(() -> ((TextView) detail.findViewById(R.id.dinner_detail_order_state)).getText().length() > 0);
		return detail;
	}

	/** waiting ("1", over 20 people) may be cancelled, not commented; cancelled ("4") neither, and only once */
	@Test
	public void orderStatesDecideCancelAndComment() throws Exception {
		// Thirty people is over the limit of 20, so the order waits for confirmation.
		String waiting = book("R1001", "30");
		DinnerOrderDetail detail = order(waiting);
		assertEquals("待确认", ((TextView) detail.findViewById(R.id.dinner_detail_order_state)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.Btn_DinnerDetail_Cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_Add_Comment).getVisibility());

		// Only the first cancel succeeds; the second finds the order already cancelled and returns
		// false.
		assertTrue(DinnerAccessor.cancelOrder(app(), waiting, "13900000002"));
		assertFalse(DinnerAccessor.cancelOrder(app(), waiting, "13900000002"));
		// A new screen is built so the state is read again from the server.
		detail = order(waiting);
		assertEquals("已取消", ((TextView) detail.findViewById(R.id.dinner_detail_order_state)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_DinnerDetail_Cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_Add_Comment).getVisibility());
	}

	/** the time wheel opens again at the evening time chosen before, its minutes kept */
	@Test
	public void bookingTimeWheelReopensAtTheChosenTime() throws Exception {
		// The booking screen gets the restaurant's detail as an extra, fetched here through the
		// accessor.
		DinnerShopYuding booking = Robolectric.buildActivity(DinnerShopYuding.class, new Intent(app(), DinnerShopYuding.class)
				.putExtra("RestaurantDetailInfo", DinnerAccessor.getShopDetail(app(), "R1003"))).setup().get();
		TextView time = (TextView) booking.findViewById(R.id.online_booking_time);
		booking.findViewById(R.id.online_booking_timer).performClick();
		AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.hour)).setCurrentItem(19);
		((WheelView) wheel.findViewById(R.id.min)).setCurrentItem(30);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so work posted by the click updates the time text before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		String chosen = time.getText().toString();
		// Hour item 19 and minute item 30 give the text ending " 19:30".
		assertTrue(chosen, chosen.endsWith(" 19:30"));
		// The wheel is reopened and confirmed without moving; unchanged text proves it opened at
		// the time chosen before.
		booking.findViewById(R.id.online_booking_timer).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chosen, time.getText().toString());
	}

	/** a restaurant with dishes offers no "load more" button, whose list of special dishes nothing fills */
	@Test
	public void detailOffersNoLoadMoreOfDishes() throws Exception {
		// The detail screen's root is reached through the booking row's view.
		assertEquals(View.GONE, bookingRow("R1001").getRootView().findViewById(R.id.dinner_shopdetail_lv_gengduo).getVisibility());
	}
}
