/*
 * Flight-ticket search screen: it collects departure and arrival cities, one-way or round-trip
 * dates, and airline, cabin and takeoff-time filters, then packs them into a TicketSearch and
 * starts TicketListActivity. City and date pickers are separate activities started with
 * startActivityForResult, using the clicked view's id as the request code so onActivityResult can
 * route each result back to the matching field. The trip mode lives in the static
 * FlyUtil.sIsGoAndBack: onCreate resets it, goTicketClick and goAndBackTicketClick toggle it, and
 * the search branch reads it for validation and statistics. The last searched cities persist in
 * the ticketSearchCityInfo preferences, and earlier searches can be replayed from the
 * FlightHistoryDBHelper table through the quick-search dialog.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.travelsky.model.Employee;
import com.welnelio.travelsky.model.TicketSearch;
import com.welnelio.travelsky.sql.AllCityDBHelper;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Handles both clicks and focus changes on the two trip tabs, so moving focus onto a tab switches
 * trip mode just as tapping it does.
 */
public class TicketSearchActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Departure and return dates, aligned to midnight; SetDate renders both into the labels, and
	 * the search formats both into the request even for one-way trips.
	 */
	private Date mDateFrom, mDateTo;
	/**
	 * Ticket category copied into TicketSearch.ticketType; read from the launching intent's
	 * ticket_type extra at the end of onCreate.
	 */
	private int mTicketType = Constants.COMMON_TICKET;

	private TextView mHomeBtn = null, mPhoneBtn = null;
	private View mSearchBtn = null, mQuickSearchBtn = null;
	private ViewGroup mFromCityGroup = null, mToCityGroup = null,
			mFromDateGroup = null, mFromDateGroup_GB = null,
			mBackDateGroup = null, mGoAndBackGroup = null,
			mFlyCompanyGroup = null, mCabinTypeGroup = null,
			mTakeoffTimeGroup = null;
	private TextView mFromCityTextView = null, mToCityTextView = null,
			mFromDateTextView = null, mBackDateTextView = null;

	/**
	 * Day, year and weekday labels of the one-way departure block; the _GB set shows the same
	 * departure date in the round-trip block, and the mTo set shows the return date.
	 */
	private TextView mFromDay = null, mFromYear = null, mFromWeek = null;
	private TextView mFromDay_GB = null, mFromYear_GB = null, mFromWeek_GB = null;
	private TextView mToDay = null, mToYear = null, mToWeek = null;

	private TextView mFlyCompanyTextView = null, mCabinTypeTextView = null,
			mTakeoffTimeTextView = null;
	private TextView mGoTicketBtn = null, mGoAndBackTicketBtn = null;

	/**
	 * Option lists loaded from string-array resources; a dialog's selected position indexes
	 * straight into the matching array.
	 */
	private String[] mFlyCompanyData = null;
	private String[] mCabinTypeData = null;
	private String[] mTakeoffTimeData = null;

	// 所选航空公司在列表中的位置，0 表示不限
	private int mFlyCompanyId = 0;
	// 所选起飞时段在列表中的位置，0 表示不限
	private int mTakeoffTimeId = 0;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int FLY_COMPANY_INDEX = 1, CABIN_TYPE_INDEX = 2,
			TAKEOFF_TIME_INDEX = 3;
	private final int COLOR_TEXT_WHITE = Color.WHITE;
	private final int COLOR_TEXT_BLUE = 0xff35669b;

	private View mBtnTransfer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ticket_search);

		// Dates are initialised before the network check, so mDateFrom and mDateTo exist even when
		// the rest of the screen is never bound.
		initDate();

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);

		mFromCityTextView = (TextView) findViewById(R.id.city_from_text);
		mToCityTextView = (TextView) findViewById(R.id.city_to_text);

		// Without a network the screen offers only a non-cancelable dialog whose OK button
		// finishes the activity; the else branch, which binds most views and listeners, is
		// skipped.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new RemindDialog.Builder(this)
					.setCancelable(false)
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
			// Starts in one-way mode, matching the hidden round-trip group below, whatever mode an
			// earlier screen left in the static flag.
			FlyUtil.sIsGoAndBack = false;

			mFlyCompanyData = getResources().getStringArray(R.array.fly_company);
			mCabinTypeData = getResources().getStringArray(R.array.cabin_type);
			mTakeoffTimeData = getResources().getStringArray(
					R.array.takeoff_time);
			getDefaultCity();
			mFromDay = (TextView) findViewById(R.id.date_one_day);
			mFromYear = (TextView) findViewById(R.id.date_one_year);
			mFromWeek = (TextView) findViewById(R.id.date_one_week);

			mFromDay_GB = (TextView) findViewById(R.id.date_day);
			mFromYear_GB = (TextView) findViewById(R.id.date_year);
			mFromWeek_GB = (TextView) findViewById(R.id.date_week);

			mToDay = (TextView) findViewById(R.id.arrive_day);
			mToYear = (TextView) findViewById(R.id.arrive_year);
			mToWeek = (TextView) findViewById(R.id.arrive_week);
			// SetDate writes to all nine date labels, so they must be bound before this call.
			SetDate();

			mFlyCompanyTextView = (TextView) findViewById(R.id.company_text);
			mCabinTypeTextView = (TextView) findViewById(R.id.cabin_text);
			mTakeoffTimeTextView = (TextView) findViewById(R.id.time_text);

			mFromCityGroup = (ViewGroup) findViewById(R.id.city_from);
			mFromCityGroup.setOnClickListener(this);
			mToCityGroup = (ViewGroup) findViewById(R.id.city_to);
			mToCityGroup.setOnClickListener(this);

			// 单程选择
			mFromDateGroup = (ViewGroup) findViewById(R.id.layout_date_one);
			mFromDateGroup.setOnClickListener(this);
			// 往返选择
			mGoAndBackGroup = (ViewGroup) findViewById(R.id.layout_date);
			mGoAndBackGroup.setVisibility(View.GONE);
			mFromDateGroup_GB = (ViewGroup) findViewById(R.id.date_from);
			mFromDateGroup_GB.setOnClickListener(this);
			mBackDateGroup = (ViewGroup) findViewById(R.id.date_to);
			mBackDateGroup.setOnClickListener(this);

			mFlyCompanyGroup = (ViewGroup) findViewById(R.id.layout_company);
			mFlyCompanyGroup.setOnClickListener(this);
			mCabinTypeGroup = (ViewGroup) findViewById(R.id.layout_cabin);
			mCabinTypeGroup.setOnClickListener(this);
			mTakeoffTimeGroup = (ViewGroup) findViewById(R.id.layout_time);
			mTakeoffTimeGroup.setOnClickListener(this);

			mSearchBtn = findViewById(R.id.search_btn);
			mSearchBtn.setOnClickListener(this);
			mQuickSearchBtn = findViewById(R.id.quick_search_btn);
			mQuickSearchBtn.setOnClickListener(this);

			mGoTicketBtn = (TextView) findViewById(R.id.one_trip);
			mGoTicketBtn.setOnClickListener(this);
			mGoAndBackTicketBtn = (TextView) findViewById(R.id.two_trip);
			mGoAndBackTicketBtn.setOnClickListener(this);
			mGoTicketBtn.setOnFocusChangeListener(this);
			mGoAndBackTicketBtn.setOnFocusChangeListener(this);

			mBtnTransfer = findViewById(R.id.btnTransfer);
			mBtnTransfer.setOnClickListener(this);

			mTicketType = getIntent().getIntExtra("ticket_type", Constants.COMMON_TICKET);
		}
	}

	/**
	 * Fills the two city labels from the last search saved by the search button; "".endsWith(x) is
	 * true only when x is empty, so a missing or empty stored name falls back to 北京 for departure
	 * and 上海 for arrival.
	 */
	private void getDefaultCity() {
		SharedPreferences cityPref = getSharedPreferences("ticketSearchCityInfo",
				MODE_PRIVATE);
		String fromCity = cityPref.getString("fromCity", null);
		if (fromCity == null || "".endsWith(fromCity)) {
			fromCity = "北京";
		}
		mFromCityTextView.setText(fromCity);

		String toCity = cityPref.getString("toCity", null);
		if (toCity == null || "".endsWith(toCity)) {
			toCity = "上海";
		}
		mToCityTextView.setText(toCity);
	}

	public void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Request codes are the view ids used in onClick, so each branch matches one picker. Any
	 * result other than RESULT_OK, such as the user backing out, leaves every field unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == R.id.city_from) {
				mFromCityTextView.setText(data.getStringExtra("city"));
			}
			if (requestCode == R.id.city_to) {
				mToCityTextView.setText(data.getStringExtra("city"));
			}
			// One-way date pick: on a ParseException mDateFrom keeps its old value, and SetDate
			// still repaints the labels.
			if (requestCode == R.id.layout_date_one) {
				try {
					mDateFrom = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
				} catch (ParseException e) {
					// 输入的日期格式异常,不处理
					e.printStackTrace();
				}
				SetDate();
			}
			if (requestCode == R.id.date_from) {
				try {
					mDateFrom = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
					// Keeps the return strictly after departure: if the return was on day 5 and
					// departure moves to day 5 or later, the return becomes departure plus one
					// day, for example day 6 for a day-5 departure.
					if (!mDateFrom.before(mDateTo)) {
						mDateTo = DateUtil.DateAddDay(mDateFrom, 1);
					}
				} catch (ParseException e) {
					// 输入的日期格式异常,不处理
					e.printStackTrace();
				}
				SetDate();
			}
			// A picked return date is not compared with departure here; the search button rejects
			// one that is earlier.
			if (requestCode == R.id.date_to) {
				try {
					mDateTo = DateUtil.convertStringToDate(data
							.getStringExtra("data_result"));
				} catch (ParseException e) {
					// 输入的日期格式异常,不处理
					e.printStackTrace();
				}
				SetDate();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.home:
			Intent intent = new Intent(TicketSearchActivity.this,
					LauncherApp.class);
			// Returns to LauncherApp through the inherited startSingleActivity and closes this
			// screen.
			startSingleActivity(intent);
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.ticketServicePhone(TicketSearchActivity.this);
			}
			break;
		// The city picker receives the current name; only the departure picker also gets isFrom
		// set to true.
		case R.id.city_from:
			Intent from_intent = new Intent(TicketSearchActivity.this,
					ChangeCityActivity.class);
			from_intent.putExtra("listtype", false);
			from_intent.putExtra("selectCityName", mFromCityTextView.getText()
					.toString());
			from_intent.putExtra("isFrom", true);
			TicketSearchActivity.this.startActivityForResult(from_intent,
					R.id.city_from);
			break;
		case R.id.city_to:
			Intent to_intent = new Intent(TicketSearchActivity.this,
					ChangeCityActivity.class);
			to_intent.putExtra("listtype", false);
			to_intent.putExtra("selectCityName", mToCityTextView.getText()
					.toString());
			TicketSearchActivity.this.startActivityForResult(to_intent,
					R.id.city_to);
			break;
		case R.id.search_btn:
			// Cities are saved before validation, so even a rejected search updates the defaults
			// that getDefaultCity reads next time.
			getSharedPreferences("ticketSearchCityInfo", MODE_PRIVATE).edit()
					.putString("fromCity", mFromCityTextView.getText().toString())
					.putString("toCity", mToCityTextView.getText().toString())
					.commit();
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			if (mFromCityTextView.getText().toString()
					.equals(mToCityTextView.getText().toString())) {
				mToCityTextView.requestFocus();
				mToCityTextView.startAnimation(shake);
				Toast.makeText(TicketSearchActivity.this, "起飞城市和降落城市不能相同",
						Toast.LENGTH_LONG).show();
				break;
			}
			if (FlyUtil.sIsGoAndBack) {
				// compareTo below zero rejects only a return strictly before departure; equal
				// dates pass. One-way searches skip this check.
				if (mDateTo.compareTo(mDateFrom) < 0) {
					Toast.makeText(TicketSearchActivity.this, "返回日期不能小于出发日期",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
			if (!NetIOUtils.isNetworkAvailable(this)) {
				new RemindDialog.Builder(this).setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, null)
						.show();
				break;
			}
			TicketSearch flightSearch = new TicketSearch();
			flightSearch.ticketType = mTicketType;
			// 1001 类型的查询需要附带企业员工信息
			if (mTicketType == Constants.ENTERPRISE_TICKET) {
				flightSearch.employee = (Employee) getIntent()
						.getSerializableExtra("enterprise_employee");
			}
			flightSearch.departureCity = mFromCityTextView.getText().toString();
			// getCityInfo maps the displayed name to a two-element array from the city database:
			// index 0 becomes the city code field, index 1 the English name.
			String[] departureCityInfo = getCityInfo(flightSearch.departureCity);
			flightSearch.departure = departureCityInfo[0];
			flightSearch.departureCityEnglish = departureCityInfo[1];
			flightSearch.arrivalCity = mToCityTextView.getText().toString();
			String[] arrivalCityInfo = getCityInfo(flightSearch.arrivalCity);
			flightSearch.arrival = arrivalCityInfo[0];
			flightSearch.arrivalCityEnglish = arrivalCityInfo[1];
			flightSearch.departureDate = DateUtil.convertDateToString(mDateFrom);
			// backDate is filled for one-way searches too; the trip mode itself travels through
			// FlyUtil.sIsGoAndBack.
			flightSearch.backDate = DateUtil.convertDateToString(mDateTo);
			String airline = "";
			// Index 0 leaves airline empty; otherwise FlyUtil.getAirlineCode converts the label
			// shown in mFlyCompanyTextView, not the stored index, into the airline value.
			if (mFlyCompanyId != 0) {
				airline = FlyUtil.getAirlineCode(mFlyCompanyTextView.getText()
						.toString());
			}
			flightSearch.airline = airline;
			// Without a time choice departureTime keeps whatever value TicketSearch gives it by
			// default.
			if (mTakeoffTimeId != 0) {
				flightSearch.departureTime = mTakeoffTimeData[mTakeoffTimeId];
			}
			// The cabin code read from the label picks the field: a code longer than one character
			// goes to cabinExclude, and a code of length zero or one goes to cabinInclude.
			String cabinClassCode = FlyUtil.getJClassCode(mCabinTypeTextView
					.getText().toString());
			if (cabinClassCode.length() > 1) {
				flightSearch.cabinExclude = cabinClassCode;
			} else {
				flightSearch.cabinInclude = cabinClassCode;
			}

			if (FlyUtil.sIsGoAndBack) {
				StatUtil.onEvent(this, "Ticket_Search_Return");
			} else {
				StatUtil.onEvent(this, "Ticket_Search_Single");
			}
			Intent intent1 = new Intent(TicketSearchActivity.this,
					TicketListActivity.class);
			intent1.putExtra("flightSearch", flightSearch);
			startActivity(intent1);

			break;
		case R.id.quick_search_btn:
			StatUtil.onEvent(this, "Ticket_Quick_Search");
			// 弹出历史查询记录列表
			final FlightHistoryDBHelper db = new FlightHistoryDBHelper(
					TicketSearchActivity.this);
			// The cursor and helper stay open while the dialog is shown, because the item handler
			// re-reads rows by position; the dialog's exit paths below close both.
			final Cursor cursor = db.select();
			if (cursor.getCount() > 0) {
				String[] histroyFlyArray = new String[cursor.getCount()];
				cursor.moveToFirst();
				int index = 0;
				while (cursor.isAfterLast() == false) {
					// Column 4 holds the round-trip flag as text; any value other than true,
					// ignoring case, is labelled one-way. Columns 1 and 2 are the departure and
					// arrival cities.
					String isOut = cursor.getString(4).toLowerCase();
					if (isOut.equals("true")) {
						isOut = "往返";
					} else {
						isOut = "单程";
					}
					// A row with cities A and B and the flag true becomes "A 至 B 往返"; array order
					// follows cursor order, so a chosen index maps back to the same row.
					histroyFlyArray[index++] = cursor.getString(1) + " 至 "
							+ cursor.getString(2) + " " + isOut;
					cursor.moveToNext();
				}

				new AlertDialog.Builder(this).setTitle("历史查询记录")
						.setCancelable(true)
						.setItems(histroyFlyArray, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// which is the list position, equal to the cursor position because
								// of the one-to-one fill above. Only cities and trip mode are
								// restored; dates and filters keep their current values.
								cursor.moveToPosition(which);
								mFromCityTextView.setText(cursor.getString(1));
								mToCityTextView.setText(cursor.getString(2));
								if (cursor.getString(4).toLowerCase()
										.equals("true")) {
									goAndBackTicketClick();
									// Focusing the tab also fires onFocusChange, which applies the
									// same mode a second time.
									mGoAndBackTicketBtn.requestFocus();
								} else {
									goTicketClick();
									mGoTicketBtn.requestFocus();
								}
								cursor.close();
								db.close();
								dialog.dismiss();

							}
						})
						.setPositiveButton("清除列表", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Dismissing the list leaves closing the cursor and database to
								// the confirmation dialog's buttons.
								dialog.dismiss();
								new RemindDialog.Builder(
										TicketSearchActivity.this)
										.setTitle(R.string.alert_dialog_tip)
										.setMessage(
												"确定要清除历史记录吗？")
										.setCancelable(true)
										.setPositiveButton(
												R.string.alert_dialog_button_ok,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														// Clears every history row, then releases the cursor
														// and helper opened for the list.
														db.deleteAll();
														cursor.close();
														db.close();
													}
												})
										.setNegativeButton(
												R.string.alert_dialog_button_cancel,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int id) {
														cursor.close();
														db.close();
													}
												}).show();
							}
						})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										cursor.close();
										db.close();
										dialog.dismiss();
									}
								}).show();
			} else {
				// Empty history: the cursor is still open, so both the OK button and cancelling
				// close it together with the helper.
				new RemindDialog.Builder(TicketSearchActivity.this)
						.setTitle("提示")
						.setMessage(
								"无历史查询记录" + "\n\n"
										+ getResources().getString(
												R.string.quick_search_desc))
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										cursor.close();
										db.close();
									}
								})
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										cursor.close();
										db.close();
										dialog.dismiss();
									}
								}).show();
			}
			break;
		case R.id.layout_time:
			// showDialog creates each dialog through onCreateDialog on first use and reuses it
			// afterwards, so the list keeps its last checked position.
			showDialog(TAKEOFF_TIME_INDEX);
			break;
		case R.id.layout_company:
			showDialog(FLY_COMPANY_INDEX);
			break;
		case R.id.layout_cabin:
			showDialog(CABIN_TYPE_INDEX);
			break;
		case R.id.one_trip:
			goTicketClick();
			break;
		case R.id.two_trip:
			goAndBackTicketClick();
			break;
		case R.id.btnTransfer:
			// Swaps the two city labels; the swap reaches the preferences only on the next search.
			CharSequence temp = mFromCityTextView.getText();
			mFromCityTextView.setText(mToCityTextView.getText());
			mToCityTextView.setText(temp);
			break;
		// The clicked view id is the request code, which onActivityResult uses to decide which
		// date to update; the picker opens on the current date.
		case R.id.date_from:
			Intent intent_from = new Intent(this, SelectCalendarActivity.class);

			intent_from.putExtra("date_selected", DateUtil.getDate(mDateFrom));
			startActivityForResult(intent_from, v.getId());
			break;
		case R.id.date_to:
			Intent intent_to = new Intent(this, SelectCalendarActivity.class);

			intent_to.putExtra("date_selected", DateUtil.getDate(mDateTo));
			startActivityForResult(intent_to, v.getId());
			break;
		case R.id.layout_date_one:
			Intent intent_one = new Intent(this, SelectCalendarActivity.class);

			intent_one.putExtra("date_selected", DateUtil.getDate(mDateFrom));
			startActivityForResult(intent_one, v.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化出发日期为明天，返回日期为后天
	 */
	private void initDate() {
		// 初始化时钟
		Calendar c = Calendar.getInstance(); // 创建时钟
		// Rebuilding the calendar from year, month and day alone drops the time of day, so both
		// dates fall at midnight.
		int currentYear = c.get(Calendar.YEAR);
		int currentMonth = c.get(Calendar.MONTH);
		int currentDay = c.get(Calendar.DAY_OF_MONTH);

		GregorianCalendar gCal = new GregorianCalendar(currentYear,
				currentMonth, currentDay);

		// gregoriancalendar.add()可对下个月，月末等进行判断
		gCal.add(Calendar.DATE, 1);
		// The deprecated Date(int, int, int) constructor takes years since 1900 and a zero-based
		// month, matching Calendar.MONTH; adding a day on the last day of a month or year rolls
		// gCal into the next month or year before the fields are read.
		mDateFrom = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));

		// A second one-day add places the return the day after departure.
		gCal.add(Calendar.DATE, 1);
		mDateTo = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 设置起飞和返回时间
	 */
	private void SetDate() {

		// getMonth is zero-based, hence the +1, so index 0 prints as 1月; getYear counts from 1900;
		// getDay gives the weekday with 0 for Sunday, which DateUtil.GetWeek turns into a label.
		mFromDay.setText(String.format("%d月%d日", Integer.valueOf(mDateFrom.getMonth()+1),
                Integer.valueOf(mDateFrom.getDate())));
		mFromYear.setText((mDateFrom.getYear() + 1900) + "年");
		mFromWeek.setText(DateUtil.GetWeek(mDateFrom.getDay()));

		// The round-trip block repeats the departure date, so switching modes never shows an
		// outdated departure.
		mFromDay_GB.setText(String.format("%d月%d日", Integer.valueOf(mDateFrom.getMonth()+1),
                Integer.valueOf(mDateFrom.getDate())));
		mFromYear_GB.setText((mDateFrom.getYear() + 1900) + "年");
		mFromWeek_GB.setText(DateUtil.GetWeek(mDateFrom.getDay()));

		mToDay.setText(String.format("%d月%d日", Integer.valueOf(mDateTo.getMonth()+1),
                Integer.valueOf(mDateTo.getDate())));
		mToYear.setText((mDateTo.getYear() + 1900) + "年");
		mToWeek.setText(DateUtil.GetWeek(mDateTo.getDay()));
	}

	/**
	 * Shows the one-way date block, highlights the one-way tab, clears the shared round-trip flag,
	 * and points focus-up from the departure city to this tab so D-pad navigation returns to the
	 * active tab.
	 */
	private void goTicketClick() {
		mGoAndBackGroup.setVisibility(View.GONE);
		mFromDateGroup.setVisibility(View.VISIBLE);
		mGoTicketBtn.setBackgroundResource(R.drawable.tab_onetrip_hl);
		mGoTicketBtn.setTextColor(COLOR_TEXT_WHITE);
		mGoAndBackTicketBtn.setBackgroundResource(R.drawable.tab_twotrip);
		mGoAndBackTicketBtn.setTextColor(COLOR_TEXT_BLUE);
		mBackDateGroup.setVisibility(View.GONE);
		FlyUtil.sIsGoAndBack = false;
		mFromCityGroup.setNextFocusUpId(R.id.one_trip);
	}

	/**
	 * Mirror of goTicketClick: shows the round-trip block with the return date, highlights this
	 * tab and sets the shared flag that the search reads.
	 */
	private void goAndBackTicketClick() {
		mGoAndBackGroup.setVisibility(View.VISIBLE);
		mFromDateGroup.setVisibility(View.GONE);
		mGoTicketBtn.setBackgroundResource(R.drawable.tab_onetrip);
		mGoTicketBtn.setTextColor(COLOR_TEXT_BLUE);
		mGoAndBackTicketBtn.setBackgroundResource(R.drawable.tab_twotrip_hl);
		mGoAndBackTicketBtn.setTextColor(COLOR_TEXT_WHITE);
		mBackDateGroup.setVisibility(View.VISIBLE);
		FlyUtil.sIsGoAndBack = true;
		mFromCityGroup.setNextFocusUpId(R.id.two_trip);
	}

	/**
	 * Looks the city up in the location column and returns columns 2 and 3 of the first matching
	 * row, which the search uses as the city code and English name.
	 */
	private String[] getCityInfo(String city) {
		// 从数据库中把当前城市的相关信息取出来
		AllCityDBHelper allDB = new AllCityDBHelper(this);
		Cursor allcursor = allDB.select("location", city);
		allcursor.moveToFirst();
		String[] cityInfo = new String[2];
		cityInfo[0] = allcursor.getString(2);
		cityInfo[1] = allcursor.getString(3);

		allcursor.close();
		allDB.close();
		return cityInfo;
	}

	/**
	 * Builds the three single-choice pickers, each listing its string array with position 0
	 * checked at creation. The airline and takeoff-time handlers also store the index that the
	 * search tests against 0; the cabin handler stores only the label, which the search reads
	 * back. An id outside the three constants returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		DialogInterface.OnClickListener mOnClickListener = null;
		AlertDialog.Builder builder = null;

		switch (id) {
		case FLY_COMPANY_INDEX:
			mOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					mFlyCompanyId = i;
					mFlyCompanyTextView.setText(mFlyCompanyData[i]);
					dialog.dismiss();
				}
			};

			builder = new AlertDialog.Builder(this).setTitle("请选择航空公司")
					.setSingleChoiceItems(mFlyCompanyData, 0, mOnClickListener);
			break;
		case CABIN_TYPE_INDEX:
			mOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					mCabinTypeTextView.setText(mCabinTypeData[i]);
					dialog.dismiss();
				}
			};

			builder = new AlertDialog.Builder(this).setTitle("请选择舱位信息")
					.setSingleChoiceItems(mCabinTypeData, 0, mOnClickListener);
			break;
		case TAKEOFF_TIME_INDEX:
			mOnClickListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int i) {
					mTakeoffTimeId = i;
					mTakeoffTimeTextView.setText(mTakeoffTimeData[i]);
					dialog.dismiss();
				}
			};

			builder = new AlertDialog.Builder(this).setTitle("请选择起飞时段")
					.setSingleChoiceItems(mTakeoffTimeData, 0,
							mOnClickListener);

		default:
		}
		if (builder != null) {
			dialog = builder.create();
		}

		return dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gaining focus switches the mode; losing focus is ignored.
		if (hasFocus) {
			switch (v.getId()) {
			case R.id.one_trip:
				goTicketClick();
				break;
			case R.id.two_trip:
				goAndBackTicketClick();
				break;
			}
		}

	}
}
