/*
 * Shows a hotel search as a paged list or as price markers on a map, and opens a hotel's detail
 * screen when a row or marker is chosen. The search criteria come in the launching Intent;
 * SearchListTask fetches each page on a background thread into mPage, and hotelListBound appends
 * the results to mHotelList and to the row maps in mDataList that the adapter displays. In
 * location mode the search waits for a position fix, which arrives as a Handler message. A long
 * press on the map starts a new search around that point. Sorting and filtering rebuild mDataList
 * from the hotels already loaded, with no new request.
 */
package com.welnelio.travelsky;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnelio.travelsky.adapter.HotelAdapter;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.http.HotelAccessor;
import com.welnelio.travelsky.model.HotelBase;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.overlay.MyPoiOverlay;
import com.welnelio.travelsky.overlay.TempLocationOverlay;
import com.welnelio.travelsky.shareModule.comm.BaseController;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Utils;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as its own click, touch and gesture listener, so the map's touch events reach the
 * GestureDetector, and long presses there reach onLongPress.
 */
public class HotelListActivity extends MapActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {
	private ListView mListView;
	private static AlertDialog ad;
	/**
	 * Static, so each task and onCreate reuse and dismiss the same loading dialog through this one
	 * field.
	 */
	private static DialogLoading mProgressDialog = null;

	/**
	 * Gets each lifecycle callback forwarded to it from the matching override below.
	 */
	protected BaseController mController = new BaseController(this, true);

	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;

	/**
	 * Pages are numbered from 1; the scroll listener raises it while it is below mPageCount, which
	 * hotelListBound sets from the server's result count.
	 */
	private int mCurrentPageNo = 1;
	private int mPageSize = 10;
	private int mPageCount = 0;

	/**
	 * Written on the background thread by SearchListTask.doInBackground and read on the UI thread
	 * in onPostExecute and hotelListBound.
	 */
	private Page<HotelBase> mPage = null;// 查询返回信息
	private SearchHotelDto mSearchHotelDto = null;// 查询条件
	/**
	 * Starts empty, is passed to the filter screen and is replaced by the criteria it returns.
	 */
	private SearchHotelDto mSelectDto = new SearchHotelDto();// 筛选条件
	/**
	 * Every hotel loaded so far, across pages, in load order. Filtering and page appends rebuild
	 * mDataList from it; the map markers are drawn from it.
	 */
	private ArrayList<HotelBase> mHotelList = new ArrayList<HotelBase>();
	// 定义数组列表存储item的数据
	private ArrayList<Map<String, Object>> mDataList;

	// 定义一个适配器
	private HotelAdapter mDataAdapter = null;
	/**
	 * Row to scroll back to after a later page is appended, so the list does not jump to the top.
	 */
	private int mLastItem = 0;

	/**
	 * 0 sorts by ascending price and any other value by descending price, matching the index of
	 * the sort dialog's two choices.
	 */
	private int mSortType = 0;// 排序条件

	/**
	 * Price text shown for a hotel whose room price is empty or "0"; sort compares against it to
	 * place such rows after priced ones.
	 */
	private final String NO_PRICE_DISPLAY = "满房";

	private GestureDetector mGestureDetector;
	private MapView mMapView;
	private MapController mMapController;
	private int mSearchType = 1;// 1为关键字查询，0为按位置查询
	/**
	 * Set once a position fix has been used to fill the search's latitude and longitude.
	 */
	private boolean bLocated = false;
	private ArrayList<MyPoiOverlay> mPoiOverlayList = new ArrayList<MyPoiOverlay>();
	private MyPoiOverlay mPoiOverlay;
	private TempLocationOverlay mLocationOverlay;
	private GeoPoint mLoactionPoint;
	/**
	 * Message code that reruns the list search without changing the criteria.
	 */
	private final int LOCATION_FIX = 12;

	private View mNormalViewBtn, mMapViewBtn;

	private TextView mTvTitle;

	private View mBottomBar;
	private View mSort;
	private View mSelect;

	private String mCityId;
	/**
	 * Reset by setMapZoom from the number of markers drawn.
	 */
	private int mMapZoom = 14;

	private String mStayDateRange;

	private SearchListTask mSearchListTask;

