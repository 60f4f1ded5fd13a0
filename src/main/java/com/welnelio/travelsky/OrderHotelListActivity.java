/*
 * Loads the user's hotel orders on a background task, shows them in a ListView, and lets the user
 * sort them by price or time and filter them by order status. GetHotelOrderTask fetches mPage
 * through HotelAccessor and sorts its result list with sortData off the UI thread. setView then
 * turns the orders into row maps in mHotelData, which the adapter renders. SortTask re-sorts the
 * same list in place, and setListView rebuilds the rows while keeping the active status filter.
 * Tapping a row opens the detail screen, and a RESULT_OK return reloads the whole list.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.OrderHotelItem;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 酒店订单列表页
 */
public class OrderHotelListActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView lvHotel;
	private TextView mTvHotelTip;
	private ViewGroup mLayoutTop;

	private View mBtnByTime;
	private View mBtnByPrice;
	private View mBtnSelect;
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	private DialogLoading mPd;
	/**
	 * Holds the page from the last fetch; its result list is sorted in place and is the source for
	 * every rebuild of mHotelData.
	 */
	private Page<OrderHotelItem> mPage = null;
	/**
	 * Shared by reference with the adapter, so it is cleared and refilled in place and the adapter
	 * is notified. Each map holds display strings under Hotel, Date, Price and Status, and the
	 * OrderHotelItem under Item.
	 */
	private ArrayList<Map<String, Object>> mHotelData = new ArrayList<Map<String, Object>>();

	private GetHotelOrderTask mGetHotelOrderTask;

	private HotelOrderListAdapter mHotelAdapter;

	/**
	 * Status code of the active filter; empty means all orders, as tested with StringUtil.isEmpty
	 * in setListView and selectListView.
	 */
	private String mSelectOrderType = "";

	private final int  Sort_Price_Index = 1000,Sort_Time_Index = 1001,COLOR_TEXT_WHITE = 0xFFFFFFFF,COLOR_TEXT_BLUE = 0xFF35669B;
	
	private int mCurrentSortIndex = Sort_Time_Index;
	/**
	 * A true flag means descending, because each comparator swaps its operands when the flag is
	 * set. Time starts true, so the first load lists the latest begin date first.
	 */
	private boolean mSortPriceType = false,mSortTimeType = true;
	/**
	 * Sort key applied by the last sortData call; it is 0 until the first sort, so a first press
	 * of either button never toggles direction.
	 */
	private int mLastSort = 0;
	private SortTask mSortTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_hotel_list);
		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(this);
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(this);
		// With no network, checkNetwork(true) builds a dialog whose OK finishes the activity, and
		// no views are wired and no data is loaded.
		DialogRemind dlg = checkNetwork(true);
		if (null != dlg) {
			dlg.show();
		} else {
			mTvHotelTip = (TextView) findViewById(R.id.TvHotelTip);
			mLayoutTop = (ViewGroup) findViewById(R.id.LayoutTop);
			mBtnByTime = findViewById(R.id.btnTime);
			mBtnByTime.setOnClickListener(this);
			mBtnByPrice = findViewById(R.id.btnPrice);
			mBtnByPrice.setOnClickListener(this);
			mBtnSelect = findViewById(R.id.bottom);
			mBtnSelect.setOnClickListener(this);
			lvHotel = (ListView) findViewById(R.id.list);

			lvHotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					DialogRemind dlg = checkNetwork(false);
					if (null != dlg) {
						dlg.show();
					} else {
						Intent intent = new Intent(OrderHotelListActivity.this,
								OrderHotelDetailNewActivity.class);
						// The position indexes mHotelData, the displayed rows, and each row
						// carries the order it was built from.
						Serializable item = (Serializable) mHotelData.get(position).get(
								"Item");
						intent.putExtra("OrderHotelItem", item);
						// The request code is the row position, but onActivityResult ignores it
						// and reloads everything on RESULT_OK.
						startActivityForResult(intent, position);
					}
				}
			});
			getHotelOrderData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			getHotelOrderData();
		}
	}

	/**
	 * Clears the old result and cancels any pending fetch before starting a new one, so only the
	 * latest task writes mPage.
	 */
	private void getHotelOrderData() {
		if (mPage != null) {
			mPage.getResult().clear();
		}
		if (mGetHotelOrderTask != null) {
			mGetHotelOrderTask.cancel(true);
		}
		mGetHotelOrderTask = new GetHotelOrderTask();
		mGetHotelOrderTask.execute();
	}

	private void setView() {
		// The result count arrives as a string; null or "0" shows the tip text and hides the list.
		if (mPage != null && mPage.getResultCount() != null
				&& !mPage.getResultCount().equals("0")) {
			mTvHotelTip.setVisibility(View.GONE);
			lvHotel.setVisibility(View.VISIBLE);
			mHotelData.clear();
			for (OrderHotelItem item : mPage.getResult()) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("Hotel", item.getHotelName());
				map.put("Date", "订单日期 : " + item.getOrderBeginDate());
				map.put("Item", item);
				map.put("Price", "￥" + item.getOrderPrice());
				// 酒店订单状态码转换
				String strStatus = Constants.HOTEL_ORDER_STATUS.get(item
						.getOrderStatus());
				map.put("Status", strStatus);
				mHotelData.add(map);
			}
			if (mHotelAdapter == null) {
				mHotelAdapter = new HotelOrderListAdapter(this, mHotelData);
				lvHotel.setAdapter(mHotelAdapter);
			} else {
				mHotelAdapter.notifyDataSetChanged();
			}
		} else {
			mTvHotelTip.setVisibility(View.VISIBLE);
			lvHotel.setVisibility(View.GONE);
		}
	}

	/**
	 * bDestory decides whether OK closes the activity. Returns null when the network is available;
	 * otherwise it returns the dialog, which the builder's show() has already displayed.
	 */
	public DialogRemind checkNetwork(boolean bDestory) {
		DialogRemind dlg = null;
		if (!NetIOUtils.isNetworkAvailable(this)) {
			if (bDestory) {
				dlg = new DialogRemind.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										OrderHotelListActivity.this.finish();
									}
								}).show();

			} else {
				dlg = new DialogRemind.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								null).show();

			}
		}
		return dlg;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called from both tasks' doInBackground, so it runs off the UI thread and reorders mPage's
	 * result list in place. It then records the applied key in mLastSort, which onClick uses to
	 * detect a repeated press.
	 */
	private void sortData() {
		if (mCurrentSortIndex == Sort_Price_Index) {
			sortByPrice(mSortPriceType);
		} else if (mCurrentSortIndex == Sort_Time_Index) {
			sortByTime(mSortTimeType);
		}
		mLastSort = mCurrentSortIndex;
	}
	
	/**
	 * Rebuilds the rows after a sort and reapplies mSelectOrderType, so a status filter survives a
	 * re-sort. It also scrolls back to the top.
	 */
	private void setListView() {
		if (mHotelData == null) {
			mHotelData = new ArrayList<Map<String, Object>>();
		}
		mHotelData.clear();
		for (OrderHotelItem item : mPage.getResult()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Hotel", item.getHotelName());
			map.put("Date", item.getOrderBeginDate());
			map.put("Price", "￥" + item.getOrderPrice());
			// 酒店订单状态码转换
			String strStatus = Constants.HOTEL_ORDER_STATUS.get(item
					.getOrderStatus());
			map.put("Status", strStatus);
			map.put("Item", item);
			// An order is kept when no filter is set or when its status code equals the filter
			// exactly.
			if (StringUtil.isEmpty(mSelectOrderType)
					|| item.getOrderStatus().equals(mSelectOrderType)) {
				mHotelData.add(map);
			}
		}
		if (mHotelAdapter == null) {
			mHotelAdapter = new HotelOrderListAdapter(this, mHotelData);
			lvHotel.setAdapter(mHotelAdapter);
		} else {
			mHotelAdapter.notifyDataSetChanged();
		}
		lvHotel.setSelection(0);
	}

	/**
	 * Same row building as setListView, but it filters by the given code and stores that code as
	 * the new filter.
	 */
	private void selectListView(String orderType) {
		if (mHotelData == null) {
			mHotelData = new ArrayList<Map<String, Object>>();
		}
		mHotelData.clear();
		for (OrderHotelItem item : mPage.getResult()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("Hotel", item.getHotelName());
			map.put("Date", item.getOrderBeginDate());
			map.put("Price", "￥" + item.getOrderPrice());
			// 酒店订单状态码转换
			String strStatus = Constants.HOTEL_ORDER_STATUS.get(item
					.getOrderStatus());
			map.put("Status", strStatus);
			map.put("Item", item);
			if (StringUtil.isEmpty(orderType)) {
				mHotelData.add(map);
			} else {
				if (item.getOrderStatus().equals(orderType)) {
					mHotelData.add(map);
				}
			}
		}
		mSelectOrderType = orderType;
		if (mHotelAdapter == null) {
			mHotelAdapter = new HotelOrderListAdapter(this, mHotelData);
			lvHotel.setAdapter(mHotelAdapter);
		} else {
			mHotelAdapter.notifyDataSetChanged();
		}
		lvHotel.setSelection(0);
	}

	/**
	 * Prices are parsed with StringUtil.parseInt and compared by subtraction. For example, with
	 * "300" and "120" ascending gives 300-120=180>0, so 120 comes first; type true reverses the
	 * result.
	 */
	private void sortByPrice(final boolean type) {
		Collections.sort(mPage.getResult(), new Comparator<OrderHotelItem>() {
			@Override
			public int compare(OrderHotelItem lhs, OrderHotelItem rhs) {
				int int1 = StringUtil.parseInt(lhs.getOrderPrice());
				int int2 = StringUtil.parseInt(rhs.getOrderPrice());
				return type ? (int2 - int1) : (int1 - int2);
			}
		});

	}

	/**
	 * Begin dates are compared as text with the default-locale Collator, so the order follows the
	 * string form of the dates.
	 */
	private void sortByTime(final boolean type) {
		Collections.sort(mPage.getResult(), new Comparator<OrderHotelItem>() {
			public int compare(OrderHotelItem o1, OrderHotelItem o2) {
				Collator collator = Collator.getInstance();
				CharSequence date1 = o1.getOrderBeginDate();
				CharSequence date2 = o2.getOrderBeginDate();
				return type ? collator.compare(date2, date1) : collator.compare(
						date1, date2);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:
			final String[] orderStatusList = { "全部订单", "新订单", "变更单", "待确认单",
					"酒店口头确认单", "酒店书面确认单", "满房单", "已入住单", "入住待查单", "延住单", "结算单", "离店待查单",
					"取消单", "取消待确认单" };
			new AlertDialog.Builder(this)
					.setTitle("筛选")
					.setCancelable(true)
					.setItems(orderStatusList,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String strTemp = Constants
											.getHotelOrderCode(orderStatusList[which]);
									// Choosing the filter that is already active does nothing.
									// Otherwise the chosen label is mapped to its status code and
									// the rows are rebuilt.
									if (!strTemp.equals(mSelectOrderType)) {
										selectListView(strTemp);
										mSelectOrderType = strTemp;
									}
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							}).show();
			break;

		case R.id.service_phone:
			PhoneUtil.hotelPhone(this);
			break;
		case R.id.home:
			startSingleActivity(new Intent(OrderHotelListActivity.this,UIMainNew.class));
			finish();
			break;
		case R.id.phone:
			if (!PhoneUtil.isPhoneDisable()){
				PhoneUtil.hotelPhone(this);
			}
			break;

		case R.id.btnPrice:
			// The time button drops its highlight but keeps the arrow for its own direction, while
			// the price button gets the highlighted icon for its direction.
			if(mSortTimeType){
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_2);
			}else{
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_1);
			}
			mCurrentSortIndex = Sort_Price_Index;
			// pressing the same sort button again reverses the direction
			if(mLastSort == mCurrentSortIndex){
				mSortPriceType = !mSortPriceType;
			}
			if(mSortPriceType){
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2_on);
			}else{
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1_on);
			}
			
			// Cancelling the previous sort stops its onPostExecute from running, so only the
			// newest SortTask rebuilds the list.
			if (mSortTask != null) {
				mSortTask.cancel(true);
			}
			mSortTask = new SortTask();
			mSortTask.execute();
			break;
			
		case R.id.btnTime:
			if(mSortPriceType){
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2);
			}else{
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1);
			}
			mCurrentSortIndex = Sort_Time_Index;
			// Same rule as for price: a repeated press of the time button flips its direction.
			if(mLastSort == mCurrentSortIndex){
				mSortTimeType = !mSortTimeType;
			}
			if(mSortTimeType){
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_2_hl);
			}else{
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_1_hl);
			}
			
			if (mSortTask != null) {
				mSortTask.cancel(true);
			}
			mSortTask = new SortTask();
			mSortTask.execute();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Fetches the order page, sorts it in the background, then either shows the list or a dialog
	 * that closes the screen.
	 */
	private class GetHotelOrderTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Failures while showing the loading dialog are swallowed, so the fetch proceeds
				// without it; mPd may then still hold an earlier dialog.
				mPd = DialogLoading.show(OrderHotelListActivity.this,
						"请稍后", "数据加载中...", DialogLoading.TYPE_HOTEL);
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute reads the mPage it leaves behind.
			mPage = HotelAccessor.getHotelOrderList(OrderHotelListActivity.this);
			if (mPage != null&&mPage.getResult()!=null) {
				sortData();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// A null page shows a retry message to a logged-in user and "no orders" to a
			// logged-out one; either way OK finishes the activity.
			if (mPage == null) {
				try {
					String prompt = "抱歉，请稍后再试";
					if(!LoginUtil.isLogin(OrderHotelListActivity.this)){
						prompt = "没有订单";
					}
					new DialogRemind.Builder(OrderHotelListActivity.this)
							.setTitle("提示").setMessage(prompt)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									OrderHotelListActivity.this.finish();
								}
							}).show();
				} catch (Exception e) {
				}
			} else {
				// A null result list leads to a closing dialog, while a non-null list goes to
				// setView, which shows the tip text when the count is "0" or null.
				if (mPage.getResult() != null) {
					setView();
				} else {
					try {
						new DialogRemind.Builder(OrderHotelListActivity.this)
								.setTitle("提示").setMessage("未查找到符合条件的酒店订单")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										OrderHotelListActivity.this.finish();
									}
								}).show();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 酒店列表适配器
	 * 
	 */
	private class HotelOrderListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ArrayList<Map<String, Object>> mData;
		/**
		 * Fixed at construction from the login state; when false, every row hides its status area.
		 */
		private boolean mShowStatus = true;

		public HotelOrderListAdapter(Context context,
				ArrayList<Map<String, Object>> data) {
			mInflater = LayoutInflater.from(context);
			mData = data;
			if(!LoginUtil.isLogin(context)){
				mShowStatus = false;
			}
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
		public View getView(int pos, View views, ViewGroup parent) {
			Map<String, Object> item = mData.get(pos);
			ViewHolder holder;
			// Recycles row views: a new row is inflated only when none is offered, and its child
			// views are cached in a ViewHolder tag.
			if (views == null) {
				views = mInflater.inflate(
						R.layout.order_hotel_list_item_new, null);
				holder = new ViewHolder();
				holder.hotel = (TextView) views.findViewById(R.id.TvHotel);
				holder.date = (TextView) views.findViewById(R.id.TvDate);
				holder.price = (TextView) views.findViewById(R.id.TvPrice);
				holder.status = (TextView) views.findViewById(R.id.TvStatus);
				holder.status_layout = views.findViewById(R.id.status_layout);
				views.setTag(holder);
			} else {
				holder = (ViewHolder) views.getTag();
			}
			holder.hotel.setText(item.get("Hotel").toString());
			holder.date.setText(item.get("Date").toString());
			holder.price.setText(item.get("Price").toString());
			if(mShowStatus){
				holder.status.setText(item.get("Status").toString());
			}  else {
				// Hiding the status area instead of clearing it is consistent across recycled
				// rows, since mShowStatus never changes for this adapter.
				holder.status_layout.setVisibility(View.GONE);
				
			}
			return views;
		}
	}

	/**
	 * Caches one row's child views so getView avoids repeated findViewById calls.
	 */
	class ViewHolder {
		TextView hotel;
		TextView date;
		TextView price;
		TextView status;
		View status_layout;
	}

	/**
	 * Re-sorts the loaded orders by the current key and direction, then rebuilds the rows on the
	 * UI thread.
	 */
	private class SortTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(OrderHotelListActivity.this,
						"请稍后", "数据加载中...", DialogLoading.TYPE_HOTEL);
				mPd.setCancelable(true);
			} catch (Exception e) {
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			sortData();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the sort, so the row list and the adapter are updated
			// only there.
			setListView();
			if (mPd != null) {
				mPd.dismiss();
			}
		}
	}
}
