package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat open SDK's factory: there is no WeChat on this machine. Each request
 * sent is recorded in {@link #sent} and answered the way WeChat answers, by starting the app's
 * entry activity (package + ".wxapi.WXPayEntryActivity" for a payment, ".wxapi.WXEntryActivity"
 * otherwise) with the answer, which handleIntent then hands to that activity. The answer is
 * ERR_USER_CANCEL (not shared, not signed in, not paid) unless a test sets {@link #answer}
 * (and {@link #authCode} for a sign-in). The stand-in server exchanges that code for a token and
 * an openid made from it (https://api.weixin.qq.com/sns/oauth2/access_token, stubserver.AccountApi).
 * WeChat counts as installed unless a test sets {@link #installed} to false.
 */
public final class WXAPIFactory {

	public static final List<BaseReq> sent = new ArrayList<BaseReq>();
	public static int answer = BaseResp.ErrCode.ERR_USER_CANCEL;
	public static String authCode;
	public static boolean installed = true;

	private static final String EXTRA_COMMAND = "wxapi_command";
	private static final String EXTRA_ERR_CODE = "wxapi_err_code";
	private static final String EXTRA_TRANSACTION = "wxapi_transaction";
	private static final String EXTRA_CODE = "wxapi_auth_code";
	private static final String EXTRA_STATE = "wxapi_auth_state";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * checkSignature is ignored here, where the real SDK then verifies the signature of the
	 * installed WeChat app.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Api(context);
	}

	private static class Api implements IWXAPI {
		private final Context mContext;

		Api(Context context) {
			mContext = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return installed;
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			synchronized (sent) {
				sent.add(req);
			}
			String pkg = mContext.getPackageName();
			Intent intent = new Intent().setClassName(pkg,
					pkg + (req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_COMMAND, req.getType());
			intent.putExtra(EXTRA_ERR_CODE, answer);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof SendAuth.Req) {
				intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
				if (answer == BaseResp.ErrCode.ERR_OK) intent.putExtra(EXTRA_CODE, authCode);
			}
			mContext.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_COMMAND)) return false;
			int command = intent.getIntExtra(EXTRA_COMMAND, 0);
			BaseResp resp;
			if (command == ConstantsAPI.COMMAND_SENDAUTH) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				auth.state = intent.getStringExtra(EXTRA_STATE);
				resp = auth;
			} else if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
				resp = new PayResp();
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
