/*
 * Lets the user look up flights either by flight number (mode 0) or by a departure and arrival
 * city pair on a date (mode 1), and hands the query to FlightListActivity as a FlightSearch extra.
 * onCreate runs initDate before initView, because initView calls SetDate, which reads mDate.
 * mSearchType is the shared mode flag: setFlightViewState and setCityViewState flip it and the
 * visible views, and onResume, onFocusChange and search branch on it. The city and date pickers
 * are other activities started for a result, with the clicked view id as request code, and
 * onActivityResult writes their answers back into the city labels and mDate.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.FlightInputDBHelper;
import com.welnelio.travelsky.sql.FlightStateHistoryDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.MyAutoCompleteTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 
 * 航班查询Activity的类
 * 
 */
public class FlightSearchActivity extends BaseActivity implements View.OnClickListener,View.OnFocusChangeListener {
	/** 首页键 **/
	private TextView mHomeBtn = null;
	/** 电话键 **/
	private TextView mPhoneBtn = null;
	/** 搜索类型 0航班查询  1航线查询 **/
	private int mSearchType = 1;

	/** 日期 **/
	private Date mDate;

	/** 航班查询Button **/
	private Button mFlightBtn;
	/** 航线查询Button **/
	private Button mCityBtn;
	/** 航班查询 **/
	private ViewGroup mFlightViewGroup;
	/** 航线查询的 **/
	private ViewGroup mCityGroup;
	/** 日期容器 **/
	private ViewGroup mDateGroup;
	/** 交换城市按钮 **/
	private View mTransferBtn;
	/** 查询按钮 **/
	private View mSearchBtn;
	/** 常用查询 **/
	private View mQuickSearchBtn;
	/** 自动完成的输入法 **/
	MyAutoCompleteTextView mAuto_text;
	/**
	 * Backs the drop-down of mAuto_text with flight numbers from FlightInputDBHelper; search swaps
	 * in a new adapter after each flight-number query so the newest entry appears.
	 */
	ArrayAdapter<String> mAdapter;
	/** 航班号输入历史记录 **/
	ArrayList<String> mInputHistory;
	
	// 日期 年 月
	private TextView mTextDay=null;
	/**
	 * Together with mTextDay these show mDate as SetDate fills them in: month-and-day digits, the
	 * four-digit year and the weekday text from DateUtil.
	 */
	private TextView mTextYear=null;
	private TextView mTextWeek=null;
	
	/** 出发城市名称 **/
	private TextView mFromCityTextView;
	/** 降落城市名称 **/
	private TextView mToCityTextView;
	/** 到达的Frame **/
	private ViewGroup mTocityViewGroup;
	/** 出发Frame **/
	private ViewGroup mFromCityViewGroup;
	/** 接获输入焦点的RelativeLayout **/
	private View mViewReceiveFocus;
	
	// 航班号中不允许出现的分隔符
	private String SPIT = " ~!@#$%^&*()<>?{}[]._+/,。！~@#￥%……&*（）——+{}【】《》？、";
	
