/*
 * Shows the booking-success screen for a flight order. onCreate reads the order id and the
 * CHECK_ORDER flag from the launching intent, wires four buttons and starts OrderDetailAsyncTask.
 * That task waits two seconds, then fetches the order detail off the main thread into the shared
 * flightOrderDetail field. Back on the UI thread it fills the status image, price, flight lines
 * and passenger list. The share button starts GetWeiboMessageTask, which fetches share templates
 * for the order and passes one to a system chooser, either directly or after a pick dialog; the
 * other buttons open the order detail or hotel search and finish this screen.
 */
package com.welnelio.travelsky.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.HongBaoHelper;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.http.FlightOrderDetail;
import com.welnelio.travelsky.flight.http.NewFlightGuest;
import com.welnelio.travelsky.flight.http.NewFlightItem;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ShareMessage;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.eshore.network.stat.NetStat;

public class UITicketOrderSuccess extends BaseActivity implements View.OnClickListener {
    /**
     * Order id from the "OrderId" intent extra; it names the preferences file read in onCreate and
     * keys the detail query and the share query.
     */
    private String mOrderId ;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute and the view setters; it stays null when the query fails.
     */
    private FlightOrderDetail  flightOrderDetail = null;
    private OrderDetailAsyncTask mOrderDetailAsyncTask ;
    
    private DialogLoading pDialog;
    private TextView    mTvOrderPrice ;
    private ImageView   mOrderType ;
    private View mOrderDetail;
    private View mOrderHotel;
    private View mOrderFlight;
    private View mShareWeibo;
    private View hongBaoShare;
    private weiXinShareTask mweiXinShareTask;
    private ShareMessgeResult mMsgResult;
    
    /**
     * True when the launching intent sets CHECK_ORDER; together with order status "0" it keeps the
     * result views unfilled.
     */
    private boolean bCheckOrder = false;
    private boolean isSelf = true;
    private boolean isQunarOrder = false;
    
    
	/**
	 * Resumes the page statistic; the matching pause is recorded with the page name in onDestroy
	 * rather than onPause.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    NetStat.onResumePage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NetStat.onPausePage("UITicketOrderSuccess");
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_order_success);
        /*
         * 初始化通用顶部的相关控件，包括添加通用的标题和返回按钮
         */

        initTopBar();
        /*
         * 初始化标题文本
         */
        initTitleText(getString(R.string.title_ticket_order_success));
        
        mTvOrderPrice   = (TextView)findViewById(R.id.order_price);
        mOrderType      = (ImageView)findViewById(R.id.order_type);   
        mOrderDetail    = findViewById(R.id.BtnOrderDetail);
        mOrderDetail.setOnClickListener(this);
        
        mOrderHotel = findViewById(R.id.BtnOrderHotel);
        mOrderHotel.setOnClickListener(this);
        
        mOrderFlight = findViewById(R.id.BtnOrderFlight);
        mOrderFlight.setOnClickListener(this);
        
        mShareWeibo = findViewById(R.id.BtnShare);
        mShareWeibo.setOnClickListener(this);
        
        mOrderId    = getIntent().getStringExtra("OrderId");
        bCheckOrder = getIntent().getBooleanExtra("CHECK_ORDER", false);
        // The flag comes from a private SharedPreferences file named after the order id, not from
        // the intent.
        isQunarOrder = getSharedPreferences(mOrderId,Context.MODE_PRIVATE).getBoolean("isQunarOrder", false);
        // The views are looked up above before the task starts, so onPostExecute can fill them.
        mOrderDetailAsyncTask = new OrderDetailAsyncTask() ;
        mOrderDetailAsyncTask.execute();
        
