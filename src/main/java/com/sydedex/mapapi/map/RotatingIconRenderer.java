/*
 * Renders a two-layer icon into a fresh ARGB_4444 bitmap: a fixed base image with an overlay image
 * rotated about the base's center. Both layers use the base bitmap's size, and each renderRotation
 * call recycles the bitmap it returned before.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class RotatingIconRenderer implements CanvasRenderer {

    private Drawable baseIcon;

    private Drawable overlayIcon;

    private int width;

    private int height;

    private float scale = 0;

    BitmapCanvas canvasHelper = new BitmapCanvas(Bitmap.Config.ARGB_4444);

    public RotatingIconRenderer(Bitmap baseBitmap, Bitmap overlayBitmap) {
        width = baseBitmap.getWidth();
        height = baseBitmap.getHeight();
        baseIcon = toDrawable(baseBitmap);
        overlayIcon = toDrawable(overlayBitmap);
    }

    private Drawable toDrawable(Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public Bitmap renderRotation(float degrees) {
        // The angle is kept in the scale field because render takes only a canvas.
        scale = degrees;
        canvasHelper.createBitmap(width, height);
        canvasHelper.draw(this);
        return canvasHelper.getBitmap();
    }

    @Override
    public void render(Canvas canvas) {
    	
        baseIcon.draw(canvas);
        // The canvas turns by the negated angle about the center from integer division: 90 degrees
        // on a 64-pixel icon rotates by -90 about (32,32). The base is drawn before the rotation,
        // so only the overlay turns.
        canvas.rotate(-scale, width / 2, height / 2);
        overlayIcon.draw(canvas);
    }
}
