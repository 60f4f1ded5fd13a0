/*
 * Lets the user pick which passenger tickets of a high-speed rail order to refund, then submits
 * that request off the main thread. The order arrives as a serialized "Order" intent extra, and
 * its passengers feed OrderAdapter, which fills the passenger list. Taps on list rows toggle
 * tickets in the shared orderList field, which both the adapter and the activity read. The cancel
 * button hands that list to cancelOrderAsyncTask, which calls TrainAccessor.returnOrder and shows
 * a result dialog. On success, the activity finishes with RESULT_OK.
 */
package com.welnelio.travelsky.highrail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.model.WebPayResult;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.util.ArrayList;

public class HighrailOrderCancelActivity extends BaseActivity implements View.OnClickListener {

    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;
    private LinearLayoutForListView mList;
    private View mCancelOrderBtn;
    private OrderAdapter mAdapter;
    /**
     * Read once in onCreate from the "Order" extra; both the adapter's data and the refund request
     * come from it.
     */
    private Order mOrder;
    /**
     * The tickets currently selected for refund. It is filled and emptied only by
     * OrderAdapter.checkItem and read by the cancel handler and the background task.
     */
    private ArrayList<HighrailTicket> orderList;
    private LoadingDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.highrail_order_cancel);
        mHomeBtn = (TextView) this.findViewById(R.id.home);
        mHomeBtn.setOnClickListener(this);
        mPhoneBtn = (TextView) this.findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(this);

        mOrder = (Order) getIntent().getSerializableExtra("Order");
        // Created before the list is wired up, because row clicks and the cancel button both read
        // it.
        orderList = new ArrayList<HighrailTicket>();

        mAdapter = new OrderAdapter(HighrailOrderCancelActivity.this,
                mOrder.getPassengers());

        mList = (LinearLayoutForListView) findViewById(R.id.ListPassenger);

        // Row clicks go to the adapter with the row's view, so checkItem can flip that row's icon
        // without rebuilding the list.
        mList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {

            @Override
            public void onItemClick(ViewGroup parent, View view, int position) {
                mAdapter.checkItem(position, view);
            }
        });

        mList.setAdapter(mAdapter);

        mCancelOrderBtn = findViewById(R.id.cancel);
        mCancelOrderBtn.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                // Goes back to the launcher screen and closes this one, so back does not return to
                // the half-filled refund form.
                startSingleActivity(new Intent(this, LauncherApp.class));
                this.finish();
                break;
            case R.id.phone:
                // The support call is placed only when PhoneUtil reports the phone feature as
                // enabled; otherwise the tap does nothing.
                if (!PhoneUtil.isPhoneDisable())
                    PhoneUtil.trainPhone(HighrailOrderCancelActivity.this);
                break;
            case R.id.cancel:
                // An empty selection stops here with a short toast, so no request is sent for zero
                // tickets.
                if (orderList.size() <= 0) {
                    Toast.makeText(this, "请先选一张票", Toast.LENGTH_SHORT).show();
                    return;
                }
                new cancelOrderAsyncTask().execute();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Adapts the order's passenger tickets for LinearLayoutForListView. Its selection state lives
     * in the activity's orderList, not in the adapter.
     */
    class OrderAdapter extends BaseAdapter {
        private ArrayList<HighrailTicket> mData;
        private LayoutInflater mInflater = null;


        public OrderAdapter(Context context,
                            ArrayList<HighrailTicket> data) {
            mData = data;
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Toggles selection of a refundable ticket and updates its check icon
        public void checkItem(int position, View v) {
            HighrailTicket item = mData.get(position);
            ImageView img = (ImageView) v.findViewById(R.id.icon);
            // Tickets whose isrefund is anything other than "Y" cannot be selected; taps on them
            // change nothing.
            if (item.isrefund.equals("Y")) {
                // Selection is looked up by childId through isChecked, not by position. So for a
                // ticket already in orderList, the same tap removes it and turns the icon off. For
                // example, tapping an unselected "Y" ticket adds it and shows check_on; tapping it
                // again removes it and shows check_off.
                if (mAdapter.isChecked(item.childId)) {
                    orderList.remove(item);
                    img.setBackgroundResource(R.drawable.comm_module_btn_check_off);
                } else {
                    orderList.add(item);
                    img.setBackgroundResource(R.drawable.comm_module_btn_check_on);
                }
            }
        }

        /**
         * Linear scan of orderList that compares childId strings. It returns true at the first
         * match and false when the list is empty.
         */
        public boolean isChecked(String orderId) {
            for (HighrailTicket t : orderList) {
                if (t.childId.equals(orderId)) return true;
            }
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the holder stored in its tag; only a fresh row is inflated and
            // has its child views looked up.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = mInflater.inflate(R.layout.highrail_order_cancel_item,
                        null);
                holder = new ViewHolder();
                holder.icon = convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.code = (TextView) convertView.findViewById(R.id.code);
                holder.status = (TextView) convertView.findViewById(R.id.status);
                holder.position = position;
                convertView.setTag(holder);
            }
            HighrailTicket item = mData.get(position);
            holder.name.setText(item.name);
            holder.code.setText(item.cardNo);
            // For tickets that are not refundable, the status text shows and the check icon is
            // hidden (INVISIBLE, so it keeps its space). For refundable tickets it is the reverse.
            // This matches the "Y" check in checkItem.
            if (!item.isrefund.equals("Y")) {
                holder.status.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.INVISIBLE);
            } else {
                holder.status.setVisibility(View.INVISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * Caches a row's child views in the row's tag, so getView avoids repeated findViewById calls.
     */
    class ViewHolder {
        int position;
        TextView name;
        TextView code;
        TextView status;
        View icon;
    }

    /**
     * Runs the refund request for the tickets in orderList. It shows a loading dialog before the
     * request and one of three result dialogs after it.
     */
    private class cancelOrderAsyncTask extends
            AsyncTask<Void, Void, WebPayResult> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Any failure while showing the loading dialog is swallowed, and the request still
            // runs. pDialog may then be null, which onPostExecute checks for.
            try {
                pDialog = LoadingDialog.show(HighrailOrderCancelActivity.this, "请稍后", "退票申请提交中...",
                        LoadingDialog.TYPE_TRAIN);
                pDialog.setCancelable(true);
            } catch (Exception e) {
            }
        }

        @Override
        protected WebPayResult doInBackground(Void... arg0) {
            try {
                // Re-checks the selection on the worker thread. An empty list or an exception from
                // TrainAccessor.returnOrder both return null, which onPostExecute reports with a
                // generic try-later message.
                if (orderList.size() > 0)
                    return TrainAccessor.returnOrder(HighrailOrderCancelActivity.this, mOrder, orderList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final WebPayResult result) {
            super.onPostExecute(result);
            try {
                // The loading dialog is dismissed before any result dialog is built, so the two
                // never stack.
                if (pDialog != null) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (result != null) {
                // Only resultcode "00" counts as success. A null code, or any other code, falls to
                // the branch that shows the server's message.
                if (result.resultcode != null
                        && result.resultcode.equals("00")) {
                    // This dialog cannot be cancelled, so the user must press confirm. That sets
                    // RESULT_OK and finishes the activity.
                    new RemindDialog.Builder(HighrailOrderCancelActivity.this)
                            .setTitle("提示")
                            .setMessage("退票申请提交成功")
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                int id) {
                                            HighrailOrderCancelActivity.this.setResult(RESULT_OK);
                                            HighrailOrderCancelActivity.this
                                                    .finish();
                                        }
                                    }).show();
                } else {
                    // The server's message is shown in a cancelable dialog, and the activity stays
                    // open so the user can change the selection and retry.
                    new RemindDialog.Builder(HighrailOrderCancelActivity.this)
                            .setTitle("提示").setMessage(result.message)
                            .setCancelable(true)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            } else {
                // A null result (empty selection, exception or no response) gets a fixed try-later
                // message whose button does nothing, and the activity stays open.
                new RemindDialog.Builder(HighrailOrderCancelActivity.this)
                        .setTitle("提示").setMessage("抱歉，请稍后再试！")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                            }
                        }).show();
            }
        }

    }
}
