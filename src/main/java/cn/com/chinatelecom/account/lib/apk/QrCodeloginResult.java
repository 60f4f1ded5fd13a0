/*
 * Reads a QR-code login reply, mapping the server's "msg" key to errorDescription and "result" to
 * the result code.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class QrCodeloginResult extends BaseJsonResult implements Serializable {

        private static final long serialVersionUID = -6078297861987614432L;

	    public int result;

	    public String errorDescription;

	    @Override
	    public void parse(JSONObject json) {
	        errorDescription = getJsonString(json, "msg");
	        result = getJsonInt(json, "result");
	    }

}
