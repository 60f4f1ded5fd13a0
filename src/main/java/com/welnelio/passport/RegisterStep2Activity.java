package com.welnelio.passport;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * Second step of phone registration: requests an SMS code on entry, registers with the code, then
 * fetches the user profile and stores the login before offering a share action.
 */
public class RegisterStep2Activity extends BaseActivity implements View.OnClickListener {

	private static DialogRemind successDialog;
	private final static int REGISTER_IN_LOGIN = 1001;

	private EditText mEtSmsCode;
	private Button mBtnCommit;
	private TextView mBtnSmsCode;
	private Button mBtnShare;
	private String mPhoneNum;
	private TextView mTvNotice;
	private RegisterTask mRegisterTask;
	private String mUserToken;
	private GetUserInfoTask mGetUserInfoTask;
	private GetSmsCodeTask mGetSmsCodeTask;
	private DialogLoading mPd;
	private ImageView imgTips;
	private TextView lblTips;
	private LinearLayout layoutCodeInput;
	private weiXinShareTask mweiXinShareTask;

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.comm_module_register_step2);

		initTopBar();

		initTitleText("用户注册");

		mPhoneNum = getIntent().getStringExtra("PhoneNum");
		// A missing or empty phone number ends the activity, but finish() does not return, so the
		// rest of onCreate still runs and still fires an SMS request with a null or empty number.
		if(mPhoneNum == null || mPhoneNum.equals(""))
			finish();

		mEtSmsCode = (EditText) findViewById(R.id.txtSmsCode);
		mTvNotice = (TextView) findViewById(R.id.tvNotice);
		mBtnCommit = (Button) findViewById(R.id.btnCommit);
		mBtnSmsCode = (TextView) findViewById(R.id.btnSmsCode);
		mBtnSmsCode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtnShare = (Button) findViewById(R.id.btnShare);
		imgTips = (ImageView) findViewById(R.id.imgTips);
		lblTips = (TextView) findViewById(R.id.lblTips);
		mBtnCommit.setOnClickListener(this);
		mBtnSmsCode.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);

		// The first SMS code is requested automatically on entry; the btnSmsCode link only
		// re-requests it.
		mGetSmsCodeTask = new GetSmsCodeTask();
		mGetSmsCodeTask.execute(mPhoneNum);

		// layoutCodeInput is looked up after the SMS task starts; that is harmless because the
		// task touches it only in GetUserInfoTask, which runs on the main thread after onCreate
		// returns.
		layoutCodeInput = (LinearLayout)findViewById(R.id.layoutCodeInput);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCommit) {
			TakePointHelper.InsertPoint(RegisterStep2Activity.this,
					TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.FINISH_REGISTER,
					TakePointHelper.UI.USER_REGISTER, "");
			String smsCode = mEtSmsCode.getText().toString();
			if(smsCode.equals(""))
			{
				mEtSmsCode.requestFocus();
				Toast.makeText(this, "请填写短信验证码", Toast.LENGTH_LONG).show();
			}
			else
			{
				if (!CommTools.isNetworkAvailable(RegisterStep2Activity.this)) {
					Message msg = new Message();
					// 1501 is the "no network" message handled by mHandler, which is shared with
					// the SMS button branch below.
					msg.what = Constant.NETWORKUNAVAILABLE;
					mHandler.sendMessage(msg);
				} else {
					RegisterRequest req = new RegisterRequest();
					req.phone = mPhoneNum;
					req.checkMobileId = smsCode;
					// The password is sent empty; the success text says the password is delivered
					// by SMS instead.
					req.password = "";
					// Cancels any earlier registration still running so two requests cannot both
					// reach onPostExecute and start two user-info fetches.
					if (null != mRegisterTask) {
						mRegisterTask.cancel(true);
					}
					mRegisterTask = new RegisterTask();
					mRegisterTask.execute(req);
					//新划账户统计
					StatApi.onEvent(RegisterStep2Activity.this, "UserRegister");
				}
			}

		}
		else if (v.getId() == R.id.btnSmsCode) {
			if (!CommTools.isNetworkAvailable(RegisterStep2Activity.this)) {
				Message msg = new Message();
				msg.what = Constant.NETWORKUNAVAILABLE;
				mHandler.sendMessage(msg);
			} else {
				if (null != mGetSmsCodeTask) {
					mGetSmsCodeTask.cancel(true);
				}

				mGetSmsCodeTask = new GetSmsCodeTask();
				mGetSmsCodeTask.execute(mPhoneNum);
			}

		}
		else if (v.getId() == R.id.btnShare) {
			// No earlier share task is cancelled and onDestroy does not cancel it, so repeated
			// taps run several requests.
			mweiXinShareTask = new weiXinShareTask();
			mweiXinShareTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("用户注册页面");

		// Only tasks still pending or running are cancelled, so their onPostExecute is never
		// called against views of a destroyed activity.
		if (null != mRegisterTask
				&& mRegisterTask.getStatus() != AsyncTask.Status.FINISHED) {
			mRegisterTask.cancel(true);
		}

		if (null != mGetUserInfoTask
				&& mGetUserInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetUserInfoTask.cancel(true);
		}

		if (null != mGetSmsCodeTask
				&& mGetSmsCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetSmsCodeTask.cancel(true);
		}
	}

	private class RegisterTask extends
			AsyncTask<RegisterRequest, Void, RegisterResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {

				mPd = DialogLoading.show(RegisterStep2Activity.this, "请稍候", "注册中...");
				// The dialog is cancelable, so the user can dismiss it while the request keeps
				// running and the result still updates the screen.
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected RegisterResult doInBackground(RegisterRequest... params) {
			RegisterResult result = null;
			try {
				// The SMS code is read again from the EditText on the worker thread rather than
				// from params[0].checkMobileId, so text edited after the tap is what gets sent.
				result = LoginAccessor.newRegister(RegisterStep2Activity.this,
						params[0].phone, mEtSmsCode.getText().toString(), params[0].password, "Y", "N");

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(RegisterResult result) {
			super.onPostExecute(result);
			// "0" means success; the loading dialog stays open here and is dismissed by
			// GetUserInfoTask, so the spinner covers both requests.
			if (result != null && result.result.equals("0")) {
				if (null != mGetUserInfoTask) {
					mGetUserInfoTask.cancel(true);
				}
				// The token is kept in a field because the profile response does not carry it and
				// it is attached to the profile before saving.
				mUserToken = result.userToken;
				mGetUserInfoTask = new GetUserInfoTask();
				mGetUserInfoTask.execute(mPhoneNum);
				//登陆统计
				StatApi.onEvent(RegisterStep2Activity.this, "UserLogin");
			} else {
				if (null != mPd) {
					mPd.dismiss();
				}
				if (result != null && result.description != null) {
					new DialogRemind.Builder(RegisterStep2Activity.this)
							.setCancelable(true).setTitle("提示")
							.setMessage(result.description)
							.setPositiveButton("确定", null).show();
				} else {
					Toast.makeText(RegisterStep2Activity.this, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class GetUserInfoTask extends AsyncTask<String, Void, UserInfo> {

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo result = null;
			try {
				result = LoginAccessor.newGetUserInfo(
						RegisterStep2Activity.this, params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (null != mPd) {
				mPd.dismiss();
			}

			// The profile is saved before setLogin, and phone and token are filled in from this
			// activity because the profile fetch does not supply them.
			if (result != null && result.result.equals("0")) {
				result.phone = mPhoneNum;
				result.userToken = mUserToken;
				LoginUtil.setUserInfo(RegisterStep2Activity.this, result);
				StatApi.setMuid(result.muid);
				LoginUtil.setLogin(RegisterStep2Activity.this, true,
						result.userToken);
				
				imgTips.setVisibility(View.VISIBLE);
				lblTips.setVisibility(View.VISIBLE);
				imgTips.setImageResource(R.drawable.icon_happy);
				lblTips.setText("注册成功！密码已通过短信发送给您");
				// On success the code input and commit button are hidden, so the only action left
				// is sharing.
				layoutCodeInput.setVisibility(View.GONE);
				mBtnCommit.setVisibility(View.GONE);
				mBtnShare.setVisibility(View.VISIBLE);
			} else {
				imgTips.setVisibility(View.VISIBLE);
				imgTips.setImageResource(R.drawable.icon_unhappy);
				lblTips.setVisibility(View.VISIBLE);
				if (result != null && result.description != null && !"".equals(result.description)) {
					lblTips.setText(result.description);
					Toast.makeText(RegisterStep2Activity.this, result.description,
						Toast.LENGTH_SHORT).show();
				} else {
					lblTips.setText("抱歉，注册失败，请稍后再试");
					Toast.makeText(RegisterStep2Activity.this, "抱歉，注册失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private class GetSmsCodeTask extends AsyncTask<String, Void, SmsCodeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mTvNotice.setText("验证码正在获取中，短信可能有3至5分钟的延迟，请耐心等待");

		}

		@Override
		protected SmsCodeResult doInBackground(String... params) {
			SmsCodeResult result = null;
			try {
				// "1" is passed unchanged to the SMS request; its meaning is defined by
				// LoginAccessor.
				result = LoginAccessor.newGetSmsCode(RegisterStep2Activity.this, "1",
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;

		}

		@Override
		protected void onPostExecute(SmsCodeResult result) {
			super.onPostExecute(result);
			if (null != mPd) {
				mPd.dismiss();
			}
			if (result != null && result.result != null
					&& result.description != null) {
				// A non-zero result hides the commit button, since there is no usable code to
				// submit; the server description is shown either way.
				if (!result.result.equals("0")) {
					mTvNotice.setText(result.description);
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
	public void showSuccessDialog() {
		successDialog = new DialogRemind.Builder(RegisterStep2Activity.this)
				.setTitle("注册成功")
				.setMessage("小贴士：用户登录初始化密码为注册时所用手机号码的后6 位数字")
				.setNegativeButton("分享并领取红包", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mweiXinShareTask = new weiXinShareTask();
						mweiXinShareTask.execute();
					}
				}).setCancelable(true)	
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// The dialog is stored in a static field, so it keeps a reference to this
						// activity after it is destroyed.
						dialog.cancel();
					}
				}).show();

	}
	public void startResultActivity() {
		Intent intent = new Intent();
		intent.setPackage(getPackageName());
		// The main screen is addressed by class name within this package rather than by a class
		// reference.
		intent.setClassName(getPackageName(), getPackageName()
				+ ".UIMainNew");

		startSingleActivity(intent);
		finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REGISTER_IN_LOGIN is handled; a successful result is passed on to the caller and
		// this screen closes.
		switch (requestCode) {
		case REGISTER_IN_LOGIN:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}
	
	/**
	 * 微信分享代码
	 */
	private class weiXinShareTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			String url = null;
			try {
				url = PointsAccessor.getShareUrl(RegisterStep2Activity.this, "register", " ", "wx");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The error message is a shared static field set by PointsAccessor; it is cleared
			// after showing so a later share does not repeat an old error.
			if (PointsAccessor.getShareUrlErrMsg != null) {
				Toast.makeText(RegisterStep2Activity.this,
						PointsAccessor.getShareUrlErrMsg,
						Toast.LENGTH_LONG).show();
				PointsAccessor.getShareUrlErrMsg = null;
			} else {
				if (result != null) {
					// The share action is recorded before sharing so HongBaoHelper can tell the
					// share came from registration.
					HongBaoHelper.hongbaoShare_Action = "register";
					
					// A null UtiWeiXin is passed on purpose, leaving HongBaoHelper to supply or
					// create the sharing client.
					UtiWeiXin mWeiXin = null;
					String ShareUrl = result;
					String title = "我已经领了优惠券了，大家一起来114商旅抢吧!";
					String content = "";
					HongBaoHelper.shareToWeixin(RegisterStep2Activity.this,
							mWeiXin, ShareUrl, title, content);
				}
			}
		}
	}
	
}
