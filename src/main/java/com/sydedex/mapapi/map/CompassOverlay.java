/*
 * Shows a compass at a fixed screen position and re-renders its rotated icon only when the heading
 * moves more than three degrees from the last applied value.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.MapResources;

class CompassOverlay extends AnchorOverlay {
    private RotatingIconRenderer compassIcon = new RotatingIconRenderer(
    		MapResources.imageLoader.getBitmap(MapResources.ImageType.ecompassback.ordinal()),
    		MapResources.imageLoader.getBitmap(MapResources.ImageType.ecommpasspoint.ordinal()));
    private float rotation = 0;
    public CompassOverlay(MapViewHost mapView) {
        super(mapView, null);
        updateIcon();
    }

    @Override
    protected Point getPosition() {
        // Fixed position in screen pixels, independent of map state.
        return new Point(15, 45);

    }
    
    public boolean setRotation(float degrees) {
        boolean changed = isRotationChanged(degrees);
        if (changed) {
            rotation = degrees;
            updateIcon();
        }
        return changed;
    }
    
    private void updateIcon() {
        bitmap = compassIcon.renderRotation(rotation);
    }

    private boolean isRotationChanged(float degrees) {
    	boolean isRotarionChanged = false;
        // The comparison is against the last applied rotation: from 10, a value of 12 is ignored
        // and a later 14 (4 away) is applied. No wrap-around is done, so 359 against 1 counts as
        // changed.
        if (Math.abs(degrees - rotation) > 3F) {
        	isRotarionChanged = true;
        }
        return isRotarionChanged;
    }

    /**
     * Frees the rendered icon; a new one is built only on the next accepted setRotation.
     */
    @Override
    public void refresh() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
