/*
 * Splits the raw answer at semicolons and keeps each part's value with one pair of braces removed;
 * a null answer or a missing part leaves that field empty.
 */
package com.welnelio.travelsky.payment.alipay_new;

/**
 * The Alipay client's answer, "resultStatus={code};memo={text};result={signed order}", in its parts.
 */
public class PayResult {
	private String resultStatus = "";
	private String result = "";
	private String memo = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus" also starts with
			// "result"; swapped, the status would land in result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private static String value(String part, String key) {
		// Skips the key and its '=': for "memo={ok}" and key memo, substring(5) gives "{ok}", then
		// the braces go, leaving "ok".
		String v = part.substring(key.length() + 1);
		return v.startsWith("{") && v.endsWith("}") ? v.substring(1, v.length() - 1) : v;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}

	public String getResult() {
		return result;
	}
}
