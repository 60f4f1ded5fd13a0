/*
 * Shows a paged list of hotel search results. onCreate reads the search criteria passed under
 * "dto", formats the stay date range and starts a background SearchListTask, which fetches one
 * page into mPage. onPostExecute turns that page into row maps in hotelListBound. The rows are
 * appended to mDataList, and the matching hotels go into mHotelList, which findHotel searches when
 * a row or a map marker is tapped. Loading more raises mCurrentPageNo and runs the task again,
 * while a filter result from onActivityResult rewrites the shared SearchHotelDto, clears both
 * lists and restarts at page one. When mSearchType is 0, location fixes sent to myHandler feed
 * coordinates into the search, and hotelListBound also draws price markers on the map.
 */
package com.welnelio.travelsky.elong;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.UIMainNew;
import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.elong.adapter.HotelAdapter;
import com.welnelio.travelsky.elong.http.HotelAccessor;
import com.welnelio.travelsky.elong.util.HotelBase;
import com.welnelio.travelsky.model.Page;
import com.welnelio.travelsky.model.SearchHotelDto;
import com.welnelio.travelsky.overlay.MyPoiOverlay;
import com.welnelio.travelsky.overlay.TempLocationOverlay;
import com.welnelio.travelsky.shareModule.BaseActivity;
import com.welnelio.travelsky.shareModule.comm.BaseController;
import com.welnelio.travelsky.shareModule.comm.CommTools;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.comm.TakePointHelper;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.shareModule.utils.UtiStat;
import com.welnelio.travelsky.util.Constants;
import com.welnelio.travelsky.util.DateUtil;
import com.welnelio.travelsky.util.NetIOUtils;
import com.welnelio.travelsky.util.Utils;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.ItemizedOverlay;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;

import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.com.XListView.view.XListView;
import org.json.JSONException;

/**
 * Implements the XListView pull listener, so pulls at either end of the list reach onRefresh and
 * onLoadMore.
 */
