/*
 * Android screen that lists the user's flight ticket orders one page at a time, fetched with
 * FlightAccessor.newSearchOrder using the current page number, a page size of 30 and the chosen
 * status filter. When a fetch completes, onPostExecute sorts the page's result list by time or
 * price, updates the page indicator, and turns each OrderTicketItem into a map that
 * OrderListAdapter binds to a row. The paging arrows, the filter dialog and a RESULT_OK return
 * from the detail screen all go through getTicketOrderData, which cancels any running fetch and
 * starts a new one. The sort buttons re-sort the page already loaded through SortTask and send no
 * request. mPage is shared state: the background fetch assigns it, and sorting, list building and
 * item clicks read it.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 订票列表
 */
public class OrderTicketListActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    private TextView mTvTicketTip;
    private ListView lvTicket;
    private ViewGroup mLayoutTop;
    private View mBtnByTime;
    private View mBtnByPrice;
    private View mBtnSelect;
    /**
     * Page indicator and the previous and next arrows; setPageNum keeps them in step with
     * mCurrentPageNo after each fetch.
     */
    private TextView mTvPageNum;
    private TextView mImgPrePage;
    private TextView mImgNextPage;

    /**
     * Loading dialog shared by both tasks: each onPreExecute replaces it, and each onPostExecute
     * dismisses whichever dialog is current at that moment.
     */
    private LoadingDialog mPd;

    /**
     * Created on the first load and reused afterwards. It holds the mTicketData list itself, so
     * setListView refills that same list instead of replacing it.
     */
    private OrderListAdapter mTicketAdapter_New;

    /**
     * Last page returned by the server. It is null before the first fetch completes and also when
     * a fetch returns null.
     */
    private Page<OrderTicketItem> mPage = null;

    /**
     * Row models built from mPage's result list in its current order, one map per order, with the
     * keys that getView reads.
     */
    private ArrayList<Map<String, Object>> mTicketData = new ArrayList<Map<String, Object>>();

    private int mCurrentPageNo = 1; // 当前选择页 默认为 第一页
    private int mPageSize = 30; // 页面大小
    /**
     * Stays 0 until the first page arrives, so the next arrow does nothing before then. setPageNum
     * caps it at 99 and raises 0 to 1.
     */
    private int mPageCount = 0; // 共有多少页
    private String mSelectOrderType = ""; // 筛选订单类型 默认为 全部订单

    /**
     * Markers for the two sort modes. They are only compared with mCurrentSortIndex and mLastSort.
     */
    private final int Sort_Price_Index = 1000;
    private final int Sort_Time_Index = 1001;
    // 当前是哪一种排序类型
    private int mCurrentSortIndex = Sort_Time_Index; // 默认按时间排序

    /**
     * ticketType values that getView maps to the one-way and round-trip labels. For any other
     * value, the label and return layout keep whatever a recycled row last showed.
     */
    private final int Single_Trip = 10000;
    private final int Back_Trip = 10001;

    /**
     * In both flags, true puts the larger value first (b before a in the comparators) and false
     * puts the smaller value first.
     */
    private boolean mSortPriceType = false; // 排序的类型，0 从小到大,1 从大到小, 默认为 0
    private boolean mSortTimeType = true; // 排序的类型，0 从小到大,1 从大到小, 默认为 1 由近到远
    /**
     * sortData sets this after each sort. A second click on the same button then flips that
     * button's direction, while switching to the other button keeps the other button's stored
     * direction. Its initial 0 matches neither mode.
     */
    private int mLastSort = 0;// 上一个排序状态

    private int mExcType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_ticket_list);

        // With no network, setup stops here: no views are bound and no fetch starts, and the
        // dialog's OK button finishes the activity.
        RemindDialog dialog = checkNetwork(true);
        if (dialog != null) {
            dialog.show();
            return;
        }
        mHomeBtn = (TextView) findViewById(R.id.home);
        mHomeBtn.setOnClickListener(this);
        mPhoneBtn = (TextView) findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(this);
        mTvTicketTip = (TextView) findViewById(R.id.TvTicketTip);
        mLayoutTop = (ViewGroup) findViewById(R.id.LayoutTop);
        mBtnByTime = findViewById(R.id.btnTime);
        mBtnByTime.setOnClickListener(this);
        mBtnByPrice = findViewById(R.id.btnPrice);
        mBtnByPrice.setOnClickListener(this);
        mBtnSelect = findViewById(R.id.bottom);
        mBtnSelect.setOnClickListener(this);
        lvTicket = (ListView) findViewById(R.id.list);
        lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Passing false keeps the user on the list when the network is missing.
                RemindDialog dialog = checkNetwork(false);
                if (dialog != null) {
                    dialog.show();
                    return;
                }

                Intent intent = new Intent(OrderTicketListActivity.this,
                        OrderTicketDetailActivity.class);
                // The position indexes mPage's result list directly; this works because
                // setListView builds the rows in that same order. While a reload is running the
                // list has been cleared, so a click then returns here.
                if (mPage == null || mPage.getResult() == null
                        || position >= mPage.getResult().size()) {
                    return;
                }
                intent.putExtra("OrderID", mPage.getResult().get(position).orderId);
                // The clicked position is used as the request code. onActivityResult ignores it
                // and reloads whenever the result is RESULT_OK.
                startActivityForResult(intent, position);
            }
        });
        mTvPageNum = (TextView) findViewById(R.id.TvPageNum);
        mImgPrePage = (TextView) findViewById(R.id.ImgPrePage);
        // Moves back one page and refetches. Nothing happens on page 1.
        mImgPrePage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentPageNo > 1) {
                    mCurrentPageNo--;
                    getTicketOrderData();
                }
            }
        });
        mImgNextPage = (TextView) findViewById(R.id.ImgNextPage);
        // Moves forward one page while below mPageCount. For example, on page 3 of 7 it requests
        // page 4.
        mImgNextPage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCurrentPageNo < mPageCount) {
                    mCurrentPageNo++;
                    getTicketOrderData();
                }

            }
        });

        getTicketOrderData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload keeps the current page number, filter and sort settings, so the same view
        // refreshes.
        if (resultCode == RESULT_OK) {
            getTicketOrderData();
        }

    }

    /**
     * 获取机票订单信息
     */
    private void getTicketOrderData() {
        // Clearing the old result makes row clicks return early until the new page arrives. The
        // adapter keeps showing the old rows until setListView rebuilds mTicketData.
        if (mPage != null) {
            mPage.getResult().clear();
        }
        // Only one fetch runs at a time. A cancelled AsyncTask does not reach onPostExecute, so
        // only the newest request updates the screen.
        if (mGetTicketOrderTask != null) {
            mGetTicketOrderTask.cancel(true);
        }
        mGetTicketOrderTask = new GetTicketOrderTask();
        mGetTicketOrderTask.execute();
    }

    private GetTicketOrderTask mGetTicketOrderTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops an unfinished fetch so its onPostExecute does not update views after the activity
        // is destroyed.
        if (mGetTicketOrderTask != null
                && mGetTicketOrderTask.getStatus() != GetTicketOrderTask.Status.FINISHED) {
            mGetTicketOrderTask.cancel(true);
        }
    }

    /**
     * 检测网络
     * 
     * @param finish
     *            true-没有网络，点击确认后结束界面 false-没有网络，点击确认后不结束界面
     * @return null-有有效网络 Dialog-没有有效网络
     */
    public RemindDialog checkNetwork(final boolean finish) {
        // Returns null when a network is available. Otherwise it builds, shows and returns a
        // non-cancelable dialog; when finish is true, its OK button closes the activity.
        RemindDialog dialog = null;

        if (!NetIOUtils.isNetworkAvailable(this)) {
            if (finish) {
                dialog = new RemindDialog.Builder(this).setCancelable(false)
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
                dialog = new RemindDialog.Builder(this).setCancelable(false)
                        .setTitle(R.string.alert_dialog_tip)
                        .setMessage(R.string.unavailablenetwork)
                        .setPositiveButton(R.string.alert_dialog_button_ok,
                                null).show();
            }
        }
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behavior.
        super.onBackPressed();
    }

    /**
     * 设置页码显示
     */
    private void setPageNum() {
        // The server sends the total as a string. For example, 150 becomes mPageCount 99, and 0
        // becomes 1, so the label shows "第 1/1 页".
        int totalPageCount = Integer.valueOf(mPage.getTotalPageCount());
        mPageCount = totalPageCount <= 99 ? totalPageCount : 99;
        if (mPageCount == 0) {
            mPageCount = 1;
        }
        mTvPageNum.setText("第 " + mCurrentPageNo + "/" + mPageCount + " 页");
        if (mCurrentPageNo == 1) {// 如果为第一页 隐藏左箭头
            mImgPrePage.setVisibility(View.INVISIBLE);
        } else { // 否则显示左箭头
            mImgPrePage.setVisibility(View.VISIBLE);
        }
        // The next arrow is compared against the server's uncapped count, not mPageCount. The
        // paging listeners still stop at mPageCount.
        if (mCurrentPageNo == Integer.valueOf(mPage.getTotalPageCount())) {// 如果为总页数 隐藏右箭头
            mImgNextPage.setVisibility(View.INVISIBLE);
        } else { // 否则显示右箭头
            mImgNextPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据情况选择排序
     */
    private void sortData() {
        // Sorts mPage's result list in place with the chosen comparator. It then records the mode
        // in mLastSort, which onClick uses to decide whether a click flips direction.
        if (mCurrentSortIndex == Sort_Price_Index) { // 按价格排序
            sortByPrice(mSortPriceType);
        } else if (mCurrentSortIndex == Sort_Time_Index) { // 按时间排序
            sortByTime(mSortTimeType);
        }
        mLastSort = mCurrentSortIndex;
    }

    /**
     * 根据价格 排序
     * 
     * @param type
     *            true 由大到小,false 由小到大
     */
    private void sortByPrice(final boolean type) {
        // Each total pay value goes through Tools.float2int and StringUtil.parseInt, and the
        // comparator returns the difference. For example, with totals 1200 and 850, false gives
        // 850 first and true gives 1200 first.
        Collections.sort(mPage.getResult(),
                new Comparator<OrderTicketItem>() {

                    @Override
                    public int compare(OrderTicketItem item1,
                            OrderTicketItem item2) {
                        int a = StringUtil.parseInt(Tools
                                .float2int(item1.custTotalPay));
                        int b = StringUtil.parseInt(Tools
                                .float2int(item2.custTotalPay));

                        if (type) {
                            return b - a;
                        } else {
                            return a - b;
                        }
                    }
                });
    }

    /**
     * 根据时间排序
     * 
     * @param type
     *            true 由近到远,false 由远到近
     */
    private void sortByTime(final boolean type) {
        // orderTime strings are compared with the default locale Collator, which is fetched on
        // every comparison. true uses compare(b, a), so strings that collate later come first.
        Collections.sort(mPage.getResult(),
                new Comparator<OrderTicketItem>() {

                    @Override
                    public int compare(OrderTicketItem item1,
                            OrderTicketItem item2) {
                        Collator collator = Collator.getInstance();
                        CharSequence a = item1.orderTime;
                        CharSequence b = item2.orderTime;

                        if (type) {
                            return collator.compare(b, a);
                        } else {
                            return collator.compare(a, b);
                        }
                    }
                });
    }

    /**
     * 机票订单ListView
     */
    private void setListView() {
        // Rebuilds every row map from mPage's result list in its sorted order, so a row's index
        // matches the item that a click opens.
        if (mTicketData == null) {
            mTicketData = new ArrayList<Map<String, Object>>();
        }
        mTicketData.clear();
        for (OrderTicketItem info : mPage.getResult()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("flightType", info.ticketType);
            map.put("fromTrip",
                    new StringBuilder(String.valueOf(FlyUtil.getCityNameByCityCode(this,
                            info.departure))).append("-")
                            .append(FlyUtil.getCityNameByCityCode(this,
                                    info.arrival)).toString());
            map.put("fromDate", Tools.getDate(info.toTime));
            // The return leg is the outbound leg reversed. If departure maps to city A and arrival
            // to city B, fromTrip is "A-B" and backTrip is "B-A".
            map.put("backTrip",
                    new StringBuilder(String.valueOf(FlyUtil.getCityNameByCityCode(this,
                            info.arrival))).append("-")
                            .append(FlyUtil.getCityNameByCityCode(this,
                                    info.departure)).toString());
            map.put("backDate", Tools.getDate(info.backTime));
            // The amount is shown as received, prefixed with the yuan sign.
            map.put("price", "￥" + info.custTotalPay);
            map.put("status", info.orderStatus);
            map.put("orderType", info.orderType);
            mTicketData.add(map);
        }
        
        // The first load attaches a new adapter. Later loads only notify the existing adapter,
        // which already holds the refilled mTicketData.
        if (mTicketAdapter_New == null) {
            mTicketAdapter_New = new OrderListAdapter(this, mTicketData);
            lvTicket.setAdapter(mTicketAdapter_New);
        } else {
            mTicketAdapter_New.notifyDataSetChanged();
        }
        // Scrolls back to the top after each rebuild, including a re-sort.
        lvTicket.setSelection(0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.home:
            // Opens the launcher screen and closes this list.
            startSingleActivity(new Intent(this, LauncherApp.class));
            finish();
            break;

        case R.id.phone:
            // Dials the ticket service number only when PhoneUtil reports that calling is enabled.
            if (!PhoneUtil.isPhoneDisable()) {
                PhoneUtil.ticketServicePhone(this);
            }
            break;

        case R.id.bottom:
            // The order of these labels determines which index maps to which entry. The chosen
            // label is turned into a filter code by Constants.getTicketOrderCode.
            final String[] orderStatusList = new String[] { "全部订单", "原始订单",
                    "暂缓订单", "取消订单", "出票中", "出票失败", "已出票", "退票失败", "部分退票", "部分废票",
                    "全部废票", "部分退票及部分废票", "废票失败", "退费中", "部分退费中", "全部退票" };
            new AlertDialog.Builder(this).setTitle("筛选").setCancelable(true)
                    .setItems(orderStatusList, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String strTemp = Constants.getTicketOrderCode(
                                    orderStatusList[which]);
                            // A reload happens only when the selected filter actually changes. The
                            // page number is reset, so the request starts from the first page.
                            if (!strTemp.equals(mSelectOrderType)) {
                                mSelectOrderType = strTemp;
                                mCurrentPageNo = 1;
                                getTicketOrderData();
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        // Cancelling the dialog only dismisses it; the filter stays unchanged.
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).show();

            break;
        case R.id.service_phone:
            PhoneUtil.ticketServicePhone(this);
            break;

        case R.id.btnPrice: // 价格筛选 btn
            // Price button: the time button drops its highlight but keeps the drawable for its
            // current direction. The price direction flips only if price was the last sort, then
            // the price button is highlighted, and then the page is re-sorted.
            if (mSortTimeType) {
                mBtnByTime.setBackgroundResource(R.drawable.sort_time_2);
            } else {
                mBtnByTime.setBackgroundResource(R.drawable.sort_time_1);
            }
            mCurrentSortIndex = Sort_Price_Index;// 当前点击的是价格排序
            if (mLastSort == mCurrentSortIndex) { // 如果最后一次是价格排序 就改变排序的类型
                mSortPriceType = !mSortPriceType;
            }
            if (mSortPriceType) {
                mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2_on);
            } else {
                mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1_on);
            }
            // Cancels any pending re-sort so only the latest click's sort completes.
            if (mSortTask != null) {
                mSortTask.cancel(true);
            }
            mSortTask = new SortTask();
            mSortTask.execute();
            break;

        case R.id.btnTime: // 时间筛选 btn
            // Mirror of the price case. For example, after a time sort, a second time click flips
            // mSortTimeType from true to false and switches to the sort_time_1_hl drawable.
            if (mSortPriceType) {
                mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2);
            } else {
                mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1);
            }

            mCurrentSortIndex = Sort_Time_Index;// 当前点击的是时间排序
            if (mLastSort == mCurrentSortIndex) { // 如果最后一次是时间排序 就改变排序的类型
                mSortTimeType = !mSortTimeType;
            }
            if (mSortTimeType) {
                mBtnByTime.setBackgroundResource(R.drawable.sort_time_2_hl);
            } else {
                mBtnByTime.setBackgroundResource(R.drawable.sort_time_1_hl);
            }
            if (mSortTask != null) {
                mSortTask.cancel(true);
            }
            mSortTask = new SortTask();
            mSortTask.execute();
            break;

        case R.id.ImgPrePage: // 点击前一页
            // Same bounds as the arrow listeners set in onCreate: the page stays between 1 and
            // mPageCount.
            if (mCurrentPageNo > 1) {
                mCurrentPageNo--;
                getTicketOrderData();
            }
            break;

        case R.id.ImgNextPage: // 点击后一页
            if (mCurrentPageNo < mPageCount) {
                mCurrentPageNo++;
                getTicketOrderData();
            }
            break;
        }
    }

    /**
     * 设置有数据时的View
     */
    private void setDataView() {
        // Called only from the fetch result path when mPage is non-null; setPageNum needs that
        // page.
        mLayoutTop.setVisibility(View.VISIBLE);
        setPageNum();
        mTvTicketTip.setVisibility(View.GONE);
        lvTicket.setVisibility(View.VISIBLE);
    }

    /**
     * 设置无数据时的View
     */
    private void setNoDataView() {
        // Hides the header and list and shows the empty-result tip.
        mLayoutTop.setVisibility(View.GONE);
        mTvTicketTip.setVisibility(View.VISIBLE);
        lvTicket.setVisibility(View.GONE);
    }

    /**
     * 获取机票订单异步任务
     */
    private class GetTicketOrderTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Exceptions are swallowed, so if the loading dialog fails to show, the fetch
                // still runs.
                mPd = LoadingDialog.show(OrderTicketListActivity.this, "请稍后",
                        "数据加载中...", LoadingDialog.TYPE_TICKET);
                mPd.setCancelable(true);
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The page is assigned straight to the field rather than returned; onPostExecute reads
            // mPage afterwards.
            mPage = FlightAccessor.newSearchOrder(OrderTicketListActivity.this,
                    mCurrentPageNo, mPageSize, mSelectOrderType);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mPd != null) {
                mPd.dismiss();
            }
            // A null page shows a dialog whose OK button finishes the activity. The message is
            // "没有订单" when the user is not logged in and a try-again message otherwise.
            if (mPage == null) {
                try {
                    String msg = "抱歉，请稍后再试";
                    if (!LoginUtil.isLogin(OrderTicketListActivity.this)) {
                        msg = "没有订单";
                    }
                    new RemindDialog.Builder(OrderTicketListActivity.this).setTitle("提示")
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                } catch (Exception e) {
                    
                }
            } else {

                // A non-null result list, even an empty one, takes the data path. Sorting happens
                // before setListView so the rows follow the chosen order.
                if (mPage.getResult() != null) {
                    sortData();
                    setDataView();
                    setListView();
                } else {
                    // A null result list shows the empty view and a not-found dialog that also
                    // finishes the activity.
                    setNoDataView();
                    try {
                        new RemindDialog.Builder(OrderTicketListActivity.this).setTitle("提示")
                                .setMessage("未查找到符合条件的机票订单")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Binds the row maps from mTicketData to order_ticket_list_item_new views. Login state is read
     * once in the constructor, so every row either shows or hides its status the same way.
     */
    private class OrderListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private ArrayList<Map<String, Object>> mData;
        private boolean mShowStatus = true; // 是否显示状态, 如果未登陆则不显示

        public OrderListAdapter(Context context, ArrayList<Map<String, Object>> data) {
            mInflater = LayoutInflater.from(context);
            mData = data;
            if (!LoginUtil.isLogin(context)) {
                mShowStatus = false;
            }
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Rejects negative positions with an AssertionError before indexing mData.
            if (position < 0) {
                throw new AssertionError("tried to get a view out of range");
            }
            Map<String, Object> item = mData.get(position);

            // Inflates a row only when none is recycled, and caches its child views in a
            // ViewHolder stored as the row's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.order_ticket_list_item_new, null);
                holder = new ViewHolder();
                holder.flightType = (TextView) convertView.findViewById(R.id.TvFlightType);
                holder.fromLayout = (ViewGroup) convertView.findViewById(R.id.LayoutFrom);
                holder.fromTrip = (TextView) convertView.findViewById(R.id.TvFromTrip);
                holder.fromDate = (TextView) convertView.findViewById(R.id.TvFromDate);
                holder.backLayout = (ViewGroup) convertView.findViewById(R.id.LayoutBack);
                holder.backTrip = (TextView) convertView.findViewById(R.id.TvBackTrip);
                holder.backDate = (TextView) convertView.findViewById(R.id.TvBackDate);
                holder.price = (TextView) convertView.findViewById(R.id.TvPrice);
                holder.status = (TextView) convertView.findViewById(R.id.TvStatus);
                holder.status_layout = convertView.findViewById(R.id.status_layout);
                holder.orderType = convertView.findViewById(R.id.TvOrderType);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.fromTrip.setText(item.get("fromTrip").toString());
            holder.fromDate.setText(item.get("fromDate").toString());

            // flightType is parsed from its string form: 10000 hides the return layout and 10001
            // shows it with the reversed trip.
            int type = Integer.valueOf(item.get("flightType").toString());
            if (type == Single_Trip) {
                holder.flightType.setText("单程");
                holder.backLayout.setVisibility(View.GONE);
            } else if (type == Back_Trip) {
                holder.flightType.setText("往返");
                holder.backLayout.setVisibility(View.VISIBLE);
                holder.backTrip.setText(item.get("backTrip").toString());
                holder.backDate.setText(item.get("backDate").toString());
            }
            // An orderType of "42" hides the orderType view; any other value shows it.
            if (item.get("orderType").toString().equals("42")) {
                holder.orderType.setVisibility(View.GONE);
            } else {
                holder.orderType.setVisibility(View.VISIBLE);
            }

            holder.price.setText(item.get("price").toString());
            // The status text is looked up in Constants.NEW_TICKET_ORDER_STATUS by the status code
            // string. When the adapter was built without login, the whole status area is hidden
            // instead.
            if (mShowStatus) {
                holder.status.setText(Constants.NEW_TICKET_ORDER_STATUS.get(item.get("status")
                        .toString()));
            } else {
                holder.status_layout.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {

        TextView flightType;
        ViewGroup fromLayout;
        TextView fromTrip;
        TextView fromDate;
        ViewGroup backLayout;
        TextView backTrip;
        TextView backDate;
        TextView price;
        TextView status;
        View status_layout;
        View orderType;

    }

    // 排序
    private SortTask mSortTask;

    /**
     * Re-sorts the page already loaded, behind the same loading dialog that a fetch uses.
     */
    private class SortTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                mPd = LoadingDialog.show(OrderTicketListActivity.this, "请稍后",
                        "数据加载中...", LoadingDialog.TYPE_TICKET);
                mPd.setCancelable(true);
            } catch (Exception e) {
            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            // The sort runs in onPostExecute on the UI thread, so mPage's list is never sorted
            // while the UI reads it. setListView then rebuilds the rows.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (mPd != null) {
                mPd.dismiss();
            }

            // Skips sorting when no page or result list is loaded yet; otherwise it re-sorts and
            // rebuilds the rows without a new request.
            if (mPage != null && mPage.getResult() != null) {
                sortData();
                setListView();
            }
        }
    }
}
