/*
 * Shows the result screen after a ticket payment and the actions that follow it. onCreate starts a
 * background lookup that waits two seconds and then fetches the order by the id from the intent.
 * Its result either opens a blocking dialog (failed lookup, or an unpaid order when checking is
 * asked for) or fills the status image, price, flight lines and passengers. The buttons go home,
 * call the service line, open the order detail, go to hotel search, open flight status for the
 * first ticket, or fetch share templates and open a share chooser. Leaving this screen by back,
 * home, order detail or hotel finishes it.
 */
package com.welnelio.travelsky;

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
import com.welnelio.travelsky.elong.ELongHotelSearchActivity;
import com.welnelio.travelsky.http.FlightAccessor;
import com.welnelio.travelsky.model.FlightInfo;
import com.welnelio.travelsky.model.OrderPassengerItem;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.flight.model.TicketDetailInfo;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.FlyUtil;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.text.ParseException;
import java.util.Date;

public class TicketOrderSuccessActivity extends BaseActivity implements OnClickListener {
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private TextView mTvOrderPrice;
	private ImageView mOrderType;
	private View mOrderDetail;
	private View mOrderHotel;
	private View mOrderFlight;
	private View mShareWeibo;
	private String mOrderId;
	/**
	 * Written by OrderDetailAsyncTask.doInBackground on a worker thread and read on the UI thread.
	 * It stays null until the lookup returns, and stays null if the lookup itself returns null, so
	 * every reader treats null as no data.
	 */
	private OrderTicketItem mTicketOrderDetail = null;// 订单详情
	/**
	 * Kept in a field so the template dialog's listener can index the chosen entry after
	 * onPostExecute has returned.
	 */
	private ShareMessgeResult mMsgResult;
	/**
	 * Read from the CHECK_ORDER extra, default false; status "1001" turns into the unpaid dialog
	 * only when this is true, otherwise the views are filled as usual.
	 */
	private boolean bCheckOrder = false;	// 是否检验订单支付状态
	/**
	 * Shown in OrderDetailAsyncTask.onPreExecute and dismissed in its onPostExecute.
	 */
	private LoadingDialog pDialog;
	/**
	 * Held so onDestroy can cancel the lookup.
	 */
	private OrderDetailAsyncTask mOrderDetailAsyncTask;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ticket_order_success);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startSingleActivity(new Intent(TicketOrderSuccessActivity.this,
						LauncherApp.class));
				finish();
			}
		});

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 客服电话
				if (!PhoneUtil.isPhoneDisable())
					PhoneUtil.ticketServicePhone(TicketOrderSuccessActivity.this);
			}
		});

		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		mOrderType = (ImageView) findViewById(R.id.order_type);

		mOrderDetail = findViewById(R.id.BtnOrderDetail);
		mOrderDetail.setOnClickListener(this);
		mOrderHotel = findViewById(R.id.BtnOrderHotel);
		mOrderHotel.setOnClickListener(this);
		mOrderFlight = findViewById(R.id.BtnOrderFlight);
		mOrderFlight.setOnClickListener(this);
		mShareWeibo = findViewById(R.id.BtnShare);
		mShareWeibo.setOnClickListener(this);

		// May be null when the extra is missing; it is passed unchanged to the lookup, the share
		// query and the order detail screen.
		mOrderId = getIntent().getStringExtra("OrderId");
		bCheckOrder = getIntent().getBooleanExtra("CHECK_ORDER", false);

		// Started only after every view is found, because onPostExecute writes to mOrderType and
		// mTvOrderPrice.
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.execute();
		
		// 订票支付统计
		StatUtil.onEvent_Mob(this, "Ticket_Pay_Result_OK");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BtnShare:
			// A fresh task is created on each tap, since an AsyncTask instance can be executed
			// only once.
			new GetWeiboMessageTask().execute(mOrderId);
			break;
		// 机票订单
		case R.id.BtnOrderDetail:
			backToOrder();
			break;
		// 酒店预订
		case R.id.BtnOrderHotel:
			jumpToHotel();
			break;
		case R.id.BtnOrderFlight:
			// The loading dialog can be put away before the order lookup ends; until the detail has
			// loaded there is no flight to open. A loaded detail is taken to hold at least one ticket.
			if (mTicketOrderDetail == null)
				break;
			// The flight status query uses the first ticket, which setTicketView shows as the
			// outbound leg.
			FlightInfo info = new FlightInfo();
			info.flightNo = mTicketOrderDetail.ticketInfos.get(0).flightNo;
			info.arrcode = mTicketOrderDetail.ticketInfos.get(0).arrival;
			info.depcode = mTicketOrderDetail.ticketInfos.get(0).departure;

			StatUtil.onEvent(this, "Flight_Status_Order");

			Intent intent = new Intent(this, FlightOrderActivity.class);
			intent.putExtra("flightinfo", info);
			try {
				// The date part of departureTime, the text before its first space, is parsed; on a
				// ParseException the intent is sent without SearchDate.
				Date searchDate = DateUtil
						.convertStringToDate(getDate(mTicketOrderDetail.ticketInfos
								.get(0).departureTime));
				if (searchDate != null)
					intent.putExtra("SearchDate", searchDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			startActivity(intent);
			break;
		}
	}
	
	private void setPassengerView() {
		// Leaves the passenger view unchanged when there is no detail, no ticket list, or no
		// passengers on the first ticket.
		if (mTicketOrderDetail == null ||
			mTicketOrderDetail.ticketInfos == null ||
			mTicketOrderDetail.ticketInfos.get(0).mPassengerList == null ||
			mTicketOrderDetail.ticketInfos.get(0).mPassengerList.size() <= 0) {
			return;
		}
		
		String passengerInfo = "";
		// Each passenger adds "name   cardcode" and a newline, so two passengers give two lines
		// and a trailing newline. Only the first ticket's list is shown.
		for (OrderPassengerItem info : mTicketOrderDetail.ticketInfos.get(0).mPassengerList) {
			passengerInfo += (info.passengername + "   " + info.cardcode + "\n");
		}
		
		TextView passengerInfoView = (TextView) findViewById(R.id.passenger_info);
		passengerInfoView.setText(passengerInfo);
	}

	private void setTicketView() {
		if (mTicketOrderDetail == null ||
			mTicketOrderDetail.ticketInfos == null) {
			return;
		}
		TextView ticketInfoView = (TextView) findViewById(R.id.tickets_info);
		
		
		/**
		 * 航班如果是单程票，记录去程
		 * 如果是往返票，记录去程和回程
		 */
		String ticketInfo = "";
		// Index 0 is labelled outbound and index 1 return; further tickets are not shown, and an
		// empty list leaves the text empty.
		if (mTicketOrderDetail.ticketInfos.size() >= 1) {
			TicketDetailInfo goInfo = mTicketOrderDetail.ticketInfos.get(0);
			String info = "去程:  " + StringUtil.getLongTime(goInfo.departureTime) + "  "
					+ FlyUtil.getAirlineName(goInfo.airline) + goInfo.flightNo;
			String city = FlyUtil.getCityNameByCityCode(this, goInfo.departure)
					+ "-" + FlyUtil.getCityNameByCityCode(this, goInfo.arrival);
			// 换行站位调整
			if (city.length() > 5)
				info += "\n           ";
			else
				info += "  ";
			
			// A route of 3 characters such as "A-B" stays on the same line after two spaces. One
			// of 7 characters wraps to a new line indented by eleven spaces.
			ticketInfo += (info + city);
		}
		
		if (mTicketOrderDetail.ticketInfos.size() >= 2) {
			TicketDetailInfo goInfo = mTicketOrderDetail.ticketInfos.get(1);
			String info = "回程:  " + StringUtil.getLongTime(goInfo.departureTime) + "  "
					+ FlyUtil.getAirlineName(goInfo.airline) + goInfo.flightNo;
			String city = FlyUtil.getCityNameByCityCode(this, goInfo.departure)
					+ "-" + FlyUtil.getCityNameByCityCode(this, goInfo.arrival);
			// 换行站位调整
			if (city.length() > 5)
				info += "\n           ";
			else
				info += "  ";
			// The return leg starts on its own line after the outbound text.
			ticketInfo += ("\n" + info + city);
		}
		
		ticketInfoView.setText(ticketInfo);
	}
	
	/**
	 * Returns the text before the first space, so "D T" gives "D"; the input must contain a space.
	 */
	private String getDate(String date) {
		return date.substring(0, date.indexOf(" "));
	}
	
	/**
	 * Returns the text between the first space and the last colon, so "D 08:30:00" gives "08:30".
	 */
	private String getTimeHM(String time) {
		return time.substring((time.indexOf(" ") + 1), time.lastIndexOf(":"));
	}
	
	/**
	 * 保留整数部分
	 */
	private String getIntString(String d) {
		// Cuts off the fractional part without rounding: "128.90" gives "128", and "128" is
		// returned as is.
		if (d.contains("."))
			return d.substring(0, d.indexOf("."));
		else
			return d;
	}
	
	/**
	 * 跳转到机票订单
	 */
	private void backToOrder() {
		// Opens the order detail with the same extras the unpaid dialog uses. Finishing here keeps
		// back from returning to this screen.
		Intent intent = new Intent(TicketOrderSuccessActivity.this, OrderTicketDetailActivity.class);
		intent.putExtra("OrderID", mOrderId);
		intent.putExtra("ESC_TYPE", 1);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 跳转到酒店
	 */
	private void jumpToHotel() {
		Intent intent = new Intent(TicketOrderSuccessActivity.this, ELongHotelSearchActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The order lookup may still run when the screen closes; its result would open a dialog on
		// a window that is gone.
		mOrderDetailAsyncTask.cancel(true);
	}

	@Override
	public void onBackPressed() {
		// Back goes to the launcher rather than to the screen that opened this one.
		startSingleActivity(new Intent(this, LauncherApp.class));
		finish();
	}
	
	private class GetWeiboMessageTask extends
			AsyncTask<String, Void, ShareMessgeResult> {
		/**
		 * Each share task owns its own loading dialog, so repeated taps do not share one.
		 */
		LoadingDialog dlg;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = LoadingDialog.show(TicketOrderSuccessActivity.this, "请稍后", "查询中...", LoadingDialog.TYPE_TICKET);
		}
		
		@Override
		protected ShareMessgeResult doInBackground(String... params) {
			return FlightAccessor.getShareMessge(TicketOrderSuccessActivity.this, params[0], "flight");
		}
		
		@Override
		protected void onPostExecute(ShareMessgeResult result) {
			dlg.dismiss();
			// An empty or missing share result, or a screen already closed by the user, closes the
			// loading dialog and does nothing else.
			if (isFinishing() || result == null || result.getResult().size() <= 0)
				return;
			
			mMsgResult = result;
			int iLen = mMsgResult.getResult().size();
			// One template is shared at once, with the download text added to its message. The
			// image is attached as a file URI only when imgUrl is not empty.
			if (iLen == 1) {					// 直接分享
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						mMsgResult.getResult().get(0).message + " download.example/app.apk");
				String img = mMsgResult.getResult().get(0).imgUrl;
				if (!StringUtil.isEmpty(img))
					intent.putExtra(Intent.EXTRA_STREAM,
							Uri.fromFile(ImageUtils.getBitmap(
									TicketOrderSuccessActivity.this, img)));
				startActivity(ChooserActivity.createChooser(
						TicketOrderSuccessActivity.this, intent, "好友分享"));
			} else if (iLen > 1) {			// 多个分享模版
				// The list is built in result order, so the position whichButton later picks
				// indexes the same entry in mMsgResult.
				String[] strMsg = new String[iLen];
				for (int i = 0; i < iLen; i++) {
					strMsg[i] = mMsgResult.getResult().get(i).message + " download.example/app.apk";
				}

				// No item is preselected (-1), so the listener runs only on an actual choice.
				new AlertDialog.Builder(TicketOrderSuccessActivity.this)
						.setTitle("选择模板")
						.setSingleChoiceItems(strMsg, -1,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// 调起分享窗口
										Intent intent = new Intent(
												Intent.ACTION_SEND);
										intent.setType("image/jpeg");
										intent.putExtra(
												Intent.EXTRA_TEXT,
												mMsgResult.getResult().get(whichButton).message);
										String img = mMsgResult.getResult()
												.get(whichButton).imgUrl;
										if (!StringUtil.isEmpty(img))
											intent.putExtra(
													Intent.EXTRA_STREAM,
													Uri.fromFile(ImageUtils
															.getBitmap(
																	TicketOrderSuccessActivity.this,
																	img)));
										startActivity(ChooserActivity
												.createChooser(
														TicketOrderSuccessActivity.this,
														intent, "好友分享"));
										// The picker is closed after the chooser is started.
										dialog.dismiss();
									}
								}).show();
			}
		}
	}

	private class OrderDetailAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = LoadingDialog.show(TicketOrderSuccessActivity.this, "请稍后",
					"订单查询中...", LoadingDialog.TYPE_TICKET);
			// The loading dialog can be dismissed by the user, but the lookup keeps running and
			// onPostExecute still handles its result, unless the screen is destroyed first.
			pDialog.setCancelable(true);
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// 延迟2秒再查询订单
			try {
				// Runs on the worker thread, so the wait does not block the UI while the loading
				// dialog shows.
				Thread.sleep(2 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			// The result is stored straight into the shared field; onPostExecute reads it after
			// this returns.
			mTicketOrderDetail = FlightAccessor.newSearchOrderDetail(
					TicketOrderSuccessActivity.this, mOrderId);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null)
				pDialog.dismiss();
			
			// "00" is taken as success. A null detail or any other code shows a non-cancellable
			// dialog whose button finishes the screen.
			if (mTicketOrderDetail == null || !mTicketOrderDetail.resultcode.equals("00")) {
				new RemindDialog.Builder(
						TicketOrderSuccessActivity.this)
						.setTitle("提示")
						.setMessage("抱歉，请稍后再试！")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								}).show();
				return;
			}
			
			// Status "1001" is the case the dialog reports as unpaid; confirming opens the order
			// detail screen and closes this one.
			if (mTicketOrderDetail.orderStatus.equals("1001") && bCheckOrder) {
				new RemindDialog.Builder(TicketOrderSuccessActivity.this)
						.setTitle("提示")
						.setMessage("订单还未支付！")
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										Intent intent = new Intent(
												TicketOrderSuccessActivity.this,
												OrderTicketDetailActivity.class);
										intent.putExtra("OrderID", mOrderId);
										intent.putExtra("ESC_TYPE", 1);
										startActivity(intent);
										finish();
									}
								}).show();
			} else {
				// The status image comes from FlyUtil.getOrderRec for the order status, and the
				// price shows only its integer part after the yuan sign.
				mOrderType.setBackgroundResource(FlyUtil
						.getOrderRec(mTicketOrderDetail.orderStatus));
				mTvOrderPrice.setText("￥" + getIntString(mTicketOrderDetail.custTotalPay));
				setTicketView();
				setPassengerView();
			}
		}
	}
}
