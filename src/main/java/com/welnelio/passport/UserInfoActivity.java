/*
 * Shows the logged-in user's stored profile read-only, with an edit button that opens
 * UserEditActivity without a Source extra, so it runs in profile mode. onCreate starts
 * UpdateUserInfoTask to refresh the profile from the server. onResume renders whatever LoginUtil
 * holds, so edits saved by UserEditActivity appear on return. Without a login, onResume sends the
 * user to LoginActivity with this class named as the target.
 */
package com.welnelio.passport;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.eshore.network.stat.NetStat;

/**
 * 我的资料显示界面 
 */
public class UserInfoActivity extends BaseActivity{
	private TextView mTvName, mTvUserName, mTvSex, mTvCardType, mTvCardNo, mTvMail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_user_info);		
		initTopBar();
		initTitleText(getString(R.string.title_user_info));//设置标题
		mTvName = (TextView) findViewById(R.id.TvName);
		mTvSex = (TextView) findViewById(R.id.TvSex);
		mTvCardType = (TextView) findViewById(R.id.TvCardType);
		mTvCardNo = (TextView) findViewById(R.id.TvCardNo);
		mTvMail = (TextView) findViewById(R.id.TvMail);
		mTvUserName = (TextView) findViewById(R.id.tvUserName);
		TextView btnEdit = (TextView) findViewById(R.id.BtnEdit);
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserInfoActivity.this,
						UserEditActivity.class));
			}
		});
		
		//获取用户信息
		if (LoginUtil.isLogin(UserInfoActivity.this)
				&& LoginUtil.getUserInfo(UserInfoActivity.this) != null) {
			// The refresh runs only when logged in with stored info, since the task reads the
			// stored phone when it is constructed.
			new UpdateUserInfoTask().execute();
		}
	}
	
	/**
	 * Reads fresh from LoginUtil on each call, so it reflects both server refreshes and edits
	 * persisted by other screens.
	 */
	private void setView() {
		if (LoginUtil.isLogin(UserInfoActivity.this)
				&& LoginUtil.getUserInfo(UserInfoActivity.this) != null) {
			UserInfo info = LoginUtil.getUserInfo(UserInfoActivity.this);
			mTvName.setText(info.realname);
			mTvUserName.setText(info.phone);
			mTvSex.setText(LoginUtil.getSex(info.sex));
			// An empty or missing card type clears the field rather than leaving earlier text in
			// place.
			if (info.certificatetype != null && !info.certificatetype.equals("")) {
				mTvCardType.setText(CommTools.getCardName(info.certificatetype));
			} else{
				mTvCardType.setText("");
			}
			if (info.certificatecode != null) {
				mTvCardNo.setText(info.certificatecode);
			}
			if (info.email != null) {
				mTvMail.setText(info.email);
			}			
		}
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 调用此方法上报网络埋点
		NetStat.onPausePage("完善资料页面");
	}

	@Override
	public void onResume() {
		super.onResume();
		// 调用此方法上报网络埋点
		NetStat.onResumePage();
		if (LoginUtil.isLogin(UserInfoActivity.this)
				&& LoginUtil.getUserInfo(UserInfoActivity.this) != null) {
			setView();
		} else {
			// Uses the same target extra keys that UserEditActivity reads, naming this package and
			// class.
			Intent intent = new Intent(UserInfoActivity.this, LoginActivity.class);
			intent.putExtra("com.welnelio.shareModule.comm.targerPackageName",
					mContext.getPackageName());
			intent.putExtra("com.welnelio.shareModule.comm.targetClassName",
					getClass().getName());
			this.startActivity(intent);
		}
	}
	
	/******************* 异步网络接口 ***********************/
	
	/**
	 * 更新个人信息
	 */
	private class UpdateUserInfoTask extends
			AsyncTask<String, Void, UserInfo> {

		String phone;

		/**
		 * The phone is captured on the UI thread when the task is created, before doInBackground
		 * runs.
		 */
		public UpdateUserInfoTask() {
			phone = LoginUtil.getUserInfo(UserInfoActivity.this).phone;
		}

		@Override
		protected UserInfo doInBackground(String... params) {
			UserInfo result = null;
			try {
				result = LoginAccessor.newGetUserInfo(UserInfoActivity.this,
						phone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(UserInfo result) {
			super.onPostExecute(result);
			
			// Only result "0" is applied, and the captured phone is copied onto the fetched info
			// before it replaces the stored profile. Any failure leaves the stored data and the
			// screen unchanged.
			if(result!=null &&result.result.equals("0")){
				result.phone = phone;
				LoginUtil.setUserInfo(UserInfoActivity.this, result);
				setView();
			}	
			
		}
	}
}
