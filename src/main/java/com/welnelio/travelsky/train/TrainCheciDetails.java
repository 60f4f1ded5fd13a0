/*
 * Shows the stations of one train number, lets the user pick a boarding and a leaving station from
 * that list plus a travel date, then checks that train's availability before opening seat
 * selection. onCreate reads the train number from the intent, builds the views, sets the date to
 * tomorrow and starts TaskLoadTrainList, whose result fills the list through bindDate. Row taps
 * maintain mSelectedIndexList, which the click handler, the adapter and isStartStation all read to
 * decide which selected row is the start and which is the end. The book button needs both
 * stations, goes through login when needed, and runs TaskGetTrainByCheci, whose success opens
 * TrainSeatDetails with the chosen stations, date, train and points.
 */
package com.welnelio.travelsky.train;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.SelectCalendarActivity;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainPassStationResult;
import com.welnelio.travelsky.train.model.TrainDetailInfo;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TrainCheciDetails  extends BaseActivity {

    private TextView mCheciNotice;
    private TextView mStartCity;
    private TextView mEndCity;
    private ViewGroup mCheciDateViewGroup;
    private TextView mCheciDateDay = null;
    private TextView mCheciDateYear = null;
    private TextView mCheciDateWeek = null;
    private TextView mBtnGo;
    private ListView mListView;
    /**
     * Adapter positions the user has tapped, at most two. bindDate sets it to an empty list before
     * any adapter is attached, so getView can call contains on it without a null check.
     */
    private ArrayList<Integer> mSelectedIndexList;
    private String mCheci;
    /**
     * Travel date. It is midnight of tomorrow by default and is replaced by the calendar screen's
     * result.
     */
    private Date mDate;
    private AdpTrainCheciList mAdapter;
    /**
     * Shared by both tasks; each onPreExecute overwrites it with the dialog it shows.
     */
    private DialogLoading mDialogLoading;

    private void initViews(){
        mCheciNotice = (TextView) findViewById(R.id.train_checi_txt_notice);
        mStartCity = (TextView) findViewById(R.id.train_checi_details_txt_start_city);
        mEndCity = (TextView) findViewById(R.id.train_checi_details_txt_end_city);
        mCheciDateViewGroup = (ViewGroup) findViewById(R.id.train_checi_date);
        mCheciDateDay = (TextView) findViewById(R.id.checi_date_day);
        mCheciDateYear = (TextView) findViewById(R.id.checi_date_year);
        mCheciDateWeek = (TextView) findViewById(R.id.checi_date_week);
        // The calendar is started with this view's id as the request code, and onActivityResult
        // compares that code with R.id.train_checi_date, so the listener must stay on this view.
        mCheciDateViewGroup.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                UtiStat.onEvent_Mob(mContext, "train_click_date");
                Intent intentDate = new Intent(TrainCheciDetails.this, SelectCalendarActivity.class);
                intentDate.putExtra("date_selected", DateUtil.getDate(mDate));
                TrainCheciDetails.this.startActivityForResult(intentDate, v.getId());
            }
        });
        mListView = (ListView) findViewById(R.id.train_checi_details_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View item, int position, long arg3) {
                // Created here in case a tap arrives before bindDate has run.
                if(mSelectedIndexList == null){
                    mSelectedIndexList = new ArrayList<Integer>();
                }
                // Tapping a selected row deselects it. When two rows are already selected, a tap
                // on a third row is refused with a toast asking the user to cancel one first.
                // Otherwise the row is added.
                if(mSelectedIndexList.contains(position)){
                    // Boxing matters here: remove(Integer) removes the matching value, while
                    // remove(int) would remove the element at that list index.
                    mSelectedIndexList.remove(Integer.valueOf(position));
                    mAdapter.notifyDataSetChanged();
                }else if(mSelectedIndexList.size() ==2){
                    Toast.makeText(TrainCheciDetails.this,"请先取消一个选择", Toast.LENGTH_LONG).show();
                }else{
                    mSelectedIndexList.add(position);
                    mAdapter.notifyDataSetChanged();
                }
                // Both labels are cleared and rebuilt from the current selection. isStartStation
                // treats the smaller position as the start: with rows 2 and 5 selected in either
                // order, row 2 fills the start label and row 5 the end label. A single selection
                // always fills the start label.
                mStartCity.setText("");
                mEndCity.setText("");
                for (int index : mSelectedIndexList) {
                    if(isStartStation(index)){
                        mStartCity.setText(((TrainDetailInfo) mAdapter.getItem(index)).getStationName());
                    }else{
                        mEndCity.setText(((TrainDetailInfo) mAdapter.getItem(index)).getStationName());
                    }
                }
                // The notice tells the user the next step for the current count: pick a start,
                // then an end, then confirm the date and book.
                if(mSelectedIndexList.size() == 0){
                    mCheciNotice.setText("请点击选择始发站,再次点击可以取消");
                }else if(mSelectedIndexList.size() == 1){
                    mCheciNotice.setText("请选择终点站");
                }else if(mSelectedIndexList.size() == 2){
                    mCheciNotice.setText("请确认日期后点击预订");
                }
            }
        });
        mBtnGo = (TextView) findViewById(R.id.train_checi_txt_go);
        mBtnGo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                try {
                TakePointHelper.InsertPoint(TrainCheciDetails.this, TakePointHelper.Module.TRAIN,
                        TakePointHelper.OPERATION.TRAIN_NO_ORDER, TakePointHelper.UI.TRAIN_NO_DETAIL,"");
                    // The checks read the labels rather than the list, so they pass only when both
                    // a start row and an end row are selected.
                    if (mStartCity == null || mStartCity.getText().toString().equals("")) {
                        Toast.makeText(TrainCheciDetails.this, "请先选择一个始发站", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (mEndCity == null || mEndCity.getText().toString().equals("")) {
                        Toast.makeText(TrainCheciDetails.this, "请先选择一个终点站", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 检查是否尚未登录．如果果尚未登录则显示登录页面．
                    if (LoginUtil.isLogin(TrainCheciDetails.this)) {
                        TaskGetTrainByCheci task = new TaskGetTrainByCheci();
                        task.execute();
                    } else {
                        // The login screen is started for a result with LOGIN_INDEX. When it
                        // returns RESULT_OK or 1001, onActivityResult runs the same query. The two
                        // extras ask the login screen to offer a skip option labelled for
                        // non-member booking.
                        Intent loginIntent = new Intent(mContext,
                                LoginActivity.class);
                        loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr", "非会员快速预订");
                        loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip", true);
                        TrainCheciDetails.this
                                .startActivityForResult(loginIntent,
                                        LOGIN_INDEX);
                    }
                } catch (Exception e) {
                    Log.d("ERROR","TrainCheciDetails.initViews()." + "new OnClickListener() {...}" + "_onClick(v) "+e);
                }
            }
        });
    }

    /**
     * Looks up trains for the chosen stations, date and train number, and checks the first result
     * before opening seat selection.
     */
    private class TaskGetTrainByCheci extends AsyncTask<Void,Void,ETrainListResult>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialogLoading = DialogLoading.show(TrainCheciDetails.this,
                    getString(R.string.loading_title),
                    getString(R.string.loading_msg), true, DialogLoading.TYPE_TRAIN);
            mDialogLoading.setCancelable(true);
            // Cancelling the dialog cancels an unfinished task. AsyncTask then calls onCancelled
            // instead of onPostExecute, so no result is handled.
            mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (getStatus() != AsyncTask.Status.FINISHED) {
                        cancel(true);
                    }
                }
            });
        }

        @Override
        protected ETrainListResult doInBackground(Void... params) {
            ETrainListResult result = null;
            try {
                // Any exception leaves the result null, which onPostExecute reports as a busy
                // network.
                result = TrainAccessor.getTrainsByLine(TrainCheciDetails.this, mStartCity.getText().toString(), mEndCity.getText().toString(), DateUtil.getDate(mDate), mCheci);
            } catch (Exception e) {
                Log.d("ERROR","TrainCheciDetails.TaskGetTrainByCheci_"+"doInBackground(params) " + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ETrainListResult result) {
            try {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                // A missing result or result code shows the busy-network toast. A code other than
                // "0" shows the server's own message.
                if(result == null||result.getResultCode() == null) {
                    Toast.makeText(TrainCheciDetails.this, "网络繁忙,请稍后再试", Toast.LENGTH_LONG).show();
                }else {
                    if (!result.getResultCode().equals("0")) {
                        Toast.makeText(TrainCheciDetails.this, result.getResultMessage(), Toast.LENGTH_LONG).show();
                    }else{
                        // Only the first returned train is examined.
                        ETrain train = result.getTrain(0);
                        String price = "0";
                        // A missing train gets price "0", so the check below returns before
                        // train.getStatus() is reached. Any price that StringUtil.parseInt turns
                        // into 0 or less counts as no tickets.
                        if(train == null){
                            price = "0";
                        }else{
                            price = train.getMinPrice();
                        }
                        if(StringUtil.parseInt(price) <= 0){
                            Toast.makeText(TrainCheciDetails.this, "该车次无票", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Status values other than "1" and "2" fall through to booking.
                        String status = train.getStatus();
                        if("1".equals(status)){//1已发车
                            Toast.makeText(TrainCheciDetails.this, "该车次已发车", Toast.LENGTH_LONG).show();
                            return;
                        }else if("2".equals(status)){//2停止客户端预订
                            Toast.makeText(TrainCheciDetails.this, "该车次已停止客户端预订，请至火车站自行购买", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // integral holds the point count read by getMyPoint, or 0 if the user was
                        // not logged in when onCreate ran.
                        String mintegral = String.valueOf(integral);
                        Intent orderIntent = new Intent(TrainCheciDetails.this,TrainSeatDetails.class);

                        orderIntent.putExtra("departurestation", mStartCity.getText().toString().trim());
                        orderIntent.putExtra("arrivalstation",  mEndCity.getText().toString().trim());
                        orderIntent.putExtra("date",DateUtil.getDate(mDate));
                        // The train number is passed upper-cased, whatever case the intent
                        // carried.
                        orderIntent.putExtra("trainno", mCheci.toUpperCase());
                        orderIntent.putExtra("train", train);
                        orderIntent.putExtra("pricess", price);//保存票的最低价格，选择坐席时使用
                        orderIntent.putExtra("integral", mintegral);//保存选择坐席时的积分信息
                        TrainCheciDetails.this.startActivity(orderIntent);
                    }
                }
            }catch (Exception e){
                // Any failure while handling the result is reported to the user as a busy network.
                Toast.makeText(TrainCheciDetails.this, "网络繁忙,请稍后再试", Toast.LENGTH_LONG).show();
                Log.d("ERROR","TrainCheciDetails.TaskGetTrainByCheci_"+"onPostExecute(result) "+e);
            }
        }
    }

    /**
     * Loads the list of stations the train passes through. Without this list the screen offers
     * nothing to select.
     */
    private class TaskLoadTrainList extends AsyncTask<Void, Void, ETrainPassStationResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialogLoading = DialogLoading.show(TrainCheciDetails.this,
                    getString(R.string.loading_title),
                    getString(R.string.loading_msg), true, DialogLoading.TYPE_TRAIN);
            mDialogLoading.setCancelable(true);
            mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {

                    if (getStatus() != AsyncTask.Status.FINISHED) {
                        cancel(true);
                    }
                    // Cancelling the loading dialog also leaves the screen, because without the
                    // list nothing else can be done here.
                    onBackPressed();
                }
            });

        }

        @Override
        protected ETrainPassStationResult doInBackground(Void... params) {
            ETrainPassStationResult result = null;
            try {
                result =  TrainAccessor.getTrainPassStation_new(TrainCheciDetails.this, mCheci);
            } catch (Exception e) {
                Log.d("ERROR","TrainCheciDetails.loadTrainList_"+"doInBackground(params) " + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ETrainPassStationResult result) {
            try{
                // No data gives a dialog whose OK button closes the screen.
                if (result == null || result.getCode() == null) {
                    DialogBuilder
                            .getInstance()
                            .showOKRemindDialog(
                                    TrainCheciDetails.this,
                                    "没有查到相关数据，请稍后再试!",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            finish();
                                        }

                                    });
                    return;
                }

                // Only a code of "0" binds the list and dismisses the loading dialog. Any other
                // code shows the server message in a dialog that closes the screen when confirmed.
                if (result.getCode().equals("0")) {
                    bindDate(result);
                    if (mDialogLoading != null) {
                        mDialogLoading.dismiss();
                    }
                } else {
                    DialogBuilder
                            .getInstance().showOKRemindDialog(
                            TrainCheciDetails.this,
                            result.getMsg(),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }
            }catch (Exception e){
                Log.d("ERROR","TrainCheciDetails.TaskLoadTrainList_"+"onPostExecute(result) "+e);
            }
        }
    }

    /**
     * Clears the selection and resets the notice for a fresh list. The adapter is replaced only
     * when the result carries a list; otherwise the view keeps whatever adapter it had.
     */
    private void bindDate(ETrainPassStationResult result) {
        mSelectedIndexList = new ArrayList<Integer>();
        mCheciNotice.setText("请点击选择始发站,再次点击可以取消");
        if(result.getTrainList() != null){
            mAdapter = new AdpTrainCheciList(result.getTrainList());
            mListView.setAdapter(mAdapter);

        }
    }
    /** 查询当前的积分数目 */
    private int integral;
    /** 折算后的抵用的金额 */
    private int integralMoney;

    /**
     * 获取积分信息
     *
     */
    private void getMyPoint() {

        // Only called from onCreate, and only when the user is logged in, so the fields otherwise
        // keep their default of 0.
        integral = UtiPoints.getPoint(this, true);
        integralMoney = UtiPoints.getIntegralMoney(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_checi_details);
        mCheci = getIntent().getStringExtra("checi");
        // mCheci must be read before the title is built. initViews must run before initData,
        // because setDate writes to the date views and the task reads mCheci.
        initTopBar();
        initTitleText(mCheci+"次列车详情");
        initViews();
        initData();
        if (LoginUtil.getisLogin()) {
            getMyPoint();
        }
    }

    private void initData() {
        initDate();
        setDate();
        TaskLoadTrainList task = new TaskLoadTrainList();
        // THREAD_POOL_EXECUTOR lets this load run in parallel with other tasks. The booking task's
        // plain execute() uses AsyncTask's serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    private void initDate(){
        Calendar c = Calendar.getInstance();
        int year=c.get(Calendar.YEAR);
        int month =c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Building the calendar from year, month and day alone drops the time of day. add() rolls
        // the month and year over as needed: day 31 of a 31-day month becomes day 1 of the next
        // month.
        GregorianCalendar gCal = new GregorianCalendar(year, month, day);
        gCal.add(Calendar.DAY_OF_MONTH, 1);
        // This Date constructor takes years since 1900 and a zero-based month, matching the
        // Calendar fields after subtracting 1900.
        mDate = new Date(gCal.get(Calendar.YEAR)-1900, gCal.get(Calendar.MONTH),gCal.get(Calendar.DAY_OF_MONTH));
    }
    private void setDate(){
        // setDate reverses the Date offsets: the month is shown +1 and the year +1900. getDay
        // gives the weekday with 0 for Sunday, which is passed to DateUtil.GetWeek.
        mCheciDateDay.setText(String.format("%d月%d日", mDate.getMonth() + 1, mDate.getDate()));
        mCheciDateYear.setText((mDate.getYear() + 1900) +"年");
        mCheciDateWeek.setText(DateUtil.GetWeek(mDate.getDay()));
    }

    /**
     * Binds each station row and marks the selected rows with a start or end icon on a highlighted
     * background.
     */
    private class AdpTrainCheciList extends BaseAdapter {

        private ArrayList<TrainDetailInfo> mList;

        public AdpTrainCheciList(ArrayList<TrainDetailInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh;
            // Rows are recycled through a ViewHolder stored in the view's tag, so the child views
            // are looked up only once per inflated row.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mContext.getLayoutInflater().inflate(
                        R.layout.train_checi_details_item, null);
                vh.img = (ImageView) convertView.findViewById(R.id.train_checi_img);
                vh.station_name = (TextView) convertView
                        .findViewById(R.id.train_checi_name);
                vh.start_time = (TextView) convertView
                        .findViewById(R.id.train_checi_starttime);
                vh.end_time = (TextView) convertView
                        .findViewById(R.id.train_checi_arrtime);
                vh.miles = (TextView) convertView
                        .findViewById(R.id.train_checi_distance);
                vh.station_no = (TextView) convertView.findViewById(R.id.train_checi_stationno);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Both branches set visibility and background, because a recycled row may still show
            // the state of the row it displayed before.
            if(mSelectedIndexList.contains(position)){
                vh.station_no.setVisibility(View.GONE);
                vh.img.setVisibility(View.VISIBLE);

                convertView.setBackgroundResource(R.color.main_bg_red_light);
                if(isStartStation(position)){
                    vh.img.setImageResource(R.drawable.train_icon_start_big);
                }else{
                    vh.img.setImageResource(R.drawable.train_icon_end_big);
                }
            }else{
                vh.station_no.setVisibility(View.VISIBLE);
                vh.img.setVisibility(View.GONE);
                convertView.setBackgroundResource(R.color.white);
            }
            vh.station_no.setText(mList.get(position).getStation_No());
            vh.station_name.setText(mList.get(position).getStationName());
            vh.start_time.setText(mList.get(position).getStart_Time());
            vh.end_time.setText(mList.get(position).getArr_Time());
            vh.miles.setText(mList.get(position).getDistance());

            return convertView;
        }

        class ViewHolder {
            ImageView img;
            TextView station_no;
            TextView station_name;
            TextView start_time;
            TextView end_time;
            TextView miles;
        }

    }
    /**
     * Walks the selection in tap order. With one selection, that row is the start. With two, the
     * first entry it differs from decides the answer: smaller means start, larger means end. For
     * [7,3], position 3 is below 7, so it is the start; position 7 equals 7, moves on, and exceeds
     * 3, so it is the end.
     */
    private boolean isStartStation(int position){
        for (int index : mSelectedIndexList) {
            if(mSelectedIndexList.size() == 1 && position == index){
                return true;
            }else if(position > index){
                return false;
            }else if (position <index){
                return true;
            }
        }
        // Reached when the list is empty, or when the position equals every entry it is compared
        // with.
        return true;
    }

    private final int LOGIN_INDEX = 1024;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == R.id.train_checi_date) {
            if(resultCode == RESULT_OK) {
                try {
                    // A parse failure is swallowed, leaving mDate and the date labels unchanged.
                    mDate = DateUtil.convertStringToDate(data.getStringExtra("data_result"));
                    setDate();
                } catch (ParseException e) {
                }
            }
        }
        else if (requestCode == LOGIN_INDEX) {
            // Either success code from the login screen resumes the booking query the user had
            // started.
            if (resultCode == RESULT_OK || resultCode == 1001) {
                TaskGetTrainByCheci task = new TaskGetTrainByCheci();
                task.execute();
            }
        }
    }
}
