package com.welnelio.travelsky;

import static com.welnelio.travelsky.CoreTestSupport.remindMessage;
import static com.welnelio.travelsky.CoreTestSupport.waitFor;
import static com.welnelio.travelsky.PaymentJobsTest.ID;
import static com.welnelio.travelsky.PaymentJobsTest.flightOrder;
import static com.welnelio.travelsky.PaymentJobsTest.list;
import static com.welnelio.travelsky.PaymentJobsTest.next;
import static com.welnelio.travelsky.PaymentJobsTest.passenger;
import static com.welnelio.travelsky.PaymentJobsTest.start;
import static com.welnelio.travelsky.PaymentJobsTest.trainOrder;
import static com.welnelio.travelsky.PaymentJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.payment.epay.PayActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.train.TrainOrderDetailActivity;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the payments rest on: white-list flag, card holder, double click, result codes, a refused card. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
	static final String SELF_ONLY = "首次使用信用卡/银行卡的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）";
	Application app;
	/**
	 * setUp and tearDown are borrowed from PaymentJobsTest, so both classes start from the same
	 * state.
	 */
	PaymentJobsTest jobs = new PaymentJobsTest();

	@Before
	public void setUp() throws Exception {
		jobs.setUp();
		app = jobs.app;
		// Toasts are cleared so toast() only sees this test's toasts.
		ShadowToast.reset();
	}

	@After
	public void tearDown() {
		jobs.tearDown();
	}

	/** the credit card form of a flight order, as TicketPayActivity opens it, filled in with the holder given */
	BankPayActivity bankPay(OrderResultInfo order, String holder) throws Exception {
		Intent i = new Intent(app, BankPayActivity.class);
		i.putExtra("StartType", 1);
		i.putExtra("OrderId", order.orderNo);
		i.putExtra("mCouponPrice", "0");
		i.putExtra("Passenger_Ticket", list(passenger()));
		// The card number matches the passenger's, so only the holder name typed below decides the
		// self-only rule.
		i.putExtra("OrderCardNo", ID);
		BankPayActivity pay = start(BankPayActivity.class, i);
		waitFor(() -> ((TextView) pay.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		type(pay, R.id.bank_text, "招商银行");
		type(pay, R.id.card_text, PaymentJobsTest.CARD);
		type(pay, R.id.cv_text, "123");
		type(pay, R.id.life_text, "2030年08月");
		// The holder is the only field that varies between calls.
		type(pay, R.id.owner_text, holder);
		((CheckBox) pay.findViewById(R.id.check_save)).setChecked(false);
		pay.findViewById(R.id.BtnCommit).performClick();
		return pay;
	}

	static String toast() {
		// This is the text of the latest toast, or null if none was shown.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void cardHolderMustBeThePassengerForAGuest() throws Exception {
		OrderResultInfo order = flightOrder(app);
		bankPay(order, "李四");
		assertEquals(SELF_ONLY, toast());
		// A refused card starts no activity; the toast is all the payer gets.
		assertNull(shadowOf(app).getNextStartedActivity());
		// The same order can be paid once the holder matches the passenger.
		bankPay(order, "张三");
		assertEquals(order.orderNo, next(UITicketOrderSuccess.class).getStringExtra("OrderId"));
		assertEquals("01", FlightAccessor.IVRPayOrder(app, order.orderNo).resultCode);
	}

	@Test
	public void whiteListFlagBlocksOrFreesTheCard() throws Exception {
		UserInfo u = new UserInfo();
		u.phone = PaymentJobsTest.PHONE;
		// With whiteFlag "1", a member is blocked outright. With "2", the card is accepted even
		// though the holder differs from the passenger.
		u.whiteFlag = "1";
		LoginUtil.setLogin(app, true, "token");
		LoginUtil.setUserInfo(app, u);
		OrderResultInfo order = flightOrder(app);
		bankPay(order, "李四");
		assertEquals("您的账号无法支付,详情请联系客服4000000000", toast());
		assertNull(shadowOf(app).getNextStartedActivity());
		u.whiteFlag = "2";
		LoginUtil.setUserInfo(app, u);
		bankPay(order, "李四");
		assertEquals(order.orderNo, next(UITicketOrderSuccess.class).getStringExtra("OrderId"));
	}

	@Test
	public void doubleClickPaysOnceAndACancelledAlipayIsNotPaid() throws Exception {
		ETrainOrder order = trainOrder(app);
		// PayTask.orders is shared across tests, so only growth from this point is counted.
		int before = PayTask.orders.size();
		PayActivity pay = PaymentJobsTest.trainPay(app, order);
		pay.findViewById(R.id.submit_pay_view).performClick();
		// No allowClick runs between the two taps, so the second one falls inside the 5 s window
		// and must not reach PayTask.
		pay.findViewById(R.id.submit_pay_view).performClick();
		waitFor(() -> remindMessage() != null);
		// This comes from the Alipay answer set in setUp, and means no order is marked paid.
		assertEquals("您已取消支付", remindMessage());
		assertEquals(before + 1, PayTask.orders.size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void alipayAndWeChatResultCodes() throws Exception {
		// The signed text is wrapped the way the SDK returns it.
		String signed = AlipayTrainHelper.sign("out_trade_no=\"T1\"&total_fee=\"553.6\"");
		String paid = "resultStatus={9000};memo={};result={" + signed + "}";
		assertEquals("9000", AlipayTrainHelper.getResultCode(paid));
		assertEquals(AlipayTrainHelper.RESULT_CHECK_SIGN_SUCCEED, AlipayTrainHelper.checkSign(paid));
		// Changing the amount inside the signed text must break the signature.
		assertEquals(AlipayTrainHelper.RESULT_CHECK_SIGN_FAILED, AlipayTrainHelper.checkSign(paid.replace("553.6", "0.01")));
		// An empty result cannot be checked at all.
		assertEquals(AlipayTrainHelper.RESULT_INVALID_PARAM, AlipayTrainHelper.checkSign("resultStatus={6001};memo={};result={}"));
		assertEquals("网络连接出错", AlipayTrainHelper.getErrorInfo("6002"));

		// WXAPIFactory.answer still holds setUp's value here.
		WXAPIFactory.createWXAPI(app, null).sendReq(new PayReq());
		start(WXPayEntryActivity.class, next(WXPayEntryActivity.class));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("支付结果：支付取消", shadowOf(d).getMessage().toString());
		d.dismiss();
		assertNull(shadowOf(app).getNextStartedActivity());
		// The flow reads the answer without changing it.
		assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, WXAPIFactory.answer);
	}

	@Test
	public void aRefusedCardShowsTheFailurePage() throws Exception {
		ETrainOrder order = trainOrder(app);
		Intent i = new Intent(app, WebPayActivity.class);
		i.putExtra("order_type", 1002);
		i.putExtra("OrderId", order.getOrderId());
		i.putExtra("OrderName", "张三");
		i.putExtra("OrderCardNo", ID);
		WebPayActivity form = start(WebPayActivity.class, i);
		waitFor(() -> ((TextView) form.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		type(form, R.id.bank_text, "招商银行");
		type(form, R.id.card_text, PaymentJobsTest.CARD);
		type(form, R.id.cv_text, "123");
		// Apart from this expiry, the fields match the card tests that do pay, so the expiry is
		// what makes this payment fail.
		type(form, R.id.life_text, "2020年01月");
		form.findViewById(R.id.BtnCommit).performClick();
		Intent failed = next(WebPaySuccessActivity.class);
		assertEquals("支付失败！", failed.getStringExtra("Result"));
		WebPaySuccessActivity page = start(WebPaySuccessActivity.class, failed);
		assertEquals("支付失败！", ((TextView) page.findViewById(R.id.TvPaySuccess)).getText().toString());
		page.findViewById(R.id.BtnConfirm).performClick();
		// This screen's extra is "OrderID", not the "OrderId" used by the success screens.
		assertEquals(order.getOrderId(), next(TrainOrderDetailActivity.class).getStringExtra("OrderID"));
	}

	@Test
	public void aDebitCardIsToldWhyItIsRefusedAndIsEditedInTheDebitForm() throws Exception {
		AccountJobsTest.login(PaymentJobsTest.PHONE, "abc123");
		OrderResultInfo order = flightOrder(app);
		Intent i = new Intent(app, BankPayActivity.class);
		i.putExtra("StartType", 1);
		i.putExtra("OrderId", order.orderNo);
		i.putExtra("mCouponPrice", "0");
		i.putExtra("Passenger_Ticket", list(passenger()));
		BankPayActivity pay = start(BankPayActivity.class, i);
		waitFor(() -> ((TextView) pay.findViewById(R.id.TvPayPrice)).getText().length() > 0);
		pay.findViewById(R.id.debit_btn).performClick();
		// The debit fields share ids with the credit form, so they are looked up inside debit_lay.
		View debit = pay.findViewById(R.id.debit_lay);
		((TextView) debit.findViewById(R.id.bank_text)).setText("工商银行");
		((TextView) debit.findViewById(R.id.card_text)).setText("62220202");
		((TextView) debit.findViewById(R.id.owner_text)).setText("张三");
		((TextView) debit.findViewById(R.id.ID_text)).setText(ID);
		pay.findViewById(R.id.BtnCommit).performClick();
		waitFor(() -> remindMessage() != null);
		// The short number is refused on the form, and no order is paid. The 19-digit number below
		// goes through.
		assertEquals("银行卡号有误", remindMessage());
		((TextView) debit.findViewById(R.id.card_text)).setText("6222020200112345678");
		pay.findViewById(R.id.BtnCommit).performClick();
		assertEquals(order.orderNo, next(UITicketOrderSuccess.class).getStringExtra("OrderId"));

		// The debit card has been saved to the account by the payment above.
		AccountInfoList cards = LoginAccessor.getAccount(app, null, null);
		AccountInfo saved = null;
		for (AccountInfo a : cards.getList()) {
			saved = "6222020200112345678".equals(a.bankCardNo) ? a : saved;
		}
		Intent e = new Intent(app, BankPayActivity.class);
		e.putExtra("StartType", 2);
		e.putExtra("AccountInfoList", cards);
		e.putExtra("AccountInfo", saved);
		BankPayActivity edit = start(BankPayActivity.class, e);
		// A saved debit card reopens in the debit layout, not the credit one.
		assertTrue(edit.findViewById(R.id.debit_lay).isShown());
		edit.findViewById(R.id.BtnCommit).performClick();
		waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
	}
}
