/*
 * Wraps a bitmap and a Canvas on it so a CanvasRenderer can draw into it. setBitmap adopts an
 * existing bitmap, while createBitmap first recycles the current one and then allocates a new one
 * with the stored config.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class BitmapCanvas {

    protected Bitmap bitmap = null;

    protected Bitmap.Config config;

    protected Canvas canvas = null;

    public BitmapCanvas(Bitmap.Config config) {
        this.config = config;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(this.bitmap);
    }

    public void createBitmap(int width, int height) {
        release();
        this.bitmap = Bitmap.createBitmap(width, height, this.config);
        this.canvas = new Canvas(this.bitmap);
    }

    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }

    public void draw(CanvasRenderer renderer) {
        // Saving and restoring the matrix undoes any rotation the renderer applies, so each draw
        // starts untransformed.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        renderer.render(canvas);
        canvas.restore();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
