/*
 * Shows the user's coupons in one ListView that switches between three tabs: usable coupons, past
 * (not usable) coupons, and coupons that can be bought with points. onCreate reads intent extras
 * that set the title, status filter, use mode and start type, wires the tabs, and then loadData
 * starts three TaskWorker jobs. The jobs share mCurrentTaskCount, so the loading dialog closes
 * only when the last one finishes. The all-coupons result is filtered into mCouponsSorted, which
 * backs AdpAllCoupons, while mCouponsCanExchange backs AdpCanExchangeCoupons. In select mode a
 * tapped coupon is returned to the caller as a result. Exchanges either go through UIPointsWebView
 * or post an entered code, and both paths reload the data when they succeed.
 */
package com.welnelio.travelsky.points;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.global.MGlobal;
import com.welnelio.network.http.StringRequest;
import com.welnelio.network.http.core.HttpRequestParams;
import com.welnelio.network.http.core.RequestQueue;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.dialog.DialogBuilder;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.PointsAccessor;
import com.welnelio.travelsky.model.ECoupon;
import com.welnelio.travelsky.model.ECouponListResult;
import com.welnelio.travelsky.model.EPointsResult;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.LoginUtil;
import com.welnelio.travelsky.task.TaskWorker;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.UtiPoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠劵页面 two Adapter.
 * 
 */
public class UICoupons extends BaseActivity {

	/**
	 * Set in initView and used by both adapters' getView to inflate rows, so it must be set before
	 * the list first draws.
	 */
	private LayoutInflater mInflater;
	/**
	 * Current points line; only the exchange tab makes it visible, and the other two tabs hide it.
	 */
	private TextView mTxtPoints;
	private TextView mTxtEmptyTop;
	/**
	 * Tab containers. The pressed tab gets user_subtitle_press_drawable with white text, and the
	 * others get the normal drawable with font_gray text.
	 */
	private View mLayUserCenter, mLayCanUse, mLayHistory;
	private TextView mTxtCanUse, mTxtHistory;
	/**
	 * A single list serves all three tabs; each tab tap swaps its adapter rather than switching
	 * between lists.
	 */
	private ListView mListViewAllCoupons;
	/**
	 * Request code for UIPointsWebView; onActivityResult reloads the coupons and points when that
	 * screen returns RESULT_OK.
	 */
	private static final int EXCHANGE = 1;
	private TextView mTxtToExchange;
	private View mToExchange;

	// 启动类型
	public static final int START_TYPE_NORMAL = 0x0;// 常规启动
	/**
	 * Select start: the history tab is hidden, only usable coupons are requested, and tapping a
	 * row returns that coupon.
	 */
	public static final int START_TYPR_SELECT = 0x1;// 选择启动

	public static final String USE_MOD_ALL = ""; // 使用模式-全部
	public static final String USE_MOD_TRAIN = "train"; // 使用模式-仅火车票

	public static final String STATUS_ALL = ""; // 状态-全部
	public static final String STATUS_NORMAL = "1"; // 状态-可使用
	public static final String STATUS_TIMEOUT = "2"; // 状态-超过使用时间
	public static final String STATUS_DISABLE = "0"; // 状态-已使用

	/**
	 * Read from the "start_type" extra. It decides the title, the status filter, whether the
	 * history tab shows, how item taps behave and how the loaded list is first filtered.
	 */
	private int mStartType = START_TYPE_NORMAL;// 初始为 START_TYPE_NORMAL 常规启动
	/**
	 * Passed as the status filter to getAllCoupons_New. It stays null if start_type matches
	 * neither constant.
	 */
	private String mStatus;// 红包状态筛选
	private String mUseMode;// 使用模式
	/**
	 * When this is "flight", the lists keep only coupons whose amount parses to 10, 20 or 30.
	 */
	private String mSelectType = "";
	/**
	 * Running-task counter. Each OnPreExecute increments it and each OnPostExecute's finally
	 * decrements it, dismissing the loading dialog at zero; loadData takes it to 3, and the dialog
	 * closes after the third callback.
	 */
	private int mCurrentTaskCount = 0;
	/**
	 * From the "coupon" extra; AdpAllCoupons highlights the row whose id matches this coupon's id.
	 */
	private ECoupon mSelectedCoupon = null;

