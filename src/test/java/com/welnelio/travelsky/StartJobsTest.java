/*
 * Tests the launch path: HelpActivity either shows its three guide pages or, when a stored version
 * is found, forwards straight to UIMainNew. The tests then check the home's entry buttons, ad
 * carousel, H5 start, unread badge, back-press reminder and network-state handling. setUp resets
 * the static MGlobal fields those screens read, so a test's state starts fresh. nextStarted
 * consumes recorded activity starts in order, and each entry click is checked against the next
 * one.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.welnelio.global.MGlobal;
import com.welnelio.global.MStorageDataUtil;
import com.welnelio.global.MStorageHelper;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.view.viewflow.ViewFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/** The start: the launcher's guide pages, the home and its entries. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Before
	public void setUp() {
		StubServer.start();
		// Storage must be initialised before the tests read or push stored data, as
		// knownVersionGoesStraightHome does.
		MStorageDataUtil.initStorageUtils(RuntimeEnvironment.getApplication());
		// These statics persist across tests in one process. Resetting them keeps one test's
		// version, new-user flag or unread count from changing another's start path.
		MGlobal.mSQLVersion = "";
		MGlobal.mIsNewUser = false;
		MGlobal.unreadMsgCount = 0;
	}

	@Test
	public void newVersionShowsGuidePagesThenHome() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewFlow flow = (ViewFlow) help.findViewById(R.id.viewflow);
		assertEquals(3, flow.getAdapter().getCount());
		assertTrue(MGlobal.mIsNewUser);

		// Index 2 is the third and last guide page, and only it carries the start button.
		View last = flow.getAdapter().getView(2, null, flow);
		View start = last.findViewById(R.id.circle_layout_start);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(help.isFinishing());
		Intent toHome = nextStarted(help);
		assertEquals(UIMainNew.class.getName(), toHome.getComponent().getClassName());

		UIMainNew main = home(toHome);
		for (int id : new int[] { R.id.main_entry_flight, R.id.main_entry_flight_info, R.id.main_entry_checkin,
				R.id.main_entry_hotel, R.id.main_entry_train, R.id.main_entry_dinner, R.id.main_entry_enterprise,
				R.id.main_entry_user, R.id.main_entry_msg, R.id.main_entry_more }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		final ViewFlow ads = (ViewFlow) main.findViewById(R.id.main_ad_flow);
		waitFor(() -> ads.getAdapter() != null);
		assertEquals(2, ads.getAdapter().getCount());
		// the bundled databases were copied for the new version
		waitFor(() -> !MGlobal.mIsNewUser);
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("travelsky.db").exists());
		// and the bank list read from it
		assertEquals("建设银行", FlyUtil.getBankName("CCB"));
	}

	@Test
	public void knownVersionGoesStraightHome() {
		// Storing a version under the app's data key makes HelpActivity see a known version, so it
		// finishes without showing guide pages.
		MStorageDataUtil.getInstance().pushLocalData("my_welnelio_app_all_data", new MStorageHelper() {
			public String getKey() {
				return "my_welnelio_app_all_data";
			}

			public String encodeData() {
				return "{\"key_sql_version\":\"2.6.1.0\"}";
			}

			public void decodeData(String jsonValue) {
			}
		});

		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(help.isFinishing());
		assertEquals(UIMainNew.class.getName(), nextStarted(help).getComponent().getClassName());
	}

	@Test
	public void homeEntriesOpenTheirFeatures() {
		ActivityController<UIMainNew> c = Robolectric.buildActivity(UIMainNew.class).setup();
		UIMainNew main = c.get();
		// Each row pairs an entry button with the activity class it must open. The entries are
		// clicked in table order, and each click's start is consumed before the next.
		Object[][] entries = {
				{ R.id.main_entry_flight, "com.welnelio.travelsky.flight.UITicketSearch" },
				{ R.id.main_entry_flight_info, "com.welnelio.travelsky.FlightInfoSearchActivity" },
				{ R.id.main_entry_hotel, "com.welnelio.travelsky.elong.ELongHotelSearchActivity" },
				{ R.id.main_entry_train, "com.welnelio.travelsky.train.TrainSearchActivity" },
				{ R.id.main_entry_dinner, "com.welnelio.travelsky.dinner.model.DinnerMainPage" },
				{ R.id.main_entry_user, "com.welnelio.passport.UserCenterActivity" },
				{ R.id.main_entry_msg, "com.welnelio.baidupush.NoticeShowActivity" },
				{ R.id.main_entry_more, "com.welnelio.travelsky.UIMore" } };
		for (Object[] e : entries) {
			main.findViewById((Integer) e[0]).performClick();
			assertEquals(e[1], nextStarted(main).getComponent().getClassName());
		}
		// check-in and enterprise travel ask for a login first (result codes 104 and 102)
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.main_entry_checkin).performClick();
		ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
		assertEquals("com.welnelio.passport.LoginActivity", login.intent.getComponent().getClassName());
		assertEquals(104, login.requestCode);
		// The login is started with the skip flag set to true.
		assertTrue(login.intent.getBooleanExtra("com.welnelio.shareModule.comm.loginSkip", false));
		main.findViewById(R.id.main_entry_enterprise).performClick();
		assertEquals(102, shadow.getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void h5OrderCallAndUnreadBadgeAndExitDialog() throws Exception {
		MGlobal.unreadMsgCount = 3;
		// StartByH5 "Y" makes the home open train search on its own, as the first start recorded.
		Intent h5 = new Intent(RuntimeEnvironment.getApplication(), UIMainNew.class).putExtra("StartByH5", "Y");
		UIMainNew main = home(h5);
		assertEquals("com.welnelio.travelsky.train.TrainSearchActivity",
				nextStarted(main).getComponent().getClassName());
		assertEquals("3", ((android.widget.TextView) main.findViewById(R.id.main_msg_count)).getText().toString());

		// Back on the home does not close it. It shows the exit reminder, the string
		// R.string.exit.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit), remindMessage());
		assertNotNull(((Button) main.findViewById(R.id.main_entry_more)).getText());
	}

	/** a device with no mobile radio: Wi-Fi coming and going keeps the home and tells the Wi-Fi state */
	@Test
	public void wifiOnlyDeviceFollowsTheWifiState() throws Exception {
		UIMainNew main = home(null);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The mobile network info is removed so that only the Wi-Fi state decides what
		// BaseActivity.IsWIFI reports.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the connectivity broadcast to the home's receiver before
		// IsWIFI is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(BaseActivity.IsWIFI());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(BaseActivity.IsWIFI());
		assertFalse(main.isFinishing());
	}
}
