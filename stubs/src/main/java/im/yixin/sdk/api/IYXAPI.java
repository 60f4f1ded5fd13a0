/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

import android.content.Intent;

/** The app's channel to Yixin. */
public interface IYXAPI {
	boolean registerApp();

	boolean isYXAppInstalled();

	boolean sendRequest(BaseReq req);

	boolean handleIntent(Intent intent, IYXAPIEventHandler handler);
}
