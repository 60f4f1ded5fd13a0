/*
 * Drives the account screens under Robolectric against a stub server, checking ID card and
 * password validation, SMS registration, traveller picking, row views, coupon marking and logout.
 * Each test starts logged out with no toasts recorded, so an assertion on the latest toast sees
 * only that test's messages. Screens are started, filled in and clicked through helpers from
 * AccountJobsTest, and results that arrive later are awaited with waitFor before asserting.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.AccountJobsTest.login;
import static com.welnelio.travelsky.AccountJobsTest.start;
import static com.welnelio.travelsky.AccountJobsTest.text;
import static com.welnelio.travelsky.AccountJobsTest.type;
import static com.welnelio.travelsky.AccountJobsTest.click;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.welnelio.passport.ContactEditActivity;
import com.welnelio.passport.ContactListActivity;
import com.welnelio.passport.PasswordEditActivity;
import com.welnelio.passport.RegisterStep2Activity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The rules the accounts part rests on: ID cards, passwords, SMS codes, traveller pick modes. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
	Application app;

	@Before
	public void setUp() {
		// The stub server has to be running before any screen or accessor call makes a request.
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Every test starts logged out; tests that need a session log in themselves.
		LoginUtil.setLogin(app, false, null, true);
		ShadowToast.reset();
	}

	/** saves a traveller through the edit screen (logged out: the local store) */
	ContactEditActivity saveTraveller(String name, String idCard) throws Exception {
		ContactEditActivity edit = start(ContactEditActivity.class, null);
		type(edit, R.id.EditName, name);
		type(edit, R.id.EditCardNo, idCard);
		edit.findViewById(R.id.BtnSave).performClick();
		// A reminder whose message begins with 身份证号 is confirmed so the save goes on; any other
		// dialog is left open.
		String confirm = remindMessage();
		if (confirm != null && confirm.startsWith("身份证号")) {
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		}
		return edit;
	}

	@Test
	public void idCardIsChecked() throws Exception {
		// This number differs from the accepted one below only in its last character and is
		// refused; the next one has 17 digits and is refused too.
		saveTraveller("李四", "110101199003074515");
		assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		saveTraveller("李四", "11010119900307451");
		assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());

		saveTraveller("李四", "110101199003074514");
		// Each save is awaited by the stored count, 1 and then 2, before the next step runs.
		waitFor(() -> LoginAccessor.newGetContacts(app, "0").size() == 1);
		saveTraveller("赵六", "110101900307451");
		waitFor(() -> LoginAccessor.newGetContacts(app, "0").size() == 2);
		// the birthday comes from the 18- or 15-digit number
		for (Contact c : LoginAccessor.newGetContacts(app, "0").getList()) {
			assertEquals("1990-03-07", c.brithday);
		}
	}

	@Test
	public void passwordRules() throws Exception {
		assertTrue(login("13800138000", "abc123").isFinishing());
		PasswordEditActivity pwd = start(PasswordEditActivity.class, null);
		type(pwd, R.id.EtPassword, "abc123");
		// A five-character new password fails the six-character minimum.
		type(pwd, R.id.EtPasswordNew, "12345");
		type(pwd, R.id.EtPasswordConfirm, "12345");
		pwd.findViewById(R.id.BtnCommit).performClick();
		assertEquals("密码不少于6位", ShadowToast.getTextOfLatestToast());

		type(pwd, R.id.EtPasswordNew, "123456");
		type(pwd, R.id.EtPasswordConfirm, "123457");
		pwd.findViewById(R.id.BtnCommit).performClick();
		assertEquals("确认密码输入不一致", ShadowToast.getTextOfLatestToast());

		// a wrong old password is refused by the user centre and nothing changes
		ShadowToast.reset();
		// Only the old password and the confirmation are retyped; the new field still holds 123456
		// from the step before, so the pair now matches and the request goes on to the user
		// centre.
		type(pwd, R.id.EtPassword, "abc124");
		type(pwd, R.id.EtPasswordConfirm, "123456");
		pwd.findViewById(R.id.BtnCommit).performClick();
		// The reset above makes this wait for the new toast instead of returning on the earlier
		// one.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Logging in with the original password still succeeds, which shows the password was not
		// changed.
		assertEquals("0", LoginAccessor.newLogin(app, 1, "13800138000", "abc123").result);
	}

	@Test
	public void wrongSmsCodeIsRefused() throws Exception {
		String phone = AccountJobsTest.newPhone();
		RegisterStep2Activity step2 = start(RegisterStep2Activity.class,
				new Intent(app, RegisterStep2Activity.class).putExtra("PhoneNum", phone));
		waitFor(() -> text(step2, R.id.tvNotice).equals("验证码已发送"));
		String code = AccountJobsTest.sms(phone);
		// Types a code that is sure to differ from the one sent: 000001 if the real code is
		// 000000, and 000000 otherwise.
		type(step2, R.id.txtSmsCode, code.equals("000000") ? "000001" : "000000");
		step2.findViewById(R.id.btnCommit).performClick();
		waitFor(() -> "验证码错误".equals(remindMessage()));
		assertFalse(LoginUtil.isLogin(app));

		// an already registered phone gets no code
		RegisterStep2Activity again = start(RegisterStep2Activity.class,
				new Intent(app, RegisterStep2Activity.class).putExtra("PhoneNum", "13800138000"));
		// 13800138000 is the phone the login tests use, so it already has an account.
		waitFor(() -> text(again, R.id.tvNotice).equals("该手机号已注册"));
		assertEquals(android.view.View.GONE, again.findViewById(R.id.btnCommit).getVisibility());
	}

	/** picks from the traveller list started in a pick mode; the picked ones come back */
	ContactList pick(int mode, int... rows) throws Exception {
		ContactListActivity list = start(ContactListActivity.class,
				new Intent(app, ContactListActivity.class).putExtra("action_model", mode));
		ListView view = (ListView) list.findViewById(android.R.id.list);
		// Exactly three rows are expected, matching the three travellers that travellerPickModes
		// adds.
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() == 3);
		for (int row : rows) {
			click(view, row);
		}
		// Mode 1602 picks several travellers and needs the confirm button; 1601 closes on the
		// first tap.
		if (mode == 1602) {
			list.findViewById(R.id.BtnSelected).performClick();
		}
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		// The result extra is a Base64 string that decodes to a map whose selected_data entry
		// holds the picked list.
		return (ContactList) CommTools.getObjectFromStringByBase64(
				shadowOf(list).getResultIntent().getStringExtra("selected_data")).get("selected_data");
	}

	@Test
	public void travellerPickModes() throws Exception {
		for (String name : new String[] { "甲一", "乙二", "丙三" }) {
			Contact c = new Contact();
			c.name = name;
			c.cardNo = "110101199003074514";
			assertEquals("0", LoginAccessor.newAddContact(app, c, "0").result);
		}
		// Row 1 is the second traveller added.
		ContactList one = pick(1601, 1);
		assertEquals(1, one.size());
		assertEquals("乙二", one.getFirstItem().name);

		ContactList two = pick(1602, 0, 2);
		assertEquals(2, two.size());
		// Rows 0 and 2 give 甲一 and 丙三 in that order, so item 1 is 丙三.
		assertEquals("丙三", two.getItem(1).name);

		// in view mode (1600) a tap picks nothing
		ContactListActivity view = start(ContactListActivity.class, null);
		ListView rows = (ListView) view.findViewById(android.R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		click(rows, 0);
		assertFalse(view.isFinishing());
	}

	/** the view and every parent up to its root are visible */
	static boolean shown(android.view.View v) {
		// Climbs parent by parent and stops at the first parent that is not a View, the top of the
		// hierarchy.
		for (; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
			if (v.getVisibility() != android.view.View.VISIBLE) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void travellerRowAndTypeShowTheirViews() throws Exception {
		Contact c = new Contact();
		c.name = "甲一";
		c.cardNo = "110101199003074514";
		assertEquals("0", LoginAccessor.newAddContact(app, c, "0").result);
		ContactListActivity list = start(ContactListActivity.class, null);
		ListView rows = (ListView) list.findViewById(android.R.id.list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		// a row's edit, default and delete buttons show only after its "more" is tapped
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertFalse(shown(row.findViewById(R.id.ImgEdit)));
		row.findViewById(R.id.more_view).performClick();
		// getView is called again with the same row as convertView so the row shows the state the
		// tap left behind.
		row = rows.getAdapter().getView(0, row, rows);
		assertTrue(shown(row.findViewById(R.id.ImgDelete)));

		// a child traveller has no phone row but a birthday
		ContactEditActivity edit = start(ContactEditActivity.class, null);
		assertFalse(shown(edit.findViewById(R.id.TvBrithday)));
		edit.findViewById(R.id.contact_edit_lay_type).performClick();
		// Entry 1 of the type list is the child type.
		click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_select_list), 1);
		assertEquals("儿童", text(edit, R.id.contact_edit_txt_type));
		assertFalse(shown(edit.findViewById(R.id.EditPhone)));
		assertTrue(shown(edit.findViewById(R.id.TvBrithday)));
	}

	@Test
	public void pickedCouponAndLoggedOutCentreShow() throws Exception {
		assertTrue(login("13800138000", "abc123").isFinishing());
		com.welnelio.travelsky.model.ECoupon picked = new com.welnelio.travelsky.model.ECoupon();
		picked.setId("2");
		// start_type 1 opens the coupon list with the coupon of id 2 passed in as the current
		// pick.
		UICoupons select = start(UICoupons.class, new Intent(app, UICoupons.class).putExtra("start_type", 1).putExtra("coupon", picked));
		ListView choices = (ListView) select.findViewById(R.id.coupon_mycoupon_list_top);
		waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() >= 2);
		// the coupon the booking form holds (the second usable one) is marked
		assertEquals(null, choices.getAdapter().getView(0, null, choices).getBackground());
		assertTrue(choices.getAdapter().getView(1, null, choices).getBackground() != null);

		UserCenterActivity centre = start(UserCenterActivity.class, null);
		centre.findViewById(R.id.btnLogout).performClick();
		// Logout asks for confirmation, and tapping its OK button completes it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		assertFalse(shown(centre.findViewById(R.id.layoutMain)));
		assertTrue(shown(centre.findViewById(R.id.btnLogin)));
	}
}
