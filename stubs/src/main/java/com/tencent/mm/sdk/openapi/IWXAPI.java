/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): there is no WeChat on this machine.
 * See openapi/WXAPIFactory for how requests are recorded and answered.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's channel to WeChat. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean isWXAppSupportAPI();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
