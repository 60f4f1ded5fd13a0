/*
 * Lists the signed-in user's flight ticket orders, loaded page by page from FlightAccessor. The
 * main path is ShowOrderList: a plain Thread fetches NewFlightOrderItem rows for pageIndex, the
 * selected status filter and the filter flag, then posts to mHandler so showList can fill
 * OrderListAdapter on the main thread. GetTicketOrderTask, started after a detail screen returns
 * RESULT_OK, instead builds a Page of OrderTicketItem, sorts it and rebuilds mTicketData. The
 * shared fields result, pageIndex, isPressedShuaixuan and the oncreate/onresume flags decide
 * whether showList replaces the adapter or appends to it. onCreate must pass its network check
 * first, because mHandler only exists after it does.
 */
package com.welnelio.travelsky.flight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.flight.http.FlightAccessor;
import com.welnelio.travelsky.flight.http.NewFlightOrderItem;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.model.OrderTicketItem;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.Tools;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.com.XListView.view.XListView;

/**
 * Implementing IXListViewListener routes the list's pull-to-refresh and load-more gestures to
 * onRefresh and onLoadMore.
 */
public class UITicketOrdersList extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Single loading dialog reference shared by ShowOrderList, SortTask and GetTicketOrderTask,
	 * each of which reassigns it.
	 */
	private DialogLoading mPd;

	/**
	 * Set only by GetTicketOrderTask; sortData, setPageNum and setListView dereference it, so they
	 * need that task to have stored a non-null page.
	 */
	private Page<OrderTicketItem> mPage = null;

	/**
	 * Rebuilt from mPage by setListView, one map per order.
	 */
	private ArrayList<Map<String, Object>> mTicketData = new ArrayList<Map<String, Object>>();

	private int mCurrentPageNo = 1;

	private int mPageSize = 20;

	/**
	 * Page total for the label, kept within 1 to 99 by setPageNum.
	 */
	private int mPageCount = 0;

	private TextView mTvTicketTip;

	private TextView mTvPageNum;

	private TextView mImgPrePage;

	private TextView mImgNextPage;

	private ViewGroup mLayoutTop;

	private View mBtnSelect;

	private View mBtnByPrice;

	private View mBtnByTime;

	/**
	 * Status code from Constants.getTicketOrderCode for the status picked in the filter dialog;
	 * both loading paths send it.
	 */
	private String mSelectOrderType = "";
	/**
	 * Sent to newSearchOrder4QUNAR, then reset after each such call.
	 */
	private String mQnSelectOrderType = "";

	// 标识： 当前是点击了筛选还是其他过滤数据表现形式。
	private boolean isPressedShuaixuan = false;
	private final int Sort_Price_Index = 1000;
	private final int Sort_Time_Index = 1001;

	/**
	 * Time ordering is the default sort mode.
	 */
	private int mCurrentSortIndex = Sort_Time_Index;

	/**
	 * Kept so onDestroy can cancel it while it runs.
	 */
	private GetTicketOrderTask mGetTicketOrderTask;

	private SortTask mSortTask;
	/**
	 * getView compares item.roundType with Back_Trip to decide whether the return-trip views
	 * appear.
	 */
	private final int Single_Trip = 1;
	private final int Back_Trip = 2;
	private final int LianCheng = 3;

	/**
	 * Plain list toggled by setDataView and setNoDataView; OrderListView below holds the paged
	 * order adapter.
	 */
	private ListView lvTicket;

	/**
	 * 下拉列表
	 */
	private XListView OrderListView;
	private OrderListAdapter mTicketAdapter_New;

	/**
	 * Created only once onCreate's network check passes; onResume treats null as "views not set
	 * up" and skips loading.
	 */
	private Handler mHandler;

	/**
	 * Direction flags for sortData: true sorts high to low. mLastSort records the last mode
	 * applied.
	 */
	private boolean mSortPriceType = false;
	private boolean mSortTimeType = true;
	private int mLastSort = 0;

	private int mExcType = 0;

	/**
	 * One-based page sent to getFlightOrderList; reset to 1 on resume and on a new filter,
	 * incremented by onLoadMore.
	 */
	private int pageIndex = 1;

	/**
	 * Written by the worker thread in ShowOrderList and read on the main thread after the post;
	 * null after a failed fetch.
	 */
	private ArrayList<NewFlightOrderItem> result;
	/**
	 * Set at the end of onCreate and on each onResume, cleared by showList; they make the next
	 * showList build a fresh adapter instead of appending.
	 */
	private boolean oncreate = false;
	private boolean onresume = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_ticket_list);

		// When offline, no views, listeners or mHandler are set up, so onResume loads nothing and
		// the dialog's OK button finishes the activity.
		DialogRemind dialog = checkNetwork(true);
		if (dialog != null) {
			dialog.show();
		} else {
			initTopBar();
			initTitleText(getString(R.string.title_ticket_order_list));

			mTvTicketTip = (TextView) findViewById(R.id.TvTicketTip);
			mLayoutTop = (ViewGroup) findViewById(R.id.LayoutTop);
			lvTicket = (ListView) findViewById(R.id.list);
			mTvPageNum = (TextView) findViewById(R.id.TvPageNum);
			mImgPrePage = (TextView) findViewById(R.id.ImgPrePage);
			mImgNextPage = (TextView) findViewById(R.id.ImgNextPage);
			mBtnSelect = findViewById(R.id.bottom);
			mBtnSelect.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// The chosen index `which` selects a label here, which
					// Constants.getTicketOrderCode turns into the code stored in mSelectOrderType.
					final String[] orderStatusList = {

					"待支付", "待出票", "出票中", "已出票", "部分出票", "出票失败", "申请改签", "改签成功",
							"申请退票", "已退票", "部分退票", "支付失败", "已退款", "订单取消", "退票失败", "改签失败",
							"去程待出票", "返程待出票", "改签支付失败", "改签中", "改签新订单", "不可改签" };

					DialogSingleSelect dialog = new DialogSingleSelect(
							mContext, "筛选", orderStatusList,
							new DialogSingleSelect.OnClickCallBack() {

								@Override
								public void onClick(String item, Dialog dialog,
										int which) {

									String strTemp = Constants
											.getTicketOrderCode(orderStatusList[which]);
									// Picking the current filter again changes nothing; a new one
									// restarts at page 1 with the filter flag set, so showList
									// replaces the adapter.
									if (!strTemp.equals(mSelectOrderType)) {
										mSelectOrderType = strTemp;
										isPressedShuaixuan = true;
										pageIndex = 1;
										ShowOrderList();
									}

									dialog.dismiss();
								}
							});
					dialog.show();

				}
			});

			OrderListView = (XListView) findViewById(R.id.flight_order_list);
			// Enables the footer that triggers onLoadMore.
			OrderListView.setPullLoadEnable(true);

			mHandler = new Handler();
			mTicketAdapter_New = new OrderListAdapter(UITicketOrdersList.this);
			mTicketAdapter_New.clean();
			OrderListView.setAdapter(mTicketAdapter_New);
			OrderListView.setXListViewListener(UITicketOrdersList.this);

			OrderListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							DialogRemind dialog = checkNetwork(false);
							if (dialog != null) {
								dialog.show();
							} else {
								Intent intent = new Intent(
										UITicketOrdersList.this,
										UITicketOrdersDetail.class);
								NewFlightOrderItem nfo = (NewFlightOrderItem) OrderListView
										.getAdapter().getItem(position);
								// The order number travels as the OrderID extra; the row position
								// doubles as the request code, which onActivityResult does not
								// inspect.
								String orderNo = nfo.orderNo;
								intent.putExtra("OrderID", orderNo);
								intent.putExtra("IsSelf", true);

								startActivityForResult(intent, position);
							}

						}
					});
			oncreate = true;
		}

	}

	@Override
	public void onResume() {
		// Every return to the foreground reloads from page 1; the onresume flag makes showList
		// swap in a new adapter rather than append duplicates.
		pageIndex = 1;
		if (mHandler != null) {
			ShowOrderList();
		}
		onresume = true;
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Reloads through GetTicketOrderTask, not ShowOrderList.
			getTicketOrderData();
		}
	}

	private void getTicketOrderData() {
		mGetTicketOrderTask = new GetTicketOrderTask();
		mGetTicketOrderTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 取消执行中的任务,AsyncTask
		if (mGetTicketOrderTask != null
				&& mGetTicketOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetTicketOrderTask.cancel(true);
		}

	}

	/**
	 * Returns null when the network is available; otherwise shows a non-cancelable notice and
	 * returns it. With finish true, its OK button closes the activity.
	 */
	public DialogRemind checkNetwork(boolean finish) {

		DialogRemind dialog = null;
		if (!NetIOUtils.isNetworkAvailable(this)) {
			if (finish) {
				dialog = new DialogRemind.Builder(this).setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										finish();
									}
								}).show();

			} else {
				dialog = new DialogRemind.Builder(this).setCancelable(false)
						.setTitle(R.string.alert_dialog_tip)
						.setMessage(R.string.unavailablenetwork)
						.setPositiveButton(R.string.alert_dialog_button_ok,
								null).show();
			}
		}
		return dialog;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 设置页数信息
	 */
	private void setPageNum() {
		// The total arrives as a string, so a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		int totalPageCount = Integer.valueOf(mPage.getTotalPageCount());
		// Caps the label's page total: 150 becomes 99, 5 stays 5, and 0 becomes 1 below.
		mPageCount = (totalPageCount <= 99) ? totalPageCount
				: 99;

		if (mPageCount == 0) {
			mPageCount = 1;
		}

		mTvPageNum.setText("第 " + mCurrentPageNo + "/" + mPageCount + " 页");
		if (mCurrentPageNo == 1) {
			mImgPrePage.setVisibility(View.INVISIBLE);
		} else {
			mImgPrePage.setVisibility(View.VISIBLE);
		}

		// Compares against the uncapped server total: with 5 pages and current page 5, the
		// next-page control hides.
		if (mCurrentPageNo == Integer.valueOf(mPage.getTotalPageCount())) {
			mImgNextPage.setVisibility(View.INVISIBLE);
		} else {
			mImgNextPage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * List排序方法选择
	 */
	private void sortData() {
		// Sorts mPage.getResult() in place with the comparator for the current mode. It runs off
		// the main thread in SortTask and on it in GetTicketOrderTask.onPostExecute.
		if (mCurrentSortIndex == Sort_Price_Index) {
			sortByPrice(mSortPriceType);
		} else if (mCurrentSortIndex == Sort_Time_Index) {
			sortByTime(mSortTimeType);
		}

		mLastSort = mCurrentSortIndex;
	}

	/**
	 * List价格排序
	 * 
	 * @param type
	 *            true : 从高到低 false : 从低到高
	 */
	private void sortByPrice(final boolean type) {

		Collections.sort(mPage.getResult(), new Comparator<OrderTicketItem>() {

			public int compare(OrderTicketItem item1, OrderTicketItem item2) {

				int price1 = StringUtil.parseInt(Tools
						.float2int(item1.custTotalPay));
				int price2 = StringUtil.parseInt(Tools
						.float2int(item2.custTotalPay));

				// With type true and prices 300 and 500, price2 - price1 is 200, so the 500 order
				// sorts first.
				return (type) ? price2 - price1 : price1 - price2;
			}
		});

	}

	/**
	 * 排序时间对比
	 * 
	 * @param Type
	 *            true : 从高到低 false : 从低到高
	 */
	private void sortByTime(final boolean Type) {

		java.util.Collections.sort(mPage.getResult(),
				new Comparator<OrderTicketItem>() {

					@Override
					public int compare(OrderTicketItem item1,
							OrderTicketItem item2) {

						int compareResult;
						Collator collator;

						// Collator.getInstance uses the default locale, so orderTime is compared
						// as text; this follows chronological order only when every timestamp uses
						// the same fixed format.
						collator = Collator.getInstance();
						CharSequence src = item1.orderTime;
						CharSequence trg = item2.orderTime;

						// Swapping the operands reverses the order, giving latest first when Type
						// is true.
						if (Type) {
							src = item2.orderTime;
							trg = item1.orderTime;
						}

						compareResult = collator.compare(src, trg);
						return compareResult;
					}
				});

	}

	/**
	 * Rebuilds mTicketData from mPage. The return-trip label swaps departure and arrival, isSelf
	 * is stored as the text "true" or "false", and lvTicket scrolls back to the top.
	 */
	private void setListView() {

		if (mTicketData == null) {
			mTicketData = new ArrayList<Map<String, Object>>();
		}
		mTicketData.clear();
		for (OrderTicketItem item : mPage.getResult()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("flightType", item.ticketType);
			map.put("fromTrip", FlyUtil.getCityNameByCityCode(this,
					item.departure)
					+ "-"
					+ FlyUtil.getCityNameByCityCode(this, item.arrival));
			map.put("fromDate", Tools.getDate(item.orderTime));
			map.put("backTrip", FlyUtil.getCityNameByCityCode(this,
					item.arrival)
					+ "-"
					+ FlyUtil.getCityNameByCityCode(this, item.departure));
			map.put("backDate", Tools.getDate(item.backTime));
			map.put("price", item.custTotalPay);
			map.put("status", item.orderStatus);
			map.put("orderType", item.orderType);

			map.put("isSelf", (item.isSelf) ? "true" : "false");
			mTicketData.add(map);
		}

		if (mTicketAdapter_New != null) {
			mTicketAdapter_New.notifyDataSetChanged();
		}

		lvTicket.setSelection(0);
	}

	/**
	 * 排序List跟新
	 * 
	 */
	private class SortTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Shows the loading dialog, sorts in the background, then rebuilds the list rows on the
		 * main thread.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(UITicketOrdersList.this, "请稍后",
						"数据加载中...", DialogLoading.TYPE_TICKET);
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

			if (mPd != null) {
				mPd.dismiss();
			}
			setListView();
		}
	}

	/**
	 * 缩简显示机场名
	 */
	private String getAirCompanySimplifyName(String airport) {
		String SimplifyName = "";
		SimplifyName = airport;

		String airportWord = "机场";
		if (SimplifyName.contains(airportWord)) {
			SimplifyName = SimplifyName.replaceAll(airportWord, "");
		}

		String internationalWord = "国际";
		if (SimplifyName.contains(internationalWord)) {
			SimplifyName = SimplifyName.replaceAll(internationalWord, "");
		}

		return SimplifyName;
	}

	/**
	 * 根据订单状态名 查到对应的状态代号
	 * 
	 * @param orderStateName
	 *            订单状态名
	 * @return 订单状态代号
	 */
	public String getOrderStateCodeByName(String orderStateName) {

		String oderStateText = null;

		if (orderStateName.equals("全部订单")) {
			oderStateText = "A";
		} else if (orderStateName.equals("原始订单")) {
			oderStateText = "0";
		} else if (orderStateName.equals("出票中")) {
			oderStateText = "I";
		} else if (orderStateName.equals("出票失败")) {
			oderStateText = "3";
		} else if (orderStateName.equals("已出票")) {
			oderStateText = "2";
		} else if (orderStateName.equals("部分退票")) {
			oderStateText = "8";
		} else if (orderStateName.equals("退票失败")) {
			oderStateText = "11";
		}
		return oderStateText;
	}

	/**
	 * 用户有订单数据
	 */
	private void setDataView() {
		// setPageNum reads mPage, so this needs a loaded page.
		mLayoutTop.setVisibility(View.VISIBLE);
		setPageNum();
		mTvTicketTip.setVisibility(View.GONE);
		lvTicket.setVisibility(View.VISIBLE);
	}

	/**
	 * 用户无订单
	 */
	private void setNoDataView() {
		mLayoutTop.setVisibility(View.GONE);
		mTvTicketTip.setVisibility(View.VISIBLE);
		lvTicket.setVisibility(View.GONE);
	}

	/**
	 * Replaces any open loading dialog with one whose cancel leaves the screen through
	 * onBackPressed. Exceptions from building the dialog are swallowed, so the fetch still starts.
	 */
	private void ShowOrderList() {
		try {
			if (mPd != null) {
				mPd.dismiss();
			}
			mPd = DialogLoading.show(UITicketOrdersList.this, "请稍后",
					"数据加载中...", DialogLoading.TYPE_TICKET);
			mPd.setCancelable(true);
			mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					onBackPressed();
				}
			});
		} catch (Exception e) {
		}
		new Thread() {
			public void run() {

				try {
					// If this throws, result is cleared, so showList adds nothing from the
					// previous call.
					result = FlightAccessor.getFlightOrderList(
							UITicketOrdersList.this, pageIndex,
							isPressedShuaixuan, mSelectOrderType);

					System.out.println("");
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}

				// Posting hands the result to the main thread, since mHandler was created there in
				// onCreate; showList touches views.
				mHandler.post(new Runnable() {
					public void run() {
						if (mPd != null) {
							mPd.dismiss();
						}
						showList();
					}
				});

			};
		}.start();
	}

	/**
	 * Picks how fetched rows reach the list. The first load after onCreate, any later resume and a
	 * new filter each build a fresh adapter; otherwise, as after onLoadMore, rows are appended. A
	 * null result changes nothing.
	 */
	private void showList() {
		if (result != null) {

			mTvTicketTip.setVisibility(View.GONE);
			if (oncreate && onresume) {
				mTicketAdapter_New = new OrderListAdapter(
						UITicketOrdersList.this);
				geneOrderItems();
				OrderListView.setAdapter(mTicketAdapter_New);
				oncreate = false;
				onresume = false;
			} else if (onresume && !oncreate) {
				mTicketAdapter_New = new OrderListAdapter(
						UITicketOrdersList.this);
				geneOrderItems();
				OrderListView.setAdapter(mTicketAdapter_New);
				onresume = false;
			} else if (isPressedShuaixuan) {
				mTicketAdapter_New = new OrderListAdapter(
						UITicketOrdersList.this);
				geneOrderItems();
				OrderListView.setAdapter(mTicketAdapter_New);
				isPressedShuaixuan = false;
			} else {
				geneOrderItems();
				mTicketAdapter_New.notifyDataSetChanged();
			}
		}

	}

	private void geneOrderItems() {
		// An empty or null result only shows the "no more orders" toast; on the replace paths this
		// leaves an empty adapter on screen.
		if (result != null && result.size() != 0) {
			NewFlightOrderItem FOI;
			int totalShopNums = result.size();
			for (int i = 0; i < totalShopNums; i++) {
				FOI = result.get(i);
				mTicketAdapter_New.addOrder(FOI);
			}
		} else {
			Toast.makeText(this, "没有更多订单了！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Holds its own row list, separate from the activity's result field, and grows only through
	 * addOrder. mShowStatus is fixed at construction from the login state.
	 */
	private class OrderListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private boolean mShowStatus = true;
		private ArrayList<NewFlightOrderItem> result = new ArrayList<NewFlightOrderItem>();

		public OrderListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			if (!LoginUtil.isLogin(context)) {
				mShowStatus = false;
			}
		}

		public void clean() {
			result.clear();
		}

		public void addOrder(NewFlightOrderItem FO) {
			result.add(FO);
		}

		public int getCount() {
			return (result == null) ? 0 : result.size();
		}

		public Object getItem(int position) {
			return result.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row once and caches its subviews in a ViewHolder tag, so recycled rows
			// skip findViewById.
			if (convertView == null) {

				convertView = mInflater.inflate(
						R.layout.order_ticket_list_item_new, null);
				holder = new ViewHolder();
				holder.fromLayout = (ViewGroup) convertView
						.findViewById(R.id.LayoutFrom);
				holder.imgGoCompany = (ImageView) convertView
						.findViewById(R.id.imgGoCompany);
				holder.txtGoFlightNo = (TextView) convertView
						.findViewById(R.id.txtGoFlightNo);
				holder.fromDate = (TextView) convertView
						.findViewById(R.id.TvFromDate);
				holder.fromTripStart = (TextView) convertView
						.findViewById(R.id.TvFromTripStart);
				holder.fromTripEnd = (TextView) convertView
						.findViewById(R.id.TvFromTripEnd);
				holder.backLayout = (ViewGroup) convertView
						.findViewById(R.id.LayoutBack);
				holder.imgBackCompany = (ImageView) convertView
						.findViewById(R.id.imgBackCompany);
				holder.txtBackFlightNo = (TextView) convertView
						.findViewById(R.id.txtBackFlightNo);
				holder.backDate = (TextView) convertView
						.findViewById(R.id.TvBackDate);
				holder.backTripStart = (TextView) convertView
						.findViewById(R.id.TvBackTripStart);
				holder.backTripEnd = (TextView) convertView
						.findViewById(R.id.TvBackTripEnd);
				holder.price = (TextView) convertView
						.findViewById(R.id.TvPrice);
				holder.status = (TextView) convertView
						.findViewById(R.id.TvStatus);
				holder.status_layout = convertView
						.findViewById(R.id.status_layout);
				holder.layoutBackTime = (ViewGroup) convertView
						.findViewById(R.id.layoutBackTime);
				holder.txtBeginTime = (TextView) convertView
						.findViewById(R.id.txtBeginTime);
				holder.txtBackBeginTime = (TextView) convertView
						.findViewById(R.id.txtBackBeginTime);
				holder.OrderTime = (TextView) convertView
						.findViewById(R.id.TvOrderDate);
				holder.imgYY = (ImageView) convertView.findViewById(R.id.imgYY);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			NewFlightOrderItem item = (NewFlightOrderItem) getItem(position);

			holder.imgGoCompany.setBackground(FlyUtil.getLogoByFlightNo(
					mContext, item.flightNo));
			holder.txtGoFlightNo.setText(item.flightNo);
			// Shows the first 10 characters of beginTime; a shorter string throws
			// StringIndexOutOfBoundsException.
			holder.fromDate.setText(item.beginTime.substring(0, 10));
			holder.fromTripStart
					.setText(getAirCompanySimplifyName(item.startAirport));
			holder.fromTripEnd
					.setText(getAirCompanySimplifyName(item.endAirport));

			// roundType must be a numeric string. Any value other than 2 hides the return-trip
			// views; 2 shows and fills them.
			int type = Integer.valueOf(item.roundType);
			if (type != Back_Trip) {
				// 单程

				holder.backLayout.setVisibility(View.GONE);
				holder.layoutBackTime.setVisibility(View.GONE);

			} else if (type == Back_Trip) {
				holder.backLayout.setVisibility(View.VISIBLE);
				holder.layoutBackTime.setVisibility(View.VISIBLE);
				// 往返

				holder.imgBackCompany.setBackground(FlyUtil.getLogoByFlightNo(
						mContext, item.flightNoBack));
				holder.txtBackFlightNo.setText(item.flightNoBack);
				holder.backDate.setText(item.flightDateBack.substring(0, 10));
				holder.backTripStart
						.setText(getAirCompanySimplifyName(item.startAirportBack));
				holder.backTripEnd
						.setText(getAirCompanySimplifyName(item.endAirportBack));
			}

			// A zero or negative amount shows ￥0 ("-5" gives ￥0, "1200" gives ￥1200); a null
			// amount leaves the price text unchanged.
			String priceStr = item.orderMoney;
			if (priceStr != null) {
				if (Float.valueOf(priceStr) <= 0d) {
					holder.price.setText("￥0");
				} else {
					holder.price.setText("￥" + priceStr);
				}
			}

			if (mShowStatus) {
				// The status label comes from Constants.NEW_TICKET_ORDER_STATUS, keyed by the
				// item's status code.
				holder.status.setText(Constants.NEW_TICKET_ORDER_STATUS
						.get(item.status));
			} else {
				holder.status_layout.setVisibility(View.GONE);
			}
			holder.txtBeginTime.setText(item.beginTime);
			holder.txtBackBeginTime.setText(item.beginTime4Back);
			holder.OrderTime.setText(item.addTime.substring(0, 16));

			// Only the channel value "YY" shows the badge image.
			if (item.orderChannel.equals("YY")) {
				holder.imgYY.setVisibility(View.VISIBLE);
			} else {
				holder.imgYY.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * 获取机票订单数据
	 * 
	 */
	private class GetTicketOrderTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mPd = DialogLoading.show(UITicketOrdersList.this, "请稍候",
						"数据加载中...", DialogLoading.TYPE_TICKET);
				mPd.setCancelable(true);
			} catch (Exception e) {

			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			mPage = FlightAccessor.newSearchOrder(UITicketOrdersList.this,
					mCurrentPageNo, mPageSize, mSelectOrderType);

			int pageSize = 0;

			if (LoginUtil.isLogin(UITicketOrdersList.this)) {
				Page<OrderTicketItem> qunarPage = FlightAccessor
						.newSearchOrder4QUNAR(isPressedShuaixuan,
								mQnSelectOrderType, UITicketOrdersList.this,
								mCurrentPageNo, mPageSize, "desc", "add_time");
				// Clearing the filter flag here also means a later showList no longer takes its
				// filter branch.
				isPressedShuaixuan = false;
				mQnSelectOrderType = "";
				if (mPage != null && mPage.getResult() != null) {
					pageSize += mPage.getResult().size();
				}

				if (qunarPage != null) {
					if (qunarPage.getResult() != null) {
						pageSize += qunarPage.getResult().size();
					}
					mPage = FlightAccessor.getMergedResult(mPage, qunarPage);
				}
			}

			if (mPage != null) {
				mPage.setResultCount(String.valueOf(pageSize));
				mPage.setPageNum(String.valueOf(mCurrentPageNo));
				mPage.setPageSize(String.valueOf(60));
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}

			// A null page shows a message chosen by login state, and OK finishes the activity.
			if (mPage == null) {
				try {
					String msg = "抱歉，请稍后再试";
					if (!LoginUtil.isLogin(UITicketOrdersList.this)) {
						msg = "没有订单";
					}
					new DialogRemind.Builder(UITicketOrdersList.this)
							.setTitle("提示").setMessage(msg)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}).show();
				} catch (Exception e) {

				}
			} else if (mPage.getResult() != null) {

				// Sorts first so setListView builds rows in sorted order, after setDataView has
				// shown the page bar.
				sortData();
				setDataView();
				setListView();

			} else {
				// A page without a result list hides the list, then finishes the activity when the
				// notice is confirmed.
				setNoDataView();
				try {
					new DialogRemind.Builder(UITicketOrdersList.this)
							.setTitle("提示").setMessage("未查找到符合条件的机票订单")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									finish();
								}
							}).show();
				} catch (Exception e) {
				}
			}
		}
	}

	class ViewHolder {
		ViewGroup fromLayout;
		ImageView imgGoCompany;
		TextView txtGoFlightNo;
		TextView fromDate;
		TextView fromTripStart;
		TextView fromTripEnd;
		ViewGroup backLayout;
		ImageView imgBackCompany;
		TextView txtBackFlightNo;
		TextView backDate;
		TextView backTripStart;
		TextView backTripEnd;
		TextView price;
		TextView status;
		View status_layout;
		ViewGroup layoutBackTime;
		TextView txtBeginTime;
		TextView txtBackBeginTime;
		TextView OrderTime;

		ImageView imgYY;
	}

	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After 2000 ms this advances to the next page and fetches it; showList then appends
		// because the flags are cleared. onLoad runs straight after the thread starts, so the
		// footer stops before rows arrive.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				ShowOrderList();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both the pull-to-refresh and load-more indicators and labels the refresh time "刚刚".
	 */
	private void onLoad() {
		OrderListView.stopRefresh();
		OrderListView.stopLoadMore();
		OrderListView.setRefreshTime("刚刚");
	}

}
