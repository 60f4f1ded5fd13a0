package im.yixin.sdk.api;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Yixin open SDK's factory: there is no Yixin on this machine. Each request
 * sent is recorded in {@link #sent} and answered the way Yixin answers, by starting the app's
 * entry activity (package + ".yxapi.YXEntryActivity") with the answer, which handleIntent then
 * hands to that activity. The answer is -2, cancelled (not shared), unless a test sets
 * {@link #answer}.
 */
public final class YXAPIFactory {

	public static final List<BaseReq> sent = new ArrayList<BaseReq>();
	public static int answer = -2;

	private static final String EXTRA_ERR_CODE = "yxapi_err_code";
	private static final String EXTRA_TRANSACTION = "yxapi_transaction";

	private YXAPIFactory() {
	}

	/**
	 * appId is ignored here, and the returned api always reports Yixin installed, unlike the real
	 * SDK, which checks.
	 */
	public static IYXAPI createYXAPI(Context context, String appId) {
		return new Api(context);
	}

	private static class Api implements IYXAPI {
		private final Context mContext;

		Api(Context context) {
			mContext = context;
		}

		@Override
		public boolean registerApp() {
			return true;
		}

		@Override
		public boolean isYXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendRequest(BaseReq req) {
			synchronized (sent) {
				sent.add(req);
			}
			String pkg = mContext.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".yxapi.YXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_ERR_CODE, answer);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IYXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
			BaseResp resp = new SendMessageToYX.Resp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
