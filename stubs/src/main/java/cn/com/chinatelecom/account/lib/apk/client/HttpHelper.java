// Stand-in for the TianYi (e.189.cn) account SDK internal HttpHelper: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.apk.client;

import java.util.Map;

import org.json.JSONObject;

/** The SDK's network: the sign-in service can't be reached, so every call answers "not signed in". */
public class HttpHelper {
	public static void setTimeout(int timeout) {
	}

	public static JSONObject post(String url, Map params) throws Exception {
		JSONObject json = new JSONObject();
		json.put("result", -1);
		json.put("msg", "未登录");
		return json;
	}
}
