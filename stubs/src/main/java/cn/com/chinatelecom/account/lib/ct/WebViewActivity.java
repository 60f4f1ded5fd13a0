// Stand-in for the TianYi (e.189.cn) account SDK internal WebViewActivity: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.ct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The SDK's account pages: the stand-in shows nothing and closes. */
public class WebViewActivity extends Activity {
	private static Activity current;

	public static void start(Context context, String url, String accessToken, boolean hideTop, CtListener listener) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static Activity getCurrent() {
		return current;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (current == this) {
			current = null;
		}
	}
}
