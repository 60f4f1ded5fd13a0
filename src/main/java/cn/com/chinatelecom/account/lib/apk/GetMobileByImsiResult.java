/*
 * Fills its fields from a JSON reply through the BaseJsonResult helpers. Each field reads the key
 * of the same name; result is read as an int and the rest as strings.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;

import org.json.JSONObject;

public class GetMobileByImsiResult extends BaseJsonResult implements Serializable{
	private static final long serialVersionUID = -5047174361015697807L;
	public String msg;
	public int result;
	public String mdn;
	public String lastUpdateTime;
	public String mobile;
	
	@Override
	public void parse(JSONObject json) {
		msg = getJsonString(json, "msg");
		result = getJsonInt(json, "result");
		mdn = getJsonString(json, "mdn");
		lastUpdateTime = getJsonString(json, "lastUpdateTime");
		mobile = getJsonString(json, "mobile");

	}



}
