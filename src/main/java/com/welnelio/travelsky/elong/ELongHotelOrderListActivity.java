/*
 * Lists hotel orders fetched a page at a time and opens a chosen one in
 * ELongHotelOrderDetailActivity. When offline, onCreate stops at a network dialog. Otherwise it
 * wires the row click and loads page 1 through getHotelOrderData, which runs GetHotelOrderTask.
 * Each successful response sets mTotalNum and merges into mOrderList. setView then binds that list
 * to the adapter and installs a scroll listener that requests the next page when the last row
 * comes to rest. A detail screen that returns RESULT_OK resets mPageIndex to 1 and reloads.
 */
package com.welnelio.travelsky.elong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.HotelOrderItem;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能描述：我的酒店订单
 */
public class ELongHotelOrderListActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Loading dialog of the latest GetHotelOrderTask.
	 */
	private DialogLoading mPd;

	private ListView lvHotel;

	/**
	 * Current list request; every load cancels the old one and replaces it.
	 */
	private GetHotelOrderTask  mGetHotelOrderTask;

	private HotelOrderListAdapter mHotelAdapter;

	/**
	 * All rows loaded so far, in page order; each successful response replaces it with a new list.
	 */
	private ArrayList<HotelOrderItem> mOrderList;

	private TextView mTvHotelTip;

	/**
	 * mPageIndex is the page the next request asks for, counting from 1; mPageSize is sent with
	 * every request and used by getPageCount.
	 */
	private int mPageIndex = 1, mPageSize = 10;
	/**
	 * mTotalNum is the total order count from the last response; mLastItem records the last row
	 * index before a next-page load.
	 */
	private int mTotalNum = 0, mLastItem = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_order_list);
        
        //初始化顶部导航条
        initTopBar();
        
        //初始化顶部title
        initTitleText("酒店订单");
        
        // Passing true makes the dialog's OK close this screen, so when offline nothing else is
        // set up.
        DialogRemind dialog = checkNetwork(true);
        if (dialog != null) {
			dialog.show();
		} else {

			mTvHotelTip = (TextView)findViewById(R.id.TvHotelTip);
			
			lvHotel = (ListView) findViewById(R.id.list);
	
			lvHotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
			        // Checked again on each tap; here the dialog's OK has no listener, so the list
			        // stays open.
			        DialogRemind dialog = checkNetwork(false);
		            
					if (dialog != null) {
						dialog.show();
					} else {
						Intent it = new Intent(ELongHotelOrderListActivity.this,
								ELongHotelOrderDetailActivity.class);
						it.putExtra("OrderHotelItem",
								(Serializable) mOrderList.get(position));
						// The row position is used as request code; onActivityResult acts only on
						// the result code.
						startActivityForResult(it, position);
					}
				}
			});
	
			getHotelOrderData();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_OK:
			// A child screen returned RESULT_OK after a cancel, so the list is queried again
			// from its first page.
			mPageIndex = 1;
			getHotelOrderData();
			break;
		case RESULT_CANCELED:
			break;
		default:
			break;
		}

	}

	private void getHotelOrderData() {
		// Cancelling the previous task keeps its onPostExecute from running, so only the newest
		// response changes mOrderList.
		if (mGetHotelOrderTask != null) {
			mGetHotelOrderTask.cancel(true);
		}
		mGetHotelOrderTask = new GetHotelOrderTask();
		mGetHotelOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * Ceiling of mTotalNum / mPageSize: 23 orders at 10 per page give 2, plus 1 for the remainder
	 * 3, so 3 pages; 20 give exactly 2; 0 gives 0.
	 */
	private int getPageCount() {
		int iTemp = mTotalNum / mPageSize;
		if (mTotalNum % mPageSize > 0)
			iTemp++;
		return iTemp;
	}
	private void setView() {
		if (mOrderList != null && mOrderList.size() > 0) {
			mTvHotelTip.setVisibility(View.GONE);
			lvHotel.setVisibility(View.VISIBLE);
			// A later response brings a new list object, which the adapter is pointed at before
			// it is notified.
			if (mHotelAdapter == null) {
				mHotelAdapter = new HotelOrderListAdapter(this, mOrderList);
				lvHotel.setAdapter(mHotelAdapter);
			} else {
				mHotelAdapter.mData = mOrderList;
				mHotelAdapter.notifyDataSetChanged();
			}
			// Set again on every successful load, replacing the previous listener.
			lvHotel.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

					// Loads more only when the last row is visible, scrolling has stopped and the
					// current request has finished, so one fling cannot start several loads.
					if (view.getLastVisiblePosition() == view.getCount() - 1
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& mGetHotelOrderTask.getStatus() == AsyncTask.Status.FINISHED) {
						Log.d("sh_log", "mCurrentPageNo:" + mPageIndex);
						// With 3 pages, page 3 is the last one requested; once mPageIndex reaches
						// 3 nothing more loads.
						if (mPageIndex < getPageCount()){
							mPageIndex++;
							mLastItem = mOrderList.size() - 1;
							getHotelOrderData();
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});
		} else {
			// An empty or missing list shows the tip text instead of the list.
			mTvHotelTip.setVisibility(View.VISIBLE);
			lvHotel.setVisibility(View.GONE);
		}
	}

	private class HotelOrderListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null; 
		private ArrayList<HotelOrderItem> mData;
		private boolean  mShowStatus = true;
		
		public HotelOrderListAdapter(Context context, ArrayList<HotelOrderItem> data) {
			mInflater = LayoutInflater.from(context); 
			mData = data;
			// mShowStatus is decided once, from the login state when the adapter is built.
			if (!LoginUtil.isLogin(context))
				mShowStatus = false;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			HotelOrderItem item = mData.get(position);
				// Rows are recycled: a new row is inflated and its TextViews cached in a
				// ViewHolder tag, otherwise the cached holder is reused.
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.elong_hotel_order_list_item,null);
					holder = new ViewHolder();
					holder.hotel = (TextView) convertView.findViewById(R.id.hotel_name);
					holder.liveinDate = (TextView) convertView.findViewById(R.id.livein_date);
					holder.orderDate = (TextView) convertView.findViewById(R.id.order_date);
					holder.price = (TextView) convertView.findViewById(R.id.price);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
		
				holder.hotel.setText(item.hotelName);
				holder.liveinDate.setText("入住日期： "+item.beginDate);
				// Only the first 10 characters of insertTime are shown as the order date.
				holder.orderDate.setText("下订日期： "+item.insertTime.substring(0, 10));
				holder.price.setText("\u00a5" + item.allPrice);
		return convertView;
		}
}

	class ViewHolder {
		TextView hotel;
		TextView liveinDate;
		TextView orderDate;
		TextView price;
	}
	private class GetHotelOrderTask extends
			AsyncTask<Void, Void, HotelAccessor.HotelOrderListReturn> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Any exception while showing the loading dialog is swallowed so the request still
			// runs.
			try{
					mPd = DialogLoading.show(ELongHotelOrderListActivity.this, "请稍后",
							"数据加载中...", DialogLoading.TYPE_HOTEL);
					mPd.setCancelable(true);
			}catch(Exception e){}
		}

		@Override
		protected HotelAccessor.HotelOrderListReturn doInBackground(
				Void... params) {
			// Reads mPageIndex when the background work runs, so the page fetched is the one set
			// just before getHotelOrderData.
			return HotelAccessor.getHotelOrderListNew(ELongHotelOrderListActivity.this, mPageIndex, mPageSize);
		}

		@Override
		protected void onPostExecute(HotelAccessor.HotelOrderListReturn result) {
			super.onPostExecute(result);
			if (mPd != null) 
				mPd.dismiss();
		
			// With no response the message depends on login: logged out it says there are no
			// orders, otherwise it asks to retry later; both close the screen on OK.
			if(result == null){																			//数据为空
				try{
					String msg = "抱歉，请稍后再试";
					if (!LoginUtil.isLogin(ELongHotelOrderListActivity.this))							//是否登陆
						msg = "没有订单";
					
					new DialogRemind.Builder(ELongHotelOrderListActivity.this).setTitle("提示")
					.setMessage(msg)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface dialog, int which) {
							 ELongHotelOrderListActivity.this.finish();
						 }
					 }).show();
				}catch(Exception e){}
			}else{
				if(result.code.equals("0")){																	//订单列表获得成功
					String s = result.count;
					// mTotalNum comes from the count string and bounds further paging through
					// getPageCount.
					mTotalNum = Integer.parseInt(s);
					// A later page is added after the pages already shown.
					if (mPageIndex > 1) result.orderList.addAll(0, mOrderList);
					// On page 1 nothing is merged, so a reload after a cancel drops the old rows.
					mOrderList = result.orderList;
					setView();
				}else{
					// A code other than "0" shows a not-found message and closes the screen on OK.
					try{
						new DialogRemind.Builder(ELongHotelOrderListActivity.this)
							.setTitle("提示").setMessage("未查找到符合条件的酒店订单")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											ELongHotelOrderListActivity.this.finish();
										}
									}).show();
					}catch(Exception e){}
				}
			}
			
		}
	}
	/**
	 * Returns null when the network is available; otherwise it returns a dialog that has already
	 * been shown, and finish decides whether its OK also closes this screen.
	 */
	public DialogRemind checkNetwork(boolean finish) {
		DialogRemind dialog = null;
		if (!NetIOUtils.isNetworkAvailable(this)) {
			if (finish)
				dialog = new DialogRemind.Builder(ELongHotelOrderListActivity.this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								ELongHotelOrderListActivity.this.finish();
							}
						}).show();
			else
				dialog = new DialogRemind.Builder(ELongHotelOrderListActivity.this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, null).show();
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.home:				
	        // Home opens the main screen through startSingleActivity and closes this list.
	        startSingleActivity(new Intent(ELongHotelOrderListActivity.this, UIMainNew.class));	
	        finish();
		    break;
	    case R.id.phone:	
	    	// The phone button dials only when PhoneUtil.isPhoneDisable() is false; service_phone
	    	// dials every time.
	    	if (!PhoneUtil.isPhoneDisable())
	    		PhoneUtil.hotelPhone(ELongHotelOrderListActivity.this);
	        break;
	    case R.id.service_phone:        	
			PhoneUtil.hotelPhone(ELongHotelOrderListActivity.this);
	        break;
		default:
			break;
		}
	}
}
