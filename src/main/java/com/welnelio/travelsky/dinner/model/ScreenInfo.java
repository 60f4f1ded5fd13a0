/*
 * Copies the default display's metrics once, in the constructor, so later rotations or resizes do
 * not show in the getters.
 */
package com.welnelio.travelsky.dinner.model;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The size and density of the activity's screen, read once.
 */
public class ScreenInfo {
	private int width;
	private int height;
	private float density;

	public ScreenInfo(Activity activity) {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		height = metric.heightPixels;
		// density is the scale from dp to pixels; for example, 2.0 means 1dp is drawn as 2px.
		density = metric.density;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDensity() {
		return density;
	}
}
