/*
 * Shows the flights found for the search passed in the intent under "flightSearch" and lets the
 * user sort them, filter them by airline, step to a nearby date or pick a date. onCreate starts
 * the first search on the GetTicketInfo AsyncTask, and getData runs later searches on plain
 * threads. Both report through message codes to myHandler, which dismisses the loading dialog and
 * then shows reminders, shows retry panels or calls setListAdapter. setListAdapter keeps the first
 * item of the latest result in oneTripItem and builds cached copies from it, sorted by time or
 * price or filtered by airline, chosen by mSortType. The static mTicketSearch is shared state that
 * searches change: beginDate changes on success, and the cities swap when onNewIntent switches to
 * the return leg.
 */
package com.welnelio.travelsky.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.model.TicketResult;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.oneFlight;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * Also listens for clicks on the date header, the previous-day and next-day buttons, and the three
 * sort buttons.
 */
public class UITicketList extends BaseActivity implements View.OnClickListener{

	/**
	 * SORT_UP and SORT_DOWN are stored as view tags on the time and price buttons so each button
	 * remembers its direction. SORT is passed only when the company button is pressed.
	 */
	private static final int SORT = 10001;
	private static final int SORT_UP = 1000;
	private static final int SORT_DOWN = 1001;
	private View mDateText;
	private ListView mListView;
	private GetTicketInfo mGetTicketInfo;
	private TicketListAdapter mAdapter;
	private View mNextDayBtn;
	private View mPrevDayBtn;
	private DialogLoading progressDialog = null;
	/**
	 * Static, so it is shared by every instance of the activity. getData, the SEARCH_SUCCESS path
	 * and startFanchengList all modify it in place.
	 */
	private static TicketSearch mTicketSearch;
	/**
	 * Set to true once the return leg has been started, which stops SEARCH_SUCCESS from writing
	 * another history row on round trips.
	 */
	private boolean mGoAndBackAllSearched = false;
	private String mFromCity;
	private String mToCity;
	private TextView mDateDay;
	private TextView mDateYear;
	private TextView mDateWeek;
	private Date mDateFly;

	/**
	 * Codes read by setListAdapter: 0 is time ascending, 1 is time descending, 2 is price
	 * ascending, 3 is price descending, and 4 is the airline filter.
	 */
	private int mSortType = 0;
	private View mSortTimeBtn;
	private View mSortPriceBtn;
	private View mSortCompanyBtn;
	private ImageView mSortTimeImg;
	private ImageView mSortPriceImg;
	private ImageView mSortCompanyImg;
	private TextView mSortTimeTxt;
	private TextView mSortPriceTxt;
	private TextView mSortCompanyTxt;
	private DialogRemind dialog = null;
	/**
	 * The FIRST_ codes are sent by GetTicketInfo for the first search and the others by getData's
	 * thread. NO_SERVER is sent by both paths.
	 */
	private final int FIRST_NO_NETWORK = 10;
	private final int FIRST_SEARCH_ERROR = 11;
	private final int FIRST_SEARCH_SUCCESS = 12;
	private final int FIRST_NO_RESULT = 13;
	private final int NO_NETWORK = 20;
	private final int SEARCH_ERROR = 21;
	private final int SEARCH_SUCCESS = 22;
	private final int NO_RESULT = 23;
	private final int HIDE_HELP = 24;
	private final int NO_SERVER = 25;
	/**
	 * While this is false, confirming the no-result dialog of the first search closes the
	 * activity.
	 */
	private boolean bSelected = false;
	private final int LOGIN_INDEX =1024;
	/**
	 * The last successful search. setListAdapter(true) reads only its first item.
	 */
	TicketResult searchresult = null;
	
	/**
	 * oneTripItem is the unsorted first item of the result. The other three are derived copies
	 * that share its flight objects and are refilled from it.
	 */
	item oneTripItem;
	item oneTripItem_sortByTime= new item();
	item oneTripItem_sortByPrice= new item();
	item oneTripItem_sortByCompany = new item();
	
	View refreshLay;
	View listViewLay;
	View blankPage;
	
