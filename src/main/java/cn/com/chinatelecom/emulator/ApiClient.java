package cn.com.chinatelecom.emulator;

import android.text.TextUtils;

import com.cn21.netlib.http.HttpUtil;
import com.cn21.netlib.mulutils.MULUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API请求的基础类
 */
public class ApiClient {
	protected int retryCount = 0;
	private String appId = null;
	private String secret = null;

	public ApiClient(String appId, String secret) {
		this.appId = appId;
		this.secret = secret;
	}

	/**
	 * 发送一个请求
	 * 
	 * @param url
	 * @param params
	 * @param isCloud
	 *            是否添加appId与签名参数
	 * @return JSONObject
	 */
	public JSONObject request(String url, Map params, boolean isCloud) {
		if (isCloud) {
			// paras and sign are computed before any fields are added, so they cover only the
			// caller's original entries. The puts below also change the map the caller passed in.
			String paras = MULUtils.getParas(params, secret);
			String sign = MULUtils.getSign(this.appId, "1", "json", "1.1",
					paras, secret);
			params.put("appId", this.appId);
			params.put("clientType", "1");
			params.put("format", "json");
			params.put("version", "1.1");
			params.put("paras", paras);
			params.put("sign", sign);
		}
		String result = HttpUtil.post(url, params);
		JSONObject jsonObject;
		if (TextUtils.isEmpty(result)) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("result", -102024);
				jsonObject.put("msg", "网络连接异常，请检查网络");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				jsonObject = new JSONObject();
				try {
					jsonObject.put("result", -99998);
					jsonObject.put("msg", "结果字符串转换异常!");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		return jsonObject;
	}

}
