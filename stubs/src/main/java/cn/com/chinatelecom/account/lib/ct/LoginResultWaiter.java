// Stand-in for the TianYi (e.189.cn) account SDK internal LoginResultWaiter: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.lib.ct;

import android.os.Message;
import android.os.ResultReceiver;

import cn.com.chinatelecom.account.lib.apk.LoginResponse;

/**
 * Waits for the SDK's login page. The stand-in page never signs anyone in: the answer is "not
 * signed in" unless a test's own call gives a response with signIn().
 */
public class LoginResultWaiter {
	private static LoginResponse next;

	/** the response the next login gets (a test's call); null again afterwards */
	public static synchronized void signIn(LoginResponse response) {
		next = response;
	}

	public ResultReceiver getCallback() {
		return new ResultReceiver(null);
	}

	public Message waitForResult() {
		Message msg = new Message();
		synchronized (LoginResultWaiter.class) {
			LoginResponse r = next;
			next = null;
			if (r == null) {
				r = new LoginResponse();
				r.resultCode = -1;
				r.errorDescription = "未登录";
			}
			msg.obj = r;
		}
		return msg;
	}
}