	private EPointsResult mPointsResult;
	/**
	 * Full list from the last successful all-coupons load; the can-use and history tabs rebuild
	 * mCouponsSorted from it on every tap.
	 */
	private ArrayList<ECoupon> mCoupons = new ArrayList<ECoupon>();;
	/**
	 * Backs AdpAllCoupons, and its positions are the ones item taps index into.
	 */
	private ArrayList<ECoupon> mCouponsSorted = new ArrayList<ECoupon>();
	private ArrayList<ECoupon> mCouponsCanExchange = new ArrayList<ECoupon>();
	/**
	 * Both adapters exist from the start, so a tab tap before loading ends still finds one; they
	 * read the list fields each time they are called.
	 */
	private AdpAllCoupons mAdpAllCoupons = new AdpAllCoupons();
	private AdpCanExchangeCoupons mAdpCanExchangeCoupons = new AdpCanExchangeCoupons();
	
	private TextView mAddCouponTV = null;
	// ============================================================ private
	// logical method
	// ============================================================================================
	private void getBundleData() {
		try {
			mSelectType = getIntent().getStringExtra("select_type");

			mStartType = getIntent().getIntExtra("start_type",
					START_TYPE_NORMAL);
			// In select mode the server is asked only for STATUS_NORMAL coupons, which the load
			// callback relies on when it clones the list.
			if (mStartType == START_TYPE_NORMAL) {
				mStatus = "";
				initTitleText("我的红包");
			} else if (mStartType == START_TYPR_SELECT) {
				mStatus = STATUS_NORMAL;
				initTitleText("选择一张红包");
			}

			mUseMode = getIntent().getStringExtra("use_mode");
			// A missing use_mode becomes an empty string, so the accessors never receive null.
			if (mUseMode == null) {
				mUseMode = "";
			}
			mSelectedCoupon = getIntent().getParcelableExtra("coupon");

		} catch (Exception e) {
			mSelectedCoupon = null;
			Log.d("ERROR", "UICoupons_getBundleData() " + e);
		}
	}

