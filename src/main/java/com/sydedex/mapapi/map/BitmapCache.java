/*
 * Holds a fixed number of bitmaps in memory, looked up by string key, with least-recently-used
 * eviction and optional age-based expiry. storeTile puts an image into a slot and returns the slot
 * index. The image is either decoded from bytes or drawn from a list of colored paths. The slot
 * comes from findFreeSlot or, when none is left, from selectVictim. Callers map a key to a slot
 * with findIndex and fetch the image with getBitmap. Each slot's valid flag, lastUsed time and
 * createdAt time drive lookup, expiry and eviction, and only storeTile is synchronized.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

class BitmapCache {

    /**
     * Number of slots; when it is zero or negative no arrays are allocated and entries stays null.
     */
    protected final int capacity;
    /**
     * How many least recently used entries one selectVictim pass invalidates; victims is scratch
     * space of exactly this size.
     */
    protected final int victimCount;
    protected final Entry[] entries;
    protected final Entry[] victims;
    private boolean expireEnabled = false;
    /**
     * Expiry age in nanoseconds, converted from the constructor's milliseconds, e.g. 5000 ms
     * becomes 5,000,000,000 ns.
     */
    long expireNanos = 0;
    /**
     * Created lazily by drawRoute and reused for every route drawn afterwards, so stroke settings
     * and the last color persist between calls.
     */
    Paint paint = null;
    Path path = null;
    public BitmapCache(int capacity, int victimCount, boolean expireEnabled,
            long expireMillis) {
        this.capacity = capacity;
        this.victimCount = victimCount;
        this.expireEnabled = expireEnabled;
        expireNanos = 1000000L * expireMillis;
        if (this.capacity > 0) {
            entries = new Entry[this.capacity];
            victims = new Entry[this.victimCount];
        } else {
            entries = null;
            victims = null;
        }
    }

    /**
     * One cache slot; index holds the slot's own position so selectVictim can return a slot number
     * from the entry itself.
     */
    class Entry {
        Bitmap bitmap = null;
        String key = "";
        boolean valid = false;
        long lastUsed = 0;
        int index = -1;
        long createdAt = 0;
        List<ColoredPath> route = null;
    }

    /**
     * Scans slots in order and lets the first entry with a matching key decide the result,
     * returning -1 if that entry is invalid or expired. A hit refreshes lastUsed so the entry
     * moves away from eviction. An empty key returns -1 without scanning.
     */
    protected int findIndex(String key) {
        if (!key.equals("")) {
            for (int i = 0; i < capacity; i++) {
                if (entries[i] != null && entries[i].key.equals(key)) {
                    if (!entries[i].valid)
                        return -1;
                    if (expireEnabled) {
                        // Age is measured from createdAt, not lastUsed: with a 60000 ms expiry, an
                        // entry stored 61 s ago is invalidated here even if it was just read, and
                        // its slot becomes reusable by findFreeSlot.
                        if (nanoTime() - entries[i].createdAt > expireNanos) {
                            entries[i].valid = false;
                            return -1;
                        }
                    }
                    entries[i].lastUsed = nanoTime();
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null for an index outside 0..capacity-1 or a slot never filled, so passing
     * findIndex's -1 directly yields null.
     */
    protected Bitmap getBitmap(int index) {
        return ((index >= 0) && (index < capacity) && (entries[index] != null)) ? entries[index].bitmap
                : null;
    }

    /**
     * Returns the slot index of the stored image, or -1 when both inputs are null, no slot is
     * available, or no bitmap could be produced.
     */
    protected synchronized int storeTile(byte[] data, List<ColoredPath> route,
            String key) {
        if (data == null && route == null) {
            return -1;
        }

        // Empty or invalidated slots are used first; eviction runs only when every slot holds a
        // valid entry.
        int index = findFreeSlot();
        if (index < 0) {
            index = selectVictim();
        }

        if (index < 0 || entries == null) {
            return -1;
        }

        // The previous image of a reused slot is recycled before the new one is assigned, so its
        // pixel memory is released without waiting for garbage collection.
        if (entries[index] != null && entries[index].bitmap != null
                && !entries[index].bitmap.isRecycled()) {
            entries[index].bitmap.recycle();
            entries[index].bitmap = null;
        }

        if (entries[index].route != null) {
            entries[index].route.clear();
            entries[index].route = null;
        }

        if (data != null) {
            // An OutOfMemoryError during decoding is swallowed; the bitmap stays null and the
            // check below returns -1.
            try {
                entries[index].bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length);
            } catch (OutOfMemoryError e) {
            }
        }

        if (route != null) {
            // A route is rendered onto a new 256-by-256 ARGB_4444 bitmap, which becomes the slot's
            // bitmap.
            entries[index].bitmap = Bitmap.createBitmap(256, 256,
                    Bitmap.Config.ARGB_4444);
            drawRoute(entries[index].bitmap, route);
        }

        if (entries[index].bitmap == null && entries[index].route == null) {
            return -1;
        }

        // The entry is marked valid and keyed only after its image is in place; createdAt is
        // refreshed only when expiry is enabled.
        if (entries[index] != null) {
            entries[index].valid = true;
            entries[index].key = key;
            entries[index].lastUsed = nanoTime();
            if (expireEnabled) {
                entries[index].createdAt = nanoTime();
            }
        }

        return index;
    }

    private long nanoTime() {
        return System.nanoTime();
    }

    /**
     * Keeps victims sorted by ascending lastUsed while carrying displaced entries forward, so it
     * ends with the victimCount oldest entries. Example: capacity 4, victimCount 2, lastUsed
     * 40,10,30,20 gives victims at slots 1 and 3, returning slot 1. Every chosen victim is
     * invalidated, so the next store finds slot 3 through findFreeSlot without another scan. It
     * reads every entry, which storeTile calls only after findFreeSlot found no null slot.
     */
    protected int selectVictim() {
        for (int k = 0; k < victimCount; k++)
            victims[k] = null;

        // keep the least recently used entries, oldest first
        for (int i = 0; i < capacity; i++) {
            Entry newEntry = entries[i];
            for (int k = 0; k < victimCount; k++) {
                if (victims[k] == null) {
                    victims[k] = newEntry;
                    break;
                } else {
                    if (victims[k].lastUsed > newEntry.lastUsed) {
                        Entry temp = victims[k];
                        victims[k] = newEntry;
                        newEntry = temp;
                    }
                }
            }
        }

        int index = -1;
        for (int k = 0; k < victimCount; k++) {
            if (victims[k] != null) {
                victims[k].valid = false;
                if (index < 0) {
                    index = victims[k].index;
                }
            }
        }
        return index;
    }

    /**
     * A null slot wins over an invalid one even if the invalid one comes first: for slots [valid,
     * invalid, null] it creates an Entry at 2 and returns 2. It returns -1 only when every slot is
     * non-null and valid.
     */
    protected int findFreeSlot() {
        int index = -1;
        for (int i = 0; i < capacity; i++) {
            if (entries[i] == null) {
                entries[i] = new Entry();
                entries[i].index = i;
                return i;
            } else {
                if (!entries[i].valid && index < 0) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Only bitmaps are released; keys, valid flags and timestamps stay, so findIndex can still
     * return such a slot while getBitmap returns null for it.
     */
    protected void recycleAll() {
        for (int i = 0; i < capacity; i++) {
            if (entries[i] != null) {
                if (entries[i].bitmap != null
                        && !entries[i].bitmap.isRecycled()) {
                    entries[i].bitmap.recycle();
                }
                entries[i].bitmap = null;
            }
        }
    }

    /**
     * Strokes each colored path onto the given bitmap through a BitmapCanvas, using the shared
     * paint and path fields.
     */
    private void drawRoute(Bitmap bitmap, final List<ColoredPath> route) {

        CanvasRenderer renderer = new CanvasRenderer() {
            @Override
            public void render(Canvas canvas) {

                if (paint == null) {
                    paint = new Paint();
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setDither(true);
                    paint.setAntiAlias(true);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                }

                if (path == null) {
                    path = new Path();
                }

                int pathCount = route.size();
                for (int i = 0; i < pathCount; i++) {
                    ColoredPath coloredPath = route.get(i);

                    paint.setStrokeWidth(5);

                    int c = coloredPath.state;
                    // States 1, 2 and 3 pick red, amber and green; any other state keeps the
                    // paint's current color, left over from the previous path or call, or the
                    // default for a new Paint.
                    if (c == 1) {
                        paint.setColor(Color.rgb(206, 48, 41));
                    } else if (c == 2) {
                        paint.setColor(Color.rgb(222, 178, 8));
                    } else if (c == 3) {
                        paint.setColor(Color.rgb(41, 150, 8));
                    }

                    List<PointF> points = coloredPath.points;
                    int pointCount = points.size();
                    boolean first = true;
                    for (int j = 0; j < pointCount; j++) {
                        PointF p = points.get(j);
                        if (first) {
                            // The first point starts a subpath and each later point adds a
                            // straight segment to it.
                            path.moveTo(p.x, p.y);
                            first = false;
                        } else {
                            path.lineTo(p.x, p.y);
                        }
                    }

                    canvas.drawPath(path, paint);
                    // Resetting after each draw keeps one path's segments from being redrawn in
                    // the next path's color.
                    path.reset();
                }
            }
        };

        // A null config is enough here because setBitmap wraps the existing bitmap and
        // createBitmap is not called.
        BitmapCanvas canvasHelper = new BitmapCanvas(null);
        canvasHelper.setBitmap(bitmap);
        canvasHelper.draw(renderer);
    }
}
