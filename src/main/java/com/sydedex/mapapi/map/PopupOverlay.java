/*
 * Shows a view as a popup anchored to a geo point inside a MapView, with the static sharedInstance
 * marking the visible one, so a new show hides the one before. show registers this object with the
 * map's gesture handler and adds the view; hide reverses both steps. Without a given background, a
 * nine-patch loaded once from popup_bg.9.png is shared by all popups until recycle clears it. The
 * gesture callbacks consume no events.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.SdkUtils;
import com.sydedex.mapapi.core.resource.ResourceLoader;

class PopupOverlay implements GestureDetector.OnGestureListener {
	public static PopupOverlay sharedInstance = null;
	public static Drawable sharedBackground = null;
	public static Bitmap sharedBitmap = null;
	protected long timerId = -1;
	protected MapView mapView;
	protected View popupView;
	protected GeoPoint geoPoint;
	protected MapView.LayoutParams layoutParams;

	public PopupOverlay(MapView mapView, View popupView, GeoPoint point,
			Drawable background, MapView.LayoutParams layoutParams) {
		this.mapView = mapView;
		this.popupView = popupView;
		this.geoPoint = point;
		this.layoutParams = layoutParams;
		this.applyBackground(background);
	}

	private void applyBackground(Drawable background) {
		// The shared drawable is loaded on first use and set fully opaque; since all popups share
		// it, the alpha change applies to every one of them.
		if (background == null) {
			if (PopupOverlay.sharedBackground == null) {
				loadBackground(mapView.getContext());
			}
			background = PopupOverlay.sharedBackground;
			background.setAlpha(255);
		}
		this.popupView.setBackgroundDrawable(background);
	}

	private static void loadBackground(Context context) {
		byte[] arrayOfByte = new byte[] {};
		Rect padding = new Rect(20, 15, 19, 36);
		PopupOverlay.sharedBitmap = ResourceLoader.loadBitmap(context,
				"popup_bg.9.png");
		PopupOverlay.sharedBackground = new NinePatchDrawable(
				PopupOverlay.sharedBitmap, arrayOfByte, padding, null);
	}

	/**
	 * Static state is cleared from any instance, so recycling one popup drops the shared bitmap
	 * and background for all; the next popup without its own background loads them again.
	 */
	public void recycle() {
		if ((PopupOverlay.sharedBitmap != null)
				&& (!PopupOverlay.sharedBitmap.isRecycled())) {
			PopupOverlay.sharedBitmap.recycle();
		}
		PopupOverlay.sharedBitmap = null;
		// Clearing the drawable callback and the background means the drawable no longer refers
		// back to this view.
		if (this.popupView != null) {
			if (this.popupView.getBackground() != null) {
				this.popupView.getBackground().setCallback(null);
			}
			this.popupView.setBackgroundDrawable(null);
		}
		PopupOverlay.sharedBackground = null;
	}

	public void show() {
		if (!this.isShowing()) {
			if (sharedInstance != null)
				sharedInstance.hide();
			sharedInstance = this;
			mapView.getGestureHandler().addGestureListener(this);
			// Default layout parameters anchored at geoPoint are built once and reused on later
			// shows.
			if (this.layoutParams == null) {
				this.layoutParams = new MapView.LayoutParams(-2,
						-2, geoPoint,
						25, 5, 85);
			}
			this.mapView.addView(popupView, this.layoutParams);
			// The current timestamp becomes this popup's timer id and is handed to the gesture
			// handler.
			timerId = SdkUtils.getTimestamp();
			mapView.getGestureHandler().setTimerId(timerId);
		}
	}

	public void hide() {
		if ((this.isShowing()) && (mapView != null)) {
			sharedInstance = null;
			mapView.removeView(this.popupView);
			mapView.getGestureHandler().removeGestureListener(this);
		}
	}

	/**
	 * Showing means being the current sharedInstance, so hide does nothing for any other popup.
	 */
	private boolean isShowing() {
		return sharedInstance == this;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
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
}
