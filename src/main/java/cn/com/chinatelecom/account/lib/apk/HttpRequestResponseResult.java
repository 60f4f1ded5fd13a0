/*
 * Stores the whole JSON reply as-is in jsonResult rather than mapping it to fields.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpRequestResponseResult extends BaseJsonResult implements Serializable{

	public JSONObject jsonResult;

	@Override
	public void parse(JSONObject json) {
		jsonResult = json;
	}
}
