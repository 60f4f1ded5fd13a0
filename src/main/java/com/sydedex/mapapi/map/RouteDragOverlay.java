/*
 * A draggable route handle drawn at a geographic position. Its onTouch method tracks one gesture
 * through the pressed and dragging flags. A press that starts on the icon and then moves past a
 * distance threshold becomes a drag, which is reported through onDragBegin, onDrag and onDragEnd.
 * A press released without crossing the threshold is reported as a route event instead. All
 * callbacks receive the parent route and this handle's index.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

class RouteDragOverlay extends RouteItemBase {
    private Drawable handleIcon;
    private RouteMessageHandler handler;
    private boolean pressed;
    private boolean dragging;
    private int hitWidth;
    private int hitHeight;
    private boolean horizontalHit = false;
    public RouteDragOverlay(RouteOverlay parent, int index,
            GeoPoint position, Drawable icon, RouteMessageHandler handler,
            boolean horizontalHit) {
        super(parent, index, position);
        handleIcon = icon;
        this.handler = handler;
        pressed = false;
        dragging = false;

        Rect rect = handleIcon.getBounds();
        // These 1.5-times icon dimensions serve only as the drag threshold: a 20-by-30 icon gives
        // 30 and 45, so the squared distance must exceed 1350, roughly 37 pixels.
        hitWidth = (int) (rect.width() * 1.5);
        hitHeight = (int) (rect.height() * 1.5);
        this.horizontalHit = horizontalHit;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if ((handleIcon != null) && (!shadow)) {
            // The icon is drawn only in the non-shadow pass.
            Point p = toScreenPoint(mapView, position);
            Overlay.drawAt(canvas, handleIcon, p.x, p.y);
        }
    }

    /**
     * The icon bounds are taken relative to the anchor, as drawAt places them. In horizontal mode
     * the touch must lie within a quarter of the icon width on either side of the anchor and above
     * it by less than the icon height. For a 40-wide icon that means a horizontal offset under 10
     * pixels.
     */
    private boolean hitTest(MapView mapView, int x, int y) {
        Point anchor = toScreenPoint(mapView, position);
        boolean tested = false;
        Rect rect = handleIcon.getBounds();
        if (horizontalHit) {
            int h = rect.width() / 2;
            int p = rect.height();
            if (((Math.abs(x - anchor.x) * 2 < h) && (anchor.y - y > 0)
                    && (anchor.y - y < p))) {
                tested = true;
            }
        } else {
            tested = rect.contains(x - anchor.x, y - anchor.y);
        }
        return tested;
    }

    private boolean isBeyondThreshold(MapView mapView, Point point) {
        Point p = toScreenPoint(mapView, this.position);
        // Distance is measured from the handle's current position, using squared values to avoid a
        // square root.
        return (p.y - point.y) * (p.y - point.y) + (p.x - point.x)
                * (p.x - point.x) > hitWidth * hitHeight;
    }
    
    @Override
    public boolean onTouch(MotionEvent e, MapView mapView) {
        Point point = new Point((int) e.getX(), (int) e.getY());

        // Only a press that lands on the icon starts a gesture; other presses are left to other
        // overlays.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            if (hitTest(mapView, point.x, point.y)) {
                pressed = true;    
                return true;
            }
            return false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                // While dragging, moves within the threshold are still consumed but report
                // nothing.
                if (isBeyondThreshold(mapView, point)) {
                    handler.onDrag(mapView, parent, index, toGeoPoint(mapView, point));
                }
            } else if (pressed) {
                // The threshold separates a tap from a drag: a press becomes a drag only once the
                // finger leaves the threshold area.
                if (isBeyondThreshold(mapView, point)) {
                    dragging = true;
                    handler.onDragBegin(mapView, parent, index,
                            toGeoPoint(mapView, point));
                }
            } else {
                return false;
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP ) {
            if (pressed) {
                pressed = false;
                if (dragging) {
                    dragging = false;
                    handler.onDragEnd(mapView, parent, index,
                            toGeoPoint(mapView, point));
                } else {
                    // Release without a drag counts as a tap on the handle.
                    handler.onRouteEvent(mapView, parent, index, 4);
                }
            } else {
                return false;
            }
        } else {
            // Any other action is not consumed and leaves pressed and dragging unchanged.
            return false;
        }
        return true;
    }

    public void setPosition(GeoPoint position) {
        this.position = position;
    }

}
