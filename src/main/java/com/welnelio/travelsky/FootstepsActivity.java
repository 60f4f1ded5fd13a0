/*
 * Shows a customer's travel footprint on a map and lets the user share a screenshot of it.
 * onCreate needs a "custId" extra and starts GetFootstepsTask, which requests that customer's
 * track, parses it and, on result code "00", hands it to showItems. showItems merges hotel and
 * flight cities into one de-duplicated list, looks up each city's coordinate in CityLocDBHelper,
 * and replaces the map overlay with one FootstepsPoiItem per located city, each carrying its hotel
 * name and the other ends of its flights. The screenshot button writes a cropped PNG of the window
 * to external storage and opens a share chooser for it.
 */
package com.welnelio.travelsky;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogRemind;
import com.welnelio.travelsky.flight.utils.FlyUtil;
import com.welnelio.travelsky.http.FootstepsParser;
import com.welnelio.travelsky.model.FootstepsInfo;
import com.welnelio.travelsky.model.FsCityInfo;
import com.welnelio.travelsky.model.FsHotelInfo;
import com.welnelio.travelsky.model.FsPlaneInfo;
import com.welnelio.travelsky.overlay.FootstepsPoiItem;
import com.welnelio.travelsky.overlay.FootstepsPoiOverlay;
import com.welnelio.travelsky.shareModule.ChooserActivity;
import com.welnelio.travelsky.shareModule.comm.BaseController;
import com.welnelio.travelsky.shareModule.db.CityLocDBHelper;
import com.welnelio.travelsky.shareModule.http.HttpHelper;
import com.welnelio.travelsky.util.PhoneUtil;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 足迹
 *
 */
public class FootstepsActivity extends MapActivity implements OnClickListener {

	/**
	 * 地图view
	 */
	private MapView mMapView;
	/**
	 * 地图控制器
	 */
	private MapController mMapController;
	/**
	 * 足迹标注图层
	 */
	private FootstepsPoiOverlay mPoiOverlay;
	/**
	 * Full path of the last screenshot written by getBitmap; onClick passes it to SharePhoto.
	 */
	private String mScreenshotName;

	private ImageButton mIbScreenshot;// 截屏

	private TextView mHomeBtn = null; // 主页面
	private TextView mPhoneBtn = null; // 电话

	/**
	 * Gets every lifecycle callback of this activity before the superclass does.
	 */
	protected BaseController mController = new BaseController(this, true);

