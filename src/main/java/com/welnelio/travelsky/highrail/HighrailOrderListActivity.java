/*
 * Shows a paged list of high-speed rail orders, loaded from a local database when no user is
 * logged in and from the train order service otherwise. GetTicketOrderTask fetches the page for
 * mCurrentPageNo into the shared mPage. Then, on the UI thread, it sorts that page, shows the
 * pager, turns each order into a map in mData and binds OrderListAdapter. The sort buttons rerun
 * only the sort and the rebuild, through SortTask. The status filter copies matching rows of mData
 * into mSortData without touching mPage. Views are looked up only when the startup network check
 * passes, and every later step assumes they exist.
 */
package com.welnelio.travelsky.highrail;

import android.app.Activity;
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

import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.shareModule.RemindDialog;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.shareModule.utils.StringUtil;
import com.welnelio.travelsky.LauncherApp;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.highrail.http.TrainAccessor;
import com.welnelio.travelsky.highrail.model.Order;
import com.welnelio.travelsky.highrail.model.OrderResult;
import com.welnelio.travelsky.highrail.util.TrainUtil;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description: 高铁订单列表
 * 
 */
public class HighrailOrderListActivity extends BaseActivity implements View.OnClickListener {

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	private LoadingDialog mPd;
	/**
	 * Holds the orders of the page last loaded; null means the last query found nothing. The sort
	 * methods reorder its result list in place and setListView reads it, so it must be non-null
	 * before either runs.
	 */
	private Page<ETrainOrder> mPage = null;
	/**
	 * One map per order of the current page, in sorted order, with keys startStation, endStation,
	 * date, orderId, price, checi and, for logged-in users only, state. The adapter and the status
	 * filter both read these keys.
	 */
	private ArrayList<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
	/**
	 * Rows of mData whose state text equals the chosen filter; rebuilt from scratch on each filter
	 * choice.
	 */
	private ArrayList<Map<String, Object>> mSortData = new ArrayList<Map<String, Object>>();
	private GetTicketOrderTask mGetTicketOrderTask;
	private SortTask mSortTask;
	/**
	 * 1-based page number sent with each query; the pager buttons move it between 1 and mPageCount
	 * before reloading.
	 */
	private int mCurrentPageNo = 1;
	private int mPageSize = 30;
	/**
	 * Displayed page count, set by setPageNum and kept within 1..99 there. The next-page guard
	 * checks against it, so it stays 0 until the first page is shown.
	 */
	private int mPageCount = 0;

	private TextView mTvTicketTip;
	private TextView mTvPageNum;
	private TextView mImgPrePage;
	private TextView mImgNextPage;
	private View mBtnByPrice;
	private View mBtnByTime;
	private View mBtnSelect;
	/**
	 * Label of the last chosen status filter; picking the same label again is ignored.
	 */
	private String mSelectOrderType = "";
	private ViewGroup mLayoutTop;

	private ListView lvTicket;
	private OrderListAdapter mTicketAdapter_New;

	/**
	 * Sort keys for mCurrentSortIndex. Time is the default key, so the first load is ordered by
	 * time, descending because mSortTimeType starts true.
	 */
	private final int Sort_Price_Index = 1000;
	private final int Sort_Time_Index = 1001;
	private int mCurrentSortIndex = Sort_Time_Index;

