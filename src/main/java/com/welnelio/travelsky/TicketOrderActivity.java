/*
 * Shows a flight booking form for a one-way or round-trip ticket described by the launching
 * Intent, collects passengers, a contact person, an optional mailing address, insurance and a
 * payment method, then submits the order and hands off to a payment screen. At startup, background
 * tasks load the default contacts and address, the outbound refund and change rules together with
 * the child price list for both legs, and, on a round trip, the return refund rules. The shared
 * counter mCompleteTask gates filling the form and dismissing the loading dialog, and
 * setTotalPrice recomputes the total from the child price list whenever passengers or insurance
 * change. Pressing submit validates the form in onClick, may pass through
 * checkPassengerNameAndNums, then runs OrderTicketAsyncTask, which builds the request with
 * getOrderRequest and getSegInfo and routes to Alipay, Welnelio pay (after login) or a card
 * account check. The static flag FlyUtil.sIsGoAndBack selects round-trip handling everywhere.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.welnelio.passport.AddressListActivity;
import com.welnelio.passport.ContactListActivity;
import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.PostalInfoList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.http.EnterpriseAccessor;
import com.welnelio.travelsky.flight.UITicketPlaneDetailActivity;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.model.TicketChildPrice;
import com.welnelio.travelsky.model.TicketChildPriceItem;
import com.welnelio.travelsky.model.TicketChildPriceRequest;
import com.welnelio.travelsky.model.TicketInfo;
import com.welnelio.travelsky.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.sql.ControlDBHelper;
import com.welnelio.travelsky.sql.FlightOrderDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.InputHistory;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.LinearLayoutForListView;
import com.welnelio.travelsky.view.SlipButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class TicketOrderActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code for the login screen; a RESULT_OK with this code opens WelnelioPayActivity
	 * using the order id and amount already stored in mOrderResultInfo.
	 */
	private static final int LOGIN_ID = 102;
	private LoadingDialog	 progressDialog		   = null;
	private GetDefaultDataTask mGetDefaultDataTask = null;
	/**
	 * Each startup task increments this at the start of its doInBackground and decrements it in
	 * its onPostExecute; a callback calls setDefaultContact and dismisses the loading dialog only
	 * when it sees the count at zero.
	 */
	private int mCompleteTask = 0; // 查询任务数

	private PassengerListAdapter mAdapter;
	private View mPassengerEdit; // 修改乘机人
	private View mContactEdit; // 修改联系人
	private View mContactAdd; // 添加联系人
	private EditText mContactName; // 联系人姓名
	private EditText mContactPhone; // 联系人手机号
	private LinearLayoutForListView mPassengerList; // 乘机人列表
	private TextView mPassengerTip; // 乘机人提示
	private ViewGroup mContactLayout; // 添加联系人
	private ViewGroup mAddressGroup; // 修改地址
	private TextView mPostalTip; // 地址
	private ViewGroup mPostalLayout; // 修改地址布局
	private TextView mTvAddressName; // 收件人姓名
	private TextView mTvAddressPhone;
	private TextView mTvAddress;
	private TextView mTvAddressCode;

	private TextView mAdultPrice; // 成人票价显示
	private TextView mAdultOtherPrice; // 税费显示
	private TextView mBack_AdultPrice; // 返程成人票价显示
	
	/**
	 * Filled by GetTicketReturnChangeInfo in the background: priceList prices the outbound leg and
	 * priceListBack the return leg. setTotalPrice and getSegInfo read it, so until it arrives the
	 * total stays 0.
	 */
	private TicketChildPrice mTicketChildPrice = null; // 儿童票价

	private View mBtnNext; // 提交订单按钮

	private ImageView mCardPayIcon; // 银行卡
	private ImageView mAliPayIcon; // 支付宝
	private ImageView mOtherPayIcon; // 其他支付方式
	private TextView mOtherPayText; // 其他支付方式

	/**
	 * Holds the title view whose tag popup is currently expanded by onClickTitle, or null when
	 * none is open.
	 */
	private View mLastPopup; // 表头机票信息展开

	private SlipButton mCheckBoxInsuresale;

	private SlipButton mCheckBoxPost;
	/**
	 * Whole-unit sum computed by setTotalPrice across passengers and legs, sent as
	 * totalTicketPrice in the order request.
	 */
	private int mTotalPrice = 0;
	/**
	 * Set only after the server answers with result code "00"; the login result handler and
	 * CheckAccountAsyncTask read its orderId.
	 */
	private OrderResultInfo mOrderResultInfo = null;
	/**
	 * Text built from the outbound refund, change and transfer rules, shown when the outbound
	 * detail row is tapped.
	 */
	private String mReturnChangeInfo = ""; // 去程退改签信息
	/**
	 * Same as the outbound text, but for the return flight's rules and the return detail row.
	 */
	private String mReturnChangeInfo_back = ""; // 返程退改签信息
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	/**
	 * Read from the "ticket_type" extra; when it equals Constants.ENTERPRISE_TICKET,
	 * OrderTicketAsyncTask submits nothing and returns null.
	 */
	private int mTicketType;
	private String mFromDate; // 去程出发时间
	private String mFromCity; // 去程出发城市
	private String mToCity; // 去程到达城市
	private TicketInfo mFlight; // 去程航班
	private TicketChildPriceRequest mTicketChildPriceRequestGo; // 去程儿童票价请求对象
	private TicketChildPriceRequest mTicketChildPriceRequestBack; // 返程儿童票价请求对象
	private String mTicketPrice;
	private String mTicketCabinType;
	/**
	 * Index into mFlight.cabinItems of the chosen cabin, from the "cabinIndex" extra; seat checks,
	 * child price requests and segment building all look up the cabin through it.
	 */
	private int mCabinIndex;
	private TextView mTitleText; // 航班名称
	private TextView mPlaneType; // 机型
	private TextView mCabin; // 舱位
	private TextView mGoAirportFromText; // 出发机场
	private TextView mGoAirportToText; // 到达机场
	private TextView mGoTermFromText; // 出发航站楼
	private TextView mGoTermToText; // 到达航站楼

	// 去回程专用变量
	private String mBack_FromDate; // 返程出发时间
	private String mBack_FromCity; // 返程出发城市
	private String mBack_ToCity; // 返程到达城市
	private TicketInfo mBack_Flight; // 返程航班
	private String mBack_TicketPrice;
	private String mBack_TicketCabinType;
	private int mBack_CabinIndex;
	private TextView mBackAirportFromText; // 出发机场
	private TextView mBackAirportToText; // 到达机场
	private TextView mBackTermFromText; // 出发航站楼
	private TextView mBackTermToText; // 到达航站楼
	private TextView mBackTitleText; // 航班名称

	/**
	 * Takes one of DEFAULT_PAY_TYPE, ALI_PAY_TYPE or WELNELIO_PAY_TYPE through the three payment
	 * rows; after a successful order, OrderTicketAsyncTask branches on it.
	 */
	private String mPayType = Constants.DEFAULT_PAY_TYPE; // 默认是网银在线
	/**
	 * Filled in the background by GetDefaultDataTask from LoginAccessor; an empty or null result
	 * makes the task restore the last saved input instead.
	 */
	private ContactList	mDefaultContact;      // 默认乘机人
	private PostalInfoList mDefaultPostalInfo;     // 默认地址信息

	private PostalInfo mPostalInfo; // 地址信息
	/**
	 * The reference is replaced outright when the passenger picker returns or saved input is
	 * restored. The adapter reads this field on every call, so it always sees the current list.
	 */
	private ContactList mPassengerData = new ContactList(); // 乘机人数据
	/**
	 * Holds at most one entry once the phone-book picker has been used; its first item is
	 * overwritten with the typed name and phone on submit.
	 */
	private ContactList mContactData = new ContactList(); // 联系人数据

	/**
	 * Starts on; when on, insuresalePrice is added once per passenger for each leg in
	 * setTotalPrice, and a count of "1" is sent in the request.
	 */
	private boolean isInsure = true; // 是否购买了保险
	private boolean bCheckBoxPost = false; // 是否邮寄

	private OrderTicketAsyncTask mOrderTicketAsyncTask; // 提交订单

	private GetTicketReturnChangeInfo mGetTicketReturnChangeInfo = null; // 获取退改签
	private GetTicketReturnChangeInfo_back mGetTicketReturnChangeInfoBack = null; // 获取返程退改签
	private String insuresalePrice;

    private View goView;
    private View backView;
	
	// 显示联系人选择的下列Query
	private static final String[] NUM_PROJECTION = new String[] {
			 "display_name",
			 "data1"
	};

	// 儿童票描述
	private String[] mChildTicket = {"成人票", "婴童票"}; 
	
	// 机票预定的详细信息
	private OrderTicketItem mTicketOrderDetail = null;
	private RemindDialog noticeDlg;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_order);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView)findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
        // The loading dialog must exist before the tasks start, because each task callback
        // dismisses it and checks that it is non-null.
        progressDialog = LoadingDialog.show(this, "请稍后...", "机票查询中...", LoadingDialog.TYPE_TICKET);
        progressDialog.setCancelable(true);

		// 获取机票信息
		initTicketDetail();
		// 初始化数据
		initTicketData();

		// 乘机人信息
		mPassengerEdit = findViewById(R.id.passenger_layout);
		mPassengerEdit.setOnClickListener(this);

		// 添加/修改 联系人
		mContactEdit = findViewById(R.id.contact_layout);
		mContactEdit.setOnClickListener(this);
		mContactAdd = findViewById(R.id.contact_add);
		mContactAdd.setOnClickListener(this);

		// The insurance price comes from the outbound flight, or from the return flight on a round
		// trip; setTotalPrice adds this one price for each leg.
		insuresalePrice = mFlight.flightExtendField.insuresaleprice;
		if (FlyUtil.sIsGoAndBack) {
			insuresalePrice = mBack_Flight.flightExtendField.insuresaleprice;
		}

		mPassengerList = (LinearLayoutForListView) findViewById(R.id.ListPassenger); // 列表
		mPassengerTip = (TextView) findViewById(R.id.TvPassnegerTip); // 没有乘机人时的提示
		mContactLayout = (ViewGroup) findViewById(R.id.LayoutContact);// 联系人信息
		mContactName = (EditText) findViewById(R.id.TvContactName);
		findViewById(R.id.contact_name_del).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mContactName.setText("");
					}
				});

		mContactPhone = (EditText) findViewById(R.id.TvContactPhone);
		findViewById(R.id.contact_phone_del).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mContactPhone.setText("");
					}
				});

		TextView insuresaleText = (TextView) findViewById(R.id.insuresaleText);
		insuresaleText.setText("航空意外险（" + insuresalePrice + "元一份）");
		mCheckBoxInsuresale = (SlipButton) findViewById(R.id.isInsuresale);
		// The switch starts in the same state as isInsure; the listener copies the new state and
		// recomputes the total at once.
		mCheckBoxInsuresale.setChoose(isInsure);
		mCheckBoxInsuresale
				.SetOnChangedListener(new SlipButton.OnChangedListener() {

					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState) {
							isInsure = true;
						} else {
							isInsure = false;
						}
						setTotalPrice();
					}
				});

		mAddressGroup = (ViewGroup) findViewById(R.id.LayoutAddressGroup);
		mAddressGroup.setOnClickListener(this);
		mCheckBoxPost = (SlipButton) findViewById(R.id.CheckBoxPost);
		// Mailing starts off. The listener only shows or hides the address row; getOrderRequest
		// also needs bCheckBoxPost to send the receipt fields.
		mCheckBoxPost.setChoose(false);
		mCheckBoxPost
				.SetOnChangedListener(new SlipButton.OnChangedListener() {

					@Override
					public void OnChanged(boolean CheckState) {
						bCheckBoxPost = CheckState;
						if (bCheckBoxPost) {
							mAddressGroup.setVisibility(View.VISIBLE);
						} else {
							mAddressGroup.setVisibility(View.GONE);
						}
					}
				});
		mPostalTip = (TextView) findViewById(R.id.TvPostalTip);
		mPostalLayout = (ViewGroup) findViewById(R.id.PostalLayout);
		mTvAddressName = (TextView) findViewById(R.id.TvAddressName);
		mTvAddressPhone = (TextView) findViewById(R.id.TvAddressPhone);
		mTvAddress = (TextView) findViewById(R.id.TvAddress);
		mTvAddressCode = (TextView) findViewById(R.id.TvAddressCode);

		mBtnNext = findViewById(R.id.BtnNext);
		mBtnNext.setOnClickListener(this);

		mCardPayIcon = (ImageView) findViewById(R.id.card_icon);
		mAliPayIcon = (ImageView) findViewById(R.id.ali_icon);
		mOtherPayIcon = (ImageView) findViewById(R.id.other_icon);
		// The card row is highlighted first, which matches the initial mPayType of
		// DEFAULT_PAY_TYPE.
		mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
		mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
		mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
		findViewById(R.id.card_pay).setOnClickListener(this);
		findViewById(R.id.ali_pay).setOnClickListener(this);
		findViewById(R.id.other_pay).setOnClickListener(this);
		mOtherPayText = (TextView) findViewById(R.id.other_text);
	}

	/**
	 * 初始化数据
	 */
	private void initTicketData() {
		// 个人中心的默认联系人信息
		mGetDefaultDataTask = new GetDefaultDataTask();
		// The task increments mCompleteTask when it starts in the background, so it counts toward
		// the gate that fills the form.
		mGetDefaultDataTask.execute();
	}

	/**
	 * 获取预定机票信息
	 */
	private void initTicketDetail() {
		// Reads the booking from the Intent extras; mFlight must be present and cabinIndex must
		// point into its cabinItems, because the child price request below dereferences both.
		mTicketType = getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET);
		mFromDate = getIntent().getStringExtra("fromDate");
		mFromCity = getIntent().getStringExtra("fromCity");
		mToCity = getIntent().getStringExtra("toCity");
		mTicketPrice = getIntent().getStringExtra("price");
		String cabin = getIntent().getStringExtra("cabinCode");
        // The cabin label is the class name from FlyUtil.getJClassName followed by the raw cabin
        // code; the same label is shown on screen and used in the SMS text.
        mTicketCabinType = FlyUtil.getJClassName(cabin) + cabin;
		mFlight = (TicketInfo) getIntent().getSerializableExtra("flightInfo");
		mCabinIndex = getIntent().getIntExtra("cabinIndex", -1);

		// Request for the outbound child and baby prices, taken from the flight and its chosen
		// cabin; GetTicketReturnChangeInfo sends it, together with the return request on a round
		// trip.
		mTicketChildPriceRequestGo = new TicketChildPriceRequest();
		mTicketChildPriceRequestGo.yclassPrice = mFlight.allPrice; // Y舱价格
		mTicketChildPriceRequestGo.printedPrice = mTicketPrice; // 基建成人票价
		mTicketChildPriceRequestGo.discount = mFlight.cabinItems.get(mCabinIndex).discount; // 折扣
		mTicketChildPriceRequestGo.flightClass = mFlight.cabinItems
				.get(mCabinIndex).cabin;
		mTicketChildPriceRequestGo.airdromeTax = mFlight.airdromeFee; // 机建
		mTicketChildPriceRequestGo.fuelTax = mFlight.oilTax; // 燃油
		mTicketChildPriceRequestGo.airline = mFlight.airline;
		mTicketChildPriceRequestGo.distance = mFlight.distance;

		// Return-leg fields, views and the return rules task exist only on a round trip; on a
		// one-way trip they stay null and are never read, because every later use is guarded by
		// the same flag.
		if (FlyUtil.sIsGoAndBack) {
			mBack_FromDate = getIntent().getStringExtra("back_fromDate");
			mBack_FromCity = getIntent().getStringExtra("back_fromCity");
			mBack_ToCity = getIntent().getStringExtra("back_toCity");
			mBack_TicketPrice = getIntent().getStringExtra("back_price");
			String babkCabin = getIntent().getStringExtra("back_cabinCode");
            mBack_TicketCabinType = FlyUtil.getJClassName(babkCabin) + babkCabin;
			mBack_Flight = (TicketInfo) getIntent().getSerializableExtra(
					"back_flightInfo");
			mBack_CabinIndex = getIntent().getIntExtra("back_cabinIndex", -1);

			mTicketChildPriceRequestBack = new TicketChildPriceRequest();
			mTicketChildPriceRequestBack.yclassPrice = mBack_Flight.allPrice;
			mTicketChildPriceRequestBack.printedPrice = mBack_TicketPrice;
			mTicketChildPriceRequestBack.discount = mBack_Flight.cabinItems
					.get(mBack_CabinIndex).discount;
			mTicketChildPriceRequestBack.flightClass = mBack_Flight.cabinItems
					.get(mBack_CabinIndex).cabin;
			mTicketChildPriceRequestBack.airdromeTax = mBack_Flight.airdromeFee;
			mTicketChildPriceRequestBack.fuelTax = mBack_Flight.oilTax;
			mTicketChildPriceRequestBack.airline = mBack_Flight.airline;
			mTicketChildPriceRequestBack.distance = mBack_Flight.distance;

			View viewReturn = findViewById(R.id.layoutReturn);
			viewReturn.setVisibility(View.VISIBLE);
            // backView is the same layoutReturn view that was just made visible; setBackDate reads
            // it, so it must be assigned first.
            backView = findViewById(R.id.layoutReturn);
            setBackDate();
            mBackTitleText = (TextView) backView
                    .findViewById(R.id.GoTitleText);

			mBackTitleText
					.setText(FlyUtil.getAirlineName(mBack_Flight.airline)
							+ mBack_Flight.flightNo);

            // mPlaneType, mCabin and mAdultOtherPrice are reused: they hold the return views here
            // and are overwritten with the outbound views further down.
            mPlaneType = (TextView)backView.findViewById(R.id.plane_type);
            mPlaneType.setText(mBack_Flight.planeType);
            // The plane detail screen is wired only when a plane type is known.
            if (!StringUtil.isEmpty(mBack_Flight.planeType)) {
                backView.findViewById(R.id.plane_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(TicketOrderActivity.this, UITicketPlaneDetailActivity.class);
                        i.putExtra("plane", mBack_Flight.planeType);
                        startActivity(i);
                    }
                });
            }

			mBackAirportFromText = (TextView) backView
					.findViewById(R.id.GoFromAirport);
			mBackAirportToText = (TextView) backView
					.findViewById(R.id.GoToAirport);
			mBackTermFromText = (TextView) backView
					.findViewById(R.id.GoFromTerminal);
			mBackTermToText = (TextView) backView
					.findViewById(R.id.GoToTerminal);
			mBackAirportFromText.setText(mBack_FromCity
					+ FlyUtil.getAirportByCityCode(this,
							mBack_Flight.departure));
			mBackAirportToText.setText(mBack_ToCity
					+ FlyUtil.getAirportByCityCode(this, mBack_Flight.arrival));
			mBackTermFromText.setText(mBack_Flight.departureTerm + "航站楼");
			mBackTermToText.setText(mBack_Flight.arrivalTerm + "航站楼");
			mCabin = (TextView) backView.findViewById(R.id.cabin_info);
			mCabin.setText(mBack_TicketCabinType);
			mBack_AdultPrice = (TextView) backView
					.findViewById(R.id.adultPrice_info);
			mBack_AdultPrice.setText(mBack_TicketPrice);

			mAdultOtherPrice = (TextView) backView
					.findViewById(R.id.adultOtherPrice_info);
			mAdultOtherPrice.setText(mBack_Flight.airdromeFee + "+"
					+ mBack_Flight.oilTax);
			
            backView.findViewById(R.id.sms_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senSmsMsg(mBack_Flight, mBack_TicketCabinType, mBack_AdultPrice.getText().toString());
                }
            });
			// The return rules task starts before the outbound one; both share mCompleteTask, so
			// the form fills only after the last of them finishes.
			mGetTicketReturnChangeInfoBack = new GetTicketReturnChangeInfo_back();
			mGetTicketReturnChangeInfoBack.execute(mBack_Flight);
			
			backView.setVisibility(View.VISIBLE);
		}
        goView = findViewById(R.id.layoutGo);
        // setGoDate reads goView, so goView must be assigned first.
        setGoDate();

		mTitleText = (TextView) findViewById(R.id.GoTitleText);

		mTitleText.setText(FlyUtil.getAirlineName(mFlight.airline)
				+ mFlight.flightNo);

        mPlaneType = (TextView)goView.findViewById(R.id.plane_type);
        mPlaneType.setText(mFlight.planeType);
        if (!StringUtil.isEmpty(mFlight.planeType)) {
            goView.findViewById(R.id.plane_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(TicketOrderActivity.this, UITicketPlaneDetailActivity.class);
                    i.putExtra("plane", mFlight.planeType);
                    startActivity(i);
                }
            });
        }

		mGoAirportFromText = (TextView) goView.findViewById(R.id.GoFromAirport);
		mGoAirportToText = (TextView) goView.findViewById(R.id.GoToAirport);
		mGoTermFromText = (TextView) goView.findViewById(R.id.GoFromTerminal);
		mGoTermToText = (TextView) goView.findViewById(R.id.GoToTerminal);
		
		mGoAirportFromText.setText(mFromCity
				+ FlyUtil.getAirportByCityCode(this, mFlight.departure));
		mGoAirportToText.setText(mToCity
				+ FlyUtil.getAirportByCityCode(this, mFlight.arrival));
		mGoTermFromText.setText(mFlight.departureTerm + "航站楼");
		mGoTermToText.setText(mFlight.arrivalTerm + "航站楼");
		
		mCabin = (TextView) goView.findViewById(R.id.cabin_info);
		mCabin.setText(mTicketCabinType);
		mAdultPrice = (TextView) goView.findViewById(R.id.adultPrice_info);
		mAdultPrice.setText(mTicketPrice);

		mAdultOtherPrice = (TextView) goView
				.findViewById(R.id.adultOtherPrice_info);
		// Taxes start from the Intent flight data shown as "airport+fuel"; setChildPriceView later
		// replaces them with values from the child price list.
		mAdultOtherPrice.setText(mFlight.airdromeFee + "+" + mFlight.oilTax);
        goView.findViewById(R.id.sms_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                senSmsMsg(mFlight, mTicketCabinType, mAdultPrice.getText().toString());
            }
        });
		// Besides the outbound rules, this task fetches the child price list for both legs, which
		// everything priced afterwards depends on.
		mGetTicketReturnChangeInfo = new GetTicketReturnChangeInfo();
		mGetTicketReturnChangeInfo.execute(mFlight);
	}
	
	/**
	 * Opens the SMS composer with a prefilled summary: airline name and flight number, departure
	 * time, airport and terminal, arrival time, airport and terminal, cabin label, and the price
	 * followed by 元. A null flight opens nothing.
	 */
	private void senSmsMsg(TicketInfo flight, String cabinType, String price) {
		if (flight != null) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setType("vnd.android-dir/mms-sms");
			String share = FlyUtil.getAirlineName(flight.airline)
			+ flight.flightNo + "," + flight.departureTime
			+ FlyUtil.getAirportByCityCode(TicketOrderActivity.this,
					flight.departure) + flight.departureTerm
			+ "出发，"
			+ flight.arrivalTime + "到达"
			+ FlyUtil.getAirportByCityCode(TicketOrderActivity.this,
					flight.arrival) + flight.arrivalTerm
			+ "," + cabinType + price + "元,请知晓";
			intent.putExtra("sms_body", share); 
			startActivity(intent);
		}
	}

	/** 
	 * 设置默认预定相关信息
	 */
	private void setDefaultContact() {
		setPassengerListAdapter();
		setContactView();
		setAddressView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home: {
			startSingleActivity(new Intent(this, LauncherApp.class));
			finish();
			break;
		}
		case R.id.phone: {
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(this);
			}
			break;
		}
		case R.id.contact_layout: { // 选择联系人
			StatUtil.onEvent_Mob(this, "Ticket_Select_Contact");
			Intent intentContact = new Intent(mContext, ContactListActivity.class);
			intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
			intentContact.putExtra("contact_title", "选择联系人");
			// Passes the current contact for preselection only when there is exactly one,
			// Base64-encoded inside a map under "selected_data"; onActivityResult reads the same
			// key back.
			if (null != mContactData && 1 == mContactData.size()) {
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("selected_data", mContactData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentContact.putExtra("selected_data", base);
			}
			// Each picker uses its row's view id as the request code, so onActivityResult can tell
			// the results apart.
			startActivityForResult(intentContact, R.id.contact_layout);
			break;
		}
		case R.id.contact_add: { // 从通讯录选择联系人
			// Opens the system picker for phone-number entries; the selected URI is queried with
			// NUM_PROJECTION when it returns.
			Intent airUserIntent = new Intent(Intent.ACTION_PICK);
			airUserIntent.setType("vnd.android.cursor.dir/phone_v2");
			startActivityForResult(airUserIntent, R.id.contact_add);
			break;
		}
		case R.id.BtnNext: { // 预定
			StatUtil.onEvent_Mob(this, "Ticket_Go_Pay");
			String mContent = "";
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			// Checks run in a fixed order: passengers, seats per leg, per-passenger data, an adult
			// companion, contact, address. The first failure shakes the related section, shows a
			// toast and stops the submission.
			if(mPassengerData.size() < 1){
				mPassengerTip.requestFocus();
				mPassengerTip.startAnimation(shake);
				Toast.makeText(this, "请选择乘机人", Toast.LENGTH_SHORT).show();
				break;
			}

			// 判断去程箱位数量
			CabinItem cabinItem = mFlight.cabinItems.get(mCabinIndex);
			// The seat limit applies only when leftTotalSeats is a plain count. For example "3"
			// with four passengers blocks the order, while values such as ">9" or ones containing
			// A or a skip the check.
			if (!(cabinItem.leftTotalSeats.contains(">") || cabinItem.leftTotalSeats.contains("<"))
					&& !(cabinItem.leftTotalSeats.contains("A") || cabinItem.leftTotalSeats.contains("a"))) {
				int seatCount = StringUtil.parseInt(cabinItem.leftTotalSeats);
				if (mPassengerData.size() > seatCount) {
					mPassengerList.requestFocus();
					mPassengerList.startAnimation(shake);
					if (FlyUtil.sIsGoAndBack) {
						mContent = "乘机人数不大于去程剩余票数"
							+ cabinItem.leftTotalSeats + "张";
					} else {
						mContent = "乘机人数不大于剩余票数" + cabinItem.leftTotalSeats
							+ "张";
					}
					Toast.makeText(this, mContent, Toast.LENGTH_SHORT).show();
					break;
				}
			}
			// 判断返程箱位数量
			if (FlyUtil.sIsGoAndBack) {
				CabinItem back_CabinItem = mBack_Flight.cabinItems
						.get(mBack_CabinIndex);
				if (!(back_CabinItem.leftTotalSeats.contains(">") || back_CabinItem.leftTotalSeats
						.contains("<"))
						&& !(back_CabinItem.leftTotalSeats.contains("A") || back_CabinItem.leftTotalSeats
								.contains("a"))) {
					// Like the outbound check, this uses StringUtil.parseInt for the seat count.
					int back_SeatCount = StringUtil
							.parseInt(back_CabinItem.leftTotalSeats);
					if (mPassengerData.size() > back_SeatCount) {
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						mContent = "乘机人数不大于返程剩余票数"
								+ back_CabinItem.leftTotalSeats + "张";
						Toast.makeText(this, mContent, Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}

		    
			// bAdult becomes true when DateUtil.compareToDay(twelfth birthday, flight day) holds
			// for at least one passenger; bEnglish becomes true when any name matches the
			// Latin-name pattern.
			boolean bAdult = false; // 有成人陪同
			boolean bEnglish = false; // 有英文名姓名
			List<Contact> mPassengers = mPassengerData.getList();
			for (Contact item : mPassengers) {
				//判断是否有英文名姓名
				String regex = "(^[a-zA-Z][a-zA-Z\\s\\/]{0,48}[a-zA-Z]$)";
				if (item.name.matches(regex)) {
					bEnglish = true;
				}
				
				//判断是否有成人陪同
				String flightDay = mFlight.departureTime.substring(0,11);
				String _12th = DateUtil.addYear(item.brithday, 12);  
				
				if(DateUtil.compareToDay(_12th, flightDay))
					bAdult = true;
				
				// Adults need both a known card type and a card number; non-adults need a
				// birthday. These checks use return instead of break, which ends the handler the
				// same way.
				if(item.contactType.equals(FlyUtil.ADULT_TICKET)){
					if(TextUtils.isEmpty(CommTools.getCardName(item.cardType))){
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请为" + item.name + "添加证件类型", Toast.LENGTH_SHORT).show();
						return;
					}else if(TextUtils.isEmpty(item.cardNo)){
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请为" + item.name + "添加证件号码", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				if(!item.contactType.equals(FlyUtil.ADULT_TICKET)){
					if(StringUtil.isEmpty(item.brithday)){
						mPassengerList.requestFocus();
						mPassengerList.startAnimation(shake);
						Toast.makeText(this, "请为" + item.name + "添加生日信息", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
			}
			
			if(!bAdult){
				mPassengerList.requestFocus();
				mPassengerList.startAnimation(shake);
				Toast.makeText(this,	"年龄不到12周岁的乘机人需有成人陪同，无成人陪伴的请向航空公司申请", Toast.LENGTH_SHORT).show();
				break;
			}
			
			String contactName = mContactName.getText().toString();
			String contactPhone = mContactPhone.getText().toString();
			if (StringUtil.isEmpty(contactName)
					|| StringUtil.isEmpty(contactPhone)) { // 联系人、手机号
				mContactLayout.requestFocus();
				mContactLayout.startAnimation(shake);
				Toast.makeText(this, "请完善联系人信息", Toast.LENGTH_SHORT).show();
				break;
			}
			
			// When no contact was picked, one is built from the typed fields. Either way, the
			// first contact then takes the typed name and phone, so edits in the fields win over
			// the picked record.
			if(mContactData.size() <= 0) {
				Contact item = new Contact(); 
				item.name = contactName;
				item.phone = contactPhone;
				mContactData.addItem(item);
			}
			mContactData.getFirstItem().name = contactName;
			mContactData.getFirstItem().phone = contactPhone;

			
			// Mailing is on but no address was picked, so the order is blocked.
			if (bCheckBoxPost && mPostalInfo == null) { // 邮寄，但邮寄信息没有
				mPostalTip.requestFocus();
				mPostalTip.startAnimation(shake);
				Toast.makeText(this, "请选择寄送地址", Toast.LENGTH_SHORT).show();
				break;
			}

			// 检查乘机人姓名和数目
			if (checkPassengerNameAndNums(bEnglish)) {
				if (mOrderTicketAsyncTask != null) {
					mOrderTicketAsyncTask.cancel(true);
				}
				mOrderTicketAsyncTask = new OrderTicketAsyncTask();
				mOrderTicketAsyncTask.execute();
			}
			break;
		}
		case R.id.passenger_layout: { // 选择乘机人
			StatUtil.onEvent_Mob(this, "Ticket_Select_Passenger");
			Intent intentPassenger = new Intent(mContext, ContactListActivity.class);
			intentPassenger.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
			intentPassenger.putExtra("contact_title", "选择乘机人");
			// Passes the current passengers for preselection in the multi-pick list when there are
			// any.
			if (null != mPassengerData && 0 < mPassengerData.size()) {
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("selected_data", mPassengerData);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentPassenger.putExtra("selected_data", base);
			}
			startActivityForResult(intentPassenger, R.id.passenger_layout);
			break;
		}
		case R.id.card_pay: { // 银行卡支付
			mPayType = Constants.DEFAULT_PAY_TYPE;
			mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
			mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			break;
		}
		case R.id.ali_pay: { // 支付宝支付
			mPayType = Constants.ALI_PAY_TYPE;
			mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
			mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			break;
		}
		case R.id.other_pay: { // 其他方式
			// This sets the pay type and highlight before the list opens; the result handler keeps
			// them only if a non-empty label comes back, and otherwise reverts to card payment.
			mPayType = Constants.WELNELIO_PAY_TYPE;
			mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
			Intent intentPay = new Intent(this, WebPayListActivity.class);
			startActivityForResult(intentPay, R.id.other_pay);
			break;
		}
		case R.id.LayoutAddressGroup: { // 选择收件地址
			Intent intentAddress = new Intent(mContext, AddressListActivity.class);
			intentAddress.putExtra("action_model", Constant.ADDRESS_ACTION_PICK_INDEX);
			// Passes the chosen address for preselection, encoded the same way as the contact
			// lists.
			if (null != mPostalInfo) {
				HashMap<String,Object> hm = new HashMap<String,Object>();
				hm.put("selected_data", mPostalInfo);
				String base = CommTools.getStringFromObjectByBase64(hm);
				intentAddress.putExtra("selected_data", base);
			}
			startActivityForResult(intentAddress, R.id.LayoutAddressGroup);
			break;
		}
		}
	}

	/**
	 * 设置乘机人列表
	 */
	private void setPassengerListAdapter() {
		// The adapter is created once and notified on later calls; the list is given the adapter
		// on every call. The total is recomputed whether or not any passengers remain.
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

	/**
	 * 设置联系人信息
	 */
	private void setContactView() {
		// The fields are filled only when there is exactly one contact; otherwise whatever was
		// typed stays.
		if (mContactData.size() == 1) {
			Contact item = mContactData.getFirstItem();
			mContactName.setText(item.name);
			mContactPhone.setText(item.phone);
		}
	}

	/**
	 * 设置收件人地址
	 */
	private void setAddressView() {
		if (mPostalInfo != null) {
			mPostalTip.setVisibility(View.GONE);
			mPostalLayout.setVisibility(View.VISIBLE);
			mTvAddressName.setText(mPostalInfo.postalname);
			mTvAddressPhone.setText(mPostalInfo.postalphone);
			// Province, city and area pass through StringUtil.parseString before joining, while
			// the street address is appended as is.
			mTvAddress
			.setText(StringUtil.parseString(mPostalInfo.postalprovince)
			+ StringUtil.parseString(mPostalInfo.postalcity)
			+ StringUtil.parseString(mPostalInfo.postalarea)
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The picker results below are handled only on RESULT_OK; the other-payment result is
		// handled separately, because a cancel there must also revert to card payment.
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.passenger_layout) { // 返回 选择乘机人 数据
				mPassengerData.clear();
				String baseStr = intent.getStringExtra("selected_data");
				// The decoded list replaces the field object itself, so the list cleared just
				// above is discarded.
				mPassengerData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setPassengerListAdapter();

			}
			if (requestCode == R.id.contact_layout) { // 返回 选择联系人 数据
				mContactData.clear();
				String baseStr = intent.getStringExtra("selected_data"); 
				mContactData = (ContactList) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setContactView();
			}
			if (requestCode == R.id.contact_add) { // 通讯录 选择联系人 数据
				Cursor cursor = getContentResolver().query(intent.getData(), NUM_PROJECTION,
								null, null, null);
				// A missing cursor or an empty result ends the handler with the fields unchanged.
				if (cursor == null || !cursor.moveToFirst()) {
					return;
				}
				mContactName.setText(cursor.getString(0));
				// Any "+86" is removed from the number before it is shown and stored.
				mContactPhone.setText(cursor.getString(1).replace("+86", ""));
				// Keeps a single contact: an existing first entry is removed before the phone-book
				// entry is added.
				if(mContactData.size() >= 1){
					mContactData.remove(0);

				}
				Contact item = new Contact();
				item.name = cursor.getString(0);
				item.phone = cursor.getString(1).replace("+86", "");
				mContactData.addItem(item);
			}
			if (requestCode == R.id.LayoutAddressGroup) { // 返回 选择收件地址 数据
				String baseStr = intent.getStringExtra("selected_data"); 
				mPostalInfo = (PostalInfo) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
				setAddressView();
			}
			// Continues the Welnelio payment that was deferred until login, using the stored order
			// result.
			if (requestCode == LOGIN_ID) { // 登录后，跳转支付
				Intent intentPay = new Intent(this, WelnelioPayActivity.class);
				intentPay.putExtra("ORDER_ID", mOrderResultInfo.orderId);  
				intentPay.putExtra("ORDER_PRICE", mOrderResultInfo.custTotalPay);
				startActivity(intentPay);
			}
		}
		// A non-empty "Pay_type" becomes the label of the other-payment row. An empty value or a
		// non-OK result resets the label and returns both the pay type and the highlight to card
		// payment.
		if(requestCode == R.id.other_pay){
			if (resultCode == RESULT_OK) { // 返回 选择支付方式 数据
				String strPayType = intent.getStringExtra("Pay_type");
				if(!StringUtil.isEmpty(strPayType)){
					mOtherPayText.setText(strPayType);
				}else{
					mOtherPayText.setText("其他支付方式");
					mPayType = Constants.DEFAULT_PAY_TYPE;
					mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
					mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
					mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
				}
			} else { // 其他情况
				mOtherPayText.setText("其他支付方式");
				mPayType = Constants.DEFAULT_PAY_TYPE;
				mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
				mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
				mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
			}
		}
	}

	/**
	 * 自定义乘机人信息的Adapter
	 */
	private class PassengerListAdapter extends BaseAdapter {
		/**
		 * Binds rows of mPassengerData to the passenger list; each row shows a name, an ID or
		 * birthday, and a delete icon.
		 */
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

			// Negative positions are rejected outright; larger positions fall through to
			// mPassengerData.getItem.
			if (position < 0) {
				throw new AssertionError("tried to get a view out of range");
			}

			ViewHolder holder;
			Contact item = mPassengerData.getItem(position);

			// Inflates a row only when no recycled view is given, and caches its child views in a
			// ViewHolder tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.ticket_order_passenger_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.cardtype = (TextView) convertView.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView.findViewById(R.id.TvCardNo);
				holder.ImgDelete = (ImageView) convertView.findViewById(R.id.item_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.position = position;
			holder.name.setText(item.name);

			// Reclassifies the passenger on each bind. An empty birthday gives an empty type. If
			// the twelfth-birthday test against the flight day holds, the type is adult. Otherwise
			// an entry already marked adult stays adult, and any other becomes child.
			String flightDay = mFlight.departureTime.substring(0,11);
			String _12th = DateUtil.addYear(item.brithday, 12); // 12岁生日
			
			if(StringUtil.isEmpty(item.brithday)){
				item.contactType = "";
			}else{
				if(DateUtil.compareToDay(_12th, flightDay))
					item.contactType = FlyUtil.ADULT_TICKET;
				else if(StringUtil.isEmpty(item.contactType) || !item.contactType.equals(FlyUtil.ADULT_TICKET))
					item.contactType = FlyUtil.CHILD_TICKET;
			}

			String cardType = CommTools.getCardName(item.cardType);
			// Adult rows show the card name and number only when both are present; non-adult rows
			// with a birthday show the label "出生日期" and the birthday.
			if(item.contactType.equals(FlyUtil.ADULT_TICKET)){
				if(StringUtil.isEmpty(cardType)==false && StringUtil.isEmpty(item.cardNo)==false){
					holder.cardtype.setText(cardType);
					holder.cardNo.setText(item.cardNo);
				}
			}else if(StringUtil.isEmpty(item.brithday)==false){
				holder.cardtype.setText("出生日期");
				holder.cardNo.setText(item.brithday);
			}
			
			// The delete icon carries its row position. A tap removes that index, resets the
			// adapter so the rows rebuild, and recomputes the total.
			holder.ImgDelete.setTag(position);
			holder.ImgDelete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int id = (Integer) v.getTag();
					mPassengerData.remove(id);
					mPassengerList.setAdapter(mAdapter);
					setTotalPrice();
				}
			});
			return convertView;
		}
	}

	/**
	 * Cached child views of a passenger row, stored as the row's tag by the adapter.
	 */
	class ViewHolder {
		TextView name;
		TextView cardtype;
		TextView cardNo;
		TextView tvType;
		ImageView ImgIcon;
		Button btnType;
		ImageView ImgDelete;
		int position;

		private ViewHolder() {}
	}

	/**
	 * 检查乘机人数目
	 * @return true,可以提交。false,不可以提交
	 */
	public boolean checkPassengerNameAndNums(boolean bEnglish) {
		// Reads the passenger limit from ControlDBHelper, where 0 means no limit. For example, a
		// limit of 5 with 6 passengers adds an overbooking warning, and bEnglish adds a passport
		// name-order note. With any message, a dialog whose OK submits the order is shown and
		// false is returned; otherwise true.
		boolean rtn = true;
		ControlDBHelper db = new ControlDBHelper(this);
		int iMaxPassenger = db.getPassengerMax();
		db.close();
		if (iMaxPassenger != 0 || bEnglish) {
			String msg = "";
			if (iMaxPassenger != 0 && mPassengerData.size() > iMaxPassenger) {
				msg = "您的乘客人数超过" + iMaxPassenger
				+ "人，可能会下订失败！\n";
			}
			if (bEnglish) {
				msg += "持护照登机的外宾,必须按照护照顺序区分姓与名，例如\"Smith/Black\",不区分大小写。不然可能会下订失败！";
			}

			if (msg.length() > 0) {
				new RemindDialog.Builder(this)
				.setTitle("提示")
				.setMessage(msg)
				.setCancelable(true)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						if (mOrderTicketAsyncTask != null) {
							mOrderTicketAsyncTask.cancel(true);
						}
						mOrderTicketAsyncTask = new OrderTicketAsyncTask();
						mOrderTicketAsyncTask.execute();
						dialog.dismiss();
					}
				}).show(); 
				rtn = false;
			}
		}
		return rtn;
	}

	/**
	 * Runs inside OrderTicketAsyncTask's doInBackground. It builds one outbound SegInfo per
	 * passenger, plus one return SegInfo per passenger on a round trip, each priced from the
	 * matching child price list. The receipt type is "4" when mailing to a chosen address and "0"
	 * otherwise.
	 */
	private OrderTicketRequstInfo<Contact> getOrderRequest() {
		OrderTicketRequstInfo<Contact> result = new OrderTicketRequstInfo<Contact>();
		result.payType = mPayType;
		result.mPassengerList = mPassengerData.getList();
		if (bCheckBoxPost && mPostalInfo != null) {
			result.receiptType = "4";
			result.receiptRecieverName = mPostalInfo.postalname;
			result.receiptPostCode = mPostalInfo.postalcode;
			result.receiptProvincename = StringUtil
					.parseString(mPostalInfo.postalprovince);
			result.receiptCityname = StringUtil
					.parseString(mPostalInfo.postalcity);
			result.receiptAreaname = StringUtil
					.parseString(mPostalInfo.postalarea);
			result.receiptAddress = mPostalInfo.postaladdr;
			result.receiptPhone = mPostalInfo.postalphone;
		} else {
			result.receiptType = "0";
		}
		/*** 乘机人信息 ***/
		result.segInfosGo = new ArrayList<SegInfo>();
		result.segInfosBack = new ArrayList<SegInfo>();
		for (int i = 0; i < mPassengerData.size(); i++) {
			Contact item = mPassengerData.getItem(i);
			SegInfo segInfo = getSegInfo(mFlight, mCabinIndex, item, mTicketChildPrice.priceList);
			result.segInfosGo.add(segInfo);
		}
		if (FlyUtil.sIsGoAndBack) {
			// The return passenger list reclassifies children and babies against the return
			// departure date, because a passenger's age bracket can differ between the two legs.
			result.mBack_PassengerList = getCheckPassengerData(result.mPassengerList, mBack_Flight.departureDate);
			for (int i = 0; i < mPassengerData.size(); i++) {
				Contact item = mPassengerData.getItem(i);
				SegInfo backSegInfo = getSegInfo(mBack_Flight, mBack_CabinIndex, item, mTicketChildPrice.priceListBack);
				result.segInfosBack.add(backSegInfo);
			}
		}
		/*** 联系人信息 ***/
		Contact contact = mContactData.getFirstItem();
		result.contactPhone = contact.phone;
		result.bookManPhone = contact.phone;
		result.bookManName = contact.name;
		// With insurance, the per-copy price and a count of "1" are sent; without it, the price is
		// "0" and no count is set.
		if (isInsure) {
			result.Insuresaleprice = insuresalePrice + "";
			result.insurenums = "1";
		} else {
			result.Insuresaleprice = "0";
		}
		result.outTimeLimit = mFlight.departureTime;
		result.totalTicketPrice = String.valueOf(mTotalPrice);

		return result;
	}

	/**
	 * Copies route and cabin data from the flight and its chosen cabin, and prices the segment by
	 * the passenger's contactType from the given list. An adult's originalPrice is the cabin's
	 * oldPrice, while any other type uses its list price. The child and baby prices are always
	 * filled in.
	 */
	private SegInfo getSegInfo(TicketInfo flight, int cabinIndex, Contact contact, List<TicketChildPriceItem> list) {
		SegInfo info = new SegInfo();
		info.departure = flight.departure;
		info.arrival = flight.arrival;
		info.arrivalDate = flight.arrivalDate;
		info.departureDate = flight.departureDate;
		info.departureTime = flight.departureTime;
		info.arrivalTime = flight.arrivalTime;

		CabinItem cabinItem = flight.cabinItems.get(cabinIndex);
		info.policyId = cabinItem.policyId;
		info.commisionPoint = cabinItem.commisionPoint;
		info.cabin = cabinItem.cabin;
		info.airLine = flight.airline;
		info.flightNo = flight.flightNo;
		info.planeType = flight.planeType;
		info.discount = cabinItem.discount;
		info.cabinPrice = FlyUtil.getTicketPrice(list, contact.contactType);
		if (contact.contactType.equals(FlyUtil.ADULT_TICKET)) {
			info.originalPrice = cabinItem.oldPrice;
		} else {
			info.originalPrice = info.cabinPrice;
		}
		info.fuelTax = FlyUtil.getTicketFuelTax(list, contact.contactType);
		info.airportTax = FlyUtil.getTicketAirdromeTax(list, contact.contactType);
		info.amount = flight.allPrice;
		info.childrenprice = FlyUtil.getTicketPrice(list, FlyUtil.CHILD_TICKET);
		info.babyprice = FlyUtil.getTicketPrice(list, FlyUtil.BABY_TICKET);
		info.meal = flight.meal;
		info.viaPort = flight.viaPort;
		info.eticket = flight.eticket;

		info.dstTerm = flight.arrivalTerm;
		info.orgTerm = flight.departureTerm;
		return info;
	}

	/**
	 * Keeps at most one popup open: the popup is the tag of the tapped view. A tap on the open
	 * title closes it, and a tap on another title closes the old popup and opens the new one.
	 */
	private void onClickTitle(View v) {
		View popup = (View) v.getTag();
		if (mLastPopup == null) {
			mLastPopup = v;
			popup.setVisibility(View.VISIBLE);
		} else if (mLastPopup == v) {
			popup.setVisibility(View.GONE);
			mLastPopup = null;
		} else {
			((View) mLastPopup.getTag()).setVisibility(View.GONE);
			popup.setVisibility(View.VISIBLE);
			mLastPopup = v;
		}
	}

	/*****************************************************************************************
	 * 界面数据初始化
	 */
	private class GetDefaultDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		/**
		 * Loads the contacts and addresses through LoginAccessor with argument 1, counting itself
		 * into mCompleteTask first.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			mCompleteTask++;
			mDefaultContact = LoginAccessor.getContacts(TicketOrderActivity.this, 1);
			mDefaultPostalInfo = LoginAccessor.getAddress(TicketOrderActivity.this, 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Each default contact becomes a passenger, and a copy holding only id, name and phone
			// becomes a contact. With none, the last input saved under "Ticket_Input" is restored;
			// a JSON error there is logged and leaves both lists as they were.
			if (null != mDefaultContact && 0 < mDefaultContact.size()) {
				for (Contact item : mDefaultContact.getList()) {
					mPassengerData.addItem(item);
					Contact contact = new Contact();
					contact.id = item.id;
					contact.name = item.name;
					contact.phone = item.phone;
					mContactData.addItem(contact);
				}
			}
			else{
				try {
					InputHistory.InputData lastInput = InputHistory.getInput(TicketOrderActivity.this, "Ticket_Input");
					if (lastInput != null) {
						mPassengerData = lastInput.passengerData;
						mContactData = lastInput.contactData;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// A default address is used only when exactly one comes back.
			if (null != mDefaultPostalInfo && 1 == mDefaultPostalInfo.size()){
				mPostalInfo = mDefaultPostalInfo.getFirstItem();
			}
				
			mCompleteTask--;
			// Both branches apply the same zero check; when it passes, this task fills the form
			// before dismissing the dialog.
			if (FlyUtil.sIsGoAndBack) {
				if (progressDialog != null && mCompleteTask == 0) {
					setDefaultContact();
					progressDialog.dismiss();
				}
			}else {
				if (progressDialog != null && mCompleteTask == 0) {
					setDefaultContact();
					progressDialog.dismiss();
				}
			}
		}
	}
	

	/**
	 * 获取去程航班退改签信息及儿童票价
	 */
	private class GetTicketReturnChangeInfo extends
			AsyncTask<TicketInfo, Void, TicketReturnChangeInfo> {
		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			// setDefaultContact calls setTotalPrice, which reads mTicketChildPrice.priceList, so
			// it is only reached after doInBackground has stored the child price result; if that
			// result is null the total is left at zero.
			mCompleteTask--;
			// Whichever startup callback brings the count to zero fills the form; this one
			// dismisses the dialog first.
			if (FlyUtil.sIsGoAndBack) {
				if (progressDialog != null && mCompleteTask == 0) {
					progressDialog.dismiss();
					setDefaultContact();
				}
			} else {
				if (progressDialog != null && mCompleteTask == 0) {
					progressDialog.dismiss();
					setDefaultContact();
				}
			}

			// Builds the rules text only from non-empty parts. For example, with refund and change
			// rules but no transfer rule, the text holds two indented paragraphs.
			mReturnChangeInfo = "";
			if (null != result) {
				if (result.back != null && !result.back.equals("")) {
					mReturnChangeInfo = mReturnChangeInfo + "        退票条件："
					+ result.back + "\n\n";
				}
				if (result.change != null && !result.change.equals("")) {
					mReturnChangeInfo = mReturnChangeInfo + "        改签条件："
					+ result.change + "\n\n";
				}
				if (result.transfer != null && !result.transfer.equals("")) {
					mReturnChangeInfo = mReturnChangeInfo + "        签转条件："
					+ result.transfer + "\n";
				}
			}
			// The outbound detail row shows the text built above in a non-cancelable dialog that
			// only closes.
			goView.findViewById(R.id.detail_layout).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new RemindDialog.Builder(TicketOrderActivity.this)
							.setTitle("提示")
							.setMessage(mReturnChangeInfo)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
						}
					});
			
			// A missing or empty outbound price list shows a non-cancelable dialog whose OK
			// finishes the activity; any exception while showing it is ignored.
			if (null == mTicketChildPrice || null == mTicketChildPrice.priceList
					|| 0 == mTicketChildPrice.priceList.size()) {
				try {
					new RemindDialog.Builder(TicketOrderActivity.this)
					.setTitle("提示")
					.setMessage("获取航班信息失败，请稍后再试!")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int id) {
							finish();
						}
					}).show();
				} catch (Exception e) {

				}
			} else {
				// Shows the adult, child and baby prices. It then overwrites each flight's adult
				// airport and fuel tax fields with the values from the list, doing the same for
				// the return flight on a round trip.
				setChildPriceView(goView, mTicketChildPrice.priceList);

				mFlight.airdromeFee = FlyUtil.getTicketAirdromeTax(
						mTicketChildPrice.priceList, FlyUtil.ADULT_TICKET);
				mFlight.oilTax = FlyUtil.getTicketFuelTax(
						mTicketChildPrice.priceList, FlyUtil.ADULT_TICKET);

				if (FlyUtil.sIsGoAndBack) {
					setChildPriceView(backView, mTicketChildPrice.priceListBack);
					mBack_Flight.airdromeFee = FlyUtil.getTicketAirdromeTax(
							mTicketChildPrice.priceListBack,
							FlyUtil.ADULT_TICKET);
					mBack_Flight.oilTax = FlyUtil.getTicketFuelTax(
							mTicketChildPrice.priceListBack,
							FlyUtil.ADULT_TICKET);
				}
			}
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(TicketInfo... params) {
			// Fetches the rules for the cabin at mCabinIndex, then requests child prices with the
			// outbound request first and the return request second. The price result goes into
			// mTicketChildPrice, not into the returned value.
			mCompleteTask++;
			TicketReturnChangeInfo result = null;
			String flightClass = params[0].cabinItems.get(mCabinIndex).cabin;
			result = FlightAccessor.obtainChangeAndRefund(
					TicketOrderActivity.this, params[0], flightClass);
			List<TicketChildPriceRequest> req = new ArrayList<TicketChildPriceRequest>();
			req.add(mTicketChildPriceRequestGo);
			if (FlyUtil.sIsGoAndBack) {
				req.add(mTicketChildPriceRequestBack);
			}
			mTicketChildPrice = FlightAccessor.getChildTicketPriceNew(
					TicketOrderActivity.this, req);
			return result;
		}
	}

	/**
	 * 获取返程航班退改签信息
	 */
	private class GetTicketReturnChangeInfo_back extends
			AsyncTask<TicketInfo, Void, TicketReturnChangeInfo> {
		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			// Uses the same zero gate as the other startup tasks, dismissing the dialog before
			// filling the form.
			mCompleteTask--;
			if (FlyUtil.sIsGoAndBack) {
				if (progressDialog != null && mCompleteTask == 0) {
					progressDialog.dismiss();
					setDefaultContact();
				}
			} else {
				if (progressDialog != null && mCompleteTask == 0) {
					progressDialog.dismiss();
					setDefaultContact();
				}
			}

			// Builds the return rules text the same way as the outbound one, with empty parts
			// skipped.
			mReturnChangeInfo_back = "";
			if (null != result) {
				if (result.back != null && !result.back.equals("")) {
					mReturnChangeInfo_back = mReturnChangeInfo_back
							+ "        退票条件：" + result.back + "\n\n";
				}
				if (result.change != null && !result.change.equals("")) {
					mReturnChangeInfo_back = mReturnChangeInfo_back
							+ "        更改条件：" + result.change + "\n\n";
				}
				if (result.transfer != null && !result.transfer.equals("")) {
					mReturnChangeInfo_back = mReturnChangeInfo_back
							+ "        签转条件：" + result.transfer + "\n";
				}
			}
			backView.findViewById(R.id.detail_layout).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new RemindDialog.Builder(TicketOrderActivity.this)
							.setTitle("提示")
							.setMessage(mReturnChangeInfo_back)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
						}
					});
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(TicketInfo... params) {
			// Counts itself into mCompleteTask and fetches the rules for the return cabin at
			// mBack_CabinIndex.
			mCompleteTask++;
			TicketReturnChangeInfo result = null;
			String flightClass = params[0].cabinItems.get(mBack_CabinIndex).cabin;
			result = FlightAccessor.obtainChangeAndRefund(
					TicketOrderActivity.this, params[0], flightClass);
			return result;
		}
	}

	/**
	 * 提交机票订单
	 */
	private class OrderTicketAsyncTask extends
			AsyncTask<Void, Void, OrderResultInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces progressDialog with an order-progress dialog, which the completion callback
			// dismisses.
			progressDialog = LoadingDialog.show(TicketOrderActivity.this, "请稍后",
			        "机票预订中...", LoadingDialog.TYPE_TICKET);
	        progressDialog.setCancelable(true);
		} 

		@Override
		protected OrderResultInfo doInBackground(Void... params) {
			OrderResultInfo orderInfo = null;
			// 保存本次输入后提交给服务器
			try {
				// Saves the passengers and contact under "Ticket_Input" before sending;
				// GetDefaultDataTask restores them when there are no default contacts. A JSON
				// failure is only logged, and the order still goes out.
				InputHistory.saveInput(TicketOrderActivity.this, "Ticket_Input", mPassengerData, mContactData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Only non-enterprise tickets are submitted. For a guest whose order came back, the
			// order detail is fetched so it can be kept locally.
			if (Constants.ENTERPRISE_TICKET != mTicketType) {
				orderInfo = EnterpriseAccessor.insertOrder2(TicketOrderActivity.this, getOrderRequest());
				if (orderInfo != null && !LoginUtil.isLogin(TicketOrderActivity.this)) {
					mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(TicketOrderActivity.this,orderInfo.orderId);
				}
			}
			return orderInfo;
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result == null) {
				new RemindDialog.Builder(TicketOrderActivity.this)
				.setTitle("提示")
				.setMessage("对不起，订单生成失败，请稍后再试！")
				.setPositiveButton("确定", null)
				.show();	
			} else {
				// "00" marks success: a guest's order detail is saved to the local table, the
				// result is stored, and the flow then branches on mPayType.
				if ("00".equals(result.resultcode)) {
					if (!LoginUtil.isLogin(TicketOrderActivity.this)) {
						FlightOrderDBHelper db = new FlightOrderDBHelper (TicketOrderActivity.this);
						db.insert(mTicketOrderDetail);
						db.close();
					}
					
					// 直接跳到下一步
					mOrderResultInfo = result; // 本地保存订单提交结果
					if(mPayType.equals(Constants.ALI_PAY_TYPE)){
						StatUtil.onEvent(TicketOrderActivity.this, "Ticket_Pay_ALi");
						Intent intent = new Intent(TicketOrderActivity.this, AlipayActivity.class);
						// User name and phone are added only for a logged-in user.
						if (LoginUtil.isLogin(TicketOrderActivity.this)) {
							UserInfo uinfo = LoginUtil.getUserInfo(TicketOrderActivity.this);
							intent.putExtra("USER_NAME", uinfo.realname);
							intent.putExtra("USER_PHONE", uinfo.phone);
						}
						intent.putExtra("ORDER_ID", result.orderId);
						intent.putExtra("ORDER_PRICE", result.custTotalPay);
						intent.putExtra("ORDER_TIME", result.orderTime);
						startActivity(intent);
					}
					else if(mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {	
						StatUtil.onEvent(TicketOrderActivity.this, "Ticket_Pay_BestPay");
						// Welnelio pay needs a logged-in user with stored info; otherwise login
						// opens with LOGIN_ID, and onActivityResult resumes the payment.
						if(LoginUtil.isLogin(TicketOrderActivity.this) && LoginUtil.getUserInfo(TicketOrderActivity.this) != null){
							Intent intent = new Intent(TicketOrderActivity.this, WelnelioPayActivity.class);
							intent.putExtra("ORDER_ID", result.orderId);
							intent.putExtra("ORDER_PRICE", result.custTotalPay);
							startActivity(intent);
						}
						else {
							Intent loginIntent = new Intent(mContext, LoginActivity.class);
							loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		                    startActivityForResult( loginIntent, LOGIN_ID);
						}
					}
					else {
						StatUtil.onEvent(TicketOrderActivity.this, "Ticket_Pay_Card");
						// Card payment first loads the saved payment accounts to choose the next
						// screen.
						CheckAccountAsyncTask checkAccountAsyncTask = new CheckAccountAsyncTask();
						checkAccountAsyncTask.execute();
					}
				}
				else {
					// Any non-"00" result shows the server's message.
					new RemindDialog.Builder(TicketOrderActivity.this)
					.setTitle("提示")
					.setMessage(result.message)
					.setPositiveButton("确定", null)
					.show();	
				}
			}
		}
	}
	
	/**
	 * 检查支付账户
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		} 

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			// Loads the payment accounts through LoginAccessor, passing null for both filters.
			return LoginAccessor.getAccount(TicketOrderActivity.this, null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// The first passenger's name is always passed on; the card number is included only
			// when cardType is "1". With at least one saved account, WebPayCardListActivity opens
			// with StartType 1 and the list; otherwise BankPayActivity opens.
			String strName = mPassengerData.getList().get(0).name;
			String strCardNo = null;
			if (mPassengerData.getList().get(0).cardType.equals("1")) {
				strCardNo = mPassengerData.getList().get(0).cardNo;
			}
			if (result != null && result.getList().size() > 0) {
				Intent payIntent = new Intent(TicketOrderActivity.this, WebPayCardListActivity.class);
				payIntent.putExtra("StartType", 1);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				payIntent.putExtra("AccountInfoList", result);
				if(strName != null){
					payIntent.putExtra("OrderName", strName);
				}
				if(strCardNo != null){
					payIntent.putExtra("OrderCardNo", strCardNo);
				}
				startActivity(payIntent);
			} else {
				Intent payIntent = new Intent(TicketOrderActivity.this, BankPayActivity.class);
				payIntent.putExtra("StartType", BankPayActivity.START_TYPE_PAY);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				if(strName != null){
					payIntent.putExtra("OrderName", strName);
				}
				if(strCardNo != null){
					payIntent.putExtra("OrderCardNo", strCardNo);
				}
				startActivity(payIntent);
			}
		}
	}
	/**
	 * 设置儿童票价
	 */
	private void setChildPriceView(View parentView, List<TicketChildPriceItem> list) {
		// Hides the child and baby rows when the list is empty. Otherwise it fills the adult,
		// child and baby prices, plus their taxes as "airport+fuel"; for example, airport tax "50"
		// and fuel "20" give "50+20".
		ViewGroup mViewChild = (ViewGroup) parentView.findViewById(R.id.childLayout);
		ViewGroup mViewBaby = (ViewGroup) parentView.findViewById(R.id.babyLayout);
		if (list == null || list.size() == 0) {
			// 没有儿童票
			mViewChild.setVisibility(View.GONE);
			mViewBaby.setVisibility(View.GONE);
		} else {
			TextView mAdultPrice = (TextView) parentView.findViewById(R.id.adultPrice_info);
			mAdultPrice.setText(FlyUtil.getTicketPrice(list, FlyUtil.ADULT_TICKET));
			
			TextView mAdultOtherPrice = (TextView) parentView.findViewById(R.id.adultOtherPrice_info);
			mAdultOtherPrice.setText(FlyUtil.getTicketAirdromeTax(list, FlyUtil.ADULT_TICKET) + "+"
							        + FlyUtil.getTicketFuelTax(list, FlyUtil.ADULT_TICKET));
			
			TextView mChildPrice = (TextView) parentView.findViewById(R.id.childPrice_info);
			mChildPrice.setText(FlyUtil.getTicketPrice(list, FlyUtil.CHILD_TICKET));
			
			TextView mChildOtherPrice = (TextView) parentView.findViewById(R.id.childOtherPrice_info);
			mChildOtherPrice.setText(FlyUtil.getTicketAirdromeTax(list, FlyUtil.CHILD_TICKET) + "+"
							        + FlyUtil.getTicketFuelTax(list, FlyUtil.CHILD_TICKET));
			
			TextView mBabyPrice = (TextView) parentView.findViewById(R.id.babyPrice_info);
			mBabyPrice.setText(FlyUtil.getTicketPrice(list, FlyUtil.BABY_TICKET));
			
			TextView mBabyOtherPrice = (TextView) parentView.findViewById(R.id.babyOtherPrice_info);
			mBabyOtherPrice.setText(FlyUtil.getTicketAirdromeTax(list, FlyUtil.BABY_TICKET) + "+"
							       + FlyUtil.getTicketFuelTax(list, FlyUtil.BABY_TICKET));
		}
	}

	/**
	 * 设置预定机票的展开信息
	 */
	private void setGoDate() {
		// Shows the outbound departure and arrival times through StringUtil.getTime, along with
		// the date from the "fromDate" extra.
		TextView timeFrom = (TextView) goView.findViewById(R.id.GoFromTimeText);
		TextView timeTo = (TextView) goView.findViewById(R.id.GoToTimeText);
		TextView timeDate = (TextView) goView.findViewById(R.id.GoTitleTime);

		timeFrom.setText(StringUtil.getTime(mFlight.departureTime));
		timeTo.setText(StringUtil.getTime(mFlight.arrivalTime));
		timeDate.setText(mFromDate);
	}

	/**
	 * 设置预定机票的回程展开信息
	 */
	private void setBackDate() {
		// Same as setGoDate, but for the return flight and the "back_fromDate" extra.
		TextView timeFrom = (TextView) backView.findViewById(R.id.GoFromTimeText);
		TextView timeTo = (TextView) backView.findViewById(R.id.GoToTimeText);
		TextView timeDate = (TextView) backView.findViewById(R.id.GoTitleTime);

		timeFrom.setText(StringUtil.getTime(mBack_Flight.departureTime));
		timeTo.setText(StringUtil.getTime(mBack_Flight.arrivalTime));
		timeDate.setText(mBack_FromDate);
	}

	/**
	 * 计算总金额
	 */
	private void setTotalPrice() {
		
		// Every non-adult is classified against the outbound flight day, and the type is written
		// back: twelfth-birthday test true gives adult, second-birthday test true gives child,
		// otherwise baby. Each leg then adds price, fuel, airport tax and insurance. For example,
		// an adult on a round trip at 800 + 60 + 50 + 20 on each leg gives 930 per leg and 1860 in
		// all.
		mTotalPrice = 0;
		int iPrice = 0;
		TextView totalPrice = (TextView) findViewById(R.id.total_price);
		// A missing passenger list or outbound price list leaves the sum at 0, which is still
		// displayed.
		if (mPassengerData == null || mTicketChildPrice == null || mTicketChildPrice.priceList == null) {} 
		else {
			for (Contact item : mPassengerData.getList()) {
				//判断乘机人类型
				String flightDay,_12th,_2thday;
				
				if(!item.contactType.equals(FlyUtil.ADULT_TICKET)){
					flightDay = mFlight.departureTime.substring(0,11);
					_2thday = DateUtil.addYear(item.brithday, 2);
					_12th = DateUtil.addYear(item.brithday, 12); 
					if(DateUtil.compareToDay(_12th, flightDay)){
						item.contactType = FlyUtil.ADULT_TICKET;
					}
					else if(DateUtil.compareToDay(_2thday, flightDay)){
						item.contactType = FlyUtil.CHILD_TICKET;
					}
					else{
						item.contactType = FlyUtil.BABY_TICKET;
					}
				}
				
				//计算总金额
				int cabinPrice = StringUtil.parseInt(FlyUtil.getTicketPrice(mTicketChildPrice.priceList, item.contactType));
				int fuelTax = StringUtil.parseInt(FlyUtil.getTicketFuelTax(mTicketChildPrice.priceList, item.contactType));
				int airportTax = StringUtil.parseInt(FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceList, item.contactType));
				iPrice = cabinPrice + fuelTax + airportTax;
				if(isInsure){
					// The insurance added here is insuresalePrice from the flight data.
					iPrice += StringUtil.parseInt(insuresalePrice);
				}
				mTotalPrice += iPrice;
				
				//是否去回程
				if (FlyUtil.sIsGoAndBack) {
					// The return type is computed against the return departure day and kept local;
					// it is not written back into contactType.
					String type = FlyUtil.ADULT_TICKET;
					//判断返程乘机人类型，同上 
					if(!item.contactType.equals(FlyUtil.ADULT_TICKET)){
						flightDay = mBack_Flight.departureTime.substring(0,11);
						_2thday = DateUtil.addYear(item.brithday, 2);
						_12th = DateUtil.addYear(item.brithday, 12); 
						if(DateUtil.compareToDay(_12th, flightDay))
							type = FlyUtil.ADULT_TICKET;
						else if(DateUtil.compareToDay(_2thday, flightDay))
							type = FlyUtil.CHILD_TICKET;
						else 
							type = FlyUtil.BABY_TICKET;
					}
					int cabinPrice_back = StringUtil.parseInt(FlyUtil.getTicketPrice(mTicketChildPrice.priceListBack, type));
					int fuelTax_back = StringUtil.parseInt(FlyUtil.getTicketFuelTax(mTicketChildPrice.priceListBack, type));
					int airportTax_back = StringUtil.parseInt(
							FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceListBack, type));
					int iPrice_back = cabinPrice_back + fuelTax_back + airportTax_back;
					if(isInsure){
						iPrice_back += StringUtil.parseInt(insuresalePrice);
					}
					mTotalPrice += iPrice_back;
				}
			}
		}
		totalPrice.setText("￥ " + mTotalPrice);
	}

	/**
	 * 获取回程乘机信息的数据（判断是否为成人票时用） 
	 */
	private ArrayList<Contact> getCheckPassengerData(ArrayList<Contact> List, String flyDate) {
		// The new list holds the same Contact objects, so reclassifying non-adults against the
		// return date also changes mPassengerData. A date longer than 10 characters is cut to its
		// first 11; a shorter one is used whole.
		ArrayList<Contact> passengerList = new ArrayList<Contact>(List);
		for (Contact item : passengerList) {
			String _12th,_2thday;
			if(!item.contactType.equals(FlyUtil.ADULT_TICKET)){
				String flightDay = flyDate;
				if(flyDate.length() > 10)
					flightDay = flyDate.substring(0,11);
				_2thday = DateUtil.addYear(item.brithday, 2);
				_12th = DateUtil.addYear(item.brithday, 12); 
				if(DateUtil.compareToDay(_12th, flightDay))
					item.contactType = FlyUtil.ADULT_TICKET;
				else if(DateUtil.compareToDay(_2thday, flightDay))
					item.contactType = FlyUtil.CHILD_TICKET;
				else 
					item.contactType = FlyUtil.BABY_TICKET;
			}
		}
		return passengerList;
	}
	
	@Override
	public void onBackPressed() {
		// Back shows a confirm dialog instead of leaving: OK finishes the activity and Cancel only
		// closes the dialog.
		new RemindDialog.Builder(this)
		.setTitle("提示")
		.setMessage("马上就完成订单了，还没保存呢，确定要离开么？")
		.setCancelable(true)
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						finish();
					}
				}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int id) {
						dialog.dismiss();
					}
				}).show(); 
	}

}
