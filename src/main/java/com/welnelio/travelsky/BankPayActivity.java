/*
 * Collects bank card details either to pay a flight order or to add or edit a saved card,
 * depending on the StartType intent extra. In pay mode onCreate starts OrderStartAsyncTask, whose
 * successful reply fills the shared WebPayRequest with order data and only then wires the commit
 * button. A commit checks the inputs of whichever credit or debit tab is showing, applies the
 * card-holder rules and runs OrderTicketAsyncTask, which on success either saves the card through
 * SaveAccountInfoTask or opens the order success screen. In edit and add modes the commit goes
 * straight to SaveAccountInfoTask, which sets RESULT_OK and finishes.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.eshore.network.stat.NetStat;

import java.util.List;

/**
 * 信用卡支付页面
 */
public class BankPayActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/**
	 * Values of the StartType extra; PAY is also the fallback when the extra is absent, and EDIT
	 * and ADD skip the order lookup and the pay flow entirely.
	 */
	public static final int START_TYPE_PAY = 1;
	public static final int START_TYPE_EDIT = 2;
	public static final int START_TYPE_ADD = 3;
	
	private EditText mCardEdit;
	private EditText mCVEdit;
	private EditText mOwnerEdit;
	private EditText mIDEdit;
	private TextView mDateRemind;
	private TextView mCardRemind;
	private IDTextWatcher mTextWatcher;

	private TextView mTvOrderPrice;
	private DialogLoading mPd = null;

	/**
	 * Read in initViews, onCreate, onBackPressed, the commit branch and SaveAccountInfoTask to
	 * choose between the pay flow and the save-only flow.
	 */
	private int mStartType = START_TYPE_PAY;
	private Button mBtnCommit;
	private CheckBox mCheckSave;
	private CheckBox mCheckSave_D;
	private View mCreditBtn;
	private View mDebitBtn;
	private ViewGroup mLayoutBank;
	private ViewGroup mLayoutBank_d;
	private ViewGroup mLayoutLife;
	private TextView mTvBank;
	private TextView mTvBank_d;
	private TextView mTvLife;
	private View mCreditLay;
	private View mDebitLay;
	private View mLaySave;
	private View mNotice;
	private Spinner spinner_year, spinner_month;
	/**
	 * Positions in the credit and debit bank name lists, used both to preselect the current choice
	 * in the picker dialog and to show the chosen name.
	 */
	private int iBankIndex = 0;
	private int iBankIndex_d = 0;

	private String mOrderId;

	/**
	 * Kept so onDestroy can cancel a running task and so a second commit tap is ignored while a
	 * payment is still running.
	 */
	private OrderStartAsyncTask mOrderStartAsyncTask;
	private OrderTicketAsyncTask mOrderTicketAsyncTask;

	/**
	 * Saved accounts passed in by the caller; SaveAccountInfoTask searches the list to decide
	 * between updating an existing entry and adding a new one.
	 */
	private AccountInfoList mAccountList = null;
	private AccountInfo mAccountItem = null;
	private ContactList mPassengerList;

	private String mDateMessage = "        信用卡有效期一般在信用卡正面下方。标准格式为月份在前，年份在后。例如：09/11 表示有效期为 2011 年 9 月。";
	private String mCardMessage = "        CVV2/CVC2码是打印在信用卡背面的最后3位数字。";
	/**
	 * 0 means the credit tab is active and 1 the debit tab; selectType keeps the visible layout
	 * and the rebound input fields in step with this value.
	 */
	private int mPayType = 0;
	private boolean mIsEnterprise;
	/**
	 * Subtracted from the order amount before display; the default is replaced by whatever the
	 * intent carries under "mCouponPrice".
	 */
	private String mCouponPrice = "0";
	/**
	 * One request object shared by the order lookup result, the commit handler and
	 * SaveAccountInfoTask, so fields written earlier in the flow are still there when the payment
	 * or save runs.
	 */
	private WebPayRequest mWebPayRequest;
	private View mLayPrice;

	/**
	 * Must run before initViews, because initViews and setViews read mStartType and mAccountItem.
	 */
	private void getBunldeData() {
		Intent intent = getIntent();
		mCouponPrice = intent.getStringExtra("mCouponPrice");
		mStartType = intent.getIntExtra("StartType", START_TYPE_PAY);
		mIsEnterprise = intent.getBooleanExtra("IsEnterprise", false);
		mOrderId = intent.getStringExtra("OrderId");
		mPassengerList = (ContactList) intent.getSerializableExtra("Passenger_Ticket");
		mAccountList = (AccountInfoList) intent.getSerializableExtra("AccountInfoList");
		mAccountItem = (AccountInfo) intent.getSerializableExtra("AccountInfo");
	}

	/**
	 * Looks up all views and registers this activity as click listener; the commit button gets a
	 * listener here only in edit and add modes, while pay mode waits for a successful order
	 * lookup.
	 */
	private void initViews() {
		mTvOrderPrice = (TextView) findViewById(R.id.TvPayPrice);
		mLayPrice = findViewById(R.id.bank_pay_lay_price);
		mLayoutBank = (ViewGroup) findViewById(R.id.LayoutBank);
		mLayoutBank.setOnClickListener(this);
		mLayoutBank_d = (ViewGroup) findViewById(R.id.LayoutBank_d);
		mLayoutBank_d.setOnClickListener(this);
		mTvBank_d = (TextView) mLayoutBank_d.findViewById(R.id.bank_text);
		mTvBank = (TextView) findViewById(R.id.bank_text);
		mTvBank.requestFocus();
		mLayoutLife = (ViewGroup) findViewById(R.id.LayoutLife);
		mLayoutLife.setOnClickListener(this);
		mTvLife = (TextView) findViewById(R.id.life_text);
		mCardEdit = (EditText) findViewById(R.id.card_text);
		mCVEdit = (EditText) findViewById(R.id.cv_text);
		mOwnerEdit = (EditText) findViewById(R.id.owner_text);
		mIDEdit = (EditText) findViewById(R.id.ID_text);
		// The ID text watcher is attached to the field found here; later rebinding of mIDEdit in
		// selectType does not move this watcher.
		mTextWatcher = new IDTextWatcher(this, mIDEdit);
		mIDEdit.addTextChangedListener(mTextWatcher);
		
		mBtnCommit = ((Button) findViewById(R.id.BtnCommit));
		mCreditBtn = findViewById(R.id.credit_btn);
		mCreditBtn.setOnClickListener(this);
		mDebitBtn = findViewById(R.id.debit_btn);
		mDebitBtn.setOnClickListener(this);
		mCreditLay = findViewById(R.id.credit_lay);
		mDebitLay = findViewById(R.id.debit_lay);
		mLaySave = findViewById(R.id.bank_pay_lay_save_card);
		// Each tab layout has its own save check box under the same id, so they are found through
		// their parent layouts; both start checked, which makes saving the card the default after
		// a payment.
		mCheckSave = (CheckBox) mCreditLay.findViewById(R.id.check_save);
		mCheckSave.setChecked(true);
		mCheckSave_D = (CheckBox) mDebitLay.findViewById(R.id.check_save);
		mCheckSave_D.setChecked(true);
		mNotice = findViewById(R.id.notice);

		((CheckBox) mDebitLay.findViewById(R.id.check_save))
				.setChecked(true);
		String strName = getIntent().getStringExtra("OrderName");
		if (strName != null) {
			mOwnerEdit.setText(strName);
		}
		String strNo = getIntent().getStringExtra("OrderCardNo");
		if (strNo != null) {
			mIDEdit.setText(strNo);
		}
		mCardRemind = (TextView) findViewById(R.id.card_remind);
		mCardRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mCardRemind.setOnClickListener(this);

		mDateRemind = (TextView) findViewById(R.id.date_remind);
		mDateRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mDateRemind.setOnClickListener(this);
		// A saved account passed in prefills the form and may switch to the debit tab.
		if (mAccountItem != null) {
			setViews();
		}
		// EDIT intentionally falls through into ADD: editing additionally locks the bank and card
		// number, and both modes hide the price and save options and enable the commit button with
		// the submit label.
		switch (mStartType) {
		case START_TYPE_EDIT:
			mTvBank.setEnabled(false);
			mTvBank.setTextColor(getResources().getColor(R.color.font_gray2));
			mCardEdit.setEnabled(false);
			mCardEdit.setTextColor(getResources().getColor(R.color.font_gray2));
			mLayoutBank.setEnabled(false);
		case START_TYPE_ADD:
			mLayPrice.setVisibility(View.GONE);
			mLaySave.setVisibility(View.GONE);
			mBtnCommit.setText("提交");
			mBtnCommit.setOnClickListener(this);
			break;
		}
	}

	/**
	 * An account without a CVV2 is treated as a debit card and shown on the debit tab; otherwise
	 * it fills the credit tab including CVV2 and expiry.
	 */
	private void setViews() {
		if (StringUtil.isEmpty(mAccountItem.cvv2)) {
			selectType(1);
			mTvBank_d.setText(FlyUtil.getBankName_D(mAccountItem.bankCode));
		} else {
			mPayType = 0;
			selectType(mPayType);
			mTvBank.setText(FlyUtil.getBankName(mAccountItem.bankCode));
			mCVEdit.setText(mAccountItem.cvv2);
			// Turns the stored expiry into the displayed form, e.g. "2013-09" gives "2013" plus
			// "09" as "2013年09月"; the commit handler and SaveAccountInfoTask later slice this same
			// displayed text by position.
			String date = mAccountItem.expiryDate.substring(0, 4) + "年"
					+ mAccountItem.expiryDate.substring(5, 7) + "月";
			mTvLife.setText(date);
		}
		mCardEdit.setText(mAccountItem.bankCardNo);
		mOwnerEdit.setText(mAccountItem.cardHolder);
		mIDEdit.setText(mAccountItem.idCardNo);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_pay);

		initTopBar();
		initTitleText("信用卡支付");
		getBunldeData();
		initViews();
		mWebPayRequest = new WebPayRequest();
		// Only the pay mode needs the order amount and serial number from the server.
		if(mStartType != START_TYPE_EDIT && mStartType != START_TYPE_ADD){
			mOrderStartAsyncTask = new OrderStartAsyncTask();
			mOrderStartAsyncTask.execute();
		}
	}

	/**
	 * Switches the visible tab and repoints mCardEdit, mOwnerEdit and mIDEdit at the fields inside
	 * that tab's layout, so the commit handler reads the inputs the user can actually see.
	 */
	private void selectType(int type) {
		// Selecting the already active type does nothing; because mPayType starts at 0, a call
		// with 0 before any switch leaves the views as set up in initViews.
		if (type != mPayType) {
			mPayType = type;
			if (mPayType == 0) {
				mCreditBtn.setBackgroundResource(R.drawable.tab_credit_hl);
				mDebitBtn.setBackgroundResource(R.drawable.tab_card);
				mCreditLay.setVisibility(View.VISIBLE);
				mDebitLay.setVisibility(View.GONE);
				mNotice.setVisibility(View.GONE);
				mCardEdit = (EditText) mCreditLay.findViewById(R.id.card_text);
				mOwnerEdit = (EditText) mCreditLay
						.findViewById(R.id.owner_text);
				mIDEdit = (EditText) mCreditLay.findViewById(R.id.ID_text);
				mCheckSave.setVisibility(View.VISIBLE);
				mCheckSave_D.setVisibility(View.GONE);
			} else {
				mCreditBtn.setBackgroundResource(R.drawable.tab_credit);
				mDebitBtn.setBackgroundResource(R.drawable.tab_card_hl);
				mCreditLay.setVisibility(View.GONE);
				mDebitLay.setVisibility(View.VISIBLE);
				mNotice.setVisibility(View.VISIBLE);
				mCardEdit = (EditText) mDebitLay.findViewById(R.id.card_text);
				mOwnerEdit = (EditText) mDebitLay.findViewById(R.id.owner_text);
				mIDEdit = (EditText) mDebitLay.findViewById(R.id.ID_text);
				mCheckSave.setVisibility(View.GONE);
				mCheckSave_D.setVisibility(View.VISIBLE);
			}
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 设置页面停留时间统计
		 */
		NetStat.onResumePage();
	}
	
	/**
	 * Cancels whichever network task is still running so its callbacks do not act on a destroyed
	 * activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * 设置页面停留时间统计
		 */
		NetStat.onPausePage("信用卡支付页面");

		if (mOrderStartAsyncTask != null
				&& mOrderStartAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderStartAsyncTask.cancel(true);
		}

		if (mOrderTicketAsyncTask != null
				&& mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderTicketAsyncTask.cancel(true);
		}
	}

	@Override
	public void onBackPressed() {
		// Edit and add modes leave at once; pay mode asks for confirmation first.
		if (mStartType == START_TYPE_EDIT || mStartType == START_TYPE_ADD) {
			finish();
		} else {
			new DialogRemind.Builder(BankPayActivity.this)
					.setTitle("提示")
					.setMessage("您确定要退出支付页面吗？")
					.setCancelable(true)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									BankPayActivity.this.finish();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.credit_btn:
			selectType(0);
			break;
		case R.id.debit_btn:
			selectType(1);
			break;
		case R.id.LayoutBank:
			// Opens the credit bank picker with the current choice preselected; the chosen name
			// goes to mTvBank, which the commit handler later maps to a bank code.
			DialogBuilder.getInstance().showSingleSelectDialog(this, "选择发卡银行",
					FlyUtil.getBankNameList(),
					FlyUtil.getBankNameList()[iBankIndex],
					new DialogSingleSelect.OnClickCallBack() {
						@Override
						public void onClick(String item, Dialog dialog,
								int which) {
							iBankIndex = which;
							mTvBank.setText(FlyUtil.getBankNameList()[iBankIndex]);
							dialog.dismiss();
						}
					});
			break;
		case R.id.card_remind:
			new DialogRemind.Builder(this).setTitle("CVV2/CVC2码")
					.setImage(R.drawable.cvv).setMessage(mCardMessage)
					.setCancelable(true).setCanceledOnTouchOutside(true)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.LayoutLife:
			// Builds a year and month picker dialog; the chosen text is the year item followed by
			// a month such as "09月".
			List yearArr = FlyUtil.getYears(10);
			LayoutInflater factory = LayoutInflater.from(BankPayActivity.this);
			final View textEntryView = factory.inflate(R.layout.web_card_life,
					null);
			spinner_year = (Spinner) textEntryView
					.findViewById(R.id.spinner_year);
			ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, yearArr);
			adapter_year
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_year.setAdapter(adapter_year);
			final String monthArr[] = { "01月", "02月", "03月", "04月", "05月", "06月",
					"07月", "08月", "09月", "10月", "11月", "12月" };
			spinner_month = (Spinner) textEntryView
					.findViewById(R.id.spinner_month);
			ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, monthArr);
			adapter_month
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_month.setAdapter(adapter_month);
			AlertDialog.Builder ad = new AlertDialog.Builder(
					BankPayActivity.this);
			ad.setTitle("请选择：");
			ad.setView(textEntryView);
			ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					String year = "", month = "";
					// A negative position means nothing is selected, so that part stays empty
					// rather than indexing the list.
					if (spinner_year.getSelectedItemPosition() >= 0)
						year = (String) yearArr.get(spinner_year
								.getSelectedItemPosition());
					if (spinner_month.getSelectedItemPosition() >= 0)
						month = monthArr[spinner_month.getSelectedItemPosition()];
					// The commit handler and SaveAccountInfoTask later read this text by character
					// position, so it must keep the four digit year first and the two digit month
					// at positions 5 and 6.
					mTvLife.setText(year + month);
				}
			});
			ad.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			ad.show();
			break;

		case R.id.date_remind:
			new DialogRemind.Builder(this).setTitle("有效期")
					.setImage(R.drawable.date).setMessage(mDateMessage)
					.setCancelable(true).setCanceledOnTouchOutside(true)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
			break;
		case R.id.LayoutBank_d:
			DialogBuilder.getInstance().showSingleSelectDialog(
					this,
					"选择发卡银行",
					FlyUtil.getBankNameList_D(),
					FlyUtil.getBankNameList_D()[iBankIndex_d],
					new DialogSingleSelect.OnClickCallBack() {
						@Override
						public void onClick(String item, Dialog dialog,
								int which) {
							iBankIndex_d = which;
							mTvBank_d
									.setText(FlyUtil.getBankNameList_D()[iBankIndex_d]);
							dialog.dismiss();
						}
					});
			break;
		case R.id.BtnCommit:
			try {
				// The CVV2 and expiry defaults are what a debit payment sends, since the debit tab
				// collects neither.
				String cvv2str = "null", lifeDate = "2011-11", bank, bankAccount, owner, ID;
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				// Checks run in screen order and stop at the first empty field, focusing and
				// shaking it with a toast.
				if (mPayType == 0) {
					cvv2str = mCVEdit.getText().toString();
					if (cvv2str == null || cvv2str.equals("")) {
						mCVEdit.requestFocus();
						mCVEdit.startAnimation(shake);
						Toast.makeText(BankPayActivity.this, "请填写CVV2/CVC2",
								Toast.LENGTH_SHORT).show();
						return;
					}
					lifeDate = mTvLife.getText().toString();
					if (lifeDate == null || lifeDate.equals("")) {
						mTvLife.requestFocus();
						mTvLife.startAnimation(shake);
						Toast.makeText(BankPayActivity.this, "请选择有效期",
								Toast.LENGTH_SHORT).show();
						return;
					}
					bank = mTvBank.getText().toString();
					if (bank == null || bank.equals("")) {
						mTvBank.requestFocus();
						mTvBank.startAnimation(shake);
						Toast.makeText(BankPayActivity.this, "请选择发卡银行",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					bank = mTvBank_d.getText().toString();
					if (bank == null || bank.equals("")) {
						mTvBank_d.requestFocus();
						mTvBank_d.startAnimation(shake);
						Toast.makeText(BankPayActivity.this, "请选择发卡银行",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				bankAccount = mCardEdit.getText().toString();
				if (bankAccount == null || bankAccount.equals("")) {
					mCardEdit.requestFocus();
					mCardEdit.startAnimation(shake);
					Toast.makeText(BankPayActivity.this, "请填写银行卡号",
							Toast.LENGTH_SHORT).show();
					return;
				}
				owner = mOwnerEdit.getText().toString();
				if (owner == null || owner.equals("")) {
					mOwnerEdit.requestFocus();
					mOwnerEdit.startAnimation(shake);
					Toast.makeText(BankPayActivity.this, "请填写持卡人姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}
				ID = mIDEdit.getText().toString();
				// The ID must be non-empty and pass CheckCetiType.isIdCard.
				if (ID == null || ID.equals("") || !CheckCetiType.isIdCard(ID)) {
					mIDEdit.requestFocus();
					mIDEdit.startAnimation(shake);
					Toast.makeText(BankPayActivity.this, "请填写持卡人身份证号码",
							Toast.LENGTH_SHORT).show();
					return;
				}

				mWebPayRequest.bankName = bank;
				mWebPayRequest.bankAccount = bankAccount;
				mWebPayRequest.bankId = FlyUtil.getBankCode(bank);
				// Converts the displayed expiry to month then two-digit year, e.g. "2013年09月"
				// gives "09" plus "13" as "0913"; the debit default "2011-11" gives "1111".
				mWebPayRequest.validDate = lifeDate.substring(5, 7)
						+ lifeDate.substring(2, 4);
				mWebPayRequest.cvv2 = cvv2str;
				mWebPayRequest.name = owner;
				mWebPayRequest.idType = "00";
				mWebPayRequest.idNo = ID;
				mWebPayRequest.orderId = mOrderId;
				switch (mStartType) {
				case START_TYPE_PAY:
					// Enterprise orders skip the card-holder checks below.
					if(!mIsEnterprise){ 
						if(LoginUtil.isLogin(BankPayActivity.this)){
							UserInfo uInfo = LoginUtil.getUserInfo(BankPayActivity.this);
							// A missing whiteFlag or "3" requires exactly one passenger whose ID
							// number and name equal the card holder's; "1" blocks payment; any
							// other value passes without this check.
							if (uInfo.whiteFlag == null || uInfo.whiteFlag.equals("3")) {
								if (mPassengerList.size() != 1 || !mPassengerList.getItem(0).cardNo.equals(ID)
										|| !mPassengerList.getItem(0).name.equals(owner)) {
									Toast.makeText(BankPayActivity.this, "首次使用信用卡/银行卡的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）", Toast.LENGTH_LONG).show();
									return;
								}
							}else if("1".equals(uInfo.whiteFlag)){
								Toast.makeText(
										BankPayActivity.this,
										"您的账号无法支付,详情请联系客服4000000000",
										Toast.LENGTH_LONG).show();
								return;
							}
						}else{
							// A user who is not logged in gets the same single-passenger match
							// rule.
							if (mPassengerList.size() != 1 || !mPassengerList.getItem(0).cardNo.equals(ID)
									|| !mPassengerList.getItem(0).name.equals(owner)) {
								Toast.makeText(BankPayActivity.this, "首次使用信用卡/银行卡的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
					// A tap while a payment task is still running is ignored, so the same request
					// is not sent twice.
					if (mOrderTicketAsyncTask != null
							&& mOrderTicketAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
						return;
					}
					mOrderTicketAsyncTask = new OrderTicketAsyncTask();
					mOrderTicketAsyncTask.execute();
					break;
				case START_TYPE_EDIT:
				case START_TYPE_ADD:
					// Edit and add modes only save the card; no payment is made.
					new SaveAccountInfoTask().execute();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.d("ERROR", "BankPayActivity_onClick(v) "+e);
			}

			break;
		}
	}

    /**
     * 按银行代码和卡号查找已保存的账户信息-信用卡/借记卡
     */
    public AccountInfo findAccountItem(String bankCode, String cardNum) {
        // Returns null when either key is empty or there is no list; otherwise the first saved
        // account whose bank code and card number both match exactly.
        if (StringUtil.isEmpty(bankCode) || StringUtil.isEmpty(cardNum)
                || mAccountList == null) {
            return null;
        }
        for (AccountInfo item : mAccountList.getList()) {
            if (item.bankCode.equals(bankCode) && item.bankCardNo.equals(cardNum)) {
                return item;
            }
        }
        return null;
    }
    
	/**
	 * Fetches the order amount and transaction serial for mOrderId before the user can pay; the
	 * commit button is only enabled by its success branch.
	 */
	private class OrderStartAsyncTask extends
			AsyncTask<Void, Void, OrderReqTranseq> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// mPd is shared with OrderTicketAsyncTask, so whichever task started last owns the
			// dialog that is dismissed.
			mPd = DialogLoading.show(BankPayActivity.this, "请稍后", "订单查询中...");
			mPd.setCancelable(true);
		}

		@Override
		protected OrderReqTranseq doInBackground(Void... params) {
			return FlightAccessor.IVRPayOrder(
					BankPayActivity.this, mOrderId);
		}

		@Override
		protected void onPostExecute(OrderReqTranseq result) {
			super.onPostExecute(result);

			if (mPd != null) {
				mPd.dismiss();
			}
			// A missing reply or result code and any code other than "00" both show a dialog whose
			// confirm button closes the activity.
			if (result == null || (result.resultCode == null)) {
				new DialogRemind.Builder(BankPayActivity.this).setTitle("提示")
						.setMessage("订单查询失败，请稍后再试").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).show();
			} else if (!"00".equals(result.resultCode)) {
				new DialogRemind.Builder(BankPayActivity.this).setTitle("提示")
						.setMessage(result.resultDescription)
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).show();
			} else {
				result.orderAmount.length();
				// Displayed price is order amount minus coupon, e.g. "120" and "20" give 100.0,
				// shown as "￥100.0".
				float price = Float.valueOf(result.orderAmount) - Float.valueOf(mCouponPrice);
				mTvOrderPrice.setText("￥" + price);
				// Only now can the user submit, so a payment never goes out without the order
				// fields set just below.
				mBtnCommit.setOnClickListener(BankPayActivity.this);

				// These server values identify the transaction in the later payment request.
				mWebPayRequest.orderId = result.orderSeq;
				mWebPayRequest.transAmt = result.orderAmount;
				mWebPayRequest.orderReqTranseq = result.serialNo;
			}
		}

	}

	/**
	 * Sends the filled WebPayRequest as the payment and routes the result.
	 */
	private class OrderTicketAsyncTask extends
			AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(BankPayActivity.this, "请稍后", "在线支付中...");
			mPd.setCancelable(true);
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			return FlightAccessor.bestPayIVR(
					BankPayActivity.this, mWebPayRequest);
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);

			if (mPd != null) {
				mPd.dismiss();
			}
			if (result == null) {
				Toast.makeText(BankPayActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();
			} else if ("00".equals(result.resultcode)) {
				// Saving is decided by the check box of the active tab; when it is checked,
				// SaveAccountInfoTask both saves and opens the success screen.
				if ((mCheckSave.isChecked() && mPayType == 0)
						|| (mCheckSave_D.isChecked() && mPayType == 1)) {
					new SaveAccountInfoTask().execute();
				} else {
					Intent successIntent = new Intent(BankPayActivity.this,
							UITicketOrderSuccess.class);
					successIntent.putExtra("OrderId", mOrderId);
					BankPayActivity.this.startActivity(successIntent);
					BankPayActivity.this.finish();
				}
			} else {
				// A non-"00" result keeps the user on this page with the server message so the
				// card details can be corrected.
				BankPayActivity.this.showDialog(BankPayActivity.this,
						result.message);
			}
		}

	}

	/**
	 * Uploads the card from the values already placed in mWebPayRequest, then finishes with the
	 * outcome that suits the start mode.
	 */
	private class SaveAccountInfoTask extends AsyncTask<Void, Void, Void> {

		DialogLoading dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(BankPayActivity.this, "请稍后", "上传数据中...");
		}

		@Override
		protected Void doInBackground(Void... params) {
			AccountInfo info = new AccountInfo();
			// Type "1" with the existing id updates a saved account matching the bank code and
			// card number; otherwise "0" with no id adds a new one.
			String type = "0";
			if (mAccountList != null) {
				AccountInfo tempinfo = findAccountItem(mWebPayRequest.bankId, mWebPayRequest.bankAccount);
				if (tempinfo != null) {
					type = "1";
					info.id = tempinfo.id;
				}
			}
			info.isDefault = 1;
			info.bankCode = mWebPayRequest.bankId;
			info.bankCardNo = mWebPayRequest.bankAccount;
			// For credit cards the expiry is rebuilt from the displayed text, e.g. "2013年09月"
			// gives "2013-09", the same form setViews reads; debit cards store the same defaults
			// the commit handler sends.
			if (mPayType == 0) {
				info.cvv2 = mWebPayRequest.cvv2;
				String date = mTvLife.getText().toString();
				info.expiryDate = date.substring(0, 4) + "-"
						+ date.substring(5, 7);
			} else {
				info.cvv2 = "null";
				info.expiryDate = "2011-11";
			}
			info.cardHolder = mWebPayRequest.name;
			info.idCardNo = mWebPayRequest.idNo;
			LoginAccessor.addAccount(BankPayActivity.this, info, type);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			// In pay mode this is the success path after payment; edit and add modes report
			// RESULT_OK to the caller; every mode finishes this screen.
			if(mStartType == START_TYPE_PAY){
				Intent successIntent = new Intent(BankPayActivity.this,
						UITicketOrderSuccess.class);
				successIntent.putExtra("OrderId", mOrderId);
				BankPayActivity.this.startActivity(successIntent);
			}else if(mStartType == START_TYPE_EDIT){
				Toast.makeText(mContext, "编辑成功", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
			}else if(mStartType == START_TYPE_ADD){
				setResult(RESULT_OK);
			}
			BankPayActivity.this.finish();
		}

	}
}
