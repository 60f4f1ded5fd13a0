/*
 * Runs the train ticket booking screen: it loads one train's bookable seats, lets the user choose
 * seat, passengers, contact, insurance, postal delivery and one discount (coupon, voucher or
 * points), then creates the order and hands off to payment. onCreate starts trainSearchTask, whose
 * result feeds initData and setViewText; those start GetBaoxianDataTask for insurance options and
 * GetDefaultDataTask for saved passengers. setTotalPrice_New is the shared recalculation that
 * reads the seat index, passenger list, insurance choice, visible discount panel and delivery
 * type. The submit button validates input and builds order, and submit() checks any coupon before
 * sending the order through requestToSubmitTrainOrder or OrderTicketAsyncTask, both of which
 * continue to GoPay.
 */
package com.welnelio.travelsky.train;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.passport.AddressListActivity;
import com.welnelio.passport.ContactListActivity;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SysSafe;
import com.welnelio.travelsky.WebPayActivity;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.WebPayListActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogInsuranceTips;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.payment.epay.PayActivity;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.points.UIPointsWebView;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.db.AreaDBHelper;
import com.welnelio.travelsky.shareModule.db.CityLocDBHelper;
import com.welnelio.travelsky.shareModule.db.ProvinceDBHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfo;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.ExceptionHandle;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.UtiPoints;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.welnelio.travelsky.view.SlipButton;
import com.eshore.network.stat.NetStat;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ppcodes.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds all booking state in fields, many of them declared next to the methods that
 * use them. Callbacks from background tasks, the request queue and child activities write those
 * fields and then call setTotalPrice_New so the shown total follows the latest state.
 */
