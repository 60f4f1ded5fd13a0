/*
 * Shows the history of push messages as a paged XListView with pull-to-refresh, filtered by a
 * product tab. Every load goes through initData, which runs TaskGetMessageListData off the UI
 * thread to fetch one page of mPageSize rows for currentProductType and mCurrentPageNo from
 * HistoryMsgAccessor. onPostExecute hands that page to loadXListView, which appends it to msgList,
 * the one list the adapter renders. Tab clicks, refresh, clearing and deleting all reset the page
 * number and empty the lists before calling initData, while load-more only advances the page.
 * Tapping a row marks it read and long-pressing offers to delete it, and each change is stored by
 * its own AsyncTask.
 */
package com.welnelio.baidupush;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.com.XListView.view.XListView;

public class NoticeShowActivity extends BaseActivity implements
		XListView.IXListViewListener, View.OnClickListener {
	private LinearLayout qingkongButton = null;
	private TextView txtNoDataTips;
	private XListView mListView;
	private Handler mHandler;
	private final static int ITEM1 = 1;
	private final static int ITEM2 = 2;
	private MessageListAdpter adapter;
	private DialogLoading mDialog;
	/**
	 * Row count of the last fetched page; loadXListView leaves it at 0 on every path (0 when the
	 * page was empty, reset to 0 after appending), and onLoad toasts whenever it is not positive.
	 */
	private int currentDataLength = 0;
	/**
	 * Page number passed with mPageSize to HistoryMsgAccessor; every reset sets it back to 1 and
	 * load-more increments it by one.
	 */
	private int mCurrentPageNo = 1;
	private int mPageSize = 10;
	/**
	 * msgList accumulates every page shown so far and backs the adapter; currentPageList holds
	 * only the latest fetched page until loadXListView appends it.
	 */
	private List<Message> msgList = new ArrayList<Message>();
	private List<Message> currentPageList = new ArrayList<Message>();
	private LinearLayout pageTrain;
	private LinearLayout pageFlight;
	private LinearLayout pageHotel;
	private LinearLayout pageFood;
	private LinearLayout pageOther;
	// 1 火车, 2 机票, 3 酒店, 4 美食
	private int currentProductType = 1;

	// 加载完毕
	private void onLoad() {
		// Called straight after initData from refresh and load-more; initData only starts the
		// background task, so this ends the header and footer animation without waiting for the
		// new page.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
		if (currentDataLength <= 0) {
			Toast.makeText(this, "数据加载完毕", Toast.LENGTH_LONG).show();

		}
	}

	private void loadXListView() {
		mListView.setVisibility(View.VISIBLE);

		// Example: a page of 10 rows sets currentDataLength to 10, the rows are appended to
		// msgList and the count goes back to 0; an empty page appends nothing.
		currentDataLength = currentPageList.size();

		if (currentDataLength > 0) {
			msgList.addAll(currentPageList);
			currentDataLength = 0;
		}

		// An empty msgList after appending means the current tab has no rows at all, so the list
		// is hidden and the no-data tip is shown instead.
		if (msgList.size() <= 0) {
			setNoDataView();
		} else {
			mListView.setPullLoadEnable(true);// 设置是否能上拉刷新
			// The adapter reads msgList directly, so after the first load it only needs a change
			// notice rather than a new adapter.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new MessageListAdpter();
				mListView.setAdapter(adapter);
			}
			// The listener and mHandler are installed only here, once there are rows, so onRefresh
			// and onLoadMore, which post through mHandler, run only after a non-empty load.
			mListView.setXListViewListener(this);
			mHandler = new Handler();
		}
	}

	@Override
	public void onRefresh() {
		// Posting with zero delay defers the reload until the current XListView callback has
		// returned.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Refresh restarts from page 1 and empties msgList first, notifying the adapter at
				// once so it never reads rows that are gone.
				mCurrentPageNo = 1;
				msgList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				initData();
				mListView.setSelection(0);// 跳转到适配器第一条数据位置
				onLoad(); // 加载完毕
			}
		}, 0);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load-more keeps msgList and asks for the next page, which loadXListView then
				// appends.
				mCurrentPageNo += 1;
				initData();
				// This runs before the new page arrives, so it selects the last row already shown.
				mListView.setSelection(msgList.size() - 1);/* 跳转到适配器最后一条数据位置 */
				onLoad(); // 加载完毕
			}
		}, 0);

	}

	private void initView() {

		pageTrain = (LinearLayout) findViewById(R.id.pageTrain);
		// Each tab sends its click to onClick below, which switches currentProductType and
		// reloads.
		pageTrain.setOnClickListener(this);
		pageFlight = (LinearLayout) findViewById(R.id.pageFlight);
		pageFlight.setOnClickListener(this);
		pageHotel = (LinearLayout) findViewById(R.id.pageHotel);
		pageHotel.setOnClickListener(this);

		txtNoDataTips = (TextView) findViewById(R.id.txtTips);

		mListView = (XListView) findViewById(R.id.pushhistory_list);
		mListView.setFastScrollEnabled(true);// 拖动滚动条滚动
		qingkongButton = (LinearLayout) findViewById(R.id.pushlist_bottom);
		// Clearing deletes every row through pushDbHelper and then reloads the list from page 1.
		qingkongButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				new AlertDialog.Builder(NoticeShowActivity.this)
						.setIcon(android.R.drawable.btn_star)
						.setTitle("清空消息")
						.setMessage("您确定要清空所有消息吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
										pushDbHelper db = new pushDbHelper(
												NoticeShowActivity.this);
										db.deleteAll();
										db.close();
										// Both lists are emptied so that loadXListView, which only
										// appends, starts from nothing; if the reload returns no
										// rows it shows the no-data tip.
										mCurrentPageNo = 1;
										currentPageList.clear();
										msgList.clear();
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
										initData();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialogInterface,
											int i) {
									}
								}).show();
			}

		});
	}

	/**
	 * When MGlobal reports unread messages, opens the first category that has any, checked in the
	 * order train, flight, hotel, food, and starts loading it; returns true so that onCreate does
	 * not load a second time. Example: train 0, flight 2 and hotel 5 select the flight tab, type
	 * 2. If the total is positive but all four category counts are 0, currentProductType keeps its
	 * current value.
	 */
	private boolean SetPageDisplay() {
		boolean hasUnread = false;
		if (MGlobal.unreadMsgCountModel != null
				&& MGlobal.unreadMsgCount > 0) {
			hasUnread = true;
			mCurrentPageNo = 1;
			currentPageList.clear();
			msgList.clear();
			txtNoDataTips.setVisibility(View.GONE);
			if (MGlobal.unreadMsgCountModel.getTrainCounts() > 0) {
				pageTrain
						.setBackgroundResource(R.drawable.train_btn_tab_dw);
				pageFlight
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageHotel
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				currentProductType = 1;
			} else if (MGlobal.unreadMsgCountModel.getFlightCounts() > 0) {
				pageTrain
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageFlight
						.setBackgroundResource(R.drawable.train_btn_tab_dw);
				pageHotel
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				currentProductType = 2;
			} else if (MGlobal.unreadMsgCountModel.getHotelCounts() > 0) {
				pageTrain
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageFlight
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageHotel
						.setBackgroundResource(R.drawable.train_btn_tab_dw);
				currentProductType = 3;
			} else if (MGlobal.unreadMsgCountModel.getFoodCounts() > 0) {
				pageTrain
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageFlight
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				pageHotel
						.setBackgroundResource(R.drawable.train_btn_tab_nm);
				currentProductType = 4;
			}
			initData();
		}
		return hasUnread;
	}

	@Override
	public void onClick(View v) {
		// Every tab click, even on the tab already selected, resets paging and empties both lists
		// before reloading, so the new tab starts from page 1 with no rows left from the previous
		// one.
		mCurrentPageNo = 1;
		currentPageList.clear();
		msgList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		txtNoDataTips.setVisibility(View.GONE);
		// The clicked tab gets the train_btn_tab_dw background and the others train_btn_tab_nm; an
		// unknown view id leaves currentProductType unchanged and reloads that same tab.
		switch (v.getId()) {
		case R.id.pageTrain:
			pageTrain.setBackgroundResource(R.drawable.train_btn_tab_dw);
			pageFlight.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageHotel.setBackgroundResource(R.drawable.train_btn_tab_nm);
			currentProductType = 1;
			break;
		case R.id.pageFlight:
			pageTrain.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageFlight.setBackgroundResource(R.drawable.train_btn_tab_dw);
			pageHotel.setBackgroundResource(R.drawable.train_btn_tab_nm);
			currentProductType = 2;
			break;
		case R.id.pageHotel:
			pageTrain.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageFlight.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageHotel.setBackgroundResource(R.drawable.train_btn_tab_dw);
			currentProductType = 3;
			break;
		case R.id.pageFood:
			pageTrain.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageFlight.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageHotel.setBackgroundResource(R.drawable.train_btn_tab_nm);
			pageFood.setBackgroundResource(R.drawable.train_btn_tab_dw);
			currentProductType = 4;
			break;
		default:
			break;
		}

		initData();
	}

	private void initData() {
		// A new task is built on each call because an AsyncTask instance can execute only once;
		// the thread pool executor lets loads run in parallel instead of queuing on the serial
		// executor.
		TaskGetMessageListData task = new TaskGetMessageListData();
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void removeListView() {
		View v = findViewById(R.id.pushhistory_list);
		RelativeLayout l = (RelativeLayout) ((ViewGroup) v.getParent());
		l.removeView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_baidupush_history);
		initTopBar();
		initTitleText("历史消息");
		// 关闭之前打开的实例，并记录当前实例
		if (Utils.opendActivity != null) {
			Utils.opendActivity.finish();
		}
		Utils.opendActivity = this;
		// initView must run first, since SetPageDisplay and the load path use the views it looks
		// up.
		initView();
		// SetPageDisplay already calls initData when there are unread messages, so this loads the
		// default train tab only in the other case.
		if (!SetPageDisplay()) {
			initData();
		}
	}

	private void setNoDataView() {
		// The clear button is hidden together with the list whenever the current tab has no rows.
		qingkongButton.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		txtNoDataTips.setVisibility(View.VISIBLE);
	}

	private class TaskGetMessageListData extends
			AsyncTask<Void, Void, ArrayList<Message>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The dialog is stored in the shared mDialog field, which the delete task also
				// uses; cancelling it leaves the screen through onBackPressed, and any failure
				// while showing it is ignored so the load still runs.
				mDialog = DialogLoading.show(NoticeShowActivity.this, "请稍候",
						"数据加载中...", DialogLoading.TYPE_TRAIN);
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						NoticeShowActivity.this.onBackPressed();
					}
				});
			} catch (Exception e) {
			}
		}

		@Override
		protected ArrayList<Message> doInBackground(Void... params) {
			// currentProductType and mCurrentPageNo are read on the worker thread when the task
			// runs, not when initData was called.
			ArrayList<Message> result = HistoryMsgAccessor
					.GetHistoryMessage(NoticeShowActivity.this,
							currentProductType, mCurrentPageNo, mPageSize, "");
			return result;
		}

		@Override
		protected void onPostExecute(ArrayList<Message> result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			// A null result from the accessor is reported with a toast as the end of the data, and
			// loadXListView still runs to update the view.
			if (result != null) {
				currentPageList = result;
			} else {
				Toast.makeText(NoticeShowActivity.this, "数据加载完毕", Toast.LENGTH_LONG)
						.show();
			}
			loadXListView();
		}
	}

	/**
	 * Stores the read flag for one message id through HistoryMsgAccessor; the row has already been
	 * updated in memory, so the Boolean result is not used.
	 */
	private class TaskReadMessage extends AsyncTask<Long, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Long... params) {
			return HistoryMsgAccessor.SetMessageRead(
					NoticeShowActivity.this, params[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Deletes one message by id; on success it reloads the current tab from page 1 so that the
	 * removed row disappears, and on failure the list is left as it was.
	 */
	private class TaskDeleteMessage extends AsyncTask<Long, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				mDialog = DialogLoading.show(NoticeShowActivity.this, "请稍候",
						"数据加载中...", DialogLoading.TYPE_TRAIN);
				mDialog.setCancelable(true);
				mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						NoticeShowActivity.this.onBackPressed();
					}
				});
			} catch (Exception e) {
			}
		}

		@Override
		protected Boolean doInBackground(Long... params) {
			Boolean result = HistoryMsgAccessor.DeleteMessage(
					NoticeShowActivity.this, params[0]);

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			if (result) {
				Toast.makeText(NoticeShowActivity.this, "消息删除成功", Toast.LENGTH_LONG).show();
				mCurrentPageNo = 1;
				currentPageList.clear();
				msgList.clear();
				txtNoDataTips.setVisibility(View.GONE);
				initData();
			} else {
				Toast.makeText(NoticeShowActivity.this, "消息删除异常，请联系客服", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// Adpter
	private class MessageListAdpter extends BaseAdapter {
		/**
		 * The adapter holds no rows of its own: the count, the items and the row views all come
		 * straight from the activity's msgList, so every change to msgList must be followed by
		 * notifyDataSetChanged.
		 */
		private LayoutInflater mInflater;
		public ImageLoader imageLoader;

		public MessageListAdpter() {
			mInflater = LayoutInflater.from(NoticeShowActivity.this);
			imageLoader = new ImageLoader(NoticeShowActivity.this);
		}

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions, so they change whenever rows are removed or the list
			// reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder holder;
				// Rows are inflated once and their child views are cached in a ViewHolder stored
				// as the view's tag; a recycled convertView reuses that holder. If any lookup
				// throws, null is returned for the row.
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.ui_baidupush_history_list_item, null);
					holder = new ViewHolder();
					try {
						holder.msgIcon = (ImageView) convertView
								.findViewById(R.id.ui_push_item_img_icon);
						holder.msgTitle = (TextView) convertView
								.findViewById(R.id.ui_push_item_title);
						holder.msg = (TextView) convertView
								.findViewById(R.id.ui_push_item_msg);
						holder.time = (TextView) convertView
								.findViewById(R.id.ui_push_item_time);
						convertView.setTag(holder);
					} catch (Exception ex) {
						return null;
					}

				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// currentMessage and currentIndex are captured on each bind, so a recycled view's
				// listeners are replaced by ones for its new position.
				final Message currentMessage = msgList.get(position);

				final int currentIndex = position;
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (currentMessage != null) {
							// 将消息设置为已读
							currentMessage.readStatus = 0;
							// readStatus 0 is the read state that the rendering below checks; the
							// global unread count is decremented but never below 0, and
							// TaskReadMessage then stores the change.
							msgList.set(currentIndex, currentMessage);
							notifyDataSetChanged();
							if (MGlobal.unreadMsgCount > 0) {
								MGlobal.unreadMsgCount--;
							}
							new TaskReadMessage()
									.execute(Long.valueOf(currentMessage.getId()));
						}
					}
				});

				convertView
						.setOnLongClickListener(new View.OnLongClickListener() {
							public boolean onLongClick(View v) {
								new AlertDialog.Builder(NoticeShowActivity.this)
										.setIcon(android.R.drawable.btn_star)
										.setTitle("删除消息")
										.setMessage("您确定要删除此条消息吗？")
										.setPositiveButton(
												"确定",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialogInterface,
															int i) {
														if (currentMessage != null) {
															new TaskDeleteMessage()
																	.execute(Long.valueOf(currentMessage
																			.getId()));
														}
													}
												})
										.setNegativeButton(
												"取消",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialogInterface,
															int i) {
													}
												}).show();
								// Returning false leaves the long press unconsumed, so the
								// platform can still deliver the row's click when the finger
								// lifts, which marks the message read.
								return false;
							}
						});
				// 设置数据
				holder.msgTitle
						.setText(msgList.get(position).getMsgTitle());
				holder.msg.setText(msgList.get(position).getMsg());
				holder.time.setText(msgList.get(position).getTime());
				// readStatus 0 draws the plain icon with normal text, and any other value draws
				// the unread icon in fake-bold; both branches set all four views, so a recycled
				// row never keeps the previous row's look.
				if (msgList.get(position).getReadStatus() == 0) {
					holder.msgIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.usercenter_icon_msg));
					holder.msgTitle.getPaint().setFakeBoldText(false);
					holder.time.getPaint().setFakeBoldText(false);
					holder.msg.getPaint().setFakeBoldText(false);
				} else {
					holder.msgIcon.setImageDrawable(getResources().getDrawable(
							R.drawable.usercenter_icon_msg_unread));
					holder.msgTitle.getPaint().setFakeBoldText(true);
					holder.time.getPaint().setFakeBoldText(true);
					holder.msg.getPaint().setFakeBoldText(true);
				}
				return convertView;
			} catch (Exception err) {
				return null;
			}
		}

		class ViewHolder {
			ImageView msgIcon;
			TextView msgTitle;
			TextView msg;
			TextView time;
		}
	}
}