	private void initView() {
		mLayUserCenter = findViewById(R.id.coupon_lay_usercenter);
		mLayCanUse = findViewById(R.id.coupon_lay_usercenter_can_use);
		mTxtCanUse = (TextView) findViewById(R.id.coupon_txt_usercenter_can_use);
		mLayHistory = findViewById(R.id.coupon_lay_usercenter_history);
		mTxtHistory = (TextView) findViewById(R.id.coupon_txt_usercenter_history);
		mToExchange = findViewById(R.id.coupon_lay_usercenter_toexchange);
		mTxtToExchange = (TextView) findViewById(R.id.coupon_txt_usercenter_toexchange);

		// Exchange tab: it checks the locally stored points first and opens the tab only when they
		// are above zero.
		mToExchange.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				int point = UtiPoints.getPoint(UICoupons.this, true);
				// At zero or fewer points a reminder dialog shows, and the current tab, colours
				// and adapter stay as they were.
				if (point <= 0) {
					new DialogRemind.Builder(UICoupons.this).setTitle("提示")
							.setMessage("您现在没有积分，无法兑换红包！")
							.setPositiveButton(android.R.string.ok, null)
							.show();
					return;
				}

				// Tab codes used by this screen: 1 history, 2 can use, 3 exchange; item taps are
				// ignored while it is 3.
				mChooseSubTitle = 3;

				mLayCanUse.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtCanUse.setTextColor(getResources().getColor(
						R.color.font_gray));

				mLayHistory.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtHistory.setTextColor(getResources()
						.getColor(R.color.font_gray));

				mToExchange
						.setBackgroundResource(R.drawable.user_subtitle_press_drawable);
				mTxtToExchange.setTextColor(getResources().getColor(
						R.color.white));

				if (mAdpCanExchangeCoupons != null) {
					mTxtPoints.setVisibility(View.VISIBLE);
					mListViewAllCoupons.setAdapter(mAdpCanExchangeCoupons);
				}
				
			}
		});
		
		// Can-use tab: rebuilds mCouponsSorted with STATUS_NORMAL coupons and shows them with the
		// usable background.
		mLayCanUse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mChooseSubTitle = 2;
				
				mLayCanUse
						.setBackgroundResource(R.drawable.user_subtitle_press_drawable);
				mTxtCanUse.setTextColor(getResources().getColor(R.color.white));

				mLayHistory.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtHistory.setTextColor(getResources()
						.getColor(R.color.font_gray));

				// The list is cleared and refilled in place rather than replaced, so AdpAllCoupons
				// sees the new contents.
				mCouponsSorted.clear();

				mToExchange.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtToExchange.setTextColor(getResources().getColor(
						R.color.font_gray));
				try {
					for (ECoupon eCoupon : mCoupons) {
						if (STATUS_NORMAL.equals(eCoupon.getStatus())) {
							// Flight filter: an amount of "20" or "20.0" parses to 20 and is kept,
							// while "15" is skipped. A non-numeric amount throws and is caught
							// below, which ends the loop with only the coupons added so far.
							if (mSelectType != null && mSelectType.equals("flight")) {
								float f = Float.valueOf(eCoupon.getAmount());
								if (!(f == 10 || f == 20 || f == 30)) {
									continue;
								}
							}
							mCouponsSorted.add(eCoupon);
						}
					}
				} catch (Exception e) {
					Log.d("ERROR",
							"UICoupons.initView().new OnClickListener() {...}_onClick(v) "
									+ e);

				}

				if (mAdpAllCoupons != null) {
					mTxtPoints.setVisibility(View.GONE);
					// 0 selects the usable-coupon row background in AdpAllCoupons.
					mAdpAllCoupons.setBeHostery(0);
					mListViewAllCoupons.setAdapter(mAdpAllCoupons);
				}
			}
		});
		// History tab: it lists every coupon whose status is not STATUS_NORMAL, with no flight
		// filter.
		mLayHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mChooseSubTitle = 1;
				
				mLayCanUse.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtCanUse.setTextColor(getResources().getColor(
						R.color.font_gray));

				mLayHistory
						.setBackgroundResource(R.drawable.user_subtitle_press_drawable);
				mTxtHistory.setTextColor(getResources()
						.getColor(R.color.white));

				mCouponsSorted.clear();
				mToExchange.setBackgroundResource(R.drawable.user_subitle_normal_drawable);
				mTxtToExchange.setTextColor(getResources().getColor(
						R.color.font_gray));
				try {
					for (ECoupon eCoupon : mCoupons) {
						if (!STATUS_NORMAL.equals(eCoupon.getStatus())) {
							mCouponsSorted.add(eCoupon);
						}
					}
				} catch (Exception e) {
					Log.d("ERROR",
							"UICoupons.initView().new OnClickListener() {...}_onClick(v) "
									+ e);

				}

				if (mAdpAllCoupons != null) {

					mTxtPoints.setVisibility(View.GONE);
					mAdpAllCoupons.setBeHostery(1);
					mListViewAllCoupons.setAdapter(mAdpAllCoupons);

				}
			}
		});

		// Only normal mode offers the history tab.
		if (mStartType == START_TYPE_NORMAL) {
			mLayHistory.setVisibility(View.VISIBLE);
		} else if (mStartType == START_TYPR_SELECT) {
			mLayHistory.setVisibility(View.GONE);
		}

		mInflater = LayoutInflater.from(mContext);
		mListViewAllCoupons = (ListView) findViewById(R.id.coupon_mycoupon_list_top);
		mTxtPoints = (TextView) findViewById(R.id.coupon_mycoupon_txt_nowpoints);
		mTxtEmptyTop = (TextView) findViewById(R.id.coupon_mycoupon_txt_top_empty);
		// The empty view shows whenever the current adapter's count is zero.
		mListViewAllCoupons.setEmptyView(mTxtEmptyTop);
		mListViewAllCoupons
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Taps return a coupon only in select mode and only off the exchange tab;
						// the position indexes mCouponsSorted, the same list AdpAllCoupons draws.
						// In normal mode a tap does nothing.
						if (mStartType == START_TYPR_SELECT&&mChooseSubTitle!=3) {
							// 选择启动 ，选择一张红包，返回 选择红包
							Intent intent = new Intent();
							// The caller reads the coupon back under "coupon", the same key
							// getBundleData reads.
							intent.putExtra("coupon",
									(Parcelable) mCouponsSorted.get(position));
							setResult(RESULT_OK, intent);
							finish();
						}

					}

				});
		
		mAddCouponTV = (TextView)findViewById(R.id.coupons_add_youhuiquan_tv);
		// The add-coupon control is hidden whenever the layout contains it.
		if (mAddCouponTV!=null) {
			mAddCouponTV.setVisibility(View.GONE);
		}
	}

	/**
	 * Stays 0 until a tab is tapped or the load callback performs a click.
	 */
	private int mChooseSubTitle = 0;
	
	private void loadData() {
		// Two list tasks and the points task are started and share one loading dialog through
		// mCurrentTaskCount. The points line is filled at once from the local cache, then from the
		// points service.
		DialogBuilder.getInstance().showLoadingDialogEx(mContext, DialogLoading.TYPE_NORMAL);
		mTaskLoadAllCoupon = new TaskWorker(mCallBackLoadAllCoupon);
		mTaskLoadAllCoupon.execute();

		mTaskLoadCanExchangeCoupon = new TaskWorker(mCallBackLoadCanExchangeCoupon);
		mTaskLoadCanExchangeCoupon.execute();

		// getMyPoints writes into mTxtPoints, so loadData must run after initView.
		getMyPoints();
		mTaskLoadPoints = new TaskWorker(mCallBackLoadPoint);
		mTaskLoadPoints.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The order matters: the layout must be set before findViewById, getBundleData must run
		// before initView because initView reads mStartType, and initView must run before loadData
		// because the callbacks use its views.
		setContentView(R.layout.coupon_mycoupon);
		initTopBar();
		getBundleData();
		initView();
		loadData();
	}

	/**
	 * Replaces mPointsResult with a fresh object that holds the locally stored points. For
	 * example, 120 renders as 当前积分(120), with the bracketed number coloured through Html.fromHtml.
	 */
	private void getMyPoints() {
		mPointsResult = new EPointsResult();
		
		// Uses the locally stored points, which mCallBackLoadPoint refreshes from the points
		// service.
		int point = UtiPoints.getPoint(UICoupons.this, true);
		mPointsResult.setPoints(point);
		String pointS = String.valueOf(mPointsResult.getPoints());
		String hmtlStr = "当前积分<font color=\"#FD6400\">(" + pointS
				+ ")</font>";
		mTxtPoints.setText(Html.fromHtml(hmtlStr));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful exchange, only the coupon list and the points are reloaded; the
		// exchangeable list is left as it was.
		if (requestCode == EXCHANGE && resultCode == RESULT_OK) {
			DialogBuilder.getInstance().showLoadingDialog(mContext);

			mTaskLoadAllCoupon = new TaskWorker(mCallBackLoadAllCoupon);
			mTaskLoadAllCoupon.execute();

			mTaskLoadPoints = new TaskWorker(mCallBackLoadPoint);
			mTaskLoadPoints.execute();

		}
	}
	
	/*** 访问网络 start ***/
	private TaskWorker mTaskLoadAllCoupon;
	/**
	 * Loads all coupons for mUseMode and mStatus, then fills mCoupons and mCouponsSorted on the UI
	 * thread.
	 */
	private TaskWorker.TaskCallBack mCallBackLoadAllCoupon = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			mCurrentTaskCount++;
		}

		@Override
		public Object DoInBackground(Object[] params) {

			ECouponListResult result = null;

			try {
				// Any exception leaves the result null. OnPostExecute then shows a network error
				// dialog whose OK button closes the screen.
				result = PointsAccessor.getAllCoupons_New(mContext, mUseMode,
						mStatus);
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadAllCoupon.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
			}

			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				ECouponListResult eCouponListResult = (ECouponListResult) result;
				if (eCouponListResult == null) {
					DialogBuilder.getInstance().showOKRemindDialog(
							mContext,
							"网络异常,请稍后再试",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				} else {
					// Code "0" means success. Any other code shows the server's message, and OK
					// closes the screen.
					if (eCouponListResult.getCode().equals("0")) {
						mCoupons = eCouponListResult.getCouponList();
						// An empty list refills nothing, so the list keeps its current contents or
						// shows the empty view.
						if (mCoupons.size() > 0) {
							// Normal mode appends only usable coupons. Select mode clones the
							// whole list because the server was already asked for STATUS_NORMAL
							// only.
							if (mStartType == START_TYPE_NORMAL) {
								if (mCouponsSorted == null) {
									mCouponsSorted = new ArrayList<ECoupon>();
								}
								for (ECoupon eCoupon : mCoupons) {
									if (STATUS_NORMAL.equals(eCoupon
											.getStatus())) {
										mCouponsSorted.add(eCoupon);
									}
								}
							} else {
								mCouponsSorted = (ArrayList<ECoupon>) mCoupons.clone();
							}
							
							// Flight mode keeps usable coupons worth 10, 20 or 30. For example,
							// [10 usable, 50 usable, 20 used] becomes [10].
							if(mSelectType != null && mSelectType.equals("flight")){
								List<ECoupon> tmpCouponSorted = new ArrayList<ECoupon>();
							    if(mCouponsSorted != null && mCouponsSorted.size() > 0){
							    	for(int i = 0; i < mCouponsSorted.size(); i++){
							    		ECoupon coupon = mCouponsSorted.get(i);
							    		float f = Float.valueOf(coupon.getAmount());
							    		if((f == 10 || f == 20 || f == 30) && STATUS_NORMAL.equals(coupon.getStatus())){
							    			tmpCouponSorted.add(coupon);
							    		}
							    	}
							    	
							    	// The cast holds because tmpCouponSorted was created as an
							    	// ArrayList.
							    	mCouponsSorted = (ArrayList<ECoupon>) tmpCouponSorted;
							    }
							}
							
							if (mLayCanUse!=null) {
								
								// Simulates a tap on the "can use" tab so the list, tab colours
								// and adapter all go through one path. That path rebuilds
								// mCouponsSorted from mCoupons with STATUS_NORMAL only, applying
								// the same flight amount filter as above.
								mLayCanUse.performClick();
							}
						}

					} else {
						DialogBuilder.getInstance().showOKRemindDialog(mContext,eCouponListResult.getMsg(),new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
					}
				}

			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadAllCoupon.new TaskCallBack() {...}_OnPostExecute(result) "
								+ e);
				Toast.makeText(mContext, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
				finish();
			} finally {
				// Decrementing in finally keeps the shared counter right on every path, so the
				// loading dialog still closes when a load fails.
				mCurrentTaskCount--;
				if (mCurrentTaskCount == 0) {
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			}
		}

	};

	/*** 访问网络 end ***/
	// 网络可兑换劵
	private TaskWorker mTaskLoadCanExchangeCoupon;
	/**
	 * Loads the coupons that can be bought with points for mUseMode, with no status filter.
	 */
	private TaskWorker.TaskCallBack mCallBackLoadCanExchangeCoupon = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			mCurrentTaskCount++;
		}

		@Override
		public Object DoInBackground(Object[] params) {

			ECouponListResult result = null;

			try {
				result = PointsAccessor.getCanExchangeCoupon_New(mContext, mUseMode);
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadCanExchangeCoupon.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
			}

			return result;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				ECouponListResult eCouponListResult = (ECouponListResult) result;
				if (eCouponListResult == null) {
					DialogBuilder.getInstance().showOKRemindDialog(
							mContext,
							"网络异常,请稍后再试",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							});
				} else {
					if (eCouponListResult.getCode().equals("0")) {
						// Replaces the list outright; the adapter reads this field each time it is
						// called.
						mCouponsCanExchange = eCouponListResult.getCouponList();
						if (mCouponsCanExchange.size() > 0) {

							// A new adapter is made only for a non-empty list, and the list
							// receives it on the next exchange tab tap.
							mAdpCanExchangeCoupons = new AdpCanExchangeCoupons();

						}

					} else {
						DialogBuilder.getInstance().showOKRemindDialog(mContext,eCouponListResult.getMsg(),new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
					}
				}

			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadAllCoupon.new TaskCallBack() {...}_OnPostExecute(result) "
								+ e);
				Toast.makeText(mContext, "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
				finish();
			} finally {
				mCurrentTaskCount--;
				if (mCurrentTaskCount == 0) {
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			}
		}

	};
	// ============================================================ adapter
	// ============================================================================================
	private class AdpAllCoupons extends BaseAdapter {

		/**
		 * 0 draws rows with the usable background; any other value uses the used background.
		 */
		int beHostery = 0;
		
		public int getBeHostery() {
			return beHostery;
		}

		public void setBeHostery(int beHostery) {
			this.beHostery = beHostery;
		}

		@Override
		public int getCount() {
			// Count and items read mCouponsSorted at call time, so a newly assigned list takes
			// effect on the next setAdapter or redraw.
			return mCouponsSorted.size();
		}

		@Override
		public Object getItem(int position) {
			return mCouponsSorted.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder holder = null;
				// Holder pattern: a new row is inflated once, its child views are cached in the
				// tag, and recycled rows reuse them.
				if (convertView == null) {
					convertView = mInflater
							.inflate(R.layout.coupon_mycoupon_item_top, null);
					holder = new ViewHolder();
					holder.typeLayoutBg = (LinearLayout)convertView.findViewById(R.id.coupon_mycoupon_list_top_typelayout_bg);
					holder.txtName = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_list_top_name);
					holder.txtUseMode = (TextView) convertView.findViewById(R.id.coupon_mycoupon_list_top_usemode);
					holder.txtUseRightMode = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_list_top_usemode_ticket_type);
					holder.txtExpireDate = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_list_top_expireDate);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The amount string is shown after a currency sign, for example "20" becomes ￥20.
				holder.txtName.setText("￥"
						+ mCouponsSorted.get(position).getAmount());
				
				if (getBeHostery() == 0) {
					holder.typeLayoutBg.setBackgroundResource(R.drawable.my_coupon_all_bg);
				}else {
					holder.typeLayoutBg.setBackgroundResource(R.drawable.my_coupon_beused_bg);
				}
				
				holder.txtUseMode.setText("全场通用");
				holder.txtUseRightMode.setText("全场通用红包");
				
				mCouponsSorted.get(position).getStartTime();
				String expireDate = mCouponsSorted.get(position).getExpiredTime();//截至时间
				holder.txtExpireDate.setText("有效期至：" + DateUtil.formatDateString(expireDate));

				// Highlights the row whose id equals the preselected coupon's id. A null id on the
				// selected coupon throws here, and the exception is caught below.
				if(mSelectedCoupon!=null && mSelectedCoupon.getId().equals(mCouponsSorted.get(position).getId())){
					
					convertView.setBackgroundResource(R.color.main_bg_red_light);
				}

			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.AdpAllCoupons_getView(position, convertView, parent) "
								+ e);

			}
			return convertView;
		}

		class ViewHolder {
			TextView txtName, txtUseMode, txtUseRightMode, txtExpireDate;
			LinearLayout typeLayoutBg;
		}

	}

	// ============================================================ adapter
	// ============================================================================================
	private class AdpCanExchangeCoupons extends BaseAdapter {

		@Override
		public int getCount() {
			return mCouponsCanExchange.size();
		}

		@Override
		public Object getItem(int position) {
			return mCouponsCanExchange.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = mInflater
							.inflate(R.layout.coupon_mycoupon_item_bottom,
									null);
					holder = new ViewHolder();
					holder.typeLayoutBg = (LinearLayout)convertView.findViewById(R.id.coupon_mycoupon_list_bottom_typelayout_bg);
					holder.textMode = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_list_bottom_usemode);
					holder.txtUseRightMode = (TextView) convertView.findViewById(R.id.coupon_mycoupon_item_bottom_exchange_type);
					holder.txtName = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_item_bottom_name);
					holder.txtPoints = (TextView) convertView
							.findViewById(R.id.coupon_mycoupon_item_bottom_points);
					holder.btnGoExchange = convertView
							.findViewById(R.id.coupon_mycoupon_item_bottom_lay);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.txtName.setText("￥"
						+ mCouponsCanExchange.get(position).getAmount());
				// The cost line reads 消耗N点积分, where N is the coupon's integral value.
				holder.txtPoints.setText("消耗"
						+ mCouponsCanExchange.get(position).getIntegral()
						+ "点积分");
				
				holder.typeLayoutBg.setBackgroundResource(R.drawable.my_coupon_all_bg);
				
				holder.textMode.setText("全场通用");
				holder.txtUseRightMode.setText("支持飞机票、火车票抵扣");

				final String couponId = mCouponsCanExchange.get(position)
						.getId();
				// The integral string must be a whole number; any other value throws
				// NumberFormatException, which is caught by the outer handler.
				final int point = Integer.valueOf(mCouponsCanExchange.get(
						position).getIntegral());
				holder.btnGoExchange.setTag(position);
				holder.btnGoExchange.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// This checks the coupon's own integral cost. A cost of zero or less
							// shows a toast; otherwise UIPointsWebView opens with the coupon id,
							// the account phone and the cost.
							if (point <= 0) {
								Toast.makeText(UICoupons.this, "您的积分余额不足", Toast.LENGTH_LONG).show();
							} else {
								final Intent intent = new Intent(UICoupons.this,
										UIPointsWebView.class);
								intent.putExtra("couponId", couponId);
								intent.putExtra("account", LoginUtil
										.getUserInfo(UICoupons.this).phone);
								intent.putExtra("points", point);
								// The EXCHANGE result is handled in onActivityResult, which
								// reloads the data on RESULT_OK.
								startActivityForResult(intent, EXCHANGE);
							}
						} catch (Exception e) {
							Log.d("ERROR",
									"UICoupons.AdpCanExchangeCoupons.getView(...).new OnClickListener() {...}_onClick(v) "
											+ e);
						}
					}
				});
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.AdpCanExchangeCoupons_getView(position, convertView, parent) "
								+ e);
			}
			return convertView;
		}

		class ViewHolder {
			TextView textMode, txtUseRightMode, txtName, txtPoints;
			LinearLayout typeLayoutBg;
			View btnGoExchange;
		}
	}

	// ============================================================ point
	// ============================================================================================
	private TaskWorker mTaskLoadPoints;
	/**
	 * Fetches the points from the service. DoInBackground stores them in mPointsResult and returns
	 * null, and OnPostExecute reads that field instead of its argument.
	 */
	private TaskWorker.TaskCallBack mCallBackLoadPoint = new TaskWorker.TaskCallBack() {

		@Override
		public void OnPreExecute() {
			mCurrentTaskCount++;
		}

		@Override
		public Object DoInBackground(Object[] params) {

			try {
				// If this throws, mPointsResult keeps whatever value it held before the request.
				mPointsResult = PointsAccessor.getPointsNew(mContext, LoginUtil.getUserInfo(mContext).phone);
			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadPoint.new TaskCallBack() {...}_DoInBackground(params) "
								+ e);
			}

			return null;
		}

		@Override
		public void OnPostExecute(Object result) {
			try {
				// A null result displays 0 points.
				if (mPointsResult == null) {
					
					mPointsResult = new EPointsResult();
					mPointsResult.setPoints(0);
					String pointS = String.valueOf(mPointsResult.getPoints());
					String hmtlStr = "当前积分<font color=\"#FD6400\">(" + pointS
							+ ")</font>";
					mTxtPoints.setText(Html.fromHtml(hmtlStr));
					
				} else {
					// Code "0" shows the server's points and saves both the points and the
					// integral money locally, which later UtiPoints.getPoint calls, such as the
					// exchange tab check, read.
					if (mPointsResult.getCode().equals("0")) {
						String pointS = String.valueOf(mPointsResult.getPoints());
						String hmtlStr = "当前积分<font color=\"#FD6400\">(" + pointS
								+ ")</font>";
						mTxtPoints.setText(Html.fromHtml(hmtlStr));
						
						//更新积分本地数据
						UtiPoints.savePoint(UICoupons.this,mPointsResult.getPoints());
						UtiPoints.saveIntegralMoney(UICoupons.this,mPointsResult.getIntegralMoney());
					} else {
						// Any other code displays 0 points and leaves the local store unchanged.
						mPointsResult.setPoints(0);
						String pointS = String.valueOf(mPointsResult.getPoints());
						String hmtlStr = "当前积分<font color=\"#FD6400\">(" + pointS
								+ ")</font>";
						mTxtPoints.setText(Html.fromHtml(hmtlStr));
						
					}
				}

			} catch (Exception e) {
				Log.d("ERROR",
						"UICoupons.mCallBackLoadAllCoupon.new TaskCallBack() {...}_OnPostExecute(result) "
								+ e);
			} finally {
				mCurrentTaskCount--;
				if (mCurrentTaskCount == 0) {
					DialogBuilder.getInstance().dismissLoadingDialog();
				}
			}
		}

	};
	
	// ============================================================ 处理兑换整劵
	// ============================================================================================
	
	private boolean beenAllCanUseType(String money) {
		// Returns true only for whole-number strings divisible by ten: "30" gives true, "25"
		// false, "30.0" false because of the dot, and null or empty false. Other non-numeric text
		// throws NumberFormatException.
		if (money == null || money.length() == 0 || money.contains(".")) {
			return false;
		} else {
			int intM = Integer.valueOf(money);
			return intM % 10 == 0;
		}
	}
	
	/**
	 * Shows an input dialog. Confirming dismisses it and sends the entered text as an exchange
	 * code, and cancelling only dismisses it.
	 */
	private void showToExChangeCouponDialog(){
		DialogRemind.Builder dr = new DialogRemind.Builder(UICoupons.this,
				R.style.my_new_dialog_style);
		dr.setOnMySelfDialogSureClickListener(new DialogRemind.OnMySelfDialogSureClickListener() {
			
			@Override
			public void onMySelfDialogSureClick(Dialog v, String str) {

				if(v != null){
					v.dismiss();
				}
				//请求服务端
				requestCounponExchange(str);
			}
		});
		dr.setOnMySelfDialogCancelClickListener(new DialogRemind.OnMySelfDialogCancelClickListener() {
			
			@Override
			public void onMySelfDialogCancelClick(Dialog v) {
				
				if(v != null){
					v.dismiss();
				}
			}
		});
		dr.showEditDialog();
	}
	
	private void requestCounponExchange(String couponId){
		// The dialog cannot be cancelled and stays until one of the callbacks dismisses it.
		pDialog = DialogLoading.show(UICoupons.this, "请稍后",
				"获取红包数据...", DialogLoading.TYPE_TICKET);
		pDialog.setCancelable(false);

		StringRequest sr = new StringRequest();
		HttpRequestParams pa = new HttpRequestParams();
		// The entered text goes in the "code" parameter, and MGlobal adds the shared request
		// header parameters.
		pa.param("code", couponId);
		MGlobal.wsRequestHeadParams(UICoupons.this, pa);
		sr.setRequestParams(pa);
		sr.Post("https://api.example/sl/ws/coupon/hongbao");
		// The handlers are passed by method name, so onBundHongBaoSuccess and onBundHongBaoError
		// must keep these names.
		sr.onSuccess(UICoupons.this, "onBundHongBaoSuccess");
		sr.onError(UICoupons.this, "onBundHongBaoError");
		RequestQueue.instance().push(sr);
	}
	
	
	/**
	 * An empty response gives a toast. Code "0" reloads everything through loadData and then
	 * toasts success; any other code shows the server's message in an error dialog.
	 */
	public void onBundHongBaoSuccess(StringRequest request) {

		dismissLoadingDialog();
		if (request == null || request.getResponseObject() == null
				|| request.getResponseObject().length() == 0) {
			Toast.makeText(getApplicationContext(), "请求无数据",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Malformed JSON leaves the parsed code unequal to "0", so the error dialog path runs.
		String[] mCode = praseCode(request.getResponseObject());
		if (mCode[0] != null && (mCode[0].equals("0"))) {
			loadData();
			Toast.makeText(getApplicationContext(), "兑换成功！",
					Toast.LENGTH_SHORT).show();
		} else {
			showErrorMsgDialog(UICoupons.this, mCode[1]);
		}

	}

	public void onBundHongBaoError(StringRequest request) {
		// A failed request only closes the loading dialog and toasts; nothing is reloaded.
		dismissLoadingDialog();
		Toast.makeText(getApplicationContext(), "数据请求失败，请检查网络",
				Toast.LENGTH_SHORT).show();
	}
	
	// code 0正常，other 异常，msg正常无
	private String[] praseCode(String str) {
		// Slot 0 holds the code and slot 1 the message. A missing "msg" throws after the code is
		// stored, so {"code":"0"} still counts as success.
		String[] code = { "", "" };
		try {
			JSONObject jo = new JSONObject(str);
			if (jo != null) {
				code[0] = jo.getString("code");
				code[1] = jo.getString("msg");
			}
		} catch (Exception e) {

		}
		return code;
	}

}
