// Stand-in for the TianYi (e.189.cn) account SDK internal EnvironmentMonitor: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.util;

import android.content.Context;

/** The SDK's rooted-device watch: does nothing. */
public class EnvironmentMonitor {
	private static final EnvironmentMonitor INSTANCE = new EnvironmentMonitor();

	public static EnvironmentMonitor getInstance(Context context) {
		return INSTANCE;
	}

	public void start() {
	}
}
