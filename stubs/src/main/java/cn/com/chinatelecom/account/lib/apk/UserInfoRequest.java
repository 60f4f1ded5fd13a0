// Stand-in for the TianYi (e.189.cn) account SDK internal UserInfoRequest: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

import java.util.HashMap;
import java.util.Map;

public class UserInfoRequest {
	private final Map<String, String> params = new HashMap<String, String>();

	public UserInfoRequest(String accessToken, String appId, String key, String clientIp, String clientAgent) {
		params.put("accessToken", accessToken);
		params.put("appId", appId);
	}

	public Map<String, String> buildUserInfoParams() {
		return params;
	}
}
