/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk): there is no WeChat on this machine.
 * See openapi/WXAPIFactory for how requests are recorded and answered.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
	int COMMAND_PAY_BY_WX = 5;
}
