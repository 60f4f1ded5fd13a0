/*
 * Drives the enterprise flight order form. It reads the chosen outbound flight from the launching
 * intent, and the return flight too when FlyUtil.isGoAndBack is set, then shows their fares and
 * starts background tasks that fetch refund and change rules and per-passenger-type prices with
 * the enterprise agreed adult fare applied. The user then picks passengers, a contact, an optional
 * delivery address, insurance and a payment type, and each change that affects cost calls
 * setTotalPrice. Pressing Next validates the form and runs OrderTicketAsyncTask, whose result
 * opens either the order success screen or a payment screen. initTicketDetail must run before
 * initViews, because initViews reads the flights it loads.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.AddressListActivity;
import com.welnelio.travelsky.dialog.DialogInsuranceTips;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrderSuccess;
import com.welnelio.travelsky.flight.http.EnterpriseAccessor;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketChildPriceItem;
import com.welnelio.travelsky.flight.model.TicketChildPriceRequest;
import com.welnelio.travelsky.flight.model.TicketDiscountParam;
import com.welnelio.travelsky.flight.model.TicketDiscountResult;
import com.welnelio.travelsky.flight.model.TicketReturnChangeInfo;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EmployeeList;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Constant;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.PostalInfo;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.ControlDBHelper;
import com.welnelio.travelsky.train.TrainTGQActivity;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseOrderActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Return-leg card. It is only looked up, and only non-null, when FlyUtil.isGoAndBack is set.
	 */
	private View backView;
	/**
	 * Outbound-leg card. Both branches of initTicketDetail assign it, and setGoDate and
	 * setChildPriceView read from it.
	 */
	private View goView;
	private TextView mAdultOtherPrice;
	private TextView mAdultPrice;
	private TextView mAdultSumPrice;
	private ImageView mAliPayIcon;
	private TextView mBackAirportFromText;
	private TextView mBackAirportToText;
	private TextView mBackTermFromText;
	private TextView mBackTermToText;
	private TextView mBackTitleText;
	private TextView mBack_AdultOtherPrice;
	private TextView mBack_AdultPrice;
	private TextView mBack_AdultSumPrice;
	/**
	 * Index into mBack_Flight.cabinItems for the selected return cabin. It is read for seat
	 * checks, rules lookup, pricing and segment building.
	 */
	private int mBack_CabinIndex;
	private oneFlight mBack_Flight;
	private String mBack_FromCity;
	private String mBack_FromDate;
	private String mBack_TicketCabinType;
	private String mBack_TicketPrice;
	private String mBack_ToCity;
	private TextView mCabin;
	/**
	 * Index into mFlight.cabinItems for the selected outbound cabin. It falls back to -1 when the
	 * intent lacks the extra, so callers expect the intent to always supply it.
	 */
	private int mCabinIndex;
	private ImageView mCardPayIcon;
	private oneFlight mFlight;
	private String mFromCity;
	private String mFromDate;
	private TextView mGoAirportFromText;
	private TextView mGoAirportToText;
	private TextView mGoTermFromText;
	private TextView mGoTermToText;
	private ImageView mImgBackChildBtn;
	private ImageView mImgDelete;
	private ImageView mImgGoChildBtn;
	private ImageView mImgIcon;
	private View mLastPopup;
	private View mLayBackChild;
	private View mLayBackChildBtn;
	private View mLayGOChild;
	private View mLayGoChildBtn;
	private ImageView mOtherPayIcon;
	private TextView mOtherPayText;
	private TextView mPlaneType;
	private String mTicketCabinType;
	/**
	 * Price query for the return leg, built in initTicketDetail only for round trips and sent
	 * together with the outbound one by GetChildTicketPrice.
	 */
	private TicketChildPriceRequest mTicketChildPriceRequestBack;
	/**
	 * Price query for the outbound leg. It is filled from the flight and the selected cabin in
	 * initTicketDetail, then sent by GetChildTicketPrice.
	 */
	private TicketChildPriceRequest mTicketChildPriceRequestGo;
	private String mTicketPrice;
	private int mTicketType;
	private String mToCity;
	private TextView mTitleText;
	/**
	 * One slot shared by the initial loading dialog, the order dialog and the rules dialogs. Each
	 * show replaces the reference, so a later dismiss acts on whichever dialog was shown most
	 * recently.
	 */
	private DialogLoading progressDialog = null;
	/**
	 * Adult, child and baby prices for each leg. GetChildTicketPrice assigns it on its background
	 * thread, and it stays null until that finishes. setTotalPrice, setChildPriceView and the
	 * order request all read it.
	 */
	private TicketChildPrice mTicketChildPrice = null;
	/**
	 * GetChildTicketPrice increments this counter in doInBackground and decrements it in
	 * onPostExecute. The loading dialog opened in onCreate is dismissed only when the count is
	 * back to 0.
	 */
	private int mCompleteTask = 0;
	private GetTicketReturnChangeInfo mGetTicketReturnChangeInfo = null;
	private GetChildTicketPrice mGetChildTicketPrice = null;
    private OrderTicketAsyncTask mOrderTicketAsyncTask;
	private GetTicketReturnChangeInfo_back mGetTicketReturnChangeInfoBack = null;
	/**
	 * Keeps the successful order result so that CheckAccountAsyncTask can read its orderId after
	 * OrderTicketAsyncTask has finished.
	 */
	private OrderResultInfo mOrderResultInfo = null;
    private boolean bEditPassenger = false;
    private PassengerListAdapter mAdapter;
    private LinearLayoutForListView mPassengerList;
    /**
     * The merged passenger list that the adapter, the Next validation, setTotalPrice and the order
     * request all work on. updatePassengerList rebuilds it from the two picker lists below.
     */
    private EmployeeList mPassengerData = new EmployeeList();
    /**
     * Employees returned by the passenger picker. They are passed back to the picker as its
     * preselection and merged into mPassengerData.
     */
    private EmployeeList mPassengerEmployee = new EmployeeList();
    /**
     * Non-employee contacts returned by the passenger picker. updatePassengerList converts them to
     * Employee entries.
     */
    private ContactList mPassengerContact = new ContactList();
    private TextView mPassengerTip;
    private View mLayPassengerAdd;
    private View mLayChild;
    private TextView mTvAddressName;
    private TextView mTvAddressPhone;
    private TextView mTvAddress;
    private TextView mTvAddressCode;
    private ViewGroup mContactLayout;
    private TextView mContactTip;
    private TextView mContactName;
    private TextView mContactPhone;
    private View mLayContactAdd;
    private CheckBox mInsuranceCkbAdd;
    private boolean mEditContact=false;
    /**
     * Result of the single-pick contact chooser. Its first item becomes the booker whose name,
     * phone and email go into the order request.
     */
    private EmployeeList mContactData = new EmployeeList();
    private boolean isInsure = true;//是否购买保险(默认购买)
    private final int EDIT_PASSENGER_REQUEST_CODE = 1;
    private int mSelectedPassengerPos=-1;
    private View mInsuranceLay;
    private TextView insureExplain;
    private CheckBox mCheckBoxPost;
    /**
     * Mirrors the express-delivery checkbox. When true, Next requires mPostalInfo and the order
     * request carries the delivery fields.
     */
    private boolean bCheckBoxPost=false;
    private boolean bCheckBoxInsuresale=false;
    private View mBtnNext;
    private ViewGroup mPostalLayout;
	private TextView mPostalTip;
    private View mPostalGroup;
	/**
	 * Per-copy insurance price as a string, taken from the flight's extension fields. On a round
	 * trip the return flight's value replaces the outbound one. setTotalPrice adds it once per
	 * passenger per leg.
	 */
	private String insuresalePrice;
    /**
     * Delivery address chosen in AddressListActivity. It travels to and from that screen as a
     * Base64 string of a map under the key selected_data.
     */
    private PostalInfo mPostalInfo;
    private ViewGroup mAddressGroup;
    private View mAddressLay;
    /**
     * The booking employee from the intent. Its balanceType decides whether payment options are
     * shown and where the user goes after ordering. Its enterpriseGroupId feeds the agreed-price
     * lookup in getDealPrice.
     */
    private Employee mEmployee;
    
    /**
     * Whole-yuan total rebuilt from zero by every setTotalPrice call.
     */
    private int mTotalPrice = 0;
    /**
     * Agreed adult fare for the outbound leg as returned by EnterpriseAccessor.DealPrice. It stays
     * 0 when that lookup returns null.
     */
    private int mGoDiscountPrice = 0;
    /**
     * Agreed adult fare for the return leg. It is only set on round trips whose lookup returns a
     * result.
     */
    private int mBackDiscountPrice = 0;
    private TextView mPayTypeView = null;
    /**
     * Empty until initViews sets it to either the default card type or the employee's balanceType.
     * The card, Alipay and other-pay choices update it later.
     */
    private String mPayType = "";
    /**
     * Cached outbound refund and change text. While it is empty, tapping the rules row starts a
     * fetch instead of showing it.
     */
    private String mReturnChangeInfo = "";
    /**
     * Cached return-leg refund and change text. It follows the same empty-means-fetch rule as
     * mReturnChangeInfo.
     */
    private String mReturnChangeInfo_back = "";
	
	/**
	 * The loading dialog is shown before initTicketDetail because GetChildTicketPrice, started
	 * inside that method, dismisses it once its counter returns to zero.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_order);
		initTopBar();
		initTitleText("填写订单");
		mEmployee = (Employee) getIntent().getSerializableExtra("enterprise_employee");
		progressDialog = DialogLoading.show(this, "请稍后...","机票查询中...", DialogLoading.TYPE_ENTERPRISE);
		progressDialog.setCancelable(true);
		initTicketDetail();
		// 没有航班信息时页面已关闭，不再初始化视图
		if (mFlight == null) {
			return;
		}
		initViews();
	}
	
    /**
     * Looks up the passenger, contact, insurance, payment, delivery and Next controls and attaches
     * their listeners. It reads mFlight, mBack_Flight and mEmployee, so it only runs after
     * initTicketDetail has confirmed a flight was passed in.
     */
    private void initViews() {
        mLayChild = findViewById(R.id.order_lay_child);
        mLayChild.setOnClickListener(this);
        mLayPassengerAdd = findViewById(R.id.passenger_lay_add);
        mLayPassengerAdd.setOnClickListener(this);
        mLayContactAdd = findViewById(R.id.contact_lay_add);
        mLayContactAdd.setOnClickListener(this);
        mPassengerList = (LinearLayoutForListView) findViewById(R.id.ListPassenger);
        mPassengerTip = (TextView) findViewById(R.id.TvPassengerTip);
        mContactLayout = (ViewGroup) findViewById(R.id.LayoutContact);
        mContactTip = (TextView) findViewById(R.id.TvContactTip);
        mContactName = (TextView) findViewById(R.id.TvContactName);
        mContactPhone = (TextView) findViewById(R.id.TvContactPhone);
        mInsuranceLay = findViewById(R.id.ticket_order_lay_insurance);
        mInsuranceLay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogInsuranceTips(mContext, 2 * 1000).show();
			}
		});
        insuresalePrice = mFlight.flightExtendField.insuresaleprice;	// 单程保险价格
        if (FlyUtil.isGoAndBack) {
        	insuresalePrice = mBack_Flight.flightExtendField.insuresaleprice;	// 往返保险价格
        }
        TextView insuresaleText = (TextView) findViewById(R.id.insuresaleText);
        insuresaleText.setText(insuresalePrice + "元/份");
        mInsuranceCkbAdd = (CheckBox) findViewById(R.id.ticket_order_ckb_insurance);
        // The checkbox starts from isInsure, which is true, so insurance is counted in the first
        // total without any user action.
        mInsuranceCkbAdd.setChecked(isInsure);
        // Each toggle updates isInsure and then reprices through setTotalPrice. Unchecking also
        // records a statistics event.
        mInsuranceCkbAdd.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isInsure = true;
				} else {
					UtiStat.onEvent_Mob(mContext, "flight_order_insurance");
					isInsure = false;
				}
				setTotalPrice();
			}
		});
        mPostalGroup = findViewById(R.id.passport_layout);
        
        mCardPayIcon = (ImageView) findViewById(R.id.card_icon);
        mAliPayIcon = (ImageView) findViewById(R.id.ali_icon);
        mOtherPayIcon = (ImageView) findViewById(R.id.other_icon);
        mOtherPayText = (TextView) findViewById(R.id.other_text);
        // When checkBalanceType fails for the employee's balance type, the payment chooser is
        // shown with the card option selected, and its three rows get click handlers. Otherwise
        // the chooser stays hidden and has no listeners.
        if (mEmployee != null && !checkBalanceType(mEmployee.balanceType)) {
        	mPostalGroup.setVisibility(View.VISIBLE);
        	mPayType = Constants.DEFAULT_PAY_TYPE;
        	mCardPayIcon.setImageResource(R.drawable.icon_selected);
        	mAliPayIcon.setImageResource(R.drawable.icon_selected_no);
        	mOtherPayIcon.setImageResource(R.drawable.icon_selected_no);
        	findViewById(R.id.card_pay).setOnClickListener(this);
        	findViewById(R.id.ali_pay).setOnClickListener(this);
        	findViewById(R.id.other_pay).setOnClickListener(this);
        } else {
        	// In this branch the employee's balanceType string is sent as the payment type
        	// unchanged.
        	mPayType = mEmployee.balanceType;
        	mPostalGroup.setVisibility(View.GONE);
        }
        mAddressLay = findViewById(R.id.layout_address);
        mAddressGroup = (ViewGroup) findViewById(R.id.ticket_order_lay_address_btn);
        mAddressGroup.setOnClickListener(this);
        mCheckBoxPost = (CheckBox) findViewById(R.id.ticket_order_ckb_express);
        // Starts unchecked so that no delivery address is required until the user ticks express
        // delivery.
        mCheckBoxPost.setChecked(false);
        mCheckBoxPost.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // The flag is kept in a field so that the Next validation and the background order
                // task can read it without touching the view.
                bCheckBoxPost = isChecked;
                if (isChecked) {
                    mAddressLay.setVisibility(View.VISIBLE);
                } else {
                    mAddressLay.setVisibility(View.GONE);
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
    }
    
    /**
     * Loads the trip from the intent extras, builds the price query for each leg and fills in the
     * leg cards. It then starts the rules prefetch for each leg and the price task. If no flight
     * was passed it finishes the activity and returns early, and onCreate checks mFlight
     * afterwards.
     */
    private void  initTicketDetail() {
    	mTicketType = getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET);
		mFromDate = getIntent().getStringExtra("fromDate");
		mFromCity = getIntent().getStringExtra("fromCity");
		mToCity = getIntent().getStringExtra("toCity");
		mTicketPrice = getIntent().getStringExtra("price");
		String cabin = getIntent().getStringExtra("cabinCode");
		// The cabin label is the class name from FlyUtil.getJClassName followed by the raw cabin
		// code.
		mTicketCabinType = FlyUtil.getJClassName(cabin) + cabin;
		mFlight = (oneFlight) getIntent().getSerializableExtra("flightInfo");
		mCabinIndex = getIntent().getIntExtra("cabinIndex", -1); 
		if(mFlight == null) {
			finish();
			return;
		}
		
		// The query copies the full fare, the printed fare, the selected cabin's discount and
		// class, the taxes, the airline and the distance. The server uses it to return adult,
		// child and baby prices.
		mTicketChildPriceRequestGo = new TicketChildPriceRequest();
		mTicketChildPriceRequestGo.yclassPrice = mFlight.allPrice;
		mTicketChildPriceRequestGo.printedPrice = mTicketPrice;
		mTicketChildPriceRequestGo.discount = mFlight.cabinItems.get(mCabinIndex).discount;
		mTicketChildPriceRequestGo.flightClass = mFlight.cabinItems.get(mCabinIndex).cabin;
		mTicketChildPriceRequestGo.airdromeTax = mFlight.airdromeFee;
		mTicketChildPriceRequestGo.fuelTax = mFlight.oilTax;
		mTicketChildPriceRequestGo.airline = mFlight.airlineCompany;
		mTicketChildPriceRequestGo.distance = mFlight.distance;
		// Return-leg extras use keys with a back_ prefix. The return card is filled before the
		// outbound card in this branch.
		if(FlyUtil.isGoAndBack){
			mBack_FromDate = getIntent().getStringExtra("back_fromDate");
			mBack_FromCity = getIntent().getStringExtra("back_fromCity");
			mBack_ToCity = getIntent().getStringExtra("back_toCity");
			mBack_TicketPrice = getIntent().getStringExtra("back_price");
			String babkCabin = getIntent().getStringExtra("back_cabinCode");
			mBack_TicketCabinType = FlyUtil.getJClassName(babkCabin) + babkCabin;
			mBack_Flight = (oneFlight) getIntent().getSerializableExtra("back_flightInfo");
			mBack_CabinIndex = getIntent().getIntExtra("back_cabinIndex", -1);
			
			mTicketChildPriceRequestBack = new TicketChildPriceRequest();
			mTicketChildPriceRequestBack.yclassPrice = mBack_Flight.allPrice;
			mTicketChildPriceRequestBack.printedPrice = mBack_TicketPrice;
			mTicketChildPriceRequestBack.discount = mBack_Flight.cabinItems.get(mBack_CabinIndex).discount;
			mTicketChildPriceRequestBack.flightClass = mBack_Flight.cabinItems.get(mBack_CabinIndex).cabin;
			mTicketChildPriceRequestBack.airdromeTax = mBack_Flight.airdromeFee;
			mTicketChildPriceRequestBack.fuelTax = mBack_Flight.oilTax;
			mTicketChildPriceRequestBack.airline = mBack_Flight.airlineCompany;
			mTicketChildPriceRequestBack.distance = mBack_Flight.distance;
			
			backView = findViewById(R.id.layout_return);
			backView.setVisibility(View.VISIBLE);
			// setBackDate reads backView, so backView has to be assigned before this call.
			setBackDate();
			mLayBackChildBtn = backView.findViewById(R.id.ticket_order_lay_btn_child_price);
			// Toggles the return leg's child and baby price panel and flips the arrow icon. The
			// views it uses are assigned just below, before any click can reach it.
			mLayBackChildBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLayBackChild.getVisibility() == View.GONE) {
						mLayBackChild.setVisibility(View.VISIBLE);
						mImgBackChildBtn.setImageResource(R.drawable.icon_arrow_up);
					} else {
						mLayBackChild.setVisibility(View.GONE);
						mImgBackChildBtn.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});
			
	        mImgBackChildBtn = (ImageView) backView.findViewById(R.id.ticket_order_img_child_price);
	        mLayBackChild = backView.findViewById(R.id.ticket_order_lay_child_price);
	        
			mBackTitleText = (TextView) backView.findViewById(R.id.GoTitleText);
			mBackTitleText.setText("回程:"+FlyUtil.getAirlineName(mBack_Flight.airlineCompanyCode)+mBack_Flight.flightNo);
			mBackAirportFromText = (TextView) backView.findViewById(R.id.GoFromAirport);
			mBackAirportToText = (TextView) backView.findViewById(R.id.GoToAirport);
			mBackTermFromText = (TextView) backView.findViewById(R.id.GoFromTerminal);
			mBackTermToText = (TextView) backView.findViewById(R.id.GoToTerminal);
			mBackAirportFromText.setText(""+mBack_FromCity+FlyUtil.getAirportByCityCode(this, mBack_Flight.beginCityCode));
			mBackAirportToText.setText(""+mBack_ToCity+FlyUtil.getAirportByCityCode(this,mBack_Flight.endCityCode));
			mBackTermFromText.setText(""+mBack_Flight.beginTerminal+"航站楼");
			mBackTermToText.setText(""+mBack_Flight.endTerminal+"航站楼");
			
	        mCabin = (TextView) backView.findViewById(R.id.cabin_info);
	        mCabin.setText(mBack_TicketCabinType);
	        
	        mBack_AdultPrice = (TextView) backView.findViewById(R.id.adultPrice_info);
	        mBack_AdultPrice.setText(mBack_TicketPrice);
			
	        mBack_AdultOtherPrice = (TextView) backView.findViewById(R.id.adultOtherPrice_info);
	        mBack_AdultOtherPrice.setText(mBack_Flight.airdromeFee + "+" + mBack_Flight.oilTax);
	        
	        mBack_AdultSumPrice = (TextView) backView.findViewById(R.id.adultSumPrice_info);
	        // Each part is parsed as a double and the sum is truncated to an int. For example,
	        // "680.5", "50" and "20" add up to 750.5 and are shown as 750.
	        int backSum = (int) (Double.valueOf(mBack_TicketPrice)+Double.valueOf(mBack_Flight.airdromeFee)+Double.valueOf(mBack_Flight.oilTax));
	        mBack_AdultSumPrice.setText(String.valueOf(backSum));
			
	        backView.findViewById(R.id.ticket_order_lay_tgq).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UtiStat.onEvent_Mob(mContext, "flight_order_policy");
					// Shows the cached return-leg rules at once if they are present. Otherwise it
					// refetches with the user-click flag set, so the result or a failure message
					// appears in a dialog.
					if (mReturnChangeInfo_back != null && !"".equals(mReturnChangeInfo_back)) {
						DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
						dialog.setTitle("提示");
						dialog.setMessage(mReturnChangeInfo_back);
						dialog.setCancelable(false);
						dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {
						mGetTicketReturnChangeInfoBack = new GetTicketReturnChangeInfo_back(true);
						mGetTicketReturnChangeInfoBack.execute(mBack_Flight);
					}
				}
			});
	        // Silent prefetch with no dialog, so that the first tap on the return rules row
	        // usually finds the text already cached.
	        mGetTicketReturnChangeInfoBack = new GetTicketReturnChangeInfo_back(false);
	        mGetTicketReturnChangeInfoBack.execute(mBack_Flight);
	        backView.setVisibility(View.VISIBLE);
	        goView = findViewById(R.id.layout_go);
	        setGoDate();
	        mLayGoChildBtn = goView.findViewById(R.id.ticket_order_lay_btn_child_price);
	        mLayGoChildBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLayGOChild.getVisibility() == View.GONE) {
						mLayGOChild.setVisibility(View.VISIBLE);
						mImgGoChildBtn.setImageResource(R.drawable.icon_arrow_up);
					} else {
						mLayGOChild.setVisibility(View.GONE);
						mImgGoChildBtn.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});
			
	        mImgGoChildBtn = (ImageView) goView.findViewById(R.id.ticket_order_img_child_price);
	        mLayGOChild = goView.findViewById(R.id.ticket_order_lay_child_price);
		} else {
			// One-way branch. It wires only the outbound card, in the same way as the round-trip
			// branch.
			goView = findViewById(R.id.layout_go);
	        setGoDate();
	        mLayGoChildBtn = goView.findViewById(R.id.ticket_order_lay_btn_child_price);
	        mLayGoChildBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLayGOChild.getVisibility() == View.GONE) {
						mLayGOChild.setVisibility(View.VISIBLE);
						mImgGoChildBtn.setImageResource(R.drawable.icon_arrow_up);
					} else {
						mLayGOChild.setVisibility(View.GONE);
						mImgGoChildBtn.setImageResource(R.drawable.icon_arrow_down);
					}
				}
			});
			
	        mImgGoChildBtn = (ImageView) goView.findViewById(R.id.ticket_order_img_child_price);
	        mLayGOChild = goView.findViewById(R.id.ticket_order_lay_child_price);
		}
		
        mTitleText = (TextView) findViewById(R.id.GoTitleText);
        mTitleText.setText("去程:"+FlyUtil.getAirlineName(mFlight.airlineCompanyCode)+mFlight.flightNo);
        mPlaneType = (TextView) goView.findViewById(R.id.plane_type);
        mPlaneType.setText(mFlight.flightModel);
		mGoAirportFromText = (TextView) goView.findViewById(R.id.GoFromAirport);
		mGoAirportToText = (TextView) goView.findViewById(R.id.GoToAirport);
		mGoTermFromText = (TextView) goView.findViewById(R.id.GoFromTerminal);
		mGoTermToText = (TextView) goView.findViewById(R.id.GoToTerminal);
		mGoAirportFromText.setText(""+mFromCity+FlyUtil.getAirportByCityCode(this, mFlight.beginCityCode));
		mGoAirportToText.setText(""+mToCity+FlyUtil.getAirportByCityCode(this,mFlight.endCityCode));
		mGoTermFromText.setText(""+mFlight.beginTerminal+"航站楼");
		mGoTermToText.setText(""+mFlight.endTerminal+"航站楼");
		
        mCabin = (TextView) goView.findViewById(R.id.cabin_info);
        mCabin.setText(mTicketCabinType);
        
        mAdultPrice = (TextView) goView.findViewById(R.id.adultPrice_info);
        mAdultPrice.setText(mTicketPrice);
		
        mAdultOtherPrice = (TextView) goView.findViewById(R.id.adultOtherPrice_info);
        mAdultOtherPrice.setText(mFlight.airdromeFee + "+" + mFlight.oilTax);
        
        mAdultSumPrice = (TextView) goView.findViewById(R.id.adultSumPrice_info);
        // Same truncating sum as the return card. It uses the intent's price and the flight's
        // fees, which GetChildTicketPrice later overwrites in the view.
        int goSum = (int) (Double.valueOf(mTicketPrice)+Double.valueOf(mFlight.airdromeFee)+Double.valueOf(mFlight.oilTax));
        mAdultSumPrice.setText(String.valueOf(goSum));
		
        // Shows the cached outbound rules or fetches them, following the same cache-or-fetch rule
        // as the return leg.
        goView.findViewById(R.id.ticket_order_lay_tgq).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UtiStat.onEvent_Mob(mContext, "flight_order_policy");
				if (mReturnChangeInfo != null && !"".equals(mReturnChangeInfo)) {
					DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage(mReturnChangeInfo);
					dialog.setCancelable(false);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					mGetTicketReturnChangeInfo = new GetTicketReturnChangeInfo(true);
					mGetTicketReturnChangeInfo.execute(mFlight);
				}
			}
		});

		// Silent prefetch of the outbound rules, so that the cache is usually filled before the
		// user taps.
		mGetTicketReturnChangeInfo = new GetTicketReturnChangeInfo(false);
		mGetTicketReturnChangeInfo.execute(mFlight);
		
		// Fetches typed prices, also applies the agreed fare through getDealPrice, and closes the
		// initial loading dialog when it finishes.
		mGetChildTicketPrice = new GetChildTicketPrice();
		mGetChildTicketPrice.execute(mFlight);
    }
    
    /**
     * Dispatches clicks by view id. The picker cases use the same id as their request code, so
     * onActivityResult can route each result.
     */
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_lay_child:
            Intent intentHelp = new Intent(this, TrainTGQActivity.class);
            intentHelp.putExtra("order_type", "child_flight");
            startActivity(intentHelp);
			break;
        case R.id.BtnNext:
        	try {
	            // Every failed check shakes the related view, shows a toast and stops without
	            // submitting.
	            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	            if (mPassengerData != null && mPassengerData.size() != 0) {
					CabinItem cabinItem = mFlight.cabinItems.get(mCabinIndex);
					// The seat count is compared only when leftTotalSeats contains none of '>',
					// '<', 'A' or 'a'. For example, "3" with 4 passengers blocks the order, while
					// ">9" skips the check.
					if (!(cabinItem.leftTotalSeats.contains(">") || cabinItem.leftTotalSeats.contains("<") ||
							cabinItem.leftTotalSeats.contains("A") || cabinItem.leftTotalSeats.contains("a"))) {
						int seatCount = Integer.valueOf(cabinItem.leftTotalSeats);
						if (mPassengerData.size() > seatCount) {
							mPassengerList.requestFocus();
							mPassengerList.startAnimation(shake);
							String message;
							if (FlyUtil.isGoAndBack) {
								message = "乘机人数不大于去程剩余票数"+cabinItem.leftTotalSeats+"张";
							} else {
								message = "乘机人数不大于剩余票数"+cabinItem.leftTotalSeats+"张";
							}
							Toast.makeText(EnterpriseOrderActivity.this, message, Toast.LENGTH_SHORT).show();
							// break leaves the switch, so nothing is submitted.
							break;
						}
					}
					// On round trips the same seat rule is applied to the return cabin, with its
					// own message.
					if (FlyUtil.isGoAndBack) {
						CabinItem back_CabinItem = mBack_Flight.cabinItems.get(mBack_CabinIndex);
						if (!(back_CabinItem.leftTotalSeats.contains(">") || back_CabinItem.leftTotalSeats.contains("<") ||
								back_CabinItem.leftTotalSeats.contains("A") || back_CabinItem.leftTotalSeats.contains("a"))) {
							int back_SeatCount = Integer.valueOf(back_CabinItem.leftTotalSeats);
							if (mPassengerData.size() > back_SeatCount) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(EnterpriseOrderActivity.this, "乘机人数不大于返程剩余票数"+back_CabinItem.leftTotalSeats+"张", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
	                ArrayList<Employee> mPassengers = mPassengerData.getList();
	                boolean hasAdultPassenger = false;
	                for (Employee item : mPassengers) {
	                    // The first 11 characters of beginTime serve as the flight-day string for
	                    // DateUtil.
	                    String flightDay = mFlight.beginTime.substring(0,11);
	                    // At least one passenger must qualify as an accompanying adult: either
	                    // DateUtil.compareToDay holds for birthday plus 12 years against the
	                    // flight day, or customerId is non-null.
	                    if (DateUtil.compareToDay(DateUtil.addYear(item.brithday, 12),flightDay) || (item.customerId != null)) {
	                        hasAdultPassenger = true;
	                    }
	        			// Adult passengers need a certificate type that FlyUtil can name and a
	        			// non-empty certificate number. return exits onClick entirely, which skips
	        			// the checks that follow.
	        			if (item.type.equals(FlyUtil.ADULT_TICKET)) {
							if (TextUtils.isEmpty(FlyUtil.getEmployeeCardName(item.ceritifyType))) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(EnterpriseOrderActivity.this, "请为"+item.empName+"添加证件类型", Toast.LENGTH_SHORT).show();
								return;
							}
							if (TextUtils.isEmpty(item.certifyCode)) {
								mPassengerList.requestFocus();
								mPassengerList.startAnimation(shake);
								Toast.makeText(EnterpriseOrderActivity.this, "请为"+item.empName+"添加证件号码", Toast.LENGTH_SHORT).show();
								return;
							}
	        			}
	        			// Non-adult passengers without a customerId need a birthday, because
	        			// setTotalPrice derives their ticket type from it.
	        			if ((item.customerId == null) && (!item.type.equals(FlyUtil.ADULT_TICKET)) && StringUtil.isEmpty(item.brithday)) {
	        				mPassengerList.requestFocus();
	        				mPassengerList.startAnimation(shake);
	        				Toast.makeText(EnterpriseOrderActivity.this, "请为"+item.empName+"添加生日信息", Toast.LENGTH_SHORT).show();
	        				return;
	        			}
	                }
	                if (!hasAdultPassenger) {
	                    mPassengerList.requestFocus();
	                    mPassengerList.startAnimation(shake);
	                    Toast.makeText(EnterpriseOrderActivity.this,
	                            "年龄不到12周岁的乘机人需有成人陪同，无成人陪伴的请向航空公司申请", Toast.LENGTH_SHORT)
	                            .show();
	                    break;
	                }
	                // A contact is required, and the first contact's mobile number is checked
	                // further down.
	                if (mContactData == null || mContactData.size() == 0) {
	                    mContactTip.requestFocus();
	                    mContactTip.startAnimation(shake);
	                    Toast.makeText(EnterpriseOrderActivity.this, "请选择联系人",
	                            Toast.LENGTH_SHORT).show();
	                    break;
	                }
	                // An address is required only when express delivery is ticked.
	                if (bCheckBoxPost&&mPostalInfo == null) {
	                    mPostalTip.requestFocus();
	                    mPostalTip.startAnimation(shake);
	                    Toast.makeText(EnterpriseOrderActivity.this, "请选择寄送地址",
	                            Toast.LENGTH_SHORT).show();
	                    break;
	                }
					if (TextUtils.isEmpty(mContactData.getFirstItem().mobilePhone)) {
						mContactLayout.requestFocus();
						mContactLayout.startAnimation(shake);
						Toast.makeText(EnterpriseOrderActivity.this, "请为" + mContactData.getFirstItem().empName + "添加号码",
								Toast.LENGTH_SHORT).show();
						break;
					}
					// Any earlier order task is cancelled first, so its onPostExecute does not run
					// alongside the new one. When checkPassengerNums returns false, its own dialog
					// starts the order instead.
					if (checkPassengerNums()) {
						if (mOrderTicketAsyncTask != null) {
		                	mOrderTicketAsyncTask.cancel(true);
		                }
		                mOrderTicketAsyncTask = new OrderTicketAsyncTask();
		                mOrderTicketAsyncTask.execute();
					}
	            } else {
	                mPassengerTip.requestFocus();
	                mPassengerTip.startAnimation(shake);
	                Toast.makeText(EnterpriseOrderActivity.this, "请选择乘机人",
	                        Toast.LENGTH_SHORT).show();
	            }
        	} catch (Exception e) {
				Log.d("ERROR", "EnterpriseOrderActivity_onClick(v) " + e);
			}
			break;
        // Opens the multi-pick chooser with the current employee and contact selections
        // preselected. The result comes back under the same keys it is sent with.
        case R.id.passenger_lay_add:
            Intent intentPassenger = new Intent(mContext, ChooseEnterpriseActivity.class);
            intentPassenger.putExtra("enterprise_employee", mEmployee);
            intentPassenger.putExtra("action_model", Constant.CONTACT_ACTION_MULTI_PICK_INDEX);
            intentPassenger.putExtra("contact_title", "选择乘机人");
            if (mPassengerEmployee != null && mPassengerEmployee.size() > 0) {
            	intentPassenger.putExtra("selected_data", mPassengerEmployee);
            }
            if (mPassengerContact != null && mPassengerContact.size() > 0) {
            	intentPassenger.putExtra("ContactListData", mPassengerContact);
            }
            startActivityForResult(intentPassenger, R.id.passenger_lay_add);
            break;
        // Opens the single-pick chooser for the booking contact, passing the current contact as
        // its preselection.
        case R.id.contact_lay_add:
            Intent intentContact = new Intent(mContext, ChooseEnterpriseActivity.class);
            intentContact.putExtra("enterprise_employee", mEmployee);
            intentContact.putExtra("action_model", Constant.CONTACT_ACTION_SINGLE_PICK_INDEX);
            intentContact.putExtra("contact_title", "选择联系人");
            if (mContactData != null) {
            	intentContact.putExtra("selected_data", mContactData);
            }
            startActivityForResult(intentContact, R.id.contact_lay_add);
            break;
        case R.id.ticket_order_lay_address_btn:
            Intent intentAddress = new Intent(mContext, AddressListActivity.class);
            intentAddress.putExtra("action_model", Constant.ADDRESS_ACTION_PICK_INDEX);
            // The address is wrapped in a map and Base64-encoded with CommTools, which is the same
            // form onActivityResult decodes.
            if (mPostalInfo != null) {
            	HashMap<String, Object> hm = new HashMap<String, Object>();  
            	hm.put("selected_data", mPostalInfo);
            	String base = CommTools.getStringFromObjectByBase64(hm);
            	intentAddress.putExtra("selected_data", base);
            }
            startActivityForResult(intentAddress, R.id.ticket_order_lay_address_btn);
            break;
        // Card and Alipay behave like radio buttons. Each sets mPayType and marks only its own
        // icon as selected.
        case R.id.card_pay:
        	mPayType = Constants.DEFAULT_PAY_TYPE;
        	mCardPayIcon.setImageResource(R.drawable.icon_selected);
        	mAliPayIcon.setImageResource(R.drawable.icon_selected_no);
        	mOtherPayIcon.setImageResource(R.drawable.icon_selected_no);
        	break;
        case R.id.ali_pay:
        	mPayType = Constants.ALI_PAY_TYPE;
        	mCardPayIcon.setImageResource(R.drawable.icon_selected_no);
        	mAliPayIcon.setImageResource(R.drawable.icon_selected);
        	mOtherPayIcon.setImageResource(R.drawable.icon_selected_no);
        	break;
        // Opens the payment type list with the current type. The chosen type comes back in
        // onActivityResult.
        case R.id.other_pay:
            Intent intentPay = new Intent(this, WebPayListActivity.class);
            intentPay.putExtra("PAY_TYPE", mPayType);
            startActivityForResult(intentPay, R.id.other_pay);
        	break;
		default:
			break;
		}
	}
	
    /**
     * Shows the list or the empty tip depending on the passenger count. The adapter is created
     * once and only notified afterwards, and the total is repriced every time.
     */
    private void setPassengerListAdapter() {
        if (mPassengerData.size() > 0) {
            mPassengerTip.setVisibility(View.GONE);
            mPassengerList.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new PassengerListAdapter(this);
            }else{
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
     * Contact details are shown only when exactly one contact is selected. Any other count shows
     * the tip instead.
     */
    private void setContactView() {
        if (mContactData != null && mContactData.size() == 1) {
            mContactTip.setVisibility(View.GONE);
            mContactLayout.setVisibility(View.VISIBLE);
            Employee item = mContactData.getFirstItem();
            mContactName.setText(item.empName);
            mContactPhone.setText(item.mobilePhone);
        } else {
            mContactTip.setVisibility(View.VISIBLE);
            mContactLayout.setVisibility(View.GONE);
        }
    }
    
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled, so a cancelled picker leaves the previous selection
        // unchanged.
        if (resultCode == RESULT_OK) {
        	if (requestCode == R.id.passenger_lay_add) {
            	// Both picker lists are replaced together, then merged into mPassengerData and
            	// redrawn.
            	mPassengerEmployee = (EmployeeList) intent.getSerializableExtra("selected_data");
            	mPassengerContact = (ContactList) intent.getSerializableExtra("ContactListData");
            	updatePassengerList();
            	setPassengerListAdapter();
        	}
            if (requestCode == R.id.contact_lay_add) {
            	// The old contact list is cleared and then replaced by the returned list.
            	mContactData.clear();
            	mContactData = (EmployeeList) intent.getSerializableExtra("selected_data");
            	setContactView();
            }
            if (requestCode == R.id.ticket_order_lay_address_btn) {
				String baseStr = intent.getStringExtra("selected_data");
				// Reverses the Base64 map encoding used when the address picker was started.
				mPostalInfo = (PostalInfo) CommTools.getObjectFromStringByBase64(baseStr).get("selected_data");
            	setAddressView();
            }
			if (requestCode == R.id.other_pay) {
				if (resultCode == RESULT_OK) {
					String strPayType = intent.getStringExtra("Pay_type");
					// An empty returned type resets the label and falls back to the default card
					// type.
					if (!StringUtil.isEmpty(strPayType)) {
						mOtherPayText.setText(Constants.getPayTypeDec(strPayType));
						mPayType = strPayType;
						mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio);
						mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
						mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
					} else {
						mOtherPayText.setText("其他支付方式");
						mPayType = Constants.DEFAULT_PAY_TYPE;
						mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
						mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
						mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
					}
				} else {
					mOtherPayText.setText("其他支付方式");
					mPayType = Constants.DEFAULT_PAY_TYPE;
					mCardPayIcon.setBackgroundResource(R.drawable.card_list_radio_hl);
					mAliPayIcon.setBackgroundResource(R.drawable.card_list_radio);
					mOtherPayIcon.setBackgroundResource(R.drawable.card_list_radio);
				}
			}
        }
	}
	/**
	 * Compares the passenger count with the maximum stored in ControlDBHelper, where 0 means no
	 * limit. For example, with a maximum of 9 and 10 passengers, a warning dialog appears whose
	 * confirm button starts the order. The method returns false so the caller does not submit a
	 * second time.
	 */
	public boolean checkPassengerNums() {
        ControlDBHelper db = new ControlDBHelper(this);
        int iMaxPassenger = db.getPassengerMax();
        db.close();
        if (iMaxPassenger != 0 && mPassengerData.size() > iMaxPassenger) {
            DialogRemind.Builder dialog = new DialogRemind.Builder(this);
            dialog.setTitle("提示");
            dialog.setMessage("您的乘客人数超过" + iMaxPassenger + "人，可能会下订失败！");
            dialog.setCancelable(false);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mOrderTicketAsyncTask != null){
                        mOrderTicketAsyncTask.cancel(true);
                    }
                    mOrderTicketAsyncTask = new OrderTicketAsyncTask();
                    mOrderTicketAsyncTask.execute();
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }
	
	/**
	 * Fills the adult, child and baby price rows of one leg card from a price list. A null or
	 * empty list hides the child and baby rows and leaves the adult row as initTicketDetail set
	 * it.
	 */
	private void setChildPriceView(View parentView, List<TicketChildPriceItem> list) {
        ViewGroup mViewChild = (ViewGroup) parentView.findViewById(R.id.childLayout);
        ViewGroup mViewBaby = (ViewGroup) parentView.findViewById(R.id.babyLayout);
        if (list == null || list.size() == 0) {
            mViewChild.setVisibility(View.GONE);
            mViewBaby.setVisibility(View.GONE);
            return;
        }
        TextView mAdultPrice = (TextView) parentView.findViewById(R.id.adultPrice_info);
        // The adult row is overwritten with list prices. These can include the agreed fare that
        // getDealPrice added.
        String mAdultPriceStr = FlyUtil.getTicketPrice(list, FlyUtil.ADULT_TICKET);
        mAdultPrice.setText(mAdultPriceStr);
        TextView mAdultOtherPrice = (TextView) parentView.findViewById(R.id.adultOtherPrice_info);
        String AirdromeTaxStr = FlyUtil.getTicketAirdromeTax(list, FlyUtil.ADULT_TICKET);
        String FuelTaxStr = FlyUtil.getTicketFuelTax(list, FlyUtil.ADULT_TICKET);
        mAdultOtherPrice.setText(AirdromeTaxStr + "+" + FuelTaxStr);
        TextView mAdultSumPrice = (TextView) parentView.findViewById(R.id.adultSumPrice_info);
        // Truncating sums like those in initTicketDetail. For example, "500", "50" and "0" give
        // 550 in the total column.
        int sum1 = (int) (Double.valueOf(mAdultPriceStr)+Double.valueOf(AirdromeTaxStr)+Double.valueOf(FuelTaxStr));
        mAdultSumPrice.setText(String.valueOf(sum1));
        TextView mChildPrice = (TextView) parentView.findViewById(R.id.childPrice_info);
        String mChildPriceStr = FlyUtil.getTicketPrice(list, FlyUtil.CHILD_TICKET);
        mChildPrice.setText(mChildPriceStr);
        TextView mChildOtherPrice = (TextView) parentView.findViewById(R.id.childOtherPrice_info);
        String cAirdromeTaxStr = FlyUtil.getTicketAirdromeTax(list, FlyUtil.CHILD_TICKET);
        String cFuelTaxStr = FlyUtil.getTicketFuelTax(list, FlyUtil.CHILD_TICKET);
        mChildOtherPrice.setText(cAirdromeTaxStr + "+" + cFuelTaxStr);
        TextView mChildSumPrice = (TextView) parentView.findViewById(R.id.childSumPrice_info);
        int sum2 = (int) (Double.valueOf(mChildPriceStr)+Double.valueOf(cAirdromeTaxStr)+Double.valueOf(cFuelTaxStr));
        mChildSumPrice.setText(String.valueOf(sum2));
        TextView mBabyPrice = (TextView) parentView.findViewById(R.id.babyPrice_info);
        String mBabyPriceStr = FlyUtil.getTicketPrice(list, FlyUtil.BABY_TICKET);
        mBabyPrice.setText(mBabyPriceStr);
        TextView mBabyOtherPrice = (TextView) parentView.findViewById(R.id.babyOtherPrice_info);
        String bAirdromeTaxStr = FlyUtil.getTicketAirdromeTax(list, FlyUtil.BABY_TICKET);
        String bFuelTaxStr = FlyUtil.getTicketFuelTax(list, FlyUtil.BABY_TICKET);
        mBabyOtherPrice.setText(bAirdromeTaxStr + "+" + bFuelTaxStr);
        TextView mBabySumPrice = (TextView) parentView.findViewById(R.id.babySumPrice_info);
        int sum3 = (int) (Double.valueOf(mBabyPriceStr)+Double.valueOf(bAirdromeTaxStr)+Double.valueOf(bFuelTaxStr));
        mBabySumPrice.setText(String.valueOf(sum3));
	}
    
    /**
     * Submits the order. onPreExecute shows a loading dialog, doInBackground builds and sends the
     * request, and onPostExecute routes to success, payment or an error dialog.
     */
    private class OrderTicketAsyncTask extends AsyncTask<Void, Void, OrderResultInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = DialogLoading.show(EnterpriseOrderActivity.this, "请稍后", "机票预订中...", DialogLoading.TYPE_TICKET);
            progressDialog.setCancelable(true);
            // Cancelling the dialog opens the leave-page confirmation. The task itself keeps
            // running.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onBackPressed();
                }
            });
        }
        @Override
        protected OrderResultInfo doInBackground(Void... arg0) {
            OrderResultInfo mInsOrderResultInfo = null;
            OrderTicketRequstInfo<Employee> request = new OrderTicketRequstInfo<Employee>();
            // The booker's name, mobile number and email come from the first contact. The mobile
            // number is also used as the contact phone.
            Employee contact = mContactData.getFirstItem();
            request.bookManName = contact.empName;
            request.bookManPhone = contact.mobilePhone;
            request.bookManEmail = contact.email;
            request.contactPhone = contact.mobilePhone;
            request.payType = mPayType;
            request.customer = mEmployee;
            request.mPassengerList = mPassengerData.getList();
            // Delivery fields are filled only when express delivery is ticked and an address has
            // been chosen.
            if (bCheckBoxPost && mPostalInfo != null) {
                request.deliverMan = mPostalInfo.postalname;
                request.deliverPhone = mPostalInfo.postalphone;
                request.deliverAddress = mPostalInfo.postaladdr;
                request.postCode = mPostalInfo.postalcode;
            }
            request.segInfosGo = new ArrayList<SegInfo>();
            request.segInfosBack = new ArrayList<SegInfo>();
            // One SegInfo is built per passenger per leg, in the same order as mPassengerData, and
            // each is priced by that passenger's type. This relies on GetChildTicketPrice having
            // stored mTicketChildPrice.
            for (int i = 0; i < mPassengerData.size(); i++) {
                request.segInfosGo.add(getSegInfo(mFlight, mCabinIndex, mPassengerData.getItem(i), mTicketChildPrice.priceList));
                if (FlyUtil.isGoAndBack) {
                    request.segInfosBack.add(getSegInfo(mBack_Flight, mBack_CabinIndex, mPassengerData.getItem(i), mTicketChildPrice.priceListBack));
                }
            }
            // The insurance price comes from the outbound flight's extension fields when isInsure
            // is set, and is "0" otherwise. The insurance count sent is always "1".
            request.Insuresaleprice = isInsure && mFlight.flightExtendField != null ? mFlight.flightExtendField.insuresaleprice : "0";
            request.insurenums = "1";
            mInsOrderResultInfo = EnterpriseAccessor.insertOrder(EnterpriseOrderActivity.this, request);
            return mInsOrderResultInfo;
        }
        @Override
        protected void onPostExecute(OrderResultInfo result) {
            super.onPostExecute(result);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // A null result from insertOrder shows a generic failure dialog.
            if(result == null)  {
                DialogRemind.Builder ticketOrderFailMessage = new DialogRemind.Builder(EnterpriseOrderActivity.this);
                ticketOrderFailMessage.setTitle("提示");
                ticketOrderFailMessage.setMessage("对不起，订单生成失败，请稍后再试！");
                ticketOrderFailMessage.setPositiveButton("确定", null);
                ticketOrderFailMessage.show();
            }
            else if ("00".equals(result.code)) {
                mOrderResultInfo = result;
                // When checkBalanceType holds for the employee, no payment step follows, and the
                // success screen opens with the order id.
                if (checkBalanceType(mEmployee.balanceType)) {
                	Intent successIntent = new Intent(EnterpriseOrderActivity.this, UITicketOrderSuccess.class);
            		successIntent.putExtra("OrderId", mOrderResultInfo.orderId);
            		startActivity(successIntent);
                } else {
                	// Alipay and the EPAY type both open AlipayActivity with the order id, price
                	// and time, plus the logged-in user's name and phone when there is one. The
                	// EPAY type adds an EPAY flag.
                	if (mPayType.equals(Constants.ALI_PAY_TYPE)) {
						Intent intent = new Intent(EnterpriseOrderActivity.this, AlipayActivity.class);
						if (LoginUtil.isLogin(EnterpriseOrderActivity.this)) {
							UserInfo info = LoginUtil.getUserInfo(EnterpriseOrderActivity.this);
							intent.putExtra("USER_NAME", info.realname);
							intent.putExtra("USER_PHONE", info.phone);
						}
						intent.putExtra("ORDER_ID", result.orderId);
						intent.putExtra("ORDER_PRICE", result.custTotalPay);
						intent.putExtra("ORDER_TIME", result.orderTime);
						startActivity(intent);
					} else if (mPayType.equals(Constants.WELNELIO_PAY_TYPE)) {
						Intent intent = new Intent(EnterpriseOrderActivity.this, WelnelioPayActivity.class);
						intent.putExtra("ORDER_ID", result.orderId);
						intent.putExtra("ORDER_PRICE", result.custTotalPay);
						startActivity(intent);
					} else if (mPayType.equals(Constants.EPAY_PAY_TYPE)) {
						Intent intent = new Intent(EnterpriseOrderActivity.this, AlipayActivity.class);
						if (LoginUtil.isLogin(EnterpriseOrderActivity.this)) {
							UserInfo info = LoginUtil.getUserInfo(EnterpriseOrderActivity.this);
							intent.putExtra("USER_NAME", info.realname);
							intent.putExtra("USER_PHONE", info.phone);
						}
						intent.putExtra("ORDER_ID", result.orderId);
						intent.putExtra("ORDER_PRICE", result.custTotalPay);
						intent.putExtra("ORDER_TIME", result.orderTime);
						intent.putExtra("EPAY", true);
						startActivity(intent);
					} else {
						new CheckAccountAsyncTask().execute();
					}
                }
            } else {
                DialogRemind.Builder ticketOrderFailMessage = new DialogRemind.Builder(EnterpriseOrderActivity.this);
                ticketOrderFailMessage.setTitle("提示");
                ticketOrderFailMessage.setMessage(result.msg);
                ticketOrderFailMessage.setPositiveButton("确定", null);
                ticketOrderFailMessage.show();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
    /* 乘机人列表适配器 */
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
            Employee item = mPassengerData.getItem(position);
            final ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.flight_order_passenger_item, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.TvName);
                holder.cardtype = (TextView) convertView.findViewById(R.id.TvCardType);
                holder.cardNo = (TextView) convertView.findViewById(R.id.TvCardNo);
                holder.ImgDelete = (ImageView) convertView.findViewById(R.id.item_del);
                holder.tvType = (TextView) convertView.findViewById(R.id.TvType);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rows are recycled through ViewHolder tags, so every field is set again for the
            // current position.
            holder.position = position;
            holder.name.setText(item.empName);
            String cardType = FlyUtil.getEmployeeCardName(item.ceritifyType);
            // The certificate is shown only when both its type name and its number are non-empty.
            if (!StringUtil.isEmpty(cardType) && !StringUtil.isEmpty(item.certifyCode)) {
	            holder.cardtype.setVisibility(View.VISIBLE);
	            holder.cardNo.setVisibility(View.VISIBLE);
            	holder.cardtype.setText(cardType);
                // Numbers for certificate type "0" are passed through Tools.transferCardNum before
                // display. Other types are shown as stored.
                if (item.ceritifyType.equals("0")) {
                	holder.cardNo.setText(Tools.transferCardNum(item.certifyCode));
                } else {
                	holder.cardNo.setText(item.certifyCode);
                }
            } else {
	            holder.cardtype.setVisibility(View.GONE);
	            holder.cardNo.setVisibility(View.GONE);
            }
            // The position is stored on the delete icon, so a recycled row removes its current
            // item rather than the one it was first built for.
            holder.ImgDelete.setTag(position);
            holder.ImgDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = (Integer) v.getTag();
                    // Removes the passenger, resets the adapter to rebuild the rows, updates the
                    // tip visibility and reprices.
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
     * Caches one passenger row's views in the row's tag, so getView does not repeat the
     * findViewById lookups for recycled rows.
     */
    class ViewHolder {
        int position;
        TextView name;
        TextView cardtype;
        TextView cardNo;
        TextView tvType;
        Button btnType;
        ImageView ImgIcon;
        ImageView ImgDelete;

        private ViewHolder() {
        }
    }
    /**
     * Fetches typed prices for both legs and applies agreed fares on the background thread. On
     * success it updates the leg cards, the flight taxes and the total. On failure it shows a
     * dialog that closes the page.
     */
    private class GetChildTicketPrice extends
			AsyncTask<oneFlight, Void, TicketChildPrice> {

		@Override
		protected TicketChildPrice doInBackground(oneFlight... params) {
			try {
				mCompleteTask++;
				// The outbound query always comes first. The return query is added second only on
				// round trips.
				List<TicketChildPriceRequest> req = new ArrayList<TicketChildPriceRequest>();
				req.add(mTicketChildPriceRequestGo);
				if(FlyUtil.isGoAndBack) {
					req.add(mTicketChildPriceRequestBack);
				}
				mTicketChildPrice = FlightAccessor.getChildTicketPriceNew(EnterpriseOrderActivity.this, req);
				getDealPrice(); // 协议价: 成人票面价与总价按企业协议价显示
			} catch (Exception e) {
				Log.d("ERROR", "UITicketOrder.GetChildTicketPrice_doInBackground(params) "+e);
				return null;
			}
			return mTicketChildPrice;
		}

		@Override
		protected void onPostExecute(TicketChildPrice result) {
			super.onPostExecute(result);
			mCompleteTask--;
			// A missing or empty outbound price list counts as failure, and confirming the dialog
			// finishes the activity.
			if (mTicketChildPrice == null || mTicketChildPrice.priceList == null || mTicketChildPrice.priceList.size() == 0) {
				try {
					DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage("获取航班信息失败，请稍后再试!");
					dialog.setCancelable(false);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							EnterpriseOrderActivity.this.finish();
						}
					});
					dialog.show();
				} catch (Exception e) {
					
				}
			} else {
				setChildPriceView(goView, mTicketChildPrice.priceList);
				// Overwrites the flight's airport fee and fuel tax with the fetched adult values.
				mFlight.airdromeFee = FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceList, FlyUtil.ADULT_TICKET);
				mFlight.oilTax = FlyUtil.getTicketFuelTax(mTicketChildPrice.priceList, FlyUtil.ADULT_TICKET);
				if(FlyUtil.isGoAndBack){
					setChildPriceView(backView, mTicketChildPrice.priceListBack);
					mBack_Flight.airdromeFee = FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceListBack, FlyUtil.ADULT_TICKET);
					mBack_Flight.oilTax = FlyUtil.getTicketFuelTax(mTicketChildPrice.priceListBack, FlyUtil.ADULT_TICKET);
				}
				setTotalPrice();
			}
			// The initial dialog closes only once the counter is back to zero.
			if (progressDialog != null && mCompleteTask == 0) {
				progressDialog.dismiss();
			}
		}
	}
    /**
     * Fetches refund, change and transfer rules for the outbound cabin. With the user-click flag
     * it shows a loading dialog and then the rules. Without it, it only fills the cache.
     */
    private class GetTicketReturnChangeInfo extends
			AsyncTask<oneFlight, Void, TicketReturnChangeInfo> {
		boolean mIsUserClick = false;
		/**
		 * Set when the user cancels the loading dialog, so that a late result does not open the
		 * rules dialog.
		 */
		boolean isCancel = false;
		public GetTicketReturnChangeInfo(boolean isUserClick) {
			mIsUserClick = isUserClick;
		}

		@Override
		protected void onPreExecute() {
			if (mIsUserClick) {
				progressDialog = DialogLoading.show(EnterpriseOrderActivity.this, "请稍后...","机票查询中...", DialogLoading.TYPE_TICKET);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							isCancel = true;
							// Cancels through the field, which holds this instance while the
							// user-triggered dialog is on screen.
							mGetTicketReturnChangeInfo.cancel(true);
						} catch (Exception e) {
							Log.d("ERROR", "UITicketOrder.GetTicketReturnChangeInfo.onPreExecute().new OnCancelListener() {...}_onCancel(dialog) "+e);
						}
					}
				});
			}
				
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(oneFlight... params) {
			TicketReturnChangeInfo mTicketReturnChangeInfo = null;
			try {
				// Always uses mCabinIndex, so it is meant for the outbound flight only.
				String flightClass = params[0].cabinItems.get(mCabinIndex).cabin;
				mTicketReturnChangeInfo = FlightAccessor.obtainChangeAndRefund(EnterpriseOrderActivity.this, params[0], flightClass);
			} catch (Exception e) {
				Log.d("ERROR", "EnterpriseOrderActivity.GetTicketReturnChangeInfo_doInBackground(params) "+e);
			}
			return mTicketReturnChangeInfo;
		}

		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			// The text is rebuilt from scratch. Each non-empty part is appended in the order
			// refund, change, transfer, with indentation and blank lines between them.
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
			if (mIsUserClick) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (!isCancel) {
					// When nothing was returned, the failure message is stored in the cache field.
					// A later tap therefore shows it directly without fetching again.
					if ("".equals(mReturnChangeInfo)) {
						mReturnChangeInfo = "查询该航班退改签规则失败,请稍候再试";
					}
					DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage(mReturnChangeInfo);
					dialog.setCancelable(false);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		}
	}
    /**
     * Return-leg counterpart of GetTicketReturnChangeInfo. It uses mBack_CabinIndex, writes
     * mReturnChangeInfo_back, and cancels through mGetTicketReturnChangeInfoBack.
     */
    private class GetTicketReturnChangeInfo_back extends
			AsyncTask<oneFlight, Void, TicketReturnChangeInfo> {

		boolean isCancel = false;
		boolean mIsUserClick = false;

		public GetTicketReturnChangeInfo_back(boolean isUserClick) {
			mIsUserClick = isUserClick;
		}

		@Override
		protected void onPreExecute() {
			if (mIsUserClick) {
				progressDialog = DialogLoading.show(EnterpriseOrderActivity.this, "请稍后...","机票查询中...", DialogLoading.TYPE_TICKET);
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							isCancel = true;
							mGetTicketReturnChangeInfoBack.cancel(true);
						} catch (Exception e) {
							Log.d("ERROR", "UITicketOrder.GetTicketReturnChangeInfo.onPreExecute().new OnCancelListener() {...}_onCancel(dialog) "+e);
						}
					}
				});
			}
		}

		@Override
		protected TicketReturnChangeInfo doInBackground(oneFlight... params) {
			TicketReturnChangeInfo mTicketReturnChangeInfo = null;
			try {
				String flightClass = params[0].cabinItems.get(mBack_CabinIndex).cabin;
				mTicketReturnChangeInfo = FlightAccessor.obtainChangeAndRefund(EnterpriseOrderActivity.this, params[0], flightClass);
			} catch (Exception e) {
				Log.d("ERROR", "EnterpriseOrderActivity.GetTicketReturnChangeInfo_back_doInBackground(params) "+e);
			}
			return mTicketReturnChangeInfo;
		}

		@Override
		protected void onPostExecute(TicketReturnChangeInfo result) {
			super.onPostExecute(result);
			// Built like the outbound text, but the middle section uses a different label for the
			// change conditions.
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
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				if (!isCancel) {
					if ("".equals(mReturnChangeInfo_back)) {
						mReturnChangeInfo_back = "查询该航班退改签规则失败,请稍候再试";
					}
					DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
					dialog.setTitle("提示");
					dialog.setMessage(mReturnChangeInfo_back);
					dialog.setCancelable(false);
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		}
	}
    /**
     * Writes the outbound departure and arrival times and the travel date into goView, which must
     * already be assigned.
     */
    private void setGoDate() {
        TextView timeFrom = (TextView) goView.findViewById(R.id.GoFromTimeText);
        TextView timeTo = (TextView) goView.findViewById(R.id.GoToTimeText);
        TextView timeDate = (TextView) goView.findViewById(R.id.GoTitleTime);
        timeFrom.setText(StringUtil.getTime(mFlight.beginTime));
        timeTo.setText(StringUtil.getTime(mFlight.endTime));
        timeDate.setText(mFromDate);
    }

	/**
	 * Writes the return times and date into backView, so it is only called on round trips after
	 * backView is found.
	 */
	private void setBackDate() {
		TextView timeFrom = (TextView) backView.findViewById(R.id.GoFromTimeText);
		TextView timeTo = (TextView) backView.findViewById(R.id.GoToTimeText);
		TextView timeDate = (TextView) backView.findViewById(R.id.GoTitleTime);
		timeFrom.setText(StringUtil.getTime(mBack_Flight.beginTime));
		timeTo.setText(StringUtil.getTime(mBack_Flight.endTime));
		timeDate.setText(mBack_FromDate);
	}
	/**
	 * Looks up the user's saved accounts after a successful order. With at least one account it
	 * opens the card list screen; otherwise it opens the bank payment screen. Both receive the
	 * order id and the enterprise flag.
	 */
	private class CheckAccountAsyncTask extends
			AsyncTask<Void, Void, AccountInfoList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			AccountInfoList result = null;
			result = LoginAccessor.getAccount(EnterpriseOrderActivity.this,
					null, null);
			return result;
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			String strName = mEmployee.empName;
			String strCardNo = null;
			// A card number is passed on only when the employee's certificate type is "0". The
			// name is passed whenever it is non-null.
			if (mEmployee.ceritifyType.equals("0")) {
				strCardNo = mEmployee.certifyCode;
            }
			if (result != null && result.getList().size() > 0) {
				Intent payIntent = new Intent(EnterpriseOrderActivity.this,
						WebPayCardListActivity.class);
				payIntent.putExtra("IsEnterprise", true);
				payIntent.putExtra("StartType", 1);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				payIntent.putExtra("AccountInfoList", result);
	            if (strName != null)
	            {
	                payIntent.putExtra("OrderName", strName);
	            }
	            if (strCardNo != null)
	            {
	                payIntent.putExtra("OrderCardNo", strCardNo);
	            }
				startActivity(payIntent);
			} else {
				Intent payIntent = new Intent(EnterpriseOrderActivity.this,
						BankPayActivity.class);
				payIntent.putExtra("StartType", BankPayActivity.START_TYPE_PAY);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				payIntent.putExtra("IsEnterprise", true);
	            if (strName != null)
	            {
	                payIntent.putExtra("OrderName", strName);
	            }
	            if (strCardNo != null)
	            {
	                payIntent.putExtra("OrderCardNo", strCardNo);
	            }
				startActivity(payIntent);
			}
		}
	}

    /**
     * Copies the list, but the Employee objects inside it are shared, so the type changes here
     * also affect the caller's entries. Non-adults are reclassified against the flight day: adult
     * when compareToDay holds for birthday plus 12 years, child when it holds for birthday plus 2
     * years, and baby otherwise.
     */
    private ArrayList<Employee> getCheckPassengerData(ArrayList<Employee> list, String flyDate) {
        ArrayList<Employee> passengerList = new ArrayList<Employee>(list);
        for (Employee item : passengerList) {
            if (!item.type.equals(FlyUtil.ADULT_TICKET)) {
                String flightDay = flyDate;
                // A date of 10 characters or fewer is used as it is. Longer dates are cut to their
                // first 11 characters, matching setTotalPrice.
                if (flyDate.length() > 10) {
                    flightDay = flyDate.substring(0, 11);
                }
                String babyDay = DateUtil.addYear(item.brithday, 2);
                String childDay = DateUtil.addYear(item.brithday, 12);
                if (DateUtil.compareToDay(childDay, flightDay)) {
                    item.type = FlyUtil.ADULT_TICKET;
                } else if (DateUtil.compareToDay(babyDay, flightDay)) {
                    item.type = FlyUtil.CHILD_TICKET;
                } else {
                    item.type = FlyUtil.BABY_TICKET;
                }
            }
        }
        return passengerList;
    }

    /**
     * Builds one passenger's segment for a leg from the flight and the chosen cabin. The cabin
     * price and taxes come from the price list entry for the passenger's type. Child and baby
     * prices are always filled in, and the amount is the flight's full fare.
     */
    private SegInfo getSegInfo(oneFlight flight, int cabinIndex, Employee employee, List<TicketChildPriceItem> list) {
        SegInfo info = new SegInfo();
        info.departure = flight.beginCityCode;
        info.arrival = flight.endCityCode;
        info.departureDate = flight.beginDate;
        info.arrivalDate = flight.endDate;
        info.departureTime = StringUtil.getTime(flight.beginTime);
        info.arrivalTime = StringUtil.getTime(flight.endTime);
        CabinItem cabinItem = flight.cabinItems.get(cabinIndex);
        info.policyId = cabinItem.policyId;
        info.commisionPoint = cabinItem.commisionPoint;
        info.cabin = cabinItem.cabin;
        info.airLine = flight.airlineCompany;
        info.flightNo = flight.flightNo;
        info.planeType = flight.flightModel;
        info.discount = cabinItem.discount;
        info.cabinPrice = FlyUtil.getTicketPrice(list, employee.type);
        info.fuelTax = FlyUtil.getTicketFuelTax(list, employee.type);
        info.airportTax = FlyUtil.getTicketAirdromeTax(list, employee.type);
        info.amount = flight.allPrice;
        info.childrenprice = FlyUtil.getTicketPrice(list, FlyUtil.CHILD_TICKET);
        info.babyprice = FlyUtil.getTicketPrice(list, FlyUtil.BABY_TICKET);
        info.meal = flight.meal;
        info.viaPort = flight.viaPort;
        info.eticket = flight.eticket;
        info.distance = flight.distance;
        info.dstTerm = flight.endTerminal;
        info.orgTerm = flight.beginTerminal;
        return info;
    }

    /**
     * Runs on GetChildTicketPrice's background thread after mTicketChildPrice is set. For each leg
     * it sends the cabin class, enterprise group, carrier and the cabin's singlePrice parsed as an
     * int, then writes the returned agreed fare into the adult price entries. A null reply leaves
     * the fetched prices unchanged.
     */
    private void getDealPrice() {
        TicketDiscountParam param = new TicketDiscountParam();
        param.cls = mFlight.cabinItems.get(mCabinIndex).cabin;
        param.enterpriseGroupId = mEmployee.enterpriseGroupId;
        param.carrier = mFlight.airlineCompany;
        param.price = Integer.valueOf(mFlight.cabinItems.get(mCabinIndex).singlePrice);
        TicketDiscountResult result = EnterpriseAccessor.DealPrice(this, param);
        if (result != null) {
            mGoDiscountPrice = Integer.valueOf(result.price);
            FlyUtil.addDiscountPrice(mTicketChildPrice.priceList, FlyUtil.ADULT_TICKET, String.valueOf(mGoDiscountPrice));
        }
        if (FlyUtil.isGoAndBack) {
            TicketDiscountParam paramback = new TicketDiscountParam();
            paramback.cls = mBack_Flight.cabinItems.get(mBack_CabinIndex).cabin;
            paramback.enterpriseGroupId = mEmployee.enterpriseGroupId;
            paramback.carrier = mBack_Flight.airlineCompany;
            paramback.price = Integer.valueOf(mBack_Flight.cabinItems.get(mBack_CabinIndex).singlePrice);
            TicketDiscountResult resultback = EnterpriseAccessor.DealPrice(this, paramback);
            if (resultback != null) {
                mBackDiscountPrice = Integer.valueOf(resultback.price);
                FlyUtil.addDiscountPrice(mTicketChildPrice.priceListBack, FlyUtil.ADULT_TICKET, String.valueOf(mBackDiscountPrice));
            }
        }
    }
	
    /**
     * Employees are added first and converted contacts after them. This order carries through to
     * the adapter rows and to the order's segment lists.
     */
    private void updatePassengerList() {
        mPassengerData.clear();
        if (mPassengerEmployee != null && mPassengerEmployee.getList() != null) {
            for (Employee item : mPassengerEmployee.getList()) {
                mPassengerData.addItem(item);
            }
        }
        
        if (mPassengerContact != null && mPassengerContact.getList() != null) {
            for (Contact item : mPassengerContact.getList()) {
                // Contacts become Employee entries with their card type mapped by
                // Tools.transferCardType. Their contactType becomes the ticket type, and
                // customerId stays null.
                Employee employee = new Employee();
                employee.empName = item.name;
                employee.ceritifyType = Tools.transferCardType(item.cardType);
                employee.certifyCode = item.cardNo;
                employee.gender = item.sex;
                employee.type = item.contactType;
                employee.brithday = item.brithday;
                mPassengerData.addItem(employee);
            }
        }
    }
    
    /**
     * True only for the exact string "04". The caller must pass a non-null type.
     */
    private boolean checkBalanceType(String type) {
    	return type.equals("04");
    }
    
    /**
     * Shows the chosen address with province, city, area and street joined into one line. The
     * postcode appears only when it is non-empty; without an address the tip is shown.
     */
    private void setAddressView() {
        if (mPostalInfo != null) {
            mPostalTip.setVisibility(View.GONE);
            mPostalLayout.setVisibility(View.VISIBLE);
            mTvAddressName.setText(mPostalInfo.postalname);
            mTvAddressPhone.setText(mPostalInfo.postalphone);
            mTvAddress.setText(StringUtil.parseString(mPostalInfo.postalprovince)
                    + StringUtil.parseString(mPostalInfo.postalcity)
                    + StringUtil.parseString(mPostalInfo.postalarea)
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
	 * Recomputes the total from scratch on every call, so calling it after any passenger,
	 * insurance or price change is enough to keep the shown figure current. It reads
	 * mTicketChildPrice.priceList, so until GetChildTicketPrice has stored a result no passenger
	 * is priced. Every amount is parsed with Integer.valueOf, so a fare string with a decimal part
	 * throws NumberFormatException here.
	 */
	private void setTotalPrice() {
		// For example, an adult priced 680 + 20 + 50 with insurance "30" costs 780 on the outbound
		// leg. On a round trip where the return is 700 + 20 + 50 + 30 = 800, two adults come to 2
		// × (780 + 800) = 3160.
		mTotalPrice = 0;
		TextView totalPrice = (TextView) findViewById(R.id.total_price);
		if (mPassengerData != null && mTicketChildPrice != null && mTicketChildPrice.priceList != null
				&& mTicketChildPrice.priceList.size() > 0) {
			for (Employee item : mPassengerData.getList()) {
				// A missing or non-adult type is recomputed from the birthday against the outbound
				// day and written back to item.type. The order request later uses this stored
				// type.
				if (item.type == null || !item.type.equals(FlyUtil.ADULT_TICKET)) {
					String flightDay = mFlight.beginTime.substring(0, 11);
					String babyDay = DateUtil.addYear(item.brithday, 2);
					String childDay = DateUtil.addYear(item.brithday, 12);
					if (DateUtil.compareToDay(childDay, flightDay)) {
						item.type = FlyUtil.ADULT_TICKET;
					} else if (DateUtil.compareToDay(babyDay, flightDay)) {
						item.type = FlyUtil.CHILD_TICKET;
					} else {
						item.type = FlyUtil.BABY_TICKET;
					}
				}
				int iPrice = Integer.valueOf(FlyUtil.getTicketPrice(mTicketChildPrice.priceList,item.type)) +
							Integer.valueOf(FlyUtil.getTicketFuelTax(mTicketChildPrice.priceList,item.type)) +
							Integer.valueOf(FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceList,item.type));
				if (isInsure) {
					// The insurance amount added here is insuresalePrice, the price shown on screen.
					iPrice += StringUtil.parseInt(insuresalePrice);
				}
				mTotalPrice += iPrice;
				if (FlyUtil.isGoAndBack) {
					// The return-leg type is kept in a local variable and is not written back. It
					// is computed against the return departure day, which can differ from the
					// outbound classification.
					String type = item.type;
					if (item.type == null || !item.type.equals(FlyUtil.ADULT_TICKET)) {
						String flightDay = mBack_Flight.beginTime.substring(0, 11);
						String babyDay = DateUtil.addYear(item.brithday, 2);
						String childDay = DateUtil.addYear(item.brithday, 12);
						if (DateUtil.compareToDay(childDay, flightDay)) {
							type = FlyUtil.ADULT_TICKET;
						} else if (DateUtil.compareToDay(babyDay, flightDay)) {
							type = FlyUtil.CHILD_TICKET;
						} else {
							type = FlyUtil.BABY_TICKET;
						}
					}
					int iPrice_back = Integer.valueOf(FlyUtil.getTicketPrice(mTicketChildPrice.priceListBack,type)) +
								Integer.valueOf(FlyUtil.getTicketFuelTax(mTicketChildPrice.priceListBack,type)) +
								Integer.valueOf(FlyUtil.getTicketAirdromeTax(mTicketChildPrice.priceListBack,type));
					if (isInsure) {
						iPrice_back += StringUtil.parseInt(insuresalePrice);
					}
					mTotalPrice += iPrice_back;
				}
			}
		}
		// The displayed figure has no decimal part, because every amount is an int.
		totalPrice.setText("￥ " + mTotalPrice);
	}
	/**
	 * Replaces the default back behaviour with a confirmation dialog. Only the confirm button
	 * finishes the activity. Cancelling the order dialog also leads here.
	 */
	@Override
	public void onBackPressed() {
	    DialogRemind.Builder dialog = new DialogRemind.Builder(EnterpriseOrderActivity.this);
	    dialog.setTitle("提示");
	    dialog.setMessage("马上就完成订单了，还没保存呢，确定要离开么？");
	    dialog.setCancelable(true);
	    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int id) {
	            EnterpriseOrderActivity.this.finish();
	        }
	    });
	    dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    });
	    dialog.show();
	    return;
	}
}