	/**
	 * Runs on the UI thread, so the location overlay and the POI overlays can post to it from
	 * elsewhere and the work here can touch views and start tasks.
	 */
	public Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOCATION_FIX:
				loadDataList();
				break;
			// Message 11 carries a "hotelID" string in its data bundle and opens that hotel's
			// detail, the same way a list row tap does.
			case 11:
				String hotelID = msg.getData().getString("hotelID");
				SearchDetailTask searchTask = new SearchDetailTask();
				searchTask.execute(hotelID);
				break;
			// A fresh fix: the position goes into the search criteria before the list is loaded.
			case TempLocationOverlay.LOCATION_FIX:
				bLocated = true;
				mLoactionPoint = mLocationOverlay.getMyLocation();
				// Map points hold integer micro-degrees, so dividing by a million gives degrees;
				// 31230400 becomes about 31.2304.
				float la = (float) mLoactionPoint.getlongLatitudeE6() / 1E6f;
				float lo = (float) mLoactionPoint.getlongLongitudeE6() / 1E6f;
				mSearchHotelDto.setLatitude("" + la);
				mSearchHotelDto.setLongtitude("" + lo);
				loadDataList();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must run before setContentView, since Android only accepts window features before
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hotel_list);
		mController.onCreate(savedInstanceState);

		// The launching Intent must supply this "dto"; the city ID and the date range below read
		// from it at once.
		mSearchHotelDto = (SearchHotelDto) getIntent().getSerializableExtra(
				"dto");
		// With no "SearchType" extra the screen starts in keyword mode.
		mSearchType = getIntent().getIntExtra("SearchType",
				1);
		mCityId = mSearchHotelDto.getCity();

		View mBackBtn = findViewById(R.id.back);
		if (mBackBtn != null) {
			mBackBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

		}

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(HotelListActivity.this, UIMainNew.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable()) {
					PhoneUtil.hotelPhone(HotelListActivity.this);
				}
			}
		});

		mNormalViewBtn = findViewById(R.id.normal_btn);
		mNormalViewBtn.setOnClickListener(this);

		mMapViewBtn = findViewById(R.id.location_btn);
		mMapViewBtn.setOnClickListener(this);

		// 地图初始化
		mMapView = (MapView) findViewById(R.id.map_view);
		mMapView.setOnTouchListener(this);
		mMapView.setLongClickable(true);
		mGestureDetector = new GestureDetector(this);
		mGestureDetector.setIsLongpressEnabled(true);

		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		mMapController.setZoom(mMapZoom);

		mListView = (ListView) findViewById(R.id.list);

		mTvTitle = (TextView) findViewById(R.id.title_info);

		// 获取日期
		Date dBeginDate = null;
		Date dEndDate = null;
		// On a parse failure the dates stay null and the format calls below receive null.
		try {
			dBeginDate = DateUtil.convertStringToDate("yyyy-MM-dd",
					mSearchHotelDto.getEnterDate());
			dEndDate = DateUtil.convertStringToDate("yyyy-MM-dd",
					mSearchHotelDto.getQuitDate());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// Pattern gives month and day with no leading zeros; the joined range appears in the title
		// after each load.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		String beginDate = sdf.format(dBeginDate);
		String endDate = sdf.format(dEndDate);
		mStayDateRange = beginDate + "-" + endDate;
		mDataList = new ArrayList<Map<String, Object>>();
		// The row's map is looked up by position in mDataList, and its "HotelIndex", the hotel ID,
		// is sent to a detail lookup.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				String hotelIndex = (String) mDataList.get(position).get(
						"HotelIndex");
				SearchDetailTask searchTask = new SearchDetailTask();
				searchTask.execute(hotelIndex);
			}
		});
		// Only keyword searches page through results; location searches return one set and get no
		// scroll listener.
		if (mSearchType == 1) {
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

					// 列表页没到底
					if (!(view.getLastVisiblePosition() == view.getCount() - 1)) {
						return;
					}
					// 滑动时不向下翻页
					if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE != scrollState) {
						return;
					}

					// One page at a time: a request still pending or running blocks the next page.
					if (mSearchListTask.getStatus() != AsyncTask.Status.FINISHED) {
						return;
					}
					Log.d("sh_log", "mCurrentPageNo:" + mCurrentPageNo);
					// Remembers the last loaded row so hotelListBound can return there after
					// appending the next page.
					if (mCurrentPageNo < mPageCount) {
						mCurrentPageNo++;
						mLastItem = mHotelList.size() - 1;
						loadDataList();

					}
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
				}
			});
		}

		mBottomBar = findViewById(R.id.bottom);
		mSort = findViewById(R.id.sort);
		mSort.setOnClickListener(this);
		mSelect = findViewById(R.id.select);
		mSelect.setOnClickListener(this);

		// 初始化界面
		initListView();

		// Location mode: the search waits for a position fix before loading.
		if (mSearchType == 0) {
			mLocationOverlay = new TempLocationOverlay(this, mMapView,
					myHandler);
			mLocationOverlay.enableMyLocation();
			mLocationOverlay.enableCompass();

			mLoactionPoint = mLocationOverlay.getMyLocation();
			// Centres the map on whatever position the overlay holds right now, before any new fix
			// arrives.
			mMapController.setCenter(mLoactionPoint);

			// Shown here so SearchListTask.onPreExecute finds it already showing and reuses it,
			// covering the wait for the fix.
			mProgressDialog = DialogLoading.show(HotelListActivity.this, "提示",
					"数据加载中...", true, DialogLoading.TYPE_HOTEL);

			mMapView.getOverlays().add(mLocationOverlay);

			// If the overlay already had a fix from earlier, the list loads at once; if not,
			// loading waits for the overlay's LOCATION_FIX message in myHandler.
			if (TempLocationOverlay.isFirst() == false) {
				bLocated = true;
				mLoactionPoint = mLocationOverlay.getMyLocation();
				float la = (float) mLoactionPoint.getlongLatitudeE6() / 1E6f;
				float lo = (float) mLoactionPoint.getlongLongitudeE6() / 1E6f;
				mSearchHotelDto.setLatitude("" + la);
				mSearchHotelDto.setLongtitude("" + lo);
				loadDataList();
			}
		} else {
			loadDataList();
		}
	}

	/**
	 * Turns off location and compass updates while the screen is hidden; onResume turns them back
	 * on.
	 */
	@Override
	protected void onPause() {
		mController.onPause();
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
			mLocationOverlay.disableCompass();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mLocationOverlay != null) {
			mLocationOverlay.enableMyLocation();
			mLocationOverlay.enableCompass();
		}
		mController.onResume();
		super.onResume();

	}

	@Override
	protected void onStart() {

		mController.onStart();
		super.onStart();

	}

	@Override
	protected void onStop() {
		mController.onStop();
		super.onStop();
	}

	/**
	 * Also clears the adapter's image cache and cancels a list search that has not finished, so
	 * its result is not delivered after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		mController.onDestroy();
		super.onDestroy();
		clearCache();
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
		}
		if (mSearchListTask != null
				&& mSearchListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mSearchListTask.cancel(true);
		}
	}

	/**
	 * Sorts the row maps in place and keeps the chosen order in mSortType for the first-page sort
	 * in hotelListBound.
	 */
	private void sort(final int sortType) {
		mSortType = sortType;
		Collections.sort(mDataList, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> map1,
					Map<String, Object> map2) {
				// Prices are display strings, so the decimals are cut off and the leading currency
				// sign is skipped by substring(1); "￥268.50" becomes "￥268" and then 268.
				String price1 = map1.get("HotelPrice").toString();
				String price2 = map2.get("HotelPrice").toString();
				if (price1.contains(".")) {
					price1 = price1.substring(0, price1.indexOf("."));
				}
				if (price2.contains(".")) {
					price2 = price2.substring(0, price2.indexOf("."));
				}
				int i = 0;
				// NO_PRICE_DISPLAY counts as Integer.MAX_VALUE when ascending and as 0 when
				// descending, so rows with no price come after priced rows either way.
				if (sortType == 0) {
					int intPrice1 = price1.equals(NO_PRICE_DISPLAY) ? Integer.MAX_VALUE
							: Integer.parseInt(price1.substring(1));

					int intPrice2 = price2.equals(NO_PRICE_DISPLAY) ? Integer.MAX_VALUE
							: Integer.parseInt(price2.substring(1));
					i = intPrice1 - intPrice2;
				} else { // 降序排序
					int intPrice1 = price1.equals(NO_PRICE_DISPLAY) ? 0 : Integer
							.parseInt(price1.substring(1));
					int intPrice2 = price2.equals(NO_PRICE_DISPLAY) ? 0 : Integer
							.parseInt(price2.substring(1));
					i = intPrice2 - intPrice1;
				}
				return i;
			}
		});
		// Jumps back to the top so the newly first row is visible.
		if (mDataAdapter != null) {
			mDataAdapter.notifyDataSetChanged();
			mListView.setSelection(0);
		}
	}

	/**
	 * 酒店列表绑定
	 */
	private void hotelListBound() {
		// Appends one page of results to the list, or shows the empty result, and sets the page
		// count that limits scroll paging.
		List<HotelBase> tempList = mPage.getResult();

		if (tempList == null || mPage.getResultCount() == null
				|| mPage.getResultCount().equals("0")) {
			// An empty first page closes the screen through the dialog; an empty later page does
			// nothing.
			if (mCurrentPageNo == 1) {
				new DialogRemind.Builder(HotelListActivity.this).setTitle(
						"提示信息").setMessage("没有符合的酒店信息！").setPositiveButton(
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						}).show();
			}
			return;
		}

		// Integer division plus one, capped at 99. For example, 25 results with a page size of 10
		// give 25 / 10 + 1 = 3 pages.
		// A count sent as the literal text "null" is replaced by the size of this page.
		int pageCount = (mPage.getResultCount().equals("null") ? tempList.size()
				: Integer.parseInt(mPage.getResultCount())) / mPageSize + 1;
		// Caps the number of pages that scroll paging will request.
		if (pageCount > 99) {
			pageCount = 99;
		}
		mPageCount = pageCount;
		// If rows exist, mDataList is first rebuilt from every loaded hotel, so a filter or sort
		// on the display is dropped before this page is added.
		int countPre = mDataList.size();
		if (countPre > 0) {
			updateData(mHotelList);
		}
		for (int i = 0; i < tempList.size(); i++) {
			HotelBase hotel = tempList.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("HotelName", hotel.getHotelName());
			map.put("HotelAddress", hotel.getDistrictName());

			// Turns the room price into the display text: empty or "0" shows NO_PRICE_DISPLAY, any
			// other value gets the "￥" sign that sort strips back off.
			String hotelRoomPrice = hotel.getRoomPrice().trim();
			if (hotelRoomPrice == null || hotelRoomPrice.equals("")
					|| hotelRoomPrice.equals("0")) {
				// 无房
				map.put("HotelPrice", NO_PRICE_DISPLAY);
			} else {
				map.put("HotelPrice", "￥" + hotelRoomPrice);
			}
			map.put("HotelPicUrl", hotel.getHotelIconUrl());
			map.put("HotelId", hotel.getHotelID().trim());

			// Maps the hotel's star value to a display resource through the lookup table in
			// Constants.
			map.put("HotelStarRes", Constants.hotelStar.get(hotel
					.getHotelStar()));
			map.put("HotelDistance", hotel.getDistance());
			if (hotel.getPromotions() != null
					&& hotel.getPromotions().size() > 0) {
				map.put("HotelHasCoupon", true);
			} else {
				map.put("HotelHasCoupon", false);
			}

			// Same ID as "HotelId" but not trimmed; the row click reads this key to open the
			// detail.
			map.put("HotelIndex", hotel.getHotelID());
			mDataList.add(map);

			mHotelList.add(hotel);
		}
		// The adapter is made once around mDataList; later pages change that list and notify the
		// adapter.
		if (mDataAdapter == null) {
			mDataAdapter = new HotelAdapter(this, mDataList);
		}
		// The first page is sorted and attached; later pages are appended in load order and
		// scrolled back to mLastItem.
		if (mCurrentPageNo == 1) {
			sort(mSortType);
			mListView.setAdapter(mDataAdapter);

		} else {
			mDataAdapter.notifyDataSetChanged();
			mListView.setSelection(mLastItem);
		}

		// In location mode the map markers are redrawn from every loaded hotel.
		if (mSearchType == 0) {
			setMapViewEx();
		}

	}

	/**
	 * When offline, a dialog that cannot be cancelled closes the screen; when online, any earlier
	 * list search is cancelled so that only the newest task sets mPage.
	 */
	private void loadDataList() {

		if (!NetIOUtils.isNetworkAvailable(this)) {

			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int id) {
									finish();
								}
							}).show();
		} else {
			if (mSearchListTask != null) {
				mSearchListTask.cancel(true);
			}
			mSearchListTask = new SearchListTask();
			mSearchListTask.execute();
		}
	}

	private class SearchListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Reuses a dialog that is already showing; a new one gets a cancel handler that stops
			// the search.
			if (mProgressDialog == null || !mProgressDialog.isShowing()) {
				mProgressDialog = DialogLoading.show(HotelListActivity.this,
						"提示", "数据加载中...", true, DialogLoading.TYPE_HOTEL);
				mProgressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (mSearchListTask != null) {
									mSearchListTask.cancel(true);
								}
							}
						});
			}

			// Only keyword searches send page number and page size; location searches keep
			// whatever the criteria already held.
			if (mSearchType == 1) {
				mSearchHotelDto.setPageNum(String.valueOf(mCurrentPageNo));
				mSearchHotelDto.setPageSize(String.valueOf(mPageSize));
			}
			Log.timeBegin("TimeLog", "SearchListTask begin");
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Timeouts and JSON errors leave mPage null; onPostExecute treats null as
			// failure.
			mPage = null;
			try {
				// Blocks on the network, so it stays in doInBackground; the result is read in
				// onPostExecute.
				mPage = new HotelAccessor().getHotelList(HotelListActivity.this,
						mSearchHotelDto, "0", "1");
			} catch (SocketTimeoutException e) {
				if (e != null && e.getMessage() != null) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if (e != null && e.getMessage() != null) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// A failed request shows a dialog whose button closes the screen, even when it was
			// only a later page that failed.
			if (mPage == null) {
				if (mCurrentPageNo > 1 && mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				new DialogRemind.Builder(HotelListActivity.this)
						.setTitle("提示")
						.setMessage("抱歉，请稍后再试")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										finish();
									}
								}).show();
			} else {
				// The title count is the server's total for keyword searches, and the size of the
				// returned list for location searches.
				String iCount;
				if (mSearchType == 1) {
					iCount = mPage.getResultCount();
				} else {
					iCount = mPage.getResult().size() + "";
				}

				// Leaves the title unchanged when there is no count or it is the text "null".
				if (iCount != null && !iCount.equals("null")) {
					mTvTitle.setText(Utils.toNull(mSearchHotelDto
							.getCityName())
							+ " "
							+ mStayDateRange
							+ " "
							+ "共"
							+ iCount
							+ "家");
				}
				if (mPage.getResult() != null) {
					hotelListBound();
				} else {
					// A missing result list closes the screen only on the first page; on a later
					// page the list keeps what it has.
					if (mCurrentPageNo == 1) {

						new DialogRemind.Builder(HotelListActivity.this)
								.setTitle("提示")
								.setMessage("未查找到符合条件的酒店")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												finish();
											}
										}).show();
					}
				}
			}
			// Dismisses the loading dialog on every outcome and logs the elapsed time begun in
			// onPreExecute.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				Log.timeLog("TimeLog", "SearchListTask end");
			}

		}

	}

	private void clearCache() {
		if (mDataAdapter != null) {
			mDataAdapter.imageLoader.clearCache();
		}

	}

	/**
	 * The two mode buttons only switch between list and map views and redraw the markers; they do
	 * not rerun the search.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.normal_btn:
			mSearchType = 1;
			initListView();
			break;
		case R.id.location_btn: {
			mSearchType = 0;
			initListView();
			break;
		}
		case R.id.sort:
			// Item index 0 sorts ascending and 1 descending, and sort receives the index as is.
			String[] list = { "价格升序", "价格降序" };
			new AlertDialog.Builder(HotelListActivity.this)
					.setTitle("历史查询记录")
					.setCancelable(true)
					.setItems(list,
							new DialogInterface.OnClickListener() { // 设置列表项点击事件
								public void onClick(DialogInterface dialog,
										int which) {
									sort(which);
								}
							})
					.setOnCancelListener(
							new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.select:
			// Uses the view ID as the request code, which onActivityResult checks to pick up the
			// returned criteria.
			Intent intent = new Intent(this, HotelListSelectActivity.class);
			intent.putExtra("CityID", mCityId);
			intent.putExtra("hotelSearch", mSelectDto);
			startActivityForResult(intent, R.id.select);
			break;
		default:
			break;
		}

	}

	/**
	 * Only an OK result from the filter screen that returns non-null criteria applies a filter;
	 * anything else keeps the current rows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == R.id.select) {
				mSelectDto = (SearchHotelDto) data
						.getSerializableExtra("hotelSearch");

				if (mSelectDto != null) {
					selectHotel(mSelectDto);

				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 筛选酒店
	 * 
	 * @param dto
	 */
	private void selectHotel(SearchHotelDto dto) {
		ArrayList<HotelBase> tempList = new ArrayList<HotelBase>();
		for (HotelBase item : mHotelList) {
			// A priceHigh of "0" turns the price filter off; when it is on, hotels with an empty
			// price are left out.
			if (!dto.getPriceHigh().equals("0")) {
				if (item.getRoomPrice().trim().equals("")) {
					continue;
				}
				float price = Float.parseFloat(item.getRoomPrice());
				float priceLow = Float.parseFloat(dto.getPriceLow());
				float priceHigh = Float.parseFloat(dto.getPriceHigh());
				if (price < priceLow || price > priceHigh) {
					continue;
				}
			}
			// District filter is a substring match against the hotel's address, not its district
			// name.
			if (!StringUtil.isEmpty(dto.getDistrict())) {
				if (item.getHotelAddress().indexOf(dto.getDistrict()) < 0)
					continue;
			}

			// Keeps stars within rank-0.9 to rank+0.1; for rank "4", stars 3.5 and 4 stay while
			// 3.0 and 4.5 are left out.
			if (!StringUtil.isEmpty(dto.getRank())) {
				float starRank = Float.parseFloat(dto.getRank());
				float star = Float.parseFloat(item.getHotelStar());
				if (star < starRank - 0.9 || star > starRank + 0.1) {
					continue;
				}
			}
			tempList.add(item);

		}
		// mHotelList is not changed, so the next page load rebuilds all loaded hotels and drops
		// this filter.
		updateData(tempList);

	}

	/**
	 * Replaces the displayed rows with the given hotels, built the same way as in hotelListBound,
	 * without touching mHotelList or resorting.
	 */
	private void updateData(ArrayList<HotelBase> dateList) {

		mDataList.clear();
		for (int i = 0; i < dateList.size(); i++) {
			HotelBase hotel = dateList.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("HotelName", hotel.getHotelName());
			map.put("HotelAddress", hotel.getDistrictName());
			String hotelRoomPrice = hotel.getRoomPrice().trim();
			if (hotelRoomPrice == null || hotelRoomPrice.equals("")
					|| hotelRoomPrice.equals("0")) {
				// 无房
				map.put("HotelPrice", NO_PRICE_DISPLAY);
			} else {
				map.put("HotelPrice", "￥" + hotelRoomPrice);
			}
			map.put("HotelPicUrl", hotel.getHotelIconUrl());
			map.put("HotelId", hotel.getHotelID().trim());

			map.put("HotelDistance", hotel.getDistance());
			map.put("HotelStarRes", Constants.hotelStar.get(hotel
					.getHotelStar()));
			if (hotel.getPromotions() != null
					&& hotel.getPromotions().size() > 0) {
				map.put("HotelHasCoupon", true);
			} else {
				map.put("HotelHasCoupon", false);
			}

			map.put("HotelIndex", hotel.getHotelID());
			mDataList.add(map);
		}
		if (mDataAdapter != null) {
			mDataAdapter.notifyDataSetChanged();
			mListView.setSelection(0);
		}

	}

	/**
	 * Fetches one hotel's room list by ID and opens the detail screen with the first hotel
	 * returned.
	 */
	private class SearchDetailTask extends AsyncTask<String, Void, Page<HotelBase>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = DialogLoading.show(HotelListActivity.this, "提示",
					"数据加载中...", true, DialogLoading.TYPE_HOTEL);

			// Updates the shared criteria object before it is sent, so that object carries this
			// page number to later requests too.
			mSearchHotelDto.setPageNum(String.valueOf(mCurrentPageNo));
			Log.timeBegin("TimeLog", "getHotelRoomList begin");
		}

		@Override
		protected Page<HotelBase> doInBackground(String... params) {
			Page<HotelBase> page = null;
			try {
				// params[0] is the hotel ID from the row tap or from message 11.
				page = new HotelAccessor().getHotelRoomList(
						HotelListActivity.this, mSearchHotelDto,
						"0", params[0]);
			} catch (SocketTimeoutException e) {
				if (e != null && e.getMessage() != null) {
					e.printStackTrace();
				}
			} catch (JSONException e) {
				if (e != null && e.getMessage() != null) {
					e.printStackTrace();
				}
			}

			return page;
		}

		@Override
		protected void onPostExecute(Page<HotelBase> result) {
			super.onPostExecute(result);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				Log.timeLog("TimeLog", "getHotelRoomList end");
			}

			// A null or empty result only dismisses the dialog; no detail screen opens and no
			// message appears.
			if (result != null && result.getResult() != null
					&& !result.getResult().isEmpty()) {
				Intent intent = new Intent(HotelListActivity.this,
						HotelDetailActivity.class);
				intent.putExtra("StayDateBegin", mSearchHotelDto.getEnterDate());
				intent.putExtra("StayDateEnd", mSearchHotelDto.getQuitDate());
				intent.putExtra("CityId", mCityId);
				intent.putExtra("radius", mSearchHotelDto.getRadius());
				intent.putExtra("HotelBase",
						(Serializable) result.getResult().get(0));
				startActivity(intent);
			}

		}

	}

	/**
	 * Switches the visible view to match mSearchType: the list with its sort and filter bar, or
	 * the map with freshly drawn markers.
	 */
	private void initListView() {

		if (mSearchType == 1) {

			mNormalViewBtn
					.setBackgroundResource(R.drawable.hotel_list_normalview_hl);
			mMapViewBtn.setBackgroundResource(R.drawable.hotel_list_mapview);
			mMapView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mBottomBar.setVisibility(View.VISIBLE);

		} else {
			mNormalViewBtn
					.setBackgroundResource(R.drawable.hotel_list_normalview);
			mMapViewBtn
					.setBackgroundResource(R.drawable.hotel_list_mapview_hl);

			mMapView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mBottomBar.setVisibility(View.GONE);
			setMapViewEx();
		}

	}

	/**
	 * Removes the old markers, then adds one overlay for each loaded hotel with coordinates, each
	 * with its own bitmap showing price and hotel type.
	 */
	private void setMapViewEx() {
		if (mPoiOverlayList.size() > 0) {
			for (MyPoiOverlay item : mPoiOverlayList) {
				item.removeFromMap();
			}
			mPoiOverlayList.clear();
		}

		for (HotelBase item : mHotelList) {

			// Hotels with no coordinates get no marker; Ysite goes first to GeoPoint and Xsite
			// second, each scaled by a million, so 2.5 becomes 2500000.
			if (item.getXsite() != null && item.getYsite() != null) {
				int iX = (int) (Float.parseFloat(item.getXsite()) * 1E6f);
				int iY = (int) (Float.parseFloat(item.getYsite()) * 1E6f);
				GeoPoint p = new GeoPoint(iY, iX);
				PoiItem i = new PoiItem(item.getHotelID(), p,
						item.getHotelName(), item.getHotelAddress());

				ArrayList<PoiItem> list = new ArrayList<PoiItem>();
				list.add(i);

				Drawable bmp = makeDrawable("￥" + item.getRoomPrice(),
						Utils.getHotelType(item.getHotelStar()));

				MyPoiOverlay myOverlay = new MyPoiOverlay(this, bmp, list,
						myHandler);
				myOverlay
						.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {

							public void onFocusChanged(
									ItemizedOverlay<?> overlay,
									OverlayItem newFocus) {

							}
						});
				mPoiOverlayList.add(myOverlay);
				myOverlay.addToMap(mMapView);

			}
		}
		// Opens the first marker's popup so a result is visible at once.
		if (mPoiOverlayList.size() > 0) {
			mPoiOverlayList.get(0).showPopupWindow(0);
		}

		// Zoom is set from the marker count; setMapZoom gives the values.
		setMapZoom(mPoiOverlayList.size());

		mMapView.invalidate();

	}

	/**
	 * Draws the price and type text onto a copy of the marker image and returns it as a drawable
	 * sized to that bitmap.
	 */
	private Drawable makeDrawable(String price, String type) {

		// Decoded resources are immutable, so a mutable copy is needed before a Canvas can draw on
		// it.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_popup_hotel).copy(Bitmap.Config.ARGB_4444, true);
		bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		int textSize = getResources().getDimensionPixelSize(
				R.dimen.large_text_size);
		int textSizeSmall = getResources().getDimensionPixelSize(
				R.dimen.tiny_text_size);

		paint.setTextSize(textSize);
		paint.setColor(0xFFFFFFFF);
		float width = paint.measureText(price);
		// Centres the price and shifts it 3 px left; with a 100 px bitmap and 40 px of text, x is
		// 27. The baseline sits 12 px plus 13 dp down.
		canvas.drawText(price, (bitmap.getWidth() - width) / 2 - 3, 12
				+ CommTools.dip2px(HotelListActivity.this, 13), paint);

		paint.setTextSize(textSizeSmall);
		width = paint.measureText(type);
		// Type text is centred below the price, with its baseline 10 px plus 26 dp down.
		canvas.drawText(type, (bitmap.getWidth() - width) / 2,
				10 + CommTools.dip2px(HotelListActivity.this, 13) * 2, paint);
		canvas.save();
		Drawable marker = new BitmapDrawable(bitmap);
		// Bounds match the bitmap's size, as the overlay expects a drawable with bounds set.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		return marker;
	}

	/**
	 * Draws every hotel with coordinates as items in one shared overlay with a single fixed
	 * marker, replacing the previous such overlay only when there is at least one point.
	 */
	private void setMapView() {

		ArrayList<PoiItem> list = new ArrayList<PoiItem>();
		for (HotelBase item : mHotelList) {
			if (item.getXsite() != null && item.getYsite() != null) {
				int iX = (int) (Float.parseFloat(item.getXsite()) * 1E6f);
				int iY = (int) (Float.parseFloat(item.getYsite()) * 1E6f);
				GeoPoint p = new GeoPoint(iY, iX);
				PoiItem i = new PoiItem(item.getHotelID(), p,
						item.getRoomPrice(), item.getHotelStar());
				list.add(i);
			}
		}

		if (list.size() > 0) {
			if (mPoiOverlay != null) {
				mPoiOverlay.removeFromMap();

			}

			Drawable drawable = getResources().getDrawable(R.drawable.paopao);
			mPoiOverlay = new MyPoiOverlay(this, drawable, list, myHandler);
			mPoiOverlay.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {
				@Override
				public void onFocusChanged(ItemizedOverlay<?> overlay,
						OverlayItem newFocus) {
				}

			});
			mPoiOverlay.addToMap(mMapView);
			mPoiOverlay.showPopupWindow(0);
			mMapView.invalidate();
		}
	}

	/**
	 * Returning false from these gesture callbacks keeps them from consuming the event.
	 */
	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	/**
	 * A long press on the map turns the pixel into a map point and searches around it; long press
	 * is turned on in onCreate.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		int x = (int) e.getX();
		int y = (int) e.getY();
		GeoPoint point = mMapView.getProjection().fromPixels(x, y);
		searchByPoint(point);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Builds new criteria with only the dates, rank, city, price range and radius of the current
	 * search, plus the pressed point, then reloads from empty lists.
	 */
	private void searchByPoint(GeoPoint point) {
		mSearchType = 0;
		SearchHotelDto temp = new SearchHotelDto();
		temp.setEnterDate(mSearchHotelDto.getEnterDate());
		temp.setQuitDate(mSearchHotelDto.getQuitDate());
		temp.setRank(mSearchHotelDto.getRank());
		temp.setCity(mSearchHotelDto.getCity());
		temp.setPriceLow(mSearchHotelDto.getPriceLow());
		temp.setPriceHigh(mSearchHotelDto.getPriceHigh());
		// An empty radius falls back to "4000".
		if (StringUtil.isEmpty(mSearchHotelDto.getRadius()))
			temp.setRadius("4000"); // 默认半径
		else
			temp.setRadius(mSearchHotelDto.getRadius());
		mSearchHotelDto = temp;
		float la = (float) point.getlongLatitudeE6() / 1E6f;
		float lo = (float) point.getlongLongitudeE6() / 1E6f;
		mSearchHotelDto.setLatitude("" + la);
		mSearchHotelDto.setLongtitude("" + lo);
		// Both lists are emptied so hotelListBound finds no earlier rows and treats the result as
		// a new first load.
		mDataList.clear();
		mHotelList.clear();
		loadDataList();
	}

	public boolean onTouch(View arg0, MotionEvent event) {

		// Whatever the detector returns is returned here; true consumes the touch, false leaves it
		// to the map.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * More markers give a closer zoom: under 20 gives 14, 20 to 39 gives 15, 40 to 99 gives 16,
	 * and 100 or more gives 17, so 25 markers gives 15.
	 */
	private void setMapZoom(int num) {
		if (num < 20) {
			mMapZoom = 14;
		} else if (num < 40) {
			mMapZoom = 15;
		} else if (num < 100) {
			mMapZoom = 16;
		} else {
			mMapZoom = 17;
		}
		mMapController.setZoom(mMapZoom);
	}

}
