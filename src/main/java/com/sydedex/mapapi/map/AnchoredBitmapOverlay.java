/*
 * Draws one bitmap on the map with its top-left corner at the point a subclass returns from
 * getPosition. When no usable bitmap is held, the watermark image from ResourceLoader takes its
 * place.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.sydedex.mapapi.core.resource.ImageId;
import com.sydedex.mapapi.core.resource.ResourceLoader;

abstract class AnchoredBitmapOverlay extends BaseOverlay {
	protected Bitmap bitmap;
	protected MapViewHost anchor;

	public AnchoredBitmapOverlay(MapViewHost hoverAnchor, Bitmap bitmap) {
		this.anchor = hoverAnchor;
		this.bitmap = bitmap;
	}

	public Rect getBounds() {
		Point position = getPosition();
		int width, height;
		// A null bitmap is swapped for the watermark so its size can be read; for a position (10,
		// 20) and a 32x16 bitmap the result is Rect(10, 20, 42, 36).
		if (bitmap == null) {
			bitmap = ResourceLoader.getBitmap(ImageId.ewatermark.ordinal());
		}
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		return new Rect(position.x, position.y, position.x + width,
				position.y + height);
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow,
			long when) {
		// A recycled bitmap cannot be drawn, so it is replaced before getBounds measures it.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = ResourceLoader.getBitmap(ImageId.ewatermark.ordinal());
		}
		if (bitmap == null)
			bitmap = ResourceLoader.getBitmap(ImageId.ewatermark.ordinal());
		canvas.drawBitmap(bitmap, getBounds().left, getBounds().top, null);
		return true;
	}

	protected abstract Point getPosition();
}
