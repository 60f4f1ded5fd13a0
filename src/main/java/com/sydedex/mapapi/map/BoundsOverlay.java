/*
 * Keeps the rectangle it is given; drawing paints nothing and returns false, and refresh does
 * nothing.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

class BoundsOverlay extends BaseOverlay {
	private Rect bounds;

	public BoundsOverlay(Rect bounds) {
		this.bounds = bounds;
	}

	@Override
	public void refresh() {
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		return false;
	}
}
