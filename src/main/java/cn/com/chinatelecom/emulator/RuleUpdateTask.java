/*
 * Fetches a new rule set on a background thread and stores it for EmulatorDetector. Through
 * ApiClient it sends the stored rule version and a timestamp adjusted to the server clock. The
 * server's clock offset is saved from every non-null response. On result 0 it also saves the new
 * version, the rule data and the update time; any other outcome lets the next detection call try
 * again.
 */
package cn.com.chinatelecom.emulator;

import android.content.Context;

import cn.com.chinatelecom.emulator.util.PrefsStore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 更新模拟器规则Task。
 */

class RuleUpdateTask implements Runnable {

	private final String secret;
	private final String appId;
	private final Context context;

	RuleUpdateTask(String secret, String appId,
			Context context) {
		this.secret = secret;
		this.appId = appId;
		this.context = context;
	}

	private Map buildParams(Context context) {
		Map params = new HashMap();
		try {
			try {
				String localVersion = (String) PrefsStore.get(context,
						this.secret,
						"EMULATORVERSIONKEY",
						"1");
				if (localVersion == null) {
					localVersion = "1";
				}
				params.put("localVersion", localVersion);
				params.put("phoneSys", "Android");
				long timeDifference = ((Long) PrefsStore.get(context,
						this.secret,
						"EMULATORTIMEDIFFERENCEKEY", Long.valueOf(0)))
						.longValue();
				// The sent timestamp is local time plus the offset saved by the previous run. For
				// example, an offset of 5000 and a local time of 1000 send "6000".
				params.put("timeStamp", new StringBuilder(
						String.valueOf(timeDifference + System
								.currentTimeMillis())).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable t) {
		}

		return params;

	}

	public void run() {
		ApiClient apiClient = new ApiClient(this.appId, this.secret);
		JSONObject jsonObject = apiClient.request(
				"http://rules.example/api/clientSuit/getHardwareInfoRule.do",
				buildParams(this.context), true);
		if (jsonObject != null) {
			try {
				// The offset is the reply's timeStamp minus local time. A reply without timeStamp
				// falls back to the current time, giving an offset of about 0.
				PrefsStore
						.put(this.context,
								this.secret,
								"EMULATORTIMEDIFFERENCEKEY",
								new StringBuilder(
										String.valueOf(jsonObject
												.optLong(
														"timeStamp",
														System.currentTimeMillis()) - System
												.currentTimeMillis()))
										.toString());
				int result = jsonObject.optInt("result", -9999);
				if (result == 0) {
					PrefsStore.put(this.context,
							this.secret,
							"EMULATORVERSIONKEY",
							jsonObject.optString("updateVersion", "1"));
					String data = jsonObject.optString("data", null);
					// Blank data keeps the old rules. The update time is still recorded, so no new
					// refresh is tried for another day.
					if ((data != null) && (!data.trim().equals(""))) {
						PrefsStore.put(this.context,
								this.secret,
								"EMULATORDATAKEY",
								data);
					}
					PrefsStore.put(this.context,
							this.secret,
							"EMULATORLASTUPDATETIMEKEY",
							System.currentTimeMillis());
				} else {
					EmulatorDetector.shouldUpdate = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			EmulatorDetector.shouldUpdate = true;
		}
	}
}
