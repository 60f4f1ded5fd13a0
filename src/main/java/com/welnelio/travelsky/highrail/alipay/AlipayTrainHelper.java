package com.welnelio.travelsky.highrail.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welnelio.travelsky.highrail.model.Order;

/**
 * The Alipay payment of the older train pages: the payment part's AlipayTrainHelper, and the
 * payment of these pages' orders, handed to the Alipay client off the main thread with its
 * answer coming to the handler as message 1.
 */
public class AlipayTrainHelper extends com.welnelio.travelsky.payment.alipay.AlipayTrainHelper {

	public static void goPay(final Activity activity, final Handler handler, Order order, String serialNo) {
		// Every field PayTask receives goes through sign in this one string, so a new field must
		// be added inside it, not appended afterwards.
		final String payInfo = sign("partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\""
				+ "&out_trade_no=\"" + serialNo + "\"&subject=\"火车票" + order.getCheci() + "\""
				+ "&body=\"" + order.getStartStation() + "-" + order.getEndStation() + " " + order.getDate() + "\""
				+ "&total_fee=\"" + order.getTotalPrice() + "\""
				+ "&notify_url=\"http://callback.example/train/alipay/notify\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		// PayTask.pay blocks until the Alipay client returns, so it runs on its own thread rather
		// than the caller's.
		new Thread() {
			@Override
			public void run() {
				handler.sendMessage(Message.obtain(handler, 1, new PayTask(activity).pay(payInfo)));
			}
		}.start();
	}
}
