/*
 * Shows the credit-card guarantee form for a hotel order whose HotelOrder, price, hotel picture
 * and optional prefill data come in as intent extras. Tapping commit checks the fields in a fixed
 * order, fills mWebPayRequest and the order's CreditCard, then books in OrderHotelAsyncTask. If
 * booking returns code "00" and the save box is checked, SaveAccountInfoTask stores the card and
 * then opens the success screen. Otherwise the success screen opens straight away. mWebPayRequest,
 * mOrderId and the "yyyy年MM月" text in mTvLife carry data between the click handler and the two
 * tasks.
 */
package com.welnelio.travelsky.elong;

import android.app.AlertDialog;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.Contents;
import com.welnelio.travelsky.elong.util.CreditCardInfo;
import com.welnelio.travelsky.elong.util.HotelOrder;
import com.welnelio.travelsky.elong.util.Utils;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.CheckCetiType;
import com.welnelio.travelsky.shareModule.utils.IDTextWatcher;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.List;

/**
 * 酒店信用卡担保
 */
public class ELongHotelPayActivity extends BaseActivity implements View.OnClickListener 
{
	private DialogLoading mPd = null;
	/**
	 * Created at the end of onCreate and filled only on commit. SaveAccountInfoTask later reads
	 * bankId, bankAccount, cvv2, name and idNo back from it.
	 */
	private WebPayRequest mWebPayRequest;
	
	private TextView mTvOrderPrice;
	private ViewGroup mLayoutBank;
	private TextView mTvBank;
	private ViewGroup mLayoutLife;
	private TextView mTvLife;
	private EditText mCardEdit;
	private EditText mCVEdit;
	private EditText mOwnerEdit;
	private EditText mIDEdit;

	private CheckBox mCheckSave;
	private Button mBtnCommit;
	
	/**
	 * Cards already bound to the account. It is only read by findAccountItem, which returns null
	 * when no list was passed.
	 */
	private AccountInfoList mAccountList = null;
	/**
	 * Card shown on entry. When present, initView overwrites the name and ID that were prefilled
	 * from the order extras.
	 */
	private AccountInfo mAccountItem = null;
	
