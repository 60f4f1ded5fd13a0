/*
 * Reads the hotel's name, address and coordinates from the launching intent. It then centres the
 * map on that point at zoom 15 and adds a one-item overlay whose popup opens straight away. The
 * coordinates arrive as decimal-degree strings and are turned into the integer microdegrees that
 * GeoPoint takes.
 */
package com.welnelio.travelsky.elong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapActivity;
import com.sydedex.mapapi.map.MapView;
import com.welnelio.travelsky.R;
import com.welnelio.travelsky.overlay.MyPoiOverlay;

import java.util.ArrayList;

/**
 * The hotel on the map: its marker, with the name in a popup, at the position the detail,
 * info and comments screens pass (latitude, longtitude, address, hotelName, hotelId, star).
 */
public class ELongHotelDetailMapActivity extends MapActivity {
	private MapView mMapView;
	private MyPoiOverlay mPoiOverlay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elong_hotel_detail_map);
		Intent intent = getIntent();
		String hotelName = intent.getStringExtra("hotelName");
		((TextView) findViewById(R.id.title)).setText(hotelName);
		((TextView) findViewById(R.id.topAddress)).setText(intent.getStringExtra("address"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Degrees times one million, truncated to int: 39.9 becomes 39900000, and an unreadable or
		// absent value becomes 0.
		GeoPoint point = new GeoPoint((int) (parse(intent.getStringExtra("latitude")) * 1000000),
				(int) (parse(intent.getStringExtra("longtitude")) * 1000000));
		mMapView = (MapView) findViewById(R.id.map_view);
		mMapView.getController().setZoom(15);
		mMapView.getController().setCenter(point);
		ArrayList<PoiItem> poiList = new ArrayList<PoiItem>();
		poiList.add(new PoiItem(intent.getStringExtra("hotelId"), point, hotelName, intent.getStringExtra("star")));
		mPoiOverlay = new MyPoiOverlay(this, getResources().getDrawable(R.drawable.paopao), poiList, null);
		mPoiOverlay.addToMap(mMapView);
		// Index 0 is the single item added to poiList above.
		mPoiOverlay.showPopupWindow(0);
	}

	/**
	 * Catches any exception, including the NullPointerException from a missing extra, and yields
	 * 0, so a bad extra puts the marker at 0,0 instead of ending the activity.
	 */
	private static double parse(String coordinate) {
		try {
			return Double.parseDouble(coordinate.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
