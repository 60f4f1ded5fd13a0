/*
 * Checks hotel rules through HotelAccessor calls and the hotel screens: star and price filters,
 * stay-date checks, room availability around booking and cancelling, a typed-name search with room
 * details, and paging of the order list. The helpers search, book, cancel and check build request
 * objects with city 430100 and customer 124319294 and pass them to HotelAccessor. Dates come from
 * HotelJobsTest.day as offsets in days. Screens are opened through HotelJobsTest.open, and started
 * gives the intent a screen launched for a given class.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static com.welnelio.travelsky.HotelJobsTest.day;
import static com.welnelio.travelsky.HotelJobsTest.open;
import static com.welnelio.travelsky.HotelJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.elong.ELongHotelDetailActivity;
import com.welnelio.travelsky.elong.ELongHotelListActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderListActivity;
import com.welnelio.travelsky.elong.ELongHotelOrderSuccessActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchTerm1Activity;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.CheckRoom;
import com.welnelio.travelsky.elong.util.HotelBase;
import com.welnelio.travelsky.elong.util.YuDingRoom;
import com.welnelio.travelsky.elong.util.customer;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import stubserver.StubServer;

/** The rules the hotel jobs rest on: star and price filters, stay dates, free rooms, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {
	/**
	 * Robolectric application, passed to the accessor calls and used to build intents.
	 */
	private Context app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// a login left by another test class (its flag is static) would sign a user with no info
		LoginUtil.setLogin(app, false);
	}

	/**
	 * Searches city 430100 with no name and no area, page 1 of size 7. The star name becomes a
	 * rank through Constants.getStarNumberNew, and the price label becomes a low/high pair through
	 * getPriceParam; with 不限 for both, the test gets nine hotels.
	 */
	private Page<HotelBase> search(String star, String price, String in, String out) throws Exception {
		SearchHotelDto dto = new SearchHotelDto();
		dto.setCity("430100");
		dto.setsearchName("");
		dto.setAddress("不限"); // the area screen's first row: no area filter
		dto.setEnterDate(in);
		dto.setQuitDate(out);
		dto.setRank(Constants.getStarNumberNew(star));
		String[] range = Constants.getPriceParam(app, price);
		dto.setPriceLow(range[0]);
		dto.setPriceHigh(range[1]);
		dto.setPageNum("1");
		dto.setPageSize("7");
		return new HotelAccessor().getHotelListNew(app, dto);
	}

	static OrderResultInfo book(Context app, String room, String product, String in, String out, int count)
			throws Exception {
		YuDingRoom order = new YuDingRoom();
		order.custid = "124319294";
		order.citycode = "430100";
		// The hotel code is the room code up to its first '-', so room 430101-2 books hotel
		// 430101. A room code without '-' makes indexOf return -1 and substring throw.
		order.hotelcode = room.substring(0, room.indexOf('-'));
		order.roomcode = room;
		order.productcode = product;
		order.beginDate = in;
		order.endDate = out;
		order.roomNum = String.valueOf(count);
		// One contact and an empty customer list; count is sent as the room number, as a string.
		order.contact = new customer();
		order.contact.name = "张三";
		order.contact.telphone = "13800000000";
		order.customers = new ArrayList<customer>();
		return HotelAccessor.bookHotelNew(app, order);
	}

	static HotelAccessor.cancelHotelReturn cancel(Context app, String orderNo) {
		// Every cancel in these tests passes 0 as the third argument.
		return HotelAccessor.cancelHotelOrderNew(app, orderNo, 0);
	}

	/**
	 * Always checks the stay from day 5 to day 7. The price is sent twice, joined by a comma: 1288
	 * becomes 1288,1288.
	 */
	private HotelAccessor.AvailableReturn check(String room, String product, String price, int count) {
		CheckRoom cr = new CheckRoom();
		cr.roomCode = room;
		cr.proCode = product;
		cr.startDate = day(5);
		cr.endDate = day(7);
		cr.roomNumber = String.valueOf(count);
		cr.price = price + "," + price;
		return HotelAccessor.checkRoomAvailable(app, cr);
	}

	@Test
	public void starAndPriceFiltersNarrowTheList() throws Exception {
		// 9 hotels match in total, but the page size of 7 caps the rows returned.
		Page<HotelBase> all = search("不限", "不限", day(1), day(2));
		assertEquals("9", all.getResultCount());
		assertEquals(7, all.getResult().size());
		Page<HotelBase> fiveStar = search("五星", "不限", day(1), day(2));
		assertEquals("2", fiveStar.getResultCount());
		for (HotelBase h : fiveStar.getResult()) {
			// Every five-star result must carry the star code A16A11.
			assertEquals("A16A11", h.hotelStarCode);
		}
		Page<HotelBase> cheap = search("不限", "151-200元", day(1), day(2));
		assertEquals("1", cheap.getResultCount());
		assertEquals("188", cheap.getResult().get(0).lowestPrice);
	}

	@Test
	public void staysMustStartTodayOrLaterAndLastANight() throws Exception {
		// A stay starting yesterday returns null and leaves its reason in the static
		// chaxinshibaiMsg. A stay of zero nights also returns null.
		assertNull(search("不限", "不限", day(-1), day(1)));
		assertEquals("入住日期不能早于今天", HotelAccessor.chaxinshibaiMsg);
		assertNull(search("不限", "不限", day(2), day(2)));

		// the search screen itself refuses a stay that ends the day it begins
		ELongHotelSearchActivity screen = Robolectric.buildActivity(ELongHotelSearchActivity.class).setup().get();
		screen.findViewById(R.id.LayoutEndDate).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data_result", day(0)));
		screen.findViewById(R.id.BtnHotelSearch).performClick();
		assertEquals("入住时间与离店时间不能为同一天", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bookedRoomsAreNoLongerFreeUntilCancelled() throws Exception {
		// 430101-2 has one room: two can't be had, one can, and once booked none
		assertEquals("", check("430101-2", "430101-2A", "1288", 2).errorMsg);
		// errorMsg carries the answer: empty when the rooms are refused, 1 when they are
		// available.
		assertEquals("1", check("430101-2", "430101-2A", "1288", 1).errorMsg);
		// A price other than the current 1288 is refused in msg, not errorMsg.
		assertEquals("房价已变化，请重新查询", check("430101-2", "430101-2A", "999", 1).msg);
		// Booking day 6 to day 8 overlaps the checked range of day 5 to day 7; two nights at 1288
		// give orderMoney 2576.
		OrderResultInfo order = book(app, "430101-2", "430101-2A", day(6), day(8), 1);
		assertEquals("0", order.code);
		assertEquals("2576", order.orderMoney);
		assertEquals("", check("430101-2", "430101-2A", "1288", 1).errorMsg);
		// A second booking that overlaps the first is refused with 房间数量不足.
		assertEquals("房间数量不足", book(app, "430101-2", "430101-2A", day(5), day(7), 1).msg);

		HotelAccessor.cancelHotelReturn first = cancel(app, order.orderNo);
		assertEquals(true, first.success);
		// A repeat cancel of the same order is refused, and an unknown number reports 订单不存在. After
		// the first cancel the room checks as available again.
		assertEquals("订单不可取消", cancel(app, order.orderNo).msg);
		assertEquals("订单不存在", cancel(app, "H999999").msg);
		assertEquals("1", check("430101-2", "430101-2A", "1288", 1).errorMsg);
	}

	/** a name typed on the area screen is searched by its 确定 button; the rooms read bed and broadband codes */
	@Test
	public void typedNameSearchAndRoomFacts() throws Exception {
		ELongHotelSearchActivity search = open(ELongHotelSearchActivity.class,
				new Intent(app, ELongHotelSearchActivity.class).putExtra(ELongHotelSearchActivity.KEY_CITY, "长沙"));
		search.findViewById(R.id.LayoutDistrict).performClick();
		Intent request = shadowOf(search).getNextStartedActivityForResult().intent;
		ELongHotelSearchTerm1Activity terms = open(ELongHotelSearchTerm1Activity.class, request);
		((EditText) terms.findViewById(R.id.search_input)).setText("岳麓");
		terms.findViewById(R.id.btnOk).performClick();
		shadowOf(search).receiveResult(request, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
		search.findViewById(R.id.BtnHotelSearch).performClick();
		ELongHotelListActivity list = open(ELongHotelListActivity.class, started(search, ELongHotelListActivity.class));
		final ListView rows = (ListView) list.findViewById(R.id.hotel_list_xlistview);
		waitFor(() -> rows.getAdapter() != null);
		// The title shows the city with a count of one. The first hotel row comes after the header
		// views, so the header count is its position.
		assertEquals("长沙(1家)", ((TextView) list.findViewById(R.id.title_info)).getText().toString());
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		ELongHotelDetailActivity detail = open(ELongHotelDetailActivity.class, started(list, ELongHotelDetailActivity.class));
		final ViewGroup rooms = (ViewGroup) detail.findViewById(R.id.ListViewRoomInfo);
		// Rooms are child views of a ViewGroup, so the test waits for exactly two: the first reads
		// 双床, the second 大床 with 收费 broadband.
		waitFor(() -> rooms.getChildCount() == 2);
		assertEquals("双床", ((TextView) rooms.getChildAt(0).findViewById(R.id.room_bed)).getText().toString());
		assertEquals("大床", ((TextView) rooms.getChildAt(1).findViewById(R.id.room_bed)).getText().toString());
		assertEquals("收费", ((TextView) rooms.getChildAt(1).findViewById(R.id.room_internet)).getText().toString());
	}

	/** my orders add the next page at the end, start again from the first after a cancel; 查看订单 opens them */
	@Test
	public void ordersListPagesOnAndSuccessScreenOpensIt() throws Exception {
		UserInfo user = new UserInfo();
		// Logs in a user with its own id, then places twelve one-night bookings on consecutive
		// days starting at day 20.
		user.userid = "hotel-pages";
		LoginUtil.setUserInfo(app, user);
		LoginUtil.setLogin(app, true);
		for (int k = 0; k < 12; k++) {
			book(app, "430103-1", "430103-1A", day(20 + k), day(21 + k), 1);
		}
		ELongHotelOrderListActivity orders = open(ELongHotelOrderListActivity.class, new Intent(app, ELongHotelOrderListActivity.class));
		final ListView list = (ListView) orders.findViewById(R.id.list);
		// The first load shows 10 orders. The test selects the last row and sends an idle scroll
		// state through the list's own listener, read by reflection; that loads the next page and
		// brings the count to 12.
		waitFor(() -> list.getAdapter() != null && list.getCount() == 10);
		list.setSelection(9);
		waitFor(() -> list.getLastVisiblePosition() == 9);
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> list.getCount() == 12);
		// Clicking the last order starts a screen for result. Answering it with RESULT_OK makes
		// the list reload from the first page, back to 10 rows.
		list.performItemClick(null, 11, 11);
		shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		waitFor(() -> list.getCount() == 10);

		ELongHotelOrderSuccessActivity success = open(ELongHotelOrderSuccessActivity.class, new Intent(app, ELongHotelOrderSuccessActivity.class));
		// The started intent is resolved through the package manager, and the resolved activity
		// must be the order list.
		success.findViewById(R.id.BtnCheckOrder).performClick();
		assertEquals(ELongHotelOrderListActivity.class.getName(), app.getPackageManager()
				.resolveActivity(shadowOf(success).getNextStartedActivity(), 0).activityInfo.name);
		// Sets the login state off again; this class's setUp does the same before each test.
		LoginUtil.setLogin(app, false);
	}
}
