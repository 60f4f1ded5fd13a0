/*
 * Drives every payment route for flight and train orders through the app's real pay screens,
 * starting from orders that the app's own accessors place on the local test server. The setUp
 * method puts each test in a known state: logged out, the home run once so the bank list exists,
 * fixed answers for the Alipay, WeChat and PayEco calls, the pay-click timer zeroed, and all
 * earlier activity starts drained. Each test then builds an order, opens a pay screen with the
 * extras its real caller would send, and clicks through it. next() consumes the started-activity
 * queue in order, so each test checks the screens in the sequence the app opens them.
 */
package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.home;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnelio.passport.BankCardListActivity;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.FlightInf0;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.payment.epay.EpayActivity_train;
import com.welnelio.travelsky.payment.epay.PayActivity;
import com.welnelio.travelsky.payment.epay.PriceDetail;
import com.welnelio.travelsky.payment.epay.TicketPayActivity;
import com.welnelio.travelsky.payment.payeco.PayecoHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.MD5;
import com.welnelio.travelsky.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import stubserver.StubServer;

/** The payments part: each way an order placed on the stand-in server is paid, through the app's pay screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
	/**
	 * PHONE and ID fill every passenger and card holder, and CARD is the card number typed or
	 * saved in the card tests.
	 */
	static final String PHONE = "13800138000", ID = "110101199003074514", CARD = "6225880112345678";
	Application app;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
		LoginUtil.setLogin(app, false, null, true);
		// the home sets up the bank list at the program's start
		home(null);
		// FlyUtil.bankListMap is filled in the background by the home. Without this wait, the card
		// screens could open before any bank is known.
		waitFor(() -> FlyUtil.bankListMap.size() > 0);
		// These are the answers the payment SDK classes give when no test overrides them. The
		// tests that expect a completed payment set their own value before paying, as
		// trainOrderPaidWithAlipay and trainOrderPaidWithWeChat do.
		PayTask.resultStatus = "6001";
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_USER_CANCEL;
		PayecoPluginLoadingActivity.respCode = "W101";
		allowClick();
		// This drains every activity start recorded so far, including the ones the home made. The
		// first next() in a test therefore sees only what the test itself triggered.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	@After
	public void tearDown() {
		// Logging out again keeps a login made by trainOrderPaidFromTheAccount or
		// bankCardEditedFromTheMemberCentre from leaking into later tests.
		LoginUtil.setLogin(app, false, null, true);
	}

	/** PayActivity lets a payment go only 5 s after the last: each test starts past that */
	static void allowClick() throws Exception {
		// lastClickTime is a static field, so setLong is given null as the target. Setting it to 0
		// makes the time since the last click as large as possible.
		Field f = PayActivity.class.getDeclaredField("lastClickTime");
		f.setAccessible(true);
		f.setLong(null, 0);
	}

	static <T extends Activity> T start(Class<T> c, Intent i) {
		// setup() runs the activity through create, start and resume, so its views and any loading
		// it starts in onCreate are live when this returns.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** the next activity the app starts, which must be of the class */
	static Intent next(Class<?> c) throws Exception {
		// The one-element array lets the lambda store the intent it found, since a lambda may only
		// capture effectively final locals.
		final Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// This compares the class name of the intent's component, so an implicit intent without a
		// component would fail with a NullPointerException here rather than an assertion error.
		assertEquals(c.getName(), found[0].getComponent().getClassName());
		return found[0];
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static String tomorrow() {
		// This adds 86400000 ms, which is 24 h, to the current time, so a run on 2030-01-31 gives
		// "2030-02-01". It keeps the booked dates in the future.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	static Contact passenger() {
		Contact p = new Contact();
		p.name = "张三";
		p.phone = PHONE;
		p.cardNo = ID;
		p.contactType = "1";
		return p;
	}

	static ContactList list(Contact c) {
		ContactList l = new ContactList();
		l.addItem(c);
		return l;
	}

	/** a flight order placed with the app's accessor, as UITicketOrder places it (CA1501, 1240 + 50 + 60) */
	static OrderResultInfo flightOrder(Context c) throws Exception {
		// The order has one leg and one adult. The three price fields sum to 1240 + 50 + 60 =
		// 1350, which is the 1350 and "1350.00" that flightPay and the Alipay test expect.
		OrderTicketRequstInfo<Contact> req = new OrderTicketRequstInfo<Contact>();
		FlightInf0 leg = new FlightInf0();
		leg.cabin.flightNo = "CA1501";
		leg.cabin.beginDate = tomorrow();
		Contact p = passenger();
		p.price = "1240";
		p.fee = "50";
		p.feeoil = "60";
		leg.mPassengerList.add(p);
		req.flights.add(leg);
		req.bookManName = "张三";
		req.bookManPhone = PHONE;
		OrderResultInfo r = FlightAccessor.makeOrder(c, req);
		// isSelf is set on the returned result, not on the request, before it is passed on to
		// TicketPayActivity.
		r.isSelf = true;
		return r;
	}

	/** a train order placed with the app's accessor (G7 北京南-上海虹桥, second class, one adult) */
	static ETrainOrder trainOrder(Context c) throws Exception {
		ETrainOrder o = new ETrainOrder();
		o.setCheci("G7");
		o.setDate(tomorrow());
		o.setStartStation("北京南");
		o.setEndStation("上海虹桥");
		o.setStartTime("19:00");
		o.setEndTime("23:18");
		o.setSeatType("二等座");
		o.setTicketNum("1");
		HighrailTicket t = new HighrailTicket();
		t.name = "张三";
		t.cardNo = ID;
		t.contactType = "1";
		ArrayList<HighrailTicket> ts = new ArrayList<HighrailTicket>();
		ts.add(t);
		o.setPassengers(ts);
		o.setContact(passenger());
		// makeOrder returns the server's JSON as a string. The order number and the amount charged
		// are copied back into the order, and that amount serves as both the total and the ticket
		// price.
		JSONObject r = new JSONObject(TrainAccessor.makeOrder(c, o));
		o.setOrderId(r.getString("orderNo"));
		o.setTotalPrice(r.getString("orderMoney"));
		o.setTicketPrice(r.getString("orderMoney"));
		return o;
	}

	/** PayActivity as TrainOrderActivity opens it */
	static PayActivity trainPay(Context c, ETrainOrder order) {
		Intent i = new Intent(c, PayActivity.class);
		i.putExtra("mPassengerData", list(passenger()));
		i.putExtra("mContactData", list(passenger()));
		i.putExtra("order", order);
		// The amount goes in as a float parsed from the server's string, so a total such as
		// "553.5" arrives as 553.5f.
		i.putExtra("mTotalPriceAfterCoupon", Float.parseFloat(order.getTotalPrice()));
		return start(PayActivity.class, i);
	}

	static void payWith(PayActivity pay, int button) throws Exception {
		// isShown() requires the button and all its ancestors to be visible, which proves the pay
		// type is offered for this order.
		assertTrue(pay.findViewById(button).isShown());
		pay.findViewById(button).performClick();
		// The timer is zeroed again between the choice click and the submit click so that the
		// submit is not held back by the 5 s limit.
		allowClick();
		pay.findViewById(R.id.submit_pay_view).performClick();
	}

	static Uri loaded(Activity a) throws Exception {
		WebView web = (WebView) a.findViewById(R.id.webViewPay);
		// The gateway screens load their URL asynchronously, so this polls until the shadow
		// WebView has recorded a load. It returns the most recent URL.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		return Uri.parse(shadowOf(web).getLastLoadedUrl());
	}

	/** the gateway address carries the MAC of merchant, serial, date, amount and key */
	static void assertMac(Uri url, String amount) {
		assertEquals(amount, url.getQueryParameter("ORDERAMOUNT"));
		// The expected MAC is the MD5 of the fields joined in a fixed order, taking the serial and
		// date from the URL itself. So only the amount and the key are checked independently. For
		// the flight order the amount is "1350.00".
		assertEquals(MD5.crypt("MERCHANTID=YOUR_MERCHANT_ID&ORDERSEQ=" + url.getQueryParameter("ORDERSEQ") + "&ORDERDATE="
				+ url.getQueryParameter("ORDERDATE") + "&ORDERAMOUNT=" + amount + "&KEY=YOUR_MERCHANT_KEY"),
				url.getQueryParameter("MAC"));
	}

	@Test
	public void flightOrderOpensTheBestPayGatewayForAlipay() throws Exception {
		OrderResultInfo order = flightOrder(app);
		TicketPayActivity pay = start(TicketPayActivity.class, flightPay(order));
		// No pay type is chosen before submitting, so this covers the screen's default route,
		// which must lead to the Alipay gateway.
		pay.findViewById(R.id.submit_pay_view).performClick();
		AlipayActivity gateway = start(AlipayActivity.class, next(AlipayActivity.class));
		Uri url = loaded(gateway);
		assertTrue(url.toString().startsWith("https://wappaywg.bestpay.com.cn/payWapDirect.action?"));
		assertEquals("ALIPAY", url.getQueryParameter("BANKID"));
		assertMac(url, "1350.00");
	}

	/** the flight pay screen's intent for one adult's order of 1350, as the booking form starts it */
	Intent flightPay(OrderResultInfo order) {
		Intent i = new Intent(app, TicketPayActivity.class);
		i.putExtra("mOrderResultInfo", order);
		i.putExtra("beginDate", tomorrow());
		i.putExtra("fromCity", "北京");
		i.putExtra("toCity", "上海");
		PriceDetail detail = new PriceDetail();
		detail.setaCount(1);
		i.putExtra("trick_details", detail);
		i.putExtra("price", "1350");
		i.putExtra("pm2", "0");
		i.putExtra("mcoupon", "0");
		i.putExtra("mPassengerData", list(passenger()));
		i.putExtra("mContactData", list(passenger()));
		return i;
	}

	/** the card button pays by card: the order's card form opens, not the Alipay gateway */
	@Test
	public void flightOrderPaidByCardOpensTheCardForm() throws Exception {
		OrderResultInfo order = flightOrder(app);
		TicketPayActivity pay = start(TicketPayActivity.class, flightPay(order));
		// Only the card button is clicked before submitting. The check is that BankPayActivity
		// receives the server's orderId.
		pay.findViewById(R.id.btn_card_pay).performClick();
		pay.findViewById(R.id.submit_pay_view).performClick();
		assertEquals(order.orderId, next(BankPayActivity.class).getStringExtra("OrderId"));
	}

	@Test
	public void trainOrderPaidWithAlipay() throws Exception {
		ETrainOrder order = trainOrder(app);
		// This is set before the pay screen opens so that the PayTask call made on submit reports
		// this status and the success screen follows.
		PayTask.resultStatus = "9000";
		PayActivity pay = trainPay(app, order);
		payWith(pay, R.id.btn_ali_pay);
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
		// PayTask.orders records every order string sent. The last entry belongs to this payment,
		// and its total_fee must equal the server's amount exactly.
		String sent = PayTask.orders.get(PayTask.orders.size() - 1);
		assertTrue(sent.contains("total_fee=\"" + order.getTotalPrice() + "\""));
	}

	@Test
	public void trainOrderPaidWithEpayOpensTheGateway() throws Exception {
		ETrainOrder order = trainOrder(app);
		payWith(trainPay(app, order), R.id.btn_yi_pay);
		Intent i = next(EpayActivity_train.class);
		Uri url = loaded(start(EpayActivity_train.class, i));
		// The serial the gateway receives must be the REQ_ID the pay screen generated, which ties
		// the URL to this request.
		assertEquals(i.getStringExtra("REQ_ID"), url.getQueryParameter("ORDERSEQ"));
		// %.2f pads the server amount to two decimals, for example "553.5" becomes "553.50", to
		// match the ORDERAMOUNT format.
		assertMac(url, String.format("%.2f", Float.parseFloat(order.getTotalPrice())));
	}

	@Test
	public void trainOrderPaidWithWeChat() throws Exception {
		ETrainOrder order = trainOrder(app);
		WXAPIFactory.answer = BaseResp.ErrCode.ERR_OK;
		payWith(trainPay(app, order), R.id.btn_weixin_pay);
		start(WXPayEntryActivity.class, next(WXPayEntryActivity.class));
		// WXPayEntryActivity reports the result in an alert dialog. The success screen is expected
		// only after the dialog is dismissed, so the order of these steps matters.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付结果：支付成功", shadowOf(d).getMessage().toString());
		d.dismiss();
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
	}

	@Test
	public void trainOrderPaidWithTheCardForm() throws Exception {
		ETrainOrder order = trainOrder(app);
		payWith(trainPay(app, order), R.id.btn_card_pay);
		WebPayActivity form = start(WebPayActivity.class, next(WebPayActivity.class));
		waitFor(() -> ((TextView) form.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		form.findViewById(R.id.LayoutBank).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_single_select_list)).performItemClick(null, 4, 4);
		assertEquals("招商银行", ((TextView) form.findViewById(R.id.bank_text)).getText().toString());
		type(form, R.id.card_text, CARD);
		type(form, R.id.cv_text, "123");
		type(form, R.id.life_text, "2030年08月");
		((CheckBox) form.findViewById(R.id.check_save)).setChecked(false);
		form.findViewById(R.id.BtnCommit).performClick();
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
		// Besides the success screen, the server must now report state "1" for the order, which is
		// the state the other card test polls for.
		assertEquals("1", TrainAccessor.getOrderDetail(app, order.getOrderId()).getState());
	}

	/** a payer who cancels the wait and taps pay again sends no second payment, and the first one's success shows */
	@Test
	public void aCardPaymentTappedAgainWhileRunningIsSentOnce() throws Exception {
		ETrainOrder order = trainOrder(app);
		payWith(trainPay(app, order), R.id.btn_card_pay);
		WebPayActivity form = start(WebPayActivity.class, next(WebPayActivity.class));
		waitFor(() -> ((TextView) form.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		// Here the bank is typed straight into the bank field instead of being picked from the
		// chooser.
		type(form, R.id.bank_text, "招商银行");
		type(form, R.id.card_text, CARD);
		type(form, R.id.cv_text, "123");
		type(form, R.id.life_text, "2030年08月");
		((CheckBox) form.findViewById(R.id.check_save)).setChecked(false);
		form.findViewById(R.id.BtnCommit).performClick();
		// This polls every 20 ms for at most 300 rounds, about 6 s. It stops as soon as the server
		// reports state "1", so the cancel and second tap below happen while the first answer is
		// still pending.
		for (int i = 0; i < 300 && !"1".equals(TrainAccessor.getOrderDetail(app, order.getOrderId()).getState()); i++) {
			Thread.sleep(20); // the first payment has reached the server; its answer is not shown yet
		}
		// Cancelling the newest dialog stands in for the payer dismissing the wait indicator.
		ShadowDialog.getLatestDialog().cancel();
		form.findViewById(R.id.BtnCommit).performClick();
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
	}

	@Test
	public void trainOrderPaidWithASavedCard() throws Exception {
		ETrainOrder order = trainOrder(app);
		AccountInfo card = new AccountInfo();
		card.bankCode = "CMB";
		card.bankCardNo = CARD;
		card.cvv2 = "123";
		card.expiryDate = "2030-08";
		card.cardHolder = "张三";
		card.idCardNo = ID;
		AccountInfoList cards = new AccountInfoList();
		cards.addItem(card);
		Intent i = new Intent(app, WebPayCardListActivity.class);
		// The extras mirror what the train flow passes: order type 1002, the order id, one saved
		// card, no coupon, and the passenger list.
		i.putExtra("order_type", 1002);
		i.putExtra("OrderId", order.getOrderId());
		i.putExtra("AccountInfoList", cards);
		i.putExtra("mCouponPrice", "0");
		i.putExtra("Passenger_Ticket", list(passenger()));
		WebPayCardListActivity list = start(WebPayCardListActivity.class, i);
		waitFor(() -> ((TextView) list.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		// The first row of the card list holds the single saved card, and clicking its first child
		// selects it.
		ViewGroup row = (ViewGroup) ((ViewGroup) list.findViewById(R.id.cardlist)).getChildAt(0);
		row.getChildAt(0).performClick();
		// "5678" is the last four digits of CARD, the saved card's number.
		type(list, R.id.card_num, "5678");
		list.findViewById(R.id.BtnCommit).performClick();
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
	}

	@Test
	public void trainOrderPaidFromTheAccount() throws Exception {
		ETrainOrder order = trainOrder(app);
		UserInfo u = new UserInfo();
		u.phone = PHONE;
		// The account screen needs a logged-in user. It shows the stored phone in its name field,
		// which the next assertion checks.
		LoginUtil.setLogin(app, true, "token");
		LoginUtil.setUserInfo(app, u);
		Intent i = new Intent(app, WelnelioPayActivity.class);
		i.putExtra("order_type", 1002);
		i.putExtra("ORDER_ID", order.getOrderId());
		i.putExtra("ORDER_PRICE", order.getTotalPrice());
		WelnelioPayActivity pay = start(WelnelioPayActivity.class, i);
		assertEquals(PHONE, ((TextView) pay.findViewById(R.id.name)).getText().toString());
		type(pay, R.id.password, "abc123");
		pay.findViewById(R.id.pay_btn).performClick();
		assertEquals(order.getOrderId(), next(TrainOrderSuccessActivity.class).getStringExtra("OrderId"));
	}

	@Test
	public void payListReturnsTheChosenPayType() {
		Intent i = new Intent(app, WebPayListActivity.class);
		i.putExtra("EPAY", true);
		WebPayListActivity list = start(WebPayListActivity.class, i);
		list.findViewById(R.id.epay).performClick();
		// With EPAY set, clicking the epay entry must close the list at once with RESULT_OK and
		// the e-pay type constant as Pay_type.
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(Constants.EPAY_PAY_TYPE, shadowOf(list).getResultIntent().getStringExtra("Pay_type"));
	}

	@Test
	public void bankCardEditedFromTheMemberCentre() throws Exception {
		// AccountJobsTest.login logs in through the login screen, and the screen finishing
		// confirms the login succeeded.
		assertTrue(AccountJobsTest.login(PHONE, "abc123").isFinishing());
		AccountInfo card = new AccountInfo();
		card.bankCode = "CCB";
		card.bankCardNo = "6225880187654321";
		card.cvv2 = "123";
		card.expiryDate = "2028-05";
		card.cardHolder = "张三";
		card.idCardNo = ID;
		LoginAccessor.addAccount(app, card, "0");
		AccountInfoList cards = LoginAccessor.getAccount(app, null, null);
		AccountInfo saved = null;
		// This keeps the last account whose number matches the added card. If none matches, saved
		// stays null, and indexOf then gives -1.
		for (AccountInfo a : cards.getList()) {
			saved = card.bankCardNo.equals(a.bankCardNo) ? a : saved;
		}
		BankCardListActivity centre = start(BankCardListActivity.class, new Intent(app, BankCardListActivity.class));
		ListView rows = (ListView) centre.findViewById(android.R.id.list);
		waitFor(() -> rows.getAdapter() != null);
		// The row is built straight from the adapter at the saved card's position in the fetched
		// list, which assumes the centre shows the cards in that same order.
		View row = rows.getAdapter().getView(cards.getList().indexOf(saved), null, rows);
		assertEquals("建设银行", ((TextView) row.findViewById(R.id.bankcard_list_item_card_name)).getText().toString());
		Intent i = new Intent(app, BankPayActivity.class);
		// StartType 2 opens the card form for editing a saved card. The price block is hidden, the
		// number is locked, and the stored expiry "2028-05" is shown as "2028年05月".
		i.putExtra("StartType", 2);
		i.putExtra("AccountInfoList", cards);
		i.putExtra("AccountInfo", saved);
		BankPayActivity edit = start(BankPayActivity.class, i);
		assertEquals(View.GONE, edit.findViewById(R.id.bank_pay_lay_price).getVisibility());
		assertTrue(!edit.findViewById(R.id.card_text).isEnabled());
		assertEquals("2028年05月", ((TextView) edit.findViewById(R.id.life_text)).getText().toString());
		type(edit, R.id.cv_text, "456");
		edit.findViewById(R.id.BtnCommit).performClick();
		// The update is sent asynchronously, so the test waits for the form to close. It then
		// reads the account list again to confirm the server kept the new CVV.
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		for (AccountInfo a : LoginAccessor.getAccount(app, null, null).getList()) {
			if (card.bankCardNo.equals(a.bankCardNo)) {
				assertEquals("456", a.cvv2);
			}
		}
	}

	@Test
	public void flightOrderThroughThePayEcoPlugin() throws Exception {
		OrderResultInfo order = flightOrder(app);
		// The PayEco message must come back with code "00" before the plugin can be started with
		// its payMessage.
		OrderResultInfo msg = FlightAccessor.GetPayecoMsgByOrderId(app, order.orderNo);
		assertEquals("00", msg.code);
		// A bare Activity plays the order detail screen that owns the helper. The check at the end
		// is that the helper finishes this activity once the plugin answers.
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		PayecoHelper helper = new PayecoHelper(detail, order.orderNo);
		// The receiver must be registered before goPay, or the plugin's result broadcast would
		// have no listener and no detail screen would be opened.
		helper.registerReceiver();
		helper.goPay(msg.payMessage);
		Intent plugin = next(PayecoPluginLoadingActivity.class);
		assertTrue(plugin.getStringExtra("upPay.Req").contains(order.orderNo));
		// Starting the plugin activity makes it answer with the respCode set in setUp. The helper
		// then reopens the order detail for the same order number.
		start(PayecoPluginLoadingActivity.class, plugin);
		Intent back = next(UITicketOrdersDetail.class);
		assertEquals(order.orderNo, back.getStringExtra("OrderID"));
		assertTrue(detail.isFinishing());
		helper.unregisterReceiver();
	}
}
