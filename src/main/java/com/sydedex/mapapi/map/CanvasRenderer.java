/*
 * Callback that draws onto the canvas handed over by BitmapCanvas.draw.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

interface CanvasRenderer {
    void render(Canvas canvas);
}
