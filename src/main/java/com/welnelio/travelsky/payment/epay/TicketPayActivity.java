/*
 * Shows the payment-method page for a booked flight order and sends the user on to the chosen
 * payment screen. onCreate binds the views, then reads the order, route, prices, passengers and
 * contact from the launching Intent, then writes them into the views. That order matters because
 * initValue reads view state and setTextView reads the fields initValue fills. Tapping a payment
 * button sets mPayType. Tapping submit runs EditPayTask, which for self orders records the pay
 * type on the server and then calls submit(). submit() either opens AlipayActivity or chains
 * OrderDetailAsyncTask into CheckAccountAsyncTask to choose a card-list or bank-pay screen.
 */
package com.welnelio.travelsky.payment.epay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.travelsky.AlipayActivity;
import com.welnelio.travelsky.BankPayActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.WebPayCardListActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketOrdersDetail;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.payment.alipay.AlipayTrainHelper;
import com.welnelio.travelsky.payment.payeco.PayecoHelper;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.entities.AccountInfoList;
import com.welnelio.travelsky.shareModule.entities.Contact;
import com.welnelio.travelsky.shareModule.entities.ContactList;
import com.welnelio.travelsky.shareModule.entities.UserInfo;
import com.welnelio.travelsky.shareModule.http.LoginAccessor;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.TrainOrderSuccessActivity;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.EncryptUtil;
import com.welnelio.travelsky.util.ExceptionHandle;
import com.eshore.network.stat.NetStat;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole payment page. mOrderResultInfo, mPayType and pDialog are shared by the click
 * handler, the submit path and the async tasks.
 */
public class TicketPayActivity extends Activity implements View.OnClickListener {

	private String flyNo; // 航班号
	private String mFromDate; // 始发时间
	private String mFromCity; // 出发城市
	private String mToCity; // 到达城市
	private String mtimeFrom; // 起飞时间
	private String mtimeTo; // 到达时间
	/**
	 * Raw Intent string "pm2". It is parsed into integralPs, which is the amount shown in the
	 * points-money line.
	 */
	private String integralP;
	/**
	 * Parsed from the "mcoupon" extra. The page and the later intents use the original string
	 * mCoupon, not this number.
	 */
	private float coupon;
	/* 返程信息 */
	private String mBack_FromDate; // 始发时间
	private String mBack_FromCity; // 出发城市
	private String mBack_ToCity; // 到达城市
	private String mBtimeFrom; // 起飞时间
	private String mBtimeTo; // 到达时间
	private View detailView;
	private ListView passengerListv;
	private TextView chengPrice, mechanical_fuel, trick_insurance, children,
			children_mechanical_fuel, children_trick_insurance, boby,
			boby_mechanical_fuel, boby_trick_insurance, contactPhone,
			integralprice, couponprice;
	private View topRightV, chengrenview, childrenview,bobyview;
	private ImageView topLeftImg;
	private TextView topTitleTv;
	private View goView, returnView;
	private ImageButton goShowDetail, returnShowDetail;
	private ImageButton jCard, xCard, ali; // 三种支付方式

	private View payView;

	private TextView amountPayable, startDate, startCity, startCityTime,
			endCity, endCityTime, returnDate, returnstartCity,
			returnstartCityTime, returnendCity, returnendCityTime;
	/**
	 * Not read anywhere in this class.
	 */
	private String COMMON_TYPE = "42";
	private OrderTicketItem mTicketOrderDetail = null;
	private List<HighrailTicket> list = new ArrayList<HighrailTicket>();
	private String ordertime;
	/**
	 * Starts as the Alipay type, so that button is highlighted by initValue. It is changed only by
	 * the three payment buttons in onClick.
	 */
	private String mPayType = Constants.ALI_PAY_TYPE;
	private PassengerAdapter passengerAdapter;
	/**
	 * Replaced in initValue by the "trick_details" extra. If that extra is absent,
	 * getSerializableExtra gives null and setTextView fails when it reads the counts.
	 */
	private PriceDetail pDetail = new PriceDetail();

	private View layCardPayArea = null;
	/**
	 * Total payable, parsed from the "price" extra. setTextView shows it, and submit() copies it
	 * into custTotalPay.
	 */
	private float integralPrices;
	private float integralPs;
	private String integralPrice;
	private ContactList mContactData;
	private ContactList mPassengerData;

	/**
	 * Order identifiers (orderId, orderNo), the self flag and amounts. It is read by every payment
	 * path, so it must come from the "mOrderResultInfo" extra.
	 */
	private OrderResultInfo mOrderResultInfo;
	// 邮费信息
	private View layoutPost;

	/** 保险单价 */
	private String insurePrice = "20";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested after
		// content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_pay_choose);

		// Steps are order-dependent: views are found first, then filled from the Intent, then
		// rendered.
		initView();

		initValue();

