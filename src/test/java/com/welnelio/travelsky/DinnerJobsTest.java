/*
 * Runs the restaurant screens under Robolectric against StubServer, and each test starts logged
 * out. await moves the main looper clock forward and sleeps in turn until a condition holds,
 * because the screens post with delays and load on other threads. started drains one activity's
 * queue of started intents, rows picks adapter items of a class, and tap clicks the row holding a
 * given item object. restaurants sets a GPS fix, opens the restaurant list from home and waits for
 * five shops; detail opens one of those shops by name. Tests cover browsing and filters, the
 * detail sub-screens, a guest booking, a double confirm, missing network, and a member's order,
 * comment and cancel.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.dinner.model.DinnerAddComment;
import com.welnelio.travelsky.dinner.model.DinnerCityChangeActivity;
import com.welnelio.travelsky.dinner.model.DinnerMainPage;
import com.welnelio.travelsky.dinner.model.DinnerOrder;
import com.welnelio.travelsky.dinner.model.DinnerOrderDetail;
import com.welnelio.travelsky.dinner.model.DinnerOrderList;
import com.welnelio.travelsky.dinner.model.DinnerOrderSuccess;
import com.welnelio.travelsky.dinner.model.DinnerPicShow;
import com.welnelio.travelsky.dinner.model.DinnerShopDetail;
import com.welnelio.travelsky.dinner.model.DinnerShopMap;
import com.welnelio.travelsky.dinner.model.DinnerShopMoreDetail;
import com.welnelio.travelsky.dinner.model.DinnerShopPicLibrary;
import com.welnelio.travelsky.dinner.model.DinnerShopPinglun;
import com.welnelio.travelsky.dinner.model.DinnerShopYuding;
import com.welnelio.travelsky.dinner.model.WheelView;
import com.welnelio.travelsky.dinner.utils.ResImageBean;
import com.welnelio.travelsky.dinner.utils.RestaurantListInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Restaurant booking, from home (restaurants) and from the member centre (food orders). */
@RunWith(RobolectricTestRunner.class)
public class DinnerJobsTest {

