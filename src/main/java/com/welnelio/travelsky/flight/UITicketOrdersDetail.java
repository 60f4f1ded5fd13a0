/*
 * Shows one flight ticket order, loaded by the OrderID extra, and drives the actions the order
 * allows: paying, asking for a refund or change, voice payment, sharing, hotel search and
 * feedback. onCreate binds the views and starts OrderDetailAsyncTask, which stores the server
 * reply in flightOrderDetail. Its onPostExecute then fills the header, legs, passengers,
 * insurance, delivery and coupon price, and picks the visible buttons from status and channel.
 * Paying runs verityCoupon, which checks any attached coupon in the background before
 * showDialogMethod offers payment methods. The chosen payType is written to the server by
 * EditPayTask, and only a success code lets pay() open AlipayActivity with realityPrice as the
 * amount; realityPrice, payType and totalPrice carry state between these steps.
 */
package com.welnelio.travelsky.flight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.AlipayActivity;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.HongBaoHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.UserFeedbackActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.MSharePopWindow;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.http.FlightOrderDetail;
import com.welnelio.travelsky.flight.http.NewFlightGuest;
import com.welnelio.travelsky.flight.http.NewFlightItem;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.OrderChangeResult;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.WeatherInfo;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.payment.payeco.PayecoHelper;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.TrainOrderCancelActivity;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.UtiPoints;
import com.welnelio.travelsky.util.UtiSMS;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.welnelio.travelsky.util.UtiYiXin;
import com.eshore.network.stat.NetStat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票订单详情页面
 */
public class UITicketOrdersDetail extends BaseActivity implements OnClickListener {
	/**
	 * Request code checked in onActivityResult; a RESULT_OK return under this code opens the
	 * payment screen for the loaded order with the current totalPrice.
	 */
	private static final int LOGIN_ID = 102;
	/**
	 * Order number from the OrderID extra; used for the header, the detail query, the refund or
	 * change request, the feedback text and the share URL request.
	 */
	private String mOrderID;
	/**
	 * Status badge whose background drawable is chosen from flightOrder.status once the detail has
	 * loaded.
	 */
	private ImageView mTvOrderStatus;
	private TextView mTvOrderDate;
	private TextView mTvOrderId;
	private TextView mTvOrderPrice;

	TextView mPassengerInfo;
	/**
	 * Passenger text for the return leg; set only on a round trip, when layoutBackPassenger is
	 * made visible at the same time.
	 */
	TextView mBackPassengerInfo;
	LinearLayout layoutBackPassenger;
	private TextView mTvInsurepay;
	/**
	 * Created only after a successful Payeco message fetch; onDestroy unregisters its receiver
	 * when it exists.
	 */
	private PayecoHelper mPayecoHelper;
	private WeatherInfo mWeatherFrom, mWeatherTo;

	private TextView mTvContactName;
	private TextView mTvContactPhone;
	private ViewGroup mPostalLayout;
	private TextView mPostalTip;
	private TextView mTvAddressName;
	private TextView mTvAddressPhone;
	private TextView mTvAddress;
	private TextView mTvAddressCode;
	private View mViewTop;
	/**
	 * Latest coupon or voucher check result; code "0" lets payment go on to the method chooser.
	 */
	private ECouponVerifyResult mCouponResult;
	private TaskWorker mTaskVeriftyCoupon;
	private TextView price2;
	private TextView couponNameTv;
	private Button mBtnCancel;
	private Button mBtnFenXiang;
	private Button mBtnWapPay;
	private Button mBtnYYOrder;
	/**
	 * Loading dialog shared by the order-detail, refund/change and Payeco tasks; each task
	 * overwrites it in onPreExecute and dismisses it in onPostExecute.
	 */
	private DialogLoading pDialog;

	/**
	 * Amount string handed to payment screens; pay() sets it from realityPrice, so it is null
	 * until pay() has run once.
	 */
	private String totalPrice;
	/**
	 * Set by the payment-method dialog before EditPayTask starts; pay() branches on it once the
	 * server accepts it.
	 */
	private String payType;
	private String COMMON_TYPE = "1";
	private View goView;
	private View backView;
	/**
	 * Null until OrderDetailAsyncTask finishes, and still null if the query fails; it is written
	 * on the background thread and read on the UI thread afterwards, so handlers that use it check
	 * for null first.
	 */
	private FlightOrderDetail flightOrderDetail = null;
	private ImageView mImgBookHotel;
	private ImageView mImgFeedback;
	private ImageView mImgShare;
	private View mViewBottomFeedBack;
	private MSharePopWindow mSharePopWindow;
	private ImageView imgYY;
	private OrderDetailAsyncTask mOrderDetailAsyncTask;
	private OrderDeleteAsyncTask mOrderDeleteAsyncTask;
	/**
	 * Copied from the ESC_TYPE extra; a value of 1 changes what back does.
	 */
	private int mEscType = 0;
	/**
	 * Amount to pay. With a coupon it is order money minus coupon money, so 1000 - 50 gives 950.0.
	 * It can be zero or negative when the coupon covers the whole order.
	 */
	float realityPrice = 0;
	// 我的提成比例
	private String myBrokerage;
	private String mUserType;
	/**
	 * Chooses between the server-backed branches (true) and the alternate branches in cancel,
	 * pay-type update and leg layout; it starts as true.
	 */
	private boolean isSelf = true;
	private weiXinShareTask mweiXinShareTask;

