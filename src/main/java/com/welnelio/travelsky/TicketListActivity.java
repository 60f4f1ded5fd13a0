/*
 * Shows the flights found for one route and date and lets the user re-sort them, step or pick the
 * date, filter by plane type and choose a fare. onCreate reads the TicketSearch from the
 * "flightSearch" extra and runs GetTicketInfo. Results land in mTicketInfos, which initData,
 * initDataByTime and initDataByPrice turn into row maps for TicketAdapter, and myHandler then
 * shows the list or a dialog. Date changes go through getData on a worker thread. A row tap passes
 * through onTicketClick, an optional live fare check in checkPATPriceTask, then setSelectTicket
 * and Login. In round-trip mode, the first pick swaps the route and searches the return date
 * before the order screen opens.
 */
package com.welnelio.travelsky;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.adapter.TicketAdapter;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.CabinItem;
import com.welnelio.travelsky.model.TicketInfo;
import com.welnelio.travelsky.model.TicketPATPrice;
import com.welnelio.travelsky.model.TicketPATSearchFlightObj;
import com.welnelio.travelsky.model.TicketResult;
import com.welnelio.travelsky.model.TicketSearch;
import com.welnelio.travelsky.model.WeatherInfo;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stored as view tags on the two sort buttons. A null tag marks the button that is not the
     * current sort key, so its next press starts ascending.
     */
    private static final int SORT_UP = 1000;
    private static final int SORT_DOWN = 1001;

    private final int SORT_DIALOG_INDEX = 0;
    private TextView mDateWeek;
    private TextView mDateDay;
    private TextView mDateYear;
    private View mNextDayBtn;
    private View mPrevDayBtn;
    private View mDateText;
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    private View mSortTimeBtn;
    private View mSortPriceBtn;
    private View mSelectBtn;
    private ImageView mSortPriceImg;
    private ImageView mSortTimeImg;

    private String mFromCity;
    private String mToCity;

    private ListView mListView;
    private TicketAdapter mAdapter;
    private Date mDateFly;
    private LoadingDialog progressDialog = null;
    private WeatherInfo mFromWeatherInfo;
    private WeatherInfo mToWeatherInfo;
    private TicketSearch mTicketSearch;

    /**
     * Flights of the current search after the plane-type filter. Every row list is built from this
     * list, and the filter screen's plane choices come from it too.
     */
    private ArrayList<TicketInfo> mTicketInfos;
    /**
     * Created once in onCreate; its target screen depends on the ticket type. In round-trip mode
     * its extras build up over two picks (outbound keys first, then back_* keys) before Login
     * starts it.
     */
    private Intent mTicketDetailIntent;
    /**
     * False while the outbound flight is being chosen. setSelectTicket sets it once the route has
     * been swapped for the return leg. From then on, picks take the return path and search results
     * are not written to history.
     */
    private boolean mGoAndBackAllSearched = false;
    private TextView mCtiyFrom = null;
    private TextView mCityTo = null;
    /**
     * 0 is departure time ascending, 1 time descending, 2 price ascending, 3 price descending.
     * Only setListAdapter(false) reads it.
     */
    private int mSortType = 0;
    private GetTicketInfo mGetTicketInfo;

    /**
     * Rows in server order, shown after every search.
     */
    private ArrayList<Map<String, Object>> mDataList = new ArrayList<Map<String, Object>>();
    /**
     * Time-sorted and price-sorted rows are built only when empty. Clearing them in initData
     * forces a rebuild from the new flights on the next sort.
     */
    private ArrayList<Map<String, Object>> mTimeDataList = new ArrayList<Map<String, Object>>();
    private ArrayList<Map<String, Object>> mPriceDataList = new ArrayList<Map<String, Object>>();
	private RemindDialog dialog = null;
	/**
	 * FIRST_* codes come from GetTicketInfo (first load and filter reloads); the plain codes come
	 * from getData. NO_SERVER is sent by both.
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
	 * mPlaneList holds the plane-type choices offered to the filter screen. mPlaneSelect is the
	 * chosen type, and SelectPlane applies it to every result.
	 */
	private ArrayList<String> mPlaneList = null;
	private String mPlaneSelect = null;
	/**
	 * Set once a filter result returns. After that, FIRST_SEARCH_ERROR and FIRST_NO_RESULT dialogs
	 * leave the activity open instead of closing it.
	 */
	private boolean bSelected = false;
	/**
	 * Request code for the login screen; onActivityResult opens the order screen when it returns.
	 */
	private final int LOGIN_INDEX = 1024;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ticket_list);

        // Shown before any work starts; each handler outcome dismisses it.
        progressDialog = new LoadingDialog(this, "请稍后", LoadingDialog.TYPE_TICKET);
        progressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        progressDialog.show();

        // This check does not return early. The search below still starts, and the activity closes
        // only when the user confirms the dialog.
        if (!NetIOUtils.isNetworkAvailable(this)) {
        	new RemindDialog.Builder(this)
    		.setCancelable(false)
    		.setTitle(R.string.alert_dialog_tip)
    		.setMessage(R.string.unavailablenetwork)
    		.setPositiveButton(R.string.alert_dialog_button_ok,
    		    new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    			    finish();
    			}
    		    }).show();
        }
        // The extra must hold a TicketSearch; its fields are read below with no null check.
        mTicketSearch = (TicketSearch) getIntent().getSerializableExtra("flightSearch");

        // Enterprise tickets go to the enterprise order screen; every other type goes to the
        // regular order screen.
        if (mTicketSearch.ticketType == Constants.ENTERPRISE_TICKET) {
        	mTicketDetailIntent = new Intent(TicketListActivity.this, EnterpriseOrderActivity.class);
        } else {
        	mTicketDetailIntent = new Intent(TicketListActivity.this, TicketOrderActivity.class);
        }

        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(this);
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(this);

		mSortTimeBtn = findViewById(R.id.sort_time);
		mSortTimeImg = (ImageView) findViewById(R.id.sort_time_img);
		mSortTimeBtn.setOnClickListener(this);
		mSortPriceBtn = findViewById(R.id.sort_price);
		mSortPriceImg = (ImageView) findViewById(R.id.sort_price_img);
		mSortPriceBtn.setOnClickListener(this);
		mSelectBtn = findViewById(R.id.select);
		mSelectBtn.setOnClickListener(this);

        // getName cuts names that start with 北京, 上海 or 重庆 down to that prefix. The two city views
        // show those short names.
        mFromCity = getName(mTicketSearch.departureCity);
        mCtiyFrom = (TextView) findViewById(R.id.city_from);
        mCtiyFrom.setText(mFromCity);

        mToCity = getName(mTicketSearch.arrivalCity);
        mCityTo = (TextView) findViewById(R.id.city_to);
        mCityTo.setText(mToCity);

        mListView = (ListView) findViewById(R.id.list);

		// Marks price-ascending as active, but the first list is shown in server order through
		// setListAdapter(true). Because the price button's tag is already SORT_UP, its first press
		// switches to price descending.
		SetDefaultSortStatus();
        // Kept in a field so onDestroy and the outbound pick can cancel a search that is still
        // running.
        mGetTicketInfo = new GetTicketInfo();
        mGetTicketInfo.execute(new TicketSearch[] { mTicketSearch });

        getEName(mTicketSearch.departureCityEnglish);
        getEName(mTicketSearch.arrivalCityEnglish);

        // mDateFly stays null if parsing fails, and setDate then leaves the date views empty.
        try {
            mDateFly = DateUtil.convertStringToDate(mTicketSearch.departureDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mDateDay = (TextView) findViewById(R.id.btn_date_day);
        mDateYear = (TextView) findViewById(R.id.year_text);
        mDateWeek = (TextView) findViewById(R.id.week_text);
        setDate();
        mNextDayBtn = findViewById(R.id.nextDay_btn);
        mNextDayBtn.setOnClickListener(this);
        mPrevDayBtn = findViewById(R.id.preDay_btn);
        mPrevDayBtn.setOnClickListener(this);
        mDateText = findViewById(R.id.btn_date_layout);
        mDateText.setOnClickListener(this);

        // When DateUtil.compareToDay holds for the departure date and today, the previous-day
        // button is hidden and disabled. SEARCH_SUCCESS repeats this test after each date change.
        if (DateUtil.compareToDay(mTicketSearch.departureDate, DateUtil.getCurrentDate())) {
            mPrevDayBtn.setEnabled(false);
            mPrevDayBtn.setVisibility(View.INVISIBLE);
        }

        // Taps only act on rows whose view reports isSelected(); any other tap does nothing here.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (v.isSelected()) {
                	StatUtil.onEvent_Mob(TicketListActivity.this, "Ticket_list_choose");
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);
                    TicketInfo info =  (TicketInfo) map.get("flightInfo"); 
                    String cabinCode = (String) map.get("cabinCode");
                    // The row builders add "￥" in front of the price, so it is stripped again
                    // here. For example, "￥580" becomes "580" before it reaches the order extras.
                    String price = ((String)map.get("price")).replace("￥", "");
                    // The index, cabinCode and price all belong to the row's cheapest cabin.
                    onTicketClick(cabinCode, price, info, (Integer) map.get("cabinIndex"));
                }
            }
        });
    }

	/**
	 * The pressed button gets its highlighted up or down icon. The other button always falls back
	 * to its plain ascending icon.
	 */
	private void setBottomBar(View v, int sort_type) {
		switch (v.getId()) {
		case R.id.sort_time:
			if (sort_type == SORT_UP) {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up_hl);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			} else {
				mSortTimeImg
						.setImageResource(R.drawable.train_sort_time_down_hl);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			}
			break;
		case R.id.sort_price:
			if (sort_type == SORT_UP) {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortPriceImg
						.setImageResource(R.drawable.train_sort_price_up_hl);
			} else {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortPriceImg
						.setImageResource(R.drawable.train_sort_price_down_hl);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets to price ascending and clears the time button's tag, so a later time press starts
	 * from ascending. Called after day changes and filter reloads so the icons match a fresh list.
	 */
	private void SetDefaultSortStatus() {
		mSortType = 2;
		mSortPriceBtn.setTag(SORT_UP);
		mSortTimeBtn.setTag(null);
		mSortPriceImg.setImageResource(R.drawable.train_sort_price_up_hl);
		mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
	}

	/**
	 * Each press cycles the button's tag. For example, the time button goes null → SORT_UP (type
	 * 0) → SORT_DOWN (type 1) → SORT_UP (type 0). The other button's tag is cleared, so switching
	 * keys always starts ascending.
	 */
	private void GoSort(View v) {
		StatUtil.onEvent(this, "Ticket_PreDay");
		switch (v.getId()) {
		case R.id.sort_time:
			if (v.getTag() == null) {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				mSortType = 0;
			} else if ((Integer) v.getTag() == SORT_UP) {
				v.setTag(SORT_DOWN);
				setBottomBar(v, SORT_DOWN);
				mSortType = 1;
			} else {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				mSortType = 0;
			}
			mSortPriceBtn.setTag(null);
			break;
		case R.id.sort_price:
			if (v.getTag() == null) {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				mSortType = 2;
			} else if ((Integer) v.getTag() == SORT_UP) {
				v.setTag(SORT_DOWN);
				setBottomBar(v, SORT_DOWN);
				mSortType = 3;
			} else {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				mSortType = 2;
			}
			mSortTimeBtn.setTag(null);
			break;
		}
		// Shows the sorted list that matches mSortType, building it first if needed.
		setListAdapter(false);
	}

	/**
	 * Uses java.util.Date getters. getMonth() is zero-based, so 0 shows as 1月. getYear() counts
	 * from 1900, so 1900 is added back. getDay() is the weekday, with 0 for Sunday.
	 */
	private void setDate() {
        if ((mDateFly != null)) {
            mDateDay.setText(String.format("%d月%d日", mDateFly.getMonth() + 1, mDateFly.getDate()));
            mDateYear.setText(new StringBuilder().append(mDateFly.getYear() + 1900).append("年")
                .toString());
            mDateWeek.setText(DateUtil.GetWeek(mDateFly.getDay()));
        }
    }

    /**
     * Picks one of three paths: the return leg of a round trip, the outbound leg of a round trip,
     * or a one-way trip. Only the return and one-way paths go on to Login.
     */
    private void setSelectTicket(String cabinCode, String price, TicketInfo info, int cabinIndex) {
        if (FlyUtil.sIsGoAndBack) {
            // 选择往返票
            if (mGoAndBackAllSearched) {
                // 已经选择了去程的票和日期
                if (DateUtil.compareToDay(mTicketDetailIntent.getStringExtra("fromDate"),
                    mTicketSearch.departureDate)) {
                    // The back_* keys sit beside the outbound keys stored on the first pick, so
                    // the order screen receives both legs in one intent.
                    mTicketDetailIntent.putExtra("back_fromDate", mTicketSearch.departureDate);
                    mTicketDetailIntent.putExtra("back_fromCity", mFromCity);
                    mTicketDetailIntent.putExtra("back_toCity", mToCity);
                    mTicketDetailIntent.putExtra("back_cabinCode", cabinCode);
                    mTicketDetailIntent.putExtra("back_price", price);
                    mTicketDetailIntent.putExtra("back_flightInfo", info);
                    mTicketDetailIntent.putExtra("back_cabinIndex", cabinIndex);
                    mTicketDetailIntent.putExtra("ticket_type", mTicketSearch.ticketType);
                    if (mTicketSearch.ticketType == Constants.ENTERPRISE_TICKET) {
                    	mTicketDetailIntent.putExtra("enterprise_employee", mTicketSearch.employee);
                    }

                    Login();
                } else {
                    Toast.makeText(TicketListActivity.this,
                        "返回日期不能小于出发日期(" + mTicketDetailIntent.getStringExtra("fromDate") + ")", Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                // 既没有选择去程的票，也没有选择去程的日期
                mTicketDetailIntent.putExtra("fromDate", mTicketSearch.departureDate);
                // Together with fromDate, these record the outbound leg. ticket_type is not set
                // here; it is added when the return leg is chosen.
                mTicketDetailIntent.putExtra("fromCity", mFromCity);
                mTicketDetailIntent.putExtra("toCity", mToCity);
                mTicketDetailIntent.putExtra("cabinCode", cabinCode);
                mTicketDetailIntent.putExtra("price", price);
                mTicketDetailIntent.putExtra("flightInfo", info);
                mTicketDetailIntent.putExtra("cabinIndex", cabinIndex);

                // cancel(true) keeps a late first-load result from reaching the handler, so it
                // cannot overwrite the return-leg search started below.
                if (mGetTicketInfo != null) {
                    mGetTicketInfo.cancel(true);
                }

                // Swaps departure and arrival codes, names and English names, and sets the date to
                // backDate. The same TicketSearch now describes the return leg; an A→B search
                // becomes B→A.
                String departure = mTicketSearch.departure;
                String departureCity = mTicketSearch.departureCity;
                String departureCityEnglish = mTicketSearch.departureCityEnglish;

                mTicketSearch.departure = mTicketSearch.arrival;
                mTicketSearch.departureCity = mTicketSearch.arrivalCity;
                mTicketSearch.departureCityEnglish = mTicketSearch.arrivalCityEnglish;
                mTicketSearch.arrival = departure;
                mTicketSearch.arrivalCity = departureCity;
                mTicketSearch.arrivalCityEnglish = departureCityEnglish;
                mTicketSearch.departureDate = mTicketSearch.backDate;

                // The display names are swapped too. SEARCH_SUCCESS writes them into the city
                // views once the return search succeeds.
                String tempCity = mFromCity;
                mFromCity = mToCity;
                mToCity = tempCity;
                // Must be set before getData. The SEARCH_SUCCESS that follows then skips the
                // history insert, and the next row pick takes the return path.
                mGoAndBackAllSearched = true;
                // isSearchBack=true makes arg1 1, so an error or empty result on the return search
                // closes the activity when confirmed. The swapped route and date have already been
                // stored.
                getData(mTicketSearch.departureDate, true); // 去程选择完毕后，去搜索返程的信息
            }
        } else {
            // 非往返模式
            mTicketDetailIntent.putExtra("fromDate", mTicketSearch.departureDate);
            mTicketDetailIntent.putExtra("fromCity", mFromCity);
            mTicketDetailIntent.putExtra("toCity", mToCity);
            mTicketDetailIntent.putExtra("cabinCode", cabinCode);
            mTicketDetailIntent.putExtra("price", price);
            mTicketDetailIntent.putExtra("flightInfo", info);
            mTicketDetailIntent.putExtra("cabinIndex", cabinIndex);
            mTicketDetailIntent.putExtra("ticket_type", mTicketSearch.ticketType);
            if (mTicketSearch.ticketType == Constants.ENTERPRISE_TICKET) {
            	mTicketDetailIntent.putExtra("enterprise_employee", mTicketSearch.employee);
            }

            Login();
        }
    }

    /**
     * The cabinIndex must be valid for info.cabinItems. The list click passes the index of the
     * row's cheapest cabin, whose code and price it passes.
     */
    public void onTicketClick(String cabinCode, String price, TicketInfo info, int cabinIndex) {
        // No cabin is looked up when the flight or its cabin list is null, and the pick then skips
        // the fare check.
        CabinItem cabinItem = null;
        if (info != null && info.cabinItems != null) {
        	cabinItem = info.cabinItems.get(cabinIndex);
        }
        // Cabins flagged isPAT "1" have their fare re-checked on the server before the pick goes
        // on. All others go straight to setSelectTicket with the listed price.
        if (cabinItem != null && "1".equals(cabinItem.isPAT)) {
        	checkPATPriceTask pATPriceTask = new checkPATPriceTask();
        	pATPriceTask.execute(cabinCode, info, cabinIndex);
        } else {
        	setSelectTicket(cabinCode, price, info, cabinIndex);
        }
    }

    /**
     * Rebuilds the adapter with bFirst=false. After rotation the list follows mSortType, even if
     * it was showing server order before.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setListAdapter(false); // 屏幕旋转时刷新列表
    }

    /*
     * 退出Activity的时候清理缓存数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a search that is still running from posting results to this finishing
        // activity.
        if (mGetTicketInfo != null && mGetTicketInfo.getStatus() != AsyncTask.Status.FINISHED) {
            mGetTicketInfo.cancel(true);
        }
        if (mTicketInfos != null) {
            mTicketInfos.clear();
        }

        if (mTimeDataList != null) {
            mTimeDataList.clear();
        }
        if (mPriceDataList != null) {
            mPriceDataList.clear();
        }
        if (mPlaneList != null) {
		mPlaneList.clear();
	}
    }

    /**
     * Created during construction on the main thread, so every case below runs on the main thread.
     * Worker threads may post here safely.
     */
    public Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case FIRST_SEARCH_SUCCESS:
                // Shows the rows in server order.
                setListAdapter(true);

                // 非往返票，或往返票的去程搜索，则记录该条历史记录
                if (!FlyUtil.sIsGoAndBack || !mGoAndBackAllSearched) {
                    FlightHistoryDBHelper flightHistoryDB = new FlightHistoryDBHelper(
                        TicketListActivity.this);
                    flightHistoryDB.insert(mTicketSearch.departureCity, mTicketSearch.arrivalCity,
                        String.valueOf(new Date().getTime()),
                        String.valueOf(FlyUtil.sIsGoAndBack));
                    flightHistoryDB.close();
                }
                Log.d("time_log", "展示结束：" + Log.getCurrentTime());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;

            case FIRST_NO_NETWORK:
            case NO_NETWORK:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Any exception while building or showing the dialog is swallowed. The loading
                // dialog is already gone, but then no message appears.
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage(R.string.unavailablenetwork)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			public void onClick(
				DialogInterface dialog,
				int id) {
			    finish();
			}
		    }).show();
                } catch (Exception e){
                    	
                }
                break;
            case FIRST_SEARCH_ERROR:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage((String) msg.obj)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			public void onClick(
				DialogInterface dialog,
				int id) {
				// On the first load, confirming closes the activity. After a filter result has
				// arrived, it stays open on its current list.
				if(!bSelected){
					finish();
				}
			}
		    }).show();
                } catch (Exception e){
                    	
                }
                break;
            // initData has already run on the empty result, so the row lists are empty and the
            // current adapter was notified. The list behind this dialog shows no rows.
            case FIRST_NO_RESULT:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage((String) msg.obj)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			public void onClick(
				DialogInterface dialog,
				int id) {
				if(!bSelected){
					finish();
				}
			}
		    }).show();
                } catch (Exception e){
                    	
                }
            	break;
            // A null search result means the server could not be reached. Confirming always closes
            // the activity.
            case NO_SERVER:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage(R.string.unavailableserver)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			public void onClick(
				DialogInterface dialog,
				int id) {
			    finish();
			}
		    }).show();
                } catch (Exception e){
                    	
                }
                break;

            // getData updated mTicketSearch.departureDate before posting this message, so the
            // header, city names and previous-day button are refreshed from the new date.
            case SEARCH_SUCCESS:
                try {
                    mDateFly = DateUtil.convertStringToDate(mTicketSearch.departureDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                setDate();
                mCtiyFrom.setText(mFromCity);
                mCityTo.setText(mToCity);
                if (DateUtil.compareToDay(mTicketSearch.departureDate, DateUtil.getCurrentDate())) {
                    mPrevDayBtn.setEnabled(false);
                    mPrevDayBtn.setVisibility(View.INVISIBLE);
                } else {
                    mPrevDayBtn.setEnabled(true);
                    mPrevDayBtn.setVisibility(View.VISIBLE);
                }
                // New results are shown in server order; the day-change click has already reset
                // the sort icons to their default.
                setListAdapter(true);
                if (!FlyUtil.sIsGoAndBack || !mGoAndBackAllSearched) {
                    FlightHistoryDBHelper db = new FlightHistoryDBHelper(TicketListActivity.this);
                    db.insert(mTicketSearch.departureCity, mTicketSearch.arrivalCity,
                        String.valueOf(new Date().getTime()),
                        String.valueOf(FlyUtil.sIsGoAndBack));
                    db.close();
                }
                Log.d("time_log", "展示结束：" + Log.getCurrentTime());
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case NO_RESULT:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage((String) msg.obj)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			// 消息处理完后会被回收，需提前保存
			private int arg1 = msg.arg1;

			public void onClick(
				DialogInterface dialog,
				int id) {
			    // arg1 is 1 only for the return-leg search. A failed day change or calendar pick
			    // (arg1 0) keeps the activity and its current list.
			    if (arg1 == 1) {
				finish();
			    }
			}
		    }).show();
                } catch (Exception e){
                    	
                }
                break;
            case SEARCH_ERROR:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                try {
                	dialog = new RemindDialog.Builder(
			TicketListActivity.this)
	    .setTitle("提示")
	    .setMessage((String) msg.obj)
	    .setCancelable(false)
	    .setPositiveButton("确定",
		    new DialogInterface.OnClickListener() {
			// 消息处理完后会被回收，需提前保存
			private int arg1 = msg.arg1;

			public void onClick(
				DialogInterface dialog,
				int id) {
			    // Same rule as NO_RESULT: only a failed return-leg search closes the activity.
			    if (arg1 == 1) {
				finish();
			    }
			}
		    }).show();
                } catch (Exception e){
                    	
                }
                break;
            default:
                break;
            }

            super.handleMessage(msg);
        }
    };

    private void SetCtWap() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHTTPPROXY");
        }
    }

    private boolean CheckNetWork() {
        boolean isCtwap = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            String info = activeNetworkInfo.toString();
            if (!StringUtil.isEmpty(info) && info.indexOf("ctwap") > -1) {
                isCtwap = true;
            }
        }
        return isCtwap;
    }

    /**
     * Only the three prefixes are shortened; any other name is returned as given.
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

    /**
     * Returns null for a null or empty name; otherwise it shortens the same three cities in their
     * English forms.
     */
    private String getEName(String name) {
        if (name != null && !"".equals(name)) {
        if (name.startsWith("BEIJING")) {
            name = "BEIJING";
        } else if (name.startsWith("SHANGHAI")) {
            name = "SHANGHAI";
        } else if (name.startsWith("CHONGQING")) {
            name = "CHONGQING";
        }
        } else {
        	name = null;
        }
        return name;
    }

    /**
     * Used for the first load and for filter reloads; results go to the handler with FIRST_*
     * codes. Only the search runs off the main thread; the lists the list view reads are built in
     * onPostExecute.
     */
    private class GetTicketInfo extends AsyncTask<TicketSearch, Void, TicketResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected TicketResult doInBackground(TicketSearch... searchs) {
            TicketResult result = null;
            TicketSearch pd = searchs[0];
            // Searches for the date held in the TicketSearch itself. getData, by contrast, passes
            // the date separately.
            result = FlightAccessor.searchFlightByType(TicketListActivity.this, pd, pd.departureDate);
            return result;
        }

        /**
         * Runs on the main thread, so mTicketInfos and the row lists change here rather than on
         * the worker thread.
         */
        protected void onPostExecute(TicketResult result) {
            if (result == null) {
                Message msg = new Message();
                msg.what = NO_SERVER;
                myHandler.sendMessage(msg);
            } else if (!"00".equals(result.resultcode)) {
                Message msg = new Message();
                msg.what = FIRST_SEARCH_ERROR;
                msg.obj = result.message;
                myHandler.sendMessage(msg);

            } else if ("00".equals(result.resultcode)) {
            	// The plane-type filter is applied before any rows are built. initData runs even
            	// when nothing matched, which empties the shown list.
            	mTicketInfos = SelectPlane(result.ticketInfos);
                initData();
                if (mTicketInfos != null && mTicketInfos.size() == 0) {
                    Message msg = new Message();
                    msg.what = FIRST_NO_RESULT;
                    msg.obj = "暂无符合条件的航班信息";
                    myHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = FIRST_SEARCH_SUCCESS;
                    msg.obj = result.message;
                    myHandler.sendMessage(msg);

                }

            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reminder dialog that is still showing is dismissed and shown again when the activity
        // resumes.
        if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog.show();
		}

    }

    /**
     * Builds one row per flight and inserts each at its place in departure-time order, comparing
     * the hour first and then the minute. Times are read from the "HH:MM" text.
     */
    private void initDataByTime() {
        mTimeDataList.clear();
        for (int i = 0; i < mTicketInfos.size(); i++) {
            TicketInfo f = mTicketInfos.get(i);
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("flightInfo", f);
            map.put("logo", FlyUtil.getLogoIndex(f.airline));
            map.put("flightNumber", f.flightNo);
            // 格式为“中国国航CA1583”
            map.put("airCompany", FlyUtil.getAirlineName(f.airline));
            map.put("companyAndBumber", new StringBuilder()
                    .append(FlyUtil.getAirlineName(f.airline)).append(f.flightNo).toString());
            map.put("planeType", "机型" + f.planeType);

            // 显示时间和城市
            map.put("depTime", StringUtil.getTime(f.departureTime));
            map.put("arrTime", StringUtil.getTime(f.arrivalTime));
            if (StringUtil.isEmpty(f.departureCN)) {
            	map.put("fromCity", FlyUtil.getCityNameByCityCode(this, f.departure));
            } else {
            	map.put("fromCity", f.departureCN);
            }
            if (StringUtil.isEmpty(f.arrivalCN)) {
            	map.put("toCity", FlyUtil.getCityNameByCityCode(this, f.arrival));
            } else {
            	map.put("toCity", f.arrivalCN);
            }

            List<CabinItem> CabinItems = f.cabinItems;

            // cabinItems must be non-empty and every singlePrice must parse as a number, or get(0)
            // and Float.parseFloat throw. The strict < keeps the first cheapest cabin: for prices
            // "800","580","580" the index is 1.
            int minPriceId = 0;
            String minPrice = CabinItems.get(minPriceId).singlePrice;
            for (int id = 0; id < CabinItems.size(); id++) {
                if (Float.parseFloat(CabinItems.get(id).singlePrice) < Float.parseFloat(minPrice)) {
                    minPrice = CabinItems.get(id).singlePrice;
                    minPriceId = id;
                }
            }
            CabinItem item = CabinItems.get(minPriceId);
            map.put("price", "￥" + item.singlePrice);
            map.put("oldprice", item.oldPrice);
            map.put("discount", "(" + FlyUtil.parseDiscount(item.discount) + ")");
            // 目前用于查找出该最低价格的一条详细信息
            map.put("cabinType", new StringBuilder().append(FlyUtil.getJClassName(item.cabin))
                    .append(item.cabin).toString());
            map.put("cabinCode", item.cabin);
            // The click handler reads cabinIndex, cabinCode and price from the same cheapest
            // cabin.
            map.put("cabinIndex", minPriceId);

            map.put("count", "余票：" + FlyUtil.getTicketCount(item.leftTotalSeats) + "张");

            // The first two characters of delaynone become the rate. For example, text starting
            // "85" gives 准点率85%. Text starting "fa" or "tr", or a missing value, shows 准点率---.
            // delaynone needs at least two characters for substring.
            if (f.delayinfo != null && f.delayinfo.delaynone != null) {
            	String rate = f.delayinfo.delaynone.substring(0, 2);
            	if (!"fa".equals(rate) && !"tr".equals(rate)) {
            		map.put("rate", "准点率" + rate + "%");
            	} else {
            		map.put("rate", "准点率---");
            	}
            } else {
            	map.put("rate", "准点率---");
            }

            int j = 0;
            // Insertion sort. For rows at 08:10 and 11:30, a new 09:05 passes j=0 (9 > 8) and goes
            // in at j=1 (9 < 11). Equal times never satisfy the strict <, so a later flight goes
            // after an earlier one with the same time.
            for (j = 0; j < mTimeDataList.size(); j++) {
                // 拆分一个时间字符串，变成一个int数组，然后比较
            	String dataTime = (String) mTimeDataList.get(j).get("depTime"); //格式为 11:30
            	String[] departtureTimeBaseArray = dataTime.split(":");
            	String[] departtureTimeArray = StringUtil.getTime(f.departureTime).split(":");

            	int hours = Integer.parseInt(departtureTimeArray[0]);
            	int baseHours = Integer.parseInt(departtureTimeBaseArray[0]);
            	if (hours < baseHours) {
            		mTimeDataList.add(j, map);
            		break;
            	} else if (hours == baseHours) {
            		int mins = Integer.parseInt(departtureTimeArray[1]);
            		int baseMins = Integer.parseInt(departtureTimeBaseArray[1]);
            		if (mins < baseMins) {
            			mTimeDataList.add(j, map);
            			break;
            		}
            	}
            }
            // The loop reached the end without inserting, so the flight departs no earlier than
            // any row already present and is appended.
            if (j == mTimeDataList.size()) {
            	mTimeDataList.add(map);
            }
        }
    }

    /**
     * Same rows as initDataByTime, but each is inserted by its cheapest fare, kept under
     * "minPrice" for later comparisons.
     */
    private void initDataByPrice() {
        mPriceDataList.clear();
        for (int i = 0; i < mTicketInfos.size(); i++) {
            TicketInfo f = mTicketInfos.get(i);
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("flightInfo", f);
            map.put("logo", FlyUtil.getLogoIndex(f.airline));
            map.put("flightNumber", f.flightNo);
            // 格式为“中国国航CA1583”
            map.put("airCompany", FlyUtil.getAirlineName(f.airline));
            map.put("companyAndBumber", new StringBuilder()
                    .append(FlyUtil.getAirlineName(f.airline)).append(f.flightNo).toString());
            map.put("planeType", "机型" + f.planeType);

            // 显示时间和城市
            map.put("depTime", StringUtil.getTime(f.departureTime));
            map.put("arrTime", StringUtil.getTime(f.arrivalTime));
            if (StringUtil.isEmpty(f.departureCN)) {
            	map.put("fromCity", FlyUtil.getCityNameByCityCode(this, f.departure));
            } else {
            	map.put("fromCity", f.departureCN);
            }
            if (StringUtil.isEmpty(f.arrivalCN)) {
            	map.put("toCity", FlyUtil.getCityNameByCityCode(this, f.arrival));
            } else {
            	map.put("toCity", f.arrivalCN);
            }

            List<CabinItem> CabinItems = f.cabinItems;

            int minPriceId = 0;
            String minPrice = CabinItems.get(minPriceId).singlePrice;
            for (int id = 0; id < CabinItems.size(); id++) {
                if (Float.parseFloat(CabinItems.get(id).singlePrice) < Float.parseFloat(minPrice)) {
                    minPrice = CabinItems.get(id).singlePrice;
                    minPriceId = id;
                }
            }
            CabinItem item = CabinItems.get(minPriceId);
            map.put("price", "￥" + item.singlePrice);
            map.put("oldprice", item.oldPrice);
            map.put("discount", "(" + FlyUtil.parseDiscount(item.discount) + ")");
            // 目前用于查找出该最低价格的一条详细信息
            map.put("cabinType", new StringBuilder().append(FlyUtil.getJClassName(item.cabin))
                    .append(item.cabin).toString());
            map.put("cabinCode", item.cabin);
            map.put("cabinIndex", minPriceId);

            map.put("count", "余票：" + FlyUtil.getTicketCount(item.leftTotalSeats) + "张");

            if (f.delayinfo != null && f.delayinfo.delaynone != null) {
            	String rate = f.delayinfo.delaynone.substring(0, 2);
            	if (!"fa".equals(rate) && !"tr".equals(rate)) {
            		map.put("rate", "准点率" + rate + "%");
            	} else {
            		map.put("rate", "准点率---");
            	}
            } else {
            	map.put("rate", "准点率---");
            }

            map.put("minPrice", minPrice);
            int j = 0;
            // 已主要排序主键来遍历
            for (j = 0; j < mPriceDataList.size(); j++) {
            	String jsinglePrice = (String) mPriceDataList.get(j).get("minPrice");
            	if (Float.parseFloat(item.singlePrice) < Float.parseFloat(jsinglePrice)) {
                    mPriceDataList.add(j, map);
                    break;
                }
            }
            if (j == mPriceDataList.size()) {
            	mPriceDataList.add(map);
            }
        }
    }

    /**
     * Builds the server-order rows that every successful search shows. It empties both sorted
     * lists so the next sort rebuilds them from the new flights. mTicketInfos must be set first,
     * since it is read without a null check.
     */
    private void initData() {
    	// 初始化拼接好的数据
    	mDataList.clear();
    	mTimeDataList.clear();
    	mPriceDataList.clear();
        for (int i = 0; i < mTicketInfos.size(); i++) {
            TicketInfo f = mTicketInfos.get(i);
            Map<String, Object> map = new HashMap<String, Object>();

            map.put("flightInfo", f);
            map.put("logo", FlyUtil.getLogoIndex(f.airline));
            map.put("flightNumber", f.flightNo);
            // 格式为“中国国航CA1583”
            map.put("airCompany", FlyUtil.getAirlineName(f.airline));
            map.put("companyAndBumber", new StringBuilder()
                    .append(FlyUtil.getAirlineName(f.airline)).append(f.flightNo).toString());
            map.put("planeType", "机型" + f.planeType);

            // 显示时间和城市
            map.put("depTime", StringUtil.getTime(f.departureTime));
            map.put("arrTime", StringUtil.getTime(f.arrivalTime));
            if (StringUtil.isEmpty(f.departureCN)) {
            	map.put("fromCity", FlyUtil.getCityNameByCityCode(this, f.departure));
            } else {
            	map.put("fromCity", f.departureCN);
            }
            if (StringUtil.isEmpty(f.arrivalCN)) {
            	map.put("toCity", FlyUtil.getCityNameByCityCode(this, f.arrival));
            } else {
            	map.put("toCity", f.arrivalCN);
            }

            List<CabinItem> CabinItems = f.cabinItems;

            int minPriceId = 0;
            String minPrice = CabinItems.get(minPriceId).singlePrice;
            for (int id = 0; id < CabinItems.size(); id++) {
                if (Float.parseFloat(CabinItems.get(id).singlePrice) < Float.parseFloat(minPrice)) {
                    minPrice = CabinItems.get(id).singlePrice;
                    minPriceId = id;
                }
            }
            CabinItem item = CabinItems.get(minPriceId);
            map.put("price", "￥" + item.singlePrice);
            map.put("oldprice", item.oldPrice);
            map.put("discount", "(" + FlyUtil.parseDiscount(item.discount) + ")");
            // 目前用于查找出该最低价格的一条详细信息
            map.put("cabinType", new StringBuilder().append(FlyUtil.getJClassName(item.cabin))
                    .append(item.cabin).toString());
            map.put("cabinCode", item.cabin);
            map.put("cabinIndex", minPriceId);

            map.put("count", "余票：" + FlyUtil.getTicketCount(item.leftTotalSeats) + "张");

            if (f.delayinfo != null && f.delayinfo.delaynone != null) {
            	String rate = f.delayinfo.delaynone.substring(0, 2);
            	if (!"fa".equals(rate) && !"tr".equals(rate)) {
            		map.put("rate", "准点率" + rate + "%");
            	} else {
            		map.put("rate", "准点率---");
            	}
            } else {
            	map.put("rate", "准点率---");
            }
            mDataList.add(map);
        }
        // The list shown may read these lists; it is told at once that they changed.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * bFirst=true shows server order; otherwise mSortType chooses a sorted list. A new adapter is
     * created each time, so list state such as scroll position starts over.
     */
    private void setListAdapter(boolean bFirst) {
        ArrayList<Map<String, Object>> data = null;
        if (bFirst) {
        	data = mDataList;
        } else {
            if (mSortType == 0) {
                if (mTimeDataList.size() <= 0) {
                    initDataByTime();
                }
                data = mTimeDataList;
            } else if (mSortType == 1) {
                if (mTimeDataList.size() <= 0) {
                    initDataByTime();
                }
                // Descending orders use a reversed copy, so the ascending list stays intact for
                // the next toggle. For example, prices 580, 650, 800 show as 800, 650, 580.
                data = ConverseList(mTimeDataList);
            } else if (mSortType == 2) {
                if (mPriceDataList.size() <= 0) {
                    initDataByPrice();
                }
                data = mPriceDataList;
            } else if (mSortType == 3) {
                if (mPriceDataList.size() <= 0) {
                    initDataByPrice();
                }
                data = ConverseList(mPriceDataList);
            }
        }

        if (data != null) {
            mAdapter = null;
            mAdapter = new TicketAdapter(this, data, R.layout.ticket_list_item, new String[] {
                "logo", "flightNumber", "planeType", "depTime", "arrTime", "fromCity", "toCity",
                "price", "rate", "discount", "count", "airCompany", "highPrice" }, new int[] {
                R.id.air_company_logo, R.id.flight_number, R.id.plane_type, R.id.from_time,
                R.id.to_time, R.id.from_city, R.id.to_city, R.id.price_text, R.id.rate_text,
                R.id.discount_text, R.id.tickets, R.id.air_company_name, R.id.old_price });
            mAdapter.setShowDetailPos(-1);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * date is the date to search. mTicketSearch.departureDate changes only once results arrive.
     * isSearchBack marks the return-leg search, which changes how failures are handled.
     */
    private void getData(final String date, final boolean isSearchBack) {
        // With no network, the dialog only closes and no search starts.
        if (!NetIOUtils.isNetworkAvailable(this)) {
            new RemindDialog.Builder(this).setCancelable(false).setTitle(R.string.alert_dialog_tip)
                .setMessage(R.string.unavailablenetwork).setPositiveButton(
                    R.string.alert_dialog_button_ok, null).show();
        } else {
            progressDialog = new LoadingDialog(TicketListActivity.this, "请稍后...",
                LoadingDialog.TYPE_TICKET);
            progressDialog.setCancelable(true);
            progressDialog.show();
            // The network call runs on a plain thread. Failures post straight to myHandler, which
            // is allowed from any thread.
            new Thread() {
                public void run() {
                    TicketResult flight = null;
                    flight = FlightAccessor.searchFlightByType(TicketListActivity.this,
                        mTicketSearch, date);
                    Message msg = new Message();
                    // Carried to the handler so that SEARCH_ERROR and NO_RESULT know whether
                    // confirming should close the activity.
                    if (isSearchBack) {
                            msg.arg1 = 1;
                    } else {
                        msg.arg1 = 0;
                    }
                    if (flight == null) {
                        msg.what = NO_SERVER;
                        myHandler.sendMessage(msg);
                    } else if (!"00".equals(flight.resultcode)) {
                        msg.what = SEARCH_ERROR;
                        msg.obj = flight.message;
                        myHandler.sendMessage(msg);
                    } else if ("00".equals(flight.resultcode)) {
                    	// The plane-type filter runs here on the worker, so an empty match is
                    	// reported as NO_RESULT before any shared state changes.
                    	final ArrayList<TicketInfo> found = SelectPlane(flight.ticketInfos);
						if (found != null
								&& found.size() == 0) {
                            msg.what = NO_RESULT;
                            msg.obj = "暂无符合条件的航班信息";
                            myHandler.sendMessage(msg);
                        } else {
                            // The flights, the search and the lists that the main thread reads
                            // are changed there, not on this thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    mTicketInfos = found;
                                    // The search date is only moved forward on a non-empty result.
                                    // A failed next-day or previous-day search leaves the current
                                    // date, flights and list unchanged.
                                    mTicketSearch.departureDate = date;
                                    initData();
                                    // Posted only after the state above is updated, so
                                    // SEARCH_SUCCESS reads the new date and rows.
                                    msg.what = SEARCH_SUCCESS;
                                    myHandler.sendMessage(msg);
                                }
                            });
                        }
                    }

                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The calendar and filter screens use their button's view id as request code; the login
        // screen uses LOGIN_INDEX.
        if (resultCode == RESULT_OK) {
        	
	    	if (requestCode == R.id.btn_date_layout) {
	    		// 查询日期选择
	            String selected = data.getStringExtra("data_result");
	            getData(selected, false);
	    	} else if (requestCode == R.id.select) {
	    		// The filter screen returns an edited TicketSearch, which replaces the current
	    		// one, plus the chosen plane type. The reload goes through GetTicketInfo, so
	    		// replies use the FIRST_* codes.
	    		mTicketSearch = (TicketSearch) data.getSerializableExtra("flightSearch");
	    		mPlaneSelect = data.getStringExtra("planeSelect");
	    		bSelected = true;
	        	progressDialog = new LoadingDialog(TicketListActivity.this, "请稍后",
	                    LoadingDialog.TYPE_TICKET);
	        	progressDialog.setCancelable(true);
	            progressDialog.show();

	    		SetDefaultSortStatus();
	            mGetTicketInfo = new GetTicketInfo();
	            mGetTicketInfo.execute(new TicketSearch[] { mTicketSearch });
	    	} else if (requestCode == LOGIN_INDEX) {
		        startActivity(mTicketDetailIntent);
	    	}
        } else if (resultCode == 1001) {
        	if (requestCode == LOGIN_INDEX) {
	        	startActivity(mTicketDetailIntent);
        	}
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a new list in reverse order and leaves the input untouched; a null input gives null.
     */
    private ArrayList<Map<String, Object>> ConverseList(ArrayList<Map<String, Object>> data) {
	ArrayList<Map<String, Object>> newList = null;
        if (data == null) {
        	return null;
        } else {
        	int len = data.size();
        	newList = new ArrayList<Map<String, Object>>();
        	for (int i=len-1; i>=0; i--) {
        		newList.add(data.get(i));
        	}
        	return newList;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home:
		// Opens the launcher screen through BaseActivity.startSingleActivity and closes this list.
		Intent homeIntent = new Intent(TicketListActivity.this,
			LauncherApp.class);
		startSingleActivity(homeIntent);
		finish();
        	break;
        case R.id.phone:
        	if(!PhoneUtil.isPhoneDisable()){
        		PhoneUtil.ticketServicePhone(this);
        	}
        	break;
        case R.id.select:
        	StatUtil.onEvent_Mob(this, "Ticket_Filter");
        	// Plane choices are built once, from the flights present at the first press. Later
        	// searches and filter reloads do not refresh them.
        	if (mPlaneList == null) {
        		initPlaneList();
        	}
        	String planes[] = transforPlaneList();
        	Intent selectIntent = new Intent(TicketListActivity.this,
				TicketListSelectActivity.class);
        	selectIntent.putExtra("flightSearch", mTicketSearch);
        	selectIntent.putExtra("planeList", planes);
        	if (!StringUtil.isEmpty(mPlaneSelect)) {
        		selectIntent.putExtra("planeSelect", mPlaneSelect);
        	}
        	// The view id doubles as the request code that onActivityResult checks.
        	startActivityForResult(selectIntent, R.id.select);
        	break;
        case R.id.nextDay_btn:
        	StatUtil.onEvent(this, "Ticket_NextDay");
            // The search date moves only if the new day returns flights. The sort icons are reset
            // at once to match the server-order list a successful search shows.
            setNextDayBtn();
			SetDefaultSortStatus();
            break;
        case R.id.preDay_btn:
        	StatUtil.onEvent(this, "Ticket_PreDay");
            setPreDayBtn();
			SetDefaultSortStatus();
            break;
        case R.id.btn_date_layout:
            Intent intent = new Intent(this, SelectCalendarActivity.class);
            // The calendar opens on the date currently shown.
            intent.putExtra("date_selected", DateUtil.convertDateToString(mDateFly));
            startActivityForResult(intent, v.getId());
            break;
        case R.id.sort_time:
        	GoSort(v);
            break;
        case R.id.sort_price:
        	GoSort(v);
        	break;
        default:
            break;
        }
    }

    private void setPreDayBtn() {
        // Steps one day back from the current search date. For a search date D, the search asks
        // for D−1.
        getData(DateUtil.addDay(mTicketSearch.departureDate, -1), false);
    }

    private void setNextDayBtn() {
        getData(DateUtil.addDay(mTicketSearch.departureDate, 1), false);
    }

    /**
     * Builds the filter choices: "不限" first, then each plane type once, placed where it was last
     * seen. Nothing is built when there are no results; transforPlaneList then gives null and the
     * filter screen opens with no plane types.
     */
    private void initPlaneList() {
	if(mTicketInfos == null || mTicketInfos.size() <= 0)
		return;
	mPlaneList = new ArrayList<String>();
	mPlaneList.add("不限");
	for(TicketInfo info : mTicketInfos) {
		//目前机型过滤只显示已存在的选项，不可自定义
		mPlaneList.remove(info.planeType);
		mPlaneList.add(info.planeType);
	}
    }

    /**
     * Copies the choices into an array in list order; with no choices built it returns null.
     */
    private String[] transforPlaneList() {
    	int len = mPlaneList == null ? 0 : mPlaneList.size();
    	if (len > 0) {
    		String ss[] = new String[len];
    		for (int i=0; i<len; i++) {
    			ss[i] = mPlaneList.get(i);
    		}
    		return ss;
    	}
	return null;
    }
    /**
     * An empty filter returns the same list. Otherwise only flights whose planeType exactly equals
     * the chosen type are kept, in their server order.
     */
    private ArrayList<TicketInfo> SelectPlane(ArrayList<TicketInfo> dataList) {
	if(StringUtil.isEmpty(mPlaneSelect))
		return dataList;
	ArrayList<TicketInfo> dataSelect = new ArrayList<TicketInfo>();
	for (TicketInfo item : dataList) {
		if(item.planeType.equals(mPlaneSelect)) {
			dataSelect.add(item);
		}
	}
	return dataSelect;
    }
    /**
     * Enterprise tickets open the order screen without a login check. Other tickets need a
     * logged-in user or a pass through the login screen, which offers a skip option;
     * onActivityResult handles its reply.
     */
    private void Login() {
        if (mTicketSearch.ticketType == Constants.ENTERPRISE_TICKET) {
        	startActivity(mTicketDetailIntent);
        } else {
	        if (LoginUtil.isLogin(this)) {
	        	startActivity(mTicketDetailIntent);
	        } else {
	    		Intent loginIntent = new Intent(mContext, LoginActivity.class);
	    		loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
	    		loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
	    		startActivityForResult(loginIntent, LOGIN_INDEX);
	        }
        }
    }

    /**
     * Re-prices one cabin on the server before the pick goes on. The fields are filled in
     * doInBackground and read in onPostExecute, so each instance serves one click.
     */
    class checkPATPriceTask extends AsyncTask<Object, Void, TicketPATPrice> {
		private CabinItem cabinItem = null;
		private String cabinCode = null;
		private TicketInfo info = null;
		private int cabinIndex = -1;
		private String pATCmd = null;
		private String oldPrice = null;
		
        @Override
        protected TicketPATPrice doInBackground(Object... cabinParams) {
        	cabinCode = (String)cabinParams[0];
        	info = (TicketInfo)cabinParams[1];
        	cabinIndex = (Integer)cabinParams[2];

        	//组合
        	TicketPATSearchFlightObj flightObj = new TicketPATSearchFlightObj();
        	// With no flight or cabin list, the query keeps its default fields and pATCmd stays
        	// null.
        	if (info != null && info.cabinItems != null) {
        		cabinItem = info.cabinItems.get(cabinIndex);
        		flightObj.arriveCity = info.arrival;
        		flightObj.departureCity = info.departure;
        		flightObj.depatureDate = info.departureDate;
        		flightObj.flightNo = info.flightNo;
        	}
        	if (cabinItem != null) {
            	pATCmd = cabinItem.pATCmd;
            	flightObj.flightClass = cabinItem.cabin;
            	// The listed price is kept so onPostExecute can tell whether the live fare
            	// changed.
            	oldPrice = cabinItem.singlePrice;
        	}
        	
        	flightObj.searchType = mTicketSearch.ticketType;

        	String url = getResources().getString(R.string.ticket_url);

        	return FlightAccessor.getPATPrice(TicketListActivity.this, url, pATCmd, flightObj);
        }

        @Override
        protected void onPostExecute(TicketPATPrice PATPrice) {
            super.onPostExecute(PATPrice);
            // 关闭正在加载的提示
           if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // A reply counts only with code "00" and a price that is not null, empty or "0". Any
            // other reply shows the failure dialog and the pick stops there.
            if (PATPrice != null && "00".equals(PATPrice.resultcode)
                && PATPrice.price != null && !"".equals(PATPrice.price) && !"0".equals(PATPrice.price)) {
            	String pATPrice = PATPrice.price;
            	// The comparison is on text, so "580" against "580.0" counts as a change and asks
            	// the user.
            	if (oldPrice != null && oldPrice.equals(pATPrice)) {
                	setSelectTicket(cabinCode, oldPrice, info, cabinIndex);
            	} else {
            		new RemindDialog.Builder(TicketListActivity.this)
            				.setTitle("提示")
            				.setMessage("您选择的特价航班的价格已经发生变化，现票面价格为￥" + pATPrice
	            				+ "，是否继续？")
            				.setPositiveButton("是",
            						new DialogInterface.OnClickListener() {
            			                public void onClick(DialogInterface dialog, int which) {
            			                	// Updates the cached cabin price only. The list rows
            			                	// keep their built price text until they are rebuilt.
            			                	cabinItem.singlePrice = pATPrice;
											// 更新详情的价格
											setSelectTicket(cabinCode, pATPrice, info,
													cabinIndex);
            			                }
            							}).setNegativeButton("否", null).show();
            	}
            } else {
            	String msg = "获取最新票价失败，请重试！";
            	new RemindDialog.Builder(TicketListActivity.this)
				.setTitle("提示")
				.setMessage(msg)
				.setPositiveButton("确定", null).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared progressDialog field, so onPostExecute dismisses this dialog and
            // not an earlier one.
            progressDialog = new LoadingDialog(TicketListActivity.this, "请稍后...",
                    LoadingDialog.TYPE_TICKET);
            progressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
            progressDialog.show();
        }
    }

}
