package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static com.welnelio.travelsky.FlightJobsTest.bookCabin;
import static com.welnelio.travelsky.FlightJobsTest.choose;
import static com.welnelio.travelsky.FlightJobsTest.enterpriseSearch;
import static com.welnelio.travelsky.FlightJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.flight.UITicketSearch;
import com.welnelio.travelsky.flight.model.UITicketDetail;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * Enterprise travel's branches: the way in for a guest and for a member who is no
 * employee, and the order form's passengers, negotiated fare and pay choice when the company
 * doesn't pay (flights.json: employees 王经理 of 市场部 and 李工 of 研发部, negotiated 0.9).
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRulesTest {

	@Before
	public void setUp() {
		// Shares FlightJobsTest's setup so both classes start from the same server and sign-in
		// state.
		new FlightJobsTest().setUp();
	}

	@After
	public void signOut() { // the sign-in is static: later test classes start as guests
		new FlightJobsTest().signOut();
	}

	static void signIn(String phone) {
		UserInfo user = new UserInfo();
		// Only the phone differs between members. 13800000001 is the employee 王经理, and 13900000009
		// is no employee.
		user.custId = "8001";
		user.phone = phone;
		LoginUtil.setUserInfo(RuntimeEnvironment.getApplication(), user);
		LoginUtil.setLogin(RuntimeEnvironment.getApplication(), true, null, true);
	}

	@Test
	public void aGuestSignsInFirstAndAMemberWhoIsNoEmployeeIsRefused() throws Exception {
		UIMainNew home = home(null);
		home.findViewById(R.id.main_entry_enterprise).performClick();
		Intent login = nextStarted(home);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		signIn("13800000001");
		// The login screen is not built here, so its result is handed back by hand.
		shadowOf(home).receiveResult(login, Activity.RESULT_OK, new Intent());
		started(home);
		Intent search = nextStarted(home);
		assertEquals(UITicketSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("王经理", ((Employee) search.getSerializableExtra("enterprise_employee")).empName);

		// A fresh home screen, with the member now one who is no employee.
		UIMainNew other = home(null);
		signIn("13900000009");
		other.findViewById(R.id.main_entry_enterprise).performClick();
		waitFor(() -> CoreTestSupport.remindMessage() != null);
		assertEquals("该手机号不是企业用户", CoreTestSupport.remindMessage());
		assertFalse(other.isFinishing());
	}

	/** flight status's enterprise tab: a guest signs in, and the screen stays to take the login's result */
	@Test
	public void aGuestSignsInFromTheEnterpriseTab() throws Exception {
		FlightInfoSearchActivity status = Robolectric.buildActivity(FlightInfoSearchActivity.class).setup().get();
		status.findViewById(R.id.nav_flight_tab_enterprise).performClick();
		Intent login = nextStarted(status);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(status.isFinishing()); // a finished screen never gets the result
		signIn("13800000001");
		shadowOf(status).receiveResult(login, Activity.RESULT_OK, new Intent());
		started(status);
		assertEquals(UITicketSearch.class.getName(), nextStarted(status).getComponent().getClassName());
	}

	/** the form shows and totals the negotiated fare, and the employee pays that total */
	@Test
	public void twoEmployeesPayTheNegotiatedFareWhenTheCompanyDoesNot() throws Exception {
		UITicketDetail detail = bookCabin(enterpriseSearch(false), 0, 0); // CA1501 Y 1240, taxes 50+60
		started(detail);
		Intent open = nextStarted(detail);
		Employee self = (Employee) open.getSerializableExtra("enterprise_employee");
		self.balanceType = "01"; // not "04": the company doesn't pay, the form offers the pay choices
		open.putExtra("enterprise_employee", self);
		EnterpriseOrderActivity form = Robolectric.buildActivity(EnterpriseOrderActivity.class, open).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// 1240 × 0.9 is 1116, and the form shows 1120.
		assertEquals("1120", ((TextView) form.findViewById(R.id.adultPrice_info)).getText().toString());

		form.findViewById(R.id.passenger_lay_add).performClick(); // one employee of each department
		Intent pick = nextStarted(form);
		ChooseEnterpriseActivity chooser = Robolectric.buildActivity(ChooseEnterpriseActivity.class, pick).setup().get();
		ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.ExpandListView);
		waitFor(() -> list.getExpandableListAdapter() != null);
		for (int g = 0; g < 2; g++) {
			final int group = g;
			// Tapping the group header expands it. Its employees arrive later, hence the wait.
			list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
			waitFor(() -> list.getExpandableListAdapter().getChildrenCount(group) > 0);
			// Takes the first employee of the group from a freshly built child view.
			list.getExpandableListAdapter().getChildView(g, 0, true, null, list).findViewById(R.id.LayoutDetail).performClick();
		}
		chooser.findViewById(R.id.BtnConfirm).performClick();
		// The chooser is built apart from the form, so its result is handed back by hand.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		choose(form, R.id.contact_lay_add);
		assertEquals("￥ 2500", ((TextView) form.findViewById(R.id.total_price)).getText().toString()); // 2 x (1120+50+60+20 insurance)

		form.findViewById(R.id.ali_pay).performClick();
		form.findViewById(R.id.BtnNext).performClick();
		started(form);
		Intent pay = nextStarted(form);
		assertEquals(AlipayActivity.class.getName(), pay.getComponent().getClassName());
		// The price goes on as plain digits, without the ￥ of the total.
		assertEquals("2500", pay.getStringExtra("ORDER_PRICE"));
	}
}
