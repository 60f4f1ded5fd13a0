/*
 * Fills in and submits an air-ticket order for a one-way trip, or for a return trip when
 * FlyUtil.isGoAndBack is set, with the cabins taken from the launching intent. GetDefaultDataTask
 * preloads passengers, a contact and a postal address from the account or from saved input
 * history. Each change to passengers, insurance, delivery or discount reruns setTotalPrice, which
 * also reclassifies passengers by birthday. The next button runs the checks in onClick and may
 * verify a typed voucher first; OrderTicketAsyncTask then saves the input, builds the request in
 * getOrderRequest and posts it. On success the screen passes mOrderResultInfo, pDetail and total
 * to the payment or success screen and finishes.
 */
package com.welnelio.travelsky.flight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.welnelio.passport.AddressListActivity;
import com.welnelio.travelsky.WelnelioPayActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogInsuranceTips;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.Cabin;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponVerifyResult;
import com.welnelio.travelsky.model.FlightInf0;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.payment.epay.PriceDetail;
import com.welnelio.travelsky.payment.epay.TicketPayActivity;
import com.welnelio.travelsky.points.UICoupons;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.db.AreaDBHelper;
import com.welnelio.travelsky.shareModule.db.CityLocDBHelper;
import com.welnelio.travelsky.shareModule.db.ProvinceDBHelper;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.ControlDBHelper;
import com.welnelio.travelsky.sql.FlightOrderDBHelper;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.ExceptionHandle;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.util.UtiPoints;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责飞机票预定的填写订单，提交服务器，生成订单
 * 
 */
public class UITicketOrder extends BaseActivity implements View.OnClickListener {

	/**
	 * Scrolled to the bottom after the posting toggle is switched on, so the newly shown address
	 * block comes into view.
	 */
	ScrollView flightScrollView;
	/**
	 * Outbound flight labels, filled once in initViews from cabinItem, the intent's airport names
	 * and the outbound title.
	 */
	TextView Go_TitleText, Go_begincity, Go_endcity, Go_begintime, Go_endtime, Go_flytime, Go_startAirport, Go_arriveAirport, Go_FlightDetails;
	/**
	 * Return flight labels; they get text only when FlyUtil.isGoAndBack is set.
	 */
	TextView Back_TitleText, Back_begincity, Back_endcity, Back_begintime, Back_endtime, Back_flytime, Back_startAirport, Back_arriveAirport, Back_FlightDetails;
	/**
	 * Return-leg price rows and the return refund-rule row. They are looked up only on return
	 * trips, so they stay null on one-way orders and any use must sit under FlyUtil.isGoAndBack,
	 * as the click listener registration does.
	 */
	View back_tuigaiqian, back_adultTicketPriceAndOil, back_babyTicketPriceAndOil, back_childTicketPriceAndOil;
	View tuigaiqian;
	/**
	 * Outbound refund and change rule row; a tap shows the cached rule text or fetches it with
	 * GetTicketReturnChangeInfo.
	 */
	private View vTuigaiqian;
	/**
	 * Leg titles read from the intent extras "titleTxt" and "fanchengTitleTxt".
	 */
	String quchengTitleTxt, fanchengTitleTxt;
	TextView adultTicketOil, childTicketOil, babyTicketOil, adultTicketPrice, childTicketPrice, babyTicketPrice;
	TextView back_adultTicketOil, back_childTicketOil, back_babyTicketOil, back_adultTicketPrice, back_childTicketPrice, back_babyTicketPrice;
	/**
	 * Container of the whole return section, made visible in initViews for return trips.
	 */
	View backView;

	/**
	 * The submit task that is currently running, if any. onClick and the name-warning dialog
	 * cancel it before starting another, so one tap does not leave two order posts in flight.
	 */
	private OrderTicketAsyncTask mOrderTicketAsyncTask;

	/**
	 * Column order matters: onActivityResult reads the picked phone entry by index, 0 for the
	 * display name and 1 for the number.
	 */
	private static final String[] NUM_PROJECTION = new String[] { "display_name", // 0
			"data1", // 1
	};
	// 乘机人
	private LinearLayoutForListView mPassengerList;
	/**
	 * Shown instead of the passenger list while no passenger is selected, and shaken when the user
	 * submits with an empty list.
	 */
	private TextView mPassengerTip;
	// 联系人
	private View mLayContactAdd;
	private View mLayContactAddBook;
	private View mContactLayout;
	/**
	 * At submit time the text of the contact name and phone fields overwrites the first entry of
	 * mContactData before the order is built.
	 */
	private EditText mContactName;
	private EditText mContactPhone;
	// 乘机人列表
	private PassengerListAdapter mAdapter;
	/**
	 * Selected passengers, shared by the adapter, setTotalPrice, setPriceDetail and
	 * getOrderRequest. The picker and the saved input history replace the whole field.
	 * setTotalPrice and getOrderRequest rewrite the contactType, cardType and cardNo of its items
	 * in place.
	 */
	private ContactList mPassengerData = new ContactList();
	/**
	 * Booker contacts. getOrderRequest sends only the first item, as bookManName and both phone
	 * fields of the request.
	 */
	private ContactList mContactData = new ContactList();
	// 乘机人
	private View mLayPassengerAdd;
	// 票据类型
	private View mSendType;
	// 配送方式
	private RadioGroup rdoDeliverType;
	/**
	 * Holds the label of the checked delivery radio button, not its id. setTotalPrice and
	 * getOrderRequest compare it verbatim with "快递（20元）", so changing that label in the layout
	 * changes the price and the delivery type sent.
	 */
	private String checkedDeliverType = "平邮（免费）";
	// 邮寄
	private View mAddressLay;
	// 选择 配送类型 + 邮寄地址
	private ViewGroup mAddressGroup;
	// 邮寄地址描述
	private TextView mPostalTip;
	private ViewGroup mPostalLayout;
	// 收件人姓名
	private TextView mTvAddressName;
	// 联系电话
	private TextView mTvAddressPhone;
	// 邮寄地址
	private TextView mTvAddress;
	// 邮寄地址编号
	private TextView mTvAddressCode;
	// 是否选择邮寄配送
	private ToggleButton mCheckBoxPost;
	/**
	 * Mirror of the posting toggle. It gates the express fee in setTotalPrice, the address checks
	 * on submit and the delivery fields of the request.
	 */
	private boolean bCheckBoxPost = false;

	private TextView couponMoneyTv;
	private TextView changeVoucher;
	private ImageView clearVoucherNo;
	private TextView txtCouponTips, changeCoupon;
	ImageView pointLine, couponLine, getCouponLine, voucherLine;
	private ImageView goChooseCoupon;
	View pointV, voucherChooseV, pointChooseV, couponChooseV, couponV;
	private View mAddCounponBtn, totalDetailV;
	private View mGoToChooseCounpon, mGoToChooseVoucher;
	private TextView lblVoucher;
	private TextView mTxtVoucher;
	private TextView submitVoucherNo;
	private ImageView clearCoupon;
	private LinearLayout layoutCouponTips;
	private LinearLayout voucherHelp;
	private LinearLayout layoutGetCouponTips;
	/**
	 * Shared by the plain voucher check and the submit-with-voucher path; each start replaces it
	 * with a new TaskWorker bound to the chosen callback.
	 */
	private TaskWorker mTaskVeriftyVoucher;
	/**
	 * Voucher typed by number. Before verification it carries only the number set with setCno.
	 * After a successful check it is replaced by the coupon the server returns, whose amount feeds
	 * setTotalPrice.
	 */
	private ECoupon voucherModel;
	/**
	 * Coupon picked from UICoupons. When set, it takes precedence over voucherModel in
	 * setTotalPrice, in the price popup and in getOrderRequest; a verified voucher clears it.
	 */
	private ECoupon mCoupon;
	// 保险
	private View mGoInsuranceLay;
	private ToggleButton mGoInsuranceCkbAdd = null;
	/**
	 * Starts on, so each passenger is charged 20 per leg for insurance until the toggle in
	 * setInsureInfo turns it off.
	 */
	private boolean isInsure = true;
	private ImageView insureArrow;
	// 获取默认数据TASK工作完成数
	private int mCompleteTask = 0;
	/**
	 * Request code whose successful result opens WelnelioPayActivity for mOrderResultInfo, so that
	 * field must be set before this request is made.
	 */
	private final static int LOGIN_ID = 102;

	/**
	 * Default contacts that the server returns for a logged-in user; they are copied into both the
	 * passenger list and the contact list.
	 */
	private ContactList mDefaultContact;
	private PostalInfoList mDefaultPostalInfo;
	/**
	 * Chosen postal address. It is set automatically when the account has exactly one address, or
	 * from the address picker.
	 */
	private PostalInfo mPostalInfo;
	private ToggleButton perferentical_choose;

	private View mBtnNext;
	Cabin cabinItem, fanchengCabinItem;
	String startAirPort, arriveAirPort, fanchengStartAirPort, fanchengArriveAirPort;
	/**
	 * Request code for UICoupons, used by both the choose-coupon and change-coupon buttons.
	 */
	private static final int COUPON_REQUEST_CODE = 10021;
	/**
	 * GetContactTask fills it with all contacts just before the picker popup is built, then sets
	 * it back to null once the popup is shown, so it holds data only around that moment.
	 */
	public static ContactList mAllPassengers = null;
	public static boolean isAddChengjiren = false;
	/**
	 * Built on submit with the passengers copied into HighrailTicket objects, then passed to the
	 * payment screen as "order".
	 */
	private ETrainOrder order;
	private DialogRemind noticeDlg;

	/**
	 * The previous contact load, cancelled when a new one starts so that overlapping loads do not
	 * open two popups.
	 */
	private GetContactTask mGetContactTask;

	/**
	 * Opens the passenger or contact picker indirectly: it only starts the contact load, and the
	 * popup appears when that load finishes.
	 */
	private void ShowPopWin() {
		getContactData();

	}

	/**
	 * Empties the shared contact list and cancels a pending load before starting a new one.
	 * Running on THREAD_POOL_EXECUTOR keeps the load from queuing behind AsyncTasks on the default
	 * serial executor, such as GetDefaultDataTask.
	 */
	private void getContactData() {
		if (mAllPassengers != null) {
			mAllPassengers.clear();
		}
		if (mGetContactTask != null) {
			mGetContactTask.cancel(true);
		}
		mGetContactTask = new GetContactTask();
		mGetContactTask.executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Loads all account contacts off the main thread, then shows SelectPicPopupWindow at the
	 * bottom of the order layout with MyselectedListener and the current ContactIntentData.
	 */
	private class GetContactTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// A loading dialog already on screen is reused instead of stacking another; if
				// showing one fails, the error is ignored and the load still runs.
				if (pDialog == null || !pDialog.isShowing()) {
					pDialog = DialogLoading.show(mContext, "请稍后", "数据处理中...",
							DialogLoading.TYPE_TICKET);
					pDialog.setCancelable(true);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// On failure the exception is printed and mAllPassengers keeps what it held,
				// either the cleared list or null; the popup is still opened afterwards.
				mAllPassengers = LoginAccessor.newGetContacts(UITicketOrder.this,
						"0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}

			// The popup is built from the ContactIntentData set at click time, so a caller must
			// set that field before calling ShowPopWin.
			menuWindow = new SelectPicPopupWindow(UITicketOrder.this,
					MyselectedListener, ContactIntentData);
			// 显示窗口
			menuWindow.showAtLocation(
					(View) UITicketOrder.this.findViewById(R.id.flight_order_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			mAllPassengers = null;
		}
	}

	/**
	 * The setup order matters. Intent data comes first because initViews writes cabinItem fields
	 * into labels. Views and voucher controls follow, then initData, whose task ends in
	 * setTotalPrice and needs every view found. Any exception here is reported from a separate
	 * thread, and the screen stays as far as setup got.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order);

		// 增加异常捕获
		try {
			getIntentData();

			initViews();
			initVoucherUI();
			initData();
		} catch (Exception e) {
			new Thread() {
				@Override
				public void run() {
					try {
						ExceptionHandle.HandleException(UITicketOrder.this,
								"机票预订界面初始化异常：UITicketOrder_onCreate", e);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Puts the voucher area back to its entry state: the number field is visible and empty, the
	 * submit link is shown, the result label, change link and clear icon are hidden, and
	 * voucherModel is dropped. The voucher tab and the change and clear buttons call it again to
	 * reset.
	 */
	private void initVoucherUI() {
		pointV = this.findViewById(R.id.perferential_detial);
		pointChooseV = this.findViewById(R.id.perferential_points);
		pointChooseV.setOnClickListener(this);
		voucherChooseV = this.findViewById(R.id.perferential_voucher);
		voucherChooseV.setOnClickListener(this);
		pointLine = (ImageView) this.findViewById(R.id.perferential_points_choose_line);
		voucherLine = (ImageView) this.findViewById(R.id.perferential_voucher_choose_line);
		lblVoucher = (TextView) findViewById(R.id.lblVoucher);
		mTxtVoucher = (EditText) findViewById(R.id.txt_voucher_no);
		mTxtVoucher.addTextChangedListener(txtWatcher);
		// Leaving the voucher field starts a check. An empty field shakes and takes the focus
		// back; a filled one is verified with mCallBackVeriftyVoucher, the same as pressing the
		// submit link.
		mTxtVoucher.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (StringUtil.isEmpty(mTxtVoucher.getText().toString())) {
						Animation shake = AnimationUtils.loadAnimation(
								UITicketOrder.this, R.anim.shake);
						if (mTxtVoucher != null) {
							mTxtVoucher.requestFocus();
							mTxtVoucher.startAnimation(shake);
						}
					} else {
						// Only the number is set here. The background check reads it back with
						// getCno, so voucherModel must be non-null before the task runs.
						if (voucherModel == null) {
							voucherModel = new ECoupon();
						}
						voucherModel.setCno(mTxtVoucher.getText().toString());
						mTaskVeriftyVoucher = new TaskWorker(
								mCallBackVeriftyVoucher);
						mTaskVeriftyVoucher.execute();
					}
				}
			}
		});

		clearVoucherNo = (ImageView) findViewById(R.id.clear_voucher_no);
		clearVoucherNo.setOnClickListener(this);

		changeVoucher = (TextView) findViewById(R.id.changeVoucher);
		changeVoucher.setOnClickListener(this);
		submitVoucherNo = (TextView) findViewById(R.id.submit_voucher_no);
		submitVoucherNo.setOnClickListener(this);

		mGoToChooseVoucher = findViewById(R.id.to_choose_voucher_btn_layout);
		mGoToChooseVoucher.setOnClickListener(this);

