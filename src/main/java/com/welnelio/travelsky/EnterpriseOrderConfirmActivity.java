/*
 * Shows and submits an enterprise flight order, one-way or round trip, from the flight, cabin
 * index, price lists, passengers, contact and booking employee passed in the launching Intent.
 * onCreate fills the contact and insurance rows, adds the insurance cost to mTotalTicketPrice, and
 * starts DealPriceAsyncTask, which asks for a discounted adult price for each leg off the UI
 * thread. Its onPostExecute calls setTicketInfo, which renders each leg and, through
 * setPassengerList, adds each passenger's fare and taxes to the same running total before showing
 * it. The confirm button starts OrderTicketAsyncTask, which builds one SegInfo per passenger per
 * leg, posts the order through EnterpriseAccessor.insertOrder, and then opens OrderSuccessActivity
 * or shows a dialog. The static FlyUtil.isGoAndBack flag decides in every step whether the return
 * leg is read, priced, shown and sent.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.EnterpriseAccessor;
import com.welnelio.travelsky.flight.model.TicketChildPrice;
import com.welnelio.travelsky.flight.model.TicketChildPriceItem;
import com.welnelio.travelsky.flight.model.TicketDiscountParam;
import com.welnelio.travelsky.flight.model.TicketDiscountResult;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.EmployeeList;
import com.welnelio.travelsky.model.OrderResultInfo;
import com.welnelio.travelsky.model.OrderTicketRequstInfo;
import com.welnelio.travelsky.model.SegInfo;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseOrderConfirmActivity extends BaseActivity {
	/**
	 * Held so that a repeated click or onDestroy can cancel a submission that is still running.
	 */
	private OrderTicketAsyncTask mOrderTicketAsyncTask;
	/**
	 * Loading dialog shared by both tasks: each onPreExecute replaces it, and each onPostExecute
	 * dismisses whichever one is current.
	 */
	private DialogLoading mPd = null;
	
	private oneFlight mFlight;
	/**
	 * Index into mFlight.cabinItems of the chosen cabin; it is -1 when the extra is absent, and
	 * every later cabinItems.get call relies on it being valid.
	 */
	private int mCabinIndex;
	/**
	 * Per-ticket-type price items: priceList is used for the outbound leg and priceListBack for
	 * the return leg.
	 */
	private TicketChildPrice mTicketChildPrice;
	private EmployeeList mPassengerData;
	/**
	 * Only the first entry is used, as the booker's name, phone and email.
	 */
	private EmployeeList mContactData;
	/**
	 * Booking employee; supplies the payment type, the enterprise group id for the discount query,
	 * and is sent as the order's customer.
	 */
	private Employee mEmployee;
	
	/**
	 * The three return-leg fields are set and read only while FlyUtil.isGoAndBack is true;
	 * otherwise they keep their defaults.
	 */
	private oneFlight mBack_Flight;
	private EmployeeList mBack_PassengerData;
	private int mBack_CabinIndex;
	
	private ImageView mImgIcon;
	private TextView mTvFlyCompany,
									 mTvTicketPrice,
									 mTvOtherPrice,
									 mTvDate,	
									 mTvDepInfo,
									 mTvArrInfo,
									 mTvTotalPrice;
	private TextView mTvInsuresaleNum, mTvInsuresalePrice;
	private TextView mName, mPhone;
	private Button mBtnConfirm;
	private View goView, backView;
	/**
	 * Running order total in whole currency units: insurance is added in onCreate, then each
	 * setPassengerList call adds every passenger's fare, so setTicketInfo must run once per screen
	 * to avoid counting fares twice.
	 */
	private int mTotalTicketPrice = 0;
	/**
	 * Price of one insurance copy, parsed from flightExtendField; it stays 0 when insurance was
	 * not chosen.
	 */
	private int insuresaleprice = 0;
	private boolean isInsure = false;
	
	//折扣后价格
	private int mGoDiscountPrice = 0;
	/**
	 * Zero means no discount result for that leg, in which case setPassengerList leaves the price
	 * list as it is.
	 */
	private int mBackDiscountPrice = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enterprise_order_confirm);
		initTopBar();
		initTitleText("确认订单");
		
		// The extra keys read here must match the ones the launching screen puts into the Intent.
		mFlight = (oneFlight) getIntent().getSerializableExtra("TicketInfo");
		isInsure = getIntent().getBooleanExtra("isInsure",false);
		// Integer.valueOf throws NumberFormatException if insuresaleprice is not a plain integer
		// string.
		if(isInsure &&( mFlight.flightExtendField != null)){
			insuresaleprice = Integer.valueOf(mFlight.flightExtendField.insuresaleprice);
		}
		mCabinIndex = getIntent().getIntExtra("CabinIndex", -1);
		mTicketChildPrice = (TicketChildPrice) getIntent().getSerializableExtra("TicketChildPrice");
		
		if (FlyUtil.isGoAndBack) {
			mBack_Flight = (oneFlight) getIntent().getSerializableExtra("back_TicketInfo");
			mBack_CabinIndex = getIntent().getIntExtra("back_CabinIndex", -1);
			mBack_PassengerData = (EmployeeList) getIntent().getSerializableExtra("SelectedPassengers_back");
			// For a round trip with insurance, the return flight's price replaces the outbound one
			// read above.
			if(isInsure &&( mBack_Flight.flightExtendField != null)){
				insuresaleprice = Integer.valueOf(mBack_Flight.flightExtendField.insuresaleprice);
			}
		}

		mPassengerData = (EmployeeList) getIntent().getSerializableExtra("SelectedPassengers");
		mContactData = (EmployeeList) getIntent().getSerializableExtra("SelectedContact");
		
		mEmployee = (Employee) getIntent()
				.getSerializableExtra("enterprise_employee");
		
		goView = findViewById(R.id.layout_go);
		backView = findViewById(R.id.layoutBack);
		
		mTvTotalPrice = (TextView) findViewById(R.id.TvTotalPrice);
		mBtnConfirm = (Button) findViewById(R.id.BtnConfirm);
		mBtnConfirm.setOnClickListener(clickListener);

		mName = (TextView) findViewById(R.id.TvContactName);
		// getFirstItem is read directly, so the contact list must hold at least one employee.
		mName.setText(mContactData.getFirstItem().empName);
		mPhone = (TextView) findViewById(R.id.TvContactPhone);
		mPhone.setText(mContactData.getFirstItem().mobilePhone);
		
		//保险费
		mTotalTicketPrice += insuresaleprice * mPassengerData.size();
		// Example: 3 passengers at 20 per copy add 60 for one-way, and a second 60 for a round
		// trip, giving 120.
		if (FlyUtil.isGoAndBack) {
			mTotalTicketPrice += insuresaleprice * mPassengerData.size();
		}
		
		mTvInsuresaleNum = (TextView) findViewById(R.id.insuresalenum);
		mTvInsuresalePrice = (TextView) findViewById(R.id.insuresaleprice);
		// The label counts copies: passengers times 1 for one-way, passengers times 2 for a round
		// trip.
		if(!isInsure){
			mTvInsuresaleNum.setText("航空意外险");
			mTvInsuresalePrice.setText("未购买");
		}else{
			//判断是往返，还是单程
			if(FlyUtil.isGoAndBack){
				mTvInsuresaleNum.setText("航空意外险" + mPassengerData.size()*2 + "份");
				mTvInsuresalePrice.setText(getResources().getString(R.string.rmb) + insuresaleprice + "/份,每人2份");
			}else{
				mTvInsuresaleNum.setText("航空意外险" + mPassengerData.size() + "份");
				mTvInsuresalePrice.setText(getResources().getString(R.string.rmb) + insuresaleprice + "/份,每人1份");
			}
		}
		
		// Flight cards and the total are only filled once the discount query returns, in
		// DealPriceAsyncTask.onPostExecute.
		new DealPriceAsyncTask().execute();
	}
	
	@SuppressWarnings("unchecked")
	private void setPassengerList(View parnetView, List<TicketChildPriceItem> list,  int DiscountPrice, EmployeeList passengerData, String flyData) {
		TextView mPassengerNum = (TextView) parnetView.findViewById(R.id.TvPassengerNum);
		//处理人数
		mPassengerNum.setText("乘机人信息(" + passengerData.getList().size() + "人)");
		LinearLayoutForListView mList = (LinearLayoutForListView) parnetView.findViewById(R.id.PassengerList);

		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for(Employee item : passengerData.getList()){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", item.empName);
			String ticketType = FlyUtil.ADULT_TICKET;
			// A passenger with a customerId is always priced as adult; one without it whose type
			// is not adult becomes a child candidate and shows the birthday in place of a
			// certificate.
			if(item.customerId == null || item.customerId == 0){
				if(item.type != null && !item.type.equals(FlyUtil.ADULT_TICKET)){
					ticketType = FlyUtil.CHILD_TICKET;
					map.put("cardType", "出生日期");
					map.put("cardNo", item.brithday);
				}
			}else{
				item.type = FlyUtil.ADULT_TICKET;
			}
			// The type is chosen by age on the departure day: if compareToDay is true for the
			// 12-year mark the passenger is adult, otherwise if it is true for the 2-year mark the
			// passenger is child, and in every other case baby.
			if(!ticketType.equals(FlyUtil.ADULT_TICKET) && item.brithday != null){
				// Requires beginTime to have at least 11 characters, or substring throws.
				String fromDay = flyData.substring(0,11);
				String toTime = DateUtil.addYear(item.brithday, 2);
				String ccToTime = DateUtil.addYear(item.brithday, 12);
				
				if(DateUtil.compareToDay(ccToTime, fromDay)){
					item.type = FlyUtil.ADULT_TICKET;
				}else if(DateUtil.compareToDay(toTime, fromDay)){
					item.type = FlyUtil.CHILD_TICKET;
				}else{
					item.type = FlyUtil.BABY_TICKET;
				}
			}else{
				// Adults, and children without a birthday, show their certificate; certificate
				// type "0" is passed through Tools.transferCardNum before display, and other types
				// are shown as stored.
				map.put("cardType", FlyUtil.getEmployeeCardName(item.ceritifyType));
				if (item.ceritifyType.equals("0")) {
					map.put("cardNo", Tools.transferCardNum(item.certifyCode));
				} else {
					map.put("cardNo", item.certifyCode);
				}
			}
			
			// A nonzero discount is written into the adult item of the leg's price list before any
			// fare is read, so adult passengers are priced with the discounted fare.
			if (DiscountPrice != 0) {
				String price = String.valueOf(DiscountPrice);
				FlyUtil.addDiscountPrice(list, FlyUtil.ADULT_TICKET, price);
			}
			
			map.put("ticketType", FlyUtil.getTicketType(item.type));
			String ticketPrice = FlyUtil.getTicketPrice(list, item.type);
			String ticketAirdromeTax = FlyUtil.getTicketAirdromeTax(list, item.type);
			String ticketFuelTax = FlyUtil.getTicketFuelTax(list, item.type);
			
			// Example: price "800", airport tax "50" and fuel tax "0" give 850, shown after the
			// currency sign and added to the running total.
			int sPrice = StringUtil.parseInt(ticketPrice);
			int sAirTax = StringUtil.parseInt(ticketAirdromeTax);
			int sFuelTax = StringUtil.parseInt(ticketFuelTax);
			
			int price = sPrice + sAirTax + sFuelTax;
			
			mTotalTicketPrice += price;
			
			map.put("ticketPrice", getResources().getString(R.string.rmb) + price);

			// The tip repeats the two tax parts that are already included in the row price.
			map.put("ticketPriceTip", "(含机建" + ticketAirdromeTax + "+燃油" + ticketFuelTax + ")");

			data.add(map);
		}
		PassengerListAdapter mAdapter = new PassengerListAdapter(EnterpriseOrderConfirmActivity.this, data);
		mList.setAdapter(mAdapter);
	}

	@SuppressWarnings("unchecked")
	private void setTicketInfo() {
		mTvDate = (TextView) goView.findViewById(R.id.TvDate);
		mImgIcon = (ImageView) goView.findViewById(R.id.ImgIcon);
		mTvFlyCompany = (TextView) goView.findViewById(R.id.TvFlyCompany);
		mTvDepInfo = (TextView) goView.findViewById(R.id.TvDepInfo);
		mTvArrInfo = (TextView) goView.findViewById(R.id.TvArrInfo);
		mTvTicketPrice = (TextView) goView.findViewById(R.id.TvTicketPrice);
		mTvOtherPrice = (TextView) goView.findViewById(R.id.TvOtherPrice);
		setPassengerList(goView, mTicketChildPrice.priceList, mGoDiscountPrice, mPassengerData, mFlight.beginTime);
		TextView tvDateTitle = (TextView) goView.findViewById(R.id.TvDateTitle);
		// The outbound card gets a title only when a return card is also shown; otherwise the
		// title is left blank.
		if (FlyUtil.isGoAndBack) {
			tvDateTitle.setText("去程：");
		} else {
			tvDateTitle.setText(" ");
		}
		
		mTvDate.setText(mFlight.beginTime.substring(0, 11));
		mImgIcon.setBackgroundResource(FlyUtil.getLogoIndex(mFlight.airlineCompany));
		mTvFlyCompany.setText(FlyUtil.getAirlineName(mFlight.airlineCompany) + " " + mFlight.flightNo);
		mTvDepInfo.setText(StringUtil.getTime(mFlight.beginTime) + " "
				+ FlyUtil.getAirportByCityCode(EnterpriseOrderConfirmActivity.this, mFlight.beginCityCode) + mFlight.beginTerminal);
		mTvArrInfo.setText(StringUtil.getTime(mFlight.endTime) + " "
				+ FlyUtil.getAirportByCityCode(EnterpriseOrderConfirmActivity.this, mFlight.endCityCode) + mFlight.endTerminal);
		// The price line shows the cabin's list price, discount rate and class, not the discounted
		// fare used in the passenger rows.
		CabinItem cabinItem = mFlight.cabinItems.get(mCabinIndex);
		int ticketPrice = Integer.valueOf(cabinItem.singlePrice);
		mTvTicketPrice.setText("￥" + ticketPrice + "(" + FlyUtil.parseDiscount(cabinItem.discount)
				+ ", " + FlyUtil.getJClassName(cabinItem.cabin) + cabinItem.cabin + ")");
		int fual = Integer.parseInt(mFlight.oilTax);
		int air = Integer.parseInt(mFlight.airdromeFee);
		// Shown as airport fee, then fuel tax.
		mTvOtherPrice.setText(air + "+" + fual);
		
		if (FlyUtil.isGoAndBack) {
			backView.setVisibility(View.VISIBLE);
			// The fields now point at the return card's views; the outbound card keeps the texts
			// already set on it.
			mTvDate = (TextView) backView.findViewById(R.id.TvDate);
			mImgIcon = (ImageView) backView.findViewById(R.id.ImgIcon);
			mTvFlyCompany = (TextView) backView.findViewById(R.id.TvFlyCompany);
			mTvDepInfo = (TextView) backView.findViewById(R.id.TvDepInfo);
			mTvArrInfo = (TextView) backView.findViewById(R.id.TvArrInfo);
			mTvTicketPrice = (TextView) backView.findViewById(R.id.TvTicketPrice);
			mTvOtherPrice = (TextView) backView.findViewById(R.id.TvOtherPrice);
			setPassengerList(backView, mTicketChildPrice.priceListBack, mBackDiscountPrice, mBack_PassengerData, mBack_Flight.beginTime);

			mTvDate.setText(mBack_Flight.beginTime.substring(0, 11));
			mImgIcon.setBackgroundResource(FlyUtil.getLogoIndex(mBack_Flight.airlineCompany));
			mTvFlyCompany.setText(FlyUtil.getAirlineName(mBack_Flight.airlineCompany) + " " + mBack_Flight.flightNo);
			mTvDepInfo.setText(StringUtil.getTime(mBack_Flight.beginTime) + " "
					+ FlyUtil.getAirportByCityCode(EnterpriseOrderConfirmActivity.this, mBack_Flight.beginCityCode) + mBack_Flight.beginTerminal);
			mTvArrInfo.setText(StringUtil.getTime(mBack_Flight.endTime) + " "
					+ FlyUtil.getAirportByCityCode(EnterpriseOrderConfirmActivity.this, mBack_Flight.endCityCode) + mBack_Flight.endTerminal);
			CabinItem back_cabinItem = mBack_Flight.cabinItems.get(mBack_CabinIndex);
			int back_ticketPrice = Integer.valueOf(back_cabinItem.singlePrice);
			mTvTicketPrice.setText("￥" + back_ticketPrice + "(" + FlyUtil.parseDiscount(back_cabinItem.discount)
					+ ", " + FlyUtil.getJClassName(back_cabinItem.cabin) + back_cabinItem.cabin + ")");
			int back_fual = Integer.parseInt(mBack_Flight.oilTax);
			int back_air = Integer.parseInt(mBack_Flight.airdromeFee);
			mTvOtherPrice.setText(back_air + "+" + back_fual);
		} else {
			backView.setVisibility(View.GONE);
		}
		
		// Set last so it includes the fares added by both setPassengerList calls.
		mTvTotalPrice.setText("订单总价：￥" + mTotalTicketPrice);
	}


	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancels any earlier submission, so a cancelled task gets onCancelled instead of
			// onPostExecute and only the latest task shows a result.
			if (mOrderTicketAsyncTask != null) {
				mOrderTicketAsyncTask.cancel(true);
			}
			mOrderTicketAsyncTask = new OrderTicketAsyncTask();
			mOrderTicketAsyncTask.execute();
		}
	};


	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// An unfinished submission is cancelled so its onPostExecute does not run against a
		// destroyed activity.
		if ((mOrderTicketAsyncTask != null)
				&& !(mOrderTicketAsyncTask.getStatus() == AsyncTask.Status.FINISHED)) {
			mOrderTicketAsyncTask.cancel(true);
		}
	}
	
	/**
	 * Builds the segment for one passenger on one leg. The cabin fare and both taxes are looked up
	 * by employee.type, so setPassengerList must have settled the type first; the child and baby
	 * prices are always read from the list, whatever the passenger's type.
	 */
	private SegInfo getSegInfo(oneFlight flight, int cabinIndex,
			Employee employee, List<TicketChildPriceItem> list) {
		SegInfo info = new SegInfo();
		info.departure = flight.beginCityCode;
		info.arrival = flight.endCityCode;
		info.departureDate = flight.beginDate;
		info.arrivalDate = flight.endDate;
		info.departureTime = StringUtil.getTime(flight.beginTime);
		info.arrivalTime = StringUtil.getTime(flight.endTime);

		CabinItem cabinItem = flight.cabinItems.get(cabinIndex);
		info.cabin = cabinItem.cabin;
		info.airLine = flight.airlineCompany;
		info.flightNo = flight.flightNo;
		info.planeType = flight.flightModel;
		info.discount = cabinItem.discount;
		info.cabinPrice = FlyUtil.getTicketPrice(list, employee.type);
		info.fuelTax = FlyUtil.getTicketFuelTax(list, employee.type);
		info.airportTax = FlyUtil.getTicketAirdromeTax(list, employee.type);
		info.amount = flight.allPrice;
		info.childrenprice = FlyUtil.getTicketPrice(list,
				FlyUtil.CHILD_TICKET);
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
	 * Submits the order on a background thread and routes the server reply to the success screen
	 * or to a reminder dialog.
	 */
	private class OrderTicketAsyncTask extends AsyncTask<Void, Void, OrderResultInfo> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(EnterpriseOrderConfirmActivity.this, "请稍后", "机票预订中...",
					DialogLoading.TYPE_ENTERPRISE);
			mPd.setCancelable(true);
		}

		@Override
		protected OrderResultInfo doInBackground(Void... params) {
			OrderTicketRequstInfo<Employee> request = new OrderTicketRequstInfo<Employee>();
			// The first contact fills the booker's name, phone and email, and their phone is
			// reused as the contact phone.
			Employee contact = mContactData.getFirstItem();
			request.bookManName = contact.empName;
			request.bookManPhone = contact.mobilePhone;
			request.bookManEmail = contact.email;
			request.contactPhone = contact.mobilePhone;
			request.payType = mEmployee.balanceType;
			request.customer = mEmployee;
			request.mPassengerList = mPassengerData.getList();
			request.segInfosGo = new ArrayList<SegInfo>();
			request.segInfosBack = new ArrayList<SegInfo>();
			// Adds one segment per passenger per leg: 2 passengers on a round trip give 2 outbound
			// and 2 return segments, in passenger order; both legs use the passengers from
			// mPassengerData.
			for (int i = 0; i < mPassengerData.size(); i++) {
				request.segInfosGo.add(getSegInfo(mFlight, mCabinIndex, mPassengerData.getItem(i), mTicketChildPrice.priceList));
				if (FlyUtil.isGoAndBack) {
					request.segInfosBack.add(getSegInfo(mBack_Flight, mBack_CabinIndex, mPassengerData.getItem(i), mTicketChildPrice.priceListBack));
				}
			}
			// The per-copy insurance price goes as a string, "0" when not insured, and the copy
			// count is sent as "1".
			request.Insuresaleprice = isInsure ? String.valueOf(insuresaleprice) : "0";
			request.insurenums = "1";
			return EnterpriseAccessor.insertOrder(EnterpriseOrderConfirmActivity.this, request);
		}

		@Override
		protected void onPostExecute(OrderResultInfo result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// A null result, or a non-"00" code without a message, shows the same generic failure
			// dialog.
			if(result == null){
				new DialogRemind.Builder(EnterpriseOrderConfirmActivity.this).setTitle("提示")
				.setMessage("订单新增失败！").setPositiveButton("确定", null).show();
				return;
			}
			// Code "00" is the only success case; any other code shows the server's msg when it is
			// not empty.
			if( ("00".equals(result.code))){
				Intent intent=new Intent(EnterpriseOrderConfirmActivity.this, OrderSuccessActivity.class);
				intent.putExtra("resultInfo", result);
				intent.putExtra("StartFlag", 1);
				intent.putExtra("ticket_type",Constants.ENTERPRISE_TICKET);
				startActivity(intent);
			}else{
				if(!StringUtil.isEmpty(result.msg)){
					new DialogRemind.Builder(EnterpriseOrderConfirmActivity.this).setTitle("提示")
					.setMessage(result.msg).setPositiveButton("确定", null).show();
					return;
				}else{
					new DialogRemind.Builder(EnterpriseOrderConfirmActivity.this).setTitle("提示")
					.setMessage("订单新增失败！").setPositiveButton("确定", null).show();
					return;
				}
				
			}
		}
	}
	
	/**
	 * Asks the server for a discounted price per leg, storing it in mGoDiscountPrice and
	 * mBackDiscountPrice instead of returning it, so onPostExecute receives null and ignores it.
	 */
	private class DealPriceAsyncTask extends AsyncTask<Void, Void, TicketDiscountResult> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mPd = DialogLoading.show(EnterpriseOrderConfirmActivity.this, "请稍后", "折扣查询中...",
					DialogLoading.TYPE_ENTERPRISE);
			mPd.setCancelable(true);
		}

		@Override
		protected TicketDiscountResult doInBackground(Void... params) {
			TicketDiscountParam param = new TicketDiscountParam();
			param.cls = mFlight.cabinItems.get(mCabinIndex).cabin;
			param.enterpriseGroupId = mEmployee.enterpriseGroupId;			
			param.carrier = mFlight.airlineCompany;
			// The cabin list price, parsed with Integer.valueOf, is the base price sent for the
			// discount query.
			param.price = Integer.valueOf(mFlight.cabinItems.get(mCabinIndex).singlePrice);
			
			TicketDiscountResult result = EnterpriseAccessor.DealPrice(EnterpriseOrderConfirmActivity.this, param);
			// A null reply leaves the discount at 0, so that leg is priced from the unchanged
			// list.
			if (result != null) {
				mGoDiscountPrice = Integer.valueOf(result.price);
			}
			
			// The return leg is queried in the same way, using its own cabin, carrier and list
			// price.
			if (FlyUtil.isGoAndBack) {
				TicketDiscountParam paramback = new TicketDiscountParam();
				paramback.cls = mBack_Flight.cabinItems.get(mBack_CabinIndex).cabin;
				paramback.enterpriseGroupId = mEmployee.enterpriseGroupId;			
				paramback.carrier = mBack_Flight.airlineCompany;
				paramback.price = Integer.valueOf(mBack_Flight.cabinItems.get(mBack_CabinIndex).singlePrice);
				
				TicketDiscountResult resultback = EnterpriseAccessor.DealPrice(EnterpriseOrderConfirmActivity.this, paramback);
				if (resultback != null) {
					mBackDiscountPrice = Integer.valueOf(resultback.price);
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(TicketDiscountResult result) {
			if (mPd != null) {
				mPd.dismiss();
			}
			
			// Runs whether or not the queries succeeded, so the screen is always filled, using the
			// list prices wherever no discount arrived.
			setTicketInfo();
		}
	}
	
	/**
	 * Shows the rows built by setPassengerList; each map must hold the keys name, cardType,
	 * cardNo, ticketType, ticketPrice and ticketPriceTip, because getView calls toString on each
	 * of them.
	 */
	private class PassengerListAdapter extends BaseAdapter {
		@SuppressWarnings("unchecked")
		private final ArrayList<Map<String, Object>> mData;
		private LayoutInflater mInflater = null;

		@SuppressWarnings("unchecked")
		public PassengerListAdapter(Context context,
				ArrayList<Map<String, Object>> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A negative position throws an AssertionError instead of reading the list.
			if (position < 0) {
				throw new java.lang.AssertionError(
						"tried to get a view out of range");
			}
			Map<String, Object> item = mData.get(position);
			ViewHolder holder = null;
			// A new row is inflated only when there is no recycled view; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.selected_ticket_passenger_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.TvName);
				holder.cardtype = (TextView) convertView
						.findViewById(R.id.TvCardType);
				holder.cardNo = (TextView) convertView
						.findViewById(R.id.TvCardNo);
				holder.tvTicketType = (TextView) convertView
						.findViewById(R.id.TvTicketType);
				holder.tvTicketPrice = (TextView) convertView
						.findViewById(R.id.TvTicketPrice);

				holder.tvTicketPriceTip = (TextView) convertView
						.findViewById(R.id.TvTicketPriceTip);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(item.get("name").toString());
			// An empty card type or card number hides its view, and a non-empty one shows it
			// again, since recycled rows may have been hidden before.
			if(StringUtil.isEmpty(item.get("cardType").toString())){
				holder.cardtype.setVisibility(View.GONE);
			}else{
				holder.cardtype.setVisibility(View.VISIBLE);
				holder.cardtype.setText(item.get("cardType").toString());
			}
			if(StringUtil.isEmpty(item.get("cardNo").toString())){
				holder.cardNo.setVisibility(View.GONE);
			}else{
				holder.cardNo.setVisibility(View.VISIBLE);
				holder.cardNo.setText(item.get("cardNo").toString());
			}
			holder.tvTicketType.setText(item.get("ticketType").toString());
			holder.tvTicketPrice.setText(item.get("ticketPrice").toString());
			holder.tvTicketPriceTip.setText(item.get("ticketPriceTip")
					.toString());

			return convertView;
		}
		
	}
	
	/**
	 * Caches the row's text views in the row's tag so getView does not look them up again when a
	 * row is recycled.
	 */
	class ViewHolder {
		TextView name;
		TextView cardNo;
		TextView cardtype;
		TextView tvTicketType;
		TextView tvTicketPrice;
		TextView tvTicketPriceTip;

		private ViewHolder() {}
	}

	
}
