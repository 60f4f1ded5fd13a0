/*
 * Keeps a tiled map layer filled and drawn, with positions held as level-20 pixels that are
 * shifted by 20 minus the zoom to reach the screen. refresh sets the map centre, walks the visible
 * tiles out from the centre tile, and queues keys lacking bitmap data on the first queue (waking
 * the tile loader). Keys lacking grid data, at a coarser data level, go on the second queue
 * (waking the grid loader). loadNextTile and loadNextSaved take batches from those queues and
 * requeue what is still missing. drawTileBitmaps paints cached tiles, with parent tiles standing
 * in for missing ones, then labels. applyBackground creates the engine and buffers all of this
 * uses, and destroy releases them.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.HttpConnector;
import com.sydedex.mapapi.core.SydeDexException;
import com.sydedex.mapapi.core.ServerConfig;
import com.sydedex.minimap.map.vmap.NativeMap;
import com.sydedex.minimap.map.vmap.NativeMapEngine;
import com.sydedex.minimap.map.vmap.VMapProjection;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

class MapTileLayer extends LayerBase {
	/**
	 * The map centre in level-20 pixels, set by refresh; toScreenPoint and screenToPixel measure
	 * every position from it.
	 */
	int centerPixelX;
	int centerPixelY;
	NativeMapEngine mapEngine = null;
	/**
	 * Once allocated this holds 131072 bytes, one 256×256 RGB_565 tile at 2 bytes a pixel. It is
	 * reused, with tileBitmap, for each tile drawn.
	 */
	ByteBuffer pixelBuffer = null;
	Bitmap tileBitmap = null;

	private LinkedList<ArrayList<String>> firstQueue = new LinkedList<ArrayList<String>>();
	private LinkedList<ArrayList<String>> thirdQueue = new LinkedList<ArrayList<String>>();

	private LinkedList<ArrayList<String>> secondQueue = new LinkedList<ArrayList<String>>();
	private LinkedList<ArrayList<String>> fourthQueue = new LinkedList<ArrayList<String>>();
	boolean cacheEnabled = false;
	/**
	 * Quadkeys of the tiles covering the view, rebuilt on each refresh, with the centre tile
	 * first.
	 */
	protected ArrayList<String> visibleTileKeys = null;
	boolean backgroundColorSet = false;

	/**
	 * Synchronized like the other queue methods, so adds and removes don't interleave. It does
	 * nothing once releaseQueues has nulled the queue, and a null keys list can still clear it.
	 */
	synchronized void enqueueLoadTasks(ArrayList<String> keys, boolean clearExisting) {
		if (firstQueue != null) {
			if (clearExisting) {
				firstQueue.clear();
			}

			if (keys != null) {
				firstQueue.add(keys);
				notifyFirstQueue();
			}
		}
	}

	synchronized ArrayList<String> dequeueLoadTask() {
		ArrayList<String> keys = null;

		if ((firstQueue != null) && (firstQueue.size() > 0)) {
			keys = firstQueue.removeFirst();
			// Wakes the tile loader again while batches remain.
			if (firstQueue.size() > 0) {
				notifyFirstQueue();
			}
		}
		return keys;
	}

	synchronized void enqueueSecondaryTasks(ArrayList<String> keys, boolean clearExisting) {
		if (secondQueue != null) {
			if (clearExisting) {
				secondQueue.clear();
			}

			if (keys != null) {
				secondQueue.add(keys);
				notifySecondQueue();
			}
		}
	}

	synchronized ArrayList<String> dequeueSecondaryTask() {
		ArrayList<String> keys = null;

		if ((secondQueue != null) && (secondQueue.size() > 0)) {
			keys = secondQueue.removeFirst();
			if (secondQueue.size() > 0) {
				notifySecondQueue();
			}
		}

		return keys;
	}

	/**
	 * The tile loader is woken only when every link leading to it exists, which is no longer true
	 * once releaseQueues has nulled mapView.
	 */
	void notifyFirstQueue() {
		if ((mapView != null) && (mapView.environment != null) && (mapView.environment.loaders != null) && (mapView.environment.loaders.tileLoader != null)) {
			mapView.environment.loaders.tileLoader.wakeUp();
		}
	}

	void notifySecondQueue() {
		if ((mapView != null) && (mapView.environment != null) && (mapView.environment.loaders != null) && (mapView.environment.loaders.gridLoader != null)) {
			mapView.environment.loaders.gridLoader.wakeUp();
		}
	}

	void requestRedraw() {
		if ((mapView != null) && (mapView.viewState != null)) {
			mapView.viewState.postRedraw();
		}
	}

	@Override
	protected void loadNextTile() {
		if (paused) {
			return;
		}

		// Takes the oldest batch. Keys that fail the check go back on the end of the queue as a
		// new batch, and each key that passes asks for a redraw.
		ArrayList<String> keys = dequeueLoadTask();
		if (keys == null) {
			return;
		}

		int keyCount = keys.size();

		if (keyCount > 0) {
			ArrayList<String> requeueList = null;
			for (int i = 0; i < keyCount; i++) {
				String key = keys.get(i);
				if (key.equals("")) {
					continue;
				}

				TileKeyChecker loader = new TileKeyChecker();
				loader.key = key;
				if (!loader.isLoaded(this.mapEngine)) {
					if (requeueList == null) {
						requeueList = new ArrayList<String>();
					}

					requeueList.add(key);
				} else {
					requestRedraw();
				}
			}

			if ((requeueList != null) && (requeueList.size() != 0)) {
				enqueueLoadTasks(requeueList, false);
			}
		}
	}

	@Override
	protected void loadNextSaved() {
		if (paused) {
			return;
		}

		ArrayList<String> keys = dequeueSecondaryTask();

		if (keys == null) {
			return;
		}
		int keyCount = keys.size();

		if (keyCount > 0) {
			// The whole batch is requested at the current zoom; if execute returns false, the same
			// keys are queued again unchanged.
			TileRequest batch = new TileRequest(this);
			batch.zoomLevel = this.mapView.viewState.getZoomLevel();

			for (int i = 0; i < keyCount; i++) {
				batch.addKey(keys.get(i));
			}

			if (batch.execute()) {
				requestRedraw();
			} else {
				enqueueSecondaryTasks(keys, false);
			}

		}

	}

	@Override
	protected void refresh(ArrayList<TileEntries.Tile> tiles, boolean flag) {

		// The centre must be set first, because getVisibleTileKeys converts screen points through
		// screenToPixel, which measures from centerPixelX and centerPixelY.
		GeoPoint mapCenterLatLng = this.mapView.viewState.getCenter();

		TilePoint centerPixel = VMapProjection.LatLongToPixels(
				mapCenterLatLng.getLatitudeE6() / 1E6,
				mapCenterLatLng.getLongitudeE6() / 1E6, 20);
		this.centerPixelX = centerPixel.x;
		this.centerPixelY = centerPixel.y;

		if (this.visibleTileKeys != null) {
			this.visibleTileKeys.clear();
			this.visibleTileKeys = null;
		}

		this.visibleTileKeys = this.getVisibleTileKeys();

		if (this.visibleTileKeys == null) {
			return;
		}
		int keyCount = this.visibleTileKeys.size();

		if (keyCount == 0) {
			return;
		}
		ArrayList<String> notCached = new ArrayList<String>();

		new ArrayList<String>();
		for (int i = 0; i < keyCount; i++) {
			String key = this.visibleTileKeys.get(i);
			if (key.equals("")) {
				continue;
			}

			if (!this.mapEngine.hasBitMapData(key)) {
				notCached.add(key);
			}

		}

		if (notCached.size() > 0) {
			// Clearing drops batches queued for an earlier view.
			enqueueLoadTasks(notCached, true);
		}

		// Grid keys are at the data level from getTileZoomLevel, not at the view zoom.
		ArrayList<String> needGridData = getMissingGridKeys();
		if (needGridData.size() > 0) {
			enqueueSecondaryTasks(needGridData, true);
		}

	}

	@Override
	protected void drawTiles(Canvas canvas) {
		drawTileBitmaps(canvas);
	}

	@Override
	protected void destroy() {
		// Pausing first makes loadNextTile and loadNextSaved return at once. releaseQueues then
		// nulls mapView and the queues, so later enqueues do nothing.
		this.paused = true;

		if (this.tileBitmap != null) {
			this.tileBitmap.recycle();
			this.tileBitmap = null;
			this.pixelBuffer = null;
		}

		if (this.mapEngine != null) {
			this.mapEngine.destory();
			this.mapEngine = null;
		}

		releaseQueues();
	}

	void releaseQueues() {
		this.mapView = null;
		this.secondQueue.clear();
		this.secondQueue = null;
		this.fourthQueue.clear();
		this.fourthQueue = null;
		this.firstQueue.clear();
		this.firstQueue = null;
		this.thirdQueue.clear();
		this.thirdQueue = null;
	}

	@Override
	protected void applyBackground() {
		this.pixelBuffer = ByteBuffer.allocate(131072);
		this.tileBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.RGB_565);
		this.mapEngine = new NativeMapEngine(
				this.mapView.environment.getContext(),
				this.cacheEnabled);

		this.mapEngine.initIconData(this.mapView.environment.getContext());
		this.mapEngine.initStyleData(this.mapView.environment.getContext());

		if ((this.boBaseMapOrCoverMap) && (!this.backgroundColorSet)
				&& (this.mapView.viewState.getView() != null)) {
			// ORing with 0xFF000000 forces full alpha on the engine's colour for the current zoom.
			// backgroundColorSet limits this to one time, and it happens only when
			// boBaseMapOrCoverMap is set and a view exists.
			this.mapView.viewState.getView().setBackgroundColor(
					0xFF000000
							| this.mapEngine.getBKColor(this.mapView.viewState.getZoomLevel()));
			this.backgroundColorSet = true;
		}
	}

	/**
	 * Tells whether any key at the data level for the current zoom lies in the tile range covering
	 * the view. Keys of any other length are ignored, because a quadkey's length is its level; an
	 * empty list gives false.
	 */
	protected boolean isAnyTileInView(ArrayList<String> keys) {
		boolean flag = false;

		TilePoint topleft = new TilePoint();
		TilePoint bottomRight = new TilePoint();

		int targetDetailLevel = 0;
		targetDetailLevel = getTileZoomLevel(this.mapView.viewState.getZoomLevel());

		// The view bounds are in current-zoom pixels, and shifting right by the zoom minus the
		// data level brings them to data-level pixels; for example, zoom 8 uses level 6 and
		// divides by 4.
		int userdetailLevel = this.mapView.viewState.getZoomLevel() - targetDetailLevel;
		computeBounds(topleft, bottomRight);

		TilePoint upperLeftTile = VMapProjection.PixelsToTile(topleft.x
				>> userdetailLevel, topleft.y >> userdetailLevel);
		TilePoint lowerRightTile = VMapProjection.PixelsToTile(bottomRight.x
				>> userdetailLevel, bottomRight.y
				>> userdetailLevel);

		for (int i = 0; i < keys.size(); i++) {
			if (((String) keys.get(i)).length()
					!= targetDetailLevel) {
				continue;
			}
			Point p = VMapProjection.QuadKeyToTile((String) keys.get(i));

			if ((p.x >= upperLeftTile.x)
					&& (p.x <= lowerRightTile.x)
					&& (p.y >= upperLeftTile.y)
					&& (p.y <= lowerRightTile.y)) {
				return true;
			}
		}
		return flag;
	}

	void drawTileBitmaps(Canvas canvas) {
		if (this.visibleTileKeys == null) {
			return;
		}
		ArrayList<String> notCached = new ArrayList<String>();

		int keyCount = this.visibleTileKeys.size();

		// Rotation is applied about the screen centre and undone by the restore near the end.
		if (this.mapView.viewState.rotation != 0) {
			canvas.save();
			Matrix matrix = canvas.getMatrix();

			matrix.preRotate(-1.0F * this.mapView.viewState.rotation,
					(float) this.mapView.centerTracker.screenCenter.x,
					(float) this.mapView.centerTracker.screenCenter.y);

			canvas.setMatrix(matrix);
		}

		ArrayList<String> cachedKeys = new ArrayList<String>();

		// Keying by the parent removes duplicates: up to four missing siblings share one parent,
		// which is drawn once.
		Hashtable<String, String> parentKeys = new Hashtable<String, String>();
		for (int i = 0; i < keyCount; i++) {
			String key = (String) this.visibleTileKeys.get(i);

			if (this.mapEngine.hasBitMapData(key)) {
				cachedKeys.add(key);
			} else {
				notCached.add(key);

				// Dropping the last quadkey digit gives the parent one level up; an empty key
				// stays empty.
				String parentKey = key.length() != 0 ? key
						.substring(0, key.length() - 1) : "";

				if (this.mapEngine.hasBitMapData(parentKey)) {
					parentKeys.put(parentKey, parentKey);
				}
			}

		}

		// Missing tiles are appended without clearing, so earlier requests stay queued.
		if (notCached.size() > 0) {
			enqueueLoadTasks(notCached, false);
		}

		// Parent tiles stand in, scaled up twice, for tiles not loaded yet.
		if (parentKeys.size() > 0) {
			Enumeration<String> enumKeys = parentKeys.elements();
			String key;
			while (enumKeys.hasMoreElements()) {
				key = enumKeys.nextElement();
				if (!this.mapEngine.hasBitMapData(key)) {
					continue;
				}

				TilePoint pnt = null;

				pnt = VMapProjection.QuadKeyToTitle(key);

				// Operator precedence makes this (x * 256) << (20 - level), the tile's top-left
				// corner in level-20 pixels; for example, x 3 at level 10 gives 768 << 10 =
				// 786432.
				int mapPixelX = pnt.x * 256 << 20
						- key.length();
				int mapPixelY = pnt.y * 256 << 20
						- key.length();

				Point point = new Point();

				// The parent is placed at zoom - 1 and the canvas is scaled 2x about the screen
				// centre to match its children's size. Parents are drawn before the cached tiles,
				// so those paint over them.
				toScreenPoint(mapPixelX, mapPixelY,
						this.mapView.viewState.getZoomLevel() - 1, point);
				canvas.save();
				Matrix matrix = canvas.getMatrix();
				matrix.preScale(2.0F, 2.0F, this.mapView.centerTracker.screenCenter.x,
						this.mapView.centerTracker.screenCenter.y);
				canvas.setMatrix(matrix);
				try {
					this.mapEngine.fillBitmapBufferData(key,
							this.pixelBuffer.array());
					this.tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
					canvas.drawBitmap(this.tileBitmap, point.x,
							point.y, null);
				} catch (Exception e) {
				}
				canvas.restore();
			}

		}

		keyCount = cachedKeys.size();
		for (int j = 0; j < keyCount; j++) {
			String key = (String) cachedKeys.get(j);

			if (this.mapEngine.hasBitMapData(key)) {
				TilePoint pnt = null;

				pnt = VMapProjection.QuadKeyToTitle(key);

				int mapPixelX = pnt.x * 256 << 20
						- key.length();

				int mapPixelY = pnt.y * 256 << 20
						- key.length();

				Point screenPoint = new Point();

				toScreenPoint(mapPixelX, mapPixelY, this.mapView.viewState.getZoomLevel(),
						screenPoint);

				try {
					this.mapEngine.fillBitmapBufferData(key,
							this.pixelBuffer.array());
					this.tileBitmap.copyPixelsFromBuffer(this.pixelBuffer);
					canvas.drawBitmap(this.tileBitmap, screenPoint.x,
							screenPoint.y, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (this.mapView.viewState.rotation != 0) {
			canvas.restore();
		}

		// Labels are painted only while no animation runs. A new NativeMap is given the view size,
		// the level-20 point under the view middle, the zoom and the rotation.
		if (!this.mapView.animator.isAnimating()) {
			NativeMap map = new NativeMap();
			map.initMap(null, this.mapView.viewState.getWidth(),
					this.mapView.viewState.getHeight());

			int canvasCenterX = this.mapView.viewState.getWidth() / 2;
			int canvasCenterY = this.mapView.viewState.getHeight() / 2;

			GeoPoint mapCenterLatLng = this.mapView.projection
					.fromPixels(canvasCenterX, canvasCenterY);

			TilePoint centerPixel = VMapProjection.LatLongToPixels(
					mapCenterLatLng.getLatitudeE6() / 1E6,
					mapCenterLatLng.getLongitudeE6() / 1E6,
					20);

			map.setMapParameter(centerPixel.x, centerPixel.y,
					this.mapView.viewState.getZoomLevel(),
					this.mapView.viewState.rotation);
			map.paintMap(this.mapEngine, 0);
			map.paintLables(this.mapEngine, canvas, 2);
		}
	}

	protected int getZoomScale(int zoomLevel) {
		switch (zoomLevel) {
		case 2:
		case 6:
			return 4;
		case 10:
			return 2;
		case 12:
			return 2;
		case 14:
			return 7;
		default:
		}
		return 0;
	}

	/**
	 * Maps the view zoom to the level whose data is requested: 1–5 to 2, 6–9 to 6, 10–11 to 10,
	 * 12–13 to 12, and 14–20 to 14; any other value gives 0.
	 */
	private int getTileZoomLevel(int zoomlevel) {
		switch (zoomlevel) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			return 2;
		case 6:
		case 7:
		case 8:
		case 9:
			return 6;

		case 10:
		case 11:
			return 10;
		case 12:
		case 13:
			return 12;
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			return 14;
		}
		return 0;
	}

	/**
	 * Converts level-20 pixels to the screen by shifting both the point and the centre down to the
	 * given zoom and adding their difference to the screen centre. For example, at zoom 18, x 1000
	 * and centre 800 give 250 - 200 = 50 pixels right of centre.
	 */
	protected void toScreenPoint(int x, int y, int zoomLevel,
			Point outPoint) {
		int mapDiffCoeff = 20 - zoomLevel;
		outPoint.x = x >> mapDiffCoeff;
		outPoint.y = y >> mapDiffCoeff;
		outPoint.x = (this.mapView.centerTracker.screenCenter.x
				- (this.centerPixelX >> mapDiffCoeff) + outPoint.x);
		outPoint.y = (this.mapView.centerTracker.screenCenter.y
				- (this.centerPixelY >> mapDiffCoeff) + outPoint.y);
	}

	/**
	 * The result comes out in pixels at the current zoom, not at level 20.
	 */
	protected void screenToPixel(Point point, TilePoint result) {
		screenToPixelOrigin(point, result, this.centerPixelX,
				this.centerPixelY);
		result.x >>= 20 - this.mapView.viewState
				.getZoomLevel();
		result.y >>= 20 - this.mapView.viewState
				.getZoomLevel();
	}

	protected void screenToPixelOrigin(Point point, TilePoint result,
			int originX, int originY) {
		int mapDiffCoeff = 20 - this.mapView.viewState
				.getZoomLevel();

		// Operator precedence makes this (point.x - centre.x) << (20 - zoom): the screen offset is
		// scaled up to level 20 and added to the origin.
		result.x = (point.x - this.mapView.centerTracker.screenCenter.x << mapDiffCoeff)
				+ originX;

		result.y = (point.y - this.mapView.centerTracker.screenCenter.y << mapDiffCoeff)
				+ originY;
	}

	/**
	 * Takes the minimum and maximum over the four screen corners, each in current-zoom pixels, so
	 * the box encloses the whole view. Starting at the int extremes lets the first corner set all
	 * four values.
	 */
	void computeBounds(TilePoint topleft, TilePoint bottomRgt) {
		TilePoint pntResult = new TilePoint();
		int maxX = -2147483648;

		int maxY = -2147483648;

		int minX = 2147483647;

		int minY = 2147483647;

		Point point = new Point(0, 0);

		screenToPixel(point, pntResult);
		minX = Math.min(minX, pntResult.x);
		minY = Math.min(minY, pntResult.y);
		maxX = Math.max(maxX, pntResult.x);
		maxY = Math.max(maxY, pntResult.y);

		point = new Point(this.mapView.viewState.getWidth(), 0);

		screenToPixel(point, pntResult);
		minX = Math.min(minX, pntResult.x);
		minY = Math.min(minY, pntResult.y);
		maxX = Math.max(maxX, pntResult.x);
		maxY = Math.max(maxY, pntResult.y);

		point = new Point(this.mapView.viewState.getWidth(),
				this.mapView.viewState.getHeight());

		screenToPixel(point, pntResult);
		minX = Math.min(minX, pntResult.x);
		minY = Math.min(minY, pntResult.y);
		maxX = Math.max(maxX, pntResult.x);
		maxY = Math.max(maxY, pntResult.y);

		point = new Point(0, this.mapView.viewState.getHeight());

		screenToPixel(point, pntResult);
		minX = Math.min(minX, pntResult.x);
		minY = Math.min(minY, pntResult.y);
		maxX = Math.max(maxX, pntResult.x);
		maxY = Math.max(maxY, pntResult.y);

		topleft.x = minX;
		topleft.y = minY;
		bottomRgt.x = maxX;
		bottomRgt.y = maxY;
	}

	ArrayList<String> getMissingGridKeys() {
		TilePoint topleft = new TilePoint();
		TilePoint bottomRight = new TilePoint();

		ArrayList<String> keys = new ArrayList<String>();

		int mapLevel = getTileZoomLevel(this.mapView.viewState.getZoomLevel());

		int userLevel = this.mapView.viewState.getZoomLevel() - mapLevel;
		computeBounds(topleft, bottomRight);

		TilePoint upperLeftTile = VMapProjection.PixelsToTile(topleft.x
				>> userLevel, topleft.y >> userLevel);

		TilePoint lowerRightTile = VMapProjection.PixelsToTile(bottomRight.x
				>> userLevel, bottomRight.y
				>> userLevel);

		// The ranges are inclusive, so the loops visit columns + 1 by rows + 1 tiles.
		int columns = lowerRightTile.x - upperLeftTile.x;
		int rows = lowerRightTile.y - upperLeftTile.y;
		keys.clear();
		for (int row = 0; row <= rows; row++) {
			for (int col = 0; col <= columns; col++) {
				String key = VMapProjection.TileToQuadKey(upperLeftTile.x + col,
						upperLeftTile.y + row, mapLevel);

				// Only keys lacking grid data are returned; the list is empty when all are
				// present.
				if (!this.mapEngine.hasGridData(key)) {
					keys.add(key);
				}
			}

		}

		return keys;
	}

	ArrayList<String> getVisibleTileKeys() {
		TilePoint dstPixel = new TilePoint();

		// Starts from the tile under the view middle, whose key is added without a visibility
		// check.
		screenToPixel(
				new Point(this.mapView.viewState.getWidth() / 2,
						this.mapView.viewState.getHeight() / 2), dstPixel);

		TilePoint dstTile = VMapProjection.PixelsToTile(dstPixel.x,
				dstPixel.y);

		ArrayList<String> keys = new ArrayList<String>();
		String key = VMapProjection.TileToQuadKey(dstTile.x,
				dstTile.y, this.mapView.viewState.getZoomLevel());

		keys.add(key);

		int mapPixelX = dstTile.x * 256 << 20
				- key.length();
		int mapPixelY = dstTile.y * 256 << 20
				- key.length();

		// This is the screen position of that tile's top-left corner; isTileVisible places every
		// other tile in whole 256-pixel steps from it.
		Point dstTileCenter = new Point();

		toScreenPoint(mapPixelX, mapPixelY, this.mapView.viewState.getZoomLevel(),
				dstTileCenter);

		int tileX = dstTile.x;
		int tileY = dstTile.y;

		// Walk outward ring by ring until a whole ring lies off screen.
		for (int step = 1;; step++) {
			boolean inView = false;
			// In each ring the top and bottom rows span from step left to step right inclusive,
			// and the side columns then skip the corners already covered; step 1 checks 3 + 3 + 1
			// + 1 = 8 tiles.
			for (int x = tileX - step; x <= tileX + step; x++) {
				int vTileY = tileY + step;

				if (isTileVisible(x, vTileY, tileX, tileY, dstTileCenter,
						this.mapView.viewState.getWidth(),
						this.mapView.viewState.getHeight())) {
					inView = true;
					keys.add(VMapProjection.TileToQuadKey(x, vTileY,
							this.mapView.viewState.getZoomLevel()));
				}

				vTileY = tileY - step;

				if (isTileVisible(x, vTileY, tileX, tileY, dstTileCenter,
						this.mapView.viewState.getWidth(),
						this.mapView.viewState.getHeight())) {
					inView = true;

					keys.add(VMapProjection.TileToQuadKey(x, vTileY,
							this.mapView.viewState.getZoomLevel()));
				}
			}

			for (int y = tileY + step - 1; y > tileY - step; y--) {
				int vTileX = tileX + step;

				if (isTileVisible(vTileX, y, tileX, tileY, dstTileCenter,
						this.mapView.viewState.getWidth(),
						this.mapView.viewState.getHeight())) {
					inView = true;

					keys.add(VMapProjection.TileToQuadKey(vTileX, y,
							this.mapView.viewState.getZoomLevel()));
				}

				vTileX = tileX - step;

				if (isTileVisible(vTileX, y, tileX, tileY, dstTileCenter,
						this.mapView.viewState.getWidth(),
						this.mapView.viewState.getHeight())) {
					inView = true;

					keys.add(VMapProjection.TileToQuadKey(vTileX, y,
							this.mapView.viewState.getZoomLevel()));
				}
			}

			// The first ring with no visible tile ends the walk.
			if (!inView) {
				break;
			}
		}

		return keys;
	}

	private boolean isTileVisible(int vtileX, int vtileY, int dstX, int dstY,
			Point dstPoint,
			int screenWidth, int screenHeight) {
		PointF viewPos = new PointF();
		// This is the tile's top-left corner on screen. Without rotation, a tile is hidden only
		// when it lies wholly left of, above, right of or below the view.
		viewPos.x = ((vtileX - dstX) * 256 + dstPoint.x);

		viewPos.y = ((vtileY - dstY) * 256 + dstPoint.y);

		if (this.mapView.viewState.rotation == 0) {
			if ((viewPos.x + 256.0F <= 0.0F) || (viewPos.x >= screenWidth)
					|| (viewPos.y + 256.0F <= 0.0F)
					|| (viewPos.y >= screenHeight))
				return false;
		} else {
			if (!TileGeometry
					.isTileOnRotatedScreen((int) viewPos.x, (int) viewPos.y,
							screenWidth,
							screenHeight,
							this.mapView.
									viewState.rotation, this.mapView.centerTracker.screenCenter))
				return false;
		}

		return true;
	}

	protected HttpURLConnection openTileConnection(String url) {
		Proxy proxy = null;
		HttpURLConnection conn = null;
		ConnectivityManager conMgr = (ConnectivityManager) this.mapView.environment.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = conMgr.getActiveNetworkInfo();

		if (info != null) {
			// Type 1 is ConnectivityManager.TYPE_WIFI, and on Wi-Fi the proxy stays null. On other
			// networks the default HTTP proxy is used when a host is set.
			if (info.getType() == 1) {
				android.net.Proxy.getHost(this.mapView.environment
						.getContext());
				android.net.Proxy.getPort(this.mapView.environment
						.getContext());
			} else {
				String host = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();
				if (host != null) {
					proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host,
							port));

				}

			}
		}

		// A SydeDexException is swallowed and null is returned, so callers must handle a null
		// connection.
		try {
			conn = HttpConnector.openConnection(ServerConfig.getInstance().getServerUrl()
					+ "/bmserver/VMMV2?" + url, proxy);
		} catch (SydeDexException e) {
		}
		return conn;
	}
}
