/*
 * Shows one hotel order passed in through the launching Intent and lets the user cancel it.
 * onCreate fills the order number, date and price from the passed object, then starts
 * OrderDetailAsyncTask. That task's result replaces order, fills every other field and decides
 * whether the cancel button is shown. Confirming the cancel dialog starts CancelOrderAsyncTask
 * with the same order number and id; on success the activity returns RESULT_OK and finishes. Both
 * tasks share pDialog as their loading indicator, and onDestroy cancels whichever one is still
 * running.
 */
package com.welnelio.travelsky.elong;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.HotelOrderItem;
import com.welnelio.travelsky.elong.util.customer;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

import java.util.ArrayList;

/**
 * 
 * 功能描述：酒店订单详情
 */
public class ELongHotelOrderDetailActivity extends BaseActivity {

	/**
	 * Kept so onDestroy can cancel the detail query if the screen closes before it returns.
	 */
	private OrderDetailAsyncTask mOrderDetailAsyncTask;

	/**
	 * Created only once the user confirms cancellation, so it stays null until then; onDestroy
	 * checks for that.
	 */
	private CancelOrderAsyncTask mCancelOrderAsyncTask;

	private TextView mTvOrderNo, mTvOrderDate, mTvOrderPrice;

	private TextView mTvHotel, mTvRoom, mTvArriveDate, mTvLeaveDate, mTvCustomer;

	private TextView  mTvAddr, mTvOrderType,mLxren;

	private Button mCancelBtn;

	/**
	 * Loading indicator shared by both tasks; each onPreExecute replaces it and each onPostExecute
	 * dismisses the current one.
	 */
	private DialogLoading pDialog;

	/**
	 * Guests from the detail response; each one contributes its name and pno to the guests text.
	 */
	public ArrayList<customer> cstomers;
	
