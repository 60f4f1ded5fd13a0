/*
 * Robolectric tests that drive the account screens end to end against StubServer, which setUp
 * starts before each test. Each test builds activities with start, types into fields and taps
 * views. It follows each screen change by taking the next started intent with nextStarted, and
 * hands results back with receiveResult. Work that finishes in the background is awaited with
 * waitFor, on a finishing activity, a toast, a remind message or a text change. register creates a
 * fresh phone account, reads its code and first password from StubServer's text message lookup,
 * and signs out again. The tests that need a member therefore call login next. Login state in
 * LoginUtil, MGlobal.unreadMsgCount and the static WXAPIFactory flags are shared between tests, so
 * each test resets the ones it relies on.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.nextStarted;
import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnelio.global.MGlobal;
import com.welnelio.passport.AddressListActivity;
import com.welnelio.passport.BankCardListActivity;
import com.welnelio.passport.ContactListActivity;
import com.welnelio.passport.LoginActivity;
import com.welnelio.passport.PasswordEditActivity;
import com.welnelio.passport.RegisterActivity;
import com.welnelio.passport.RegisterStep2Activity;
import com.welnelio.passport.UnRegUserCenterActivity;
import com.welnelio.passport.UserCenterActivity;
import com.welnelio.passport.UserEditActivity;
import com.welnelio.passport.WXRegisterActivity;
import com.welnelio.passport.WXRegisterStep2Activity;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.payment.epay.PayActivity;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.points.UIFlowCoin;
import com.welnelio.travelsky.points.UIPoints;
import com.welnelio.travelsky.points.UIPointsHistory;
import com.welnelio.travelsky.points.UIPointsWebView;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.AddResult;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.train.TrainOrderActivity;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.UtiPoints;
import com.welnelio.travelsky.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

/** The accounts part: login, register, WeChat and TianYi sign-in, member centre, travellers, addresses, cards, coupons, points. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * An account StubServer already knows: loginFromMemberCentre signs in with it without
	 * registering, and wrongPasswordIsRefused uses the same name with another password.
	 */
	static final String PHONE = "13800138000", PASSWORD = "abc123";
	/**
	 * Added to the clock in newPhone, so that two calls within the same microsecond still give
	 * different numbers.
	 */
	static int nextPhone = 0;
	Application app;

	@Before
	public void setUp() {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		// Signing out here makes every test start without a member, whatever the previous test
		// left behind.
		LoginUtil.setLogin(app, false, null, true);
		MGlobal.unreadMsgCount = 0;
	}

	/** a phone number no other test uses, so the server's kept users don't collide */
	static String newPhone() {
		// Example: nanoTime/1000 of 123456789012 and a counter of 0 give 123456789012 % 10000000 =
		// 6789012, so the phone is 13906789012; %07d pads a small remainder such as 42 to 0000042,
		// so the number always has 11 digits.
		return "1390" + String.format("%07d", (System.nanoTime() / 1000 + nextPhone++) % 10000000);
	}

	/** the last text message the stand-in user centre sent to the phone */
	static String sms(String phone) throws Exception {
		try (InputStream in = new URL("http://user.center.example:8118/stubserver/sms?phone=" + phone).openStream()) {
			// The \A delimiter makes the Scanner return the whole body as one token, and trim
			// removes the trailing line break; an empty body makes next() throw
			// NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
		}
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup takes the activity through create, start and resume, so its views and listeners
		// are live; a null intent becomes a plain explicit intent for the class.
		return Robolectric.buildActivity(c, i == null ? new Intent(RuntimeEnvironment.getApplication(), c) : i).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** a tap on a row of the list, with the row view its adapter makes */
	static void click(ListView list, int row) {
		// The view handed over is a new one from getView, not the row on screen, and the row index
		// serves as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** signs in through the login screen, the way the member centre opens it */
	static LoginActivity login(String phone, String password) throws Exception {
		// The toast is cleared first, so the wait below only sees a toast from this attempt:
		// finishing means the sign-in succeeded, and a toast means it was refused.
		ShadowToast.reset();
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.EtName, phone);
		type(login, R.id.EtPassword, password);
		login.findViewById(R.id.BtnLogin).performClick();
		waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
		return login;
	}

	@Test
	public void loginFromMemberCentre() throws Exception {
		UIMainNew home = start(UIMainNew.class, null);
		home.findViewById(R.id.main_entry_user).performClick();
		// When nobody is signed in, the member centre starts LoginActivity as soon as it opens, so
		// the next started intent is the login request checked below.
		UserCenterActivity centre = start(UserCenterActivity.class, nextStarted(home));
		Intent toLogin = nextStarted(centre);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = start(LoginActivity.class, toLogin);
		type(login, R.id.EtName, PHONE);
		type(login, R.id.EtPassword, PASSWORD);
		// Ticking auto-login keeps the name and password, which autoLogin needs at the end of the
		// test.
		login.findViewById(R.id.CheckAutoLogin).performClick();
		login.findViewById(R.id.BtnLogin).performClick();
		waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(LoginUtil.isLogin(app));
		assertEquals(PHONE, LoginUtil.getUserInfo(app).username);
		assertFalse(LoginUtil.getUserInfo(app).userToken.isEmpty());
		// 1000 is the balance StubServer gives this member, and the same figure appears after the
		// WeChat sign-in.
		assertEquals(1000, UtiPoints.getPoint(app, true));

		// Delivering RESULT_OK to the centre's pending request makes it refresh and show the
		// signed-in user.
		shadowOf(centre).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
		assertEquals(PHONE, text(centre, R.id.tvUserName));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.layoutMain).getVisibility());

		// auto-login signs in again from the kept name and password, and keeps no password in the user
		assertTrue(LoginUtil.autoLogin(app));
		assertNull(LoginUtil.getUserInfo(app).password);
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		LoginActivity login = login(PHONE, "wrong1");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertFalse(LoginUtil.isLogin(app));
	}

	@Test
	public void forgotPasswordSendsANewOne() throws Exception {
		String phone = register();
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.EtName, phone);
		login.findViewById(R.id.TvGetPassword).performClick();
		// With the phone typed in, the forgot-password link first asks for confirmation, and only
		// the positive button sends the request.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> remindMessage() != null);
		assertTrue(remindMessage().contains("新密码"));

		String newPassword = sms(phone);
		// substring(5) of an 11-digit phone is its last six digits, e.g. 13906789012 gives 789012;
		// this first password is now refused, and only the one sent by text message signs in.
		assertFalse(login(phone, phone.substring(5)).isFinishing());
		assertTrue(login(phone, newPassword).isFinishing());
	}

	@Test
	public void skipOpensTheUnregisteredCentre() throws Exception {
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		Intent toLogin = nextStarted(centre);
		LoginActivity login = start(LoginActivity.class, toLogin);
		// Skipping ends the login screen with result code 1001 instead of RESULT_OK. The centre
		// answers that code by starting UnRegUserCenterActivity and finishing itself.
		login.findViewById(R.id.skip_layout).performClick();
		waitFor(login::isFinishing);
		assertEquals(1001, shadowOf(login).getResultCode());

		shadowOf(centre).receiveResult(toLogin, 1001, new Intent());
		assertEquals(UnRegUserCenterActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void closedUnregisteredCentreStopsListeningForMessages() {
		Intent tips = new Intent("com.welnelio.travelsky.shareModule.NEW_MSG_TIPS");
		// Receivers for the new-message broadcast are counted before and after a full create and
		// destroy; equal counts show that whatever the screen registered is released on destroy.
		int before = shadowOf(app).getReceiversForIntent(tips).size();
		Robolectric.buildActivity(UnRegUserCenterActivity.class).setup().destroy();
		assertEquals(before, shadowOf(app).getReceiversForIntent(tips).size());
	}

	@Test
	public void privacyPageOpens() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.private_policy).performClick();
		Intent page = nextStarted(login);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// Only the path ending is checked, so the host the page comes from may change.
		assertTrue(page.getStringExtra("URL").endsWith("/sl/policy.jsp"));
	}

	/** registers a new phone through the register screens; the phone is signed in after */
	String register() throws Exception {
		String phone = newPhone();
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.register_layout).performClick();
		// The register link on the login screen starts RegisterActivity, and asking for the SMS
		// code moves on to step two, where tvNotice confirms the code was sent.
		RegisterActivity first = start(RegisterActivity.class, nextStarted(login));
		type(first, R.id.EtPhone, phone);
		first.findViewById(R.id.BtnSmsCode).performClick();
		RegisterStep2Activity second = start(RegisterStep2Activity.class, nextStarted(first));
		waitFor(() -> text(second, R.id.tvNotice).equals("验证码已发送"));

		// The code the user would read from the text message is taken from StubServer, so the
		// commit only succeeds if the server sent it to this phone.
		type(second, R.id.txtSmsCode, sms(phone));
		second.findViewById(R.id.btnCommit).performClick();
		waitFor(() -> text(second, R.id.lblTips).startsWith("注册成功"));
		assertTrue(LoginUtil.isLogin(app));
		assertEquals(phone, LoginUtil.getUserInfo(app).username);
		// Registration leaves the new member signed in; signing out here lets callers test the
		// login path with the first password.
		LoginUtil.setLogin(app, false, null, true);
		return phone;
	}

	@Test
	public void registerByPhone() throws Exception {
		String phone = register();
		// the first password is the phone's last six digits, sent by text message
		assertEquals(phone.substring(5), sms(phone));
		assertTrue(login(phone, phone.substring(5)).isFinishing());
	}

	/** 微信登录 on the login screen, the WeChat stand-in set to signed in: WeChat answers WXEntryActivity with the code */
	static WXEntryActivity weChatLogin(String code) {
		// WXAPIFactory's static fields decide how the WeChat API answers: ERR_OK with the given
		// auth code holds only for this click, and ERR_USER_CANCEL is put back before the entry
		// screen starts, so later requests count as cancelled.
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
		WXAPIFactory.authCode = code;
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.BtnWechatLogin).performClick();
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_USER_CANCEL;
		return start(WXEntryActivity.class, nextStarted(login));
	}

	@Test
	public void weChatLoginBindsAPhone() throws Exception {
		// without WeChat, 微信登录 → 确定 fetches WeChat over https into the app's own folder and hands it to the installer
		WXAPIFactory.installed = false;
		start(LoginActivity.class, null).findViewById(R.id.BtnWechatLogin).performClick();
		WXAPIFactory.installed = true;
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ok).performClick();
		// The download runs in the background, so the test waits until some activity is started;
		// the data path of that activity must be the file under the app's external files folder.
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		assertEquals(new File(app.getExternalFilesDir(null), "114travel/WeChat.apk").getPath(),
				shadowOf(app).getNextStartedActivity().getData().getPath());
		String phone = newPhone();
		// a new WeChat user (the code stands for the user) is asked to bind a phone
		WXEntryActivity entry = weChatLogin(phone);
		Intent[] fromWeChat = new Intent[1];
		// The one-element array lets the lambda store the intent it finds, because a lambda may
		// only capture effectively final locals.
		waitFor(() -> (fromWeChat[0] = nextStarted(entry)) != null);
		WXRegisterActivity first = start(WXRegisterActivity.class, fromWeChat[0]);
		type(first, R.id.EtPhone, phone);
		first.findViewById(R.id.BtnSmsCode).performClick();
		WXRegisterStep2Activity second = start(WXRegisterStep2Activity.class, nextStarted(first));
		waitFor(() -> text(second, R.id.tvNotice).equals("验证码已发送"));
		type(second, R.id.txtSmsCode, sms(phone));
		second.findViewById(R.id.btnCommit).performClick();
		waitFor(second::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
		assertEquals("wx-" + phone, LoginUtil.getUserInfo(app).wxOpenId);

		// bound, the same WeChat user is signed in
		LoginUtil.setLogin(app, false, null, true);
		WXEntryActivity again = weChatLogin(phone);
		waitFor(again::isFinishing);
		assertTrue(LoginUtil.isLogin(app));
		assertEquals(phone, LoginUtil.getUserInfo(app).phone);
		assertEquals(1000, UtiPoints.getPoint(app, true));

		// the member centre offers to undo the binding
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		// The unbind button is shown only for a WeChat-bound member; for a member who registered
		// by phone, memberCentreLinksProfilePasswordAndLogout expects it GONE.
		assertEquals(View.VISIBLE, centre.findViewById(R.id.btnWXUnbind).getVisibility());
		centre.findViewById(R.id.btnWXUnbind).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Unbinding finishes in the background, and the button hiding marks the end before the
		// toast is checked.
		waitFor(() -> centre.findViewById(R.id.btnWXUnbind).getVisibility() == View.GONE);
		assertEquals("微信解绑成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tianYiLoginAnswersNotSignedIn() throws Exception {
		ShadowToast.reset();
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.BtnTianYiLogin).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// The TianYi attempt ends in this toast, and the user stays signed out.
		assertEquals("天翼账号登录异常，请确保您的用户名密码正确可用", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginUtil.isLogin(app));
	}

	/** back on the login screen after a TianYi sign-in, no 登录中 dialog is left over it */
	@Test
	public void tianYiLoginLeavesTheLoginScreenFree() throws Exception {
		ShadowToast.reset();
		ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
		screen.get().findViewById(R.id.BtnTianYiLogin).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		// Pausing and resuming the same controller is the same as leaving the screen and coming
		// back; the latest dialog, the one shown during the sign-in, must not be showing
		// afterwards.
		screen.pause().resume();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void memberCentreLinksProfilePasswordAndLogout() throws Exception {
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		assertEquals(phone, text(centre, R.id.tvUserName));
		assertEquals(View.GONE, centre.findViewById(R.id.btnWXUnbind).getVisibility());
		// links and screens pair up by index: tapping links[i] must start an activity of class
		// screens[i].
		int[] links = { R.id.layout_points, R.id.layout_flow, R.id.layout_address, R.id.layout_contact,
				R.id.layout_bankcard, R.id.layout_coupon };
		Class<?>[] screens = { UIPoints.class, UIFlowCoin.class, AddressListActivity.class, ContactListActivity.class,
				BankCardListActivity.class, UICoupons.class };
		for (int i = 0; i < links.length; i++) {
			centre.findViewById(links[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(centre).getComponent().getClassName());
		}

		centre.findViewById(R.id.layoutUserInfo).performClick();
		UserEditActivity edit = start(UserEditActivity.class, nextStarted(centre));
		type(edit, R.id.EtName, "王五");
		type(edit, R.id.EtCardNo, "110101199003074514");
		edit.findViewById(R.id.BtnCommit).performClick();
		waitFor(() -> "资料修改成功!".equals(remindMessage()));
		// The new real name is read back from the server with newGetUserInfo, not from the screen.
		assertEquals("王五", LoginAccessor.newGetUserInfo(app, phone).realname);

		centre.findViewById(R.id.btnChangePwd).performClick();
		PasswordEditActivity pwd = start(PasswordEditActivity.class, nextStarted(centre));
		type(pwd, R.id.EtPassword, phone.substring(5));
		type(pwd, R.id.EtPasswordNew, "newpass1");
		type(pwd, R.id.EtPasswordConfirm, "newpass1");
		pwd.findViewById(R.id.BtnCommit).performClick();
		waitFor(() -> "密码修改成功!".equals(remindMessage()));
		// A result of "0" from a fresh sign-in with the new password shows the change reached the
		// server.
		assertEquals("0", LoginAccessor.newLogin(app, 1, phone, "newpass1").result);

		centre.findViewById(R.id.btnLogout).performClick();
		// Logging out takes effect at once, so no wait is needed before the check.
		assertFalse(LoginUtil.isLogin(app));
	}

	@Test
	public void addressesAndBankCardsAreKeptForTheUser() throws Exception {
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		PostalInfo p = new PostalInfo();
		p.postalname = "张三";
		p.postalphone = phone;
		p.postaladdr = "长安街1号";
		p.postalcode = "100000";
		p.postalprovince = "北京";
		p.postalcity = "北京";
		p.postalarea = "东城区";
		p.postalisDefault = "1";
		// The address is added directly through LoginAccessor, and the list screen must then load
		// exactly that one row.
		assertEquals("0", LoginAccessor.newAddAddress(app, p, "0").result);
		AddressListActivity addresses = start(AddressListActivity.class, null);
		ListView list = (ListView) addresses.findViewById(android.R.id.list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		AccountInfo card = new AccountInfo();
		card.bankCode = "ICBC";
		card.bankCardNo = "6222020200001234";
		card.cardHolder = "张三";
		card.idCardNo = "110101199003074514";
		AddResult added = LoginAccessor.addAccount(app, card, "0");
		assertEquals("0", added.result);
		AccountInfoList cards = LoginAccessor.getAccount(app, null, null);
		assertEquals("6222020200001234", cards.getFirstItem().bankCardNo);
		card.id = added.id;
		// The same card with mode "2" and the id returned by the add leaves the account with no
		// cards, which the next assertion checks.
		assertEquals("0", LoginAccessor.addAccount(app, card, "2").result);
		assertEquals(0, LoginAccessor.getAccount(app, null, null).size());
		// 添加银行卡: the form in its add mode, no price and no order, saves a new card and the list reloads
		BankCardListActivity cardList = start(BankCardListActivity.class, null);
		cardList.findViewById(R.id.bankcard_list_lay_newcard).performClick();
		Intent toAdd = nextStarted(cardList);
		BankPayActivity form = start(BankPayActivity.class, toAdd);
		// Opened from the card list, the form is in add mode and hides its price section.
		assertEquals(View.GONE, form.findViewById(R.id.bank_pay_lay_price).getVisibility());
		form.findViewById(R.id.LayoutBank).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_select_list)).performItemClick(null, 0, 0);
		type(form, R.id.cv_text, "123");
		form.findViewById(R.id.LayoutLife).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !text(form, R.id.life_text).isEmpty());
		type(form, R.id.owner_text, "张三");
		type(form, R.id.ID_text, "110101199003074514");
		form.findViewById(R.id.BtnCommit).performClick();
		// A commit without a card number is refused with a toast and the form stays open; the
		// second commit, after the number is typed, finishes it.
		assertEquals("请填写银行卡号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.card_text, "6222020200005678");
		form.findViewById(R.id.BtnCommit).performClick();
		waitFor(form::isFinishing);
		// The form's own result code is handed back to the list, which reloads and must show one
		// row for the first bank in the dialog.
		shadowOf(cardList).receiveResult(toAdd, shadowOf(form).getResultCode(), null);
		ListView cardRows = (ListView) cardList.findViewById(android.R.id.list);
		waitFor(() -> cardRows.getAdapter() != null && cardRows.getAdapter().getCount() == 1);
		assertEquals("工商银行", ((TextView) cardRows.getAdapter().getView(0, null, cardRows).findViewById(R.id.bankcard_list_item_card_name)).getText().toString());
		assertEquals("6222020200005678", LoginAccessor.getAccount(app, null, null).getFirstItem().bankCardNo);
		// the saved card is the default one; its default mark on the expanded row takes that off
		assertEquals(1, LoginAccessor.getAccount(app, null, 1).size());
		// The tap expands the first row, and the default mark is then pressed on a new view built
		// by the adapter for that row.
		click(cardRows, 0);
		cardRows.getAdapter().getView(0, null, cardRows).findViewById(R.id.btnDefault).performClick();
		waitFor(() -> LoginAccessor.getAccount(app, null, 1).size() == 0);

		// logged out, the local store keeps the addresses
		LoginUtil.setLogin(app, false, null, true);
		// Signed out, the same add call succeeds and newGetAddress reads the address back from the
		// local store.
		assertEquals("0", LoginAccessor.newAddAddress(app, p, "0").result);
		PostalInfoList local = LoginAccessor.newGetAddress(app, "0");
		assertEquals("长安街1号", local.getFirstItem().postaladdr);
	}

	@Test
	public void couponsListHistoryAndSelect() throws Exception {
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		// start_type 0 opens the member's own coupon list, where the history toggle narrows two
		// rows to one; start_type 1 below opens the coupon picker.
		UICoupons coupons = start(UICoupons.class, new Intent(app, UICoupons.class).putExtra("start_type", 0));
		ListView list = (ListView) coupons.findViewById(R.id.coupon_mycoupon_list_top);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		coupons.findViewById(R.id.coupon_lay_usercenter_history).performClick();
		assertEquals(1, list.getAdapter().getCount());

		UICoupons select = start(UICoupons.class, new Intent(app, UICoupons.class).putExtra("start_type", 1));
		ListView choices = (ListView) select.findViewById(R.id.coupon_mycoupon_list_top);
		waitFor(() -> choices.getAdapter() != null && choices.getAdapter().getCount() == 2);
		click(choices, 0);
		// In picker mode a tap ends the screen with the chosen coupon as the parcelable "coupon"
		// extra.
		ECoupon picked = shadowOf(select).getResultIntent().getParcelableExtra("coupon");
		assertEquals("HB1001", picked.getCno());
	}

	@Test
	public void pointsExchangeMakesACoupon() throws Exception {
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		// 会员中心 → 红包 → 兑换: the balance, and the red envelopes it buys
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		centre.findViewById(R.id.layout_coupon).performClick();
		UICoupons coupons = start(UICoupons.class, nextStarted(centre));
		ListView list = (ListView) coupons.findViewById(R.id.coupon_mycoupon_list_top);
		// The wait covers both the list adapter and the balance line, because they load
		// separately.
		waitFor(() -> list.getAdapter() != null && text(coupons, R.id.coupon_mycoupon_txt_nowpoints).equals("当前积分(1000)"));
		coupons.findViewById(R.id.coupon_lay_usercenter_toexchange).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// Tapping the bottom part of the first offer opens the exchange page in UIPointsWebView.
		list.getAdapter().getView(0, null, list).findViewById(R.id.coupon_mycoupon_item_bottom_lay).performClick();
		Intent toPage = nextStarted(coupons);
		UIPointsWebView page = start(UIPointsWebView.class, toPage);
		WebView web = (WebView) page.findViewById(R.id.points_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// the page the exchange address answers goes on to the callback with the new coupon's number
		String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		// The greedy leading .* makes the pattern take the last url= in the page up to the next
		// double quote: content="0;url=A?B" gives A?B.
		String callback = html.replaceAll("(?s).*url=([^\"]+)\".*", "$1");
		// Calling onPageStarted with the callback address acts as the page's redirect; the screen
		// then finishes with RESULT_OK and couponId set to the part after '?'.
		shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
		waitFor(page::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals(callback.substring(callback.indexOf('?') + 1), shadowOf(page).getResultIntent().getStringExtra("couponId"));
		java.util.ArrayList<ECoupon> mine = com.welnelio.travelsky.http.PointsAccessor.getAllCoupons_New(app, "all", "").getCouponList();
		assertEquals(callback.substring(callback.indexOf('?') + 1), mine.get(mine.size() - 1).getCno());
		// The newest coupon in the full list has that number and expires 30 days after today, in
		// the yyyy-MM-dd form LocalDate.toString gives.
		assertEquals(java.time.LocalDate.now().plusDays(30).toString(), mine.get(mine.size() - 1).getExpiredTime());
		// the 1000 points are spent: none left to exchange
		shadowOf(coupons).receiveResult(toPage, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		waitFor(() -> text(coupons, R.id.coupon_mycoupon_txt_nowpoints).equals("当前积分(0)"));
		coupons.findViewById(R.id.coupon_lay_usercenter_toexchange).performClick();
		assertEquals("您现在没有积分，无法兑换红包！", remindMessage());
	}

	/** a member's 1000 points, stored by 我的红包, take 10 yuan off a train fare through the exchange page */
	@Test
	public void trainFarePaidPartlyWithPoints() throws Exception {
		// Opening the home screen first and loading the stations gives the train order form below
		// the data it would have after the app's first start.
		start(UIMainNew.class, null); // the app's start, before the member signs in
		TrainUtil.initDataBase(app); // the stations the first start sets up
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		UserCenterActivity centre = start(UserCenterActivity.class, null);
		centre.findViewById(R.id.layout_coupon).performClick();
		UICoupons coupons = start(UICoupons.class, nextStarted(centre));
		waitFor(() -> text(coupons, R.id.coupon_mycoupon_txt_nowpoints).equals("当前积分(1000)"));

		// orderForm also leaves the train list and the seat screen in TrainJobsTest's static
		// fields, which the checks below read.
		TrainOrderActivity form = TrainJobsTest.orderForm("上海虹桥", "杭州东", "D311", "二等座");
		ListView trains = (ListView) TrainJobsTest.list.findViewById(R.id.listmodel_listview);
		assertEquals("￥ 37.7", ((TextView) TrainJobsTest.row(trains, 0).findViewById(R.id.favourable_minprice)).getText());
		ListView seats = (ListView) TrainJobsTest.seats.findViewById(R.id.train_seat_details_listview);
		assertEquals("37.7", ((TextView) TrainJobsTest.row(seats, 0).findViewById(R.id.train_seat_details_item_txt_price)).getText());
		form.findViewById(R.id.passenger_lay_add).performClick();
		shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
				TrainJobsTest.passengers(TrainJobsTest.person("张三", "1", "110101199001011234", "")));
		type(form, R.id.TvContactName, "张三");
		type(form, R.id.TvContactPhone, phone);
		waitFor(() -> text(form, R.id.train_insurance_price).equals("5元/份"));
		// The total is the 37.7 fare plus the 5 insurance, 52.7; ticking the points option shows a
		// 10.0 deduction and the total becomes 42.7.
		assertEquals("52.7", text(form, R.id.train_order_txt_total_price));
		form.findViewById(R.id.perferential_points).performClick();
		assertEquals("10.0", text(form, R.id.perferential_points_money));
		assertEquals("42.7", text(form, R.id.train_order_txt_total_price));

		form.findViewById(R.id.BtnNext).performClick();
		Intent toPage = nextStarted(form);
		// The order passes the member's whole balance to the exchange page as the string extra
		// "mIntegral".
		assertEquals("1000", toPage.getStringExtra("mIntegral"));
		UIPointsWebView page = start(UIPointsWebView.class, toPage);
		WebView web = (WebView) page.findViewById(R.id.points_webview);
		String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
		// The same last url= redirect as in pointsExchangeMakesACoupon completes the exchange.
		shadowOf(web).getWebViewClient().onPageStarted(web, html.replaceAll("(?s).*url=([^\"]+)\".*", "$1"), null);
		waitFor(page::isFinishing);
		shadowOf(form).receiveResult(toPage, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		// The order form starts the pay screen in the background after receiving the coupon, so
		// the test waits for that start.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		PayActivity pay = start(PayActivity.class, nextStarted(form));
		// The pay screen must carry over the same 10.0 deduction and the 42.7 amount due.
		assertEquals("10.0", text(pay, R.id.train_coupon_total_tv));
		assertEquals("42.7", text(pay, R.id.train_pay_moneynum));
	}

	@Test
	public void pointsHistoryAndFlowCoins() throws Exception {
		String phone = register();
		assertTrue(login(phone, phone.substring(5)).isFinishing());
		UIPoints points = start(UIPoints.class, null);
		// the balance is the sum of the history
		waitFor(() -> text(points, R.id.points_txt_balance).equals("1000"));
		points.findViewById(R.id.points_lay_history).performClick();
		UIPointsHistory history = start(UIPointsHistory.class, nextStarted(points));
		ListView rows = (ListView) history.findViewById(R.id.points_history_list);
		waitFor(() -> rows.getAdapter() != null);
		// The history has three rows, and the first row's +500 is one of the entries that make up
		// the 1000 balance.
		assertEquals(3, rows.getAdapter().getCount());
		assertEquals("+500", ((TextView) rows.getAdapter().getView(0, null, rows)
				.findViewById(R.id.points_history_item_txt_points)).getText().toString());

		UIFlowCoin coins = start(UIFlowCoin.class, null);
		ListView coinRows = (ListView) coins.findViewById(R.id.flow_coin_list);
		waitFor(() -> coinRows.getAdapter() != null);
		assertEquals("1000", text(coins, R.id.flow_coin_txt_balance));
		// Building row 1 proves the flow coin list has at least two rows.
		assertNotNull(coinRows.getAdapter().getView(1, null, coinRows));
		// No remind message means none of these screens reported an error.
		assertNull(remindMessage());
	}
}
