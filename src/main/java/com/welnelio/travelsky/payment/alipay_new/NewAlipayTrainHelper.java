package com.welnelio.travelsky.payment.alipay_new;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.train.model.ETrainOrder;

/**
 * Pays a train order with the Alipay client: the order, under the pay serial the train gateway
 * gave, is signed and handed to the client off the main thread; its answer comes to the handler
 * as message 1 (read it with {@link PayResult}).
 */
public class NewAlipayTrainHelper {

	public static void goPay(final Activity activity, final Handler handler, ETrainOrder order, String serialNo) {
		final String payInfo = AlipayTrainHelper.sign(orderInfo(order, serialNo));
		// PayTask.pay blocks until the client answers, so it runs on its own thread and not on the
		// main one.
		new Thread() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo);
				// The answer goes to the handler as obj, with what = 1.
				Message msg = Message.obtain(handler, 1, result);
				handler.sendMessage(msg);
			}
		}.start();
	}

	static String orderInfo(ETrainOrder order, String serialNo) {
		// This text is signed exactly as built, so any change in field order or quoting changes
		// the signature.
		return "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\""
				+ "&out_trade_no=\"" + serialNo + "\"&subject=\"火车票" + order.getCheci() + "\""
				+ "&body=\"" + order.getStartStation() + "-" + order.getEndStation() + " " + order.getDate() + "\""
				+ "&total_fee=\"" + order.getTotalPrice() + "\""
				+ "&notify_url=\"http://callback.example/train/alipay/notify\""
				+ "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
	}
}
