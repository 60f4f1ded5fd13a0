/*
 * Shows the confirmation screen after a train booking. onCreate wires the views, reads the order
 * id from the "OrderId" extra and starts OrderDetailAsyncTask, which waits, fetches the order and
 * fills the price, ticket and passenger text, or closes the screen if no usable order comes back.
 * The field order is shared between that task and the click handlers: the hotel-search and
 * share-text buttons ignore taps while it is null. GetWeiboMessageTask fetches share templates and
 * either opens a chooser for a single template or lets the user pick from several. Back navigates
 * to the main screen rather than the previous one.
 */
package com.welnelio.travelsky.train;

import android.app.AlertDialog;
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
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.HighrailTicket;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.UtiWeiXin;
import com.eshore.network.stat.NetStat;

import java.text.ParseException;
import java.util.Date;

public class TrainOrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read once in onCreate and reused by the detail task, the detail screen and both share tasks.
	 */
	private String mOrderId;
	/**
	 * Written on the background thread by OrderDetailAsyncTask and stays null if the fetch fails,
	 * so every reader checks for null first.
	 */
	private ETrainOrder order = null;
	private ImageView mImgBookHotel,mImgShare;
	private DialogLoading pDialog;

	private TextView mTvOrderPrice;
	private ImageView mOrderType;
	private View mOrderDetail;
	private TextView txtTitle,txtDetail;
	private View HongBaoTrainPaySuccess;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_success);
		initTopBar();
		mImgBookHotel = (ImageView) findViewById(R.id.imgBookHotel);
		mImgBookHotel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// order stays null until OrderDetailAsyncTask has loaded it, so a tap before
				// that point does nothing.
				if (order == null) {
					return;
				}
				// The hotel search receives the order's travel date and the city that TrainUtil
				// maps from the arrival station, as the "date" and "city" extras.
				String arrivalCity = TrainUtil.getCityByStation(
						TrainOrderSuccessActivity.this, order.getEndStation());
				Intent intent = new Intent();
				intent.setClass(TrainOrderSuccessActivity.this,
						ELongHotelSearchActivity.class);
				intent.putExtra("date", order.getDate());
				intent.putExtra("city", arrivalCity);
				startActivity(intent);				
			}
		});
		mImgShare = (ImageView) findViewById(R.id.imgShare);
		mImgShare.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if (order == null) {
					return;
				}
				// tranDate starts as the current time, so if the order date fails to parse, the
				// share text shows today's month and day instead.
				Date tranDate = new Date();
				try {
					tranDate = DateUtil.convertStringToDate(order.getDate());
				} catch (ParseException e) {
					e.printStackTrace();
					NetStat.onError(TrainOrderSuccessActivity.this);
				}
				// getMonth is zero-based, so a March date gives 2 and is printed as 3; getDate is
				// the day of the month.
				String strShare = "我刚在114商旅客户端上预订了" + (tranDate.getMonth() + 1) + "月" + tranDate.getDate() + "日" 
						+ order.getStartStation() + "至" + order.getEndStation() + "的火车票。" +
						"114订火车票、安全又方便。wap.travel-app.example/sl.apk ";
					PhoneUtil.share(TrainOrderSuccessActivity.this, strShare);				
			}
		});
		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		mOrderType = (ImageView)findViewById(R.id.order_type);
		mOrderDetail = findViewById(R.id.BtnOrderDetail);
		mOrderDetail.setOnClickListener(this);
		txtTitle = (TextView)findViewById(R.id.txtTitle_train_order_success);
		txtDetail = (TextView)findViewById(R.id.txtDetail_train_order_success);
		
		// The id must be read before execute(), because doInBackground reads mOrderId.
		mOrderId = getIntent().getStringExtra("OrderId");
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.execute();
		UtiStat.onEvent_Mob(this, "train_book_succeed");
	}

	private OrderDetailAsyncTask mOrderDetailAsyncTask;

	/**
	 * Loads the order off the UI thread; any exception is logged and reported through NetStat and
	 * leaves order null, which onPostExecute treats as failure.
	 */
	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// The request is made only after a 2-second sleep; an interrupt during the sleep
				// skips the fetch entirely and leaves order null.
				Thread.sleep(2000);
				order = TrainAccessor.getOrderDetail(
						TrainOrderSuccessActivity.this, mOrderId);
			} catch (InterruptedException e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderSuccessActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
				NetStat.onError(TrainOrderSuccessActivity.this);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// A missing order or one without a state closes the screen instead of showing partial
			// data.
			if (order == null || order.getState() == null) {
				finish();
			} else {
				// Only the type "YS_0" selects the reservation images and strings; any other
				// value, including null, uses the standard booking ones.
				if(null != order.getOrderType() && order.getOrderType().equals("YS_0")){
					//预约成功
					mOrderType.setBackgroundResource(R.drawable.fly_order_yuyuechenggong);
					txtTitle.setText(getString(R.string.train_yuyue_success_title));
					txtDetail.setText(getString(R.string.train_yuyue_success));
					initTitleText(getString(R.string.title_train_yuyue_success));
				}else{
					mOrderType.setBackgroundResource(R.drawable.fly_order_daichupiao);
					txtTitle.setText(getString(R.string.train_order_success_title));
					txtDetail.setText(getString(R.string.train_order_success));
					initTitleText(getString(R.string.title_train_order_success));
				}
				// The total price is shown exactly as the order returns it, prefixed with the yuan
				// sign and not reformatted.
				mTvOrderPrice.setText("￥" + order.getTotalPrice());
				setTicketView();
				setPassengerView();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.BtnShare:
			new GetWeiboMessageTask().execute(mOrderId);
			break;
			
		// The detail screen gets "OrderID", "isOldOder" = "0" and "ESC_TYPE" = 1, and this screen
		// finishes, so Back from the detail screen does not return here.
		case R.id.BtnOrderDetail:
			Intent intent = new Intent(this, TrainOrderDetailActivity.class);
			intent.putExtra("OrderID", mOrderId);
			intent.putExtra("isOldOder", "0");
			intent.putExtra("ESC_TYPE", 1);	
			startActivity(intent);
			finish();
			break;
		
		}
	}

	/**
	 * Builds one line per passenger as name, three spaces, card number; with a null or empty list
	 * the passenger_info view keeps its layout text.
	 */
	private void setPassengerView() {
		if(order != null){
		if (order.getPassengers() != null && order.getPassengers().size() > 0) {
			String passengerInfo = "";
			for (HighrailTicket item : order.getPassengers()) {
				passengerInfo += item.name + "   " + item.cardNo + "\n";
			}
			TextView passengerInfoView = (TextView) findViewById(R.id.passenger_info);
			passengerInfoView.setText(passengerInfo);
		}
		}
	}

	/**
	 * Writes two lines: date, departure time, train number and "start-end", then seat type and
	 * ticket count. It writes them only when the order has a contact; otherwise the view is left
	 * as laid out.
	 */
	private void setTicketView() {
		if(order != null){
		if (order.getContact() != null) {
			TextView ticketInfoView = (TextView) findViewById(R.id.tickets_info);
			StringBuffer sb = new StringBuffer();
			sb.append(order.getDate()).append(" ");
			sb.append(order.getStartTime()).append(" ");
			sb.append(order.getCheci()).append(" ");
			sb.append(order.getStartStation()).append("-")
					.append(order.getEndStation()).append("\n");
			String seatType=order.getSeatType();
			sb.append(seatType).append(" ").append(order.getTicketNum())
					.append("张");
			ticketInfoView.setText(sb.toString());
		}
		}
	}
	
	/**
	 * Cuts at the first dot, so "128.50" becomes "128" and "128" is returned unchanged; a null
	 * argument throws.
	 */
	private String getIntString(String d){
		if(d.contains(".")){
			return d.substring(0, d.indexOf("."));
		}
		return d;
	}
	
	// 分享模块
	private ShareMessgeResult mMsgResult;
	private weiXinShareTask mweiXinShareTask;

	
	/**
	 * Fetches share templates for the given order id with the kind "train", showing a loading
	 * dialog meanwhile.
	 */
	private class GetWeiboMessageTask extends AsyncTask<String, Void, ShareMessgeResult>
	{
		DialogLoading dlg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// If showing the dialog fails, dlg stays null; the dismiss in onPostExecute is also
			// wrapped in try, which absorbs that case.
			try {
				dlg = DialogLoading.show(TrainOrderSuccessActivity.this, "请稍后",
						"查询中...",DialogLoading.TYPE_TRAIN);
			} catch (Exception e) {
			}		
		}
		
		@Override
		protected ShareMessgeResult doInBackground(String... params) {	
			
			return TrainAccessor.getShareMessge(
					TrainOrderSuccessActivity.this, params[0], "train");
		}

		@Override
		protected void onPostExecute(ShareMessgeResult result) {
			try {
				dlg.dismiss();
			} catch(Exception e){
				
			}
			if (result != null){
				// A null result or an empty template list does nothing.
				if (result.getResult().size() > 0) {
					mMsgResult = result;
					
					int iLen = mMsgResult.getResult().size();
					// With one template, the share goes straight to the chooser; an image is
					// attached as a file Uri from ImageUtils.getBitmap only when imgUrl is not
					// empty.
					if (iLen == 1) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						intent.putExtra(Intent.EXTRA_TEXT, mMsgResult.getResult().get(0).message + " wap.travel-app.example/sl.apk");
						String img = mMsgResult.getResult().get(0).imgUrl;
						if (!StringUtil.isEmpty(img)) {
							intent.putExtra(
									android.content.Intent.EXTRA_STREAM,
									Uri.fromFile(ImageUtils.getBitmap(
											TrainOrderSuccessActivity.this,
											img)));
						}
						
						startActivity(ChooserActivity.createChooser(
								TrainOrderSuccessActivity.this,
								intent, "好友分享"));						
												
					} else if (iLen > 1) {
						// The list entries follow the result order, so whichButton in the click
						// handler indexes the same template that was tapped.
						String[] strMsg = new String[iLen];
						for (int i = 0; i < iLen; i++) {
							strMsg[i] = mMsgResult.getResult().get(i).message + " wap.travel-app.example/sl.apk";
						}
						// build dialog
						new AlertDialog.Builder(TrainOrderSuccessActivity.this).setTitle("选择模板")
								.setSingleChoiceItems(strMsg, -1, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										Intent intent = new Intent(Intent.ACTION_SEND);
										intent.setType("image/jpeg");
										intent.putExtra(Intent.EXTRA_TEXT, mMsgResult.getResult().get(whichButton).message);
	
										String img = mMsgResult.getResult().get(whichButton).imgUrl;
										if (!StringUtil.isEmpty(img)) {
											intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ImageUtils.getBitmap(TrainOrderSuccessActivity.this, img)));
										}
										
										startActivity(ChooserActivity.createChooser(TrainOrderSuccessActivity.this,
														intent, "好友分享"));
										dialog.dismiss();
									}
								}).show();
					}
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back opens UIMainNew through startSingleActivity and finishes this screen, rather than
		// returning to the booking flow.
		startSingleActivity(new Intent(this, UIMainNew.class));
		finish();
	}
	
	/**
	 * 
	 * "我要跳到微信分享"AsyncTask
	 * 
	 */
	private class weiXinShareTask extends AsyncTask<Void, Void, String> {

		/**
		 * Requests a share URL for kind "order", this order id and channel "wx"; an exception
		 * leaves the result null.
		 */
		@Override
		protected String doInBackground(Void... params) {
			String Url = null;
			try {
				Url = PointsAccessor.getShareUrl(TrainOrderSuccessActivity.this, "order",
						mOrderId, "wx");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Url;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// PointsAccessor reports failure through a static message. It is shown once and
			// cleared so a later call does not show it again.
			if (PointsAccessor.getShareUrlErrMsg != null) {
				Toast.makeText(
						TrainOrderSuccessActivity.this,
						PointsAccessor.getShareUrlErrMsg,
						Toast.LENGTH_LONG).show();
				PointsAccessor.getShareUrlErrMsg = null;
			} else {
				if (result != null) {
					// The HongBaoHelper static fields are set before sharing; mWeiXin is passed as
					// null.
					HongBaoHelper.hongbaoShare_Action = "order";
					HongBaoHelper.hongbaoShare_orderNo = mOrderId;
					UtiWeiXin mWeiXin = null;
					String ShareUrl = result;
					String title = "我已经领了优惠券了，大家一起来114商旅抢吧!";
					String content = "";
					HongBaoHelper.shareToWeixin(
							TrainOrderSuccessActivity.this,
							mWeiXin, ShareUrl, title, content);
				}
			}
		}

	}
}
