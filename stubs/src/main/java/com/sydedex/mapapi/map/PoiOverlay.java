package com.sydedex.mapapi.map;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sydedex.mapapi.core.PoiItem;

import java.util.List;

/**
 * Stand-in for the map SDK's PoiOverlay: the given places as markers on a map, with one popup
 * view at a time shown above the chosen place.
 */
public class PoiOverlay extends ItemizedOverlay<PoiItem> {
	private final List<PoiItem> poiItems;
	private MapView mapView;
	private View popup;

	public PoiOverlay(Drawable marker, List<PoiItem> items) {
		super(marker);
		poiItems = items;
		populate();
	}

	@Override
	protected PoiItem createItem(int i) {
		return poiItems.get(i);
	}

	@Override
	public int size() {
		return poiItems.size();
	}

	public void addToMap(MapView mapView) {
		this.mapView = mapView;
		mapView.getOverlays().add(this);
		mapView.invalidate();
	}

	public boolean removeFromMap() {
		if (mapView == null) {
			return false;
		}
		closePopupWindow();
		mapView.getOverlays().remove(this);
		mapView.invalidate();
		mapView = null;
		return true;
	}

	public boolean showPopupWindow(int index) {
		if (mapView == null || index < 0 || index >= size()) {
			return false;
		}
		closePopupWindow();
		PoiItem item = getItem(index);
		View view = getPopupView(item);
		Drawable background = getPopupBackground();
		if (background != null) {
			view.setBackgroundDrawable(background);
		}
		popup = view;
		mapView.addView(view, getLayoutParam(index));
		setFocus(item);
		return true;
	}

	public void closePopupWindow() {
		if (popup != null && mapView != null) {
			mapView.removeView(popup);
		}
		popup = null;
	}

	protected Drawable getPopupBackground() {
		return null;
	}

	protected View getPopupView(PoiItem item) {
		TextView view = new TextView(mapView.getContext());
		view.setText(item.getTitle());
		return view;
	}

	protected MapView.LayoutParams getLayoutParam(int index) {
		Drawable marker = getPopupMarker(getItem(index));
		return new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, getItem(index).getPoint(), 0,
				marker == null ? 0 : -marker.getIntrinsicHeight(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	protected Drawable getPopupMarker(PoiItem item) {
		return super.markerOf(item);
	}

	@Override
	protected Drawable markerOf(PoiItem item) {
		return getPopupMarker(item);
	}

	@Override
	protected boolean onTap(int index) {
		return showPopupWindow(index) || super.onTap(index);
	}
}
