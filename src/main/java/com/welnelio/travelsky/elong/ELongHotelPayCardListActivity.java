/*
 * Lists the user's saved credit cards grouped by bank, lets the user select one bank row and
 * confirm it by typing the card's last four digits, then fills the hotel order's guarantee card
 * details and books the hotel on a background task. onCreate reads the accounts, order and price
 * from the intent extras. It builds mBankList before initView attaches the adapter, so the
 * adapter's row count comes from that list. A row's position indexes mBankList, the adapter's
 * holder list mViewList and the adapter's selected position iPrevCheckedPos. The commit button and
 * each row's edit button repeat the same card-number check before either booking or opening the
 * payment screen.
 */
package com.welnelio.travelsky.elong;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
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
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.welnelio.travelsky.view.LinearLayoutForListView.OnItemClickListener;

import java.util.ArrayList;

public class ELongHotelPayCardListActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private DialogLoading mPd = null;

	/**
	 * Saved accounts from the intent; initBankList calls size() on it, so the extra must be
	 * present.
	 */
	private AccountInfoList mAccountList;

	/**
	 * Distinct bank names, one per list row; row i shows mBankList.get(i).
	 */
	private ArrayList<String> mBankList = new ArrayList<String>();

	private LinearLayoutForListView mListView;

	private CardListAdapter mAdapter = null;

	private WebPayRequest mWebPayRequest;

	/**
	 * Name of the last account flagged with isDefault > 0; stays empty when no account is flagged.
	 */
	private String mDefaultBank = "";

	private Button mBtnCommit;

	private String mHotelPic;

	private String mOrderId;

	private HotelOrder mOrder;
	/**
	 * Guarantee amount from the intent, 0 when the extra is missing; it is shown on screen and
	 * copied into the order as VouchMoney.
	 */
	private float mOrderPrice;

	private TextView mTvOrderPrice;

	private String mOrderName;

	private String mOrderCardNo;

	private View mOtherCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_card_list);

		initTopBar();
		initTitleText("信用卡担保");

		mAccountList = (AccountInfoList) getIntent().getSerializableExtra(
				"AccountInfoList");
		mHotelPic = (String) getIntent().getSerializableExtra("HotelPic");
		mOrder = (HotelOrder) getIntent().getSerializableExtra("HotelOrder");
		mOrderPrice = getIntent().getFloatExtra("OrderPrice", 0f);
		mTvOrderPrice = (TextView) findViewById(R.id.TvPayPrice);
		// The cast truncates the price for display, so 358.9 shows as "358".
		mTvOrderPrice.setText(new StringBuilder(String.valueOf((int)mOrderPrice)).toString());
		// Must run before initView, because the adapter counts its rows from mBankList.
		initBankList();

		mOtherCard = findViewById(R.id.other_card);
		mOtherCard.setOnClickListener(this);
		mOrderName = getIntent().getStringExtra("OrderName");
		mOrderCardNo = getIntent().getStringExtra("OrderCardNo");
		mOrder = (HotelOrder) getIntent().getSerializableExtra("HotelOrder");

		initView();
		mWebPayRequest = new WebPayRequest();
	}

	private void initView() {
		mListView = (LinearLayoutForListView) findViewById(R.id.cardlist);
		mBtnCommit = (Button) findViewById(R.id.BtnCommit);
		mBtnCommit.setOnClickListener(this);
		if (mAdapter == null) {
			mAdapter = new CardListAdapter(this);
			mListView.setAdapter(mAdapter);
		}
	}

	/**
	 * Removing before adding keeps each bank once, at the place of its last occurrence: banks A,
	 * B, A give [A], then [A, B], then [B, A]. When several accounts are flagged as default, the
	 * last one wins.
	 */
	private void initBankList() {
		for (int i = 0; i < mAccountList.size(); i++) {
			String bank = FlyUtil.getBankName(mAccountList.getItem(i).bankCode);
			mBankList.remove(bank);
			mBankList.add(bank);
			if (mAccountList.getItem(i).isDefault > 0) {
				mDefaultBank = bank;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnCommit:
			if (mAdapter != null) {
				// A selected position of -1 means no row is selected, so the user is asked to
				// choose a card.
				if (mAdapter.iPrevCheckedPos < 0) {
					Toast.makeText(this, "请选择信用卡", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				String bankName = mBankList.get(mAdapter.iPrevCheckedPos);
				String bankCode = FlyUtil.getBankCode(bankName);

				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);

				// The selected position indexes both mBankList and the holder list.
				int iNum = mAdapter.iPrevCheckedPos;
				EditText cardNum = mViewList.get(iNum).num;
				String cardNo = cardNum.getText().toString().trim();

				// Exactly four characters after trimming are required, matching the four-digit
				// suffix that findAccountItem compares.
				if (cardNo.length() != 4) {
					cardNum.requestFocus();
					cardNum.startAnimation(shake);
					Toast.makeText(this, "请填写正确的卡号", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				AccountInfo info = findAccountItem(bankCode, cardNo);
				if (info == null) {
					cardNum.requestFocus();
					cardNum.startAnimation(shake);
					Toast.makeText(this, "没有找到对应的卡", Toast.LENGTH_SHORT)
							.show();
					break;
				}

				mWebPayRequest.bankAccount = info.bankCardNo;
				mWebPayRequest.bankId = info.bankCode;

				String date = info.expiryDate;

				// expiry date is stored as yyyy-MM; the request wants MMyy
				mWebPayRequest.validDate = new StringBuilder(String.valueOf(date
						.substring(5, 7))).append(date.substring(2, 4))
						.toString();
				mWebPayRequest.cvv2 = info.cvv2;
				mWebPayRequest.name = info.cardHolder;

				mWebPayRequest.idType = "00";
				mWebPayRequest.idNo = info.idCardNo;
				mWebPayRequest.bankName = bankName;
				
				// The whole order price becomes the guarantee amount, and the card details come
				// from the matched account.
				mOrder.VouchSetType = 1;
				mOrder.VouchMoney = mOrderPrice;
				mOrder.CreditCard = new CreditCardInfo();
				mOrder.CreditCard.CreditCardTypeId = Contents.getBankItem(bankName).id;
				mOrder.CreditCard.CreditCardTypeName = mWebPayRequest.bankName;
				// The card number and ID number go through Utils.encryptAndEncoding before
				// entering the order, while the holder name and verify code are copied as they
				// are.
				mOrder.CreditCard.CreditCardNumber = Utils.encryptAndEncoding(mWebPayRequest.bankAccount, "ENCRYPTION_KEY_PLACEHOLDER");
				mOrder.CreditCard.HolderName = mWebPayRequest.name;
				mOrder.CreditCard.VerifyCode = mWebPayRequest.cvv2;
				mOrder.CreditCard.CertificateType = 0;
				mOrder.CreditCard.CertificateNumber = Utils.encryptAndEncoding(mWebPayRequest.idNo, "ENCRYPTION_KEY_PLACEHOLDER");
				// The year is read from characters 0 to 3 and the month from characters 5 to 6, so
				// expiryDate must be at least seven characters long.
				mOrder.CreditCard.ExpireYear = StringUtil.parseInt(date.substring(0, 4));
				mOrder.CreditCard.ExpireMonth = StringUtil.parseInt(date.substring(5, 7));
				
				// Booking runs off the UI thread, and the task disables the commit button until it
				// finishes.
				new OrderHotelAsyncTask().execute(mOrder);
			}
			break;
		case R.id.other_card:
			// Forwards the order and price, plus the name and card number only when they were
			// supplied, to the payment screen; this activity stays open underneath.
			Intent payIntent = new Intent(this, ELongHotelPayActivity.class);
			if (mOrderName != null) {
				payIntent.putExtra("OrderName", mOrderName);
			}
			if (mOrderCardNo != null) {
				payIntent.putExtra("OrderCardNo", mOrderCardNo);
			}
			payIntent.putExtra("HotelOrder", mOrder);
			payIntent.putExtra("OrderPrice", mOrderPrice);
			startActivity(payIntent);

		default:
			break;
		}
	}

	/**
	 * Returns the first account whose bank code matches and whose card number ends with cardNum,
	 * or null for empty input, a missing list or no match. For example, a stored number ending in
	 * 1234 matches "1234". Each stored bankCardNo must have at least four characters for the
	 * suffix to be taken.
	 */
	public AccountInfo findAccountItem(String bankCode, String cardNum) {
		if (StringUtil.isEmpty(bankCode) || StringUtil.isEmpty(cardNum)
				|| mAccountList == null)
			return null;
		for (AccountInfo item : mAccountList.getList()) {
			if (item.bankCode.equals(bankCode)) {
				String tempNum = item.bankCardNo.substring(item.bankCardNo
						.length() - 4);
				if (tempNum.equals(cardNum)) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Row holders in the order they were created; the code reads them by row position.
	 */
	private ArrayList<ViewHolder> mViewList = new ArrayList<ViewHolder>();

	/**
	 * One row per bank name; iPrevCheckedPos holds the selected row, or -1 when none is selected.
	 */
	private class CardListAdapter extends BaseAdapter {

		public int iPrevCheckedPos = -1;

		private LayoutInflater mInflater = null;

		private Context mContext;

		public CardListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mBankList.size();
		}

		@Override
		public Object getItem(int position) {
			return mBankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			String item = (String) getItem(position);
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.web_card_list_item,
						null);
				viewHolder = new ViewHolder();
				viewHolder.radio = (ImageView) convertView
						.findViewById(R.id.radio_img);
				viewHolder.tital = (ViewGroup) convertView
						.findViewById(R.id.layoutTital);
				// The row position is stored as the header's view id, so the click handler can
				// recover it with getId and pass it to toggleRadio.
				viewHolder.tital.setId(position);
				viewHolder.tital.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						toggleRadio(v.getId());
					}
				});

				viewHolder.name = (TextView) convertView
						.findViewById(R.id.card_name);
				viewHolder.pop = (ViewGroup) convertView
						.findViewById(R.id.layoutPop);
				viewHolder.num = (EditText) convertView
						.findViewById(R.id.card_num);
				viewHolder.cardedit = convertView.findViewById(R.id.card_edit);
				mViewList.add(viewHolder);
			} else {
				// A recycled row view takes its holder by position instead of from the view's tag.
				viewHolder = mViewList.get(position);
			}

			viewHolder.position = position;

			viewHolder.name.setText(new StringBuilder(String.valueOf(item))
					.append("-信用卡").toString());

			// Only the selected row shows its pop section, which holds the card-number field and
			// edit button.
			if (position == iPrevCheckedPos) {
				viewHolder.pop.setVisibility(View.VISIBLE);
			} else {
				viewHolder.pop.setVisibility(View.GONE);
			}

			// The tag carries the row position into the edit button's click handler.
			viewHolder.cardedit.setTag(Integer.valueOf(position));
			// Runs the same four-digit and account-lookup checks as the commit button, but on
			// success opens the payment screen with the matched account instead of booking.
			viewHolder.cardedit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Animation shake = AnimationUtils.loadAnimation(
							ELongHotelPayCardListActivity.this, R.anim.shake);

					int iNum = (Integer) v.getTag();
					EditText cardNum = mViewList.get(iNum).num;
					String cardNo = cardNum.getText().toString().trim();

					if (cardNo.length() != 4) {
						cardNum.requestFocus();
						cardNum.startAnimation(shake);
						Toast.makeText(ELongHotelPayCardListActivity.this,
								"请填写正确的卡号", Toast.LENGTH_SHORT).show();
						return;
					}

					String bankName = mBankList.get(iNum);
					String bankCode = FlyUtil.getBankCode(bankName);
					AccountInfo info = findAccountItem(bankCode, cardNo);
					if (info == null) {
						cardNum.requestFocus();
						cardNum.startAnimation(shake);
						Toast.makeText(ELongHotelPayCardListActivity.this,
								"没有找到对应的卡", Toast.LENGTH_SHORT).show();
						return;
					}

					Intent payIntent = new Intent(
							ELongHotelPayCardListActivity.this,
							ELongHotelPayActivity.class);
					payIntent.putExtra("AccountInfoList", mAccountList);
					payIntent.putExtra("AccountInfo", info);
					payIntent.putExtra("HotelOrder", mOrder);
					payIntent.putExtra("OrderPrice", mOrderPrice);
					payIntent.putExtra("HotelPic", mHotelPic);
					startActivity(payIntent);
				}
			});

			return convertView;
		}

		/**
		 * Selecting a new row resets the old row's radio image and hides its pop section, then
		 * highlights the new row. Clicking the selected row again clears the selection. For
		 * example, with row 0 selected, a click on row 2 leaves iPrevCheckedPos at 2, and a second
		 * click on row 2 sets it to -1. notifyDataSetChanged rebinds the rows so getView reapplies
		 * each pop section's visibility.
		 */
		private void toggleRadio(int pos) {
			if (iPrevCheckedPos != pos) {
				if (iPrevCheckedPos != -1 && iPrevCheckedPos != pos) {
					if (mViewList.get(iPrevCheckedPos).radio != null) {
						mViewList.get(iPrevCheckedPos).radio
								.setBackgroundResource(R.drawable.card_list_radio);
					}
					if (mViewList.get(iPrevCheckedPos).pop != null) {
						mViewList.get(iPrevCheckedPos).pop
								.setVisibility(View.GONE);
					}
				}

				mViewList.get(pos).radio
						.setBackgroundResource(R.drawable.card_list_radio_hl);
				mViewList.get(pos).pop.setVisibility(View.VISIBLE);
				iPrevCheckedPos = pos;
			} else {
				mViewList.get(pos).radio
						.setBackgroundResource(R.drawable.card_list_radio);
				if (mViewList.get(pos).pop != null) {
					mViewList.get(pos).pop.setVisibility(View.GONE);
				}
				iPrevCheckedPos = -1;
			}
			notifyDataSetChanged();
		}

	}

	class ViewHolder {
		ViewGroup tital;
		ViewGroup pop;
		ImageView radio;
		TextView name;
		/**
		 * Row position last bound to this holder; onItemClick toggles by this value.
		 */
		int position;
		EditText num;
		View cardedit;

	}

	/**
	 * Row clicks from LinearLayoutForListView go through the holder at the clicked position,
	 * sharing toggleRadio with the header click.
	 */
	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		ViewHolder viewHolder = mViewList.get(position);
		mAdapter.toggleRadio(viewHolder.position);
	}
	
	/**
	 * Shows a cancelable loading dialog and disables the commit button, calls
	 * HotelAccessor.bookHotel in the background, then restores the UI and routes the user by
	 * result code.
	 */
	private class OrderHotelAsyncTask extends AsyncTask<HotelOrder, Void, OrderResultInfo> {
		private DialogLoading mPd = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(ELongHotelPayCardListActivity.this, "请稍后", "酒店预订中...", DialogLoading.TYPE_HOTEL);
			mPd.setCancelable(true);
			mBtnCommit.setEnabled(false);
		}

		@Override
		protected OrderResultInfo doInBackground(HotelOrder... details) {
			OrderResultInfo res = null;
			try {
				res = HotelAccessor.bookHotel(ELongHotelPayCardListActivity.this, details[0]);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if(mPd != null) {
				mPd.dismiss();
			}
			// The button is re-enabled whatever the outcome, so the user can retry after a
			// failure.
			mBtnCommit.setEnabled(true);
			
			if(result == null) {
				Toast.makeText(ELongHotelPayCardListActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Code "00" opens the success screen with the returned order id and hotel picture; any
			// other code shows the server's message as a toast.
			if("00".equals(result.code)) {
				Intent intent = new Intent(ELongHotelPayCardListActivity.this, ELongHotelOrderSuccessActivity.class);
				intent.putExtra("OrderId", result.orderId);
				intent.putExtra("HotelPic", mHotelPic);
				startActivity(intent);
			} else {
				Toast.makeText(ELongHotelPayCardListActivity.this, result.msg, Toast.LENGTH_LONG).show();
			}
		}
	}

}
