// Stand-in for the TianYi (e.189.cn) account SDK internal DownloadApkActivity: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.ct;

import android.app.Activity;
import android.os.Bundle;

/** The SDK's login page: the stand-in shows nothing and closes. */
public class DownloadApkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