public class TrainOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView mTxtCheci, mTxtTrainType;
	private TextView mTxtStartCity, mTxtStartCityDate, mTxtStartCityTime,
			mTxtCostTime;
	private TextView mTxtEndCity, mTxtEndCityDate, mTxtEndCityTime;
	private LinearLayoutForListView mPassengerList;
	private TextView mTxtSeatType, mTxtSeatPrice, mTxtTotalPrice;

	/**
	 * Typed by the user or filled from a picked contact; onClick copies both into the first
	 * contact before the order is built, so the typed text wins over the picked entry.
	 */
	private EditText mContactName, mContactPhone;
	private View mBtnNext;
	private View mSendType;
	private View mLayTuigaiqian, mLaySeat, mPassengerEdit, mContactEdit,
			mContactAdd, mLayPassStation;
	private TextView mPassengerTip;
	ScrollView trainScrollView;

	/**
	 * 同行人
	 */
	private ContactList mPassengerData = new ContactList();
	/**
	 * 联系人
	 */
	private ContactList mContactData = new ContactList();

	/**
	 * Created on the first non-empty passenger list and reused afterwards; it reads the
	 * mPassengerData field on every call, so replacing that list object needs no new adapter.
	 */
	private PassengerListAdapter mAdapter;

	/**
	 * Filled in the background by GetDefaultDataTask; null or empty makes that task fall back to
	 * the input saved at the last submission.
	 */
	private ContactList mDefaultContact = null;

	private GetDefaultDataTask mGetDefaultDataTask = null;

	private int mCouponSelectIndex = -1;

	/**
	 * Counts background loads in progress: trainSearchTask and GetDefaultDataTask add one in
	 * doInBackground and remove it in onPostExecute.
	 */
	private int mCompleteTask = 0;
	/**
	 * Route, date and train number from the launching intent; trainno selects the train in
	 * initData and date is copied into the order.
	 */
	private String startstation, endstation, date, trainno;
	private boolean needShowInsuranceLayout = false;
	/**
	 * Payment method key handed to PayActivity; set by the three pay options and put back to the
	 * default when the other-pay picker returns nothing or is cancelled.
	 */
	private String mPayType = Constants.DEFAULT_PAY_TYPE;
	private ImageView mCardPayIcon, mAliPayIcon, mOtherPayIcon;
	private TextView mOtherPayText;
	/**
	 * Request code for the payment screens; whatever result comes back, onActivityResult then
	 * opens the order detail through backToOrder.
	 */
	public static final int KEY_GOPAY = 0x7f240001;
	/**
	 * Request code for the UICoupons picker, matched in onActivityResult.
	 */
	private static final int COUPON_REQUEST_CODE = 0x00002725;

	private boolean isInsure = false;
	/**
	 * Full price before any discount: passengers times (seat plus insurance), plus 20 for express
	 * delivery. It goes into the order as totalPrice.
	 */
	private float mTotalPrice = 0f;
	/**
	 * Amount actually due after the active discount, plus delivery; it is the figure shown as the
	 * page total, passed to PayActivity, and GoPay skips payment when it is zero or less.
	 */
	private float mTotalPriceAfterCoupon = 0f;
	/**
	 * Coupon amount rounded to cents for the price-details popup.
	 */
	private float mCouponPrice = 0f;

	/**
	 * Reusable holder for the typed voucher number; only its number is set before verification.
	 */
	private ECoupon voucherModel;
	private boolean isCouponCanUse = false;

	private TaskWorker mTaskVeriftyCoupon;
	private TaskWorker mTaskVeriftyVoucher;

	/**
	 * Kept so onDestroy can cancel the train lookup while it is still running.
	 */
	trainSearchTask searchTask = null;

	/**
	 * Seats of the selected train, including those initData later filters out of the picker.
	 */
	private ArrayList<ETrainSeat> tickets = new ArrayList<ETrainSeat>();

	/**
	 * Parallel arrays built by initData, one entry per bookable seat: the seat name, its price
	 * string, and the "name ￥price" text shown in the seat picker. defaultSeatType indexes all
	 * three, so they must keep the same length and order.
	 */
	private String[] trainType = null;
	private String[] trainTypePrice = null;
	private String[] trainTypeItem = null;
	/**
	 * Index of the chosen seat: starts at the cheapest listed seat, is overridden by a ticket
	 * passed in the intent, and changes when the user picks another seat.
	 */
	private int defaultSeatType = 0;

	/**
	 * The single discount applied to the order: a picked coupon, a verified voucher, a coupon
	 * returned by the points page, or one fetched by coupon number. Its amount feeds
	 * setTotalPrice_New and its number goes into the order; a non-null value makes submit() verify
	 * it first.
	 */
	private ECoupon mCoupon;
	/**
	 * Number of passengers, refreshed by setTotalPrice_New and sent as the order's ticket count.
	 */
	private int currentTicketNum = 0;
	private float price = 0;

	/**
	 * Committed insurance choice; starts true and is cleared when no option is marked default or
	 * the user confirms the do-not-buy row. When true, the insurance price is added per passenger
	 * and every passenger must hold card type "0" or "1".
	 */
	private boolean buyInsurence_Selected = true;
	/**
	 * False while the discount toggle is off; the coupon, points and voucher tabs then ignore
	 * clicks.
	 */
	private boolean isEnabled = true;
	/**
	 * Set true by the points tab and false by the coupon and voucher tabs.
	 */
	private boolean integralOff = true;
	
	/**
	 * Points ratio from UtiPoints.getRetio. The points threshold is 3000 times this value, and one
	 * unit of price costs 100 times this value in points, so with ratio 1 a price of 25 costs 2500
	 * points.
	 */
	private float radio = 0;

	/**
	 * Request code after which WelnelioPayActivity is opened for the current order.
	 */
	public static final int LOGIN_ID = 102;
	/**
	 * Label of the chosen delivery radio button; price code compares it by exact text with
	 * "快递（20元）" and "平邮（免费）", so the layout labels must match these strings.
	 */
	private String checkedDeliverType = "平邮（免费）";

	// 是否快递
	private boolean bCheckBoxPost = false;

	/**
	 * Seat price string passed to the insurance lookup.
	 */
	private String ticketPrice = null;
	
	/**
	 * Prices and descriptions of the insurance options, indexed like the menu rows: row 1 reads
	 * index 0.
	 */
	private String[] baoXianPriceArray = null;
	private String[] baoXianDescArray = null;
	/**
	 * Menu row currently marked: 0 to 4 for the five priced rows, -1 for do-not-buy. Row clicks
	 * change it; only the OK button turns it into the committed price.
	 */
	private int defautBaoxianIndex = -1;
	
	/**
	 * Committed per-passenger insurance price; "0" means none and is shown as "不购买".
	 */
	private String defaultBaoxinPrice = "0";	

	/** 保险 **/
	private SlidingMenu mMenu;
	/**
	 * Selection icons for the six menu rows; each handler marks one with icon_selected and the
	 * other five with icon_selected_no.
	 */
	private ImageButton baoxianButton1, baoxianButton2, baoxianButton3,baoxianButton4,baoxianButton5,baoxianButton6;

	private TextView mMenuLayTxt1, mMenuLayTxt2, mMenuLayTxt3,mMenuLayTxt4,mMenuLayTxt5,mMenuLayTxt6; 	
	private View mMenuLayBaoxianSelect1, mMenuLayBaoxianSelect2,mMenuLayBaoxianSelect3,mMenuLayBaoxianSelect4,mMenuLayBaoxianSelect5,mMenuLayBaoxianSelect6;
	private View mMenuLayOK;
	private View baoxianLay;

	private TextView mBaoxianDescText;
	TextView insurancePriceText;

	GetBaoxianDataTask getBaoxianDataTask = null;
	/**
	 * Insurance options from FlightAccessor; null means the menu is not built and mMenu stays
	 * null.
	 */
	private List<SysSafe> safeList;

	/**
	 * Shows the clear icon only while the voucher field holds text.
	 */
	private TextWatcher txtWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (s.length() > 0) {
				clearVoucherNo.setVisibility(View.VISIBLE);
			} else {
				clearVoucherNo.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Handles message 1, whose obj is a payment result string read through AlipayTrainHelper. A
	 * failed sign check or any result code other than "9000" shows a dialog that leads to
	 * backToOrder; "9000" opens TrainOrderSuccessActivity. Every branch reads order, so it must
	 * already be built.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1:
					DialogBuilder.getInstance().dismissLoadingDialog();
					try {
						String resultCode = AlipayTrainHelper.getResultCode(strRet);
						if (AlipayTrainHelper.checkSign(strRet) == 1) {
							new DialogRemind.Builder(TrainOrderActivity.this)
									.setTitle("提示")
									.setMessage("您的订单信息已被非法篡改")
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
													backToOrder();
												}
											}).show();
						} else if (resultCode.equals("9000")) {
							Intent i = new Intent(TrainOrderActivity.this,
									TrainOrderSuccessActivity.class);
							i.putExtra("OrderId", order.getOrderId());
							startActivity(i);
							finish();
							return;
						} else {
							new DialogRemind.Builder(TrainOrderActivity.this)
									.setTitle("提示")
									.setMessage(AlipayTrainHelper.getErrorInfo(resultCode))
									.setCancelable(false)
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,
														int id) {
													dialog.dismiss();
													backToOrder();
												}
											}).show();
						}
					} catch (Exception e) {
						// A parsing failure is reported and still sends the user on to the order
						// detail.
						e.printStackTrace();
						NetStat.onError(TrainOrderActivity.this);
						new DialogRemind.Builder(TrainOrderActivity.this)
								.setTitle("提示")
								.setMessage(AlipayTrainHelper.getErrorInfo(""))
								.setCancelable(false)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												backToOrder();
												dialog.dismiss();
											}
										}).show();
					}
					break;
				default:
					break;
				}
				// Exceptions from any branch are caught below and only reported, so a bad message
				// does not reach the looper.
				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderActivity.this);
			}
		}
	};

	/**
	 * Verifies mCoupon before the order is sent; the submission itself happens in OnPostExecute,
	 * so submit() returns before the order goes out.
	 */
	private TaskWorker.TaskCallBack mCallBackVeriftyCoupon = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			showLoadingDialog(TrainOrderActivity.this, "正在校验，请稍后...",
					false, DialogLoading.TYPE_TRAIN);
		}

		@Override
		public Object DoInBackground(Object[] params) {
			ECouponVerifyResult verifyResult;
			try {
				// Network or parse errors become null, which OnPostExecute reports as a
				// verification failure.
				verifyResult = PointsAccessor.veriftyCoupon(
						TrainOrderActivity.this, mCoupon.getCno(), "train");
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadPoint.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
				verifyResult = null;
			}
			return verifyResult;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				dismissLoadingDialog();
				ECouponVerifyResult verifyResult = (ECouponVerifyResult) result;
				if (verifyResult == null) {
					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							"红包验证失败,请稍后再试");
					DialogBuilder.getInstance().dismissLoadingDialog();
				} else if (verifyResult.getCode().equals("0")) {
					// On the new request path the coupon status is not looked at here; the legacy
					// path needs status "1" before OrderTicketAsyncTask runs.
					if (MGlobal.mUseNewRequest) {
						requestToSubmitTrainOrder(order);
					} else if (verifyResult.getCoupon().getStatus().equals("1")) {
						new OrderTicketAsyncTask().execute();
					} else {
						Toast.makeText(mContext, "红包已过期！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// A non-zero code shows the server message and stops the submission.
					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							verifyResult.getMsg());
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			} catch (Exception e) {
				Toast.makeText(mContext, "红包验证失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Verifies a typed voucher number; on success the voucher becomes mCoupon, replacing any
	 * coupon already chosen, and from then on it drives the total and the order's coupon number.
	 */
	private TaskWorker.TaskCallBack mCallBackVeriftyVoucher = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			showLoadingDialog(TrainOrderActivity.this, "正在校验，请稍候...",
					false, DialogLoading.TYPE_TRAIN);
		}

		@Override
		public Object DoInBackground(Object[] params) {
			ECouponVerifyResult verifyResult;
			try {
				verifyResult = PointsAccessor.veriftyVoucher(
						TrainOrderActivity.this, voucherModel.getCno());
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackVeriftyVoucher.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
				verifyResult = null;
			}
			return verifyResult;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				dismissLoadingDialog();
				ECouponVerifyResult verifyResult = (ECouponVerifyResult) result;
				if (verifyResult != null && verifyResult.getCode().equals("0")) {
					// Status "1" is the only accepted state; any other status leaves mCoupon
					// unchanged.
					if (verifyResult.getCoupon().getStatus().equals("1")) {
						mCoupon = verifyResult.getCoupon();
						setCoupon(true);
						lblVoucher.setVisibility(View.VISIBLE);
						lblVoucher.setText("优惠金额：￥"
								+ verifyResult.getCoupon().getAmount());
						// Swaps the input and submit icon for the amount label and change link;
						// changeVoucher later restores the input through initVoucherUI.
						changeVoucher.setVisibility(View.VISIBLE);
						submitVoucherNo.setVisibility(View.GONE);
						mTxtVoucher.setVisibility(View.GONE);
						clearVoucherNo.setVisibility(View.GONE);
					} else {
						Toast.makeText(mContext, "抵用券已过期！",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							"此抵用券无效，请输入正确的券号");
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			} catch (Exception e) {
				Toast.makeText(mContext, "抵用券验证失败,请稍后再试",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Reads the route and the optional train and ticket objects from the intent, loads the user's
	 * points, builds the views and starts the train lookup. initView must run before initVoucherUI
	 * because the latter uses the voucher views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_news);

		try {
			startstation = getIntent().getStringExtra("departurestation");
			endstation = getIntent().getStringExtra("arrivalstation");
			date = getIntent().getStringExtra("date");
			trainno = getIntent().getStringExtra("trainno");
			mOrderType = getIntent().getStringExtra("order_type");

			Serializable temp = getIntent().getSerializableExtra("train");
			// A train passed in the intent lets trainSearchTask skip the network lookup.
			mTrain = ((temp == null) ? null : (ETrain) temp);
			temp = getIntent().getSerializableExtra("ticket");
			mTicket = ((temp == null) ? null : (ETrainSeat) temp);

			// Points balance and its money value; setViewText and setTotalPrice_New derive the
			// points discount from these two.
			integral = UtiPoints.getPoint(mContext);
			integralMoney = UtiPoints.getIntegralMoney(mContext);

			initTopBar();
			initTitleText(getString(R.string.title_train_order));
			initView();

			initVoucherUI();

			// This loading dialog is dismissed in trainSearchTask.onPostExecute.
			DialogBuilder.getInstance().showLoadingDialogBk(this, DialogLoading.TYPE_TRAIN);
			searchTask = new trainSearchTask();
			searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} catch (Exception e) {
			// Errors are handed to ExceptionHandle on a separate thread.
			new Thread() {
				@Override
				public void run() {
					try {
						ExceptionHandle.HandleException(TrainOrderActivity.this,
								"火车票预订界面初始化异常：TrainOrderActivity_onCreate",
								e);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}

	}

	/**
	 * Picks the train matching trainno from result and either refuses booking or builds the seat
	 * arrays and fills the screen. It needs result from trainSearchTask.
	 */
	public void initData() {
		mTrain = getTrain(trainno, result);

		// Booking is refused only when both isOk and ys are "0"; the dialog then closes the
		// activity and the seat arrays stay null.
		if (mTrain.getIsOk() != null
				&& mTrain.getIsOk().equals("0") && mTrain.getYs().equals("0")) {
			new DialogRemind.Builder(TrainOrderActivity.this)
					.setTitle("提示")
					.setMessage("此列车无法预订：无票或不在预售期")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									TrainOrderActivity.this.finish();
								}
							}).show();
		} else {
			tickets = mTrain.getTickets();
			List<String> list = new ArrayList<String>();
			List<String> plist = new ArrayList<String>();

			for (int i = 0; i < tickets.size(); i++) {
				// For ys "3" every seat is listed whatever its availability; otherwise a seat
				// needs isOk "1" and a price other than "--".
				if (mTrain.getYs().equals("3")) {
					list.add(mTrain.getTickets().get(i).getSeatType());
					plist.add(mTrain.getTickets().get(i).getSeatPrice());
				} else {
					String isOk = tickets.get(i).getIsOk();
					if (isOk != null && !isOk.equals("")
							&& isOk.equals("1")
							&& !tickets.get(i).getSeatPrice().equals("--")) {
						list.add(mTrain.getTickets().get(i).getSeatType());
						plist.add(mTrain.getTickets().get(i).getSeatPrice());
					}

				}

			}
			trainType = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				trainType[i] = list.get(i);
			}

			// The loop has no break, so the last seat whose price equals the train's minimum wins:
			// prices 50, 80, 50 with minimum 50 give defaultSeatType 2.
			trainTypePrice = new String[plist.size()];
			for (int i = 0; i < plist.size(); i++) {
				trainTypePrice[i] = plist.get(i);
				if (StringUtil.parseFloat(plist.get(i)) == StringUtil
						.parseFloat(mTrain.getMinPrice())) {
					defaultSeatType = i;
				}
			}

			// Each picker entry joins name and price, so a seat priced 80 reads as its name
			// followed by " ￥80".
			trainTypeItem = new String[trainTypePrice.length];
			for (int i = 0; i < trainTypePrice.length; i++) {
				trainTypeItem[i] = trainType[i] + " ￥" + trainTypePrice[i];
			}

			setViewText();
		}
	}

	// 获取保险类型
	private void getBaoxianDataSetting() {

		// Runs on AsyncTask's default executor; the menu is built in its onPostExecute once the
		// options arrive.
		getBaoxianDataTask = new GetBaoxianDataTask();
		getBaoxianDataTask.execute();

	}

	/**
	 * Builds the right-hand sliding insurance menu from safeList, marks the default option and
	 * wires the row clicks and the OK button. Rows 1 to 5 read indices 0 to 4, so safeList needs
	 * at least five entries.
	 */
	private void initQunarBaoXianSlectMenu() {
		/**** 保险展开式提示界面 ****/
		mMenu = new SlidingMenu(this);
		mMenu.setMode(SlidingMenu.RIGHT);
		mMenu.setTouchModeAbove(0);
		mMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mMenu.setFadeDegree(0.35f);
		mMenu.attachToActivity(this, 0);
		mMenu.setMenu(R.layout.ticket_order_sliding_menu_baoxian_train);
		mMenuLayTxt1 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt1_train);
		mMenuLayTxt2 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt2_train);
		mMenuLayTxt3 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt3_train);		
		mMenuLayTxt4 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt4_train);
		mMenuLayTxt5 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt5_train);
		mMenuLayTxt6 = (TextView) mMenu.findViewById(R.id.sliding_menu_baoxian_item_txt6_train);
		
		
		mBaoxianDescText = (TextView) mMenu.findViewById(R.id.baoxianDesc_train);

		// i starts at -1 and is raised before storing, so the first option lands at index 0.
		int i = -1;
		baoXianPriceArray = new String[safeList.size()];
		baoXianDescArray = new String[safeList.size()];
		for (SysSafe safetmp : safeList) {

			// Checked before the increment, this fires on the seventh option: the default index is
			// cleared and that option's price becomes the stored price, unless the option itself
			// is marked default below.
			if(i == 5){
				defautBaoxianIndex = -1;
				defaultBaoxinPrice = safetmp.price.trim();
			}

			i = i + 1;
			baoXianPriceArray[i] = safetmp.price;
			baoXianDescArray[i] = safetmp.description;

			//取默认保险价格
			if (safetmp.isDefault.equals("Y")) {

				// An option marked "Y" becomes the default; if several are marked, the last one
				// wins. The price label is updated at once.
				defautBaoxianIndex = i;
				defaultBaoxinPrice = safetmp.price.trim();
				
				/**	初始化显示 **/				
				showDefautPriceForUser(defaultBaoxinPrice,"initShow"); 				

			}
			
		}
		// Rows 1 to 5 show the first five prices; row 6 is the fixed do-not-buy choice.
		mMenuLayTxt1.setText(baoXianPriceArray[0].toString() + "元/份");
		mMenuLayTxt2.setText(baoXianPriceArray[1].toString() + "元/份");
		mMenuLayTxt3.setText(baoXianPriceArray[2].toString() + "元/份");
		mMenuLayTxt4.setText(baoXianPriceArray[3].toString() + "元/份");
		mMenuLayTxt5.setText(baoXianPriceArray[4].toString() + "元/份");
		mMenuLayTxt6.setText("不购买");		

		// These icons are looked up on the activity, not on mMenu.
		baoxianButton1 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img1_train);
		baoxianButton2 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img2_train);
		baoxianButton3 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img3_train);
		baoxianButton4 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img4_train);
		baoxianButton5 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img5_train);
		baoxianButton6 = (ImageButton) findViewById(R.id.sliding_menu_baoxian_item_img6_train);		

		//如果没有默认保险 
		if (-1 == defautBaoxianIndex) {
			// With no default option insurance is switched off and the do-not-buy row is marked;
			// the other cases leave buyInsurence_Selected as it was.
			buyInsurence_Selected = false;
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected);
		} else if (defautBaoxianIndex == 0) { 
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected_no);
			mBaoxianDescText.setText(baoXianDescArray[0]);
		} else if (1 == defautBaoxianIndex) {  
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected_no);
			mBaoxianDescText.setText(baoXianDescArray[1]);

		} else if (2 == defautBaoxianIndex) {  
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected_no);
			mBaoxianDescText.setText(baoXianDescArray[2]);

		} else if (3 == defautBaoxianIndex) {  
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected_no);
			mBaoxianDescText.setText(baoXianDescArray[3]);


		} else if (4 == defautBaoxianIndex) {  
			baoxianButton1
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton2
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton3
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton4
			.setBackgroundResource(R.drawable.icon_selected_no);
			baoxianButton5
			.setBackgroundResource(R.drawable.icon_selected);
			baoxianButton6
			.setBackgroundResource(R.drawable.icon_selected_no);
			mBaoxianDescText.setText(baoXianDescArray[4]);


		}        


		mMenuLayBaoxianSelect1 = mMenu
				.findViewById(R.id.sliding_menu_baoxian1_train);
		mMenuLayBaoxianSelect2 = mMenu
				.findViewById(R.id.sliding_menu_baoxian2_train);
		mMenuLayBaoxianSelect3 = mMenu
				.findViewById(R.id.sliding_menu_baoxian3_train);
		mMenuLayBaoxianSelect4 = mMenu
				.findViewById(R.id.sliding_menu_baoxian4_train);
		mMenuLayBaoxianSelect5 = mMenu
				.findViewById(R.id.sliding_menu_baoxian5_train);
		mMenuLayBaoxianSelect6 = mMenu
				.findViewById(R.id.sliding_menu_baoxian6_train);

		// Row clicks only move the mark and the description; buyInsurence_Selected and the price
		// change when OK is pressed.
		mMenuLayBaoxianSelect1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected_no);

				defautBaoxianIndex = 0;
				mBaoxianDescText.setText(baoXianDescArray[0]);

			}
		});

		mMenuLayBaoxianSelect2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected_no);

				defautBaoxianIndex = 1;
				mBaoxianDescText.setText(baoXianDescArray[1]);


			}
		});

		mMenuLayBaoxianSelect3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected_no);

				defautBaoxianIndex = 2;
				mBaoxianDescText.setText(baoXianDescArray[2]);

			}
		});

		mMenuLayBaoxianSelect4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected_no);

				defautBaoxianIndex = 3;
				mBaoxianDescText.setText(baoXianDescArray[3]);

			}
		});
		
		mMenuLayBaoxianSelect5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected_no);

				defautBaoxianIndex = 4;
				mBaoxianDescText.setText(baoXianDescArray[4]);

			}
		});

		// The do-not-buy row sets the index to -1 and clears the description.
		mMenuLayBaoxianSelect6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				baoxianButton1
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton2
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton3
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton4
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton5
				.setBackgroundResource(R.drawable.icon_selected_no);
				baoxianButton6
				.setBackgroundResource(R.drawable.icon_selected);

				defautBaoxianIndex = -1;
				mBaoxianDescText.setText("");

			}
		});

		mMenuLayOK = mMenu
				.findViewById(R.id.ticket_order_sliding_menu_baoxian_ok);
		// Commits the marked row: -1 sets the price to "0" and turns insurance off, any other row
		// takes its price. Example: marking row 3 priced "20" sets defaultBaoxinPrice to "20", and
		// each passenger then costs seat plus 20.
		mMenuLayOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Closes the menu before the label and total are refreshed.
				mMenu.showContent();

				if (defautBaoxianIndex == -1) {
					buyInsurence_Selected = false;
					defaultBaoxinPrice = "0";	

				} else {
					buyInsurence_Selected = true;
					defaultBaoxinPrice = baoXianPriceArray[defautBaoxianIndex];
					
				}			

				showDefautPriceForUser(defaultBaoxinPrice,"SlectHasEnd");
				setTotalPrice_New();

			}
		});		
	}

	private TextView mPostalTip;
	private ViewGroup mPostalLayout;

	/**
	 * Looks up the booking views and attaches listeners. The discount toggle is wired only for
	 * logged-in users, since the coupon layer is hidden otherwise. This must run before anything
	 * that touches these views, including setTotalPrice_New, which reads couponV and pointV.
	 */
	public void initView() {
		mTxtCheci = (TextView) findViewById(R.id.train_order_txt_checi);
		mTxtTrainType = (TextView) findViewById(R.id.train_order_txt_type);

		mTxtStartCity = (TextView) findViewById(R.id.train_order_txt_start_city);
		mTxtStartCityTime = (TextView) findViewById(R.id.train_order_txt_start_time);
		mTxtStartCityDate = (TextView) findViewById(R.id.train_order_txt_start_date);
		mTxtCostTime = (TextView) findViewById(R.id.train_order_txt_costtime);

		mTxtEndCity = (TextView) findViewById(R.id.train_order_txt_end_city);
		mTxtEndCityTime = (TextView) findViewById(R.id.train_order_txt_end_time);
		mTxtEndCityDate = (TextView) findViewById(R.id.train_order_txt_end_date);

		mTxtSeatType = (TextView) findViewById(R.id.train_order_txt_seattype);
		mTxtSeatPrice = (TextView) findViewById(R.id.train_order_txt_seattype_price);
		mTxtTotalPrice = (TextView) findViewById(R.id.train_order_txt_total_price);

		mLayPassStation = findViewById(R.id.train_order_lay_pass_station);
		mLayTuigaiqian = findViewById(R.id.train_order_lay_help);
		mLaySeat = findViewById(R.id.train_order_lay_seat);
		mPassengerEdit = findViewById(R.id.passenger_lay_add);
		mContactEdit = findViewById(R.id.contact_lay_add);
		mContactAdd = findViewById(R.id.contact_lay_add_book);

		mTxtOrderTotalPrice = (TextView) findViewById(R.id.order_pay_txt_total_price);
		mTxtPayPrice = (TextView) findViewById(R.id.order_pay_txt_pay_price);

		mTxtCouponPrice = (TextView) findViewById(R.id.order_pay_txt_coupon_price);

		mLayBtnCoupon = findViewById(R.id.layout_points_btn);
		mTxtCoupon = (TextView) findViewById(R.id.layout_points_txt_coupon);

		mGoToChooseCounpon = findViewById(R.id.to_choose_counpon_btn_layout);
		mGoToChooseCounpon.setOnClickListener(this);

		mAddCounponBtn = findViewById(R.id.to_exchange_counpon_btn);
		if (mAddCounponBtn != null) {
			mAddCounponBtn.setVisibility(View.GONE);
		}

		// 去获取优惠券弹出H5界面
		layoutGetCouponTips = (LinearLayout) findViewById(R.id.layout_getcoupon_tips);
		// The get-coupon link is shown and clickable only when logged in.
		if (!LoginUtil.isLogin(this)) {
			layoutGetCouponTips.setVisibility(View.GONE);
		} else {
			layoutGetCouponTips.setVisibility(View.VISIBLE);
			layoutGetCouponTips.setOnClickListener(this);
		}
		
		lblVoucher = (TextView) findViewById(R.id.lblVoucher);

		mTxtVoucher = (EditText) findViewById(R.id.txt_voucher_no);
		mTxtVoucher.addTextChangedListener(txtWatcher);
		
		clearVoucherNo = (ImageView) findViewById(R.id.clear_voucher_no);
		clearVoucherNo.setOnClickListener(this);

		changeVoucher = (TextView) findViewById(R.id.changeVoucher);
		changeVoucher.setOnClickListener(this);

		submitVoucherNo = (ImageView) findViewById(R.id.submit_voucher_no);
		submitVoucherNo.setOnClickListener(this);

		mGoToChooseVoucher = findViewById(R.id.to_choose_voucher_btn_layout);
		mGoToChooseVoucher.setOnClickListener(this);


		mLayTuigaiqian.setOnClickListener(this);
		mLayPassStation.setOnClickListener(this);
		mLaySeat.setOnClickListener(this);
		mPassengerEdit.setOnClickListener(this);
		mContactEdit.setOnClickListener(this);

		mPassengerList = (LinearLayoutForListView) findViewById(R.id.ListPassenger);
		mPassengerTip = (TextView) findViewById(R.id.TvPassengerTip);
		mContactAdd.setOnClickListener(this);
		mContactName = (EditText) findViewById(R.id.TvContactName);
		mContactPhone = (EditText) findViewById(R.id.TvContactPhone);

		mLayPayDetails = findViewById(R.id.layout_pay_details);
		mLayPayDetails.setOnClickListener(this);

		mBtnNext = findViewById(R.id.BtnNext);

		mBtnNext.setOnClickListener(this);
		
		pointV = findViewById(R.id.perferential_detial);
		couponV = findViewById(R.id.layout_points_btn);

		couponChooseV = findViewById(R.id.perferential_coupon);
		pointChooseV = findViewById(R.id.perferential_points);
		voucherChooseV = findViewById(R.id.perferential_voucher);

		pointLine = (ImageView) findViewById(R.id.perferential_points_choose_line);
		couponLine = (ImageView) findViewById(R.id.perferential_coupon_choose_line);
		
		voucherLine = (ImageView) findViewById(R.id.perferential_voucher_choose_line);
		getCouponLine = (ImageView) findViewById(R.id.perferential_getCoupon_choose_line);
		
		couponChooseV.setOnClickListener(this);
		pointChooseV.setOnClickListener(this);
		voucherChooseV.setOnClickListener(this);
		couponV.setOnClickListener(this);

		// The page opens with the coupon panel visible and points hidden, so setTotalPrice_New
		// starts in coupon mode.
		pointV.setVisibility(View.GONE);
		couponV.setVisibility(View.VISIBLE);

		pointLine.setVisibility(View.GONE);
		couponLine.setVisibility(View.VISIBLE);

		mSendType = findViewById(R.id.layoutSendType);
		rdoDeliverType = ((RadioGroup) findViewById(R.id.rdoSendType));
		// Moves mTotalPrice by 20 for express and back for mail; the guard keeps it from going
		// below zero. setTotalPrice_New later recomputes the totals from scratch using
		// checkedDeliverType.
		rdoDeliverType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectDeliverType();
				if (checkedDeliverType.equals("快递（20元）")) {
					mTotalPrice += 20;
				} else {
					if (mTotalPrice >= 20) {
						mTotalPrice -= 20;
					}
				}
				mTxtTotalPrice.setText("" + mTotalPrice);
			}
		});

		mAddressLay = findViewById(R.id.layout_address);
		mAddressGroup = (ViewGroup) findViewById(R.id.ticket_order_lay_address_btn);
		mAddressGroup.setOnClickListener(this);
		mCheckBoxPost = (CheckBox) findViewById(R.id.ticket_order_ckb_express);
		mCheckBoxPost.setChecked(false);
		mCheckBoxPost
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// bCheckBoxPost decides whether submission demands an address and fills
						// the receipt fields.
						bCheckBoxPost = isChecked;
						if (isChecked) {
							mAddressLay.setVisibility(View.VISIBLE);
							mSendType.setVisibility(View.VISIBLE);
							RadioButton rdo1 = (RadioButton) mSendType
									.findViewById(R.id.radio0);
							RadioButton rdo2 = (RadioButton) mSendType
									.findViewById(R.id.radio1);
							// Checking a button inside the RadioGroup can also fire the group
							// listener above, which re-reads the label and adjusts mTotalPrice.
							rdo1.setChecked(true);
							checkedDeliverType = rdo1.getText().toString();
							rdo2.setChecked(false);

							// Posting defers the scroll until after the current event, once the
							// newly shown address views can be laid out.
							Handler handler = new Handler();
							handler.post(new Runnable() {
								public void run() {
									trainScrollView
											.fullScroll(ScrollView.FOCUS_DOWN);
								}
							});

							Animation shake = AnimationUtils.loadAnimation(
									TrainOrderActivity.this, R.anim.shake);
							if (mAddressGroup != null) {
								mAddressGroup.requestFocus();
								mAddressGroup.startAnimation(shake);
							}

						} else {
							RadioButton rdo1 = (RadioButton) mSendType
									.findViewById(R.id.radio0);
							RadioButton rdo2 = (RadioButton) mSendType
									.findViewById(R.id.radio1);
							// Unchecking turns a chosen express option back into mail before the
							// delivery views are hidden.
							if (rdo2.isChecked()) {
								rdo1.setChecked(true);
								checkedDeliverType = rdo1.getText().toString();
								rdo2.setChecked(false);

							}

							mAddressLay.setVisibility(View.GONE);
							mSendType.setVisibility(View.GONE);

						}
					}

				});

		mPostalTip = (TextView) findViewById(R.id.TvPostalTip);
		mPostalLayout = (ViewGroup) findViewById(R.id.PostalLayout);
		mTvAddressName = (TextView) findViewById(R.id.TvAddressName);
		mTvAddressPhone = (TextView) findViewById(R.id.TvAddressPhone);
		mTvAddress = (TextView) findViewById(R.id.TvAddress);
		mTvAddressCode = (TextView) findViewById(R.id.TvAddressCode);

		// 显示保险
		baoxianLay = findViewById(R.id.Train_insurance_Layout);		
		// mMenu is null until the insurance options load, so taps before that do nothing.
		baoxianLay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mMenu != null) {
					mMenu.showMenu();
				}
			}
		});
		
		
		// Logged-out users get no discount layer, and perferentical_choose stays null.
		if (!LoginUtil.isLogin(this)) {
			View couponLayout = findViewById(R.id.coupon_layer);
			couponLayout.setVisibility(View.GONE);

		}else{

			perferentical_choose = (ToggleButton) findViewById(R.id.perferentical_choose);
			perferentical_choose
			.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {

					// On: coupon tab active and isEnabled true. Off: both panels hidden, so
					// setTotalPrice_New falls through to the full price.
					if (isChecked) {
						isEnabled = true;
						pointV.setVisibility(View.GONE);
						mGoToChooseCounpon.setVisibility(View.VISIBLE);
						mGoToChooseVoucher.setVisibility(View.GONE);

						couponV.setVisibility(View.VISIBLE);

						couponLine.setVisibility(View.VISIBLE);
						voucherLine.setVisibility(View.GONE);
						getCouponLine.setVisibility(View.GONE);

						pointLine.setVisibility(View.GONE);
						setTotalPrice_New();
					} else {
						pointV.setVisibility(View.GONE);
						couponV.setVisibility(View.GONE);
						isEnabled = false;

						couponLine.setVisibility(View.GONE);
						pointLine.setVisibility(View.GONE);
						voucherLine.setVisibility(View.GONE);
						getCouponLine.setVisibility(View.GONE);

						setTotalPrice_New();
					}

				}
			});		

		}

		insureArrow = (ImageView) findViewById(R.id.insureArrow);
		// 火车票预订界面可以滚动页面
		trainScrollView = (ScrollView) findViewById(R.id.train_scrollView);

	}

	private RadioGroup rdoDeliverType;

	/**
	 * Copies the checked button's label into checkedDeliverType, which the price code compares by
	 * text.
	 */
	private void selectDeliverType() {
		RadioButton rdo = (RadioButton) findViewById(rdoDeliverType
				.getCheckedRadioButtonId());
		checkedDeliverType = rdo.getText().toString();
	}

	private LinearLayout layoutGetCouponTips;
	private TextView lblVoucher;
	private TextView mTxtVoucher;
	private ImageView clearVoucherNo;
	private TextView changeVoucher;
	private ImageView submitVoucherNo;
	private View mGoToChooseCounpon, mGoToChooseVoucher;
	private View mLayPayDetails;

	private View mLayChild;
	
	
	View pointV,couponV;
	View couponChooseV, pointChooseV,voucherChooseV;
	ImageView couponLine, pointLine,voucherLine,getCouponLine;// 选中标记

	private View mAddCounponBtn;

	
	private String mintegral,mpricess;
	private double pricess;
	private int integralMoney;
	private View sub_view;
	private PopupWindow mPopupWindow;
	private float price4;
	private float totall;
	private float total,pricece;

	private TextView mTxtPointMoney;
	private TextView mTxtPoints;

	private ToggleButton perferentical_choose;
	private int integral;
	private ImageView insureArrow;

	/**
	 * Shows the train and chosen seat, starts the insurance lookup, works out the points discount
	 * the user could get, then refreshes the total. It needs the seat arrays from initData.
	 */
	public void setViewText() {
		mTxtCheci.setText(mTrain.getCheci());
		mTxtTrainType.setText(mTrain.getInfo());

		mTxtStartCity.setText(mTrain.getDepartureStation());
		mTxtStartCityTime.setText(mTrain.getDepartureTime());
		mTxtStartCityDate.setText(mTrain.getDepartureDate());
		mTxtCostTime.setText("耗时:" + mTrain.getCostTime());

		mTxtEndCity.setText(mTrain.getArrivalStation());
		mTxtEndCityTime.setText(mTrain.getArrivaltime());
		mTxtEndCityDate.setText(mTrain.getArrivalDate());

		// A seat passed from the previous screen overrides the cheapest-seat default when its type
		// is listed.
		if (mTicket != null) {
			for (int i = 0; i < trainType.length; i++) {
				if (mTicket.getSeatType().equals(trainType[i])) {
					defaultSeatType = i;
					break;
				}
			}
		}

		mTxtSeatType.setText(trainType[defaultSeatType]);
		mTxtSeatPrice.setText(trainTypePrice[defaultSeatType] + "元");
		ticketPrice = trainTypePrice[defaultSeatType];

		// Started only after ticketPrice is set, because the lookup sends it.
		getBaoxianDataSetting();
		
		
		price4 = Float.valueOf(trainTypePrice[defaultSeatType]);
		radio = Float.valueOf(UtiPoints.getRetio(this));
		mTxtPointMoney = (TextView) findViewById(R.id.perferential_points_money);
		mTxtPoints = (TextView) findViewById(R.id.perferential_points_counts);
		
	// Enough points, 3000 times radio or more, allow the 30 maximum. With radio 1 and 5000 points,
	// a 25 seat shows 2500 points for 25, and a 45 seat shows 3000 points for 30.
	if(integral >= (3000.0f*radio)){
		integralMoney = 30;
		pricess = integralMoney;	
		if (price4 <= 30) {
			 mTxtPoints .setText(new StringBuilder().append(price4*radio*100.0f).toString());
			 pricess = price4;
			 mTxtPointMoney.setText(new StringBuilder().append(pricess).toString());
		}else {
			mTxtPoints .setText(new StringBuilder().append(3000.0f*radio).toString());
			mTxtPointMoney.setText(new StringBuilder().append(pricess).toString());
		}
		
	}else if(integral >= 10 && integral < (3000.0f*radio)){	
	
			// Below the threshold the money value is cut to one decimal in two steps:
			// integralMoney 157 gives 15.7, truncated to 15, so pricess becomes 1.5, while the
			// money label shows 15.7.
			double integralMoneys = integralMoney / 10.0 ;
			int i = (int) integralMoneys;			
			pricess = i / 10.0;
			if (price4 > pricess) {			
			 mTxtPoints .setText(new StringBuilder().append(integral).toString());
			 mTxtPointMoney.setText(new StringBuilder().append(integralMoneys).toString());
		}else if(price4 <= pricess){
			 // A seat cheaper than that amount caps the discount at the seat price.
			 pricess = price4;
			 mTxtPoints .setText(new StringBuilder().append(pricess*radio*100).toString());
			 mTxtPointMoney.setText(new StringBuilder().append(integralMoneys).toString());
		}
	}else if(integral < 10){
		 // Fewer than 10 points give no points discount.
		 mTxtPoints .setText("0");
		 mTxtPointMoney.setText("0");
	}
		setTotalPrice_New();

	}

	// 保险价格显示
	private void showDefautPriceForUser(String baoxinPrice,String action) {

		// The label is looked up on each call; a null price leaves it unchanged.
		insurancePriceText = (TextView) findViewById(R.id.train_insurance_price); 

		if (baoxinPrice != null) {

			if (baoxinPrice.equals("0")) {
				
					insurancePriceText.setText("不购买");
				
			} else {

				insurancePriceText.setText(baoxinPrice.toString() + "元/份");

			}
		}

		
	}

	/**
	 * Sends the order built in onClick. With a discount it first runs the coupon check, whose
	 * callback does the submitting; without one it calls requestToSubmitTrainOrder when
	 * MGlobal.mUseNewRequest is set, else OrderTicketAsyncTask.
	 */
	private void submit() {
		if (mCoupon != null) {
			System.out.println("!!!! 1");			
			mTaskVeriftyCoupon = new TaskWorker(mCallBackVeriftyCoupon);
			mTaskVeriftyCoupon.execute();
		} else {
			System.out.println("!!!! 2");
			if (MGlobal.mUseNewRequest) {
				requestToSubmitTrainOrder(order);
			} else {
				System.out.println("!!!! 3");
				new OrderTicketAsyncTask().execute();
			}
		}
	}

	/**
	 * 车次列表中根据车次名称返回该列车信息
	 *
	 * @param checi
	 * @param result
	 * @return
	 */
	public static ETrain getTrain(String checi, ETrainListResult result) {
		// Returns the first train whose checi equals the argument, or null when none matches;
		// result must not be null.
		ArrayList<ETrain> trainList = result.getTrains();
		ETrain train = null;

		for (ETrain candidate : trainList) {
			if (candidate.getCheci().equals(checi)) {
				train = candidate;
				break;
			}
		}

		return train;
	}

	private PostalInfo mPostalInfo;

	private OrderTicketAsyncTask mOrderTicketAsyncTask;

	private ETrainOrder order;

	private View mAddressLay;

	private CheckBox mCheckBoxPost;

	private ViewGroup mAddressGroup;

	private TextView mTvAddressName;
	private TextView mTvAddressPhone;
	private TextView mTvAddressCode;
	private TextView mTvAddress;

	private String mOrderType;

	private String mCode = "";
	private String mMessage = "";
	private String couponId = "";

	private static final String[] NUM_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER };

	/**
	 * Opens a picker over trainTypeItem; choosing an entry re-arms the sleeper notice, shows the
	 * new seat and recomputes the total only when the index changed.
	 */
	private void setSeatType() {
		if (this instanceof Activity && !((Activity) this).isFinishing()) {
			DialogBuilder.getInstance().showSingleSelectDialog(this, "选择坐席",
					trainTypeItem, new DialogSingleSelect.OnClickCallBack() {
						@Override
						public void onClick(String item, Dialog dialog,
								int which) {
							hasShowSeatAlert = false;
							mTxtSeatType.setText(trainType[which]);
							mTxtSeatPrice.setText(trainTypePrice[which]);
							if (which != defaultSeatType) {
								defaultSeatType = which;
								setTotalPrice_New();// 火车票切换席别刷新页面的总金额和保险价格
							}
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Runs on the thread pool, in parallel with other AsyncTasks rather than queued behind them.
	 */
	private void initTicketData() {
		mGetDefaultDataTask = new GetDefaultDataTask();
		mGetDefaultDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Refreshes passenger rows, contact fields and the total after default data arrives.
	 */
	private void setDefaultContact() {

		setPassengerListAdapter();
		setContactView();
		setTotalPrice_New();

	}

	private TextView mTxtTransaction;
	private float transactionFree;

	private TextView mTxtCouponPrice;

	private ETrainSeat mTicket;
	private ETrain mTrain;


	/**
	 * Dispatches clicks by view id. The BtnNext case validates the form in a fixed order, stopping
	 * at the first problem with a shake and a toast, then builds order and either submits or sends
	 * the user to the points page first. Any exception is passed to ExceptionHandle.
	 */
	@Override
	public void onClick(View v) {
		try {
			// The label lets the passenger loop leave the whole switch, not just the loop.
			clickSwitch:
			switch (v.getId()) {
			case R.id.contact_lay_add: // 添加联系人
				UtiStat.onEvent_Mob(this, "train_order_select_contact");
				Intent intentContact = new Intent(mContext,
						ContactListActivity.class); // 跳转联系人
				intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
				intentContact.putExtra("contact_title", "选择联系人");
				// The current contact is passed Base64-encoded inside a map under "selected_data";
				// the passenger and address pickers use the same format, and onActivityResult
				// decodes it the same way.
				if (mContactData != null && mContactData.size() == 1) {
					HashMap<String, Object> hm = new HashMap<String, Object>();
					hm.put("selected_data", mContactData);
					String base = CommTools.getStringFromObjectByBase64(hm);
					intentContact.putExtra("selected_data", base);
				}
				startActivityForResult(intentContact, R.id.contact_lay_add);
				break;
			case R.id.contact_lay_add_book: // 从手机通讯录导入
				UtiStat.onEvent_Mob(mContext, "train_order_import_contact");
				final Intent airUserIntent = new Intent(Intent.ACTION_PICK);
				// Picks one phone entry; the returned URI is read in onActivityResult with
				// NUM_PROJECTION.
				airUserIntent.setType("vnd.android.cursor.dir/phone_v2");
				startActivityForResult(airUserIntent, R.id.contact_lay_add_book);
				break;
			case R.id.BtnNext:
				TakePointHelper.InsertPoint(TrainOrderActivity.this,
						TakePointHelper.Module.TRAIN, TakePointHelper.OPERATION.SUBMIT,
						TakePointHelper.UI.ORDER,"");
				NetStat.onEvent("0300020002", "点击火车票订单提交", null);
				UtiStat.onEvent_Mob(this, "train_order_go_pay");
				Animation shake = AnimationUtils.loadAnimation(this,
						R.anim.shake);
				if (mPassengerData.size() < 1) {
					mPassengerTip.requestFocus();
					mPassengerTip.startAnimation(shake);
					Toast.makeText(this, "请选择乘车人", Toast.LENGTH_SHORT).show();
					break;
				} else if (mPassengerData.size() >= 1) {
					// When the ticket carries a seat count, more passengers than seats stops
					// submission: 3 seats left and 4 passengers fails here.
					if (mTicket != null && !StringUtil.isEmpty(mTicket.getSeatNum())&& Integer.parseInt(mTicket.getSeatNum()) < mPassengerData
									.size()) {
						Toast.makeText(this, "余票不足，请调整乘车人数",
								Toast.LENGTH_SHORT).show();
						break;
					}
					int adultSum = 0;
					Contact chk = null;
					for (Contact c : mPassengerData.getList()) {
						chk = c;
						if (chk.name == null || chk.name.equals("")) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							Toast.makeText(this, "请填写乘车人姓名",
									Toast.LENGTH_SHORT).show();
							break clickSwitch;
						}
						// Type "1" counts as an adult and needs card type and number; types "2"
						// and "3" need a birth date.
						if (chk.contactType.equals("1")) {
							adultSum++;
							String cardname = CommTools
									.getCardName(chk.cardType);
							if (cardname == null || cardname.equals("")) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(this, "请填写乘车人证件类型",
										Toast.LENGTH_SHORT).show();
								break clickSwitch;
							}
							if (chk.cardNo == null || chk.cardNo.equals("")) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(this, "请填写乘车人证件号码",
										Toast.LENGTH_SHORT).show();
								break clickSwitch;
							}								
						} else if ((chk.contactType.equals("2"))) {
							if (chk.brithday.equals("")) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(this, "儿童票请填写出生日期",
										Toast.LENGTH_SHORT).show();
								break clickSwitch;
							}
						} else if ((chk.contactType.equals("3"))) {
							if (chk.brithday.equals("")) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(this, "婴儿票请填写出生日期",
										Toast.LENGTH_SHORT).show();
								break clickSwitch;
							}
						}
					}

					// At least one adult passenger is required.
					if (adultSum < 1) {
						Toast.makeText(this, "请至少添加一个成人乘客",
								Toast.LENGTH_SHORT).show();
						break;
					}

				}
				// With insurance on, every passenger's card type must be "0" or "1".
				if (buyInsurence_Selected) {

					if (!checkInsureCondition(mPassengerData)) {
						Toast.makeText(this, "乘车人的证件类型必须为身份证方能购买保险",
								Toast.LENGTH_LONG).show();
						break;
					}

				}
				String contactName = mContactName.getText().toString();
				String contactPhone = mContactPhone.getText().toString();
				if (StringUtil.isEmpty(contactName)
						|| StringUtil.isEmpty(contactPhone)) {
					mContactName.requestFocus();
					mContactName.startAnimation(shake);
					Toast.makeText(this, "请完善联系人信息", Toast.LENGTH_SHORT).show();
					break;
				} else if (contactPhone.length() < 11) {
					mContactPhone.requestFocus();
					mContactPhone.startAnimation(shake);
					Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
					break;

				}
				// Typed contact details become the first contact when none was picked.
				if (!(mContactData.size() > 0)) {
					Contact item = new Contact();
					item.name = contactName;
					item.phone = contactPhone;
					mContactData.addItem(item);
				}
				// Express delivery needs a chosen address that has a postal code.
				if (bCheckBoxPost) {
					if (mPostalInfo == null) {
						mPostalTip.requestFocus();
						mPostalTip.startAnimation(shake);
						Toast.makeText(this, "请选择寄送地址", Toast.LENGTH_SHORT)
								.show();
						break;
					}
					if (mPostalInfo != null
							&& "".equals(mPostalInfo.postalcode)) {
						mPostalTip.requestFocus();
						mPostalTip.startAnimation(shake);
						Toast.makeText(this, "请添加邮编号码,方便客服给您寄送行程单",
								Toast.LENGTH_LONG).show();
						break;
					}
				}
				// 更新联系人数据
				mContactData.getFirstItem().name = contactName;
				// Typed fields overwrite the picked contact, so edits after picking are kept.
				mContactData.getFirstItem().phone = contactPhone;

				// Recomputed so currentTicketNum, mTotalPrice and mTotalPriceAfterCoupon match the
				// form before they are copied into the order.
				setTotalPrice_New();

				// A new order replaces the previous one on every valid submission; logged-in users
				// get their id and phone on it.
				order = new ETrainOrder();
				if (LoginUtil.isLogin(this)) {
					order.setCustId(LoginUtil.getUserInfo(this).muid);
					order.setOrderPhone(LoginUtil.getUserInfo(this).phone);
				}

				order.setCheci(mTrain.getCheci());
				order.setContact(mContactData.getFirstItem()); // 只传一个联系人
				order.setDate(date);
				order.setEndStation(mTrain.getArrivalStation());
				order.setEndTime(mTrain.getArrivaltime());				
				order.setInfo(mTrain.getInfo());								

				// safePrice is set only when insurance is on.
				if (buyInsurence_Selected) {

					order.setInsurenums("Y");
					order.setsafePrice(defaultBaoxinPrice);


				} else {

					order.setInsurenums("N");
				}

				// One HighrailTicket per passenger copies the name, phone, card and birth fields.
				ArrayList<HighrailTicket> ticketList = new ArrayList<HighrailTicket>();
				for (Contact item : mPassengerData.getList()) {
					HighrailTicket ticket = new HighrailTicket();
					ticket.name = item.name;
					ticket.phone = item.phone;
					ticket.cardType = item.cardType;
					ticket.cardNo = item.cardNo;
					ticket.contactType = item.contactType;
					ticket.brithday = item.brithday;
					ticketList.add(ticket);
				}
				order.setPassengers(ticketList); // 乘客列表
				// Seat name and price come from the same index, so they stay consistent.
				order.setSeatType(trainType[defaultSeatType]); // 坐席
				order.setStartStation(mTrain.getDepartureStation());
				order.setStartTime(mTrain.getDepartureTime());
				order.setTicketNum("" + currentTicketNum);
				order.setTicketPrice(trainTypePrice[defaultSeatType]);
				// totalPrice is the undiscounted amount; OrderTicketAsyncTask replaces it with the
				// server's orderMoney.
				order.setTotalPrice("" + mTotalPrice);
				order.setPayfee("" + (transactionFree * currentTicketNum));
				order.setCouponNo("");

				// Mail becomes "PY" with no fee and express "TD" with 20; receiptType is "4" with
				// an address and "0" without.
				if (bCheckBoxPost && mPostalInfo != null) {
					order.deliverType = checkedDeliverType.equals("平邮（免费）") ? "PY"
							: "TD";
					order.deliverMoney = order.deliverType.equals("PY") ? 0
							: 20;
					order.receiptType = "4";
					order.receiptRecieverName = mPostalInfo.postalname;
					order.receiptPostCode = mPostalInfo.postalcode;
					order.receiptProvincename = StringUtil
							.parseString(mPostalInfo.postalprovince);
					order.receiptCityname = StringUtil
							.parseString(mPostalInfo.postalcity);
					order.receiptAreaname = StringUtil
							.parseString(mPostalInfo.postalarea);
					order.receiptAddress = mPostalInfo.postaladdr;
				
					order.receiptPhone = mPostalInfo.postalphone;
				} else {
					order.receiptType = "0";
				}
				// couponNo stays empty without a discount.
				if (mCoupon != null) {
					order.setCouponNo(mCoupon.getCno());
				}

				// Cancels any order task still referenced from an earlier attempt.
				if (mOrderTicketAsyncTask != null) {
					mOrderTicketAsyncTask.cancel(true);
					mOrderTicketAsyncTask = null;
				}
				try {

					int totleJF = getSubmitJiFenTotle();
					// Points are redeemed only when the points panel is visible and more than 10
					// points would be used; otherwise the order goes straight to submit().
					if (pointV.getVisibility() != View.VISIBLE || totleJF <= 10) {
						if (mCoupon == null) {
							submit();
						}else {
							submit();						
						}

					} else {
						//积分满30减30
						Intent pointIntent = new Intent(this,
								UIPointsWebView.class);
						pointIntent.putExtra("useMod", "train");
						
						// Points sent are capped at 3000 times radio: with radio 1, 4500 becomes
						// 3000 while 2500 passes as is. The returned coupon arrives with request
						// code 1.
						int integral3 =(int) (3000.0f*radio);
						if (totleJF >= integral3) {							
							pointIntent.putExtra("mIntegral",  new StringBuilder().append(integral3).toString());
						} else {
							pointIntent.putExtra("mIntegral",
									String.valueOf(totleJF));
						}
						pointIntent.putExtra("account", LoginUtil
								.getUserInfo(this).phone);
						startActivityForResult(pointIntent, 1);// 跳转积分兑花表界面
					}

				} catch (Exception e) {
					Log.d("ERROR", "TrainOrderActivity_onClick(v) " + e);
					e.printStackTrace();
				}

				break;

			case R.id.passenger_lay_add: // 添加乘坐人
				UtiStat.onEvent_Mob(this, "train_order_select_passenger");
				Intent intentPassenger = new Intent(mContext,
						ContactListActivity.class); // 跳转乘坐人
				// Up to five passengers; the picker's result replaces the whole list.
				intentPassenger.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
				intentPassenger.putExtra("MAX_NUM", 5);
				intentPassenger.putExtra("contact_title", "选择乘坐人");
				if (mPassengerData != null && mPassengerData.size() > 0) {
					HashMap<String, Object> hm = new HashMap<String, Object>();
					hm.put("selected_data", mPassengerData);
					String base = CommTools.getStringFromObjectByBase64(hm);
					intentPassenger.putExtra("selected_data", base);
				}
				startActivityForResult(intentPassenger, R.id.passenger_lay_add);
				break;
			case R.id.order_lay_child:
				Intent intent3 = new Intent(this, TrainTGQActivity.class);
				intent3.putExtra("order_type", "child_train");
				startActivity(intent3);
				break;
			case R.id.ticket_order_lay_address_btn:
				Intent intentAddress = new Intent(mContext,
						AddressListActivity.class);
				intentAddress.putExtra("action_model", Constant.ADDRESS_ACTION_PICK_INDEX);
				if (mPostalInfo != null) {
					HashMap<String, Object> hm = new HashMap<String, Object>();
					hm.put("selected_data", mPostalInfo);
					String base = CommTools.getStringFromObjectByBase64(hm);
					intentAddress.putExtra("selected_data", base);

				}
				startActivityForResult(intentAddress,
						R.id.ticket_order_lay_address_btn);
				break;
			case R.id.card_pay:
				// The three pay options set mPayType and mark one icon; the third also opens a
				// picker whose result may reset the choice.
				mPayType = Constants.DEFAULT_PAY_TYPE;
				mCardPayIcon.setBackgroundResource(R.drawable.icon_selected);
				mAliPayIcon.setBackgroundResource(R.drawable.icon_selected_no);
				mOtherPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				break;
			case R.id.ali_pay:
				mPayType = Constants.ALI_PAY_TYPE;
				mCardPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				mAliPayIcon.setBackgroundResource(R.drawable.icon_selected);
				mOtherPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				break;
			case R.id.other_pay: 
				mPayType = Constants.WELNELIO_PAY_TYPE;
				mCardPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				mAliPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				mOtherPayIcon.setBackgroundResource(R.drawable.icon_selected);

				Intent intentPay = new Intent(this, WebPayListActivity.class);
				startActivityForResult(intentPay, R.id.other_pay);
				break;
			case R.id.perferential_voucher:
					// The tab handlers change panels only while isEnabled; integralOff is set
					// either way.
					integralOff = false;
					if (isEnabled) {
						pointV.setVisibility(View.GONE);						
						mGoToChooseCounpon.setVisibility(View.GONE);
						mGoToChooseVoucher.setVisibility(View.VISIBLE);
						
						// Opening the voucher tab clears any typed voucher number.
						initVoucherUI();
						
						couponV.setVisibility(View.VISIBLE);

						voucherLine.setVisibility(View.VISIBLE);
						couponLine.setVisibility(View.GONE);
						getCouponLine.setVisibility(View.GONE);

						pointLine.setVisibility(View.GONE);
						setTotalPrice_New();
					}
				break;
			case R.id.perferential_points:
				integralOff = true;
				if (isEnabled) {
					// Making pointV visible is what switches setTotalPrice_New to the points
					// discount.
					pointV.setVisibility(View.VISIBLE);
					couponV.setVisibility(View.GONE);
					couponLine.setVisibility(View.GONE);
					pointLine.setVisibility(View.VISIBLE);
					voucherLine.setVisibility(View.GONE);
					getCouponLine.setVisibility(View.GONE);
					setTotalPrice_New();
				}
				break;
			case R.id.perferential_coupon:
				integralOff = false;
				if (isEnabled) {
					pointV.setVisibility(View.GONE);
					mGoToChooseCounpon.setVisibility(View.VISIBLE);
					mGoToChooseVoucher.setVisibility(View.GONE);
					couponV.setVisibility(View.VISIBLE);
					couponLine.setVisibility(View.VISIBLE);
					voucherLine.setVisibility(View.GONE);
					getCouponLine.setVisibility(View.GONE);
					pointLine.setVisibility(View.GONE);
					setTotalPrice_New();
				}
				break;

			case R.id.to_choose_counpon_btn_layout:
				Intent intentCoupon = new Intent(this, UICoupons.class);
				// The current coupon, if any, goes to the picker under "coupon"; its reply is read
				// with COUPON_REQUEST_CODE.
				if (mCoupon != null) {
					intentCoupon.putExtra("coupon", mCoupon);
				}
				intentCoupon.putExtra("start_type", UICoupons.START_TYPR_SELECT);
				intentCoupon.putExtra("use_mode", "train");
				startActivityForResult(intentCoupon, COUPON_REQUEST_CODE);
				break;

			case R.id.clear_voucher_no:

				// If the input is shown its text is cleared; otherwise an accepted voucher's label
				// is hidden and the input returns.
				if (mTxtVoucher.getVisibility() == View.VISIBLE) {
					mTxtVoucher.setText("");
				} else {
					mTxtVoucher.setVisibility(View.VISIBLE);
					clearVoucherNo.setVisibility(View.GONE);
					changeVoucher.setVisibility(View.GONE);
					lblVoucher.setVisibility(View.GONE);
				}
				break;

			case R.id.changeVoucher:
				initVoucherUI();
				break;

			case R.id.submit_voucher_no:

				// An empty number shakes the field instead of sending a request.
				if (StringUtil.isEmpty(mTxtVoucher.getText().toString())) {
					Animation shake1 = AnimationUtils.loadAnimation(this,
							R.anim.shake);
					if (mTxtVoucher != null) {
						mTxtVoucher.requestFocus();
						mTxtVoucher.startAnimation(shake1);
					}
					break;
				}
				if (voucherModel == null) {
					voucherModel = new ECoupon();
				}
				// voucherModel is reused across attempts; only its number changes.
				voucherModel.setCno(mTxtVoucher.getText().toString());
				mTaskVeriftyVoucher = new TaskWorker(mCallBackVeriftyVoucher);
				mTaskVeriftyVoucher.execute();
				break;

			case R.id.layout_getcoupon_tips:
				gotoADWebViewActivity(TrainOrderActivity.this);
				break;

			case R.id.train_order_lay_pass_station:
				UtiStat.onEvent_Mob(mContext, "train_order_stations");
				TrainPassStationActivity.launch(this, mTrain.getCheci(),
						mTrain.getDepartureStation(), mTrain.getArrivalStation());
				break;

			case R.id.train_order_lay_seat:
				UtiStat.onEvent_Mob(mContext, "train_order_seat");
				setSeatType();
				break;
			case R.id.train_order_lay_help:
				UtiStat.onEvent_Mob(mContext, "train_order_policy");
				Intent intent = new Intent(this, TrainTGQActivity.class);
				intent.putExtra("order_type", "normal");
				startActivity(intent);
				break;
			case R.id.train_order_lay_yuyue:
				Intent intent2 = new Intent(this, TrainTGQActivity.class);
				intent2.putExtra("order_type", "YS_0");
				startActivity(intent2);
				break;
			case R.id.train_order_lay_insurance:
				// 弹出保险提示
				new DialogInsuranceTips(mContext, 1000).show();
				break;
			case R.id.layout_pay_details:
				initPopuWindow(R.layout.dialog_pay_details);
				// Rebuilt on every tap so it reflects the current prices.
				mPopupWindow.showAsDropDown(v);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			new Thread() {
				@Override
				public void run() {
					try {
						ExceptionHandle.HandleException(TrainOrderActivity.this,
								"火车票预订异常：TrainOrderActivity_onClick",
								e);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Returns true for a null or empty list, and false as soon as a passenger's cardType is
	 * neither "0" nor "1".
	 */
	private Boolean checkInsureCondition(ContactList contacts) {

		Boolean result = true;

		if ((contacts != null) && (contacts.size() > 0)) {

			for (int i = 0; i < contacts.size(); i++) {

				if (!(contacts.getItem(i).cardType.equals("0") || contacts
						.getItem(i).cardType.equals("1"))) {
					result = false;
					break;
				}
			}

		}

		return result;

	}

	/**
	 * Shows the rows or the empty-list tip; the adapter is created once and attached again on each
	 * call, then the total is refreshed.
	 */
	private void setPassengerListAdapter() {
		if (mPassengerData.size() > 0) {
			mPassengerTip.setVisibility(View.GONE);
			mPassengerList.setVisibility(View.VISIBLE);
			if (mAdapter == null) {
				mAdapter = new PassengerListAdapter(this);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			mPassengerList.setAdapter(mAdapter);

		} else {
			mPassengerTip.setVisibility(View.VISIBLE);
			mPassengerList.setVisibility(View.GONE);
		}
		setTotalPrice_New();
	}

	/**
	 * Fills the contact fields only when exactly one contact is held.
	 */
	private void setContactView() {
		if (mContactData.size() == 1) {
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}
	}

	/**
	 * Loads default contacts through LoginAccessor; each becomes a passenger, and a copy with id,
	 * name and phone becomes a contact. With none, the lists saved under "Train_Input" at the last
	 * submission replace the current ones.
	 */
	private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mCompleteTask += 1;
			mDefaultContact = LoginAccessor.getContacts(
					TrainOrderActivity.this, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			if (mDefaultContact != null && mDefaultContact.size() > 0) {
				for (Contact item : mDefaultContact.getList()) {
					mPassengerData.addItem(item);
					Contact contact = new Contact();
					contact.id = item.id;
					contact.name = item.name;
					contact.phone = item.phone;
					mContactData.addItem(contact);

				}
			} else {
				try {
					InputHistory.InputData lastInput = InputHistory.getInput(
							TrainOrderActivity.this, "Train_Input");
					if (lastInput != null) {
						// Replaces the list objects; the adapter reads the field, so it follows
						// the new list.
						mPassengerData = lastInput.passengerData;
						mContactData = lastInput.contactData;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(TrainOrderActivity.this);
				}
			}
			setDefaultContact();
			mCompleteTask -= 1;
			DialogBuilder.getInstance().dismissLoadingDialog();
		}
	}

	private View mLayBtnCoupon;
	private TextView mTxtCoupon;

	private TextView mTxtPayPrice;

	private TextView mTxtOrderTotalPrice;

	/**
	 * Caches the row views for PassengerListAdapter.
	 */
	class ViewHolder {
		ImageView ImgIcon;
		ImageView ImgDelete;
		ImageView tvType;
		TextView name;
		TextView cardtype;
		TextView cardNo;
		Button btnType;
		int position;
	}

	/**
	 * Produces result: the intent's train wrapped as a one-item list with code "0", or a network
	 * lookup by route, date and train number. onPostExecute shows a closing dialog on a non-zero
	 * code or a null result, otherwise calls initData and, when seats were listed, loads default
	 * passengers.
	 */
	class trainSearchTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (NetIOUtils.showNoNetDialogForTask(TrainOrderActivity.this,
					searchTask)) {
				return;
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			mCompleteTask += 1;
			try {
				if (mTrain != null) {
					ArrayList<ETrain> list = new ArrayList<ETrain>();
					list.add(mTrain);
					// Wrapping the passed train lets initData handle both cases alike.
					result = new ETrainListResult();
					result.setResultCode("0");
					result.setTrains(list);
				} else {
					result = TrainAccessor.getTrainsByLine(TrainOrderActivity.this,
							startstation, endstation, date, trainno);
				}
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderActivity.this);
			}

			return null;
		}

		@Override
		protected void onPostExecute(String re) {
			super.onPostExecute(re);
			mCompleteTask -= 1;
			DialogBuilder.getInstance().dismissLoadingDialog();
			if (result != null) {
				if (!result.getResultCode().equals("0")) {

					new DialogRemind.Builder(TrainOrderActivity.this)
							.setTitle(
									TrainOrderActivity.this
											.getString(R.string.alert_dialog_tip))
							.setMessage(result.getResultMessage())
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											finish();
										}
									}).show();

				} else {
					try {
						initData();
						// trainTypePrice stays null when initData refused the train, so no
						// passenger load starts.
						if (trainTypePrice != null) {
							initTicketData();
						}
					} catch (Exception e) {
						Log.d("ERROR",
								"UITrainOrder.trainSearchTask_onPostExecute(re) "
										+ e);
					}

				}
			} else {
				new DialogRemind.Builder(TrainOrderActivity.this)
						.setTitle("提示")
						.setMessage("查询列车数据失败")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										finish();
									}
								}).show();
			}

		}
	}

	private SlipButton mCheckBoxInsuresale;

	// 显示选择优惠码后对应的优惠金额
	private void setCoupon(boolean hasCoupon) {
		// true shows the amount from mCoupon; false hides it and drops mCoupon. Both recompute the
		// total.
		if (hasCoupon) {
			mLayBtnCoupon.setVisibility(View.VISIBLE);
			mTxtCoupon.setText("抵扣" + mCoupon.getAmount() + "元");
		} else {
			mLayBtnCoupon.setVisibility(View.GONE);
			mCoupon = null;
		}
		setTotalPrice_New();
	}

	/**
	 * Handles each child screen by request code: the points page (1), the other-pay picker, the
	 * coupon picker, then the RESULT_OK cases for passengers, contact, phone book, address and
	 * login, and finally KEY_GOPAY. The checks are separate ifs, so more than one block can run
	 * for one result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//积分兑花
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			// The points page returns a coupon number; its amount is 30 when the user had enough
			// points, else pricess as left by setViewText, and the order is submitted at once.
			String couponId = intent.getStringExtra("couponId");
			mCoupon = new ECoupon();
			mCoupon.setCno(couponId);
			if (integral >= (3000.0f * radio)) {
				mCoupon.setAmount("30");
			} else {
				mCoupon.setAmount("" + pricess);
			}
			setCoupon(true);
			TakePointHelper.InsertPoint(TrainOrderActivity.this,
					TakePointHelper.Module.TRAIN, TakePointHelper.OPERATION.SUBMIT,
					TakePointHelper.UI.ORDER,"");
			submit();
		}
		// A missing pay type or a cancelled picker returns the choice to the default method.
		if (requestCode == R.id.other_pay) {
			if (resultCode == RESULT_OK) {
				String strPayType = intent.getStringExtra("Pay_type");
				if (!StringUtil.isEmpty(strPayType)) {
					mOtherPayText
							.setText(Constants.getPayTypeDec(strPayType));
				} else {
					mOtherPayText.setText("其他支付方式");
					mPayType = Constants.DEFAULT_PAY_TYPE;
					mCardPayIcon
							.setBackgroundResource(R.drawable.icon_selected);
					mAliPayIcon
							.setBackgroundResource(R.drawable.icon_selected_no);
					mOtherPayIcon
							.setBackgroundResource(R.drawable.icon_selected_no);
				}

			} else {
				mOtherPayText.setText("其他支付方式");
				mPayType = Constants.DEFAULT_PAY_TYPE;
				mCardPayIcon.setBackgroundResource(R.drawable.icon_selected);
				mAliPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
				mOtherPayIcon
						.setBackgroundResource(R.drawable.icon_selected_no);
			}

		}
		
		
		if (requestCode == COUPON_REQUEST_CODE) {
			// The get-coupon marker is cleared whether or not a coupon was chosen.
			getCouponLine.setVisibility(View.GONE);
			if (resultCode == RESULT_OK) {
				try {
					mCoupon = (ECoupon) intent.getParcelableExtra("coupon");
					setCoupon(true);
				} catch (Exception e) {
					mCoupon = null;
					Log.d("ERROR",
							"TrainOrderActivity_onActivityResult(requestCode, resultCode, intent) "
									+ e);
				}

			}
			setTotalPrice_New();
		}

		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.passenger_lay_add) {
				// The decoded list replaces the old one, and currentTicketNum follows its size.
				mPassengerData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mPassengerData = (ContactList) CommTools
						.getObjectFromStringByBase64(baseStr).get(
								"selected_data");
				currentTicketNum = mPassengerData.size();
				setPassengerListAdapter();

				setTotalPrice_New();
			} else if (requestCode == R.id.contact_lay_add) {
				mContactData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				mContactData = (ContactList) CommTools
						.getObjectFromStringByBase64(baseStr).get(
								"selected_data");
				setContactView();
			} else if (requestCode == R.id.contact_lay_add_book) {
				// The picked entry is read through the content resolver; a missing row ends
				// handling.
				final Cursor cursor = getContentResolver().query(
						intent.getData(), NUM_PROJECTION, null, null, null);
				if (cursor == null || !cursor.moveToFirst()) {
					return;
				}
				// Column 1 is the number, per NUM_PROJECTION. With a "+86" prefix the spaces are
				// removed and three characters dropped: "+86 139 1234 5678" becomes "13912345678".
				// A raw length of 16 drops five characters after the spaces go; other numbers are
				// used as is.
				String PhoneStart = cursor.getString(1).substring(0, 3);
				if ("+86".equals(PhoneStart)) {
					mContactName.setText(cursor.getString(0));
					mContactPhone
							.setText(cursor.getString(1).replace(" ", "")
									.substring(3));
					// The picked entry replaces the first contact.
					if (mContactData.size() >= 1) {
						mContactData.remove(0);
					}
					Contact item = new Contact();
					item.name = cursor.getString(0);
					item.phone = cursor.getString(1).replace(" ", "")
							.substring(3);
					mContactData.addItem(item);
				} else if (cursor.getString(1).length() == 16) {
					mContactName.setText(cursor.getString(0));
					mContactPhone
							.setText(cursor.getString(1).replace(" ", "")
									.substring(5));
					if (mContactData.size() >= 1) {
						mContactData.remove(0);
					}
					Contact item = new Contact();
					item.name = cursor.getString(0);
					item.phone = cursor.getString(1).replace(" ", "")
							.substring(5);
					mContactData.addItem(item);
				} else {
					mContactName.setText(cursor.getString(0));
					mContactPhone.setText(cursor.getString(1));
					if (mContactData.size() >= 1) {
						mContactData.remove(0);
					}
					Contact item = new Contact();
					item.name = cursor.getString(0);
					item.phone = cursor.getString(1);
					mContactData.addItem(item);
				}

			} else if (requestCode == R.id.ticket_order_lay_address_btn) {
				String baseStr = intent.getStringExtra("selected_data");
				mPostalInfo = (PostalInfo) CommTools
						.getObjectFromStringByBase64(baseStr).get(
								"selected_data");
				setAddressView();
			} else if (requestCode == LOGIN_ID) {
				// Needs order from a finished submission; its id and price go to
				// WelnelioPayActivity.
				Intent payIntent = new Intent(this,WelnelioPayActivity.class);
				payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
				payIntent.putExtra("ORDER_ID", order.getOrderId());		
				payIntent.putExtra("ORDER_PRICE", order.getTotalPrice());
				startActivityForResult(payIntent, KEY_GOPAY);
			}
		}
		// Any result from a payment screen, cancel included, leads to the order detail.
		if (requestCode == KEY_GOPAY) {
			backToOrder();
		}
	}


	

	/**
	 * Resolves province, city and area codes to names through the local database helpers and joins
	 * them before the street address; the postal code row is hidden when empty.
	 */
	private void setAddressView() {
		if (mPostalInfo != null) {
			mPostalTip.setVisibility(View.GONE);
			mPostalLayout.setVisibility(View.VISIBLE);
			CityLocDBHelper cdb = new CityLocDBHelper(this);
			String currentCityName = cdb.getCityName(mPostalInfo.postalcity);
			ProvinceDBHelper pdb = new ProvinceDBHelper(this);
			String currentProvinceName = pdb
					.getProvinceName(mPostalInfo.postalprovince);
			AreaDBHelper adb = new AreaDBHelper(this);
			String currentAreaName = adb.getAreaName(mPostalInfo.postalarea);
			mTvAddressName.setText(mPostalInfo.postalname);
			mTvAddressPhone.setText(mPostalInfo.postalphone);
			mTvAddress.setText(StringUtil.parseString(currentProvinceName)
					+ StringUtil.parseString(currentCityName)
					+ StringUtil.parseString(currentAreaName)
					+ mPostalInfo.postaladdr);
			if (mPostalInfo.postalcode != null
					&& !mPostalInfo.postalcode.equals("")) {
				mTvAddressCode.setVisibility(View.VISIBLE);
				mTvAddressCode.setText(mPostalInfo.postalcode);
			} else {
				mTvAddressCode.setVisibility(View.GONE);
			}
		} else {
			mPostalTip.setVisibility(View.VISIBLE);
			mPostalLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Keeps the sleeper notice to once per seat choice; setSeatType resets it.
	 */
	private boolean hasShowSeatAlert = false;
	
	/**
	 * 计算并显示总价
	 */
	private void setTotalPrice_New() {

		// Recomputes the totals from scratch: the per-passenger price is seat plus insurance when
		// selected, the visible panel picks the discount, and express adds 20 at the end. It needs
		// trainTypePrice from initData and the views from initView.
		currentTicketNum = mPassengerData.size();
		mTotalPrice = 0.00f;
		mTotalPriceAfterCoupon = 0.00f;
		

		float price=Float.parseFloat(trainTypePrice[defaultSeatType]);
		showSeatAlert();
		// Example: a 50 seat with insurance "20" gives 70 per passenger.
		if(buyInsurence_Selected&&(defaultBaoxinPrice!=null)){
			price=price+Float.valueOf(defaultBaoxinPrice);
		}

		// Coupon mode subtracts the coupon amount from the order. With total at 0, two passengers
		// at 60 and a 20 coupon: 120 - 20 = 100. A result of 0 or less shows "0" and leaves
		// mTotalPriceAfterCoupon at 0.
		if(couponV.getVisibility() == View.VISIBLE){
           if (mCoupon != null) {
			 float totals = total - Float.valueOf(mCoupon.getAmount());
			 if( currentTicketNum*price + totals <= 0){
			     mTxtTotalPrice.setText("0");
			 } else if ( currentTicketNum*price + totals > 0) {
				 mTotalPriceAfterCoupon = currentTicketNum*price + totals;
				 mTxtTotalPrice.setText(""+mTotalPriceAfterCoupon);
			} 
		     
		} else {
			    mTotalPriceAfterCoupon = currentTicketNum * price;
				mTxtTotalPrice.setText(""+mTotalPriceAfterCoupon);
		}
		}else if(pointV.getVisibility() == View.VISIBLE){
			
			// High-points branch takes a fixed 30 off. With radio 1 and two passengers at 25: 50 -
			// 30 = 20 due, points shown min(5000, 3000) = 3000, money shown min(50, 30) = 30.
			if(integral >= (3000.0f * radio)){				
				
			    pricess = 30;
			    float pricee = (float) pricess;
				pricece = currentTicketNum * price;
				float valuess =   pricece - pricee;
				if (valuess > 0) {
					 mTotalPriceAfterCoupon = valuess;
					 mTxtTotalPrice.setText(""+valuess);
					if (radio * price*100 * currentTicketNum >= 3000) {
						mTxtPoints.setText("3000");
					} else {
						 mTxtPoints.setText(""+(radio * price*100* currentTicketNum));
					}
					 pricess = price4;
					 float price5 = price * currentTicketNum;
					if (price5 <= 30) {
						mTxtPointMoney.setText(""+(price5));
					} else {
						mTxtPointMoney.setText("30");
					}
				}else if (valuess < 0) {
					// An order under 30 is covered in full: the due total stays 0 and the points
					// and money labels show the full amount.
					float price5 = price * currentTicketNum;
					mTxtPointMoney.setText(""+(price5));
					mTxtPoints.setText(""+( radio * price*100 * currentTicketNum));
					mTxtTotalPrice.setText("0");
				} else if (valuess == 0) {
					
					mTxtTotalPrice.setText("0");
					float price5 = price * currentTicketNum;
					mTxtPointMoney.setText(""+(price5));
					mTxtPoints.setText(""+( radio * price*100 * currentTicketNum));
				}					
				
			}else if (integral < (3000.0f * radio) && (integral >= 10)){

			    // Middle branch: the local pricess, which hides the field, is integralMoney cut to
			    // one decimal, so 157 gives 1.5. Two passengers at 25 give 50 - 1.5 = 48.5 after
			    // rounding to one decimal.
			    double integralMoneys = integralMoney / 10.0 ;
				int i = (int) integralMoneys;
				float pricess = (float) (i / 10.0);
				pricece = currentTicketNum*price;
				float valuess1 = pricece - pricess;
				float price3 = Math.round(10 * valuess1) / 10.0f;
				
				if (price3 > 0) {			
					 mTotalPriceAfterCoupon = price3;
					 mTxtTotalPrice.setText(""+price3);
					// Points shown are the smaller of the balance and the points for the full
					// amount.
					if (integral >= (radio * price*100 * currentTicketNum)) {
						 mTxtPoints.setText( ""+(radio * price*100 * currentTicketNum));
					} else {
						 mTxtPoints.setText(""+integral);
					}
					if (pricess >= currentTicketNum*price) {
						mTxtPointMoney.setText(""+(currentTicketNum*price));
					} else {
						mTxtPointMoney.setText(""+pricess);
					}
					
				}else if (price3 < 0) {
					mTxtTotalPrice.setText("0");
					 mTxtPoints.setText(""+(radio * price*100 * currentTicketNum));
					mTxtPointMoney.setText(""+(currentTicketNum*price));
				}else if (price3 == 0) {
					mTxtTotalPrice.setText("0");
					 mTxtPoints.setText(""+(radio * price*100 * currentTicketNum));
					mTxtPointMoney.setText(""+(currentTicketNum*price));
				}
				
				
			
		}else {
			// Under 10 points no discount applies.
			mTotalPriceAfterCoupon = currentTicketNum * price;
			mTxtTotalPrice.setText(""+mTotalPriceAfterCoupon);
		}

		}else{
		    // With neither panel visible (discount toggle off) the full price is due.
		    mTotalPriceAfterCoupon = currentTicketNum * price;
			mTxtTotalPrice.setText(""+mTotalPriceAfterCoupon);
		}
		// mTotalPrice is set to the undiscounted amount on every call.
		mTotalPrice = (float) currentTicketNum * price;
		// Express adds 20 to both totals after the discount, so a discount cannot absorb the fee:
		// a fully covered order still owes 20.
		if (checkedDeliverType.equals("快递（20元）")) {
			mTotalPrice += 20;
			mTotalPriceAfterCoupon += 20;
		}

		// This final write overrides the labels set in the branches above.
		mTxtTotalPrice.setText("" + mTotalPriceAfterCoupon);
	}

	/**
	 * Shows the berth notice once when the chosen seat maps to type 5 or 6 in
	 * Constants.getTrainType.
	 */
	private void showSeatAlert() {
		if (!hasShowSeatAlert) {
			int iType = Constants
					.getTrainType(trainType[defaultSeatType]);

			if (iType == 5 || iType == 6) {
				DialogBuilder.getInstance()
						.showOKRemindDialog(
								this,
								true,
								"按下铺收取费用，随机出票（无法指定上下铺类型），实际出票后根据实际费用进行差价退款。");
				hasShowSeatAlert = true;
			}
		}
	}

	// 获取保险类型
	class GetBaoxianDataTask extends
			AsyncTask<Void, Void, String> {

		/**
		 * Sends ticketPrice with "T"; safeList stays null on failure and the menu is then not
		 * built.
		 */
		@Override
		protected String doInBackground(Void... params) {
			safeList = FlightAccessor.getQuarBaoxianType(TrainOrderActivity.this,
					ticketPrice,"T");
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (safeList != null) {

				initQunarBaoXianSlectMenu(); // 预定栏的保险显示
				setTotalPrice_New(); // 总价显示
			} 
		}
	}

	/**
	 * Needs order with an id; opens its detail page and closes this screen.
	 */
	private void backToOrder() {
		Intent intent = new Intent(TrainOrderActivity.this,
				TrainOrderDetailActivity.class);
		intent.putExtra("OrderID", order.getOrderId());
		intent.putExtra("isOldOder", "0");
		intent.putExtra("ESC_TYPE", 1);

		startActivity(intent);
		finish();
	}

	private void showExitRemindDialog() {
		new DialogRemind.Builder(this)
				.setTitle("提示")
				.setMessage("马上就完成订单了，还没保存呢，确定要离开么？")
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								TrainOrderActivity.this.finish();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Back closes the insurance menu first; otherwise it asks before leaving.
	 */
	@Override
	public void onBackPressed() {
		if (mMenu != null && mMenu.isMenuShowing()){
			mMenu.showContent();
		} else{
			showExitRemindDialog();
		}
	}

	/**
	 * Returning with the get-coupon marker visible selects the coupon tab again and refreshes the
	 * total; the null check covers an onCreate that failed before initView.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(getCouponLine != null && getCouponLine.getVisibility() == View.VISIBLE) {
			pointV.setVisibility(View.GONE);
			mGoToChooseCounpon.setVisibility(View.VISIBLE);
			mGoToChooseVoucher.setVisibility(View.GONE);
			
			couponV.setVisibility(View.VISIBLE);
			couponLine.setVisibility(View.VISIBLE);
			voucherLine.setVisibility(View.GONE);
			getCouponLine.setVisibility(View.GONE);
			
			pointLine.setVisibility(View.GONE);
			setTotalPrice_New();
		}
		
		NetStat.onResumePage();
	}

	/**
	 * Stops the train lookup if it is still running and removes any loading dialog.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("火车票下单页面");
		
		if (searchTask != null) {
			if (searchTask.getStatus() != AsyncTask.Status.FINISHED) {
				searchTask.cancel(true);
			}
		}
		try {
			DialogBuilder.getInstance().dismissLoadingDialog();
		} catch (Exception e) {
			e.printStackTrace();
			NetStat.onError(this);
		}
	}

	/**
	 * Returns the voucher area to its empty input state.
	 */
	private void initVoucherUI() {
		lblVoucher.setVisibility(View.GONE);
		changeVoucher.setVisibility(View.GONE);
		submitVoucherNo.setVisibility(View.VISIBLE);

		mTxtVoucher.setVisibility(View.VISIBLE);

		mTxtVoucher.setText("");

		clearVoucherNo.setVisibility(View.GONE);
	}

	/**
	 * A total of 0 or less skips payment and opens the success page; otherwise PayActivity gets
	 * the lists, order, discount, amount and pay type. This activity finishes in both cases.
	 */
	public void GoPay() {
		if (mTotalPriceAfterCoupon <= 0) {
			Intent i = new Intent(this,TrainOrderSuccessActivity.class);
			i.putExtra("OrderId", order.getOrderId());
			startActivity(i);
		} else {//进入支付界面
			Intent payIntent = new Intent(this, PayActivity.class);
			payIntent.putExtra("mPassengerData", mPassengerData);
			payIntent.putExtra("mContactData", mContactData);
			payIntent.putExtra("order", order);
			payIntent.putExtra("mCoupon",mCoupon);
			payIntent.putExtra("mTotalPriceAfterCoupon",mTotalPriceAfterCoupon);
			payIntent.putExtra("mPayType", mPayType);
			startActivity(payIntent);
		}
		finish();
	}
	
	// 提交时使用的积分数
	private int getSubmitJiFenTotle() {
		// Reads the points count from the points label: "2500.0" gives 2500, and text that is not
		// a number gives 0.
		int i = 0;
		String str;
		if ((mTxtPoints != null) && (mTxtPoints.getText() != null)) {
			str = mTxtPoints.getText().toString();
			if (str != null&& str.contains(".")) {
				float jf = Float.valueOf(str);
				i = (int) jf;
			} else {
				try {
					i = Integer.valueOf(str);
				} catch (Exception e) {

				}
			}
		}
		return i;
	}

	/**
	 * Asks for a coupon number and checks it with requestCounponExchange.
	 */
	private void showExChangeDialog() {
		DialogRemind.Builder db = new DialogRemind.Builder(this,
				R.style.my_new_dialog_style);
		db.setOnMySelfDialogSureClickListener(new DialogRemind.OnMySelfDialogSureClickListener() {
			@Override
			public void onMySelfDialogSureClick(Dialog v, String str) {
				v.dismiss();
				requestCounponExchange(str);

			}
		});
		db.setOnMySelfDialogCancelClickListener(new DialogRemind.OnMySelfDialogCancelClickListener() {
			@Override
			public void onMySelfDialogCancelClick(Dialog v) {
				v.dismiss();
			}
		});
		db.showEditDialog();
	}

	/**
	 * Posts the number with useMod "train"; the callbacks are named by string, so renaming those
	 * methods means changing these strings too.
	 */
	private void requestCounponExchange(String couponId) {
		pDialog = DialogLoading.show(this, "请稍后", "获取红包数据...", DialogLoading.TYPE_TICKET);
		pDialog.setCancelable(false);
		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();
		pa.param("couponNo", couponId);
		pa.param("useMod", "train");
		MGlobal.wsRequestHeadParams(this, pa);
		sr.setRequestParams(pa);
		sr.Post("http://api.travel.example:8118/sl/ws/coupon/check");
		sr.onSuccess(this, "onCheckCouponIDSuccess");
		sr.onError(this, "onCheckCouponIDError");
		RequestQueue.instance().push(sr);
	}

	/**
	 * Code "0" replaces mCoupon with the returned detail and applies it; other codes show the
	 * server message.
	 */
	public void onCheckCouponIDSuccess(StringRequest request) {
		dismissLoadingDialog();
		if ((request != null) && (request.getResponseObject() != null)
				&& (request.getResponseObject().length() != 0)) {
			praseCode(request.getResponseObject());
			if ((mCode != null) && (mCode.equals("0"))) {
				praseCounpon(request.getResponseObject());
				setCoupon(true);
			} else {
				showErrorMsgDialog(TrainOrderActivity.this, mMessage);
			}
		} else {
			Toast.makeText(getApplicationContext(), "请求无数据", Toast.LENGTH_SHORT).show();
		}
	}

	public void onCheckCouponIDError(StringRequest request) {
		dismissLoadingDialog();
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	/**
	 * On a parse error mCode and mMessage keep their earlier values.
	 */
	private void praseCode(String str) {
		try {
			JSONObject jo = new JSONObject(str);
			if (jo != null) {
				mCode = jo.getString("code");
				mMessage = jo.getString("msg");
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Builds mCoupon from detail.cno and detail.amount; an amount of 10 is stored as "10.0".
	 * Errors leave mCoupon as it was.
	 */
	private void praseCounpon(String str) {
		try {
			JSONObject jo = new JSONObject(str);
			if (jo != null) {
				JSONObject jo1 = jo.getJSONObject("detail");
				if (jo1 != null) {
					mCoupon = new ECoupon();
					String cno = jo1.getString("cno");
					mCoupon.setCno(cno);					
					double am = jo1.getDouble("amount");
					mCoupon.setAmount(""+am);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Train list from trainSearchTask; initData reads it.
	 */
	private ETrainListResult result;

	/**
	 * Saves the passengers and contact for next time, then sends the order as a JSON body
	 * encrypted through EncryptUtil.desEncrypt with the request key, plus a header, to
	 * ws/order/create. Each guest carries the shared seat type and price, and a fresh uuid is
	 * added per request.
	 */
	private void requestToSubmitTrainOrder(ETrainOrder order) {
		showLoadingDialog(this, "正在下单，请稍后...", false, DialogLoading.TYPE_TRAIN);
		
		/**
		 * 记录乘客和联系人
		 */
		try {
			InputHistory.saveInput(TrainOrderActivity.this,
					"Train_Input", mPassengerData, mContactData);
		} catch (JSONException e) {
			e.printStackTrace();
			NetStat.onError(TrainOrderActivity.this);
		}
		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();
		JsonObject client = new JsonObject();
		client.addProperty("beginStation", order.getStartStation()); // 起始站
		client.addProperty("endStation", order.getEndStation()); // 到站
		client.addProperty("trainNo", order.getCheci()); // 列车名
		client.addProperty("trainDate", order.getDate()); // 日期
		client.addProperty("trainTime", order.getStartTime());// 出发时间
		client.addProperty("contactName", order.getContact().name); // 联系人
		client.addProperty("contactTel", order.getContact().phone);// 联系人电话
		// onClick sets couponNo to "" rather than null, so the field is sent even without a
		// discount.
		if (order.getCouponNo() != null) {
			client.addProperty("couponNo", order.getCouponNo()); // 优惠券号
		}

		if (order.getPassengers() != null) {
			try {
				JsonArray jsa = new JsonArray();
				for (int i = 0; i < order.getPassengers().size(); i++) {
					JsonObject job = new JsonObject();
					HighrailTicket p = order.getPassengers().get(i);
					job.addProperty("name", p.name);
					job.addProperty("idType",
							TrainUtil.getCardName(p.cardType));
					job.addProperty("idNo", p.cardNo);
					job.addProperty("tickType", p.contactType);
					job.addProperty("seatType", TrainUtil.getSeatTypeEnum(order.getSeatType()));
					job.addProperty("ticketMoney", order.getTicketPrice());
					job.addProperty("hasSafe", "N");
					job.addProperty("telphone", (p.phone == null) ? "" : p.phone);

					jsa.add(job);
				}
				client.add("guests", jsa);

				client.addProperty("uuid", UUID.randomUUID().toString());
				pa.param(
						"body",
						EncryptUtil.desEncrypt(mBaseGson.toJson(client),
								MGlobal.getNewRequestMIKey()));
			} catch (Exception e) {
			}

		}
		pa.param("header", MGlobal.newRequestHeader(this));
		sr.setRequestParams(pa);
		sr.PostWelnelioService("ws/order/create");
		sr.onSuccess(this, "onRequestToSubmitTrainOrderSuccess");
		sr.onError(this, "onRequestToSubmitTrainOrderError");
		RequestQueue.instance().push(sr);
	}

	/**
	 * The response is decrypted with the same key; code "0" stores the order number, saves guest
	 * orders locally and continues to GoPay, while code "1" shows the server message.
	 */
	public void onRequestToSubmitTrainOrderSuccess(StringRequest request) {
		dismissLoadingDialog();
		if ((request != null) && (request.getResponseObject() != null)
				&& (request.getResponseObject().length() != 0)) {
			try {
				String result = EncryptUtil.desDecrypt(
						request.getResponseObject(), MGlobal.getNewRequestMIKey());
				JSONObject json = new JSONObject(result);
				String code = json.optString("code");
				String message = json.optString("msg");
				String orderNo = json.optString("orderNo");

				if ((code != null) && (code.equals("0"))) {
					Log.d("***********************train_Pay_OnLine", message);
					order.setOrderId(orderNo);
					// Only logged-out users keep the order in the local database.
					if (!LoginUtil.isLogin(TrainOrderActivity.this)) {
						HighrailOrderDBHelper db = new HighrailOrderDBHelper(
								TrainOrderActivity.this);
						db.insert(order);
						db.close();
					}

					GoPay();

				} else if ((code != null) && (code.equals("1"))) {
					DialogBuilder.getInstance().dismissLoadingDialog();
					DialogBuilder.getInstance().showOKRemindDialog(
							TrainOrderActivity.this, message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(this);
			}
		} else {
			Toast.makeText(getApplicationContext(), "对不起，订单生成失败，请稍后再试！",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onRequestToSubmitTrainOrderError(StringRequest request) {
		dismissLoadingDialog();
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the price-details popup at screen width minus 20 and 21% of screen height; the menu
	 * key closes it. The ticket, total, paid and insurance lines follow the same panel checks as
	 * setTotalPrice_New.
	 */
	private void initPopuWindow(int menuViewID) {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sub_view = mLayoutInflater.inflate(menuViewID, null);
		mPopupWindow = new PopupWindow(sub_view, width - 20,
				(int) (height * 0.21));
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.transparent));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		sub_view.setFocusableInTouchMode(true);
		sub_view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_MENU && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
		TextView txtTPrice = (TextView) sub_view
				.findViewById(R.id.dialog_pay_txt_pay_ticket_price);
		TextView txtTotal = (TextView) sub_view
				.findViewById(R.id.dialog_pay_txt_total_price);
		TextView txtPay = (TextView) sub_view
				.findViewById(R.id.dialog_pay_txt_pay_price);
		TextView txtInsurance = (TextView) sub_view
				.findViewById(R.id.dialog_pay_txt_insurance_price);
		price = Float.parseFloat(trainTypePrice[defaultSeatType]);
		if (couponV.getVisibility() == View.VISIBLE) {
			if (mCoupon != null) {
				float totals = total - Float.valueOf(mCoupon.getAmount());
				// Rounded to cents: 12.3456 becomes 12.35.
				mCouponPrice = Math.round(Float.valueOf(mCoupon.getAmount())
						.floatValue() * 100) / 100.0f;
				totall = price + totals;
				txtTPrice.setText("￥" + totall + "x" + currentTicketNum + "人");
			} else {
				txtTPrice.setText("￥" + price + "x" + currentTicketNum + "人");
			}
			txtTotal.setText("￥" + price + "x" + currentTicketNum + "人");
			txtPay.setText("￥" + mCouponPrice);
			if (buyInsurence_Selected) {
				txtInsurance.setText("￥" + defaultBaoxinPrice + "x"
						+ currentTicketNum + "人");
			} else {
				txtInsurance.setText("￥0");
			}
		} else if (pointV.getVisibility() == View.VISIBLE) {
			if (integral >= 10) {
				float pricee = (float) pricess;
				float Prices = price - pricee;
				// Points that cover the seat price show a per-ticket price of 0.
				if (pricess >= price) {
					txtTPrice.setText("0x" + currentTicketNum + "人");
					txtTotal.setText("￥" + price + "x" + currentTicketNum + "人");
					txtPay.setText("￥0");
					if (buyInsurence_Selected) {
						txtInsurance.setText("￥" + defaultBaoxinPrice + "x"
								+ currentTicketNum + "人");
					} else {
						txtInsurance.setText("￥0");
					}
				} else {
					txtTPrice.setText(Prices + "x" + currentTicketNum + "人");
					txtTotal.setText("￥" + price + "x" + currentTicketNum + "人");
					txtPay.setText("￥0");
					if (buyInsurence_Selected) {
						txtInsurance.setText("￥" + defaultBaoxinPrice + "x"
								+ currentTicketNum + "人");
					} else {
						txtInsurance.setText("￥0");
					}
				}
			} else if (integral < 10) {
				txtTPrice.setText(price + "x" + currentTicketNum + "人");
				txtTotal.setText("￥" + price + "x" + currentTicketNum + "人");
				txtPay.setText("￥0");
				if (buyInsurence_Selected) {
					txtInsurance.setText("￥" + defaultBaoxinPrice + "x"
							+ currentTicketNum + "人");
				} else {
					txtInsurance.setText("￥0");
				}
			}
		} else {
			txtTPrice.setText(price + "x" + currentTicketNum + "人");
			txtTotal.setText("￥" + price + "x" + currentTicketNum + "人");
			txtPay.setText("￥0");
			if (buyInsurence_Selected) {
				txtInsurance.setText("￥" + defaultBaoxinPrice + "x"
						+ currentTicketNum + "人");
			} else {
				txtInsurance.setText("￥0");
			}
		}
		// 快递费用
		if (bCheckBoxPost) {
			// The fee row appears only when the express option (radio1) is checked.
			RadioButton rdo = (RadioButton) rdoDeliverType
					.findViewById(R.id.radio1);
			if (rdo != null && rdo.isChecked()) {
				View layoutDeliverFee = sub_view
						.findViewById(R.id.layoutDeliverFee);
				if (layoutDeliverFee != null) {
					layoutDeliverFee.setVisibility(View.VISIBLE);
					TextView txt = (TextView) layoutDeliverFee
							.findViewById(R.id.txtDeliverFee);
					txt.setText("￥20");
				}
			}
		}
	}

	/**
	 * Fetches saved accounts and picks the payment screen: the card list when any account has a
	 * cvv2, else the web pay page. The first passenger's name is passed, and the card number only
	 * for card type "1", so at least one passenger and a built order are needed.
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountInfoList doInBackground(Void... arg0) {
			return LoginAccessor.getAccount(
					TrainOrderActivity.this, null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			DialogBuilder.getInstance().dismissLoadingDialog();

			String strName = mPassengerData.getList().get(0).name;
			String strCardNo = null;
			if (mPassengerData.getList().get(0).cardType.equals("1")) {
				strCardNo = mPassengerData.getList().get(0).cardNo;
			}
			Intent payIntent = new Intent();
			payIntent.putExtra("order_type", Constants.ORDER_TYPE_TRAIN);
			payIntent.putExtra("StartType", 1);
			payIntent.putExtra("OrderId", order.getOrderId());
			if (strName != null) {
				payIntent.putExtra("OrderName", strName);
			}
			if (strCardNo != null) {
				payIntent.putExtra("OrderCardNo", strCardNo);
			}
			if (result != null && result.getList().size() > 0) {
				int sum = 0;
				for (AccountInfo info : result.getList()) {
					if (!StringUtil.isEmpty(info.cvv2)) {
						sum++;
					}
				}
				if (sum > 0) {
					payIntent.setClass(TrainOrderActivity.this,
							WebPayCardListActivity.class);
					payIntent.putExtra("AccountInfoList", result);
				} else {
					payIntent.setClass(TrainOrderActivity.this, WebPayActivity.class);
				}
			} else {
				payIntent.setClass(TrainOrderActivity.this, WebPayActivity.class);
			}
			startActivityForResult(payIntent, KEY_GOPAY);
		}
	}

	/**
	 * Legacy submission: saves the input, calls TrainAccessor.makeOrder, and on code "0" stores
	 * the order number and server total before GoPay; logged-out users also get a local copy
	 * stamped with the current time and state "0".
	 */
	private class OrderTicketAsyncTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			DialogBuilder.getInstance().showLoadingDialog(TrainOrderActivity.this,
					DialogLoading.TYPE_TRAIN);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			/**
			 * 记录乘客和联系人
			 */
			try {
				InputHistory.saveInput(TrainOrderActivity.this,
						"Train_Input", mPassengerData, mContactData);
			} catch (JSONException e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderActivity.this);
			}
			String result = null;
			try {
				result = TrainAccessor.makeOrder(TrainOrderActivity.this, order);
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderActivity.this);
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// null means the request failed or threw.
			if (result == null) {
				DialogBuilder.getInstance().dismissLoadingDialog();
				DialogBuilder.getInstance().showOKRemindDialog(TrainOrderActivity.this,
						"对不起，订单生成失败，请稍后再试！");
			} else {
				try {
					JSONObject json = new JSONObject(result);
					String code = json.optString("code");
					String message = json.optString("msg");
					if (code.equals("0")) {
						order.setOrderId(json.optString("orderNo"));
						order.setTotalPrice(json.optString("orderMoney"));
						if (!LoginUtil.isLogin(TrainOrderActivity.this)) {
							HighrailOrderDBHelper db = new HighrailOrderDBHelper(
									TrainOrderActivity.this);
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
							String str = formatter.format(curDate);

							order.setOrderDateTime(str);
							order.setState("0");
							db.insert(order);
							db.close();
						}

						GoPay();
					} else {
						DialogBuilder.getInstance().dismissLoadingDialog();
						DialogBuilder.getInstance().showOKRemindDialog(
								TrainOrderActivity.this, message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(TrainOrderActivity.this);
				}
			}
		}
	}

	/**
	 * Draws one row per passenger, reading mPassengerData on every call.
	 */
	private class PassengerListAdapter extends BaseAdapter {
		// Adapter适配器
		private LayoutInflater mInflater = null;

		public PassengerListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mPassengerData.size();
		}

		@Override
		public Object getItem(int position) {
			return mPassengerData.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Negative positions are rejected before the list is read.
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}
			ViewHolder holder = null;
			Contact item = mPassengerData.getItem(position);
			System.out.println("mPassengerData" + mPassengerData.size());
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.train_order_passenger_items, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.cardtype = (TextView) convertView
						.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView
						.findViewById(R.id.TvCardNo);
				holder.ImgDelete = (ImageView) convertView
						.findViewById(R.id.item_del);
				holder.tvType = (ImageView) convertView
						.findViewById(R.id.TvType);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);
			holder.cardtype.setVisibility(View.VISIBLE);
			holder.cardNo.setVisibility(View.VISIBLE);
			String cardType = CommTools.getCardName(item.cardType);
			// Adults show card name and number only when both are present; other types show their
			// birth date.
			if (item.contactType.equals(FlyUtil.ADULT_TICKET)) {
				if (!StringUtil.isEmpty(cardType)
						&& !StringUtil.isEmpty(item.cardNo)) {
					holder.cardtype.setText(cardType);
					holder.cardNo.setText(item.cardNo);
				} else {
					holder.cardtype.setText("");
					holder.cardNo.setText("");
				}
			} else {
				if (StringUtil.isEmpty(item.brithday)) {
					holder.cardtype.setText("");
					holder.cardNo.setText("");
				} else {
					holder.cardtype.setText("出生日期");
					holder.cardNo.setText(item.brithday);
				}
			}

			if (item.contactType.equals("1")) {
				holder.tvType.setImageResource(R.drawable.icon_user);
			} else if (item.contactType.equals("2")) {
				holder.tvType.setImageResource(R.drawable.icon_child);
			} else if (item.contactType.equals("3")) {
				holder.tvType.setImageResource(R.drawable.icon_baby);
			}
			// The row position is stored in the tag so the delete handler removes the right entry.
			holder.ImgDelete.setTag(position);
			holder.ImgDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					mPassengerData.remove(id);
					// The adapter is attached again after the removal, then the tip and the total
					// follow the new count.
					mPassengerList.setAdapter(mAdapter);

					if (mPassengerData.size() > 0) {
						mPassengerTip.setVisibility(View.GONE);
						mPassengerList.setVisibility(View.VISIBLE);
					} else {
						mPassengerTip.setVisibility(View.VISIBLE);
						mPassengerList.setVisibility(View.GONE);
					}
					setTotalPrice_New();

				}
			});

			return convertView;
		}
	}

}
