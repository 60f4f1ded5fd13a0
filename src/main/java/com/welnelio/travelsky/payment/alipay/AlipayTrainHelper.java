package com.welnelio.travelsky.payment.alipay;

import com.welnelio.travelsky.payment.alipay_new.PayResult;
import com.welnelio.travelsky.util.MD5;

/**
 * Reads the Alipay client's answer to a train order payment: its result code, whether the order
 * it returns still carries the signature the app gave it, and the text for a code.
 */
public class AlipayTrainHelper {
	/** the merchant's signing key (a placeholder, like the other merchant keys of the app) */
	static final String KEY = "YOUR_ALIPAY_KEY";

	/**
	 * checkSign returns this when the returned order has no signature to check.
	 */
	public static final int RESULT_INVALID_PARAM = 0;
	/** the returned order does not match its signature: it was changed */
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	/** the order text followed by its MD5 signature, as sent to the client */
	public static String sign(String orderInfo) {
		// The MD5 is taken over the order text with KEY appended, then quoted into the string.
		// checkSign rebuilds this exact form, so the two must change together.
		return orderInfo + "&sign=\"" + MD5.crypt(orderInfo + KEY) + "\"&sign_type=\"MD5\"";
	}

	public static String getResultCode(String strRet) {
		return new PayResult(strRet).getResultStatus();
	}

	public static int checkSign(String strRet) {
		String result = new PayResult(strRet).getResult();
		// Everything before the first &sign=" is taken as the signed order.
		int at = result.indexOf("&sign=\"");
		if (at < 0) {
			return RESULT_INVALID_PARAM;
		}
		// A match needs the re-signed part to reproduce the whole returned text, sign_type
		// included.
		return sign(result.substring(0, at)).equals(result) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
	}

	public static String getErrorInfo(String code) {
		if ("9000".equals(code)) {
			return "支付成功";
		} else if ("8000".equals(code)) {
			return "正在处理中，请稍后查询订单状态";
		} else if ("4000".equals(code)) {
			return "订单支付失败";
		} else if ("6001".equals(code)) {
			return "您已取消支付";
		} else if ("6002".equals(code)) {
			return "网络连接出错";
		}
		return "支付异常，请稍后再试";
	}
}