	@Before
	public void setUp() {
		StubServer.start();
		// Signed out so each test starts as a guest; the tests that need a member call signIn.
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false);
	}

	/** runs the main looper, its clock going on (the screens post with delays), until the condition holds */
	static void await(Callable<Boolean> condition) throws Exception {
		// Up to 300 rounds, each with a 20 ms looper step and a 20 ms real sleep: about 6 s of
		// looper time and 6 s of wall time. The condition is checked after each step, so even a
		// condition that already holds costs one step.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.call()) {
				return;
			}
			// The real sleep gives background threads, which the looper clock does not move, time
			// to post their results.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Unlike open in CheckInJobsTest, the intent's target class is not checked here.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** the next screen of that class the activity started, waiting for it */
	static Intent started(final Activity from, final Class<?> type) throws Exception {
		final Intent[] found = new Intent[1];
		await(() -> {
			// Non-matching intents are popped and dropped, so they cannot be looked up later.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null;) {
				found[0] = type.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** the rows of a list whose adapter holds items of that type, header rows left out */
	static <T> List<T> rows(ListView list, Class<T> type) {
		List<T> found = new ArrayList<T>();
		ListAdapter a = list.getAdapter();
		// A null adapter gives an empty list. Only items of the given type are kept, so header
		// rows of other types drop out.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (type.isInstance(a.getItem(i))) {
				found.add(type.cast(a.getItem(i)));
			}
		}
		return found;
	}

	static List<String> shops(ListView list) {
		List<String> names = new ArrayList<String>();
		for (RestaurantListInfo r : rows(list, RestaurantListInfo.class)) {
			names.add(r.getname());
		}
		return names;
	}

	/** taps the row holding that item */
	static void tap(ListView list, Object item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches by identity (==), so the item must be an object taken from this adapter, as
			// rows returns; the index is passed as both position and id.
			if (list.getAdapter().getItem(i) == item) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + item);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** home → restaurants: the list of 长沙市 (the default city), a phone located by 湘江渔家 */
	static DinnerMainPage restaurants() throws Exception {
		// GPS is enabled and given a last-known fix at these coordinates, stamped with the current
		// time, before home is built, so the list loads with this position.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(28.1961);
		here.setLongitude(112.9791);
		here.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_dinner).performClick();
		DinnerMainPage main = open(DinnerMainPage.class, started(home, DinnerMainPage.class));
		final ListView list = (ListView) main.findViewById(R.id.dinner_shop_xlistview);
		// Five shops make up the first page for the default city.
		await(() -> shops(list).size() == 5);
		return main;
	}

	static DinnerShopDetail detail(DinnerMainPage main, String name) throws Exception {
		ListView list = (ListView) main.findViewById(R.id.dinner_shop_xlistview);
		// The loop does not stop at a match; if no shop has the name, nothing is tapped and
		// started times out.
		for (RestaurantListInfo r : rows(list, RestaurantListInfo.class)) {
			if (r.getname().equals(name)) {
				tap(list, r);
			}
		}
		final DinnerShopDetail detail = open(DinnerShopDetail.class, started(main, DinnerShopDetail.class));
		// The detail fills in after its request, so the test waits for the shop name to appear.
		await(() -> text(detail, R.id.shopname).equals(name));
		return detail;
	}

	static PopupWindow popup(View tab) {
		tab.performClick();
		// The popup is read from the application after the click, so the tab's click must open
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void browseFilterSearchAndChangeCity() throws Exception {
		final DinnerMainPage main = restaurants();
		final ListView list = (ListView) main.findViewById(R.id.dinner_shop_xlistview);
		// nearest first: the phone stands at 湘江渔家, its distance sent from the located position
		assertEquals("湘江渔家", shops(list).get(0));
		// Distance is parsed as an integer and must be under 50, because the phone stands at this
		// shop.
		assertTrue(Integer.parseInt(rows(list, RestaurantListInfo.class).get(0).getdistance()) < 50);
		// onLoadMore is called directly; two seconds of looper time run its delayed posts before
		// the sixth shop is awaited.
		main.onLoadMore();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		await(() -> shops(list).size() == 6);

		((EditText) main.findViewById(R.id.et_search_dinner)).setText("渔家");
		main.findViewById(R.id.btn_search_dinner).performClick();
		await(() -> shops(list).size() == 1 && shops(list).get(0).equals("湘江渔家"));

		View costs = popup(main.findViewById(R.id.shuaixuan)).getContentView();
		// The second cost option plus wancheng narrows the list to one shop; chongzhi then
		// wancheng clears the filter, and the list goes back to five.
		costs.findViewById(R.id.shop_shaixuan2_txt).performClick();
		costs.findViewById(R.id.dinner_shop_wancheng).performClick();
		await(() -> shops(list).size() == 1 && shops(list).get(0).equals("火宫殿小吃"));
		assertEquals("50以内", text(main, R.id.shuaixuantxt));
		costs = popup(main.findViewById(R.id.shuaixuan)).getContentView();
		costs.findViewById(R.id.dinner_shop_chongzhi).performClick();
		costs.findViewById(R.id.dinner_shop_wancheng).performClick();
		await(() -> shops(list).size() == 5);

		View areas = popup(main.findViewById(R.id.fujin)).getContentView();
		ListView districts = (ListView) areas.findViewById(R.id.shop_area_district);
		int furong = -1;
		// Scans the district rows by label; the ternary keeps -1 until a row matches, which also
		// ends the loop.
		for (int i = 0; i < districts.getAdapter().getCount() && furong < 0; i++) {
			View row = districts.getAdapter().getView(i, null, districts);
			furong = "芙蓉区".equals(((TextView) row.findViewById(R.id.shop_distinct_item_name)).getText().toString()) ? i : -1;
		}
		districts.performItemClick(null, furong, furong);
		ListView businessAreas = (ListView) areas.findViewById(R.id.shop_area_area);
		// Business area at position 2 under that district; its label is shown below as the area
		// text.
		businessAreas.performItemClick(null, 2, 2);
		await(() -> shops(list).size() == 1 && shops(list).contains("江景西餐厅"));
		assertEquals("火车站", text(main, R.id.fujintxt));
		areas = popup(main.findViewById(R.id.fujin)).getContentView();
		((ListView) areas.findViewById(R.id.shop_area_district)).performItemClick(null, 1, 1);
		((ListView) areas.findViewById(R.id.shop_area_area)).performItemClick(null, 0, 0);
		// District 1 with area 0 means all business areas again, so the list returns to five.
		await(() -> shops(list).size() == 5);
		assertEquals("全部商区", text(main, R.id.fujintxt));

		main.findViewById(R.id.city).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		DinnerCityChangeActivity cities = open(DinnerCityChangeActivity.class, request.intent);
		int beijing = -1;
		// citylist is read straight from the activity, and its index is used as the row position.
		for (int i = 0; i < cities.citylist.size() && beijing < 0; i++) {
			beijing = "北京市".equals(cities.citylist.get(i).getLocation()) ? i : -1;
		}
		((ListView) cities.findViewById(android.R.id.list)).performItemClick(null, beijing, beijing);
		// The picker's result is handed to the main page, which must reload with the one shop of
		// the new city.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
		await(() -> shops(list).size() == 1 && shops(list).get(0).equals("老北京涮肉"));
		assertEquals("北京市", text(main, R.id.home_city));
	}

	@Test
	public void restaurantDetailDishesRoomsMapPicturesAndComments() throws Exception {
		DinnerShopDetail detail = detail(restaurants(), "湘江渔家");
		assertEquals("鱼头很新鲜，服务周到。", text(detail, R.id.txtComment));
		detail.findViewById(R.id.layout_dishes_tab).performClick();
		// This shop has three dishes and two rooms.
		assertEquals(3, ((ListView) detail.findViewById(R.id.dinner_shopdetail_lv)).getAdapter().getCount());
		detail.findViewById(R.id.layout_room_tab).performClick();
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_room)).getAdapter().getCount());

		detail.findViewById(R.id.layout_more_detail).performClick();
		DinnerShopMoreDetail more = open(DinnerShopMoreDetail.class, started(detail, DinnerShopMoreDetail.class));
		assertEquals("10:30-22:00", text(more, R.id.txtTime));
		detail.findViewById(R.id.layoutLocation).performClick();
		Intent map = started(detail, DinnerShopMap.class);
		// The map intent carries latitude 28.196, within 1e-6; the map is then opened only to
		// check that it sets up.
		assertEquals(28.196, map.getDoubleExtra("latitude", 0), 1e-6);
		open(DinnerShopMap.class, map);

		detail.findViewById(R.id.smallImage).performClick();
		final DinnerShopPicLibrary pictures = open(DinnerShopPicLibrary.class, started(detail, DinnerShopPicLibrary.class));
		final GridView grid = (GridView) pictures.findViewById(R.id.grid_pic);
		// The grid first holds two pictures. The room tab changes what the adapter holds, so the
		// wait is for a ResImageBean with the room's name at position 0.
		await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		pictures.findViewById(R.id.layout_room_tab).performClick();
		await(() -> grid.getAdapter().getItem(0) instanceof ResImageBean
				&& "潇湘厅".equals(((ResImageBean) grid.getAdapter().getItem(0)).getimageName()));
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.dinner_shop_item_pic).performClick();
		DinnerPicShow picture = open(DinnerPicShow.class, started(pictures, DinnerPicShow.class));
		assertEquals("潇湘厅", text(picture, R.id.txtImageName));

		detail.findViewById(R.id.layoutComment).performClick();
		final DinnerShopPinglun comments = open(DinnerShopPinglun.class, started(detail, DinnerShopPinglun.class));
		await(() -> ((ListView) comments.findViewById(R.id.dinner_shop_pinglun_list)).getAdapter() != null
				&& ((ListView) comments.findViewById(R.id.dinner_shop_pinglun_list)).getAdapter().getCount() >= 1);
	}

	/** detail → book (time from the wheel, people counted up) → login skipped → success → my food orders */
	@Test
	public void bookATableAsAGuest() throws Exception {
		DinnerShopDetail detail = detail(restaurants(), "湘江渔家");
		// Online booking must be shown for this shop before it is tapped.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_online).getVisibility());
		detail.findViewById(R.id.layout_online).performClick();
		DinnerShopYuding booking = open(DinnerShopYuding.class, started(detail, DinnerShopYuding.class));
		((EditText) booking.findViewById(R.id.dinner_yudingren_name)).setText("李四");
		((EditText) booking.findViewById(R.id.dinner_yudingren_tel)).setText("13900000001");
		// Two plus taps and one minus leave "2", so the count starts at 1: 1 + 1 + 1 − 1 = 2.
		booking.findViewById(R.id.dinner_yuding_renshu_plus).performClick();
		booking.findViewById(R.id.dinner_yuding_renshu_plus).performClick();
		booking.findViewById(R.id.dinner_yuding_renshu_minus).performClick();
		assertEquals("2", text(booking, R.id.dinner_yuding_renshu_num));

		booking.findViewById(R.id.online_booking_timer).performClick();
		AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		WheelView year = (WheelView) wheel.findViewById(R.id.year);
		// Turns the year wheel one step; the time text must then match a four-digit year, month
		// and day, then hours and minutes.
		year.setCurrentItem(year.getCurrentItem() + 1);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String time = text(booking, R.id.online_booking_time);
		assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

		booking.findViewById(R.id.dinner_yuding_button).performClick();
		ShadowActivity.IntentForResult login = shadowOf(booking).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen answers 1001 to skip login, with no data intent, as in the check-in
		// test.
		shadowOf(booking).receiveResult(login.intent, 1001, null);
		Intent success = started(booking, DinnerOrderSuccess.class);
		// Order numbers start with "D".
		assertTrue(success.getStringExtra("orderNo").startsWith("D"));
		DinnerOrderSuccess done = open(DinnerOrderSuccess.class, success);
		done.findViewById(R.id.BtnDinnerOrderDetailSuccesssss).performClick();
		final DinnerOrderList orders = open(DinnerOrderList.class, started(done, DinnerOrderList.class));
		final ListView list = (ListView) orders.findViewById(R.id.dinner_orderlist_xlistview);
		await(() -> !rows(list, DinnerOrder.class).isEmpty());
		// The guest's new order is the first row, with the two people counted above.
		assertEquals(success.getStringExtra("orderNo"), rows(list, DinnerOrder.class).get(0).getorderNo());
		assertEquals("2", rows(list, DinnerOrder.class).get(0).getpersonNum());
	}

	/** the stand-in's member 13800138000 signs in on the login screen */
	static void signIn() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		((EditText) login.findViewById(R.id.EtName)).setText("13800138000");
		((EditText) login.findViewById(R.id.EtPassword)).setText("abc123");
		login.findViewById(R.id.BtnLogin).performClick();
		// Waits until LoginUtil reports a login, since the sign-in request finishes on another
		// thread.
		await(() -> LoginUtil.isLogin(RuntimeEnvironment.getApplication()));
	}

	/** a member books from the detail and taps confirm twice while the booking runs: one order */
	@Test
	public void aSecondTapOnConfirmBooksOnce() throws Exception {
		signIn();
		DinnerShopDetail detail = detail(restaurants(), "湘江渔家");
		detail.findViewById(R.id.layout_online).performClick();
		DinnerShopYuding booking = open(DinnerShopYuding.class, started(detail, DinnerShopYuding.class));
		((EditText) booking.findViewById(R.id.dinner_yudingren_name)).setText("赵六");
		((EditText) booking.findViewById(R.id.dinner_yudingren_tel)).setText("13900000003");
		booking.findViewById(R.id.online_booking_timer).performClick();
		AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		WheelView year = (WheelView) wheel.findViewById(R.id.year);
		year.setCurrentItem(year.getCurrentItem() + 1);
		wheel.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Both clicks happen before the looper runs, so the second lands while the first booking
		// is still pending.
		booking.findViewById(R.id.dinner_yuding_button).performClick();
		booking.findViewById(R.id.dinner_yuding_button).performClick();
		started(booking, DinnerOrderSuccess.class);
		// The extra wait gives a second booking, if one was sent, time to reach the server before
		// orders are counted.
		Thread.sleep(500);
		int mine = 0;
		// Counts the orders on page 1 under this customer name; exactly one must be there.
		for (DinnerOrder o : DinnerAccessor.getDinnerOrderList(booking, 1)) {
			mine += "赵六".equals(o.getcustName()) ? 1 : 0;
		}
		assertEquals(1, mine);
	}

	/** food orders opened without a network: the notice shows and the screen stays up */
	@Test
	public void foodOrdersWithoutANetwork() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network info, the device appears offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DinnerOrderList orders = open(DinnerOrderList.class, new Intent(app, DinnerOrderList.class));
		// Looper time, a real sleep, then looper time again, giving background work the chance to
		// post the notice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(app.getString(R.string.unavailablenetwork), CoreTestSupport.remindMessage());
		assertTrue(!orders.isFinishing());
	}

	/** a member's food orders from the member centre → detail → comment → cancel */
	@Test
	public void memberFoodOrdersCommentAndCancel() throws Exception {
		signIn();
		// DinnerRulesTest.book makes an order for shop R1003 through the server; its number must
		// match the first row in the member centre.
		String orderNo = DinnerRulesTest.book("R1003", "4");

		UserCenterActivity centre = open(UserCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
		centre.findViewById(R.id.layout_order_food).performClick();
		DinnerOrderList orders = open(DinnerOrderList.class, started(centre, DinnerOrderList.class));
		final ListView list = (ListView) orders.findViewById(R.id.dinner_orderlist_xlistview);
		await(() -> !rows(list, DinnerOrder.class).isEmpty());
		DinnerOrder mine = rows(list, DinnerOrder.class).get(0);
		assertEquals(orderNo, mine.getorderNo());
		tap(list, mine);
		final DinnerOrderDetail detail = open(DinnerOrderDetail.class, started(orders, DinnerOrderDetail.class));
		// Waits for the confirmed state before checking that the comment button is shown.
		await(() -> text(detail, R.id.dinner_detail_order_state).equals("已确认"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.Btn_Add_Comment).getVisibility());

		detail.findViewById(R.id.Btn_Add_Comment).performClick();
		DinnerAddComment comment = open(DinnerAddComment.class, started(detail, DinnerAddComment.class));
		// All four ratings are set to 4 before the text is entered and submitted.
		for (int id : new int[] { R.id.rateTotal, R.id.rateTaste, R.id.rateService, R.id.rateEnvironment }) {
			((RatingBar) comment.findViewById(id)).setRating(4);
		}
		((EditText) comment.findViewById(R.id.txtContent)).setText("包间安静，菜上得快");
		comment.findViewById(R.id.submitComment).performClick();
		started(comment, DinnerShopPinglun.class);
		// The comment is read back from the server for shop R1003, page 1, and must be the one
		// just sent.
		assertEquals("包间安静，菜上得快", DinnerAccessor.getDinnerPinlunList(comment, "R1003", 1, 1).get(0).getcontent());

		// Toasts are cleared so that the latest one can only come from the cancel.
		ShadowToast.reset();
		detail.findViewById(R.id.Btn_DinnerDetail_Cancel).performClick();
		await(() -> text(detail, R.id.dinner_detail_order_state).equals("已取消"));
		assertEquals("取消预订成功", ShadowToast.getTextOfLatestToast());
		// After the cancel, both the cancel and comment buttons are hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_DinnerDetail_Cancel).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_Add_Comment).getVisibility());
	}
}
