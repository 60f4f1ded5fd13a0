package com.welnelio.travelsky;

import static com.welnelio.travelsky.HotelJobsTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.CheckRoom;
import com.welnelio.travelsky.elong.util.HotelBase;
import com.welnelio.travelsky.elong.util.YuDingRoom;
import com.welnelio.travelsky.elong.util.customer;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

/** The rules the hotel jobs rest on: star and price filters, stay dates, free rooms, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {
	private Context app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// a login left by another test class (its flag is static) would sign a user with no info
		LoginUtil.setLogin(app, false);
	}

	private Page<HotelBase> search(String star, String price, String in, String out) throws Exception {
		SearchHotelDto dto = new SearchHotelDto();
		dto.setCity("430100");
		dto.setsearchName("");
		dto.setAddress("");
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
		order.hotelcode = room.substring(0, room.indexOf('-'));
		order.roomcode = room;
		order.productcode = product;
		order.beginDate = in;
		order.endDate = out;
		order.roomNum = String.valueOf(count);
		order.contact = new customer();
		order.contact.name = "张三";
		order.contact.telphone = "13800000000";
		order.customers = new ArrayList<customer>();
		return HotelAccessor.bookHotelNew(app, order);
	}

	static HotelAccessor.cancelHotelReturn cancel(Context app, String orderNo) {
		return HotelAccessor.cancelHotelOrderNew(app, orderNo, 0);
	}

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
		Page<HotelBase> all = search("不限", "不限", day(1), day(2));
		assertEquals("9", all.getResultCount());
		assertEquals(7, all.getResult().size());
		Page<HotelBase> fiveStar = search("五星", "不限", day(1), day(2));
		assertEquals("2", fiveStar.getResultCount());
		for (HotelBase h : fiveStar.getResult()) {
			assertEquals("A16A11", h.hotelStarCode);
		}
		Page<HotelBase> cheap = search("不限", "151-200元", day(1), day(2));
		assertEquals("1", cheap.getResultCount());
		assertEquals("188", cheap.getResult().get(0).lowestPrice);
	}

	@Test
	public void staysMustStartTodayOrLaterAndLastANight() throws Exception {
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
		assertEquals("1", check("430101-2", "430101-2A", "1288", 1).errorMsg);
		assertEquals("房价已变化，请重新查询", check("430101-2", "430101-2A", "999", 1).msg);
		OrderResultInfo order = book(app, "430101-2", "430101-2A", day(6), day(8), 1);
		assertEquals("0", order.code);
		assertEquals("2576", order.orderMoney);
		assertEquals("", check("430101-2", "430101-2A", "1288", 1).errorMsg);
		assertEquals("房间数量不足", book(app, "430101-2", "430101-2A", day(5), day(7), 1).msg);

		HotelAccessor.cancelHotelReturn first = cancel(app, order.orderNo);
		assertEquals(true, first.success);
		assertEquals("订单不可取消", cancel(app, order.orderNo).msg);
		assertEquals("订单不存在", cancel(app, "H999999").msg);
		assertEquals("1", check("430101-2", "430101-2A", "1288", 1).errorMsg);
	}
}
