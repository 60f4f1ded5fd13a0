// Stand-in for the TianYi (e.189.cn) account SDK internal QrCodeLoginRequest: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

import java.util.HashMap;
import java.util.Map;

public class QrCodeLoginRequest {
	private final Map<String, String> params = new HashMap<String, String>();

	public QrCodeLoginRequest(String uuid, String accessToken, String appId, String appSecret) {
		params.put("uuid", uuid);
		params.put("accessToken", accessToken);
		params.put("appId", appId);
	}

	public Map<String, String> buildQrLoginParams() {
		return params;
	}
}
