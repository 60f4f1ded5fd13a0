// Stand-in for the TianYi (e.189.cn) account SDK internal InitErrorTask: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.ct;

import android.content.Context;
import android.util.Log;

/** Run when the SDK is used before Authorizer.init: it logs the mistake. */
class InitErrorTask implements Runnable {
	InitErrorTask(Context context) {
	}

	public void run() {
		Log.e("Authorizer", "Authorizer.init was not called");
	}
}
