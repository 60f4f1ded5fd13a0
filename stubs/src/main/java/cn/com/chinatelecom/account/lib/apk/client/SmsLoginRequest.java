// Stand-in for the TianYi (e.189.cn) account SDK internal SmsLoginRequest: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk.client;

import android.content.Context;

import cn.com.chinatelecom.account.lib.apk.AccessTokenResult;

public class SmsLoginRequest {
	public SmsLoginRequest(Context context, String appId, String appSecret, String clientIp, String clientAgent) {
	}

	public AccessTokenResult execute() {
		AccessTokenResult result = new AccessTokenResult();
		result.result = -1;
		result.msg = "未登录";
		return result;
	}
}