	/**
	 * Starts as the object from the Intent extra and is replaced by the fuller order from the
	 * detail response; its orderNo and id are what both server calls send.
	 */
	public HotelOrderItem order;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elong_hotel_order_detail);
    	
        //初始化顶部导航条
        initTopBar();
        
        //初始化顶部title
        initTitleText("订单详情");        
        
        // The extra is required: its orderNo, insertTime and allPrice are shown at once, before
        // the detail query returns.
        order = (HotelOrderItem) getIntent().getSerializableExtra("OrderHotelItem");

		mCancelBtn = (Button) findViewById(R.id.BtnCancelOrder);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    new DialogRemind.Builder(ELongHotelOrderDetailActivity.this)
						.setTitle("提示").setMessage("确定取消当前订单？")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();	
										// A new task is made for each confirmation, since an
										// AsyncTask can be executed only once.
										mCancelOrderAsyncTask = new CancelOrderAsyncTask();
										mCancelOrderAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
									}
								})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
									}
								}).show();
			}
		});

        
		mTvOrderNo = (TextView) findViewById(R.id.order_no);
		mTvOrderNo.setText(order.orderNo);

		mTvOrderDate = (TextView) findViewById(R.id.order_date);
		mTvOrderDate.setText(order.insertTime);

		mTvOrderPrice = (TextView) findViewById(R.id.order_price);
		// Puts the yuan sign in front of the raw price value.
		mTvOrderPrice.setText("￥"+order.allPrice);

		mTvHotel = (TextView) findViewById(R.id.hotel_name);
		mTvAddr = (TextView) findViewById(R.id.hotel_addr);
		mTvRoom = (TextView) findViewById(R.id.hotel_room);
		mTvArriveDate = (TextView) findViewById(R.id.arrive_date);

		mTvLeaveDate = (TextView) findViewById(R.id.leave_date);

		mTvCustomer = (TextView) findViewById(R.id.customers);
		mLxren=(TextView) findViewById(R.id.customerslx);
		mTvOrderType = (TextView) findViewById(R.id.order_type);

		// Started last, after every TextView is looked up, because its onPostExecute writes to all
		// of them.
		mOrderDetailAsyncTask = new OrderDetailAsyncTask();
		mOrderDetailAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放资源
		if (mOrderDetailAsyncTask != null
				&& mOrderDetailAsyncTask
						.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) interrupts the background call and makes AsyncTask run onCancelled
			// instead of onPostExecute, so no dialog or view update reaches a destroyed activity.
			mOrderDetailAsyncTask.cancel(true);
		}
		if (mCancelOrderAsyncTask != null
				&& mCancelOrderAsyncTask
						.getStatus() != AsyncTask.Status.FINISHED) {
			mCancelOrderAsyncTask.cancel(true);
		}
	}

	/**
	 * Maps a trimmed status code to its label: "A7A1" gives the booking-success text, "A7A17" the
	 * cancelled text, and any other code an empty string.
	 */
	private String getOderState(String state){
		state=state.trim();
		if(state.equals("A7A1"))
			return "预订成功";
		else if(state.equals("A7A17"))
			return "已取消";
		else 
			return "";
	}
    private class CancelOrderAsyncTask extends AsyncTask<Void, Void, HotelAccessor.cancelHotelReturn>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
				pDialog = DialogLoading.show(ELongHotelOrderDetailActivity.this, "请稍后", "取消订单中...", 
						DialogLoading.TYPE_HOTEL);
				pDialog.setCancelable(true);
		}

		@Override
		protected HotelAccessor.cancelHotelReturn doInBackground(Void... params) {
			// Runs off the main thread; the returned object, or null, goes to onPostExecute.
			return HotelAccessor.cancelHotelOrderNew(ELongHotelOrderDetailActivity.this,order.orderNo, order.id);
		}

		@Override
		protected void onPostExecute(HotelAccessor.cancelHotelReturn result) {
			super.onPostExecute(result);

			if(pDialog != null){
				pDialog.dismiss();
			}
			
			// A null result gets a retry-later toast and the screen stays open.
			if (result == null) {													// 数据为空
				Toast.makeText(ELongHotelOrderDetailActivity.this, "抱歉，请稍后再试",
						Toast.LENGTH_LONG).show();
			}else{
				if (result.success){												// 成功取消
					new DialogRemind.Builder(ELongHotelOrderDetailActivity.this)
						.setTitle("提示")
						.setMessage("取消订单成功")
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// RESULT_OK tells the order list that started this screen to
								// reload from its first page.
								ELongHotelOrderDetailActivity.this.setResult(RESULT_OK);
								ELongHotelOrderDetailActivity.this.finish();
							}
						}).show();					
					
					
				}else{																// 取消失败
					// On failure the server's msg is shown as it is.
					Toast.makeText(ELongHotelOrderDetailActivity.this, result.msg,
							Toast.LENGTH_LONG).show();
				}
			}
		
		}
	}
	
	private class OrderDetailAsyncTask extends
			AsyncTask<Void, Void, HotelAccessor.HotelOrderInfoReturn> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
				pDialog = DialogLoading.show(ELongHotelOrderDetailActivity.this, "请稍后", "订单查询中...", 
						DialogLoading.TYPE_HOTEL);
				pDialog.setCancelable(true);
		}

		@Override
		protected HotelAccessor.HotelOrderInfoReturn doInBackground(Void... params) {
			return HotelAccessor.getHotelOrderInfoNew(ELongHotelOrderDetailActivity.this,order.orderNo, order.id);
		}

		@Override
		protected void onPostExecute(HotelAccessor.HotelOrderInfoReturn result) {
			super.onPostExecute(result);

			if (pDialog != null)
				pDialog.dismiss();

			// A null result or any code other than "0" counts as failure, and the dialog's OK
			// closes the screen.
			boolean isok = true;
	
			// 判断数据是否为空
			if (result == null || !result.code.equals("0"))
				isok = false;

			if (!isok) {
				new DialogRemind.Builder(ELongHotelOrderDetailActivity.this)
						.setCancelable(false)
						.setTitle("查询订单失败").setMessage("查询订单失败")
						.setPositiveButton(R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										ELongHotelOrderDetailActivity.this
												.finish();
									}
								}).show();
				return;
			}

			// From here on the view shows the server's copy of the order, not the one passed in.
			order = result.order;

			cstomers = result.cstomers;

			// Only the first 16 characters of insertTime are shown; the list screen shows the
			// first 10.
			mTvOrderDate.setText(order.insertTime.substring(0, 16));
			mTvOrderPrice.setText("￥"+order.allPrice);
			mTvHotel.setText(order.hotelName);
			mTvRoom.setText(order.zhname + " " + order.roomNum +" 间");
			mTvAddr.setText(order.field1);
	        mTvArriveDate.setText(order.beginDate);
			mTvLeaveDate.setText(order.endDate);
			String c = "";
			// Builds one text block: two guests give name1, pno1, name2, pno2, each followed by a
			// newline.
			for (int i = 0; i < cstomers.size(); i++) {
				customer cc = cstomers.get(i);
				c = c + cc.name + "\n" + cc.pno + "\n";
			}
			
			mTvCustomer.setText(StringUtil.parseString(c));
			mTvOrderType.setText(getOderState(order.status));
			// Contact name and phone are joined with no separator.
			mLxren.setText(order.contName+order.contPhone);
			// Cancel is offered only for status "A7A1", the code getOderState labels as booked,
			// and it is compared trimmed just as there.
			if(order.status.trim().equals("A7A1"))
				mCancelBtn.setVisibility(View.VISIBLE);
			else mCancelBtn.setVisibility(View.GONE);
		}
	}

}
