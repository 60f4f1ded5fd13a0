/*
 * Plays a sequence of bitmaps as an animation centred on a screen point, with AnimationBase
 * handling timing from the start and interval values. Each advanceFrame moves to the next frame,
 * wrapping to the first, and asks the layer manager to redraw the rectangle where the last frame
 * was drawn.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

class AnimatedBitmapOverlay extends AnimationBase {
	private Bitmap[] frames;
	private Rect frameRect;
	private int frameIndex;
	private MapViewHost callback;

	public AnimatedBitmapOverlay(int start, int interval,
			MapViewHost callback, Bitmap[] frames) {
		super(start, interval);
		this.frames = frames;
		// The frame size is taken from the first frame, so frames must hold at least one bitmap.
		frameRect = new Rect(0, 0, this.frames[0].getWidth(), this.frames[0]
				.getHeight());
		frameIndex = 0;
		this.callback = callback;
	}

	public int getFrameWidth() {
		return frames[0].getWidth();
	}

	public int getFrameHeight() {
		return frames[0].getHeight();
	}

	public void drawAt(Canvas canvas, int cx, int cy) {
		int hw = frameRect.width() / 2;
		int hh = frameRect.height() / 2;
		// Centres the rectangle on the point; a 40x30 frame at (100, 100) gives (80, 85, 120,
		// 115).
		frameRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
		if (frameIndex >= frames.length) {
			frameIndex = 0;
		}
		canvas.drawBitmap(frames[frameIndex], frameRect.left, frameRect.top,
				null);
	}

	@Override
	protected void advanceFrame() {
		frameIndex++;
		if (frameIndex >= frames.length) {
			frameIndex = 0;
		}

		callback.layerManager.invalidateRegion(frameRect.left, frameRect.top,
				frameRect.right, frameRect.bottom);
	}

	@Override
	protected void release() {
	}
}
