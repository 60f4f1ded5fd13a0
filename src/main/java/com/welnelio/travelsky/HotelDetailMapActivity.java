/*
 * Shows one hotel on a map and offers three actions: re-centre between the hotel and the user's
 * location, search nearby places by category, and plan a bus or car route from the user to the
 * hotel. The hotel point comes from the launching intent and must be set in onCreate before
 * initMapView draws the marker. onRoute computes a route on a plain thread and reports back to
 * routeHandler by message code. The handler draws the route and fills the popup, and a popup click
 * reverse-geocodes the start point and opens the route detail screen. The fields mode, mMyPoi,
 * routeResult and dlg are shared across these steps, so onRoute must set them before the handler
 * or popup reads them.
 */
package com.welnelio.travelsky;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.welnelio.travelsky.dialog.DialogLoading;
import com.welnelio.travelsky.model.HotelDetailInfo;
import com.welnelio.travelsky.overlay.MyPoiOverlay;
import com.welnelio.travelsky.shareModule.comm.BaseController;
import com.welnelio.travelsky.shareModule.comm.Log;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.PhoneUtil;
import com.welnelio.travelsky.util.Tools;
import com.welnelio.travelsky.view.NavSelectDialog;
import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.geocoder.Geocoder;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapController;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.MyLocationOverlay;
import com.sydedex.mapapi.map.PoiOverlay;
import com.sydedex.mapapi.map.RouteMessageHandler;
import com.sydedex.mapapi.map.RouteOverlay;
import com.sydedex.mapapi.poisearch.PoiPagedResult;
import com.sydedex.mapapi.poisearch.PoiSearch;
import com.sydedex.mapapi.route.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详细地图查看
 */
