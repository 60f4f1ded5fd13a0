/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** Implemented by the app's entry activity, which hears Yixin's requests and answers. */
public interface IYXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
