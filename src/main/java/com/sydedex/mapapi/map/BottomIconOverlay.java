/*
 * Places its bitmap at the left edge, with its bottom 7 dp above the view's lower edge, and
 * refresh recycles that bitmap.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sydedex.mapapi.core.SdkUtils;

class BottomIconOverlay extends AnchoredBitmapOverlay {
	public BottomIconOverlay(MapViewHost mapViewHost, Bitmap bitmap) {
		super(mapViewHost, bitmap);
	}

	@Override
	protected Point getPosition() {
		int viewHeight = this.anchor.viewState.getHeight();
		
		return new Point(0, viewHeight
				- this.bitmap.getHeight()
				- SdkUtils.dipToPx(this.anchor.environment.getContext(), 7));
	}

	@Override
	public void refresh() {
		// The field is nulled after recycling, so later calls find nothing to recycle.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
	}

}
