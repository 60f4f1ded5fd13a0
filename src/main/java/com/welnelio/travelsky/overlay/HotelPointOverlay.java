/*
 * Item overlay that reports a size of zero and returns null for any index, so it holds no items
 * beyond its marker.
 */
package com.welnelio.travelsky.overlay;

import android.graphics.drawable.Drawable;

import com.sydedex.mapapi.core.OverlayItem;
import com.sydedex.mapapi.map.ItemizedOverlay;

public class HotelPointOverlay extends ItemizedOverlay<OverlayItem> {

	public HotelPointOverlay(Drawable marker) {
		super(marker);
	}

	@Override
	protected OverlayItem createItem(int arg0) {
		return null;
	}

	@Override
	public int size() {
		return 0;
	}

}
