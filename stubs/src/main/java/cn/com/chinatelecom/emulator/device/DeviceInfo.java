// Stand-in for the TianYi (e.189.cn) account SDK internal DeviceInfo: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.emulator.device;

import android.content.Context;

public class DeviceInfo {
	public static String getPhoneInfo(Context context) {
		return android.os.Build.MODEL;
	}
}
