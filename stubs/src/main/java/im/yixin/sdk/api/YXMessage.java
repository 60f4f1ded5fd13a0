/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

/** The message shared: title, description, thumbnail and its content. */
public class YXMessage {

	/** The content of a message. */
	public interface YXMessageData {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public YXMessageData messageData;
}
