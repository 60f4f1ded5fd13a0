/*
 * Finishes binding a phone number to a WeChat login. onCreate reads the phone number, openId and
 * token from the starting intent and requests an SMS code straight away. The commit button sends
 * the phone number, the typed code and the openId to the bind call in RegisterTask. On success,
 * GetUserInfoTask loads the account by openId, stores the login with the intent's token, returns
 * RESULT_OK and closes the screen. The tasks share the loading dialog mPd: RegisterTask shows it,
 * and later task callbacks dismiss it.
 */
package com.welnelio.passport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.baidupush.HistoryMsgAccessor;
import com.welnelio.baidupush.UnreadMsgCount;
import com.welnelio.global.MGlobal;
import com.welnelio.statapi.StatApi;
import com.welnelio.travelsky.HongBaoHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.RegisterRequest;
import com.welnelio.travelsky.shareModule.entities.RegisterResult;
import com.welnelio.travelsky.shareModule.entities.SmsCodeResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.eshore.network.stat.NetStat;

/**
 * 微信登录绑定手机号联通过程，需要触发请求的短信验证码，注册时需要校验该验证码是否正确
 *
 * 
 */
public class WXRegisterStep2Activity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code checked in onActivityResult; when that child returns RESULT_OK, this screen
	 * passes RESULT_OK on to its own caller and closes.
	 */
	private final static int REGISTER_IN_WeChat_LOGIN = 1101;

	private EditText mEtSmsCode;
	private TextView mBtnSmsCode, mTvNotice;
	private Button mBtnCommit,mBtnShare;

	/**
	 * Created only in RegisterTask.onPreExecute. RegisterTask dismisses it on failure and
	 * GetUserInfoTask when it ends. GetSmsCodeTask also dismisses it whenever an SMS request ends.
	 */
	private DialogLoading mPd;
	private String mPhoneNum; // 手机号
	private String openId; // 微信登录openid
	private String token;
	/**
	 * Copied from token only after the bind succeeds; GetUserInfoTask saves this value as the
	 * logged-in user token.
	 */
	private String mUserToken;

	/**
	 * Each field holds the latest run of its task, so a repeated click can cancel the earlier run
	 * and onDestroy can cancel unfinished ones.
	 */
	private RegisterTask mRegisterTask;
	private GetSmsCodeTask mGetSmsCodeTask;
	private GetUserInfoTask mGetUserInfoTask;
	private weiXinShareTask mweiXinShareTask;
	private  static DialogRemind ad;
	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.comm_module_wxregister_step2);
		initTopBar();
		initTitleText("微信登录绑定");
		Intent intent = getIntent();
		mPhoneNum = intent.getStringExtra("PhoneNum");
		openId = intent.getStringExtra("openId");
		token = intent.getStringExtra("token");
		// finish() does not return from onCreate, so the views are still set up and the SMS
		// request below still runs.
		if (mPhoneNum == null || mPhoneNum.equals("")) {
			finish();
		}
		mEtSmsCode = (EditText) findViewById(R.id.txtSmsCode);
		mTvNotice = (TextView) findViewById(R.id.tvNotice);
		mBtnCommit = (Button) findViewById(R.id.btnCommit);
		mBtnSmsCode = (TextView) findViewById(R.id.btnSmsCode);
		mBtnSmsCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 设置下划线
		mBtnShare = (Button) findViewById(R.id.btnShare);
		mBtnCommit.setOnClickListener(this);
		mBtnSmsCode.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		// An SMS code is requested as soon as the screen opens; the underlined link sends another
		// request.
		mGetSmsCodeTask = new GetSmsCodeTask();
		mGetSmsCodeTask.execute(mPhoneNum);

	}

	@Override
	public void onClick(View v) {
		// The tracking point is recorded on every commit tap, including taps rejected below for an
		// empty code or no network.
		if (v.getId() == R.id.btnCommit) {
			// TakePoint
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.FINISH_BIND,
					TakePointHelper.UI.WX_BIND, "");
			String checkcode = mEtSmsCode.getText().toString();
			if (checkcode.equals("")) {
				mEtSmsCode.requestFocus();
				Toast.makeText(WXRegisterStep2Activity.this, "请填写短信验证码",
						Toast.LENGTH_LONG).show();
			} else {
				// Without a network, Constant.NETWORKUNAVAILABLE is posted to the inherited
				// mHandler and no request is sent.
				if (!CommTools.isNetworkAvailable(this)) {
					Message m = new Message();
					m.what = Constant.NETWORKUNAVAILABLE;
					mHandler.sendMessage(m);
					return;
				}

				RegisterRequest request = new RegisterRequest();
				request.phone = mPhoneNum;
				request.checkMobileId = checkcode;
				request.password = this.openId; // 密码字段传 openId

				// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so an
				// earlier bind cannot report a result after the new one starts.
				if (mRegisterTask != null) {
					mRegisterTask.cancel(true);
				}
				mRegisterTask = new RegisterTask();
				mRegisterTask.execute(request);

                // Logged when the bind request is sent, whatever its outcome.
                StatApi.onEvent(this, "UserRegister");
			}
		} else if (v.getId() == R.id.btnSmsCode) {
			if (!CommTools.isNetworkAvailable(this)) {
				Message m = new Message();
				m.what = Constant.NETWORKUNAVAILABLE;
				mHandler.sendMessage(m);
				return;
			}
			if (mGetSmsCodeTask != null) {
				mGetSmsCodeTask.cancel(true);
			}
			mGetSmsCodeTask = new GetSmsCodeTask();
			mGetSmsCodeTask.execute(mPhoneNum);
		} else if (v.getId() == R.id.btnShare) {
			mweiXinShareTask =  new weiXinShareTask();
			mweiXinShareTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("用户注册页面");
		// Only unfinished tasks are cancelled, so their onPostExecute callbacks do not touch the
		// views of a destroyed activity.
		if (mRegisterTask != null
				&& mRegisterTask.getStatus() != AsyncTask.Status.FINISHED) {
			mRegisterTask.cancel(true);
		}

		if (mGetUserInfoTask != null
				&& mGetUserInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetUserInfoTask.cancel(true);
		}

		if (mGetSmsCodeTask != null
				&& mGetSmsCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetSmsCodeTask.cancel(true);
		}

	}


	/**
	 * Fetches a share link for the register action. Any exception is printed and leaves the result
	 * null, so nothing is shared.
	 */
	private class weiXinShareTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String shareUrl = null;
			try {

				shareUrl = PointsAccessor.getShareUrl(WXRegisterStep2Activity.this,
						"register", " ", "wx");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shareUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The error text is a static field on PointsAccessor. It is cleared after being shown
			// so the next share attempt does not show the same message again.
			if (PointsAccessor.getShareUrlErrMsg != null) {
				Toast.makeText(WXRegisterStep2Activity.this,
						PointsAccessor.getShareUrlErrMsg, Toast.LENGTH_LONG)
						.show();
				PointsAccessor.getShareUrlErrMsg = null;
			} else {
                if (null != result) {
                    HongBaoHelper.hongbaoShare_Action = "register";
                    UtiWeiXin mWeiXin = null;
                    String ShareUrl = result;
                    String title = "我已经领了优惠券了，大家一起来114商旅抢吧!";
                    String content = "";
                    HongBaoHelper.shareToWeixin(WXRegisterStep2Activity.this, mWeiXin, ShareUrl, title, content);
                }
			}
		}

	}

	/**
	 * 用户注册
	 * 
	 * 
	 */
	private class RegisterTask extends
			AsyncTask<RegisterRequest, Void, RegisterResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any exception from showing the dialog is ignored so the bind still runs; mPd then
			// keeps whatever value it already had.
			try {
				mPd = DialogLoading.show(WXRegisterStep2Activity.this, "请稍候", "绑定中...");
				// The user can dismiss the dialog with back; the request keeps running and its
				// result is still handled.
				mPd.setCancelable(true);
			} catch (Exception e) {
			}

		}

		@Override
		protected RegisterResult doInBackground(RegisterRequest... params) {
			RegisterResult result = null;
			try {
				// Exceptions become a null result, which onPostExecute reports with the generic
				// failure toast.
				result = LoginAccessor.newBindPhone4WXLogin(
						WXRegisterStep2Activity.this,
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(RegisterResult result) {
			super.onPostExecute(result);

			// A result code of "0" means the bind succeeded. The dialog stays up while user info
			// loads; GetUserInfoTask dismisses it.
			if (result != null && result.result.equals("0")) {
				if (mGetUserInfoTask != null) {
					mGetUserInfoTask.cancel(true);
				}
				mUserToken = token;
				mGetUserInfoTask = new GetUserInfoTask();
				// The phone number is passed in, but GetUserInfoTask looks the user up by openId
				// and does not read its params.
				mGetUserInfoTask.execute(mPhoneNum);

				StatApi.onEvent(WXRegisterStep2Activity.this,"UserLogin");
			}else{
				if (mPd != null) {
					mPd.dismiss();
				}

				// A server description is shown in a dialog. A null result, or one without a
				// description, falls through to the generic failure toast.
				if (result != null && result.description != null) {
					new DialogRemind.Builder(WXRegisterStep2Activity.this)
							.setCancelable(true).setTitle("提示")
							.setMessage(result.description)
							.setPositiveButton("确定", null).show();
				} else if (result != null && result.description != null) {
					Toast.makeText(WXRegisterStep2Activity.this,
							result.description, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WXRegisterStep2Activity.this,
							"绑定失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	/**
	 * 获取短信验证码
	 * 
	 * 
	 */
	private class GetSmsCodeTask extends AsyncTask<String, Void, SmsCodeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This waiting text stays until onPostExecute replaces it with the server description
			// or a retry message.
			mTvNotice.setText("验证码正在获取中，短信可能有3至5分钟的延迟，请耐心等待");
		}

		@Override
		protected SmsCodeResult doInBackground(String... params) {
			SmsCodeResult result = null;
			try {
				result = LoginAccessor.newGetSmsCode4WXLogin(
						WXRegisterStep2Activity.this, params[0],
						WXRegisterStep2Activity.this.openId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SmsCodeResult result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}

			// The result, its code and its description must all be present. Otherwise a retry
			// message is shown and the commit button keeps its current visibility. Example: code
			// "0" with a description shows that text and makes commit visible.
			if (result != null && result.result != null
					&& result.description != null) {

				if (!result.result.equals("0")) {

					mTvNotice.setText(result.description);
					// A failed SMS request hides the commit button. A later successful request
					// shows it again.
					mBtnCommit.setVisibility(View.GONE);
				} else {
					mTvNotice.setText(result.description);
					mBtnCommit.setVisibility(View.VISIBLE);
				}
			} else {
				mTvNotice.setText("请稍后再试");
			}
		}

	}

	/**
	 * 获取用户信息
	 * 
	 * 
	 */
	private class GetUserInfoTask extends AsyncTask<String, Void, UserInfo> {

		/**
		 * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
		 * visible on the UI thread.
		 */
		private UnreadMsgCount unreadModel = null;;

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo result = null;

			try {
				// Keyed by the WeChat openId, not by the phone number.
				result = LoginAccessor.newGetUserInfo4WXLogin(
						WXRegisterStep2Activity.this,
						WXRegisterStep2Activity.this.openId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Unread counts are fetched only when user info came back, using that user's id.
			if (result != null) {
				unreadModel = HistoryMsgAccessor.GetUnreadMessageCount(
						WXRegisterStep2Activity.this, result.userid);
			}

			return result;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}

			// The returned info gets its phone number and token from this screen's state before it
			// is saved and the login flag is set.
			if (result != null && result.result.equals("0")) {
				result.phone = mPhoneNum;
				result.userToken = mUserToken;
				LoginUtil.setUserInfo(WXRegisterStep2Activity.this, result);
				StatApi.setMuid(result.muid);
				LoginUtil.setLogin(WXRegisterStep2Activity.this, true,
						result.userToken);
				// The global unread counters change only when the lookup returned a model;
				// otherwise their earlier values stay.
				if (unreadModel != null) {

					// 未读消息数量
					MGlobal.unreadMsgCount = unreadModel.getTotalCounts();
					MGlobal.unreadMsgCountModel = unreadModel;

				}
				Toast.makeText(WXRegisterStep2Activity.this, "微信绑定成功!",
						Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the caller that both binding and login are complete.
				setResult(RESULT_OK);
				finish();
			} else {
				// A non-empty description is shown as is; otherwise the nested checks pick between
				// the description and the generic failure text.
				if (result != null && result.description != null
						&& !"".equals(result.description)) {
					Toast.makeText(WXRegisterStep2Activity.this,
							result.description, Toast.LENGTH_SHORT).show();
				} else {
					if (result != null && result.description != null) {
						Toast.makeText(WXRegisterStep2Activity.this,
								result.description, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(WXRegisterStep2Activity.this,
								"绑定失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	/**
	 * 启动主页
	 */
	public void startResultActivity() {
		// Builds an explicit intent for the UIMainNew class inside this app's own package, starts
		// it through BaseActivity.startSingleActivity, then closes this screen.
		Intent mainIntent = new Intent();
		mainIntent.setPackage(getPackageName());
		mainIntent.setClassName(getPackageName(), getPackageName()
				+ ".UIMainNew");
		startSingleActivity(mainIntent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REGISTER_IN_WeChat_LOGIN is handled; results for any other request code are
		// ignored.
		switch (requestCode) {
		case REGISTER_IN_WeChat_LOGIN:
			if (resultCode == Activity.RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

}
