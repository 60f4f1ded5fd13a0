/*
 * Runs the seat-choosing step of an online check-in: it fetches a seat map, lets the user tick one
 * seat, and submits check-in for that seat. When the intent carries both a flight and an extra
 * JSON string, the seat map is fetched directly. Otherwise a verification request runs first,
 * possibly asking the user to type a picture code, and then the flight list is searched by ticket
 * number. The background tasks share state through activity fields: the verification context, the
 * matched flight, the seat context, the adapter and the loading dialog. A successful check-in is
 * saved through CheckInAccessor and opens the success screen.
 */
package com.welnelio.travelsky.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ixvonex.FlightInfo;
import ixvonex.Seat;
import ixvonex.client.FlightContext;
import ixvonex.client.Requester;
import ixvonex.client.SeatContext;
import ixvonex.client.VerificationContext;
import ixvonex.exception.BusinessException;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.CheckInAccessor;
import com.welnelio.travelsky.model.CheckInMsgInfo;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.FlightCheckInUtil;
import com.welnelio.travelsky.view.InputCodeDialog;
import com.welnelio.travelsky.view.LinearLayoutForListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightCheckInSelectWapSeatActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayoutForListView mList;
    /**
     * Seat context for the chosen flight, filled by GetSeatDataTask or GetPlaneDataTask; it stays
     * null when fetching fails, which sends the result handlers to the failure dialog.
     */
    private SeatContext mSeats;
    private View mBtnSure;
    private CheckInMsgInfo mFlightCheckInItem;
    private String mExtra;
    private FlightInfo mMyFlight;
    /**
     * Seat currently ticked in the list, or null when none is ticked, including after the user
     * taps the ticked seat again to clear it.
     */
    private Seat mSeatSelected;
    private SeatListAdapter mAdapter;
    /**
     * Verification context from GetVerificationTask; it carries any typed picture code into the
     * flight lookup in GetPlaneDataTask.
     */
    private VerificationContext mVc;
    /**
     * Loading dialog shared by the seat-map tasks. GetVerificationTask or GetSeatDataTask shows it
     * and the seat-map result handlers dismiss it, so GetPlaneDataTask, which shows none, relies
     * on GetVerificationTask having set it first.
     */
    private DialogLoading dlg;
    public static String CookieStr = "";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.flight_checkin_wap_seat);
        initTopBar();
        initTitleText("选择座位");
        mList = (LinearLayoutForListView) findViewById(R.id.list);
        mBtnSure = findViewById(R.id.sure_btn);
        mBtnSure.setOnClickListener(this);

        mFlightCheckInItem = (CheckInMsgInfo) getIntent().getSerializableExtra("FlightCheckInItem");
        mMyFlight = (FlightInfo) getIntent().getSerializableExtra("MY_FLIGHT");
        mExtra = getIntent().getStringExtra("EXTRA");

        // The direct path needs both a flight and its extra data; if either is missing, the screen
        // falls back to verification and a flight lookup by ticket number.
        if (mMyFlight == null || StringUtil.isEmpty(mExtra)) {
            new GetVerificationTask().execute();
        } else {
             new GetSeatDataTask().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.sure_btn:
            // A null adapter means the seat map never loaded. Both checks show the same prompt,
            // and a seat cleared by a second tap also lands here as null.
            if (mAdapter == null) {
                Toast.makeText(this, "请先选择座位", Toast.LENGTH_SHORT).show();
            } else {
                if (mSeatSelected == null) {
                    Toast.makeText(this, "请先选择座位", Toast.LENGTH_SHORT).show();
                } else {
                    new CheckInTask().execute(mSeatSelected);
                }
            }
            break;
        }
    }
    
    /**
     * Submits check-in for one seat. The result is true when the reply is non-empty and the record
     * was handed to CheckInAccessor, false on an empty reply, and null when a BusinessException is
     * caught; onPostExecute treats false and null alike.
     */
    public class CheckInTask extends AsyncTask<Seat, Void, Boolean> {
        /**
         * This field shadows the activity's dialog, so the booking dialog is kept apart from the
         * seat-map one.
         */
        private DialogLoading dlg;
        @Override
        protected void onPreExecute() {
            dlg = DialogLoading.show(FlightCheckInSelectWapSeatActivity.this, "请稍后", "预订座位中...", DialogLoading.TYPE_FLIGHT_CHECKIN);
            dlg.setCancelable(true);
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the wait closes the screen. The request itself keeps running in
                    // the background, but its result is no longer shown.
                    CheckInTask.this.cancel(false);
                    FlightCheckInSelectWapSeatActivity.this.finish();
                }
            });
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Seat... params) {
            // The chosen seat is written into the shared seat context before the request, because
            // checkin receives the whole context rather than the seat alone.
            mSeats.setMySeat(params[0]);
            String result;
            try {
                result = Requester.getInstance().checkin(mSeats);
                if (!StringUtil.isEmpty(result)) {
                    CheckInMsgInfo info = new CheckInMsgInfo();
                    // 乘机人姓名
                    info.name = mFlightCheckInItem.name;
                    // 身份证
                    info.id = mFlightCheckInItem.id;
                    // （内部参数）
                    info.orderDetailId = mFlightCheckInItem.orderDetailId;
                    // 航班号
                    info.flightNo = mMyFlight.getFlightNo();
                    // 起飞时间
                    info.flydatetime = mMyFlight.getDepTime();
                    // 乘机人联系手机号码
                    info.phone = mFlightCheckInItem.phone;
                    // Seat label is the row name followed by the column name, the same text the
                    // list shows; for example row "12" and column "A" give "12A".
                    info.flightseat = mSeatSelected.getRowName() + mSeatSelected.getColumnName();
                    info.departure = mFlightCheckInItem.departure;
                    info.flightcls = mMyFlight.getCabin();
                    info.ticketNo = mMyFlight.getTicket();
                    // The arrival is stored as a city code looked up from the flight's arrival
                    // city name.
                    info.arrival = FlyUtil.getCityCodeByCityName(FlightCheckInSelectWapSeatActivity.this, mMyFlight.getArrCityName());

                    // The record is saved before true is returned, so the success screen opens
                    // only after the save call has run.
                    CheckInAccessor.saveCheckinOrder(FlightCheckInSelectWapSeatActivity.this, info);
                    return true;
                }
                return false;
            } catch (BusinessException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            dlg.dismiss();
            // The null check is needed because the result is a Boolean that is null after a caught
            // exception, and unboxing null would throw.
            if (result != null && result) {
                Intent intent = new Intent(FlightCheckInSelectWapSeatActivity.this,
                        FlightCheckInSuccessActivity.class);
                intent.putExtra("FlightCheckInItem", mFlightCheckInItem);
                intent.putExtra("SelectSeat", mSeatSelected);
                startActivity(intent);
            } else {
                new DialogRemind.Builder(FlightCheckInSelectWapSeatActivity.this).setTitle(
                        "值机失败").setMessage("值机失败")
                        .setCancelable(true).setPositiveButton(
                                "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        }
    }

    /**
     * Looks up the user's flight through the verification context and loads its seat map; it shows
     * no dialog of its own and dismisses the one GetVerificationTask left open.
     */
    public class GetPlaneDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            FlightContext fc;
            try {
                fc = Requester.getInstance().getFlightContext(mVc);
                if (fc == null) {
                    return null;
                }
                List<FlightInfo> flightList = fc.getFlightList();
                // Every flight whose ticket matches overwrites the chosen flight and seat context,
                // so the last match wins; with no match mSeats stays null and the failure dialog
                // follows.
                for (FlightInfo flightInfo : flightList) {
                    if (flightInfo.getTicket().equals(mFlightCheckInItem.ticketNo)) {
                        mMyFlight = flightInfo;
                        mSeats = Requester.getInstance().getSeatContext(flightInfo, fc.getExtra());
                    }
                }
            } catch (BusinessException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog shown by GetVerificationTask, which stays up through the
            // picture-code dialog.
            dlg.dismiss();
            if (mSeats != null) {
                mAdapter = new SeatListAdapter(FlightCheckInSelectWapSeatActivity.this, mSeats);
                mList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position) {
                        // The toggle returns the seat or null, so the selection field always
                        // mirrors the tick shown in the list.
                        mSeatSelected = mAdapter.checkItem(view, position);
                    }
                });
                mList.setAdapter(mAdapter);
            } else {
                new DialogRemind.Builder(FlightCheckInSelectWapSeatActivity.this).setTitle(
                        "提示").setMessage("获取航班座位图失败")
                        .setCancelable(true).setPositiveButton(
                                "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        // Without a seat map there is nothing to choose, so
                                        // confirming the message closes the screen.
                                        FlightCheckInSelectWapSeatActivity.this
                                                .finish();
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        }
    }

    public class GetSeatDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg = DialogLoading.show(FlightCheckInSelectWapSeatActivity.this, "请稍后", "查询座位中...",
                    DialogLoading.TYPE_FLIGHT_CHECKIN);
            dlg.setCancelable(true);
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Unlike the booking task, this passes true, so the background fetch may be
                    // interrupted as the screen closes.
                    GetSeatDataTask.this.cancel(true);
                    FlightCheckInSelectWapSeatActivity.this.finish();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The extra string must be a JSON object; a JSONException is caught, leaves mSeats
                // null and leads to the failure dialog.
                JSONObject json = new JSONObject(mExtra);
                mSeats = Requester.getInstance().getSeatContext(
                        mMyFlight, json);
            } catch (BusinessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dlg.dismiss();
            if (mSeats != null) {
                mAdapter = new SeatListAdapter(FlightCheckInSelectWapSeatActivity.this, mSeats);
                mList.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position) {
                        mSeatSelected = mAdapter.checkItem(view, position);
                    }
                });
                mList.setAdapter(mAdapter);
            } else {
                new DialogRemind.Builder(FlightCheckInSelectWapSeatActivity.this).setTitle(
                        "提示").setMessage("获取航班座位图失败")
                        .setCancelable(true).setPositiveButton(
                                "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int id) {
                                        FlightCheckInSelectWapSeatActivity.this
                                                .finish();
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        }
    }

    /**
     * Gets a verification context for the passenger and, when one is offered, its picture code as
     * a Bitmap for the user to read.
     */
    public class GetVerificationTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            dlg = DialogLoading.show(FlightCheckInSelectWapSeatActivity.this, "请稍后", "查询座位中...",
                    DialogLoading.TYPE_FLIGHT_CHECKIN);
            dlg.setCancelable(true);
            dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    GetVerificationTask.this.cancel(true);
                    FlightCheckInSelectWapSeatActivity.this.finish();
                }
            });
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... arg0) {
            try {
                mVc = Requester.getInstance().getVerification(
                        mFlightCheckInItem.ticketNo, mFlightCheckInItem.phone,
                        mFlightCheckInItem.pegCertifyCode, mFlightCheckInItem.name,
                        mFlightCheckInItem.departure,
                        FlightCheckInUtil.getCheckInType(mFlightCheckInItem.flightNo),
                        mFlightCheckInItem.flightNo);
                String url = mVc.getVerificationUrl();
                // An empty URL means no picture code is offered; returning null sends
                // onPostExecute straight to the flight lookup.
                if (StringUtil.isEmpty(url)) {
                    return null;
                }

                File cacheDir = getCacheDir();
                // The code image is written to a fixed file in the app cache, replacing any
                // earlier one, then decoded back from that file.
                File f = new File(cacheDir, "codeFile");
                OutputStream out = new FileOutputStream(f);
                mVc.getImageCode(out);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // decodeStream gives null for data it cannot decode, which also skips the code
                // dialog.
                return BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            } catch (BusinessException e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Null comes from an empty URL, an undecodable image or a caught exception; each case
            // goes straight to the flight lookup without a code.
            if (result == null) {
                new GetPlaneDataTask().execute();
            } else {
                new InputCodeDialog.Builder(FlightCheckInSelectWapSeatActivity.this).setImg(result)
                        .setPositiveButton(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The typed code is stored in the verification context before the
                                // lookup, since GetPlaneDataTask sends that context.
                                String strText = ((InputCodeDialog)dialog).getText();
                                mVc.setCode(strText);
                                new GetPlaneDataTask().execute();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the code dialog without confirming closes the screen,
                                // as there is no other path to a seat map.
                                FlightCheckInSelectWapSeatActivity.this.finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Shows the seat grid as one flat list in row-major order and keeps a single ticked seat.
     */
    class SeatListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private SeatContext mData = null;
        private Context mContext;
        /**
         * Check icon of the row that is currently ticked, or null when none is; ticked state is
         * tracked by view identity.
         */
        private View lastCheck = null;

        public SeatListAdapter(Context context, SeatContext data) {
            mData = data;
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One position per grid cell; for example 6 columns and 30 rows give 180 positions.
            return mData.getColumnNameList().length * mData.getRowNameList().length;
        }

        @Override
        public Object getItem(int position) {
            // Row-major mapping from a flat position: with 6 columns, position 14 gives y = 14 / 6
            // = 2 and x = 14 % 6 = 2, the third row and third column.
            int y = position / mData.getColumnNameList().length;
            int x = position % mData.getColumnNameList().length;
            return mData.getSeats()[y][x];
        }

        @Override
        public long getItemId(int position) {
            // Every position reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Seat seatItem = (Seat) getItem(position);
            // A null grid cell gets the passed-in view back unchanged, which may itself be null.
            if (seatItem == null) {
                return convertView;
            }
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.flight_checkin_wap_seat_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.check_icon);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(seatItem.getRowName() + seatItem.getColumnName());
            // The tick is redrawn from lastCheck, so a rebound row shows the tick only when its
            // icon is the one last tapped.
            if (lastCheck != null && lastCheck == holder.icon) {
                holder.icon.setBackgroundResource(R.drawable.comm_module_btn_check_on);
            } else {
                holder.icon.setBackgroundResource(R.drawable.comm_module_btn_check_off);
            }
            return convertView;
        }

        /**
         * Toggles a single selection from a tapped row view: the first tap ticks it and returns
         * its seat, tapping the ticked row clears it and returns null, and tapping another row
         * moves the tick and returns the new seat. Null is also returned for a null view, a
         * negative position or a row without a check icon.
         */
        public Seat checkItem(View v, int i) {
            if (v == null || i < 0) {
                return null;
            }

            ImageView checkView = (ImageView) v.findViewById(R.id.check_icon);
            if (checkView == null) {
                return null;
            }

            if (lastCheck == null) {
                checkView.setBackgroundResource(R.drawable.comm_module_btn_check_on);
                lastCheck = checkView;
                return (Seat) getItem(i);
            } else if (lastCheck == checkView) {
                lastCheck.setBackgroundResource(R.drawable.comm_module_btn_check_off);
                lastCheck = null;
                return null;
            } else {
                lastCheck.setBackgroundResource(R.drawable.comm_module_btn_check_off);
                checkView.setBackgroundResource(R.drawable.comm_module_btn_check_on);
                lastCheck = checkView;
                return (Seat) getItem(i);
            }
        }

        class ViewHolder {
            ImageView icon;
            TextView text;
        }
    }
}
