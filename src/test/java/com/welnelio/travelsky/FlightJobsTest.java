package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welnelio.travelsky.flight.UITicketList;
import com.welnelio.passport.AddressListActivity;
import com.welnelio.passport.ContactEditActivity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.flight.UITicketOrder;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.UITicketOrdersList;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.http.NewFlightOrderItem;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.model.UITicketDetail;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.payment.epay.TicketPayActivity;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

/**
 * The flight-ticket part: search, results, cabins, booking, my orders and enterprise
 * travel, through the app's screens against the stand-in server's flights.json (PEK-SHA has CA1501
 * and MU5102, the return SHA-PEK MU5101 and CA1502).
 */
@RunWith(RobolectricTestRunner.class)
public class FlightJobsTest {

	@Before
	public void setUp() {
		StubServer.start();
		CoreTestSupport.clearAppData();
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
		UITicketOrder.isAddChengjiren = true; // as after a traveller saved in the member centre: a new form opens no picker
		// the home copies the city and address-area databases once a process; an earlier test may have started it
		CommTools.copyRawDatabase(RuntimeEnvironment.getApplication(), R.raw.travelsky, "travelsky.db", true);
		CommTools.copyRawDatabase(RuntimeEnvironment.getApplication(), R.raw.welnelio_commonmodule_loc, "welnelio_commonmodule_loc.db", true);
	}

