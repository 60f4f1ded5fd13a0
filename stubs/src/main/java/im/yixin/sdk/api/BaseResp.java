/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** Yixin's answer to a request: errCode 0 is done, -2 cancelled by the user. */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