	// 分享内容
	private String mShareContent;

	// 分享
	private UtiWeiXin mWeiXin;
	private UtiYiXin mYiXin;

	/**
	 * Click handler for the share pop-up buttons: it closes the pop-up, then sends mShareContent
	 * to the chosen target.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {

			if (mSharePopWindow != null) {
				mSharePopWindow.dismiss();
			}

			// Both helpers are fetched and initialized with the application context on every
			// click, before any branch uses them.
			mWeiXin = UtiWeiXin.getInstance();
			mWeiXin.init(getApplicationContext()); // 注册微信

			mYiXin = UtiYiXin.getInstance();
			mYiXin.init(getApplicationContext()); // 注册易信
			if (v.getId() == R.id.btn_share_wechat || v.getId() == R.id.btn_share_friends) {

				// When WeChat is missing or unsupported the click does nothing and shows no
				// message.
				if (mWeiXin.isWXAppInstalledAndSupported()) {
					String url = "http://share.example:8118/Shanglv/api.do";
					String title = mShareContent;
					String description = mShareContent;
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.icon);
					// The link thumbnail is the app icon scaled to 72x72 and turned into bytes.
					Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 72, 72);

					byte[] imageData = bmpToByteArray(thumb, true);
					// The first WeChat button sends to a single chat; the other posts to the
					// friend circle.
					if (v.getId() == R.id.btn_share_wechat) {
						mWeiXin.shareUrlToSingleFriend(url, title, description, imageData);
					} else {
						mWeiXin.shareUrlToFriendCircle(url, title, description, imageData);
					}
				}
			} else if (v.getId() == R.id.btn_share_yixin_friend || v.getId() == R.id.btn_share_yixin_friends) {

				// Same flow for Yixin: nothing happens when it is not installed, and the two
				// buttons pick a single friend or the friends feed.
				if (mYiXin.isYXAppInstalled()) {
					String url = "http://share.example:8118/Shanglv/api.do";
					String title = mShareContent;
					String description = mShareContent;
					Bitmap bmp = BitmapFactory.decodeResource(getResources(),
							R.drawable.icon);
					Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 72, 72);

					byte[] imageData = bmpToByteArray(thumb, true);
					if (v.getId() == R.id.btn_share_yixin_friend) {
						mYiXin.shareUrlToYiXinFriend(url, title, description, imageData);
					} else {
						mYiXin.shareUrlToYiXinFriends(url, title, description, imageData);
					}
				}
			} else if (v.getId() == R.id.btn_share_sms) {
				// 发送短信
				UtiSMS.sendSMS(UITicketOrdersDetail.this, mShareContent);
			} else if (v.getId() == R.id.btn_share_sina_weibo) {

				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon);
				Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, 72, 72);

				bmpToByteArray(thumb, true);

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket_detail);
		initTopBar();
		initTitleText(UITicketOrdersDetail.this.getString(R.string.title_ticket_order_detail));
		myBrokerage = UtiPoints.getBrokerage(this);
		mOrderID = getIntent().getStringExtra("OrderID");

		// ESC_TYPE defaults to 0, which keeps the normal back behaviour.
		mEscType = getIntent().getIntExtra("ESC_TYPE", 0);
		mTvOrderId = (TextView) findViewById(R.id.order_no);
		// The order number is shown at once, before the detail has loaded.
		mTvOrderId.setText(mOrderID);
		mTvOrderDate = (TextView) findViewById(R.id.order_date);
		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		mTvOrderStatus = (ImageView) findViewById(R.id.order_type);

		mPassengerInfo = (TextView) findViewById(R.id.txtGoPassenger);
		mBackPassengerInfo = (TextView) findViewById(R.id.txtBackPassenger);

		layoutBackPassenger = (LinearLayout) findViewById(R.id.layoutBackPassenger);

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

		price2 = (TextView) this.findViewById(R.id.order_price2);

		couponNameTv = (TextView) this.findViewById(R.id.coupon_name);

		mBtnCancel = (Button) findViewById(R.id.BtnCancelOrder);
		mBtnCancel.setOnClickListener(this);

		mBtnWapPay = (Button) findViewById(R.id.BtnWapPay);
		mBtnWapPay.setOnClickListener(this);

		mBtnYYOrder = (Button) findViewById(R.id.BtnYYOrder);
		mBtnYYOrder.setOnClickListener(this);

		mBtnFenXiang = (Button) findViewById(R.id.fenxiang_flight);
		mBtnFenXiang.setOnClickListener(this);

		goView = findViewById(R.id.layout_go);
		backView = findViewById(R.id.layoutBack);

		// 酒店预定
		mImgBookHotel = (ImageView) findViewById(R.id.imgBookHotel);
		mImgBookHotel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps before the detail has loaded or when there are no legs. Otherwise
				// it opens hotel search with the first leg's arrival city, turned into a city name
				// by FlyUtil, and the order's beginTime as the date.
				if (flightOrderDetail != null && flightOrderDetail.flightItems.size() > 0) {
					String arrivalCity = FlyUtil.getCityNameByCityCode(UITicketOrdersDetail.this,
							flightOrderDetail.flightItems.get(0).endCityCode);
					Intent intent = new Intent();
					intent.setClass(UITicketOrdersDetail.this, ELongHotelSearchActivity.class);
					intent.putExtra("date", flightOrderDetail.flightOrder.beginTime);
					intent.putExtra("city", arrivalCity);
					startActivity(intent);
				}
			}
		});
		// 反馈
		mImgFeedback = (ImageView) findViewById(R.id.imgFeedback);
		mImgFeedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(UITicketOrdersDetail.this, UserFeedbackActivity.class);
				// Prefills the feedback screen with text that carries the order number.
				intent.putExtra("order_info", "我的机票订单号：" + mOrderID + "，");
				startActivity(intent);
			}
		});

		// 分享
		mImgShare = (ImageView) findViewById(R.id.imgShare);
		mImgShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSharePopWindow(UITicketOrdersDetail.this, findViewById(R.id.SvHotelDetail));
			}
		});

		mViewBottomFeedBack = findViewById(R.id.bottom_feedback);
		// Loading starts here. onPostExecute runs on the UI thread only after onCreate returns, so
		// imgYY, looked up below, is set before the result is applied.
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.execute();

		imgYY = (ImageView) findViewById(R.id.imgYY);

	}

	/**
	 * ESC_TYPE 为 1 时，返回跳转到首页
	 */
	@Override
	public void onBackPressed() {
		if (mEscType == 1) {
			Intent intent = new Intent(this, UIMainNew.class);
			startSingleActivity(intent);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnCancelOrder:
			// Orders that are not self-operated open the cancel screen and close this page;
			// self-operated orders show a hotline notice, and confirming it applies (changeOrder "C").
			if (!isSelf) {
				Intent intent = new Intent(UITicketOrdersDetail.this, TrainOrderCancelActivity.class);
				startActivity(intent);
				finish();
			} else {
				new DialogRemind.Builder(this).setTitle("退改签说明").setMessage("退改签请拨打客服热线：\n4000000000").setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								// The refund or change request is sent only after the user
								// confirms the notice; the notice is not cancelable, so back
								// cannot dismiss it.
								mOrderDeleteAsyncTask = new OrderDeleteAsyncTask();
								mOrderDeleteAsyncTask.execute();
							}
						}).show();
			}
			break;
		case R.id.BtnWapPay:// wap支付
			// The pay tap is recorded for statistics first, even when the order has not loaded
			// yet.
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.FLIGHT, TakePointHelper.OPERATION.ORDER_PAY,
					TakePointHelper.UI.ORDER_DETAIL, "");
			UtiStat.onEvent_Mob(mContext, "flight_order_go_pay");
			// Without a loaded order the tap does nothing beyond the statistics events.
			if (flightOrderDetail != null) {

				verityCoupon();
			}
			break;
		case R.id.fenxiang_flight:
				// Every tap starts a new share-URL task; the URL it returns is shared to WeChat
				// through HongBaoHelper.
				mweiXinShareTask = new weiXinShareTask();
				mweiXinShareTask.execute();
			break;
		case R.id.BtnYYOrder:// 语音支付
			// Asks for confirmation first, then opens the dialer with the number filled in; the
			// user still has to place the call.
			new DialogRemind.Builder(this).setTitle("语音支付").setMessage("确定拨打电话5550100进行语音支付吗？")
					.setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
							startActivity(callIntent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							dialog.dismiss();

						}
					}).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Decides whether a coupon check is needed. An order with no couponNo (null or empty) goes
	 * straight to the payment-method dialog. Otherwise mCallBackVeriftyCoupon checks the coupon in
	 * the background and opens the dialog only when the check succeeds.
	 */
	private void verityCoupon() {
		if (flightOrderDetail != null) {
			if (flightOrderDetail.flightOrder.couponNo == null || flightOrderDetail.flightOrder.couponNo.equals("")) {

				showDialogMethod();

			} else {
				mTaskVeriftyCoupon = new TaskWorker(mCallBackVeriftyCoupon);
				mTaskVeriftyCoupon.execute();
			}
		} else {
			showDialogMethod();
		}
	}

	/**
	 * Background coupon check started by verityCoupon; it shows a loading dialog before the work
	 * and dismisses it afterwards.
	 */
	private TaskWorker.TaskCallBack mCallBackVeriftyCoupon = new TaskWorker.TaskCallBack() {
		@Override
		public void OnPreExecute() {
			DialogBuilder.getInstance().showLoadingDialog(UITicketOrdersDetail.this);
		}

		@Override
		public Object DoInBackground(Object... params) {
			try {
				// couponType "1" is checked as a red packet and "3" as a voucher. Any other type,
				// or any exception, makes the result null.
				if (flightOrderDetail.flightOrderItem.couponType.trim().equals("1")) {
					// 红包
					return PointsAccessor.veriftyCoupon(UITicketOrdersDetail.this,
							flightOrderDetail.flightOrder.couponNo, "train");
				} else if (flightOrderDetail.flightOrderItem.couponType.trim().equals("3")) {
					// 抵用券
					return PointsAccessor.veriftyVoucher(UITicketOrdersDetail.this,
							flightOrderDetail.flightOrder.couponNo);
				}
			} catch (Exception ex) {
				Log.d("ERROR", "UICoupons.mCallBackLoadPoint.new TaskCallBack() {...}_DoInBackground(params) " + ex);
			}
			return null;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				DialogBuilder.getInstance().dismissLoadingDialog();
				mCouponResult = (ECouponVerifyResult) result;
				// A null result shows a failure notice that names the coupon kind. For a type
				// other than "1" or "3" nothing is shown beyond dismissing the loader.
				if (mCouponResult == null) {
					if (flightOrderDetail.flightOrderItem.couponType.trim().equals("1")) {
						DialogBuilder.getInstance().showOKRemindDialog(mContext, "红包验证失败,请稍后再试");
						DialogBuilder.getInstance().dismissLoadingDialog();
					}
					if (flightOrderDetail.flightOrderItem.couponType.trim().equals("3")) {
						DialogBuilder.getInstance().showOKRemindDialog(mContext, "抵用券验证失败,请稍后再试");
						DialogBuilder.getInstance().dismissLoadingDialog();
					}
				} else if (mCouponResult.getCode().equals("0")) {
					showDialogMethod();
				} else {

					DialogBuilder.getInstance().showOKRemindDialog(mContext, mCouponResult.getMsg());
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			} catch (Exception ex) {
				// Catches failures inside this handler, such as a null couponType or a result of
				// another type; only a short toast is shown.
				Toast.makeText(mContext, "优惠券验证失败,请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics record a resume on every onResume; the matching pause is recorded once,
		// in onDestroy, with the page title.
		NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		if (mPayecoHelper != null) {
			mPayecoHelper.unregisterReceiver();
		}
		NetStat.onPausePage("机票订单详情页面");
		super.onDestroy();

		// Loads or refund requests still running are cancelled. onCancelled then runs instead of
		// onPostExecute, which would touch this activity's views and dialogs.
		if (mOrderDetailAsyncTask != null && mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailAsyncTask.cancel(true);
		}
		if (mOrderDeleteAsyncTask != null && mOrderDeleteAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDeleteAsyncTask.cancel(true);
		}
	}

	/**
	 * Fills one leg's view, outbound or return, and the matching passenger text. Date, airline
	 * plus flight number and cabin are always set; model, times, airports and terminals only when
	 * isSelf.
	 */
	private void setSingleTripView(View view, NewFlightItem ticketDetail, String safeMoney, Boolean isBack) {
		// 时间
		TextView mGoDate = (TextView) view.findViewById(R.id.GoTitleTime);
		mGoDate.setText(ticketDetail.flightDate);

		// 航空公司
		TextView mFlyCompany = (TextView) view.findViewById(R.id.GoTitleText);
		mFlyCompany.setText(ticketDetail.airlineCompany + ticketDetail.flightNo);

		// 舱位
		TextView mCabin = (TextView) view.findViewById(R.id.cabin_info);
		mCabin.setText(ticketDetail.cabinclass + ticketDetail.cabin);

		// 机型
		if (isSelf) {
			TextView mPlaneType = (TextView) view.findViewById(R.id.plane_type);
			mPlaneType.setText("机型" + ticketDetail.flightModel);
		}


		// 起始时间
		if (isSelf) {
			TextView mFromTime = (TextView) view.findViewById(R.id.GoFromTimeText);
			// getTimeHM keeps only the hour and minute part of each time.
			mFromTime.setText(getTimeHM(ticketDetail.beginTime));

			// 到达时间
			TextView mToTime = (TextView) view.findViewById(R.id.GoToTimeText);
			mToTime.setText(getTimeHM(ticketDetail.endTime));
		}

		// 起始机场
		if (isSelf) {
			TextView mFromAirPort = (TextView) view.findViewById(R.id.GoFromAirport);
			mFromAirPort.setText(ticketDetail.beginAirport);
			TextView mFromTerminal = (TextView) view.findViewById(R.id.GoFromTerminal);
			mFromTerminal.setText(ticketDetail.beginTerminal);

			// 到达机场
			TextView mToAirPort = (TextView) view.findViewById(R.id.GoToAirport);
			mToAirPort.setText(ticketDetail.endAirport);
			TextView mToTerminal = (TextView) view.findViewById(R.id.GoToTerminal);
			mToTerminal.setText(ticketDetail.endTerminal);
		}

		// 乘客（证件）
		String strInfo = "";
		NewFlightGuest item;
		for (int i = 0; i < flightOrderDetail.flightGuests.size(); i++) {
			item = flightOrderDetail.flightGuests.get(i);
			// CommTools turns the card type code into a label, then "1004" and "3" are relabelled.
			// For "1004" the line shows the birthday instead of a card number.
			String cardType = CommTools.getCardNameZX(item.cardType);
			if (item.cardType.equals("1004")) {
				cardType = "出生日期";
			}
			if (item.cardType.equals("3")) {
				cardType = "护照";
			}

			cardType = cardType.trim();

			String strItem = "";
			// Each passenger adds two lines: the name with the document label and value, then the
			// price with the airport fee and fuel figures beside it.
			if (cardType.equals("出生日期")) {
				strItem = item.name + " ( " + cardType + (item.birthday) + " )\n" + "￥"
						+ StringUtil.parseInt(item.realPrice) + " ( 不含机建" + StringUtil.parseInt((item.fee)) + "    燃油"
						+ StringUtil.parseInt((item.fueloil)) + " )\n";
			} else {
				strItem = item.name + " ( " + cardType + item.cardNo + " )\n" + "￥"
						+ StringUtil.parseInt(item.realPrice) + " ( 不含机建" + StringUtil.parseInt((item.fee)) + "    燃油"
						+ StringUtil.parseInt((item.fueloil)) + " )\n";
			}

			strInfo += strItem;

			// On a round trip the loop stops after the first half of flightGuests. With 4 guests
			// it breaks after index 1, because 1 + 1 == 4 / 2. Both legs start from index 0, so
			// both list those same guests.
			if (flightOrderDetail.flightItems.size() == 2) {
				int indexGuest = flightOrderDetail.flightGuests.indexOf(item);
				if ((indexGuest + 1) == (flightOrderDetail.flightGuests.size() / 2)) {
					break;
				}
			}
		}
		// The return text also makes its container visible; the outbound container keeps its
		// layout visibility.
		if (isBack) {
			mBackPassengerInfo.setText(strInfo);
			layoutBackPassenger.setVisibility(View.VISIBLE);
		} else {
			mPassengerInfo.setText(strInfo);
		}

	}

	/**
	 * 设置机票详情
	 */
	private void setOrderDetail() {
		// Needs at least one leg and one guest, because index 0 of both lists is read without a
		// check.
		NewFlightItem flightItem = flightOrderDetail.flightItems.get(0);
		setSingleTripView(goView, flightItem, flightOrderDetail.flightOrder.safeMoney, false);
		// 往返
		if (flightOrderDetail.flightItems.size() == 2) {
			NewFlightItem flightItemBack = flightOrderDetail.flightItems.get(1);
			backView.setVisibility(View.VISIBLE);
			setSingleTripView(backView, flightItemBack, flightOrderDetail.flightOrder.safeMoney, true);
		}

		String insurepayclientunit = "";
		// Only the first guest's hasSafe flag decides whether insurance is shown. The count and
		// amount use all guests at a fixed 20 each, so 3 guests give "3份 金额：￥60（￥20/份）".
		String insurenums = flightOrderDetail.flightGuests.get(0).hasSafe;
		if (insurenums != null && insurenums.equals("Y")) {
			insurepayclientunit = "航空意外险" + flightOrderDetail.flightGuests.size() + "份 金额：￥" + 20
					* flightOrderDetail.flightGuests.size() + "（￥20/份）";
		} else {
			insurepayclientunit = "未购买保险";
		}
		mTvInsurepay.setText(insurepayclientunit);

	}

	private void setPostalView() {
		// No delivery is shown when deliverMan is null or empty, or deliverType is empty; the
		// whole address block is then hidden.
		if (flightOrderDetail.flightOrder.deliverMan == null || flightOrderDetail.flightOrder.deliverMan.equals("")
				|| flightOrderDetail.flightOrder.deliverType.equals("")) {
			mPostalTip.setText("不需要配送");
			mPostalLayout.setVisibility(View.GONE);
		} else {
			// "TD" shows express delivery with its fee and "PY" surface mail. Any other type keeps
			// the layout's tip text but still shows the address block.
			if (flightOrderDetail.flightOrder.deliverType.equals("TD")) {
				mPostalTip.setText("配送方式(快递费￥" + flightOrderDetail.flightOrder.deliverMoney + ")：" + "快递行程单");
			} else if (flightOrderDetail.flightOrder.deliverType.equals("PY")) {
				mPostalTip.setText("配送方式：平邮行程单");
			}
			mPostalLayout.setVisibility(View.VISIBLE);
			mTvAddressName.setText("姓名：" + flightOrderDetail.flightOrder.deliverMan);
			// Phone and postcode rows are hidden when their value is null or empty, and shown
			// again otherwise.
			if (flightOrderDetail.flightOrder.deliverPhone == null
					|| flightOrderDetail.flightOrder.deliverPhone.equals("")) {
				mTvAddressPhone.setVisibility(View.GONE);
			} else {
				mTvAddressPhone.setVisibility(View.VISIBLE);
				mTvAddressPhone.setText("电话：" + flightOrderDetail.flightOrder.deliverPhone);
			}

			mTvAddress.setText("地址：" + StringUtil.parseString(flightOrderDetail.flightOrder.deliverAddress));
			if (flightOrderDetail.flightOrder.postCode == null || flightOrderDetail.flightOrder.postCode.equals("")) {
				mTvAddressCode.setVisibility(View.GONE);
			} else {
				mTvAddressCode.setVisibility(View.VISIBLE);
				mTvAddressCode.setText("邮编：" + flightOrderDetail.flightOrder.postCode);
			}
		}
	}

	private String getDate(String dateTime) {
		String date = "";
		if (!StringUtil.isEmpty(dateTime)) {
			date = dateTime.substring(0, dateTime.indexOf(" "));
		}
		return date;
	}

	/**
	 * Null or empty input gives "". Otherwise it expects a date-time whose hour and minute sit at
	 * characters 11 to 15; a shorter non-empty string throws StringIndexOutOfBoundsException.
	 */
	private String getTimeHM(String dateTime) {
		String time = "";
		if (!StringUtil.isEmpty(dateTime)) {
			time = dateTime.substring(11, 16);
		}
		return time;

	}

	private String getTimeHM_New(String dateTime) {
		String time = "";
		if (!StringUtil.isEmpty(dateTime)) {
			time = dateTime.substring(dateTime.indexOf(" ") + 1, dateTime.length());
		}
		return time;

	}

	// 将小数转换为整数
	private String getIntString(String d) {

		// Cuts off the fraction rather than rounding, so "1280.90" gives "1280"; a null input
		// throws.
		if (d.contains(".")) {
			return d.substring(0, d.indexOf("."));
		} else {
			return d;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return under LOGIN_ID opens the pay screen, with the loaded order
		// number and the totalPrice last set by pay().
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case LOGIN_ID:
				Intent intentPay = new Intent(this, WelnelioPayActivity.class);
				intentPay.putExtra("ORDER_ID", this.flightOrderDetail.flightOrder.orderNo);
				intentPay.putExtra("ORDER_PRICE", totalPrice);
				startActivity(intentPay);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Turns realityPrice into text (950.0f becomes "950.0") and opens AlipayActivity for both
	 * supported types; the EPAY type also adds EPAY=true. Login name and phone are attached only
	 * when a user is logged in. A payType that matches neither constant starts nothing.
	 */
	private void pay() {
		totalPrice = String.valueOf(realityPrice);
		totalPrice = totalPrice.trim();
		if (payType.equals(Constants.ALI_PAY_TYPE)) {
			// 支付宝支付
			Intent intent = new Intent(this, AlipayActivity.class);
			if (LoginUtil.isLogin(this)) {
				UserInfo info = LoginUtil.getUserInfo(this);
				intent.putExtra("USER_NAME", info.realname);
				intent.putExtra("USER_PHONE", info.phone);
			}
			intent.putExtra("ORDER_ID", flightOrderDetail.flightOrder.orderNo);
			intent.putExtra("ORDER_PRICE", totalPrice);
			intent.putExtra("ORDER_TIME", flightOrderDetail.flightOrder.addTime);
			intent.putExtra("IsSelf", isSelf);
			startActivity(intent);
		} else if (payType.equals(Constants.EPAY_PAY_TYPE)) {
			Intent intent = new Intent(this, AlipayActivity.class);
			if (LoginUtil.isLogin(this)) {
				UserInfo info = LoginUtil.getUserInfo(this);
				intent.putExtra("USER_NAME", info.realname);
				intent.putExtra("USER_PHONE", info.phone);
			}
			intent.putExtra("ORDER_ID", flightOrderDetail.flightOrder.orderNo);
			intent.putExtra("ORDER_PRICE", totalPrice);
			intent.putExtra("ORDER_TIME", flightOrderDetail.flightOrder.addTime);
			intent.putExtra("EPAY", true);
			intent.putExtra("IsSelf", isSelf);
			startActivity(intent);
		}
	}

	/**
	 * Builds the payment-method chooser. Each option dismisses it, sets payType and starts
	 * EditPayTask, which must succeed before pay() runs. The bank-card and Ali options both set
	 * ALI_PAY_TYPE.
	 */
	private void showDialogMethod() {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		View dialogView = LayoutInflater.from(this).inflate(R.layout.web_pay_list_dialog, null);

		LinearLayout layBankCard = (LinearLayout) dialogView.findViewById(R.id.bankcard_pay);
		layBankCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				payType = Constants.ALI_PAY_TYPE;
				new EditPayTask().execute();
			}
		});

		LinearLayout layAli = (LinearLayout) dialogView.findViewById(R.id.ali_pay);
		layAli.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				payType = Constants.ALI_PAY_TYPE;
				new EditPayTask().execute();
			}
		});

		LinearLayout layepay = (LinearLayout) dialogView.findViewById(R.id.e_pay);
		layepay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				payType = Constants.EPAY_PAY_TYPE;
				new EditPayTask().execute();
			}
		});

		dialog.setTitle("选择支付方式");
		dialog.setView(dialogView);
		dialog.show();

	}

	/**
	 * Tells the server which payType the order will use, and calls pay() only when the reply's
	 * code is "0".
	 */
	class EditPayTask extends AsyncTask<String, Void, String> {
		DialogLoading dlg = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(UITicketOrdersDetail.this, "请稍后", "查询中...", DialogLoading.TYPE_TICKET);
			// Not cancelable, so the user waits for the server reply before choosing again.
			dlg.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			// The server call is made only when isSelf; onPostExecute also acts only when isSelf,
			// so the other branch's fixed string is never parsed.
			if (isSelf) {
				result = FlightAccessor.updatePay(UITicketOrdersDetail.this, flightOrderDetail.flightOrder.orderNo,
						payType);
			} else {
				result = "qunar";
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dlg != null) {
				dlg.dismiss();
			}
			try {
				// A null result does nothing after the loader is dismissed.
				if (result != null && isSelf == true) {
					JSONObject result2 = new JSONObject(result);
					String code = result2.optString("code");
					String message = result2.optString("msg");
					if (code.equals("0")) {
						pay();
					} else if (message.trim().equals("修改失败")) {
						Toast.makeText(UITicketOrdersDetail.this, "订单已过期，请您重新下单！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UITicketOrdersDetail.this, message, Toast.LENGTH_SHORT).show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				NetStat.onError(UITicketOrdersDetail.this);
			}
		}
	}

	private class EPayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {
			showLoadingDialog(UITicketOrdersDetail.this, "正在提交，请稍候...", false, DialogLoading.TYPE_TICKET);
			super.onPreExecute();
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {
			super.onPostExecute(result);
			dismissLoadingDialog();

			if (result != null) {
				if (result.resultcode != null && result.resultcode.equals("0")) {
					Intent intent = new Intent(UITicketOrdersDetail.this, AlipayActivity.class);
					if (LoginUtil.isLogin(UITicketOrdersDetail.this)) {
						UserInfo info = LoginUtil.getUserInfo(UITicketOrdersDetail.this);
						intent.putExtra("USER_NAME", info.realname);
						intent.putExtra("USER_PHONE", info.phone);

					}
					intent.putExtra("ORDER_ID", mOrderID);
					intent.putExtra("ORDER_PRICE", totalPrice);
					intent.putExtra("ORDER_TIME", flightOrderDetail.flightOrder.addTime);
					intent.putExtra("EPAY", true);
					intent.putExtra("REQ_ID", result.serialNo);

					startActivity(intent);

				} else {
					// 失败
					new DialogRemind.Builder(UITicketOrdersDetail.this).setTitle("提示").setMessage(result.message)
							.setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							}).show();
				}
			} else {
				new DialogRemind.Builder(UITicketOrdersDetail.this).setTitle("提示").setMessage("支付异常。")
						.setCancelable(true).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			}
		}

	}

	/**
	 * Sends a change request of type "C" for mOrderID and reports the outcome.
	 */
	private class OrderDeleteAsyncTask extends AsyncTask<Void, Void, OrderChangeResult> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = DialogLoading.show(UITicketOrdersDetail.this, "请稍后", "申请退改签中...", DialogLoading.TYPE_TICKET);
			// Cancelable, but back only closes the dialog; the request keeps running and its
			// result is still shown.
			pDialog.setCancelable(true);
		}

		@Override
		protected OrderChangeResult doInBackground(Void... arg0) {
			return FlightAccessor.changeOrder(UITicketOrdersDetail.this, mOrderID, "C");

		}

		@Override
		protected void onPostExecute(OrderChangeResult result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(UITicketOrdersDetail.this, "抱歉，请稍后再试", Toast.LENGTH_LONG).show();
			} else {
				// "00" means the request was accepted. Confirming the notice returns RESULT_OK to
				// the caller and closes this page; other codes show the server's message, and a
				// null result shows a generic retry toast.
				if ("00".equals(result.resultcode)) {

					new DialogRemind.Builder(UITicketOrdersDetail.this).setTitle("提示").setMessage("申请成功，请耐心等待客服人员与您联系。")
							.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									UITicketOrdersDetail.this.setResult(RESULT_OK);
									UITicketOrdersDetail.this.finish();
								}
							}).show();
				} else {
					Toast.makeText(UITicketOrdersDetail.this, result.message, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Gets a share URL of kind "order" for this order on channel "wx", then shares it through
	 * HongBaoHelper.
	 */
	private class weiXinShareTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
				String shareUrl = null;
				try {
						// Any exception is swallowed, which leaves the result null.
						shareUrl = PointsAccessor.getShareUrl(UITicketOrdersDetail.this, "order", mOrderID, "wx");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return shareUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An error message left in the static PointsAccessor field takes priority over any
			// URL. Clearing it stops a later share from showing the same error again.
			if (PointsAccessor.getShareUrlErrMsg != null) {
				Toast.makeText(UITicketOrdersDetail.this, PointsAccessor.getShareUrlErrMsg, Toast.LENGTH_LONG).show();
				PointsAccessor.getShareUrlErrMsg = null;
			} else if (result != null) {
				// The static HongBaoHelper fields record what is being shared and are set before
				// the share call.
				HongBaoHelper.hongbaoShare_Action = "order";
				HongBaoHelper.hongbaoShare_orderNo = mOrderID;
				UtiWeiXin mWeiXin = null;
				String ShareUrl = result, title = "我已经领了优惠券了，大家一起来掌上旅行抢吧!", content = "";
				HongBaoHelper.shareToWeixin(UITicketOrdersDetail.this, mWeiXin, ShareUrl, title, content);
			}
		}
	}

	private class TaskGetPayecoMsg extends AsyncTask<String, Void, OrderResultInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = DialogLoading.show(UITicketOrdersDetail.this, "请稍后", "支付中", DialogLoading.TYPE_TICKET);
			pDialog.setCancelable(true);
		}

		@Override
		protected OrderResultInfo doInBackground(String... params) {
			OrderResultInfo orderResultInfo = null;
			try {
				orderResultInfo = FlightAccessor.GetPayecoMsgByOrderId(UITicketOrdersDetail.this, params[0]);
			} catch (Exception e) {
			}
			return orderResultInfo;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			if (result == null) {
				Toast.makeText(UITicketOrdersDetail.this, "出现异常或网络不通,请稍候再试", Toast.LENGTH_LONG).show();
			} else {
				if (result.code.equals("00")) {

					mPayecoHelper = new PayecoHelper(UITicketOrdersDetail.this,
							flightOrderDetail.flightOrder.orderNo);
					mPayecoHelper.registerReceiver();
					mPayecoHelper.goPay(result.payMessage);

				} else {
					Toast.makeText(UITicketOrdersDetail.this, result.msg, Toast.LENGTH_LONG).show();
				}
			}
		}

	}

	/**
	 * Loads the order detail in the background, then fills the whole page from it on the UI
	 * thread.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = DialogLoading.show(UITicketOrdersDetail.this, "请稍候", "订单查询中...", DialogLoading.TYPE_TICKET);
			pDialog.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			{
				// Writes the shared field from the background thread; onPostExecute reads it only
				// after the task has completed.
				flightOrderDetail = FlightAccessor.newSearchOrderDetailZX(UITicketOrdersDetail.this, mOrderID);
				System.out.println("debug");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// On failure the only way out is a non-cancelable dialog that closes the page.
			if (flightOrderDetail == null) {
				new DialogRemind.Builder(UITicketOrdersDetail.this).setTitle("提示").setMessage("抱歉，请稍后再试！")
						.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								UITicketOrdersDetail.this.finish();
							}
						}).show();
			} else {
				mUserType = flightOrderDetail.flightOrder.orderType;
				mTvOrderDate.setText(StringUtil.getDay(flightOrderDetail.flightOrder.addTime));
				// The header shows the order money with its fraction cut off; price2 below shows
				// the amount after any coupon.
				mTvOrderPrice.setText("￥" + getIntString(flightOrderDetail.flightOrder.orderMoney));
				// 语音渠道的订单显示标志
				if (flightOrderDetail.flightOrder.orderChannel.equals("YY")) {
					imgYY.setVisibility(View.VISIBLE);
				} else {
					imgYY.setVisibility(View.GONE);
				}
				mTvOrderStatus.setBackgroundResource(FlyUtil.getOrderRec_ZX(flightOrderDetail.flightOrder.status));
				setOrderDetail();
				mTvContactName.setText(flightOrderDetail.flightOrder.contactName);
				mTvContactPhone.setText(flightOrderDetail.flightOrder.contactNo);
				setPostalView();
				// Without a coupon, price2 shows the raw orderMoney. With one, orderMoney "1000"
				// and couponMoney "50" give realityPrice 950.0 and price2 "950.0". If the coupon
				// covers everything, price2 shows "0" while realityPrice keeps the computed value.
				if (flightOrderDetail.flightOrder.couponNo == null || flightOrderDetail.flightOrder.couponNo.equals("")) {
					realityPrice = Float.valueOf(flightOrderDetail.flightOrder.orderMoney);
					price2.setText("￥" + flightOrderDetail.flightOrder.orderMoney);
					couponNameTv.setText("暂无优惠");
				} else {
					realityPrice = Float.valueOf(flightOrderDetail.flightOrder.orderMoney)
							- Float.valueOf(flightOrderDetail.flightOrder.couponMoney);
					if (realityPrice <= 0) {
						price2.setText("0");
					} else {
						price2.setText(String.valueOf(realityPrice));
					}
					// couponType "3" is a voucher and also shows its number; any other type shows
					// only the amount taken off.
					if (flightOrderDetail.flightOrderItem.couponType.equals("3")) {
						couponNameTv.setText("抵扣" + flightOrderDetail.flightOrder.couponMoney + "元(抵用券号："
								+ flightOrderDetail.flightOrderItem.couponNo + ")");
					} else {
						couponNameTv.setText("抵扣" + flightOrderDetail.flightOrder.couponMoney + "元");
					}
				}
				// Status "0" allows paying; "2", "I" or "P" allow refund, change and sharing; any
				// other status hides all three buttons.
				String orderState = flightOrderDetail.flightOrder.status.trim();
				if (orderState.equals("0")) {
					mBtnWapPay.setVisibility(View.VISIBLE);
					mBtnCancel.setVisibility(View.GONE);
					mBtnFenXiang.setVisibility(View.GONE);
				} else if (orderState.equals("2") || orderState.equals("I") || orderState.equals("P")) {
					mBtnWapPay.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.VISIBLE);
					mBtnFenXiang.setVisibility(View.VISIBLE);
				} else {
					mBtnWapPay.setVisibility(View.GONE);
					mBtnCancel.setVisibility(View.GONE);
					mBtnFenXiang.setVisibility(View.GONE);
				}
				// Applied last, so it overrides the status choice: voice-channel orders hide the
				// web pay button and show the voice-pay button whatever the status.
				if (flightOrderDetail.flightOrder.orderChannel.equals("YY")) {
					mBtnWapPay.setVisibility(View.GONE);
					mBtnYYOrder.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Shows the share pop-up at the bottom centre of the page's scroll view; its buttons are
	 * handled by itemsOnClick.
	 */
	private void showSharePopWindow() {
		mSharePopWindow = new MSharePopWindow(UITicketOrdersDetail.this, itemsOnClick, false);
		mSharePopWindow.showAtLocation((View) findViewById(R.id.SvHotelDetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				0);
	}

	/**
	 * 解析分享内容
	 */
	private String praseShareContent(String responseOut) {
		String responseText = "";
		try {
			JSONObject jo = new JSONObject(responseOut);
			if (jo != null) {
				JSONObject jo1 = jo.getJSONObject("context");
				if (jo1 != null) {
					JSONArray ja = jo1.getJSONArray("weiboInfo");
					if (ja != null && ja.length() > 0) {
						JSONObject jo2 = ja.getJSONObject(0);
						if (jo2 != null) {
							responseText = jo2.getString("message");
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseText;
	}

	private void showSureShareDialog(String content) {
		new DialogRemind.Builder(UITicketOrdersDetail.this).setTitle("分享").setMessage(content)
				.setPositiveButton("分享", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showSharePopWindow();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
}
