/*
 * Stand-in for the Yixin open SDK (im.yixin.sdk): there is no Yixin on this machine.
 * See api/YXAPIFactory for how requests are recorded and answered.
 */
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The app's entry activity base: hands the intent Yixin started it with to the app's api. */
public abstract class BaseYXEntryActivity extends Activity implements IYXAPIEventHandler {

	protected abstract IYXAPI getIYXAPI();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handle(intent);
	}

	private void handle(Intent intent) {
		IYXAPI api = getIYXAPI();
		if (api != null) api.handleIntent(intent, this);
	}
}
