/*
 * Lets a logged-in user change their password. onClick checks the three fields in order, checks
 * the network, builds a PasswordRequest from the stored user info and token, and starts a
 * SetPasswordTask, cancelling any earlier one. The task logs in again with the old password to
 * confirm it and get a fresh token, then sends the change request. onPostExecute dismisses the
 * loading dialog, then either shows a toast for the failure or clears the saved password and
 * routes to LoginActivity. The activity and the task share mPd and mSetPasswordTask, and onDestroy
 * cancels a task that is still running.
 */
package com.welnelio.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.LoginResult;
import com.welnelio.travelsky.shareModule.entities.PasswordRequest;
import com.welnelio.travelsky.shareModule.entities.PasswordResult;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.eshore.network.stat.NetStat;

/**
 * 修改密码界面
 */
public class PasswordEditActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText mEtPassword;
	private EditText mEtPasswordNew;
	private EditText mEtPasswordConfirm;
	/**
	 * Loading dialog created in onPreExecute and dismissed in onPostExecute; it stays null if
	 * creating it throws.
	 */
	private DialogLoading mPd;
	/**
	 * Latest submit task; it is replaced on every valid submit and cancelled before replacement
	 * and in onDestroy.
	 */
	private SetPasswordTask mSetPasswordTask;

	@Override
	protected void onResume() {
		super.onResume();
		NetStat.onResumePage();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_password_edit);
		initTopBar();
		initTitleText("修改密码");
		mEtPassword = (EditText) findViewById(R.id.EtPassword);
		mEtPasswordNew = (EditText) findViewById(R.id.EtPasswordNew);
		mEtPasswordConfirm = (EditText) findViewById(R.id.EtPasswordConfirm);
		Button btnCommit = (Button) findViewById(R.id.BtnCommit);
		btnCommit.setOnClickListener(this);
		// Sets the static flag on LoginActivity as soon as this screen is created, whether or not
		// the user submits.
		LoginActivity.isXiugaiMima = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.BtnCommit) {// 修改提交密码
			String oldPwd = mEtPassword.getText().toString();
			// Fields are checked in the order old, new, confirm; the first failing field gets
			// focus and a toast, and return stops the submit. Example: old password "abc12" has
			// length 5 and fails with "密码不少于6位".
			if (oldPwd.equals("")) {
				mEtPassword.requestFocus();
				Toast.makeText(this, "请输入原密码", Toast.LENGTH_LONG).show();
				return;
			} else if (oldPwd.length() < 6) {
				mEtPassword.requestFocus();
				Toast.makeText(this, "密码不少于6位", Toast.LENGTH_LONG).show();
				return;
			}
			String newPwd = mEtPasswordNew.getText().toString();
			if (newPwd.equals("")) {
				mEtPasswordNew.requestFocus();
				Toast.makeText(this, "请输入新密码", Toast.LENGTH_LONG).show();
				return;
			} else if (newPwd.length() < 6) {
				mEtPasswordNew.requestFocus();
				Toast.makeText(this, "密码不少于6位", Toast.LENGTH_LONG).show();
				return;
			}
			String newPwdConfirm = mEtPasswordConfirm.getText().toString();
			if (newPwdConfirm.equals("")) {
				mEtPasswordConfirm.requestFocus();
				Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
				return;
			} else if (newPwdConfirm.length() < 6) {
				mEtPasswordConfirm.requestFocus();
				Toast.makeText(this, "密码不少于6位", Toast.LENGTH_LONG).show();
				return;
			} else if (!newPwd.equals(newPwdConfirm)) {
				mEtPasswordConfirm.requestFocus();
				Toast.makeText(this, "确认密码输入不一致", Toast.LENGTH_LONG).show();
				return;
			}
			// Without a network, NETWORKUNAVAILABLE is posted to the inherited mHandler and no
			// task starts.
			if (!CommTools.isNetworkAvailable(this)) {
				Message msg = new Message();
				msg.what = Constant.NETWORKUNAVAILABLE;
				mHandler.sendMessage(msg);
				return;
			}

			PasswordRequest passwordRequest = new PasswordRequest();
			passwordRequest.username = LoginUtil.getUserInfo(mContext).username;
			passwordRequest.userId = LoginUtil.getUserInfo(mContext).userid;
			// This token is overwritten in doInBackground by the one returned from the re-login.
			passwordRequest.userToken = LoginUtil.getMcipToken(mContext);
			passwordRequest.setPwdType = "1";
			passwordRequest.oldPassword = oldPwd;
			passwordRequest.newPassword = newPwd;
			// cancel(true) makes the earlier task skip onPostExecute, so only the newest request
			// shows a result.
			if (mSetPasswordTask != null) {
				mSetPasswordTask.cancel(true);
			}
			mSetPasswordTask = new SetPasswordTask();
			mSetPasswordTask.execute(passwordRequest);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("修改密码页面");
		if (mSetPasswordTask != null
				&& mSetPasswordTask.getStatus() != AsyncTask.Status.FINISHED) {
			mSetPasswordTask.cancel(true);
		}
	}

	private class SetPasswordTask extends
			AsyncTask<PasswordRequest, Void, PasswordResult> {
		/**
		 * Set only when the re-login returns a result other than "0"; if it stays empty,
		 * onPostExecute shows the generic failure text.
		 */
		private String errMsg = "";

		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(PasswordEditActivity.this, "请稍后",
						"密码修改中...");
				// Back can dismiss the dialog, but the task keeps running.
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected PasswordResult doInBackground(PasswordRequest... params) {
			// Two steps: first log in with the stored username and the entered old password to
			// verify it, then call newSetPassword.
			PasswordRequest passwordRequest = params[0];
			PasswordResult passwordResult = null;
			int loginType = LoginUtil
					.getLoginType(PasswordEditActivity.this);
			LoginResult result = null;
			try {
				result = LoginAccessor.newLogin(PasswordEditActivity.this,
						loginType, LoginUtil.getUserInfo(
								PasswordEditActivity.this).username,
						passwordRequest.oldPassword);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the login threw, result is null, passwordResult stays null and errMsg stays
			// empty, giving the generic failure toast.
			if (result != null) {
				if (result.result.equals("0")) {
					// passwordRequest is params[0], so the fresh token is inside the object passed
					// to newSetPassword.
					passwordRequest.userToken = result.userToken;
					try {
						passwordResult = LoginAccessor.newSetPassword(
								PasswordEditActivity.this, params[0]);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Every non-"0" login result, including "100007", is reported as a wrong old
					// password.
					if (result.result.equals("100007")) {
						errMsg = "原密码错误，请重新输入";
					} else {
						errMsg = "原密码错误，请重新输入";
					}
				}
			}
			return passwordResult;
		}

		protected void onPostExecute(PasswordResult result) {
			super.onPostExecute(result);
			if (mPd != null)
				mPd.dismiss();
			// A null result covers both a failed login and a set-password call that threw; errMsg
			// tells which message to show.
			if (result == null) {
				if (errMsg == null || errMsg.equals("")) {
					Toast.makeText(PasswordEditActivity.this, "密码修改失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PasswordEditActivity.this, errMsg,
							Toast.LENGTH_LONG).show();
				}

			} else if (result.result.equals("0")) {
				// 清空原密码
				SharedPreferences settings = getSharedPreferences("LoginParams", Context.MODE_PRIVATE);
				// Blanks the "password" entry in "LoginParams", because the stored value is now
				// the old password.
				settings.edit().putString("password", "").commit();
				try {
					new DialogRemind.Builder(PasswordEditActivity.this)
							.setTitle("提示")
							.setMessage("密码修改成功!")
							.setCancelable(true)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// Confirming opens LoginActivity with the two skip
											// extras, then finishes this screen.
											Intent intent = new Intent(PasswordEditActivity.this, LoginActivity.class);
											intent.putExtra(
													"com.welnelio.shareModule.comm.loginSkipStr",
													"非会员快速预订");
											intent.putExtra(
													"com.welnelio.shareModule.comm.loginSkip",
													true);
											startActivity(intent);
											finish();
										}
									}).show();
				} catch (Exception e) {
				}
			} else {
				// Non-"0" server result: show the server's description, or the generic text when
				// it is null or empty.
				if (result.description == null
						|| result.description.equals("")) {
					Toast.makeText(PasswordEditActivity.this, "密码修改失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(PasswordEditActivity.this,
							result.description, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
