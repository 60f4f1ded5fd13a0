/*
 * Runs the card payment for one flight order whose id arrives in the intent. On creation a
 * background query fetches the order; only when it answers with code "00" does the page show the
 * price, build mWebPayRequest and attach the commit listener. On commit the bank, card number,
 * holder name and ID number are checked in turn, copied into that same request, and sent by the
 * payment task. A successful payment either uploads the account through the save task or opens the
 * success screen directly, and either path finishes this activity; a failed payment opens a result
 * screen with a failure message.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.List;

/**
 * 借记卡支付
 */
public class DebitCardPayActivity extends BaseActivity implements OnClickListener {

	/**
	 * Read from the "OrderId" extra; used for the order query, written into the request at commit,
	 * and passed to whichever screen follows the payment.
	 */
	private String mOrderId;// 机票订单号

	/**
	 * The three task references are kept so onDestroy can cancel any that are still running.
	 */
	private OrderStartAsyncTask mOrderStartAsyncTask;
	private OrderTicketAsyncTask mOrderTicketAsyncTask;
	private SaveAccountInfoTask mSaveAccountInfoTask;

	private TextView mTvOrderPrice;

	private ViewGroup mLayoutBank;
	private TextView mTvBank;
	private EditText mCardEdit;
	private EditText mOwnerEdit;
	private EditText mIDEdit;
	private CheckBox mCheckSave;
	private Button mBtnCommit;

	/**
	 * Shared by the query and payment tasks; each assigns a new dialog here in onPreExecute, so
	 * the field holds whichever loading dialog was shown last.
	 */
	private DialogLoading mPd = null;// 对话框

	private TextView mCardRemind;
	private TextView mDateRemind;

	/**
	 * -1 opens the bank dialog with no item checked; after a pick it holds that index, so
	 * reopening the dialog shows the current choice.
	 */
	private int iBankIndex = -1;

	/**
	 * Stays null until the order query succeeds; BtnCommit gets its listener only at that point,
	 * so the commit branch of onClick always finds it set.
	 */
	private WebPayRequest mWebPayRequest;

	// 用户账户信息相关类
	private AccountInfoList mAccountList = null;
	/**
	 * When present, initView copies its bank, card, holder and ID into the form.
	 */
	private AccountInfo mAccountItem = null;

