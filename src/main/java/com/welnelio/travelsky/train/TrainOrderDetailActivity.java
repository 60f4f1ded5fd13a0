/*
 * Shows one train order, loaded by the id passed in the starting intent, and takes the user
 * through paying for it. onCreate binds the views and then loads the order in one of two ways:
 * requestOrderDetail, an encrypted POST whose reply comes back in onRequestOrderDetailSuccess or
 * onRequestOrderDetailError, or OrderDetailAsyncTask. Both ways store the result in the shared
 * order field and render it with setOrderDetail. The pay button runs webPay, then showPaydialog,
 * then verityCoupon when the order carries a coupon, and finally GoPay, which picks a task by
 * mPayType. Each task fetches a pay serial with TrainAccessor.loadPaySequences before handing off
 * to the chosen payment screen or SDK. Every payment path reads order, so it must be loaded first.
 */
package com.welnelio.travelsky.train;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.HongBaoHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.UserFeedbackActivity;
import com.welnelio.travelsky.WebPayActivity;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.payment.alipay_new.NewAlipayTrainHelper;
import com.welnelio.travelsky.payment.alipay_new.PayResult;
import com.welnelio.travelsky.payment.epay.EpayActivity_train;
import com.welnelio.travelsky.payment.epay.MD5;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.handler.OrderHandler;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.model.OrderResult;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.welnelio.travelsky.wxapi.payOderId;
import com.eshore.network.stat.NetStat;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TrainOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Count of taps on the pay button, raised in onClick just before webPay runs.
	 */
	private int ckickWebPayButtonTime = 0;
	/**
	 * Loading dialog opened by OrderDetailAsyncTask. closeProgress dismisses it and sets it back
	 * to null so that a second close does nothing.
	 */
	private DialogLoading pDialog;
	private TextView mTvOrderId;
	private TextView mTvOrderDate;
	private TextView mTvOrderPrice;
	private ImageView mTvOrderStatus;
	private TextView mTvInsurepay;
	private TextView mTxtPayPrice;
	private TextView mTxtSafePrice;
	private TextView mTvContactName;
	private TextView mTvContactPhone;

	private TextView mPassenger;

	private TextView trainType;
	private TextView trainCheci;
	private TextView startStation;
	private TextView endStation;
	private TextView seatType;
	private TextView trainDate;
	private TextView startTime;
	private TextView mTxtCouponName;
	/**
	 * Taken from the "OrderID" intent extra. It keys every detail and pay-serial request, the
	 * feedback text and the share link, and webPay compares it with the order id saved in the
	 * "webpay" preferences.
	 */
	private String mOrderID;
	
	// 快递
	private TextView mPostalTip;
	private ViewGroup mPostalLayout;
	private TextView mTvAddressName;
	private TextView mTvAddressPhone;
	private TextView mTvAddress;
	private TextView mTvAddressCode;

	private Button mBtnWapPay;
	private Button mBtnCancel;
	private Button mBtnFenXiang;
	private Button btnQuTui;
	private Button btnYuYue;

	private ImageView mImgBookHotel;
	private ImageView mImgFeedback;
	private ImageView mImgShare;
	private LinearLayout mLayFenXiang;
	private View mViewBottomFeedBack;
	
	private OrderDetailAsyncTask mOrderDetailAsyncTask;
	
	// 微信分享
	private weiXinShareTask mweiXinShareTask;

	/**
	 * Set to true by LoadPaySequencesTask when the pay-serial reply code is anything other than
	 * "98".
	 */
	private boolean isOK = false;

	/**
	 * "1" selects the old-order fetch and the old state-to-icon mapping. Nothing in this class
	 * assigns it, so the new mappings are used.
	 */
	private String isOldOder = "0";

	/**
	 * Shared by the load callbacks, setOrderDetail and every payment path. It stays null until a
	 * load succeeds, and most click handlers dereference it without checking.
	 */
	private ETrainOrder order = null;
	private String mPayType;
	/**
	 * Request code for the login screen. onActivityResult continues to payment only when it comes
	 * back with RESULT_OK.
	 */
	private static final int LOGIN_ID = 102; // 登录跳转

	/**
	 * Read from the "ESC_TYPE" extra. When it is 1, which backToOrder passes, the back key goes to
	 * the main screen instead of the previous one.
	 */
	private int mEscType = 0;

	/**
	 * Empty until GoPay applies a coupon. GoPay then stores here the total text as it was before
	 * it writes the discounted total into order, and mHandler writes this value back into order.
	 */
	private String mOrderTotalNew = "";

	private TaskWorker mTaskVeriftyCoupon;
	/**
	 * Discounted total. GoPay computes it only while mOrderTotalNew is still empty, so the coupon
	 * is subtracted once: a total of "100" with a 20 coupon gives 80.0, and a later GoPay reuses
	 * 80.0.
	 */
	private float mTotalPriceAfterCoupon;

	/**
	 * Last coupon verification reply. GoPay subtracts its amount, and CheckAccountAsyncTask passes
	 * that amount on to the card list screen.
	 */
	private ECouponVerifyResult mCouponResult;

	/**
	 * Becomes true once the user agrees to pay the original price after a coupon failure. From
	 * then on the Ali, E and W pay choices call GoPay directly instead of verityCoupon.
	 */
	private boolean IsCouponUsed = false;

	/**
	 * Handles what == 1 messages that carry a pay result string read by AlipayTrainHelper. Every
	 * path, the exception fallbacks included, writes the saved pre-coupon total back into order
	 * and reloads the details. A dialog follows on every path except the one where checkSign is
	 * not 1 and the result code is "9000".
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {

				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1:
					closeProgress();
					try {

						String resultCode = AlipayTrainHelper
								.getResultCode(strRet);
						// 成功与否，业务是否成功判断
						boolean bIsSignCorrect = AlipayTrainHelper
								.checkSign(strRet) == 1;

						if (bIsSignCorrect) {
							if (order != null && mOrderTotalNew != null
									&& mOrderTotalNew.length() > 0) {
								order.setTotalPrice(mOrderTotalNew);
							}
							mOrderDetailAsyncTask = new OrderDetailAsyncTask();
							mOrderDetailAsyncTask.execute();
							new DialogRemind.Builder(
									TrainOrderDetailActivity.this)
									.setTitle("提示")
									.setMessage("您的订单信息已被非法篡改")
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.dismiss();
												}
											}).show();
						} else {
							if (resultCode.equals("9000")) {
								if (order != null
										&& mOrderTotalNew != null
										&& mOrderTotalNew.length() > 0) {
									order.setTotalPrice(mOrderTotalNew);
								}
								mOrderDetailAsyncTask = new OrderDetailAsyncTask();
								mOrderDetailAsyncTask.execute();
							} else {
								if (order != null
										&& mOrderTotalNew != null
										&& mOrderTotalNew.length() > 0) {
									order.setTotalPrice(mOrderTotalNew);
								}
								mOrderDetailAsyncTask = new OrderDetailAsyncTask();
								mOrderDetailAsyncTask.execute();
								new DialogRemind.Builder(
										TrainOrderDetailActivity.this)
										.setTitle("提示")
										.setMessage(
												AlipayTrainHelper
														.getErrorInfo(resultCode))
										.setCancelable(false)
										.setPositiveButton("确定",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {
														dialog.dismiss();
													}
												}).show();
								// 用户支付结果没有确定
							}
						}
					} // try
					catch (Exception e) {
						if (order != null && mOrderTotalNew != null
								&& mOrderTotalNew.length() > 0) {
							order.setTotalPrice(mOrderTotalNew);
						}
						mOrderDetailAsyncTask = new OrderDetailAsyncTask();
						mOrderDetailAsyncTask.execute();
						e.printStackTrace();
						NetStat.onError(TrainOrderDetailActivity.this);
						new DialogRemind.Builder(TrainOrderDetailActivity.this)
								.setTitle("提示")
								.setMessage(AlipayTrainHelper.getErrorInfo(""))
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
											}
										}).show();
					}
					break;
				default:
					break;
				}

				// Runs after the switch on every path that does not throw, so unhandled what
				// values still reach the base Handler.
				super.handleMessage(msg);
			} catch (Exception e) {
				// Fallback for anything thrown above, including the cast of msg.obj to String: the
				// same total restore and reload, without a dialog.
				if (order != null && mOrderTotalNew != null
						&& mOrderTotalNew.length() > 0) {
					order.setTotalPrice(mOrderTotalNew);
				}
				mOrderDetailAsyncTask = new OrderDetailAsyncTask();
				mOrderDetailAsyncTask.execute();
				e.printStackTrace();
				NetStat.onError(TrainOrderDetailActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.train_order_detail);
		initTopBar();
		initTitleText(getString(R.string.title_train_order_detail));

		// Both extras are read before any view work because the load below needs mOrderID.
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

		trainType = (TextView) findViewById(R.id.train_order_txt_type);
		trainCheci = (TextView) findViewById(R.id.train_order_txt_checi);
		startStation = (TextView) findViewById(R.id.start_station);
		endStation = (TextView) findViewById(R.id.end_station);
		seatType = (TextView) findViewById(R.id.line_seattype);
		trainDate = (TextView) findViewById(R.id.train_date);
		startTime = (TextView) findViewById(R.id.start_time);
		mTxtPayPrice = (TextView) findViewById(R.id.order_pay_price);
		mTxtSafePrice = (TextView) findViewById(R.id.order_safe_price);

		mTxtCouponName = (TextView) findViewById(R.id.coupon_name);
		
		mBtnCancel = (Button) findViewById(R.id.BtnCancelTgqOrder);
		mBtnCancel.setOnClickListener(this);
		mBtnWapPay = (Button) findViewById(R.id.BtnWapPay);
		mBtnWapPay.setOnClickListener(this);

		mLayFenXiang = (LinearLayout) findViewById(R.id.fenxiangLay);

		btnQuTui = (Button) findViewById(R.id.btnQuPiaoXuZhi_train_order_detail);
		btnQuTui.setOnClickListener(this);

		btnYuYue = (Button) findViewById(R.id.btnYuYueXuZhi_train_order_detail);
		btnYuYue.setOnClickListener(this);

		mImgBookHotel = (ImageView) findViewById(R.id.imgBookHotel);
		// Derives the arrival city from the order's end station with TrainUtil and opens hotel
		// search for the travel date. It needs order to be loaded first.
		mImgBookHotel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String arrivalCity = TrainUtil.getCityByStation(
						TrainOrderDetailActivity.this, order.getEndStation());
				Intent intent = new Intent();
				intent.setClass(TrainOrderDetailActivity.this,
						ELongHotelSearchActivity.class);
				intent.putExtra("date", order.getDate());
				intent.putExtra("city", arrivalCity);
				startActivity(intent);
			}
		});
		mImgFeedback = (ImageView) findViewById(R.id.imgFeedback);
		mImgFeedback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(TrainOrderDetailActivity.this,
						UserFeedbackActivity.class);
				// Prefills the feedback screen with the order number so the message refers to this
				// order.
				intent.putExtra("order_info", "我的火车票订单号：" + mOrderID + "，");
				startActivity(intent);
			}
		});
		
		//分享按钮
		mImgShare = (ImageView) findViewById(R.id.imgShare);
		// Share pop-up is anchored to the SvHotelDetail view of this layout.
		mImgShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSharePopWindow(TrainOrderDetailActivity.this,findViewById(R.id.SvHotelDetail));
			}
		});
		
		// 用户反馈图层
		mViewBottomFeedBack = findViewById(R.id.bottom_feedback);
		
		// 快递
		mPostalTip = (TextView) findViewById(R.id.TvPostalTip);
		mPostalLayout = (ViewGroup) findViewById(R.id.PostalLayout);
		mTvAddressName = (TextView) findViewById(R.id.TvAddressName);
		mTvAddressPhone = (TextView) findViewById(R.id.TvAddressPhone);
		mTvAddress = (TextView) findViewById(R.id.TvAddress);
		mTvAddressCode = (TextView) findViewById(R.id.TvAddressCode);
		
		
		// MGlobal.mUseNewRequest chooses the loader. The new path calls setOrderDetail but not
		// setPostalView, and it requests pay serials for state "0", whereas the task path does so
		// for state "1".
		if (MGlobal.mUseNewRequest) {
			requestOrderDetail(mOrderID);
		} else {
			mOrderDetailAsyncTask = new OrderDetailAsyncTask();
			mOrderDetailAsyncTask.execute();
		}
	}
	
	// 快递信息赋值
	private void setPostalView(ETrainOrder order) {
		// "No delivery" is shown when order is null, or receiptPhone is null, empty or the text
		// "null", or deliverType is empty. For "TD" the tip includes the delivery fee, for "PY" it
		// names ordinary post, and any other type keeps the tip's current text while still showing
		// the address block.
		if(order == null || order.receiptPhone == null || order.receiptPhone.equals("") || order.receiptPhone.equals("null") || order.deliverType.equals("")) {
			mPostalTip.setText("不需要配送");
			mPostalLayout.setVisibility(View.GONE);
		} else {
			if(order.deliverType.equals("TD")) {
				mPostalTip.setText("配送方式(快递费￥"+order.deliverMoney+")：快递行程单");
			} else if(order.deliverType.equals("PY")) {
				mPostalTip.setText("配送方式：平邮行程单");
			}
			mPostalLayout.setVisibility(View.VISIBLE);
			mTvAddressName.setText("姓名："+order.receiptRecieverName);
			if(order.receiptPhone == null || order.receiptPhone.equals("")) {
				mTvAddressPhone.setVisibility(View.GONE);
			} else {
				mTvAddressPhone.setVisibility(View.VISIBLE);
				mTvAddressPhone.setText("电话："+order.receiptPhone);
			}
			// Province, city and area pass through StringUtil.parseString before the street
			// address is appended as it is.
			mTvAddress.setText("地址：" + StringUtil.parseString(order.receiptProvincename) +
			StringUtil.parseString(order.receiptCityname) + StringUtil.parseString(order.receiptAreaname)
			+ order.receiptAddress);
			// The postcode line is hidden when there is no code rather than left showing a bare
			// label.
			if(order.receiptPostCode == null || order.receiptPostCode.equals("")) {
				mTvAddressCode.setVisibility(View.GONE);
			} else {
				mTvAddressCode.setVisibility(View.VISIBLE);
				mTvAddressCode.setText("邮编："+order.receiptPostCode);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// An ESC_TYPE of 1 means this screen was reopened by backToOrder, so back goes to the main
		// screen and finishes this one.
		if (mEscType == 1) {
			startSingleActivity(new Intent(this, UIMainNew.class));
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.BtnWapPay:
			// Records a tracking point for the pay action before the coupon and pay-method flow
			// starts.
			TakePointHelper.InsertPoint(TrainOrderDetailActivity.this, TakePointHelper.Module.TRAIN, TakePointHelper.OPERATION.ORDER_PAY, TakePointHelper.UI.ORDER_DETAIL, "");
			ckickWebPayButtonTime = ckickWebPayButtonTime + 1;
			webPay();
			break;
		case R.id.BtnCancelTgqOrder:
			intent = new Intent(TrainOrderDetailActivity.this,
					TrainOrderCancelActivity.class);
			TrainOrderDetailActivity.this.startActivity(intent);
			break;
		case R.id.btnYuYueXuZhi_train_order_detail:
			Intent intent3 = new Intent(TrainOrderDetailActivity.this,
					TrainTGQActivity.class);
			intent3.putExtra("order_type", "YS_0");
			startActivity(intent3);
			break;
		case R.id.btnQuPiaoXuZhi_train_order_detail:
			Intent intent2 = new Intent(TrainOrderDetailActivity.this,
					TrainTGQActivity.class);
			intent2.putExtra("order_type", "normal");
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	private void webPay() {
		// The "webpay" preferences hold the order whose coupon failed verification.
		// mCallBackVeriftyCoupon writes them, and then this method is called again.
		SharedPreferences sharedPreferences = getSharedPreferences("webpay",
				MODE_PRIVATE);
		String ORDER_ID = sharedPreferences.getString("orderid", "");
		boolean isCouponUsed = sharedPreferences.getBoolean("iscouponUsed",
				false);
		// Applies only when the saved id matches this order and the flag is set. Continuing sets
		// IsCouponUsed so verification is skipped, and cancelling only shows a toast.
		if (ORDER_ID.equals(mOrderID) && isCouponUsed) {

			new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.btn_star)
					.setTitle("您的红包已失效，是否按原价继续支付？")
					.setPositiveButton("继续支付",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									IsCouponUsed = true;
									showPaydialog();

								}
							})
					.setNegativeButton("取消支付",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Toast.makeText(TrainOrderDetailActivity.this, "取消支付",
											Toast.LENGTH_SHORT).show();

								}
							}).show();
		} else {
			showPaydialog();
		}

	}

	private void showPaydialog() {
		// Offers four pay choices. Each dismisses the dialog and sets mPayType before anything
		// else, because GoPay dispatches on that field.
		UtiStat.onEvent_Mob(mContext, "train_order_go_pay");
		final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
		LayoutInflater inflaterSetDialog = LayoutInflater.from(this);
		View dialogView = inflaterSetDialog.inflate(
				R.layout.web_pay_list_dialog_new, null);
		LinearLayout layAli = (LinearLayout) dialogView
				.findViewById(R.id.ali_pay);
		layAli.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				mPayType = Constants.ALI_PAY_TYPE;
				// Once the user has accepted the original price, the coupon is not checked again.
				if (IsCouponUsed) {
					GoPay();
				} else {
					verityCoupon();
				}

			}
		});
		LinearLayout layEpay = (LinearLayout) dialogView
				.findViewById(R.id.e_pay);
		layEpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				mPayType = Constants.EPAY_PAY_TYPE;
				if (IsCouponUsed) {
					GoPay();
				} else {
					verityCoupon();
				}

			}
		});
		LinearLayout layWpay = (LinearLayout) dialogView
				.findViewById(R.id.w_pay);
		layWpay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				mPayType = Constants.WPAY_PAY_TYPE;

				if (IsCouponUsed) {
					GoPay();
				} else {
					verityCoupon();
				}
			}
		});
		LinearLayout layBset = (LinearLayout) dialogView
				.findViewById(R.id.best_pay);
		layBset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				mPayType = Constants.WELNELIO_PAY_TYPE;
				verityCoupon();

			}
		});
		layBset.setVisibility(View.GONE);
		dialog1.setTitle("选择支付方式"); // 设置标题
		dialog1.setView(dialogView);
		dialog1.show(); // 将对话框显示出来

	}

	private void verityCoupon() {
		// A coupon number that is null, empty or the text "null" means there is no coupon, so
		// payment starts at once. Otherwise verification runs on a TaskWorker.
		if (order.getCouponNo() == null || order.getCouponNo().equals("")
				|| order.getCouponNo().equals("null")) {
			GoPay();
		} else {
			mTaskVeriftyCoupon = new TaskWorker(mCallBackVeriftyCoupon);
			mTaskVeriftyCoupon.execute();
		}

	}

	/**
	 * Verifies the order's coupon in the background. A null reply shows an error. Code "0" with
	 * coupon status "1" goes on to GoPay, and code "0" with any other status stops after the
	 * loading dialog closes. Any other code marks this order's coupon as used in preferences and
	 * reruns webPay, which now reaches the continue-at-original-price question.
	 */
	private TaskWorker.TaskCallBack mCallBackVeriftyCoupon = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			DialogBuilder.getInstance().showLoadingDialog(
					TrainOrderDetailActivity.this);
		}

		@Override
		public Object DoInBackground(Object[] params) {
			// Stays null when the request throws, and OnPostExecute treats that as a verification
			// failure.
			ECouponVerifyResult result = null;
			try {
				result = PointsAccessor.veriftyCoupon(
						TrainOrderDetailActivity.this, order.getCouponNo(),
						"train");
			} catch (Exception ex) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadPoint.new TaskCallBack() {...}_DoInBackground(params) "
								+ ex);
			}
			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				DialogBuilder.getInstance().dismissLoadingDialog();
				mCouponResult = (ECouponVerifyResult) result;
				if (mCouponResult == null) {

					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							"优惠券验证失败,请稍后再试");
					DialogBuilder.getInstance().dismissLoadingDialog();

				} else {
					if (mCouponResult.getCode().equals("0")) {
						if (mCouponResult.getCoupon().getStatus().equals("1")) {
							GoPay();

						}
					} else {

						SharedPreferences sharedPreferences = getSharedPreferences(
								"webpay", MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("orderid", order.getOrderId());
						editor.putBoolean("iscouponUsed", true);
						// commit writes synchronously, so the webPay call below already reads the
						// new flag and order id.
						editor.commit();

						webPay();

					}
				}

			} catch (Exception ex) {
				// Catches failures such as a reply without a coupon object and reduces them to a
				// short toast.
				Toast.makeText(mContext, "优惠券验证失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		NetStat.onPausePage("火车票订单详情页面");

		// Cancelling the unfinished task means AsyncTask skips its onPostExecute, which would
		// otherwise touch views of a destroyed activity.
		if (mOrderDetailAsyncTask != null
				&& mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailAsyncTask.cancel(true);
		}
	}

	/**
	 * Renders the loaded order; order must not be null. With a coupon, the amount due is the total
	 * minus the coupon price, floored at zero: "100" minus "20" shows ￥80.0, and "120" minus "150"
	 * shows ￥0.
	 */
	private void setOrderDetail() {
		mTvOrderId.setText(order.getOrderId());
		mTvOrderDate.setText(order.getOrderDateTime());
		mTvOrderPrice.setText("￥" + order.getTotalPrice());
		mTxtSafePrice.setText("￥" + order.getsafePrice());
		if (order.getCouponName() != null
				&& !order.getCouponName().equals("null")
				&& !order.getCouponName().equals("")) {
			mTxtCouponName.setText("已使用一张" + order.getCouponName());

			float price = Float.valueOf(order.getTotalPrice())
					- Float.valueOf(order.getCouponPrice());
			if (price <= 0) {

				mTxtPayPrice.setText("￥" + 0);
			} else {
				mTxtPayPrice.setText("￥" + price);
			}

		} else {
			mTxtPayPrice.setText("￥" + order.getTotalPrice());
		}

		// The two state mappings come from different TrainUtil tables, chosen by isOldOder.
		if (isOldOder.equals("1")) {
			mTvOrderStatus.setBackgroundResource(TrainUtil
					.getTrainOrderRecOld(order.getState()));
		} else {
			mTvOrderStatus.setBackgroundResource(TrainUtil
					.getTrainOrderRec(order.getState()));
		}

		mTvContactName.setText(order.getContact().name);
		mTvContactPhone.setText(order.getContact().phone);

		trainType.setText(order.getInfo());
		trainCheci.setText(order.getCheci());
		startStation.setText(order.getStartStation());
		endStation.setText(order.getEndStation());
		seatType.setText(order.getSeatType());
		trainDate.setText(order.getDate());
		startTime.setText(order.getStartTime());

		// Each passenger adds a name line and then a card-type name followed by the card number,
		// with a newline between passengers. A card number of "(null)" is blanked on the passenger
		// object itself.
		if (order != null && order.getPassengers() != null
				&& order.getPassengers().size() > 0) {
			String passengerInfo = "";
			for (int i = 0; i < order.getPassengers().size(); i++) {
				HighrailTicket item = order.getPassengers().get(i);
				if (item.cardNo.equals("(null)")) {
					item.cardNo = "";
				}
				passengerInfo += item.name + "\n" + TrainUtil.getCardName(item.cardType)
						+ item.cardNo;
				// 最后一位乘客不加\n
				if (i != order.getPassengers().size() - 1) {
					passengerInfo += "\n";
				}
			}
			mPassenger.setText(passengerInfo);
		}

		String insurepayclientunit = getInsureInfo(order.getPassengers(),
				order.getsafePrice());
		mTvInsurepay.setText(insurepayclientunit);

		// Old orders: state "1" shows only pay; "10" and "5" show cancel and share; "12" and "13"
		// hide all three; any other state shows only cancel.
		if (isOldOder.equals("1")) {
			if (order.getState().equals("1")) {
				mBtnWapPay.setVisibility(View.VISIBLE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("10")
					|| order.getState().equals("5")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.VISIBLE);
			} else if (order.getState().equals("12")
					|| order.getState().equals("13")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			} else {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.GONE);
			}
			// Only when the state has a known icon does the order type decide the final icon.
			// Reservation orders of type "YS_0" get a special icon in state "2" and show the
			// reservation-notice button.
			if (TrainUtil
					.getTrainOrderRec(order.getState()) != 0) {
				if (order.getOrderType()!= null&&order.getOrderType().equals("YS_0")) {
					// 预约单：状态为"2"时显示预约成功图标
					if (order.getState().equals("2")) {
						mTvOrderStatus
								.setBackgroundResource(R.drawable.fly_order_yuyuechenggong);
					} else {
						mTvOrderStatus.setBackgroundResource(TrainUtil
								.getTrainOrderRec(order.getState()));
					}
					btnYuYue.setVisibility(View.VISIBLE);
				} else {
					mTvOrderStatus.setBackgroundResource(TrainUtil
							.getTrainOrderRec(order.getState()));
					btnYuYue.setVisibility(View.GONE);
				}
			}
		} else {
			// New orders: "0" shows pay; "1", "I" and "2" show cancel and share; "5" and "8" show
			// only cancel; "4", "6", "7" and "9" hide all three. Any other state leaves the
			// buttons as they are.
			if (order.getState().equals("0")) {
				mBtnWapPay.setVisibility(View.VISIBLE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("1")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.VISIBLE);
			} else if (order.getState().equals("I")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.VISIBLE);
			} else if (order.getState().equals("2")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.VISIBLE);
			} else if (order.getState().equals("5")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("7")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("6")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("8")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.VISIBLE);
				mLayFenXiang.setVisibility(View.GONE);
			} else if (order.getState().equals("9")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			}else if (order.getState().equals("4")) {
				mBtnWapPay.setVisibility(View.GONE);
				mBtnCancel.setVisibility(View.GONE);
				mLayFenXiang.setVisibility(View.GONE);
			}
		}
	}
	
	// 保险信息
	private String getInsureInfo(ArrayList<HighrailTicket> passengerList, String safePrice) {
		// Counts passengers with isBuyInsure set. The per-copy price is safePrice divided by that
		// count with integer division, so "60" over 3 gives 20 and "50" over 3 gives 16. When
		// anyone is insured, safePrice must parse as an int. A null list or no insured passenger
		// keeps the default text.
		String result = "未购买保险";
		if (passengerList != null) {
			int pCount = passengerList.size();
			int insureCount = 0;
			for (int i = 0; i < pCount; i++) {
				if (passengerList.get(i).isBuyInsure== true) {
					insureCount++;
				}
			}
			if (insureCount > 0) {
				String unitPrice = String.valueOf(Integer.parseInt(safePrice) / insureCount);
				result = "交通意外险" + insureCount + "份 " + "金额：￥" + safePrice + "（￥" + unitPrice + "/份）";
			}
			return result;
		} else {
			return result;
		}
	}
	
	/**
	 * Cuts the text at the first dot, so "12.50" becomes "12" and "12" comes back unchanged. The
	 * argument must not be null.
	 */
	private String getIntString(String d) {
		if (d.contains(".")) {
			String s = d;
			int index = d.indexOf(".");
			s = s.substring(0, index);
			return s;
		} else {
			return d;
		}
	}

	/**
	 * Requests the pay serial for mOrderID with no pay channel. A reply with any code other than
	 * "98" sets isOK, and "98" shows the server message as a toast.
	 */
	class LoadPaySequencesTask extends
			AsyncTask<String, Void, WebPayResult> {
		@Override
		protected WebPayResult doInBackground(String... params) {
			WebPayResult result = null;
			result = TrainAccessor.loadPaySequences(
					TrainOrderDetailActivity.this, mOrderID, null);
			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (!result.resultcode.equals("98")) {
					isOK = true;
				} else {
					Toast.makeText(TrainOrderDetailActivity.this,
							result.message, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	/**
	 * Loads the order off the main thread. Its onPostExecute renders the order, or shows a dialog
	 * that finishes the screen when order is still null.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				// The dialog cannot be cancelled. Its cancel listener would route through
				// onBackPressed and so honour ESC_TYPE.
				pDialog = DialogLoading.show(TrainOrderDetailActivity.this,
						"请稍后", "订单查询中...", DialogLoading.TYPE_TRAIN);
				pDialog.setCancelable(false);
				pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						onBackPressed();
					}
				});
			} catch (Exception e) {
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The fetch always waits three seconds first. This sleep runs on the worker
				// thread, so the screen stays responsive behind the loading dialog.
				Thread.sleep(3000);

				// 查询订单
				if (isOldOder.equals("1")) {

					order = TrainAccessor.getOrderDetailOld(
							TrainOrderDetailActivity.this, mOrderID);

				} else {
					order = TrainAccessor.getOrderDetail(
							TrainOrderDetailActivity.this, mOrderID);

				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderDetailActivity.this);
			} catch (Exception ex) {
				ex.printStackTrace();
				NetStat.onError(TrainOrderDetailActivity.this);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// 銷毀查詢動畫
			try {
				if (pDialog != null) {
					pDialog.dismiss();
				}
			} catch (Exception e) {
			}

			if (order == null) {
				new DialogRemind.Builder(TrainOrderDetailActivity.this)
						.setTitle("提示")
						.setMessage("抱歉，请稍后再试！       order == null  订单未更新")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										TrainOrderDetailActivity.this.finish();
									}
								}).show();
			} else {
				setOrderDetail();
				setPostalView(order);

				// Only state "1" needs a pay serial on this path. See LoadPaySequencesTask.
				if (order.getState().equals("1")) {
					// 请求支付流水
					new LoadPaySequencesTask().execute();
				}

				order.getState().equals("3");
			}
		}

	}

	/**
	 * Fetches a pay serial for the Ali pay path. Reply code "0" hands order and serial to
	 * NewAlipayTrainHelper.goPay with newMHandler as the callback. Any other reply, or none, shows
	 * a dialog and leaves the screen as it is.
	 */
	private class AlipayAsyncTask extends
			AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected WebPayResult doInBackground(Void... parmas) {
			WebPayResult result = null;

			result = TrainAccessor.loadPaySequences(
					TrainOrderDetailActivity.this, order.getOrderId(), null);

			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			closeProgress();
			if (result != null) {
				if (result.resultcode != null
						&& result.resultcode.equals("0")) {
					NewAlipayTrainHelper.goPay(TrainOrderDetailActivity.this,
							newMHandler, order, result.serialNo);

				} else {
					new DialogRemind.Builder(TrainOrderDetailActivity.this)
							.setTitle("提示")
							.setMessage("获取订单信息失败 " + result.message)
							.setCancelable(true)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
				}
			} else {
				new DialogRemind.Builder(TrainOrderDetailActivity.this)
						.setTitle("提示").setMessage("支付异常。").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			}

		}
	}

	/**
	 * Receives results from the NewAlipayTrainHelper.goPay call in AlipayAsyncTask. For what 1,
	 * PayResult parses the string, and status "9000" opens the success screen for this order and
	 * finishes this one. Any other status, or a parse failure, shows the matching error and then
	 * reloads through backToOrder. For what 2 the payload is shown as a toast.
	 */
	private Handler newMHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				try {
					PayResult payResult = new PayResult((String) msg.obj);

					payResult.getResult();
					String strStatus = payResult.getResultStatus();

					// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
					if (TextUtils.equals(strStatus, "9000")) {
						Intent i = new Intent(TrainOrderDetailActivity.this,TrainOrderSuccessActivity.class);
						i.putExtra("OrderId", order.getOrderId());
						TrainOrderDetailActivity.this.startActivity(i);
						finish();
						
					} else {

						new DialogRemind.Builder(TrainOrderDetailActivity.this)
								.setTitle("提示")
								.setMessage(
										AlipayTrainHelper
												.getErrorInfo(strStatus))
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int id) {
												dialog.dismiss();
												backToOrder();
											}

										}).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					NetStat.onError(TrainOrderDetailActivity.this);
					new DialogRemind.Builder(TrainOrderDetailActivity.this)
							.setTitle("提示")
							.setMessage(
									AlipayTrainHelper.getErrorInfo(""))
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											backToOrder();
											dialog.dismiss();
										}
									}).show();
				}
				break;
			}
			case 2: {
				Toast.makeText(TrainOrderDetailActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Starts a fresh copy of this screen for the same order with ESC_TYPE 1, so back from it
	 * returns to the main screen. Finishing this copy keeps only one on the stack.
	 */
	private void backToOrder() {
		Intent intent = new Intent(TrainOrderDetailActivity.this,
				TrainOrderDetailActivity.class);
		intent.putExtra("OrderID", order.getOrderId());
		intent.putExtra("ESC_TYPE", 1);
		startActivity(intent);
		finish();
	}


	/**
	 * Safe to call twice, because pDialog is cleared after the first dismiss.
	 */
	void closeProgress() {
		try {
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(TrainOrderDetailActivity.this);
		}
	}

	/**
	 * Fetches a pay serial for the E pay path. Reply code "0" opens EpayActivity_train through
	 * goEPay. Anything else, including a null reply, shows the server message and then reloads
	 * through backToOrder.
	 */
	private class EpayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected WebPayResult doInBackground(Void... parmas) {
			WebPayResult result = null;

			result = TrainAccessor.loadPaySequences(
					TrainOrderDetailActivity.this, order.getOrderId(), null);

			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			if (result != null && result.resultcode != null && result.resultcode.equals("0")) {
				goEPay(result.serialNo);

			} else {
				new DialogRemind.Builder(TrainOrderDetailActivity.this)
						.setTitle("提示")
						.setMessage("获取订单信息失败 " + (result != null ? result.message : ""))
						.setCancelable(true)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.dismiss();

										backToOrder();
									}
								}).show();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resumes the login branch of GoPay. The price sent is order's current total, which GoPay
		// may already have reduced by the coupon.
		if (resultCode == RESULT_OK && requestCode == LOGIN_ID) {
			Intent payIntent = new Intent(this, WelnelioPayActivity.class);
			payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
			payIntent.putExtra("ORDER_ID", order.getOrderId());
			payIntent.putExtra("ORDER_PRICE", order.getTotalPrice());
			startActivity(payIntent);
		}
	}

	/**
	 * Shows the loading dialog and then blocks the calling thread for one second before building
	 * the request. The JSON body holds the order number and a random UUID and is DES-encrypted
	 * with the MGlobal key. If encryption throws, the "body" parameter is left out and the request
	 * is still sent.
	 */
	private void requestOrderDetail(String orderID) {
		showLoadingDialog(this, "订单查询中，请稍后...", false, DialogLoading.TYPE_TRAIN);
		try {
			Thread.sleep(1000);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();
		JsonObject client = new JsonObject();
		client.addProperty("orderNo", orderID);
		client.addProperty("uuid", UUID.randomUUID().toString());
		try {
			pa.param("body", EncryptUtil.desEncrypt(mBaseGson.toJson(client),
					MGlobal.getNewRequestMIKey()));
		} catch (Exception e) {
		}
		pa.param("header", MGlobal.newRequestHeader(this));
		sr.setRequestParams(pa);
		// The reply is delivered to the public methods named here, so renaming
		// onRequestOrderDetailSuccess or onRequestOrderDetailError stops delivery. RequestQueue
		// runs the request only after the push below.
		sr.PostWelnelioService("ws/order/detail");
		// 回调方法按名称调用
		sr.onSuccess(this, "onRequestOrderDetailSuccess");
		sr.onError(this, "onRequestOrderDetailError");
		RequestQueue.instance().push(sr);
	}

	/**
	 * Decrypts the reply with the same key and parses it with OrderHandler, keeping the first
	 * order in the list. An empty reply, or an order still null after parsing, shows a dialog that
	 * finishes the screen. Exceptions while decrypting or parsing are swallowed once the loading
	 * dialog is closed.
	 */
	public void onRequestOrderDetailSuccess(StringRequest request) {
		dismissLoadingDialog();
		if (request != null && request.getResponseObject() != null
				&& request.getResponseObject().length() != 0) {
			try {
				String result = EncryptUtil.desDecrypt(
						request.getResponseObject(),
						MGlobal.getNewRequestMIKey());
				OrderResult or = null;
				if (result != null && !"".equals(result)) {
					or = OrderHandler.getOrderResult(result);
				}
				if (or != null && or.getOrders().size() > 0) {
					order = or.getOrder(0);
				}
				if (order != null) {
					setOrderDetail();
					// On this path state "0" triggers the pay-serial request, unlike state "1" in
					// OrderDetailAsyncTask.
					if (order.getState().equals("0")) {
						// 请求支付流水
						new LoadPaySequencesTask().execute();
					}
				} else {
					new DialogRemind.Builder(this)
							.setTitle("提示")
							.setMessage("抱歉，请稍后再试！")
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											TrainOrderDetailActivity.this.finish();
										}
									}).show();
				}
			} catch (Exception e1) {
			}
		} else {
			new DialogRemind.Builder(this)
					.setTitle("提示")
					.setMessage("抱歉，请稍后再试！")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog, int id) {
									TrainOrderDetailActivity.this.finish();
								}
							}).show();
		}
	}

	/**
	 * Any transport failure ends the same way as an empty reply: a notice, and the screen finishes
	 * when it is acknowledged.
	 */
	public void onRequestOrderDetailError(StringRequest request) {
		dismissLoadingDialog();
		new DialogRemind.Builder(this)
				.setTitle("提示")
				.setMessage("抱歉，请稍后再试！")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int id) {
								TrainOrderDetailActivity.this.finish();
							}
						}).show();
	}

	/**
	 * Random nonce for the pay request: the MD5 digest of a random integer from 0 to 9999 written
	 * as decimal text.
	 */
	private String genNonceStr() {
		String s = String.valueOf(new Random().nextInt(10000));
		return MD5.getMessageDigest(s.getBytes());
	}

	/**
	 * Unix time in whole seconds. The pay request expects its timestamp in seconds, not
	 * milliseconds.
	 */
	private long genTimeStamp() {
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * Joins each pair as name=value followed by "&" in list order, appends "key=" and the API key,
	 * then takes the MD5 digest in upper case. The caller must add the pairs sorted by name, as
	 * goWpay does.
	 */
	private String genAppSign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_WX_API_KEY");

		String appSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		return appSign;
	}

	/**
	 * Builds the WeChat PayReq from the server's prepay id with a fresh nonce and timestamp, signs
	 * it over exactly these six fields, and sends it through IWXAPI. Any field changed after
	 * signing no longer matches req.sign. The order id goes into the static payOderId.orderid
	 * field.
	 */
	public void goWpay(WebPayResult wpr) {

		IWXAPI msgApi = WXAPIFactory.createWXAPI(TrainOrderDetailActivity.this,
				null);
		PayReq req = new PayReq();
		msgApi.registerApp(wpr.appid);
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_WX_PARTNER_ID";
		req.prepayId = wpr.prepayid;
		req.packageValue = "Sign=WXPay";
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());

		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genAppSign(signParams);

		msgApi.registerApp(wpr.appid);
		msgApi.sendReq(req);
		payOderId.orderid = mOrderID;
	}

	/**
	 * Fetches a pay serial with the "wxpay" channel under a loading dialog. Reply code "0" passes
	 * the whole reply to goWpay. Anything else shows the server message, or a generic one when the
	 * reply is null, and then reloads through backToOrder.
	 */
	private class WpayAsyncTask extends
			AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			TrainOrderDetailActivity.this.showLoadingDialog(
					TrainOrderDetailActivity.this, "正在提交，请稍后...", false,
					DialogLoading.TYPE_TRAIN);
			super.onPreExecute();

		}

		@Override
		protected WebPayResult doInBackground(Void... parmas) {
			WebPayResult result = null;

			result = TrainAccessor.loadPaySequences(
					TrainOrderDetailActivity.this, order.getOrderId(),
					"wxpay");

			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			dismissLoadingDialog();
			if (result != null && result.resultcode != null && result.resultcode.equals("0")) {
				System.out.println("llllllll serialNo:" + result.serialNo);

				goWpay(result);

			} else {
				new DialogRemind.Builder(TrainOrderDetailActivity.this)
						.setTitle("提示").setMessage(result != null ? result.message : "获取订单信息失败")
						.setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								backToOrder();
							}
						}).show();
			}

		}

	}

	/**
	 * Applies the verified coupon to order's total and then dispatches on mPayType. The Ali, E and
	 * W types start their serial tasks, WELNELIO_PAY_TYPE opens the pay screen or login, and
	 * DEFAULT_PAY_TYPE checks saved accounts. Any other value does nothing.
	 */
	public void GoPay() {
		if (mCouponResult != null) {
			float totalprice = Float.valueOf(order.getTotalPrice());
			float couponPrice = Float.valueOf(mCouponResult.getCoupon()
					.getAmount());
			if (mOrderTotalNew.length() == 0) {
				mTotalPriceAfterCoupon = totalprice - couponPrice;
			}
			// Stores the total as it stands before the coupon price is written into order, so
			// later handlers can put it back.
			mOrderTotalNew = new String(order.getTotalPrice());
			order.setTotalPrice(String.valueOf(mTotalPriceAfterCoupon));

		}

		if (mPayType.equals(Constants.ALI_PAY_TYPE)) {
			

			new AlipayAsyncTask().execute();
		} else if (mPayType.equals(Constants.EPAY_PAY_TYPE)) {
			

			new EpayAsyncTask().execute();
		} else if (mPayType.equals(Constants.WPAY_PAY_TYPE)) {
			

			new WpayAsyncTask().execute();
		} else if (mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
			
			closeProgress();
			// When the user is not logged in, login is opened for a result, and onActivityResult
			// with LOGIN_ID resumes this same pay hand-off.
			if (LoginUtil.isLogin(this) && LoginUtil.getUserInfo(this) != null) {// 已经登录
				Intent intent = new Intent(this, WelnelioPayActivity.class);
				intent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				intent.putExtra("ORDER_ID", order.getOrderId());
				intent.putExtra("ORDER_PRICE", order.getTotalPrice());

				startActivity(intent);
			} else {
				// 跳转登陆
				Intent intentLogin = new Intent(mContext, LoginActivity.class);
				intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentLogin.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivityForResult(intentLogin, LOGIN_ID);
			}

		} else if (mPayType.equals(Constants.DEFAULT_PAY_TYPE)) {
			

			new CheckAccountAsyncTask().execute();
		}
	}

	/**
	 * Hands the serial from EpayAsyncTask to the E pay screen as REQ_ID, together with the order
	 * id.
	 */
	public void goEPay(String paySequences) {
		Intent i = new Intent(this, EpayActivity_train.class);
		i.putExtra("REQ_ID", paySequences);
		i.putExtra("ORDER_ID", order.getOrderId());
		i.putExtra("EPAY", true);
		startActivity(i);
	}

	/**
	 * Loads the user's saved payment accounts and then opens the card payment flow with the first
	 * passenger's name. The card number is added only when that passenger's cardType is "1". It
	 * needs at least one passenger on the order.
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		private DialogLoading progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = DialogLoading.show(
					TrainOrderDetailActivity.this, "请稍后", "支付中...",
					DialogLoading.TYPE_TRAIN);
			progressDialog.setCancelable(true);
		}

		@Override
		protected AccountInfoList doInBackground(Void... parmas) {
			AccountInfoList result = null;

			result = LoginAccessor.getAccount(TrainOrderDetailActivity.this,
					null, null);
			return result;
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			String strName = order.getPassengers().get(0).name;
			String strCardNo = null;
			if (order.getPassengers().get(0).cardType.equals("1")) {
				strCardNo = order.getPassengers().get(0).cardNo;
			}

			Intent payIntent = new Intent();
			payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
			payIntent.putExtra("StartType", 1);
			payIntent.putExtra("OrderId", order.getOrderId());
			if (strName != null)
				payIntent.putExtra("OrderName", strName);
			if (strCardNo != null)
				payIntent.putExtra("OrderCardNo", strCardNo);
			// 有信息完整的银行卡时显示银行卡列表，否则直接进入支付页面
			int sum = 0;
			// Only accounts with a non-empty cvv2 count. With one or more, the card list opens
			// with the account list and the coupon amount ("0" when there is none). With none, or
			// no reply, the plain web pay screen opens.
			if (result != null && result.getList().size() > 0) {

				for (AccountInfo info : result.getList()) {
					if (!StringUtil.isEmpty(info.cvv2)) {
						sum++;
					}
				}
				if (sum > 0) {
					payIntent.setClass(TrainOrderDetailActivity.this,
							WebPayCardListActivity.class);
					payIntent.putExtra("AccountInfoList", result);
					payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
					if (mCouponResult != null) {
						payIntent.putExtra("mCouponPrice", mCouponResult
								.getCoupon().getAmount());
					} else {
						payIntent.putExtra("mCouponPrice", "0");
					}
				} else {
					payIntent.setClass(TrainOrderDetailActivity.this,
							WebPayActivity.class);
				}
			} else {
				payIntent.setClass(TrainOrderDetailActivity.this,
						WebPayActivity.class);
			}
			startActivity(payIntent);

		}
	}

	// 微信分享
	private class weiXinShareTask extends AsyncTask<Void, Void, String> {

		/**
		 * Fetches a share link for this order. Its onPostExecute first shows and clears any error
		 * PointsAccessor left in its static field. Otherwise, when a link came back, it sets the
		 * HongBaoHelper share fields to this order and shares the link with a null UtiWeiXin.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String shareUrl = null;
			try {
				shareUrl = PointsAccessor.getShareUrl(
						TrainOrderDetailActivity.this, "order", mOrderID, "wx");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return shareUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (PointsAccessor.getShareUrlErrMsg != null) {
				Toast.makeText(TrainOrderDetailActivity.this,
						PointsAccessor.getShareUrlErrMsg, Toast.LENGTH_LONG).show();
				PointsAccessor.getShareUrlErrMsg = null;
			} else if (result != null) {
				HongBaoHelper.hongbaoShare_Action = "order";
				HongBaoHelper.hongbaoShare_orderNo = mOrderID;
				UtiWeiXin mWeiXin = null;
				String ShareUrl = result;
				String title = "我已经领了优惠券了，大家一起来114商旅抢吧!";
				String content = "";
				HongBaoHelper.shareToWeixin(TrainOrderDetailActivity.this,
						mWeiXin, ShareUrl, title, content);
			}
		}
	}

}
