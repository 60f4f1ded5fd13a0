/*
 * Shows a booking-confirmation screen whose price, hotel, room count and stay dates come from
 * strings passed in the launching Intent. Three buttons route the user onward. One opens the order
 * list and closes this screen, one fires an app-local action, and one fetches share templates for
 * the order ID in the background before handing text, and sometimes an image, to a share chooser.
 * OrderDetailAsyncTask, if run, replaces the shown fields with server order details and stores the
 * order in a local database for users who are not logged in.
 */
package com.welnelio.travelsky.elong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.sql.ELongHotelOrderDBHelper;
import com.welnelio.travelsky.elong.util.HotelOrderInfo;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.model.ShareMessgeResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.ImageUtils;
import com.welnelio.travelsky.util.PhoneUtil;

public class ELongHotelOrderSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Order key sent to both the share-template lookup and the order-detail request.
	 */
	private String mOrderID;
	private HotelOrderInfo mHotelOrderDetail;
	private TextView mOrderPrice;
	private TextView mHotelInfo;
	private TextView mDateInfo;
	private TextView mOrderType;
	private View mShowOrder;
	private View mShare;
	/**
	 * Kept as a field so the template dialog's listener can still read the chosen entry after
	 * onPostExecute returns.
	 */
	private ShareMessgeResult mMsgResult;
	private View mOrderDetail;
	private OrderDetailAsyncTask mOrderDetailAsyncTask;
	private DialogLoading pDialog;
	/**
	 * Used as the share image when a template's imgUrl equals "1" and this value is non-empty.
	 */
	private String mHotelPic;
	private String money;
	private String hotelName;
	private String roomName;
	private String roomNum;
	private String daodaTime;
	private String likaiTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_order_success);
		initTopBar();
		initTitleText("预订成功");
		// Extra keys must match what the launching screen puts in; a missing extra stays null and
		// shows as the text "null" once concatenated.
		mOrderID = getIntent().getStringExtra("OrderId");
		mHotelPic = getIntent().getStringExtra("HotelPic");
		money = getIntent().getStringExtra("money");
		hotelName = getIntent().getStringExtra("hotelName");
		roomName = getIntent().getStringExtra("roomname");
		roomNum = getIntent().getStringExtra("roomNum");
		daodaTime = getIntent().getStringExtra("daodianTime");
		likaiTime = getIntent().getStringExtra("lidianTime");

		mOrderPrice = (TextView) findViewById(R.id.order_price);
		mHotelInfo = (TextView) findViewById(R.id.hotel_info);
		mDateInfo = (TextView) findViewById(R.id.date_info);
		mOrderType = (TextView) findViewById(R.id.order_type);

		mShowOrder = findViewById(R.id.BtnCheckOrder);
		mShowOrder.setOnClickListener(this);
		mShare = findViewById(R.id.BtnShare);
		mShare.setOnClickListener(this);
		mOrderDetail = findViewById(R.id.BtnOrderDetail);
		mOrderDetail.setOnClickListener(this);
		UtiStat.onEvent_Mob(mContext, "hotel_book_succeed");

		// The money extra is shown as passed, e.g. "560" gives "￥560", with no formatting.
		mOrderPrice.setText("￥" + money);
		mHotelInfo.setText(hotelName + "        " + roomName + " " + roomNum + " 间");
		mDateInfo.setText(daodaTime + "  至  " + likaiTime);
		mOrderType.setText("预订成功");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.BtnShare:
			new GetWeiboMessageTask().execute(mOrderID);
			break;
		case R.id.BtnOrderDetail:
			intent = new Intent(this, ELongHotelOrderListActivity.class);
			startActivity(intent);
			// Finishing here closes this screen, so going back from the order list does not return
			// to it.
			finish();
			break;
		case R.id.BtnCheckOrder:
			intent = new Intent(Constants.HOTEL_ORDERLIST_ACTION_RETURN);
			// Restricting the package makes the implicit action resolve only to activities inside
			// this app.
			intent.setPackage(getPackageName());
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels only a task that exists and has not finished; cancel(true) also interrupts its
		// background thread.
		if (mOrderDetailAsyncTask != null
				&& mOrderDetailAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			mOrderDetailAsyncTask.cancel(true);
		}
	}

	private class OrderDetailAsyncTask
			extends
			AsyncTask<Void, Void, HotelAccessor.HotelOrderInfoReturn> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = DialogLoading.show(
					ELongHotelOrderSuccessActivity.this, "请稍后",
					"订单查询中...", DialogLoading.TYPE_HOTEL);
			// A cancelable dialog lets the user dismiss the spinner with back, though the request
			// keeps running.
			pDialog.setCancelable(true);
		}

		@Override
		protected HotelAccessor.HotelOrderInfoReturn doInBackground(Void... params) {
			return HotelAccessor.getHotelOrderInfo(
					ELongHotelOrderSuccessActivity.this, mOrderID);
		}

		@Override
		protected void onPostExecute(HotelAccessor.HotelOrderInfoReturn result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
			}
			// On a null or error result, a non-cancelable dialog forces the user to press OK,
			// which finishes the activity.
			if (result == null || result.isError) {
				new DialogRemind.Builder(
						ELongHotelOrderSuccessActivity.this)
						.setCancelable(false)
						.setTitle("查询订单失败")
						.setMessage("查询订单失败")
						.setPositiveButton(R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();
			} else {
				mHotelOrderDetail = result.info;
				// 将订单保存到本地，以供在未登录情况下查询
				if (!LoginUtil.isLogin(ELongHotelOrderSuccessActivity.this)
						&& mHotelOrderDetail != null) {
					ELongHotelOrderDBHelper db = new ELongHotelOrderDBHelper(
							ELongHotelOrderSuccessActivity.this);
					db.insert(mHotelOrderDetail);
					db.close();
				}

				mOrderPrice
						.setText("￥" + (int) mHotelOrderDetail.sumPrice);
				mHotelInfo.setText(mHotelOrderDetail.hotelName + "        "
						+ mHotelOrderDetail.roomTypeName + " "
						+ mHotelOrderDetail.roomCount + " 间");
				mDateInfo.setText(mHotelOrderDetail.arriveDate + "  至  "
						+ mHotelOrderDetail.leaveDate);
				mOrderType.setText(mHotelOrderDetail.stateName);
			}
		}
	}

	private String setDefaultMsg() {
		// Uses the loaded order's hotel name, falling back to the Intent's hotelName before
		// details exist.
		String name = mHotelOrderDetail != null ? mHotelOrderDetail.hotelName : hotelName;
		return "我刚刚用114商旅客户端订了 "+name+"[耶]欢迎大家请我吃饭[耶]。";
	}

	private class GetWeiboMessageTask extends
			AsyncTask<String, Void, ShareMessgeResult> {
		/**
		 * A separate dialog per task instance, so this task never touches pDialog.
		 */
		DialogLoading dlg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dlg = DialogLoading.show(ELongHotelOrderSuccessActivity.this,
					"请稍后", "查询中...", DialogLoading.TYPE_HOTEL);
		}

		@Override
		protected ShareMessgeResult doInBackground(String... params) {
			return FlightAccessor.getShareMessge(
					ELongHotelOrderSuccessActivity.this, params[0],
					"hotel");
		}

		@Override
		protected void onPostExecute(ShareMessgeResult result) {
			// Dismissed first so the spinner closes on every branch below.
			dlg.dismiss();
			// With no result or an empty template list, the built-in default message is shared
			// instead.
			if (null == result || result.getResult().size() <= 0) {
				PhoneUtil.share(ELongHotelOrderSuccessActivity.this,
						setDefaultMsg());
			} else {
				mMsgResult = result;
				int iLen = mMsgResult.getResult().size();
				// A single template is sent straight to the chooser as plain text, with the
				// download link appended.
				if (iLen == 1) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, mMsgResult.getResult()
							.get(0).message + " wap.travel.example/sl.apk");
					startActivity(ChooserActivity.createChooser(
							ELongHotelOrderSuccessActivity.this, intent, "好友分享"));
				} else if (iLen > 1) {
					// With several templates, each label gets the link appended, but the chosen
					// message below is sent without it.
					String[] strMsg = new String[iLen];
					for (int i = 0; i < iLen; i++) {
						strMsg[i] = mMsgResult.getResult().get(i).message
								+ " wap.travel.example/sl.apk";
					}
					new AlertDialog.Builder(
							ELongHotelOrderSuccessActivity.this)
							.setTitle("选择模板")
							.setSingleChoiceItems(strMsg,
									-1,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_SEND);
											// The JPEG type is set even when no stream is
											// attached, which happens if the template's imgUrl is
											// empty.
											intent.setType("image/jpeg");
											intent.putExtra(
													Intent.EXTRA_TEXT,
													mMsgResult
															.getResult()
															.get(whichButton).message);
											String img = mMsgResult
													.getResult()
													.get(whichButton).imgUrl;
											if (!StringUtil.isEmpty(img)) {
												if (img.equals("1")
														&& !StringUtil
																.isEmpty(mHotelPic)) {
													img = mHotelPic;
												}
												// ImageUtils.getBitmap is expected to return a File
												// here, since Uri.fromFile wraps it as a file URI
												// for the receiving app.
												intent.putExtra(
														Intent.EXTRA_STREAM,
														Uri.fromFile(ImageUtils
																.getBitmap(
																		ELongHotelOrderSuccessActivity.this,
																		img)));
											}

											startActivity(ChooserActivity
													.createChooser(
															ELongHotelOrderSuccessActivity.this,
															intent, "好友分享"));
											// The selection dialog is dismissed only after the
											// chooser has been started.
											dialog.dismiss();
										}
									}).show();
				}
			}
		}
	}
}
