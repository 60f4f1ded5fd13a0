/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** Sharing a message to a friend (scene 0) or to the friends' circle (scene 1). */
public final class SendMessageToYX {
	public static final int TYPE = 1;

	public static class Req extends BaseReq {
		public YXMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
