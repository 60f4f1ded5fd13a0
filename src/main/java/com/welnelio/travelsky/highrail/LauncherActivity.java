/*
 * Runs the high-speed rail search screen, where the user looks trains up by route, by train number
 * or by station. onCreate sets the departure date to tomorrow, binds the views and fills them from
 * saved preferences. A click or focus change on a tab sets search_type, and changeBtn then shows
 * the matching input rows. Station pickers, the calendar and the train-type and history dialogs
 * write their picks back into the same text views. The search button saves the current inputs as
 * defaults, checks the fields for the current search_type, and opens TrainListActivity with a
 * Bundle of query values.
 */
package com.welnelio.travelsky.highrail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.TextWatcherHelper;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class LauncherActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	
	private TextView mDateDay;
	private TextView mDateYear;
	private ViewGroup mDateViewGroup;
	
	private TextView mDateWeek;

	private Date mDate;

	private ViewGroup mLineBtn;
	private ViewGroup mTrainBtn;
	private ViewGroup mStationBtn;
	
	private ViewGroup mLineViewGroupCity;
	private ViewGroup mTrainViewGroup;
	private ViewGroup mStationViewGroup;
	
	private ViewGroup mCheciViewGroup;

	private ViewGroup mCityFromBtn;
	private ViewGroup mCityToBtn;
	private View mSearchBtn;
	private View mHistroyBtn;

	private TextView mCheci;
	
	private View mTransitBtn;
	private TextView start_city;
	private TextView end_city;
	private TextView station;
	private EditText train;
	/**
	 * Static, so one loading dialog is shared by every instance of this activity; onDestroy
	 * dismisses it if it is still showing.
	 */
	private static LoadingDialog progress;
	private static AlertDialog alertDialog;

	/**
	 * These three values are the search_type codes used by changeBtn, search and the history
	 * entries' leading field.
	 */
	public static int SEARCH_LINE = 0;
	public static int SEARCH_TRAIN = 1;
	public static int SEARCH_STATION = 2;
	public static String SP_SPLIT = "&";
	/**
	 * Holds the active tab: 0 is route (from/to city), 1 is train number and 2 is station. It
	 * starts on the route tab.
	 */
	private int search_type = 0;
	/**
	 * The SharedPreferences file name that getDefaultValues reads and setDefaultValues writes.
	 */
	String DEFAULT_SETTING = "defaultVaules";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.highrail_train_search);
		// initDate must run before initView, because initView calls SetDate, which reads mDate.
		initDate();
		Log.setApplicationInfo(getApplicationInfo());
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startSingleActivity(new Intent(LauncherActivity.this,LauncherApp.class));
				finish();
			}
		});
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.trainPhone(LauncherActivity.this);
				}
			}
		});
		// initView has to come before getDefaultValues and addTextWather, since both of them use
		// the views it looks up.
		initView();
		// 增加文字监听器器
		addTextWather();
		// 默认值
		getDefaultValues();
		// With no network, a non-cancelable dialog appears whose only button closes the activity.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new RemindDialog.Builder(this).setCancelable(false)
			.setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork)
			.setPositiveButton(R.string.alert_dialog_button_ok,new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {											
					finish();
				}
			}).show();
		} 
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// progress is static, so this dismisses whatever loading dialog is still showing when any
		// instance is destroyed.
		if(progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		super.onDestroy();
	}
	
	/**
	 * Starts this screen with FLAG_ACTIVITY_CLEAR_TOP and finishes the calling activity, so an
	 * existing instance higher in the task replaces the caller.
	 */
	public static void launch(Activity activity) {
		Intent i = new Intent(activity, LauncherActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
		activity.finish();
	}

	/**
	 * Looks up every view and connects them to this activity's listeners. The three tab buttons
	 * get both click and focus listeners, so either kind of event can switch tabs.
	 */
	private void initView() {
		mLineViewGroupCity = (ViewGroup) findViewById(R.id.layout_city);
		mTrainViewGroup=(ViewGroup) findViewById(R.id.train);
		mStationViewGroup=(ViewGroup) findViewById(R.id.station);
		mDateViewGroup=(ViewGroup) findViewById(R.id.date_rela);
		mCheciViewGroup=(ViewGroup) findViewById(R.id.checi_rela);
		
		mLineBtn = (ViewGroup) findViewById(R.id.search_by_line);
		mTrainBtn = (ViewGroup) findViewById(R.id.search_by_train);
		mStationBtn = (ViewGroup) findViewById(R.id.search_by_station);
		mSearchBtn = findViewById(R.id.train_search_btn);
		mHistroyBtn = findViewById(R.id.train_history_search);
		mCityFromBtn = (ViewGroup) findViewById(R.id.from_station);
		mCityToBtn = (ViewGroup) findViewById(R.id.to_station);
		mCheci=(TextView) findViewById(R.id.checi);
		start_city = (TextView) findViewById(R.id.start_city);
		end_city = (TextView) findViewById(R.id.end_city);
		station = (TextView) findViewById(R.id.train_station);
		train = (EditText) findViewById(R.id.train_no);
		mDateDay = (TextView) findViewById(R.id.date_one_day);
		mDateYear = (TextView) findViewById(R.id.date_one_year);
		mDateWeek = (TextView) findViewById(R.id.date_one_week);
		SetDate();
		mTransitBtn = findViewById(R.id.backBtn);
		
		
		mCityFromBtn.setOnClickListener(this);
		mCityToBtn.setOnClickListener(this);
		mLineBtn.setOnClickListener(this);
		mTrainBtn.setOnClickListener(this);
		mStationBtn.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mLineBtn.setOnFocusChangeListener(this);
		mTrainBtn.setOnFocusChangeListener(this);
		mStationBtn.setOnFocusChangeListener(this);
		mTransitBtn.setOnClickListener(this);
		mHistroyBtn.setOnClickListener(this);
		
		mLineViewGroupCity.setOnClickListener(this);
		mStationViewGroup.setOnClickListener(this);
		mCheciViewGroup.setOnClickListener(this);
		mDateViewGroup.setOnClickListener(this);
		
	}

	/**
	 * Shows the input rows for the current search_type and highlights its tab. First it clears
	 * focus from the train-number field and hides the soft keyboard, so the keyboard does not stay
	 * open over a tab with no text entry. isOnclick controls whether focus moves to the tab's main
	 * field.
	 */
	private void changeBtn(boolean isOnclick) {
		train.clearFocus();
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(train.getWindowToken(), 0);
		switch (search_type) {
		// Only the route tab shows the train-type row and the date row. The other two tabs hide
		// both of them.
		case 0:
			mLineViewGroupCity.setVisibility(View.VISIBLE);
			mStationViewGroup.setVisibility(View.GONE);
			mTrainViewGroup.setVisibility(View.GONE);
			mCheciViewGroup.setVisibility(View.VISIBLE);
			mDateViewGroup.setVisibility(View.VISIBLE);
			if(isOnclick)
				start_city.requestFocus();
			mLineBtn.setBackgroundResource(R.drawable.highrail_zhanzhan_hl);
			mTrainBtn.setBackgroundResource(R.drawable.highrail_checi);
			mStationBtn.setBackgroundResource(R.drawable.highrail_chezhan);
			break;
		case 1:
			mLineViewGroupCity.setVisibility(View.GONE);
			mStationViewGroup.setVisibility(View.GONE);
			mTrainViewGroup.setVisibility(View.VISIBLE);
			mCheciViewGroup.setVisibility(View.GONE);
			mDateViewGroup.setVisibility(View.GONE);
			if(isOnclick)
			train.requestFocus();
			mLineBtn.setBackgroundResource(R.drawable.highrail_zhanzhan);
			mTrainBtn.setBackgroundResource(R.drawable.highrail_checi_hl);
			mStationBtn.setBackgroundResource(R.drawable.highrail_chezhan);
			break;
		case 2:
			mLineViewGroupCity.setVisibility(View.GONE);
			mStationViewGroup.setVisibility(View.VISIBLE);
			mTrainViewGroup.setVisibility(View.GONE);
			mCheciViewGroup.setVisibility(View.GONE);
			mDateViewGroup.setVisibility(View.GONE);
			if(isOnclick)
			station.requestFocus();
			mLineBtn.setBackgroundResource(R.drawable.highrail_zhanzhan);
			mTrainBtn.setBackgroundResource(R.drawable.highrail_checi);
			mStationBtn.setBackgroundResource(R.drawable.highrail_chezhan_hl);
			break;
		}
	}

	/**
	 * Each view ID is also passed on as the request code, so onActivityResult can tell which field
	 * a picker result belongs to.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.station:// 车站
			ChangeStationActivity.launch(this, station.getText().toString(),
					R.id.station);	
			break;
		case R.id.search_by_line:
			search_type = 0;
			changeBtn(true);
			break;
		case R.id.search_by_train:
			search_type = 1;
			changeBtn(true);
			break;
		case R.id.search_by_station:
			search_type = 2;
			changeBtn(true);
			break;
		case R.id.from_station:// 出发地
			ChangeStationActivity.launch(this, start_city.getText()
					.toString(), R.id.from_station);
			break;
		case R.id.backBtn:
			// backBtn swaps the departure and arrival cities rather than leaving the screen.
			changeStartAndEndStation();
			break;
		case R.id.to_station:// 目的地
			ChangeStationActivity.launch(this, end_city.getText().toString(),
					R.id.to_station);
			break;
		case R.id.date_rela:
			Intent intentDate = new Intent(this, SelectCalendarActivity.class);
			intentDate.putExtra("date_selected", DateUtil.getDate(mDate)); //传值
			// The calendar's answer comes back in onActivityResult under request code
			// R.id.date_rela.
			startActivityForResult(intentDate, v.getId()); //等待返回值
			break;
		case R.id.checi_rela:
			showCheCiDialog();
			break;
		case R.id.train_search_btn:
			// The inputs are saved as defaults before search validates them, so values are stored
			// even when the search is rejected.
			setDefaultValues();
			search(search_type);
			break;
		case R.id.train_history_search:
			showHistoryDialog();
			break;
		}
	}

	/**
	 * Fills the fields from preferences. When nothing has been saved yet, fixed built-in fallbacks
	 * are used: a start city, an end city, a station, an empty train number and the "all trains"
	 * train type.
	 */
	private void getDefaultValues() {
		SharedPreferences setting=this.getSharedPreferences(DEFAULT_SETTING, MODE_PRIVATE);
		String startCity=setting.getString("defaultStartCity", "上海");
		String endCity=setting.getString("defaultEndCity", "北京");
		String st=setting.getString("defaultStation", "上海");
		String t=setting.getString("defaultTrain", "");
		String ci=setting.getString("defaultCheci", "所有");
		start_city.setText(startCity);
		end_city.setText(endCity);
		station.setText(st);
		train.setText(t);
		mCheci.setText(ci);
	}
	/**
	 * Saves only fields that are not empty, so clearing a field leaves its earlier saved value in
	 * place. The two cities are saved together and only when both are filled in.
	 */
	private void setDefaultValues() {
		SharedPreferences setting=this.getSharedPreferences(DEFAULT_SETTING, MODE_PRIVATE);
		if(start_city.getText() != null && !start_city.getText().toString().equals("") && end_city.getText() != null && !end_city.getText().toString().equals("")) {
			setting.edit().putString("defaultStartCity",start_city.getText().toString())
			.putString("defaultEndCity", end_city.getText().toString()).commit();
		}
		if(station.getText() != null && !station.getText().toString().equals("")){
			setting.edit().putString("defaultStation",station.getText().toString()).commit();
		}
		if(train.getText() != null && !train.getText().toString().equals("")){
			setting.edit().putString("defaultTrain",train.getText().toString()).commit();
		}
		if(mCheci.getText() != null && !mCheci.getText().toString().equals("")){
			setting.edit().putString("defaultCheci",mCheci.getText().toString()).commit();
			// Besides the shown label, this stores the code that TrainUtil.getTrainModelValue maps
			// it to, under its own key.
			setting.edit().putString("defaultCheciValue",TrainUtil.getTrainModelValue(mCheci.getText().toString())).commit();
		}
	}
	// 定义一个回调处理数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled pickers return a result other than RESULT_OK and change nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == R.id.date_rela) {
				String sDate;
					try {
						sDate = intent.getStringExtra("data_result");
						// The date string comes from the calendar's "data_result" extra. If it
						// cannot be parsed, the stack trace is printed and mDate and its labels
						// stay as they were.
						mDate = DateUtil.convertStringToDate(sDate);
						SetDate();
					} catch (ParseException e) {
						e.printStackTrace();
					}			
			}
			// This request code rebuilds the view bindings and adds another text watcher to the
			// train field.
			if (requestCode == R.layout.highrail_train_search) {
				initView();
				addTextWather();
			}
			// Station results from the picker arrive in the "station" extra. The request code
			// decides which of the three fields gets the value.
			if (requestCode == R.id.from_station) {
				String str = intent.getStringExtra("station");
				start_city.setText(str);
			}
			if (requestCode == R.id.to_station) {
				String str = intent.getStringExtra("station");
				end_city.setText(str);
			}
			if (requestCode == R.id.station) {
				String str = intent.getStringExtra("station");
				station.setText(str);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	// 出发和终点的内容交换
	private void changeStartAndEndStation() {
		String s = start_city.getText().toString();
		String e = end_city.getText().toString();
		start_city.setText(e);
		end_city.setText(s);
	}

	/**
	 * If the network is down, a no-network dialog is shown and nothing is launched. Otherwise the
	 * fields for the given type are checked, and an empty field is cleared, shaken, and ends the
	 * search. Values pass through trim() before they go into the Bundle, which is sent under the
	 * "trainSearch" extra.
	 */
	private void search(int type) {
		if (!NetIOUtils.isNetworkAvailable(this)) {
			NetIOUtils.showNoNetDialog2(this);
		} else {
			Intent intent = new Intent(this, TrainListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("search_type", type);
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
			switch (type) {
			case 0:
				if (start_city.getText().toString().trim().equals("")
						|| start_city.getText().toString().trim().equals(null)) {
					start_city.setText(null);
					start_city.startAnimation(shake);
					return;
				}
				if (end_city.getText().toString().trim().equals("")
						|| end_city.getText().toString().trim().equals(null)) {
					end_city.setText(null);
					end_city.startAnimation(shake);
					return;
				}
				if (mCheci.getText().toString().trim().equals("")
						|| mCheci.getText().toString().trim().equals(null)) {
					mCheci.setText(null);
					mCheci.startAnimation(shake);
					return;
				}
				// Cities are compared after trimming, so "A " and "A" count as the same station
				// and the search is blocked with a toast.
				if (start_city.getText().toString().trim().equals(end_city.getText().toString().trim())) {
					Toast.makeText(this, getString(R.string.same_station),
							Toast.LENGTH_SHORT).show();
					return;
				}
				bundle.putString("start", start_city.getText().toString().trim());
				bundle.putString("end", end_city.getText().toString().trim());
				bundle.putString("date", DateUtil.getDate(mDate));
				// The list screen gets the code from TrainUtil.getTrainModelValue, not the label
				// the user sees.
				bundle.putString("checi",TrainUtil.getTrainModelValue(mCheci.getText().toString().trim()));
				StatUtil.onEvent(this, "Search_Line");
				break;
			case 1:
				if (train.getText().toString().trim().equals("")
						|| train.getText().toString().trim().equals(null)) {
					train.setText(null);
					train.startAnimation(shake);
					return;
				}
				// Train numbers that TrainUtil.isContainsSpit flags are rejected with a toast,
				// before anything goes into the Bundle.
				if(TrainUtil.isContainsSpit(train.getText().toString())){
					Toast.makeText(this, "车次号包含非法字符", Toast.LENGTH_SHORT).show();
					return;
				}
				bundle.putString("train", train.getText().toString().trim());
				StatUtil.onEvent(this, "Search_Train");
				break;
			case 2:
				if (station.getText().toString().trim().equals("")
						|| station.getText().toString().trim().equals(null)) {
					station.setText(null);
					station.startAnimation(shake);
					return;
				}
				bundle.putString("station",	station.getText().toString().trim());
				StatUtil.onEvent(this, "Search_Station");
				break;
			}
			intent.putExtra("trainSearch", bundle);
			startActivity(intent);
		}
	}


	/**
	 * Adds a TextWatcherHelper, created with the arguments 40 and 17, to the train-number field.
	 * Each call adds one more watcher.
	 */
	private void addTextWather() {
		TextWatcherHelper watcher = new TextWatcherHelper(this, train, 40,
				17);
		train.addTextChangedListener(watcher);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.search_by_line:
			if (hasFocus)
				search_type = 0;
			break;
		case R.id.search_by_train:
			if (hasFocus)
				search_type = 1;
			break;
		case R.id.search_by_station:
			if (hasFocus)
				search_type = 2;
			break;
		}
		changeBtn(false);
	}

	/**
	 * Shows the TrainUtil.TRAIN_MODEL labels as a list. An index outside the array falls back to
	 * the first label.
	 */
	private void showCheCiDialog() {
		final String[] tModel = TrainUtil.TRAIN_MODEL;
		alertDialog = new AlertDialog.Builder(this).setTitle("选择车次")
				.setItems(tModel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which >= 0 && which < tModel.length) {
							mCheci.setText(tModel[which]);
						} else {
							mCheci.setText(tModel[0]);
						}
						dialog.dismiss();
					}
				}).create();
		alertDialog.show();
	}
	
	/**
	 * Gets the saved history for the current tab. With no history it shows a plain message with an
	 * OK button that does nothing. Otherwise it lists the entries, and tapping one fills the
	 * matching field and runs search for the type stored in that entry.
	 */
	private void showHistoryDialog() {
		final String[] history = TrainUtil.getHistory(this, search_type);
		String title = null, btn = null, mess = null;
		final String[] item;
		final String[][] historyRows;
		if (history == null) {
			mess = getString(R.string.no_train_history);
			title = getString(R.string.alert_dialog_tip);
			btn = getString(android.R.string.ok);
			item = null;
			historyRows = new String[2][2];
		} else {
			title = getString(R.string.train_history_title);
			btn = getString(R.string.clear_train_history);
			item = new String[history.length];
			historyRows = new String[history.length][2];
			// Each entry has the form "type#!#text". Writing it to index length - i - 1 reverses
			// the list, so the last stored entry is shown first. Entries without "#!#" leave their
			// slots null.
			for (int i = 0; history != null && i < history.length; i++) {
				if (history[i].contains("#!#")) {
					int j = history.length - i - 1;
					item[j] = history[i].split("#!#")[1];
					historyRows[j][1] = history[i].split("#!#")[1];
					historyRows[j][0] = history[i].split("#!#")[0];
				}
			}
		}
		alertDialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(mess)
				.setItems(item,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								if (history != null) {
									// A route entry has the form "From-To(Type)". For "A-B(X)",
									// splitting on "(" gives "A-B" and "X)", splitting the first
									// part on "-" gives A and B, and dropping the last character
									// of the second part gives X.
									if (historyRows[which][0].equals("0")) {
										String[] filed = historyRows[which][1].split("\\(");
										String[] filed2 = filed[0].split("-");
										filed[1] = filed[1].substring(0, filed[1].length()-1);	
										start_city.setText(filed2[0]);
										end_city.setText(filed2[1]);
										mCheci.setText(filed[1]);
									}
									if (historyRows[which][0].equals("1")) {
										train.setText(historyRows[which][1]);
									}
									if (historyRows[which][0].equals("2")) {
										station.setText(historyRows[which][1]);
									}
									// The search runs with the type stored in the entry, not with
									// search_type, so a picked entry's own fields are validated
									// and sent.
									search(Integer.valueOf(historyRows[which][0]));
								}
							}
						}
				).setPositiveButton(btn,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// item is null only when there is no history, so the clear confirmation is
						// only offered when entries are listed.
						if (item != null) {
							new RemindDialog.Builder(LauncherActivity.this)
							.setTitle(getString(R.string.alert_dialog_tip))
							.setMessage(R.string.clear_train_history2)
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Clears the history only for the tab that is active when the
									// confirmation button is pressed.
									TrainUtil.clearHistory(
											LauncherActivity.this, search_type);
									
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
						}
					}
				}).create();
		alertDialog.show();
	}
	 /**
	  * Sets mDate to tomorrow at midnight. The time of day is dropped by building the calendar
	  * from year, month and day only. Calendar.add handles month and year rollover, so 31 December
	  * becomes 1 January of the next year. The Date constructor takes the year minus 1900.
	  */
	 private void initDate(){
		 Calendar c = Calendar.getInstance();
		 int year= c.get(Calendar.YEAR); 
		 int month= c.get(Calendar.MONTH);
		 int day= c.get(Calendar.DATE);
		 GregorianCalendar gCal = new GregorianCalendar(year, month, day);  
		 gCal.add(GregorianCalendar.DATE, 1);    
		 mDate = new Date(gCal.get(GregorianCalendar.YEAR)-1900, gCal.get(GregorianCalendar.MONTH), gCal.get(GregorianCalendar.DAY_OF_MONTH));
	 }
	 /**
	  * Date.getMonth counts from 0, so 1 is added (January gives 1). getYear counts from 1900.
	  * getDay gives the weekday, 0 for Sunday, and DateUtil.GetWeek turns it into a label.
	  */
	 private void SetDate(){
			mDateDay.setText(String.format("%d月%d日", mDate.getMonth()+1,mDate.getDate()));
			mDateYear.setText((mDate.getYear()+1900) + "年");
			mDateWeek.setText(DateUtil.GetWeek(mDate.getDay()));
	 }
}
