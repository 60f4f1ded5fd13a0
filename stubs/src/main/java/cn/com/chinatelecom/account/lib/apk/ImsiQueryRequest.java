// Stand-in for the TianYi (e.189.cn) account SDK internal ImsiQueryRequest: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

import java.util.HashMap;
import java.util.Map;

public class ImsiQueryRequest {
	private final Map<String, String> params = new HashMap<String, String>();

	public ImsiQueryRequest(String appId, String appKey, String imsi, String clientIp, String clientAgent) {
		params.put("appId", appId);
		params.put("imsi", imsi);
	}

	public Map<String, String> buildImsiQueryParams() {
		return params;
	}
}
