package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Alipay client SDK's PayTask: there is no payment service here. pay records
 * the signed order string in {@link #orders} and answers in the client's result form,
 * "resultStatus={code};memo={text};result={order}". The answer is 6001, cancelled (not paid),
 * unless a test sets {@link #resultStatus} (9000 is paid).
 */
public class PayTask {

	public static final List<String> orders = new ArrayList<String>();
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		synchronized (orders) {
			orders.add(orderInfo);
		}
		String paid = "9000".equals(resultStatus) ? orderInfo : "";
		return "resultStatus={" + resultStatus + "};memo={" + ("9000".equals(resultStatus) ? "" : "用户中途取消")
				+ "};result={" + paid + "}";
	}
}
