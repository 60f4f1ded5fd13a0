/*
 * Lets the user pay an existing flight or train order with a stored credit card chosen from a
 * list. onCreate reads the order id, order type, passengers and stored accounts from the launching
 * intent, then builds one selectable row per account that has a cvv2. It then starts a background
 * task that loads the order and builds mWebPayRequest with the amount shown on screen. Pressing
 * commit checks the selected row's last four digits against the stored accounts, applies the
 * cardholder rules, fills the request and starts the payment task for the order type. The
 * other-card entry and each row's edit button hand the order to other payment screens instead.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.OrderReqTranseq;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.WebPayRequest;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;

public class WebPayCardListActivity extends BaseActivity implements View.OnClickListener, LinearLayoutForListView.OnItemClickListener {

	/**
	 * Shared loading dialog: each task's onPreExecute replaces it and its onPostExecute dismisses
	 * whatever it holds at that moment.
	 */
	private DialogLoading mPd = null;
	
	/**
	 * One row per stored account with a non-empty cvv2, so a row position is not an index into
	 * mAccountList; the account is found again by bank code and last four digits.
	 */
	private ArrayList<cardItem> mBankList = new ArrayList<cardItem>();
	/**
	 * Holders are appended as rows are first inflated, and getView and toggleRadio assume the
	 * holder at index n belongs to row n.
	 */
	private ArrayList<WebPayCardListActivity.ViewHolder> mViewList = new ArrayList<WebPayCardListActivity.ViewHolder>();
	private CardListAdapter mAdapter = null;
	private LinearLayoutForListView mListView = null;
	private Button mBtnCommit = null;
	private String mOrderId;
	private String mOrderCardNo;
	private String mOrderName;
	/**
	 * Stays null until an order-detail task succeeds, and commit does nothing while it is null.
	 */
	private WebPayRequest mWebPayRequest;
	private TextView mTvOrderPrice;
	/**
	 * Set in initBankList for an account whose isDefault is above zero; when several qualify, the
	 * last one in list order wins.
	 */
	private cardItem mDefaultBank;
	private int mOrderType;
	private boolean mIsEnterprise;
	private OrderTrainDetailAsyncTask mOrderDetailAsyncTask;
	private ETrainOrder mTrainOrder;
	/**
	 * Set only when the train order carries a coupon number; null means the order has no coupon to
	 * check.
	 */
	private ECouponVerifyResult mCouponResult;
	private int mStartType = -1;
	private OrderStartAsyncTask mOrderStartAsyncTask;
	/**
	 * Most recent payment task, kept so commit can refuse to start a second one while it runs.
	 */
	private AsyncTask<Void, Void, WebPayResult> mPayAsyncTask;
	private AccountInfoList mAccountList;
	private ContactList mPassengerList;
	/**
	 * Replaced in onCreate by the intent extra, then subtracted from the order total by the train
	 * detail and IVR tasks.
	 */
	private String mCouponPrice = "0";
	private View mOtherCard;
	private OrderTicketItem mTicketOrderDetail = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_card_list);
		initTopBar();
		initTitleText("信用卡支付");
		
		// 初始化成员变量
		mIsEnterprise = getIntent().getBooleanExtra("IsEnterprise", false);
		// Order type defaults to flight when the caller gives none.
		mOrderType = getIntent().getIntExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
		mOrderId = getIntent().getStringExtra("OrderId");
		mStartType = getIntent().getIntExtra("StartType", -1);
		mPassengerList = (ContactList) getIntent().getSerializableExtra("Passenger_Ticket");
		mAccountList = (AccountInfoList) getIntent().getSerializableExtra("AccountInfoList");
		mCouponPrice=getIntent().getStringExtra("mCouponPrice");
		// Rows are built before initView attaches the adapter, so the first layout already shows
		// every card; this reads mAccountList without a null check, so the intent must carry
		// AccountInfoList.
		initBankList();
		// 获取订单信息
		switch(mOrderType)
		{
		case Constants.ORDER_TYPE_FLIGHT_TICKET:
			// 初始化机票订单
			new OrderDetailAsyncTask().execute();
			break;
		case Constants.ORDER_TYPE_TRAIN:
			// 初始化车票订单
			mOrderDetailAsyncTask = new OrderTrainDetailAsyncTask();
			mOrderDetailAsyncTask.execute();
			break;
		}
		
		//增加其他银行支付方式
		mOtherCard = findViewById(R.id.other_card);
		mOtherCard.setOnClickListener(this);
		// These two extras are only forwarded by the other-card handler.
		mOrderName = getIntent().getStringExtra("OrderName");
		mOrderCardNo = getIntent().getStringExtra("OrderCardNo");
		initView();
	}
	

	private void initView() {
		mTvOrderPrice =(TextView)findViewById(R.id.TvPayPrice);
		mListView = (LinearLayoutForListView)findViewById(R.id.cardlist);
		mBtnCommit = (Button)findViewById(R.id.BtnCommit);
		mBtnCommit.setOnClickListener(this);
		
		// The adapter is created and attached only once, even if initView runs again.
		if(mAdapter == null) {
			mAdapter = new CardListAdapter(this);
			mListView.setAdapter(mAdapter);
		}
	}

	private void initBankList() {
		// Accounts with an empty cvv2 are skipped after their bank code is copied, so they never
		// get a row.
		for(int i=0;i<mAccountList.size();i++){
			AccountInfo item = mAccountList.getItem(i);
			cardItem bItem = new cardItem();
			bItem.bankCode=item.bankCode;
			if (StringUtil.isEmpty(item.cvv2)) {
				continue;
			} 
				// The row's display name comes from the bank code; the card type text is always
				// the credit-card label.
				bItem.bankName=FlyUtil.getBankName(item.bankCode);
				bItem.cardType="信用卡";
				mBankList.remove(bItem);
				mBankList.add(bItem);
				if (mAccountList.getItem(i).isDefault > 0) {
					mDefaultBank = bItem;
				}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Commit flow: require a loaded order and a selected row, match its four typed digits
			// to a stored account, apply the cardholder rules, then fill the request and start the
			// payment task.
			case R.id.BtnCommit:
			{
				// A payment still running is not sent a second time.
				if (mPayAsyncTask != null && mPayAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}
				if(mAdapter != null && mWebPayRequest != null) {
					// The adapter holds -1 when no row is selected.
					if(mAdapter.iPrevCheckedPos < 0) {
						Toast.makeText(this, "请选择信用卡", Toast.LENGTH_SHORT).show();
						return;
					}
					// The bank code is recovered from the displayed bank name here, while the
					// row's edit button uses the row's stored bankCode directly.
					String bankName = mBankList.get(mAdapter.iPrevCheckedPos).bankName;
					String bankCode = FlyUtil.getBankCode(bankName);
					Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
					int iNum = mAdapter.iPrevCheckedPos;
					EditText cardNum = this.mViewList.get(iNum).num;
					String cardNo = cardNum.getText().toString().trim();
					// Exactly four characters after trimming are required; for example "1234"
					// passes, while "123" shakes the field and stops.
					if(cardNo.length() != 4) {
						cardNum.requestFocus();
						cardNum.startAnimation(shake);
							
							Toast.makeText(this, "请填写正确的卡号", Toast.LENGTH_SHORT).show();
							return;
					}
					
					// Null means no stored account has this bank code and ends in these digits.
					AccountInfo info = findAccountItem(bankCode, cardNo);
					
					if(info == null) {
						cardNum.requestFocus();
						cardNum.startAnimation(shake);
						Toast.makeText(this, "没有找到对应的卡", Toast.LENGTH_SHORT).show();
						return;
					}
					//如果没有登录，进行账户名和证件号匹配
					if (!mIsEnterprise){
						// Without a login there must be exactly one passenger, and that
						// passenger's id number and name must equal the card's.
						if (!LoginUtil.isLogin(this)) {
							if(mPassengerList.size() !=1 
									||!mPassengerList.getItem(0).cardNo.equals(info.idCardNo)
									||!mPassengerList.getItem(0).name.equals(info.cardHolder))  {
								Toast.makeText(this, "首次使用信用卡/银行卡的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）", Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							UserInfo uInfo = LoginUtil.getUserInfo(this);
							// A logged-in user whose whiteFlag is null or "3" gets the same
							// one-passenger check, "1" is refused outright, and any other value
							// skips the check.
							if (uInfo.whiteFlag == null || uInfo.whiteFlag.equals("3")) {
								if(mPassengerList.size() !=1 
										||!mPassengerList.getItem(0).cardNo.equals(info.idCardNo)
										||!mPassengerList.getItem(0).name.equals(info.cardHolder))  {
									Toast.makeText(this, "首次使用信用卡/银行卡的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）", Toast.LENGTH_LONG).show();
									return;
								}
							} else if ("1".equals(uInfo.whiteFlag)) {
								Toast.makeText(this, "您的账号无法支付,详情请联系客服4009118114", Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
					
					// 设置支付参数，银行卡信息取自【银行卡列表】
					mWebPayRequest.bankAccount = info.bankCardNo;
					mWebPayRequest.bankId = info.bankCode;
					String date = info.expiryDate;
					// For an expiry shaped like yyyy-MM-dd, characters 5–6 give the month and 2–3
					// the last two year digits, so the result is MMYY; the value must be at least
					// seven characters long.
					mWebPayRequest.validDate=date.substring(5, 7)+date.substring(2, 4);
					mWebPayRequest.cvv2 = info.cvv2;
					mWebPayRequest.name = info.cardHolder;
					mWebPayRequest.idType = "00";
					mWebPayRequest.idNo = info.idCardNo;
					// Overwrites the order id set by the detail task with the id passed in the
					// intent.
					mWebPayRequest.orderId = mOrderId;
					
					switch(mOrderType)
					{
					case Constants.ORDER_TYPE_FLIGHT_TICKET:
						mPayAsyncTask = new OrderTicketAsyncTask();
						mPayAsyncTask.execute();
						break;
					case Constants.ORDER_TYPE_TRAIN:
						// 支持车票优惠券支付
						if(mCouponResult == null) {
							// 无优惠券
							mPayAsyncTask = new OrderTrainAsyncTask();
							mPayAsyncTask.execute();
						} else {
							// A coupon code of "0" or the literal text "null" counts as verified;
							// any other code shows a dialog and stops the payment.
							if(!mCouponResult.getCode().equals("0") && !mCouponResult.getCode().equals("null")) {
								DialogBuilder.getInstance().showOKRemindDialog(this, "优惠券验证失败,请稍后再试");
								DialogBuilder.getInstance().dismissLoadingDialog();
								return;
							}
							mPayAsyncTask = new OrderTrainAsyncTask();
							mPayAsyncTask.execute();
						}
						break;
					}
				}
				
			}
			break;
			//增加其他银行支付方式
			case R.id.other_card:{
							Intent payIntent = new Intent();
							switch(mOrderType)
							{
							case Constants.ORDER_TYPE_FLIGHT_TICKET:
								payIntent.setClass(WebPayCardListActivity.this, BankPayActivity.class);
								payIntent.putExtra("IsEnterprise", mIsEnterprise);
								payIntent.putExtra("mCouponPrice", mCouponPrice);
								break;
							case Constants.ORDER_TYPE_TRAIN:
								payIntent.setClass(WebPayCardListActivity.this, WebPayActivity.class);
								payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
								payIntent.putExtra("mCouponPrice", mCouponPrice);
								break;
								}
							if (mOrderName != null) {
								payIntent.putExtra("OrderName", mOrderName);
							}
							if (mOrderCardNo != null) {
								payIntent.putExtra("OrderCardNo", mOrderCardNo);
							}
							payIntent.putExtra("StartType", 1);
							payIntent.putExtra("OrderId", mOrderId);
							startActivity(payIntent);
							break;
					}
			}
	}
	/**
	 * Returns the first account whose bank code equals bankCode and whose card number ends in
	 * cardNum, e.g. a card number ending "1234" matches "1234". Returns null when either argument
	 * is empty or no list is held. Each card number of the matching bank must have at least four
	 * characters for the substring.
	 */
	public AccountInfo findAccountItem(String bankCode,String cardNum){
		if(!StringUtil.isEmpty(bankCode) && !StringUtil.isEmpty(cardNum) && mAccountList!=null){
			for (AccountInfo item : mAccountList.getList()){
				if (item.bankCode.equals(bankCode)){
					String tempNum=item.bankCardNo.substring(item.bankCardNo.length()-4);
					if (tempNum.equals(cardNum)){
						return item;
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onItemClick(ViewGroup parent, View view, int position) {
		// Toggles by the holder's stored position, so the holder for this row must already exist
		// in mViewList.
		ViewHolder holder = mViewList.get(position);
		mAdapter.toggleRadio(holder.position);
	}

	/**
	 * Views of one card row plus the row position they were last bound to.
	 */
	class ViewHolder {
		ImageView radio;
		TextView name;
		int position;
		ViewGroup tital;
		ViewGroup pop;
		EditText num;
		View cardedit;

		private ViewHolder() {
		}
	}
	/**
	 * Shows mBankList as rows and tracks the single selected row.
	 */
	private class CardListAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater = null;
		private Context mContext;

		/**
		 * Index of the selected row, or -1 when none is selected; commit reads it directly.
		 */
		public int iPrevCheckedPos = -1;
		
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
			cardItem item = mBankList.get(position);
			WebPayCardListActivity.ViewHolder holder = null;
			// A newly inflated view appends its holder to mViewList, while a recycled view takes
			// the holder at this position from that list rather than from the view itself.
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.web_card_list_item, null);
				holder = new WebPayCardListActivity.ViewHolder();
				holder.radio = (ImageView)convertView.findViewById(R.id.radio_img);
				holder.tital = (ViewGroup)convertView.findViewById(R.id.layoutTital);
				// The header's id is set to the position at inflation time, and its click listener
				// toggles by that id.
				holder.tital.setId(position);
				holder.tital.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						toggleRadio(view.getId());
					}
				});
				holder.name = (TextView)convertView.findViewById(R.id.card_name);
				holder.pop = (ViewGroup)convertView.findViewById(R.id.layoutPop);
				holder.num = (EditText)convertView.findViewById(R.id.card_num);
				holder.cardedit = convertView.findViewById(R.id.card_edit);
				mViewList.add(holder);
			} else {
				holder  = mViewList.get(position);
			}
			// Rebinding refreshes the stored position and shows the input panel only on the
			// selected row.
			holder.position=position;
			holder.name.setText(item.bankName+"-"+item.cardType);
			if(position == iPrevCheckedPos) {
				holder.pop.setVisibility(View.VISIBLE);
			} else {
				holder.pop.setVisibility(View.GONE);
			}
			// The tag carries the row position into the shared click handler below.
			holder.cardedit.setTag(position);
			// Checks the four typed digits and finds the account by this row's bank code. It then
			// opens BankPayActivity for flights or WebPayActivity for trains, passing StartType
			// -1, the account list and the matched account; no payment is sent from here.
			holder.cardedit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Animation shake = AnimationUtils.loadAnimation(
							WebPayCardListActivity.this, R.anim.shake);
					int iNum = (Integer) v.getTag();
					EditText cardNum = WebPayCardListActivity.this.mViewList.get(iNum).num;
					String cardNo = cardNum.getText().toString().trim();
					if(cardNo.length() != 4) {
						cardNum.requestFocus();
						cardNum.startAnimation(shake);
							
							Toast.makeText(WebPayCardListActivity.this, "请填写正确的卡号", Toast.LENGTH_SHORT).show();
							return;
					}
					AccountInfo item = findAccountItem(WebPayCardListActivity.this.mBankList.get(iNum).bankCode,cardNo);
					if(item == null) {
							cardNum.requestFocus();
							cardNum.startAnimation(shake);
							Toast.makeText(
									WebPayCardListActivity.this,
									"没有找到对应的卡", Toast.LENGTH_SHORT)
									.show();
					}else{
						Intent payIntent = new Intent();
						switch(WebPayCardListActivity.this.mOrderType)
						{
						case Constants.ORDER_TYPE_FLIGHT_TICKET:
							payIntent.setClass(
									WebPayCardListActivity.this,
									BankPayActivity.class);
							payIntent.putExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
							break;
						case Constants.ORDER_TYPE_TRAIN:
							payIntent.setClass(
									WebPayCardListActivity.this,
									WebPayActivity.class);
							payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
							break;
						}
						payIntent.putExtra("StartType",-1);
						payIntent.putExtra("OrderId", mOrderId);
						payIntent.putExtra("AccountInfoList",mAccountList);
						payIntent.putExtra("AccountInfo",item);
						startActivity(payIntent);
					}
				}
			});
			return convertView;
		}
		
		/**
		 * Selecting a new row resets the old row's radio image and hides its panel, then
		 * highlights the new one; tapping the selected row again clears the selection. For
		 * example, with rows 0 and 1: tap 0 makes it 0, tap 1 resets row 0 and makes it 1, and tap
		 * 1 again makes it -1.
		 */
		private void toggleRadio(int pos) {


				if(iPrevCheckedPos != pos) {
					if(iPrevCheckedPos != -1 && iPrevCheckedPos != pos) {
						if (mViewList.get(iPrevCheckedPos).radio != null){
							mViewList.get(iPrevCheckedPos).radio.setBackgroundResource(R.drawable.card_list_radio);
						}
						if (mViewList.get(iPrevCheckedPos).pop != null){
							mViewList.get(iPrevCheckedPos).pop.setVisibility(View.GONE);
						}
					}
					mViewList.get(pos).radio.setBackgroundResource(R.drawable.card_list_radio_hl);
					mViewList.get(pos).pop.setVisibility(View.VISIBLE);
					iPrevCheckedPos = pos;
				} else {
					mViewList.get(pos).radio.setBackgroundResource(R.drawable.card_list_radio);
					if (mViewList.get(pos).pop != null){
					mViewList.get(pos).pop.setVisibility(View.GONE);
					}
					iPrevCheckedPos = -1;
				}
			// The rebind makes getView apply the panel visibility again; radio images are set only
			// here, not in getView.
			notifyDataSetChanged();
		}
		
	}
	
	/**
	 * Row data for one stored card; initBankList uses the no-argument constructor and fills the
	 * fields directly.
	 */
	private class cardItem {
		String bankName;
		String bankCode;
		String cardType;
		public cardItem(String name,String type,String code) {
			bankName = name;
			bankCode=code;
			cardType = type;
		}
		public cardItem() {
		}
	}
	
	/**
	 * Loads a flight order and, on result code "00", builds the payment request from it; any other
	 * outcome shows a dialog whose OK button closes the screen.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WebPayCardListActivity.this, "请稍后", "订单查询中...", DialogLoading.TYPE_TICKET);
			mPd.setCancelable(true);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// The result is kept in a field that onPostExecute reads on the main thread.
			mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(WebPayCardListActivity.this, mOrderId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(mPd != null) mPd.dismiss();
			if (mTicketOrderDetail == null) {
				new DialogRemind.Builder(
						WebPayCardListActivity.this).setTitle("提示").setMessage(
						"订单查询失败，请稍后再试").setCancelable(
						true).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								finish();
							}
						}).show();
				return;
			}
			if (mTicketOrderDetail != null
					&& mTicketOrderDetail.resultcode.equals("00")) {
				mWebPayRequest = new WebPayRequest();
				mWebPayRequest.orderId = mTicketOrderDetail.orderId;
				mWebPayRequest.transAmt = mTicketOrderDetail.custTotalPay;
				if(mTicketOrderDetail.couponInfo!=null){
					// The coupon amount is subtracted from the total, e.g. "500" minus "50" gives
					// 450.0, shown as "￥450.0".
					float realityPrice=Float.valueOf(mTicketOrderDetail.custTotalPay)-Float.valueOf(mTicketOrderDetail.couponInfo.getAmount());
					mWebPayRequest.transAmt = String.valueOf(realityPrice);
				}
				mTvOrderPrice.setText("￥" + mWebPayRequest.transAmt);
			}else {
				new DialogRemind.Builder(
						WebPayCardListActivity.this).setTitle("提示").setMessage(
								mTicketOrderDetail.message).setCancelable(
						true).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								finish();
							}
						}).show();
		}
		}
	}

	//获取支付订单信息
	private class OrderStartAsyncTask extends AsyncTask<Void, Void, OrderReqTranseq> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WebPayCardListActivity.this, "请稍后", "订单查询中...");
			mPd.setCancelable(true);
		}
		
		@Override
		protected OrderReqTranseq doInBackground(Void... params) {
			return FlightAccessor.IVRPayOrder(WebPayCardListActivity.this, mOrderId);
		}

		@Override
		protected void onPostExecute(OrderReqTranseq result) {
			super.onPostExecute(result);
			if(mPd != null) mPd.dismiss();
			if (result == null) {
				new DialogRemind.Builder(
						WebPayCardListActivity.this).setTitle("提示").setMessage(
						"订单查询失败，请稍后再试").setCancelable(
						true).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								finish();
							}
						}).show();
				return;
			}
			// 获取流水号
			if (result != null
					&& "00".equals(result.resultCode)) {

				// The price label is first set to orderAmount without its last two characters,
				// e.g. "10000" shows "￥100", and is then replaced by the coupon-adjusted amount
				// below.
				int length = result.orderAmount.length();
				mTvOrderPrice.setText("￥"
						+ result.orderAmount.substring(0, length - 2));
				// Registers the commit listener again once the order data is ready.
				mBtnCommit.setOnClickListener(WebPayCardListActivity.this);
				float price2 = Float.valueOf(result.orderAmount);
				float price3 =Float.valueOf(mCouponPrice);
				float price = price2-price3;
				mWebPayRequest = new WebPayRequest();
				mWebPayRequest.orderId = result.orderSeq;
				mWebPayRequest.transAmt = String.valueOf(price);
				mWebPayRequest.orderReqTranseq = result.serialNo;
				mTvOrderPrice.setText("￥"
						+ mWebPayRequest.transAmt);
			} else {
				new DialogRemind.Builder(
						WebPayCardListActivity.this)
						.setTitle("提示")
						.setMessage(result.resultDescription)
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();
				return;
			}
		}
	}
	
	/**
	 * Sends the flight payment and opens the order success screen on result code "00"; otherwise
	 * it opens WebPaySuccessActivity with the failure text and the shown price. This screen stays
	 * open in both cases.
	 */
	private class OrderTicketAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WebPayCardListActivity.this, "请稍后", "在线支付中...");
			mPd.setCancelable(true);
		}
		
		@Override
		protected WebPayResult doInBackground(Void... params) {
			// 设置支付金额
			mWebPayRequest.transAmt = mTvOrderPrice.getText().toString().replace("￥", "").trim();
			
			WebPayResult result = FlightAccessor.bestPayIVR(WebPayCardListActivity.this, mWebPayRequest);
			
			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			if(mPd != null) mPd.dismiss();
			if (result == null) {
				Toast.makeText(WebPayCardListActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
				return;
			}
			
			if ("00".equals(result.resultcode)) {
				// 支付成功后进入订单详情
				Intent successIntent = new Intent(WebPayCardListActivity.this, UITicketOrderSuccess.class);
				successIntent.putExtra("OrderId", mOrderId);
				startActivity(successIntent);
				
			}
			else{
				Intent intent = new Intent(WebPayCardListActivity.this, WebPaySuccessActivity.class);
				intent.putExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);
				intent.putExtra("OrderId", mOrderId);
				intent.putExtra("OrderPrice", mTvOrderPrice.getText().toString());
				intent.putExtra("Result", "支付失败！");
				startActivity(intent);
			}
		}
		
	}
	
	/**
	 * Sends the train payment. Success here is result code "0", unlike "00" for flights, and the
	 * screen finishes on both outcomes.
	 */
	private class OrderTrainAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(WebPayCardListActivity.this, "请稍后", "在线支付中...");
			mPd.setCancelable(true);
		}
		
		@Override
		protected WebPayResult doInBackground(Void... params) {
			// 设置支付金额
			mWebPayRequest.transAmt = mTvOrderPrice.getText().toString().replace("￥", "").trim();
			
			WebPayResult result = TrainAccessor.payBank(WebPayCardListActivity.this, mWebPayRequest);
			
			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			if(mPd != null) mPd.dismiss();
			if (result == null) {
				Toast.makeText(WebPayCardListActivity.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
				return;
			}
			
			if ("0".equals(result.resultcode)) {
				// 显示车票订单详情
				Intent successIntent = new Intent(WebPayCardListActivity.this, TrainOrderSuccessActivity.class);
				successIntent.putExtra("OrderId", mOrderId);
				startActivity(successIntent);
				finish();
			}else {
				Intent intent = new Intent(WebPayCardListActivity.this, WebPaySuccessActivity.class);
				intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				intent.putExtra("OrderId", mOrderId);
				intent.putExtra("OrderPrice", mTvOrderPrice.getText().toString());
				intent.putExtra("Result", "支付失败！");
				startActivity(intent);
				finish();
			}
		}
		
	}
	
	/**
	 * Loads the train order and, when it carries a coupon number, verifies that coupon in the same
	 * background run.
	 */
	private class OrderTrainDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Failures while showing the loading dialog are ignored so the load still runs.
			try{
				mPd = DialogLoading.show(WebPayCardListActivity.this, "请稍后", "订单查询中...", DialogLoading.TYPE_TRAIN);
				mPd.setCancelable(true);
			}catch (Exception e){
				
			}
			
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Any exception is caught and logged, leaving mTrainOrder null, which
				// onPostExecute treats as a failed load.
				ETrainOrder trainOrder = TrainAccessor.getOrderDetail(WebPayCardListActivity.this, mOrderId);
				mTrainOrder = trainOrder;
				// A coupon number that is null, empty or the text "null" means no coupon check, so
				// mCouponResult stays null.
				if(trainOrder.getCouponNo() != null
						&& !trainOrder.getCouponNo().equals("")
						&& !trainOrder.getCouponNo().equals("null")) {
					ECouponVerifyResult result = PointsAccessor.veriftyCoupon(WebPayCardListActivity.this, trainOrder.getCouponNo(), "train");
					mCouponResult = result;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try{
			if(mPd != null) mPd.dismiss();
			}catch (Exception e){
				
			}
			if(mTrainOrder == null) {
				// The dialog is not cancelable, so only OK dismisses it, and OK closes the screen.
				new DialogRemind.Builder(
						WebPayCardListActivity.this).setTitle("提示").setMessage(
						"抱歉，请稍后再试！").setCancelable(
						false).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {
								finish();
							}
						}).show();
			}else
			{
				mBtnCommit.setOnClickListener(WebPayCardListActivity.this);
				mWebPayRequest = new WebPayRequest();
				mWebPayRequest.orderId = mTrainOrder.getOrderId();
				mWebPayRequest.transAmt = mTrainOrder.getTotalPrice();
				mWebPayRequest.teleNum = mTrainOrder.getContact().phone;
				// The amount is the order total minus mCouponPrice, e.g. "300" minus "0" gives
				// "300.0", shown as "￥300.0".
				float price2 = Float.valueOf((mTrainOrder.getTotalPrice()));
				float price3 =Float.valueOf(mCouponPrice);
				float price = price2-price3;
				mWebPayRequest.transAmt = String.valueOf(price);
				mTvOrderPrice.setText("￥"
						+ mWebPayRequest.transAmt);
			}
		}
	}
}