	private IDTextWatcher mTextWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_pay);

		initTopBar();
		this.initTitleText("信用卡支付");

		mOrderId = getIntent().getStringExtra("OrderId");

		// 机票订单查询
		mOrderStartAsyncTask = new OrderStartAsyncTask();
		// Starting the query before the views are looked up is fine because onPostExecute runs on
		// the UI thread after onCreate has returned, when every view field is already assigned.
		mOrderStartAsyncTask.execute();

		mTvOrderPrice = (TextView) findViewById(R.id.TvPayPrice);

		mLayoutBank = (ViewGroup) findViewById(R.id.LayoutBank);
		mLayoutBank.setOnClickListener(this);
		mTvBank = (TextView) findViewById(R.id.bank_text);

		mTvBank.requestFocus();

		mCardEdit = (EditText) findViewById(R.id.card_text);
		mOwnerEdit = (EditText) findViewById(R.id.owner_text);
		mIDEdit = (EditText) findViewById(R.id.ID_text);

		mTextWatcher = new IDTextWatcher(this, mIDEdit);
		mIDEdit.addTextChangedListener(mTextWatcher);

		mCheckSave = (CheckBox) findViewById(R.id.check_save);
		// Checked by default, so a successful payment uploads the entered account unless the user
		// unchecks it.
		mCheckSave.setChecked(true);
		mBtnCommit = (Button) findViewById(R.id.BtnCommit);
		
		mAccountList = (AccountInfoList) getIntent().getSerializableExtra(
				"AccountInfoList");
		mAccountItem = (AccountInfo) getIntent().getSerializableExtra(
				"AccountInfo");
		// The name and ID number extras fill the form first; if an AccountInfo extra is also
		// present, initView below runs later and overwrites both.
		String strName=getIntent().getStringExtra("OrderName");
		if(strName!=null){
			mOwnerEdit.setText(strName);
		}
		String strNo=getIntent().getStringExtra("OrderCardNo");
		if(strNo!=null){
			mIDEdit.setText(strNo);
		}

		mCardRemind = (TextView) findViewById(R.id.card_remind);
		mCardRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		mCardRemind.setOnClickListener(this);
		mDateRemind = (TextView) findViewById(R.id.date_remind);
		mDateRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		mDateRemind.setOnClickListener(this);

		if (mAccountItem != null) {
			initView();
		}

	}

	/**
	 * 初始化默认页面
	 */
	private void initView() {

		mTvBank.setText(FlyUtil.getBankName(mAccountItem.bankCode));
		mCardEdit.setText(mAccountItem.bankCardNo);
		mOwnerEdit.setText(mAccountItem.cardHolder);
		mIDEdit.setText(mAccountItem.idCardNo);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unfinished tasks are cancelled so that their onPostExecute, which opens activities and
		// calls finish, is not run for a destroyed activity.
		if (mOrderStartAsyncTask != null
				&& mOrderStartAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderStartAsyncTask.cancel(true);
		}

		if (mOrderTicketAsyncTask != null
				&& mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderTicketAsyncTask.cancel(true);
		}

		if (mSaveAccountInfoTask != null
				&& mSaveAccountInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(false) lets an upload that has already started run to the end without
			// interruption, while the query and payment tasks are interrupted.
			mSaveAccountInfoTask.cancel(false);
		}
	}

	@Override
	public void onBackPressed() {
		// Back only leaves the page after the user confirms in this dialog; the negative button
		// just closes it.
		new DialogRemind.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要退出支付页面吗？")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * 机票订单查询
	 * 
	 */
	private class OrderStartAsyncTask extends
			AsyncTask<Void, Void, OrderReqTranseq> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mPd = DialogLoading.show(DebitCardPayActivity.this, "请稍后",
					"订单查询中...");
			mPd.setCancelable(true);
		}

		@Override
		protected OrderReqTranseq doInBackground(Void... params) {
			OrderReqTranseq result;
			result = FlightAccessor.IVRPayOrder(DebitCardPayActivity.this,
					mOrderId);
			return result;
		}

		@Override
		protected void onPostExecute(final OrderReqTranseq result) {
			super.onPostExecute(result);

			if (mPd != null) {
				mPd.dismiss();
			}

			// "00" is the only result code accepted as a successful query; a null result or any
			// other code takes the else branch.
			if (result != null && "00".equals(result.resultCode)) {

				// The last two characters of the amount are dropped for display, e.g. "12300"
				// shows as "￥123"; the full string still goes into transAmt.
				int length = result.orderAmount.length();
				mTvOrderPrice.setText("￥"
						+ result.orderAmount.substring(0, length - 2));
				mBtnCommit.setOnClickListener(DebitCardPayActivity.this);

				mWebPayRequest = new WebPayRequest();
				// orderId is filled from orderSeq here, but onClick replaces it with mOrderId
				// before the payment is sent.
				mWebPayRequest.orderId = result.orderSeq;
				mWebPayRequest.transAmt = result.orderAmount;
				mWebPayRequest.orderReqTranseq = result.serialNo;

			} else {
				// The page is of no use without order data, so confirming this dialog closes the
				// activity.
				new DialogRemind.Builder(DebitCardPayActivity.this)
						.setTitle("提示")
						.setMessage("订单查询失败，请稍后再试")
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();
			}
		}
	}

	/**
	 * 网上购票(信用卡)
	 * 
	 */
	private class OrderTicketAsyncTask extends
			AsyncTask<Void, Void, WebPayResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mPd = DialogLoading.show(DebitCardPayActivity.this, "请稍后",
					"在线支付中...");
			mPd.setCancelable(true);
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			WebPayResult result;
			result = FlightAccessor.bestPayIVR(DebitCardPayActivity.this,
					mWebPayRequest);
			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}

			// A null result only shows a toast; the task is then finished, so the user can press
			// commit again.
			if (result == null) {
				Toast.makeText(DebitCardPayActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG)
						.show();
			} else if ("00".equals(result.resultcode)) {
				// With saving on, the save task's onPostExecute does the navigation, so this
				// branch must not finish the activity itself.
				if(mCheckSave.isChecked()){
					mSaveAccountInfoTask = new SaveAccountInfoTask();
					mSaveAccountInfoTask.execute();
				}else{
					Intent successIntent = new Intent(DebitCardPayActivity.this,
							UITicketOrderSuccess.class);
					successIntent.putExtra("OrderId", mOrderId);
					startActivity(successIntent);
					finish();
				}
			} else {
				// Any result code other than "00" is reported as a failure, and the displayed
				// price is passed along with it.
				Intent intent = new Intent(DebitCardPayActivity.this,
						WebPaySuccessActivity.class);
				intent.putExtra("OrderId", mOrderId);
				intent.putExtra("OrderPrice", mTvOrderPrice.getText()
						.toString());
				intent.putExtra("Result", "支付失败！");
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LayoutBank:// 发卡行
			// The dialog's items come from FlyUtil.getBankNameList(), and the chosen name is shown
			// in mTvBank; at commit that name is turned back into a code.
			new AlertDialog.Builder(this)
					.setTitle("选择发卡银行")
					.setSingleChoiceItems(FlyUtil.getBankNameList(),// 内容
							iBankIndex,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									iBankIndex = whichButton;
									mTvBank.setText(FlyUtil.getBankNameList()[iBankIndex]);
									dialog.dismiss();
								}
							}).show();
			break;

		case R.id.BtnCommit:// 提交数据

			// Each check that fails focuses its field, shakes it and returns, so only the first
			// invalid field is reported.
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

			String bank = mTvBank.getText().toString();
			if (bank == null || bank.equals("")) {
				mTvBank.requestFocus();
				mTvBank.startAnimation(shake);
				Toast.makeText(this, "请选择发卡银行", Toast.LENGTH_SHORT).show();
				return;
			}

			String bankAccount = this.mCardEdit.getText().toString();
			if (bankAccount == null || bankAccount.equals("")) {
				mCardEdit.requestFocus();
				mCardEdit.startAnimation(shake);
				Toast.makeText(this, "请填写银行卡号", Toast.LENGTH_SHORT).show();
				return;
			}

			String owner = this.mOwnerEdit.getText().toString();
			if (owner == null || owner.equals("")) {
				mOwnerEdit.requestFocus();
				mOwnerEdit.startAnimation(shake);
				Toast.makeText(this, "请填写持卡人姓名", Toast.LENGTH_SHORT).show();
				return;
			}

			String ID = this.mIDEdit.getText().toString();
			// Besides being non-empty, the ID has to pass CheckCetiType.isIdCard, which is also
			// what the commit message asks for.
			if (ID == null || ID.equals("") || !CheckCetiType.isIdCard(ID)) {
				mIDEdit.requestFocus();
				mIDEdit.startAnimation(shake);
				Toast.makeText(this, "请填写持卡人身份证号码", Toast.LENGTH_SHORT).show();
				return;
			}

			mWebPayRequest.bankName = bank;
			mWebPayRequest.bankAccount = bankAccount;
			// The bank code is looked up from the displayed bank name, so the name set by the
			// dialog or by initView must be one that FlyUtil.getBankCode knows.
			mWebPayRequest.bankId = FlyUtil.getBankCode(bank);
			mWebPayRequest.name = owner;
			// The ID type is always "00", since only the ID checked above is accepted.
			mWebPayRequest.idType = "00";
			mWebPayRequest.idNo = ID;
			mWebPayRequest.orderId = mOrderId;

			// A new payment is not started while one is still running, so a double tap cannot send
			// two payment requests; the new task replaces the reference, so onDestroy only sees
			// the latest one.
			if (mOrderTicketAsyncTask != null
					&& mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
				return;
			}

			mOrderTicketAsyncTask = new OrderTicketAsyncTask();
			mOrderTicketAsyncTask.execute();

			break;
		default:
			break;
		}

	}

	/**
	 * Returns the first saved account whose bank code and card number both equal the arguments; it
	 * returns null if either argument is empty, if no list was passed in, or if nothing matches.
	 */
	public AccountInfo findAccountItem(String bankCode, String cardNum) {
		if (StringUtil.isEmpty(bankCode) || StringUtil.isEmpty(cardNum)
				|| mAccountList == null)
			return null;

		List<AccountInfo> accounts = mAccountList.getList();
		for (AccountInfo account : accounts) {
			if (account.bankCode.equals(bankCode)
					&& account.bankCardNo.equals(cardNum)) {
				return account;
			}

		}
		return null;
	}

	/**
	 * Uploads the payer's bank card details after a successful payment, then opens the success
	 * screen and finishes the activity.
	 */
	private class SaveAccountInfoTask extends AsyncTask<Void, Void, Void> {
		DialogLoading dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dlg = DialogLoading.show(DebitCardPayActivity.this, "请稍后", "上传数据中...");
		}

		@Override
		protected Void doInBackground(Void... params) {

			AccountInfo info = new AccountInfo();
			// Type "0" goes with a new record; when findAccountItem matches the same bank code and
			// card number, type "1" is sent along with that account's id.
			String type = "0";

			if (mAccountList != null) {
				AccountInfo tempinfo = findAccountItem(mWebPayRequest.bankId,
						mWebPayRequest.bankAccount);
				if (tempinfo != null) {
					type = "1";
					info.id = tempinfo.id;
				}
			}

			// Each uploaded account is flagged with isDefault set to 1.
			info.isDefault = 1;
			info.bankCode = mWebPayRequest.bankId;
			info.bankCardNo = mWebPayRequest.bankAccount;
			info.cardHolder = mWebPayRequest.name;
			info.idCardNo = mWebPayRequest.idNo;

			LoginAccessor.addAccount(DebitCardPayActivity.this, info, type);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Navigation follows the upload whatever it returned, since the result of addAccount
			// is not read.
			dlg.dismiss();
			Intent successIntent = new Intent(DebitCardPayActivity.this,
					UITicketOrderSuccess.class);
			successIntent.putExtra("OrderId", mOrderId);
			startActivity(successIntent);
			finish();
		}
	}
}
