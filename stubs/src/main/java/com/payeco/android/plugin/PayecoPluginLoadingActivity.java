package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PayEco one-click payment plug-in's entry activity: there is no payment
 * service here. It records the request xml (extra "upPay.Req") in {@link #requests}, answers
 * at once with the plug-in's pay-end broadcast (extra "upPay.Rsp", an upPay xml with RespCode
 * and RespDesc) and closes. The answer is "not paid" unless a test sets {@link #respCode} to
 * "0000" (paid). The plug-in, as a merchant gets it, is set up with that merchant's pay-end
 * action, {@link #PAY_END_ACTION}.
 */
public class PayecoPluginLoadingActivity extends Activity {

	public static final String PAY_END_ACTION = "com.welnelio.hall.payment.payeco.broadcast";

	public static final List<String> requests = new ArrayList<String>();
	public static String respCode = "W101";
	public static String respDesc = "支付未完成";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String req = getIntent().getStringExtra("upPay.Req");
		synchronized (requests) {
			requests.add(req);
		}
		String rsp = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upPay application=\"PayResult.Rsp\">"
				+ "<RespCode>" + respCode + "</RespCode><RespDesc>" + respDesc + "</RespDesc></upPay>";
		Intent result = new Intent(PAY_END_ACTION);
		result.putExtra("upPay.Rsp", rsp);
		sendBroadcast(result);
		finish();
	}
}
