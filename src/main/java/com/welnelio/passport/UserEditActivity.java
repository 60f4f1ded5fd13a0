/*
 * Edits the logged-in user's profile. setView fills the form from the stored user info. onClick
 * validates the name and, for card type index 0, the ID number, then ChangeUserInfoTask sends the
 * update off the UI thread. On a server result of "0" the task copies the new fields into both
 * mUserInfo and MGlobal.mUserInfo, persists them with LoginUtil.setUserInfo, and a confirm dialog
 * calls startResultActivity. startResultActivity, also reached by the back key, either launches
 * the target component passed in from registration step 2 or returns RESULT_OK, then finishes.
 */
package com.welnelio.passport;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.ChangeUserResult;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.UtiPoints;
import com.eshore.network.stat.NetStat;

/**
 * 更新资料
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener{
	private UserInfo mUserInfo;
	private TextView mTvUserName;
	private EditText mEditName, mEditCardNo, mEditMail ;
	private Button mBtnCommit;
	private DialogLoading mPd;
	private ViewGroup mViewCardType;
	private TextView mTvCardType;
	private RadioGroup mRadioSex;
	private ChangeUserInfoTask mChangeUserInfoTask;
	private IDTextWatcher mIdCardTextWatcher = null;
	//目标ActivityName
	private ComponentName mTargetComponentName;	
	//目标ActivityData
	private Bundle mTargetData;
	
	/**
	 * Labels offered in the card-type picker; an entry's position is the value kept in
	 * iCargTypeIndex.
	 */
	private String[] cardTypeArray = null;
	/**
	 * Position of the chosen card type in cardTypeArray. -1 means none is chosen, so the picker
	 * shows no item checked. 0 is the only value that turns on ID-number checks and the ID text
	 * watcher.
	 */
	private int iCargTypeIndex = -1;
	
	/**
	 * Set once in onCreate to SOURCE_REGISTER_STEP2 or SOURCE_USER_INFO; it decides the title and
	 * whether the target-activity extras are read.
	 */
	private int mStartFrom;
	/*
	 * 值：表示从注册第二步进入
	 */
	private final int SOURCE_REGISTER_STEP2 = 0;
	/*
	 * 事由：因为在注册第二步有返回上层界面需求，该类记录调用UserEditActivity的开始方式
	 * 值：表示已经是登录状态，从‘更多’界面开始
	 */
	private final int SOURCE_USER_INFO = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_module_user_edit);		
		initTopBar();
		//获取启动的源头，判断是否来自注册第二步
		Intent intent = getIntent();
		// Only the exact Source value "RegisterStep2Activity" selects registration mode; a missing
		// or different value falls back to the logged-in profile mode.
		if (intent.getStringExtra("Source") != null 
				&& intent.getStringExtra("Source").equals("RegisterStep2Activity")) {
			mStartFrom = SOURCE_REGISTER_STEP2;
		}
		else {
			mStartFrom = SOURCE_USER_INFO;
		}
		mEditName = (EditText) findViewById(R.id.EtName);
		mRadioSex = (RadioGroup) findViewById(R.id.RadioSex);
		cardTypeArray = CommTools.cardTypes;
		mTvCardType = (TextView) findViewById(R.id.TvCardType);
		mEditCardNo = (EditText) findViewById(R.id.EtCardNo);
		mIdCardTextWatcher = new IDTextWatcher(
				UserEditActivity.this,
				mEditCardNo);
		mEditMail = (EditText) findViewById(R.id.EtMail);
		mBtnCommit = (Button) findViewById(R.id.BtnCommit);
		mViewCardType = (ViewGroup)findViewById(R.id.contact_edit_lay_card_type);
		
		mTvUserName = (TextView) findViewById(R.id.tvUserName);
		// Target extras are read only in registration mode, so in profile mode
		// mTargetComponentName stays null and startResultActivity just returns RESULT_OK.
		if (mStartFrom == SOURCE_REGISTER_STEP2) {
			String targetPackageName = intent.getStringExtra("com.welnelio.shareModule.comm.targerPackageName");
			String targetClassName = intent.getStringExtra("com.welnelio.shareModule.comm.targetClassName");
			// Both the package and class names are needed to build the component; if either is
			// missing, no target is set.
			if (targetPackageName != null && targetClassName != null) {
				mTargetComponentName = new ComponentName(targetPackageName, targetClassName);
			}		
			mTargetData = intent.getBundleExtra("com.welnelio.shareModule.comm.targetData");
			initTitleText("完善资料");
		}
		else {
			initTitleText("我的资料");
		}
		mBtnCommit.setOnClickListener(this);
		mViewCardType.setOnClickListener(this);
		mPointTV = (TextView) findViewById(R.id.user_edit_myself_point_tv);
		// mPointTV must be found before this call, since resetTextViewContentSize does nothing
		// while it is null.
		resetTextViewContentSize();
		mExchangeCouponTV = (TextView) findViewById(R.id.user_edit_goto_exchange_page_tv);
		mExchangeCouponTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentCoupon = new Intent(UserEditActivity.this, UICoupons.class);
				intentCoupon.putExtra("start_type", UICoupons.START_TYPE_NORMAL);
				startActivity(intentCoupon);
			}
		});
		mPointUserExplanTV = (TextView) findViewById(R.id.user_edit_goto_how_to_use_page_tv);
		mPointUserExplanTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String exrl = getString(R.string.points_rule_url);
				gotoADWebViewActivity(UserEditActivity.this, "使用规则", exrl);
			}
		});
		// Runs last so the views and listeners above exist before the stored profile is loaded
		// into them.
		setView();
	}
	
	private void setView(){
		if (LoginUtil.isLogin(UserEditActivity.this) 
				&& LoginUtil.getUserInfo(UserEditActivity.this) != null) {
			// mUserInfo is set only on this path, and the submit branch of onClick copies its
			// identity fields, so submitting relies on the user having been logged in here.
			mUserInfo = LoginUtil.getUserInfo(UserEditActivity.this);
			mTvUserName.setText(mUserInfo.phone);
			mEditName.setText(mUserInfo.realname);
			mEditName.setSelection(mUserInfo.realname.length());

			RadioButton mRadio0 = (RadioButton) findViewById(R.id.radio0);
			RadioButton mRadio1 = (RadioButton) findViewById(R.id.radio1);
			RadioButton mRadio2 = (RadioButton) findViewById(R.id.radio2);
			// Sex code "0" checks radio0 and "1" checks radio1; any other non-null code checks
			// radio2, and null leaves the group unchecked.
			if (mUserInfo.sex != null ) {
				if (mUserInfo.sex.equals("0")) {
					mRadio0.setChecked(true);
				} else if (mUserInfo.sex.equals("1")) {
					mRadio1.setChecked(true);
				} else {
					mRadio2.setChecked(true);
				}
			}
			// The type is turned into its display name, and that name back into a picker position,
			// so iCargTypeIndex matches what the dialog will show as checked.
			if (mUserInfo.certificatetype != null && !mUserInfo.certificatetype.equals("")) {
				mTvCardType.setText(CommTools.getCardName(mUserInfo.certificatetype));
				iCargTypeIndex = CommTools.getCardPosition(mTvCardType.getText().toString());
				if( iCargTypeIndex == 0 ){
					mEditCardNo.addTextChangedListener(mIdCardTextWatcher);
				} else {
					mEditCardNo.removeTextChangedListener(mIdCardTextWatcher);
				}
			}
			// Set after the card type so that, for index 0, the ID watcher is already listening
			// when the stored number is written in.
			if (mUserInfo.certificatecode != null && !mUserInfo.certificatecode.equals("")) {
				mEditCardNo.setText(mUserInfo.certificatecode);
			}
			if (mUserInfo.email != null) {
				mEditMail.setText(mUserInfo.email);
			}
		}		
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.BtnCommit) {
			String name =  mEditName.getText().toString().trim();
			// An empty name passes. Otherwise it must be 2 to 10 Chinese characters, a 2 to 30
			// character Latin-style name that may hold spaces or slashes inside, or exactly 11
			// digits.
			if(!name.equals("")&&!name.matches("(^[\u4e00-\u9fa5]{2,10}$)|(^[a-zA-z][a-zA-z\\s\\/]{0,28}[a-zA-z]$)|(^[0-9]{11}$)")){
				mEditName.requestFocus();
				Toast.makeText(UserEditActivity.this, "姓名应为2-10个中文或英文字符,或者完整手机号码", Toast.LENGTH_LONG).show();
			} else {
				String cardNo = mEditCardNo.getText().toString().trim();
				// Number checks apply only for card type index 0, where the number must be
				// non-empty and pass CheckCetiType.isIdCard; other types accept any number, even
				// an empty one.
				if( iCargTypeIndex == 0 && "".equals(cardNo)){
					mEditCardNo.requestFocus();
					Toast.makeText(UserEditActivity.this, "请填写证件号码", Toast.LENGTH_LONG).show();
				} 
				else if( iCargTypeIndex == 0 && !CheckCetiType.isIdCard(cardNo)){
					mEditCardNo.requestFocus();
					Toast.makeText(UserEditActivity.this, "请填写正确的身份证号", Toast.LENGTH_LONG).show();
				}
				else {
					// With no network the request is skipped, and BaseActivity's mHandler gets a
					// NETWORKUNAVAILABLE message to report it.
					if(!CommTools.isNetworkAvailable(this)){
						Message msg =new Message();
						msg.what = Constant.NETWORKUNAVAILABLE;
						mHandler.sendMessage(msg);
						return;
					}
					
					// 提交修改资料请求
					UserInfo newInfo = new UserInfo();
					// Identity and token fields come from the loaded profile unchanged; only the
					// editable fields below are taken from the form.
					newInfo.userid = mUserInfo.userid;
					newInfo.username = mUserInfo.username;
					newInfo.userToken = mUserInfo.userToken;
					newInfo.muid = mUserInfo.muid;
					
					newInfo.realname = name;
					String cardName = mTvCardType.getText().toString();
					// The ternary keeps an unknown card name from becoming the text "null" through
					// String.valueOf; such a name yields an empty type string instead.
					newInfo.certificatetype = CommTools.getCardType(cardName) == null ? "":String.valueOf(CommTools.getCardType(cardName));
					newInfo.certificatecode = mEditCardNo.getText().toString();
					newInfo.email = mEditMail.getText().toString();
					
					String sex = "";
					RadioButton mRadio0 = (RadioButton) findViewById(R.id.radio0);
					RadioButton mRadio1 = (RadioButton) findViewById(R.id.radio1);
					RadioButton mRadio2 = (RadioButton) findViewById(R.id.radio2);
					// The sex sent is the checked button's label mapped by LoginUtil.getSexId;
					// with nothing checked, the label passed is the empty string.
					int checkId = mRadioSex.getCheckedRadioButtonId();
					if (checkId == mRadio0.getId()) {
						sex = mRadio0.getText().toString();
					} else if (checkId == mRadio1.getId()) {
						sex = mRadio1.getText().toString();
					} else if (checkId == mRadio2.getId()) {
						sex = mRadio2.getText().toString();
					} 				
					newInfo.sex = LoginUtil.getSexId(sex);

					// A cancelled AsyncTask does not reach onPostExecute, so only the newest
					// request can show its result.
					if (mChangeUserInfoTask != null) mChangeUserInfoTask.cancel(true);
					mChangeUserInfoTask = new ChangeUserInfoTask();
					mChangeUserInfoTask.execute(newInfo);					
				}
			}
		} else if (view.getId() == R.id.contact_edit_lay_card_type) {
			// 选择证件类型
			new AlertDialog.Builder(this).setTitle("选择证件类型")
					.setSingleChoiceItems(cardTypeArray, iCargTypeIndex, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Picking the same type again just closes the dialog. A new
									// type clears the number, since it belonged to the old type,
									// and attaches or removes the ID watcher.
									if( iCargTypeIndex != whichButton ){
										iCargTypeIndex = whichButton;
										mTvCardType.setText(cardTypeArray[iCargTypeIndex]);
										mEditCardNo.setText("");
										mEditCardNo.requestFocus();
										if( iCargTypeIndex == 0){
											mEditCardNo.addTextChangedListener(mIdCardTextWatcher);
										} else {
											mEditCardNo.removeTextChangedListener(mIdCardTextWatcher);
										}
									}
									dialog.dismiss();
								}
							}).show();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 调用此方法上报网络埋点
		NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 调用此方法上报网络埋点
		NetStat.onPausePage("用户信息编辑页面");
		// An unfinished update is cancelled so its onPostExecute does not run against this
		// destroyed activity.
		if (mChangeUserInfoTask != null
				&& mChangeUserInfoTask.getStatus() != AsyncTask.Status.FINISHED)
			mChangeUserInfoTask.cancel(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here so it takes the same exit as a successful save: it goes to the
		// target or returns RESULT_OK, even when nothing was saved.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startResultActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Single exit point. With a target component from registration mode it starts that activity
	 * carrying mTargetData; otherwise it sets RESULT_OK for the caller. Either way this activity
	 * finishes.
	 */
	public void startResultActivity(){
		if(mTargetComponentName!=null){
			Intent intent = new Intent();
			intent.setComponent(mTargetComponentName);
			
			if(mTargetData!=null){
				intent.putExtras(mTargetData);
			}
			startActivity(intent);
		}
		else{
			setResult(RESULT_OK);
		}
		UserEditActivity.this.finish();
	}
	
	/**************************** 异步任务 ****************************/

	private class ChangeUserInfoTask extends AsyncTask<UserInfo, Void, ChangeUserResult> {

		/**
		 * Kept from doInBackground so onPostExecute can copy the submitted values once the server
		 * accepts them.
		 */
		private UserInfo newInfo;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Any failure while showing the loading dialog is swallowed so the request still runs.
			try {
				mPd = DialogLoading.show(UserEditActivity.this, "请稍后", "资料修改中...");
				mPd.setCancelable(true);		
			} catch(Exception e) {
				
			}
		}

		@Override
		protected ChangeUserResult doInBackground(UserInfo... params) {
			newInfo = params[0];
			ChangeUserResult result = null;
			// Any exception from the request becomes a null result, which onPostExecute reports as
			// a generic failure.
			try {
				result = LoginAccessor.newChangeUserInfo(UserEditActivity.this, newInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(ChangeUserResult result) {
			super.onPostExecute(result);
			if (mPd != null) mPd.dismiss();
			if (result == null)
				Toast.makeText(UserEditActivity.this, "资料修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
			else {
				// Result code "0" means success. Both the activity's copy and MGlobal.mUserInfo
				// are updated, then the global one is persisted so later reads through LoginUtil
				// see the new values.
				if (result.result != null && result.result.equals("0")) {
					mUserInfo.realname = newInfo.realname;
					mUserInfo.certificatecode = newInfo.certificatecode;
					mUserInfo.certificatetype = newInfo.certificatetype;
					mUserInfo.sex = newInfo.sex;
					mUserInfo.email = newInfo.email;
					
					MGlobal.mUserInfo.realname = newInfo.realname;
					MGlobal.mUserInfo.certificatecode = newInfo.certificatecode;
					MGlobal.mUserInfo.certificatetype = newInfo.certificatetype;
					MGlobal.mUserInfo.sex = newInfo.sex;
					MGlobal.mUserInfo.email = newInfo.email;
					
					LoginUtil.setUserInfo(UserEditActivity.this, MGlobal.mUserInfo);

					try {
						new DialogRemind.Builder(UserEditActivity.this)
								.setTitle("提示").setMessage("资料修改成功!")
								.setCancelable(true)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												// The screen is left only when the user confirms the
												// success dialog.
												startResultActivity();
											}
										}).show();
					} catch (Exception e) {
						
					}
				} else {
					// A non-empty server description is shown as is; otherwise a generic failure
					// message is shown.
					if (result.description != null && !result.description.equals("")) {
						Toast.makeText(UserEditActivity.this, result.description, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UserEditActivity.this, "资料修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
	
	//私有成员变量 start
	private TextView mPointTV = null;
	private TextView mExchangeCouponTV = null;
	private TextView mPointUserExplanTV = null;
	//私有成员变量 end
	
	/**
	 * 私有方法 start
	 */
	private void resetTextViewContentSize(){
		if(mPointTV!=null){
			String chartStr = String.valueOf(UtiPoints.getPoint(this, true));
			// Label, then the point balance from UtiPoints.getPoint, then a unit suffix.
			String allText	= "天翼积分余额：" + chartStr + " 积分";
			try{
				Spannable word = new SpannableString(allText);
				// Enlarges only the number, to 60 pixels. For a balance of 120 the colon sits at
				// index 6, so the span runs from 7 to 10, exactly over "120".
				word.setSpan(new AbsoluteSizeSpan(60)
						, getChartStartIndex('：', allText)
						, getChartStartIndex('：', allText) + chartStr.length()
						, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mPointTV.setText(word);
	    	}catch(Exception e){
	    		// On any span error the same text is shown unstyled.
	    		mPointTV.setText(allText);
	    	}
		}
	}
	
	/**
	 * 获取允许被改变某一字符的下标
	 * @param decChart 允许改变的字符char
	 * @param text	改变文字内容
	 */
	private int getChartStartIndex(char decChart, String text){
		// Scans the whole text and keeps the last match, then returns the index just after it;
		// with no match the result is 1.
		int reslut			= 0;
		char[] charAllText = text.toCharArray();
		for(int index=0; index<charAllText.length; index++){
			if(decChart==charAllText[index]){
				reslut=index;
			}
		}
		return reslut+1;
	}
	//私有方法 end
}
