/*
 * Shows one flight's live status, lets the user follow or unfollow it, and shares a summary of it.
 * On start it refreshes the passed-in flight and fetches weather for both ends in parallel. The
 * screen is only filled in once the refreshed flight is back. Followed flights are kept in a local
 * table through FlightSimpleOrderDBHelper, matched on flight number, departure code and date
 * string. When the flight has a preceding flight, a second query fetches it, and tapping it
 * redraws the screen for that flight.
 */
package com.welnelio.travelsky;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.FlightOrderItem;
import com.welnelio.travelsky.model.FlightResult;
import com.welnelio.travelsky.model.Forecast;
import com.welnelio.travelsky.model.WeatherInfo;
import com.welnelio.travelsky.sql.FlightSimpleOrderDBHelper;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Utils;
import com.welnelio.travelsky.view.RoundProcessbarView;

import java.util.ArrayList;
import java.util.Date;

/**
 * One activity serves as the click listener for the home, phone, follow and share views; the order
 * button and the preceding-flight row use their own anonymous listeners.
 */
public class FlightDetailActivity extends BaseActivity implements
        OnClickListener {

    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;

    /**
     * The flight on screen; it is replaced by the refreshed result and again when the user opens
     * the preceding flight.
     */
    private FlightInfo mFlightInfo;
    /**
     * Date the flight is shown and stored under; its string form is the date key for the status
     * query, the weather lookup and the follow record.
     */
    private Date mDate = null;

    /**
     * Built anew on each initView call, so it always points at the views of the current layout.
     */
    private ViewHolder holder;
    /**
     * Created in FlightDetailTask.onPreExecute and dismissed in its onPostExecute.
     */
    private LoadingDialog pd;

    private TextView mSaveBtn;
    private View mShareWeibo;

    /**
     * True means the flight is not yet followed, so the bottom button will add it; false means a
     * stored row matched and the button will remove it.
     */
    private boolean bSave = true;
    /**
     * Key record for the follow table, rebuilt from the current flight and date in every initView
     * call.
     */
    private FlightOrderItem mDbData;

    /**
     * Preceding-flight row; it stays disabled until ProFlightInfoTask has delivered a flight to
     * switch to.
     */
    private View mProFlight;

    /**
     * Set only by a successful ProFlightInfoTask and cleared as soon as the user switches to it,
     * so one result is used at most once.
     */
    private FlightInfo mProFlightInfo;


    /**
     * Written on the background thread by GetWeatherTask and read in its onPostExecute on the UI
     * thread.
     */
    private WeatherInfo mWeatherFrom;
    private WeatherInfo mWeatherTo;

    /**
     * Neither task waits for the other; initView runs only from FlightDetailTask.onPostExecute, so
     * no flight fields are bound until that query has finished.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.flight_detail);

        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(this);
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(this);

        mFlightInfo = (FlightInfo) getIntent().getSerializableExtra(
                "flightinfo");
        // A caller that passes no search date gets today's date, and that date then keys both the
        // status query and the follow record.
        mDate = (Date) getIntent().getSerializableExtra("SearchDate");
        if (mDate == null) {
            mDate = DateUtil.getCurrentDateD();
        }

        new FlightDetailTask().execute();
        
        new GetWeatherTask().execute();
    }

    /**
     * Binds every view from mFlightInfo and mDate, checks whether the flight is already followed,
     * and starts the preceding-flight query. It expects mFlightInfo to be non-null with a non-null
     * flightState and a flight number at least two characters long.
     */
    public void initView() {

        holder = new ViewHolder();
        holder.icon = (ImageView) findViewById(R.id.icon);
        holder.status = (TextView) findViewById(R.id.flight_status);
        holder.flightName = (TextView) findViewById(R.id.flight_name);
        holder.time = (TextView) findViewById(R.id.time);
        holder.cityFrom = (TextView) findViewById(R.id.city_from);
        holder.cityTo = (TextView) findViewById(R.id.city_to);
        holder.airportFrom = (TextView) findViewById(R.id.airport_from);
        holder.airportTo = (TextView) findViewById(R.id.airport_to);
        holder.terminalFrom = (TextView) findViewById(R.id.terminal_from);
        holder.terminalTo = (TextView) findViewById(R.id.terminal_to);
        holder.timeFrom = (TextView) findViewById(R.id.from_time_text);
        holder.timeTo = (TextView) findViewById(R.id.to_time_text);
        holder.realTimeFrom = (TextView) findViewById(R.id.real_from_time_text);
        holder.realTimeTo = (TextView) findViewById(R.id.real_to_time_text);
        holder.timeTitle1 = (TextView) findViewById(R.id.time_title1);
        holder.timeTitle2 = (TextView) findViewById(R.id.time_title2);
        mProFlight = findViewById(R.id.pro_layout);

        holder.proIcon = (ImageView) findViewById(R.id.pro_icon);
        holder.proFlightTitle = (TextView) findViewById(R.id.proflight_no);
        holder.proFlightDetail = (TextView) findViewById(R.id.proflight_info);

        holder.order = findViewById(R.id.btn_order);
        holder.processBar = (RoundProcessbarView) findViewById(R.id.process_layout);

        // The first two characters of the flight number are used as the carrier code that picks
        // the logo.
        String flyCompanyCode = mFlightInfo.flightNo.substring(0, 2);
        holder.icon.setBackgroundResource(FlyUtil.getLogoIndex(flyCompanyCode));
        holder.flightName.setText(mFlightInfo.flightCompany
                + mFlightInfo.flightNo);

        holder.time.setText(DateUtil.convertDateToString(mDate));

        // City and airport names are looked up from the code first; when the lookup comes back
        // empty, the raw dep or arr text is shown instead.
        String depCity = FlyUtil.getCityNameByCityCode(mContext,
                mFlightInfo.depcode);
        if (StringUtil.isEmpty(depCity)) {
            depCity = mFlightInfo.dep;
        }
        holder.cityFrom.setText(depCity);

        String arrCity = FlyUtil.getCityNameByCityCode(mContext,
                mFlightInfo.arrcode);
        if (StringUtil.isEmpty(arrCity)) {
            arrCity = mFlightInfo.arr;
        }
        holder.cityTo.setText(arrCity);

        String depAirport = FlyUtil.getAirportByCityCode(mContext,
                mFlightInfo.depcode);
        if (StringUtil.isEmpty(depAirport)) {
            depAirport = mFlightInfo.dep;
        }
        holder.airportFrom.setText(depAirport);
        String arrAirport = FlyUtil.getAirportByCityCode(mContext,
                mFlightInfo.arrcode);
        if (StringUtil.isEmpty(arrAirport)) {
            arrAirport = mFlightInfo.arr;
        }
        holder.airportTo.setText(arrAirport);

        // A terminal label is shown only when the feed supplied one; otherwise the view is hidden,
        // so no dangling suffix is displayed.
        if (StringUtil.isEmpty(mFlightInfo.flightHTerminal)) {
            holder.terminalFrom.setVisibility(View.GONE);
        } else {
            holder.terminalFrom.setVisibility(View.VISIBLE);
            holder.terminalFrom.setText(mFlightInfo.flightHTerminal + "航站楼");
        }
        if (StringUtil.isEmpty(mFlightInfo.flightTerminal)) {
            holder.terminalTo.setVisibility(View.GONE);
        } else {
            holder.terminalTo.setVisibility(View.VISIBLE);
           
            holder.terminalTo.setText(mFlightInfo.flightTerminal + "航站楼");
        }

        holder.timeFrom.setText(mFlightInfo.deptimePlan);
        holder.timeTo.setText(mFlightInfo.arrtimePlan);

        // The planned and delayed states label both times as estimates; arrived shows actual
        // times; departed shows an actual departure and an estimated arrival. For any other state,
        // such as cancelled, the labels and real-time texts are left as they were.
        if (mFlightInfo.flightState.equals("计划")
                || mFlightInfo.flightState.equals("延误")) {
            holder.timeTitle1.setText("预计    ");
            holder.timeTitle2.setText("    预计");
            holder.realTimeFrom.setText(mFlightInfo.deptimeReady);
            holder.realTimeTo.setText(mFlightInfo.arrtimeReady);
        } else if (mFlightInfo.flightState.equals("到达")) {
            holder.timeTitle1.setText("实际    ");
            holder.timeTitle2.setText("    实际");
            if (StringUtil.isEmpty(mFlightInfo.deptime)) {
                holder.realTimeFrom.setText("--:--");
            } else {
                holder.realTimeFrom.setText(mFlightInfo.deptime);
            }

            if (StringUtil.isEmpty(mFlightInfo.arrtime)) {
                holder.realTimeTo.setText("--:--");
            } else {
                holder.realTimeTo.setText(mFlightInfo.arrtime);
            }
        } else if (mFlightInfo.flightState.equals("起飞")) {
            holder.timeTitle1.setText("实际    ");
            holder.timeTitle2.setText("    预计");
            if (StringUtil.isEmpty(mFlightInfo.deptime)) {
                holder.realTimeFrom.setText("--:--");
            } else {
                holder.realTimeFrom.setText(mFlightInfo.deptime);
            }

            if (StringUtil.isEmpty(mFlightInfo.arrtimeReady)) {
                holder.realTimeTo.setText("--:--");
            } else {
                holder.realTimeTo.setText(mFlightInfo.arrtimeReady);
            }
        }

        // The tag carries the flight as it was when the view was bound, so the booking screen
        // receives that flight and the current mDate.
        holder.order.setTag(mFlightInfo);
        holder.order.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatUtil.onEvent(mContext, "Flight_Status_Order");
                FlightInfo info = (FlightInfo) v.getTag();
                Intent bookIntent = new Intent(mContext,
                        FlightOrderActivity.class);
                bookIntent.putExtra("flightinfo", info);
                bookIntent.putExtra("SearchDate", mDate);
                mContext.startActivity(bookIntent);
            }
        });

        holder.status.setText(mFlightInfo.flightState);

        // Progress runs from 0 to 100: planned and cancelled stay at 0, arrived is full, and
        // departed is the elapsed share of the planned flight time. Any other state, delayed
        // included, keeps 0.
        int iProcess = 0;

        if (mFlightInfo.flightState.equals("计划")
                || mFlightInfo.flightState.equals("取消")) {
            iProcess = 0;
        } else if (mFlightInfo.flightState.equals("到达")) {
            iProcess = 100;
        } else if (mFlightInfo.flightState.equals("起飞")) {
            // For example, a planned total of 120 and an elapsed value of 30 give 30 * 100 / 120 =
            // 25. Integer division rounds down, and the ratio assumes both helpers return the same
            // unit.
            int iTimeTotal = DateUtil.getShortTimeDif(mFlightInfo.arrtimePlan,
                    mFlightInfo.deptimePlan);
            int iTime = DateUtil.getShortTimeNow(mFlightInfo.deptime);
            iProcess = iTime * 100 / iTimeTotal;
        }
        holder.processBar.setProcess(iProcess);

        // The follow record stores the departure and arrival codes together with the date as a
        // string, and the lookups below compare against these fields.
        mDbData = new FlightOrderItem();
        mDbData.flightNo = mFlightInfo.flightNo;
        mDbData.departure = mFlightInfo.depcode;
        mDbData.arrival = mFlightInfo.arrcode;
        mDbData.flyTime = DateUtil.convertDateToString(mDate);

        // 查询航班是否保存
        FlightSimpleOrderDBHelper db = new FlightSimpleOrderDBHelper(this);
        // The whole table is read and scanned in memory. A match needs the same flight number,
        // departure code and date string; arrival is not compared.
        ArrayList<FlightOrderItem> list = db.getList();
      
        bSave = true;
        for (FlightOrderItem item : list) {
            if (item.flightNo.equals(mDbData.flightNo)
                    && item.departure.equals(mDbData.departure)
                    && item.flyTime.equals(mDbData.flyTime)) {
                // The stored row's id is copied, so mDbData now refers to that row.
                mDbData._id = item._id;
                bSave = false;
                break;
            }
        }
        db.close();

        // The button text mirrors bSave, so it offers whichever action will toggle the current
        // state.
        mSaveBtn = (TextView) findViewById(R.id.bottom);
        if (!bSave) {
            mSaveBtn.setText("取消关注");
        } else {
            mSaveBtn.setText("加入关注");
        }
        mSaveBtn.setOnClickListener(this);

        mShareWeibo = findViewById(R.id.share_btn);
        mShareWeibo.setOnClickListener(this);

        // Without a preceding flight number no query is started, and the detail line is hidden.
        if (StringUtil.isEmpty(mFlightInfo.proFlightNo)) {
            holder.proIcon.setBackgroundResource(R.drawable.flightstatus_add);
            holder.proFlightDetail.setVisibility(View.GONE);
            holder.proFlightTitle.setText("没有前续航班");
        } else {
            holder.proIcon.setVisibility(View.VISIBLE);
            new ProFlightInfoTask().execute();
            holder.proFlightTitle.setText("前续航班查找中...");
            // The row stays disabled while the query runs; ProFlightInfoTask enables it only when
            // it finds a flight.
            mProFlight.setEnabled(false);

            mProFlight.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switching moves to the preceding flight, resets the date to today, and
                    // rebinds everything, including a fresh follow check and a new
                    // preceding-flight query if that flight has one.
                    if (mProFlightInfo != null) {
                        mFlightInfo = mProFlightInfo;
                        mProFlightInfo = null;
                        mDate = DateUtil.getCurrentDateD();
                        initView();
                    }
                }
            });
        }

    }

    /**
     * Dispatches on view id. The follow toggle disables its button while it works on the table and
     * turns it back on afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.home:
            // Returns to the launcher screen and closes this one.
            startSingleActivity(new Intent(this, LauncherApp.class));
            finish();
            break;
        case R.id.phone:
            // The service number is dialled only when phone use is not disabled.
            if (!PhoneUtil.isPhoneDisable()) {
                PhoneUtil.ticketServicePhone(this);
            }
            break;
        case R.id.bottom:
            mSaveBtn.setEnabled(false);
            FlightSimpleOrderDBHelper db = new FlightSimpleOrderDBHelper(this);
            // Removal scans the table again with the same three-field match and deletes the first
            // row it finds. If nothing matches, no row is deleted, but the screen still switches
            // to the unfollowed state.
            if (!bSave) {
               
                ArrayList<FlightOrderItem> list = db.getList();
           
                for (FlightOrderItem item : list) {
                    if (item.flightNo.equals(mDbData.flightNo)
                            && item.departure.equals(mDbData.departure)
                            && item.flyTime.equals(mDbData.flyTime)) {
                        db.delete(item._id);
                      
                        break;
                    }
                }
                bSave = true;

                mSaveBtn.setText("加入关注");
                Toast.makeText(this, "取消关注航班动态", Toast.LENGTH_LONG).show();
            } else {
                // Adding inserts the current key record; bSave then flips, so a second tap takes
                // the removal branch.
                db.insert(mDbData);
              
                db.close();
                bSave = false;
                mSaveBtn.setText("取消关注");
                Toast.makeText(this, "关注航班动态", Toast.LENGTH_LONG).show();
            }
            db.close();
            mSaveBtn.setEnabled(true);
            break;
        case R.id.share_btn:
            shareWeibo();
            break;
        }
    }


    /**
     * Only passes the result on to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Unlike initView, a name lookup here falls back to the raw dep or arr text only when it
     * returns null, not when it is an empty string.
     */
    private void shareWeibo() {
        String depAirport = FlyUtil.getAirportByCityCode(this,
                mFlightInfo.depcode);
        if (depAirport == null) {
            depAirport = mFlightInfo.dep;
        }
        String arrAirport = FlyUtil.getAirportByCityCode(this,mFlightInfo.arrcode);
        if (arrAirport == null) {
            arrAirport = mFlightInfo.arr;
        }
        // The message combines the search date, both airport names, the flight number and the
        // current state.
        String strShare = "我刚在114商旅客户端关注了 " + 
                DateUtil.convertDateToString(mDate) + 
                ", " + depAirport + "到 " + arrAirport + "的" + mFlightInfo.flightNo + "次航班。状态: " +
                        mFlightInfo.flightState+ ", 下载114客户端, 查看详细动态。  wap.flightapp.example/sl.apk ";
        PhoneUtil.share(this, strShare);
    }

    /**
     * Looks up the preceding flight by number on today's date, not on mDate, and hands back the
     * first flight in the list, or null.
     */
    public class ProFlightInfoTask extends
            AsyncTask<Void, Void, FlightInfo> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FlightInfo doInBackground(Void... params) {
            FlightInfo item = null;
            if (!StringUtil.isEmpty(mFlightInfo.proFlightNo)) {
                FlightResult result = FlightAccessor.getProFlightStateInfo(
                        FlightDetailActivity.this, mFlightInfo.proFlightNo,
                        DateUtil.getCurrentDate());
                // "00" is the result code treated as success, in this task and in
                // FlightDetailTask.
                if (result != null && "00".equals(result.resultcode)) {
                    if (result.flightInfoList != null && result.flightInfoList.size() > 0) {
                        item = result.flightInfoList.get(0);
                    }
                }
            }
            return item;
        }

        @Override
        protected void onPostExecute(FlightInfo result) {
            // On null the row keeps its searching text and stays disabled, so the user cannot
            // switch to it.
            if (result != null) {
                holder.proIcon.setBackgroundResource(R.drawable.flightstatus_add);
                holder.proFlightTitle.setText("前续航班：" + 
                        result.flightNo);

                holder.proFlightDetail.setVisibility(View.VISIBLE);
                
                // Each known state gets a short status line. Where the relevant time is empty, a
                // time-free wording is used instead, and a state outside these branches leaves the
                // detail text unchanged.
                if (result.flightState.equals("计划")
                        || result.flightState.equals("延误")) {
                    if (StringUtil.isEmpty(result.deptimeReady)) {
                        holder.proFlightDetail.setText(result.flightState + "中");
                    } else {
                        
                        holder.proFlightDetail.setText("预计" + result.deptimeReady + 
                                "起飞");
                    }
                } else if (result.flightState.equals("到达")) {
                    
                    if (StringUtil.isEmpty(result.arrtime)) {
                        holder.proFlightDetail.setText("已到达");
                    } else {
                        holder.proFlightDetail.setText("已于"
                                + result.arrtime + "抵达");
                    }
                } else if (result.flightState.equals("起飞")) {
                    if (StringUtil.isEmpty(result.arrtimeReady)) {
                       
                        holder.proFlightDetail.setText("已起飞");
                    } else {
                        holder.proFlightDetail.setText("预计"
                                + result.arrtimeReady + "抵达");
                    }
                } else if (result.flightState.equals("取消")) {
                    holder.proFlightDetail.setText("已取消");
                }
                
                // The row is enabled only after the flight is stored, so the click handler finds a
                // non-null mProFlightInfo.
                mProFlightInfo = result;
                mProFlight.setEnabled(true);
            }
            
            super.onPostExecute(result);
        }
    }

    /**
     * Re-queries the flight by number and search date behind a cancelable loading dialog, then
     * calls initView to build the screen.
     */
    public class FlightDetailTask extends
            AsyncTask<Void, Void, FlightResult> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, so the user can dismiss it, but that does not stop the
            // task.
            pd = LoadingDialog.show(FlightDetailActivity.this, "请稍后", "查询航班动态中...",LoadingDialog.TYPE_FLIGHT_STATE);
            
            pd.setCancelable(true);
        }

        @Override
        protected FlightResult doInBackground(Void... params) {
            // The same accessor as the preceding-flight query is used, here with the current
            // flight number and the search date as a string.
            return FlightAccessor.getProFlightStateInfo(
                    FlightDetailActivity.this, mFlightInfo.flightNo,
                    DateUtil.convertDateToString(mDate));
        }

        @Override
        protected void onPostExecute(FlightResult result) {
            // The dialog is dismissed only if it is still showing, because the user may already
            // have dismissed it.
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
            if (result != null && "00".equals(result.resultcode)) {
                // With several legs returned, the one matching both departure and arrival codes
                // replaces the current flight; if none matches, the passed-in flight is kept. A
                // successful result with an empty list also keeps the passed-in flight.
                if (result.flightInfoList.size() > 1) {
                    for (FlightInfo item : result.flightInfoList) {
                        if (item.depcode.equals(mFlightInfo.depcode)
                                && item.arrcode.equals(mFlightInfo.arrcode)) {
                            mFlightInfo = item;
                            break;
                        }
                    }
                } else if (result.flightInfoList.size() == 1) {
                    mFlightInfo = result.flightInfoList.get(0);
                }
            }
            
            // initView runs whether the query succeeded or not, so on failure the screen shows the
            // flight passed in through the intent.
            initView();
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches weather for both endpoints from the formatted dep and arr names. Each end is filled
     * only if its query and the forecast for mDate both came back.
     */
    public class GetWeatherTask extends AsyncTask<Void, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            

            // The two fetches run one after another on the same background thread.
            mWeatherFrom = FlightAccessor.getWeather(FlightDetailActivity.this, 
                    Utils.formatCity(mFlightInfo.dep), "");

            mWeatherTo = FlightAccessor.getWeather(FlightDetailActivity.this, 
                    Utils.formatCity(mFlightInfo.arr), "");
                      
            
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(mWeatherFrom != null){
                // The forecast is picked by mDate's string form. The minimum temperature is shown
                // with a degree suffix.
                Forecast f = mWeatherFrom.getForecastByDate(DateUtil.convertDateToString(mDate));
                if(f != null){ 
                    ((TextView)findViewById(R.id.weather_from)).setText(f.dis_wea_text);
                    ((TextView)findViewById(R.id.temp_from)).setText(f.dis_min_text + "度");
                }
            }
            if(mWeatherTo != null){
                Forecast f = mWeatherTo.getForecastByDate(DateUtil.convertDateToString(mDate));
                if(f != null){ 
                    ((TextView)findViewById(R.id.weather_to)).setText(f.dis_wea_text);
                    ((TextView)findViewById(R.id.temp_to)).setText(f.dis_min_text + "度");
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Holds the views bound by initView, so later steps and the preceding-flight task can reach
     * them without another lookup.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView status;
        public TextView flightName;
        public TextView time;
        public TextView cityFrom;
        public TextView cityTo;
        public TextView airportFrom;
        public TextView airportTo;
        public TextView terminalFrom;
        public TextView terminalTo;
        public TextView timeFrom;
        public TextView timeTo;
        public TextView realTimeFrom;
        public TextView realTimeTo;
        public TextView timeTitle1;
        public TextView timeTitle2;
        public ImageView proIcon;
        public TextView proFlightTitle;
        public TextView proFlightDetail;
        public RoundProcessbarView processBar;

        public View order;

        public int position;
    }
}