public class HotelDetailMapActivity extends MapActivity implements
		OnClickListener,  RouteMessageHandler {
	
	/**
	 * Receives every lifecycle callback this activity gets, each forwarded from the matching
	 * override below.
	 */
	protected BaseController mController = new BaseController(this, true);
	private TextView mHomeBtn = null;
	private TextView mPhoneBtn = null;
	private HotelDetailInfo mHotelInfo = null;
	private MapView mMapView;
	private MyPoiOverlay mPoiOverlay;
	private PoiOverlay mAroundPoiOverlay;
	private MyLocationOverlay mLocationOverlay;
	private MapController mMapController;
	private View mMyPoiBtn, mRouteBtn, mAroundPoi;
	private TextView mHotelAddress;
	// 酒店的地理坐标
	private GeoPoint mHotelPoi;
	/**
	 * Start point of the last route request or location re-centre; stays null until one of them
	 * succeeds, and the popup click reverse-geocodes it.
	 */
	private GeoPoint mMyPoi;
	
	// 路径规划部分
	private DialogLoading dlg;
	/**
	 * Route overlay currently on the map; kept so the next result can remove it before drawing a
	 * new one.
	 */
	private RouteOverlay ol;
	/**
	 * Written by the route worker thread and read by routeHandler only after the result message
	 * arrives, so the message send orders the two.
	 */
	private List<Route> routeResult;
	//路径方式（公交、自驾）
	private int mode = 0;
	
	private String mSearchType;
	private String[] mSearchTypeList = {"车站", "娱乐", "美食", "景点"};
	
	/**
	 * True while the map is centred on the user's location and the button offers a return to the
	 * hotel; false while it is centred on the hotel.
	 */
	private boolean bWhichPoi = false;
	
	// 酒店类型
	private String mHotelType = "";
	// 酒店名称
	private String mHotelNameEx = "";
	// 用于显示的酒店名称
	private String mHotelName = "";
	// 用于显示的酒店地址
	private String mHotelAddr = "";
	
	//查询请求
	public static final int POISEARCH = 1000; 
	public static final int ERROR = 1001; 
	//Route请求 
	public static final int ROUTE_START_SEARCH = 2000; 
	public static final int ROUTE_END_SEARCH = 2001 ; 
	public static final int ROUTE_SEARCH_RESULT = 2002 ; 
	public static final int ROUTE_SEARCH_ERROR = 2004 ; 
	public static final int ROUTE_SEARCH_NORESULT = 2005 ; 
	//Gecoder 
	public static final int GEOCODER_RESULT = 3000 ; 
	//Progress Dialog
	public static final int DIALOG_LAYER = 4000 ; 
	//纠偏 
	public static final int CORRECT_GEOPOINT = 5000 ;
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and can touch views, while onRoute's worker thread only posts codes to it.
	 */
	private Handler routeHandler= new Handler() {
		public void handleMessage(final Message msg) {
			if(msg.what == ROUTE_START_SEARCH){
				
			}else if(msg.what == ROUTE_END_SEARCH){
				
			}else if(msg.what == ROUTE_SEARCH_RESULT){
				dlg.dismiss();
				
				// Only the first route is shown; the worker posts this code only when the list is
				// non-empty, so index 0 exists.
				Route route = routeResult.get(0); 
				
				for(int i = 0;i < route.getStepCount();i++){ 
					Log.d("sh_log",route.getStepedDescription(i));
				} 
				
				// Without this removal each new route would be drawn on top of the previous one.
				if(ol != null){ 
					ol.removeFromMap(mMapView); 
				} 
				
				ol = new RouteOverlay(HotelDetailMapActivity.this,route); 
				
				Paint carLine = new Paint();
				carLine.setStyle(Paint.Style.STROKE);
		        carLine.setColor(Color.rgb(0x09, 0x81, 0xf0));
		        carLine.setAlpha(180);
		        carLine.setStrokeWidth(6.5f);
		        carLine.setStrokeJoin(Paint.Join.ROUND);
		        carLine.setStrokeCap(Paint.Cap.ROUND);
		        carLine.setAntiAlias(true);
		        
				// onRoute passes 0 for bus and 10 for car; any other mode value gets the foot
				// paint.
				if( mode == 0 ){
					ol.setBusLinePaint(carLine);
				}else if( mode == 10 ){
					ol.setCarLinePaint(carLine);
				}else{ 
					ol.setFootLinePaint(carLine);
				}
				
				ol.registerRouteMessage(HotelDetailMapActivity.this); 
				ol.addToMap(mMapView);
				
				//将Route显示到PopupLayout
				showPopupLayout(route);
				
			}else if(msg.what == ROUTE_SEARCH_ERROR){ 
				// Error and no-result paths both dismiss the loading dialog that onRoute opened,
				// otherwise it would stay on screen.
				dlg.dismiss();
				Toast.makeText(getApplicationContext(), "路径规划失败！", Toast.LENGTH_SHORT).show(); 
			}else if(msg.what == ROUTE_SEARCH_NORESULT){
				
				dlg.dismiss();
				Toast.makeText(getApplicationContext(), "路径规划失败！", Toast.LENGTH_SHORT).show(); 
			} 
		} 
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_detail_map);
		mController.onCreate(savedInstanceState);

		mHomeBtn = (TextView) findViewById(R.id.home);
		mHomeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HotelDetailMapActivity.this,
						UIMainNew.class);
				// CLEAR_TOP with SINGLE_TOP returns to an existing main screen and drops the
				// activities above it rather than stacking a new copy; finish also closes this
				// one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
		
		mPhoneBtn = (TextView) findViewById(R.id.phone);
		mPhoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!PhoneUtil.isPhoneDisable())
					PhoneUtil.ticketServicePhone(HotelDetailMapActivity.this);
			}
		});

		View mBackBtn = findViewById(R.id.back);
		// The back view is optional in the layout, so it is wired only when present.
		if (mBackBtn != null) {
			mBackBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}

		// 获取酒店地址,并显示
		mHotelAddress = (TextView) findViewById(R.id.topAddress);
		mHotelAddress.setVisibility(View.GONE);
		mHotelType = getIntent().getStringExtra("HotelType");
		mHotelNameEx = getIntent().getStringExtra("HotelNameEx");
		mHotelInfo = (HotelDetailInfo) getIntent().getSerializableExtra("HotelInfo");
		if (mHotelInfo != null) {
			// 酒店的地理坐标
			int iX = (int) (Float.parseFloat(mHotelInfo.getXsite()) * 1000000);
			int iY = (int) (Float.parseFloat(mHotelInfo.getYsite()) * 1000000);
			// GeoPoint takes latitude first, hence Y before X.
			mHotelPoi = new GeoPoint(iY, iX);
			
			// Hotels matched by Tools.checkPromoHotel hide the address bar, use the name from the
			// intent and leave the address empty, which also reaches the route detail screen.
			if (Tools.checkPromoHotel(mHotelType)) {
				mHotelAddress.setVisibility(View.GONE);
				mHotelName = mHotelNameEx;
				mHotelAddr = "";
			} else {
				mHotelAddress.setVisibility(View.VISIBLE);
				mHotelAddress.setText(mHotelInfo.getAddress());
				mHotelName = mHotelInfo.getHotelName();
				mHotelAddr = mHotelInfo.getAddress();
			}
		}
		
		mMapView = (MapView) findViewById(R.id.map_view);
		// 创建用于显示当前位置的覆盖物
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		// Location tracking starts here and is toggled again in onPause and onResume.
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass(); // 开启指南针
		mMapView.getOverlays().add(mLocationOverlay);
		
		// 加载地图
		initMapView();
		
		// 当前位置按钮
		mMyPoiBtn = findViewById(R.id.my_poi);
		mMyPoiBtn.setOnClickListener(this);
		
		// 路线规划
		mRouteBtn = findViewById(R.id.route);
		mRouteBtn.setOnClickListener(this);
		
		// 周边服务
		mAroundPoi = findViewById(R.id.around_poi);
		mAroundPoi.setOnClickListener(this);
	};
	
	private void initMapView() {
		//显示地图放大组件
		mMapView.setBuiltInZoomControls(true);
		
		// Starts at zoom 14 centred on the hotel, then adds a single-item marker overlay; with one
		// item its popup index is 0.
		mMapController = mMapView.getController();
		// 设置地图显示级别
		mMapController.setZoom(14); 
		// 设置地图中心点
		mMapController.setCenter(mHotelPoi);

		// 加入POI图层
		ArrayList<PoiItem> poiList = new ArrayList<PoiItem>();
		Drawable marker = getResources().getDrawable(R.drawable.paopao);
		// The marker carries the hotel id, point, display name chosen in onCreate, and star
		// rating.
		PoiItem i = new PoiItem(mHotelInfo.getHotelID(), mHotelPoi, mHotelName, mHotelInfo.getHotelStar());
		poiList.add(i);
		// 绘制标记
		mPoiOverlay = new MyPoiOverlay(this, marker, poiList, null);
		mPoiOverlay.addToMap(mMapView);
		// 在(0,... ,n)index号的poi显示出其弹窗标注。
		mPoiOverlay.showPopupWindow(0); 
		// 刷新
		mMapView.invalidate();
	}
	
	/**
	 * 当前位置
	 */
	private void initMyLocation(){
		// Callers check getMyLocation for null first, since centring needs a real point.
		mMyPoi = mLocationOverlay.getMyLocation();
		mMapController.setCenter(mMyPoi);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_poi:
			if (bWhichPoi) {
				// 显示地图中心为所选酒店位置
				mMapController.setCenter(mHotelPoi);
				// 切换按钮
				mMyPoiBtn.setBackgroundResource(R.drawable.btn_map_mypoi_selector);
				bWhichPoi = false;
			} else {
				// Without a fix the toggle is left unchanged, so the next press tries again.
				if (mLocationOverlay.getMyLocation() == null) {
					Toast.makeText(getApplicationContext(), "暂时无法获取当前位置", Toast.LENGTH_SHORT).show();
					break;
				}
				// 显示地图中心为当前位置
				initMyLocation();
				// 切换按钮
				mMyPoiBtn.setBackgroundResource(R.drawable.btn_map_hotelpoi_selector);
				bWhichPoi = true;
			}
			break;
		case R.id.route:
			// Bus maps to mode 0 and car to mode 10, the values routeHandler uses to choose a line
			// paint.
			new NavSelectDialog.Builder(this).setText(
					"我的位置", mHotelName).setBusButton(
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							onRoute(0);
						}
					}).setCarButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					onRoute(10);
				}
			}).show();
			break;
		case R.id.around_poi:
			new AlertDialog.Builder(this).setTitle("周边服务")
					.setCancelable(true)
					.setItems(mSearchTypeList, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The choice is stored in a field because the task's background step
							// reads mSearchType when it runs.
							mSearchType = mSearchTypeList[which];
							// 检索请求
							new SearchAroundAsyncTask().execute();
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					}).show();

			break;
		default:
			break;
		}
	}
	
	/**
	 * 检索请求异步线程
	 */
	private class SearchAroundAsyncTask extends AsyncTask<Void, Void, Void> {
		DialogLoading dg;
		PoiPagedResult SearchResult;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears earlier search results so only the latest category is on the map.
			if (mAroundPoiOverlay != null) {
				mAroundPoiOverlay.removeFromMap();
				mAroundPoiOverlay = null;
			}
			dg = DialogLoading.show(HotelDetailMapActivity.this,
					"请稍后", "搜索中", ERROR);
			dg.setCancelable(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PoiSearch poiSearch = new PoiSearch(
						HotelDetailMapActivity.this, getResources().getString(R.string.MapKey),
						new PoiSearch.Query(mSearchType, "", null));
				// The search covers a radius of 3000 around the hotel, not around the user.
				PoiSearch.SearchBound range = new PoiSearch.SearchBound(mHotelPoi, 3000);
				poiSearch.setBound(range);
				SearchResult = poiSearch.searchPOI();
			} catch (SydeDexException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dg != null) {
				dg.dismiss();
			}

			if (SearchResult != null) {
				try {
					// Only page 1 of the paged result is read and drawn; an empty page shows a
					// toast instead.
					if (SearchResult.getPage(1).size() == 0) {
						Toast.makeText(getApplicationContext(), "没有找到！",
								Toast.LENGTH_SHORT).show();
					} else {
						mAroundPoiOverlay = new PoiOverlay(null, SearchResult.getPage(1));
						mAroundPoiOverlay.addToMap(mMapView);
						mMapView.invalidate();
					}
				} catch (SydeDexException e) {
					e.printStackTrace();
				}
				
			}
		}
	}

	@Override
	public void onDrag(MapView mapView, RouteOverlay roo, int nodeindex,
			GeoPoint point) {
		
	}

	@Override
	public void onDragBegin(MapView mapView, RouteOverlay roo, int nodeindex,
			GeoPoint point) {
		
	}

	@Override
	public void onDragEnd(MapView mapView, RouteOverlay roo, int nodeindex,
			GeoPoint point) {
		
	}

	/**
	 * Returning false leaves route events to the overlay's own handling; the drag callbacks above
	 * do nothing.
	 */
	@Override
	public boolean onRouteEvent(MapView mapView, RouteOverlay roo,
			int eventType, int message) {
		return false;
	}
	
	/**
	 * 根据起点和终点开始搜索
	 */
	private void onRoute(final int routMode) {
		// 获取当前坐标
		mode = routMode;
		// The location may still be unknown right after start. No route is requested then.
		GeoPoint myPoi = mLocationOverlay.getMyLocation();
		if (myPoi == null) {
			Toast.makeText(getApplicationContext(), "暂时无法获取当前位置", Toast.LENGTH_SHORT).show();
			return;
		}
		mMyPoi = myPoi;
		// Captured as final because the worker thread uses it.
		final Route.FromAndTo fromAndTo = new Route.FromAndTo(mMyPoi,mHotelPoi);
		// dlg is assigned before the thread starts, so each handler branch that dismisses it finds
		// it set.
		dlg = DialogLoading.show(this, "路径规划中", "路径规划中",ERROR);
		Thread t = new Thread(new Runnable() {
			@Override 
			public void run(){ 
				try {
					routeResult = Route.calculateRoute(HotelDetailMapActivity.this,
							fromAndTo, mode);
					
					if(routeResult != null && routeResult.size() > 0){ 
						// A null result and an empty list both go to the no-result code; only a
						// thrown exception goes to the error code.
						routeHandler.sendMessage(Message.obtain(routeHandler,ROUTE_SEARCH_RESULT)); 
					}else{ 
						routeHandler.sendMessage(Message.obtain(routeHandler,ROUTE_SEARCH_NORESULT)); 
					} 
				} catch (SydeDexException e) { 
					routeHandler.sendMessage(Message.obtain(routeHandler,ROUTE_SEARCH_ERROR)); 
				} 
			} 
		});
		t.start();
	}
	
	private Route currentRoute;
	private void showPopupLayout(Route route){
		// Stored in a field because the click listener reads it later, after a newer route may
		// have replaced it.
		currentRoute=route;
		findViewById(R.id.popup_layout).setOnClickListener(new OnClickListener() {
			public void onClick(View v){
				// The reverse geocode runs on a background thread after the click, and it
				// uses whatever mMyPoi was at the last route or location request.
				final GeoPoint myPoi = mMyPoi;
				new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						return getAddress(myPoi);
					}

					@Override
					protected void onPostExecute(String myAddr) {
						Intent detailIntent = new Intent(
								HotelDetailMapActivity.this,
								HotelMapRouteDetailActivity.class);
						
						detailIntent.putExtra("MyAddress", myAddr);
						detailIntent.putExtra("RouteType", mode);
						detailIntent.putExtra("HotelName", mHotelName);
						detailIntent.putExtra("HotelAddress", mHotelAddr);
						// The list starts with the user's address, adds steps 1 to count minus 1
						// and ends with the hotel name; step 0 is skipped. With 4 steps it holds 5
						// entries: address, steps 1 to 3, hotel name.
						ArrayList<String> info = new ArrayList<String>();
						info.add(myAddr);
						for(int i = 1;i < currentRoute.getStepCount();i++){ 
							info.add(currentRoute.getStepedDescription(i));
						} 
						info.add(mHotelName);
						detailIntent.putExtra("RouteInfo", info);
						
						// Title and length are read from the views at click time, so they hold
						// what showPopupLayout last wrote.
						detailIntent.putExtra("RouteTitle", ((TextView)findViewById(R.id.route_title)).getText().toString());
						detailIntent.putExtra("RouteText", ((TextView)findViewById(R.id.route_length)).getText().toString());
						
						startActivity(detailIntent);
					}
				}.execute();
			}
		});
		findViewById(R.id.popup_layout).setVisibility(View.VISIBLE);
		
		TextView title = (TextView)findViewById(R.id.route_title);
		TextView text = (TextView)findViewById(R.id.route_length);
		
		String strTemp = route.getOverview();
		if(!StringUtil.isEmpty(strTemp)){
			
			// Overview "A\nB" gives title "A" and text "B". A string with no newline, or one
			// starting with it (index 0), becomes the whole title, and the text falls back to the
			// length divided by 1000 shown as kilometres.
			int index = strTemp.indexOf('\n');
			if(index > 0){
				title.setText(strTemp.substring(0,index));
				text.setText( strTemp.substring(index+1,strTemp.length()) );
			}else{
				title.setText(route.getOverview());
				text.setText("全程约"+route.getLength()/1000+"公里");
			}
		}
		
	}
	
	private String getAddress(GeoPoint point){
		Geocoder gc = new Geocoder(this);
		// Converts micro-degrees back to degrees; casting to long first makes this double
		// division, so 31230000 gives 31.23.
		double geoLatitude = (long) point.getLatitudeE6() / 1E6;
		double geoLongitude = (long) point.getLongitudeE6() / 1E6;
		String ret = "";
		try {
			List<Address> lstAddress = gc.getFromLocation(geoLatitude, geoLongitude, 1);
			// Only the first match is used; no match or a thrown exception returns the empty
			// string.
			if (lstAddress.size() > 0) {
				Address adsLocation = lstAddress.get(0);
				ret = adsLocation.getSubLocality()+" "+adsLocation.getFeatureName();
			}
		} catch (SydeDexException e) {
            e.printStackTrace();
        }
		return ret;
	}

	@Override
	protected void onDestroy() {
		mController.onDestroy();
		super.onDestroy();
		// Tracking is stopped here as well as in onPause.
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
		}
	}

	@Override
	protected void onPause() {
		if (mLocationOverlay != null) {
			// Location and compass are turned off while the map is hidden and back on in onResume.
			mLocationOverlay.disableMyLocation();
			mLocationOverlay.disableCompass();
		}
		mController.onPause();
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

}