public class ELongHotelListActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private View mSelect;
	private View mSort;
	private View mBtnMapMore;
	private View mBtnMapMy;
	private View mAllListContent;
	private TextView mTvTitle;
	private ImageView mSelectIcon;
	private ImageView mSortIcon;
	private ImageView mMapViewIcon;

	private MapView mMapView;
	private MapController mMapController;

	private TempLocationOverlay mLocationOverlay;
	private GeoPoint mLoactionPoint;

	protected BaseController mController = new BaseController(this, true);
	/**
	 * Static, so it is shared by every instance; onPreExecute reuses it while it is still showing
	 * instead of opening a second dialog.
	 */
	private static DialogLoading mProgressDialog = null;
	private Handler mHandler;
	private XListView mListView;
	/**
	 * Pages are numbered from 1; page 1 attaches the adapter afresh and later pages append to the
	 * same rows.
	 */
	private int mCurrentPageNo = 1;
	/**
	 * Sent as the page size of every request and also used to derive mPageCount.
	 */
	private int mPageSize = 7;
	/**
	 * Upper bound checked by onLoadMore; it stays 0 until a non-empty page is bound, so no further
	 * page is requested before then.
	 */
	private int mPageCount = 0;
	private Page<HotelBase> mPageSale = null;
	private Page<HotelBase> mPage = null;
	private String mCityId;
	private SearchHotelDto mSearchHotelDto = null;
	private SearchHotelDto mSearchHotelDtoSale = null;
	/**
	 * Holds the hotels whose rows were added to mDataList; findHotel and the map markers read from
	 * it, and it grows across pages.
	 */
	private ArrayList<HotelBase> mHotelList = new ArrayList<HotelBase>();
	/**
	 * Row maps given to HotelAdapter; besides hotel rows it may hold one map with only a "count"
	 * key, added before the first page when mPageSale reports results.
	 */
	private ArrayList<Map<String, Object>> mDataList;
	private HotelAdapter mDataAdapter = null;
	private SearchListTask mSearchListTask;
	private String mDateToday;
	private String mDateTomorrow;
	private String mStayDateRange;
	private final String NO_PRICE_DISPLAY = "满房";
	private GestureDetector mGestureDetector;
	private static AlertDialog ad;
	/**
	 * Row to scroll back to after a later page is appended; onLoadMore sets it to the index of the
	 * last hotel loaded so far.
	 */
	private int mLastItem = 0;
	private boolean mViewType = true;
	private int mSortType = 0;
	private int mSearchType = 1; // 获取列表类型 1全城 0附近
	private boolean bLocated = false;
	private ArrayList<MyPoiOverlay> mPoiOverlayList = new ArrayList<MyPoiOverlay>();

	/**
	 * Message code that reloads the list in nearby mode; it must differ from 11 and from
	 * TempLocationOverlay.LOCATION_FIX, since all three are cases of one switch.
	 */
	private final int LOCATION_FIX = 12;
	/**
	 * Handed to each MyPoiOverlay in setMapViewEx; the message code chooses between opening a
	 * hotel and reacting to a location fix.
	 */
	public Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Carries a hotel code under "hotelID" in its data bundle; the hotel is looked up in
			// mHotelList, so only a bound hotel is found, otherwise null is passed as HotelBase.
			case 11:
				Bundle b = msg.getData();
				String hotelID = b.getString("hotelID");
				Intent intent = new Intent(ELongHotelListActivity.this,
						ELongHotelDetailActivity.class);
				intent.putExtra("StayDateBegin",
						mSearchHotelDto.getEnterDate());
				intent.putExtra("StayDateEnd", mSearchHotelDto.getQuitDate());
				intent.putExtra("CityId", mCityId);
				intent.putExtra("radius", mSearchHotelDto.getRadius());
				intent.putExtra("HotelBase", findHotel(hotelID));
				ELongHotelListActivity.this.startActivity(intent);
				break;

			case LOCATION_FIX:
				if (mSearchType == 0) {
					loadDataList();
				}
				break;
			case TempLocationOverlay.LOCATION_FIX:
				if (mSearchType == 0) {
					bLocated = true;
					mLoactionPoint = mLocationOverlay.getMyLocation();

					// E6 coordinates are integer micro-degrees, so dividing by 1E6 gives degrees,
					// e.g. 39904200 becomes 39.9042, which is stored as text in the search DTO.
					float la = mLoactionPoint.getlongLatitudeE6() / 1E6f;
					float lo = mLoactionPoint.getlongLongitudeE6() / 1E6f;
					mSearchHotelDto.setLatitude(la + "");
					mSearchHotelDto.setLongtitude(lo + "");
					loadDataList();

				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_list);
		initTopBar();
		mHandler = new Handler();
		// The caller must supply a SearchHotelDto under "dto"; its enter and quit dates are parsed
		// as yyyy-MM-dd below.
		mSearchHotelDto = (SearchHotelDto) getIntent().getSerializableExtra(
				"dto");
		mCityId = mSearchHotelDto.getCity();
		mListView = (XListView) findViewById(R.id.hotel_list_xlistview);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(this);
		mAllListContent = findViewById(R.id.new_hotel_all_list_content);
		mTvTitle = (TextView) findViewById(R.id.title_info);

		Date dBeginDate = null, dEndDate = null;
		try {
			dBeginDate = DateUtil.convertStringToDate("yyyy-MM-dd",
					mSearchHotelDto.getEnterDate());
			dEndDate = DateUtil.convertStringToDate("yyyy-MM-dd",
					mSearchHotelDto.getQuitDate());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Builds a short month-day label for each date, and the two labels are joined by a hyphen
		// into mStayDateRange.
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		String beginDate = sdf.format(dBeginDate);
		String endDate = sdf.format(dEndDate);
		mStayDateRange = beginDate + "-" + endDate;
		mDataList = new ArrayList<Map<String, Object>>();
		mListView.setFastScrollEnabled(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				TakePointHelper.InsertPoint(ELongHotelListActivity.this,
						TakePointHelper.Module.HOTEL,
						TakePointHelper.OPERATION.CHOOSE_HOTEL,
						TakePointHelper.UI.HOTEL_LIST, "");
				UtiStat.onEvent_Mob(ELongHotelListActivity.this,
						"hotel_list_choose");
				// Rows are matched to hotels through the "HotelIndex" key, which holds hotelCode,
				// rather than by position, because the list can hold a count row and skips hotels
				// with missing fields.
				String hotelIndex = (String) ((Map<String, Object>) mListView
						.getAdapter().getItem(position)).get("HotelIndex");

				Intent intent = new Intent(ELongHotelListActivity.this,
						ELongHotelDetailActivity.class);
				intent.putExtra("StayDateBegin",
						mSearchHotelDto.getEnterDate());
				intent.putExtra("StayDateEnd", mSearchHotelDto.getQuitDate());
				intent.putExtra("CityName", mSearchHotelDto.getCityName());
				intent.putExtra("CityId", mSearchHotelDto.getCity());
				intent.putExtra("HotelBase", findHotel(hotelIndex));

				ELongHotelListActivity.this.startActivity(intent);

			}
		});
		// The first load uses page 1 and the DTO exactly as received.
		loadDataList();
	}

	/**
	 * 根据酒店ID查找酒店
	 * 
	 * @param id
	 */
	private HotelBase findHotel(String id) {
		// Linear scan by hotelCode that returns the first match, or null when the list is empty or
		// no code matches.
		if (mHotelList != null && mHotelList.size() > 0) {
			for (HotelBase item : mHotelList) {
				if (item.hotelCode.equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		myHandler = null;
		super.onDestroy();
		// Releases the images cached by the adapter's loader.
		clearCache();
		// Cancels a search that is still running, so AsyncTask does not deliver its onPostExecute
		// to this destroyed activity.
		if (mSearchListTask != null
				&& mSearchListTask.getStatus() != AsyncTask.Status.FINISHED) {
			mSearchListTask.cancel(true);
		}
	}

	private void hotelListBound() {
		List<HotelBase> tempList = mPage.getResult();
		// A missing or empty result ends binding; only on the first page does it tell the user and
		// close the activity, while an empty later page is ignored.
		if (tempList == null || mPage.getResultCount() == null
				|| mPage.getResultCount().equals("0")) {
			if (mCurrentPageNo == 1) {
				new DialogRemind.Builder(this).setTitle("提示信息")
						.setMessage("不好意思，根据您设置的条件，没有找到合适的酒店，换个条件试试？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								ELongHotelListActivity.this.finish();
							}
						}).show();
			}
			return;
		}
		// The page count is the result count divided by the page size, plus one, capped at 99;
		// e.g. 20 results with page size 7 give 20/7 + 1 = 3, and 21 results give 4.
		int pageCount = (Integer.parseInt(mPage.getResultCount()) / mPageSize) + 1;
		if (pageCount > 99) {
			pageCount = 99;
		}
		mPageCount = pageCount;
		// A hotel that lacks any shown field (name, area, non-zero price, small picture, star
		// code, pingfen, haoping, code) is skipped entirely, and only kept hotels enter both
		// lists.
		for (int i = 0; i < tempList.size(); i++) {
			HotelBase hotel = tempList.get(i);
			if (hotel == null) {
				continue;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			if (!StringUtil.isEmpty(hotel.hotelName)) {
				map.put("HotelName", hotel.hotelName);
			} else {
				continue;
			}
			if (!StringUtil.isEmpty(hotel.areaName)) {
				map.put("HotelAddress", hotel.areaName);
			} else {
				continue;
			}

			// A hotel with a null or empty lowestPrice is skipped.
			String hotelRoomPrice = hotel.lowestPrice == null ? null
					: hotel.lowestPrice.trim();
			if (hotelRoomPrice != null && !hotelRoomPrice.equals("")
					&& !hotelRoomPrice.equals("0")) {
				// The price is shown with a currency sign and converted to an integer through
				// StringUtil.parseInt.
				map.put("HotelPrice", "￥" + StringUtil.parseInt(hotelRoomPrice));
			} else {
				continue;
			}
			if (!StringUtil.isEmpty(hotel.hotelSmallPic)) {
				map.put("HotelPicUrl", hotel.hotelSmallPic);
			} else {
				continue;
			}

			if (!StringUtil.isEmpty(hotel.hotelStarCode)) {
				// The star code is reduced to a level string by getstart and then mapped to a
				// resource through Constants.hotelStar.
				String codeTemp = getstart(hotel.hotelStarCode);
				map.put("HotelStarRes", Constants.hotelStar.get(codeTemp));
			} else {
				continue;
			}

			if (!StringUtil.isEmpty(hotel.pingfen)) {
				map.put("pingfen", hotel.pingfen);
			} else {
				continue;
			}
			if (!StringUtil.isEmpty(hotel.haoping)) {
				map.put("haoping", hotel.haoping);
			} else {
				continue;
			}
			if (!StringUtil.isEmpty(hotel.hotelCode)) {
				map.put("HotelIndex", hotel.hotelCode);
			} else {
				continue;
			}

			mDataList.add(map);
			mHotelList.add(hotel);
		}

		// The adapter is created once and keeps the same mDataList, so later pages need only
		// notifyDataSetChanged.
		if (mDataAdapter == null) {
			mDataAdapter = new HotelAdapter(this, mDataList);
		}
		// Page 1 attaches the adapter; later pages keep the scroll position near the last hotel
		// loaded before, using mLastItem.
		if (mCurrentPageNo == 1) {
			mListView.setAdapter(mDataAdapter);
		} else {
			mDataAdapter.notifyDataSetChanged();
			mListView.setSelection(mLastItem);
		}
		if (mSearchType == 0) {
			setMapViewEx();
		}
	}

	/**
	 * Maps a star code to a level string from "1" to "5" by exact match after trimming; any code
	 * not listed falls back to "3".
	 */
	private String getstart(String hotelStarCode) {
		String code = hotelStarCode.trim();
		String codeTemp = "";
		if (code.equals("A16A03")) {
			codeTemp = "1";
		} else if (code.equals("A16A05") || code.equals("A16A4")) {
			codeTemp = "2";
		} else if (code.equals("A16A07") || code.equals("A16A06")) {
			codeTemp = "3";
		} else if (code.equals("A16A09") || code.equals("A16A08")) {
			codeTemp = "4";
		} else if (code.equals("A16A11") || code.equals("A16A10")) {
			codeTemp = "5";
		} else {
			codeTemp = "3";
		}
		return codeTemp;
	}

	private void loadDataList() {
		// With no network, shows a dialog that cannot be dismissed without its OK button, which
		// closes the activity, and no request is made.
		if (!NetIOUtils.isNetworkAvailable(this)) {
			new DialogRemind.Builder(this)
					.setCancelable(false)
					.setTitle(R.string.alert_dialog_tip)
					.setMessage(R.string.unavailablenetwork)
					.setPositiveButton(R.string.alert_dialog_button_ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									ELongHotelListActivity.this.finish();
								}
							}).show();
			return;
		}

		// Cancels any previous task first, so its result is not delivered to onPostExecute after
		// the new request starts.
		if (mSearchListTask != null) {
			mSearchListTask.cancel(true);
		}

		mSearchListTask = new SearchListTask();
		// Runs on the thread-pool executor instead of the default serial one, so it does not queue
		// behind other AsyncTasks.
		mSearchListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void clearCache() {
		if (mDataAdapter != null) {
			mDataAdapter.imageLoader.clearCache();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code reuses the view id R.id.select.
		if (resultCode == RESULT_OK && requestCode == R.id.select) {
			String area = data.getStringExtra("SearchArea");
			String star = data.getStringExtra("SearchStar");
			String brand = data.getStringExtra("SearchBrand");
			String price = data.getStringExtra("SearchPrice");

			String lat = data.getStringExtra("SearchLat");
			String lng = data.getStringExtra("SearchLng");

			// Coordinates take priority over an area: they switch the search to positioning,
			// default the radius to 3500 when none is set, and clear the district.
			if (!StringUtil.isEmpty(lat) && !StringUtil.isEmpty(lng)) {
				mSearchHotelDto.setLatitude(lat);
				mSearchHotelDto.setLongtitude(lng);
				if (StringUtil.isEmpty(mSearchHotelDto.getRadius())) {
					mSearchHotelDto.setRadius("3500");
				}
				mSearchHotelDto.IsPositioning = true;
				mSearchHotelDto.setDistrict("");
			} else if (!StringUtil.isEmpty(area) && !area.equals("不限")) {
				mSearchHotelDto.setDistrict(area);
				mSearchHotelDto.setLatitude("");
				mSearchHotelDto.setLongtitude("");
				mSearchHotelDto.IsPositioning = false;
			} else {
				mSearchHotelDto.setDistrict("");
			}

			// The brand text is stored in both branches, but brandId is updated only for a real
			// brand choice.
			if (!StringUtil.isEmpty(brand) && !brand.equals("不限")) {
				mSearchHotelDto.brand = brand;
				mSearchHotelDto.brandId = data.getIntExtra("SearchBrandId", 0);
			} else {
				mSearchHotelDto.brand = brand;
			}

			if (!StringUtil.isEmpty(star)) {
				mSearchHotelDto.setRank(Constants.getStarNumber(star));
			}

			// The price text is turned into a low and high pair; any other result leaves the
			// previous bounds in place.
			if (!StringUtil.isEmpty(price)) {
				String[] priceList = Constants.getPriceParam(this, price);
				if (priceList != null && priceList.length == 2) {
					mSearchHotelDto.setPriceLow(priceList[0]);
					mSearchHotelDto.setPriceHigh(priceList[1]);
				}
			}

			// Because the filters changed, both lists and the paging state restart at page 1
			// before reloading.
			mDataList.clear();
			mHotelList.clear();
			mCurrentPageNo = 1;
			mPageCount = 0;
			loadDataList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setMapViewEx() {
		// Removes every marker from the previous call, then adds one overlay per hotel in
		// mHotelList, so the markers cover all loaded pages and not only the last one.
		if (mPoiOverlayList.size() > 0) {
			for (MyPoiOverlay item : mPoiOverlayList) {
				item.removeFromMap();
			}
			mPoiOverlayList.clear();
		}
		for (HotelBase item : mHotelList) {
			if (item.longitude == null || item.latitude == null) {
				continue;
			}
			// Degrees are scaled to integer micro-degrees, e.g. 116.4 becomes about 116400000;
			// GeoPoint takes latitude first.
			int iX = (int) (Float.parseFloat(item.longitude) * 1E6f);
			int iY = (int) (Float.parseFloat(item.latitude) * 1E6f);
			GeoPoint p = new GeoPoint(iY, iX);
			PoiItem i = new PoiItem(item.hotelCode, p, item.hotelName,
					item.address);
			ArrayList<PoiItem> list = new ArrayList<PoiItem>();
			list.add(i);

			Drawable bmp = makeDrawable(
					"￥" + StringUtil.parseInt(item.lowestPrice),
					Utils.getHotelType(item.hotelStarCode));
			MyPoiOverlay myOverlay = new MyPoiOverlay(this, bmp, list, myHandler);
			myOverlay
					.setOnFocusChangeListener(new ItemizedOverlay.OnFocusChangeListener() {
						@Override
						public void onFocusChanged(
								ItemizedOverlay<?> overlay,
								OverlayItem focusedItem) {
						}
					});
			mPoiOverlayList.add(myOverlay);
			myOverlay.addToMap(mMapView);
			}

		// Opens the popup of the first marker, if there is one.
		if (mPoiOverlayList.size() > 0) {
			mPoiOverlayList.get(0).showPopupWindow(0);
		}
		mMapView.invalidate();
	}

	private Drawable makeDrawable(String priceText, String typeText) {
		// The decoded background is copied into a mutable ARGB_8888 bitmap, because a Canvas can
		// draw only on a mutable bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.map_popup_hotel).copy(Bitmap.Config.ARGB_8888, true);
		bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);

		Canvas c = new Canvas(bitmap);
		Paint paint = new Paint();

		int textSize = getResources().getDimensionPixelSize(
				R.dimen.large_text_size);
		int textSizeSmall = getResources().getDimensionPixelSize(
				R.dimen.tiny_text_size);

		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		float width = paint.measureText(priceText);
		// The price is centred horizontally, shifted 3 px left, in the large text size; the type
		// line below it uses the tiny size.
		c.drawText(priceText, (bitmap.getWidth() - width) / 2 - 3, CommTools
				.dip2px(this, 13) + 12, paint);

		paint.setTextSize(textSizeSmall);

		float width2 = paint.measureText(typeText);
		c.drawText(typeText, (bitmap.getWidth() - width2) / 2,
				CommTools.dip2px(this, 13) * 2 + 10, paint);
		c.save();
		Drawable marker = new BitmapDrawable(bitmap);
		// Bounds are set to the intrinsic size so the overlay can place the marker without further
		// sizing.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		return marker;
	}

	@Override
	public void initTopBar() {
		// Each button is wired only if it exists in the layout; any exception is logged, not
		// rethrown.
		try {
			View home = findViewById(R.id.topbar_img_home);
			if (home != null) {
				home.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Returns to UIMainNew, clearing the activities above it and reusing an
						// instance already on top, then closes this screen.
						Intent intent = new Intent(ELongHotelListActivity.this,
								UIMainNew.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						ELongHotelListActivity.this.startActivity(intent);
						ELongHotelListActivity.this.finish();
					}
				});
			}
			View phone = findViewById(R.id.topbar_img_tel);
			if (phone != null) {
				phone.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent callIntent = new Intent(Intent.ACTION_DIAL,
								Uri.parse("tel:4000000000"));
						ELongHotelListActivity.this.startActivity(callIntent);
					}
				});
			}
			View back = findViewById(R.id.topbar_img_back);
			if (back != null) {
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
			}
		} catch (Exception e) {
			Log.d("ERROR", "BaseActivity_initTopBar() " + e);
		}
	}

	/**
	 * One search request: onPreExecute shows the loading dialog and writes paging into the DTO on
	 * the UI thread, doInBackground stores the page in mPage, and onPostExecute binds it or
	 * reports the failure.
	 */
	private class SearchListTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isFinishing()) {
				// Reuses a dialog that is already showing; cancelling the dialog cancels the task
				// currently held in mSearchListTask.
				if (mProgressDialog == null || !mProgressDialog.isShowing()) {
					mProgressDialog = DialogLoading.show(
							ELongHotelListActivity.this, "提示", "数据加载中...",
							true, DialogLoading.TYPE_HOTEL);
					mProgressDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(
										DialogInterface dialogInterface) {
									if (mSearchListTask != null) {
										mSearchListTask.cancel(true);
									}
								}
							});
				}

			}
			// Paging is written here on the UI thread, so the request carries the page number that
			// onLoadMore or onActivityResult has just set.
			mSearchHotelDto.setPageNum(String.valueOf(mCurrentPageNo));
			mSearchHotelDto.setPageSize(String.valueOf(mPageSize));
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Only timeouts and JSON errors are caught. mPage is cleared first, so in those
				// cases it stays null.
				mPage = null;
				mPage = new HotelAccessor().getHotelListNew(
						ELongHotelListActivity.this, mSearchHotelDto);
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
			// A null page means the request failed; the text in HotelAccessor.chaxinshibaiMsg is
			// shown when non-empty, and OK closes the activity.
			if (mPage == null) {
				if (mCurrentPageNo > 1 && mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				String msg;
				if (StringUtil.isEmpty(HotelAccessor.chaxinshibaiMsg)) {
					msg = "查询失败,请稍后再试";
				} else {
					msg = HotelAccessor.chaxinshibaiMsg;
				}

				new DialogRemind.Builder(ELongHotelListActivity.this)
						.setTitle("提示")
						.setMessage(msg)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ELongHotelListActivity.this.finish();
									}
								}).show();
			} else {
				String iCount = mPage.getResultCount();
				// The title shows the city name and the total count; a count that is missing or
				// the text "null" leaves the title unchanged.
				if (iCount != null && !iCount.equals("null")) {
					mTvTitle.setText(Utils.toNull(mSearchHotelDto
							.getCityName())
							+ "(" + iCount + "家)");
				}
				if (mPage.getResult() != null) {
					// The sale count row is added only before page 1 is bound, and only when
					// mPageSale holds a positive count.
					if (mCurrentPageNo == 1 && mPageSale != null
							&& StringUtil.parseInt(mPageSale.getResultCount()) > 0) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("count", mPageSale.getResultCount());
						mDataList.add(map);
					}
					hotelListBound();
				} else {
					if (mCurrentPageNo == 1) {
						new DialogRemind.Builder(ELongHotelListActivity.this)
								.setTitle("提示")
								.setMessage("不好意思，根据您设置的条件，没有找到合适的酒店，换个条件试试？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												ELongHotelListActivity.this
														.finish();
											}
										}).show();
					}
				}
			}
			// The loading dialog is dismissed after every outcome, whether success, failure or an
			// empty result.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				Log.timeLog("TimeLog", "SearchListTask end");
			}
		}
	}

	@Override
	public void onRefresh() {
		// A pull to refresh fetches nothing; after 2 seconds it only resets the list's pull
		// states.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Requests the next page only while below mPageCount; e.g. with 3 pages it stops
				// after page 3, yet onLoad still ends the pull indicator.
				if (mCurrentPageNo < mPageCount) {
					mCurrentPageNo++;
					// Remembers the index of the last loaded hotel, so hotelListBound can restore
					// the scroll position after appending.
					mLastItem = mHotelList.size() - 1;
					loadDataList();
				}
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Ends both the refresh and the load-more states, then sets the label for the last refresh
	 * time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
}
