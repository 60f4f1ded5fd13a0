/*
 * Shows point markers with a popup bubble giving the item's title, and reports a click on that
 * bubble to the supplied handler as message 11 carrying the item's id under "hotelID". onTap
 * records the tapped index, which getLayoutParam uses to anchor the bubble above that item's
 * marker. The star text in the popup is always hidden.
 */
package com.welnelio.travelsky.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.sydedex.mapapi.core.PoiItem;
import com.sydedex.mapapi.map.MapView;
import com.sydedex.mapapi.map.PoiOverlay;

import java.util.List;

/**
 * 功能：显示标注和标注气泡
 * 
 */
public class MyPoiOverlay extends PoiOverlay {

	private Context context;
	private List<PoiItem> poiItem;
	private Drawable drawable;
	private Handler myHandler;
	private int wigth;
	private int height;
	private LayoutInflater mInflater;
	/**
	 * Index of the last tapped item, 0 before any tap; getLayoutParam ignores its argument and
	 * anchors to this index instead.
	 */
	private int number = 0;

	public MyPoiOverlay(Context context, Drawable mark, List<PoiItem> items,
			Handler myHandler) {
		super(mark, items);
		this.context = context;
		poiItem = items;
		this.myHandler = myHandler;
		mInflater = LayoutInflater.from(context);
		// Marker height, later negated as a y offset so the bubble sits above the marker.
		height = mark.getIntrinsicHeight();
	}

	/**
	 * 
	 * 方法名称： getPopupBackground 功能描述 气泡的样式。
	 * 
	 * @return Drawable 气泡背景
	 */
	@Override
	protected Drawable getPopupBackground() {
		drawable = context.getResources().getDrawable(
				R.drawable.map_popup_footsteps);
		return drawable;
	}

	@Override
	protected View getPopupView(PoiItem item) {
		View view = mInflater.inflate(R.layout.popup, null);
		TextView nameText = (TextView) view.findViewById(R.id.PoiPice);
		TextView starText = (TextView) view.findViewById(R.id.PoiStar);
		starText.setVisibility(View.GONE);
		String title = item.getTitle();
		nameText.setText(title);
		LinearLayout map_popup = (LinearLayout) view.findViewById(R.id.LinearLayoutPopup);
		// The item rides on the view's tag, so a click sends the id of the item this bubble was
		// built for, not of whatever was tapped later.
		map_popup.setTag(item);
		map_popup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// With no handler the click is ignored.
				if (myHandler != null) {
					Message msg = new Message();
					msg.what = 11;
					Bundle bundle = new Bundle();
					bundle.putString("hotelID", ((PoiItem) v.getTag())
							.getPoiId());
					msg.setData(bundle);
					myHandler.sendMessage(msg);
				}

			}
		});

		return view;
	}

	@Override
	public void addToMap(MapView mapView) {
		super.addToMap(mapView);
	}

	@Override
	protected MapView.LayoutParams getLayoutParam(int arg0) {
		return new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT ,	poiItem.get(number).getPoint(),	0, -height,	80);
	}

	@Override
	protected Drawable getPopupMarker(PoiItem item) {
		return super.getPopupMarker(item);
	}

	@Override
	protected boolean onTap(int i) {
		// Set before the base call so the bubble's layout uses this item's point.
		number=i;
		return super.onTap(i);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);
	}
	

}
