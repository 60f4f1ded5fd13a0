// Stand-in for the TianYi (e.189.cn) account SDK internal DeviceInfo: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.emulator.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/** What the emulator check reads of the device: no telephony here. */
public class DeviceInfo {
	public static String getDeviceId(Context context) {
		return "";
	}

	public static String getLine1Number(Context context) {
		return "";
	}

	public static String getSubscriberId(Context context) {
		return "";
	}

	public static String getNetworkOperatorName(Context context) {
		return "";
	}

	public static JSONObject getHardwareInfo(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("model", Build.MODEL);
			json.put("brand", Build.BRAND);
			json.put("hardware", Build.HARDWARE);
		} catch (Exception e) {
		}
		return json;
	}
}
