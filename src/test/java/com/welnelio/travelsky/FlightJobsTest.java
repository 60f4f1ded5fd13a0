package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.flight.UITicketList;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.flight.UITicketOrder;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.UITicketOrdersList;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.model.UITicketDetail;
import com.welnelio.travelsky.payment.epay.TicketPayActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stubserver.StubServer;

/**
 * The flight-ticket part (issue 3): search, results, cabins, booking, my orders and enterprise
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
		UITicketOrder.isAddChengjiren = false; // a traveller saved by an earlier test reopens the picker
		// the home copies the city database once a process; an earlier test may have started it
		CommTools.copyRawDatabase(RuntimeEnvironment.getApplication(), R.raw.travelsky, "travelsky.db", true);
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
		UIMainNew home = Robolectric.buildActivity(UIMainNew.class).setup().get();
		home.findViewById(R.id.main_entry_flight).performClick();
		UITicketSearch search = Robolectric.buildActivity(UITicketSearch.class, nextStarted(home)).setup().get();
		search.findViewById(R.id.search_btn).performClick();
		ListView rows = results(search);
		assertEquals(2, rows.getAdapter().getCount());

		UITicketDetail detail = bookCabin(rows, 0, 0);
		started(detail);
		Intent login = nextStarted(detail);
		assertEquals("com.welnelio.passport.LoginActivity", login.getComponent().getClassName());
		if (member) { // signed in on the login screen as the stand-in's data user
			UserInfo user = new UserInfo();
			user.custId = "124319294";
			user.realname = "张三";
			user.phone = "13800138000";
			LoginUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
			LoginUtil.setLogin(RuntimeEnvironment.getApplication(), true, null, true);
		}
		shadowOf(detail).receiveResult(login, member ? Activity.RESULT_OK : 1001, null);
		UITicketOrder form = Robolectric.buildActivity(UITicketOrder.class, nextStarted(detail)).setup().get();
		form.new MyselectedListener().isfinished(selection(person("张三", "1", "1980-01-01")));
		((EditText) form.findViewById(R.id.Flight_TvContactName)).setText("张三");
		((EditText) form.findViewById(R.id.Flight_TvContactPhone)).setText("13800138000");
		form.findViewById(R.id.Flight_BtnNext).performClick();
		started(form);
		Intent pay = nextStarted(form);
		return pay;
	}

	@Test
	public void searchOneWayBookWithoutLoginAndPay() throws Exception {
		Intent pay = bookOneWay(false);
		assertEquals(TicketPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("CA1501", pay.getStringExtra("flyNo"));
	}

	@Test
	public void myOrdersListAndDetail() throws Exception {
		bookOneWay(true);
		UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		centre.findViewById(R.id.layout_flight_orders).performClick();
		UITicketOrdersList list = Robolectric.buildActivity(UITicketOrdersList.class, nextStarted(centre)).setup().get();
		ListView orders = (ListView) list.findViewById(R.id.flight_order_list);
		waitFor(() -> orders.getAdapter() != null
				&& ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() > 0);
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
	}

	@Test
	public void enterpriseTravelSearchesAsTheEmployee() throws Exception {
		UIMainNew home = Robolectric.buildActivity(UIMainNew.class).setup().get();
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
		search.findViewById(R.id.search_btn).performClick();
		TicketSearch sent = (TicketSearch) shadowOf(search).peekNextStartedActivity().getSerializableExtra("flightSearch");
		assertEquals(1001, sent.ticketType);
		assertEquals("王经理", sent.employee.empName);
		ListView rows = results(search);
		assertEquals(2, rows.getAdapter().getCount());
		UITicketDetail detail = bookCabin(rows, 0, 0);
		started(detail);
		Intent order = nextStarted(detail);
		assertEquals(EnterpriseOrderActivity.class.getName(), order.getComponent().getClassName());
		EnterpriseOrderActivity enterprise = Robolectric.buildActivity(EnterpriseOrderActivity.class, order).setup().get();
		choose(enterprise, R.id.passenger_lay_add);
		choose(enterprise, R.id.contact_lay_add);
		assertEquals("王经理", ((TextView) enterprise.findViewById(R.id.TvContactName)).getText().toString());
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
}