	private boolean mSortPriceType = false; // true 为价格降序
	private boolean mSortTimeType = true; // true 为时间降序
	/**
	 * Key used by the last sortData run, 0 before any. A sort button flips its direction only when
	 * its key is already the last one used.
	 */
	private int mLastSort = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.highrail_order__list);

		// checkNetwork returns a dialog only when offline. In that case no view is looked up and
		// lvTicket stays null, which onResume relies on to skip loading.
		RemindDialog dialog = checkNetwork(true);
		if (dialog != null) {
			dialog.show();
		} else {
			mHomeBtn = (TextView) this.findViewById(R.id.home);
			mHomeBtn.setOnClickListener(this);
			mPhoneBtn = (TextView) this.findViewById(R.id.phone);
			mPhoneBtn.setOnClickListener(this);
			mTvTicketTip = (TextView) this.findViewById(R.id.TvTicketTip);
			mLayoutTop = (ViewGroup) this.findViewById(R.id.LayoutTop);
			mBtnByTime = this.findViewById(R.id.btnTime);
			mBtnByTime.setOnClickListener(this);
			mBtnByPrice = this.findViewById(R.id.btnPrice);
			mBtnByPrice.setOnClickListener(this);
			mBtnSelect = this.findViewById(R.id.bottom);
			mBtnSelect.setOnClickListener(this);

			lvTicket = (ListView) findViewById(R.id.list);
			lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					RemindDialog dialog = checkNetwork(false);
					if (dialog != null) {
						dialog.show();
					} else {
						Intent intentOrderDetail = new Intent(HighrailOrderListActivity.this,
								HighrailOrderDetailActivity.class);
						// The order is taken from the row the adapter shows at this position, so
						// it matches both the full list and a status-filtered list.
						intentOrderDetail.putExtra("OrderID",
								(String) ((Map<?, ?>) parent.getItemAtPosition(position)).get("orderId"));
						// The row position is passed as the request code, but onActivityResult
						// reloads on any RESULT_OK without looking at it.
						startActivityForResult(intentOrderDetail, position);
					}
				}
			});

			// 翻页按钮
			mTvPageNum = (TextView) findViewById(R.id.TvPageNum);
			// Each arrow changes mCurrentPageNo and fetches the new page; the bounds checks keep
			// it within 1..mPageCount.
			mImgPrePage = (TextView) findViewById(R.id.ImgPrePage);
			mImgPrePage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentPageNo > 1) {
						--mCurrentPageNo;
						getTicketOrderData();
					}
				}
			});
			mImgNextPage = (TextView) findViewById(R.id.ImgNextPage);
			mImgNextPage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCurrentPageNo < mPageCount) {
						++mCurrentPageNo;
						getTicketOrderData();
					}
				}
			});
		}

	}

	@Override
	public void onResume() {
		// Called on every resume, including the first one right after onCreate, so the list always
		// reloads when the page becomes visible again, unless onCreate skipped view setup.
		if (lvTicket != null) {
			getTicketOrderData();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A detail page that returns RESULT_OK may have changed an order, so the current page is
		// fetched again.
		if (resultCode == Activity.RESULT_OK) {
			getTicketOrderData();

		}
	}

	/**
	 * Starts a fresh fetch of mCurrentPageNo. The old page's list is emptied and any running fetch
	 * is cancelled first. A cancelled AsyncTask never reaches onPostExecute, so only the newest
	 * fetch updates the screen.
	 */
	private void getTicketOrderData() {
		if (null != mPage) {
			mPage.getResult().clear();
		}
		if (null != mGetTicketOrderTask) {
			mGetTicketOrderTask.cancel(true);
		}
		mGetTicketOrderTask = new GetTicketOrderTask();
		mGetTicketOrderTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling an unfinished fetch keeps its onPostExecute from touching the views and
		// dialogs of a destroyed activity.
		if (mGetTicketOrderTask != null && mGetTicketOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetTicketOrderTask.cancel(true);
		}
	}

	/**
	 * 查询订单的异步任务
	 */
	private class GetTicketOrderTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A failure to show the loading dialog is ignored, so the fetch still runs without it
			// and mPd keeps whatever it held before.
			try {
				mPd = LoadingDialog.show(HighrailOrderListActivity.this, "请稍后",
						"数据加载中...", LoadingDialog.TYPE_TRAIN);
				mPd.setCancelable(true);
			} catch (Exception e) {
				// do nothing;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Logged-out users see orders stored in the local database, paged by the helper
				// itself. Logged-in users get them from the service by user id, page number and
				// page size.
				if (!LoginUtil.isLogin(HighrailOrderListActivity.this)) {
					HighrailOrderDBHelper db = new HighrailOrderDBHelper(HighrailOrderListActivity.this);
					mPage = db.getOrderList(mCurrentPageNo);
					db.close();
				} else {

					OrderResult orderResult = TrainAccessor.getOrders(HighrailOrderListActivity.this,
							LoginUtil.getUserInfo(HighrailOrderListActivity.this).muid, "", mCurrentPageNo + "",
							mPageSize + "");

					// An empty or missing reply sets mPage to null, which onPostExecute turns into
					// the no-orders dialog.
					if (null == orderResult || null == orderResult.getOrders() || orderResult.getOrders().size() <= 0)
						mPage = null;
					else {
						mPage = new Page<ETrainOrder>();
						// The stored page number is always "1" whatever page was asked for; the
						// pager label uses mCurrentPageNo instead. The result count comes from the
						// reply's total number, not from the size of this page.
						mPage.setPageNum("1");
						mPage.setPageSize(mPageSize + "");
						mPage.setResult(new ArrayList<ETrainOrder>(orderResult.getOrders()));
						mPage.setResultCount(orderResult.getTotalNum() + "");
					}
				}

			} catch (Exception e) {
				// Any failure is only logged. mPage then keeps its previous value, which
				// getTicketOrderData emptied but did not set to null.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// Three outcomes. With no page, a dialog whose OK closes the activity is shown, with a
			// shorter message for logged-out users. A page with a list is sorted, then the pager
			// and list are shown. A page without a list shows the empty view plus a closing
			// dialog.
			if (mPage == null) {
				try {
					String msg = "抱歉，未查找到符合条件的订单";
					if (!LoginUtil.isLogin(HighrailOrderListActivity.this)) {
						msg = "没有订单";
					}
					new RemindDialog.Builder(HighrailOrderListActivity.this).setTitle("提示").setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									HighrailOrderListActivity.this.finish();
								}
							}).show();
				} catch (Exception e) {
				}
			} else if (mPage.getResult() != null) {
				// Sorting must come before setListView, because the rows are copied in the order
				// of mPage's list.
				sortData();
				setDataView();
				setListView();
			} else {
				setNoDataView();
				try {
					new RemindDialog.Builder(HighrailOrderListActivity.this).setTitle("提示").setMessage("未查找到符合条件的订单")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									HighrailOrderListActivity.this.finish();
								}
							}).show();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 网络检测
	 * 
	 * @param isMainCheck 为 true 时点击确定后结束页面
	 * @return 无网络时显示的对话框，有网络时为 null
	 */
	public RemindDialog checkNetwork(boolean isMainCheck) {
		RemindDialog dialog = null;
		// With isMainCheck, the dialog's OK closes the activity, as used at startup. Otherwise OK
		// only dismisses it, as used before opening an order. The dialog is already shown when
		// returned.
		if (!NetIOUtils.isNetworkAvailable(HighrailOrderListActivity.this)) {
			if (isMainCheck) {
				dialog = new RemindDialog.Builder(HighrailOrderListActivity.this).setCancelable(false)
						.setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								HighrailOrderListActivity.this.finish();
							}
						}).show();
			} else {
				dialog = new RemindDialog.Builder(HighrailOrderListActivity.this).setCancelable(false)
						.setTitle(R.string.alert_dialog_tip).setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok, null).show();
			}
		}
		return dialog;
	}

	/**
	 * 设置页数
	 */
	private void setPageNum() {

		// Example: a total of 150 pages shows "x/99", and 0 pages shows 1, so the label never
		// reads 0. Integer.valueOf throws if the total is not numeric.
		int pageCount = Integer.valueOf(mPage.getTotalPageCount());
		mPageCount = pageCount > 99 ? 99 : pageCount;
		if (mPageCount == 0)
			mPageCount = 1;
		mTvPageNum.setText("第 " + mCurrentPageNo + "/" + mPageCount + " 页");

		if (mCurrentPageNo == 1) {
			mImgPrePage.setVisibility(View.INVISIBLE);
		} else {
			mImgPrePage.setVisibility(View.VISIBLE);
		}

		// The next arrow is compared with the uncapped total from mPage, not with mPageCount.
		if (mCurrentPageNo == Integer.valueOf(mPage.getTotalPageCount())) {
			mImgNextPage.setVisibility(View.INVISIBLE);
		} else {
			mImgNextPage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Applies the chosen key and its direction to mPage's list and records the key in mLastSort.
	 * It runs both after a fetch and inside SortTask.
	 */
	private void sortData() {
		if (mCurrentSortIndex == Sort_Price_Index) {
			sortByPrice(mSortPriceType);
		} else if (mCurrentSortIndex == Sort_Time_Index) {
			sortByTime(mSortTimeType);
		}
		mLastSort = mCurrentSortIndex;
	}

	private void sortByPrice(final boolean type) {
		Collections.sort(mPage.getResult(), new Comparator<ETrainOrder>() {
			@Override
			public int compare(ETrainOrder item1, ETrainOrder item2) {
				// Prices are compared as whole numbers produced by the Tools and StringUtil
				// helpers. Example with type true (descending): 300 against 120 gives 120 - 300 =
				// -180, so 300 comes first.
				int price1 = StringUtil.parseInt(Tools.float2int(item1.getTotalPrice()));
				int price2 = StringUtil.parseInt(Tools.float2int(item2.getTotalPrice()));
				return type == true ? price2 - price1 : price1 - price2;
			}
		});
	}

	private void sortByTime(final boolean type) {
		Collections.sort(mPage.getResult(), new Comparator<ETrainOrder>() {
			@Override
			public int compare(ETrainOrder item1, ETrainOrder item2) {
				// Each order's time is its order date-time, or its date when that is empty. The
				// two are compared as text through the locale Collator, not parsed as dates, and
				// type true swaps the arguments for descending order.
				Collator collator = Collator.getInstance();
				String time1 = StringUtil.isEmpty(item1.getOrderDateTime()) ? item1.getDate()
						: item1.getOrderDateTime();
				String time2 = StringUtil.isEmpty(item2.getOrderDateTime()) ? item2.getDate()
						: item2.getOrderDateTime();
				return type == true ? collator.compare(time2, time1) : collator.compare(time1, time2);
			}
		});
	}

	/**
	 * 设置要显示的数据
	 */
	private void setListView() {
		// Rebuilds mData from mPage's list in its current order, then binds a new adapter to it.
		if (mData == null) {
			mData = new ArrayList<Map<String, Object>>();
		}
		mData.clear();
		for (ETrainOrder item : mPage.getResult()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("startStation", item.getStartStation());
			map.put("endStation", item.getEndStation());
			map.put("date", item.getDate());
			// 如果是会员，查询订单状态，否则不查询
			if (LoginUtil.isLogin(HighrailOrderListActivity.this)) {
				map.put("state", TrainUtil.getOrderStatus(item.getState()));
			}
			map.put("orderId", item.getOrderId());
			map.put("price", item.getTotalPrice());
			map.put("checi", item.getCheci());

			mData.add(map);
		}

		setListAdapter(mData);
	}

	private void setListAdapter(ArrayList<Map<String, Object>> data) {
		// The adapter keeps the given list, not a copy, and setSelection(0) returns the list to
		// its top.
		mTicketAdapter_New = new OrderListAdapter(this, data);
		lvTicket.setAdapter(mTicketAdapter_New);
		lvTicket.setSelection(0);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			startSingleActivity(new Intent(HighrailOrderListActivity.this, LauncherApp.class));
			finish();
			break;
		case R.id.phone:
			// 联系电话
			if (!PhoneUtil.isPhoneDisable()) {
				PhoneUtil.trainPhone(this);
			}

			break;
		case R.id.bottom:

			// Index 0 means all orders. The other labels are matched against the state text of
			// each row in sortOrderStatus.
			final String[] orderStatus = { "所有", "等待支付", "等待出票", "出票失败", "出票成功", "申请退票", "退票完成" };
			new AlertDialog.Builder(this).setTitle("筛选").setCancelable(true).setItems(orderStatus, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					if (!orderStatus[item].equals(mSelectOrderType)) {
						mSelectOrderType = orderStatus[item];
						sortOrderStatus(mSelectOrderType);
					}
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					dialog.dismiss();
				}
			}).show();

			break;
		case R.id.service_phone:
			PhoneUtil.ticketServicePhone(this);
			break;
		// A sort button first sets the other button's idle image for that key's current direction,
		// then its own highlighted image. Example: with time as the last key, tapping price keeps
		// mSortPriceType false (ascending). Once SortTask has recorded price as mLastSort, tapping
		// price again flips it to true (descending).
		case R.id.btnPrice:
			if (mSortTimeType) {
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_2);
			} else {
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_1);
			}
			mCurrentSortIndex = Sort_Price_Index;
			if (mLastSort == mCurrentSortIndex) {
				mSortPriceType = !mSortPriceType;
			}
			if (mSortPriceType) {
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2_on);
			} else {
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1_on);
			}
			// Any earlier sort task is cancelled before a new one starts, so only the latest
			// task's onPostExecute rebuilds the list.
			if (null != mSortTask)
				mSortTask.cancel(true);
			mSortTask = new SortTask();
			mSortTask.execute();
			break;
		case R.id.btnTime:
			if (mSortPriceType) {
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_2);
			} else {
				mBtnByPrice.setBackgroundResource(R.drawable.sort_price_1);
			}
			mCurrentSortIndex = Sort_Time_Index;
			if (mLastSort == mCurrentSortIndex) {
				mSortTimeType = !mSortTimeType;
			}

			if (mSortTimeType) {
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_2_hl);
			} else {
				mBtnByTime.setBackgroundResource(R.drawable.sort_time_1_hl);
			}

			if (null != mSortTask)
				mSortTask.cancel(true);
			mSortTask = new SortTask();
			mSortTask.execute();
			break;
		case R.id.ImgPrePage:
			if (mCurrentPageNo > 1) {
				--mCurrentPageNo;
				getTicketOrderData();
			}
			break;
		case R.id.ImgNextPage:
			if (mCurrentPageNo < mPageCount) {
				++mCurrentPageNo;
				getTicketOrderData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reorders mPage's list off the UI thread behind the loading dialog. It then rebuilds mData
	 * and the adapter on the UI thread without fetching again.
	 */
	private class SortTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = LoadingDialog.show(HighrailOrderListActivity.this, "请稍后",
						"数据加载中...", LoadingDialog.TYPE_TRAIN);
				mPd.setCancelable(true);
			} catch (Exception e) {
				// do nothing;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 排序
			sortData();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// 设置到页面显示
			setListView();
		}
	}

	/**
	 * Filters the rows already built in mData, never mPage. Rows without a state, as for
	 * logged-out users, never match a specific status, so such a filter shows the empty view. "所有"
	 * rebinds the full mData.
	 */
	private void sortOrderStatus(String orderStatus) {
		if (!orderStatus.equals("所有")) {
			mSortData.clear();
			for (Map<String, Object> item : mData) {
				// 非会员订单没有状态
				if (item.get("state") != null && item.get("state").toString().equals(orderStatus)) {
					mSortData.add(item);
				}
			}
			if (mSortData.size() > 0) {
				setDataView();
				setListAdapter(mSortData);
			} else {
				setNoDataView();
			}
		} else {
			setDataView();
			setListAdapter(mData);
		}
	}

	/**
	 * 设置页面显示数据
	 */
	private void setDataView() {

		// setPageNum reads mPage, so this may only run after a page has loaded.
		mLayoutTop.setVisibility(View.VISIBLE);
		setPageNum();

		mTvTicketTip.setVisibility(View.GONE);
		lvTicket.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置页面无数据显示
	 */
	private void setNoDataView() {

		// The pager bar is hidden along with the list, leaving only the tip text.
		mLayoutTop.setVisibility(View.GONE);

		mTvTicketTip.setVisibility(View.VISIBLE);
		lvTicket.setVisibility(View.GONE);
	}

	/**
	 * Caches a row's views in the row's tag, so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView station;
		TextView checi;
		TextView date;
		TextView price;
		TextView status;
		View statusLay;
	}

	private class OrderListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		private ArrayList<Map<String, Object>> data;

		public OrderListAdapter(Context context, ArrayList<Map<String, Object>> items) {
			mInflater = LayoutInflater.from(context);
			data = items;
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only negative positions are rejected here; a position past the end fails in data.get
			// instead.
			if (position < 0)
				throw new AssertionError("tried to get a view out of range");

			Map<String, Object> info = data.get(position);
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.highrail_order_list_item, null);
				holder = new ViewHolder();
				holder.checi = (TextView) convertView.findViewById(R.id.checi);
				holder.station = (TextView) convertView.findViewById(R.id.station);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.status = (TextView) convertView.findViewById(R.id.state);
				holder.statusLay = convertView.findViewById(R.id.state_lay);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every key but state must be present and non-null in the row map, since toString is
			// called on each.
			holder.checi.setText(info.get("checi").toString());
			holder.station.setText(info.get("startStation").toString() + "-" + info.get("endStation").toString());
			holder.date.setText(info.get("date").toString());
			holder.price.setText("￥" + info.get("price").toString());
			// Logged-out rows carry no state, so their status area is hidden.
			if (null != info.get("state")) {
				holder.status.setText(info.get("state").toString());
			} else {
				holder.statusLay.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
}