	private String mCustId = "";
	private GetFootstepsTask mGetFootstepsTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.footsteps);

		mCustId = getIntent().getStringExtra("custId");
		// finish() does not return from onCreate, so the rest of setup still runs for a missing or
		// empty id.
		if (mCustId == null || mCustId.equals("")) {
			finish();
		}

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FootstepsActivity.this,
						UIMainNew.class));
				finish();
			}
		});

		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the dialer only when PhoneUtil does not report the phone as disabled.
				if (!PhoneUtil.isPhoneDisable()) {// 跳转到拨号界面
					PhoneUtil.hotelPhone(FootstepsActivity.this);

				}
			}
		});

		if (mGetFootstepsTask != null && mGetFootstepsTask.getStatus() == AsyncTask.Status.FINISHED) {
			mGetFootstepsTask.cancel(true);
		}
		mGetFootstepsTask = new GetFootstepsTask();
		// The task starts before mMapView is assigned. showItems still sees the map view because
		// onPostExecute runs on the main thread after onCreate has returned.
		mGetFootstepsTask.execute(new String[] { mCustId });

		mMapView = (MapView) this.findViewById(R.id.map_view);
		mMapView.setBuiltInZoomControls(true);
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapController = mMapView.getController();
		mMapController.setZoom(4);

		mIbScreenshot = (ImageButton) findViewById(R.id.ibScreenshot);
		mIbScreenshot.setOnClickListener(this);

		// The help dialog appears each time this screen is created.
		new DialogRemind.Builder(this).setFootstep(
				R.layout.remind2_dialog).setBackground(R.id.img,
						R.drawable.footsteps_help).show();
	}

	/**
	 * Builds one marker per city that has a stored coordinate, then replaces any earlier overlay
	 * and opens the first marker's popup. Nothing on the map changes when no city has a
	 * coordinate.
	 */
	private void showItems(FootstepsInfo fsi) {
		CityLocDBHelper cityLocDB = new CityLocDBHelper(this);
		ArrayList<PoiItem> list = new ArrayList<PoiItem>();
		List<FsCityInfo> ls = getCityList(fsi);
		if (ls != null && ls.size() > 0) {
			for (FsCityInfo city : ls) {
				// 城市坐标
				GeoPoint point = cityLocDB.getCityLoc(city.getCityCode());
				// 城市ID
				String id = ls.indexOf(city) + "";
				// 酒店名称
				String hotelName = "";
				// 起飞坐标
				List<GeoPoint> beginCityPoiList = new ArrayList<GeoPoint>();
				// 降落坐标
				List<GeoPoint> endCityPoiList = new ArrayList<GeoPoint>();

				FsHotelInfo hotel = getHotel(fsi, city.getCityCode());
				if (hotel != null)
					hotelName = hotel.getHotelName();
				List<FsPlaneInfo> planeList = getPlane(fsi, city.getCityCode());
				if (planeList != null && planeList.size() > 0) {
					for (FsPlaneInfo p : planeList) {
						// Only the end of each flight that is not this city is collected. For city
						// SHA, a flight PEK→SHA adds PEK's point to the departure list, and
						// SHA→CAN adds CAN's point to the arrival list. Points already present are
						// not added again.
						if (p.getBeginCityCode() != null
								&& !p.getBeginCityCode().equals(
										city.getCityCode())) {
							GeoPoint beginPoi = cityLocDB.getCityLoc(p
									.getBeginCityCode());
							if (beginPoi != null
									&& !beginCityPoiList.contains(beginPoi))
								beginCityPoiList.add(beginPoi);
						}
						if (p.getEndCityCode() != null
								&& !p.getEndCityCode().equals(city.getCityCode())) {
							GeoPoint endPoi = cityLocDB.getCityLoc(p
									.getEndCityCode());
							if (endPoi != null && !endCityPoiList.contains(endPoi))
								endCityPoiList.add(endPoi);
						}
					}
				}
				// Cities that have no coordinate in the database are skipped, so the marker list
				// can be shorter than ls.
				if (point != null) {
					FootstepsPoiItem item = new FootstepsPoiItem(id, point,
							hotelName, "", beginCityPoiList, endCityPoiList,
							city.getCityName());
					list.add(item);
				}
			}
			if (list.size() > 0) {
				// The old overlay is removed first so markers from an earlier load are not drawn
				// twice.
				if (mPoiOverlay != null) {
					mPoiOverlay.removeFromMap();
				}
				Drawable drawable = getResources().getDrawable(
						R.drawable.map_location);

				mPoiOverlay = new FootstepsPoiOverlay(this, drawable, list,
						mMapView);
				mPoiOverlay.addToMap(mMapView);
				mPoiOverlay.showPopupWindow(0);
				mMapView.invalidate();
			}
		}

		// One database helper serves all lookups in the pass and is closed at the end.
		if (cityLocDB != null)
			cityLocDB.close();

	}

	/**
	 * 获取酒店
	 * @param fsi
	 * @param cityCode
	 * @return
	 */
	private FsHotelInfo getHotel(FootstepsInfo fsi, String cityCode) {
		// Returns the first hotel whose city code matches. If none matches, it returns a new empty
		// FsHotelInfo, so the result is never null.
		FsHotelInfo fsh = new FsHotelInfo();
		List<FsHotelInfo> hotelList = fsi.getHotelList();
		if (hotelList != null && hotelList.size() > 0) {
			for (FsHotelInfo h : hotelList) {
				if (h.getCityCode() != null && h.getCityCode().equals(cityCode)) {
					fsh = h;
					break;
				}
			}
		}
		return fsh;
	}

	/**
	 * 获取航班
	 * @param fsi
	 * @param cityCode
	 * @return
	 */
	private List<FsPlaneInfo> getPlane(FootstepsInfo fsi, String cityCode) {
		// Collects every flight that starts or ends in cityCode. The list is empty, never null,
		// when none match.
		List<FsPlaneInfo> fspList = new ArrayList<FsPlaneInfo>();
		List<FsPlaneInfo> planeList = fsi.getPlaneList();
		if (planeList != null && planeList.size() > 0) {
			for (FsPlaneInfo p : planeList) {
				if ((p.getEndCityCode() != null && p.getEndCityCode().equals(
						cityCode))
						|| (p.getBeginCityCode() != null && p
								.getBeginCityCode().equals(cityCode))) {
					fspList.add(p);
				}
			}
		}
		return fspList;
	}

	/**
	 * Cities are listed in order of first appearance: hotels first, then each flight's departure
	 * city and then its arrival city. Hotels [SHA] plus flights PEK→SHA and SHA→CAN give SHA, PEK,
	 * CAN. A null code never matches in hasCity, so each occurrence of a null code adds another
	 * entry.
	 */
	private List<FsCityInfo> getCityList(FootstepsInfo fsi) {
		List<FsCityInfo> ls = new ArrayList<FsCityInfo>();
		List<FsHotelInfo> hotelList = fsi.getHotelList();
		List<FsPlaneInfo> planeList = fsi.getPlaneList();
		if (hotelList != null && hotelList.size() > 0)
			for (FsHotelInfo h : hotelList) {
				if (!hasCity(ls, h.getCityCode())) {
					FsCityInfo city = new FsCityInfo();
					city.setCityCode(h.getCityCode());
					city.setCityName(h.getCityName());
					ls.add(city);
				}
			}
		if (planeList != null && planeList.size() > 0)
			for (FsPlaneInfo p : planeList) {
				if (!hasCity(ls, p.getBeginCityCode())) {
					FsCityInfo city = new FsCityInfo();
					city.setCityCode(p.getBeginCityCode());
					city.setCityName(p.getBeginCityName());
					ls.add(city);
				}
				if (!hasCity(ls, p.getEndCityCode())) {
					FsCityInfo city = new FsCityInfo();
					city.setCityCode(p.getEndCityCode());
					city.setCityName(p.getEndCityName());
					ls.add(city);
				}
			}
		return ls;
	}

	/**
	 * Linear search that skips entries whose code is null.
	 */
	private boolean hasCity(List<FsCityInfo> ls, String cityCode) {
		for (FsCityInfo c : ls) {
			if (c.getCityCode() != null && c.getCityCode().equals(cityCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取足迹
	 */
	private class GetFootstepsTask extends AsyncTask<String, Void, FootstepsInfo> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Toast.makeText(FootstepsActivity.this, "加载中，请稍后...", Toast.LENGTH_SHORT).show();
		}

		@Override
		protected FootstepsInfo doInBackground(String... params) {
			// The request is a "method" field plus a "req" field that holds the JSON form of
			// {custId: id}.
			String url = getString(R.string.ticket_url);
			HashMap<String, String> hashParams = new HashMap<String, String>();
			hashParams.put("method", "obtainTrackByCustId");
			HashMap<String, String> hashReq = new HashMap<String, String>();
			hashReq.put("custId", params[0]);
			hashParams.put("req", FlyUtil.getJSONObjectString(hashReq)
					.toString());

			// If the request or the parsing throws, this empty FootstepsInfo is returned.
			// onPostExecute then decides from its result code.
			FootstepsInfo fsi = new FootstepsInfo();
			try {
				String result = HttpHelper.doRequestForString(FootstepsActivity.this, url,
						0, hashParams);
				fsi = FootstepsParser.parseFootsteps(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return fsi;
		}

		@Override
		protected void onPostExecute(FootstepsInfo result) {
			super.onPostExecute(result);
			// Only result code "00" counts as success. A null result, a null code or any other
			// code shows the network error toast.
			if (result != null && result.getResultCode() != null && result.getResultCode().equals("00")) {
				showItems(result);
			} else {
				Toast.makeText(FootstepsActivity.this, "网络错误，请稍后再试...", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibScreenshot:// 截屏
			// The share step runs only if the PNG was written.
			if (getBitmap(this)) {
				SharePhoto(mScreenshotName, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 截屏
	 *
	 * @param activity
	 * @return
	 */
	private boolean getBitmap(Activity activity) {
		boolean result = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss",
				Locale.US);
		String pathName = Environment.getExternalStorageDirectory() + "/com.welnelio.travelsky/";
		File dir = new File(pathName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The name has one-second resolution, so two captures within the same second overwrite the
		// same file.
		mScreenshotName = pathName + sdf.format(new Date()) + ".png";
		View view = activity.getWindow().getDecorView();
		// The drawing cache of the decor view is a bitmap of the whole window, including the
		// status bar area.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bm = view.getDrawingCache();

		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar height.
		int statusBarHeight = frame.top;

		Drawable footStepsBg = getResources().getDrawable(R.drawable.capture);
		int footHeight = footStepsBg.getIntrinsicHeight();
		// Drops the status bar rows at the top and a band as tall as the capture drawable at the
		// bottom. With a 1280-row bitmap, a 50-row status bar and a 100-row drawable, it keeps
		// rows 50 to 1229, which is 1130 rows.
		bm = Bitmap.createBitmap(bm, 0, statusBarHeight, bm.getWidth(),
				bm.getHeight() - statusBarHeight - footHeight);

		FileOutputStream fout;
		try {
			fout = new FileOutputStream(mScreenshotName);
			bm.compress(Bitmap.CompressFormat.PNG, 100, fout);
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A file that cannot be opened is reported as a missing SD card, and result stays
			// false.
			Toast.makeText(this, "此功能需要SD卡", Toast.LENGTH_SHORT).show();
		}
		view.setDrawingCacheEnabled(false);

		// The cropped bitmap is not used again after compression.
		bm.recycle();

		return result;
	}

	/**
	 * 分享截屏
	 *
	 * @param photoUri
	 * @param activity
	 */
	private void SharePhoto(String photoUri, Activity activity) {
		// Attaches the screenshot file as the stream together with a share text, and routes the
		// intent through ChooserActivity.
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(
				photoUri)));
		shareIntent.setType("image/jpeg");
		shareIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"114商旅在手，大江南北任我游！原来我去过的地方还真不少呢，有不服气的也拿出来晒晒吧 http://wap.travel.example/sl.apk");
		startActivity(ChooserActivity.createChooser(this, shareIntent,
				"好友分享"));
	}

	@Override
	protected void onPause() {
		mController.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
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

	@Override
	protected void onDestroy() {
		mController.onDestroy();
		super.onDestroy();
	}

}
