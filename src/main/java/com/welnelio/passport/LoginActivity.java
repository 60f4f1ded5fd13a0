/*
 * Handles sign-in by four routes: phone number and password against the app's server, the
 * Authorizer's eSurfingLogin, a WeChat SDK auth request, and an anonymous skip; it also offers
 * registration and a password reset. Password and Authorizer logins run as chains of AsyncTasks.
 * The login call yields a token kept in mMcipToken, a user-info task stores the user and the
 * unread-message count, and GetPointsTask saves points, then either opens the target component
 * from the launching intent or sets a result and finishes. The first task in a chain shows the
 * shared loading dialog mPd and a later one dismisses it. Form values persist in the "LoginParams"
 * preferences and are read back on create, and if WeChat is missing its installer is downloaded on
 * a worker thread that reports to mHandler.
 */
package com.welnelio.passport;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;

import com.welnelio.baidupush.HistoryMsgAccessor;
import com.welnelio.baidupush.UnreadMsgCount;
import com.welnelio.global.MGlobal;
import com.welnelio.statapi.StatApi;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.WebViewActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.EPointsResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.LoginResult;
import com.welnelio.travelsky.shareModule.entities.PasswordRequest;
import com.welnelio.travelsky.shareModule.entities.PasswordResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.UtiPoints;
import com.eshore.network.stat.NetStat;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 登录页面
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the register screen. TaskSkipLogin also uses it as a result code, so a
	 * caller sees 1001 rather than RESULT_OK after a skip.
	 */
	private static final int REGISTER_IN_LOGIN = 1001;
	private static final int REGISTER_IN_WeChat_LOGIN = 1101;

	private String mSkipStr = "";
	private String mNoteStr = "";
	private LoginTask mLoginTask;
	private GetUserInfoTask mGetUserInfoTask;
	private GetPasswordTask mGetPasswordTask;

	/**
	 * One loading dialog shared by every task. A new show replaces the reference without
	 * dismissing the old dialog, except in onResume, which dismisses first.
	 */
	private DialogLoading mPd;
	private CheckBox mCheckPassword, mCheckAutoLogin;
	private boolean isSkip = false;
	private Intent intent;
	private ComponentName mTargetComponentName;
	private ComponentName mTargetComponentNameEx;
	private String mData;
	// 登陆手机号
	public static EditText mEtName;
	// 登陆密码
	public static EditText mEtPassword;
	private static DialogLoading progress;
	private initAddressDBTask initDBTask;
	private IWXAPI api;
	private ProgressBar mProgress;
	/**
	 * Written by the download thread and read on the main thread when DOWN_UPDATE arrives; a whole
	 * percentage from 0 to 100.
	 */
	private int progressRate;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private String saveFileName;
	private String savePath;
	private Thread downLoadThread;
	private String apkUrl = "https://dldir1.qq.com/weixin/android/weixin624android600.apk";
	/**
	 * Set by the "cancel download" button; the download loop checks it after each chunk and stops
	 * without posting DOWN_OVER, so no install follows.
	 */
	private boolean interceptFlag = false;
	public static boolean isXiugaiMima = false;

	// 天翼账号统一认证相关代码
	private Authorizer auth;
	private String mMcipToken;// 保存天翼token

	/**
	 * If the activity resumes while an Authorizer login is still in progress, any existing dialog
	 * is replaced by a non-cancelable one, so the user cannot dismiss it while the result is
	 * pending.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
		if (auth != null) {
			if (mPd != null) {
				mPd.dismiss();
			}
			mPd = DialogLoading.show(LoginActivity.this, "请稍候", "登录中...");
			mPd.setCancelable(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The download runnable and installApk both use this app-specific external directory, and
		// saveFileName inside it is the single shared APK path.
		savePath = getExternalFilesDir(null) + "/114travel/";
		saveFileName = savePath + "WeChat.apk";

		// This local variable shadows the intent field, which stays null.
		Intent intent = getIntent();
		setContentView(R.layout.comm_module_logins);
		initTopBar();
		initTitleText("用户登录");

		isSkip = intent.getBooleanExtra("com.welnelio.shareModule.comm.loginSkip", false);
		mSkipStr = intent.getStringExtra("com.welnelio.shareModule.comm.loginSkipStr");
		mNoteStr = intent.getStringExtra("com.welnelio.shareModule.comm.noteStr");

		String packageName = intent.getStringExtra("com.welnelio.shareModule.comm.targerPackageName");
		String className = intent.getStringExtra("com.welnelio.shareModule.comm.targetClassName");
		// A target is built only when both package and class extras are present; with either one
		// missing, the flows fall back to setResult.
		if (packageName != null && className != null) {
			mTargetComponentName = new ComponentName(packageName, className);
		}

		String packageNameEx = intent
				.getStringExtra("com.welnelio.shareModule.comm.targerPackageNameEx");
		String classNameEx = intent.getStringExtra("com.welnelio.shareModule.comm.targetClassNameEx");
		if (packageNameEx != null && classNameEx != null) {
			mTargetComponentNameEx = new ComponentName(packageNameEx,
					classNameEx);
		}

		mData = intent.getStringExtra("com.welnelio.shareModule.comm.targetData");

		mEtName = (EditText) findViewById(R.id.EtName);
		mEtPassword = (EditText) findViewById(R.id.EtPassword);
		mCheckPassword = (CheckBox) findViewById(R.id.CheckPassword);
		mCheckAutoLogin = (CheckBox) findViewById(R.id.CheckAutoLogin);
		mCheckPassword.setOnCheckedChangeListener(checkedListener);
		mCheckAutoLogin.setOnCheckedChangeListener(checkedListener);
		findViewById(R.id.BtnLogin).setOnClickListener(this);
		findViewById(R.id.BtnWechatLogin).setOnClickListener(this);
		findViewById(R.id.BtnTianYiLogin).setOnClickListener(this);
		findViewById(R.id.register_layout).setOnClickListener(this);
		findViewById(R.id.private_policy).setOnClickListener(this);
		findViewById(R.id.skip_layout).setOnClickListener(this);
		TextView tvGetPassword = (TextView) findViewById(R.id.TvGetPassword);
		tvGetPassword.setOnClickListener(this);

		// Must run after the views above are bound, because it writes straight into the text
		// fields and checkboxes.
		getLoginParams();

		// 微信登陆初始化
		initWeChat(this);
	}

	/**
	 * 读取登录参数(用户名, 密码, 自动登录)
	 * 
	 */
	private void getLoginParams() {
		// Restores the form from the values written by setLoginParams or setLoginParams4TianYi.
		SharedPreferences setting = getSharedPreferences("LoginParams", MODE_PRIVATE);
		String name = setting.getString("name", null);
		// A stored name is shown only if it is exactly 11 digits, the same rule invalidName
		// applies.
		if (name != null && name.matches("[0-9]{11}")) {
			mEtName.setText(name);
			mEtName.setSelection(name.length());
		}
		String password = setting.getString("password", null);
		// With no saved password (first run) "remember" defaults to checked. A saved empty string,
		// written when remember was off, is shorter than 6, so the field stays blank and the box
		// is left as it is.
		if (password == null) {
			mCheckPassword.setChecked(true);
		} else {
			if (password.length() >= 6) {
				mEtPassword.setText(password);
				mEtPassword.setSelection(password.length());
				mCheckPassword.setChecked(true);
			}
		}
		// A missing key counts as true, so auto-login starts checked until some login writes
		// false.
		boolean bAutoLogin = setting.getBoolean("check", true);
		if (bAutoLogin == true) {
			mCheckAutoLogin.setChecked(true);
		}
	}

	/**
	 * 记住密码, 自动登录
	 */
	private android.widget.CompoundButton.OnCheckedChangeListener checkedListener = new android.widget.CompoundButton.OnCheckedChangeListener() {
		// This re-applies the state the box has just changed to. CompoundButton notifies only on a
		// real change, so the call does not fire the listener again.
		public void onCheckedChanged(CompoundButton view, boolean focus) {
			if (view.getId() == R.id.CheckPassword) {
				if (focus) {
					mCheckPassword.setChecked(true);
				} else {
					mCheckPassword.setChecked(false);
				}
			} else if (view.getId() == R.id.CheckAutoLogin) {
				if (focus) {
					mCheckAutoLogin.setChecked(true);
				} else {
					mCheckAutoLogin.setChecked(false);
				}
			}
		}
	};

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.skip_layout) {
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.ANONYMOUS_LOGIN,
					TakePointHelper.UI.USER_LOGIN, "");
			StatApi.onEvent(this, "UserLoginSkip");
			// Runs on the thread pool so the unread-count request does not wait behind other
			// serial AsyncTasks.
			new TaskSkipLogin().executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
		} else if (view.getId() == R.id.BtnLogin) {
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.LOGIN,
					TakePointHelper.UI.USER_LOGIN, "");
			login();
		} else if (view.getId() == R.id.register_layout) {
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.REGISTER,
					TakePointHelper.UI.USER_LOGIN, "");
			// When this screen was opened from RegisterActivity, it finishes and returns there
			// instead of stacking another register screen.
			if (getIntent() != null
					&& getIntent().getStringExtra("Source") != null
					&& getIntent().getStringExtra("Source").equals(
							"RegisterActivity")) {
				LoginActivity.this.finish();
			} else {
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				// All launch extras, including the target component and data, are forwarded so the
				// register flow can use them.
				registerIntent.putExtras(getIntent());
				startActivityForResult(registerIntent, REGISTER_IN_LOGIN);
			}
		} else if (view.getId() == R.id.TvGetPassword) {
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.FORGOT_PWD,
					TakePointHelper.UI.USER_LOGIN, "");
			LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.comm_module_password_reset,
							null);
			final EditText txtPhoneNum = (EditText) layout
					.findViewById(R.id.txtPhoneNum);
			// The reset dialog starts from the current login name, and the confirmed number is
			// written back to the login field before it is validated.
			txtPhoneNum.setText(mEtName.getText());
			txtPhoneNum.setSelection(txtPhoneNum.getText().length());
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setView(layout)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int whichButton) {
									String phoneNum = txtPhoneNum.getText()
											.toString().trim();
									mEtName.setText(phoneNum);
									mEtName.setSelection(mEtName.getText().length());
									// invalidName returns true for bad input and shows its own
									// toast, so nothing more is needed on failure.
									if (!invalidName(phoneNum)) {
										if (!CommTools
												.isNetworkAvailable(LoginActivity.this)) {
											Message msg = new Message();
											msg.what = Constant.NETWORKUNAVAILABLE;
											mHandler.sendMessage(msg);
										} else {
											// Cancels any earlier reset request so that only the
											// latest one updates the dialog and checkboxes.
											if (mGetPasswordTask != null) {
												mGetPasswordTask.cancel(true);
											}
											mGetPasswordTask = new GetPasswordTask();
											mGetPasswordTask
													.execute(phoneNum); // 重新获取密码请求
										}
									}
								}
							}).setNegativeButton("取消", null).show();
		}else if(view.getId() == R.id.private_policy){
			Intent intent = new Intent(this,WebViewActivity.class);
			intent.putExtra("URL", "http://portal.example:8118/sl/policy.jsp");
			intent.putExtra("TITLE", "隐私政策");
			startActivity(intent);
		} else if (view.getId() == R.id.BtnWechatLogin) {// 微信登陆
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.WECHAT_LOGIN,
					TakePointHelper.UI.USER_LOGIN, "");
			weChatLogin();
		} else if (view.getId() == R.id.BtnTianYiLogin) {// 天翼账号登陆
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.USER,
					TakePointHelper.OPERATION.TIANYI_LOGIN,
					TakePointHelper.UI.USER_LOGIN, "");
			// Arguments are passed unchanged to eSurfingLogin, which selects its login type and
			// screen; isSwitch is not read.
			tianYiLogin(1, 1, false);
		} 
	}

	// 天翼账号登陆方法
	private void tianYiLogin(final int loginTypeChoose, final int screenChoise,
			final boolean isSwitch) {
		// A raw AsyncTask. The result is an Object because the Authorizer may return an
		// AuthResult, a TelecomAccountException or null, and each is handled below.
		new AsyncTask() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mPd = DialogLoading.show(LoginActivity.this, "请稍候", "登录中...");
				mPd.setCancelable(true);
			}

			@Override
			protected Object doInBackground(Object... arg0) {
				// 天翼账号置入登录方法中
				auth = Authorizer.getInstance(LoginActivity.this);
				// Assigned on the worker thread, so onResume can see that the call has started.
				return auth.eSurfingLogin(loginTypeChoose, screenChoise);
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				mPd.dismiss();
				// Cleared before the result is examined, so a later onResume no longer shows a
				// blocking dialog.
				auth = null;
				if (result != null) {
					if (result instanceof TelecomAccountException) {
						Toast.makeText(LoginActivity.this,
								"天翼帐号接口错误，请检查天翼帐号和系统的配置！", Toast.LENGTH_LONG)
								.show();
					} else {
						AuthResult authResult = (AuthResult) result;
						// A result code of 0 means success; any other code is logged as
						// "code|description" before the toast.
						if (authResult.result == 0) {
							String phone = authResult.accountInfo.userName;
							String nickName = authResult.accountInfo.nickName;
							String iconUrl = authResult.accountInfo.userIconUrl;
							String token = authResult.accessToken;
							UserInfo currentUser = new UserInfo();
							currentUser.phone = phone;
							currentUser.nickName = nickName;
							currentUser.userIconUrl = iconUrl;
							currentUser.userToken = token;

							// 将天翼的Token保存
							mMcipToken = authResult.accessToken;

							setLoginParams4TianYi(currentUser);

							// The argument order phone, nickName, iconUrl must match params[0..2]
							// in GetUserInfo4TianYiTask.
							new GetUserInfo4TianYiTask().execute(phone,
									nickName, iconUrl);
						} else {
							String errorText = new StringBuilder(String
									.valueOf(authResult.result)).append("|")
									.append(authResult.errorDescription)
									.toString();
							Log.d("天翼账号登录异常", errorText);
							Toast.makeText(LoginActivity.this,
									"天翼账号登录异常，请确保您的用户名密码正确可用", Toast.LENGTH_LONG)
									.show();
						}
					}
				} else {
					Toast.makeText(LoginActivity.this,
							"天翼账号登录异常，请确保您的用户名密码正确可用", Toast.LENGTH_SHORT).show();
				}

			}

		}.execute();
	}

	/**
	 * 保留二次登录账号信息及天翼token
	 */
	private void setLoginParams4TianYi(UserInfo info){
		// Login type 3 marks an Authorizer login, where setLoginParams writes 1. Each value goes
		// through its own editor and commit.
		SharedPreferences setting = getSharedPreferences("LoginParams",
				MODE_PRIVATE);
		String name = info.phone;

		//记录登陆方式
		setting.edit().putInt("loginType",3).commit();

		// Each if/else pair stores the value, keeping an empty string as empty.
		if (!"".equals(name)) {
			setting.edit().putString("name", name).commit();
		} else {
			setting.edit().putString("name", "").commit();
		}

		String nickName = info.nickName;
		if (!"".equals(nickName)) {
			setting.edit().putString("nickName", nickName).commit();
		} else {
			setting.edit().putString("nickName", "").commit();
		}

		String userIconUrl = info.userIconUrl;
		if (!"".equals(userIconUrl)) {
			setting.edit().putString("userIconUrl", userIconUrl).commit();
		} else {
			setting.edit().putString("userIconUrl", "").commit();
		}

		String token = info.userToken;
		if (!"".equals(token)) {
			setting.edit().putString("token", token).commit();
		} else {
			setting.edit().putString("token", "").commit();
		}

		// Auto-login is enabled exactly when a non-empty name came back from the Authorizer.
		if (!"".equals(name)) {
			setting.edit().putBoolean("check", true).commit();
		} else {
			setting.edit().putBoolean("check", false).commit();
		}
	}
	
	/**
	 * 保留二次登录账号密码信息
	 * 
	 */
	private void setLoginParams() {
		// Called only after a successful password login, so it saves the credentials that worked.
		SharedPreferences setting = getSharedPreferences("LoginParams",
				MODE_PRIVATE);
		String name = mEtName.getText().toString();
		if (!"".equals(name)) {
			setting.edit().putString("name", name).commit();
		} else {
			setting.edit().putString("name", "").commit();
		}
		// 记录登陆方式
		setting.edit().putInt("loginType", 1).commit();

		String password = mEtPassword.getText().toString();
		// The password is kept only if "remember" is checked; otherwise "" is stored, which
		// getLoginParams then ignores because it is shorter than 6.
		if (mCheckPassword.isChecked() && !"".equals(password)) {
			setting.edit().putString("password", password).commit();
		} else {
			setting.edit().putString("password", "").commit();
		}
		// Auto-login needs the box checked and both name and password non-empty; for example, a
		// checked box with remember off still saves a password of "", so check becomes false.
		if (mCheckAutoLogin.isChecked() && !"".equals(name)
				&& !"".equals(password)) {
			setting.edit().putBoolean("check", true).commit();
		} else {
			setting.edit().putBoolean("check", false).commit();
		}
	}

	/**
	 * 执行登录操作
	 */
	private void login() {
		// The name is checked first and the check short-circuits, so at most one validation toast
		// appears.
		if (invalidName(mEtName.getText().toString()) || invalidPassword()) {
			return;
		}
		if (!CommTools.isNetworkAvailable(LoginActivity.this)) {
			Message msg = new Message();
			msg.what = Constant.NETWORKUNAVAILABLE;
			mHandler.sendMessage(msg);
		} else {
			// A second tap cancels the earlier request, so only one LoginTask reports back.
			if (mLoginTask != null) {
				mLoginTask.cancel(true);
			}
			mLoginTask = new LoginTask();
			mLoginTask.execute();
			StatApi.onEvent(LoginActivity.this, "UserLogin");
		}
	}

	/**
	 * 登录前,保存登录信息到dinner模块
	 */
	private void saveLoginUserPhoneTel_2_dinner() {
		// A static field, so the dinner module sees the number typed here. It is set in
		// LoginTask.onPreExecute, before the server answers, so it holds the number even when
		// login fails.
		DinnerAccessor.userTel = mEtName.getText().toString();
	}

	/**
	 * 微信登陆
	 */
	private void initWeChat(Context context) {
		// The app id comes from the manifest meta-data key WECHAT_APPID; if the package lookup
		// fails, the SDK is registered with the initial value.
		String APP_ID = "";
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null) {
			APP_ID = appInfo.metaData.getString("WECHAT_APPID");
		}

		api = WXAPIFactory.createWXAPI(this, APP_ID, true);
		api.registerApp(APP_ID);
	}

	private void weChatLogin() {
		if (!CommTools.isNetworkAvailable(this)) {
			Message msg = new Message();
			msg.what = Constant.NETWORKUNAVAILABLE;
			mHandler.sendMessage(msg);
		} else {
			if (api.isWXAppInstalled()) {
				try {
					mPd = DialogLoading.show(LoginActivity.this, "请稍候", "登录中...");
					mPd.setCancelable(true);
				} catch (Exception e) {
				}
				// Asks for the userinfo scope; state echoes back in the SDK response and tags it
				// as a login.
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_login";
				if (api != null) {
					api.sendReq(req);
					// The activity finishes right after the request is sent, so nothing here waits
					// for the reply. onDestroy dismisses the dialog shown above.
					finish();
				}
			} else {
				new DialogRemind.Builder(LoginActivity.this)
						.setTitle("提示")
						.setMessage("您尚未安装微信，请先下载并安装微信")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										showDownloadDialog();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
		}
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_remind_wxdownload, null);
		// Stored so that mHandler can update this bar from DOWN_UPDATE messages.
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		new DialogRemind.Builder(this)
				.setPositiveButton("取消下载",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								interceptFlag = true;
							}
						}).setCancelable(false).setMessage("下载微信").show(v);

		// The download starts as soon as the dialog is shown; the dialog's only button stops it
		// through interceptFlag.
		downloadApk();
	}

	/**
	 * Runs on downLoadThread. It streams the APK in 1 KB chunks to saveFileName and reports
	 * progress through mHandler.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				// Creates the 114travel directory on first use so that FileOutputStream can open
				// the file.
				if (!file.exists()) {
					file.mkdirs();
				}
				String apkFile = saveFileName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte[] buf = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Percentage of the server-reported length; for example, 1024 bytes read of
					// 2048 gives (1024/2048)*100 = 50.
					progressRate = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);

					// read returns -1 at end of stream; that posts DOWN_OVER, which installs the
					// file, and leaves the loop before any write.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);// 点击取消就停止下载.

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * Runs on the main thread from DOWN_OVER. A missing file silently does nothing.
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets the installer start on its own task from mContext.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkfile),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
		// The app's own process ends right after the installer is launched.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Created with the no-argument constructor on the main thread, so messages from the download
	 * thread are handled on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progressRate);
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 验证用户名
	 * 
	 * @return
	 */
	private boolean invalidName(String name) {
		// Returns true when the name is invalid, despite the variable's name. For example, "12345"
		// fails the 11-digit pattern, so the field takes focus, a toast shows, and true is
		// returned.
		boolean valid = true;
		if (name == null || name.equals("")) {
			mEtName.requestFocus();
			Toast.makeText(this, "请填写登录账号", Toast.LENGTH_LONG)
					.show();
		} else if (!name.matches("[0-9]{11}")) {
			mEtName.requestFocus();
			Toast.makeText(this, "请填写正确的登录账号",
					Toast.LENGTH_LONG).show();
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * 验证密码
	 * 
	 * @return
	 */
	private boolean invalidPassword() {
		// Same inverted convention as invalidName: "" or a 5-character password returns true, and
		// 6 or more characters return false.
		boolean valid = true;
		String password = mEtPassword.getText().toString();
		if (password.equals("")) {
			mEtPassword.requestFocus();
			Toast.makeText(this, "请填写登录密码", Toast.LENGTH_LONG)
					.show();
		} else if (password.length() < 6) {
			mEtPassword.requestFocus();
			Toast.makeText(this, "登录密码 不少于6位",
					Toast.LENGTH_LONG).show();
		} else {
			valid = false;
		}
		return valid;
	}

	/**
	 * 登录, 获取手机号, 密码
	 * 
	 */
	private class LoginTask extends AsyncTask<Void, Void, LoginResult> {

		/**
		 * Records the phone for the dinner module and shows the dialog. Exceptions are swallowed
		 * so that a failed dialog does not stop the login.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				saveLoginUserPhoneTel_2_dinner();
				mPd = DialogLoading.show(LoginActivity.this, "请稍候", "登录中...");
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		protected LoginResult doInBackground(Void... param) {
			LoginResult result = null;
			try {
				// Login type 1 with the trimmed name and the password exactly as typed. Any
				// exception becomes a null result and is handled as a failure.
				result = LoginAccessor.newLogin(LoginActivity.this, 1, mEtName
						.getText().toString().trim(), mEtPassword.getText()
						.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(LoginResult result) {
			super.onPostExecute(result);
			// The server's result "0" means success. The dialog is deliberately left open here
			// because GetUserInfoTask dismisses it.
			if (result != null && result.result.equals("0")) {
				// Must be set before GetUserInfoTask runs, because its onPostExecute copies this
				// token into the stored user.
				mMcipToken = result.userToken;

				// 存token
				UtiPoints.saveToken(LoginActivity.this, result.userToken);

				setLoginParams();
				if (mGetUserInfoTask != null) {
					mGetUserInfoTask.cancel(true);
				}
				mGetUserInfoTask = new GetUserInfoTask();
				// The trimmed name is sent, while the task's own phone field keeps the untrimmed
				// text.
				mGetUserInfoTask.execute(mEtName.getText().toString().trim());
			} else {
				if (mPd != null) {
					mPd.dismiss();
				}
				if (result != null && result.description != null
						&& !"".equals(result.description)) {
					Toast.makeText(LoginActivity.this, result.description,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LoginActivity.this, "登录失败，请稍后再试",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 获取登录信息,保存用户对象
	 * 
	 */
	private class GetUserInfoTask extends AsyncTask<String, Void, UserInfo> {
		/**
		 * Read when the task object is constructed in LoginTask.onPostExecute, not when it runs,
		 * so later edits to the field do not change it.
		 */
		String phone = mEtName.getText().toString();
		private UnreadMsgCount unreadModel = null;

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo result = null;
			try {
				result = LoginAccessor.newGetUserInfo(LoginActivity.this,
						params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				// The unread count is fetched on the same background thread, only when user info
				// came back.
				unreadModel = HistoryMsgAccessor.GetUnreadMessageCount(
						LoginActivity.this, result.userid);
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// On success the user is stored with the login phone and token from this activity, not
			// those from the server response.
			if (result != null && result.result.equals("0")) {
				result.phone = phone; // 设置登录手机号

				result.userToken = mMcipToken;
				LoginUtil.setUserInfo(LoginActivity.this, result);
				// 设置muid
				StatApi.setMuid(result.muid);

				LoginUtil.setLogin(LoginActivity.this, true, mMcipToken);// 更新mMcipToken到currentUser
				TakePointHelper.InsertPoint(LoginActivity.this, TakePointHelper.Module.USER,
						TakePointHelper.OPERATION.LOGIN,
						TakePointHelper.UI.USER_LOGIN, "");

				if (unreadModel != null) {
					MGlobal.unreadMsgCount = unreadModel.getTotalCounts();
					MGlobal.unreadMsgCountModel = unreadModel;
				}
			} else if (result != null) {
				Toast.makeText(LoginActivity.this, result.description,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, "登录失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

			// Runs whatever the user-info outcome. GetPointsTask reads the username from
			// LoginUtil, so on failure it works with whatever user was stored before.
			new GetPointsTask().execute();
		}
	}

	private class GetUserInfo4TianYiTask extends
			AsyncTask<String, Void, UserInfo> {
		private UnreadMsgCount unreadModel = null;

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo userModel = null;
			try {
				userModel = LoginAccessor.newGetUserInfo(LoginActivity.this,
						params[0]);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The server record is overwritten with the phone, nickname and icon from the
			// Authorizer, passed in params[0..2].
			if (userModel != null) {
				userModel.phone = params[0];
				userModel.nickName = params[1];
				userModel.userIconUrl = params[2];

				unreadModel = HistoryMsgAccessor.GetUnreadMessageCount(
						LoginActivity.this, userModel.userid);
			}
			return userModel;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			if (result != null && result.result.equals("0")) {
				// mMcipToken here is the Authorizer accessToken saved in tianYiLogin.
				result.userToken = mMcipToken;
				LoginUtil.setUserInfo(LoginActivity.this, result);
				// 设置muid
				StatApi.setMuid(result.muid);

				LoginUtil.setLogin(LoginActivity.this, true, mMcipToken);

				if (unreadModel != null) {
					MGlobal.unreadMsgCount = unreadModel.getTotalCounts();
					MGlobal.unreadMsgCountModel = unreadModel;
				}
			} else if (result != null) {
				Toast.makeText(LoginActivity.this, result.description,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, "登录失败，请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

			// Starts the points lookup, which closes the screen and hands control back to the
			// caller.
			new GetPointsTask().execute();
		}
	}

	private class GetPasswordTask extends
			AsyncTask<String, Void, PasswordResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(LoginActivity.this, "请稍后", "数据处理中...");
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected PasswordResult doInBackground(String... param) {
			PasswordResult result = null;
			try {
				PasswordRequest request = new PasswordRequest();
				request.username = param[0];
				request.setPwdType = "2";// 找回密码
				// The phone number is used as both the username and the phone for the reset
				// request.
				request.phone = param[0];
				result = LoginAccessor.newSetPassword(LoginActivity.this,
						request);

			} catch (Exception e) {
				Log.d("ERROR", "LoginActivity." + "GetPasswordTask_"
						+ "doInBackground(arg0) " + e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(PasswordResult result) {
			super.onPostExecute(result);

			if (mPd != null) {
				mPd.dismiss();
			}

			// After a successful reset the saved password and auto-login flag are cleared in
			// preferences and on screen, so the old password is not refilled or reused
			// automatically. The server's description is shown in a dialog.
			if (result != null && result.result.equals("0")) {
				SharedPreferences setting = getSharedPreferences("LoginParams",
						MODE_PRIVATE);
				setting.edit().putString("password", "").putBoolean("check",
						false).commit();
				mCheckPassword.setChecked(false);
				mCheckAutoLogin.setChecked(false);
				try {
					new DialogRemind.Builder(LoginActivity.this)
							.setTitle("提示").setMessage(result.description)
							.setCancelable(true)
							.setPositiveButton("确定", null).show();
				} catch (Exception e1) {
				}
			} else if (result != null && result.description != null) {
				Toast
						.makeText(LoginActivity.this, result.description,
								Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, "请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class TaskSkipLogin extends AsyncTask<Void, Void, UnreadMsgCount> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(LoginActivity.this, "请稍候", "登录中...");
			mPd.setCancelable(true);
		}

		@Override
		protected UnreadMsgCount doInBackground(Void... arg0) {
			// Passes an empty user id, since this path has no signed-in user.
			return HistoryMsgAccessor.GetUnreadMessageCount(
					LoginActivity.this, "");
		}

		@Override
		protected void onPostExecute(UnreadMsgCount result) {
			super.onPostExecute(result);
			mPd.dismiss();
			if (result != null) {
				MGlobal.unreadMsgCount = result.getTotalCounts();
				MGlobal.unreadMsgCountModel = result;
			}
			// The "Ex" target has priority over the normal target; with neither, the result code
			// REGISTER_IN_LOGIN and any data are returned to the caller.
			if (mTargetComponentNameEx != null) {
				Intent intent = new Intent();
				intent.setComponent(mTargetComponentNameEx);
				if (mData != null) {
					intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
				}
				LoginActivity.this.startActivity(intent);
			} else if (mTargetComponentName != null) {
				Intent intent = new Intent();
				intent.setComponent(mTargetComponentName);
				if (mData != null) {
					intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
				}
				LoginActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent();
				if (mData != null) {
					intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
				}
				setResult(REGISTER_IN_LOGIN, intent);
			}
			// The activity finishes on every path, even when the unread count is null.
			LoginActivity.this.finish();
		}
	}

	/**
	 * Loads the common module database in the background behind the static progress dialog, which
	 * the back key can cancel.
	 */
	class initAddressDBTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = DialogLoading.show(LoginActivity.this, "提示",
					"正在加载数据...", true);
			// 点击返回键取消dialog
			progress.setCancelable(true);
			progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling a running task means onPostExecute does not run; the dialog
					// itself closes through the cancel.
					if (initAddressDBTask.this.getStatus() != AsyncTask.Status.FINISHED)
						initAddressDBTask.this.cancel(true);
				}
			});
		}

		@Override
		protected Void doInBackground(Void... params) {
			CommTools.initCommonModuleDataBase(LoginActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(Void code) {
			super.onPostExecute(code);
			if (progress != null) {
				progress.dismiss();
				progress = null;
			}
		}
	}

	class GetPointsTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... arg0) {
			// Points are looked up for the username of the user that LoginUtil currently stores,
			// which the user-info tasks have just written.
			EPointsResult points = null;
			try {
				points = PointsAccessor.getPoints(mContext, LoginUtil
						.getUserInfo(mContext).username);
			} catch (Exception e) {
				Log.d("ERROR", "UserCenterActivity_enclosing_method"
						+ "(enclosing_method_arguments) " + e);
			}
			return points;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null) {
				EPointsResult result2 = (EPointsResult) result;
				// A code of "0" saves the returned points and money; any other code saves 0 for
				// both. Both branches then navigate the same way.
				if (result2.getCode() != null
						&& result2.getCode().equals("0")) {

					UtiPoints.savePoint(LoginActivity.this, result2.getPoints());
					UtiPoints.saveIntegralMoney(LoginActivity.this, result2.getIntegralMoney());
					// Only mTargetComponentName is used here, not the "Ex" target that
					// TaskSkipLogin prefers. With no target, RESULT_OK and the data go back to the
					// caller.
					if (mTargetComponentName != null) {
						Intent intent = new Intent();
						intent.setComponent(mTargetComponentName);
						if (mData != null) {
							intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
						}
						LoginActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent();
						if (mData != null) {
							intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
						}
						LoginActivity.this.setResult(RESULT_OK, intent);
					}
					LoginActivity.this.finish();
				} else {

					UtiPoints.savePoint(LoginActivity.this, 0);
					UtiPoints.saveIntegralMoney(LoginActivity.this, 0);
					if (mTargetComponentName != null) {
						Intent intent = new Intent();
						intent.setComponent(mTargetComponentName);
						if (mData != null) {
							intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
						}
						LoginActivity.this.startActivity(intent);
					} else {
						Intent intent = new Intent();
						if (mData != null) {
							intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
						}
						LoginActivity.this.setResult(RESULT_OK, intent);
					}
					LoginActivity.this.finish();
				}

			} else {
				// With no points result the activity stays open and only a dialog is shown, so the
				// user remains on the login screen.
				DialogBuilder.getInstance().showOKRemindDialog(
						LoginActivity.this, "获取积分失败,请稍后再试");

			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A successful registration counts as a login for the caller, so RESULT_OK is passed on
		// and this screen closes.
		case REGISTER_IN_LOGIN:
			if (resultCode == RESULT_OK) {
				LoginActivity.this.setResult(RESULT_OK);
				LoginActivity.this.finish();
			}
			break;
		case REGISTER_IN_WeChat_LOGIN:
			if (resultCode == RESULT_OK) {
				LoginActivity.this.setResult(RESULT_OK);
				LoginActivity.this.finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("用户登录页面");
		// Stops unfinished tasks so their callbacks do not touch the views of a finished activity,
		// then drops the shared dialog.
		if (mLoginTask != null && mLoginTask.getStatus() != AsyncTask.Status.FINISHED) {
			mLoginTask.cancel(true);
		}
		if (mGetUserInfoTask != null
				&& mGetUserInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetUserInfoTask.cancel(true);
		}
		if (mGetPasswordTask != null
				&& mGetPasswordTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetPasswordTask.cancel(true);
		}
		if (initDBTask != null && initDBTask.getStatus() != AsyncTask.Status.FINISHED) {
			initDBTask.cancel(true);
		}
		if (mPd != null) {
			mPd.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Writes 1 to the loginNotice preference, then opens the target if one was given and finishes
	 * without setting a result.
	 */
	public void launchForResult() {
		// 把登录提示取消掉
		getSharedPreferences("com.welnelio.shareModule.comm.loginNotice", MODE_PRIVATE).edit()
				.putInt("com.welnelio.shareModule.comm.loginNotice", 1).commit();
		if (mTargetComponentName != null) {
			Intent intent = new Intent();
			intent.setComponent(mTargetComponentName);
			if (mData != null) {
				intent.putExtra("com.welnelio.shareModule.comm.targetData", mData);
			}
			startActivity(intent);
		}
		finish();
	}
}
