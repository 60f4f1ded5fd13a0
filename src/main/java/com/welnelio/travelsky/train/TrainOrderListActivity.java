/*
 * Shows the user's train orders in a pull-to-refresh list, one page at a time, with a filter by
 * order status. Each resume calls getTicketOrderData, which resets to page 1 and starts
 * GetTicketOrderTask. That task reads a page from the local order database when the user is not
 * logged in, or from the server when they are, and stores it in mPage. onPostExecute appends the
 * page to orderList and copies it into mTicketsArray, which is the only source the adapter reads.
 * Pull-down and pull-up post delayed calls to geneItems, which moves mCurrentPageNo and starts
 * another task, and the status filter swaps mTicketsArray for a subset of orderList.
 */
package com.welnelio.travelsky.train;

import android.app.Dialog;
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
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.dialog.DialogSingleSelect;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.sql.HighrailOrderDBHelper;
import com.welnelio.travelsky.train.http.TrainAccessor;
import com.welnelio.travelsky.train.model.ETrainOrder;
import com.welnelio.travelsky.train.model.OrderResult;
import com.welnelio.travelsky.train.util.TrainUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.eshore.network.stat.NetStat;

import java.util.ArrayList;
import java.util.List;

import org.com.XListView.view.XListView;

public class TrainOrderListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private TextView mTvTicketTip;
	private XListView lvTicket;
	private View mBtnSelect;

	/**
	 * Every loaded order across pages, in load order; the filter always starts from this list.
	 */
	private List<ETrainOrder> orderList;
	/**
	 * Snapshot the adapter shows; it may hold all of orderList or only the filtered rows, so
	 * clicks index this array rather than orderList.
	 */
	private ETrainOrder[] mTicketsArray;

	private OrderListAdapter adapter;
	private Handler mHandler;

	private LayoutInflater mInflater;
	private DialogLoading mPd;

	private GetTicketOrderTask mGetTicketOrderTask;
	private Page<ETrainOrder> mPage = null;

	private int mCurrentPageNo = 1;
	/**
	 * Sent only on the server path; the database path takes just the page number.
	 */
	private int mPageSize = 10;

	private String mSelectOrderType = "";
	private final int Sort_Time_Index = 1001;

	/**
	 * mTicketsArray starts empty so the adapter reports zero rows before the first load finishes.
	 */
	public TrainOrderListActivity() {
		currentDataLength = 0;
		orderList = new ArrayList<ETrainOrder>();
		mTicketsArray = new ETrainOrder[0];
	}

	private int currentDataLength;

	/**
	 * Stops both list spinners and shows the end-of-data toast while currentDataLength is zero or
	 * below.
	 */
	private void onLoad() {
		lvTicket.stopRefresh();
		lvTicket.stopLoadMore();

		lvTicket.setRefreshTime("刚刚");
		if (currentDataLength <= 0) {
			Toast.makeText(this, "数据加载完毕", Toast.LENGTH_LONG).show();
		}
	}

	private void loadXListView() {

		// resultCount is the number of orders on the page just fetched, so a page of 10 orders
		// gives 10 and is appended, while 0 appends nothing.
		currentDataLength = Integer.parseInt(mPage.getResultCount());
		if (currentDataLength > 0) {
			orderList.addAll(mPage.getResult());
			currentDataLength = 0;
		}

		// Rebuilt after every append so the adapter sees the new rows and any earlier filter is
		// dropped.
		mTicketsArray = new ETrainOrder[orderList.size()];
		mTicketsArray = orderList.toArray(mTicketsArray);

		lvTicket.setPullLoadEnable(true);
		if (adapter != null)
			adapter.notifyDataSetChanged();
		else {
			adapter = new OrderListAdapter();
			lvTicket.setAdapter(adapter);
		}
		// The listener is registered with mHandler created right after it, both on the main thread
		// before the user can pull, so the refresh and load-more callbacks always have a handler.
		lvTicket.setXListViewListener(this);
		mHandler = new Handler();
	}

	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Set to 0 because geneItems increments before loading, so the request is for page
				// 1.
				mCurrentPageNo = 0;
				orderList.clear();
				geneItems();
				lvTicket.setSelection(0);
				onLoad();
			}
		}, 2000);
	}

	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Increments the page, for example from 1 to 2, and the task appends that page to
				// orderList.
				geneItems();
				lvTicket.setSelection(orderList.size() - 1);
				onLoad();
			}
		}, 2000);
	}

	private void geneItems() {
		mCurrentPageNo++;

		GetTicketOrderTask getTickets = new GetTicketOrderTask();
		getTickets.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_order_list);

		// Without a network the screen is never set up and lvTicket stays null, which makes
		// onResume skip loading.
		DialogRemind dialog = checkNetwork(true);
		if (dialog != null) {
			dialog.show();
		} else {

			initTopBar();
			initTitleText(getString(R.string.title_train_order_list));

			mInflater = LayoutInflater.from(this);
			mTvTicketTip = (TextView) findViewById(R.id.TvTicketTip);
			mBtnSelect = findViewById(R.id.bottom);
			mBtnSelect.setOnClickListener(this);
			lvTicket = (XListView) findViewById(R.id.list);

			lvTicket.setFastScrollEnabled(true);
			lvTicket.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					DialogRemind dialog = checkNetwork(false);
					if (dialog != null) {
						dialog.show();
					} else {
						Intent intent = new Intent(TrainOrderListActivity.this,
								TrainOrderDetailActivity.class);

						// the list has a header row, so positions start at 1
						intent.putExtra("OrderID",
								mTicketsArray[position - 1].getOrderId());
						// The row position is used as request code; onActivityResult does not read
						// it.
						startActivityForResult(intent, position);
					}
				}
			});

		}
	}

	@Override
	public void onResume() {
		NetStat.onResumePage();
		super.onResume();
 
		// init data
		if (lvTicket != null)
			getTicketOrderData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls this before onResume, which reloads too when the list exists; a RESULT_OK
		// also reloads here.
		if (orderList != null)
			orderList.clear();

		if (resultCode == RESULT_OK) {
			getTicketOrderData();
		}
	}

	private void getTicketOrderData() {
		// init data
		if (mPage != null) {
			// Empties the previous page's result list before the list of loaded orders is cleared.
			mPage.getResult().clear();
		}
		orderList.clear();

		// Cancels a task still running from an earlier reload and dismisses its loading dialog, so
		// one full reload runs at a time.
		if (mGetTicketOrderTask != null) {
			mGetTicketOrderTask.cancel(true);
			if (mPd != null) {
				mPd.dismiss();
			}
		}

		mCurrentPageNo = 1;
		mGetTicketOrderTask = new GetTicketOrderTask();
		// Runs on the thread pool, unlike geneItems, which uses execute().
		mGetTicketOrderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	protected void onDestroy() {
		super.onDestroy();

		NetStat.onPausePage("订单详情列表页面");

		// A cancelled AsyncTask skips onPostExecute, so no views are touched after the activity is
		// destroyed.
		if (mGetTicketOrderTask != null
				&& mGetTicketOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetTicketOrderTask.cancel(true);
		}
	}

	private class GetTicketOrderTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// Failure to show the dialog is swallowed so the load still runs.
				mPd = DialogLoading.show(TrainOrderListActivity.this, "请稍后",
						"数据加载中...", DialogLoading.TYPE_TRAIN);
				mPd.setCancelable(true);
				mPd.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog leaves the screen rather than just hiding the
						// dialog.
						onBackPressed();
					}
				});
			} catch (Exception e) {

			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {

				if (!LoginUtil.isLogin(TrainOrderListActivity.this)) {
					HighrailOrderDBHelper db = new HighrailOrderDBHelper(
							TrainOrderListActivity.this);
					// Local orders are read by page number only.
					mPage = db.getOrderList(mCurrentPageNo);
					db.close();
				} else {
					OrderResult orderResult = TrainAccessor.getOrders(
							TrainOrderListActivity.this, LoginUtil
									.getUserInfo(TrainOrderListActivity.this).muid,
							"", mCurrentPageNo + "", mPageSize + "");

					if (orderResult != null && orderResult.getOrders() != null
							&& orderResult.getOrders().size() > 0) {

						// The total is overwritten with the count on this page, which
						// loadXListView then uses to decide whether to append.
						orderResult.setTotalNum(orderResult.getOrders().size());

						mPage = new Page<ETrainOrder>();
						mPage.setPageNum(mCurrentPageNo + "");
						mPage.setPageSize(mPageSize + "");
						mPage.setResult(orderResult.getOrders());
						mPage.setResultCount(orderResult.getTotalNum() + "");
					} else {
						// An empty or missing server result leaves orderList unchanged and ends in
						// the end-of-data toast.
						mPage = null;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure is handled like an empty result and reported to NetStat.
				mPage = null;
				NetStat.onError(TrainOrderListActivity.this);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (mPd != null) {
				mPd.dismiss();
			}
			// Cleared so that a run ending without a page still leaves the count at zero for
			// onLoad.
			currentDataLength = 0;

			if (mPage == null) {
				try {
					Toast.makeText(TrainOrderListActivity.this, "数据加载完毕",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {

				}
			} else {
				if (mPage.getResult() != null) {
					setDataView();
					loadXListView();
				} else {
					// A page whose result list is null hides the list and shows the tip text.
					setNoDataView();
				}
			}

		}
	}

	/**
	 * Returns null when the network is available; otherwise the reminder dialog is already shown,
	 * and with finish true its OK button closes this activity.
	 */
	public DialogRemind checkNetwork(boolean finish) {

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
									public void onClick(DialogInterface dialog,
											int id) {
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
	 * Redisplays mTicketsArray without touching orderList, as the filter needs.
	 */
	private void setListAdapter() {

		lvTicket.setPullLoadEnable(true);

		if (adapter == null) {
			adapter = new OrderListAdapter();
			lvTicket.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		lvTicket.setXListViewListener(this);
		mHandler = new Handler();
	}

	private class OrderListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTicketsArray.length;
		}

		@Override
		public Object getItem(int position) {
			return mTicketsArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < 0)
				throw new AssertionError("tried to get a view out of range");

			ViewHolder tag;
			// getCheci, getStartStation and getEndStation are read without null checks, so every
			// order must carry them.
			ETrainOrder item = (ETrainOrder) getItem(position);

			// Views are inflated once per recycled row and their children cached in a ViewHolder
			// tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.train_order_list_item,
						null);
				tag = new ViewHolder();
				tag.checi = (TextView) convertView.findViewById(R.id.checi);
				tag.station = (TextView) convertView.findViewById(R.id.station);
				tag.date = (TextView) convertView.findViewById(R.id.date);
				tag.orderTime = (TextView) convertView
						.findViewById(R.id.order_time);
				tag.price = (TextView) convertView.findViewById(R.id.price);
				tag.status = (TextView) convertView.findViewById(R.id.state);
				tag.statusLay = convertView.findViewById(R.id.state_lay);

				convertView.setTag(tag);
			} else {
				tag = (ViewHolder) convertView.getTag();
			}

			tag.checi.setText(item.getCheci().toString());
			tag.station.setText(item.getStartStation().toString() + "-"
					+ item.getEndStation().toString());
			// The departure line needs getStartTime, and getDate is shown along with it.
			if (item.getStartTime() != null)
				tag.date.setText("发车："+item.getDate().toString() + " "
						+ item.getStartTime().toString());
			else
				tag.date.setText("");
			if (item.getOrderDateTime() != null)
				tag.orderTime.setText(
						"预订："+item.getOrderDateTime().toString());
			else
				tag.orderTime.setText("");
			if (item.getrealPayMoney() != null)
				tag.price.setText("￥"+item.getrealPayMoney().toString());
			else
				tag.price.setText("");

			// Orders without a state hide the whole status area.
			if (item.getState() != null) {
				tag.statusLay.setVisibility(View.VISIBLE);
				tag.status.setText(TrainUtil.getOrderStatus_New(
						item.getState()).toString());
			} else {
				tag.statusLay.setVisibility(View.GONE);
			}
			
			// reservation orders in state "I" are shown as a successful reservation
			if (item.getOrderType()!=null
					&& item.getOrderType().equals("YS_0")
					&& item.getState() != null
					&& String.valueOf(item.getState()).equals(TrainUtil.getOrderStatus("I"))) {
				tag.status.setText("预约成功");
			}

			return convertView;
		}

		class ViewHolder {
			View statusLay;
			TextView checi, station, orderTime, date, price, status;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bottom:

			final String[] orderStatusList = new String[] { "所有", "待支付", "待出票",
					"出票失败", "出票成功", "申请退票", "退票完成", "退票失败", "改签成功", "改签失败", "已完结",
					"部分退票"
			};

			DialogSingleSelect dialog = new DialogSingleSelect(mContext, "筛选",
					orderStatusList, new DialogSingleSelect.OnClickCallBack() {

						@Override
						public void onClick(String item, Dialog dialog,
								int which) {
							// Choosing the label already active does nothing and only closes the
							// dialog.
							if (!orderStatusList[which]
									.equals(mSelectOrderType)) {
								mSelectOrderType = orderStatusList[which];
								sortOrderStatus(orderStatusList[which]);
							}
							dialog.dismiss();
						}
					});
			dialog.show();

			break;

		default:
			break;
		}
	}

	/**
	 * Filtering compares each order's status text with the chosen label. It works on all loaded
	 * rows in orderList, so each filter starts from the full list.
	 * "所有" redisplays all loaded rows.
	 */
	private void sortOrderStatus(String sort) {
		if (!sort.equals("所有")) {
			List<ETrainOrder> matched = new ArrayList<ETrainOrder>();
			for (ETrainOrder model : orderList) {
				if (TrainUtil.getOrderStatus_New(model.getState()).toString()
						.equals(sort)) {
					if (model != null) {
						matched.add(model);
					}
				}
			}
			// With no match the list is hidden, and mTicketsArray keeps its earlier rows until the
			// next filter or load.
			if (matched.size() > 0) {
				mTicketsArray = new ETrainOrder[matched.size()];
				mTicketsArray = matched.toArray(mTicketsArray);
				setDataView();
				setListAdapter();
			} else {
				setNoDataView();
			}
		} else {
			mTicketsArray = new ETrainOrder[orderList.size()];
			mTicketsArray = orderList.toArray(mTicketsArray);
			setDataView();
			setListAdapter();
		}
	}

	/**
	 * Shows the list and hides the empty-state tip; setNoDataView does the reverse.
	 */
	private void setDataView() {
		mTvTicketTip.setVisibility(View.GONE);
		lvTicket.setVisibility(View.VISIBLE);
	}

	private void setNoDataView() {
		mTvTicketTip.setVisibility(View.VISIBLE);
		lvTicket.setVisibility(View.GONE);
	}
}
