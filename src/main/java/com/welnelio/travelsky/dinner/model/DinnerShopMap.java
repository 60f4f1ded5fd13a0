/*
 * Shows a restaurant's position on a Baidu map. The shop name, latitude and longitude come from
 * the launching intent, and the point is converted into Baidu coordinates, marked and centred at
 * zoom 16. The user's own location layer is switched on in compass mode, and a double tap zooms in
 * one level. The MapView is kept in step with the activity lifecycle.
 */
package com.welnelio.travelsky.dinner.model;

import android.os.Bundle;
import android.view.Window;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.BaseActivity;

public class DinnerShopMap extends BaseActivity {

	MapView imgLocation;
	private double latitude;
	private double longitude;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dinner_shop_map);
		initTopBar();
		String shopName = getIntent().getStringExtra("shop_name");
		initTitleText(shopName, 16);
		// Both coordinates default to 0 when the extras are missing, and that point is still
		// converted and marked.
		latitude = getIntent().getDoubleExtra("latitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);

		imgLocation = (MapView) findViewById(R.id.shopMap);
		setLocationMap(latitude, longitude);
		
		imgLocation.getMap().setOnMapDoubleClickListener(new BaiduMap.OnMapDoubleClickListener() {
			@Override
			public void onMapDoubleClick(LatLng arg0) {
				// Animated one-level zoom-in.
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomIn();
				imgLocation.getMap().animateMapStatus(mapStatusUpdate);
			}
		});
	}

	private void setLocationMap(double lat, double lng) {
		BaiduMap mBaiduMap  = imgLocation.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// The intent's values are read as COMMON coordinates and converted first; otherwise the
		// marker would sit offset on Baidu's map.
		LatLng point = ConvertCoordinate(lat, lng);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.map_location);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);
		// 定位到中心
		MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		// Turns on the user's location layer with a compass-mode indicator and the default icon,
		// passed as null.
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.COMPASS, true, null));
	}

	private LatLng ConvertCoordinate(double lat, double lng) {
		LatLng cord = new LatLng(lat, lng);
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.COMMON);
		converter.coord(cord);

		return converter.convert();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The Baidu MapView must receive the activity's destroy, resume and pause calls to release
		// and restart its rendering.
		imgLocation.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		imgLocation.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		imgLocation.onPause();
	}
}
