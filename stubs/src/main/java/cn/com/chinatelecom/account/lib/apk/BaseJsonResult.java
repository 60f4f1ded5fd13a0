// Stand-in for the TianYi (e.189.cn) account SDK internal BaseJsonResult: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk;

import org.json.JSONObject;

public abstract class BaseJsonResult {
	public abstract void parse(JSONObject json);

	protected String getJsonString(JSONObject json, String name) {
		return json == null ? null : json.optString(name, null);
	}

	protected int getJsonInt(JSONObject json, String name) {
		return json == null ? 0 : json.optInt(name);
	}

	protected long getJsonLong(JSONObject json, String name) {
		return json == null ? 0 : json.optLong(name);
	}
}
