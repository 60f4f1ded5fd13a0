/*
 * Abstract overlay that subclasses extend with a refresh step and a timed draw.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

abstract class BaseOverlay extends Overlay {
    abstract public void refresh();

    @Override
    abstract public boolean draw(Canvas canvas, MapView mapView,
            boolean shadow, long when);
}
