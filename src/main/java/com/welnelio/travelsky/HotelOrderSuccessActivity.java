/*
 * Confirms a placed hotel order. The order ID, address, hotel type and picture come from the
 * launching intent, and on creation a background task fetches the order detail to fill the price,
 * hotel name, stay dates and room fields. When the detail arrives and no user is logged in, it is
 * also saved to a local order database. The share button starts a second task that fetches
 * share-message templates for the order and lets the user pick one, or falls back to a generated
 * default message. Both tasks write fields the activity reads, and onDestroy cancels either one if
 * it is still running.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.OrderDetailInfo;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.HotelOrderDBHelper;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.ShareUtil;
import com.welnelio.travelsky.util.Tools;

/**
 * The view-orders and share clicks are routed through this class's own onClick, while the home and
 * phone buttons get their own anonymous listeners.
 */
public class HotelOrderSuccessActivity extends BaseActivity implements android.view.View.OnClickListener {

    private TextView mOrderNum;
    private TextView mOrderPrice;
    private TextView mHotelName;
    private TextView mTimeInfo;
    private TextView mRoomInfo;
    private TextView mRoomCount;

    private View mShowOrder;
    private View mShare;
    private String mOrderID;
    private String mAddress;
    private String mHotelPic;
    private TextView mHotelAddress;
    private ShareMessgeResult mMsgResult;

    private OrderDetailAsyncTask mOrderDetailAsyncTask;
    private GetWeiboMessageTask mShareTask;
    private DialogLoading pDialog;
    private TextView mHomeBtn = null;
    private TextView mPhoneBtn = null;

    /**
     * The detail task writes this field in the background; onPostExecute and setDefaultMsg read it
     * on the main thread. It stays null until a lookup returns a result.
     */
    private OrderDetailInfo mHotelOrderDetail = null;

