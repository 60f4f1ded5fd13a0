/*
 * Shows the user's paged list of dinner bookings and opens a booking's detail screen on tap.
 * onCreate sets up the XListView and its adapter only when the network is up. onResume then resets
 * to page 1 and calls ShowDinnerList, which fetches one page on a background thread and hands it
 * to showList on the UI thread. The activity's result field carries each fetched page from the
 * worker to the UI, and the oncreate and onresume flags tell showList whether to replace the
 * adapter or append to it. Pulling up to load more advances pageIndex and fetches the next page
 * the same way.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dinner.http.DinnerAccessor;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;
import com.welnelio.travelsky.util.NetIOUtils;

import java.util.ArrayList;

import org.com.XListView.view.XListView;

/** 餐饮预订订单列表 **/
public class DinnerOrderList extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Replaced by a fresh instance on every first-page load; paging appends to the current one.
	 */
	private OrderListAdapter OrderListAdapter;
	private XListView OrderListView;

	private Handler mHandler;

	/**
	 * Loading dialog for the fetch in progress; ShowDinnerList dismisses any earlier one before
	 * showing a new one.
	 */
	private DialogLoading mPd = null;
	private boolean onresume = false; // 是否正在resume的标识
	private boolean oncreate = false; // 是否正在create的标识
	/**
	 * Last page returned by DinnerAccessor, written on the worker thread and read on the UI thread
	 * by showList; it holds one page only, while the accumulated rows live in the adapter.
	 */
	private ArrayList<DinnerOrder> result = new ArrayList<DinnerOrder>();
	private TextView mTvTicketTip;
	private int pageIndex = 1; // 当前页

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dinner_order_list);
		// With finish true, the no-network dialog's OK button closes this screen and the list is
		// never set up, so OrderListView stays null and onResume skips fetching.
		DialogRemind dialog = checkNetwork(true);
		if (dialog != null) {
			dialog.show();
		} else {
			initTopBar();
			initTitleText("订餐订单");
			mTvTicketTip = (TextView) findViewById(R.id.TvTicketTip);
			OrderListView = (XListView) findViewById(R.id.dinner_orderlist_xlistview);
			OrderListView.setPullLoadEnable(true);
			mHandler = new Handler();
			OrderListAdapter = new OrderListAdapter(this);
			OrderListAdapter.clean();
			OrderListView.setAdapter(OrderListAdapter);
			OrderListView.setXListViewListener(this);

			OrderListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Here finish is false, so without network the reminder is shown and
							// the user stays on the list.
							DialogRemind dialog = checkNetwork(false);
							if (dialog != null) {
								dialog.show();
							} else {
								// 开启订单详情显示
								Intent intent = new Intent(
										DinnerOrderList.this,
										DinnerOrderDetail.class);
								intent.putExtra(
										"orderNo",
										((DinnerOrder) OrderListView
												.getAdapter()
												.getItem(position))
												.getorderNo());
								// The row position doubles as the request code; onActivityResult
								// ignores it and looks only at the result code.
								startActivityForResult(intent, position);
							}
						}
					});
			// Marks that the next showList call belongs to the first load after creation; showList
			// clears it.
			oncreate = true;
		}
	}

	@Override
	public void onResume() {
		// Null only when onCreate stopped at the network dialog, so no fetch is attempted then.
		if (OrderListView != null) {
			pageIndex = 1;
			ShowDinnerList();
			// Setting this after the fetch starts is still in time: the worker posts its result
			// through runOnUiThread, which runs only after this UI-thread call returns.
			onresume = true;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from the detail screen needs no fetch here: onResume runs next and reloads
		// the list from the first page.
		if (resultCode == Activity.RESULT_OK) {
			pageIndex = 1;
		}
	}

	/**
	 * 查询订餐订单列表
	 */
	private void ShowDinnerList() {
		try {
			// Dismisses a dialog left over from an earlier fetch so only one loading dialog is
			// open.
			if (mPd != null) {
				mPd.dismiss();
			}
			mPd = DialogLoading.show(
					this, "请稍后", "数据加载中...",
					DialogLoading.TYPE_DINNER);
			mPd.setCancelable(true); // 允许通过返回键取消
			// Backing out of the dialog leaves the screen rather than just hiding the spinner; the
			// worker thread keeps running.
			mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		} catch (Exception e) {
		}

		new Thread() {
			public void run() {
				// If the call throws, result is not reassigned and the stack trace is only
				// printed; the UI step below still runs.
				try {
					result = DinnerAccessor.getDinnerOrderList(
							DinnerOrderList.this, pageIndex);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The adapter and views may only be touched on the UI thread, so dismissing the
				// dialog and building the list are posted there.
				runOnUiThread(new Runnable() {
					public void run() {
						if (mPd != null) {
							mPd.dismiss();
						}
						showList();
					}
				});
			}
		}.start();
	}

	/**
	 * check network status
	 */
	public DialogRemind checkNetwork(boolean finish) {
		// Returns null when a network is available; otherwise returns the reminder dialog that
		// Builder.show() has already displayed.
		DialogRemind dialog = null;
		if (!NetIOUtils.isNetworkAvailable(this)) {
			if (finish) {
				dialog = new DialogRemind.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										finish();
									}
								}).show();
			} else {
				dialog = new DialogRemind.Builder(this)
						.setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								null).show();
			}
		}
		return dialog;
	}

	/**
	 * 通过服务器查询结果来生成列表
	 */
	private void showList() {
		// A null page changes nothing on screen and leaves the tip text as it was.
		if (result != null) {
			mTvTicketTip.setVisibility(View.GONE);
			// First load after onCreate: a new adapter gets page 1 and both flags are cleared.
			if (oncreate && onresume) {
				OrderListAdapter = new OrderListAdapter(DinnerOrderList.this);
				geneShopItems();
				OrderListView.setAdapter(OrderListAdapter);
				oncreate = false;
				onresume = false;
			} else if (onresume == true && oncreate == false) {
				// Coming back to the screen: page 1 in a new adapter replaces whatever pages were
				// shown before.
				OrderListAdapter = new OrderListAdapter(DinnerOrderList.this);
				geneShopItems();
				OrderListView.setAdapter(OrderListAdapter);
				onresume = false;
			} else { // 分页查询
				// Neither case applies to a load-more fetch, so the page is appended to the
				// existing adapter and the list redrawn.
				geneShopItems();
				OrderListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 生成查询结果的子元素
	 */
	private void geneShopItems() {
		analysissOrders2adapter();
	}

	private void analysissOrders2adapter() {
		// An empty or missing page adds nothing and only shows a no-more-orders toast; on a first
		// load this leaves the new adapter empty.
		if (result == null || result.size() == 0) {
			Toast.makeText(this, "没有更多订单了！", Toast.LENGTH_SHORT).show();
			return;
		}
		int totalShopNums = result.size();
		DinnerOrder order = null;
		// Example: with 10 orders from page 1 already in the adapter, a 10-order page 2 is
		// appended in order, so getCount goes from 10 to 20.
		for (int i = 0; i < totalShopNums; i++) {
			order = result.get(i);
			OrderListAdapter.addOrder(order);
		}
	}

	@Override
	public void onRefresh() {
		// Pull-down refresh fetches nothing; after 2 seconds it only resets the header and footer
		// indicators.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);

	}

	@Override
	public void onLoadMore() {
		// After a 2-second delay the next page is requested, e.g. pageIndex 1 becomes 2 and that
		// page is fetched and appended.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 查询下一页
				pageIndex++;
				ShowDinnerList();
				// onLoad runs right after the fetch is started, not when it returns, so the footer
				// stops while the loading dialog covers the wait.
				onLoad();
			}
		}, 2000);
	}

	private void onLoad() {
		OrderListView.stopRefresh();
		OrderListView.stopLoadMore();
		OrderListView.setRefreshTime("刚刚");
	}

	private class OrderListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		/**
		 * Holds every shown order across pages, separate from the activity's single-page result
		 * field of the same name.
		 */
		private ArrayList<DinnerOrder> result = new ArrayList<DinnerOrder>();

		ImageLoader imageLoader;

		public OrderListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			imageLoader = new ImageLoader(context);
		}

		public void clean() {
			result.clear();
		}

		public void addOrder(DinnerOrder order) {
			result.add(order);
		}

		@Override
		public int getCount() {
			return (result == null) ? 0 : result.size();
		}

		@Override
		public Object getItem(int positon) {
			return result.get(positon);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Each row's child views are looked up once and kept in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.dinner_order_list_item, null);
				holder = new ViewHolder();
				holder.orderNoV = (TextView) convertView
						.findViewById(R.id.dinner_item_orderNo);
				holder.imgV = (ImageView) convertView
						.findViewById(R.id.dinner_item_img);
				holder.restaurantNameV = (TextView) convertView
						.findViewById(R.id.dinner_jiudian_name);
				holder.custNameV = (TextView) convertView
						.findViewById(R.id.dinner_customName);
				holder.jiucanTimeV = (TextView) convertView
						.findViewById(R.id.dinner_item_jiucantime);
				holder.personNumV = (TextView) convertView
						.findViewById(R.id.dinner_item_renshu);
				holder.xiadanTimeV = (TextView) convertView
						.findViewById(R.id.dinner_item_xiadantime);
				holder.orderStateV = (TextView) convertView
						.findViewById(R.id.dinner_item_orderState);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			DinnerOrder item = result.get(position);
			holder.orderNoV.setText("订单号： "
					+ StringUtil.parseString(item.getbookId()));
			holder.restaurantNameV.setText(StringUtil.parseString(item
					.getrestaurantName()));
			holder.custNameV.setText(StringUtil.parseString(item.getcustName()));
			holder.xiadanTimeV
					.setText(StringUtil.parseString(item.getinsertTime()));
			holder.personNumV.setText(StringUtil.parseString(item
					.getpersonNum()) + "人");
			holder.jiucanTimeV.setText(StringUtil
					.parseString(item.getbookTime()));
			holder.orderStateV.setText(StringUtil.parseString(item
					.getstatusName()));
			String imgurl = item.getimgUrl();
			if (!isEmpty(imgurl)) {
				// The URL is set as the ImageView's tag before the view is handed to the image
				// loader.
				holder.imgV.setTag(imgurl);
				imageLoader.DisplayImage(imgurl, holder.imgV);
			} else {
				// Recycled rows would otherwise keep the previous order's picture, so rows without
				// a URL get the placeholder explicitly.
				holder.imgV.setImageResource(R.drawable.no_pic);
			}
			return convertView;
		}

		/**
		 * Counts null, the empty string and a single space as no URL; any other whitespace is
		 * treated as a URL.
		 */
		private boolean isEmpty(String str) {
			return str == null || str.length() == 0 || str.equals("")
					|| str.equals(" ");
		}
	}

	/**
	 * Per-row cache of the views that getView fills in.
	 */
	class ViewHolder {
		TextView orderNoV;
		ImageView imgV;
		TextView restaurantNameV;
		TextView custNameV;
		TextView jiucanTimeV;
		TextView personNumV;
		TextView xiadanTimeV;
		TextView orderStateV;
	}

}
