/*
 * Collects a feedback message with a product category, name and phone, checks it, then sends it
 * off the UI thread. onCreate wires the views, fills name and phone from the logged-in user, and
 * fills the message from an optional order-info extra. onClick validates in a fixed order and
 * starts FeedbackTask. The task reads the fields, builds a JSON body with a fresh UUID,
 * DES-encrypts it, posts it and decrypts the reply with the same key; a reply whose "code" is "0"
 * counts as success. selectedType is shared state: the category dialog sets it, and both
 * validation and the task read it.
 */
package com.welnelio.travelsky;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.http.MyHttpHelper;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.JSONUtil;

import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Upper limit on the message length; textWatcher cuts off any text beyond it.
	 */
	private final int FD_CONTENT_LENGTH = 500;

	private TextView mTvDesc;
	private EditText mFdPhone;
	private EditText mFdName;
	private EditText mFdContent;
	private View mHelpBtn;

	/**
	 * Intent extra key; when present and non-empty, its value becomes the initial message text.
	 */
	public static final String KEY_ORDER_INFO = "order_info";
	private String sOrderInfo;
	private TextView txtType;
	private View listType;
	/**
	 * Empty until a category is picked, and onClick refuses to submit while it stays empty.
	 */
	private String selectedType = "";
	DialogSingleSelect dialog;
	/**
	 * Choices shown by the category dialog; once one is picked, selectedType holds that label.
	 */
	public String[] PRODUCT_TYPE = new String[] {"机票/酒店", "火车票"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comm_module_user_feedback);

		initTopBar();
		initTitleText("用户反馈");

		mHelpBtn = findViewById(R.id.BtnHelp);
		mHelpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UserFeedbackActivity.this,
						UserHelpActivity.class);
				startActivity(intent);
			}
		});

		mFdName = (EditText) findViewById(R.id.EditName);
		mFdPhone = (EditText) findViewById(R.id.EditPhone);
		// Contact fields are filled only when a user is logged in and has stored info; otherwise
		// they stay empty for manual entry.
		if (LoginUtil.isLogin(this) && LoginUtil.getUserInfo(this)!=null){
			mFdPhone.setText(LoginUtil.getUserInfo(this).phone);
			mFdName.setText(LoginUtil.getUserInfo(this).realname);
		}
		mFdContent = (EditText) findViewById(R.id.EditContent);
		mTvDesc = (TextView) findViewById(R.id.tvDesc);
		View submit = findViewById(R.id.BtnSubmit);

		mTvDesc.setText("欢迎您提出宝贵的意见与建议，您留下的每个字都将用来改善我们的产品，十分感谢您的支持！");
		mFdContent.addTextChangedListener(textWatcher);
		submit.setOnClickListener(this);

		final TextView tvBottom = (TextView) findViewById(R.id.tvServicePhone);
		// Auto-linking of the hotline number is skipped when Constant.isUnsupportPhone() returns
		// true.
		if (!Constant.isUnsupportPhone()) {
			tvBottom.setAutoLinkMask(Linkify.PHONE_NUMBERS);
		}
		tvBottom.setText("投诉热线：" + this.getString(R.string.support_phone));

		sOrderInfo = getIntent().getStringExtra(KEY_ORDER_INFO);
		if (sOrderInfo != null && !sOrderInfo.equals("")) {
			mFdContent.setText(sOrderInfo);
			// Moves the cursor to the end so typing continues after the prefilled order info.
			mFdContent.setSelection(sOrderInfo.length());
		}
		txtType = (TextView)findViewById(R.id.txt_type);
		listType = findViewById(R.id.line_type);
		listType.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If the input method is still active when the screen closes, toggling with
		// HIDE_NOT_ALWAYS hides the soft keyboard.
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if(isOpen){
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void showTypeDialog() {
		// Reads the current label back so the dialog receives the existing choice.
		selectedType = txtType.getText().toString();
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated taps do not stack dialogs.
		if (dialog == null) {
			dialog = new DialogSingleSelect(
					this,
					"产品类别",
					PRODUCT_TYPE,
					 selectedType,
					new DialogSingleSelect.OnClickCallBack() {

						@Override
						public void onClick(String text, Dialog dialog,
								int which) {
							// Stores the choice and turns the label black, replacing the initial
							// label text.
							txtType.setText(text);
							selectedType = text;
							txtType.setTextColor(Color.BLACK);
							dialog.dismiss();
						}
					});
			dialog.show();
		}else if (!dialog.isShowing()) {
			dialog = new DialogSingleSelect(
					this,
					"产品类别",
					PRODUCT_TYPE,
					 selectedType,
					new DialogSingleSelect.OnClickCallBack() {

						@Override
						public void onClick(String text, Dialog dialog,
								int which) {
							txtType.setText(text);
							selectedType = text;
							txtType.setTextColor(Color.BLACK);
							dialog.dismiss();
						}
					});
			dialog.show();
		}
	}
	@Override
	public void onClick(View v) {

		// Checks run in this order: category, non-empty trimmed content, the diagnostic command,
		// then phone. The first failure returns without sending, and the empty-content check only
		// blocks when mShowDialog is set.
		if(v.getId()==R.id.BtnSubmit){
			if (StringUtil.isEmpty(selectedType)) {
				new DialogRemind.Builder(this).setTitle("提示").setMessage("请选择产品类别")
						.setPositiveButton(android.R.string.ok, null).show();
				return;
			}
			if (mFdContent.getText().toString().trim().length() <= 0 && mShowDialog) {
				new DialogRemind.Builder(this).setTitle("提示").setMessage("内容不可为空")
						.setPositiveButton(android.R.string.ok, null).show();
				return;
			}
			Log.d("***", "***" + mFdContent.getText());
			// An exact match on this content shows the download channel (STAT_AGENT meta-data 0 or
			// 1) and the versionCode instead of sending feedback.
			if (mFdContent.getText().toString().equals("*#*#mobiletest#*#*")) {
				String msg = "下载渠道：";
				try {
					Bundle bundle = getPackageManager().getApplicationInfo(
							getPackageName(), PackageManager.GET_META_DATA).metaData;
					if (bundle != null) {
						// getInt returns 0 when the key is absent, so a missing STAT_AGENT reads
						// as the first case.
						String agent = String.valueOf(bundle
								.getInt("STAT_AGENT"));
						if (agent.equals("0")) {
							msg += "预装";
						} else if (agent.equals("1")) {
							msg += "下载";
						}
					}

					int versionCode = getPackageManager().getPackageInfo(
							getPackageName(), 0).versionCode;
					msg += "\n\nVersionCode：" + versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if(mShowDialog)
				new DialogRemind.Builder(this).setTitle("提示").setMessage(msg)
						.setPositiveButton(android.R.string.ok, null).show();
				return;
			}
			// Requires at least 11 characters in the phone field; focus moves there so the user
			// can correct it.
			if (mFdPhone.getText().length() <= 0 || mFdPhone.length() < 11) {
				mFdPhone.requestFocus();
				if(mShowDialog)
				Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_LONG).show();
				return;
			}

			// Runs the request off the UI thread.
			new FeedbackTask().execute();
		}else if(v.getId()==R.id.line_type){
			showTypeDialog();
		}

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread around the background send; the result
	 * is the decrypted reply, or null when sending failed.
	 */
	private class FeedbackTask extends AsyncTask<Void, Void, String> {
		private DialogLoading dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mShowDialog)
			dialog = DialogLoading.show(UserFeedbackActivity.this, "提示", "留言提交中，请稍后...");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String tel = "";
			String name = "";
			String type = "0";
			for (int i = 0, length = PRODUCT_TYPE.length; i < length; i++) {
				if (selectedType.equals(PRODUCT_TYPE[i])) {
					type = String.valueOf(i + 1);
					break;
				}
			}
			// The category label string itself is what goes into the body's type field.
			type = selectedType;
			// An empty name or phone is sent as an empty string, not left out.
			if (mFdName.getText().length() > 0) {
				name = mFdName.getText().toString();
			}
			if (mFdPhone.getText().length() > 0) {
				tel = mFdPhone.getText().toString();
			}

			String content = mFdContent.getText().toString();
			String jsonString = feedBack(UserFeedbackActivity.this, type, tel, name, content);
			Log.d("***", "**jsonString = " + jsonString);
			return jsonString;
		}
		
		/**
		 * Returns the decrypted reply, or null when encrypting, the request or decrypting throws.
		 * A failed header lookup is only logged, and the request still goes out without a header.
		 */
		private String feedBack(Context context, String type, String tel,
				String name, String msg) {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("header", TrainAccessor.getHeader(context));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			HashMap<String, Object> bodyMap = new HashMap<String, Object>();
			// A random UUID per call gives each submission its own id.
			bodyMap.put("uuid", UUID.randomUUID().toString());
			bodyMap.put("telphone", tel);
			bodyMap.put("name", name);
			bodyMap.put("message", msg);
			bodyMap.put("type", type);
			
			String url = context.getResources().getString(
					R.string.new_user_feedback_url);
			String buffer = null;
			
			// The same key encrypts the body and decrypts the reply, so the reply must be
			// encrypted under it to parse.
			String strKey = "DES_KEY_PLACEHOLDER";
			try {
				params.put("body", EncryptUtil.desEncryptNew(
						JSONUtil.getJSONObjectString(bodyMap), strKey));
				buffer = MyHttpHelper.doRequestForStringUTF8(context,
						url, 0, params);
				buffer = EncryptUtil.desDecryptNew(buffer, strKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			return buffer;
		}

		@Override
		protected void onPostExecute(String result) {
			boolean isSuccess = false;
			// A null or empty reply, unparsable JSON, a missing code, or any code other than "0"
			// all count as failure.
			if (result != null && !"".equals(result)) {
				try {
					JSONObject objresult = new JSONObject(result);
					if (objresult.has("code")) {
						String ret = objresult.optString("code");
						if ("0".equals(ret)) {	//0 表示成功
							isSuccess = true;
						} else {
							isSuccess = false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			
			// On success, pressing OK finishes the screen; on failure the screen stays open with
			// the text intact for another try.
			if (isSuccess) {
				if(mShowDialog)
				new DialogRemind.Builder(UserFeedbackActivity.this)
						.setTitle("提示")
						.setMessage("谢谢您的反馈，我们会尽快处理！")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();
			} else {
				if(mShowDialog)
				new DialogRemind.Builder(UserFeedbackActivity.this)
						.setTitle("提示")
						.setMessage("对不起，反馈失败，请稍后再试！")
						.setPositiveButton(android.R.string.ok,
								null).show();
			}

			// Dismissed after the result dialog is shown; dialog stays null when mShowDialog was
			// false in onPreExecute.
			if (dialog != null)
				dialog.dismiss();

		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Removes everything past 500 characters, so pasting to 520 drops the last 20.
			// Deleting from s fires the watcher again, but that pass sees 500 and does nothing.
			if (s.length() > FD_CONTENT_LENGTH) {
				s.delete(FD_CONTENT_LENGTH, s.length());
				if(mShowDialog)
				Toast.makeText(UserFeedbackActivity.this, "不可超过"
						+ FD_CONTENT_LENGTH + "字", Toast.LENGTH_SHORT).show();
			}
		}
	};

}
