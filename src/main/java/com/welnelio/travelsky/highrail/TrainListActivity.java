/*
 * Shows the results of a train search of one of three kinds (search_type 0 between two cities on a
 * date, 1 by train, anything else by station) and lets the user sort, filter and pick a train.
 * onCreate copies the caller's bundle into fields and a SearchParams, binds the views, then starts
 * trainSearchTask, whose background step calls TrainAccessor and stores the response in the result
 * field. On success its onPostExecute turns result into listItem and picks a train model into
 * sort_model, then calls GoSort on the start-time button; GoSort starts a notifyTask that filters
 * listItem by sort_model, sorts it and hands it to notify3, which binds it to the list as
 * sort_listItem. The previous-day, next-day and calendar controls change the date and start a new
 * search, and tapping a row opens the order screen (route searches, behind a login check) or the
 * detail screen. The hasResult and isSort flags decide whether the no-data and error dialogs close
 * the screen.
 */
package com.welnelio.travelsky.highrail;

import android.app.AlertDialog;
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

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.highrail.adapter.TrainListAdapter;
import com.welnelio.travelsky.highrail.handler.TrainHandler;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Result;
import com.welnelio.travelsky.highrail.model.SearchParams;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TrainListActivity extends BaseActivity {
    /**
     * First entry of TrainUtil.TRAIN_MODEL. It is used as the "all models" value of sort_model and
     * as the first choice in the model dialog when more than one model exists.
     */
    public static final String SORT_ALL = TrainUtil.TRAIN_MODEL[0];
    /**
     * SORT_UP and SORT_DOWN are stored as view tags on the three sort buttons, so each button
     * remembers the direction it last sorted in.
     */
    private static final int SORT_UP = 1000; // 升序
    private static final int SORT_DOWN = 1001; // 降序

    /**
     * Static, so it is shared by every instance of this screen. onResume dismisses it if it is
     * still showing.
     */
    private static AlertDialog sortTypeDialog;

    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;

    /**
     * Loading spinner created by showDialog. notifyTask.onPostExecute dismisses it and sets it to
     * null, while onPause only dismisses it.
     */
    private LoadingDialog dialog = null;
    private trainSearchTask searchTask;
    private notifyTask nTask;

    private String start;
    private String end;
    private String train;
    private String station;
    private String date;
    private String checi;

    /**
     * 0 is a route search, 1 a train search and 2 a station search in initView. doInBackground
     * sends any value other than 0 or 1 to the station query.
     */
    private int search_type;

    /**
     * Set by the search task. The OK button of the no-data and error dialogs finishes the activity
     * unless hasResult and isSort are both true.
     */
    private boolean hasResult = false;
    /**
     * Set to true when the model dialog opens. After a successful search has been filtered, an
     * empty filter result therefore keeps the screen open.
     */
    private boolean isSort = false;

    private TextView title;

    private ListView listView;
    private TrainListAdapter tladapter;
    
    private String[] infoType;
    
    /**
     * Full parsed search result. It is the source of every filter and sort, and only a new search
     * replaces it.
     */
    ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>(); // 列车信息数组
	/**
	 * List the adapter shows. notify3 replaces it only with a non-empty list, so a filter that
	 * matches nothing leaves the previous rows in place.
	 */
	ArrayList<HashMap<String, Object>> sort_listItem = new ArrayList<HashMap<String, Object>>(); // 列车信息数组
    	
    private SearchParams tParams;

    /**
     * Index into infoType that is pre-checked in the model dialog. It is reset to 0 after each
     * successful search.
     */
    private int currentSelected = 0; // 排序 选中哪一个
    private String sort_model = SORT_ALL; // 按列车类型排序的类型
    /**
     * GoSort picks entries by index: 0 and 1 are start time ascending and descending, 2 and 3
     * travel time, 4 and 5 price. notifyTask passes the chosen key and the whole array to
     * TrainUtil.initDataByTime.
     */
    private String[] sortValues = new String[] { "startTimeAsc", "startTimeDesc", "costTimeAsc", "costTimeDesc",
            "priceAsc", "priceDesc" }; // 排序方式
    private int currentSortId = 0; // 记录当前排序方式信息
    /**
     * Written on the background thread of trainSearchTask and read in its onPostExecute. It is
     * also passed whole to the detail screen.
     */
    private Result result = null;

    private View mDateLayout;
    private View mNextDayBtn, mPrevDayBtn, mSortTimeBtn, mSortPriceBtn, mSortHaoshiBtn, mSelectBtn;
    private ImageView mSortTimeImg, mSortPriceImg, mSortHaoshiImg;
    private TextView mDateDay;
    private TextView mDateYear;
    private TextView mDateWeek;
    /**
     * Date shown in the date bar. It is parsed from strings in several places, and when parsing
     * throws it keeps its previous value.
     */
    private Date mDate;
    
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.highrail_train_list);

        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back to the launcher screen and closes this list.
                startSingleActivity(new Intent(TrainListActivity.this, LauncherApp.class));
                finish();
            }
        });
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone call is offered only when PhoneUtil does not report calling as
                // disabled.
                if (!PhoneUtil.isPhoneDisable()) {
                    PhoneUtil.trainPhone(TrainListActivity.this);
                }
            }
        });

        // Order matters here. initView branches on search_type and reads start, end, train,
        // station and date, so the bundle must be read first. The search starts last because its
        // onPostExecute uses the sort buttons and the date views bound in initView.
        getBundleData(); // 获取上一个页面传递过来的参数
        initView(); // 初始化数据，view

        searchTask = new trainSearchTask();
        searchTask.execute();
    }

    /**
     * 保存上一个页面的数据
     */
    public void getBundleData() {
        Intent _intent = getIntent();
        // The caller must supply this bundle. getInt returns 0 when search_type is missing, which
        // makes the screen a route search.
        Bundle _bundle = _intent.getBundleExtra("trainSearch");

        search_type = _bundle.getInt("search_type");
        start = _bundle.getString("start");
        end = _bundle.getString("end");
        train = _bundle.getString("train");
        station = _bundle.getString("station");
        date = _bundle.getString("date");
        checi = _bundle.getString("checi");
        
        tParams = new SearchParams();
        // Each null string becomes "" only inside tParams. The raw fields keep their values as
        // received, and initView, setHistory and reStartSearch read those raw fields.
        tParams.setDate(date == null ? "" : date);
        tParams.setEnd_city(end == null ? "" : end);
        tParams.setStart_city(start == null ? "" : start);
        tParams.setSearch_type(search_type);
        tParams.setStation(station == null ? "" : station);
        tParams.setTrain(train == null ? "" : train);
        tParams.setCheci(checi == null ? "" : checi);
    }

    /**
     * 初始化View
     */
    public void initView() {
        title = (TextView) findViewById(R.id.trian_list_title);
        
        mDateLayout=findViewById(R.id.btn_date_layout);
        // Every listener instance switches on the clicked view's id, so all these buttons share
        // one dispatch in myListener.
        mDateLayout.setOnClickListener(new myListener());
        mNextDayBtn=findViewById(R.id.nextDay_btn);
        mNextDayBtn.setOnClickListener(new myListener());
        mPrevDayBtn=findViewById(R.id.preDay_btn);
        mPrevDayBtn.setOnClickListener(new myListener());

        String t = "";
        TextView title2 = (TextView) this.findViewById(R.id.trian_title);

        View datelay = this.findViewById(R.id.layout_btns);
        // A route search shows the date bar and a "start-end" title; for example start "A" and end
        // "B" give "A-B". The other two kinds hide the date bar and use the second title view.
        if (search_type == 0) {
            t = start + "-" + end;
            datelay.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            title2.setVisibility(View.GONE);
            title.setText(t);
            
            try {
                // If the date cannot be parsed, mDate stays null and SetDate leaves the date bar
                // text unchanged.
                mDate=DateUtil.convertStringToDate(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            
            mDateDay = (TextView) findViewById(R.id.btn_date_day);
            mDateYear = (TextView) findViewById(R.id.year_text);
            mDateWeek = (TextView) findViewById(R.id.week_text);
            SetDate();
        } else if (search_type == 1) {
            t = train;
            datelay.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            title2.setVisibility(View.VISIBLE);
            title2.setText(t);
        } else if (search_type == 2) {
            datelay.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            title2.setVisibility(View.VISIBLE);
            // Names longer than five characters are cut to their first six characters plus ".."; a
            // seven-character name shows six characters and "..". The search uses the full name
            // already copied into tParams, but later reads of the station field see the shortened
            // text.
            if (station.length() > 5) {
                station = station.substring(0, 6) + "..";
            }
            title2.setText("途经  " + station + " 的列车");
        }

        listView = (ListView) findViewById(R.id.listmodel_listview);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StatUtil.onEvent_Mob(TrainListActivity.this, "Train_list_choose");
                // Each row map is expected to hold the keys minPrice, checi, departurestation and
                // arrivalstation.
                if (position >= 0 && position <= listView.getAdapter().getCount()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> map = (Map<String, Object>) listView.getAdapter().getItem(position);
                    String price = map.get("minPrice").toString();
                    // A minimum price that parses to zero or below means no tickets are left, so a
                    // toast is shown and nothing opens.
                    if (StringUtil.parseInt(price) <= 0) {
                        Toast.makeText(TrainListActivity.this, "该车次无票", Toast.LENGTH_SHORT).show();
                    } else {
                        String checi = map.get("checi").toString().trim();
                        String departureStation = map.get("departurestation").toString().trim();
                        String arrivalStation = map.get("arrivalstation").toString().trim();
                        String date = tParams.getDate();

                        // Route searches go to ordering, which needs a login. Train and station
                        // searches open the detail screen, which gets the whole result, the chosen
                        // train and the search params.
                        if (search_type == 0) {
                            // Kept in a field so onActivityResult can start it after the login
                            // screen returns.
                            orderIntent = new Intent(TrainListActivity.this, TrainOrderActivity.class);
                            orderIntent.putExtra("departurestation", departureStation);
                            orderIntent.putExtra("arrivalstation", arrivalStation);
                            orderIntent.putExtra("date", date);
                            orderIntent.putExtra("trainno", checi);

                            if (LoginUtil.isLogin(TrainListActivity.this)) {
                                startActivity(orderIntent);
                            } else {
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                // The login screen is opened with a skip option labelled for quick
                                // booking without membership. Its answer comes back under
                                // LOGIN_INDEX.
                                intent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
                                intent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
                                startActivityForResult(intent, LOGIN_INDEX);
                            }

                        } else {
                            orderIntent = new Intent(TrainListActivity.this, TraindetailActivity.class);
                            orderIntent.putExtra("result", result);
                            orderIntent.putExtra("checi", checi);
                            orderIntent.putExtra("SearchParams", tParams);
                            startActivity(orderIntent);
                        }
                    }
                }
            }
        });

        mSortTimeBtn = findViewById(R.id.sort_time);
        mSortTimeImg = (ImageView) findViewById(R.id.sort_time_img);
        mSortTimeBtn.setOnClickListener(new myListener());
        mSortPriceBtn = findViewById(R.id.sort_price);
        mSortPriceImg = (ImageView) findViewById(R.id.sort_price_img);
        mSortPriceBtn.setOnClickListener(new myListener());
        mSortHaoshiBtn = findViewById(R.id.sort_haoshi);
        mSortHaoshiImg = (ImageView) findViewById(R.id.sort_haoshi_img);
        mSortHaoshiBtn.setOnClickListener(new myListener());
        mSelectBtn = findViewById(R.id.select);
        mSelectBtn.setOnClickListener(new myListener());
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Closes the model dialog left open when the user returns to this screen.
        if (sortTypeDialog != null && sortTypeDialog.isShowing())
            sortTypeDialog.dismiss();
    }

    class myListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.select:
                StatUtil.onEvent_Mob(TrainListActivity.this, "Train_Filter");
                showSortInfoDiallog();
                break;
            case R.id.nextDay_btn:
                StatUtil.onEvent(TrainListActivity.this, "Highrail_NextDay");
                setNextDayBtn();
                break;
            case R.id.preDay_btn:
                StatUtil.onEvent(TrainListActivity.this, "Highrail_PreDay");
                setPreDayBtn();
                break;
            case R.id.btn_date_layout:
                Intent intentDate = new Intent(TrainListActivity.this, SelectCalendarActivity.class);
                intentDate.putExtra("date_selected", DateUtil.convertDateToString(mDate));
                // The view id is used as the request code, and onActivityResult matches it against
                // R.id.btn_date_layout to read the picked date.
                startActivityForResult(intentDate, v.getId());
                break;
            case R.id.sort_time:
                GoSort(v);
                break;
            case R.id.sort_price:
                GoSort(v);
                break;
            case R.id.sort_haoshi:
                GoSort(v);
                break;
            }

        }
    }

    private void CleanSortStatus() {
        mSortPriceBtn.setTag(null);
        mSortTimeBtn.setTag(null);
        mSortHaoshiBtn.setTag(null);
        mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
        mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
        mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
    }

    /**
     * 
     * @param v
     *            筛选按钮
     * @param sort_type
     *            升序降序
     */
    private void setBottomBar(View v, int sort_type) {
        // Highlights the tapped button's icon in the given direction and resets the other two
        // buttons to their plain ascending icons.
        switch (v.getId()) {
        case R.id.sort_time:
            if (sort_type == SORT_UP) {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_up_hl);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
            } else {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_down_hl);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
            }
            break;
        case R.id.sort_price:
            if (sort_type == SORT_UP) {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_up_hl);
            } else {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_down_hl);
            }
            break;
        case R.id.sort_haoshi:
            if (sort_type == SORT_UP) {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_up_hl);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
            } else {
                mSortTimeImg.setImageResource(R.drawable.train_sort_time_up);
                mSortHaoshiImg.setImageResource(R.drawable.train_sort_haoshi_down_hl);
                mSortPriceImg.setImageResource(R.drawable.train_sort_price_up);
            }
            break;
        }
    }

    /**
     * Each button cycles through two states. With no tag it sorts ascending, with SORT_UP it sorts
     * descending, and with SORT_DOWN it sorts ascending again. For example, tapping price twice
     * runs sortNotify(4) and then sortNotify(5). Each branch clears the other two tags, so
     * switching columns always starts ascending. Callers that set the time tag to null first force
     * a fresh start-time ascending sort.
     */
    private void GoSort(View v) {
        StatUtil.onEvent_Mob(TrainListActivity.this, "Train_Sort");
        switch (v.getId()) {
        case R.id.sort_time:
            if (v.getTag() == null) {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(0);
            } else if (((Integer) v.getTag()).intValue() == SORT_UP) {
                v.setTag(SORT_DOWN);
                setBottomBar(v, SORT_DOWN);
                sortNotify(1);
            } else {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(0);
            }

            mSortPriceBtn.setTag(null);
            mSortHaoshiBtn.setTag(null);

            break;
        case R.id.sort_price:
            if (v.getTag() == null) {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(4);
            } else if (((Integer) v.getTag()).intValue() == SORT_UP) {
                v.setTag(SORT_DOWN);
                setBottomBar(v, SORT_DOWN);
                sortNotify(5);
            } else {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(4);
            }

            mSortTimeBtn.setTag(null);
            mSortHaoshiBtn.setTag(null);

            break;
        case R.id.sort_haoshi:
            if (v.getTag() == null) {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(2);
            } else if (((Integer) v.getTag()).intValue() == SORT_UP) {
                v.setTag(SORT_DOWN);
                setBottomBar(v, SORT_DOWN);
                sortNotify(3);
            } else {
                v.setTag(SORT_UP);
                setBottomBar(v, SORT_UP);
                sortNotify(2);
            }

            mSortPriceBtn.setTag(null);
            mSortTimeBtn.setTag(null);

            break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The spinner is dismissed but not set to null. showDialog checks isShowing, so it creates
        // a new spinner the next time one is needed.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a filter-and-sort or search task that is still running, so its onPostExecute
        // does not touch the screen after destruction.
        if (nTask != null && nTask.getStatus() != AsyncTask.Status.FINISHED)
            nTask.cancel(true);
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED)
            searchTask.cancel(true);
    }

    /**
     * 查询结果为0，列车筛选结果为0
     */
    private void selectNoData(ArrayList<HashMap<String, Object>> list) {
        // The OK button finishes the activity when no search has succeeded, or when the model
        // dialog has not been used since the screen opened.
        new RemindDialog.Builder(this).setTitle(getString(R.string.alert_dialog_tip))
                .setMessage(getString(R.string.nodata))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!hasResult)
                            finish();
                        if (!isSort) {
                            isSort = false;
                            finish();
                        }
                    }
                }).show();
    }

    /**
     * 增加列车搜索结果数据
     * */
    private void addListData() {
        // A new adapter is built over sort_listItem each time rather than updating the old one.
        tladapter = new TrainListAdapter(this, sort_listItem, tParams);
        this.listView.setAdapter(tladapter);
        this.listView.postInvalidate();
    }

    private void sortNotify(int selectId) {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once.
        nTask = new notifyTask();
        nTask.execute(new Integer[] { selectId });
    }

    class notifyTask extends AsyncTask<Integer, Void, ArrayList<HashMap<String, Object>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(this);
        }

        @Override
        protected ArrayList<HashMap<String, Object>> doInBackground(Integer... params) {
            
            int selected = params[0];
            
            // Filters first, then sorts. listItem and sort_model are read here off the UI thread,
            // so callers set them before sortNotify, as the search task and the model dialog do.
            ArrayList<HashMap<String, Object>> temp = TrainUtil.initDataByModel(sort_model, listItem);

            return TrainUtil.initDataByTime(sortValues[selected], temp, sortValues);
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, Object>> re) {
            super.onPostExecute(re);

            // The list is rebound before the shared spinner is dismissed.
            notify3(re);

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    private void notify3(ArrayList<HashMap<String, Object>> list) {
        // A null list changes nothing. A non-empty list replaces the shown rows. An empty list
        // rebinds the rows already shown, if there are any, and then shows the no-data dialog.
        if (list != null)
            if (list.size() > 0) {
            	sort_listItem = list;
                addListData();
            } else {
            	if(sort_listItem!=null&&sort_listItem.size()>0)
            		addListData();
            		
                selectNoData(list);
            }
    }

    class trainSearchTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown only when showNoNetDialogForTask returns false. Its cancel
            // listener cancels this search.
            if (!NetIOUtils.showNoNetDialogForTask(TrainListActivity.this, searchTask)) {
                showDialog(this);
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            // The response goes into the result field, not the return value. If the request
            // throws, result is set to null.
            try {
                if (search_type == 0) {
                    result = TrainAccessor.getLine(TrainListActivity.this, tParams.getStart_city(),
                            tParams.getEnd_city(), tParams.getDate(), tParams.getCheci());
                } else if (search_type == 1) {
                    result = TrainAccessor.getTrain(TrainListActivity.this, tParams.getTrain());
                } else {
                    result = TrainAccessor.getStation(TrainListActivity.this, tParams.getStation());
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String re) {
            super.onPostExecute(re);

            if (result != null) {
                // The code "0" marks success in this branch. Any other code shows the server's
                // message, and OK may finish the screen under the hasResult and isSort rule.
                if (!result.getResultCode().equals("0")) {
                    new RemindDialog.Builder(TrainListActivity.this).setTitle(
                            getString(R.string.alert_dialog_tip)).setMessage(result.getResultMessage()).setPositiveButton(
                            android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (!hasResult)
                                        finish();
                                    if (!isSort) {
                                        isSort = false;
                                        finish();
                                    }
                                }
                            }).show();
                } else {
                	// The request values are copied onto the result because the detail screen
                	// receives this result object.
                	result.setDate(tParams.getDate());
                	result.setEndStation(tParams.getEnd_city());
                	result.setStartStation(tParams.getStart_city());
                	 
                	try {
						// The date is re-read from the result so the date bar matches the search
						// that actually ran.
						mDate=DateUtil.convertStringToDate(result.getDate());
					} catch (ParseException e) {
						e.printStackTrace();
					}
                	
                	SetDate();
                	
                    listItem = TrainHandler.getListFromResult(result);// 获取数据
                    
                    if (listItem.size() > 0) {
                        // History is saved only for searches that returned rows. A null checi is
                        // recorded as an empty model.
                        TrainUtil.setHistory(TrainListActivity.this, search_type, start, end, train, station,
                                checi == null ? "" : TrainUtil.getTrainModel(checi));

                        // A route search filters by the model derived from checi, unless checi is
                        // null or equals the first TRAIN_MODEL_VALUES entry. A train search uses
                        // the first train's info. A station search shows every model.
                        if (search_type == 0) {
                            if (checi == null || checi.equals(TrainUtil.TRAIN_MODEL_VALUES[0])) {
                                sort_model = SORT_ALL;
                            } else {
                                sort_model = TrainUtil.getTrainModel(checi);
                            }
                        } else if (search_type == 1) {
                            sort_model = result.getTrain(0).getInfo();
                        } else {
                            sort_model = SORT_ALL;
                        }

                        currentSelected = 0;

                        sort_listItem = listItem;
                        
                        // The model dialog's choices are rebuilt before the first sort runs.
                        getTrainInfo();
                        
                        mSortTimeBtn.setTag(null);
                        // Clearing the tag makes GoSort sort by start time ascending. That starts
                        // the notifyTask that fills the list and dismisses the spinner.
                        GoSort(mSortTimeBtn);

                        // Set before the sort task finishes, so a no-data dialog raised by that
                        // sort sees hasResult as true.
                        hasResult = true;
                    } else {
                        // The no-data dialog then finishes the activity, because hasResult is
                        // false.
                        hasResult = false;
                        selectNoData(listItem);
                    }
                }
            } else {
                new RemindDialog.Builder(TrainListActivity.this).setTitle(
                        getString(R.string.alert_dialog_tip)).setMessage("没有找到数据或网络异常").setPositiveButton(
                        android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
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
     * Request code for the login screen opened from a row tap.
     */
    private final int LOGIN_INDEX = 1024;
    private Intent orderIntent = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == R.id.btn_date_layout) {
                // The calendar returns its pick under "data_result".
                String tempDate = data.getStringExtra("data_result");
                try {
                    mDate=DateUtil.convertStringToDate(tempDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SetDate();
                // A new search starts only when the picked date differs from the current date
                // field and the network is available.
                if (!date.equals(tempDate)) {
                    if (!NetIOUtils.isNetworkAvailable(this)) {
                        NetIOUtils.showNoNetDialog(this);
                    } else {
                        date = tempDate;
                        tParams.setDate(date);
                        searchTask = new trainSearchTask();
                        searchTask.execute();
                    }
                }

            }

            // After a successful login, the order intent saved at the row tap is started.
            if (requestCode == LOGIN_INDEX && orderIntent != null) {
                startActivity(orderIntent);
            }
        } else if (resultCode == 1001) {
            if (requestCode == LOGIN_INDEX) {
                startActivity(orderIntent);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取当前的所有列车型号
     * */
    private void getTrainInfo() {
        // Builds the model dialog's choices from Constants.CURRENT_TRAIN_INFO. With one model,
        // that model is the only choice. With n models, "all" comes first and is followed by each
        // model, so three models give four choices. With no models, infoType is left as it was.
        if (Constants.CURRENT_TRAIN_INFO.size() > 0) {
            if (Constants.CURRENT_TRAIN_INFO.size() == 1) {
                infoType = new String[1];
                int _index = 0;
                for (String _tmp : Constants.CURRENT_TRAIN_INFO) {
                    infoType[_index] = _tmp;
                }
                return;
            }
            infoType = new String[Constants.CURRENT_TRAIN_INFO.size() + 1];
            infoType[0] = SORT_ALL;
            int _index = 1;
            for (String _tmp : Constants.CURRENT_TRAIN_INFO) {
                infoType[_index] = _tmp;
                _index += 1;
            }
        }
    }

    /**
     * 显示列车排序dialog
     */
    private void showSortInfoDiallog() {
        // Marks that filtering has been used, so an empty filter result keeps the screen open.
        isSort = true;
        sortTypeDialog = new AlertDialog.Builder(this).setTitle("请选择车型").setSingleChoiceItems(
                infoType, currentSelected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        currentSelected = which;

                        // The chosen model becomes the filter, and the list is re-sorted from
                        // start time ascending.
                        sort_model = infoType[which];

                        mSortTimeBtn.setTag(null);
                        GoSort(mSortTimeBtn);
                        dialog.dismiss();
                    }
                }).create();

        sortTypeDialog.show();
    }

    private void showDialog(final AsyncTask at) {
        // A spinner that is already showing is reused. After a search, the sort that follows
        // therefore shares the same spinner, whose cancel listener still points at the task that
        // created it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = LoadingDialog.show(this, getString(R.string.loading_title),
                    getString(R.string.loading_msg), true, LoadingDialog.TYPE_TRAIN);
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (at.getStatus() != AsyncTask.Status.FINISHED)
                        at.cancel(true);
                }
            });
        }
    }
    
    private void SetDate(){
        if (mDate != null) {
            // The Date getters are zero-based for months, so 1 is added; index 0 shows as 1月.
            // getYear counts from 1900, so 1900 is added. getDay, with 0 for Sunday, is passed to
            // DateUtil.GetWeek.
            mDateDay.setText(String.format("%d月%d日", mDate.getMonth() + 1,
                    mDate.getDate()));
            mDateYear.setText((mDate.getYear() + 1900) + "年");
            mDateWeek.setText(DateUtil.GetWeek(mDate.getDay()));
        }
    }

    /** 设置选择当前日期前一天的日期 */
    private void setPreDayBtn() {
        String nowDate = tParams.getDate();

        // Moves the current search date back one day. The date bar shows the new date even when
        // reStartSearch does not search.
        nowDate = DateUtil.addDay(nowDate, -1);

        reStartSearch(nowDate);
    }

    /** 设置选择当前日期后一天的日期 */
    private void setNextDayBtn() {
        String nowDate = tParams.getDate();

        // Moves the current search date forward one day, with the same flow as setPreDayBtn.
        nowDate = DateUtil.addDay(nowDate, 1);

        reStartSearch(nowDate);
    }

    private void reStartSearch(String tempDate) {    	
    	try {
			// The date bar is updated from tempDate before any search. A new search starts only
			// when the date differs from the current date field and the network is available, and
			// only then are date and tParams changed.
			mDate=DateUtil.convertStringToDate(tempDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	
    	SetDate();
        if (!date.equals(tempDate)) {
            if (!NetIOUtils.isNetworkAvailable(this)) {
                NetIOUtils.showNoNetDialog(this);
            } else {
                date = tempDate;
                tParams.setDate(date);
                searchTask = new trainSearchTask();
                searchTask.execute();
            }

        }

    }
}
