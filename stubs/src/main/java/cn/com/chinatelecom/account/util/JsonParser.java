// Stand-in for the TianYi (e.189.cn) account SDK internal JsonParser: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

import cn.com.chinatelecom.account.lib.apk.BaseJsonResult;

import org.json.JSONObject;

public class JsonParser {
	public static Object parse(JSONObject json, Class<? extends BaseJsonResult> type) throws Exception {
		BaseJsonResult result = type.newInstance();
		result.parse(json);
		return result;
	}
}
