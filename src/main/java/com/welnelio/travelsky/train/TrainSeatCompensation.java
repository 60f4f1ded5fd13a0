/*
 * Shows the remaining tickets a train has from the departure station to each of its intermediate
 * stops, so a trip can be booked to a stop short of the destination. TaskGetPassStation fetches
 * the stops and starts TaskGetSeatList. That task's recursiveLoad walks the stops from the last
 * one backwards, querying tickets from the departure station to each stop and keeping seats that
 * are in stock and match the chosen seat type. It returns a batch once more than six seats have
 * gathered. Results build up in ticketArrayList and are copied into mTicketsList, which
 * AdpSeatList draws. Pull-to-load-more resumes from the shared currentStationIndex and
 * currentDataLength. Tapping a row books that seat, sending the user through login first when
 * needed.
 */
package com.welnelio.travelsky.train;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.passport.LoginActivity;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrain;
import com.welnelio.travelsky.train.model.ETrainListResult;
import com.welnelio.travelsky.train.model.ETrainPassStationResult;
import com.welnelio.travelsky.train.model.ETrainSeat;
import com.welnelio.travelsky.train.model.TrainDetailInfo;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.com.XListView.view.XListView;

/**
 * 列车余票详情
 *
 */
public class TrainSeatCompensation extends BaseActivity implements
        XListView.IXListViewListener {

    /**
     * Array the adapter reads from; convertToSeatArray rebuilds it from ticketArrayList after each
     * batch, and row clicks index into it.
     */
    private ETrainSeat[] mTicketsList = new ETrainSeat[0];
    private XListView mListView;
    private LayoutInflater mInflater;
    private String mStartstation, mEndstation, trainNo;
    private Date mDate;
    private DialogLoading mDialogLoading;
    private TextView mTxtRestTicketTips, mIntegral;
    private ETrain mTrain;
    private AdpSeatList mAdapter;
    /**
     * Request code that lets onActivityResult tell the login screen's result apart from other
     * results.
     */
    private final int LOGIN_INDEX = 1024;

    private int integral;
    private int integralMoney;
    /**
     * Scales the 3000-point tiers in getView; it starts at 0 and no shown code assigns it.
     */
    private float radio = 0;
    private String mintegral;
    private String mpricess;
    // 当前选择的坐席类型
    private String currentSeatType = "所有";
    // 筛选座席类型
    private TextView txtChooseSeatType;

    /**
     * Created in initXListView, which runs only after the first seat batch is posted, so the
     * delayed refresh and load-more runnables depend on that batch having finished.
     */
    private Handler mHandler;
    private int start = 0;

    /**
     * Intermediate stops from TaskGetPassStation; recursiveLoad reads them by currentStationIndex,
     * and their count sets each seat's remaining-stop value.
     */
    private ArrayList<TrainDetailInfo> passStationList = new ArrayList<TrainDetailInfo>();
    /**
     * Holds the tapped seat across the login round trip so onActivityResult can pass it to
     * GoOrder.
     */
    private ETrainSeat mTicket;
    /**
     * Next stop recursiveLoad will query, counting down from the last index; -1 means no stop has
     * been loaded yet or every stop has been queried.
     */
    private int currentStationIndex = -1;
    /**
     * Seats gathered in the current batch; recursiveLoad sets it to -1 once it passes 6, and that
     * value ends the loop.
     */
    private int currentDataLength = 0;
    /**
     * All seats loaded so far across batches; it is cleared on refresh and on a new seat-type
     * filter.
     */
    private ArrayList<ETrainSeat> ticketArrayList = new ArrayList<ETrainSeat>();

    /**
     * On Load
     */
    private void onLoad() {
        // Ends both pull animations on the list; the toast appears whenever the batch counter is 0
        // or the -1 stop flag.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
        if (currentDataLength <= 0) {
            Toast.makeText(TrainSeatCompensation.this, "数据加载完毕",
                    Toast.LENGTH_LONG).show();
            return;
        }
    }

    @Override
    public void onRefresh() {
        // After a 2000 ms delay, drops the gathered seats and asks for a new batch.
        // currentStationIndex is not reset, so the query resumes at the stop after the last one
        // queried.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ticketArrayList.clear();
                geneItems();
                mAdapter = new AdpSeatList();
                mListView.setAdapter(mAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Same 2000 ms delay as refresh, but keeps earlier seats; the new batch from geneItems is
        // appended when its task posts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                geneItems();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                onLoad();
            }
        }, 2000);
    }

    private void getBundleData() {
        try {
            // Any failure here, including a date string the parser rejects, is only logged, so
            // fields read after the failure stay null.
            mStartstation = getIntent().getStringExtra("departurestation");
            mEndstation = getIntent().getStringExtra("arrivalstation");
            mDate = DateUtil.convertStringToDate(getIntent().getStringExtra(
                    "date"));
            trainNo = getIntent().getStringExtra("trainno");
            mTrain = (ETrain) getIntent().getSerializableExtra("train");
        } catch (Exception ex) {
            Log.d("ERROR",
                    "TrainCheciDetailsFromList_getBundleData() " + ex);
        }
    }

    /**
     * 初始化View
     *
     */
    private void initViews() {
        mTxtRestTicketTips = (TextView) findViewById(R.id.restTicketsTips);
        mListView = (XListView) findViewById(R.id.train_seat_details_listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Subtracts 1 because XListView puts its pull-to-refresh header at position 0, so
                // list row n is mTicketsList[n-1].
                mTicket = mTicketsList[position - 1];
                // A logged-in user goes straight to ordering. Otherwise the login screen opens
                // with a quick non-member booking option, and the order continues in
                // onActivityResult.
                if (LoginUtil.isLogin(TrainSeatCompensation.this)) {
                    TakePointHelper
                            .InsertPoint(TrainSeatCompensation.this,
                                    TakePointHelper.Module.TRAIN,
                                    TakePointHelper.OPERATION.CHOOSE_COMPENSATION_NO,
                                    TakePointHelper.UI.COMPENSATE_STATION, "");
                    GoOrder(mTicket);
                } else {
                    Intent loginIntent = new Intent(mContext,
                            LoginActivity.class);
                    loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkipStr",
                            "非会员快速预订");
                    loginIntent.putExtra("com.welnelio.shareModule.comm.loginSkip",
                            true);
                    startActivityForResult(loginIntent, LOGIN_INDEX);
                }
            }
        });
        mIntegral = (TextView) findViewById(R.id.train_seat_details_item_txt_integral);
        mIntegral.setText(integral + "");

        txtChooseSeatType = (TextView) findViewById(R.id.txtFilterSeatType);
        txtChooseSeatType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSeatType();
            }
        });
    }

    /**
     * 设置显示数据内容
     *
     */
    private void setViewData() {
        try {
            // Sets the header text and an adapter over the still-empty mTicketsList; the real rows
            // arrive when TaskGetSeatList posts.
            mTxtRestTicketTips.setText(trainNo + "次中间站点的余票");

            AdpSeatList adapter = new AdpSeatList();
            mListView.setAdapter(adapter);
        } catch (Exception ex) {
            Log.d("ERROR", "TrainCheciDetailsFromList_setViewData() "
                    + ex);
        }
    }

    /**
     * 过滤座位类型
     */
    private void filterSeatType() {
        // A blank currentSeatType is shown as "所有" (all), so the dialog always has an option
        // preselected.
        String curSelectSeatType = StringUtil.isEmpty(currentSeatType) ? "所有"
                : currentSeatType;
        DialogSingleSelect dss = new DialogSingleSelect(this, "选择座席类型",
                TrainUtil.TRAIN_SERT_TYPE, curSelectSeatType,
                new DialogSingleSelect.OnClickCallBack() {

                    @Override
                    public void onClick(String findText, Dialog dialog,
                                        int which) {
                        // Picking "所有" stores an empty string; getSeats treats empty and "所有"
                        // alike as "no filter".
                        currentSeatType = "";
                        if (!findText.equals("所有")) {
                            currentSeatType = findText;
                        }
                        TextView txtFilterSeatType = (TextView) findViewById(R.id.txtFilterSeatType);
                        if (txtFilterSeatType != null) {
                            txtFilterSeatType.setText(findText);
                        }

                        // 加载数据
                        ticketArrayList.clear();
                        // Clears every loaded seat and resets the counter, then reloads the stops.
                        // TaskGetPassStation sets currentStationIndex back to the last stop, so
                        // the filtered search starts over from the top.
                        mTicketsList = new ETrainSeat[0];
                        currentDataLength = 0;
                        TaskGetPassStation ta = new TaskGetPassStation();
                        ta.execute();
                        dialog.dismiss();
                    }
                });
        dss.show();
    }

    private void initXListView() {
        mListView = (XListView) findViewById(R.id.train_seat_details_listview);
        // Runs after each seat batch. It sets a fresh adapter over mTicketsList, registers this
        // activity for the refresh callbacks and replaces mHandler.
        mListView.setPullLoadEnable(true);
        AdpSeatList adapter = new AdpSeatList();
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(TrainSeatCompensation.this);
        mHandler = new Handler();

    }

    private ArrayList<ETrainSeat> geneItems() {
        // Resets the counter so recursiveLoad's loop can run again. The returned list has not been
        // filled yet, because the task fills it later on the UI thread.
        currentDataLength = 0;// 开始加载数据设置current length为空
        TaskGetSeatList ta = new TaskGetSeatList();
        ta.execute();
        return ticketArrayList;
    }

    /**
     * Returns the in-stock seats of one station query that match SeatType. It stamps each kept
     * seat with the route (start, stop, destination) and its remaining-stop count, changing the
     * seat objects it was given.
     */
    private ArrayList<ETrainSeat> getSeats(ArrayList<ETrainSeat> tickets,
                                           String startStation, String midStation, String endStation,
                                           String restCount, String SeatType) {
        int count = tickets.size();
        ArrayList<ETrainSeat> seatArrayList = new ArrayList<ETrainSeat>();
        for (int i = 0; i < count; i++) {
            // The seat count is parsed as an integer. A non-numeric value throws, and
            // recursiveLoad's catch then ends the whole batch with whatever it had gathered.
            if (Integer.valueOf(tickets.get(i).getSeatNum()) > 0) {
                ETrainSeat currentTrainSeat = tickets.get(i);
                if (currentTrainSeat != null) {
                    // An empty filter or "所有" keeps every in-stock seat.
                    if (StringUtil.isEmpty(SeatType)
                            || SeatType.equals("所有")) {
                        currentTrainSeat.setStartStation(startStation);
                        currentTrainSeat.setMidStation(midStation);
                        currentTrainSeat.setEndStation(endStation);
                        currentTrainSeat.setRestStationCount(restCount);
                        seatArrayList.add(currentTrainSeat);
                    } else if (SeatType.contains(currentTrainSeat.getSeatType())) {
                        currentTrainSeat.setStartStation(startStation);
                        currentTrainSeat.setMidStation(midStation);
                        currentTrainSeat.setEndStation(endStation);
                        currentTrainSeat.setRestStationCount(restCount);
                        seatArrayList.add(currentTrainSeat);
                    }
                }
            }
        }

        return seatArrayList;
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_seat_compensation);
        mInflater = LayoutInflater.from(this);
        initTopBar();
        getBundleData();
        initViews();
        // The point balance is read after initViews has already written integral into mIntegral.
        integral = UtiPoints.getPoint(mContext);
        integralMoney = UtiPoints.getIntegralMoney(mContext);

        initTitleText(mStartstation + "-" + mEndstation);
        // Without a train in the intent nothing is loaded, and the list stays empty.
        if (mTrain != null) {
            TaskGetPassStation ta = new TaskGetPassStation();
            ta.execute();
            setViewData();
        }

    }

    /**
     * 从最后一个途经站点往前逐站查询余票，累计超过6条后停止本次加载
     */
    private ArrayList<ETrainSeat> recursiveLoad() {
        // Fills one batch. Each pass queries the route from the departure station to the stop at
        // currentStationIndex, filters the first train returned, and moves the index back one. The
        // loop ends when the index drops below 0 or the counter is set to -1.
        ArrayList<ETrainSeat> loadResult = new ArrayList<ETrainSeat>();
        try {
            if (passStationList.size() > 0 && currentStationIndex >= 0) {
                // Both conditions read shared fields, so a nested recursiveLoad that changes them
                // also ends this loop.
                while (currentDataLength >= 0 && currentStationIndex >= 0) {
                    TrainDetailInfo trainDetailInfo = passStationList
                            .get(currentStationIndex);
                    if (trainDetailInfo != null) {
                        ETrainListResult trainlistresult = TrainAccessor
                                .getTrainsByLine(TrainSeatCompensation.this,
                                        mStartstation,
                                        trainDetailInfo.getStationName(),
                                        DateUtil.getDate(mDate), trainNo);
                        if (trainlistresult != null
                                && trainlistresult.getTrains() != null
                                && trainlistresult.getTrains().size() > 0) {
                            // Remaining stops is the stop count minus the index. With 5 stops,
                            // index 4 gives 1 and index 0 gives 5.
                            ArrayList<ETrainSeat> tempResult = getSeats(
                                    trainlistresult.getTrains().get(0)
                                            .getTickets(), mStartstation,
                                    trainDetailInfo.getStationName(),
                                    mEndstation, String.valueOf(passStationList
                                            .size() - currentStationIndex),
                                    currentSeatType);
                            // The index moves back before the seats are used, so the next call,
                            // including the next load-more batch, starts one stop earlier.
                            currentStationIndex--;
                            if (tempResult.size() > 0) {
                                loadResult.addAll(tempResult);
                                if (currentDataLength < 0) {
                                    currentDataLength = 0;
                                }
                                currentDataLength += tempResult.size();
                                // Example: stops yielding 4 and then 3 seats bring the counter to
                                // 7, which passes 6 and sets -1, so one batch can hold more than
                                // six seats.
                                if (currentDataLength > 6) {
                                    currentDataLength = -1;
                                }
                                continue;
                            } else {
                                // When a station has no matching seats, the search moves to
                                // earlier stations through recursion. The list returned by that
                                // call is added to loadResult.
                                loadResult.addAll(recursiveLoad());
                                continue;
                            }
                        } else {
                            // A query with no train data still moves to the previous stop, then
                            // continues through a nested call whose seats are added here.
                            currentStationIndex--;
                            loadResult.addAll(recursiveLoad());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("ERROR",
                    "TrainCheciDetailsFromList.TaskGetTrainByCheci_doInBackground(params) "
                            + ex);
        }
        return loadResult;
    }

    /**
     * An empty or null batch leaves both the list and the array unchanged; otherwise the whole
     * accumulated list is copied into a new array.
     */
    private void convertToSeatArray(ArrayList<ETrainSeat> ticks) {
        if (ticks != null && ticks.size() > 0) {
            ticketArrayList.addAll(ticks);
            mTicketsList = new ETrainSeat[ticketArrayList.size()];
            for (int i = 0; i < ticketArrayList.size(); i++) {
                mTicketsList[i] = ticketArrayList.get(i);
            }
        }
    }

    private class TaskGetPassStation extends
            AsyncTask<Void, Void, ArrayList<TrainDetailInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancelable, and cancelling it cancels this task if it has not
            // finished.
            mDialogLoading = DialogLoading.show(TrainSeatCompensation.this,
                    getString(R.string.loading_title),
                    getString(R.string.loading_msg), true,
                    DialogLoading.TYPE_TRAIN);
            mDialogLoading.setCancelable(true);
            mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (TaskGetPassStation.this.getStatus() != AsyncTask.Status.FINISHED) {
                        TaskGetPassStation.this.cancel(true);
                    }
                }
            });
        }

        /**
         * 任务执行中
         */
        @Override
        protected ArrayList<TrainDetailInfo> doInBackground(Void... params) {
            ArrayList<TrainDetailInfo> trainList = null;
            try {
                ETrainPassStationResult trainlist = TrainAccessor
                        .getTrainPassStation_new(TrainSeatCompensation.this,
                                trainNo, mStartstation, mEndstation);

                // trainList stays null on a null response or an exception, and onPostExecute
                // treats null as "no stops" and closes the screen.
                if (trainlist != null) {
                    trainList = trainlist.getTrainList();
                }
            } catch (Exception ex) {
                Log.d("ERROR",
                        "TrainCheciDetailsFromList.TaskGetTrainByCheci_doInBackground(params) "
                                + ex);
            }
            return trainList;
        }

        @Override
        protected void onPostExecute(ArrayList<TrainDetailInfo> result) {
            try {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                // A null result closes the screen. An empty list falls through both branches, so
                // no seat load is started.
                if (result == null) {
                    Toast.makeText(TrainSeatCompensation.this,
                            "无中途站点数据，请换一车次试试", Toast.LENGTH_LONG).show();
                    finish();
                    // 返回上一页
                } else if (result.size() > 0) {
                    // Starting at the last index makes recursiveLoad query the stop nearest the
                    // destination first.
                    currentStationIndex = result.size() - 1;
                    passStationList = result;
                    TaskGetSeatList ta = new TaskGetSeatList();
                    ta.execute();
                }
            } catch (Exception ex) {
                Toast.makeText(TrainSeatCompensation.this, "网络繁忙,请稍后再试",
                        Toast.LENGTH_LONG).show();
                Log.d("ERROR",
                        "TrainCheciDetails.TaskGetTrainByCheci_onPostExecute(result) "
                                + ex);
            }
        }
    }

    private class TaskGetSeatList extends
            AsyncTask<Void, Void, ArrayList<ETrainSeat>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDialogLoading = DialogLoading.show(TrainSeatCompensation.this,
                    getString(R.string.loading_title),
                    getString(R.string.loading_msg), true,
                    DialogLoading.TYPE_TRAIN);
            mDialogLoading.setCancelable(true);
            mDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (TaskGetSeatList.this.getStatus() != AsyncTask.Status.FINISHED) {
                        TaskGetSeatList.this.cancel(true);
                    }
                }
            });
        }

        @Override
        protected ArrayList<ETrainSeat> doInBackground(Void... params) {
            // Runs on the worker thread and changes currentStationIndex and currentDataLength
            // there, while the UI thread reads them.
            return recursiveLoad();
        }

        @Override
        protected void onPostExecute(ArrayList<ETrainSeat> result) {
            try {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                }
                if (result == null) {
                    Toast.makeText(TrainSeatCompensation.this, "网络繁忙,请稍后再试",
                            Toast.LENGTH_LONG).show();
                    finish();
                    // 返回上一页
                }
                // Appends the batch before initXListView, so the new adapter sees the combined
                // array.
                if (result.size() > 0) {
                    convertToSeatArray(result);
                }
                initXListView();
                // The no-ticket dialog appears only when no batch so far has produced any seat.
                if (mTicketsList.length <= 0) {
                    DialogBuilder
                            .getInstance()
                            .showOKRemindDialog(
                                    TrainSeatCompensation.this,
                                    true,
                                    "抱歉，本次列车中途站点已无票，请换其他车次查询");
                }
            } catch (Exception ex) {
                Toast.makeText(TrainSeatCompensation.this, "网络繁忙,请稍后再试",
                        Toast.LENGTH_LONG).show();
                Log.d("ERROR",
                        "TrainCheciDetails.TaskGetTrainByCheci_onPostExecute(result) "
                                + ex);
            }
        }
    }

    /**
     * Define List View Adapter For Array List Data
     */
    private class AdpSeatList extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count follows mTicketsList, which changes only when convertToSeatArray replaces
            // the array.
            return mTicketsList.length;
        }

        @Override
        public Object getItem(int position) {
            return mTicketsList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder vh = null;
            // Converts integralMoney to a cash deduction jf by dividing by 10, truncating to an
            // int, and dividing by 10 again. For example, 125 gives 12.5, then 12, then 1.2.
            double dvs = integralMoney / 10.0;
            Math.floor(dvs);
            int vs = (int) dvs;
            double jf = vs / 10.0;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.train_seat_compensation_item, null);
                vh.seat = (TextView) convertView
                        .findViewById(R.id.train_seat_details_item_txt_seat);
                vh.price = (TextView) convertView
                        .findViewById(R.id.train_seat_details_item_txt_price);
                vh.count = (TextView) convertView
                        .findViewById(R.id.train_seat_details_item_txt_count);
                vh.showIntegral = convertView.findViewById(R.id.train_integarl);
                vh.integrals = (TextView) convertView
                        .findViewById(R.id.train_seat_details_item_txt_integral);

                vh.startStation = (TextView) convertView
                        .findViewById(R.id.txtStartStation);
                vh.midStation = (TextView) convertView
                        .findViewById(R.id.txtMidStation);
                vh.endStation = (TextView) convertView
                        .findViewById(R.id.txtEndStation);
                vh.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);

                convertView.setTag(vh);
            } else
                vh = (ViewHolder) convertView.getTag();

            ETrainSeat ets = (ETrainSeat) getItem(position);
            vh.seat.setText(ets.getSeatType());
            vh.startStation.setText(ets.getStartStation());
            vh.midStation.setText(ets.getMidStation());
            vh.endStation.setText(ets.getEndStation());
            vh.txtDesc.setText("离" + ets.getEndStation() + "还有"
                    + ets.getRestStationCount() + "站");

            // Below 10 points the plain fare is shown. Otherwise points are set against the fare
            // in one of the tiers below, and the point cost is shown beside it.
            if (integral < 10) {
                vh.price.setText(ets.getSeatPrice());
            } else {
                double diff = Double.parseDouble(ets.getSeatPrice());
                // Top tier deducts up to 30: a fare of 20 shows 0 and 2000.0 points, and a fare of
                // 45.5 shows 15.5.
                if (integral >= 3000 * radio) {
                    // This write changes the field, so jf for rows drawn later is computed from
                    // 30.
                    integralMoney = 30;
                    if (diff <= 30) {
                        vh.price.setText("0");
                        vh.showIntegral.setVisibility(View.VISIBLE);
                        vh.integrals.setText((diff * 100) + "");
                    } else {
                        float jc = (float) (diff - 30.0);
                        vh.price.setText(jc + "");
                        vh.showIntegral.setVisibility(View.VISIBLE);
                        vh.integrals.setText(3000 * radio + "");
                    }
                } else if ((integral < 3000 * radio) && (integral >= 10)) {
                    // Partial tier deducts jf. With jf 1.2, a fare of 10 shows 8.8 and the full
                    // balance; a fare of 1 shows 0 and 100.0 points.
                    if (diff > jf) {
                        float jc = (float) (diff - jf);
                        vh.price.setText(jc + "");
                        vh.showIntegral.setVisibility(View.VISIBLE);
                        vh.integrals.setText(integral + "");
                    } else if (diff <= jf) {
                        vh.price.setText("0");
                        vh.showIntegral.setVisibility(View.VISIBLE);
                        vh.integrals.setText((diff * 100) + "");
                    }
                } else {
                    vh.showIntegral.setVisibility(View.GONE);
                }
            }

            // 如果是预售车次，显示"可预售"
            if (3 == Integer.valueOf(mTrain.getYs())) {
                vh.count.setText("可预售");
            } else {

                // Non-presale rows show the seat count followed by "张".
                vh.count.setText(ets.getSeatNum() + "张");
            }
            return convertView;
        }

        /**
         * Caches the row's views in the view's tag so recycled rows skip the findViewById calls.
         */
        class ViewHolder {
            TextView seat, price, count;
            TextView txtDesc;
            TextView startStation, midStation, endStation;
            View showIntegral;
            TextView integrals;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a date pick, the new date is used. A reload starts only if no stops have been
        // loaded yet, and a date that fails to parse is ignored.
        if (requestCode == R.id.train_seat_details_lay_date) {
            if (resultCode == RESULT_OK) {
                try {
                    mDate = DateUtil.convertStringToDate(data
                            .getStringExtra("data_result"));
                    if (passStationList.size() <= 0) {
                        TaskGetPassStation ta = new TaskGetPassStation();
                        ta.execute();
                        geneItems();
                    }
                } catch (ParseException e) {

                }
            }
        } else if (requestCode == LOGIN_INDEX) {
            // Accepts RESULT_OK or result code 1001 from the login screen, and then books the seat
            // held in mTicket.
            if (resultCode == RESULT_OK || resultCode == 1001) {
                TakePointHelper.InsertPoint(this, TakePointHelper.Module.TRAIN,
                        TakePointHelper.OPERATION.CHOOSE_COMPENSATION_NO,
                        TakePointHelper.UI.COMPENSATE_STATION, "");
                GoOrder(mTicket);
            }
        }
    }

    /**
     *
     * @param ticket
     *            :余票信息
     */

    private void GoOrder(ETrainSeat ticket) {
        final Intent orderIntent = new Intent(TrainSeatCompensation.this,
                TrainOrderActivity.class);
        // The order runs from the seat's start station to its intermediate stop, not to the
        // original destination.
        orderIntent.putExtra(
                "departurestation", ticket.getStartStation());
        orderIntent.putExtra(
                "arrivalstation", ticket.getMidStation());
        orderIntent.putExtra("date", DateUtil.getDate(mDate));
        orderIntent.putExtra("trainno", trainNo.toUpperCase());
        orderIntent.putExtra("ticket", ticket);
        orderIntent.putExtra("train", (ETrain) null);
        orderIntent.putExtra("integral", mintegral);
        orderIntent.putExtra("pricess", mpricess);
        // A presale train (Ys of 3) is ordered as "YS_0", and only after the user confirms the
        // presale notice; any other train opens the order screen at once as "normal".
        if (3 == Integer.valueOf(mTrain.getYs())) {
            orderIntent.putExtra("order_type", "YS_0");
            new DialogRemind.Builder(this)
                    .setTitle(getString(R.string.dialog_tips))
                    .setMessage(getString(R.string.dialog_train_yushou))
                    .setCancelable(false)
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    startActivity(orderIntent);
                                }
                            }).show();

        } else {
            orderIntent.putExtra("order_type", "normal");
            startActivity(orderIntent);
        }
    }
}
