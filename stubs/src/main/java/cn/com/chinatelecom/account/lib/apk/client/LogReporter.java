// Stand-in for the TianYi (e.189.cn) account SDK internal LogReporter: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk.client;

import android.content.Context;

import org.json.JSONObject;

/** The SDK's usage log: nothing is reported. */
public class LogReporter {
	public LogReporter(Context context) {
	}

	public void report(int key, int type, String userId, String userName, String openId, String appId,
			String mobileName, String emailName, String msg, String result, String appKey) {
	}

	public void reportEvent(int key, String appId, String appKey, JSONObject extra) {
	}
}
