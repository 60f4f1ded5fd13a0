/*
 * Launches the Payeco payment plugin screen with an XML request and turns the plugin's result
 * broadcast into navigation to an order screen. registerReceiver should run before the plugin
 * replies so its broadcast is caught, and unregisterReceiver removes the receiver again. The
 * context passed in starts the screens and is finished once a result arrives, so it must be an
 * Activity.
 */
package com.welnelio.travelsky.payment.payeco;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.payment.payeco.objects.UpPay;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

public class PayecoHelper {

	private static final String PAYECO_PLUGIN_PAYEND_ACTION = "com.welnelio.hall.payment.payeco.broadcast";

	private Context mContext;

	private String mOrderId;

	private PayecoBroadcastReceiver mReceiver;

	public PayecoHelper(Context context, String orderId) {
		this.mContext = context;
		this.mOrderId = orderId;
	}

	/**
	 * 跳转到支付插件
	 */
	public void goPay(UpPay upPay) {
		Intent intent = new Intent(mContext, PayecoPluginLoadingActivity.class);
		// The request object is serialized to XML for the plugin; a null object only shows a toast
		// asking to fetch the order again.
		if (upPay != null) {
			String reqXmlStr = XmlTool.objectToXml(upPay);
			Log.i("PAY", "调用插件报文：" + reqXmlStr);
			intent.putExtra("upPay.Req", reqXmlStr); // 将插件参数以xml的形式传入
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "请重新获取订单", Toast.LENGTH_LONG).show();
		}
	}
	public void goPay(String str) {
		Intent intent = new Intent(mContext, PayecoPluginLoadingActivity.class);
		// Null and empty strings are rejected the same way.
		if (str != null && !str.equals("")) {
			Log.i("PAY", "调用插件报文：" + str);
			intent.putExtra("upPay.Req", str); // 将插件参数以xml的形式传入
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "请重新获取订单", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 注册广播receiver
	 */
	public void registerReceiver() {
		mReceiver = new PayecoBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(PAYECO_PLUGIN_PAYEND_ACTION);
		mContext.registerReceiver(mReceiver, filter);
	}

	/**
	 * 取消广播receiver注册
	 */
	public void unregisterReceiver() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Clearing the field makes a repeated call do nothing.
			mReceiver = null;
		}
	}

	/**
	 * 一键支付插件返回广播接收
	 * 
	 */
	public class PayecoBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent intentTarget = new Intent();
			String action = intent.getAction();
			if (PAYECO_PLUGIN_PAYEND_ACTION.equals(action)) {
				Bundle bundle = intent.getExtras();

				String upPayResp = bundle.getString("upPay.Rsp"); // 获取一键支付插件返回错误码信息
				UpPay upPayRespObj = (UpPay) XmlTool.xmlToObject(upPayResp,
						UpPay.class, 1); // 错误信息映射成错误码描述实体类
				// Code "0000" is success, and the success screen gets the order id under
				// "OrderId". Any other code opens order detail with "OrderID" and ESC_TYPE 1. Both
				// paths show the plugin's description.
				if (upPayRespObj.getRespCode().equals("0000")) {
					Toast.makeText(context, upPayRespObj.getRespDesc(),
							Toast.LENGTH_LONG).show();
					intentTarget.setClass(context,
							UITicketOrderSuccess.class);
					intentTarget.putExtra("OrderId", mOrderId);

				} else {
					Toast.makeText(context, upPayRespObj.getRespDesc(),
							Toast.LENGTH_LONG).show();
					intentTarget.setClass(context,
							UITicketOrdersDetail.class);
					intentTarget.putExtra("OrderID", mOrderId);
					intentTarget.putExtra("ESC_TYPE", 1);
				}

			} else {
				// A broadcast with any other action is handled like a failed payment.
				Toast.makeText(context, "返回结果出错", Toast.LENGTH_LONG).show();
				intentTarget
						.setClass(context, UITicketOrdersDetail.class);
				intentTarget.putExtra("OrderID", mOrderId);
				intentTarget.putExtra("ESC_TYPE", 1);
			}
			// Every branch ends here, opening the chosen screen and finishing the context cast to
			// Activity.
			mContext.startActivity(intentTarget);
			((Activity) mContext).finish();
		}
	}
}