    /**
     * Starts empty, but the intent read in onCreate can replace it with null, which is why a null
     * check comes before the promo test.
     */
    private String mHotelType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_success);
        mHomeBtn = (TextView)findViewById(R.id.home);

        mHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and then finishes this one, so Back does not return to the
                // confirmation.
                startSingleActivity(new Intent(HotelOrderSuccessActivity.this, UIMainNew.class));
                finish();
            }
        });
        mPhoneBtn = (TextView)findViewById(R.id.phone);
        mPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PhoneUtil.isPhoneDisable()) {
                    PhoneUtil.hotelPhone(HotelOrderSuccessActivity.this);
                }
            }
        });
        mHotelType = getIntent().getStringExtra("HotelType");
        mOrderID = getIntent().getStringExtra("OrderId");
        mAddress = getIntent().getStringExtra("HotelAddress");
        // The extra is read as a Serializable and cast, so it must have been put as a String. It
        // supplies the image for share templates whose image URL is "1".
        mHotelPic = (String)getIntent().getSerializableExtra("HotelPic");

        mOrderNum = (TextView)findViewById(R.id.order_id);
        mOrderNum.setText(mOrderID);
        mOrderPrice = (TextView)findViewById(R.id.order_price);
        mHotelName = (TextView)findViewById(R.id.HotelName);
        mTimeInfo = (TextView)findViewById(R.id.timeInfo);
        mRoomInfo = (TextView)findViewById(R.id.roomInfo);
        mRoomCount = (TextView)findViewById(R.id.roomNum);
        mHotelAddress = (TextView)findViewById(R.id.address);
        mHotelAddress.setText(mAddress);
        mShowOrder = findViewById(R.id.BtnShowOrders);
        mShowOrder.setOnClickListener(this);

        mShare = findViewById(R.id.BtnShare);
        mShare.setOnClickListener(this);

        mOrderDetailAsyncTask = new OrderDetailAsyncTask();
        mOrderDetailAsyncTask.execute();
        // The promo notice is made visible only when a hotel type was passed and
        // Tools.checkPromoHotel accepts it. Otherwise it keeps the visibility set in the layout.
        if (mHotelType != null && Tools.checkPromoHotel(mHotelType)) {
            findViewById(R.id.noticPic).setVisibility(View.VISIBLE);
        }
    }

    private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = DialogLoading.show(HotelOrderSuccessActivity.this, "请稍后", "订单查询中...", DialogLoading.TYPE_HOTEL);
            // Being cancelable only lets Back close the dialog. The request keeps running, and its
            // result still fills the screen.
            pDialog.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The result is handed over through the field instead of the task's return value.
            // AsyncTask makes it visible to onPostExecute, which runs on the main thread.
            mHotelOrderDetail = HotelAccessor.getOrderDetailInfoList(HotelOrderSuccessActivity.this, mOrderID);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // A null detail leaves every detail view blank, so only the order number and address
            // taken from the intent are shown.
            if (mHotelOrderDetail != null) {
                // Guests' orders are kept locally
                if (!LoginUtil.isLogin(HotelOrderSuccessActivity.this)) {
                    // A fresh helper is opened for each insert and closed right after, so no
                    // database handle outlives this callback.
                    HotelOrderDBHelper db = new  HotelOrderDBHelper(HotelOrderSuccessActivity.this);
                    db.insert(mHotelOrderDetail);
                    db.close();
                }

                mOrderPrice.setText(mHotelOrderDetail.orderPrice);
                mHotelName.setText(mHotelOrderDetail.hoteName);
                // The stay is shown as the begin date, a separator character, then the end date.
                // The room count below gets a unit suffix in the same way.
                mTimeInfo.setText(new StringBuilder().append(mHotelOrderDetail.orderBeginDate).append("至").append(mHotelOrderDetail.orderEndDate).toString());
                mRoomInfo.setText(mHotelOrderDetail.roomTypeName);
                mRoomCount.setText(new  StringBuilder().append(mHotelOrderDetail.roomNum).append("间").toString());
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BtnShowOrders:
                Intent intent = new Intent(Constants.HOTEL_ORDERLIST_ACTION_RETURN);
                // Restricting the implicit action to this app's own package keeps it from
                // resolving to components in other apps.
                intent.setPackage(getPackageName());
                startActivity(intent);
                break;
            case R.id.BtnShare:
                mShareTask = new GetWeiboMessageTask();
                // Each tap starts a new task and overwrites this field, so onDestroy can cancel
                // only the most recent one.
                mShareTask.execute(mOrderID);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling a running task makes AsyncTask skip onPostExecute, so neither task updates
        // views or shows dialogs for a destroyed activity.
        if (mOrderDetailAsyncTask != null && mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED){
            mOrderDetailAsyncTask.cancel(true);
        }
        if (mShareTask != null && mShareTask.getStatus() != AsyncTask.Status.FINISHED){
            mShareTask.cancel(true);
        }
    }

    private class GetWeiboMessageTask extends AsyncTask<String, Void, ShareMessgeResult>
    {
        DialogLoading dlg;

        @Override
        protected void onPreExecute() 
        {
            super.onPreExecute();
            dlg = DialogLoading.show(HotelOrderSuccessActivity.this, "请稍后", "查询中...", DialogLoading.TYPE_HOTEL);
        }
        @Override
        protected ShareMessgeResult doInBackground(String... params) 
        {
            return FlightAccessor.getShareMessge(HotelOrderSuccessActivity.this, params[0], "hotel");
        }

        @Override
        protected void onPostExecute(ShareMessgeResult result) 
        {
            dlg.dismiss();
            // A null response or an empty template list falls back to the default message with an
            // empty image URL.
            if(result!=null&&result.getResult().size()>0)
            {
                mMsgResult = result;
                int iLen = mMsgResult.getResult().size();
                CharSequence[] strMsg = new CharSequence[iLen];
                // Copies each template's message text into the item array index for index, so a
                // tapped index maps back to the same template.
                for(int i=0;i<iLen;i++)
                {
                    strMsg[i] = mMsgResult.getResult().get(i).message;
                }

                // Passing -1 leaves no item preselected. There is no confirm button: tapping an
                // item shares it at once and closes the dialog.
                new AlertDialog.Builder(HotelOrderSuccessActivity.this).setTitle("选择模板")
                .setSingleChoiceItems(strMsg, -1,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String strUrl = mMsgResult.getResult().get(whichButton).imgUrl;
                        // "1" means the hotel's own picture
                        if(strUrl.equals("1"))
                        {
                            strUrl = mHotelPic;
                        }
                        ShareUtil.Weibo(HotelOrderSuccessActivity.this, mMsgResult.getResult().get(whichButton).message, strUrl);
                        dialog.dismiss();
                    }

                }).show();

            }else
            {
                ShareUtil.Weibo(HotelOrderSuccessActivity.this, setDefaultMsg(),"");
            }
        }
    } 

    /**
     * Reads the hotel name from the loaded order detail; the name is left empty when the detail
     * lookup has not finished with a result.
     */
    private String setDefaultMsg() {
        return "我刚刚用114商旅客户端订了 "+mAddress+"的"+(mHotelOrderDetail != null ? mHotelOrderDetail.hoteName : "")+"[耶]欢迎大家请我吃饭[耶]。";
    }
}
