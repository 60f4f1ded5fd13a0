/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): there is no WeChat on this machine.
 * See openapi/WXAPIFactory for how requests are recorded and answered.
 */
package com.tencent.mm.sdk.modelbase;

/** A request that the app sends to WeChat. */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
