/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** A web page link to share. */
public class YXWebPageMessageData implements YXMessage.YXMessageData {
	public String webPageUrl;
}