	@After
	public void signOut() { // the login state is kept in a static: the next test class starts signed out
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), false, null, true);
	}

	/** the flight list a search started, once its rows are in */
	static ListView results(Activity from) throws Exception {
		UITicketList list = Robolectric.buildActivity(UITicketList.class, nextStarted(from)).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		return rows;
	}

	/** opens the cabins of the list's row at, and books the cabin at cabin */
	static UITicketDetail bookCabin(ListView rows, int at, int cabin) throws Exception {
		View row = rows.getAdapter().getView(at, null, rows);
		row.findViewById(R.id.layoutItem).performClick();
		UITicketDetail detail = Robolectric.buildActivity(UITicketDetail.class,
				nextStarted((Activity) rows.getContext())).setup().get();
		ListView cabins = (ListView) detail.findViewById(R.id.flight_list_ticketdetail);
		waitFor(() -> cabins.getAdapter() != null && cabins.getAdapter().getCount() > 0);
		View c = cabins.getAdapter().getView(cabin, null, cabins);
		c.findViewById(R.id.flight_ticketdetail_yuding).performClick();
		return detail;
	}

	/** waits for the next screen the activity starts, naming the toast or dialog shown instead */
	static void started(Activity a) throws Exception {
		try {
			waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		} catch (AssertionError e) {
			throw new AssertionError("no next screen; toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: "
					+ CoreTestSupport.remindMessage() + " / " + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " toasts " + ShadowToast.shownToastCount());
		}
	}

	static Contact person(String name, String type, String birthday) {
		Contact c = new Contact();
		c.name = name;
		c.contactType = type;
		c.cardType = "1";
		c.cardNo = "110101198001010011";
		c.brithday = birthday;
		c.phone = "13800138000";
		return c;
	}

	static String selection(Contact... people) {
		ContactList list = new ContactList();
		for (Contact c : people) {
			list.addItem(c);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("selected_data", list);
		return CommTools.getStringFromObjectByBase64(map);
	}

	/** a one-way PEK-SHA booking without login, from home to the pay screen; gives the pay intent */
	static Intent bookOneWay(boolean member) throws Exception {
		ListView rows = oneWayResults();
		assertEquals(2, rows.getAdapter().getCount());

		UITicketDetail detail = bookCabin(rows, 0, 0);
		started(detail);
		Intent login = nextStarted(detail);
		assertEquals("com.welnelio.passport.LoginActivity", login.getComponent().getClassName());
		if (member) {
			signIn(detail, login);
		} else {
			shadowOf(detail).receiveResult(login, 1001, null);
		}
		return placeOrder(nextStarted(detail));
	}

	/** signs in on the login screen the cabin opened, as the stand-in's member 13800138000 */
	static void signIn(Activity detail, Intent toLogin) throws Exception {
		com.welnelio.passport.LoginActivity login = Robolectric.buildActivity(com.welnelio.passport.LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.EtName)).setText("13800138000");
		((EditText) login.findViewById(R.id.EtPassword)).setText("abc123");
		login.findViewById(R.id.BtnLogin).performClick();
		waitFor(login::isFinishing);
		shadowOf(detail).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
	}

	/** the one-way PEK-SHA flights, searched from home */
	static ListView oneWayResults() throws Exception {
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_flight).performClick();
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class, nextStarted(home)).setup().get();
		search.findViewById(R.id.search_btn).performClick();
		return results(search);
	}

	/** the content of the popup showing now (the booking form's traveller picker) */
	static View popup() throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** ticks the first row of the picker showing now */
	static void pickFirst() throws Exception {
		ListView rows = (ListView) popup().findViewById(android.R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
	}

	/** fills the booking form the intent opens (two adults for a member, who is no first-time buyer; one for a
	 * guest, who is refused two) and the contact, and places the order; gives the next screen */
	static Intent placeOrder(Intent open) throws Exception {
		UITicketOrder form = Robolectric.buildActivity(UITicketOrder.class, open).setup().get();
		Contact other = person("赵丽", "1", "1985-05-05");
		other.cardNo = "110101198505050022";
		form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01"), other));
		((EditText) form.findViewById(R.id.Flight_TvContactName)).setText(LoginUtil.isLogin(form) ? "张三" : "李四");
		((EditText) form.findViewById(R.id.Flight_TvContactPhone)).setText("13800138000");
		if (!LoginUtil.isLogin(form)) {
			form.findViewById(R.id.Flight_BtnNext).performClick();
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("首次购票的用户只能给自己购票"));
			form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01")));
		}
		form.findViewById(R.id.Flight_BtnNext).performClick();
		started(form);
		return nextStarted(form);
	}

	@Test
	public void searchOneWayBookWithoutLoginAndPay() throws Exception {
		Intent pay = bookOneWay(false);
		assertEquals(TicketPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("CA1501", pay.getStringExtra("flyNo"));
		android.widget.Adapter rows = ((HeaderViewListAdapter) ordersList().getAdapter()).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) { // the guest's own orders, none of a member's
			assertEquals("李四", ((NewFlightOrderItem) rows.getItem(i)).contactName);
		}
	}

	/** my flight orders from the member centre, once its rows are in */
	static ListView ordersList() throws Exception {
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		centre.findViewById(R.id.layout_flight_orders).performClick();
		UITicketOrdersList list = Robolectric.buildActivity(UITicketOrdersList.class, nextStarted(centre)).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.flight_order_list);
		waitFor(() -> orders.getAdapter() != null
				&& ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() > 0);
		return orders;
	}

	@Test
	public void myOrdersListAndDetail() throws Exception {
		assertEquals(TicketPayActivity.class.getName(), bookOneWay(true).getComponent().getClassName());
		ListView orders = ordersList();
		UITicketOrdersList list = (UITicketOrdersList) orders.getContext();
		int at = orders.getHeaderViewsCount();
		orders.performItemClick(orders.getAdapter().getView(at, null, orders), at, at);
		Intent open = nextStarted(list);
		assertEquals(UITicketOrdersDetail.class.getName(), open.getComponent().getClassName());
		UITicketOrdersDetail detail = Robolectric.buildActivity(UITicketOrdersDetail.class, open).setup().get();
		TextView price = (TextView) detail.findViewById(R.id.order_price);
		waitFor(() -> price.getText().length() > 0);
		assertTrue(open.getStringExtra("OrderID").startsWith("F"));
		assertEquals(open.getStringExtra("OrderID"), ((TextView) detail.findViewById(R.id.order_no)).getText().toString());
		// cancel: the hotline notice, confirmed, applies through changeOrder "C"
		detail.findViewById(R.id.BtnCancelOrder).performClick();
		assertTrue(CoreTestSupport.remindMessage().contains("4000000000"));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		waitFor(() -> "申请成功，请耐心等待客服人员与您联系。".equals(CoreTestSupport.remindMessage()));
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		assertTrue(detail.isFinishing());
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, null); // the list reloads its orders
		waitFor(() -> ((TextView) list.findViewById(R.id.TvPageNum)).getText().length() > 0);
	}

	/** the employee, signed in, opens enterprise travel from home and searches; gives the flight list */
	static ListView enterpriseSearch(boolean roundTrip) throws Exception {
		UIMainNew home = home(null);
		UserInfo user = new UserInfo();
		user.custId = "8001";
		user.realname = "王经理";
		user.phone = "13800000001";
		LoginUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), true, null, true);
		home.findViewById(R.id.main_entry_enterprise).performClick();
		started(home);
		Intent open = nextStarted(home);
		assertEquals(UITicketSearch.class.getName(), open.getComponent().getClassName());
		assertEquals(1001, open.getIntExtra("ticket_type", 0));
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class, open).setup().get();
		if (roundTrip) {
			search.findViewById(R.id.ticket_search_two_trip_lay).performClick();
		}
		search.findViewById(R.id.search_btn).performClick();
		TicketSearch sent = (TicketSearch) shadowOf(search).peekNextStartedActivity().getSerializableExtra("flightSearch");
		assertEquals(1001, sent.ticketType);
		assertEquals("王经理", sent.employee.empName);
		return results(search);
	}

	@Test
	public void enterpriseTravelSearchesAsTheEmployee() throws Exception {
		ListView rows = enterpriseSearch(false);
		assertEquals(2, rows.getAdapter().getCount());
		UITicketDetail detail = bookCabin(rows, 0, 0);
		started(detail);
		Intent order = nextStarted(detail);
		assertEquals(EnterpriseOrderActivity.class.getName(), order.getComponent().getClassName());
		EnterpriseOrderActivity enterprise = Robolectric.buildActivity(EnterpriseOrderActivity.class, order).setup().get();
		choose(enterprise, R.id.passenger_lay_add);
		choose(enterprise, R.id.contact_lay_add);
		assertEquals("王经理", ((TextView) enterprise.findViewById(R.id.TvContactName)).getText().toString());
		enterprise.findViewById(R.id.BtnNext).performClick(); // balance type "04": no pay screen
		started(enterprise);
		Intent done = nextStarted(enterprise);
		assertEquals(UITicketOrderSuccess.class.getName(), done.getComponent().getClassName());
		assertTrue(done.getStringExtra("OrderId").startsWith("F"));
	}

	@Test
	public void enterpriseRoundTripHandsOnBothLegs() throws Exception {
		ListView rows = enterpriseSearch(true);
		UITicketDetail go = bookCabin(rows, 0, 0);
		started(go);
		// the list (singleTask) takes the detail's intent and searches the return leg
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent((Activity) rows.getContext(), nextStarted(go));
		waitFor(() -> rows.getAdapter().getCount() > 0 && "SHA".equals(((oneFlight) rows.getAdapter().getItem(0)).beginCityCode));
		UITicketDetail back = bookCabin(rows, 0, 0);
		started(back);
		EnterpriseOrderActivity form = Robolectric.buildActivity(EnterpriseOrderActivity.class, nextStarted(back)).setup().get();
		assertEquals("去程:国际航空CA1501", ((TextView) form.findViewById(R.id.layout_go).findViewById(R.id.GoTitleText)).getText().toString());
		assertEquals("回程:东方航空MU5101", ((TextView) form.findViewById(R.id.layout_return).findViewById(R.id.GoTitleText)).getText().toString());
		assertEquals("T3航站楼", ((TextView) form.findViewById(R.id.layout_go).findViewById(R.id.GoFromTerminal)).getText().toString());
		choose(form, R.id.passenger_lay_add);
		choose(form, R.id.contact_lay_add);
		form.findViewById(R.id.BtnNext).performClick();
		started(form);
		UITicketOrderSuccess done = Robolectric.buildActivity(UITicketOrderSuccess.class, nextStarted(form)).setup().get();
		TextView legs = (TextView) done.findViewById(R.id.tickets_info);
		waitFor(() -> legs.getText().length() > 0);
		assertTrue(legs.getText().toString(), legs.getText().toString().matches("(?s)去程: .*CA1501.*\n回程: .*MU5101.*"));
		assertEquals("王经理   110101198001010011\n", ((TextView) done.findViewById(R.id.passenger_info)).getText().toString());
	}

	/** picks the first employee of the first department on the chooser the button opens */
	static void choose(EnterpriseOrderActivity order, int button) throws Exception {
		order.findViewById(button).performClick();
		Intent open = nextStarted(order);
		assertEquals(ChooseEnterpriseActivity.class.getName(), open.getComponent().getClassName());
		android.os.Parcel p = android.os.Parcel.obtain(); // extras cross as copies, as between processes
		open.writeToParcel(p, 0);
		p.setDataPosition(0);
		ChooseEnterpriseActivity chooser = Robolectric.buildActivity(ChooseEnterpriseActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
		p.recycle();
		ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.ExpandListView);
		waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		list.performItemClick(list.getExpandableListAdapter().getGroupView(0, false, null, list), 0, 0);
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) > 0);
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.LayoutDetail).performClick();
		chooser.findViewById(R.id.BtnConfirm).performClick();
		shadowOf(order).receiveResult(open, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
	}

	/** a round trip: the outbound cabin brings the list back for the return leg, and the order holds both legs */
	@Test
	public void searchRoundTripBookBothLegsAndPay() throws Exception {
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_flight).performClick();
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class, nextStarted(home)).setup().get();
		search.findViewById(R.id.ticket_search_two_trip_lay).performClick();
		search.findViewById(R.id.search_btn).performClick();
		ListView rows = results(search);
		UITicketDetail go = bookCabin(rows, 0, 0); // CA1501 Y, 1240
		started(go);
		Intent back = nextStarted(go); // the list again, with no search of its own: it must take this in onNewIntent
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, go.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
		ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent((Activity) rows.getContext(), back);
		waitFor(() -> rows.getAdapter().getCount() > 0 && "SHA".equals(((oneFlight) rows.getAdapter().getItem(0)).beginCityCode));
		UITicketDetail ret = bookCabin(rows, 1, 1); // CA1502 M, 740
		started(ret);
		Intent login = nextStarted(ret);
		shadowOf(ret).receiveResult(login, 1001, null);
		Intent pay = placeOrder(nextStarted(ret));
		assertEquals("19:00", pay.getStringExtra("mBtimeFrom"));
		// both fares, two legs' airport fee and fuel (50 + 60) and insurance (20), on the form and as ordered
		assertEquals("2240", pay.getStringExtra("price"));
		assertEquals("2240", ((OrderResultInfo) pay.getSerializableExtra("mOrderResultInfo")).orderMoney);
	}

	/** the older success screen's flight status waits for the order lookup (its loading dialog can be put away), then opens the order's flight */
	@Test
	public void olderSuccessFlightStatusWaitsForTheOrder() throws Exception {
		String no = FlightOrdersRulesTest.orderNo(bookOneWay(false));
		TicketOrderSuccessActivity done = Robolectric.buildActivity(TicketOrderSuccessActivity.class, new Intent().putExtra("OrderId", no)).setup().get();
		done.findViewById(R.id.BtnOrderFlight).performClick();
		assertNull(shadowOf(done).peekNextStartedActivity());
		waitFor(() -> ((TextView) done.findViewById(R.id.order_price)).getText().length() > 0);
		done.findViewById(R.id.BtnOrderFlight).performClick();
		assertEquals("CA1501", ((FlightInfo) nextStarted(done).getSerializableExtra("flightinfo")).flightNo);
	}

	/** leaving the older success screen during its order lookup (its loading dialog put away, then back) opens no dialog after it */
	@Test
	public void olderSuccessLeftDuringTheLookupShowsNothingAfter() throws Exception {
		ActivityController<TicketOrderSuccessActivity> done = Robolectric.buildActivity(TicketOrderSuccessActivity.class,
				new Intent().putExtra("OrderId", "F999999")).setup(); // an order the server cannot find: the lookup ends in a dialog
		ShadowDialog.getLatestDialog().cancel();
		done.get().onBackPressed();
		done.pause().stop().destroy();
		CountDownLatch looked = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(looked::countDown); // runs once the lookup is over
		looked.await();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** an unpaid order's detail: feedback, share, and pay again by a chosen method */
	@Test
	public void orderDetailFeedbackShareAndPayAgain() throws Exception {
		String no = ((OrderResultInfo) bookOneWay(true).getSerializableExtra("mOrderResultInfo")).orderId;
		UITicketOrdersDetail detail = Robolectric.buildActivity(UITicketOrdersDetail.class, new Intent().putExtra("OrderID", no)).setup().get();
		View payAgain = detail.findViewById(R.id.BtnWapPay);
		waitFor(() -> payAgain.getVisibility() == View.VISIBLE); // 待支付
		detail.findViewById(R.id.imgFeedback).performClick();
		assertEquals("我的机票订单号：" + no + "，", nextStarted(detail).getStringExtra("order_info"));
		detail.findViewById(R.id.imgShare).performClick();
		com.welnelio.travelsky.shareModule.BaseActivity base = detail;
		waitFor(() -> base.mSharePopWindow != null && base.mSharePopWindow.isShowing());
		payAgain.performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.e_pay).performClick();
		started(detail);
		Intent pay = nextStarted(detail);
		assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(no, pay.getStringExtra("ORDER_ID"));
	}

	/** a guest's booking form: a traveller added from the picker's 新增 is ticked when the picker opens again, the contact
	 * picked, the change/refund rules shown, a delivery address and express picked; the order goes on to pay with its fee */
	@Test
	public void bookingFormPickersRulesAndAddress() throws Exception {
		UITicketDetail detail = bookCabin(oneWayResults(), 0, 0);
		started(detail);
		shadowOf(detail).receiveResult(nextStarted(detail), 1001, null);
		ActivityController<UITicketOrder> controller = Robolectric.buildActivity(UITicketOrder.class, nextStarted(detail)).setup();
		UITicketOrder form = controller.get();
		assertTrue(((TextView) detail.findViewById(R.id.flight_detail_airlinedetail)).getText().toString().endsWith("餐食：有"));
		assertTrue(((TextView) form.findViewById(R.id.Go_FlightDetails)).getText().toString().endsWith("餐食：有"));
		form.findViewById(R.id.flight_passenger_lay_add).performClick();
		popup().findViewById(R.id.add_layout).performClick();
		ContactEditActivity edit = Robolectric.buildActivity(ContactEditActivity.class, nextStarted(form)).setup().get();
		((EditText) edit.findViewById(R.id.EditName)).setText("李四");
		((EditText) edit.findViewById(R.id.EditPhone)).setText("13800138001");
		((EditText) edit.findViewById(R.id.EditCardNo)).setText("110101199003074514");
		edit.findViewById(R.id.BtnSave).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick(); // the ID number confirmed
		waitFor(() -> "添加常用联系人成功".equals(CoreTestSupport.remindMessage()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		controller.pause().resume();
		pickFirst();
		popup().findViewById(R.id.btn_pick_photo).performClick();
		assertEquals("￥ 1370", ((TextView) form.findViewById(R.id.fliht_total_price)).getText().toString());
		form.findViewById(R.id.flight_contact_lay_add).performClick();
		pickFirst();
		assertEquals("13800138001", ((EditText) form.findViewById(R.id.Flight_TvContactPhone)).getText().toString());
		form.findViewById(R.id.order_lay_tuigaiqian).performClick();
		waitFor(() -> CoreTestSupport.remindMessage() != null && CoreTestSupport.remindMessage().contains("退票条件：收取20%退票费"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();

		PostalInfo address = new PostalInfo();
		address.postalname = "李四";
		address.postaladdr = "长安街1号";
		address.postalcode = "100000";
		address.postalprovince = address.postalcity = "北京";
		address.postalarea = "东城区";
		LoginAccessor.newAddAddress(form, address, "0");
		((ToggleButton) form.findViewById(R.id.flight_ticket_order_ckb_express)).setChecked(true);
		form.findViewById(R.id.flight_ticket_order_lay_address_btn).performClick();
		Intent pick = nextStarted(form);
		AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
		ListView rows = (ListView) addresses.findViewById(android.R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		addresses.findViewById(R.id.BtnSelected).performClick();
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
		assertEquals("100000", ((TextView) form.findViewById(R.id.Flight_TvAddressCode)).getText().toString());
		((android.widget.RadioButton) form.findViewById(R.id.radio1)).setChecked(true);
		form.findViewById(R.id.Flight_BtnNext).performClick();
		started(form);
		Intent pay = nextStarted(form);
		assertEquals(TicketPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1390", pay.getStringExtra("price"));
		assertEquals("1390", ((OrderResultInfo) pay.getSerializableExtra("mOrderResultInfo")).orderMoney); // the order carries the express fee
	}

	/** the older flight list's filter, tapped before its first results are in, opens the filter screen */
	@Test
	public void olderListFilterBeforeTheResultsOpens() throws Exception {
		com.welnelio.travelsky.model.TicketSearch search = new com.welnelio.travelsky.model.TicketSearch();
		search.departure = "PEK";
		search.arrival = "SHA";
		search.departureCity = "北京";
		search.arrivalCity = "上海";
		search.departureDate = com.welnelio.travelsky.util.DateUtil.getCurrentDate();
		TicketListActivity list = Robolectric.buildActivity(TicketListActivity.class, new Intent().putExtra("flightSearch", search)).setup().get();
		list.findViewById(R.id.select).performClick();
		assertEquals(TicketListSelectActivity.class.getName(), nextStarted(list).getComponent().getClassName());
	}

	/** a member signs in on the login screen the cabin opens; a coupon worth more than the fare leaves nothing to pay */
	@Test
	public void memberCouponOverTheFareLeavesNothingToPay() throws Exception {
		UITicketDetail detail = bookCabin(oneWayResults(), 0, 0);
		started(detail);
		signIn(detail, nextStarted(detail));
		// the points page exchanges 200000 points for a 2000 coupon
		com.welnelio.travelsky.points.UIPointsWebView points = Robolectric.buildActivity(com.welnelio.travelsky.points.UIPointsWebView.class,
				new Intent().putExtra("account", "13800138000").putExtra("mIntegral", "200000")).setup().get();
		new java.net.URL(shadowOf((android.webkit.WebView) points.findViewById(R.id.points_webview)).getLastLoadedUrl()).openStream().close();

		UITicketOrder form = Robolectric.buildActivity(UITicketOrder.class, nextStarted(detail)).setup().get();
		form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01")));
		((EditText) form.findViewById(R.id.Flight_TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.Flight_TvContactPhone)).setText("13800138000");
		form.findViewById(R.id.to_choose_counpon_btn_layout).performClick();
		Intent choose = nextStarted(form);
		UICoupons coupons = Robolectric.buildActivity(UICoupons.class, choose).setup().get();
		ListView rows = (ListView) coupons.findViewById(R.id.coupon_mycoupon_list_top);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
		// a flight is offered only coupons of 10, 20 or 30; the 2000 one goes in by its number, as a voucher
		String cno = null;
		for (ECoupon c : com.welnelio.travelsky.http.PointsAccessor.getAllCoupons_New(form, "all", "").getCouponList()) {
			cno = "2000".equals(c.getAmount()) ? c.getCno() : cno;
		}
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			assertTrue(!cno.equals(((ECoupon) rows.getAdapter().getItem(i)).getCno()));
		}
		shadowOf(form).receiveResult(choose, Activity.RESULT_CANCELED, null);
		form.findViewById(R.id.perferential_voucher).performClick();
		((EditText) form.findViewById(R.id.txt_voucher_no)).setText(cno);
		form.findViewById(R.id.submit_voucher_no).performClick();
		waitFor(() -> form.findViewById(R.id.lblVoucher).isShown());
		assertEquals("￥ 0", ((TextView) form.findViewById(R.id.fliht_total_price)).getText().toString());
		form.findViewById(R.id.Flight_BtnNext).performClick();
		started(form);
		Intent done = nextStarted(form);
		assertEquals(UITicketOrderSuccess.class.getName(), done.getComponent().getClassName());
		TextView paid = (TextView) Robolectric.buildActivity(UITicketOrderSuccess.class, done).setup().get().findViewById(R.id.order_price);
		waitFor(() -> paid.getText().length() > 0);
		assertEquals("￥0", paid.getText().toString());
	}

	/** a guest's express delivery adds its 20 to the total shown, keeps it when the travellers change, and posting off takes it back */
	@Test
	public void expressDeliveryAddsItsFeeAndCanBeTakenBack() throws Exception {
		UITicketDetail detail = bookCabin(oneWayResults(), 0, 0);
		started(detail);
		shadowOf(detail).receiveResult(nextStarted(detail), 1001, null);
		UITicketOrder form = Robolectric.buildActivity(UITicketOrder.class, nextStarted(detail)).setup().get();
		form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01")));
		TextView total = (TextView) form.findViewById(R.id.fliht_total_price);
		assertEquals("￥ 1370", total.getText().toString());
		ToggleButton post = (ToggleButton) form.findViewById(R.id.flight_ticket_order_ckb_express);
		post.setChecked(true);
		((android.widget.RadioButton) form.findViewById(R.id.radio1)).setChecked(true);
		assertEquals("￥ 1390", total.getText().toString());
		form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01")));
		assertEquals("￥ 1390", total.getText().toString());
		post.setChecked(false);
		assertEquals("￥ 1370", total.getText().toString());
	}

	/** a member's default traveller stays the passenger when another contact is typed */
	@Test
	public void defaultTravellerStaysThePassengerWhenAnotherContactIsTyped() throws Exception {
		UITicketDetail detail = bookCabin(oneWayResults(), 0, 0);
		started(detail);
		signIn(detail, nextStarted(detail));
		Contact traveller = person("张三", "1", "1980-01-01");
		traveller.isDefault = 1;
		traveller.id = LoginAccessor.newAddContact(RuntimeEnvironment.getApplication(), traveller, "0").id;
		UITicketOrder form = Robolectric.buildActivity(UITicketOrder.class, nextStarted(detail)).setup().get();
		EditText contact = (EditText) form.findViewById(R.id.Flight_TvContactName);
		waitFor(() -> contact.getText().toString().equals("张三"));
		contact.setText("李四");
		((EditText) form.findViewById(R.id.Flight_TvContactPhone)).setText("13900139000");
		form.findViewById(R.id.Flight_BtnNext).performClick();
		started(form);
		ContactList passengers = (ContactList) nextStarted(form).getSerializableExtra("mPassengerData");
		LoginAccessor.newAddContact(RuntimeEnvironment.getApplication(), traveller, "2"); // the member's other tests book without it
		assertEquals("张三", passengers.getFirstItem().name);
	}
}
