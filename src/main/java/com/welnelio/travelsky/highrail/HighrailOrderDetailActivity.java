/*
 * Loads one train order by the ID passed in the launching intent and shows it, with actions to
 * pay, cancel, view train details, search hotels, give feedback and share. onCreate binds the
 * views and starts OrderDetailAsyncTask. That task stores the result in the shared field order,
 * which setOrderDetail renders and which every action reads. Payment runs from the method dialog
 * through GoPay to one of three paths: Alipay (AlipayAsyncTask, then mHandler), the Welnelio
 * wallet (a login round trip through onActivityResult when needed) or bank card
 * (CheckAccountAsyncTask). Returning OK from the cancel screen, or a "9000" Alipay status, reloads
 * the order through a new OrderDetailAsyncTask.
 */
package com.welnelio.travelsky.highrail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UserFeedbackActivity;
import com.welnelio.travelsky.WebPayActivity;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.highrail.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.Date;

public class HighrailOrderDetailActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Request code for the login screen; onActivityResult matches it to resume the wallet payment
	 * after a successful login.
	 */
	private final static int LOGIN_ID = 102;

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TextView mTvOrderId, mTvOrderDate, mTvOrderPrice,mTvInsurepay;
	private ImageView mTvOrderStatus;

	private TextView mTvContactName, mTvContactPhone;

	private TextView trainType, trainCheci, startStation, endStation, seatType,
			trainDate, startTime;
	private TextView mPassenger;
	private Button mBtnWapPay, mBtnCancel, mBtnDetail;
	private ImageView mImgBookHotel, mImgFeedback, mImgShare;
	/**
	 * Set by OrderDetailAsyncTask and null until a load succeeds; the hotel, share and detail
	 * actions return early while it is null.
	 */
	private Order order = null;
	/**
	 * Loading dialog shown by OrderDetailAsyncTask; closeProgress also dismisses it and sets it
	 * back to null.
	 */
	private LoadingDialog pDialog;
	private OrderDetailAsyncTask mOrderDetailAsyncTask;
	private String mOrderID;
	private View mViewBottomFeedBack;
	/**
	 * Read from the ESC_TYPE extra with a default of 0; a value of 1 makes Back open the launcher
	 * screen instead of the normal back behaviour.
	 */
	private int mEscType = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highrail_train_order_detail);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSingleActivity(new Intent(HighrailOrderDetailActivity.this,
						LauncherApp.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.trainPhone(HighrailOrderDetailActivity.this);
				}
			}
		});
		// The only key used to fetch the order; the feedback action also quotes it, so feedback
		// works even before the order has loaded.
		mOrderID = getIntent().getStringExtra("OrderID");
		mEscType = getIntent().getIntExtra("ESC_TYPE", 0);
		mTvOrderId = (TextView) findViewById(R.id.order_no);
		mTvOrderDate = (TextView) findViewById(R.id.order_date);
		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		mTvOrderStatus = (ImageView) findViewById(R.id.order_type);
		mTvInsurepay = (TextView) findViewById(R.id.insure_info);

		mTvContactName = (TextView) findViewById(R.id.contact_name);
		mTvContactPhone = (TextView) findViewById(R.id.contact_phone);

		mPassenger = (TextView) findViewById(R.id.passenger_info);

		trainType = (TextView) findViewById(R.id.train_type);
		trainCheci = (TextView) findViewById(R.id.train_checi);
		startStation = (TextView) findViewById(R.id.start_station);
		endStation = (TextView) findViewById(R.id.end_station);
		seatType = (TextView) findViewById(R.id.seat_type);
		trainDate = (TextView) findViewById(R.id.train_date);
		startTime = (TextView) findViewById(R.id.start_time);

		mBtnCancel = (Button) findViewById(R.id.BtnCancelTgqOrder);
		mBtnCancel.setOnClickListener(this);
		mBtnWapPay = (Button) findViewById(R.id.BtnWapPay);
		mBtnWapPay.setOnClickListener(this);
		mBtnDetail = (Button) findViewById(R.id.BtnDetail);
		mBtnDetail.setOnClickListener(this);

		mImgBookHotel = (ImageView) findViewById(R.id.imgBookHotel);
		mImgBookHotel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (order == null)
					return;
				// The hotel search gets the city mapped from the arrival station, and the travel
				// date.
				String arrivalCity = TrainUtil.getCityByStation(
						HighrailOrderDetailActivity.this, order.getEndStation());
				Intent intent = new Intent();
				intent.setClass(HighrailOrderDetailActivity.this,
						ELongHotelSearchActivity.class);
				intent.putExtra("date", order.getDate());
				intent.putExtra("city", arrivalCity);
				startActivity(intent);
			}
		});
		mImgFeedback = (ImageView) findViewById(R.id.imgFeedback);
		mImgFeedback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HighrailOrderDetailActivity.this,
						UserFeedbackActivity.class);
				intent.putExtra("order_info", "我的火车票订单号："
						+ mOrderID + "，");
				startActivity(intent);
			}
		});
		mImgShare = (ImageView) findViewById(R.id.imgShare);
		mImgShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 传给分享模块
				if (order == null)
					return;
				// If parsing fails, d keeps the current date, so the shared text names today's
				// month and day. Date.getMonth is zero-based, hence the +1: a March date gives
				// getMonth 2, which prints as 3月.
				Date d = new Date();
				try {
					d = DateUtil.convertStringToDate(order.getDate());
				} catch (ParseException e) {
					e.printStackTrace();
				}
				String strShare = "我刚在114商旅客户端上预订了" + String.valueOf(d.getMonth() + 1)
						+ "月" + String.valueOf(d.getDate()) + "日"
						+ order.getStartStation() + "至" + order.getEndStation()
						+ "的火车票。114订火车票、安全又方便。app.example/sl.apk ";
				PhoneUtil.share(HighrailOrderDetailActivity.this, strShare);
			}
		});
		mViewBottomFeedBack = findViewById(R.id.bottom_feedback);
		// Started last, after every view is bound, because onPostExecute writes into those views.
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.execute();

	}

	@Override
	public void onBackPressed() {
		// ESC_TYPE 1 sends Back to the launcher and finishes this screen; any other value uses the
		// default Back behaviour.
		if (mEscType == 1) {
			startSingleActivity(new Intent(this, LauncherApp.class));
			finish();
		} else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnDetail:
			if (order == null)
				break;
			DetailActivity.launch(this, order.getCheci(),
					order.getStartStation(), order.getEndStation());
			break;
		case R.id.BtnCancelTgqOrder:
			Intent intent = new Intent(HighrailOrderDetailActivity.this,
					HighrailOrderCancelActivity.class);
			// The cancel screen is started with the button's view ID as its request code;
			// onActivityResult checks for that ID to reload the order.
			intent.putExtra("Order", order);
			startActivityForResult(intent, R.id.BtnCancelTgqOrder);
			break;
		case R.id.BtnWapPay:
			// Each of the three rows dismisses the dialog first and then calls GoPay with its own
			// pay-type constant.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			View dialogView = LayoutInflater.from(this).inflate(
					R.layout.pay_list_dialog, null);
			LinearLayout layBankCard = (LinearLayout) dialogView
					.findViewById(R.id.bankcard_pay);
			layBankCard.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					GoPay(Constants.DEFAULT_PAY_TYPE);

				}
			});
			LinearLayout layAli = (LinearLayout) dialogView
					.findViewById(R.id.ali_pay);
			layAli.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					GoPay(Constants.ALI_PAY_TYPE);

				}
			});
			LinearLayout layBset = (LinearLayout) dialogView
					.findViewById(R.id.best_pay);
			layBset.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					GoPay(Constants.WELNELIO_PAY_TYPE);
				}
			});
			dialog.setTitle("选择支付方式");
			dialog.setView(dialogView);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling a load that is still running means AsyncTask calls onCancelled instead of
		// onPostExecute, so the destroyed screen's views are not filled.
		if (mOrderDetailAsyncTask != null
				&& mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailAsyncTask.cancel(true);
		}
	}

	/**
	 * Called only from onPostExecute once order is non-null; it also expects getContact() and
	 * getState() to be non-null.
	 */
	private void setOrderDetail() {

		mTvOrderId.setText(order.getOrderId());
		mTvOrderDate.setText(StringUtil.getDay(order.getOrderDateTime()));
		mTvOrderPrice.setText("￥" + order.getTotalPrice());

		// A zero resource ID from getTrainOrderRec leaves the status image unchanged.
		if (TrainUtil.getTrainOrderRec(order.getState()) != 0)
			mTvOrderStatus.setBackgroundResource(TrainUtil
					.getTrainOrderRec(order.getState()));

		mTvContactName.setText(order.getContact().name);
		mTvContactPhone.setText(order.getContact().phone);

		trainType.setText(order.getInfo());
		trainCheci.setText(order.getCheci());
		startStation.setText(order.getStartStation());
		endStation.setText(order.getEndStation());
		seatType.setText(order.getSeatType());
		trainDate.setText(order.getDate());
		startTime.setText(order.getStartTime());
		// Each passenger adds a name line, then the card name followed by the card number, with
		// newlines only between passengers. Two passengers give "A\n<card>123\nB\n<card>456". An
		// empty list leaves the text view unchanged.
		if(order!=null&&order.getPassengers()!=null&&order.getPassengers().size()>0){
			String passengerInfo = "";
			for (int i = 0; i < order.getPassengers().size(); i++) {
				HighrailTicket item = order.getPassengers().get(i);
				passengerInfo += item.name+"\n"+TrainUtil.getCardName(item.cardType)+item.cardNo;
				if (i != (order.getPassengers().size() - 1)) {
					passengerInfo += "\n";
				}
			}
			mPassenger.setText(passengerInfo);
		}
		String insurenums=order.getInsurenums();
		String insurepayclientunit="未购买保险";
		// Any non-empty count other than "0" counts as bought: "2" shows the bought text, while
		// "0" or an empty value shows the not-bought text.
		if(!StringUtil.isEmpty(insurenums)&&!insurenums.equals("0")){
			insurepayclientunit="已购买保险";
		}
		mTvInsurepay.setText(insurepayclientunit);
		// The state chooses the buttons: "1" shows only pay, "10" or "5" only cancel, "12" or "13"
		// neither, and any other state only cancel.
		if (order.getState().equals("1")) {
			mBtnWapPay.setVisibility(View.VISIBLE);
			mBtnCancel.setVisibility(View.GONE);
		} else if (order.getState().equals("10")
				|| order.getState().equals("5")) {
			mBtnWapPay.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
		} else if (order.getState().equals("12")|| order.getState().equals("13")) {
			mBtnWapPay.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.GONE);
		} else {
			mBtnWapPay.setVisibility(View.GONE);
			mBtnCancel.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Cuts the string at the first '.': "12.50" becomes "12", and "30" is returned unchanged.
	 */
	private String getIntString(String d) {
		return d.contains(".") ? d.substring(0, d.indexOf(".")) : d;
	}

	/**
	 * Fetches the order off the UI thread into the shared order field. On the UI thread it then
	 * either shows an error dialog that finishes the screen, or renders the order and sets the
	 * feedback bar.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			// An exception while showing the dialog is swallowed, so the load still runs without a
			// loading dialog.
			try {
				pDialog = LoadingDialog.show(
						HighrailOrderDetailActivity.this, "请稍后",
						"订单查询中...",
						LoadingDialog.TYPE_TRAIN);
				pDialog.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Waits two seconds before the request. If an exception is thrown, order keeps its
				// earlier value: null on the first load, or the previous order on a reload.
				Thread.sleep(2000);
				order = TrainAccessor.getOrderDetail(
						HighrailOrderDetailActivity.this, mOrderID);

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (pDialog != null)
					pDialog.dismiss();
			} catch (Exception e) {
			}
			// The dialog cannot be dismissed with Back; its OK button closes this screen.
			if (order == null) {
				new RemindDialog.Builder(HighrailOrderDetailActivity.this)
						.setTitle("提示").setMessage("抱歉，请稍后再试！")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();
			} else {
				setOrderDetail();
				// 订单状态为3时显示反馈条
				if (order.getState().equals("3"))
				{
					mViewBottomFeedBack.setVisibility(View.VISIBLE);
				} else {
					mViewBottomFeedBack.setVisibility(View.GONE);
				}
			}
		}
	}

	// 支付宝支付
	private class AlipayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			// Requests a pay sequence for the current order; the result is handled on the UI
			// thread in onPostExecute.
			return TrainAccessor.loadPaySequences(
					HighrailOrderDetailActivity.this, order.getOrderId());
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			// This task shows no dialog of its own; closeProgress dismisses pDialog if a loading
			// dialog is still showing.
			closeProgress();
			if (result != null) {
				// Result code "00" hands the returned message, the order and mHandler to
				// AlipayTrainHelper.goPay, and mHandler later receives the outcome. Any other code
				// shows the server's message, and a null result shows a generic payment error.
				if (result.resultcode != null
						&& result.resultcode.equals("00")) {
					AlipayTrainHelper.goPay(HighrailOrderDetailActivity.this,
							mHandler, order, result.message);

				} else {
					new RemindDialog.Builder(HighrailOrderDetailActivity.this)
							.setTitle("提示").setMessage(result.message)
							.setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
				}
			} else {
				new RemindDialog.Builder(HighrailOrderDetailActivity.this)
						.setTitle("提示").setMessage("支付异常。")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();
									}
								}).show();
			}
		}
	}

	/**
	 * Receives Alipay results as a String in msg.obj; only what == 1 is handled, and any exception
	 * is logged so the handler never throws.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					closeProgress();
					try {
						// 获取交易状态码，具体状态代码请参看文档
						String tradeStatus = AlipayTrainHelper
								.getResultCode(strRet);
						// 先验签通知
						int ret = AlipayTrainHelper.checkSign(strRet);
						// The signature check runs before the trade status is used; a result of 1
						// shows a tamper warning and the status is ignored.
						if (ret == 1) {
							new RemindDialog.Builder(
									HighrailOrderDetailActivity.this)
									.setTitle("提示")
									.setMessage("您的订单信息已被非法篡改")
									.setCancelable(false)
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											}).show();
						} else {
							// Only status "9000" reloads the order so the screen shows its new
							// state; any other status is shown through getErrorInfo.
							if (tradeStatus.equals("9000")) {
								mOrderDetailAsyncTask = new OrderDetailAsyncTask();
								mOrderDetailAsyncTask.execute();
							} else {
								new RemindDialog.Builder(
										HighrailOrderDetailActivity.this)
										.setTitle("提示")
										.setMessage(
												AlipayTrainHelper
														.getErrorInfo(tradeStatus))
										.setCancelable(false)
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();
													}
												}).show();
							}
						}

					} catch (Exception e) {
						// A failure while reading the result, such as a null tradeStatus, falls
						// back to the message getErrorInfo gives for an empty code.
						e.printStackTrace();
						new RemindDialog.Builder(
								HighrailOrderDetailActivity.this)
								.setTitle("提示")
								.setMessage(AlipayTrainHelper.getErrorInfo(""))
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										}).show();
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	// 检查是否绑定银行卡
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		/**
		 * A dialog owned by this task, separate from pDialog, so closeProgress does not touch it.
		 */
		private LoadingDialog progressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = LoadingDialog.show(
					HighrailOrderDetailActivity.this, "请稍后", "支付中...",
					LoadingDialog.TYPE_TRAIN);
			progressDialog.setCancelable(true);
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			// Fetches the user's saved payment accounts, passing null for both extra arguments.
			return LoginAccessor.getAccount(
					HighrailOrderDetailActivity.this, null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (progressDialog != null)
				progressDialog.dismiss();

			// The first passenger's name is always sent to the card pay screen; the card number is
			// added only when that passenger's cardType is "1" (身份证). At least one passenger must exist.
			String strName = order.getPassengers().get(0).name;
			String strCardNo = null;
			if ("1".equals(order.getPassengers().get(0).cardType))
				strCardNo = order.getPassengers().get(0).cardNo;
			Intent intent1 = new Intent();
			intent1.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
			intent1.putExtra("StartType", 1);
			intent1.putExtra("OrderId", order.getOrderId());
			if (strName != null)
				intent1.putExtra("OrderName", strName);
			if (strCardNo != null)
				intent1.putExtra("OrderCardNo", strCardNo);
			// The card list screen opens only when at least one saved account has a non-empty
			// cvv2. For example, three accounts with one cvv2 open WebPayCardListActivity with the
			// list; no accounts, no cvv2 or a null result open WebPayActivity.
			if (result != null && result.getList().size() > 0) {
				int nCvv2Count = 0;
				for (AccountInfo item : result.getList()) {
					if (!StringUtil.isEmpty(item.cvv2)) {
						nCvv2Count++;
					}
				}
				if (nCvv2Count > 0) {
					intent1.setClass(HighrailOrderDetailActivity.this,
							WebPayCardListActivity.class);
					intent1.putExtra("AccountInfoList", result);
				} else {
					intent1.setClass(HighrailOrderDetailActivity.this,
							WebPayActivity.class);
				}
			} else {
				intent1.setClass(HighrailOrderDetailActivity.this,
						WebPayActivity.class);
			}

			startActivity(intent1);
		}
	}

	/**
	 * 取消dialog
	 */
	void closeProgress() {
		// Setting the field to null makes repeated calls do nothing; an exception from dismiss is
		// logged and not rethrown.
		try {
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dispatches on the payment type chosen in the dialog: Alipay fetches a pay sequence first,
	 * the Welnelio wallet needs a logged-in user, and bank card checks saved accounts first. An
	 * unknown type only records the two statistics events.
	 */
	public void GoPay(String strPayType) {
		// Both events are recorded on every call, before the type is checked.
		StatUtil.onEvent_SL(this, "Highrail_Pay_OnLine");
		StatUtil.onEvent_Mob(this, "Train_Go_Pay2");
		if (strPayType.equals(Constants.ALI_PAY_TYPE)) {// alipay
			StatUtil.onEvent_Mob(this, "Train_Pay_Ali");
			new AlipayAsyncTask().execute();
		} else if (strPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
			StatUtil.onEvent_Mob(this, "Train_Pay_BestPay");
			// Wallet payment needs both a login and stored user info. Otherwise the login screen
			// opens for a result under LOGIN_ID, and onActivityResult continues the payment.
			closeProgress();
			if (LoginUtil.isLogin(this)
					&& LoginUtil.getUserInfo(this) != null) {
				Intent intent1 = new Intent(this, WelnelioPayActivity.class);
				intent1.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				intent1.putExtra("ORDER_ID", order.getOrderId());
				intent1.putExtra("ORDER_PRICE", order.getTotalPrice());
				startActivity(intent1);
			} else {
				Intent i = new Intent(mContext, LoginActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(i, LOGIN_ID);
			}
		} else if (strPayType.equals(Constants.DEFAULT_PAY_TYPE)) {// card
			StatUtil.onEvent_Mob(this, "Train_Pay_Card");
			new CheckAccountAsyncTask().execute();
		}
	}

	// 登录返回后继续支付，取消订单返回后刷新订单
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK acts. A cancelled login or a cancel screen closed without OK leaves this
		// screen as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == LOGIN_ID) {
				// Builds the same wallet intent as GoPay's logged-in branch, using the order
				// already loaded.
				Intent intent = new Intent(this, WelnelioPayActivity.class);
				intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				intent.putExtra("ORDER_ID", order.getOrderId());
				intent.putExtra("ORDER_PRICE", order.getTotalPrice());
				startActivity(intent);
			}
			if (requestCode == R.id.BtnCancelTgqOrder) {
				mOrderDetailAsyncTask = new OrderDetailAsyncTask();
				mOrderDetailAsyncTask.execute();
			}
		}
	}
}
