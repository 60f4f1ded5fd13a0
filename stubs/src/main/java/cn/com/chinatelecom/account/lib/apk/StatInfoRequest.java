// Stand-in for the TianYi (e.189.cn) account SDK internal StatInfoRequest: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class StatInfoRequest {
	public String appId, appSecret, appVersion, appSelfVersion;
	public long userId;

	public StatInfoRequest(Context context) {
	}

	public Map<String, String> buildStatParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("userId", String.valueOf(userId));
		params.put("appVersion", appVersion);
		return params;
	}
}
