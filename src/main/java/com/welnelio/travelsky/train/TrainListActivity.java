/*
 * Shows a list of trains for a route, a train number or a station, and lets the user page by day,
 * filter by train type, sort the rows and open a train's seat details. onCreate reads the search
 * bundle into tParams and starts a trainSearchTask, which fills the shared result field on a
 * background thread. When the result code is "0", it turns that result into listItem rows and
 * calls GoSort on the time button. That call runs a notifyTask, which filters the rows by
 * sort_model, sorts them and hands them to notify3, which builds the adapter. Both tasks share one
 * loading dialog: the one opened by the search stays up until the sort task that follows dismisses
 * it.
 */
package com.welnelio.travelsky.train;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.train.adapter.TrainListAdapter;
import com.welnelio.travelsky.train.handler.TrainHandler;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainSearchParams;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.UtiPoints;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 列车列表页
 */
public class TrainListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The latest search task; it is also handed to the no-network check in its own onPreExecute.
	 */
	private trainSearchTask searchTask;// 查询

	/**
	 * Request code for the return-trip calendar; its result swaps start and end before searching
	 * again.
	 */
	private static final int ID_GO_Back = 100000;

	private ETrainSearchParams tParams;// 查询参数

	/**
	 * As doInBackground reads it: 0 searches by line (start, end, date), 1 by train number, and
	 * any other value by station.
	 */
	private int search_type;// 搜索类别
	private String checi;// 车次
	private String station;
	private String seat_type;// 坐席
	private String train_type;// 车次类型
	/**
	 * When true, a line search also carries the train number in Checi, and the adapter is built in
	 * its train-number mode.
	 */
	private boolean isCheciSearch = false;
	private String Checi;
	
	/**
	 * The loading dialog shared by both tasks; it is set back to null after each dismiss so
	 * showDialog can create a new one.
	 */
	private DialogLoading dialog = null;

	private View mNextDayBtn;// 下一天
	private View mPrevDayBtn;// 上一天

	private View mDateLayout;

	private View mSelectBtn;// 筛选

	private View mSortPriceBtn;// 按价格排序
	private View mSortTimeBtn;// 按时间排序
	private View mSortHaoshiBtn;// 按耗时排序
	
	private String start, end;
	private String date;

	private TextView mTxtTitle;

	private ListView listView;

	private Date mDate;// 日期选择

	/**
	 * Tag values stored on the sort buttons to remember the current direction; a null tag means
	 * the column is not the active sort.
	 */
	private static final int SORT_UP = 1000;
	private static final int SORT_DOWN = 1001;

	private ImageView mSortPriceImg;// 按价格排序
	private ImageView mSortTimeImg;// 按时间排序
	private ImageView mSortHaoshiImg;// 按耗时排序

	/**
	 * The running sort task; onDestroy cancels it if it has not finished.
	 */
	private notifyTask nTask;

	/**
	 * Set once a search returns at least one row; the OK handlers of the reminder dialogs close
	 * the screen while it is false.
	 */
	private boolean hasResult = false;
	/**
	 * Set when the filter dialog opens; while it is true and a result exists, an empty-filter
	 * reminder leaves the screen open.
	 */
	private boolean isSort = false;

	// 排序初始值
	public static final String SORT_ALL = TrainUtil.TRAIN_TYPE[0];

	private static DialogSingleSelect ad;

	// listViews 的内容
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	/**
	 * The filtered and sorted rows currently given to the adapter; listItem keeps the unfiltered
	 * rows of the last search.
	 */
	ArrayList<HashMap<String, Object>> sort_listItem = new ArrayList<HashMap<String, Object>>();

	/**
	 * Comma-joined train types chosen in the filter dialog, or SORT_ALL; notifyTask filters
	 * listItem with it before sorting.
	 */
	private String sort_model = SORT_ALL;// 过滤条件

	private TrainListAdapter tladapter;

	private String price;// 车票价格
	private double pricess;
	// 积分兑换
	private int integral;// 剩余积分
	/**
	 * Points balance used to work out the amount passed to seat details; it stays 0 unless the
	 * user was logged in at onCreate.
	 */
	private int integralMoney;

	/**
	 * Written by trainSearchTask.doInBackground and read on the UI thread in onPostExecute, by the
	 * adapter and by getTrain.
	 */
	private ETrainListResult result = null;

	private String[] infoType;

	/**
	 * Index order matters: GoSort passes 0/1 for departure time, 2/3 for duration and 4/5 for
	 * price, ascending then descending.
	 */
	private String[] sortValues = new String[] { "startTimeAsc",
			"startTimeDesc", "costTimeAsc", "costTimeDesc", "priceAsc",
			"priceDesc" };

	private int currentSortId = 0;

	private TextView mDateDay = null;// 日期-当天
	private TextView mDateYear = null;// 日期-年
	private TextView mDateWeek = null;// 日期-星期

	/**
	 * Request code for a login screen; a result for it launches the pending orderIntent.
	 */
	private final int LOGIN_INDEX = 1024;

	/**
	 * Kept as a field so a login result can start the same seat-details screen later.
	 */
	private Intent orderIntent = null;

	/**
	 * Set by notifyTask.setSortType from the chosen sortValues entry and passed to the adapter.
	 */
	private int sortType = -1;// 时间排序的方式

	/**
	 * 初始化头部
	 */
	private void initTop() {
		// 回退按钮
		View back = findViewById(R.id.topbar_img_back);
		// The top bar views may be absent from the layout, so each listener is attached only when
		// the view is found.
		if (back != null)
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		// 折返
		View goBack = findViewById(R.id.topbar_lay_goback);
		if (goBack != null)
			goBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The return-trip flow opens the calendar on the current date;
					// onActivityResult with ID_GO_Back then swaps the cities.
					Intent intentDate = new Intent(TrainListActivity.this,
							SelectCalendarActivity.class);
					intentDate.putExtra("date_selected",
							DateUtil.convertDateToString(mDate));
					startActivityForResult(intentDate, ID_GO_Back);
				}
			});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.train_list);
		initTop();

		// 判断是否登录
		LoginUtil.isLogin(mContext);
		LoginUtil.getisLogin();
		getBundleData();
		initView();
		// Points are loaded only for a logged-in user; otherwise integral and integralMoney keep
		// their default 0.
		if (LoginUtil.getisLogin()) {
			getMyPoint();
		} else {
			LoginUtil.getisLogin();
		}
		// Runs on the thread pool, while day changes in reStartSearch use execute().
		searchTask = new trainSearchTask();
		searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * 获取传进来的数据
	 */
	public void getBundleData() {
		// The caller must supply a "trainSearch" bundle; every later field read depends on it.
		Bundle bundle = getIntent().getBundleExtra("trainSearch");
		search_type = bundle.getInt("search_type");
		start = bundle.getString("start");
		end = bundle.getString("end");
		checi = bundle.getString("checi");
		station = bundle.getString("station");
		date = bundle.getString("date");
		train_type = bundle.getString("train_type");
		seat_type = bundle.getString("seat_type");
		isCheciSearch = bundle.getBoolean("isCheciSearch");
		Checi = bundle.getString("cheCi");
		mTxtTitle = (TextView) findViewById(R.id.topbar_txt_title);
		mTxtTitle.setText(start + "-" + end);

		// Null strings become "" and missing type or seat filters become "0", so the accessor
		// calls never receive null.
		tParams = new ETrainSearchParams();
		tParams.setDate(date == null ? "" : date);
		tParams.setEnd_city(end == null ? "" : end);
		tParams.setStart_city(start == null ? "" : start);
		tParams.setSearch_type(search_type);
		tParams.setStation(station == null ? "" : station);
		tParams.setCheci(checi == null ? "" : checi);
		tParams.setTrain_type(train_type == null ? "0" : train_type);
		tParams.setSeat_type(seat_type == null ? "0" : seat_type);
	}

	/**
	 * 清空排序状态
	 */
	private void CleanSortStatus() {
		// Clearing the tags makes the next GoSort on any button start in ascending order.
		mSortPriceBtn.setTag(null);
		mSortTimeBtn.setTag(null);
		mSortHaoshiBtn.setTag(null);
		mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
		mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
		mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
	}

	/**
	 * 更新底部排序栏图标
	 * 
	 * @param v
	 * @param sort_type
	 */
	private void setBottomBar(View v, int sort_type) {
		// The tapped column gets its highlighted up or down icon, and the other two are reset to
		// their plain up icons.
		switch (v.getId()) {
		case R.id.sort_price:
			if (sort_type == SORT_UP) {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
				mSortPriceImg
						.setImageResource(R.drawable.train_sort_price_up_hl);
			} else {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
				mSortPriceImg
						.setImageResource(R.drawable.train_sort_price_down_hl);
			}
			break;
		case R.id.sort_time:
			if (sort_type == SORT_UP) {
				mSortTimeImg
						.setImageResource(R.drawable.train_sort_time_up_hl);
				mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			} else {
				mSortTimeImg
						.setImageResource(R.drawable.train_sort_time_down_hl);
				mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			}
			break;
		case R.id.sort_haoshi:
			if (sort_type == SORT_UP) {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortHaoshiImg
						.setImageResource(R.drawable.train_sort_haoshi_up_hl);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			} else {
				mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
				mSortHaoshiImg
						.setImageResource(R.drawable.train_sort_haoshi_down_hl);
				mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
			}
			break;
		}
	}

	private void GoSort(View v) {
		// Each tap cycles the tag null→UP→DOWN→UP and clears the other two tags. For example, a
		// first tap on price sorts with index 4 (priceAsc), and a second tap uses 5 (priceDesc).
		switch (v.getId()) {
		case R.id.sort_price:
			if (v.getTag() == null) {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				sortNotify(4);
			} else {
				if ((Integer) v.getTag() == SORT_UP) {
					v.setTag(SORT_DOWN);
					setBottomBar(v, SORT_DOWN);
					sortNotify(5);
				} else {
					v.setTag(SORT_UP);
					setBottomBar(v, SORT_UP);
					sortNotify(4);
				}
			}
			mSortTimeBtn.setTag(null);
			mSortHaoshiBtn.setTag(null);
			break;
		case R.id.sort_time:
			if (v.getTag() == null) {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				sortNotify(0);
			} else {
				if ((Integer) v.getTag() == SORT_UP) {
					v.setTag(SORT_DOWN);
					setBottomBar(v, SORT_DOWN);
					sortNotify(1);
				} else {
					v.setTag(SORT_UP);
					setBottomBar(v, SORT_UP);
					sortNotify(0);
				}
			}
			mSortPriceBtn.setTag(null);
			mSortHaoshiBtn.setTag(null);

			break;
		case R.id.sort_haoshi:
			if (v.getTag() == null) {
				v.setTag(SORT_UP);
				setBottomBar(v, SORT_UP);
				sortNotify(2);
			} else {
				if ((Integer) v.getTag() == SORT_UP) {
					v.setTag(SORT_DOWN);
					setBottomBar(v, SORT_DOWN);
					sortNotify(3);
				} else {
					v.setTag(SORT_UP);
					setBottomBar(v, SORT_UP);
					sortNotify(2);
				}
			}
			mSortPriceBtn.setTag(null);
			mSortTimeBtn.setTag(null);
			break;
		}
	}

	private void initBannerView() {
		// 头部添加广告
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Adds the banner fragment into the list header frame; commitAllowingStateLoss does not
		// throw if the activity state was already saved.
		Fragment fragment = new ImageFragment(this, R.drawable.hongbao_banner);
		fragmentTransaction.add(R.id.frameLayouttrainlist, fragment);
		fragmentTransaction.commitAllowingStateLoss();

	}

	public void initView() {

		mDateLayout = findViewById(R.id.btn_date_layout);
		mDateLayout.setOnClickListener(this);

		mNextDayBtn = findViewById(R.id.nextDay_btn);
		mNextDayBtn.setOnClickListener(this);

		mPrevDayBtn = findViewById(R.id.preDay_btn);
		mPrevDayBtn.setOnClickListener(this);

		// Only a line search shows the date bar; for other types mDateDay stays null, and SetDate
		// then does nothing.
		if (search_type == 0) {
			try {
				mDate = DateUtil.convertStringToDate(date);
			} catch (ParseException e) {
				e.printStackTrace();
				NetStat.onError(this);
			}
			mDateDay = (TextView) findViewById(R.id.btn_date_day);
			mDateYear = (TextView) findViewById(R.id.year_text);
			mDateWeek = (TextView) findViewById(R.id.week_text);
			SetDate();
		}
		listView = (ListView) findViewById(R.id.listmodel_listview);
		listView.setFastScrollEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 埋点(选择某班次)
				TakePointHelper.InsertPoint(mContext, TakePointHelper.Module.TRAIN,
						TakePointHelper.OPERATION.CHOOSE_TRAIN_NO, TakePointHelper.UI.TRAIN_LIST, "");
				UtiStat.onEvent_Mob(TrainListActivity.this, "train_list_choose");
				// Each row is a map from TrainHandler with keys minPrice, status, checi,
				// departurestation and arrivalstation.
				if (position >= 0
						&& position <= listView.getAdapter().getCount()) {

					Map<String, Object> map = (Map<String, Object>) listView
							.getAdapter().getItem(position);

					// 车票价格
					price = map.get("minPrice").toString();

					String status = map.get("status").toString();
					// Status "1" and "2" only show a toast; any other status goes on to seat
					// details.
					if (status.equals("1")) { // 为0时正常
						Toast.makeText(TrainListActivity.this, "该车次已发车",
								Toast.LENGTH_LONG).show();
					} else if (status.equals("2")) {
						Toast.makeText(TrainListActivity.this,
								"该车次已停止客户端预订，请至火车站自行购买", Toast.LENGTH_LONG)
								.show();
					} else {
						// 车次
						String checi = map.get("checi").toString().trim();
						// 出发站
						String departureStation = map.get("departurestation")
								.toString().trim();
						String arrivalStation = map.get("arrivalstation")
								.toString().trim();
						String date = tParams.getDate();
						// 车票价格
						Double.parseDouble(price);
						// 积分兑换计算
						double simplePrice = integralMoney / 10.00;
						int intMoney = (int) simplePrice;
						String mpricess = String.valueOf(intMoney / 10.00);
						// 积分
						String mintegral = String.valueOf(integral);
						
						// Looks up the full train object by number in the current result so it can
						// travel with the intent.
						ETrain mTrain = getTrain(checi, result);
						
						// Only a line search opens seat details, because that screen needs a
						// departure date and stations.
						if (search_type == 0) {
							orderIntent = new Intent(TrainListActivity.this,
									TrainSeatDetails.class);
							orderIntent.putExtra("departurestation",
									departureStation);
							orderIntent.putExtra("arrivalstation",
									arrivalStation);
							orderIntent.putExtra("date", date);
							orderIntent.putExtra("trainno", checi);
							orderIntent.putExtra("train", mTrain);
							orderIntent.putExtra("pricess", mpricess);
							orderIntent.putExtra("integral", mintegral);
							startActivity(orderIntent);

						}
					}
				}
			}
		});

		mSortTimeBtn = findViewById(R.id.sort_time);
		mSortTimeImg = (ImageView) findViewById(R.id.sort_time_img);
		mSortTimeBtn.setOnClickListener(this);

		mSortPriceBtn = findViewById(R.id.sort_price);
		mSortPriceImg = (ImageView) findViewById(R.id.sort_price_img);
		mSortPriceBtn.setOnClickListener(this);

		mSortHaoshiBtn = findViewById(R.id.sort_haoshi);
		mSortHaoshiImg = (ImageView) findViewById(R.id.sort_haoshi_img);
		mSortHaoshiBtn.setOnClickListener(this);

		mSelectBtn = findViewById(R.id.select);
		mSelectBtn.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计
		NetStat.onResumePage();

		// A select dialog left showing is closed when the screen comes back to the foreground.
		if (ad != null && ad.isShowing()) {
			ad.dismiss();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the loading dialog but keeps the reference, so showDialog checks isShowing
		// before reusing it.
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("火车票列表页面");
		if (nTask != null && nTask.getStatus() != AsyncTask.Status.FINISHED)
			nTask.cancel(true);
	}

	/**
	 * Always clears the loading dialog first, and then shows the no-data reminder only when the
	 * list is empty.
	 */
	private void selectNoData(ArrayList<HashMap<String, Object>> list) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (list.size() <= 0) {
			new DialogRemind.Builder(TrainListActivity.this)
					.setTitle(getString(R.string.alert_dialog_tip))
					.setMessage(getString(R.string.nodata))
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// On OK, the screen closes if no search has produced rows yet,
									// or if the empty list did not come from the filter dialog.
									if (!hasResult)
										finish();
									if (!isSort) {
										isSort = false;
										finish();
									}
								}
							}).show();
		}
	}

	/**
	 * Same flow as selectNoData, with a message used for a train-number line search.
	 */
	private void selectNoData_New(ArrayList<HashMap<String, Object>> list) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		if (list.size() <= 0) {
			new DialogRemind.Builder(TrainListActivity.this)
					.setTitle(getString(R.string.alert_dialog_tip))
					.setMessage("没有搜索到该趟列车的相关数据！")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									if (!hasResult)
										finish();
									if (!isSort) {
										isSort = false;
										finish();
									}
								}
							}).show();
		}
	}

	private void addListData() {
		// A train-number search builds the adapter with the result, number and date; otherwise
		// only the rows and the search parameters are given.
		if (isCheciSearch) {
			tladapter = new TrainListAdapter(true, result, Checi, date, this,
					sort_listItem, tParams, integral, integralMoney, sortType);
			listView.setAdapter(tladapter);
			listView.postInvalidate();
		} else {
			tladapter = new TrainListAdapter(this, sort_listItem, tParams,
					integral, integralMoney, sortType);
			listView.setAdapter(tladapter);
			listView.postInvalidate();
		}

	}

	/**
	 * selectId indexes sortValues; the task filters and sorts off the UI thread and then calls
	 * notify3.
	 */
	private void sortNotify(int selectId) {
		nTask = new notifyTask();
		nTask.execute(selectId);
	}

	/**
	 * A null list is ignored, and an empty one keeps the previous adapter while showing the
	 * no-data reminder.
	 */
	private void notify3(ArrayList<HashMap<String, Object>> list) {
		if (list != null) {
			if (list.size() > 0) {
				sort_listItem = list;
				addListData();
			} else {
				selectNoData(list);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// The calendar request code is the date bar's view id, as set in onClick.
			if (requestCode == R.id.btn_date_layout) {
				String tempDate = data.getStringExtra("data_result");
				try {
					mDate = DateUtil.convertStringToDate(tempDate);
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(this);
				}
				SetDate();
				// A new search runs only when the picked date differs from the current one and the
				// network is available.
				if (!date.equals(tempDate)) {
					date = tempDate;
					tParams.setDate(date);
					// 判断网络
					if (!NetIOUtils.isNetworkAvailable(this)) {
						NetIOUtils.showNoNetDialog(this);
					} else {
						searchTask = new trainSearchTask();
						searchTask
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			}

			// Unlike a plain date change, this path always searches again, with start and end
			// swapped and the title updated.
			if (ID_GO_Back == requestCode) {
				String tempDate = data.getStringExtra("data_result");
				try {
					mDate = DateUtil.convertStringToDate(tempDate);
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(this);
				}
				date = tempDate;
				tParams.setDate(date);

				// 折返：交换出发地和目的地
				String s = start;
				start = end;
				end = s;
				tParams.setStart_city(start);
				tParams.setEnd_city(end);

				mTxtTitle.setText(start + "-" + end);
				searchTask = new trainSearchTask();
				searchTask
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

			// After a successful login the seat-details intent prepared in the row click is
			// launched.
			if (requestCode == LOGIN_INDEX && orderIntent != null) {
				startActivity(orderIntent);
			}

		} else if (resultCode == 1001 && requestCode == LOGIN_INDEX) {
			startActivity(orderIntent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 控件点击事件
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 筛选
		case R.id.select:

			UtiStat.onEvent_Mob(this, "train_list_filter");
			showSortInfoDiallog();
			break;
		// 前一天
		case R.id.preDay_btn:
			// 埋点（上一天）
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.TRAIN, TakePointHelper.OPERATION.PRE_QUERY,
					TakePointHelper.UI.TRAIN_LIST, "");
			UtiStat.onEvent(this, "flight_list_nearday");
			setPreDayBtn();
			break;
		// 后一天
		case R.id.nextDay_btn:
			// 埋点（下一天）
			TakePointHelper.InsertPoint(this, TakePointHelper.Module.TRAIN, TakePointHelper.OPERATION.AFTER_QUERY,
					TakePointHelper.UI.TRAIN_LIST, "");
			UtiStat.onEvent(this, "flight_list_nearday");
			setNextDayBtn();
			break;
		// 日历
		case R.id.btn_date_layout:
			Intent intentDate = new Intent(TrainListActivity.this,
					SelectCalendarActivity.class);
			intentDate.putExtra("date_selected",
					DateUtil.convertDateToString(mDate));
			// The view id serves as the request code, which onActivityResult matches against
			// R.id.btn_date_layout.
			startActivityForResult(intentDate, v.getId());
			break;
		// 排序
		case R.id.sort_price:
			UtiStat.onEvent_Mob(mContext, "train_list_sort");
			GoSort(v);
			break;
		case R.id.sort_time:
			UtiStat.onEvent_Mob(mContext, "train_list_sort");
			GoSort(v);
			break;
		case R.id.sort_haoshi:
			UtiStat.onEvent_Mob(mContext, "train_list_sort");
			GoSort(v);
			break;
		}
	}

	/**
	 * 获取相应的车次信息
	 * 
	 * @param checi
	 * @param result
	 * @return
	 */
	public static ETrain getTrain(String checi, ETrainListResult result) {
		// Linear scan that returns the first train whose number equals checi, or null when none
		// matches.
		ArrayList<ETrain> t = result.getTrains();
		ETrain train = null;
		for (ETrain t1 : t) {
			if (t1.getCheci().equals(checi)) {
				train = t1;
				break;
			}
		}
		return train;
	}

	private void getTrainInfo() {
		infoType = TrainUtil.TRAIN_TYPE;
	}

	/**
	 * 显示排序对话框
	 */
	private void showSortInfoDiallog() {
		// Marks the filter flow so that an empty filtered list does not close the screen.
		isSort = true;
		DialogMultiSelect dialogMultiSelect = new DialogMultiSelect(mContext,
				"选择车次类型(多选)", infoType, sort_model,
				new DialogMultiSelect.OnClickCallBack() {

					@Override
					public void onClick(
							ArrayList<DialogMultiSelect.DialogItem> selectedItems,
							Dialog dialog) {
						StringBuilder sb = new StringBuilder();
						for (DialogMultiSelect.DialogItem dialogItem : selectedItems) {
							sb.append(dialogItem.item).append(",");
						}
						// Drops the trailing comma. For example, two picks "A" and "B" give
						// "A,B,", which becomes "A,B".
						sort_model = sb.substring(0, sb.length() - 1);
						// Clean sort tag
						CleanSortStatus();
						// With a null tag, GoSort on the time button always sorts by ascending
						// departure time (index 0) after a filter change.
						mSortTimeBtn.setTag(null);
						// Go sort list
						GoSort(mSortTimeBtn);
						dialog.dismiss();
					}
				});
		dialogMultiSelect.show();
	}

	/**
	 * 正在查询
	 * 
	 * @param at
	 */
	private void showDialog(final AsyncTask at) {
		// A new dialog is created only when none is showing, so a follow-on sort task reuses the
		// search's dialog and its cancel listener.
		if (dialog == null || !dialog.isShowing()) {
			dialog = DialogLoading.show(this,
					getString(R.string.loading_title),
					getString(R.string.loading_msg), true, DialogLoading.TYPE_TRAIN);
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the given task if it is still running.
					if (at.getStatus() != AsyncTask.Status.FINISHED) {
						at.cancel(true);
					}
				}

			});
		}
	}

	/**
	 * 列车查询task
	 */
	class trainSearchTask extends AsyncTask<Void, Void, String> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The loading dialog is shown only when the no-network check returns false.
			if (!NetIOUtils.showNoNetDialogForTask(TrainListActivity.this,
					searchTask))
				showDialog(this);
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The result is stored in the shared field and not returned, so a failed call
				// leaves whatever result already held.
				if (search_type == 0) {
					if (isCheciSearch) {
						result = TrainAccessor.getTrainsByLine(TrainListActivity.this,Checi, tParams
								.getStart_city(), tParams
								.getEnd_city(), tParams.getDate(), tParams.getTrain_type(),
								tParams.getSeat_type());
					}else{
					result = TrainAccessor.getTrainsByLine(TrainListActivity.this,tParams
							.getStart_city(), tParams
							.getEnd_city(), tParams.getDate(), tParams.getTrain_type(),
							tParams.getSeat_type());
					}
				} else if (search_type == 1) {
					result = TrainAccessor.getTrain(TrainListActivity.this,tParams.getCheci());
				} else {
					result = TrainAccessor.getStation(TrainListActivity.this,tParams.getStation());
				}
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TrainListActivity.this);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String re) {
			super.onPostExecute(re);
			if (result != null) {
				// A result code other than "0" shows the server's message, and its OK handler
				// follows the same close rules as the no-data dialog.
				if (!result.getResultCode().equals("0")) {
					if (dialog != null) {
						dialog.dismiss();
						dialog = null;
					}
					new DialogRemind.Builder(TrainListActivity.this)
							.setTitle(getString(R.string.alert_dialog_tip))
							.setMessage(result.getResultMessage())
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											if (!hasResult)
												finish();
											if (!isSort) {
												isSort = false;
												finish();
											}
										}
									}).show();
				} else {
					// 更改日期为查询条件日期
					result.setDate(tParams.getDate());
					result.setEndStation(tParams.getEnd_city());
					result.setStartStation(tParams.getStart_city());
					try {
						mDate = DateUtil.convertStringToDate(result.getDate());
					} catch (ParseException e) {
						e.printStackTrace();
						NetStat.onError(TrainListActivity.this);
					}
					SetDate();
					listItem = TrainHandler.getListFromResult(result);
					if (listItem.size() > 0) {
						// The search is saved to history only when it returned at least one row.
						TrainUtil.setHistory(
								TrainListActivity.this,
								search_type,
								start,
								end,
								checi,
								station,
								train_type == null ? "0"
										: TrainUtil.getTrainType(train_type));
						// 设置车次类型过滤条件
						if (search_type == 0) {
							// The default filter comes from the requested train type for a line
							// search, and from the first train's info for a number search.
							if (train_type == null
									|| train_type.equals(TrainUtil.TRAIN_TYPE_VALUES[0]))
								sort_model = SORT_ALL;
							else
								sort_model = TrainUtil.getTrainType(train_type);
						} else if (search_type == 1) {
							sort_model = result.getTrain(0).getInfo();
						} else {
							sort_model = SORT_ALL;
						}
						sort_listItem = listItem;
						getTrainInfo();
						mSortTimeBtn.setTag(null);
						// Starts the first sort (ascending departure time); hasResult is set
						// before that background task finishes.
						GoSort(mSortTimeBtn);
						hasResult = true;
					} else {
						hasResult = false;
						if (isCheciSearch) {
							selectNoData_New(listItem);
						} else {
							selectNoData(listItem);
						}
					}
				}
			} else {
				// A null result means the call threw or returned nothing, so a generic
				// no-data-or-network message is shown.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}

				new DialogRemind.Builder(TrainListActivity.this)
						.setTitle(getString(R.string.alert_dialog_tip))
						.setMessage("没有找到数据或网络异常")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										if (!hasResult)
											finish();
										if (!isSort) {
											isSort = false;
											finish();
										}
									}
								}).show();
			}
		}
	}

	/**
	 * 设置日期
	 */
	private void SetDate() {
		// Uses java.util.Date fields: the month is 0-based and the year counts from 1900, so month
		// index 0 shows as 1.
		if (mDate != null && mDateDay != null) {
			//设置日期
			mDateDay.setText(String.format("%d月%d日", (mDate.getMonth()+1),mDate.getDate()));
			mDateYear.setText(new StringBuilder(String.valueOf(mDate.getYear() + 1900)).append("年").toString());
			mDateWeek.setText(DateUtil.GetWeek(mDate.getDay()));
			}
	}

	/**
	 * 上一天按钮
	 */
	private void setPreDayBtn() {
		// The new day is counted from the date in tParams, not from the displayed mDate.
		String date = DateUtil.addDay(tParams.getDate(), -1);
		
		reStartSearch(date);
	}

	/**
	 * 下一天按钮
	 */
	private void setNextDayBtn() {
		String date = DateUtil.addDay(tParams.getDate(), 1);
		reStartSearch(date);
	}

	/**
	 * 重新搜索
	 */
	private void reStartSearch(String date) {
		// If parsing fails, mDate keeps its previous value and the checks below use it.
		try {
			mDate = DateUtil.convertStringToDate(date);
		} catch (ParseException e) {
			e.printStackTrace();
			NetStat.onError(this);
		}
		int year = mDate.getYear() + 1900;
		int month = mDate.getMonth() + 1;
		int day = mDate.getDate();
		Calendar c = Calendar.getInstance();
		int now_year = c.get(Calendar.YEAR);
		int now_month = c.get(Calendar.MONTH) + 1;
		int now_day = c.get(Calendar.DAY_OF_MONTH);
		// A day is rejected only when its year and month equal today's and its day number is
		// smaller. For example, a month earlier with a larger day number passes.
		if (year == now_year && month == now_month && day < now_day) {
			new DialogRemind.Builder(TrainListActivity.this)
					.setTitle(getString(R.string.alert_dialog_tip))
					.setMessage("日期不能早于今天")
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Confirming the reminder closes the screen, not only the
									// dialog.
									finish();
								}
							}).show();
		} else {
			SetDate();
			// Searches again only when the date changed, and only when the network is available;
			// otherwise it shows the no-network dialog.
			if (!this.date.equals(date)) {
				this.date = date;
				tParams.setDate(this.date);
				// 判断网络
				if (!NetIOUtils.isNetworkAvailable(this)) {
					NetIOUtils.showNoNetDialog(this);
				} else {
					searchTask = new trainSearchTask();
					searchTask.execute();
				}
			}
		}
	}

	/**
	 * 获得积分
	 */
	private void getMyPoint() {
		// Reads the point balance and its money value, which the row click later converts into the
		// "pricess" extra.
		integral = UtiPoints.getPoint(this, true);
		integralMoney = UtiPoints.getIntegralMoney(this);
	}

	/**
	 * notify用的task
	 */
	class notifyTask extends
			AsyncTask<Integer, Void, ArrayList<HashMap<String, Object>>> {

		@SuppressWarnings("deprecation")
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Reuses the loading dialog if the search left one showing.
			showDialog(this);
		}

		@Override
		protected ArrayList<HashMap<String, Object>> doInBackground(
				Integer... params) {

			int selected = params[0];// 排序方式下标

			// 第一次过滤
			ArrayList<HashMap<String, Object>> temp = TrainUtil
					.initDataByModel(sort_model, listItem); // 车次类型过滤

			// 设置sortType值
			setSortType(sortValues[selected]);

			// 排序
			return TrainUtil.initDataByTime(sortValues[selected], temp,
					sortValues);
		}

		/**
		 * 转换排序类型
		 * 
		 * @param sort
		 */
		private void setSortType(String sort) {
			// Maps each sortValues name to the matching SortType value; any other name leaves
			// sortType unchanged.
			if (sort.equals("startTimeAsc"))
				sortType = TrainUtil.SortType.TimeAsc.getValue();
			else if (sort.equals("startTimeDesc"))
				sortType = TrainUtil.SortType.TimeDesc.getValue();
			else if (sort.equals("costTimeAsc"))
				sortType = TrainUtil.SortType.CostTimeAsc.getValue();
			else if (sort.equals("costTimeDesc"))
				sortType = TrainUtil.SortType.CostTimeDesc.getValue();
			else if (sort.equals("priceAsc"))
				sortType = TrainUtil.SortType.PriceAsc.getValue();
			else if (sort.equals("priceDesc"))
				sortType = TrainUtil.SortType.PriceDesc.getValue();
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, Object>> re) {
			super.onPostExecute(re);
			// Updates the list before closing the dialog, so an empty result still shows its
			// no-data reminder.
			notify3(re);
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}

}
