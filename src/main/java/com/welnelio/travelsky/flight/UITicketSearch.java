/*
 * Runs the flight search screen, which has three tabs: one-way, round-trip, and flight status.
 * Flight status can be searched by city pair or by flight number. City, airport-code and date
 * choices come back from picker activities through onActivityResult, using the clicked view's id
 * as the request code. The search button checks the inputs and starts UITicketList with a
 * TicketSearch, or flightInfoList with a FlightSearch. The round-trip choice lives in the static
 * FlyUtil.isGoAndBack flag, which the tab helpers set and the search path reads. Past searches are
 * read from FlightHistoryDBHelper into a list whose row positions match the database cursor
 * positions.
 */
package com.welnelio.travelsky.flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.model.TicketSearch;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.UtiNavigationBar;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The activity is the single click listener for every view registered in onCreate, and onClick
 * dispatches on the view id.
 */
public class UITicketSearch extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
	/**
	 * Read from the "ticket_type" extra in onCreate. When it equals ENTERPRISE_TICKET, the
	 * employee passed in the intent is attached to the search.
	 */
	private int mTicketType = Constants.COMMON_TICKET;
	private Employee mEmployee = null;
	private UtiNavigationBar mNavBar;
	private View mSearchBtn = null;
	private View mBtnTransfer; 
	private ViewGroup mFromCityGroup = null;
	private ViewGroup mToCityGroup = null;
	private ViewGroup mFromDateGroup = null;
	private ViewGroup mFromDateGroup_GB = null;
	private ViewGroup mBackDateGroup = null;
	private ViewGroup mGoAndBackGroup = null;
	private ViewGroup mFlyCompanyGroup = null;
	private ViewGroup mTakeoffTimeGroup = null;

	private TextView mFromCityTextView = null;
	private TextView mFromCityTextView_JC = null;

	private TextView mToCityTextView = null;
	private TextView mToCityTextView_JC = null;
	/**
	 * Both dates are built at midnight by initDate and later replaced by calendar picker results.
	 * SetDate dereferences them, so they must be set before it runs.
	 */
	private Date mDateFrom;
	private Date mDateTo;
	private TextView mFromDay = null;
	private TextView mFromYear = null;
	private TextView mFromWeek = null;
	private TextView mFromDay_GB = null;
	private TextView mFromYear_GB = null;
	private TextView mFromWeek_GB = null;
	private TextView mToDay = null;
	private TextView mToYear = null;
	private TextView mToWeek = null;
	private View layoutGo;
	private View layoutGoAndBack;
	private View layoutDongtai;
	private TextView mGoTxt;
	private TextView mGoAndBackTxt;
	private TextView mDongtaiTxt;
	private ImageView mGoIndex;
	private ImageView mGoAndBackIndex;
	private ImageView mHanbanDontaiIndex;
	private TextView mFlyCompanyTextView = null;
	private TextView mTakeoffTimeTextView = null;

	/**
	 * The label arrays for the airline and takeoff-time dialogs. The matching ids below hold the
	 * chosen index, and index 0 means no filter is sent.
	 */
	private String[] mFlyCompanyData = null;
	private String[] mTakeoffTimeData = null;
	private int mFlyCompanyId = 0;
	private int mTakeoffTimeId = 0;
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final int FLY_COMPANY_INDEX = 1;
	private final int TAKEOFF_TIME_INDEX = 3;

	/* 航班动态界面使用的变量 */
	private View layoutHangbanDontai;
	private View layJichang;
	private View layHangban;
	private TextView JichangTxt;
	private TextView HangbanTxt;
	private View layHangbanDongtai_flightNo;
	private EditText flightNoEdTxt;
	/**
	 * isClickHangbanDongtai is true only while the status tab is selected. isClickJichang then
	 * picks a city-pair query (searchType 1) or a flight-number query (searchType 2).
	 */
	private boolean isClickJichang = true;
	private boolean isClickHangbanDongtai = false;
	
	private View layCity;
	private View layHistory;
	private ListView searchHistoryLV;
	/**
	 * Holds one display string per history row, in cursor order, or null when the table is empty.
	 * The adapter positions index both this array and the cursor rows.
	 */
	String[] fromToCityArray;
	historyAdapter hadapter;
	
	// 选择的查询条件
	private String chosedFromCityEn;
	/**
	 * The airport codes sent with the search and saved to preferences. They are swapped together
	 * with the city names and refreshed from picker results.
	 */
	private String chosedFromAptCode;
	
	private String chosedToCityEn;
	private String chosedToAptCode;
	

	@Override
	protected void onResume() {

		super.onResume();
		NetStat.onResumePage();
		// The history adapter is rebuilt every time the screen returns to the foreground, so the
		// list shows the current database contents.
		updateShowHistoryListView();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		NetStat.onPausePage("机票查询页面");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_search);
		// titlebar
		initTopBar();
		initTitleText(getString(R.string.title_ticket_search));

		// The ticket type and the enterprise employee both come from the launching intent. The
		// employee is only used for enterprise tickets.
		mTicketType = getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET);
		mEmployee = (Employee) getIntent().getSerializableExtra("enterprise_employee");

		mNavBar = new UtiNavigationBar(this);
		mNavBar.initBottomNavigation(UtiNavigationBar.BOTTOM_NAV_TYPE_FLIGHT);

		// initDate must run before SetDate below, which formats mDateFrom and mDateTo.
		initDate();
		mFromCityTextView = (TextView) findViewById(R.id.city_from_text);
		mFromCityTextView_JC = (TextView) findViewById(R.id.city_from_text_jichang);

		mToCityTextView = (TextView) findViewById(R.id.city_to_text);
		// All four city text views must be found before getDefaultCity runs, because it writes the
		// saved or default cities into them.
		mToCityTextView_JC = (TextView) findViewById(R.id.city_to_text_jichang);
		// The flag is reset to one-way to match the one-way tab highlighted below.
		FlyUtil.isGoAndBack = false;
		mFlyCompanyData = getResources().getStringArray(R.array.fly_company);
		getResources().getStringArray(R.array.cabin_type);
		mTakeoffTimeData = getResources().getStringArray(R.array.takeoff_time);

		// 初始化起飞到达城市名称
		getDefaultCity();

		// 出发日期相关元素
		mFromDay = (TextView) findViewById(R.id.date_one_day);
		mFromYear = (TextView) findViewById(R.id.date_one_year);
		mFromWeek = (TextView) findViewById(R.id.date_one_week);
		mFromDay_GB = (TextView) findViewById(R.id.date_day);
		mFromYear_GB = (TextView) findViewById(R.id.date_year);
		mFromWeek_GB = (TextView) findViewById(R.id.date_week);
		mToDay = (TextView) findViewById(R.id.arrive_day);
		mToYear = (TextView) findViewById(R.id.arrive_year);
		mToWeek = (TextView) findViewById(R.id.arrive_week);
		layoutGo = findViewById(R.id.ticket_search_one_trip_lay);
		layoutGo.setOnClickListener(this);
		layoutGoAndBack = findViewById(R.id.ticket_search_two_trip_lay);
		layoutGoAndBack.setOnClickListener(this);
		layoutDongtai = findViewById(R.id.ticket_hangbandongtai_lay);
		layoutDongtai.setOnClickListener(this);
		mGoTxt = (TextView) findViewById(R.id.nav_flight_tab_personal_txt);
		mGoAndBackTxt = (TextView) findViewById(R.id.nav_flight_tab_enterprise_txt);
		mDongtaiTxt = (TextView) findViewById(R.id.nav_flight_hangbandongtai_txt);
		mGoIndex = (ImageView) findViewById(R.id.nav_flight_tab_personal_Index);
		mGoAndBackIndex = (ImageView) findViewById(R.id.nav_flight_tab_enterprise_Index);
		mHanbanDontaiIndex = (ImageView) findViewById(R.id.nav_flight_hangbandongtai_Index);
		// Initial tab look: the one-way label is red with its indicator shown, and the other two
		// are black with their indicators hidden.
		mGoTxt.setTextColor(0xFFFF0000);
		mGoIndex.setVisibility(View.VISIBLE);
		mGoAndBackTxt.setTextColor(0xFF000000);
		mGoAndBackIndex.setVisibility(View.GONE);
		mDongtaiTxt.setTextColor(0xFF000000);
		mHanbanDontaiIndex.setVisibility(View.GONE);

		layoutHangbanDontai = findViewById(R.id.flight_hangbandongtaiLay);
		layJichang = findViewById(R.id.flight_hangbandongtaiJichang);
		layHangban = findViewById(R.id.flight_hangbandongtaiHangban);
		JichangTxt = (TextView) findViewById(R.id.flight_hangbandongtaiJichangTxt);
		HangbanTxt = (TextView) findViewById(R.id.flight_hangbandongtaiHangbanTxt);
		layJichang.setOnClickListener(this);
		layHangban.setOnClickListener(this);
		layHangbanDongtai_flightNo = findViewById(R.id.layout_flight_hangbanhao);
		flightNoEdTxt = (EditText) findViewById(R.id.flight_hangbanEditTxt);
		
		layCity = findViewById(R.id.layout_city);
		layHistory = findViewById(R.id.lv_search_historyLay);
		

		// Called only after all nine date text views are bound, since it writes into each of them.
		SetDate();

		mFlyCompanyTextView = (TextView) findViewById(R.id.company_text);
		mTakeoffTimeTextView = (TextView) findViewById(R.id.time_text);

		// 注册城市选择控件监听
		mFromCityGroup = (ViewGroup) findViewById(R.id.city_from);
		mFromCityGroup.setOnClickListener(this);

		mToCityGroup = (ViewGroup) findViewById(R.id.city_to);
		mToCityGroup.setOnClickListener(this);

		mFromDateGroup = (ViewGroup) findViewById(R.id.layout_date_one);
		mFromDateGroup.setOnClickListener(this);

		mGoAndBackGroup = (ViewGroup) findViewById(R.id.layout_date);
		// The round-trip date row starts hidden because the screen opens on one-way.
		mGoAndBackGroup.setVisibility(View.GONE);

		mFromDateGroup_GB = (ViewGroup) findViewById(R.id.date_from);
		mFromDateGroup_GB.setOnClickListener(this);

		mBackDateGroup = (ViewGroup) findViewById(R.id.date_to);
		mBackDateGroup.setOnClickListener(this);

		mFlyCompanyGroup = (ViewGroup) findViewById(R.id.layout_company);
		mFlyCompanyGroup.setOnClickListener(this);

		mTakeoffTimeGroup = (ViewGroup) findViewById(R.id.layout_time);
		mTakeoffTimeGroup.setOnClickListener(this);

		// 查询按钮
		mSearchBtn = findViewById(R.id.search_btn);
		mSearchBtn.setOnClickListener(this);
		
		mBtnTransfer=findViewById(R.id.btnTransfer);
		mBtnTransfer.setOnClickListener(this);

		// With no network, a non-cancelable dialog closes the activity on OK. searchHistoryLV then
		// stays null, which updateShowHistoryListView checks for.
		if (!NetIOUtils.isNetworkAvailable(UITicketSearch.this)) {
			new DialogRemind.Builder(UITicketSearch.this).setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							}).show();
		} else {
			searchHistoryLV = (ListView) findViewById(R.id.lv_search_history);
			searchHistoryLV.setOverScrollMode(View.OVER_SCROLL_NEVER);
			updateShowHistoryListView();
		}
	}

	
	/**
	 * 更新历史listview
	 */
	private void updateShowHistoryListView() {
		// 无网络时列表未初始化
		if (searchHistoryLV == null) {
			return;
		}
		// The array is reloaded and a fresh adapter is installed, instead of notifying the old
		// one.
		getHistoryData();
		hadapter = new historyAdapter(UITicketSearch.this);
		searchHistoryLV.setAdapter(hadapter);
	}

	/**
	 * 查询历史
	 */
	private void getHistoryData() {
		// Reads the history cursor. Column 0 is the row id, columns 1 and 2 hold "name,code" for
		// the origin and destination, and column 4 holds "true" (any case) for a round trip.
		FlightHistoryDBHelper db = new FlightHistoryDBHelper(
				UITicketSearch.this);
		Cursor cursor = db.select();
		if (cursor.getCount() > 0) {
			fromToCityArray = new String[cursor.getCount()];
			int i = 0;
			cursor.moveToFirst();
			while (cursor.isAfterLast() == false) {
				String searchType ;
				if(cursor.getString(4).toLowerCase().equals("true")){
					searchType = "往返";
				}else{
					searchType = "单程";
				}
				// The split limit of 2 cuts only at the first comma. For example, "北京,PEK" gives
				// ["北京", "PEK"], and only the name is shown, producing "北京 -- 上海 往返".
				String[] sr1 = cursor.getString(1).split(",", 2);
				String[] sr2 = cursor.getString(2).split(",", 2);
				fromToCityArray[i] = sr1[0] + " -- " + sr2[0]+" "+searchType;
				i++;
				cursor.moveToNext();
			}
			cursor.close();
			db.close();
		} else {
			// A null array makes the adapter's getCount return 0, so an empty table shows no rows.
			fromToCityArray = null;
		}
	}
	/**
	 * Caches a row's views in its tag so recycled rows skip findViewById.
	 */
	class searchHistoryViewHolder {
		TextView historyItem;
		Button delBt;
		RelativeLayout rl;
	}

	interface updateView {
		public abstract void changeButton(Button button, int i,
				RelativeLayout rl, int positon);
	}

	
	/**
	 * 历史查询适配
	 */
	public class historyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		updateBt updBt;

		private historyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			updBt = new updateBt();
		}

		@Override
		public int getCount() {
			return null == fromToCityArray ? 0 : fromToCityArray.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the row text. Callers get the data through
			// the position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final int ps = position;
			searchHistoryViewHolder holder;
			// A new row is inflated only when there is no view to recycle. Otherwise the holder
			// stored in the tag is reused.
			if (convertView == null) {
				holder = new searchHistoryViewHolder();
				convertView = mInflater.inflate(
						R.layout.flight_search_history_item, null);
				holder.rl = (RelativeLayout) convertView
						.findViewById(R.id.flight_lv_history_item);
				holder.historyItem = (TextView) convertView
						.findViewById(R.id.flight_lv_history_item_txt);
				holder.delBt = (Button) convertView
						.findViewById(R.id.flight_lv_history_item_button);
				convertView.setTag(holder);
			} else {
				holder = (searchHistoryViewHolder) convertView.getTag();
			}
			final searchHistoryViewHolder hd = holder;
			holder.historyItem.setText(fromToCityArray[position]);
			holder.historyItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cursor is queried again and moved to the tapped position. This relies on
					// select() returning rows in the same order used to build fromToCityArray.
					FlightHistoryDBHelper db = new FlightHistoryDBHelper(
							UITicketSearch.this);
					Cursor cursor = db.select();
					if (cursor.getCount() > 0) {
						cursor.moveToPosition(ps);
						String[] fcarray = cursor.getString(1).split(",", 2);
						mFromCityTextView.setText(fcarray[0].trim());
						// The airport label is looked up from the code after the first comma, as
						// in getDefaultCity.
						mFromCityTextView_JC.setText(FlyUtil.getAirportByCityCode(UITicketSearch.this,fcarray[1].trim()));
						chosedFromAptCode = fcarray[1].trim();
						String[] tcarray = cursor.getString(2).split(",", 2);
						mToCityTextView.setText(tcarray[0].trim());
						mToCityTextView_JC.setText(FlyUtil.getAirportByCityCode(UITicketSearch.this, tcarray[1].trim()));
						chosedToAptCode = tcarray[1].trim();
						// A round-trip row shows the return-date row and sets isGoAndBack. A
						// one-way row restores the single-date layout.
						if(cursor.getString(4).toLowerCase().equals("true")){
							goAndBackTicketClick();
						}else{
							goTicketClick();
						}
						cursor.close();
						db.close();
					}
					// Mode 1 counts taps. On every second counted tap, the delete button of the
					// row tapped last is hidden.
					updBt.changeButton(hd.delBt, 1, hd.rl, ps);
				}

			});

			holder.historyItem.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					// Mode 2 reveals this row's delete button. Returning false leaves the long
					// press unconsumed, so Android may also deliver the ordinary click when the
					// finger lifts.
					updBt.changeButton(hd.delBt, 2, hd.rl, ps);
					return false;
				}
			});
			return convertView;
		}

		/**
		 * The counter n is shared by every row of one adapter. For example, tapping row A sets n
		 * to 1, then tapping row B sets n to 2, hides B's button, and resets n to 0. A new adapter
		 * starts again at 0.
		 */
		class updateBt implements updateView {
			int n = 0;

			@Override
			public void changeButton(final Button button, int i,
					RelativeLayout rl, final int positon) {
				final int ps = positon;
				if (i == 1) {
					++n;
					if (n > 1) {
						button.setVisibility(View.GONE);
						button.setClickable(false);
						button.setFocusable(false);
						n = 0;
					}
				}
				// The delete listener captures the position passed in. After deletion the array
				// and adapter are rebuilt, so the positions match the database again.
				if (i == 2) {
					button.setVisibility(View.VISIBLE);
					button.setClickable(true);
					button.setFocusable(true);
					button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							deleteItemByPosition(ps);
							updateShowHistoryListView();
						}

					});
				}
			}

			/**
			 * 根据position删除数据库相应行
			 * 
			 * @position 要删除的行数，从0开始
			 */
			private void deleteItemByPosition(int position) {
				// Moves to the given cursor position, reads column 0 as an integer id, and deletes
				// that row by id. If the table is empty, nothing is deleted.
				FlightHistoryDBHelper db = new FlightHistoryDBHelper(
						UITicketSearch.this);
				Cursor cursor = db.select();
				if (cursor.getCount() > 0) {
					cursor.moveToPosition(position);
					int ID = Integer.parseInt(cursor.getString(0));
					db.delete(ID);
					cursor.close();
					db.close();
				}
			}

		}

	}
	
	
	/**
	 * 获取默认的城市信息
	 * 
	 */
	private void getDefaultCity() {
		// Restores the last searched cities from the "ticketSearchCityInfo" preferences that the
		// search button writes. A null or empty name falls back to 北京/PEK or 上海/SHA.
		SharedPreferences defaultSetting = this.getSharedPreferences(
				"ticketSearchCityInfo", MODE_PRIVATE);
		String fromCity = defaultSetting.getString(
				"fromCity", null);
		if (StringUtil.isEmpty(fromCity)) {
			mFromCityTextView.setText("北京");
			chosedFromAptCode ="PEK"; 
		} else {
			mFromCityTextView.setText(fromCity);
			chosedFromAptCode = defaultSetting.getString("fromAptCode", null);
		}

		String toCity = defaultSetting.getString("toCity",
				null);
		if (StringUtil.isEmpty(toCity)) {
			mToCityTextView.setText("上海");
			chosedToAptCode ="SHA";
		} else {
			mToCityTextView.setText(toCity);
			chosedToAptCode = defaultSetting.getString("toAptCode", null);
		}
		// The airport labels are derived from the codes chosen above, whether those came from
		// saved or default values.
		mFromCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedFromAptCode));
		mToCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedToAptCode));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Each request code is the id of the view that launched the
		// picker, so the branches below match onClick's startActivityForResult calls.
		if(resultCode == RESULT_OK){
			if (requestCode == R.id.city_from) {
				mFromCityTextView.setText(data.getStringExtra("city"));
				chosedFromAptCode = data.getStringExtra("airportCode");
				mFromCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedFromAptCode));
			}
			if(requestCode == R.id.city_to){
				mToCityTextView.setText(data.getStringExtra("city"));
				chosedToAptCode = data.getStringExtra("airportCode");
				mToCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedToAptCode));
			}
			// On a parse error the old date is kept, and SetDate just redraws it.
			if (requestCode == R.id.layout_date_one) {
				try {
					mDateFrom = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(this);
				}
				SetDate();
			}
			// If the new departure date is not before the return date, the return date is moved to
			// the day after departure. For example, with a return on the 10th, choosing the 12th
			// makes it the 13th, and choosing the 10th makes it the 11th.
			if (requestCode == R.id.date_from) {
				try {
					mDateFrom = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
					if (mDateFrom.before(mDateTo)) {
					} else {
						mDateTo = DateUtil.DateAddDay(mDateFrom, 1);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(this);
				}
				SetDate();
			}

			// No check against the departure date is made here. The search button rejects a return
			// date earlier than departure.
			if (requestCode == R.id.date_to) {
				try {
					mDateTo = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(this);
				}
				SetDate();
			}

			// Every OK result is also passed to the bottom navigation bar.
			mNavBar.forActivityResult(requestCode, resultCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Network is checked before any click is handled. Here OK only dismisses the dialog,
		// unlike the dialog in onCreate, which finishes the activity.
		if (!NetIOUtils.isNetworkAvailable(UITicketSearch.this)) {
			new DialogRemind.Builder(UITicketSearch.this).setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.dismiss();
								}
							}).show();
		} else {
			switch (v.getId()) {

			// Opens the city picker with the current selection. The chosen city and airport code
			// return through onActivityResult under request code R.id.city_from.
			case R.id.city_from: {
				UtiStat.onEvent_Mob(mContext, "flight_click_city");
				Intent from_intent = new Intent(UITicketSearch.this,
						UITicketChangeCity.class);
				// 点击出发城市
				from_intent.putExtra("listtype", false);
				from_intent.putExtra("selectCityName", mFromCityTextView
						.getText().toString());
				from_intent.putExtra("airportCode", chosedFromAptCode);
				from_intent.putExtra("cityEnglishName", chosedFromCityEn);
				// Only the origin request sets isFrom. The destination request below leaves it
				// out.
				from_intent.putExtra("isFrom", true);
				startActivityForResult(from_intent, R.id.city_from);
				break;
			}
			case R.id.city_to: {
				UtiStat.onEvent_Mob(mContext, "flight_click_city");
				Intent to_intent = new Intent(UITicketSearch.this,
						UITicketChangeCity.class);
				// 点击到达城市
				to_intent.putExtra("listtype", false);
				to_intent.putExtra("selectCityName", mToCityTextView.getText()
						.toString());
				to_intent.putExtra("airportCode", chosedToAptCode);
				to_intent.putExtra("cityEnglishName", chosedToCityEn);
				startActivityForResult(to_intent, R.id.city_to);
				break;
			}
			case R.id.search_btn: {
				// The flight-status search skips the preference saving, point recording and
				// date-order check of the ticket path, and sends only the departure date.
				if (isClickHangbanDongtai) {
					FlightSearch search = new FlightSearch();
						if (isClickJichang) {
							search.searchType = 1; // 机场动态
							
							Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
							if (StringUtil.isEmpty(mFromCityTextView.getText().toString())) {
								mFromCityTextView.requestFocus();
								mFromCityTextView.startAnimation(shake);
								Toast.makeText(this, "请选择出发城市", Toast.LENGTH_LONG).show();
								break;
							}
							if (StringUtil.isEmpty(mToCityTextView.getText().toString())) {
								mToCityTextView.requestFocus();
								mToCityTextView.startAnimation(shake);
								Toast.makeText(this, "请选择到达城市", Toast.LENGTH_LONG).show();
								break;
							}
							// The check compares the displayed city names, not the airport codes.
							if (mFromCityTextView.getText().toString().equals(mToCityTextView.getText().toString())) {
								mToCityTextView.requestFocus();
								mToCityTextView.startAnimation(shake);
								Toast.makeText(this, "起飞城市和降落城市不能相同", Toast.LENGTH_LONG).show();
								break;
							}

							search.beginCityName = mFromCityTextView.getText()
									.toString().trim();
							search.arrivalCityName = mToCityTextView.getText()
									.toString().trim();
						} else {
							search.searchType = 2; // 航班号

							Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
							if (StringUtil.isEmpty(flightNoEdTxt.getText().toString())) {
								flightNoEdTxt.requestFocus();
								flightNoEdTxt.startAnimation(shake);
								Toast.makeText(this, "请填写航班号", Toast.LENGTH_LONG).show();
								break;
							}

							search.flightNo = flightNoEdTxt.getText()
									.toString().trim();
						}
						search.date = DateUtil.getDate(mDateFrom);
						Intent intent = new Intent(this,
								flightInfoList.class);
						intent.putExtra("flightSearch", search);
						startActivity(intent);
					
					break;
				}
				// Records a usage point whose kind (round-trip or single) follows the current
				// round-trip flag.
				if (FlyUtil.isGoAndBack) {
                    TakePointHelper.InsertPoint(this,                 
                            TakePointHelper.Module.FLIGHT,
                            TakePointHelper.OPERATION.ROUND_FLIGHT_QUERY,
                            TakePointHelper.UI.ROUND_FLIGHT, "");
                } else {
                    TakePointHelper.InsertPoint(this, TakePointHelper.Module.FLIGHT,
                            TakePointHelper.OPERATION.SINGLE_FLIGHT_QUERY,
                            TakePointHelper.UI.SINGLE_FLIGHT, "");
                }
				NetStat.onEvent("0300020001", "点击飞机票查询", null);
				UtiStat.onEvent_Mob(mContext, "flight_search");
				// The cities are saved before validation, so even a rejected search updates the
				// defaults restored by getDefaultCity.
				SharedPreferences defaultSetting = this
						.getSharedPreferences(
								"ticketSearchCityInfo",
								MODE_PRIVATE);
				defaultSetting
						.edit()
						.putString("fromCity",
								mFromCityTextView.getText().toString())
						.putString("fromAptCode",
								chosedFromAptCode)
						.putString("toCity",
								mToCityTextView.getText().toString())
						.putString("toAptCode",
								chosedToAptCode).commit();

				// 判断出发和到达不能相同
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				// Each failed check focuses and shakes the field, shows a toast, and breaks out of
				// the switch without searching.
				if (StringUtil.isEmpty(mFromCityTextView.getText().toString())) {
					mFromCityTextView.requestFocus();
					mFromCityTextView.startAnimation(shake);
					Toast.makeText(this, "请选择出发城市", Toast.LENGTH_LONG).show();
					break;
				}
				if (StringUtil.isEmpty(mToCityTextView.getText().toString())) {
					mToCityTextView.requestFocus();
					mToCityTextView.startAnimation(shake);
					Toast.makeText(this, "请选择到达城市", Toast.LENGTH_LONG).show();
					break;
				}
				if (mFromCityTextView.getText().toString()
						.equals(mToCityTextView.getText().toString())) {
					mToCityTextView.requestFocus();
					mToCityTextView.startAnimation(shake);
					Toast.makeText(this, "起飞城市和降落城市不能相同", Toast.LENGTH_LONG)
							.show();
					break;
				}

				// 判断出发日期与返回日期
				if (FlyUtil.isGoAndBack) {
					// compareTo is negative only when the return date is earlier than departure,
					// so a same-day return is accepted.
					if (mDateTo.compareTo(mDateFrom) < 0) {
						Toast.makeText(this, "返回日期不能小于出发日期",
								Toast.LENGTH_LONG).show();
						break;
					}
				}

				// The network is checked again right before the search activity is started.
				if (!NetIOUtils.isNetworkAvailable(UITicketSearch.this)) {
					new DialogRemind.Builder(UITicketSearch.this)
							.setCancelable(false)
							.setTitle(R.string.alert_dialog_tip)
							.setMessage(R.string.unavailablenetwork)
							.setPositiveButton(R.string.alert_dialog_button_ok,
									null).show();
				} else {
					TicketSearch search = new TicketSearch();
					search.ticketType = mTicketType;
					if (mTicketType == Constants.ENTERPRISE_TICKET) {
						search.employee = mEmployee;
					}

					String fc = mFromCityTextView.getText().toString();
					String tc = mToCityTextView.getText().toString();
					search.beginCity = fc;
					search.beginCityCode = chosedFromAptCode;
					search.beginCityEnglish = chosedFromCityEn;
					search.arrivalCity = tc;
					search.endCityCode = chosedToAptCode;
					search.arrivalCityEnglish = chosedToCityEn;
					search.beginDate = DateUtil.convertDateToString(mDateFrom);
					// The search mode is always the ALL price mode. The back date is filled only
					// for round trips.
					search.searchMode = FlyUtil.PriceMode.ALL.toString();
					if (FlyUtil.isGoAndBack) {
						search.backDate = DateUtil.convertDateToString(mDateTo);
					}
					String airline = "";
					// Index 0 sends an empty airline. Any other choice maps the displayed airline
					// name to its code through FlyUtil.
					if (mFlyCompanyId != 0) {
						airline = FlyUtil.getAirlineCode(mFlyCompanyTextView.getText().toString());
					}
					search.airlineCompany = airline;
					// A takeoff time is sent only for a non-zero index, using the label at that
					// index.
					if (mTakeoffTimeId != 0) {
						search.beginTime = mTakeoffTimeData[mTakeoffTimeId];
					}
					if (FlyUtil.isGoAndBack) {
						search.flightType = FlyUtil.RouteType.ROUND;

						UtiStat.onEvent(this, "flight_return");

					} else {
						search.flightType = FlyUtil.RouteType.SINGLE;

						UtiStat.onEvent(this, "flight_single");
					}

					Intent intent = new Intent(this, UITicketList.class);
					intent.putExtra("flightSearch", search);
					startActivity(intent);
				}
				break;
			}
			case R.id.layout_time: {
				// These activity-managed dialogs are built by onCreateDialog on the first
				// showDialog call for each id, and the same instance is reused afterwards.
				showDialog(TAKEOFF_TIME_INDEX);
				break;
			}
			case R.id.layout_company: {
				showDialog(FLY_COMPANY_INDEX);
				break;
			}
			// Selects one-way: it highlights the tab, hides the status panels, and shows the city
			// row and history list again.
			case R.id.ticket_search_one_trip_lay: {
				mGoTxt.setTextColor(0xFFFF0000);
				mGoIndex.setVisibility(View.VISIBLE);
				mGoAndBackTxt.setTextColor(0xFF000000);
				mGoAndBackIndex.setVisibility(View.GONE);
				mDongtaiTxt.setTextColor(0xFF000000);
				mHanbanDontaiIndex.setVisibility(View.GONE);
				goTicketClick();
				layoutHangbanDontai.setVisibility(View.GONE);
				layHangbanDongtai_flightNo.setVisibility(View.GONE);
				layCity.setVisibility(View.VISIBLE);
				isClickHangbanDongtai = false;
				layHistory.setVisibility(View.VISIBLE);
				break;
			}
			// Selects round trip: the same layout as one-way, but goAndBackTicketClick shows both
			// date rows and sets the round-trip flag.
			case R.id.ticket_search_two_trip_lay: {
				mGoTxt.setTextColor(0xFF000000);
				mGoIndex.setVisibility(View.GONE);
				mGoAndBackTxt.setTextColor(0xFFFF0000);
				mGoAndBackIndex.setVisibility(View.VISIBLE);
				mDongtaiTxt.setTextColor(0xFF000000);
				mHanbanDontaiIndex.setVisibility(View.GONE);
				goAndBackTicketClick();
				layoutHangbanDontai.setVisibility(View.GONE);
				layHangbanDongtai_flightNo.setVisibility(View.GONE);
				layCity.setVisibility(View.VISIBLE);
				isClickHangbanDongtai = false;
				layHistory.setVisibility(View.VISIBLE);
				break;
			}
			// Opening the status tab always resets it to the city sub-mode, hides the history
			// list, and shows the single departure-date row.
			case R.id.ticket_hangbandongtai_lay: {
				mGoTxt.setTextColor(0xFF000000);
				mGoIndex.setVisibility(View.GONE);
				mGoAndBackTxt.setTextColor(0xFF000000);
				mGoAndBackIndex.setVisibility(View.GONE);
				mDongtaiTxt.setTextColor(0xFFFF0000);
				mHanbanDontaiIndex.setVisibility(View.VISIBLE);
				layoutHangbanDontai.setVisibility(View.VISIBLE);
				layHangbanDongtai_flightNo.setVisibility(View.GONE);

				layJichang.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_city_selected);
				layHangban.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_hangban_unselected);
				JichangTxt.setTextColor(0xFFFFFFFF);
				HangbanTxt.setTextColor(0xFFFF0000);
				mGoAndBackGroup.setVisibility(View.GONE);
				mFromDateGroup.setVisibility(View.VISIBLE);
				mBackDateGroup.setVisibility(View.GONE);
				hangbanDontaiClick();
				isClickHangbanDongtai = true;
				isClickJichang = true;
				layCity.setVisibility(View.VISIBLE);
				layHistory.setVisibility(View.GONE);
				break;
			}
			case R.id.flight_hangbandongtaiJichang: {
				layJichang
						.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_city_selected);
				layHangban
						.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_hangban_unselected);
				JichangTxt.setTextColor(0xFFFFFFFF);
				HangbanTxt.setTextColor(0xFFFF0000);
				hangbandongtaiJichangClick();
				isClickJichang = true;

				layHangbanDongtai_flightNo.setVisibility(View.GONE);
				layCity.setVisibility(View.VISIBLE);
				break;
			}
			// Flight-number sub-mode: the number field is shown and the city row is hidden, so
			// only flightNoEdTxt is validated on search.
			case R.id.flight_hangbandongtaiHangban: {
				layJichang
						.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_city_unselected);
				layHangban
						.setBackgroundResource(R.drawable.flight_search_tab_hangbandongtai_hangban_selected);
				JichangTxt.setTextColor(0xFFFF0000);
				HangbanTxt.setTextColor(0xFFFFFFFF);
				layHangbanDongtai_flightNo.setVisibility(View.VISIBLE);
				hangbandongtaiHanbanClick();
				// 隐藏城市选择框
				layCity.setVisibility(View.GONE);
				isClickJichang = false;
				
				break;
			}
			// Swaps the names and the airport codes together, then redraws both airport labels
			// from the swapped codes.
			case R.id.btnTransfer:
			{
				//交换城市
				CharSequence temp=mFromCityTextView.getText();
				mFromCityTextView.setText(mToCityTextView.getText());
				mToCityTextView.setText(temp);
				String tpSZM = chosedFromAptCode;
				chosedFromAptCode = chosedToAptCode;
				chosedToAptCode = tpSZM;
				mFromCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedFromAptCode));
				mToCityTextView_JC.setText(FlyUtil.getAirportByCityCode(this, chosedToAptCode));
				break;
			}
			// Each date picker opens on the current date, and the view id is used as the request
			// code that onActivityResult matches.
			case R.id.date_from: {
				UtiStat.onEvent_Mob(mContext, "flight_click_date");
				Intent intent = new Intent(this, SelectCalendarActivity.class);
				intent.putExtra("date_selected", DateUtil.getDate(mDateFrom));
				startActivityForResult(intent, v.getId());
				break;
			}
			case R.id.date_to: {
				UtiStat.onEvent_Mob(mContext, "flight_click_date");
				Intent intent = new Intent(this, SelectCalendarActivity.class);
				intent.putExtra("date_selected", DateUtil.getDate(mDateTo));
				startActivityForResult(intent, v.getId());
				break;
			}
			case R.id.layout_date_one: {
				UtiStat.onEvent_Mob(mContext, "flight_click_date");
				Intent intent = new Intent(this, SelectCalendarActivity.class);
				intent.putExtra("date_selected", DateUtil.getDate(mDateFrom));
				startActivityForResult(intent, v.getId());
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * 初始化日期控件
	 */
	private void initDate() {
		// Builds tomorrow and the day after at midnight. GregorianCalendar.add rolls past month
		// and year ends, so on the last day of a month the dates fall in the next month.
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// 出发日期
		GregorianCalendar gCal = new GregorianCalendar(year, month, day);
		gCal.add(Calendar.DATE, 1);
		// This deprecated Date constructor takes the year minus 1900 and a zero-based month, which
		// is the form Calendar already gives for the month.
		mDateFrom = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DATE));

		// 返回日期
		gCal.add(Calendar.DATE, 1);
		mDateTo = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DATE));
	}

	/**
	 * 设置日期控件上显示的日期
	 */
	private void SetDate() {
		// getMonth is zero-based, hence +1, and getYear counts from 1900, hence +1900. getDay
		// gives the weekday, with 0 for Sunday, which is passed to DateUtil.GetWeek.
		mFromDay.setText(String.format("%d月%d日", mDateFrom.getMonth() + 1,
				mDateFrom.getDate()));
		mFromYear.setText((mDateFrom.getYear() + 1900) + "年");
		mFromWeek.setText(DateUtil.GetWeek(mDateFrom.getDay()));
		mFromDay_GB.setText(String.format("%d月%d日", mDateFrom.getMonth() + 1,
				mDateFrom.getDate()));
		mFromYear_GB.setText((mDateFrom.getYear() + 1900) + "年");
		mFromWeek_GB.setText(DateUtil.GetWeek(mDateFrom.getDay()));
		mToDay.setText(String.format("%d月%d日", mDateTo.getMonth() + 1,
				mDateTo.getDate()));
		mToYear.setText((mDateTo.getYear() + 1900) + "年");
		mToWeek.setText(DateUtil.GetWeek(mDateTo.getDay()));
	}

	/**
	 * Shows only the single departure-date row, clears the round-trip flag, and points upward
	 * focus from the origin city to the one-way tab.
	 */
	private void goTicketClick() {
		mGoAndBackGroup.setVisibility(View.GONE);
		mFromDateGroup.setVisibility(View.VISIBLE);
		mBackDateGroup.setVisibility(View.GONE);
		FlyUtil.isGoAndBack = false;
		mFromCityGroup.setNextFocusUpId(R.id.ticket_search_one_trip_lay);
	}

	/**
	 * Shows the paired date rows, sets the round-trip flag read by the search button, and points
	 * upward focus to the round-trip tab.
	 */
	private void goAndBackTicketClick() {
		mGoAndBackGroup.setVisibility(View.VISIBLE);
		mFromDateGroup.setVisibility(View.GONE);
		mBackDateGroup.setVisibility(View.VISIBLE);
		FlyUtil.isGoAndBack = true;
		mFromCityGroup.setNextFocusUpId(R.id.ticket_search_two_trip_lay);
	}

	/**
	 * The three status helpers set the same single-date layout and differ only in the upward focus
	 * target. They leave FlyUtil.isGoAndBack unchanged.
	 */
	private void hangbanDontaiClick() {
		mGoAndBackGroup.setVisibility(View.GONE);
		mFromDateGroup.setVisibility(View.VISIBLE);
		mBackDateGroup.setVisibility(View.GONE);
		mFromCityGroup.setNextFocusUpId(R.id.ticket_hangbandongtai_lay);
	}

	private void hangbandongtaiJichangClick() {
		mGoAndBackGroup.setVisibility(View.GONE);
		mFromDateGroup.setVisibility(View.VISIBLE);
		mBackDateGroup.setVisibility(View.GONE);
		mFromCityGroup.setNextFocusUpId(R.id.flight_hangbandongtaiJichang);
	}

	private void hangbandongtaiHanbanClick() {
		mGoAndBackGroup.setVisibility(View.GONE);
		mFromDateGroup.setVisibility(View.VISIBLE);
		mBackDateGroup.setVisibility(View.GONE);
		mFromCityGroup.setNextFocusUpId(R.id.flight_hangbandongtaiHangban);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case FLY_COMPANY_INDEX: {

			dialog = new AlertDialog.Builder(this).setTitle("请选择航空公司")
					.setSingleChoiceItems(mFlyCompanyData, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The stored index is what the search button later tests
									// against 0 and uses to index mTakeoffTimeData.
									mFlyCompanyId = which;
									mFlyCompanyTextView
											.setText(mFlyCompanyData[which]);
									dialog.dismiss();
								}
							}).create();
			break;
		}
		case TAKEOFF_TIME_INDEX: {

			dialog = new AlertDialog.Builder(this).setTitle("请选择起飞时段")
					.setSingleChoiceItems(mTakeoffTimeData, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mTakeoffTimeId = which;
									mTakeoffTimeTextView
											.setText(mTakeoffTimeData[which]);
									dialog.dismiss();
								}
							}).create();
		}
		}
		return dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only a gained focus on a trip tab is handled, applying the same date layout and flag as
		// the matching helper.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.ticket_search_one_trip_lay: {
				goTicketClick();
				break;
			}
			case R.id.ticket_search_two_trip_lay: {
				goAndBackTicketClick();
				break;
			}
			default:
				break;
			}
		}
	}
}
