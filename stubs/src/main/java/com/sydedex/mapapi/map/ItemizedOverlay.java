package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's ItemizedOverlay: keeps the items that populate() reads through
 * createItem, draws each one's marker at its position, and turns a tap on a marker into
 * onTap(index) and a focus change.
 */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();
	private OnFocusChangeListener focusListener;
	private Item focus;

	public interface OnFocusChangeListener {
		void onFocusChanged(ItemizedOverlay<?> overlay, OverlayItem newFocus);
	}

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public Item getItem(int i) {
		return items.get(i);
	}

	public Item getFocus() {
		return focus;
	}

	public void setFocus(Item item) {
		focus = item;
		if (focusListener != null) {
			focusListener.onFocusChanged(this, item);
		}
	}

	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusListener = listener;
	}

	protected Drawable markerOf(Item item) {
		return defaultMarker;
	}

	protected boolean onTap(int index) {
		setFocus(getItem(index));
		return true;
	}

	/** A tap hits an item when it falls on its marker, drawn with its bottom centre on the point. */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Projection projection = mapView.getProjection();
		Point tap = projection.toPixels(point, null);
		for (int i = items.size() - 1; i >= 0; i--) {
			Item item = items.get(i);
			if (item == null || item.getPoint() == null) {
				continue;
			}
			Drawable marker = markerOf(item);
			int w = marker == null ? 20 : marker.getIntrinsicWidth();
			int h = marker == null ? 20 : marker.getIntrinsicHeight();
			Point p = projection.toPixels(item.getPoint(), null);
			if (Math.abs(tap.x - p.x) <= w / 2 && tap.y <= p.y && tap.y >= p.y - h) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		Projection projection = mapView.getProjection();
		for (Item item : items) {
			Drawable marker = item == null ? null : markerOf(item);
			if (marker == null || item.getPoint() == null) {
				continue;
			}
			Point p = projection.toPixels(item.getPoint(), null);
			int w = marker.getIntrinsicWidth();
			marker.setBounds(p.x - w / 2, p.y - marker.getIntrinsicHeight(), p.x + w - w / 2, p.y);
			marker.draw(canvas);
		}
	}
}
