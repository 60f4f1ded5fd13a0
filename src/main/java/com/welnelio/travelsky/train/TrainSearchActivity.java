/*
 * Drives the train ticket search screen with three modes kept in search_type (0 route, 1 train
 * number, 2 station), which changeBtn uses to choose the visible input panel. onCreate binds the
 * views, restores the last query from the defaultVaules preferences and, when the network is up,
 * fills the route history list. The station and date pickers return through onActivityResult,
 * keyed by a view id used as the request code, and write their choice into the matching text view.
 * Pressing search saves the current inputs back to preferences before search validates them and
 * starts the result screen for the mode. A history dialog and the history list both replay earlier
 * queries into the same fields.
 */
package com.welnelio.travelsky.train;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.banner.ImageFragment;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogMultiSelect;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.sql.FlightHistoryDBHelper;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.TextWatcherHelper;
import com.welnelio.travelsky.util.UtiNavigationBar;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Registered as click and focus listener for its own views, so onClick and onFocusChange both
 * dispatch on the view id.
 */
public class TrainSearchActivity extends BaseActivity implements
		View.OnClickListener, View.OnFocusChangeListener {

	private View mChangeCityBtn;
	private ViewGroup mLineViewGroup;
	private ViewGroup mLineDateViewGroup;
	private EditText mCheciEdt;

	private ViewGroup mCheciViewGroup;
	private ViewGroup mStationViewGroup;

	private ViewGroup mLineTrainTypeViewGroup;
	private ViewGroup mLineSeatViewGroup;

	private TextView mLineSeatTxt;
	private ViewGroup mLineCityFromBtn;
	private ViewGroup mLineCityToBtn;
	private TextView mLineTrainTypeTxt;
	private TextView mLineStartCityTxt;
	private TextView mLineEndCityTxt;
	private TextView mLineDateDay = null;
	private TextView mLineDateYear = null;
	private TextView mLineDateWeek = null;


	private TextView mStationTxt;
	
	private View mSearchBtn;
	private View mHistroyBtn;
	private ViewGroup mLineBtn;
	private ViewGroup mTrainBtn;
	private ViewGroup mStationBtn;

	private TextView mLineTxt;
	private TextView mTrainTxt;

	/**
	 * Travel date for route search. It starts as tomorrow at midnight from initDate and is
	 * replaced by the calendar picker result; SetDate shows it and DateUtil.getDate turns it into
	 * the string sent onward.
	 */
	private Date mDate;
	// 当前查询类型
	private int search_type = 0;

	/**
	 * Static, so it is shared by every instance of the screen; onDestroy dismisses it only when it
	 * is showing.
	 */
	private static DialogLoading progress;// 进度条

	/**
	 * Holds the dialog last built by showHistoryDialog; being static, it is shared across
	 * instances.
	 */
	private static AlertDialog ad;

	/**
	 * The mode codes also appear as bare 0, 1 and 2 in the switch statements of changeBtn and
	 * search and as the mode strings in history records, so these values must stay as they are.
	 */
	public static int SEARCH_LINE = 0; // 查线路
	public static int SEARCH_TRAIN = 1; // 查车次
	public static int SEARCH_STATION = 2; // 查车站
	
	public static String SP_SPLIT = "&";

	/**
	 * Route history entries from TrainUtil.getHistoryCity, one per list row. getCount treats null
	 * as empty, and getHistoryData refreshes the array before each adapter update.
	 */
	String[]fromToCityArray;
	
	// ListView显示搜索历史信息
	private ListView searchHistoryLV;
	/**
	 * Created on the first update and only notified after that, so the list keeps one adapter
	 * reading fromToCityArray.
	 */
	historyAdapter hadapter;
	@Override
	public void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.train_search);
		// initDate has to come before initView, since initView calls SetDate, which reads mDate.
		initDate();
		Log.setApplicationInfo(getApplicationInfo());
		// 初始化顶部
		initTopBar();
		initTitleText(getString(R.string.title_train_search));

		initView();
		UtiNavigationBar nav = new UtiNavigationBar(this);
		nav.initBottomNavigation(UtiNavigationBar.BOTTOM_NAV_TYPE_TRAIN);
		// Called after initView so that mCheciEdt is already bound.
		addTextWather();
		
		// Runs after initView because it writes into the text views found there.
		getDefaultValues();

		//查询历史
		if (!NetIOUtils.isNetworkAvailable(this)) {
			// With no network the dialog can only be closed by OK, which finishes the activity.
			// The history list is never set up on this path, so searchHistoryLV stays null and
			// onResume skips its refresh.
			new DialogRemind.Builder(this)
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
		}else{
			searchHistoryLV = (ListView)findViewById(R.id.lv_search_history);
			searchHistoryLV.setOverScrollMode(View.OVER_SCROLL_NEVER);
			updateShowHistoryListView();
		}
	}
	/**
	 * 更新显示查询历史条目
	 */
	private void updateShowHistoryListView() {	
		// The array is reloaded first so that both a new adapter and notifyDataSetChanged see the
		// current entries.
		getHistoryData();
		if(hadapter==null){
			hadapter = new historyAdapter(this);
			searchHistoryLV.setAdapter(hadapter);
		}else{
			hadapter.notifyDataSetChanged();
		}
	}
	private void getHistoryData() {
		fromToCityArray=TrainUtil.getHistoryCity(this);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		NetStat.onResumePage();
		// Re-reads the history each time the screen returns to the foreground, but only when
		// onCreate created the list.
		if (searchHistoryLV != null) {
			updateShowHistoryListView();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Before the window is torn down, the shared progress dialog is dismissed if it is still
		// showing.
		NetStat.onPausePage("车票查询页面");
		if (progress != null && progress.isShowing())
			progress.dismiss();
		super.onDestroy();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of this screen in the task back and
	 * removes the activities above it; the calling activity then finishes itself.
	 */
	public static void launch(Activity mContext) {
		Intent i = new Intent(mContext, TrainSearchActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(i);
		mContext.finish();
	}

	/**
	 * Adds the banner fragment into frameLayouttrainserch. commitAllowingStateLoss lets the commit
	 * proceed even after state has been saved, and an IllegalStateException from the transaction
	 * is caught so the screen still opens without the banner.
	 */
	private void initBannerView() {
		try {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			Fragment fragment = new ImageFragment(this,
					R.drawable.hongbao_banner);
			fragmentTransaction.add(R.id.frameLayouttrainserch, fragment);
			fragmentTransaction.commitAllowingStateLoss();
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Binds every view and registers this activity as its listener. It runs again when a result
	 * arrives with the train_search layout id as request code. SetDate is called here so the date
	 * fields show mDate as soon as they are found.
	 */
	private void initView() {
		mLineViewGroup = (ViewGroup) findViewById(R.id.line);

		mLineDateViewGroup = (ViewGroup) findViewById(R.id.line_date);
		mLineTrainTypeViewGroup = (ViewGroup) findViewById(R.id.line_traintype);
		mLineSeatViewGroup  = (ViewGroup) findViewById(R.id.line_seattype);
		mLineSeatTxt      = (TextView) findViewById(R.id.line_seat_type_txt);
		mLineCityFromBtn = (ViewGroup) findViewById(R.id.from_station);
		mLineCityToBtn = (ViewGroup) findViewById(R.id.to_station);
		mLineTrainTypeTxt = (TextView) findViewById(R.id.line_train_type_txt);
		mLineStartCityTxt = (TextView) findViewById(R.id.start_city);
		mLineEndCityTxt = (TextView) findViewById(R.id.end_city);
		mLineDateDay = (TextView) findViewById(R.id.date_one_day);
		mLineDateYear = (TextView) findViewById(R.id.date_one_year);
		mLineDateWeek = (TextView) findViewById(R.id.date_one_week);

		mChangeCityBtn = findViewById(R.id.line_change_city);

		mChangeCityBtn.setOnClickListener(this);
		mLineTrainTypeViewGroup.setOnClickListener(this);
		mLineDateViewGroup.setOnClickListener(this);
		mLineSeatViewGroup.setOnClickListener(this);
		mLineCityFromBtn.setOnClickListener(this);
		mLineCityToBtn.setOnClickListener(this);

		mCheciViewGroup = (ViewGroup) findViewById(R.id.checi);
		mCheciEdt = (EditText) findViewById(R.id.checi_train_no);
		
		mStationViewGroup = (ViewGroup) findViewById(R.id.station);
		mStationViewGroup.setOnClickListener(this);

		SetDate();

		mLineBtn = (ViewGroup) findViewById(R.id.search_by_line);
		mLineTxt = (TextView) findViewById(R.id.search_by_line_txt);
		mTrainBtn = (ViewGroup) findViewById(R.id.search_by_checi);
		mTrainTxt = (TextView) findViewById(R.id.search_by_train_txt);
		mStationBtn = (ViewGroup) findViewById(R.id.search_by_station);
		mSearchBtn = findViewById(R.id.train_search_btn);
		mHistroyBtn = findViewById(R.id.train_history_search);
		mStationTxt = (TextView) findViewById(R.id.train_station);

		mSearchBtn.setOnClickListener(this);
		mLineBtn.setOnClickListener(this);
		mTrainBtn.setOnClickListener(this);
		mStationBtn.setOnClickListener(this);

		// Focus listeners let keyboard or trackball navigation switch modes the same way a click
		// does, through onFocusChange.
		mLineBtn.setOnFocusChangeListener(this);
		mTrainBtn.setOnFocusChangeListener(this);
		mStationBtn.setOnFocusChangeListener(this);
		
		mHistroyBtn.setOnClickListener(this);
	}

	/**
	 * 切换按钮显示样式
	 * 
	 * @param isOnclick
	 */
	private void changeBtn(boolean isOnclick) {
		// Focus leaves the train-number field and the keyboard is hidden first, so it does not
		// stay open over the route or station panel. Then the panel for search_type is shown, with
		// the history area visible only in route and station modes. When isOnclick is true, focus
		// moves to that mode's main field.
		mCheciEdt.clearFocus();
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mCheciEdt.getWindowToken(), 0);

		// In case 2 only panel visibility and focus change; the route and train tab backgrounds
		// keep the styling set by the previous mode.
		switch (search_type) {
		case 0:
			mLineViewGroup.setVisibility(View.VISIBLE);
			mStationViewGroup.setVisibility(View.GONE);
			mCheciViewGroup.setVisibility(View.GONE);
			findViewById(R.id.layoutHistory).setVisibility(View.VISIBLE);
			if (isOnclick) {
				mLineStartCityTxt.requestFocus();
			}
			mLineBtn.setBackgroundResource(R.drawable.train_btn_tab_dw);
			mLineTxt.setTextColor(Color.WHITE);
			mTrainBtn.setBackgroundResource(R.drawable.train_btn_tab_nm);
			mTrainTxt.setTextColor(Color.BLACK);
			break;
		case 1:
			mLineViewGroup.setVisibility(View.GONE);
			mStationViewGroup.setVisibility(View.GONE);
			mCheciViewGroup.setVisibility(View.VISIBLE);
			findViewById(R.id.layoutHistory).setVisibility(View.GONE);
			if (isOnclick) {
				mCheciEdt.requestFocus();
			}
			mLineBtn.setBackgroundResource(R.drawable.train_btn_tab_nm);
			mLineTxt.setTextColor(Color.BLACK);
			mTrainBtn.setBackgroundResource(R.drawable.train_btn_tab_dw);
			mTrainTxt.setTextColor(Color.WHITE);
			break;
		case 2:
			mLineViewGroup.setVisibility(View.GONE);
			mStationViewGroup.setVisibility(View.VISIBLE);
			mCheciViewGroup.setVisibility(View.GONE);
			findViewById(R.id.layoutHistory).setVisibility(View.VISIBLE);
			
			if (isOnclick) {
				mStationTxt.requestFocus();
			}
			break;
		}
	}

	/**
	 * Click counters for the from and to station fields. Each tap steps the counter 1, 2, 0, and
	 * only the step to 1 opens the station picker. A successful pick resets the counter to 0 in
	 * onActivityResult, so the next tap opens the picker again. After a cancelled pick the counter
	 * stays at 1, so the next two taps only move it to 2 and then 0, and the third tap opens the
	 * picker.
	 */
	int i = 0;
	int j = 0;

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; any id not listed here does nothing.
		switch (v.getId()) {
		case R.id.station:
			UtiStat.onEvent_Mob(mContext, "train_click_city");
			// The view id passed here is matched as the request code in onActivityResult, which
			// decides which text view receives the chosen station.
			TrainChangeStationActivity.launch(this, mStationTxt.getText().toString(),
					R.id.station);
			break;
		case R.id.line_seattype:
			UtiStat.onEvent_Mob(mContext, "train_click_type");
			showSeatDialog();
			break;
		case R.id.search_by_line:
			search_type = SEARCH_LINE;
			changeBtn(true);
			break;
		case R.id.search_by_checi:
			search_type = SEARCH_TRAIN;
			changeBtn(true);
			break;
		case R.id.search_by_station:
			search_type = SEARCH_STATION;
			changeBtn(true);
			break;
		case R.id.from_station:
			i++;
			if (i == 3) {
				i = 0;
			}
			if (i == 1) {
				UtiStat.onEvent_Mob(mContext, "train_click_city");
				TrainChangeStationActivity.launch(this,
						mLineStartCityTxt.getText().toString(),
						R.id.from_station);
			} else {
				return;
			}
			break;
		case R.id.line_change_city:
			changeStartAndEndStation();
			break;
		case R.id.to_station:
			j++;
			if (j == 3) {
				j = 0;
			}
			if (j == 1) {
				UtiStat.onEvent_Mob(mContext, "train_click_city");
				TrainChangeStationActivity.launch(this,
						mLineEndCityTxt.getText().toString(), R.id.to_station);
			} else {
				return;
			}
			break;
		case R.id.line_date:
			UtiStat.onEvent_Mob(mContext, "train_click_date");
			// The current date goes out under date_selected, and the view id doubles as request
			// code. onActivityResult then parses the data_result string back into mDate.
			Intent intentDate = new Intent(this, SelectCalendarActivity.class);
			intentDate.putExtra("date_selected", DateUtil.getDate(mDate));
			startActivityForResult(intentDate, v.getId());
			break;
		case R.id.line_traintype:
			UtiStat.onEvent_Mob(mContext, "train_click_type");
			showCheCiDialog();
			break;
		case R.id.train_search_btn:
			UtiStat.onEvent_Mob(mContext, "train_search");
			// Preferences are written before validation, so the saved defaults hold what was on
			// screen even when search then rejects the input or finds no network.
			setDefaultValues();			
			search(search_type);
			NetStat.onEvent("0300020001", "点击列车查询", null);
			break;
		case R.id.train_history_search:
			UtiStat.onEvent_Mob(mContext, "train_click_history");
			showHistoryDialog();
			break;
		}
	}
	
	String DEFAULT_SETTING = "defaultVaules";
	/**
	 * 设置默认查询历史*/
	private void getDefaultValues(){
		// Reads the keys that setDefaultValues writes, so the screen reopens with the last
		// submitted query.
		SharedPreferences setting = getSharedPreferences(DEFAULT_SETTING, MODE_PRIVATE);
		
		//getString(key,defvalue)里的defvalue意思是如果key不存在就赋值defvalue
		String startCity = setting.getString("defaultStartCity", "上海");
		String endCity = setting.getString("defaultEndCity", "北京");
		String traintype = setting.getString("defaultTrainType", "所有");
		String seattype = setting.getString("defaultSeatType", "所有");
		mLineStartCityTxt.setText(startCity);
		mLineEndCityTxt.setText(endCity);
		mLineTrainTypeTxt.setText(traintype);
		mLineSeatTxt.setText(seattype);
		
		String checi = setting.getString("defaultCheci", "");
		mCheciEdt.setText(checi);
		
		String station = setting.getString("defaultStation", "上海");
		mStationTxt.setText(station);
	}
	
	
	/**
	 * 历史纪录, 记录查询条件
	 */
	private void setDefaultValues() {
		// Each field is saved only when it is non-empty, so clearing a field keeps the stored
		// value instead of erasing it. The route cities are saved as a pair: both must be filled,
		// or neither is written.
		SharedPreferences setting = getSharedPreferences(DEFAULT_SETTING, MODE_PRIVATE);
		if (mLineStartCityTxt.getText() != null
				&& !mLineStartCityTxt.getText().toString().equals("")
				&& mLineEndCityTxt.getText() != null
				&& !mLineEndCityTxt.getText().toString().equals("")) {
 			setting.edit().putString("defaultStartCity", mLineStartCityTxt.getText().toString()).
			putString("defaultEndCity", mLineEndCityTxt.getText().toString()).commit();
		}

		if (mLineTrainTypeTxt.getText() != null
				&& !mLineTrainTypeTxt.getText().toString().equals("")) {
			setting.edit().putString("defaultTrainType", mLineTrainTypeTxt.getText().toString()).commit();	
			// Besides the label, the code that TrainUtil.getTrainTypeValue maps it to is stored
			// under defaultTrainTypeValue. Each edit() starts its own editor, so the two values
			// are committed one after the other.
			setting.edit().putString("defaultTrainTypeValue", TrainUtil.getTrainTypeValue(mLineTrainTypeTxt.getText().toString())).commit();
		}
		
		if (mLineSeatTxt.getText() != null
				&& !mLineSeatTxt.getText().toString().equals("")) {
			setting.edit().putString("defaultSeatType", mLineSeatTxt.getText().toString()).commit();
			setting.edit().putString("defaultSeatTypeValue", TrainUtil.getSeatTypeValue(mLineSeatTxt.getText().toString())).commit();
		}

		if (mCheciEdt.getText() != null
				&& !mCheciEdt.getText().toString().equals("")) {
			setting.edit().putString("defaultCheci", mCheciEdt.getText().toString()).commit();
		}
		
		if (mStationTxt.getText() != null
				&& !mStationTxt.getText().toString().equals("")) {
			setting.edit().putString("defaultStation", mStationTxt.getText().toString()).commit();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK results update fields; other results still reach the keyboard hiding
		// further down.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == R.id.line_date) {
				try {
					mDate = DateUtil.convertStringToDate(intent
							.getStringExtra("data_result"));
					// A string that fails to parse leaves mDate and the date display unchanged.
					SetDate();
				} catch (ParseException e) {
				}
			}
			
			if (requestCode == R.layout.train_search) {
				// Rebinds all views and attaches the train-number watcher again for this request
				// code.
				initView();
				addTextWather();
			}
			
			if (requestCode == R.id.from_station) {
				String str = intent.getStringExtra("station");
				mLineStartCityTxt.setText(str);
				mLineStartCityTxt.setFocusable(false);
				// Resetting i to 0 lets the next tap on the from field open the picker straight
				// away.
				i = 0;
			}
			if (requestCode == R.id.to_station) {
				String str = intent.getStringExtra("station");
				mLineEndCityTxt.setText(str);
				mLineEndCityTxt.setFocusable(false);
				// Same reset for the to field's counter.
				j = 0;
			}
			
			if (requestCode == R.id.station) {
				String str = intent.getStringExtra("station");
				mStationTxt.setText(str);
				//如果打开切换
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				boolean isOpen = imm.isActive();
				if (isOpen) {
					//1 获取当前活跃的控件...
					//2 用控件获取令牌
					// 3输入模式的标记
					imm.hideSoftInputFromWindow(getWindow().getDecorView()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		 //如果打开切换
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs for every result, including cancelled ones, so the keyboard is hidden whenever a
		// picker returns.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			// 1 获取当前活跃的控件...
			// 2 用控件获取令牌
			// 3输入模式的标记
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private void changeStartAndEndStation() {
		// Both texts are read before either one is set, so the swap loses neither value.
		String s = mLineStartCityTxt.getText().toString();
		String e = mLineEndCityTxt.getText().toString();
		mLineStartCityTxt.setText(e);
		mLineEndCityTxt.setText(s);
	}

	/**
	 * With no network, only the no-network dialog is shown. Otherwise the inputs for the given
	 * mode are checked in order, and the first empty one is cleared, shaken, and stops the search.
	 * Route search also rejects equal start and end, then passes the trimmed cities, the date
	 * string and the type codes mapped by TrainUtil to TrainListActivity, inside a Bundle under
	 * the trainSearch extra. Train-number search rejects text that TrainUtil.isContainsSpit flags
	 * and passes the trimmed number as checi.
	 */
	private void search(int type) {
		if (!NetIOUtils.isNetworkAvailable(this)) {
			NetIOUtils.showNoNetDialog2(this);
		} else {

			Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

			switch (type) {
			case 0:// 查线路

				/**
				 * 点击车票查询按钮 
				 */
				TakePointHelper.InsertPoint(this, TakePointHelper.Module.TRAIN,
						TakePointHelper.OPERATION.STATION_QUERY,
						TakePointHelper.UI.STATION_QUERY, "");

				Intent intent = new Intent(this, TrainListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("search_type", type);
				if (mLineStartCityTxt.getText().toString().trim().equals("")
						|| mLineStartCityTxt.getText().toString().trim()
								.equals(null)) {
					// setText(null) empties a whitespace-only value, so the shaking field shows as
					// blank.
					mLineStartCityTxt.setText(null);
					mLineStartCityTxt.startAnimation(shake);
					return;
				}
				if (mLineEndCityTxt.getText().toString().trim().equals("")
						|| mLineEndCityTxt.getText().toString().trim()
								.equals(null)) {
					mLineEndCityTxt.setText(null);
					mLineEndCityTxt.startAnimation(shake);
					return;
				}
				if (mLineTrainTypeTxt.getText().toString().trim().equals("")
						|| mLineTrainTypeTxt.getText().toString().trim()
								.equals(null)) {
					mLineTrainTypeTxt.setText(null);
					mLineTrainTypeTxt.startAnimation(shake);
					return;
				}
				// Both names are compared after trimming, so a trailing space cannot make two
				// equal stations look different.
				if (mLineStartCityTxt.getText().toString().trim()
						.equals(mLineEndCityTxt.getText().toString().trim())) {
					Toast.makeText(this, getString(R.string.same_station),
							Toast.LENGTH_SHORT).show();
					return;
				}
				bundle.putString("start", mLineStartCityTxt.getText().toString()
						.trim());
				bundle.putString("end", mLineEndCityTxt.getText().toString()
						.trim());
				bundle.putString("date", DateUtil.getDate(mDate));

				TrainUtil.getTrainTypeValue(mLineTrainTypeTxt.getText().toString());
				String tt = TrainUtil.getTrainTypeValue(mLineTrainTypeTxt
						.getText().toString().trim());
				// The seat text may be the comma-joined list from showSeatDialog; getSeatTypeValue
				// receives it as one string.
				String st = TrainUtil.getSeatTypeValue(mLineSeatTxt.getText().toString().trim());
				
				bundle.putString("train_type", tt);
				bundle.putString("seat_type", st);
				intent.putExtra("trainSearch", bundle);
				startActivity(intent);
				break;
				
			case 1:// 查车次
				
				/**
				 * 点击车票查询按钮 
				 */
				TakePointHelper.InsertPoint(this, TakePointHelper.Module.TRAIN,
						TakePointHelper.OPERATION.TRAIN_QUERY,
						TakePointHelper.UI.TRAIN_NO_QUERY, "");
				
				if (mCheciEdt.getText().toString().trim().equals("")
						|| mCheciEdt.getText().toString().trim().equals(null)) {
					mCheciEdt.setText(null);
					mCheciEdt.startAnimation(shake);
					return;
				}
				if (TrainUtil.isContainsSpit(mCheciEdt.getText().toString())) {
					Toast.makeText(this, "车次号包含非法字符", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent2 = new Intent(this, TrainCheciDetails.class);
				intent2.putExtra("checi", mCheciEdt.getText().toString().trim());
				startActivity(intent2);
				break;
			case 2:// 查车站
				if (mStationTxt.getText().toString().trim().equals("")
						|| mStationTxt.getText().toString().trim().equals(null)) {
					mStationTxt.setText(null);
					mStationTxt.startAnimation(shake);
					return;
				}
				break;
			}
		}
	}


	private void addTextWather() {
		// Called from onCreate and again whenever initView is re-run from onActivityResult, each
		// time on the freshly bound mCheciEdt.
		TextWatcherHelper twh4 = new TextWatcherHelper(this, mCheciEdt, 40, 17);
		mCheciEdt.addTextChangedListener(twh4);
	}

	/**
	 * 日期选择 类型选择 物理焦点变化
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining focus selects the matching mode. changeBtn(false) then runs on every focus
		// change, gain or loss, and redraws the current mode without moving focus, unlike the
		// click path, which passes true.
		switch (v.getId()) {
		case R.id.search_by_line:
			if (hasFocus) {
				search_type = SEARCH_LINE;
			}
			break;
		case R.id.search_by_checi:			
			if (hasFocus) {
				search_type = SEARCH_TRAIN;
			}
			break;
		case R.id.search_by_station:
			if (hasFocus) {
				search_type = SEARCH_STATION;
			}
			break;
		}
		changeBtn(false);
	}

	private void showCheCiDialog() {
		// The current label is passed in as the present choice among TrainUtil.TRAIN_TYPE; the
		// picked label replaces it and the dialog closes.
		String currentType = mLineTrainTypeTxt.getText().toString();
		DialogSingleSelect dialog = new DialogSingleSelect(mContext,
				"选择车次类型", TrainUtil.TRAIN_TYPE, currentType,
				new DialogSingleSelect.OnClickCallBack() {

					@Override
					public void onClick(String selectedItem,
							Dialog dialog, int which) {
						mLineTrainTypeTxt.setText(selectedItem);
						dialog.dismiss();
					}
				});
		dialog.show();
	}
	
	private void showSeatDialog() {
		String currentType = mLineSeatTxt.getText().toString();
		DialogMultiSelect dialog = new DialogMultiSelect(this, "选择坐席类型(多选)",
				TrainUtil.TRAIN_SERT_TYPE,currentType,new DialogMultiSelect.OnClickCallBack() {
			
			@Override
			public void onClick(ArrayList<DialogMultiSelect.DialogItem> selectedItems, Dialog dialog) {
				// Joins the labels as "A,B," and then cuts the final comma. At least one item must
				// be selected: with none, the length is 0 and substring(0, -1) throws.
				StringBuilder sb = new StringBuilder();
				for(DialogMultiSelect.DialogItem dialogItem : selectedItems){
					sb.append(dialogItem.item);
					sb.append(",");
				}
				mLineSeatTxt.setText(sb.substring( 0, sb.length() - 1 ));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 历史记录对话框
	 */
	private void showHistoryDialog() {

		String mess, title, btn;

		final String[] item;

		final String[][] re;

		// Records arrive as "mode#!#text" for the current search_type. Null means there are none,
		// and the dialog then shows only a message and an OK button, with no items.
		final String history[] = TrainUtil
				.getHistory(this, search_type);

		if (history == null) {
			mess = getString(R.string.no_train_history);
			title = getString(R.string.alert_dialog_tip);
			btn = getString(android.R.string.ok);
			item = null;
			re = new String[2][2];
		} else {

			title = getString(R.string.train_history_title);
			btn = getString(R.string.clear_train_history);
			mess = null;

			// Rows are stored in reverse order. With three records, history[0] fills slot 2 and
			// history[2] fills slot 0. A record without "#!#" leaves its slot null.
			item = new String[history.length];
			re = new String[history.length][2];
			for (int i = 0; history != null && i < history.length; i++) {
				if (history[i].contains("#!#")) {
					int j = history.length - i - 1;
					item[j] = history[i].split("#!#")[1];
					re[j][1] = history[i].split("#!#")[1];
					re[j][0] = history[i].split("#!#")[0];
				}
			}

		}
		ad = new AlertDialog.Builder(this)
				.setTitle(title)
				.setMessage(mess)
				.setItems(item, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						if (history != null) {
							// A route record reads like "A-B(type)". Splitting on "(" gives "A-B"
							// and "type)", cutting the last character gives "type", and splitting
							// "A-B" on "-" gives start A and end B.
							if (re[which][0].equals("0")) {
								String[] filed = re[which][1].split("\\(");
								String[] filed2 = filed[0].split("-");
								filed[1] = filed[1].substring(0,
										filed[1].length() - 1);
								mLineStartCityTxt.setText(filed2[0]);
								mLineEndCityTxt.setText(filed2[1]);
								mLineTrainTypeTxt.setText(filed[1]);
							}
							if (re[which][0].equals("1")) {
								mCheciEdt.setText(re[which][1]);
							}
							if (re[which][0].equals("2")) {
								mStationTxt.setText(re[which][1]);
							}
							// After the fields are filled, the stored mode is searched at once, so
							// picking an entry repeats that search without the search button;
							// search_type itself stays unchanged.
							search(Integer.valueOf(re[which][0]));
						}
					}
				})
				.setPositiveButton(btn,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int whichButton) {

								// item is null only when there was no history, and the button then
								// just closes the dialog. Otherwise a confirmation step clears the
								// history of the current search_type.
								if (item != null) {
									new DialogRemind.Builder(
											TrainSearchActivity.this)
											.setTitle(
													getString(R.string.alert_dialog_tip))
											.setMessage(
													R.string.clear_train_history2)
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															TrainUtil
																	.clearHistory(
																			TrainSearchActivity.this,
																			search_type);
														}
													})
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
														}
													}).show();

								}
							}
						})
				.create();
		ad.show();
	}

	private void initDate() {
		// Builds tomorrow's date at midnight. The GregorianCalendar is made from today's year,
		// month and day only, so its time fields are zero, and add rolls the month and year over
		// at their ends. The Date constructor takes the year minus 1900 and a 0-based month, the
		// same month numbering Calendar returns.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 获取当前年份
		int month = c.get(Calendar.MONTH);// 获取当前月份
		int day = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// 获取指定日期
		GregorianCalendar gCal = new GregorianCalendar(year, month, day);
		// 加一天
		gCal.add(Calendar.DATE, 1); // 日期加 1天

		// 这么简单就完成日期加1天 设定指定日期年月日
		mDate = new Date(gCal.get(Calendar.YEAR) - 1900,
				gCal.get(Calendar.MONTH), gCal.get(Calendar.DATE));
	}

	private void SetDate() {
		// Date months are 0-based, hence the +1, and getYear counts from 1900. getDay gives the
		// weekday with 0 for Sunday, and DateUtil.GetWeek turns that into the label.
		mLineDateDay.setText(String.format("%d月%d日",
				(mDate.getMonth() + 1), mDate.getDate()));
		mLineDateYear.setText((1900 + mDate.getYear()) + "年");
		mLineDateWeek.setText(DateUtil.GetWeek(mDate.getDay()));
	}


	/**
	 * Shows fromToCityArray as rows of flight_search_history_item. Tapping a row copies its cities
	 * into the route fields and, through the single updBt shared by all rows, may hide that row's
	 * delete button.
	 */
	public class historyAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		
		/**对应历史城市记录项目单击事件*/
		updateBt updBt ;

		private historyAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			updBt = new updateBt();
		}

		@Override
		public int getCount() {
			return fromToCityArray==null?0:fromToCityArray.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows read fromToCityArray directly rather than through
			// getItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final int ps = position;
			searchHistoryViewHolder holder = null;
			// A row is inflated only when no recycled view is given, and its child views are
			// cached in the tag for later reuse.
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
			// Final copies let the click listener below reach this row's holder and position.
			final  searchHistoryViewHolder hd = holder;
			
			// The same data is used for display and click parsing. Entries are "from-to"; one
			// without "-" (a train-number or station search) leaves the stations as they are.
			holder.historyItem.setText(fromToCityArray[position]);
			holder.historyItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] cityItems = fromToCityArray[ps].split("-");
					if (cityItems.length > 1) {
						mLineStartCityTxt.setText(cityItems[0]);
						mLineEndCityTxt.setText(cityItems[1]);
					}
					
					 updBt.changeButton(hd.delBt, 1, hd.rl, ps);
				}
			});

			return convertView;
		}

		/**
		 * Handles a row's delete button. n counts mode-1 calls across all rows, since one instance
		 * serves the whole adapter, so every second call hides the button passed in, whichever row
		 * it belongs to. Mode 2 shows the button and wires it to delete the row at that position
		 * and refresh the list.
		 */
		class updateBt implements updateView {
			int n = 0;

			@Override
			public void changeButton(Button button, int i, RelativeLayout rl,int positon) {
				
				final int ps = positon;
				if (i == 1) {
					n++;
					if (n > 1) {
						button.setVisibility(View.GONE);
						button.setClickable(false);
						button.setFocusable(false);
						n = 0;
					}
				}
				if (i == 2) {
					button.setVisibility(View.VISIBLE);
					button.setClickable(true);
					button.setFocusable(true);
					button.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// The row is deleted first, then the array is reloaded and the adapter
							// notified, so the list drops the row.
							deleteItemByPosition(ps);
							
							
							updateShowHistoryListView();
						}
					});
				}

			}

			/**
			 * Maps a list position to a database row by moving a FlightHistoryDBHelper.select()
			 * cursor to the same position and reading column 0 as the integer id to delete. This
			 * relies on the cursor and the displayed array sharing the same order. With an empty
			 * cursor, nothing is deleted.
			 */
			private void deleteItemByPosition(int position) {
				FlightHistoryDBHelper db = new FlightHistoryDBHelper(TrainSearchActivity.this);
				Cursor cursor = db.select();
				if(cursor.getCount()>0){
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
	 * Implemented by updateBt. The argument i selects the action: 1 counts taps and may hide the
	 * button, 2 shows the button and wires it to delete.
	 */
	interface updateView {
		void changeButton(Button button, int i, RelativeLayout rl, int position);
	}

	/**
	 * Caches a row's views so getView can skip findViewById on recycled rows.
	 */
	class searchHistoryViewHolder {
		RelativeLayout rl;
		TextView historyItem;
		Button delBt;
	}

}
