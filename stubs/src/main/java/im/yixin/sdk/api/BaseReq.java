/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** A request that the app sends to Yixin. */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
