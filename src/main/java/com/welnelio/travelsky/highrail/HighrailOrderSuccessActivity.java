/*
 * Shows the confirmation screen after a train ticket is paid for and loads the order to fill it
 * in. onCreate wires the buttons, reads the "OrderId" extra and starts OrderDetailAsyncTask. After
 * a two-second pause that task fetches the order into the shared order field, then either fills
 * the price, ticket and passenger views or shows a dialog that closes the screen. The hotel and
 * share buttons read that same field and do nothing until it is set. Home and back both return to
 * LauncherApp and finish this screen.
 */
package com.welnelio.travelsky.highrail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.shareModule.utils.StatUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * 高铁：预定成功
 *
 */
public class HighrailOrderSuccessActivity extends BaseActivity implements OnClickListener{

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private ImageView mImgBookHotel;
	private ImageView mImgShare;
	/**
	 * Written by the detail task on a background thread and read on the UI thread; it stays null
	 * until a load succeeds.
	 */
	private Order order = null;
	
	/**
	 * Keeps the last share result so the template dialog's listener can look up the picked index
	 * after onPostExecute has returned.
	 */
	private ShareMessgeResult mMsgResult;
    private TextView mTvOrderPrice;
    private View mOrderDetail;
    private ImageView mOrderType;
    /**
     * Read from the "OrderId" extra; it is passed on under the key "OrderID" to the detail screen
     * and as params[0] to the share task.
     */
    private String mOrderId;
    private OrderDetailAsyncTask mOrderDetailAsyncTask;
    /**
     * Kept in a field so onPostExecute can dismiss the dialog that onPreExecute created.
     */
    private LoadingDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highrail_train_order_success);
		
		mHomeBtn = (TextView)findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing here keeps this screen off the back stack once the user has gone home;
				// onBackPressed does the same.
				startSingleActivity(new Intent(HighrailOrderSuccessActivity.this, LauncherApp.class));
				finish();
			}
		});
		
		mPhoneBtn = (TextView)findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dials only when PhoneUtil reports that phone calls are not disabled.
				if(!PhoneUtil.isPhoneDisable()){
					PhoneUtil.trainPhone(HighrailOrderSuccessActivity.this);
				}
			}
		});
		
		mImgBookHotel = (ImageView)findViewById(R.id.imgBookHotel);
		mImgBookHotel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until the detail task has stored an order.
				if (order == null) {
					return;
				}
				// The arrival station is mapped to a city for the hotel search, while the order's
				// date string is passed through unchanged as "date".
				String arrivalCity = TrainUtil.getCityByStation(
						HighrailOrderSuccessActivity.this, order.getEndStation());
				Intent intent = new Intent();
				intent.setClass(HighrailOrderSuccessActivity.this, ELongHotelSearchActivity.class);
				intent.putExtra("date", order.getDate());
				intent.putExtra("city", arrivalCity);
				startActivity(intent);
			}
		});
		
		mImgShare = (ImageView)findViewById(R.id.imgShare);
		mImgShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (order == null) {
					return;
				}
				
			    // Defaults to the current time, so if parsing fails the message still builds,
			    // using today's month and day.
			    Date tranDate = new Date();
			    try {
				    tranDate = DateUtil.convertStringToDate(order.getDate());
			    } catch (ParseException e) {
				    e.printStackTrace();
			    }  
				
			    // Date.getMonth is zero-based, hence +1: an order date of 5 March gives
			    // getMonth()=2 and getDate()=5, which becomes "3月5日".
			    String strShare = "我刚在114商旅客户端上预订了" +
					String.valueOf(tranDate.getMonth()+1) + "月" + String.valueOf(tranDate.getDate()) + "日" + 
					order.getStartStation() + "至" + order.getEndStation() + "的火车票。114订火车票、安全又方便。wap.118114.cn/sl.apk "; 
				PhoneUtil.share(HighrailOrderSuccessActivity.this, strShare);
			}
		});

        mTvOrderPrice = (TextView) findViewById(R.id.order_price);
        mOrderType = (ImageView) findViewById(R.id.order_type);
        
        mOrderDetail = findViewById(R.id.BtnOrderDetail);
        mOrderDetail.setOnClickListener(this);

        mOrderId = getIntent().getStringExtra("OrderId");
        mOrderDetailAsyncTask = new OrderDetailAsyncTask();
        // The task is started from onCreate, so the loading dialog appears as soon as the screen
        // opens.
        mOrderDetailAsyncTask.execute();
        StatUtil.onEvent_Mob(this, "Train_Pay_Result_OK");

	}

    @Override
    public void onClick(View v) {
        // Of the cases below, only BtnOrderDetail has this activity registered as its listener in
        // onCreate.
        switch (v.getId())
        {

            case R.id.BtnShare:
                new GetWeiboMessageTask().execute(mOrderId);
                break;
            // Opens the detail screen with ESC_TYPE 1 and finishes this one, so going back from
            // the details does not return here.
            case R.id.BtnOrderDetail:
                Intent intent = new Intent(HighrailOrderSuccessActivity.this, HighrailOrderDetailActivity.class);
                intent.putExtra("OrderID", mOrderId);
                intent.putExtra("ESC_TYPE", 1);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 设置乘车人信息
     *
     */
    private void setPassengerView()
    {
        // Needs a non-null, non-empty passenger list; otherwise the view keeps its layout text.
        if (order != null && order.getPassengers() != null && order.getPassengers().size() > 0) {
            String passengerInfo = "";
            for (HighrailTicket item : order.getPassengers()) {
                // Each passenger becomes one line made of the name, three spaces, the card number
                // and a newline, so two passengers give two lines followed by a trailing newline.
                passengerInfo += (item.name + "   " + item.cardNo + "\n");
            }
            TextView passengerInfoView = (TextView) findViewById(R.id.passenger_info);
            passengerInfoView.setText(passengerInfo);
        }

    }

    /**
     * 设置票务信息
     *
     */
    private void setTicketView()
    {
        // Runs only when the order has a contact, although the contact itself is not shown.
        if (order != null && order.getContact() != null) {
            TextView ticketInfoView = (TextView) findViewById(R.id.tickets_info);
            StringBuffer sb = new StringBuffer();
            sb.append(order.getDate()).append(" ");
            sb.append(order.getStartTime()).append(" ");
            // Info and train number are appended with no separator between them.
            sb.append(order.getInfo()).append(order.getCheci()).append(" ");
            sb.append(order.getStartStation()).append("-").append(order.getEndStation()).append("\n");
            // The second line is the seat type followed by the ticket count, for example a count
            // of 2 ends in "2张".
            sb.append(order.getSeatType()).append(" ").append(order.getTicketNum()).append("张");
            ticketInfoView.setText(sb.toString());
        }
    }

    /**
     * 截取整数
     *
     */
    private String getIntString(String text)
    {
        // Truncates at the first dot without rounding: "123.50" gives "123" and "80" comes back
        // unchanged. A null text throws.
        if (text.contains(".")) {
            return text.substring(0, text.indexOf("."));
        } else {
            return text;
        }
    }
	@Override
	public void onBackPressed() {
		// Back behaves like the home button rather than returning to the previous screen.
		startSingleActivity(new Intent(HighrailOrderSuccessActivity.this, LauncherApp.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the worker, for example during its sleep, and a cancelled
		// AsyncTask skips onPostExecute, so no views or dialogs are touched after destroy.
		mOrderDetailAsyncTask.cancel(true);
	}

    /**
     * 获取订单详细信息
     *
     */
    private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable, so the user can dismiss the dialog while the task goes on; onPostExecute
            // still runs and reports the outcome unless the screen has been destroyed.
            pDialog = LoadingDialog.show(HighrailOrderSuccessActivity.this, "请稍后", "订单查询中...",LoadingDialog.TYPE_TRAIN);
            pDialog.setCancelable(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every exception is swallowed, so on failure order stays as it was, null on the first
            // run, and onPostExecute takes the error branch.
            try {
                Thread.sleep(2*1000);
                order = TrainAccessor.getOrderDetail(HighrailOrderSuccessActivity.this, mOrderId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog != null) {
                pDialog.dismiss();
            }
            // Success needs a non-null state, but the status image is the same drawable whatever
            // the state value is.
            if (order != null && order.getState() != null) {
                mOrderType.setBackgroundResource(R.drawable.fly_order_chupiaozhong);
                // The total price is shown as returned, prefixed with a yen sign.
                mTvOrderPrice.setText("￥" + order.getTotalPrice());
                setTicketView();
                setPassengerView();
            }
            else {
                // The dialog cannot be cancelled, and its only button finishes the activity, so a
                // failed load always closes the screen.
                new RemindDialog.Builder(HighrailOrderSuccessActivity.this)
                        .setTitle("提示")
                        .setMessage("抱歉，请稍后再试！")
                        .setCancelable(false)
                        .setPositiveButton("确定",new DialogInterface.OnClickListener(){

                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).show();
            }
        }
    }

    private class GetWeiboMessageTask extends AsyncTask<String, Void, ShareMessgeResult>
    {
        /**
         * Each task instance owns its own dialog, separate from pDialog.
         */
        LoadingDialog dlg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If showing fails, dlg stays null; the dismiss in onPostExecute is also wrapped so
            // that a null dlg does not crash.
            try {
                dlg = LoadingDialog.show(HighrailOrderSuccessActivity.this, "请稍后", "查询中...",LoadingDialog.TYPE_TRAIN);
            }catch (Exception e)
            {

            }
        }

        @Override
        protected ShareMessgeResult doInBackground(String... params) {
            // params[0] is the order id, and "train" is passed as the share category.
            return TrainAccessor.getShareMessge(HighrailOrderSuccessActivity.this, params[0], "train");
        }

        @Override
        protected void onPostExecute(ShareMessgeResult result) {
            try {
                dlg.dismiss();
            }catch (Exception e)
            {

            }
            // An empty template list does nothing; getResult() is expected to be non-null whenever
            // result is.
            if (result != null && result.getResult().size() > 0) {
                mMsgResult = result;
                int iLen = mMsgResult.getResult().size();
                // A single template is shared straight away; with several, the user picks one
                // first.
                if (iLen == 1) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    // The fixed download suffix is appended to the template text.
                    intent.putExtra(Intent.EXTRA_TEXT, mMsgResult.getResult()
                            .get(0).message+" wap.118114.cn/sl.apk");
                    String img = mMsgResult.getResult().get(0).imgUrl;
                    // An image stream is attached only when imgUrl is non-empty; the type is set
                    // to image/jpeg either way.
                    if (!StringUtil.isEmpty(img))
                        intent.putExtra(Intent.EXTRA_STREAM, Uri
                                .fromFile(ImageUtils.getBitmap(
                                        HighrailOrderSuccessActivity.this, img)));
                    startActivity(ChooserActivity.createChooser(
                            HighrailOrderSuccessActivity.this, intent, "好友分享"));
                } else if (iLen > 1) {
                    // The labels, suffix included, are listed in the same order as getResult(), so
                    // a picked index maps straight back to its template.
                    String[] strMsg = new String[iLen];
                    for (int i = 0; i < iLen; i++) {
                        strMsg[i] = mMsgResult.getResult().get(i).message+" wap.118114.cn/sl.apk";
                    }
                    // A checked item of -1 preselects nothing; tapping an item shares immediately
                    // and there is no confirm button.
                    new AlertDialog.Builder(HighrailOrderSuccessActivity.this)
                            .setTitle("选择模板")
                            .setSingleChoiceItems(
                                    strMsg,
                                    -1,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_SEND);
                                            intent.setType("image/jpeg");
                                            intent.putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    mMsgResult.getResult()
                                                            .get(whichButton).message);
                                            String img = mMsgResult
                                                    .getResult().get(whichButton).imgUrl;
                                            if (!StringUtil.isEmpty(img))
                                                intent.putExtra(
                                                        Intent.EXTRA_STREAM,
                                                        Uri.fromFile(ImageUtils
                                                                .getBitmap(
                                                                        HighrailOrderSuccessActivity.this,
                                                                        img)));
                                            startActivity(ChooserActivity
                                                    .createChooser(
                                                            HighrailOrderSuccessActivity.this,
                                                            intent, "好友分享"));
                                            // The picker closes only after the chooser has been
                                            // started.
                                            dialog.dismiss();
                                        }

                                    }).show();
                }

            }
        }
    }

}