		voucherHelp = (LinearLayout) findViewById(R.id.voucher_help);
		voucherHelp.setOnClickListener(this);
		lblVoucher.setVisibility(View.GONE);
		changeVoucher.setVisibility(View.GONE);
		submitVoucherNo.setVisibility(View.VISIBLE);
		mTxtVoucher.setVisibility(View.VISIBLE);
		mTxtVoucher.setText("");
		clearVoucherNo.setVisibility(View.GONE);
		voucherModel = null;
	}

	/**
	 * Shows the clear icon while the voucher field holds any text and hides it when the field is
	 * emptied.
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
	 * Checks the number in voucherModel with the server behind a loading dialog. A code of "0"
	 * with coupon status "1" makes the returned coupon the active voucher, clears mCoupon, swaps
	 * the input for an amount label and recomputes the total. Any other status shows the server's
	 * message.
	 */
	private TaskWorker.TaskCallBack mCallBackVeriftyVoucher = new TaskWorker.TaskCallBack() {
		@Override
		public void OnPreExecute() {
			showLoadingDialog(UITicketOrder.this, "正在校验，请稍候...", false,
					DialogLoading.TYPE_TRAIN);
		}

		@Override
		public Object DoInBackground(Object[] params) {
			// Any network or parsing error is logged and leaves result null, which OnPostExecute
			// treats as an invalid voucher.
			ECouponVerifyResult result = null;
			try {
				result = PointsAccessor.veriftyVoucher(UITicketOrder.this,
						voucherModel.getCno());
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackVeriftyVoucher.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
			}
			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				dismissLoadingDialog();
				ECouponVerifyResult result2 = (ECouponVerifyResult) result;
				if (result2 != null && result2.getCode().equals("0")) {
					if (result2.getCoupon().getStatus().equals("1")) {
						voucherModel = result2.getCoupon();

						mCoupon = null;
						lblVoucher.setVisibility(View.VISIBLE);
						lblVoucher.setText("抵扣" + voucherModel.getAmount() + "元");
						changeVoucher.setVisibility(View.VISIBLE);
						clearVoucherNo.setVisibility(View.GONE);

						submitVoucherNo.setVisibility(View.GONE);
						mTxtVoucher.setVisibility(View.GONE);
						setTotalPrice();
					} else {
						DialogBuilder.getInstance().showOKRemindDialog(
								mContext, result2.getMsg());
					}

				} else {
					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							"此抵用券无效，请输入正确的券号");
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			} catch (Exception e) {
				// An exception while reading the result, such as a null coupon inside a "0" reply,
				// ends here with a generic retry message.
				DialogBuilder.getInstance().showOKRemindDialog(mContext,
						"抵用券验证失败,请稍后再试");
			}
		}
	};

	/**
	 * The brokerage is read first because setPriceDetail and setTotalPrice subtract it from each
	 * ticket. The default-data task then starts, and setInsureInfo wires the insurance toggle.
	 */
	private void initData() {
		myBrokerage = UtiPoints.getBrokerage(this);
		initTicketData();
		setInsureInfo();
	}

	/**
	 * The return-leg extras are read only when FlyUtil.isGoAndBack is set. On one-way trips the
	 * fancheng fields stay null, and each later use of them is guarded by the same flag.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		startAirPort = intent.getStringExtra("beginAirport");
		arriveAirPort = intent.getStringExtra("endAirport");
		quchengTitleTxt = getIntent().getStringExtra("titleTxt");
		cabinItem = (Cabin) getIntent().getSerializableExtra("cabinItem");
		if (FlyUtil.isGoAndBack) {
			fanchengStartAirPort = getIntent().getStringExtra("fanchengStartAirPort");
			fanchengArriveAirPort = getIntent().getStringExtra("fanchengArriveAirPort");
			fanchengTitleTxt = getIntent().getStringExtra("fanchengTitleTxt");
			fanchengCabinItem = (Cabin) getIntent().getSerializableExtra("fanchengCabinItem");
		}
	}

	/**
	 * Expects cabinItem to be non-null, and fanchengCabinItem too on return trips, because their
	 * fields are written straight into the labels.
	 */
	private void initViews() {

		initTopBar();
		initTitleText("填写订单");

		flightScrollView = (ScrollView) findViewById(R.id.flight_scrollView);

		// 去程
		Go_TitleText = (TextView) findViewById(R.id.Go_TitleText);
		Go_begincity = (TextView) findViewById(R.id.Go_begincity);
		Go_endcity = (TextView) findViewById(R.id.Go_endcity);
		Go_begintime = (TextView) findViewById(R.id.Go_begintime);
		Go_endtime = (TextView) findViewById(R.id.Go_endtime);
		Go_flytime = (TextView) findViewById(R.id.Go_flytime);
		Go_startAirport = (TextView) findViewById(R.id.Go_startAirport);
		Go_arriveAirport = (TextView) findViewById(R.id.Go_arriveAirport);
		Go_FlightDetails = (TextView) findViewById(R.id.Go_FlightDetails);

		// 返程
		Back_TitleText = (TextView) findViewById(R.id.Back_TitleText);
		Back_begincity = (TextView) findViewById(R.id.Back_begincity);
		Back_endcity = (TextView) findViewById(R.id.Back_endcity);
		Back_begintime = (TextView) findViewById(R.id.Back_begintime);
		Back_endtime = (TextView) findViewById(R.id.Back_endtime);
		Back_flytime = (TextView) findViewById(R.id.Back_flytime);
		Back_startAirport = (TextView) findViewById(R.id.Back_startAirport);
		Back_arriveAirport = (TextView) findViewById(R.id.Back_arriveAirport);
		Back_FlightDetails = (TextView) findViewById(R.id.Back_FlightDetails);

		// 去程
		Go_TitleText.setText(quchengTitleTxt);
		Go_begincity.setText(cabinItem.beginCity);
		Go_endcity.setText(cabinItem.endCity);
		Go_begintime.setText(cabinItem.beginTime);
		Go_endtime.setText(cabinItem.endTime);
		Go_flytime.setText(cabinItem.flightTime);
		// Airport name and terminal are joined without a separator.
		Go_startAirport.setText(startAirPort + cabinItem.beginTerminal);
		Go_arriveAirport.setText(arriveAirPort + cabinItem.endTerminal);
		// The meal part goes through getmeal, so a missing meal value leaves the text after "餐食："
		// empty.
		Go_FlightDetails.setText(cabinItem.airlineCompany + "  |  " + cabinItem.flightNo + "  |  " + "机型:" + cabinItem.flightModel + "  |  "
				+ "餐食：" + getmeal(cabinItem.meals));

		// 返程
		if (FlyUtil.isGoAndBack) {
			backView = findViewById(R.id.layout_return);
			backView.setVisibility(View.VISIBLE);

			back_adultTicketPriceAndOil = findViewById(R.id.back_adultTicketPriceAndOil);
			back_childTicketPriceAndOil = findViewById(R.id.back_childTicketPriceAndOil);
			back_babyTicketPriceAndOil = findViewById(R.id.back_babyTicketPriceAndOil);
			back_tuigaiqian = findViewById(R.id.order_lay_tuigaiqian_back);

			back_adultTicketPriceAndOil.setVisibility(View.VISIBLE);
			back_childTicketPriceAndOil.setVisibility(View.VISIBLE);
			back_babyTicketPriceAndOil.setVisibility(View.VISIBLE);
			back_tuigaiqian.setVisibility(View.VISIBLE);

			Back_TitleText.setText(fanchengTitleTxt);
			Back_begincity.setText(fanchengCabinItem.beginCity);
			Back_endcity.setText(fanchengCabinItem.endCity);
			Back_begintime.setText(fanchengCabinItem.beginTime);
			Back_endtime.setText(fanchengCabinItem.endTime);
			Back_flytime.setText(fanchengCabinItem.flightTime);
			Back_startAirport.setText(fanchengStartAirPort + fanchengCabinItem.beginTerminal);
			Back_arriveAirport.setText(fanchengArriveAirPort + fanchengCabinItem.endTerminal);
			Back_FlightDetails.setText(fanchengCabinItem.airlineCompany + "  |  " + fanchengCabinItem.flightNo + "  |  " + "机型:" + fanchengCabinItem.flightModel + "  |  " + "餐食："
					+ getmeal(fanchengCabinItem.meals));
		}

		// 票面价
		adultTicketPrice = (TextView) findViewById(R.id.adultTicketPrice);
		adultTicketOil = (TextView) findViewById(R.id.adultTicketOil);
		childTicketPrice = (TextView) findViewById(R.id.childTicketPrice);
		childTicketOil = (TextView) findViewById(R.id.childTicketOil);
		babyTicketPrice = (TextView) findViewById(R.id.babyTicketPrice);
		babyTicketOil = (TextView) findViewById(R.id.babyTicketOil);

		// Fares per passenger type from the cabin: the adult price with airport fee and fuel, the
		// child price with its own fee and fuel, and the infant price with both extras shown as
		// zero.
		adultTicketPrice.setText("¥" + cabinItem.price);
		adultTicketOil.setText("¥" + cabinItem.fee + "  +  " + "¥" + cabinItem.fueloil);
		childTicketPrice.setText("¥" + cabinItem.chdPrice);
		childTicketOil.setText("¥" + cabinItem.feeCh + "  +  " + "¥" + cabinItem.fueloilCh);
		babyTicketPrice.setText("¥" + cabinItem.infPrice);
		babyTicketOil.setText("¥0" + "  +  " + "¥0");

		if (FlyUtil.isGoAndBack) {
			back_adultTicketPrice = (TextView) findViewById(R.id.back_adultTicketPrice);
			back_adultTicketOil = (TextView) findViewById(R.id.back_adultTicketOil);
			back_childTicketPrice = (TextView) findViewById(R.id.back_childTicketPrice);
			back_childTicketOil = (TextView) findViewById(R.id.back_childTicketOil);
			back_babyTicketPrice = (TextView) findViewById(R.id.back_babyTicketPrice);
			back_babyTicketOil = (TextView) findViewById(R.id.back_babyTicketOil);

			back_adultTicketPrice.setText("¥" + fanchengCabinItem.price);
			back_adultTicketOil.setText("¥" + fanchengCabinItem.fee + "  +  " + "¥" + fanchengCabinItem.fueloil);
			back_childTicketPrice.setText("¥" + fanchengCabinItem.chdPrice);
			back_childTicketOil.setText("¥" + fanchengCabinItem.feeCh + "  +  " + "¥" + fanchengCabinItem.fueloilCh);
			back_babyTicketPrice.setText("¥" + fanchengCabinItem.infPrice);
			back_babyTicketOil.setText("¥0" + "  +  " + "¥0");
		}

		// 退改签
		vTuigaiqian = findViewById(R.id.order_lay_tuigaiqian);
		vTuigaiqian.setOnClickListener(this);
		if (FlyUtil.isGoAndBack) {
			back_tuigaiqian.setOnClickListener(this);
		}
		// 乘机人
		mLayPassengerAdd = findViewById(R.id.flight_passenger_lay_add);
		mLayPassengerAdd.setOnClickListener(this);
		mPassengerList = (LinearLayoutForListView) findViewById(R.id.Flight_ListPassenger);
		mPassengerTip = (TextView) findViewById(R.id.Flight_TvPassengerTip);

		// 联系人
		mLayContactAdd = findViewById(R.id.flight_contact_lay_add);
		mLayContactAdd.setOnClickListener(this);
		mLayContactAddBook = findViewById(R.id.flight_contact_lay_add_book);
		mLayContactAddBook.setOnClickListener(this);
		// 联系人 姓名|电话
		mContactLayout = findViewById(R.id.flight_layout_contact);
		mContactName = (EditText) findViewById(R.id.Flight_TvContactName);
		findViewById(R.id.flight_contact_name_del).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContactName.setText("");
					}
				});
		mContactPhone = (EditText) findViewById(R.id.Flight_TvContactPhone);
		findViewById(R.id.flight_contact_phone_del).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mContactPhone.setText("");
					}
				});
		mSendType = findViewById(R.id.flight_layoutSendType);
		rdoDeliverType = (RadioGroup) findViewById(R.id.fliht_rdoSendType);
		// The delivery label is stored on every change so that setTotalPrice can add or drop the
		// express fee.
		rdoDeliverType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				selectDeliverType();
				// The total is recomputed through setTotalPrice, which adds 20 for express
				// delivery while posting is switched on.
				setTotalPrice();
			}
		});
		// 选择 配送类型 + 邮寄地址
		mAddressLay = findViewById(R.id.flight_layout_address);
		mAddressGroup = (ViewGroup) findViewById(R.id.flight_ticket_order_lay_address_btn);
		mAddressGroup.setOnClickListener(this);
		mCheckBoxPost = (ToggleButton) findViewById(R.id.flight_ticket_order_ckb_express);
		mCheckBoxPost.setChecked(false);
		// Turning posting on shows the address block, focuses it, shakes it and scrolls to the
		// bottom. Turning it off hides both the address block and the send-type row. Both paths
		// recompute the total, because the express fee depends on bCheckBoxPost.
		mCheckBoxPost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				bCheckBoxPost = isChecked;
				if (isChecked) {
					mAddressLay.setVisibility(View.VISIBLE);
					mAddressGroup.setFocusable(true);
					mAddressGroup.requestFocus();
					// The scroll is posted to the main thread's queue so that it runs after the
					// newly visible address block has been laid out.
					Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							flightScrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
					Animation shake = AnimationUtils.loadAnimation(
							UITicketOrder.this, R.anim.shake);
					if (mAddressGroup != null) {
						mAddressGroup.requestFocus();
						mAddressGroup.startAnimation(shake);
					}
				} else {
					mAddressLay.setVisibility(View.GONE);
					mSendType.setVisibility(View.GONE);
				}
				setTotalPrice();

			}
		});
		mPostalTip = (TextView) findViewById(R.id.Flight_TvPostalTip);
		mPostalLayout = (ViewGroup) findViewById(R.id.Flight_PostalLayout);
		mTvAddressName = (TextView) findViewById(R.id.Flight_TvAddressName);
		mTvAddressPhone = (TextView) findViewById(R.id.Flight_TvAddressPhone);
		mTvAddress = (TextView) findViewById(R.id.Flight_TvAddress);
		mTvAddressCode = (TextView) findViewById(R.id.Flight_TvAddressCode);

		// 代金券 / 积分
		mGoToChooseCounpon = findViewById(R.id.to_choose_counpon_btn_layout);
		mGoToChooseCounpon.setOnClickListener(this);
		couponMoneyTv = (TextView) findViewById(R.id.layout_points_txt_coupon);
		txtCouponTips = (TextView) findViewById(R.id.txtCouponTips);
		changeCoupon = (TextView) findViewById(R.id.changeCoupon);
		changeCoupon.setOnClickListener(this);
		couponV = findViewById(R.id.layout_points_btn);
		couponChooseV = findViewById(R.id.perferential_coupon);
		couponLine = (ImageView) findViewById(R.id.perferential_coupon_choose_line);
		getCouponLine = (ImageView) findViewById(R.id.perferential_getCoupon_choose_line);
		clearCoupon = (ImageView) findViewById(R.id.clearCoupon);
		clearCoupon.setOnClickListener(this);
		goChooseCoupon = (ImageView) findViewById(R.id.goChooseCoupon);
		layoutCouponTips = (LinearLayout) findViewById(R.id.layoutCouponTips);

		couponV.setVisibility(View.VISIBLE);
		couponLine.setVisibility(View.VISIBLE);
		couponChooseV.setOnClickListener(this);
		couponV.setOnClickListener(this);

		mAddCounponBtn = findViewById(R.id.to_exchange_counpon_btn);
		if (mAddCounponBtn != null) {
			mAddCounponBtn.setVisibility(View.GONE);
		}

		layoutGetCouponTips = (LinearLayout) findViewById(R.id.layout_getcoupon_tips);
		// Coupon offers and the whole discount layer are shown only to logged-in users; for guests
		// the discount toggle gets no listener.
		if (!LoginUtil.isLogin(UITicketOrder.this)) {
			layoutGetCouponTips.setVisibility(View.GONE);
		} else {
			layoutGetCouponTips.setVisibility(View.VISIBLE);
			layoutGetCouponTips.setOnClickListener(this);
		}

		perferentical_choose = (ToggleButton) findViewById(R.id.perferentical_choose);
		if (!LoginUtil.isLogin(UITicketOrder.this)) {
			findViewById(R.id.coupon_layer).setVisibility(View.GONE);
		} else {
			perferentical_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The discount switch controls whether couponV is visible. setTotalPrice and
					// getOrderRequest apply a coupon or voucher only while couponV is visible, so
					// switching off drops any chosen discount from both the shown total and the
					// request without clearing it.
					if (isChecked) {
						isCouponEnabled = true;
						clearCoupon.setVisibility(View.GONE);
						pointV.setVisibility(View.GONE);
						mGoToChooseCounpon.setVisibility(View.VISIBLE);
						mGoToChooseVoucher.setVisibility(View.GONE);

						couponV.setVisibility(View.VISIBLE);

						couponLine.setVisibility(View.VISIBLE);
						voucherLine.setVisibility(View.GONE);
						getCouponLine.setVisibility(View.GONE);
						pointLine.setVisibility(View.GONE);
						setTotalPrice();

					} else {
						isCouponEnabled = false;
						pointV.setVisibility(View.GONE);
						couponV.setVisibility(View.GONE);

						couponLine.setVisibility(View.GONE);
						pointLine.setVisibility(View.GONE);
						voucherLine.setVisibility(View.GONE);
						getCouponLine.setVisibility(View.GONE);
						setTotalPrice();
					}
				}
			});
		}
		// 保险
		insureArrow = (ImageView) findViewById(R.id.flight_insureTipsArrow);
		totalDetailV = findViewById(R.id.fliht_ticket_order_detail_v);
		totalDetailV.setOnClickListener(this);

		mBtnNext = findViewById(R.id.Flight_BtnNext);
		mBtnNext.setOnClickListener(this);
	}

	private View sub_view;
	private PopupWindow mPopupWindow;

	/**
	 * Maps a meal flag to display text. "true" after trimming gives "有", any other non-blank value
	 * gives "无", and null or blank gives an empty string. For example, " true " becomes "有" and
	 * "false" becomes "无".
	 */
	private String getmeal(String m) {
		String me = "";
		if (m != null && !m.trim().equals("")) {
			if (m.trim().equals("true")) {
				me = "有";
			} else {
				me = "无";
			}
		}
		return me;
	}

	private String[] mChildTicket = new String[] { "成人票", "婴童票" };
	OrderTicketRequstInfo orderReq = null;
	/**
	 * Compared with Constants.DEFAULT_PAY_TYPE in the submit checks; only that pay type runs the
	 * first-purchase and whiteFlag rules.
	 */
	private String mPayType = Constants.DEFAULT_PAY_TYPE;
	private int mTicketType = Constants.ENTERPRISE_TICKET;
	/**
	 * Sum before any coupon or voucher deduction; setTotalPrice rebuilds it from zero on every
	 * call.
	 */
	private double mTotalPrice = 0.0;

	private TicketChildPrice mTicketChildPrice = null;
	/**
	 * Chooses the "mcoupon" extra for the payment screen: when true the last applied discount
	 * amount is sent, otherwise "0". The discount tabs set it to true.
	 */
	private boolean integralOff = true;
	private OrderResultInfo mOrderResultInfo = null;
	/**
	 * Price breakdown filled by setPriceDetail, shown in the detail popup and passed to the
	 * payment screen.
	 */
	private PriceDetail pDetail = new PriceDetail();
	/**
	 * Follows the discount toggle; the points, coupon and voucher tabs do nothing while it is
	 * false.
	 */
	private boolean isCouponEnabled = true;

	/**
	 * Counts passengers by contactType "1", "2" and "3" (adult, child and infant, as the adapter's
	 * icons show); any other type is not counted. The types are read after setTotalPrice may have
	 * reclassified them. Each fare has the brokerage subtracted and is truncated to an int: a
	 * price of "1000" with brokerage "30.5" gives 969.5, stored as "969". The other charge is fuel
	 * tax plus airport tax.
	 */
	private void setPriceDetail() {
		// 设置保险
		pDetail.setSafe(isInsure);
		int aCount = 0, cCount = 0, bCount = 0;
		if (mPassengerData.size() > 0) {
			for (int i = 0; i < mPassengerData.size(); i++) {
				Contact info = mPassengerData.getItem(i);
				if (info.contactType.equals("1")) {
					aCount++;
				} else if (info.contactType.equals("2")) {
					cCount++;
				} else if (info.contactType.equals("3")) {
					bCount++;
				}
			}
		}
		pDetail.setaCount(aCount);
		pDetail.setcCount(cCount);
		pDetail.setbCount(bCount);

		// 去程
		String aGoPrice = FlyUtil.getTicketPrice(cabinItem, FlyUtil.ADULT_TICKET);
		if (myBrokerage != null && !myBrokerage.equals("null")) {
			double fgp = Double.valueOf(aGoPrice) - Double.valueOf(myBrokerage);
			aGoPrice = String.valueOf((int) fgp);
		}
		String aGojijian = FlyUtil.getTicketFuelTax(cabinItem, FlyUtil.ADULT_TICKET);
		String aGoranyou = FlyUtil.getTicketAirdromeTax(cabinItem, FlyUtil.ADULT_TICKET);
		int aGoOther = Integer.parseInt(aGojijian) + Integer.parseInt(aGoranyou);
		String aGoOtherP = String.valueOf(aGoOther);

		String cGoPrice = FlyUtil.getTicketPrice(cabinItem, FlyUtil.CHILD_TICKET);
		if (myBrokerage != null && !myBrokerage.equals("null") && !StringUtil.isEmpty(cGoPrice)) {
			double fgp = Double.valueOf(cGoPrice) - Double.valueOf(myBrokerage);
			cGoPrice = String.valueOf((int) fgp);
		}
		String cGojijian = FlyUtil.getTicketFuelTax(cabinItem, FlyUtil.CHILD_TICKET);
		String cGoranyou = FlyUtil.getTicketAirdromeTax(cabinItem, FlyUtil.CHILD_TICKET);
		String cGoOtherP = "";
		if (!StringUtil.isEmpty(cGojijian) && !StringUtil.isEmpty(cGoranyou)) {
			int cGoOther = Integer.parseInt(cGojijian) + Integer.parseInt(cGoranyou);
			cGoOtherP = String.valueOf(cGoOther);
		}
		String bGoPrice = FlyUtil.getTicketPrice(cabinItem, FlyUtil.BABY_TICKET);
		if (myBrokerage != null && !myBrokerage.equals("null") && !StringUtil.isEmpty(bGoPrice)) {
			double fgp = Double.valueOf(bGoPrice) - Double.valueOf(myBrokerage);
			bGoPrice = String.valueOf((int) fgp);
		}
		String bGojijian = FlyUtil.getTicketFuelTax(cabinItem, FlyUtil.BABY_TICKET);
		String bGoranyou = FlyUtil.getTicketAirdromeTax(cabinItem, FlyUtil.BABY_TICKET);
		String bGoOtherP = "";
		if (!StringUtil.isEmpty(bGojijian) && !StringUtil.isEmpty(bGoranyou)) {
			int bGoOther = Integer.parseInt(bGojijian) + Integer.parseInt(bGoranyou);
			bGoOtherP = String.valueOf(bGoOther);
		}
		// 返程
		if (FlyUtil.isGoAndBack) {
			// The return leg repeats the same derivation on fanchengCabinItem and is stored only
			// for return trips.
			String aRPrice = FlyUtil.getTicketPrice(fanchengCabinItem, FlyUtil.ADULT_TICKET);
			if (myBrokerage != null && !myBrokerage.equals("null") && !StringUtil.isEmpty(aRPrice)) {
				double fgp = Double.valueOf(aRPrice) - Double.valueOf(myBrokerage);
				aRPrice = String.valueOf((int) fgp);
			}
			String aRjijian = FlyUtil.getTicketFuelTax(fanchengCabinItem, FlyUtil.ADULT_TICKET);
			String aRranyou = FlyUtil.getTicketAirdromeTax(fanchengCabinItem, FlyUtil.ADULT_TICKET);
			int aROther = Integer.parseInt(aRjijian) + Integer.parseInt(aRranyou);
			String aROtherP = String.valueOf(aROther);

			String cRPrice = FlyUtil.getTicketPrice(fanchengCabinItem, FlyUtil.CHILD_TICKET);
			if (myBrokerage != null && !myBrokerage.equals("null") && !StringUtil.isEmpty(cRPrice)) {
				double fgp = Double.valueOf(cRPrice) - Double.valueOf(myBrokerage);
				cRPrice = String.valueOf((int) fgp);
			}
			String cRjijian = FlyUtil.getTicketFuelTax(fanchengCabinItem, FlyUtil.CHILD_TICKET);
			String cRranyou = FlyUtil.getTicketAirdromeTax(fanchengCabinItem, FlyUtil.CHILD_TICKET);
			String cROtherP = "";
			if (!StringUtil.isEmpty(cRjijian) && !StringUtil.isEmpty(cRranyou)) {
				int cROther = Integer.parseInt(cRjijian) + Integer.parseInt(cRranyou);
				cROtherP = String.valueOf(cROther);
			}

			String bRPrice = FlyUtil.getTicketPrice(fanchengCabinItem, FlyUtil.BABY_TICKET);
			if (myBrokerage != null && !myBrokerage.equals("null") && !StringUtil.isEmpty(bRPrice)) {
				double fgp = Double.valueOf(bRPrice) - Double.valueOf(myBrokerage);
				bRPrice = String.valueOf((int) fgp);
			}
			String bRjijian = FlyUtil.getTicketFuelTax(fanchengCabinItem, FlyUtil.BABY_TICKET);
			String bRranyou = FlyUtil.getTicketAirdromeTax(fanchengCabinItem, FlyUtil.BABY_TICKET);
			String bROtherP = "";
			if (!StringUtil.isEmpty(bRjijian) && !StringUtil.isEmpty(bRranyou)) {
				int bROther = Integer.parseInt(bRjijian) + Integer.parseInt(bRranyou);
				bROtherP = String.valueOf(bROther);
			}

			pDetail.setaReturnPrice(aRPrice);
			pDetail.setaReturnOtherPrice(aROtherP);
			pDetail.setcReturnPrice(cRPrice);
			pDetail.setcReturnOtherPrice(cROtherP);
			pDetail.setbReturnPrice(bRPrice);
			pDetail.setbReturnOtherPrice(bROtherP);
		}
		pDetail.setaGoPrice(aGoPrice);
		pDetail.setaGoOtherPrice(aGoOtherP);
		pDetail.setcGoPrice(cGoPrice);
		pDetail.setcGoOtherPrice(cGoOtherP);
		pDetail.setbGoPrice(bGoPrice);
		pDetail.setbGoOtherPrice(bGoOtherP);
	}

	/**
	 * Stores the checked radio button's visible text, which the later string comparisons rely on.
	 */
	private void selectDeliverType() {
		RadioButton rdo = (RadioButton) findViewById(rdoDeliverType.getCheckedRadioButtonId());
		checkedDeliverType = rdo.getText().toString();
	}

	private GetDefaultDataTask mGetDefaultDataTask = null;
	private OrderTicketItem mTicketOrderDetail = null;
	MyselectedListener MyselectedListener = new MyselectedListener();

	/**
	 * 初始化数据
	 */
	private void initTicketData() {
		// Starts the load of default passengers, contacts and address; the loading dialog is
		// dismissed when the load completes.
		mGetDefaultDataTask = new GetDefaultDataTask();
		mGetDefaultDataTask.execute();
	}

	/**
	 * Fills the form's defaults. A logged-in user gets the default address and contacts from the
	 * server; if the contact call returns null or an empty list, the saved input history for that
	 * customer id is used instead. A guest gets the anonymous saved input history. Results are
	 * stored in fields and applied on the main thread.
	 */
	private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				if (pDialog == null || !pDialog.isShowing()) {
					pDialog = DialogLoading.show(mContext, "请稍后", "数据处理中...",
							DialogLoading.TYPE_TICKET);
					pDialog.setCancelable(true);
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Raised here and lowered in onPostExecute, so the defaults are applied only after
			// this load has finished.
			mCompleteTask++;
			if (LoginUtil.isLogin(UITicketOrder.this)) {
				try {
					mDefaultPostalInfo = LoginAccessor.newGetAddress(
							UITicketOrder.this, "1");
				} catch (Exception e) {
					e.printStackTrace();
				}
				UserInfo uInfo = LoginUtil.getUserInfo(UITicketOrder.this);
				String cusId = uInfo.custId;
				cusId = cusId.trim();
				try {
					mDefaultContact = LoginAccessor.newGetContacts(
							UITicketOrder.this, "1");
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// A null contact list is handled like an empty one: the history is loaded and the
				// task returns early, skipping the empty-list branch below.
				if (mDefaultContact == null) {
					try {
						if (!StringUtil.isEmpty(cusId)) {
							InputHistory.InputData lastInput = InputHistory.getInputHY(
									UITicketOrder.this, "Ticket_Input_new",
									true, cusId);
							if (lastInput != null) {
								mPassengerData = lastInput.passengerData;
								mContactData = lastInput.contactData;
							}
						}
						return null;
					} catch (JSONException e) {
						e.printStackTrace();
						NetStat.onError(UITicketOrder.this);
					}
				}
				if (mDefaultContact != null
						&& mDefaultContact.size() <= 0) {
					try {
						if (!StringUtil.isEmpty(cusId)) {
							InputHistory.InputData lastInput = InputHistory.getInputHY(
									UITicketOrder.this, "Ticket_Input_new",
									true, cusId);
							if (lastInput != null) {
								mPassengerData = lastInput.passengerData;
								mContactData = lastInput.contactData;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						NetStat.onError(UITicketOrder.this);
					}
				}
			} else {
				try {
					InputHistory.InputData lastInput = InputHistory.getInputHY(
							UITicketOrder.this, "Ticket_Input_new", false, null);
					if (lastInput != null) {
						mPassengerData = lastInput.passengerData;
						mContactData = lastInput.contactData;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(UITicketOrder.this);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Server defaults are added to both lists. The same object goes into mPassengerData,
			// while mContactData gets a new Contact holding only the id, name and phone. With two
			// or more defaults the contact fields stay blank, because setContactView fills them
			// only when exactly one contact exists.
			if (mDefaultContact != null && mDefaultContact.size() > 0) {
				for (Contact item : mDefaultContact.getList()) {
					mPassengerData.addItem(item);
					Contact contact = new Contact();
					contact.id = item.id;
					contact.name = item.name;
					contact.phone = item.phone;
					mContactData.addItem(contact);
				}
			}

			// An address is preselected only when the account has exactly one; with several, the
			// user has to pick one.
			if (mDefaultPostalInfo != null
					&& mDefaultPostalInfo.size() == 1) {
				mPostalInfo = mDefaultPostalInfo.getFirstItem();
			}
			mCompleteTask--;

			// Defaults are applied only when a loading dialog exists. If the dialog could not be
			// created, the lists are loaded but the views are not refreshed here.
			if (pDialog != null && mCompleteTask == 0) {
				setDefaultContact();
				dismissLoadingDialog();
			}
		}

	}

	/**
	 * Redraw order: the passenger list first, which also recomputes the total, then the contact
	 * fields, then the address block.
	 */
	private void setDefaultContact() {
		setPassengerListAdapter();
		setContactView();
		setAddressView();
	}

	/**
	 * Builds the price breakdown popup from pDetail, so setPriceDetail must run first. Its size
	 * follows the screen: on a 1080 by 1920 display it is 1060 wide and 576 high, which is 30% of
	 * the height. The menu key closes it.
	 */
	private void initPopuWindow(int menuViewID) {
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		sub_view = mLayoutInflater.inflate(menuViewID, null);
		mPopupWindow = new PopupWindow(sub_view, width - 20, (int) (height * 0.3));
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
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

		View babyV = sub_view.findViewById(R.id.baby_v);
		View chiledV = sub_view.findViewById(R.id.children_v);

		TextView aPrice = (TextView) sub_view.findViewById(R.id.adult_ticket_price_tv);
		TextView aOtherPrice = (TextView) sub_view.findViewById(R.id.adult_fueloil_price_tv);
		TextView aSafePrice = (TextView) sub_view.findViewById(R.id.adult_safe_price_tv);

		TextView cPrice = (TextView) sub_view.findViewById(R.id.children_ticket_price_tv);
		TextView cOtherPrice = (TextView) sub_view.findViewById(R.id.children_fueloil_price_tv);
		TextView cSafePrice = (TextView) sub_view.findViewById(R.id.children_safe_price_tv);

		TextView bPrice = (TextView) sub_view.findViewById(R.id.baby_ticket_price_tv);
		TextView bOtherPrice = (TextView) sub_view.findViewById(R.id.baby_fueloil_price_tv);
		TextView bSafePrice = (TextView) sub_view.findViewById(R.id.baby_safe_price_tv);

		// Child and infant rows are hidden when their counts are zero. The adult row is filled
		// even with no adults and then shows "x0人".
		if (pDetail.getcCount() <= 0) {
			chiledV.setVisibility(View.GONE);
		} else {
			// On return trips each line shows outbound plus return amounts per person. Insurance
			// is listed as 20 per leg and shows "x0人" when isInsure is off.
			if (FlyUtil.isGoAndBack) {
				cPrice.setText("(" + "￥" + pDetail.getcGoPrice() + "+" + "￥" + pDetail.getcReturnPrice() + ")x" + pDetail.getcCount() + "人");
				cOtherPrice.setText("(" + "￥" + pDetail.getcGoOtherPrice() + "+" + "￥" + pDetail.getcReturnOtherPrice() + ")x" + pDetail.getcCount() + "人");
				if (pDetail.isSafe()) {
					cSafePrice.setText("(￥20+￥20)x" + pDetail.getcCount() + "人");
				} else {
					cSafePrice.setText("(￥20+￥20)x0人");
				}
			} else {
				cPrice.setText("(" + "￥" + pDetail.getcGoPrice() + ")x" + pDetail.getcCount() + "人");
				cOtherPrice.setText("(" + "￥" + pDetail.getcGoOtherPrice() + ")x" + pDetail.getcCount() + "人");
				if (pDetail.isSafe()) {
					cSafePrice.setText("(￥20)x" + pDetail.getcCount() + "人");
				} else {
					cSafePrice.setText("(￥20)x0人");
				}
			}
		}

		if (FlyUtil.isGoAndBack) {
			aPrice.setText("(" + "￥" + pDetail.getaGoPrice() + "+" + "￥" + pDetail.getaReturnPrice() + ")x" + pDetail.getaCount() + "人");
			aOtherPrice.setText("(" + "￥" + pDetail.getaGoOtherPrice() + "+" + "￥" + pDetail.getaReturnOtherPrice() + ")x" + pDetail.getaCount() + "人");
			if (pDetail.isSafe()) {
				aSafePrice.setText("(￥20+￥20)x" + pDetail.getaCount() + "人");
			} else {
				aSafePrice.setText("(￥20+￥20)x0人");
			}
		} else {
			aPrice.setText("(" + "￥" + pDetail.getaGoPrice() + ")x" + pDetail.getaCount() + "人");
			aOtherPrice.setText("(" + "￥" + pDetail.getaGoOtherPrice() + ")x" + pDetail.getaCount() + "人");
			if (pDetail.isSafe()) {
				aSafePrice.setText("(￥20)x" + pDetail.getaCount() + "人");
			} else {
				aSafePrice.setText("(￥20)x0人");
			}
		}

		if (pDetail.getbCount() <= 0) {
			babyV.setVisibility(View.GONE);
		} else {
			if (FlyUtil.isGoAndBack) {
				bPrice.setText("(" + "￥" + pDetail.getbGoPrice() + "+" + "￥" + pDetail.getbReturnPrice() + ")x" + pDetail.getbCount() + "人");
				bOtherPrice.setText("(" + "￥" + pDetail.getbGoOtherPrice() + "+" + "￥" + pDetail.getbReturnOtherPrice() + ")x" + pDetail.getbCount() + "人");
				if (pDetail.isSafe()) {
					bSafePrice.setText("(￥20+￥20)x" + pDetail.getbCount() + "人");
				} else {
					bSafePrice.setText("(￥20+￥20)x0人");
				}
			} else {
				bPrice.setText("(" + "￥" + pDetail.getbGoPrice() + ")x" + pDetail.getbCount() + "人");
				bOtherPrice.setText("(" + "￥" + pDetail.getbGoOtherPrice() + ")x" + pDetail.getbCount() + "人");
				if (pDetail.isSafe()) {
					bSafePrice.setText("(￥20)x" + pDetail.getbCount() + "人");
				} else {
					bSafePrice.setText("(￥20)x0人");
				}
			}
		}

		// 优惠券：
		TextView couponMTv = (TextView) sub_view.findViewById(R.id.coupon_price_tv);
		// The discount line is filled only while couponV is visible, using the picked coupon first
		// and a voucher otherwise; a voucher without an amount shows "￥0".
		if (couponV.getVisibility() == View.VISIBLE) {
			if (mCoupon != null) {
				couponMTv.setText("￥" + mCoupon.getAmount());
			} else if (voucherModel != null) {
				String value = voucherModel.getAmount();
				if (value == null) {
					value = "0";
				}
				couponMTv.setText("￥" + value);
			}
		}
		// 选择了快递选项，需在此显示快递费
		if (bCheckBoxPost) {// 只有使用邮寄方式，此选项才有效
			// The express fee row appears only when posting is on and the first delivery radio
			// button is checked.
			RadioButton rdo = (RadioButton) rdoDeliverType.findViewById(R.id.radio1);
			if (rdo != null && rdo.isChecked()) {
				View layoutDeliverFee = sub_view.findViewById(R.id.layoutDeliverFee);
				if (layoutDeliverFee != null) {
					layoutDeliverFee.setVisibility(View.VISIBLE);
					TextView txt = (TextView) layoutDeliverFee.findViewById(R.id.txtDeliverFee);
					txt.setText("￥20");
				}
			}
		}
	}

	/**
	 * Handles every clickable part of the form by view id. Most branches change the discount state
	 * and then call setTotalPrice so the shown total follows.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_lay_tuigaiqian:
			UtiStat.onEvent_Mob(mContext, "flight_order_policy");
			// The rule text is cached after the first fetch, so later taps show it directly; an
			// empty cache starts GetTicketReturnChangeInfo with a dialog for the user.
			if (mReturnChangeInfo != null && !"".equals(mReturnChangeInfo)) {
				new DialogRemind.Builder(this).setTitle("提示")
						.setMessage(mReturnChangeInfo).setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			} else {
				mGetTicketReturnChangeInfo = new GetTicketReturnChangeInfo(
						true);
				mGetTicketReturnChangeInfo.execute();
			}
			break;
		case R.id.order_lay_tuigaiqian_back:
			UtiStat.onEvent_Mob(mContext, "flight_order_policy");
			if (mReturnChangeInfo_back != null
					&& !"".equals(mReturnChangeInfo_back)) {
				new DialogRemind.Builder(this).setTitle("提示")
						.setMessage(mReturnChangeInfo_back).setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
			} else {
				mGetTicketReturnChangeInfoBack = new GetTicketReturnChangeInfo_back(
						true);
				mGetTicketReturnChangeInfoBack.execute();
			}
			break;
		case R.id.flight_passenger_lay_add:
			UtiStat.onEvent_Mob(this, "flight_order_select_passenger");
			// The passenger picker runs in multi-pick mode. The current passengers are serialized
			// as Base64 in a map under "selected_data" so the picker can preselect them.
			ContactIntentData = new ContactIntentData();
			ContactIntentData.iStartFlag = Constant.CONTACT_ACTION_MULTI_PICK_INDEX;
			ContactIntentData.mTitleString = "选择乘机人";
			if (mPassengerData != null && mPassengerData.size() > 0) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				// 将需要选择的数据放到新的map中
				hm.put("selected_data", mPassengerData);
				// 调用工具类的方法实现序列化
				String base = CommTools.getStringFromObjectByBase64(hm);
				ContactIntentData.base = base;
			}
			ShowPopWin();
			break;
		case R.id.flight_contact_lay_add:
			UtiStat.onEvent_Mob(this, "flight_order_select_contact");
			ContactIntentData = new ContactIntentData();
			ContactIntentData.iStartFlag = Constant.CONTACT_ACTION_SINGLE_PICK_INDEX;
			ContactIntentData.mTitleString = "选择联系人";
			// The contact picker is single-pick and preselects only when exactly one contact
			// exists.
			if (mContactData != null && mContactData.size() == 1) {
				HashMap<String, Object> hm = new HashMap<String, Object>();
				// 将需要选择的数据放到新的map中
				hm.put("selected_data", mContactData);
				// 调用工具类的方法实现序列化
				String base = CommTools.getStringFromObjectByBase64(hm);
				ContactIntentData.base = base;
			}
			ShowPopWin();
			break;
		case R.id.flight_contact_lay_add_book:
			UtiStat.onEvent_Mob(this, "flight_order_import_contact");
			// Opens the system phone-number picker; the result comes back in onActivityResult
			// under this same id.
			Intent airUserIntent = new Intent(Intent.ACTION_PICK);
			airUserIntent.setType("vnd.android.cursor.dir/phone_v2");
			startActivityForResult(airUserIntent,
					R.id.flight_contact_lay_add_book);
			break;
		case R.id.perferential_points:
			// The points tab hides couponV, which removes any coupon or voucher from the total
			// until another tab shows it again.
			integralOff = true;
			if (isCouponEnabled) {
				pointV.setVisibility(View.VISIBLE);
				couponV.setVisibility(View.GONE);

				couponLine.setVisibility(View.GONE);
				pointLine.setVisibility(View.VISIBLE);
				voucherLine.setVisibility(View.GONE);
				getCouponLine.setVisibility(View.GONE);
				setTotalPrice();

			}
			break;
		case R.id.perferential_coupon:
			integralOff = true;
			if (isCouponEnabled) {
				// Switching to coupons clears both the picked coupon, inside setCoupon, and any
				// voucher, so at most one kind of discount survives a tab change.
				setCoupon(false);
				voucherModel = null;
				setTotalPrice();
			}
			break;
		case R.id.perferential_voucher:
			integralOff = true;
			if (isCouponEnabled) {
				// Switching to vouchers clears the picked coupon and resets the voucher entry
				// through initVoucherUI.
				setCoupon(false);
				pointV.setVisibility(View.GONE);
				mGoToChooseCounpon.setVisibility(View.GONE);
				mGoToChooseVoucher.setVisibility(View.VISIBLE);

				initVoucherUI();
				couponV.setVisibility(View.VISIBLE);

				voucherLine.setVisibility(View.VISIBLE);
				couponLine.setVisibility(View.GONE);
				getCouponLine.setVisibility(View.GONE);
				pointLine.setVisibility(View.GONE);
				setTotalPrice();
			}
			break;
		case R.id.to_choose_counpon_btn_layout:
			// The current coupon is passed to UICoupons so it can be shown as selected; the choice
			// returns through COUPON_REQUEST_CODE.
			Intent intentCoupon = new Intent(this, UICoupons.class);
			if (mCoupon != null) {
				intentCoupon.putExtra("coupon", mCoupon);
			}
			intentCoupon.putExtra("select_type", "flight");
			intentCoupon.putExtra("start_type", UICoupons.START_TYPR_SELECT);
			intentCoupon.putExtra("use_mode", "train");
			startActivityForResult(intentCoupon, COUPON_REQUEST_CODE);
			break;
		case R.id.clearCoupon:
			setCoupon(false);
			setTotalPrice();
			break;
		case R.id.changeCoupon:
			Intent intentChangeCoupon = new Intent(this, UICoupons.class);
			if (mCoupon != null) {
				intentChangeCoupon.putExtra("coupon", mCoupon);
			}
			intentChangeCoupon.putExtra("select_type", "flight");
			intentChangeCoupon.putExtra("start_type", UICoupons.START_TYPR_SELECT);
			intentChangeCoupon.putExtra("use_mode", "train");
			startActivityForResult(intentChangeCoupon, COUPON_REQUEST_CODE);
			break;
		case R.id.clear_voucher_no:
			// While the input is visible, only its text is cleared; once a verified voucher is
			// displayed, the whole entry is reset. The voucher is dropped in both cases.
			if (mTxtVoucher.getVisibility() == View.VISIBLE) {
				mTxtVoucher.setText("");
			} else {
				initVoucherUI();
			}
			voucherModel = null;
			setTotalPrice();
			break;
		case R.id.changeVoucher:
			initVoucherUI();
			setTotalPrice();
			break;
		case R.id.submit_voucher_no:
			if (StringUtil.isEmpty(mTxtVoucher.getText().toString())) {
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				if (mTxtVoucher != null) {
					mTxtVoucher.requestFocus();
					mTxtVoucher.startAnimation(shake);
				}
			} else {
				if (voucherModel == null) {
					voucherModel = new ECoupon();
				}
				voucherModel.setCno(mTxtVoucher.getText().toString());
				mTaskVeriftyVoucher = new TaskWorker(mCallBackVeriftyVoucher);
				mTaskVeriftyVoucher.execute();
			}
			break;
		case R.id.voucher_help:
			new DialogRemind.Builder(this).setTitle("关于抵用券")
					.setMessage("抵用券仅适用于购买直营机票。如退票，可选择使用抵用券抵扣退票费的部分金额（1:1比例抵扣），或退回抵用券下次使用。")
					.setPositiveButton("确定", null).show();
			break;
		case R.id.layout_getcoupon_tips:
			gotoADWebViewActivity(this);
			break;

		case R.id.flight_ticket_order_lay_address_btn:
			Intent intentAddress = new Intent(mContext, AddressListActivity.class);
			intentAddress.putExtra("action_model", Constant.ADDRESS_ACTION_PICK_INDEX);
			// The current address is serialized so the address list can preselect it.
			if (mPostalInfo != null) {
				// 将需要选择的数据放到新的map中
				HashMap<String, Object> hm = new HashMap<String, Object>();
				hm.put("selected_data", mPostalInfo);
				// 调用工具类的方法实现序列化
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentAddress.putExtra("selected_data", base);
			}
			startActivityForResult(intentAddress, R.id.flight_ticket_order_lay_address_btn);
			break;
		case R.id.fliht_ticket_order_detail_v:
			// The breakdown is recomputed right before the popup reads it, then the popup is shown
			// below the tapped view.
			setPriceDetail();
			initPopuWindow(R.layout.flight_dialog_total_detail_v);
			mPopupWindow.showAsDropDown(v);

			break;
		case R.id.Flight_BtnNext:
			// 提交表单
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.FLIGHT,
					TakePointHelper.OPERATION.SUBMIT, TakePointHelper.UI.ORDER, "");
			// Submit runs its checks in a fixed order and stops at the first failure with a shake
			// and a toast: passengers present, purchase limits, insurance, seats left,
			// per-passenger data, an adult companion, contact name and phone, postal address,
			// passenger types, then name and count warnings. Only after all of them is a voucher
			// verified or the order posted.
			NetStat.onEvent("0300020002", "点击飞机票预定", null);
			Animation shake = AnimationUtils.loadAnimation(UITicketOrder.this,
					R.anim.shake);
			if (mPassengerData == null || mPassengerData.size() < 1) {
				mPassengerTip.requestFocus();
				mPassengerTip.startAnimation(shake);
				Toast.makeText(this, "请选择乘机人", Toast.LENGTH_SHORT).show();
				return;
			}
			// Runs before the checks so that pDetail matches the current passengers when the
			// payment screen receives it.
			setPriceDetail();

			try {
				// 首次购票的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）
					if (mPayType.equals(Constants.DEFAULT_PAY_TYPE)) {
						// With the default pay type, a guest may book for one passenger only. For
						// a logged-in user, a whiteFlag of null or "3" also limits the order to
						// one passenger, "1" stops the order, and other values add no limit. uInfo
						// is stored here and read later by getOrderRequest.
						if (!LoginUtil.isLogin(UITicketOrder.this)) {
							if (mPassengerData.size() > 1) {
								Toast.makeText(UITicketOrder.this,
										"首次购票的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）",
										Toast.LENGTH_LONG).show();
								return;
							}

							}else{
								uInfo = LoginUtil.getUserInfo(UITicketOrder.this);
								if (uInfo.whiteFlag == null
										|| uInfo.whiteFlag.equals("3")) {
									if (mPassengerData.size() > 1) {
										Toast.makeText(
												UITicketOrder.this,
												"首次购票的用户只能给自己购票，即乘机人和持卡人信息要一致（包含身份证和姓名）",
												Toast.LENGTH_LONG).show();
										return;
									}
								} else if (uInfo.whiteFlag.equals("1")) {
									Toast.makeText(UITicketOrder.this,
											"【下单失败】检测到您的银行卡/信用卡/身份信息存在异常，请联系客服4000000000人工处理~~",
											Toast.LENGTH_LONG).show();
									return;
								}
							if (!LoginUtil.isLogin(UITicketOrder.this)
									&& mPassengerData.size() > 1) {
								Toast.makeText(UITicketOrder.this,
										"您未登录，系统只允许购买个人飞机票；如需购买多张，请先到用户中心进行登录",
										Toast.LENGTH_LONG).show();
								return;
							}
						}
					}
				UtiStat.onEvent_Mob(mContext, "flight_order_go_pay");

				// 如果乘机人选择的证件类型不是身份证，则不允许购买保险
				if (!checkInsureCondition(mPassengerData)) {
					Toast.makeText(UITicketOrder.this, "乘机人的证件类型必须为身份证方能购买保险",
							Toast.LENGTH_LONG).show();
					return;
				}

				// 检验乘机人数与余票量（余票数为16进制）
				if (cabinItem != null && !cabinItem.cabinno.trim().equals("")) {
					// Remaining seats come from cabinno read as base 16: "A" means 10, so an 11th
					// passenger is rejected. The return cabin is checked the same way.
					int seatCount = Integer.parseInt(cabinItem.cabinno, 16);
					if (mPassengerData.size() > seatCount) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						if (FlyUtil.isGoAndBack) {
							Toast.makeText(UITicketOrder.this, "乘机人数大于去程剩余票数" + seatCount + "张", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(UITicketOrder.this, "乘机人数大于剩余票数" + seatCount + "张", Toast.LENGTH_SHORT).show();
						}
						return;
					}
				}
				if (FlyUtil.isGoAndBack) {
					if (fanchengCabinItem != null && !fanchengCabinItem.cabinno.trim().equals("")) {
						int back_SeatCount = Integer.parseInt(fanchengCabinItem.cabinno, 16);
						if (mPassengerData.size() > back_SeatCount) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							Toast.makeText(UITicketOrder.this, "乘机人数大于返程剩余票数" + back_SeatCount + "张", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// For each passenger: an English-style name (a letter at each end, letters,
				// whitespace or slashes between, 2 to 50 characters, such as "Smith/Black") sets
				// hasEnglishName for a later warning. Adults need a card type name and a card
				// number; children and infants need a birthday.
				ArrayList<Contact> mPassengers = mPassengerData.getList();
				boolean hasAdultPassenger = false;
				boolean hasEnglishName = false;
				for (Contact item : mPassengers) {

					// 英文姓名校验
					if (item.name.matches("(^[a-zA-Z][a-zA-Z\\s\\/]{0,48}[a-zA-Z]$)")) {
						hasEnglishName = true;
					}
					// A passenger counts as an adult companion when DateUtil.compareToDay holds
					// for the birthday plus 12 years against the flight date. One such passenger
					// is enough for the whole order.
					String flightDay = cabinItem.beginDate;
					String childDay = DateUtil.addYear(item.brithday, 12);
					if (DateUtil.compareToDay(childDay, flightDay)) {
						hasAdultPassenger = true;
					}

					if (item.contactType.equals(FlyUtil.ADULT_TICKET)) {
						if (TextUtils.isEmpty(CommTools.getCardName(item.cardType))) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							Toast.makeText(this, "请为" + item.name + "添加证件类型",
									Toast.LENGTH_SHORT).show();
							return;
						}
						if (TextUtils.isEmpty(item.cardNo)) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							Toast.makeText(this, "请为" + item.name + "添加证件号码",
									Toast.LENGTH_SHORT).show();
							return;
						}

					}
					if (!item.contactType.equals(FlyUtil.ADULT_TICKET)) {
						if (StringUtil.isEmpty(item.brithday)) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							Toast.makeText(this, "请为" + item.name + "添加生日信息",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}

				}

				// 年龄不到12周岁的乘机人需有成人陪同
				if (!hasAdultPassenger) {
					mPassengerList.requestFocus();
					mPassengerList.startAnimation(shake);
					Toast.makeText(this, "年龄不到12周岁的乘机人需有成人陪同，无成人陪伴的请向航空公司申请",
							Toast.LENGTH_SHORT).show();
					return;
				}
				String contactName = mContactName.getText().toString();
				String contactPhone = mContactPhone.getText().toString();
				if (StringUtil.isEmpty(contactName) || StringUtil.isEmpty(contactPhone)) {
					mContactLayout.requestFocus();
					mContactLayout.startAnimation(shake);
					Toast.makeText(this, "请完善联系人信息", Toast.LENGTH_SHORT).show();
					return;
				}
				// A contact entry is created when none exists, then the first entry takes the
				// typed name and phone, replacing whatever the picker chose.
				if (mContactData.size() <= 0) {
					Contact item = new Contact();
					item.name = contactName;
					item.phone = contactPhone;
					mContactData.addItem(item);
				}
				mContactData.getFirstItem().name = contactName;
				mContactData.getFirstItem().phone = contactPhone;

				// Only the trimmed length is checked, so any 11 characters pass and a number typed
				// with inner spaces fails.
				if (contactPhone.trim().length() != 11) {
					mContactLayout.requestFocus();
					mContactLayout.startAnimation(shake);
					Toast.makeText(this, "手机号码格式错误，请检查", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				this.order = new ETrainOrder();

				ArrayList<HighrailTicket> ticketList = new ArrayList<HighrailTicket>();
				for (Contact item : (mPassengerData.getList())) {
					HighrailTicket ticket = new HighrailTicket();
					ticket.name = item.name;
					ticket.phone = item.phone;
					ticket.cardType = item.cardType;
					ticket.cardNo = item.cardNo;
					ticket.contactType = item.contactType;
					ticket.brithday = item.brithday;
					ticketList.add(ticket);
				}
				order.setPassengers(ticketList);
				// With posting on, both an address and a non-empty postcode are required.
				if (bCheckBoxPost) {
					if (mPostalInfo == null) {
						mPostalTip.requestFocus();
						mPostalTip.startAnimation(shake);
						Toast.makeText(this, "请选择寄送地址", Toast.LENGTH_SHORT).show();
						return;
					}
					if (mPostalInfo != null && "".equals(mPostalInfo.postalcode)) {
						mPostalTip.requestFocus();
						mPostalTip.startAnimation(shake);
						Toast.makeText(this, "请添加邮编号码,方便客服给您寄送行程单",
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				// 人员类型校验
				if (mPassengerData != null
						&& mPassengerData.getList() != null) {
					if (!checkPassengerTypeAgain(mPassengerData
							.getList())) {
						return;
					}
				}

				// A false return means a warning dialog is showing, and its confirm button
				// continues the submission itself, so this path stops to avoid posting twice.
				if (!checkPassengerNameAndNums(hasEnglishName))
					return;
				if (mOrderTicketAsyncTask != null) {
					mOrderTicketAsyncTask.cancel(true);
				}
				// A number still in the visible voucher field has not been verified yet;
				// callBackSubmitWithVoucher verifies it and starts the order only on success.
				if (mTxtVoucher.getVisibility() == View.VISIBLE
						&& !StringUtil.isEmpty(mTxtVoucher.getText().toString())) {
					if (voucherModel == null) {
						voucherModel = new ECoupon();
					}
					voucherModel.setCno(mTxtVoucher.getText().toString());

					mTaskVeriftyVoucher = new TaskWorker(callBackSubmitWithVoucher);
					mTaskVeriftyVoucher.execute();
				} else {
					mOrderTicketAsyncTask = new OrderTicketAsyncTask();
					mOrderTicketAsyncTask.execute();
				}
			} catch (Exception e) {
				// Errors are reported from a new thread and logged; the form stays open so the
				// user can retry.
				final Exception ex = e;
				new Thread() {
					@Override
					public void run() {
						try {
							ExceptionHandle.HandleException(UITicketOrder.this,
									"机票预订异常：UITicketOrder_onClick", ex);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
				Log.d("ERROR", "UITicketOrder_onClick(v) " + e);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Performs the same check as mCallBackVeriftyVoucher, but a valid voucher also starts
	 * OrderTicketAsyncTask. An inactive voucher or a failed check stops the submission with a
	 * message.
	 */
	private TaskWorker.TaskCallBack callBackSubmitWithVoucher = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			showLoadingDialog(UITicketOrder.this, "提交订单，请稍候...", false,
					DialogLoading.TYPE_TRAIN);
		}

		@Override
		public Object DoInBackground(Object[] params) {
			ECouponVerifyResult result = null;
			try {
				result = PointsAccessor.veriftyVoucher(UITicketOrder.this,
						voucherModel.getCno());
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackVeriftyVoucher.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
			}
			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				dismissLoadingDialog();
				ECouponVerifyResult result2 = (ECouponVerifyResult) result;
				if (result2 != null && result2.getCode().equals("0")) {
					if (result2.getCoupon().getStatus().equals("1")) {
						voucherModel = result2.getCoupon();
						mCoupon = null;
						lblVoucher.setVisibility(View.VISIBLE);
						lblVoucher.setText("抵扣" + voucherModel.getAmount() + "元");
						changeVoucher.setVisibility(View.VISIBLE);

						submitVoucherNo.setVisibility(View.GONE);
						mTxtVoucher.setVisibility(View.GONE);
						setTotalPrice();

						mOrderTicketAsyncTask = new OrderTicketAsyncTask();
						mOrderTicketAsyncTask.execute();
					} else {
						Toast.makeText(mContext, "抵用券已过期！", Toast.LENGTH_SHORT).show();

					}
				} else {
					DialogBuilder.getInstance().showOKRemindDialog(mContext,
							"所使用的抵用券无效，请输入正确的券号");

					DialogBuilder.getInstance().dismissLoadingDialog();
				}

			} catch (Exception e) {
				Toast.makeText(mContext, "抵用券验证失败,请稍后再试", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * 检查购买保险时乘机人的证件类型是否符合要求
	 *
	 * @param contacts
	 * @return
	 */
	private Boolean checkInsureCondition(ContactList contacts) {

		Boolean result = true;
		Boolean isSelf = true;
		if (!isSelf && isInsure
				&& contacts != null && contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); i++) {
				if (!contacts.getItem(i).cardType.equals("0")
						&& !contacts.getItem(i).cardType.equals("1")) {
					result = false;
					return result;
				}
			}
		}
		return result;
	}

	private Boolean checkChild(ContactList contacts) {

		Boolean result = false;
		if (contacts != null && contacts.size() > 0) {
			for (int i = 0; i < contacts.size(); i++) {
				if (contacts.getItem(i).contactType.equals(FlyUtil.CHILD_TICKET)
						|| contacts.getItem(i).contactType
								.equals(FlyUtil.BABY_TICKET)) {
					result = true;
					return result;
				}
			}
		}

		return result;
	}

	/**
	 * Shows the list when passengers exist and the tip otherwise. The adapter is created once;
	 * later calls notify it and pass it to the list again. The total is recomputed only when
	 * mPassengerData is non-null.
	 */
	private void setPassengerListAdapter() {
		if (mPassengerData == null) {
			mPassengerTip.setVisibility(View.VISIBLE);
			mPassengerList.setVisibility(View.GONE);
		} else {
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
			setTotalPrice();
		}
	}

	/**
	 * Fills the contact fields only when exactly one contact exists; otherwise the fields keep
	 * their current text.
	 */
	private void setContactView() {
		if (mContactData != null && mContactData.size() == 1) {
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}
	}

	/**
	 * Province, city and area codes are turned into names through the local databases and joined
	 * in front of the street address. The postcode line is hidden when empty. With no address, the
	 * tip is shown instead.
	 */
	private void setAddressView() {
		if (mPostalInfo != null) {
			mPostalTip.setVisibility(View.GONE);
			mPostalLayout.setVisibility(View.VISIBLE);
			CityLocDBHelper cdb = new CityLocDBHelper(this);
			String currentCityName = cdb.getCityName(mPostalInfo.postalcity);
			ProvinceDBHelper pdb = new ProvinceDBHelper(this);
			String currentProvinceName = pdb.getProvinceName(mPostalInfo.postalprovince);
			AreaDBHelper adb = new AreaDBHelper(this);
			String currentAreaName = adb.getAreaName(mPostalInfo.postalarea);

			mTvAddressName.setText(mPostalInfo.postalname);
			mTvAddressPhone.setText(mPostalInfo.postalphone);
			mTvAddress.setText(
					StringUtil.parseString(currentProvinceName)
					+ StringUtil.parseString(currentCityName)
					+ StringUtil.parseString(currentAreaName)
					+ mPostalInfo.postaladdr);
			if (mPostalInfo.postalcode != null && !mPostalInfo.postalcode.equals("")) {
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
	 * With true, shows the picked coupon and stores its amount in coupon, so mCoupon must be set
	 * with a numeric amount: "50" is shown as "抵扣50.0元". With false, resets the coupon tab to its
	 * choose state and clears mCoupon but leaves voucherModel alone.
	 */
	private void setCoupon(boolean hasCoupon) {
		if (hasCoupon) {
			couponV.setVisibility(View.VISIBLE);
			txtCouponTips.setVisibility(View.VISIBLE);
			clearCoupon.setVisibility(View.VISIBLE);
			layoutCouponTips.setVisibility(View.VISIBLE);
			coupon = Float.parseFloat(mCoupon.getAmount());
			txtCouponTips.setText("抵扣" + coupon + "元");

			goChooseCoupon.setVisibility(View.GONE);
			couponMoneyTv.setVisibility(View.GONE);
		} else {
			couponMoneyTv.setVisibility(View.VISIBLE);
			goChooseCoupon.setVisibility(View.VISIBLE);
			txtCouponTips.setVisibility(View.GONE);
			layoutCouponTips.setVisibility(View.GONE);
			clearCoupon.setVisibility(View.GONE);
			pointV.setVisibility(View.GONE);
			mGoToChooseCounpon.setVisibility(View.VISIBLE);
			mGoToChooseVoucher.setVisibility(View.GONE);

			couponV.setVisibility(View.VISIBLE);
			couponLine.setVisibility(View.VISIBLE);
			voucherLine.setVisibility(View.GONE);
			getCouponLine.setVisibility(View.GONE);
			pointLine.setVisibility(View.GONE);
			mCoupon = null;
		}
	}

	/**
	 * Acts only on RESULT_OK. Passenger and contact picks are not handled here because they come
	 * back from the popup through MyselectedListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode != R.id.flight_passenger_lay_add
					&& requestCode != R.id.flight_contact_lay_add) {
				if (requestCode == R.id.flight_contact_lay_add_book) {
					Cursor cursor = getContentResolver().query(data.getData(),
							NUM_PROJECTION, null, null, null);
					if (cursor != null && cursor.moveToFirst()) {
						// Phone numbers are normalized by shape. A "+86" prefix is dropped after
						// removing spaces, so "+86 12345678901" gives "12345678901". A
						// 16-character value loses its first five characters after removing
						// spaces. Anything else is kept as is. The picked contact replaces the
						// first entry of mContactData.
						String PhoneStart = cursor.getString(1).substring(0, 3);
						if ("+86".equals(PhoneStart)) {
							mContactName.setText(cursor.getString(0));
							mContactPhone.setText(cursor.getString(1)
									.replace(" ", "").substring(3));
							if (mContactData.size() >= 1) {
								mContactData.remove(0);
							}
							Contact item = new Contact();
							item.name = cursor.getString(0);
							item.phone = cursor.getString(1).replace(" ", "")
									.substring(3);
							mContactData.addItem(item);
						} else if(cursor.getString(1).length()==16){
							mContactName.setText(cursor.getString(0));
							mContactPhone.setText(cursor.getString(1)
									.replace(" ", "").substring(5));
							if (mContactData.size() >= 1) {
								mContactData.remove(0);
							}
							Contact item = new Contact();
							item.name = cursor.getString(0);
							item.phone = cursor.getString(1).replace(" ", "")
									.substring(5);
							mContactData.addItem(item);
						} 
						else {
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
					}
				} else if (requestCode == R.id.flight_ticket_order_lay_address_btn) {
					// The address comes back Base64-serialized in a map under "selected_data", the
					// same format that was sent to the picker.
					String baseStr = data.getStringExtra("selected_data");
					HashMap<String, Object> hm = CommTools.getObjectFromStringByBase64(baseStr);
					mPostalInfo = (PostalInfo) hm.get("selected_data");
					setAddressView();
				} else if (requestCode == LOGIN_ID) {
					Intent intent = new Intent(UITicketOrder.this, WelnelioPayActivity.class);
					intent.putExtra("ORDER_ID", mOrderResultInfo.orderId);
					intent.putExtra("ORDER_PRICE", mOrderResultInfo.custTotalPay);
					startActivity(intent);

				} else if (requestCode == COUPON_REQUEST_CODE) {
					// A coupon that cannot be read is cleared and logged; the total is recomputed
					// either way.
					if (resultCode == RESULT_OK) {
						try {
							mCoupon = (ECoupon) data.getParcelableExtra("coupon");
							setCoupon(true);
						} catch (Exception e) {
							mCoupon = null;
							Log.d("ERROR", "TrainOrderActivity_onActivityResult("
									+ "requestCode, resultCode, intent) "
									+ e);
						}
						setTotalPrice();
					}
				}
			}
		}
	}

	/**
	 * Reads mPassengerData directly on each call, so a replaced field is picked up when the
	 * adapter is set again.
	 */
	private class PassengerListAdapter extends BaseAdapter {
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
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}
			Contact item = mPassengerData.getItem(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.train_order_passenger_items, null);
				// 取得
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.cardtype = (TextView) convertView.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView.findViewById(R.id.TvCardNo);
				holder.ImgDelete = (ImageView) convertView.findViewById(R.id.item_del);
				holder.tvType = (ImageView) convertView.findViewById(R.id.TvType);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);

			// Adults show the card type name and number, or both blank when either is missing.
			// Children and infants show "出生日期" and the birthday, or blanks when the birthday is
			// missing.
			String ct = item.cardType;
			String cardType = CommTools.getCardName(ct);
			if (item.contactType.equals(FlyUtil.ADULT_TICKET)) {
				if (StringUtil.isEmpty(cardType) || StringUtil.isEmpty(item.cardNo)) {
					holder.cardtype.setText("");
					holder.cardNo.setText("");
				} else {
				holder.cardtype.setText(cardType);
				holder.cardNo.setText(item.cardNo);
				}
			} else {
				if (item.contactType.equals(FlyUtil.CHILD_TICKET) || item.contactType.equals(FlyUtil.BABY_TICKET)) {
					if (StringUtil.isEmpty(item.brithday)) {
						holder.cardtype.setText("");
						holder.cardNo.setText("");
					} else {
						holder.cardtype.setText("出生日期");
						holder.cardNo.setText(item.brithday);
					}
				}
			}

			// 按乘机人类型显示图标：1成人、2儿童、3婴儿
			if (item.contactType.equals("1")) {
				holder.tvType.setImageResource(R.drawable.icon_user);
			} else if (item.contactType.equals("2")) {
				holder.tvType.setImageResource(R.drawable.icon_child);
			} else if (item.contactType.equals("3")) {
				holder.tvType.setImageResource(R.drawable.icon_baby);
			}
			// The row's position is kept in the delete icon's tag. Deleting removes that
			// passenger, sets the adapter again, toggles the tip and recomputes the total.
			holder.ImgDelete.setTag(position);
			holder.ImgDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					mPassengerData.remove(id);
					mPassengerList.setAdapter(mAdapter);
					if (mPassengerData.size() > 0) {
						mPassengerTip.setVisibility(View.GONE);
						mPassengerList.setVisibility(View.VISIBLE);
					} else {
						mPassengerTip.setVisibility(View.VISIBLE);
						mPassengerList.setVisibility(View.GONE);
					}
					setTotalPrice();
				}
			});
			return convertView;
		}
	}

	/**
	 * Row view cache; getView uses only name, cardtype, cardNo, ImgDelete, tvType and position.
	 */
	class ViewHolder {
		View layAdult;
		View layChild;
		TextView name;
		TextView cardtype;
		TextView cardNo;
		TextView birthday;
		ImageView ImgIcon;
		ImageView ImgDelete;
		ImageView tvType;
		int position;
		Button btnType;
	}

	/**
	 * Warns before posting when the passenger count exceeds the limit from ControlDBHelper, or
	 * when an English name is present. A limit of 0 means no limit; a limit of 9 with 10
	 * passengers warns. A warning shows a dialog and returns false. The dialog's confirm button
	 * runs the same voucher-or-order step as onClick, while dismissing it submits nothing.
	 */
	public boolean checkPassengerNameAndNums(boolean bEnglish) {
		boolean bRet = true;
		ControlDBHelper db = new ControlDBHelper(this);
		int iMaxPassenger = db.getPassengerMax();
		db.close();

		if (iMaxPassenger != 0 || bEnglish) {
			String msg = "";
			if (iMaxPassenger != 0 && mPassengerData.size() > iMaxPassenger) {
				msg = "您的乘客人数超过" + iMaxPassenger + "人，可能会下订失败！\n";
			}
			if (bEnglish) {
				msg += "持护照登机的外宾,必须按照护照顺序区分姓与名，例如\"Smith/Black\",不区分大小写。不然可能会下订失败！";
			}
			if (msg.length() > 0) {
				new DialogRemind.Builder(this).setTitle("提示")
						.setMessage(msg).setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								if (mOrderTicketAsyncTask != null) {
									mOrderTicketAsyncTask.cancel(true);
								}
								if (mTxtVoucher.getVisibility() == View.VISIBLE
										&& !StringUtil.isEmpty(mTxtVoucher.getText().toString())) {
									if (voucherModel == null) {
										voucherModel = new ECoupon();
									}
									voucherModel.setCno(mTxtVoucher.getText().toString());
									mTaskVeriftyVoucher = new TaskWorker(
											callBackSubmitWithVoucher);
									mTaskVeriftyVoucher.execute();
								} else {
									mOrderTicketAsyncTask = new OrderTicketAsyncTask();
									mOrderTicketAsyncTask.execute();
								}
								dialog.dismiss();
							}
						}).show();
				bRet = false;
			}
		}
		return bRet;
	}

	/**
	 * Pick mode, title and preselection for the next popup. It is rebuilt on every picker tap and
	 * read by GetContactTask when it builds the popup.
	 */
	ContactIntentData ContactIntentData = null;
	SelectPicPopupWindow menuWindow;

	/**
	 * Callbacks from the picker popup: reopen it, passenger selection done, and contact selection
	 * done. Results arrive as Base64 strings.
	 */
	public interface selectedListener {
		void reStartPopW();// 逻辑
		void isfinished(String base);// 乘机人
		void isContactSelectFinished(String baseStr); // 联系人

	}

	public class MyselectedListener implements selectedListener {
		@Override
		public void isContactSelectFinished(String baseStr) {
			// The old list is cleared, the field is replaced with the list deserialized from
			// "selected_data", and the view is redrawn.
			if (mContactData != null) {
				mContactData.clear();
			}
			HashMap<String, Object> hm = CommTools
					.getObjectFromStringByBase64(baseStr);
			mContactData = (ContactList) hm.get("selected_data");
			setContactView();
		}

		@Override
		public void isfinished(String baseStr) {
			if (mPassengerData != null) {
				mPassengerData.clear();
			}
			HashMap<String, Object> hm = CommTools
					.getObjectFromStringByBase64(baseStr);
			mPassengerData = (ContactList) hm.get("selected_data");
			setPassengerListAdapter();
		}

		@Override
		public void reStartPopW() {
			// Reopening reloads all contacts before the popup is built again.
			ShowPopWin();
		}
	}

	/**
	 * Shows the insurance row priced at 20 per share and opens the insurance tips on tap. It keeps
	 * isInsure in step with the toggle and recomputes the total on each change.
	 */
	private void setInsureInfo() {
		findViewById(R.id.layout_goinsurance).setVisibility(View.VISIBLE);
		insureArrow.setImageResource(R.drawable.icon_arrow_down2);
		mGoInsuranceLay = findViewById(R.id.ticket_order_lay_goinsurance);
		mGoInsuranceLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogInsuranceTips(mContext, 2000).show();

			}
		});
		((TextView) findViewById(R.id.insuresaleGoText)).setText("20元/份");

		mGoInsuranceCkbAdd = (ToggleButton) findViewById(R.id.flight_ticket_order_ckb_goinsurance);
		mGoInsuranceCkbAdd.setChecked(isInsure);
		mGoInsuranceCkbAdd
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isInsure = true;
						} else {
							UtiStat.onEvent_Mob(mContext,
									"flight_order_insurance");
							isInsure = false;
						}
						setTotalPrice();
					}
				});
	}

	/**
	 * Amount of the last applied coupon or voucher, set by setTotalPrice or setCoupon and sent to
	 * the payment screen as "mcoupon".
	 */
	double coupon = 0.0;

	/**
	 * Recomputes mTotalPrice and total and writes the shown price. For each passenger it first
	 * fixes a non-adult type from the birthday, then adds fare, fuel tax and airport tax per leg,
	 * plus 20 per leg when insured. The brokerage is then subtracted per passenger and leg, 20 is
	 * added for express posting, and the coupon or voucher is taken off last.
	 */
	private void setTotalPrice() {

		mTotalPrice = 0;
		TextView totalPrice = (TextView) findViewById(R.id.fliht_total_price);
		TextView totalPerson = (TextView) findViewById(R.id.flight_total_person);
		if (mPassengerData != null) {
			totalPerson.setText("（共" + mPassengerData.size() + "人）");
			// A non-adult with no birthday becomes an adult. Otherwise the type follows
			// DateUtil.compareToDay against the flight date: birthday plus 12 years gives adult,
			// birthday plus 2 years gives child, neither gives infant. Adults are not
			// reclassified.
			for (Contact item : (mPassengerData.getList())) {
				// 根据乘机人生日判断其类型是否正确
				if (!item.contactType.equals(FlyUtil.ADULT_TICKET)) {
					String flightDay = cabinItem.beginDate;
					String babyDay = DateUtil.addYear(item.brithday, 2);
					String childDay = DateUtil.addYear(item.brithday, 12);
					// 如果生日信息是空的
					if (StringUtil.isEmpty(item.brithday)) {
						item.contactType = FlyUtil.ADULT_TICKET;
					} else {
						if (DateUtil.compareToDay(childDay, flightDay)) {
							item.contactType = FlyUtil.ADULT_TICKET;
						} else if (DateUtil.compareToDay(babyDay, flightDay)) {
							item.contactType = FlyUtil.CHILD_TICKET;
						} else {
							item.contactType = FlyUtil.BABY_TICKET;
						}
					}
				}

				if (!FlyUtil.isGoAndBack) {
					if (cabinItem != null) {
						int cabinPrice = StringUtil.parseInt(FlyUtil.getTicketPrice(
								cabinItem, item.contactType));
						int fuelTax = StringUtil.parseInt(FlyUtil.getTicketFuelTax(
								cabinItem, item.contactType));
						int airportTax = StringUtil.parseInt(FlyUtil.getTicketAirdromeTax(
								cabinItem, item.contactType));
						int iPrice = cabinPrice + fuelTax + airportTax;
						if (isInsure) {
							iPrice += 20;
						}
						mTotalPrice += iPrice;
					}
				} else {
					if (cabinItem != null) {
						int cabinPrice = StringUtil.parseInt(FlyUtil.getTicketPrice(
								cabinItem, item.contactType));
						int fuelTax = StringUtil.parseInt(FlyUtil.getTicketFuelTax(
								cabinItem, item.contactType));
						int airportTax = StringUtil.parseInt(FlyUtil.getTicketAirdromeTax(
								cabinItem, item.contactType));
						int iPrice = cabinPrice + fuelTax + airportTax;
						if (isInsure) {
							iPrice += 20;
						}
						mTotalPrice += iPrice;
					}

					if (fanchengCabinItem != null) {
						int cabinPrice = StringUtil.parseInt(FlyUtil.getTicketPrice(
								fanchengCabinItem, item.contactType));
						int fuelTax = StringUtil.parseInt(FlyUtil.getTicketFuelTax(
								fanchengCabinItem, item.contactType));
						int airportTax = StringUtil.parseInt(FlyUtil.getTicketAirdromeTax(
								fanchengCabinItem, item.contactType));
						int iPrice = cabinPrice + fuelTax + airportTax;
						if (isInsure) {
							iPrice += 20;
						}
						mTotalPrice += iPrice;
					}
				}
			}

			// Example: one adult, one-way, fare 1000, fuel 50 and airport 50, insured, gives 1120.
			// A brokerage of "30" leaves 1090, and express posting makes 1110, shown as "￥ 1110".
			if (myBrokerage != null && !myBrokerage.equals("null")) {
				if (FlyUtil.isGoAndBack) {
					mTotalPrice -= Double.valueOf(myBrokerage) * 2
							* mPassengerData.size();
				} else {
					mTotalPrice -= Double.valueOf(myBrokerage)
							* mPassengerData.size();
				}
			}
			if (bCheckBoxPost && checkedDeliverType.equals("快递（20元）")) {
				mTotalPrice += 20.0;
			}
			total = Double.valueOf(mTotalPrice);
			totalPrice.setText("￥ " + (int) total);
		} else {
			totalPrice.setText("￥ " + 0);
		}
		// A total at or below zero is shown as 0.
		if (total <= 0) {
			totalPrice.setText("￥ " + 0);
		}
		// Discounts apply only while couponV is visible, the coupon before the voucher. In the
		// example above, a 100 coupon gives total 1010.0, shown as "￥ 1010.0". A discount larger
		// than the sum shows 0, while total keeps the negative value.
		if (couponV.getVisibility() == View.VISIBLE) {
			if (mCoupon != null) {
				coupon = Double.valueOf(mCoupon.getAmount());
				total = Double.valueOf(mTotalPrice) - Double.valueOf(mCoupon.getAmount());
				if (total < 0) {
					totalPrice.setText("￥ " + 0);
				} else {
					totalPrice.setText("￥ " + total);
				}
			} else if (voucherModel != null && voucherModel.getAmount() != null) {
				coupon = Double.valueOf(voucherModel.getAmount());
				total = Double.valueOf(mTotalPrice) - Double.valueOf(voucherModel.getAmount());
				if (total < 0) {
					totalPrice.setText("￥ " + 0);
				} else {
					totalPrice.setText("￥ " + total);
				}
			}
		}

	}

	/**
	 * Amount due after discounts. At zero or less, a successful order goes to the success screen
	 * instead of payment; the payment screen receives it truncated to an int.
	 */
	double total;

	/**
	 * True for null or whitespace-only text.
	 */
	private boolean isEmpty(String s) {
		return s == null || s.trim().equals("");
	}

	/**
	 * Current user, assigned during the submit checks and read by getOrderRequest for logged-in
	 * users.
	 */
	UserInfo uInfo;
	/**
	 * Reason getOrderRequest rejected the order; onPostExecute shows it and resets it to null.
	 */
	private String remindMsg = null;
	/**
	 * Brokerage amount as text; null or the string "null" means none.
	 */
	String myBrokerage;

	/**
	 * 获得订单实体
	 *
	 * @return 订单实体，校验失败时为 null
	 */
	private OrderTicketRequstInfo getOrderRequest() {
		// Runs on the submit task's background thread. It returns null, with remindMsg set, when
		// two passengers share a card or a passenger fails a card or birthday rule. Otherwise each
		// passenger becomes a priced Contact per leg, and the delivery, customer and discount
		// fields are filled.
		OrderTicketRequstInfo orderInfo = new OrderTicketRequstInfo();
		orderInfo.payType = mPayType;
		if (mContactData.size() > 0) {
			Contact contact = mContactData.getFirstItem();
			orderInfo.bookManName = contact.name;
			orderInfo.contactPhone = contact.phone;
			orderInfo.bookManPhone = contact.phone;
		}
		FlightInf0 fiQucheng = new FlightInf0();
		FlightInf0 fiFancheng = new FlightInf0();
		// 判断乘机人的cardType是否重复，即是否存在同一证件买两张票的情况
		for (int i = 0; i <= mPassengerData.size() - 1; i++) {
			// Each pair is compared after card type "1" is turned into "0" and "B" into "3", and
			// the new types are written back into the passengers. So a type "1" and a type "0"
			// with the same number count as one card.
			for (int j = i + 1; j <= mPassengerData.size() - 1; j++) {
				Contact I = mPassengerData.getItem(i);
				Contact J = mPassengerData.getItem(j);
				if (I.cardType.equals("1")) {
					I.cardType = "0";
				}
				if (J.cardType.equals("1")) {
					J.cardType = "0";
				}
				if (I.cardType.equals("B")) {
					I.cardType = "3";
				}
				if (J.cardType.equals("B")) {
					J.cardType = "3";
				}
				if (!(isEmpty(I.cardType) || isEmpty(J.cardType)) && I.cardType.trim().equals(J.cardType.trim())
						&& !(isEmpty(I.cardNo) || isEmpty(J.cardNo))
						&& I.cardNo.trim().equals(J.cardNo.trim())) {
					orderInfo = null;
					remindMsg = "同一证件不能同时购买多张票";
					break;
				}
			}
			if (orderInfo == null) {
				break;
			}
		}
		if (orderInfo != null) {
			Contact backFlightContact = null;
			for (int i = 0; i < mPassengerData.size(); i++) {
				Contact item = mPassengerData.getItem(i);

				// The normalized card type is written into both the copy and the passenger, so
				// later submits and the passenger list sent to payment see it.
				Contact flightContact = new Contact();
				flightContact.name = item.name;
				flightContact.sex = item.sex;
				flightContact.contactType = item.contactType;
				flightContact.cardType = item.cardType;
				String cardType = item.cardType;
				if (cardType.equals("B")) {
					flightContact.cardType = "3";
					item.cardType = "3";
				}
				if (cardType.equals("1")) {
					flightContact.cardType = "0";
					item.cardType = "0";
				}
				// These checks read the local cardType captured before the child and infant
				// rewrite below. A child or infant already carrying "6" from an earlier attempt
				// therefore never triggers this rejection.
				if (cardType.equals("C") || (cardType.equals("6")
						&& !item.contactType.trim().equals("2")
						&& !item.contactType.trim().equals("3"))) {
					remindMsg = "购买机票暂不支持港澳通行证";
					return null;
				}
				// Card types "G" and "2" are rejected here.
				if (cardType.equals("G") || cardType.equals("2")) {
					remindMsg = "购买机票暂不支持台湾通行证";
					return null;
				}
				flightContact.cardNo = item.cardNo;
				flightContact.brithday = item.brithday;
				String contactType = item.contactType.trim();
				String brithday = item.brithday;
				// Adults without a card number are rejected.
				if (contactType.equals("1") && StringUtil.isEmpty(item.cardNo)) {
					remindMsg = "成人购票请填写证件号码";
					return null;
				}
				// Children and infants need a birthday and travel with card type "6" and no card
				// number, which is again written back into the passenger items.
				if (contactType.equals("2")) {
					if (StringUtil.isEmpty(brithday)) {
						remindMsg = "儿童购票须填写出生日期";
						return null;
					}
					flightContact.cardType = "6";
					item.cardType = "6";
					flightContact.cardNo = "";
					item.cardNo = "";
				}
				if (contactType.equals("3")) {
					if (StringUtil.isEmpty(brithday)) {
						remindMsg = "婴儿购票须填写出生日期";
						return null;
					}
					flightContact.cardType = "6";
					item.cardType = "6";
					flightContact.cardNo = "";
					item.cardNo = "";
				}
				if (isInsure) {
					flightContact.hasSafe = "Y";
					flightContact.safePrice = "20";
				} else {
					flightContact.hasSafe = "N";
					flightContact.safePrice = "0";
				}
				// 若往返程，则需处理返程乘机人信息
				if (FlyUtil.isGoAndBack) {
					// The return copy is taken after the card rewrites above, so both legs carry
					// the same card data and insurance flag.
					backFlightContact = new Contact();
					backFlightContact.name = item.name;
					backFlightContact.sex = item.sex;
					backFlightContact.contactType = item.contactType;
					backFlightContact.cardType = item.cardType;
					backFlightContact.cardNo = item.cardNo;
					backFlightContact.brithday = item.brithday;

					if (isInsure) {
						backFlightContact.hasSafe = "Y";
						backFlightContact.safePrice = "20";
					} else {
						backFlightContact.hasSafe = "N";
						backFlightContact.safePrice = "0";
					}

				}
				// 若未往返程
				if (!FlyUtil.isGoAndBack) {
					// For each leg, price is the fare, fee is the airport tax and feeoil is the
					// fuel tax for the passenger's current type.
					String price = FlyUtil.getTicketPrice(
							cabinItem, item.contactType);
					String fuelTax = FlyUtil.getTicketFuelTax(
							cabinItem, item.contactType);
					String airportTax = FlyUtil.getTicketAirdromeTax(
							cabinItem, item.contactType);

					flightContact.fee = airportTax;
					flightContact.feeoil = fuelTax;
					flightContact.price = price;

					fiQucheng.mPassengerList.add(flightContact); // 乘机人
				} else {
					// 如果往返程

					// 设置去程信息
					String price = FlyUtil.getTicketPrice(
							cabinItem, item.contactType);
					String fuelTax = FlyUtil.getTicketFuelTax(
							cabinItem, item.contactType);
					String airportTax = FlyUtil.getTicketAirdromeTax(
							cabinItem, item.contactType);
					flightContact.fee = airportTax;
					flightContact.feeoil = fuelTax;
					flightContact.price = price;

					fiQucheng.mPassengerList.add(flightContact); // 乘机人

					// 设置返程信息
					price = FlyUtil.getTicketPrice(
							fanchengCabinItem, item.contactType);
					fuelTax = FlyUtil.getTicketFuelTax(fanchengCabinItem, item.contactType);
					airportTax = FlyUtil.getTicketAirdromeTax(
							fanchengCabinItem, item.contactType);
					backFlightContact.fee = airportTax;
					backFlightContact.feeoil = fuelTax;
					backFlightContact.price = price;

					fiFancheng.mPassengerList.add(backFlightContact); // 乘机人
				}
			}

			// The outbound leg is added first and the return leg second.
			fiQucheng.cabin = cabinItem; // 舱位信息
			orderInfo.flights.add(fiQucheng); // 去程
			if (FlyUtil.isGoAndBack) {
				fiFancheng.cabin = fanchengCabinItem; // 返程舱位
				orderInfo.flights.add(fiFancheng); // 返程
			}

			orderInfo.zlyj = myBrokerage;

			// The express label gives delivery type "TD" with "20.0"; any other label gives "PY"
			// with "0.0". The address fields are filled only when posting is on and an address
			// exists.
			if (bCheckBoxPost && mPostalInfo != null) {
				orderInfo.deliverMan = mPostalInfo.postalname;
				orderInfo.deliverPhone = mPostalInfo.postalphone;
				orderInfo.deliverAddress = mPostalInfo.postaladdr;
				orderInfo.deliverType = checkedDeliverType.equals("快递（20元）") ? "TD" : "PY";
				orderInfo.deliverMoney = orderInfo.deliverType.equals("TD") ? "20.0" : "0.0";
				orderInfo.postCode = mPostalInfo.postalcode;
				orderInfo.province = StringUtil.parseString(mPostalInfo.postalprovince);
				orderInfo.city = StringUtil.parseString(mPostalInfo.postalcity);
				orderInfo.district = StringUtil.parseString(mPostalInfo.postalarea);
			}
			// Logged-in orders carry the stored user's id, name and username; other orders carry
			// fixed literals in these three fields.
			if (LoginUtil.isLogin(UITicketOrder.this)) {
				orderInfo.cusId = uInfo.custId;
				orderInfo.customerName = uInfo.name;
				orderInfo.mobilePhone = uInfo.username;
			} else {
				orderInfo.cusId = "156504323";
				orderInfo.customerName = "10000000000";
				orderInfo.mobilePhone = "10000000000";
			}

			// 若使用了优惠券， 则会在此选择使用券的类型
			if (couponV.getVisibility() == View.VISIBLE) {
				// A picked coupon is sent as type "1" with its number and amount, and a voucher as
				// type "3". With neither, a zero amount and an empty number are sent. When couponV
				// is hidden, these fields are left unset.
				if (mCoupon != null) {
					orderInfo.couponType = "1";// 代金券
					orderInfo.couponNo = mCoupon.getCno();// 优惠券券号
					orderInfo.activityMoney = mCoupon.getAmount();// 券的面值

				} else if (voucherModel != null) {
					orderInfo.couponType = "3";
					orderInfo.couponNo = voucherModel.getCno();
					orderInfo.activityMoney = voucherModel.getAmount();
				} else {
					orderInfo.activityMoney = "0";
					orderInfo.couponNo = "";
				}
			}
		}
		return orderInfo;
	}

	// 异步提交订单信息
	private class OrderTicketAsyncTask extends
			AsyncTask<Void, Void, OrderResultInfo> {
		/**
		 * A cancelable loading dialog is shown; cancelling it opens the leave-page confirmation
		 * instead of stopping the post.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = DialogLoading.show(UITicketOrder.this, "请稍候", "机票预订中...",
					DialogLoading.TYPE_TICKET);
			pDialog.setCancelable(true);
			pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		}

		@Override
		protected OrderResultInfo doInBackground(Void... arg0) {
			// The form is saved to input history before the order is built, under the customer id
			// when logged in and anonymously otherwise, so the next visit preloads these
			// passengers and contacts. The order is then built and posted. Guest orders also fetch
			// the order detail for local storage.
			if (!LoginUtil.isLogin(UITicketOrder.this)) {// 如果没有登录
				try {
					InputHistory.saveInput_HY(UITicketOrder.this,
							"Ticket_Input_new", mPassengerData, mContactData,
							false, null);
				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(UITicketOrder.this);
				}
			} else {// 按当前用户保存乘机人
				UserInfo uInfo = LoginUtil.getUserInfo(UITicketOrder.this);
				String cusId = uInfo.custId;
				cusId = cusId.trim();
				try {
					if (!StringUtil.isEmpty(cusId)) {
						InputHistory.saveInput_HY(UITicketOrder.this,
								"Ticket_Input_new", mPassengerData, mContactData,
								true, cusId);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(UITicketOrder.this);
				}
			}

			orderReq = getOrderRequest();
			OrderResultInfo result = null;
			// A null request means a local check failed and remindMsg explains why; no network
			// call is made.
			if (orderReq != null) {

				try {
					result = FlightAccessor.makeOrder(UITicketOrder.this, orderReq);
					if (!LoginUtil.isLogin(UITicketOrder.this)) {
						mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(
								UITicketOrder.this, result.orderNo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				dismissLoadingDialog();
			}
			// 如果下单不成功
			if (result == null) {
				// A null result shows the local reason if there is one, otherwise a generic
				// failure message.
				if (remindMsg != null) {
					new DialogRemind.Builder(UITicketOrder.this).setTitle("提示")
							.setMessage(remindMsg)
							.setPositiveButton("确定", null).show();
					remindMsg = null;
				} else {
					new DialogRemind.Builder(UITicketOrder.this).setTitle("提示")
							.setMessage("对不起，订单生成失败，请稍候再试！")
							.setPositiveButton("确定", null).show();
				}
			} else if (("00".equals(result.code) || "0".equals(result.code))) {
				// Guest orders are written to the local order database using the detail fetched in
				// the background.
				if (!LoginUtil.isLogin(UITicketOrder.this)) {
					FlightOrderDBHelper db = new FlightOrderDBHelper(
							UITicketOrder.this);
					db.insert(mTicketOrderDetail);
					db.close();
				}
				result.isSelf = true;
				mOrderResultInfo = result;

				// Example: a 100 coupon on a sum of 90 leaves total at -10, so the success screen
				// opens directly instead of payment.
				if (Double.valueOf(total) <= 0) {
					Intent i = new Intent(UITicketOrder.this,
							UITicketOrderSuccess.class);
					i.putExtra("OrderId", mOrderResultInfo.orderId);
					i.putExtra("IsSelf", mOrderResultInfo.isSelf);
					startActivity(i);
					finish();

				} else {
					Intent payIntent = new Intent(UITicketOrder.this, TicketPayActivity.class);
					payIntent.putExtra("mOrderResultInfo", result);
					payIntent.putExtra("beginDate", cabinItem.beginDate);
					payIntent.putExtra("fromDate", cabinItem.beginDate);
					payIntent.putExtra("fromCity", cabinItem.beginCity);
					payIntent.putExtra("toCity", cabinItem.endCity);
					payIntent.putExtra("timeFrom", StringUtil.getTime(cabinItem.beginTime));
					payIntent.putExtra("timeTo", StringUtil.getTime(cabinItem.endTime));
					if (FlyUtil.isGoAndBack) {
						payIntent.putExtra("back_fromDate", fanchengCabinItem.beginDate);
						payIntent.putExtra("back_fromCity", fanchengCabinItem.beginCity);
						payIntent.putExtra("back_toCity", fanchengCabinItem.endCity);
						payIntent.putExtra("mBtimeFrom", StringUtil.getTime(fanchengCabinItem.beginTime));
						payIntent.putExtra("mBtimeTo", StringUtil.getTime(fanchengCabinItem.endTime));
					}

					// The payment price is total truncated to an int: 1010.5 becomes "1010".
					String strTotal = "";
					strTotal = String.valueOf((int) total);

					// 设置保险
					pDetail.setSafe(isInsure);

					payIntent.putExtra("trick_details", pDetail);
					payIntent.putExtra("price", strTotal);
					String cupp = String.valueOf(coupon);
					if (!integralOff) {
						payIntent.putExtra("mcoupon", "0");
					} else if (integralOff) {
						payIntent.putExtra("mcoupon", cupp);
					}
					payIntent.putExtra("pm2", "0");

					payIntent.putExtra("mPassengerData", mPassengerData);
					payIntent.putExtra("mContactData", mContactData);
					payIntent.putExtra("order", order);
					payIntent.putExtra("flyNo", cabinItem.flightNo);
					// Partial success of a return order is detected from text in result.msg and
					// announced before payment opens.
					if (result.msg.contains("，往下单成功")) {
						Toast.makeText(
								getApplicationContext(),
								"抱歉，您的往返订单中只有去程机票预订成功！",
								Toast.LENGTH_LONG).show();
					} else if (result.msg.contains("，返下单成功")) {
						Toast.makeText(
								getApplicationContext(),
								"抱歉，您的往返订单中只有返程机票预订成功！",
								Toast.LENGTH_LONG).show();
					}
					startActivity(payIntent);
					finish();

				}

			} else {
				// Other result codes show the server message, or "下单失败" when that message is null
				// or empty.
				if (result.msg == null) {
					new DialogRemind.Builder(UITicketOrder.this).setTitle("提示")
							.setMessage("下单失败")
							.setPositiveButton("确定", null).show();
				} else if (result.msg.equals("")) {
					new DialogRemind.Builder(UITicketOrder.this).setTitle("提示")
					.setMessage("下单失败")
					.setPositiveButton("确定", null).show();
				} else {
					new DialogRemind.Builder(UITicketOrder.this).setTitle("提示")
							.setMessage(result.msg)
							.setPositiveButton("确定", null).show();
				}
			}
		}

	}

	/**
	 * Back opens a confirmation dialog instead of leaving; the submit dialog's cancel listener
	 * reaches the same dialog.
	 */
	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * Only the confirm button finishes the screen; the cancel button just closes the dialog.
	 */
	private void showExitDialog() {
		new DialogRemind.Builder(this).setTitle("提示")
				.setMessage("马上就完成订单了，还没保存呢，确定要离开么？")
				.setCancelable(true)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						UITicketOrder.this.finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				}).show();
	}


	@Override
	protected void onResume() {
		super.onResume();


		// When the screen resumes with getCouponLine visible, any picked coupon and voucher are
		// dropped and the total is recomputed.
		if (getCouponLine != null && getCouponLine.getVisibility() == View.VISIBLE){

			setCoupon(false);
			voucherModel = null;
			setTotalPrice();

		}
		// Paired with NetStat.onPausePage in onDestroy.
		NetStat.onResumePage();
		// This static flag is set elsewhere after a passenger is added. It reopens the picker this
		// form opened once, and is then reset; a form that opened none opens none.
		if (isAddChengjiren) {
			isAddChengjiren = false;
			if (ContactIntentData != null) {
				ShowPopWin();
			}
		}
	}

	@Override
	protected void onDestroy() {
		NetStat.onPausePage("机票下单页面");
		super.onDestroy();
	}

	/**
	 * Checks each passenger's type against the birthday with MGlobal.checkPersionType. The names
	 * of all mismatches are joined with spaces into one dialog, for example " A B" followed by the
	 * message, and false is returned.
	 */
	private boolean checkPassengerTypeAgain(ArrayList<Contact> list) {
		boolean check = true;
		String names = "";
		for (int i = 0; i < list.size(); i++) {
			Contact con = list.get(i);
			if (!MGlobal.checkPersionType(con.contactType, con.brithday)) {
				check = false;
				names += " " + con.name;
			}
		}
		if (!check && names.length() > 0) {
			showDialog(this, names + "个人类型与出生年月不符，请检查类型或者出生年月");
		}
		return check;
	}

	private String mCode = "";
	private String mMessage = "";
	private String couponId = "";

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
	 * Hides the loading dialog and reports a network failure for a failed coupon request.
	 */
	public void onCheckCouponIDError(StringRequest request) {
		dismissLoadingDialog();
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Tasks and cached text for the outbound and return refund rules; an empty cache means nothing
	 * has been loaded yet. A failed fetch stores the failure text, so later taps show that text
	 * without fetching again.
	 */
	private GetTicketReturnChangeInfo mGetTicketReturnChangeInfo = null;
	private GetTicketReturnChangeInfo_back mGetTicketReturnChangeInfoBack = null;
	private String mReturnChangeInfo = "";
	private String mReturnChangeInfo_back = "";

	/**
	 * Fetches the refund, change and transfer rules for cabinItem and joins the non-empty parts,
	 * each with its label, into mReturnChangeInfo. With isUserClick it shows a cancelable loading
	 * dialog first and a rules dialog at the end.
	 */
	private class GetTicketReturnChangeInfo extends
			AsyncTask<Void, Void, TicketReturnChangeInfo> {
		boolean mIsUserClick = false;
		boolean isCancel = false;

		public GetTicketReturnChangeInfo(boolean isUserClick) {
			mIsUserClick = isUserClick;
		}

		@Override
		protected void onPreExecute() {
			if (mIsUserClick) {
				pDialog = DialogLoading.show(UITicketOrder.this, "请稍候...",
						"机票查询中...", DialogLoading.TYPE_TICKET);
				pDialog.setCancelable(true);
				pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							isCancel = true;
							mGetTicketReturnChangeInfo.cancel(true);
						} catch (Exception e) {
							Log.d("ERROR",
									"UITicketOrder.GetTicketReturnChangeInfo.onPreExecute()"
											+ ".new OnCancelListener() {...}_onCancel(dialog) "
											+ e);
						}
					}
				});
			}
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(Void... params) {
			// Any error is swallowed and leaves result null, which yields empty text.
			TicketReturnChangeInfo result = null;
			try {
				result = FlightAccessor.obtainChangeAndRefundZX(
						UITicketOrder.this, cabinItem);
			} catch (Exception e) {
			}
			return result;
		}

		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			// Reset before rebuilding so that text from an earlier fetch does not mix with this
			// one.
			mReturnChangeInfo = "";
			if (result != null) {
				if (result.back != null && !result.back.equals("")) {
					mReturnChangeInfo += "        退票条件：" + result.back + "\n\n";
				}
				if (result.change != null && !result.change.equals("")) {
					mReturnChangeInfo += "        改签条件：" + result.change + "\n\n";
				}
				if (result.transfer != null && !result.transfer.equals("")) {
					mReturnChangeInfo += "        签转条件：" + result.transfer + "\n";
				}
			}
			// The rules dialog is shown only for user taps, and only if the loading dialog was not
			// cancelled.
			if (mIsUserClick) {
				if (pDialog != null) {
					dismissLoadingDialog();
				}
				if (!isCancel) {
					if ("".equals(mReturnChangeInfo)) {
						mReturnChangeInfo = "查询该航班退改签规则失败,请稍候再试";
					}
					new DialogRemind.Builder(UITicketOrder.this)
							.setTitle("提示").setMessage(mReturnChangeInfo)
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
				}
			}
		}
	}

	/**
	 * Return-leg twin of GetTicketReturnChangeInfo. It follows the same flow for
	 * fanchengCabinItem, writes mReturnChangeInfo_back, and labels the change section "更改条件".
	 */
	private class GetTicketReturnChangeInfo_back extends
			AsyncTask<Void, Void, TicketReturnChangeInfo> {
		boolean isCancel = false;
		boolean mIsUserClick = false;

		public GetTicketReturnChangeInfo_back(boolean isUserClick) {
			mIsUserClick = isUserClick;
		}

		@Override
		protected void onPreExecute() {
			if (mIsUserClick) {
				pDialog = DialogLoading.show(UITicketOrder.this, "请稍候...",
						"机票查询中...", DialogLoading.TYPE_TICKET);
				pDialog.setCancelable(true);
				pDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							isCancel = true;
							mGetTicketReturnChangeInfoBack.cancel(true);
						} catch (Exception e) {
							Log.d("ERROR",
									"UITicketOrder.GetTicketReturnChangeInfo.onPreExecute()"
											+ ".new OnCancelListener() {...}_onCancel(dialog) "
											+ e);
						}
					}
				});
			}
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(Void... params) {
			TicketReturnChangeInfo result = null;
			try {
				result = FlightAccessor.obtainChangeAndRefundZX(
						UITicketOrder.this, fanchengCabinItem);

			} catch (Exception e) {
				Log.d("ERROR",
						"UITicketOrder.GetTicketReturnChangeInfo_back_doInBackground(params) "
								+ e);
			}
			return result;
		}

		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			mReturnChangeInfo_back = "";
			if (result != null) {
				if (result.back != null && !result.back.equals("")) {
					mReturnChangeInfo_back += "        退票条件：" + result.back + "\n\n";
				}
				if (result.change != null && !result.change.equals("")) {
					mReturnChangeInfo_back += "        更改条件：" + result.change + "\n\n";
				}
				if (result.transfer != null && !result.transfer.equals("")) {
					mReturnChangeInfo_back += "        签转条件：" + result.transfer + "\n";
				}
			}
			if (mIsUserClick) {
				if (pDialog != null) {
					dismissLoadingDialog();
				}
				if (!isCancel) {
					if ("".equals(mReturnChangeInfo_back)) {
						mReturnChangeInfo_back = "查询该航班退改签规则失败,请稍候再试";
					}
					new DialogRemind.Builder(UITicketOrder.this)
							.setTitle("提示")
							.setMessage(mReturnChangeInfo_back)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									}).show();
				}
			}
		}
	}

}