        UtiStat.onEvent_Mob(this, "flight_book_succeed");
    }

    

    /*
     * 乘机人
     */
    private void setPassengerView(){
        // Returns without touching the view when there is no detail or no guests, leaving the
        // layout's own passenger text.
        if(flightOrderDetail == null || flightOrderDetail.flightGuests == null || flightOrderDetail.flightGuests.size() <= 0){
            return ;
        }
        String passengerInfo = "";
        // A round trip's guests come once per leg, the outbound leg's first (as the order detail reads them)
        int guests = flightOrderDetail.flightGuests.size() / (flightOrderDetail.flightItems.size() == 2 ? 2 : 1);
        // Example: 4 guests with 2 flight items gives 4 / 2 = 2, so only the first two names and
        // card numbers are listed, one per line.
        for(NewFlightGuest item : flightOrderDetail.flightGuests.subList(0, guests)) {
            passengerInfo += item.name  + "   " + item.cardNo +"\n";
        }
        TextView passengerInfoView = (TextView)findViewById(R.id.passenger_info);
        passengerInfoView.setText(passengerInfo);
    }
    
    /*
     * 航班信息
     */
    private void setTicketView(){
        // The first item is the outbound leg (去程); with exactly 2 items (round trip) the return
        // leg (回程) follows on a new line. No items sets an empty string.
        if(flightOrderDetail == null || flightOrderDetail.flightOrder == null){
            return ;
        }

        //航班信息
        TextView ticketInfoView = (TextView)findViewById(R.id.tickets_info);
        String ticketInfo = "";
        if(flightOrderDetail.flightItems.size() >=1){//单程或去程
                NewFlightItem detail = flightOrderDetail.flightItems.get(0);
                String info = "去程:  ";
                info += StringUtil.getLongTime(detail.beginTime) + "  " +  detail.airlineCompany +  detail.flightNo ;
                String city = FlyUtil.getCityNameByCityCode(this, detail.beginCityCode) +"-" +  FlyUtil.getCityNameByCityCode(this, detail.endCityCode) ;
                // City pairs longer than five characters go on a new line indented under the leg
                // text. Example: two two-character names plus "-" is 5 and stays inline; a
                // four-character and a two-character name make 7 and wrap.
                if(city.length() > 5){
                    info += "\n           ";
                }else{
                    info += "  ";
                }
                info += city ;
                ticketInfo += info ;
        }
        if(flightOrderDetail.flightItems.size() ==2){//往返
            // With two items, index 1 (the return leg) follows the outbound line after a newline.
            NewFlightItem detail = flightOrderDetail.flightItems.get(1);
            String info = "回程:  ";
            info += StringUtil.getLongTime(detail.beginTime) + "  "+ detail.airlineCompany +  detail.flightNo ;
            String city = FlyUtil.getCityNameByCityCode(this, detail.beginCityCode) + "-" + FlyUtil.getCityNameByCityCode(this, detail.endCityCode) ;
            if(city.length() > 5){
                info += "\n           ";
            }else{
                info += "  ";
            }
            info += city ;
            ticketInfo += "\n" + info ;
            
       }
        ticketInfoView.setText( ticketInfo);
    }
    /**
     * Returns the text before the first space, e.g. "day 08:30:00" gives "day"; input without a
     * space throws StringIndexOutOfBoundsException.
     */
    private String getDate(String dateTime){
        return dateTime.substring(0,dateTime.indexOf(" "));
    }
    /**
     * Returns the text between the first space and the last colon, e.g. "day 08:30:00" gives
     * "08:30".
     */
    private String getTimeHM(String dateTime){
        return dateTime.substring(dateTime.indexOf(" ") + 1,dateTime.lastIndexOf(":") );
    }
    
    /**
     * Drops the decimal part by cutting at the first dot, e.g. "1280.00" gives "1280"; strings
     * without a dot are returned unchanged.
     */
    private String getIntString(String d){
        return d.contains(".") == true ?  d.substring(0,d.indexOf(".")) : d ;
    }
    /*
     *订单详情
     */
    private void backToOrder(){
        // The detail screen receives the id under "OrderID", a different key from the "OrderId"
        // this screen reads.
        Intent intent = new Intent(this,UITicketOrdersDetail.class);
        intent.putExtra("OrderID", mOrderId);
        intent.putExtra("ESC_TYPE", 1);
        startActivity(intent);
        // Finishing removes this success screen, so leaving the detail screen does not come back
        // here.
        finish();
    }
    /*
     * jump to hotel book
     */
    private void jumpToHotel(){
        Intent intent = new Intent(this,ELongHotelSearchActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Loads the order detail behind a loading dialog and then fills the views.
     */
    private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = DialogLoading.show(UITicketOrderSuccess.this, "请稍后", "订单查询中...", DialogLoading.TYPE_TICKET);
            // Cancelling only closes the dialog; the query keeps running and onPostExecute still
            // fills the views.
            pDialog.setCancelable(true);
            
          }
    
        @Override
        protected Void doInBackground(Void... params) {
        	
        	try {
				// Fixed two-second pause before the query; if interrupted, the error is logged and
				// reported and the query still runs.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				NetStat.onError(UITicketOrderSuccess.this);
			}
            flightOrderDetail = FlightAccessor.newSearchOrderDetailZX(UITicketOrderSuccess.this, mOrderId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(pDialog != null){
                pDialog.dismiss();
            }
            // A non-cancelable dialog is shown and its confirm button finishes the activity, so
            // the screen is never left with empty views.
            if(flightOrderDetail == null) {
                new DialogRemind.Builder(UITicketOrderSuccess.this)
                .setTitle("提示")
                .setMessage("抱歉，请稍后再试！")
                .setCancelable(false)
                .setPositiveButton("确定",
                      new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int id) {
                              finish();
                          }
                      }).show();
                return ;
            }
            
            // Views are filled unless both the order status is "0" and the screen was opened with
            // CHECK_ORDER set.
            if(!(flightOrderDetail.flightOrder.status.equals("0") && bCheckOrder)){    
            	if (isSelf) {
					mOrderType.setBackgroundResource(FlyUtil.getOrderRec_ZX(flightOrderDetail.flightOrder.status));
				}
                // Shows the amount without decimals, e.g. orderMoney "1280.00" shows as "￥1280".
                mTvOrderPrice.setText("￥"+getIntString(flightOrderDetail.flightOrder.orderMoney));
                if (isSelf) {
					setTicketView();
				}
                setPassengerView();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
           case R.id.BtnOrderDetail:
               backToOrder();
            break;
           
           case R.id.BtnOrderHotel:
               jumpToHotel();
            break;
           case R.id.BtnShare:
        	   // Every click starts a new task with its own loading dialog.
        	   new GetWeiboMessageTask().execute(mOrderId);
        	   break;
           
           default:
            break;
        }
    }
    
    /**
     * Fetches share templates for the order with type "flight" and lets the user share one through
     * the chooser.
     */
    private class GetWeiboMessageTask extends AsyncTask<String, Void, ShareMessgeResult> {
        DialogLoading dlg;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dlg = DialogLoading.show(UITicketOrderSuccess.this, "请稍后", "查询中...",
                    DialogLoading.TYPE_TICKET);

        }
        @Override
        protected ShareMessgeResult doInBackground(String... args) {
        	return FlightAccessor.getShareMessge(UITicketOrderSuccess.this, args[0],"flight");
        }

        @Override
        protected void onPostExecute(final ShareMessgeResult result) {
            dlg.dismiss();
            // A null or empty result only closes the loading dialog and shows nothing else.
            if (result != null && result.getResult().size() > 0) {
            	mMsgResult = result;
        		int iLen=mMsgResult.getResult().size();
        		// With one template, it is shared directly with the download link appended to its
        		// message.
        		if (iLen == 1) {
        			Intent intent=new Intent(Intent.ACTION_SEND);  
	        		intent.setType("image/jpeg");
	        		intent.putExtra(Intent.EXTRA_TEXT,mMsgResult.getResult().get(0).message+" wap.travel.example/sl.apk");
	        		String img =mMsgResult.getResult().get(0).imgUrl;
	        		if (!StringUtil.isEmpty(img)) {
	        			// An image is attached only when the template names one; ImageUtils turns
	        			// the image URL into a local file for the stream extra.
	        			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageUtils.getBitmap(UITicketOrderSuccess.this, img)));
	        		}
	        		startActivity(ChooserActivity.createChooser(UITicketOrderSuccess.this, intent, "好友分享"));
				} else if (iLen > 1) {
					// With several templates, each message plus the link becomes one option in a
					// pick list.
					String[] strMsg=new String[iLen];
					for (int i = 0; i < iLen; i++) {
						strMsg[i]=mMsgResult.getResult().get(i).message+" wap.travel.example/sl.apk";
					}
					// -1 leaves no option preselected; the share starts on the first tap.
					new AlertDialog.Builder(UITicketOrderSuccess.this).setTitle("选择模板").        
					        	setSingleChoiceItems(strMsg, -1,        
					                new DialogInterface.OnClickListener() {        
					                    public void onClick(DialogInterface dialog,        
					                            int whichButton) {        
					                    	// The tapped index selects the same template from
					                    	// mMsgResult, and its message is sent without the
					                    	// appended link.
					                    	Intent intent=new Intent(Intent.ACTION_SEND);  
					        		        intent.setType("image/jpeg");
					        		        intent.putExtra(Intent.EXTRA_TEXT,mMsgResult.getResult().get(whichButton).message);  
					        		        String img =mMsgResult.getResult().get(whichButton).imgUrl;
					        		        if (!StringUtil.isEmpty(img)) {
					        		        	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageUtils.getBitmap(UITicketOrderSuccess.this, img)));
											}
					        		        startActivity(ChooserActivity.createChooser(UITicketOrderSuccess.this, intent, "好友分享"));
					                        dialog.dismiss();        
					                    }                                
					                }).show(); 
				}
            }
        }
    }
    
    
    @Override
    public void onBackPressed() {
        // Back always goes to the main screen through the base class's startSingleActivity instead
        // of the previous screen.
        startSingleActivity(new Intent(this,UIMainNew.class));
        finish();
    }

    
    
    
    /**
     * Fetches an order share URL and passes it with a fixed title to the red-packet share helper.
     */
    private class weiXinShareTask extends AsyncTask<Void, Void, String> {
      

        @Override
        protected String doInBackground(Void... params) {
        	String Url = null;
            try {
            	// Any exception leaves the URL null, so onPostExecute shares nothing.
            	Url = PointsAccessor.getShareUrl(UITicketOrderSuccess.this, "order", mOrderId, "wx");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Url;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            
            // The error text is a static field on PointsAccessor; clearing it after the toast
            // stops a later run from showing the same message.
            if (PointsAccessor.getShareUrlErrMsg != null) {
                Toast.makeText(UITicketOrderSuccess.this, PointsAccessor.getShareUrlErrMsg, Toast.LENGTH_LONG).show();
                PointsAccessor.getShareUrlErrMsg = null;
            }
            else{
            	if (result != null) {
            		// These static fields record the action and order number for the share before
            		// HongBaoHelper is called.
            		HongBaoHelper.hongbaoShare_Action="order";
            		HongBaoHelper.hongbaoShare_orderNo=mOrderId;
            		
            		 UtiWeiXin mWeiXin = null;
            		 String  ShareUrl = result;
             		 String title = "我已经领了优惠券了，大家一起来114商旅抢吧!";
             		 String content = "";
            		HongBaoHelper.shareToWeixin(UITicketOrderSuccess.this, mWeiXin, ShareUrl, title, content);
            	}
            	
            }
        }
    }

}