		setTextView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with NetStat.onPausePage in onDestroy to record time on this page.
		NetStat.onResumePage();
	}

	/**
	 * Looks up every view and wires clicks to this activity. It also decides the return-leg
	 * visibility from the global FlyUtil.isGoAndBack flag, which initValue later reads back
	 * through returnView.
	 */
	private void initView() {
		topRightV = findViewById(R.id.top_right_v);
		topRightV.setVisibility(View.GONE);

		topLeftImg = (ImageView) findViewById(R.id.topbar_img_back);
		topLeftImg.setOnClickListener(this);
		topTitleTv = (TextView) findViewById(R.id.topbar_txt_title);
		topTitleTv.setText("支付方式");

		goView = findViewById(R.id.go_city_v);
		returnView = findViewById(R.id.return_city_v);
		detailView = findViewById(R.id.ticket_detail_v);
		chengPrice = (TextView) findViewById(R.id.chengren);
		mechanical_fuel = (TextView) findViewById(R.id.mechanical_fuel);
		trick_insurance = (TextView) findViewById(R.id.trick_insurance);

		children = (TextView) findViewById(R.id.children);
		children_mechanical_fuel = (TextView) findViewById(R.id.children_mechanical_fuel);
		children_trick_insurance = (TextView) findViewById(R.id.trick_children_insurance);

		boby = (TextView) findViewById(R.id.boby);
		boby_mechanical_fuel = (TextView) findViewById(R.id.boby_mechanical_fuel);
		boby_trick_insurance = (TextView) findViewById(R.id.trick_boby_insurance);
		contactPhone = (TextView) findViewById(R.id.train_people_phonenum);
		passengerListv = (ListView) findViewById(R.id.train_passenger_list_v);
		integralprice = (TextView) findViewById(R.id.point_money_tv);
		couponprice = (TextView) findViewById(R.id.coupon_money_tv);
		goShowDetail = (ImageButton) findViewById(R.id.go_show_detail);
		returnShowDetail = (ImageButton) findViewById(R.id.return_show_detail);
		payView = findViewById(R.id.submit_pay_view);

		ali = (ImageButton) findViewById(R.id.btn_ali_pay);
		xCard = (ImageButton) findViewById(R.id.btn_card_pay);
		jCard = (ImageButton) findViewById(R.id.btn_jcard_pay);

		ali.setOnClickListener(this);
		xCard.setOnClickListener(this);
		jCard.setOnClickListener(this);
		payView.setOnClickListener(this);
		goShowDetail.setOnClickListener(this);
		returnShowDetail.setOnClickListener(this);

		chengrenview = findViewById(R.id.adult_v);
		childrenview = findViewById(R.id.children_v);
		bobyview =findViewById(R.id.boby_v);

		amountPayable = (TextView) findViewById(R.id.ticket_pay_moneynum);
		startDate = (TextView) findViewById(R.id.go_date_tv);
		startCity = (TextView) findViewById(R.id.go_start_city);
		startCityTime = (TextView) findViewById(R.id.go_start_city_and_time);
		endCity = (TextView) findViewById(R.id.go_end_city);
		endCityTime = (TextView) findViewById(R.id.go_end_city_and_time);
		returnDate = (TextView) findViewById(R.id.return_date_tv);
		returnstartCity = (TextView) findViewById(R.id.return_start_city);
		returnstartCityTime = (TextView) findViewById(R.id.return_start_city_and_time);
		returnendCity = (TextView) findViewById(R.id.return_end_city);
		returnendCityTime = (TextView) findViewById(R.id.return_end_city_and_time);

		// Looks up the same id again; the result is identical to the earlier lookup.
		passengerListv = (ListView) findViewById(R.id.train_passenger_list_v);
		// For a round trip both route blocks show. Otherwise only the return block is hidden, so
		// the outbound block keeps its layout visibility.
		if (FlyUtil.isGoAndBack == true) {
			goView.setVisibility(View.VISIBLE);
			returnView.setVisibility(View.VISIBLE);
		} else {
			returnView.setVisibility(View.GONE);
		}

		// 邮费
		layoutPost = findViewById(R.id.layoutPostFee);
	}

	/**
	 * Sizes a ListView to its full content height so it can sit inside a scrolling page without
	 * its own scrolling. Each row is built with getView and measured with UNSPECIFIED specs, then
	 * dividers between rows are added. Example: 3 rows of 60px with a 2px divider give 180 + 2×2 =
	 * 184. With no rows the sum is 0 and the divider term is minus one divider height. It returns
	 * early when no adapter is set, so call it after setAdapter.
	 */
	public static void getTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The divider count is one less than the row count, because dividers sit only between
		// rows.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	/**
	 * Writes the values read by initValue into the views. It hides each passenger-type price row
	 * whose count in pDetail is zero. A round trip delegates the fare lines to
	 * initPriceDetail4GoAndBack(1); a one-way trip formats the outbound prices here.
	 */
	private void setTextView() {
		// Float concatenation gives text like "1280.0", not a currency-formatted amount.
		amountPayable.setText(integralPrices + "");
		startCity.setText(mFromCity);
		startCityTime.setText("(" + mtimeFrom + ")");
		endCity.setText(mToCity);
		endCityTime.setText("(" + mtimeTo + ")");

		startDate.setText(mFromDate);
		// The return-leg fields are set even on one-way trips; their block is hidden in initView,
		// and the text can read "null" if the extras were absent.
		returnDate.setText(mBack_FromDate);
		returnstartCity.setText(mBack_FromCity);
		returnstartCityTime.setText("(" + mBtimeFrom + ")");
		returnendCity.setText(mBack_ToCity);
		returnendCityTime.setText("(" + mBtimeTo + ")");

		integralprice.setText("￥" + integralPs);
		couponprice.setText("￥" + mCoupon);

		// The a, b and c counts drive which of the adult, infant-row (bobyview) and child rows are
		// visible. A row with count 0 is hidden, not shown as zero.
		if (pDetail.getaCount() == 0) {
			chengrenview.setVisibility(View.GONE);
		} else {
			chengrenview.setVisibility(View.VISIBLE);
		}

		if (pDetail.getbCount() == 0) {
			bobyview.setVisibility(View.GONE);
		} else {
			bobyview.setVisibility(View.VISIBLE);
		}

		if (pDetail.getcCount() == 0) {
			childrenview.setVisibility(View.GONE);
		} else {
			childrenview.setVisibility(View.VISIBLE);
		}

		if (FlyUtil.isGoAndBack) {
			initPriceDetail4GoAndBack(1);
		} else {
			// One-way format is "(￥price)x count人". For example, aGoPrice 800 and aCount 2 show
			// "(￥800)x2人". No multiplication is done; only the parts are shown.
			chengPrice
					.setText("(￥" + pDetail.getaGoPrice() + ")x" + pDetail.getaCount() + "人");
			mechanical_fuel.setText("(￥" + pDetail.getaGoOtherPrice() + ")x"
					+ pDetail.getaCount() + "人");

			// Insurance shows the per-person insurePrice only when pDetail.isSafe is set;
			// otherwise the line is just "0".
			if (pDetail.isSafe) {
				trick_insurance.setText("(￥" + insurePrice + ")x" + pDetail.getaCount()
						+ "人");
			} else {
				trick_insurance.setText("0");
			}

			children
					.setText("(￥" + pDetail.getcGoPrice() + ")x" + pDetail.getcCount() + "人");
			children_mechanical_fuel.setText("(￥" + pDetail.getcGoOtherPrice()
					+ ")x" + pDetail.getcCount() + "人");
			if (pDetail.isSafe) {
				children_trick_insurance.setText("(￥" + insurePrice + ")x"
						+ pDetail.getcCount() + "人");
			} else {
				children_trick_insurance.setText("0");
			}

			boby.setText("(￥" + pDetail.getbGoPrice() + ")x" + pDetail.getbCount() + "人");
			boby_mechanical_fuel.setText("(￥" + pDetail.getbGoOtherPrice() + ")x"
					+ pDetail.getbCount() + "人");
			if (pDetail.isSafe) {
				boby_trick_insurance.setText("(￥" + insurePrice + ")x" + pDetail.getbCount()
						+ "人");
			} else {
				boby_trick_insurance.setText("0");
			}

		}

	}

	/**
	 * @param successStat
	 *            =1表示往返同时成功，successStat=FlyUtil.RoundOrderSuccessStatus.GO
	 *            .getValue()表示只有去程成功，successStat=FlyUtil.
	 *            RoundOrderSuccessStatus .BACK.getValue()表示只有返程成功
	 * */
	private void initPriceDetail4GoAndBack(int successStat) {
		// Both legs appear side by side. For example, aGoPrice 500, aReturnPrice 450 and aCount 2
		// give "(￥500+￥ 450)x2人". Insurance is listed once per leg, as "(￥20+￥20)".
		if (successStat == 1) {
			// 往返同时成功
			chengPrice.setText("(￥" + pDetail.getaGoPrice() + "+￥ " + pDetail.getaReturnPrice()
					+ ")x" + pDetail.getaCount() + "人");
			mechanical_fuel.setText("(￥" + pDetail.getaGoOtherPrice() + "+￥"
					+ pDetail.getaReturnOtherPrice() + ")x" + pDetail.getaCount()
					+ "人");

			if (pDetail.isSafe) {
				trick_insurance.setText("(￥" + insurePrice + "+￥" + insurePrice + ")x"
						+ pDetail.getaCount() + "人");
			} else {
				trick_insurance.setText("0");
			}

			children
					.setText("(￥" + pDetail.getcGoPrice() + "+￥ " + pDetail.getcReturnPrice()
							+ ")x" + pDetail.getcCount() + "人");
			children_mechanical_fuel.setText("(￥" + pDetail.getcGoOtherPrice()
					+ "+￥ " + pDetail.getcReturnOtherPrice() + ")x" + pDetail.getcCount()
					+ "人");
			if (pDetail.isSafe) {
				children_trick_insurance.setText("(￥" + insurePrice + "+￥" + insurePrice
						+ ")x" + pDetail.getcCount() + "人");
			} else {
				children_trick_insurance.setText("0");
			}

			boby.setText("(￥" + pDetail.getbGoPrice() + "+￥ " + pDetail.getbReturnPrice()
					+ ")x" + pDetail.getbCount() + "人");
			boby_mechanical_fuel.setText("(￥" + pDetail.getbGoOtherPrice() + "+￥ "
					+ pDetail.getbReturnOtherPrice() + ")x" + pDetail.getbCount()
					+ "人");
			if (pDetail.isSafe) {
				boby_trick_insurance.setText("(￥" + insurePrice + "+￥" + insurePrice
						+ ")x" + pDetail.getbCount() + "人");
			} else {
				boby_trick_insurance.setText("0");
			}

		} else if (successStat == FlyUtil.RoundOrderSuccessStatus.GO.getValue()) {
			// 只有去程成功
			chengPrice
					.setText("￥" + pDetail.getaGoPrice() + "x" + pDetail.getaCount() + "人");
			mechanical_fuel.setText("￥" + pDetail.getaGoOtherPrice() + "x"
					+ pDetail.getaCount() + "人");

			if (pDetail.isSafe) {
				trick_insurance.setText("￥" + insurePrice + "x" + pDetail.getaCount()
						+ "人");
			} else {
				trick_insurance.setText("0");
			}

			children.setText("￥" + pDetail.getcGoPrice() + "x" + pDetail.getcCount()
					+ "人");
			children_mechanical_fuel.setText("￥" + pDetail.getcGoOtherPrice() + "x"
					+ pDetail.getcCount() + "人");
			if (pDetail.isSafe) {
				children_trick_insurance.setText("￥" + insurePrice + "x"
						+ pDetail.getcCount() + "人");
			} else {
				children_trick_insurance.setText("0");
			}

			boby.setText("￥" + pDetail.getbGoPrice() + "x" + pDetail.getbCount() + "人");
			boby_mechanical_fuel.setText("￥" + pDetail.getbGoOtherPrice() + "x"
					+ pDetail.getbCount() + "人");
			if (pDetail.isSafe) {
				boby_trick_insurance.setText("￥" + insurePrice + "x" + pDetail.getbCount()
						+ "人");
			} else {
				boby_trick_insurance.setText("0");
			}
		} else if (successStat == FlyUtil.RoundOrderSuccessStatus.BACK.getValue()) {
			// 只有返程成功
			chengPrice.setText("￥ " + pDetail.getaReturnPrice() + "x" + pDetail.getaCount()
					+ "人");
			mechanical_fuel.setText("￥" + pDetail.getaReturnOtherPrice() + "x"
					+ pDetail.getaCount() + "人");

			if (pDetail.isSafe) {
				trick_insurance.setText("￥" + insurePrice + "x" + pDetail.getaCount()
						+ "人");
			} else {
				trick_insurance.setText("0");
			}

			children.setText("￥ " + pDetail.getcReturnPrice() + "x" + pDetail.getcCount()
					+ "人");
			children_mechanical_fuel.setText("￥ " + pDetail.getcReturnOtherPrice() + "x"
					+ pDetail.getcCount() + "人");
			if (pDetail.isSafe) {
				children_trick_insurance.setText("￥" + insurePrice + "x"
						+ pDetail.getcCount() + "人");
			} else {
				children_trick_insurance.setText("0");
			}

			boby.setText("￥ " + pDetail.getbReturnPrice() + "x" + pDetail.getbCount() + "人");
			boby_mechanical_fuel.setText("￥ " + pDetail.getbReturnOtherPrice() + "x"
					+ pDetail.getbCount() + "人");
			if (pDetail.isSafe) {
				boby_trick_insurance.setText("￥" + insurePrice + "x" + pDetail.getbCount()
						+ "人");
			} else {
				boby_trick_insurance.setText("0");
			}

		}

	}

	/**
	 * Coupon amount kept as the raw "mcoupon" string. It is shown directly and forwarded as
	 * "mCouponPrice", so its text form is what the next screens receive.
	 */
	private String mCoupon;

	/**
	 * Copies everything the page needs from the launching Intent into fields and builds the
	 * passenger list. It runs after initView because it reads returnView's visibility and styles
	 * the payment buttons. The three Float.parseFloat calls throw if "price", "pm2" or "mcoupon"
	 * is missing or not numeric, which aborts onCreate.
	 */
	private void initValue() {

		mOrderResultInfo = (OrderResultInfo) getIntent().getSerializableExtra(
				"mOrderResultInfo");

		ordertime = getIntent().getStringExtra("beginDate");

		// On a round trip only the return block's toggle is kept. Both toggles open the same
		// detailView.
		if (returnView.getVisibility() == View.VISIBLE) {
			goShowDetail.setVisibility(View.GONE);
		}

		// Postage applies only to orders that are not self orders, and only when PostStyle is
		// "TD". For self orders, layoutPost keeps its layout visibility.
		if (!mOrderResultInfo.isSelf) {
			// 邮费
			String postStyle = getIntent().getStringExtra("PostStyle");
			if (postStyle != null && postStyle.equals("TD")) {
				layoutPost.setVisibility(View.VISIBLE);
			} else {
				layoutPost.setVisibility(View.GONE);
			}
		}

		// 保险单价
		String insure = getIntent().getStringExtra("insurePrice");
		// An empty or missing "insurePrice" extra keeps the default per-person value of "20".
		insurePrice = StringUtil.isEmpty(insure) ? insurePrice : insure;

		// Uses contains rather than equals. Any type string that includes the Alipay constant
		// highlights the Alipay button first, and the checks stop at the first match.
		if (mPayType.contains(Constants.ALI_PAY_TYPE)) {
			ali.setBackgroundResource(R.drawable.button_pitch_on);
		} else if (mPayType.contains(Constants.DEFAULT_PAY_TYPE)) {
			xCard.setBackgroundResource(R.drawable.button_pitch_on);
		} else if (mPayType.contains(Constants.EPAY_PAY_TYPE)) {
			jCard.setBackgroundResource(R.drawable.button_pitch_on);
		}

		flyNo = getIntent().getStringExtra("flyNo");
		mFromDate = getIntent().getStringExtra("fromDate");
		mFromCity = getIntent().getStringExtra("fromCity");
		mToCity = getIntent().getStringExtra("toCity");
		mtimeFrom = getIntent().getStringExtra("timeFrom");
		mtimeTo = getIntent().getStringExtra("timeTo");
		mBack_FromDate = getIntent().getStringExtra("back_fromDate");
		mBack_FromCity = getIntent().getStringExtra("back_fromCity");
		mBack_ToCity = getIntent().getStringExtra("back_toCity");
		mBtimeFrom = getIntent().getStringExtra("mBtimeFrom");
		mBtimeTo = getIntent().getStringExtra("mBtimeTo");
		integralPrice = getIntent().getStringExtra("price");
		integralPrices = Float.parseFloat(integralPrice);
		pDetail = (PriceDetail) getIntent().getSerializableExtra("trick_details");

		integralP = getIntent().getStringExtra("pm2");
		integralPs = Float.parseFloat(integralP);
		mCoupon = getIntent().getStringExtra("mcoupon");
		coupon = Float.parseFloat(mCoupon);

		mPassengerData = (ContactList) getIntent()
				.getSerializableExtra("mPassengerData");
		mContactData = (ContactList) getIntent().getSerializableExtra("mContactData");

		// Each passenger Contact becomes a HighrailTicket holding only name and card number, which
		// is all the adapter displays. A missing list leaves the ListView empty.
		if (mPassengerData != null && mPassengerData.getList() != null) {
			for (Contact c : mPassengerData.getList()) {
				HighrailTicket ticket = new HighrailTicket();
				ticket.name = c.name;
				ticket.cardNo = c.cardNo;
				list.add(ticket);
			}
		}

		passengerAdapter = new PassengerAdapter(this, R.layout.train_passenger_item,
				list);
		passengerListv.setAdapter(passengerAdapter);
		// Must follow setAdapter, because the height helper returns without doing anything while
		// the adapter is null.
		getTotalHeightofListView(passengerListv);

		// Only the first contact's phone is shown.
		if (mContactData != null && mContactData.size() > 0) {
			Contact contact = mContactData.getItem(0);
			contactPhone.setText(contact.phone);
		}

	}

	/**
	 * Sends the user to the chosen payment flow. It is reached only through EditPayTask after the
	 * server accepts the pay type, or directly for non-self orders. The Alipay and EPAY branches
	 * both open AlipayActivity; EPAY adds the "EPAY" flag. The default card type takes the async
	 * route that looks up order detail and then saved accounts. A mPayType matching none of the
	 * three constants does nothing.
	 */
	private void submit() {
		// Records the displayed total on the shared order object before any branch reads it.
		mOrderResultInfo.custTotalPay = integralPrices + "";

		if (mPayType.equals(Constants.ALI_PAY_TYPE)) {
			Intent intent = new Intent(TicketPayActivity.this, AlipayActivity.class);
			// User name and phone are attached only for a logged-in user; the target activity
			// otherwise receives no user extras.
			if (LoginUtil.isLogin(this)) {
				UserInfo info = LoginUtil.getUserInfo(this);
				intent.putExtra("USER_NAME", info.realname);
				intent.putExtra("USER_PHONE", info.phone);
			}
			intent.putExtra("ORDER_ID", mOrderResultInfo.orderNo);
			intent.putExtra("ORDER_PRICE", mOrderResultInfo.needPayMoney);
			intent.putExtra("ORDER_TIME", ordertime);
			intent.putExtra("orderTime", ordertime);
			intent.putExtra("IsSelf", mOrderResultInfo.isSelf);
			startActivity(intent);
		} else if (mPayType.equals(Constants.EPAY_PAY_TYPE)) {
			Intent intent = new Intent(TicketPayActivity.this, AlipayActivity.class);
			if (LoginUtil.isLogin(this)) {
				UserInfo info = LoginUtil.getUserInfo(this);
				intent.putExtra("USER_NAME", info.realname);
				intent.putExtra("USER_PHONE", info.phone);
			}
			intent.putExtra("ORDER_ID", mOrderResultInfo.orderNo);
			intent.putExtra("ORDER_PRICE", mOrderResultInfo.needPayMoney);
			intent.putExtra("ORDER_TIME", ordertime);
			intent.putExtra("OrderID", ordertime);
			intent.putExtra("IsSelf", mOrderResultInfo.isSelf);
			intent.putExtra("EPAY", true);

			startActivity(intent);
		} else if (mPayType.equals(Constants.DEFAULT_PAY_TYPE)) {
			new OrderDetailAsyncTask().execute();
		}

	}

	private DialogLoading pDialog = null;

	/**
	 * Opens a loading dialog and keeps it in the shared pDialog field. A second call replaces the
	 * reference, so only the latest dialog can be closed through dismissLoadingDialog.
	 */
	public void showLoadingDialog(Activity act, String content, boolean cancel,
			int type) {
		pDialog = DialogLoading.show(act, "请稍候", content, type);
		pDialog.setCancelable(cancel);

	}

	public void dismissLoadingDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
	}

	private PayecoHelper mPayecoHelper;

	/**
	 * Posts the order number and a fresh random UUID to "ws/order/serial". The JSON body is
	 * encrypted with EncryptUtil.desEncrypt using the key from MGlobal, and the standard header is
	 * added. Results come back through callbacks registered by method name, so those names must
	 * match methods on this activity. If encryption throws, the exception is swallowed and the
	 * request is still queued without a "body" parameter.
	 */
	private void requestAliPaySerial(String orderID) {
		showLoadingDialog(this, "正在提交，请稍候...", false, DialogLoading.TYPE_TICKET);

		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();

		JsonObject client = new JsonObject();
		client.addProperty("orderNo", orderID);
		// The random UUID makes each request body distinct, even for the same order number.
		client.addProperty("uuid", UUID.randomUUID().toString());

		try {
			pa.param("body",
					EncryptUtil.desEncrypt(mBaseGson.toJson(client),
							MGlobal.getNewRequestMIKey()));
		} catch (Exception e) {
		}
		pa.param("header", MGlobal.newRequestHeader(TicketPayActivity.this));

		sr.setRequestParams(pa);

		sr.PostWelnelioService("ws/order/serial");
		sr.onSuccess(TicketPayActivity.this, "onRequestAliPaySerialSuccess");
		sr.onError(TicketPayActivity.this, "onRequestAliPaySerialError");

		RequestQueue.instance().push(sr);
	}

	private String mUserType;
	/**
	 * Public Gson instance used to serialize request bodies.
	 */
	public Gson mBaseGson = new Gson();

	/**
	 * Opens the order-detail screen for the current orderId and finishes this page, so back
	 * navigation does not return to payment. Every failure dialog in this class ends here.
	 */
	private void backToOrder() {
		Intent intent = new Intent(TicketPayActivity.this, UITicketOrdersDetail.class);
		intent.putExtra("OrderID", mOrderResultInfo.orderId);
		intent.putExtra("isOldOder", "0");
		intent.putExtra("ESC_TYPE", 1);
		this.startActivity(intent);
		this.finish();

	}

	/**
	 * Handles message what=1, which carries a result string that AlipayTrainHelper can parse. A
	 * failed signature check (checkSign returning 1) shows a tampering notice. Result code "9000"
	 * opens the order-success screen. Any other code shows the helper's error text. Every
	 * non-success path ends in backToOrder. Other message codes fall through to the default
	 * handler.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {

					// Closes the DialogBuilder singleton's loading dialog, not this activity's
					// pDialog.
					DialogBuilder.getInstance().dismissLoadingDialog();
					try {
						String resultCode = AlipayTrainHelper.getResultCode(strRet);
						// The signature check runs before the result code is looked at, so a
						// tampered payload never reaches the success branch.
						if (AlipayTrainHelper.checkSign(strRet) == 1) {
							// 已被非法篡改
							new DialogRemind.Builder(TicketPayActivity.this)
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
						} else {

							if (resultCode.equals("9000")) {

								Intent i = new Intent(TicketPayActivity.this,
										TrainOrderSuccessActivity.class);
								i.putExtra("OrderId", mOrderResultInfo.orderId);
								startActivity(i);
								finish();

							} else {
								String msginfo = AlipayTrainHelper.getErrorInfo(resultCode);
								new DialogRemind.Builder(TicketPayActivity.this)
										.setTitle("提示")
										.setMessage(msginfo)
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
						}
					} catch (Exception e) {
						// Any parsing failure is reported to NetStat and shown with the helper's
						// message for an empty code.
						e.printStackTrace();
						NetStat.onError(TicketPayActivity.this);
						String msginfo = AlipayTrainHelper.getErrorInfo("");
						new DialogRemind.Builder(TicketPayActivity.this)
								.setTitle("提示")
								.setMessage(msginfo)
								.setCancelable(false)
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										backToOrder();
										dialog.dismiss();
									}
								}).show();
					}

					return;
				}
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TicketPayActivity.this);
			}
		}
	};

	/**
	 * Fetches the user's saved payment accounts in the background, then opens the card-list screen
	 * when at least one exists, or the bank-pay screen otherwise. It runs only after
	 * OrderDetailAsyncTask succeeds, and it closes that task's loading dialog through the shared
	 * pDialog field.
	 */
	public class CheckAccountAsyncTask extends AsyncTask<Void, Void, AccountInfoList> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected AccountInfoList doInBackground(Void... params) {
			// Both extra arguments are passed as null.
			return LoginAccessor.getAccount(TicketPayActivity.this,
					null, null);
		}

		@Override
		protected void onPostExecute(AccountInfoList result) {
			super.onPostExecute(result);

			// 关闭对话框
			if (pDialog != null) {
				pDialog.dismiss();
			}

			// Assumes at least one passenger: get(0) throws on an empty or missing list. The first
			// passenger's name and card become the order holder's details.
			String strName = mPassengerData.getList().get(0).name;
			String strCardNo = null;
			// The card number is forwarded only when the first passenger's cardType is "1"; any
			// other type sends no "OrderCardNo".
			if (mPassengerData.getList().get(0).cardType.equals("1")) {
				strCardNo = mPassengerData.getList().get(0).cardNo;
			}
			// A null result or an empty list both lead to the bank-pay branch.
			if (result != null && result.getList().size() > 0) {
				Intent payIntent = new Intent(TicketPayActivity.this,
						WebPayCardListActivity.class);
				payIntent.putExtra("StartType", 1);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				payIntent.putExtra("AccountInfoList", result);
				payIntent.putExtra("mCouponPrice", mCoupon);

				payIntent.putExtra("order_type", Constants.ORDER_TYPE_FLIGHT_TICKET);

				// Copies the passengers into a fresh ContactList before putting it in the Intent.
				ContactList contactList = new ContactList();
				for (Contact c : mPassengerData.getList()) {
					contactList.addItem(c);
				}
				payIntent.putExtra("Passenger_Ticket", contactList);
				if (strName != null)
					payIntent.putExtra("OrderName", strName);
				if (strCardNo != null)
					payIntent.putExtra("OrderCardNo", strCardNo);
				startActivity(payIntent);
			} else {
				Intent payIntent = new Intent(TicketPayActivity.this,
						BankPayActivity.class);
				payIntent.putExtra("StartType", BankPayActivity.START_TYPE_PAY);
				payIntent.putExtra("OrderId", mOrderResultInfo.orderId);
				payIntent.putExtra("mCouponPrice", mCoupon);
				ContactList contactList = new ContactList();
				for (Contact c : mPassengerData.getList()) {
					contactList.addItem(c);
				}
				payIntent.putExtra("Passenger_Ticket", contactList);
				if (strName != null)
					payIntent.putExtra("OrderName", strName);
				if (strCardNo != null)
					payIntent.putExtra("OrderCardNo", strCardNo);
				startActivity(payIntent);
			}
		}
	}

	/**
	 * Shows a loading dialog, then turns a WebPayResult into the next step. A resultcode of "0"
	 * opens AlipayActivity in EPAY mode with the serial number as REQ_ID. A non-null result with
	 * another code shows its message. A null result shows a generic payment-error notice. Both
	 * failure dialogs return to the order detail.
	 */
	private class EPayAsyncTask extends AsyncTask<Void, Void, WebPayResult> {

		@Override
		protected void onPreExecute() {

			showLoadingDialog(TicketPayActivity.this, "正在提交，请稍候...", false, DialogLoading.TYPE_TICKET);

			super.onPreExecute();
		}

		@Override
		protected WebPayResult doInBackground(Void... params) {
			WebPayResult result = null;

			return result;
		}

		@Override
		protected void onPostExecute(WebPayResult result) {

			super.onPostExecute(result);

			// Closes the dialog opened in onPreExecute before any branch shows a new one.
			dismissLoadingDialog();

			if (result != null) {
				if (result.resultcode != null && result.resultcode.equals("0")) {
					Intent intent = new Intent(TicketPayActivity.this,
							AlipayActivity.class);

					if (LoginUtil.isLogin(TicketPayActivity.this)) {
						UserInfo info = LoginUtil.getUserInfo(TicketPayActivity.this);
						intent.putExtra("USER_NAME", info.realname);
						intent.putExtra("USER_PHONE", info.phone);
					}

					// Uses orderId, custTotalPay and orderTime here, where submit() uses orderNo
					// and needPayMoney for the same extras.
					intent.putExtra("ORDER_ID", mOrderResultInfo.orderId);
					intent.putExtra("ORDER_PRICE", mOrderResultInfo.custTotalPay);
					intent.putExtra("ORDER_TIME", mOrderResultInfo.orderTime);
					intent.putExtra("EPAY", true);
					intent.putExtra("REQ_ID", result.serialNo);
					startActivity(intent);
				} else {
					new DialogRemind.Builder(TicketPayActivity.this).setTitle("提示")
							.setMessage(result.message).setCancelable(true)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
									backToOrder();
								}
							}).show();
				}
			} else {
				new DialogRemind.Builder(TicketPayActivity.this).setTitle("提示")
						.setMessage("支付异常。").setCancelable(true)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								backToOrder();
							}
						}).show();
			}

		}

	}

	/**
	 * First step of the card-payment route. It loads the full order detail for
	 * mOrderResultInfo.orderId, stores it in mTicketOrderDetail and, only when it is non-null,
	 * starts CheckAccountAsyncTask. The cancelable loading dialog it opens is left for that next
	 * task to dismiss.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, OrderTicketItem> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = DialogLoading.show(TicketPayActivity.this, "请稍候",
					"正在跳转支付页面...", DialogLoading.TYPE_TICKET);
			pDialog.setCancelable(true);

		}

		@Override
		protected OrderTicketItem doInBackground(Void... arg0) {
			mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(
					TicketPayActivity.this, mOrderResultInfo.orderId);
			return mTicketOrderDetail;
		}

		@Override
		protected void onPostExecute(OrderTicketItem result) {
			super.onPostExecute(result);

			if (result != null) {
				// Reads the field rather than the result parameter; both are the same object, set
				// in doInBackground.
				mUserType = mTicketOrderDetail.orderType;

				new CheckAccountAsyncTask().execute();
			}

		}

	}

	/**
	 * Runs when submit is tapped. For self orders it sends the selected pay type and order number
	 * to the server and continues to submit() only when the JSON reply has code "0"; otherwise it
	 * toasts the reply's "msg". For other orders it skips the server and returns the "QUNAR"
	 * sentinel. A null result shows a generic order-error toast, and a malformed reply is logged
	 * and reported to NetStat without any message to the user.
	 */
	class EditPayTask extends AsyncTask<String, Void, String> {
		DialogLoading dlg = null;

		protected void onPreExecute() {
			super.onPreExecute();

			dlg = DialogLoading.show(TicketPayActivity.this, "请稍候", "查询中...", DialogLoading.TYPE_TICKET);
			// Not cancelable, so the user cannot leave the page while the pay type is being
			// recorded.
			dlg.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {
			return mOrderResultInfo.isSelf ? FlightAccessor.updatePay(
					TicketPayActivity.this, mOrderResultInfo.orderNo, mPayType)
					: "QUNAR";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (dlg != null) {
				dlg.dismiss();
			}

			if (result != null) {

				try {
					// Identity comparison: it matches only the interned literal returned by
					// doInBackground for non-self orders, not a server string that happens to
					// equal it.
					if (result == "QUNAR") {
						// 进入支付页面
						submit();
					} else {
						JSONObject result2;
						result2 = new JSONObject(result);
						String code = result2.optString("code");
						String message = result2.optString("msg");

						// A reply without "code" gives an empty string from optString, so it takes
						// the toast branch.
						if (code.equals("0")) {
							// 进入支付页面
							submit();
						} else {
							Toast.makeText(TicketPayActivity.this, message,
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					NetStat.onError(TicketPayActivity.this);
				}
			} else {
				Toast.makeText(TicketPayActivity.this, "下单发生错误，请稍后再尝试",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Binds each HighrailTicket to a passenger row showing name and card number. Reused rows are
	 * used when supplied. getTotalHeightofListView calls getView with no reused row, so each
	 * measured row is freshly inflated.
	 */
	class PassengerAdapter extends ArrayAdapter<HighrailTicket> {
		private int mResource;
		private List<HighrailTicket> mList;
		private LayoutInflater mInflater;

		/**
		 * Kept as adapter fields but reassigned on every getView call, so they only ever point at
		 * the most recently bound row.
		 */
		private TextView name;
		private TextView idcard;

		public PassengerAdapter(Context context, int resource, List<HighrailTicket> list) {
			super(context, resource, list);
			mResource = resource;
			mList = list;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HighrailTicket info = mList.get(position);
			Log.i(info.name, info.cardNo);
			if (convertView == null) {
				// Inflated without a parent, so the row's root layout parameters from XML are not
				// applied.
				convertView = mInflater.inflate(mResource, null);
			}
			name = (TextView) convertView.findViewById(R.id.train_passenger_name);
			idcard = (TextView) convertView.findViewById(R.id.train_people_idcard);

			name.setText(info.name);
			idcard.setText(info.cardNo);

			return convertView;
		}

	}

	/**
	 * Handles every tap on the page. Back closes the page. Submit records a tracking point and
	 * starts EditPayTask. The two toggles show or hide the shared price-detail panel. The three
	 * payment buttons set mPayType and highlight only the chosen one. Any exception is passed to
	 * ExceptionHandle on a new background thread, so reporting does not run on the UI thread.
	 */
	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.topbar_img_back:
				finish();
				break;
			case R.id.submit_pay_view:
				// 点击支付
				TakePointHelper.InsertPoint(TicketPayActivity.this, TakePointHelper.Module.FLIGHT,
						TakePointHelper.OPERATION.PAY, TakePointHelper.UI.PAY, "");
				// Only the pay-type update starts here; payment itself begins in submit() once the
				// update succeeds.
				new EditPayTask().execute();

				break;
			case R.id.go_show_detail:
				// Both toggles control the same detailView; each changes only its own arrow icon.
				if (detailView.getVisibility() == View.VISIBLE) {
					detailView.setVisibility(View.GONE);
					goShowDetail.setBackgroundResource(R.drawable.button_tri_dw);
				} else {
					detailView.setVisibility(View.VISIBLE);
					goShowDetail.setBackgroundResource(R.drawable.button_tri_nm);
				}
				break;
			case R.id.return_show_detail:
				if (detailView.getVisibility() == View.VISIBLE) {
					detailView.setVisibility(View.GONE);
					returnShowDetail.setBackgroundResource(R.drawable.button_tri_dw);
				} else {
					detailView.setVisibility(View.VISIBLE);
					returnShowDetail.setBackgroundResource(R.drawable.button_tri_nm);
				}
				break;
			case R.id.btn_ali_pay:
				mPayType = Constants.ALI_PAY_TYPE;
				ali.setBackgroundResource(R.drawable.button_pitch_on);
				xCard.setBackgroundResource(R.drawable.button_pitch_off);
				jCard.setBackgroundResource(R.drawable.button_pitch_off);
				break;
			case R.id.btn_jcard_pay:
				mPayType = Constants.EPAY_PAY_TYPE;
				jCard.setBackgroundResource(R.drawable.button_pitch_on);
				ali.setBackgroundResource(R.drawable.button_pitch_off);
				xCard.setBackgroundResource(R.drawable.button_pitch_off);
				break;
			case R.id.btn_card_pay:
				mPayType = Constants.DEFAULT_PAY_TYPE;
				ali.setBackgroundResource(R.drawable.button_pitch_off);
				xCard.setBackgroundResource(R.drawable.button_pitch_on);
				jCard.setBackgroundResource(R.drawable.button_pitch_off);
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			new Thread() {

				@Override
				public void run() {
					try {
						ExceptionHandle.HandleException(
								TicketPayActivity.this, "机票预订支付异常：TicketPayActivity_onClick",
								e);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * Ends page tracking and unregisters the payment helper's receiver when one was created,
	 * before the activity is torn down.
	 */
	@Override
	protected void onDestroy() {
		NetStat.onPausePage("机票支付页面");
		if (mPayecoHelper != null) {
			mPayecoHelper.unregisterReceiver();
		}
		super.onDestroy();
	}
}
