package com.welnelio.travelsky.dinner.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Gate of a list's image loads: locked while the list scrolls, and limited to the rows between
 * the load limits once it stops.
 */
public class SyncImageLoader2 {

	/**
	 * Starts unlocked, with the limits at 0..0.
	 */
	private boolean mAllowLoad = true;
	private int mStartLoadLimit = 0;
	private int mStopLoadLimit = 0;

	public interface OnImageLoadListener {
		void onImageLoad(Integer t, Bitmap drawable, ImageView imgV, String imgurl);

		void onError(Integer t);
	}

	public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {
		// A reversed range is ignored and the previous limits stay.
		if (startLoadLimit > stopLoadLimit) {
			return;
		}
		mStartLoadLimit = startLoadLimit;
		mStopLoadLimit = stopLoadLimit;
	}

	public void lock() {
		mAllowLoad = false;
	}

	public void unlock() {
		mAllowLoad = true;
	}
}
