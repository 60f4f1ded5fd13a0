/*
 * Runs a flight-status search screen with two modes, by flight number or by departure and arrival
 * city, and passes the query to FlightInfoListActivity as a FlightSearch extra. onCreate must run
 * initDate before initView, because initView draws mDate through SetDate. mSearchType is the
 * shared mode flag: setFlightViewState and setCityViewState change it along with the visible
 * groups, and onResume, onFocusChange and search branch on it. City names, the date and a chosen
 * history route come back through onActivityResult and dialog callbacks. The last searched cities
 * persist in the flightSearchCityInfo preferences, and typed flight numbers persist through
 * FlightInputDBHelper.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.UITicketChangeCity;
import com.welnelio.travelsky.model.FlightSearch;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.FlightInputDBHelper;
import com.welnelio.travelsky.sql.FlightStateHistoryDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.UtiNavigationBar;
import com.welnelio.travelsky.view.MyAutoCompleteTextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class FlightInfoSearchActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	/**
	 * 底部导航栏
	 */
	private UtiNavigationBar mNavBar;
	/** 搜索类型（0:航班数查询；1:城市查询） */
	private int mSearchType = 1;

	/**
	 * 收键盘后可获取焦点的View
	 */
	private View mViewReceiveFocus;

	/** 城市和航班号框 */
	private View mCityLay, mFlightNumLay;

	private TextView mFromCityTextView;
	private TextView mToCityTextView;
	private ImageView mCityImg;
	private ImageView mFlightNumImg;
	private View mSearchBtn;
	private View mQuickSearchBtn;
	private ViewGroup mCityGroup;
	private ViewGroup mDateGroup;
	private ViewGroup mFlightViewGroup;
	private ViewGroup mFromCityViewGroup;
	private ViewGroup mTocityViewGroup;

	private View mTransferBtn;
	/**
	 * Search day. initDate sets it to today at midnight, the calendar result replaces it, and
	 * search forwards it only when it is later than the current date.
	 */
	private Date mDate;
	private TextView mTextDay = null;
	private TextView mTextYear = null;
	private TextView mTextWeek = null;

	private void initView() {
		mFromCityTextView = (TextView) findViewById(R.id.from_city_text);
		mToCityTextView = (TextView) findViewById(R.id.to_city_text);
		mCityLay = findViewById(R.id.flight_info_search_city_lay);
		mCityLay.setOnFocusChangeListener(this);
		mCityLay.setOnClickListener(this);
		mCityImg = (ImageView) findViewById(R.id.flight_info_search_city_img);
		mFlightNumLay = findViewById(R.id.flight_info_search_num_lay);
		mFlightNumLay.setOnFocusChangeListener(this);
		mFlightNumLay.setOnClickListener(this);
		mFlightNumImg = (ImageView) findViewById(R.id.flight_info_search_num_img);
		mSearchBtn = findViewById(R.id.search_btn);
		mSearchBtn.setOnFocusChangeListener(this);
		mSearchBtn.setOnClickListener(this);
		mQuickSearchBtn = findViewById(R.id.quick_search_btn);
		mQuickSearchBtn.setOnClickListener(this);
		mCityGroup = (ViewGroup) findViewById(R.id.city);
		mDateGroup = (ViewGroup) findViewById(R.id.layout_date);
		mDateGroup.setOnClickListener(this);
		mTransferBtn = findViewById(R.id.BtnTransfer);
		mTransferBtn.setOnClickListener(this);
		mFlightViewGroup = (ViewGroup) findViewById(R.id.flight);

		mTextDay = (TextView) findViewById(R.id.date_day);
		mTextYear = (TextView) findViewById(R.id.date_year);
		mTextWeek = (TextView) findViewById(R.id.date_week);
		// SetDate reads mDate, so initDate must already have run; onCreate calls it first.
		SetDate();
		mFromCityViewGroup = (ViewGroup) findViewById(R.id.from_city);
		mFromCityViewGroup.setOnClickListener(this);
		mTocityViewGroup = (ViewGroup) findViewById(R.id.to_city);
		mTocityViewGroup.setOnClickListener(this);
		mViewReceiveFocus = findViewById(R.id.LayoutReceiveFocus);
		// Without a network the setup below is skipped, and the only button on the non-cancelable
		// dialog finishes the activity. The city defaults and the flight number box are therefore
		// prepared only when a connection exists.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									FlightInfoSearchActivity.this.finish();
								}
							}).show();
		} else {
			setDefaultCityText();

			mAuto_text = (MyAutoCompleteTextView) FlightInfoSearchActivity.this
					.findViewById(R.id.flight_edit);

			FlightInputDBHelper.init(this);
			// The history list backs the adapter; search rebuilds the adapter after adding a
			// number instead of changing this list.
			mInputHistory = FlightInputDBHelper.getHistoryData();
			mAdapter = new ArrayAdapter<String>(this,
					R.layout.auto_dropdown_item_flight,
					R.id.auto_dropdown_item_text, mInputHistory);
			mAuto_text.setAdapter(mAdapter);
			// A threshold of 1 starts filtering after one typed character, and the click listener
			// opens the full list before anything is typed.
			mAuto_text.setThreshold(1);
			mAuto_text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mAuto_text.showDropDown();
				}
			});
		}
	}

	// 自动完成框
	MyAutoCompleteTextView mAuto_text;
	// 下拉框
	ArrayAdapter<String> mAdapter;

	// 加载下拉数据
	ArrayList<String> mInputHistory;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 使用自定义窗口标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.flight_info_search);
		initTopBar();
		initTitleText(getString(R.string.title_ticket_search));
		mNavBar = new UtiNavigationBar(this);
		mNavBar.initBottomNavigation(UtiNavigationBar.BOTTOM_NAV_TYPE_FLIGHT);
		mNavBar.initTab(UtiNavigationBar.TAB_NAV_TYPE_FLIGHTINFO);
		initDate();
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores focus by mode. City mode parks focus on a neutral view so no text box raises
		// the keyboard, and flight number mode returns focus to the input box.
		if (mSearchType == SEARCHTYPE_CITY) {
			mViewReceiveFocus.requestFocus();
		} else {
			mAuto_text.requestFocus();
		}
	}

	private void setDefaultCityText() {
		SharedPreferences defaultSetting = getSharedPreferences(
				"flightSearchCityInfo", Context.MODE_PRIVATE);
		String fromCity = defaultSetting.getString("fromCity", null);
		// A missing or empty stored name falls back to a fixed default; the stored values are
		// written by the search button handler.
		if (fromCity == null || "".endsWith(fromCity)) {
			fromCity = "北京首都";
		}
		mFromCityTextView.setText(fromCity);

		String toCity = defaultSetting.getString("toCity", null);
		if (toCity == null || "".endsWith(toCity)) {
			toCity = "上海虹桥";
		}
		mToCityTextView.setText(toCity);
	}

	private static final int SEARCHTYPE_FLIGHTNUM = 0;
	private static final int SEARCHTYPE_CITY = 1;

	/**
	 * Focus landing on a mode tab switches the mode as a click does, but the flight tab passes
	 * false here, so focus stays on the tab. When the search button loses focus, focus moves to
	 * the main input of the current mode, either the flight box or the arrival city group.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.flight_info_search_city_lay:
			if (hasFocus) {
				setCityViewState();
			}
			break;
		case R.id.flight_info_search_num_lay:
			if (hasFocus) {
				setFlightViewState(false);
			}
			break;
		case R.id.flight_edit:
			mAuto_text.showDropDown();
			break;
		case R.id.search_btn:
			if (!hasFocus) {
				if(mSearchType == SEARCHTYPE_FLIGHTNUM){
					mAuto_text.requestFocus();
				}else if(mSearchType == SEARCHTYPE_CITY){
					mTocityViewGroup.requestFocus();
				}
			}
			break;
		}
	}

	/**
	 * Switches to flight number mode by swapping the tab icons and hiding the city, date and quick
	 * search views. The keyboard is requested for the box whether or not the box got focus here.
	 */
	private void setFlightViewState(boolean bEditTextFocus) {
		mSearchType = SEARCHTYPE_FLIGHTNUM;
		mFlightNumImg.setImageResource(R.drawable.ticket_search_trip_dw);
		mCityImg.setImageResource(R.drawable.ticket_search_trip_nm);
		mCityGroup.setVisibility(View.GONE);
		mDateGroup.setVisibility(View.GONE);
		mQuickSearchBtn.setVisibility(View.GONE);
		mFlightViewGroup.setVisibility(View.VISIBLE);
		if (bEditTextFocus) {
			mAuto_text.requestFocus();
		}
		showSoftPad();
	}

	/**
	 * Reverses setFlightViewState and hides the keyboard, because city mode has no text input.
	 */
	private void setCityViewState() {
		mSearchType = SEARCHTYPE_CITY;
		mFlightNumImg.setImageResource(R.drawable.ticket_search_trip_nm);
		mCityImg.setImageResource(R.drawable.ticket_search_trip_dw);
		mCityGroup.setVisibility(View.VISIBLE);
		mDateGroup.setVisibility(View.VISIBLE);
		mQuickSearchBtn.setVisibility(View.VISIBLE);
		mFlightViewGroup.setVisibility(View.GONE);
		hidenSoftPad();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_date:
			// Request codes in this handler are the clicked view ids, which onActivityResult
			// matches to decide which field the result fills.
			Intent intent = new Intent(this, SelectCalendarActivity.class);
			intent.putExtra("date_selected", DateUtil.getDate(mDate));
			startActivityForResult(intent, v.getId());
			break;
		case R.id.flight_info_search_city_lay:
			setCityViewState();
			break;
		case R.id.flight_info_search_num_lay:
			setFlightViewState(true);
			break;
		case R.id.from_city:
			Intent from_intent = new Intent(this, UITicketChangeCity.class);
			// Both city pickers send the current name so the picker can preselect it; only the
			// departure request also sends isFrom.
			from_intent.putExtra("listtype", true);
			from_intent.putExtra("selectCityName", mFromCityTextView.getText()
					.toString());
			from_intent.putExtra("isFrom", true);
			startActivityForResult(from_intent, v.getId());

			break;
		case R.id.BtnTransfer:
			transferCity();
			break;
		case R.id.to_city:
			Intent to_intent = new Intent(this, UITicketChangeCity.class);
			to_intent.putExtra("listtype", true);
			to_intent.putExtra("selectCityName", mToCityTextView.getText()
					.toString());
			startActivityForResult(to_intent, v.getId());
			break;
		case R.id.search_btn:
			// Saves the current pair before searching, so setDefaultCityText restores it next time
			// even if search then rejects the input.
			SharedPreferences defaultSetting = getSharedPreferences(
					"flightSearchCityInfo", Context.MODE_PRIVATE);
			defaultSetting
					.edit()
					.putString("fromCity", mFromCityTextView.getText().toString())
					.putString("toCity", mToCityTextView.getText().toString())
					.commit();
			search();
			break;
		case R.id.quick_search_btn:
		// The helper and cursor stay open while the dialogs are shown, because the item callback
		// reads the chosen row from this same cursor. The list dialog's item and cancel paths
		// close them, and the clear-list path hands closing on to the confirmation dialog's
		// buttons.
		final FlightStateHistoryDBHelper db = new FlightStateHistoryDBHelper(this);
		final Cursor cursor = db.select();
			
			if(cursor.getCount() > 0)
			{
				// Each row is shown as column 1, a separator and column 2. The array follows
				// cursor order, so the index which maps straight back to a cursor position.
				final String historyListText[] = new String[cursor.getCount()];
				int pos = 0;
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {  
					historyListText[pos++] = cursor.getString(1) 
						+ " 至 " + cursor.getString(2);
					cursor.moveToNext();
        		}
				new AlertDialog.Builder(this)    
				    .setTitle("历史查询记录")            
				    .setCancelable(true) 
				    .setItems(historyListText, new DialogInterface.OnClickListener() {
				
			    		// Copies the chosen route into both city fields and then releases the
			    		// history resources.
			    		public void onClick(DialogInterface dialog, int which) {
			    			cursor.moveToPosition(which);
			    			mFromCityTextView.setText(cursor.getString(1));
			    			mToCityTextView.setText(cursor.getString(2));
							cursor.close();
							db.close();
			    			dialog.dismiss();
			    		}	
			    })
			    .setPositiveButton("清除列表",	new DialogInterface.OnClickListener() {
					// Dismissing the list does not fire its cancel listener, so the confirmation
					// dialog's buttons close the cursor instead.
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						new DialogRemind.Builder(FlightInfoSearchActivity.this)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage("确定要清除历史记录吗？")
						.setCancelable(true)
						.setPositiveButton(
								R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
									// Deletes every history row, then releases the cursor and
									// helper opened for the list.
									db.deleteAll();
									cursor.close();
									db.close();
									}
								}	)
						.setNegativeButton(
								R.string.alert_dialog_button_cancel,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										cursor.close();
										db.close();
									}
								}).show();
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

					// A back press or an outside touch on the list closes the resources the same
					// way the item callback does.
					@Override
					public void onCancel(DialogInterface dialog) {
									cursor.close();
									db.close();
		    						dialog.dismiss();
		    					}	
				}).show();
			} else {
				// With no history no dialog is shown, so the resources are released at once.
				cursor.close();
				db.close();
			}
			break;
		}
	}

	/**
	 * Characters that make a flight number invalid, including ASCII punctuation, full-width
	 * punctuation and a space.
	 */
	private String SPIT = " ~!@#$%^&*()<>?{}[]._+/,。！~@#￥%……&*（）——+{}【】《》？、";

	private void transferCity() {
		String from = mFromCityTextView.getText().toString();
		String to = mToCityTextView.getText().toString();
		mFromCityTextView.setText(to);
		mToCityTextView.setText(from);
	}

	/**
	 * Tests each character of SPIT against the trimmed input and returns on the first hit. Because
	 * of the trim, only inner spaces count: " AB123 " passes, while "AB 123" is rejected.
	 */
	private boolean isContainsSpit(String temp) {
		char[] ch = SPIT.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			String s = String.valueOf(ch[i]);
			if (temp.trim().contains(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks the input by mode first. Flight mode needs a non-empty number without SPIT
	 * characters, and city mode needs different departure and arrival names. A failed check
	 * focuses and shakes the field and shows a toast. After that the network is checked, the city
	 * names are turned into codes, and the list activity starts.
	 */
	private void search() {
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
		if (mSearchType == SEARCHTYPE_FLIGHTNUM) {
			if (StringUtil.isEmpty(mAuto_text.getText().toString())) {
				mAuto_text.requestFocus();
				mAuto_text.startAnimation(shake);
				Toast.makeText(this, "请输入航班号", Toast.LENGTH_LONG).show();
				return;
			} else if (isContainsSpit(mAuto_text.getText().toString())) {
				mAuto_text.requestFocus();
				mAuto_text.startAnimation(shake);
				Toast.makeText(this, "航班号应为字母和数字", Toast.LENGTH_LONG).show();
				return;
			}
		} else if (mSearchType == SEARCHTYPE_CITY) {
			if (mFromCityTextView.getText().toString()
					.equals(mToCityTextView.getText().toString())) {
				mToCityTextView.requestFocus();
				mToCityTextView.startAnimation(shake);
				Toast.makeText(this, "起飞城市和降落城市不能相同", Toast.LENGTH_LONG).show();
				return;
			}
		}
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
							.setCancelable(false)
							.setTitle(R.string.alert_dialog_tip)
							.setMessage(R.string.unavailablenetwork)
							.setPositiveButton(
									R.string.alert_dialog_button_ok, null)
							.show();
			return;
		}
		FlightSearch search = new FlightSearch();
		search.searchType = mSearchType;
		// Both city codes are looked up in either mode, and flightNo is set even in city mode, so
		// the list page reads searchType to know which fields apply.
		search.beginCityName = getCode(mFromCityTextView.getText().toString());
		search.arrivalCityName = getCode(mToCityTextView.getText().toString());
		search.flightNo = mAuto_text.getText().toString();
		if (mSearchType == SEARCHTYPE_FLIGHTNUM) {
			// 缓存航班号
			FlightInputDBHelper.addHistory(search.flightNo);
			// Re-reads the history after the insert and swaps in a new adapter, so the dropdown
			// offers the new number next time.
			mInputHistory = FlightInputDBHelper.getHistoryData();
			mAdapter = new ArrayAdapter<String>(this,
					R.layout.auto_dropdown_item_flight,
					R.id.auto_dropdown_item_text, mInputHistory);
			mAuto_text.setAdapter(mAdapter);
		}
		Intent intent = new Intent(this, FlightInfoListActivity.class);
		intent.putExtra("flightSearch", search);
		if(mSearchType == SEARCHTYPE_CITY
				&& DateUtil.getCurrentDateD().before(mDate)){
			// 城市查询时，如果查询日期比当前日期晚，则传递查询日期到下页。
			// 如果日期未选，则默认日期为当前日期。
			// 航班号查询时无需传递日期。
			intent.putExtra("SearchDate", mDate);
		}
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK result changes a field; requestCode is the id of the view that started
		// the picker.
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.from_city) {
				mFromCityTextView.setText(data.getStringExtra("city"));
			}
			if (requestCode == R.id.to_city) {
				mToCityTextView.setText(data.getStringExtra("city"));
			}
			if (requestCode == R.id.layout_date) {
				try {
					mDate = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
				} catch (ParseException e) {
					// On a parse failure mDate keeps its previous value, and SetDate below redraws
					// that value.
					e.printStackTrace();
				}
				SetDate();
			}
		}
		// The navigation bar receives every result, whatever its result code.
		mNavBar.forActivityResult(requestCode, resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Looks up the city by name in the location table and returns column 2 of the first row. The
	 * helper and cursor are opened and closed on each call, and search calls this twice.
	 */
	private String getCode(String cityName) {
		AllCityDBHelper allDB = new AllCityDBHelper(this);
		Cursor allcursor = allDB.select("location", cityName);
		allcursor.moveToFirst();
		String result = allcursor.getString(2);
		allcursor.close();
		allDB.close();
		return result;
	}

	private void showSoftPad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.showSoftInput(mAuto_text, 0);
	}

	private void hidenSoftPad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Hiding uses the window token of a view in the same window. HIDE_NOT_ALWAYS keeps a
		// keyboard that was forced open.
		IBinder iBinder = mFromCityViewGroup.getWindowToken();
		imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	private void initDate() {

		// Copies today's year, month and day into a new calendar, which drops the time of day, and
		// builds mDate at local midnight. The Date constructor counts years from 1900 and uses the
		// same zero-based month, hence the minus 1900.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);// 得到当前月 比正常的小一个月
		int day = c.get(Calendar.DAY_OF_MONTH);
		GregorianCalendar gCal = new GregorianCalendar(year, month, day);
		mDate = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
	}

	private void SetDate() {

		// Packs the one-based month and the day into one number and pads it to four digits. For
		// example, month index 0 and day 7 give 1*100+7 = 107, shown as 0107.
		mTextDay.setText(String.format("%04d", (mDate.getMonth() + 1) * 100
				+ mDate.getDate()));
		// getYear counts from 1900, and getDay is the weekday counted from 0 for Sunday, which
		// DateUtil.GetWeek turns into text.
		mTextYear.setText("" + (mDate.getYear() + 1900));
		mTextWeek.setText(DateUtil.GetWeek(mDate.getDay()));
	}
}
