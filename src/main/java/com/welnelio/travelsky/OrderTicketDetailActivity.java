/*
 * Shows one flight ticket order, fetched by the order ID passed in the intent, and lets the user
 * pay for it, request a refund or change, search hotels, share it or send feedback. onCreate binds
 * the views and starts OrderDetailAsyncTask, which stores its result in mTicketOrderDetail. That
 * task's onPostExecute fills the header, the one or two flight legs, the insurance and postal
 * views, picks which action button to show, and starts GetWeatherTask. The hotel, share and pay
 * actions read mTicketOrderDetail, so they depend on that load having finished. Payment branches
 * on the order's payType into separate screens, and one branch may first detour through login and
 * resume in onActivityResult.
 */
package com.welnelio.travelsky;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.Forecast;
import com.welnelio.travelsky.model.OrderChangeResult;
import com.welnelio.travelsky.model.OrderPassengerItem;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.model.WeatherInfo;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Utils;

public class OrderTicketDetailActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Progress dialog shared by OrderDetailAsyncTask and OrderDeleteAsyncTask; each task
	 * overwrites it in onPreExecute and dismisses it in onPostExecute.
	 */
	private LoadingDialog pDialog;
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	/**
	 * Taken from the "OrderID" extra; it keys the detail query, the refund/change request, the
	 * feedback text and card payment.
	 */
	private String mOrderID;

	private TextView mTvOrderId;
	private TextView mTvOrderDate;
	private TextView mTvOrderPrice;
	private ImageView mTvOrderStatus;
	private TextView mTvInsurepay;
	private TextView mTvContactName;
	private TextView mTvContactPhone;
	private TextView mPostalTip;

	private TextView mTvAddressName;
	private TextView mTvAddressPhone;
	private TextView mTvAddress;
	private TextView mTvAddressCode;
	private ViewGroup mPostalLayout;

	private View mViewTop;
	private Button mBtnCancel;

	/**
	 * Written on a background thread by OrderDetailAsyncTask and read on the UI thread afterwards;
	 * it stays null until that load returns, and also if the load fails.
	 */
	private OrderTicketItem mTicketOrderDetail = null;
	private OrderDeleteAsyncTask mOrderDeleteAsyncTask;
	private OrderDetailAsyncTask mOrderDetailAsyncTask;
	private Button mBtnWapPay;

	private View goView;
	private View backView;

	private ImageView mImgBookHotel;
	private ImageView mImgFeedback;
	private ImageView mImgShare;

	/**
	 * Read from the "ESC_TYPE" extra; a value of 1 makes Back open the launcher screen instead of
	 * returning to the previous one.
	 */
	private int mEscType = 0;

	/**
	 * Request code for the login screen opened from the WELNELIO_PAY_TYPE pay path;
	 * onActivityResult matches on it.
	 */
	private static final int LOGIN_ID = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket_detail);
		mHomeBtn = (TextView) findViewById(R.id.home);
		// Opens the launcher screen through startSingleActivity and then closes this one.
		mHomeBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startSingleActivity(new Intent(OrderTicketDetailActivity.this,LauncherApp.class));
                finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials the ticket service line only when PhoneUtil reports that phone use is not
				// disabled.
				if(!PhoneUtil.isPhoneDisable()){
					PhoneUtil.ticketServicePhone(OrderTicketDetailActivity.this);
				}
			}
		});
		mOrderID = getIntent().getStringExtra("OrderID");
		mEscType = getIntent().getIntExtra("ESC_TYPE", 0);

		mTvOrderId = (TextView) findViewById(R.id.order_no);
		// The order number is shown at once from the extra, before the detail load returns.
		mTvOrderId.setText(mOrderID);
		mTvOrderDate = (TextView) findViewById(R.id.order_date);
		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		mTvOrderStatus = (ImageView) findViewById(R.id.order_type);
		mTvInsurepay = (TextView) findViewById(R.id.insure_info);
		mTvContactName = (TextView) findViewById(R.id.contact_name);
		mTvContactPhone = (TextView) findViewById(R.id.contact_phone);

		mPostalTip = (TextView) findViewById(R.id.TvPostalTip);
		mPostalLayout = (ViewGroup) findViewById(R.id.PostalLayout);
		mTvAddressName = (TextView) findViewById(R.id.TvAddressName);
		mTvAddressPhone = (TextView) findViewById(R.id.TvAddressPhone);
		mTvAddress = (TextView) findViewById(R.id.TvAddress);
		mTvAddressCode = (TextView) findViewById(R.id.TvAddressCode);
		mViewTop = findViewById(R.id.LayoutTop);

		mBtnCancel = (Button) findViewById(R.id.BtnCancelOrder);
		mBtnCancel.setOnClickListener(this);

		mBtnWapPay = (Button) findViewById(R.id.BtnWapPay);
		mBtnWapPay.setOnClickListener(this);

		goView = findViewById(R.id.layoutGo);
		backView = findViewById(R.id.layoutBack);
		
		mImgBookHotel = (ImageView) findViewById(R.id.imgBookHotel);
		mImgBookHotel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Needs a loaded order with at least one leg, so taps before the load finishes do
				// nothing. The hotel search gets the order's toTime as its date and the city name
				// for the first leg's arrival code.
				if(mTicketOrderDetail!=null && mTicketOrderDetail.ticketInfos!=null && mTicketOrderDetail.ticketInfos.size()>0){
					String arrivalCity = FlyUtil.getCityNameByCityCode(OrderTicketDetailActivity.this, mTicketOrderDetail.ticketInfos.get(0).arrival);
					Intent intent = new Intent();
					intent.setClass(OrderTicketDetailActivity.this, ELongHotelSearchActivity.class);
					intent.putExtra("date", mTicketOrderDetail.toTime);
					intent.putExtra("city", arrivalCity);
					startActivity(intent);
				}
			}
		});
		
		mImgFeedback = (ImageView) findViewById(R.id.imgFeedback);
		mImgFeedback.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OrderTicketDetailActivity.this, UserFeedbackActivity.class);
				// Pre-fills the feedback text with the order number; this works even if the detail
				// load failed, because it reads only mOrderID.
				intent.putExtra("order_info", "我的机票订单号：" + mOrderID + "，");
				startActivity(intent);
			}
		});
		
		mImgShare = (ImageView) findViewById(R.id.imgShare);
		mImgShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds the share text from the first leg only: its departure date (see getDate),
				// its departure and arrival city names, and its flight number.
				if(mTicketOrderDetail!=null && mTicketOrderDetail.ticketInfos!=null && mTicketOrderDetail.ticketInfos.size()>0){
					TicketDetailInfo info = mTicketOrderDetail.ticketInfos.get(0);
					String strShare = "我刚在114商旅客户端上预订了"+getDate(info.departureTime)+"，"+
							FlyUtil.getCityNameByCityCode(OrderTicketDetailActivity.this, mTicketOrderDetail.ticketInfos.get(0).departure)+"到"+
							FlyUtil.getCityNameByCityCode(OrderTicketDetailActivity.this, mTicketOrderDetail.ticketInfos.get(0).arrival)+"的"+
							info.flightNo+"次航班。114订机票、省钱又方便。wap.travelapp.example/app.apk";
					PhoneUtil.share(OrderTicketDetailActivity.this, strShare);
				}
			}
		});
		
		mViewBottomFeedBack = findViewById(R.id.bottom_feedback);
				
		// This is the only network call started at creation; every other order view stays empty
		// until its onPostExecute fills it.
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.execute();

	}

	@Override
	public void onBackPressed() {
		if (mEscType == 1) {
			startSingleActivity(new Intent(OrderTicketDetailActivity.this,LauncherApp.class));
            finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void onClick(View v) {
		// Handles the two action buttons. OrderDetailAsyncTask.onPostExecute shows at most one of
		// them at a time.
		switch (v.getId()) {
		case R.id.BtnCancelOrder:
			// Asks for confirmation first. The dialog is not cancelable, so the user must choose,
			// and only the positive button starts OrderDeleteAsyncTask.
			new RemindDialog.Builder(this).setTitle("提示")
					.setMessage("确定要申请退改签？").setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// A new task is built on each confirmation because an AsyncTask
							// instance can run only once; the field is kept so onDestroy can
							// cancel it.
							mOrderDeleteAsyncTask = new OrderDeleteAsyncTask();
							mOrderDeleteAsyncTask.execute();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).show();
			break;
		case R.id.BtnWapPay:
			// Relies on mTicketOrderDetail being set, since the pay button only becomes visible in
			// OrderDetailAsyncTask.onPostExecute after a successful load.
			if(mTicketOrderDetail.payType.equals(Constants.ALI_PAY_TYPE)){
				//阿里支付
				StatUtil.onEvent(OrderTicketDetailActivity.this, "Ticket_Pay_ALi");
				Intent intent = new Intent(this,AlipayActivity.class);
				// Name and phone are added only when the user is logged in and stored user info
				// exists; otherwise the intent carries only the order ID, price and time.
				if(LoginUtil.isLogin(OrderTicketDetailActivity.this)){
					UserInfo info = LoginUtil.getUserInfo(this);
					if(info != null){
						intent.putExtra("USER_NAME", info.realname);
						intent.putExtra("USER_PHONE", info.phone);
					}
				} 
				intent.putExtra("ORDER_ID", mTicketOrderDetail.orderId);
				intent.putExtra("ORDER_PRICE", mTicketOrderDetail.custTotalPay);
				intent.putExtra("ORDER_TIME", mTicketOrderDetail.orderTime);
				startActivity(intent);
			}else if(mTicketOrderDetail.payType.equals(Constants.WELNELIO_PAY_TYPE)){
				//翼支付
				StatUtil.onEvent(OrderTicketDetailActivity.this, "Ticket_Pay_BestPay");
				// This path needs both a login and stored user info. Without them the login screen
				// opens for a result, and payment resumes in onActivityResult under LOGIN_ID.
				if(LoginUtil.isLogin(OrderTicketDetailActivity.this) && LoginUtil.getUserInfo(this) != null){
					Intent intent = new Intent(this,WelnelioPayActivity.class);
					intent.putExtra("ORDER_ID", mTicketOrderDetail.orderId);
					intent.putExtra("ORDER_PRICE", mTicketOrderDetail.custTotalPay);
					startActivity(intent);
				}else{
					Intent intent = new Intent(mContext, LoginActivity.class);
					// CLEAR_TOP combined with SINGLE_TOP reuses an existing login screen in the
					// task instead of stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivityForResult(intent, LOGIN_ID);
				}
			}
			else{
				StatUtil.onEvent(OrderTicketDetailActivity.this, "Ticket_Pay_Card");
				// Any other payType goes to card payment, which first looks up the user's
				// registered cards.
				new CheckAccountAsyncTask().execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the detail and refund/change tasks if they are still pending or running. A
		// cancelled AsyncTask calls onCancelled instead of onPostExecute, so their view updates
		// and dialogs are skipped after destruction.
		if (mOrderDetailAsyncTask != null
				&& mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailAsyncTask.cancel(true);
		}
		if (mOrderDeleteAsyncTask != null
				&& mOrderDeleteAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDeleteAsyncTask.cancel(true);
		}
	}
	
	/**
	 * Bottom feedback area, made visible only for orders whose status is "1006".
	 */
	private View mViewBottomFeedBack;

	/**
	 * Fills one leg's layout. It is called with goView for the first leg and backView for the
	 * second, so both layouts must contain the same view IDs.
	 */
	private void setSingleTripView(View view, TicketDetailInfo ticketDetail) {
		TextView mGoDate = (TextView) view.findViewById(R.id.GoTitleTime);
		mGoDate.setText(getDate(ticketDetail.departureTime));

		TextView mFlyCompany = (TextView) view.findViewById(R.id.GoTitleText);
		mFlyCompany.setText(new StringBuilder(String.valueOf(FlyUtil.getAirlineName(ticketDetail.airline))).append(ticketDetail.flightNo).toString());

		TextView mCabin = (TextView) view.findViewById(R.id.cabin_info);
		// Cabin class name from FlyUtil followed by the raw cabin code.
		mCabin.setText(new StringBuilder(String.valueOf(FlyUtil.getJClassName(ticketDetail.cabin))).append(ticketDetail.cabin).toString());

		TextView mPlaneType = (TextView) view.findViewById(R.id.plane_type);
		mPlaneType.setText(ticketDetail.planeType);

		TextView mFromTime = (TextView) view.findViewById(R.id.GoFromTimeText);
		mFromTime.setText(getTimeHM(ticketDetail.departureTime));

		TextView mFromAirPort = (TextView) view.findViewById(R.id.GoFromAirport);
		mFromAirPort.setText(FlyUtil.getAirportByCityCode(this, ticketDetail.departure));

		TextView mFromTerminal = (TextView) view.findViewById(R.id.GoFromTerminal);
		mFromTerminal.setText(ticketDetail.orgTerm);

		TextView mToTime = (TextView) view.findViewById(R.id.GoToTimeText);
		mToTime.setText(getTimeHM(ticketDetail.arrivalTime));

		TextView mToAirPort = (TextView) view.findViewById(R.id.GoToAirport);
		mToAirPort.setText(FlyUtil.getAirportByCityCode(this, ticketDetail.arrival));

		TextView mToTerminal = (TextView) view.findViewById(R.id.GoToTerminal);
		mToTerminal.setText(ticketDetail.dstTerm);

		TextView mPassengerInfo = (TextView) view.findViewById(R.id.passenger_info);

		// Appends two lines per passenger: the name with a document label and number, then the
		// ticket amount with the airport fee and fuel amounts, each passed through
		// StringUtil.parseInt.
		String strInfo = "";
		String cardType = "";
		for (OrderPassengerItem item : ticketDetail.mPassengerList) {
			// The label normally comes from CommTools.getCardName, but codes "1004" and "1003"
			// replace it with fixed labels; item.cardtype must be non-null for these equals calls.
			cardType = CommTools.getCardName(StringUtil.parseInt(item.cardtype));
			if (item.cardtype.equals("1004")) {
				cardType = "出生日期";
			}
			if (item.cardtype.equals("1003")) {
				cardType = "护照";
			}
			String strItem = new StringBuilder(String.valueOf(item.passengername)).append(" ( ").append(cardType).append(item.cardcode).append(" )\n")
					.append("￥").append(StringUtil.parseInt(item.ticketamount)).append(" ( 不含机建").append(StringUtil.parseInt(item.airportmoney)).append("    燃油").append(StringUtil.parseInt(item.oilmoney)).append(" )\n")
					.toString();

			strInfo = new StringBuilder(strInfo).append(strItem).toString();
		}
		mPassengerInfo.setText(strInfo);
	}

	private void setOrderDetail() {
		// Requires at least one entry in ticketInfos, which the caller checks. Only a list of
		// exactly two makes the return layout visible and fills it.
		TicketDetailInfo ticketDetail = mTicketOrderDetail.ticketInfos.get(0);
		setSingleTripView(goView, ticketDetail);
		if (mTicketOrderDetail.ticketInfos.size() == 2) {
			TicketDetailInfo ticketDetailBack = mTicketOrderDetail.ticketInfos.get(1);
			backView.setVisibility(View.VISIBLE);
			setSingleTripView(backView, ticketDetailBack);
		}

		// The insurance text depends only on the first leg's insurenums; a null value or "0" means
		// no insurance was bought.
		String insurenums = ticketDetail.insurenums;
		String insurepayclientunit = ticketDetail.insurepayclientunit;
		if (insurenums == null || insurenums.equals("0")) {
			insurepayclientunit = "未购买保险";
		} else {
			// Copies equal the first leg's passenger count times the number of legs, so 2
			// passengers on a two-leg order give 4. The value read into insurepayclientunit just
			// above is always replaced.
			insurepayclientunit = "航空意外险" +mTicketOrderDetail.ticketInfos.get(0).mPassengerList.size()* mTicketOrderDetail.ticketInfos.size()+"份 （￥20/份）";
		}
		mTvInsurepay.setText(insurepayclientunit);
	}

	private void setPostalView(PostalInfo mPostalInfo) {
		// The address block appears only when the postal name is non-empty and deliverType is
		// "1004"; every other case shows the no-delivery text and hides the block.
		if (mPostalInfo != null && mPostalInfo.postalname != null
				&& !mPostalInfo.postalname.equals("")
				&& mTicketOrderDetail.deliverType.equals("1004")) {
			mPostalTip.setText("配送方式：需要行程单");
			mPostalLayout.setVisibility(View.VISIBLE);

			mTvAddressName.setText("姓名：" + mPostalInfo.postalname);
			if (mPostalInfo.postalphone != null
					&& !mPostalInfo.postalphone.equals("")) {
				mTvAddressPhone.setVisibility(View.VISIBLE);
				mTvAddressPhone.setText("电话：" + mPostalInfo.postalphone);
			} else {
				mTvAddressPhone.setVisibility(View.GONE);
			}

			// Province, city and area pass through StringUtil.parseString, while postaladdr is
			// appended as it is.
			mTvAddress.setText("地址："
					+ StringUtil.parseString(mPostalInfo.postalprovince)
					+ StringUtil.parseString(mPostalInfo.postalcity)
					+ StringUtil.parseString(mPostalInfo.postalarea)
					+ mPostalInfo.postaladdr);
			if (mPostalInfo.postalcode != null
					&& !mPostalInfo.postalcode.equals("")) {
				mTvAddressCode.setVisibility(View.VISIBLE);
				mTvAddressCode.setText("邮编：" + mPostalInfo.postalcode);
			} else {
				mTvAddressCode.setVisibility(View.GONE);
			}
		} else {
			mPostalTip.setText("不需要配送");
			mPostalLayout.setVisibility(View.GONE);
		}
	}

	/** 根据时间字符串获取日期字符串 */
	private String getDate(String dateTime) {
		// Returns the text before the first space, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd";
		// the input must contain a space.
		return dateTime.substring(0, dateTime.indexOf(" "));
	}

	/** 根据时间字符串获取时间字符串 */
	private String getTimeHM(String dateTime) {
		// Takes the text from after the first space up to the last colon, so "yyyy-MM-dd HH:mm:ss"
		// gives "HH:mm", while "yyyy-MM-dd HH:mm" would give only "HH".
		return dateTime.substring(dateTime.indexOf(" ") + 1,
				dateTime.lastIndexOf(":"));
	}

	/**
	 * 从网络获取的数值字符数为整数但数据类型为float型的数据转换函数
	 */
	private String getIntString(String d) {
		// Truncates rather than rounds, so "1280.00" gives "1280" and "99.9" gives "99"; text
		// without a dot is returned unchanged.
		if (d.contains(".")) {
			return d.substring(0, d.indexOf("."));
		} else {
			return d;
		}
	}

	/**
	 * 处理订单详细信息查询的异步线程
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = LoadingDialog.show(OrderTicketDetailActivity.this, "请稍后",
					"订单查询中...", LoadingDialog.TYPE_TICKET);
			// The dialog can be cancelled, but no listener here ties that to the task, so the
			// query still completes and fills the views.
			pDialog.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs off the UI thread and writes the shared field that onPostExecute and the click
			// handlers read.
			mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(
							OrderTicketDetailActivity.this, mOrderID);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// A null result or any resultcode other than "00" shows a non-cancelable dialog whose
			// only button closes the activity.
			if (mTicketOrderDetail == null
					|| !mTicketOrderDetail.resultcode.equals("00")) {
				new RemindDialog.Builder(OrderTicketDetailActivity.this)
						.setTitle("提示").setMessage("抱歉，请稍后再试！")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						}).show();

			} else {
				if (mTicketOrderDetail.ticketInfos != null
						&& mTicketOrderDetail.ticketInfos.size() > 0) {
					// Weather is fetched only when a leg exists to read cities from. Its results
					// arrive later and fill the weather fields of the leg layouts.
					new GetWeatherTask().execute();
				}
				mTvOrderDate.setText(StringUtil.getDay(mTicketOrderDetail.orderTime));
				// The total is shown as a whole number through getIntString, which needs
				// custTotalPay to be non-null.
				mTvOrderPrice.setText("￥" + getIntString(mTicketOrderDetail.custTotalPay));
				mTvOrderStatus.setBackgroundResource(FlyUtil.getOrderRec(mTicketOrderDetail.orderStatus));
				if (mTicketOrderDetail.ticketInfos != null
						&& mTicketOrderDetail.ticketInfos.size() > 0) {
					setOrderDetail();
				}
				mTvContactName.setText(mTicketOrderDetail.bookManName);
				mTvContactPhone.setText(mTicketOrderDetail.bookManPhone);

				PostalInfo mPostalInfo = mTicketOrderDetail.postal;
				setPostalView(mPostalInfo);
				if(mTicketOrderDetail.orderStatus.equals("1006")){
					mViewBottomFeedBack.setVisibility(View.VISIBLE);
				}else{
					mViewBottomFeedBack.setVisibility(View.GONE);
				}
				
				// Both branches require a payType other than "04". Status "1001" shows only the
				// pay button and "1006" shows only the refund/change button; every other case
				// hides both.
				if (mTicketOrderDetail.orderStatus
						.equals("1001")&&!mTicketOrderDetail.payType.equals("04")) {
					mBtnWapPay.setVisibility(View.VISIBLE);
					mBtnCancel.setVisibility(View.GONE);
				} else if (mTicketOrderDetail.orderStatus
						.equals("1006")&&!mTicketOrderDetail.payType.equals("04")) {
					mBtnWapPay.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.VISIBLE);
				} else {
					mBtnWapPay.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.GONE);
				}
			}
		}

	}
	
	private class CheckAccountAsyncTask extends AsyncTask<Void, Void, AccountInfoList>{
		/**
		 * This task keeps its own non-cancelable dialog, so the user waits for the account lookup
		 * to finish.
		 */
		LoadingDialog dlg = null;
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			dlg = LoadingDialog.show(OrderTicketDetailActivity.this, "请稍后", "查询中...",
					LoadingDialog.TYPE_TICKET);
			dlg.setCancelable(false);
		}
		
		@Override
		protected AccountInfoList doInBackground(Void... params){
			// Queries the user's registered accounts, passing null for both extra arguments.
			return LoginAccessor.getAccount(OrderTicketDetailActivity.this, null, null);
		}
		
		@Override
		protected void onPostExecute(AccountInfoList result){
			super.onPostExecute(result);
			if(dlg!=null){
				dlg.dismiss();
			}
			
			// At least one registered card opens the card list with that list attached; a null or
			// empty result opens new-card entry instead. Both routes pass mOrderID.
			if(result!=null&& result.getList().size()>0){
				//已经有其他渠道注册的卡。 应该弹出注册的卡信息
				Intent payIntent = new Intent(OrderTicketDetailActivity.this,
						WebPayCardListActivity.class);
				payIntent.putExtra("OrderId", mOrderID);
				payIntent.putExtra("AccountInfoList", result);
				startActivity(payIntent);
			}
			else{//没有已经注册的卡应该跳转到下一个界面  
				Intent payIntent = new Intent(OrderTicketDetailActivity.this,
						BankPayActivity.class);
				payIntent.putExtra("OrderId", mOrderID);
				startActivity(payIntent);
			}
		}
	}

	/**
	 * 退改签AsyncTask
	 */
	private class OrderDeleteAsyncTask extends
			AsyncTask<Void, Void, OrderChangeResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reuses the shared pDialog field, replacing any dialog reference left by the detail
			// task.
			pDialog = LoadingDialog.show(OrderTicketDetailActivity.this, "请稍后",
					"申请退改签中...", LoadingDialog.TYPE_TICKET);
			pDialog.setCancelable(true);
		}

		@Override
		protected OrderChangeResult doInBackground(Void... arg0) {
			// Sends the order ID together with the fixed type "C".
			return FlightAccessor.changeOrder(OrderTicketDetailActivity.this,
					mOrderID, "C");
		}

		@Override
		protected void onPostExecute(OrderChangeResult result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// A null result gives a retry toast, resultcode "00" gives a success dialog, and
			// anything else toasts the message the server returned.
			if (result == null) {
				Toast.makeText(OrderTicketDetailActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();
			} else {
				if ("00".equals(result.resultcode)) {
					new RemindDialog.Builder(OrderTicketDetailActivity.this)
							.setTitle("提示")
							.setMessage("申请成功，请耐心等待客服人员与您联系。")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// RESULT_OK tells the calling screen that a request
											// was made for this order before this screen closes.
											setResult(RESULT_OK);
											finish();
										}
									}).show();
				} else {
					Toast.makeText(OrderTicketDetailActivity.this,
							result.message, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Fetches two forecasts, one for the first leg's departure city and one for its arrival city.
	 * The departure forecast also fills the second leg's arrival fields and the arrival forecast
	 * fills its departure fields, which matches when the return leg reverses the first leg's
	 * cities.
	 */
	public class GetWeatherTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Runs only after the detail load succeeded with at least one leg; both lookups read
			// the first leg.
			mWeatherFrom = FlightAccessor.getWeather(OrderTicketDetailActivity.this, Utils.formatCity(mTicketOrderDetail.ticketInfos.get(0).departureCity), "");
			mWeatherTo = FlightAccessor.getWeather(OrderTicketDetailActivity.this, Utils.formatCity(mTicketOrderDetail.ticketInfos.get(0).arrivalCity), "");
			return null;
		}

		protected void onPostExecute(Void result) {
			if(mWeatherFrom!=null){
				// The forecast is picked by the leg's departure time; a null forecast leaves those
				// fields as laid out.
				Forecast weather = mWeatherFrom.getForecastByDate(mTicketOrderDetail.ticketInfos.get(0).departureTime);
				if(weather!=null){
					((TextView)goView.findViewById(R.id.weather_from)).setText(weather.dis_wea_text);
					((TextView)goView.findViewById(R.id.temp_from)).setText(weather.dis_min_text+"度");
				}
				if(mTicketOrderDetail.ticketInfos.size()>1){
					// On a two-leg order, the first leg's departure-city forecast, taken at the
					// second leg's arrival time, fills the return layout's arrival fields.
					Forecast weather_back = mWeatherFrom.getForecastByDate(mTicketOrderDetail.ticketInfos.get(1).arrivalTime);
					if(weather_back!=null){
						((TextView)backView.findViewById(R.id.weather_to)).setText(weather_back.dis_wea_text);
						((TextView)backView.findViewById(R.id.temp_to)).setText(weather_back.dis_min_text+"度");
					}
				}
			}
			if(mWeatherTo!=null){
				Forecast weather = mWeatherTo.getForecastByDate(mTicketOrderDetail.ticketInfos.get(0).arrivalTime);
				if(weather!=null){
					((TextView)goView.findViewById(R.id.weather_to)).setText(weather.dis_wea_text);
					((TextView)goView.findViewById(R.id.temp_to)).setText(weather.dis_min_text+"度");
				}
				if(mTicketOrderDetail.ticketInfos.size()>1){
					// The first leg's arrival-city forecast, taken at the second leg's departure
					// time, fills the return layout's departure fields.
					Forecast weather_back = mWeatherTo.getForecastByDate(mTicketOrderDetail.ticketInfos.get(1).departureTime);
					if(weather_back!=null){
						((TextView)backView.findViewById(R.id.weather_from)).setText(weather_back.dis_wea_text);
						((TextView)backView.findViewById(R.id.temp_from)).setText(weather_back.dis_min_text+"度");
					}
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Written by GetWeatherTask.doInBackground and read in its onPostExecute; a lookup that
	 * returns nothing leaves it null and skips its updates.
	 */
	private WeatherInfo mWeatherFrom;
	private WeatherInfo mWeatherTo;
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data){  
        super.onActivityResult(requestCode, resultCode, data);  
        // Only a successful login resumes payment; a cancelled login leaves the user on this
        // screen.
        if (resultCode == RESULT_OK) {  
            switch (requestCode) {  
            case LOGIN_ID:
            	Intent intentPay = new Intent(OrderTicketDetailActivity.this,WelnelioPayActivity.class);
				// Sends the same extras as the direct WELNELIO_PAY_TYPE path in onClick;
				// mTicketOrderDetail was loaded before the pay button could start the login.
				intentPay.putExtra("ORDER_ID", mTicketOrderDetail.orderId);
				intentPay.putExtra("ORDER_PRICE", mTicketOrderDetail.custTotalPay);
				startActivity(intentPay);
                break;
            }  
        }   
    }
}