	private String mDateMessage = "        信用卡有效期一般在信用卡正面下方。标准格式为月份在前，年份在后。"
			+ "例如：09/11 表示有效期为 2011 年 9 月。";
	private String mCardMessage = "        CVV2/CVC2码是打印在信用卡背面的最后3位数字。";
	private TextView mCardRemind;
	private TextView mDateRemind;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_pay);
		
		initTopBar();
		initTitleText("信用卡担保");
		
		// 订单价格
		mTvOrderPrice = (TextView) findViewById(R.id.TvPayPrice);
		// 发卡银行
		mLayoutBank = (ViewGroup) findViewById(R.id.LayoutBank);
		mLayoutBank.setOnClickListener(this);
		mTvBank = (TextView) findViewById(R.id.bank_text);
		mTvBank.requestFocus();
		// 卡有效期
		mLayoutLife = (ViewGroup) findViewById(R.id.LayoutLife);
		mLayoutLife.setOnClickListener(this);
		mTvLife = (TextView) findViewById(R.id.life_text);
		// 银行卡号
		mCardEdit = (EditText) findViewById(R.id.card_text);
		// CVV2/CVC2
		mCVEdit = (EditText) findViewById(R.id.cv_text);
		// 持卡人
		mOwnerEdit = (EditText) findViewById(R.id.owner_text);
		// 身份证号
		mIDEdit = (EditText) findViewById(R.id.ID_text);
		//监听并校正
		mTextWatcher = new IDTextWatcher(this, mIDEdit);
		// The watcher is attached before the prefill below, so IDs set by setText from the intent
		// or initView also pass through it.
		mIDEdit.addTextChangedListener(mTextWatcher);
		// 是否保存信息
		mCheckSave = (CheckBox) findViewById(R.id.check_save);
		// Checked by default, so a successful booking saves the card unless the user unticks it.
		mCheckSave.setChecked(true);
		// 提交
		mBtnCommit = (Button) findViewById(R.id.BtnCommit);
		mBtnCommit.setOnClickListener(this);
		
		// 已经绑定的账号列表
		mAccountList = (AccountInfoList) getIntent().getSerializableExtra("AccountInfoList");
		// 要显示的账号信息
		mAccountItem = (AccountInfo) getIntent().getSerializableExtra("AccountInfo");
		// 酒店图片
		mHotelPic = (String) getIntent().getSerializableExtra("HotelPic");
		// 订单对象
		mOrder = (HotelOrder) getIntent().getSerializableExtra("HotelOrder");
		// 订单总价格
		mOrderPrice = getIntent().getFloatExtra("OrderPrice", 0);
		// Float concatenation shows values like 320.0 as "320.0". A missing extra shows "0.0".
		mTvOrderPrice.setText(mOrderPrice + "");
		
		// 订单姓名
		String strName = getIntent().getStringExtra("OrderName");
		// A null extra leaves the field empty.
		if (null != strName) {
			mOwnerEdit.setText(strName);
		}
		// 订单证件号码
		String strNo = getIntent().getStringExtra("OrderCardNo");
		if (null != strNo) {
			mIDEdit.setText(strNo);
		}
		
		mCardRemind = (TextView) findViewById(R.id.card_remind);
		mCardRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mCardRemind.setOnClickListener(this);
		mDateRemind = (TextView) findViewById(R.id.date_remind);
		mDateRemind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mDateRemind.setOnClickListener(this);
		
		// Prefill from a saved card happens only when one was passed.
		if(mAccountItem != null){
			initView();
		}
		// The request is created here but only filled in the commit branch of onClick.
		mWebPayRequest = new WebPayRequest();
	}

	/**
	 * Expects expiryDate as "yyyy-MM". For example, "2025-09" becomes "2025年09月", the same layout
	 * that commit and SaveAccountInfoTask cut apart by character position.
	 */
	private void initView() {
		mTvBank.setText(FlyUtil.getBankName(mAccountItem.bankCode));
		mCardEdit.setText(mAccountItem.bankCardNo);
		mCVEdit.setText(mAccountItem.cvv2);
		// Positions 0–3 hold the year and 5–6 the month, so the separator at 4 is skipped. A
		// shorter string would throw.
		String date = mAccountItem.expiryDate.substring(0 , 4) + "年"
				+ mAccountItem.expiryDate.substring(5, 7) + "月";
		mTvLife.setText(date);
		mOwnerEdit.setText(mAccountItem.cardHolder);
		mIDEdit.setText(mAccountItem.idCardNo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// 按返回键事件
	@Override
	public void onBackPressed() 
	{
		// The page is closed only on the positive button. Cancel or back just dismisses the
		// prompt.
		new DialogRemind.Builder(this)
				.setTitle("提示")
				.setMessage("您确定要退出担保页面吗？")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				})
				.show();
	}

	@Override
	public void onClick(View v) {
		// Each clickable view gets its own branch. Only BtnCommit leads to a network call.
		switch (v.getId()) {
		case R.id.LayoutBank:
			// 发卡银行
			new AlertDialog.Builder(ELongHotelPayActivity.this)
					.setTitle("选择发卡银行")
					.setSingleChoiceItems(Contents.bankNames, iBankIndex, new DialogInterface.OnClickListener() {
								// iBankIndex starts at -1, so the first opening has no item
								// preselected. Later openings preselect the last choice.
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// The index is kept so the next dialog reopens on it. Only the
									// display name goes into mTvBank, and commit maps it back to a
									// code with Contents.getBankItem.
									iBankIndex = whichButton;
									mTvBank.setText(Contents.bankNames[iBankIndex]);
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.card_remind:
			// 查看CVV2/CVC2位置
			new DialogRemind.Builder(this)
			.setTitle("CVV2/CVC2码")
			.setImage(R.drawable.cvv)
			.setMessage(mCardMessage)
			.setPositiveButton("", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			})
			.show();
			break;
		case R.id.LayoutLife:
			// 卡有效期
			final List<String> yearArr = FlyUtil.getYears(10);
			// The year list and both spinners are rebuilt on every tap, so the dialog never shows
			// the previously chosen date.
			LayoutInflater factory = LayoutInflater.from(ELongHotelPayActivity.this);
			final View textEntryView = factory.inflate(R.layout.web_card_life, null);
			
			// Stored in fields so the positive-button listener below can read the spinners of the
			// dialog being shown.
			spinner_year = (Spinner) textEntryView.findViewById(R.id.spinner_year);
			ArrayAdapter<String> adapter_year = new ArrayAdapter<String>(
					ELongHotelPayActivity.this, 
					android.R.layout.simple_spinner_item,
					yearArr);
			adapter_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_year.setAdapter(adapter_year);
			
			// Each month entry carries its own "月" suffix, which keeps the month at positions 5–6
			// of the combined text.
			final String[] monthArr = {"01月", "02月", "03月", "04月", 
					"05月", "06月", "07月", "08月", "09月", "10月", "11月", "12月"};
			spinner_month = (Spinner) textEntryView.findViewById(R.id.spinner_month);
			ArrayAdapter<String> adapter_month = new ArrayAdapter<String>(
					ELongHotelPayActivity.this, 
					android.R.layout.simple_spinner_item, 
					monthArr);
			adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_month.setAdapter(adapter_month);
			
			new AlertDialog.Builder(ELongHotelPayActivity.this)
					.setTitle("请选择：")
					.setView(textEntryView)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String year = "";
							// getSelectedItemPosition returns -1 when nothing is selected. The
							// check keeps that from being used as an index and leaves the part
							// empty.
							if (spinner_year.getSelectedItemPosition() >= 0) {
								year = yearArr.get(spinner_year.getSelectedItemPosition());
							}
							String month = "";
							if (spinner_month.getSelectedItemPosition() >= 0) {
								month = monthArr[spinner_month.getSelectedItemPosition()];
							}
							// The text is year followed by month. Commit and SaveAccountInfoTask
							// later slice it at fixed positions 0–4 and 5–7.
							mTvLife.setText(year + month);
						}
					})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						// Returning leaves any earlier date in mTvLife unchanged.
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					})
					.show();
			break;
		case R.id.date_remind:
			new DialogRemind.Builder(this)
			.setTitle("有效期")
			.setImage(R.drawable.date)
			.setMessage(mDateMessage)
			.setPositiveButton("", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			})
			.show();
			break;
		case R.id.BtnCommit:
			// 提交订单
			// 加载动画
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			
			// 发卡银行
			String bank = mTvBank.getText().toString();
			// Fields are checked in screen order. The first empty one gets focus, a shake
			// animation and a toast, and the method returns without submitting.
			if (bank == null || bank.equals("")) {
				mTvBank.requestFocus();
				mTvBank.startAnimation(shake);
				Toast.makeText(this, "请选择发卡银行", Toast.LENGTH_SHORT)
						.show();
				return;
			}

			// 银行卡号
			String bankAccount = mCardEdit.getText().toString();
			if (bankAccount == null || bankAccount.equals("")) {
				mCardEdit.requestFocus();
				mCardEdit.startAnimation(shake);
				Toast.makeText(this, "请填写银行卡号",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// CVV2/CVC2
			String cvv2 = mCVEdit.getText().toString();
			if (cvv2 == null || cvv2.equals("")) {
				mCVEdit.requestFocus();
				mCVEdit.startAnimation(shake);
				Toast.makeText(this, "请填写CVV2/CVC2",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 卡有效期
			String lifeDate = mTvLife.getText().toString();
			if (lifeDate == null || lifeDate.equals("")) {
				mTvLife.requestFocus();
				mTvLife.startAnimation(shake);
				Toast.makeText(this, "请选择有效期",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 持卡人姓名
			String owner = mOwnerEdit.getText().toString();
			if (owner == null || owner.equals("")) {
				mOwnerEdit.requestFocus();
				mOwnerEdit.startAnimation(shake);
				Toast.makeText(this, "请填写持卡人姓名",
						Toast.LENGTH_SHORT).show();
				return;
			}

			// 持卡人身份证号
			String ID = mIDEdit.getText().toString();
			if (ID == null || ID.equals("")) {
				mIDEdit.requestFocus();
				mIDEdit.startAnimation(shake);
				Toast.makeText(this, "请填写持卡人身份证号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			//校验id合法性
			if(!CheckCetiType.isIdCard(ID)){
				// A non-empty but invalid ID gets the same toast as an empty one.
				mIDEdit.requestFocus();
				mIDEdit.startAnimation(shake);
				Toast.makeText(this, "请填写持卡人身份证号码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The request copy is what SaveAccountInfoTask and findAccountItem use after booking.
			mWebPayRequest.bankName = bank;
			mWebPayRequest.bankAccount = bankAccount;
			// The name shown in mTvBank is mapped back to its bank entry, and the code becomes the
			// saved card's bankCode.
			mWebPayRequest.bankId = Contents.getBankItem(bank).code;
			String date = mTvLife.getText().toString();
			// Gives month then two-digit year. For example, "2025年09月" yields "09" + "25" =
			// "0925".
			mWebPayRequest.validDate = date.substring(5, 7) + date.substring(2, 4);
			mWebPayRequest.cvv2 = cvv2;
			mWebPayRequest.name = owner;
			// The request uses "00" for an ID card, while the order's CreditCard uses
			// CertificateType 0 below.
			mWebPayRequest.idType = "00";			// 身份证
			mWebPayRequest.idNo = ID;
			
			// 设置订单信息
			mOrder.VouchSetType = 1;						// 担保类型： 1：信用卡
			// The guarantee amount is the full order price from the intent.
			mOrder.VouchMoney = mOrderPrice;				// 担保金额
			mOrder.CreditCard = new CreditCardInfo();		// 担保消息
			mOrder.CreditCard.CreditCardTypeId = Contents.getBankItem(bank).id;// 卡类型编号
			mOrder.CreditCard.CreditCardTypeName = mWebPayRequest.bankName;    // 卡类型名
			// Card number and ID number are passed through Utils.encryptAndEncoding before being
			// put on the order.
			mOrder.CreditCard.CreditCardNumber = Utils.encryptAndEncoding(mWebPayRequest.bankAccount,"ENCRYPTION_KEY_PLACEHOLDER");         // 卡号
			mOrder.CreditCard.HolderName = mWebPayRequest.name;                // 持卡 人
			mOrder.CreditCard.VerifyCode = mWebPayRequest.cvv2;                // CVV验证码
			mOrder.CreditCard.CertificateType = 0;                             // 证件类型
			mOrder.CreditCard.CertificateNumber = Utils.encryptAndEncoding(mWebPayRequest.idNo,"ENCRYPTION_KEY_PLACEHOLDER");        // 证件号码
			// With "2025年09月", ExpireYear is 2025 and ExpireMonth is 9.
			mOrder.CreditCard.ExpireYear = StringUtil.parseInt(date.substring(0, 4));                    // 有效期年份
			mOrder.CreditCard.ExpireMonth = StringUtil.parseInt(date.substring(5, 7));                   // 有效期月份
			
			// 订单预订
			new OrderHotelAsyncTask().execute(mOrder);
			// Navigation is left to the async task's result handling.
			break;
		}
	}

	private Spinner spinner_year;
	private Spinner spinner_month;
	
	/**
	 * -1 means no bank has been picked in the dialog in this session.
	 */
	private int iBankIndex = -1;
	private HotelOrder mOrder;
	private float mOrderPrice;
	private String mHotelPic;
	/**
	 * Holds the booked order's id between OrderHotelAsyncTask and SaveAccountInfoTask, which
	 * forwards it to the success screen.
	 */
	private String mOrderId;
	private IDTextWatcher mTextWatcher;
	
	/**
	 * Returns the first bound card whose bank code and card number both equal the arguments. It
	 * returns null for an empty argument, a missing list or no match.
	 */
	public AccountInfo findAccountItem(String bankCode, String cardNum) {
		if (StringUtil.isEmpty(bankCode) || StringUtil.isEmpty(cardNum) || mAccountList == null) {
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
	 * Books the order off the UI thread. The commit button is disabled from start to finish so it
	 * cannot be submitted twice meanwhile.
	 */
	private class OrderHotelAsyncTask extends AsyncTask<HotelOrder, Void, OrderResultInfo> {
		private DialogLoading mPd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The spinner dialog stays up until onPostExecute dismisses it.
			mPd = DialogLoading.show(ELongHotelPayActivity.this, "请稍后", "酒店预订中...", DialogLoading.TYPE_HOTEL);
			mPd.setCancelable(true);
			mBtnCommit.setEnabled(false);
		}

		@Override
		protected OrderResultInfo doInBackground(HotelOrder... params) {
			// Any exception from the accessor is printed and turned into a null result, which
			// onPostExecute reports as a generic retry message.
			OrderResultInfo orderResultInfo = null;
			try {
				orderResultInfo = HotelAccessor.bookHotel(ELongHotelPayActivity.this, params[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderResultInfo;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// Re-enabled on every outcome so the user can retry after a failure.
			mBtnCommit.setEnabled(true);
			
			if (result == null) {
				Toast.makeText(ELongHotelPayActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
			} else {
				// Only code "00" counts as a successful booking. Any other code shows the server's
				// msg and keeps the form open.
				if ("00".equals(result.code)) {
					// When saving is on, navigation moves to SaveAccountInfoTask, so the order id
					// must be stored first.
					if (mCheckSave.isChecked()) {
						mOrderId = result.orderId;
						new SaveAccountInfoTask().execute();
					} else {
						// Without saving, the success screen gets the order id and hotel picture,
						// and this page finishes.
						Intent intent = new Intent(ELongHotelPayActivity.this, ELongHotelOrderSuccessActivity.class);
						intent.putExtra("OrderId", result.orderId);
						intent.putExtra("HotelPic", mHotelPic);
						startActivity(intent);
						finish();
					}
				} else {
					Toast.makeText(ELongHotelPayActivity.this, result.msg, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Saves the card used for the booking to the account, then opens the success screen whatever
	 * the save returned.
	 */
	private class SaveAccountInfoTask extends AsyncTask<Void, Void, Void> {

		DialogLoading dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(ELongHotelPayActivity.this, "请稍后", "上传数据中...", DialogLoading.TYPE_HOTEL);
		}

		@Override
		protected Void doInBackground(Void... params) {
			AccountInfo info = new AccountInfo();
			// "0" is sent for a card not found in the bound list. "1" is sent with the existing
			// entry's id when a match exists.
			String type = "0";
			if (mAccountList != null) {
				// Matches on the same bank code and card number that were sent with the booking.
				AccountInfo tempinfo = findAccountItem(
						mWebPayRequest.bankId, 
						mWebPayRequest.bankAccount);
				if (tempinfo != null) {
					type = "1";
					info.id = tempinfo.id;
				}
			}

			// Every card saved here is marked with isDefault set to 1.
			info.isDefault = 1;
			info.bankCode = mWebPayRequest.bankId;
			info.bankCardNo = mWebPayRequest.bankAccount;
			info.cvv2 = mWebPayRequest.cvv2;
			final String date = mTvLife.getText().toString();
			// Turns "2025年09月" into "2025-09", the form initView reads back.
			info.expiryDate = date.substring(0, 4) + "-" + date.substring(5, 7);
			info.cardHolder = mWebPayRequest.name;

			info.idCardNo = mWebPayRequest.idNo;

			// The return value is not used. The success screen opens either way.
			LoginAccessor.addAccount(ELongHotelPayActivity.this, info, type);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			dlg.dismiss();
			
			// Uses mOrderId, which OrderHotelAsyncTask stored before starting this task.
			Intent intent = new Intent(ELongHotelPayActivity.this, ELongHotelOrderSuccessActivity.class);
			intent.putExtra("OrderId", mOrderId);
			intent.putExtra("HotelPic", mHotelPic);
			startActivity(intent);
			finish();
		}
	}
	
}