	/**
	 * 初始化视图
	 */
	private void initView() {
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		
		mFromCityTextView = (TextView) findViewById(R.id.from_city_text);
		mToCityTextView = (TextView) findViewById(R.id.to_city_text);
		
		mFlightBtn = (Button) findViewById(R.id.search_by_flight);
		mFlightBtn.setOnFocusChangeListener(this);
		mFlightBtn.setOnClickListener(this);
		mCityBtn = (Button) findViewById(R.id.search_by_city);
		mCityBtn.setOnFocusChangeListener(this);
		mCityBtn.setOnClickListener(this);
		
		mSearchBtn = findViewById(R.id.search_btn);
		mSearchBtn.setOnFocusChangeListener(this);
		mSearchBtn.setOnClickListener(this);
		
		mQuickSearchBtn = findViewById(R.id.quick_search_btn);
		mQuickSearchBtn.setOnClickListener(this);
		/* 航线查询 */
		mCityGroup = (ViewGroup) findViewById(R.id.city);
		
		mDateGroup = (ViewGroup) findViewById(R.id.layout_date);
		mDateGroup.setOnClickListener(this);
		mTransferBtn = findViewById(R.id.BtnTransfer);
		mTransferBtn.setOnClickListener(this);

		/* 航班查询 */
		mFlightViewGroup = (ViewGroup) findViewById(R.id.flight);
		
		mTextDay = (TextView)findViewById(R.id.date_day);
		mTextYear = (TextView)findViewById(R.id.date_year);
		mTextWeek = (TextView)findViewById(R.id.date_week);
		SetDate();

		// 从城市
		mFromCityViewGroup = (ViewGroup) findViewById(R.id.from_city);
		mFromCityViewGroup.setOnClickListener(this);
		// 到达城市
		mTocityViewGroup = (ViewGroup) findViewById(R.id.to_city);
		mTocityViewGroup.setOnClickListener(this);
		
		mViewReceiveFocus=findViewById(R.id.LayoutReceiveFocus);
		// Without a network the screen offers only a non-cancelable dialog whose OK button
		// finishes the activity; the saved cities, the flight-number input and its history are set
		// up only in the else branch.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new RemindDialog.Builder(this)
				.setCancelable(false)
				.setTitle(R.string.alert_dialog_tip)
				.setMessage(R.string.unavailablenetwork)
				.setPositiveButton(R.string.alert_dialog_button_ok, 
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					})
				.show();
		} else {
			setDefaultCityText();
			mAuto_text = (MyAutoCompleteTextView) findViewById(R.id.flight_edit);
			FlightInputDBHelper.init(this);//新建或打开数据库
			mInputHistory = FlightInputDBHelper.getHistoryData();
			mAdapter = new ArrayAdapter<String>(this,R.layout.auto_dropdown_item_flight,
					R.id.auto_dropdown_item_text, mInputHistory);//下拉框初始化
			mAuto_text.setAdapter(mAdapter);
			mAuto_text.setThreshold(1);//字符阈值1
			// Clicking the field opens the whole history list at once, without waiting for a typed
			// character.
			mAuto_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
	                mAuto_text.showDropDown();
				}
			});
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, since Android rejects window
		// features requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_search);
		//初始化日期
		initDate();
		//初始化视图
		initView();
		
		
		
	}


	@Override
	public void onResume() {
		super.onResume();
		//如果搜索类型：mSearchType = 1为城市间查询
		if (mSearchType == 1) {
			// mSearchType starts at 1, so on first display the city-pair layout comes up with
			// focus parked on mViewReceiveFocus rather than on an input field.
			mViewReceiveFocus.requestFocus();
		} else {//航班查询
			mAuto_text.requestFocus();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	
	/**
	 * 设置默认城市名称，如北京首都-上海虹桥等
	 */
	private void setDefaultCityText() {
		String fromCity = null;
		String toCity = null;
		SharedPreferences defaultSetting = getSharedPreferences(
				"flightSearchCityInfo", 0);
		fromCity = defaultSetting.getString("fromCity", null);
		// "".endsWith(x) is true only when x is empty, so a missing or empty stored name falls
		// back to the default; the stored pair is written when the search button is clicked in
		// onClick.
		if (fromCity == null || "".endsWith(fromCity)) {
			fromCity = "北京首都";
		}
		mFromCityTextView.setText(fromCity);
		toCity = defaultSetting.getString("toCity", null);
		if (toCity == null || "".endsWith(toCity)) {
			toCity = "上海虹桥";
		}
		mToCityTextView.setText(toCity);

	}
	
	/*
	 * 
	 * 焦点变化事件
	 */
	@Override
	public void onFocusChange(View view,boolean focustype)
	{
			switch (view.getId()) {
			case R.id.search_by_city:
				if(focustype){
					// 航线查询
					setCityViewState();
				}
				
				break;
			// Focus gained by a mode button switches modes just as a click does, but passing false
			// here leaves focus on the button instead of moving it to the input.
			case R.id.search_by_flight:
				// 航班查询
				if(focustype){
					setFlightViewState(false);
				}
				break;
			case R.id.flight_edit:
				mAuto_text.showDropDown();
				break;
			case R.id.search_btn:
				// When the search button loses focus, focus goes to the input of the current mode:
				// the flight-number field in mode 0, the arrival-city group in mode 1.
				if(!focustype){
				if(mSearchType==0){
					mAuto_text.requestFocus();
				}else if(mSearchType==1){
					mTocityViewGroup.requestFocus();
				}
				}
				break;
			default:
				break;
			}
	}
	
/*
 * 
 * 按键响应事件
 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home:
			Intent i = new Intent(this,LauncherApp.class);
			// Goes back to LauncherApp through the base class's startSingleActivity and closes
			// this screen.
			startSingleActivity(i);
			this.finish();
			break;
		case R.id.phone:
			// 点添加电话按钮
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(FlightSearchActivity.this);
			}
			break;
		case R.id.layout_date:
			// The view id is the request code, which onActivityResult matches before reading the
			// chosen date back under data_result.
			Intent intent = new Intent(this, SelectCalendarActivity.class);
			intent.putExtra("date_selected", DateUtil.getDate(mDate));
			startActivityForResult(intent, view.getId());
			break;
		case R.id.search_by_city:
			// 航线查询
			setCityViewState();
			break;
		case R.id.search_by_flight:
			// 航班查询
			setFlightViewState(true);
			break;
		case R.id.from_city:
			// ChangeCityActivity receives the current name as the selected city; only the
			// departure request also sets isFrom.
			Intent from_intent = new Intent(this, ChangeCityActivity.class);
			from_intent.putExtra("listtype", true);
			from_intent.putExtra("selectCityName", mFromCityTextView.getText().toString());//当前选中的出发城市名称
			from_intent.putExtra("isFrom", true);
			startActivityForResult(from_intent, R.id.from_city);
			break;
		case R.id.BtnTransfer:
			transferCity();
			break;
		case R.id.to_city:
			Intent to_intent = new Intent(this, ChangeCityActivity.class);
			to_intent.putExtra("listtype", true);
			to_intent.putExtra("selectCityName", mToCityTextView.getText().toString());
			startActivityForResult(to_intent,R.id.to_city);
			break;
			
		case R.id.search_btn:
			
			// The pair is saved before search validates anything, so even a rejected or failed
			// search leaves these cities as the defaults setDefaultCityText loads next time.
			SharedPreferences defaultSetting = getSharedPreferences(
					"flightSearchCityInfo", 0);
			defaultSetting.edit().putString("fromCity",
					mFromCityTextView.getText().toString()).putString(
					"toCity", mToCityTextView.getText().toString()).commit();
			
			
			search();
			break;
			
		case R.id.quick_search_btn:
			final FlightStateHistoryDBHelper db=new FlightStateHistoryDBHelper(this);
			// Columns 1 and 2 hold the departure and arrival names of each past query; the items
			// are built in cursor order, so the picked index which is also the cursor row.
			final Cursor cursor = db.select();
			
			// With no history rows nothing is shown.
			if (cursor.getCount() > 0) {
				String fromToCityArray[] = new String[cursor.getCount()];
				cursor.moveToFirst();
				for (int count = 0; !cursor.isAfterLast(); count++) {
					fromToCityArray[count] = cursor.getString(1) + " 至 "+ cursor.getString(2);
					cursor.moveToNext();
				}
				// The cursor and helper stay open while the dialog is up; each way out closes
				// them: picking an item, cancelling, or either button of the clear confirmation.
				new AlertDialog.Builder(this).setTitle("历史查询记录")
						.setCancelable(true).setItems(fromToCityArray,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								cursor.moveToPosition(which);
								mFromCityTextView.setText(cursor.getString(1));
								mToCityTextView.setText(cursor.getString(2));
								cursor.close();
								db.close();
								dialog.dismiss();
							}
						}).setPositiveButton("清除列表",new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								new RemindDialog.Builder(
										FlightSearchActivity.this)
										.setTitle(R.string.alert_dialog_tip)
										.setMessage("确定要清除历史记录吗？")
										.setCancelable(true)
										.setPositiveButton(
												R.string.alert_dialog_button_ok,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {
														// History is cleared only after this second
														// confirmation; the first dialog has already been
														// dismissed by then.
														db.deleteAll();
														cursor.close();
														db.close();
													}
												})
										.setNegativeButton(
												R.string.alert_dialog_button_cancel,
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int id) {
														cursor.close();
														db.close();
													}
												}).show();
								
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								cursor.close();
								db.close();
								dialog.dismiss();
							}
						})
						.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 设置航班查询的View状态
	 * @param bEditTextFocus 是否设置编辑文本框为输入焦点
	 */
	private void setFlightViewState(boolean bEditTextFocus) {
		// Mode 0 hides the city pair, the date and the history button and shows only the
		// flight-number input; the _hl drawable marks the active tab.
		mSearchType = 0;
		mFlightBtn.setBackgroundResource(R.drawable.flight_number_hl);
		mCityBtn.setBackgroundResource(R.drawable.flight_fly);
		
		mCityGroup.setVisibility(View.GONE);
		mDateGroup.setVisibility(View.GONE);
		mQuickSearchBtn.setVisibility(View.GONE);
		mFlightViewGroup.setVisibility(View.VISIBLE);
		
		if (bEditTextFocus) {
			mAuto_text.requestFocus();
		}
		// The keyboard is requested even when focus was not moved to mAuto_text.
		showSoftPad();
	}

	/**
	 * 设置航线查询View状态
	 */
	private void setCityViewState() {
		mSearchType = 1;
		mFlightBtn.setBackgroundResource(R.drawable.flight_number);
		mCityBtn.setBackgroundResource(R.drawable.flight_fly_hl);
		mCityGroup.setVisibility(View.VISIBLE);
		mDateGroup.setVisibility(View.VISIBLE);
		mQuickSearchBtn.setVisibility(View.VISIBLE);
		mFlightViewGroup.setVisibility(View.GONE);
		hidenSoftPad();
	}

	/**
	 * 把出发城市和到达城市交换
	 */
	private void transferCity() {
		String from = mFromCityTextView.getText().toString();
		String to = mToCityTextView.getText().toString();
		mFromCityTextView.setText(to);
		mToCityTextView.setText(from);

	}

	/**
	 * 判断是否包含分隔符
	 */
	private boolean isContainsSpit(String value) {
		// Checks each SPIT character against the trimmed input, so only inner characters count:
		// "CA 1501" returns true at the space, while " CA1501 " trims to "CA1501" and returns
		// false.
		char[] temp = SPIT.toCharArray();
		String temp_2;
		for (int i = 0; i < temp.length; i++) {
			temp_2 = String.valueOf(temp[i]);
			if (value.trim().contains(temp_2)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 搜索
	 */
	private void search() {
		// Each failed check focuses the offending view, shakes it, shows a toast and returns
		// before the network check or any database write.
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (mSearchType == 0) {//如果是0航班查询状态，进入输入航班号
			if (StringUtil.isEmpty(mAuto_text.getText().toString())) {
				mAuto_text.requestFocus();
				mAuto_text.startAnimation(shake);
				Toast.makeText(this, "请输入航班号", Toast.LENGTH_LONG).show();
				return;
			}
			if(isContainsSpit(mAuto_text.getText().toString())){
				mAuto_text.requestFocus();
				mAuto_text.startAnimation(shake);
				Toast.makeText(this, "航班号应为字母和数字", Toast.LENGTH_LONG).show();
				return;
			}
			
		} else if (mSearchType == 1) {//如果是1航线查询，判断“当前城市”和“目的地城市”是否一样，不能一样的
			// The display names are compared as text, so the same name on both sides is rejected.
			if (mFromCityTextView.getText().toString().equals(mToCityTextView.getText().toString())) {
				mToCityTextView.requestFocus();
				mToCityTextView.startAnimation(shake);
				Toast.makeText(this, "起飞城市和降落城市不能相同", Toast.LENGTH_LONG).show();
				return;
			}
		}

		// Offline, this dialog only reports the problem; unlike the one in initView, its OK button
		// does not finish the activity.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new RemindDialog.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok, null)
					.show();
		} else {
			FlightSearch flightSearch = new FlightSearch();
			flightSearch.searchType = mSearchType;
			// Both city codes and the flight-number text are filled in whatever the mode, so
			// getCode queries the city database on every search, flight-number searches included.
			flightSearch.departureCode = getCode((mFromCityTextView.getText().toString()));
			flightSearch.arrivalCode = getCode((mToCityTextView.getText().toString()));
			flightSearch.flightNoStr=mAuto_text.getText().toString();

			if (mSearchType == 0) {
				// The number is stored before the history is reloaded, so the new entry shows in
				// the next drop-down.
				FlightInputDBHelper.addHistory(flightSearch.flightNoStr);
				mInputHistory = FlightInputDBHelper.getHistoryData();
				mAdapter = new ArrayAdapter<String>(this,R.layout.auto_dropdown_item_flight,R.id.auto_dropdown_item_text, mInputHistory);
				//用最新的历史记录更新自动完成输入框
				mAuto_text.setAdapter(mAdapter);
				StatUtil.onEvent(this, "Flight_Search_Number");
			}else if (mSearchType == 1){
				StatUtil.onEvent(this, "Flight_Search_City");	
			}
			Intent intent = new Intent(this, FlightListActivity.class);
			intent.putExtra("flightSearch", flightSearch);
			if(mSearchType==1){
				// A date goes along only in mode 1 and only when it is later than
				// DateUtil.getCurrentDateD(); otherwise no SearchDate extra is sent.
				if(DateUtil.getCurrentDateD().before(mDate)){
					intent.putExtra("SearchDate", mDate);
				}
			}
				
			
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK answers are applied, so backing out of a picker leaves the labels and
		// mDate as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.from_city) {
				mFromCityTextView.setText(data
						.getStringExtra("city"));
			}
			if (requestCode == R.id.to_city){
				mToCityTextView.setText(data
						.getStringExtra("city"));
			}
			if (requestCode == R.id.layout_date) {
				try {
					// If the string fails to parse, mDate keeps its previous value and SetDate
					// just redraws it.
					mDate=DateUtil.convertStringToDate(data.getStringExtra("data_result"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SetDate();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据城市名称得到code,比如根据"北京":CityID
	 */
	private String getCode(String cityName) {
		String citycode = null;
		AllCityDBHelper allDB = new AllCityDBHelper(this);
		// Returns column 2 of the first row that the city table gives for a "location" match on
		// the display name; with several matches only the first is used.
		Cursor allcursor = allDB.select("location", cityName);
		allcursor.moveToFirst();
		citycode = allcursor.getString(2);
		allcursor.close();
		allDB.close();
		return citycode;
	}

	// 显示软键盘
	private void showSoftPad() {
		InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		in.showSoftInput(mAuto_text, 0);
	}

	// 隐藏软键盘
	private void hidenSoftPad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view attached to the window supplies the token hideSoftInputFromWindow needs;
		// HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
		IBinder iBinder = mFromCityViewGroup.getWindowToken();
		imm.hideSoftInputFromWindow(iBinder,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 初始化日期
	 */
	private void initDate(){
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);//0~11
		int day = c.get(Calendar.DAY_OF_MONTH);
		
		// Rebuilding from year, month and day drops the time of day, so mDate is today's midnight
		// in local time.
		GregorianCalendar gCal= new GregorianCalendar(year, month, day);
        // The deprecated Date constructor takes the year minus 1900 and a 0-based month, hence the
        // subtraction.
        mDate= new Date(gCal.get(Calendar.YEAR)-1900, gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
         
	}
	/**
	 * 设置日期
	 */
	private void SetDate(){
		// Month and day are packed into one four-digit number: for 5 March getMonth() is 2, so 5 +
		// 100 * 3 = 305, printed as "0305"; getYear() gets 1900 added back, and getDay() gives the
		// weekday index, 0 for Sunday.
		mTextDay.setText(String.format("%04d", (mDate.getDate())+100*(mDate.getMonth()+1)));
		mTextYear.setText(""+(mDate.getYear()+1900));
		mTextWeek.setText(DateUtil.GetWeek(mDate.getDay()));
		
	}
}