	private TextView minPirceV;
	private String titleTxt;
	private boolean isSearchBack = false;
	private String backtitleText;
	/**
	 * Taken from the first flight in the server's order, not from the price-sorted copy.
	 */
	private String minimumPrice = null;
	SelectPicPopupWindow1 menuWindow;
	/**
	 * Airline codes chosen in the popup and stored by MyselectedListener.isfinished. An empty list
	 * means no filter.
	 */
	ArrayList<String> FlightComoanyCode;
	/**
	 * isFirst and isGetData tell the failure cases in myHandler which retry to offer: a fresh
	 * GetTicketInfo, or getData with the saved rf_ arguments.
	 */
	private boolean isGetData = false;
	private boolean isFirst = false;
	MyselectedListener MyselectedListener = new MyselectedListener();
	/**
	 * The popup is anchored at the bottom of the list view. The list changes only when it calls
	 * back into MyselectedListener.
	 */
	private void showCompanySelectPopW() {
		menuWindow = new SelectPicPopupWindow1(UITicketList.this,
				MyselectedListener);
		menuWindow.showAtLocation(
				(View) UITicketList.this.findViewById(R.id.flight_list_view_new),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	

	/**
	 * mTicketSearch must be read from the intent before getName and the first search use it.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_list);
		initTopBar();
		// This dialog does not stop the rest of onCreate. The search still starts, and its failure
		// is reported through myHandler as usual.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).show();
		}
		mTicketSearch = (TicketSearch) getIntent().getSerializableExtra(
				"flightSearch");


		mSortTimeBtn = findViewById(R.id.sort_time);
		mSortTimeImg = (ImageView) findViewById(R.id.sort_time_img);
		mSortTimeBtn.setOnClickListener(this);
		mSortTimeTxt = (TextView) findViewById(R.id.sort_time_txt);

		mSortPriceBtn = findViewById(R.id.sort_price);
		mSortPriceImg = (ImageView) findViewById(R.id.sort_price_img);
		mSortPriceBtn.setOnClickListener(this);
		mSortPriceTxt = (TextView) findViewById(R.id.sort_price_txt);

		mSortCompanyBtn = findViewById(R.id.sort_company);
		mSortCompanyImg = (ImageView) findViewById(R.id.sort_company_img);
		mSortCompanyBtn.setOnClickListener(this);
		mSortCompanyTxt = (TextView) findViewById(R.id.sort_company_txt);

		mFromCity = getName(mTicketSearch.beginCity);
		mToCity = getName(mTicketSearch.arrivalCity);
		// FlyUtil.isGoAndBack is a static round-trip flag. When it is set, the title starts with
		// the outbound-leg marker.
		if(FlyUtil.isGoAndBack)
		{
			initTitleText("(去程)" + mFromCity + "一" + mToCity);
		}else
		{
			initTitleText(mFromCity + "一" + mToCity);
		}
		
		mListView = (ListView) findViewById(R.id.list);
		mListView.setFastScrollEnabled(true);
		listViewLay = findViewById(R.id.flight_listLay);
		refreshLay = findViewById(R.id.flight_refreshLay);
		blankPage = findViewById(R.id.flight_refreshLay0);
		minPirceV = (TextView) findViewById(R.id.flightListminPrice);
		// Sets price ascending as the state shown before any result arrives. The first result
		// itself is shown in server order by setListAdapter(true).
		SetDefaultSortStatus();
		mGetTicketInfo = new GetTicketInfo();
		// executeOnExecutor runs the task on the shared thread pool rather than the serial
		// executor. The retry panels use plain execute().
		mGetTicketInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				mTicketSearch);
		// If parsing fails, mDateFly stays null and setDate leaves the date header unchanged.
		try {
			mDateFly = DateUtil.convertStringToDate(mTicketSearch.beginDate);
		} catch (ParseException e) {
			e.printStackTrace();
			NetStat.onError(this);
		}
		mDateDay = (TextView) findViewById(R.id.btn_date_day);
		mDateYear = (TextView) findViewById(R.id.year_text);
		mDateWeek = (TextView) findViewById(R.id.week_text);
		// 设置文本信息
		setDate();

		mNextDayBtn = findViewById(R.id.nextDay_btn);
		mNextDayBtn.setOnClickListener(this);
		mPrevDayBtn = findViewById(R.id.preDay_btn);
		mPrevDayBtn.setOnClickListener(this);

		mDateText = findViewById(R.id.btn_date_layout);
		mDateText.setOnClickListener(this);
		// When DateUtil.compareToDay holds for the search date and today's date, the previous-day
		// button is hidden and disabled. SEARCH_SUCCESS applies the same test again after every
		// date change.
		if (DateUtil.compareToDay(mTicketSearch.beginDate,
				DateUtil.getCurrentDate())) {
			mPrevDayBtn.setEnabled(false);
			mPrevDayBtn.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Only the id of v decides the styling: the pressed button gets its highlighted drawable and
	 * gray text, and the other two go back to their plain drawables and white text.
	 */
	private void setBottomBar(View v , int sort_type)
	{
		switch (v.getId()) {
				case R.id.sort_price:
					mSortTimeImg.setImageResource(R.drawable.train_sort_time_up1);
					mSortPriceImg.setImageResource(R.drawable.train_sort_price_up2);
					mSortCompanyImg.setImageResource(R.drawable.train_sort_company1);
					mSortTimeTxt.setTextColor(0xffffffff);
					mSortPriceTxt.setTextColor(Color.GRAY);
					mSortCompanyTxt.setTextColor(0xffffffff);		
					break;
				case R.id.sort_time:
					mSortTimeImg.setImageResource(R.drawable.train_sort_time_up_hl1);
					mSortPriceImg.setImageResource(R.drawable.train_sort_price_up1);
					mSortCompanyImg.setImageResource(R.drawable.train_sort_company1);
					mSortTimeTxt.setTextColor(Color.GRAY);
					mSortPriceTxt.setTextColor(0xffffffff);
					mSortCompanyTxt.setTextColor(0xffffffff);
					break;
				case R.id.sort_company:
					mSortTimeImg.setImageResource(R.drawable.train_sort_time_up1);
					mSortPriceImg.setImageResource(R.drawable.train_sort_price_up1);
					mSortCompanyImg.setImageResource(R.drawable.train_sort_company2);
					mSortTimeTxt.setTextColor(0xffffffff);
					mSortPriceTxt.setTextColor(0xffffffff);
					mSortCompanyTxt.setTextColor(Color.GRAY);						
					break;
			}
	}
	/**
	 * Called after a previous-day or next-day tap, before the new result arrives. Clearing the
	 * time tag means the next tap on time starts ascending. The airline codes are left as they
	 * are.
	 */
	private void SetDefaultSortStatus()
	{
		mSortType = 2;
		mSortPriceBtn.setTag(SORT_UP);
		mSortTimeBtn.setTag(null);
		mSortPriceImg.setImageResource(R.drawable.train_sort_price_up2);
		mSortTimeImg.setImageResource(R.drawable.train_sort_time_up1);
		mSortCompanyImg.setImageResource(R.drawable.train_sort_company1);
		mSortTimeTxt.setTextColor(0xffffffff);
		mSortPriceTxt.setTextColor(Color.GRAY);
		mSortCompanyTxt.setTextColor(0xffffffff);	
	}
	/**
	 * Each tap on time or price cycles its tag: null becomes SORT_UP, SORT_UP becomes SORT_DOWN,
	 * and SORT_DOWN becomes SORT_UP. The other button's tag is cleared so that switching back
	 * starts ascending. For example, tapping price while its tag is SORT_UP stores SORT_DOWN and
	 * sets mSortType to 3, so the reversed price list is shown.
	 */
	private void GoSort(View v)
	{	
			switch (v.getId()) {
				case R.id.sort_price:
					if (v.getTag() == null) {  
				   	        v.setTag(SORT_UP);
				   	     	setBottomBar(v,SORT_UP);
				   	        mSortType = 2;
						} 
				   		else if(((Integer)v.getTag())==SORT_UP){
						 	v.setTag(SORT_DOWN);
							setBottomBar(v,SORT_DOWN);						
						 	 mSortType=3;
						 }else{
							v.setTag(SORT_UP);
							setBottomBar(v,SORT_UP);
							 mSortType=2;	
					}
		   			mSortTimeBtn.setTag(null);					
					break;
				case R.id.sort_time:
					if (v.getTag() == null) {  
				   	        v.setTag(SORT_UP);
				   	     	setBottomBar(v,SORT_UP);
				   	        mSortType = 0;
						} 
				   		else if(((Integer)v.getTag())==SORT_UP){
						 	v.setTag(SORT_DOWN);
							setBottomBar(v,SORT_DOWN);						
						 	 mSortType=1;
						 }else{
							v.setTag(SORT_UP);
							setBottomBar(v,SORT_UP);
							 mSortType=0;	
					}
		   			mSortPriceBtn.setTag(null);
					break;
	            case R.id.sort_company:
	            	setBottomBar(v,SORT);
	            	mSortType=4;
	            	break;
			}
			// The company filter does not redraw the list directly. The popup must return the
			// chosen codes first.
			if(mSortType == 4){
				showCompanySelectPopW();
			}else{
				setListAdapter(false);
			}
	}

	/**
	 * The deprecated java.util.Date getters are used here. getMonth is zero-based, so 0 is shown
	 * as month 1. getYear counts from 1900. getDay is the weekday, with 0 for Sunday, and is
	 * passed to DateUtil.GetWeek. titleTxt is built here and handed to the adapter.
	 */
	private void setDate() {

		if (mDateFly != null) {
			String day = String.format("%d月%d日", mDateFly.getMonth() + 1,
					mDateFly.getDate());
			mDateDay.setText(day);

			String year = (mDateFly.getYear() + 1900) + "年";
			mDateYear.setText(year);

			String week = DateUtil.GetWeek(mDateFly.getDay());
			mDateWeek.setText(week);
			
			titleTxt = day + " " + week;
		}
	}

	/**
	 * Rebuilds the adapter using the current sort state and the cached lists.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setListAdapter(false);
	}

	/**
	 * Only the first-search task is cancelled; threads started by getData keep running. Nulling
	 * oneTripItem_sortByTime makes myHandler drop any message that arrives after this point.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("机票列表页面");
		if (mGetTicketInfo != null) {
			if (mGetTicketInfo.getStatus() != AsyncTask.Status.FINISHED) {
				mGetTicketInfo.cancel(true);
			}
		}
		if (oneTripItem != null) {
			oneTripItem = null;
		}
		if (oneTripItem_sortByPrice != null) {
			oneTripItem_sortByPrice = null;
		}
		if (oneTripItem_sortByTime != null) {
			oneTripItem_sortByTime = null;
		}
		if (oneTripItem_sortByCompany != null) {
			oneTripItem_sortByCompany = null;
		}
		if (searchresult != null) {
			searchresult = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		NetStat.onResumePage();
		// dialog holds the last reminder built by myHandler.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog.show();
			}
		}
	}

	/**
	 * A name that begins with one of the three prefixes is cut to just that prefix. For example,
	 * 上海 followed by any suffix becomes 上海. Other names are returned unchanged.
	 */
	private String getName(String name) {
		if (name.startsWith("北京")) {
			name = "北京";
		} else if (name.startsWith("上海")) {
			name = "上海";
		} else if (name.startsWith("重庆")) {
			name = "重庆";
		}
		return name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The sort state is reset as soon as the new search starts, not when its result arrives.
		case R.id.preDay_btn:
			TakePointHelper.InsertPoint(mContext,TakePointHelper.Module.FLIGHT,TakePointHelper.OPERATION.PRE_QUERY,TakePointHelper.UI.FLIGHT_LIST, "");
			UtiStat.onEvent(this, "flight_list_nearday");
			setPreDayBtn();
			SetDefaultSortStatus();
			break;

		case R.id.btn_date_layout:
			// The view id is used as the request code, and onActivityResult matches it.
			Intent intent = new Intent(this, SelectCalendarActivity.class);
			intent.putExtra("date_selected",
					DateUtil.convertDateToString(mDateFly));
			startActivityForResult(intent, v.getId());
			break;

		case R.id.nextDay_btn:
			TakePointHelper.InsertPoint(mContext,TakePointHelper.Module.FLIGHT,TakePointHelper.OPERATION.AFTER_QUERY,TakePointHelper.UI.FLIGHT_LIST, "");
			UtiStat.onEvent(this, "flight_list_nearday");
			setNextDayBtn();
			SetDefaultSortStatus();
			break;

		case R.id.sort_price:
			UtiStat.onEvent(this, "flight_list_sort");
			GoSort(v);
			break;

		case R.id.sort_time:
			UtiStat.onEvent(this, "flight_list_sort");
			GoSort(v);
			break;
		case R.id.sort_company:
			UtiStat.onEvent(this, "flight_list_sort");
			GoSort(v);
			break;
		}
	}

	/**
	 * Steps from mTicketSearch.beginDate, which changes only on a successful search. Repeated taps
	 * during failed searches therefore keep stepping from the same date.
	 */
	private void setPreDayBtn() {
		getData(DateUtil.addDay(mTicketSearch.beginDate, -1), false);
	}

	private void setNextDayBtn() {
		getData(DateUtil.addDay(mTicketSearch.beginDate, 1), false);
	}

	/**
	 * Builds the time-sorted copy by insertion sort on hour, then minute. Each flight goes before
	 * the first placed entry that is strictly later, so flights with equal times keep their
	 * original order. StringUtil.getTime of the new flight is compared with the raw beginTime of
	 * entries already placed, so both forms must split on ':' into hour and then minute.
	 */
	private void initDataByTime()
	{
		oneTripItem_sortByTime.beginAirportName = oneTripItem.beginAirportName;
		oneTripItem_sortByTime.endAirportName = oneTripItem.endAirportName;
		oneTripItem_sortByTime.flights.clear();
		for(int i = 0;i<oneTripItem.flights.size();i++)
		{
			oneFlight f = oneTripItem.flights.get(i);
			
			int j = 0;
			for(j =0; j< oneTripItem_sortByTime.flights.size();j++)
			{
				String beginTimeBaseArray[] = oneTripItem_sortByTime.flights.get(j).beginTime.split(":");
				String beginTimeArray[] = StringUtil.getTime(f.beginTime).split(":");
				// Example: placed [08:30, 10:15] and new 08:45. At j=0 the hours are equal and 45
				// is not below 30, so the loop continues. At j=1, 8 is below 10, so the flight is
				// inserted at index 1.
				if(Integer.parseInt(beginTimeArray[0])< Integer.parseInt(beginTimeBaseArray[0]))
				{
					oneTripItem_sortByTime.flights.add(j, f);
					break;
				}else if(Integer.parseInt(beginTimeArray[0])== Integer.parseInt(beginTimeBaseArray[0]))
				{
					if(Integer.parseInt(beginTimeArray[1])< Integer.parseInt(beginTimeBaseArray[1]))
					{
						oneTripItem_sortByTime.flights.add(j, f);
						break;
					}
				}
			}
			// j equals size only when the loop ends without inserting. After an insert, the break
			// leaves j below the grown size.
			if(j==oneTripItem_sortByTime.flights.size())
			{
				oneTripItem_sortByTime.flights.add(f);
			}
		}
	}
	/**
	 * Rebuilt on every call, with no cache. With no codes, every flight is copied in original
	 * order. Otherwise flights are grouped in the order of the codes. For example, codes [A, B]
	 * and flights [B1, A1, B2] give [A1, B1, B2]. Flights with codes not in the list are dropped,
	 * and a code listed twice adds its flights twice.
	 */
	private void innitDataByCompany()
	{
		
		oneTripItem_sortByCompany.beginAirportName = oneTripItem.beginAirportName;
		oneTripItem_sortByCompany.endAirportName = oneTripItem.endAirportName;
		oneTripItem_sortByCompany.flights.clear();
		oneFlight f;
		if (FlightComoanyCode.size() <= 0) {
			for (int i = 0; i < oneTripItem.flights.size(); i++) {
				f = oneTripItem.flights.get(i);
				oneTripItem_sortByCompany.flights.add(f);
			}
		} else {
			
			for(String code : FlightComoanyCode)
			{
				for (int i = 0; i < oneTripItem.flights.size(); i++) {

					f = oneTripItem.flights.get(i);
					if (code.equals(f.airlineCompanyCode)) {
						oneTripItem_sortByCompany.flights.add(f);
					}
				}
			}	
		}
		
	}
	/**
	 * Insertion sort on Float.parseFloat of price. A flight goes before the first placed entry
	 * with a strictly higher price, so equal prices keep their arrival order. For example, [500,
	 * 800] plus 650 inserts at index 1. A price that is not numeric throws NumberFormatException.
	 */
	private void initDataByPrice()
	{
		
		oneTripItem_sortByPrice.beginAirportName = oneTripItem.beginAirportName;
		oneTripItem_sortByPrice.endAirportName = oneTripItem.endAirportName;
		oneTripItem_sortByPrice.flights.clear();
		for(int i = 0;i<oneTripItem.flights.size();i++)
		{
			oneFlight f = oneTripItem.flights.get(i);
			
			int j = 0;
			for(j =0; j< oneTripItem_sortByPrice.flights.size();j++)
			{
				String jsinglePrice = oneTripItem_sortByPrice.flights.get(j).price;
				if(Float.parseFloat(f.price)< Float.parseFloat(jsinglePrice))
				{
					oneTripItem_sortByPrice.flights.add(j, f);
					break;
				}
			}
			if(j==oneTripItem_sortByPrice.flights.size())
			{
				oneTripItem_sortByPrice.flights.add(f);
			}
		}
	}

	/**
	 * With isSearch, the list shows the new result's first item in server order and the caches are
	 * emptied. Without it, the list is chosen by mSortType from the caches. The time and price
	 * caches are built lazily, and descending views are fresh reversed copies made each time.
	 */
	private void setListAdapter(boolean isSearch) {
		mAdapter = null;
		item i = null;
		if(isSearch)
		{
			// Only the first item of the result is used. The worker thread has already checked
			// that items is not empty.
			oneTripItem = searchresult.items.get(0);
			oneTripItem_sortByTime.flights.clear(); // a new day or leg is sorted afresh
			oneTripItem_sortByPrice.flights.clear();
			i = oneTripItem;
			if(i.flights.size() <= 0)
			{
				listViewLay.setVisibility(View.GONE);
				blankPage.setVisibility(View.VISIBLE);
				return;
				
			}else
			{
				listViewLay.setVisibility(View.VISIBLE);
				blankPage.setVisibility(View.GONE);
			}
			// A null, empty or single-space price hides minPirceV. This method hides that view but
			// never makes it visible again.
			minimumPrice = StringUtil.parseString(i.flights.get(0).price);
			if(minimumPrice==null || minimumPrice.equals("") ||minimumPrice.equals(" "))
			{
				minPirceV.setVisibility(View.GONE);
			}else{
				minPirceV
				.setText("¥" + minimumPrice);
			}
			
		}else
		{	
			// Nothing can be shown yet, for example on a rotation or sort tap before the first
			// result has arrived.
			if(oneTripItem == null)
			{
				return;
			}
			// The time and price caches are filled only while they are empty; a new search
			// result empties them above.
			if(mSortType==0)
			{
				if(oneTripItem_sortByTime.flights.size()<= 0)
				{
					initDataByTime();
				}
				i = oneTripItem_sortByTime;
			}else if(mSortType==1)
			{
				if(oneTripItem_sortByTime.flights.size()<= 0)
				{
					initDataByTime();
				}
				i = ConverseList(oneTripItem_sortByTime);
			}else if(mSortType==2)
			{
				if(oneTripItem_sortByPrice.flights.size()<=0)
				{
					initDataByPrice();
				}
				i = oneTripItem_sortByPrice;
			}else if(mSortType==3)
			{
				if(oneTripItem_sortByPrice.flights.size()<=0)
				{
					initDataByPrice();
				}
				i = ConverseList(oneTripItem_sortByPrice);
			}else if(mSortType==4){
				innitDataByCompany();
				i = oneTripItem_sortByCompany;
				
			}
		}
		// i is null when ConverseList received an empty list or mSortType is outside 0 to 4.
		if(i==null)
		{
			listViewLay.setVisibility(View.GONE);
			blankPage.setVisibility(View.VISIBLE);
			return;
		}else if(i.flights.size()<= 0)
		{
			listViewLay.setVisibility(View.GONE);
			blankPage.setVisibility(View.VISIBLE);
			return;
			
		}else
		{
			listViewLay.setVisibility(View.VISIBLE);
			blankPage.setVisibility(View.GONE);
		}
		// Both login branches set the ticket type to ENTERPRISE_TICKET on the shared search and
		// build the same adapter.
		if (!LoginUtil.getisLogin()) {
			mTicketSearch.ticketType =Constants.ENTERPRISE_TICKET;
			mAdapter = new TicketListAdapter(this, mTicketSearch.ticketType,
					mSortType, titleTxt, i,isSearchBack);
		}else
		{
		if (LoginUtil.getisLogin()) {
			mTicketSearch.ticketType =Constants.ENTERPRISE_TICKET;
			mAdapter = new TicketListAdapter(this, mTicketSearch.ticketType,
					mSortType, titleTxt, i,isSearchBack);
		}
		}
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * This Handler is created while the activity is constructed on the main thread, so
	 * handleMessage runs there. That lets the worker thread's results update views.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// onDestroy nulls this cache, so messages that arrive after the activity is destroyed
			// are ignored.
			if (oneTripItem_sortByTime == null) {
				return;
			}
			switch (msg.what) {
			case FIRST_NO_NETWORK:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Any exception thrown while building or showing the reminder is swallowed, and
				// the handler carries on.
				try {
					dialog = new DialogRemind.Builder(UITicketList.this)
							.setTitle("提示")
							.setMessage(R.string.unavailablenetwork)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
										}
									}).show();
				} catch (Exception e) {
				}
				break;
			// onPostExecute sets isFirst right after sending this message. Both run on the main
			// thread, so isFirst is already true when this case is handled.
			case FIRST_SEARCH_ERROR:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					if (isFirst) {
						isFirst = false;
						listViewLay.setVisibility(View.GONE);
						refreshLay.setVisibility(View.VISIBLE);
						refreshLay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								refreshLay.setVisibility(View.GONE);
								listViewLay.setVisibility(View.VISIBLE);
								mGetTicketInfo = new GetTicketInfo();
								// The retry reuses mTicketSearch as it is now, including its
								// current beginDate.
								mGetTicketInfo.execute(mTicketSearch);
							}
						});
					}

				} catch (Exception e) {
				}
				break;
			// The list was already set by onPostExecute. This case only records a history row:
			// "city,code" for each end, the current time in milliseconds, and the round-trip flag
			// as "true" or "false".
			case FIRST_SEARCH_SUCCESS:
				FlightHistoryDBHelper flightHistoryDB = new FlightHistoryDBHelper(
						UITicketList.this);
				flightHistoryDB
						.insert(mTicketSearch.beginCity +","+ mTicketSearch.beginCityCode, mTicketSearch.arrivalCity +","+ mTicketSearch.endCityCode,
								String.valueOf(new Date().getTime()), FlyUtil.isGoAndBack + "");
				flightHistoryDB.close();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;
			case FIRST_NO_RESULT:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					dialog = new DialogRemind.Builder(UITicketList.this)
							.setTitle("提示").setMessage((String) msg.obj)
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// bSelected is false unless set elsewhere, so confirming this
									// dialog closes the activity.
									if (!bSelected) {
										finish();
									}
								}
							}).show();
				} catch (Exception e) {

				}
				break;
			case NO_NETWORK:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					dialog = new DialogRemind.Builder(UITicketList.this)
							.setTitle("提示")
							.setMessage(R.string.unavailablenetwork)
							.setCancelable(false)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											finish();
										}
									}).show();
				} catch (Exception e) {
				}
				break;
			// Offers a retry panel that repeats getData with the date and leg flag the worker
			// thread saved in rf_date and rf_isSearchBack.
			case SEARCH_ERROR:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					if (isGetData) {
						isGetData = false;
						listViewLay.setVisibility(View.GONE);
						refreshLay.setVisibility(View.VISIBLE);
						refreshLay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								refreshLay.setVisibility(View.GONE);
								listViewLay.setVisibility(View.VISIBLE);
								getData(rf_date, rf_isSearchBack);
							}
						});
					}

				} catch (Exception e) {
				}
				break;

			// The worker thread has already stored the new date in mTicketSearch.beginDate. That
			// is why the date header, the previous-day button and the title are rebuilt from it
			// here.
			case SEARCH_SUCCESS:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					mDateFly = DateUtil
							.convertStringToDate(mTicketSearch.beginDate);
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(UITicketList.this);
				}
				setDate();
				if(FlyUtil.isGoAndBack)
				{
					// isSearchBack is true once startFanchengList has run, which switches the
					// title to the return-leg marker.
					if(isSearchBack)
					{
						initTitleText("(返程)" + mFromCity + "一" + mToCity);
					}else
					{
						initTitleText("(去程)" + mFromCity + "一" + mToCity);
					}
				}else{
					initTitleText(mFromCity + "一" + mToCity);
				}
				
				
				
				if (DateUtil.compareToDay(mTicketSearch.beginDate,
						DateUtil.getCurrentDate())) {
					mPrevDayBtn.setEnabled(false);
					mPrevDayBtn.setVisibility(View.INVISIBLE);
				} else {
					mPrevDayBtn.setEnabled(true);
					mPrevDayBtn.setVisibility(View.VISIBLE);
				}

				setListAdapter(true);
				// On round trips, history is written only until the return leg has been started.
				if (!FlyUtil.isGoAndBack || mGoAndBackAllSearched == false) {
					FlightHistoryDBHelper db = new FlightHistoryDBHelper(UITicketList.this);
					db.insert(mTicketSearch.beginCity +","+ mTicketSearch.beginCityCode, mTicketSearch.arrivalCity +","+ mTicketSearch.endCityCode,
							String.valueOf(new Date().getTime()), FlyUtil.isGoAndBack + "");
					db.close();
				}
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			case NO_RESULT:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

				try {
					dialog = new DialogRemind.Builder(UITicketList.this)
							.setTitle("提示").setMessage((String) msg.obj)
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								// arg1 is 1 only when getData was called with isSearchBack true.
								// In that case, confirming the dialog closes the activity.
								// Otherwise the dialog just closes and the previous list stays.
								private int arg1 = msg.arg1;
								public void onClick(DialogInterface dialog,
										int which) {
									if (arg1 == 1) {
										finish();
									}
								}
							}).show();
				} catch (Exception e) {

				}
				break;
			// Sent by both search paths. If both isFirst and isGetData are set, the second
			// listener replaces the first.
			case NO_SERVER:
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				try {
					if (isFirst) {
						isFirst = false;
						listViewLay.setVisibility(View.GONE);
						refreshLay.setVisibility(View.VISIBLE);
						refreshLay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								refreshLay.setVisibility(View.GONE);
								listViewLay.setVisibility(View.VISIBLE);
								mGetTicketInfo = new GetTicketInfo();
								mGetTicketInfo.execute(mTicketSearch);
							}
						});
					}
					if (isGetData) {
						isGetData = false;
						listViewLay.setVisibility(View.GONE);
						refreshLay.setVisibility(View.VISIBLE);
						refreshLay.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								refreshLay.setVisibility(View.GONE);
								listViewLay.setVisibility(View.VISIBLE);
								getData(rf_date, rf_isSearchBack);
							}
						});
					}

				} catch (Exception e) {
				}
				break;
			}
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Arguments of the last failed getData call, kept so the retry panel can repeat it.
	 */
	String rf_date;
	boolean rf_isSearchBack ;
	/**
	 * Searches for date on a new thread and sorts the outcome into one of four messages. A null
	 * result, including one after a JSONException, sends NO_SERVER. A resultcode other than "00"
	 * or "0" sends SEARCH_ERROR. An empty items list sends NO_RESULT. Anything else is a success.
	 * With no network, only a dismissable reminder is shown and the activity stays open.
	 */
	private void getData(final String date,final boolean isSearchBack) {
		
		if(!NetIOUtils.isNetworkAvailable(this)){
			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							null).show();
		}else{
			progressDialog = new DialogLoading(this, "请稍候...", DialogLoading.TYPE_TICKET);
			progressDialog.setCancelable(true);
			progressDialog.show();
			new Thread() {
				public void run() {
					TicketResult flight = null;
					try {
						flight = FlightAccessor.searchFlight(
								UITicketList.this, mTicketSearch, date, false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Message msg = new Message();
					// arg1 carries isSearchBack to the NO_RESULT case.
					if(isSearchBack)
					{
						msg.arg1 = 1;
					}else
					{
						msg.arg1 = 0;
					}
					if (flight == null) {
						msg.what = NO_SERVER;
						myHandler.sendMessage(msg);
						isGetData = true;
						rf_date = date;
						rf_isSearchBack = isSearchBack;
					} else if (!("00").equals(flight.resultcode) && !("0").equals(flight.resultcode)) {
						msg.what = SEARCH_ERROR;
						msg.obj = flight.message;
						myHandler.sendMessage(msg);
						isGetData = true;
						rf_date = date;
						rf_isSearchBack = isSearchBack;
					} else if (flight.items.size() == 0) {
						msg.what = NO_RESULT;
						msg.obj = "暂无符合条件的航班信息";
						myHandler.sendMessage(msg);
					} else if ("00".equals(flight.resultcode) || ("0").equals(flight.resultcode)) {
						// The date and result are stored before the message is sent, so
						// SEARCH_SUCCESS finds them already set.
						mTicketSearch.beginDate = date;
						if(searchresult != null)
						{
							searchresult.items.clear();
							searchresult = null;
						}
						searchresult = flight;
						msg.what = SEARCH_SUCCESS;
						myHandler.sendMessage(msg);
					}
				}
			}.start();
		}
	}

	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the calendar request is handled. Its "data_result" extra is the chosen date string,
		// which is searched as an outbound-leg request.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.btn_date_layout:
				String selected = data.getStringExtra("data_result");
				getData(selected, false);	
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs the first search. onPostExecute runs on the main thread, sorts the result the same way
	 * getData does, and on success installs the list itself. The success message then only writes
	 * history.
	 */
	private class GetTicketInfo extends
			AsyncTask<TicketSearch, Void, TicketResult> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new DialogLoading(UITicketList.this, "请稍候",
					DialogLoading.TYPE_TICKET);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected TicketResult doInBackground(TicketSearch... params) {
			TicketResult result = null;
			try {
				result = FlightAccessor.searchFlight(UITicketList.this,
						params[0], params[0].beginDate, false);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(TicketResult result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result == null) {
				Message msg = new Message();
				msg.what = NO_SERVER;
				myHandler.sendMessage(msg);
				// Set after sending the message but before it is handled, because both run on the
				// main thread.
				isFirst = true;
			} else if (!("00").equals(result.resultcode) && !("0").equals(result.resultcode)) {
				Message msg = new Message();
				msg.what = FIRST_SEARCH_ERROR;
				msg.obj = result.message;
				myHandler.sendMessage(msg);
				isFirst = true;
			} else if("00".equals(result.resultcode) || ("0").equals(result.resultcode)) {
				if(result != null && result.items.size()==0){
					Message msg = new Message();
					msg.what = FIRST_NO_RESULT;
					msg.obj = "暂无符合条件的航班信息";
					myHandler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = FIRST_SEARCH_SUCCESS;
					msg.obj = result.message;
					myHandler.sendMessage(msg);
					searchresult=result;
					setListAdapter(true);// 首次调用
				}
			}
		}
	}
	/**
	 * Returns a new item with the flights in reverse order. The copy shares the flight objects. An
	 * empty input returns null, which setListAdapter shows as the blank page.
	 */
	private item ConverseList(item i)
	{
		item newitem = null;
		if(i.flights.size()==0){
			return newitem;
		}else
		{
			newitem = new item();
			newitem.beginAirportName = i.beginAirportName;
			newitem.endAirportName = i.endAirportName;
			for(int j = i.flights.size()-1;j>=0;j--)
			{
				newitem.flights.add(i.flights.get(j));
			}
			return newitem;
		}
	}

	/**
	 * Any new intent delivered to this activity switches the list to the return leg.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		startFanchengList();
	}

	/**
	 * Runs only once mGetTicketInfo exists, which onCreate guarantees. The shared search is
	 * modified in place: codes, names and English names of the two ends are swapped, and beginDate
	 * becomes backDate. The displayed city names are swapped as well, and both round-trip flags
	 * are set before searching.
	 */
	public void startFanchengList()
	{
		if (mGetTicketInfo != null) {
			mGetTicketInfo.cancel(true);
			final String beginCityCode =  mTicketSearch.beginCityCode;
			final String beginCity = mTicketSearch.beginCity;
			final String beginCityEnglish =  mTicketSearch.beginCityEnglish;
	        mTicketSearch.beginCityCode = mTicketSearch.endCityCode;
	        mTicketSearch.beginCity = mTicketSearch.arrivalCity;
	        mTicketSearch.beginCityEnglish = mTicketSearch.arrivalCityEnglish;
	        mTicketSearch.endCityCode = beginCityCode;
	        mTicketSearch.arrivalCity = beginCity;
	        mTicketSearch.arrivalCityEnglish = beginCityEnglish;
	        mTicketSearch.beginDate= mTicketSearch.backDate;
			String tempCity = mFromCity;
			mFromCity = mToCity;
			mToCity = tempCity;
			mGoAndBackAllSearched = true;
			isSearchBack = true;
			// isSearchBack is passed as false, so a no-result reply for the return date leaves the
			// activity open.
			getData(mTicketSearch.beginDate, false);//更新日期
		}
	}
	/**
	 * Receives the popup's chosen airline codes. mSortType is already 4, set by GoSort, so the
	 * refresh shows the filtered list.
	 */
	public class MyselectedListener implements selectedListener{

		@Override
		public void isfinished(
				ArrayList<String> flightComoanyCode) {
			FlightComoanyCode = flightComoanyCode;
			setListAdapter(false);					
		}
	}
	
	public interface selectedListener{
		 void isfinished(
		 ArrayList<String> flightComoanyCode);
	}
}
