/*
 * Reads an upload reply, storing the server's "msg" text in errorDescription and "result" in the
 * result code.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class UploadResult extends BaseJsonResult implements Serializable {

	private static final long serialVersionUID = -1263221037788014616L;
	public int result;
	public String errorDescription;

	@Override
	public void parse(JSONObject json) {
		errorDescription = getJsonString(json, "msg");
		result = getJsonInt(json, "result");
	}
}
