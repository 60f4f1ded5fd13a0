/*
 * Draws one raster tile layer and feeds its missing tiles through two load queues. refresh
 * rebuilds tileCache for the current view and puts tiles with no cached bitmap into the pending
 * queue, which loadNextTile reads from the file cache, when boSaveCach is set, or else straight
 * into the saved queue. Pending tiles that fail move to the saved queue, which loadNextSaved turns
 * into network requests, requeuing failures. Indices found by the file cache go into loadedTiles,
 * where drawTiles claims them by tile coordinates. Queue and list access is synchronized on the
 * layer because loading and drawing both touch them.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.sydedex.mapapi.core.CacheList;
import com.sydedex.mapapi.core.SydeDexException;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.LinkedList;

class TileLayer extends LayerBase {
	/**
	 * Bitmap store: filterTiles looks indices up by an x-y-z key and drawTiles fetches bitmaps
	 * from it by index.
	 */
	BitmapCache config = null;
	TileFileCache loader = null;
	/**
	 * Tiles to draw for the current view, rebuilt by each refresh with copied screen positions.
	 */
	CacheList<TileEntries.Tile> tileCache = null;
	/**
	 * Tiles waiting for the file cache; handled by loadNextTile.
	 */
	private LinkedList<TileEntries.Tile> pendingQueue = new LinkedList<TileEntries.Tile>();
	/**
	 * Tiles waiting for a network request; handled by loadNextSaved and refilled by failed file
	 * loads and failed requests.
	 */
	private LinkedList<TileEntries.Tile> savedQueue = new LinkedList<TileEntries.Tile>();
	/**
	 * Tiles whose bitmap index came back from the file cache, waiting for drawTiles to claim them.
	 */
	LinkedList<TileEntries.Tile> loadedTiles = new LinkedList<TileEntries.Tile>();
	/**
	 * Makes applyBackground set the view colour at most once.
	 */
	boolean backgroundApplied = false;

	@Override
	public boolean equals(Object o) {
		boolean r = false;
		if (this == o) {
			r = true;
		} else if (o instanceof TileLayer) {
			TileLayer that = (TileLayer) o;
			// Two layers are equal when their strLayerName values match.
			r = this.strLayerName.equals(that.strLayerName);
		}
		return r;
	}

	@Override
	public int hashCode() {
		return iLayerIndex;
	}

	@Override
	public String toString() {
		return strLayerName;
	}

	@Override
	protected void drawTiles(Canvas canvas) {
		if (tileCache != null) {
			if (mapView.mapState.rotateAngle != 0) {
				// rotate the canvas back around the screen centre by the map rotation
				canvas.save();
				Matrix matrix = canvas.getMatrix();
				matrix.preRotate(-mapView.mapState.rotateAngle,
						mapView.tileGrid.screenCenter.x,
						mapView.tileGrid.screenCenter.y);
				canvas.setMatrix(matrix);
			}
			int size = tileCache.size();
			for (int i = 0; i < size; i++) {
				TileEntries.Tile tile = tileCache.get(i);
				if (tile != null) {
					// A tile with no bitmap yet tries to claim one the file cache has delivered
					// since the last refresh.
					if (tile.bitmapIndex < 0) {
						tile.bitmapIndex = takeTileIndex(tile);
					}
					Bitmap bitmap = null;
					if (tile.bitmapIndex < 0) {
						// only base maps draw a placeholder for missing tiles
						if (!this.boBaseMapOrCoverMap) {
							continue;
						}
						// The placeholder is used only while the map state still has a view.
						if (mapView.mapState.getView() != null) {
							bitmap = TileEntries.getPlaceholderBitmap();
						}
					} else {
						bitmap = config.getBitmap(tile.bitmapIndex);
					}

					PointF p = tile.screenPos;
					if ((bitmap != null) && (p != null)) {
						canvas.drawBitmap(bitmap, p.x,p.y, null);
					}
				}
			}
			// Restores only under the same non-zero angle test that guarded the save.
			if (mapView.mapState.rotateAngle != 0) {
				canvas.restore();
			}
		}
	}

	@Override
	protected void destroy() {
		// Pausing first makes later loadNextTile and loadNextSaved calls return at once; after
		// clearAll the queues and mapView are null, and the queue methods check for that.
		paused = true;
		loader.setCache(null);
		config.recycleAll();
		tileCache.clear();
		clearAll();

	}

	// takes the bitmap index of a matching loaded tile out of the loaded list
	private synchronized int takeTileIndex(TileEntries.Tile tile) {
		// Returns -1 when no loaded tile has the same x, y and z; removing the match means each
		// delivered index is claimed once.
		int r = -1;
		if (tile != null) {
			if ((loadedTiles != null) && (loadedTiles.size() > 0)) {
				// If the list changes during the search, the exception ends it with -1 and the
				// tile is tried again on a later draw.
				try {
					for (Iterator<TileEntries.Tile> i = loadedTiles.iterator();
							i.hasNext();) {
						TileEntries.Tile t = i.next();
						if ((t != null) && (t.x == tile.x)
								&& (t.y == tile.y)
								&& (t.z == tile.z)) {
							r = t.bitmapIndex;
							i.remove();
							break;
						}
					}
				} catch (ConcurrentModificationException e) {
				}
			}
		}
		return r;
	}

	@Override
	protected void loadNextTile() {
		// The head of the pending queue goes to the file cache; a hit is handed to drawTiles
		// through loadedTiles and a miss falls through to the saved queue for a network request.
		if (!paused) {
			TileEntries.Tile tile = pollPendingTile();
			if (tile != null) {
				if (loadTile(tile)) {
					this.addToLoaded(tile);
				} else {
					this.addSavedTile(tile, false);
				}
			}
		}
	}

	@Override
	protected void loadNextSaved() {
		if (!paused) {
			TileEntries.Tile tile = pollSavedTile();
			if (tile != null) {
				// A failed request goes to the back of the saved queue, so it is retried after the
				// other saved tiles.
				if (!this.requestTile(tile)) {
					this.addSavedTile(tile, false);
				}
			}
		}
	}

	boolean loadTile(TileEntries.Tile tile) {
		boolean r = false;
		if (tile != null) {
			// The loader's result is stored even when negative, so a failed tile keeps an index
			// below zero.
			tile.bitmapIndex = loader.loadTile(tile);
			if (tile.bitmapIndex >= 0) {
				r = true;
			}
		}
		return r;
	}

	boolean requestTile(TileEntries.Tile tile_pending) {
		boolean r = false;
		// Grid requests are made only when boGridOrVector is set and serverUrl is present; every
		// other case uses a vector request. Both get the proxy, API key, device id and user agent
		// and are bound to this layer only while GetData runs.
		if (this.boGridOrVector && (this.serverUrl != null)) {
			GridTileRequest tileRequest = new GridTileRequest(tile_pending,
					mapView.tileServices.getProxy(), mapView.tileServices.getApiKey(),
					mapView.tileServices.getDeviceId(),
					mapView.tileServices.getUserAgent());
			tileRequest.setLayer(this);
			try {
				r = tileRequest.GetData().booleanValue();
			} catch (SydeDexException e) {
				// A request error is printed and counts as a failure, so loadNextSaved requeues
				// the tile.
				e.printStackTrace();
				r = false;
			}
			tileRequest.setLayer(null);
		} else {
			VectorTileRequest tileRequest = new VectorTileRequest(tile_pending,
					mapView.tileServices.getProxy(),
					mapView.tileServices.getApiKey(), mapView.tileServices.getDeviceId(),
					mapView.tileServices.getUserAgent());
			tileRequest.setLayer(this);
			try {
				r = tileRequest.GetData().booleanValue();
			} catch (SydeDexException e) {
				e.printStackTrace();
			}
			tileRequest.setLayer(null);
		}
		return r;
	}

	synchronized void addToLoaded(TileEntries.Tile tile) {
		if ((tile != null) && (this.loadedTiles != null)) {
			this.loadedTiles.add(tile);
			// Each delivered tile asks the map state for a redraw so drawTiles can claim it.
			this.invalidateLayer();
		}
	}

	synchronized void setPendingTiles(ArrayList<TileEntries.Tile> tiles, boolean replace) {
		if (this.pendingQueue != null) {
			// Replace drops tiles queued for an earlier view; new tiles then wake the cache
			// loader.
			if (replace) {
				this.pendingQueue.clear();
			}
			if (tiles != null) {
				this.pendingQueue.addAll(tiles);
				this.notifyPendingChanged();
			}
		}
	}

	synchronized TileEntries.Tile pollPendingTile() {
		TileEntries.Tile r = null;
		if ((this.pendingQueue != null) && (this.pendingQueue.size() > 0)) {
			r = this.pendingQueue.removeFirst();
			// The loader is woken again only while tiles remain, so it keeps draining until the
			// queue is empty.
			if (this.pendingQueue.size() > 0) {
				this.notifyPendingChanged();
			}
		}
		return r;
	}

	synchronized void setSavedTiles(ArrayList<TileEntries.Tile> tiles,
			boolean replace) {
		if (this.savedQueue != null) {
			// refresh calls this with null and replace set, which empties the queue without waking
			// the network loader.
			if (replace) {
				this.savedQueue.clear();
			}
			if (tiles != null) {
				this.savedQueue.addAll(tiles);
				this.notifySavedChanged();
			}
		}
	}

	synchronized void addSavedTile(TileEntries.Tile tile, boolean replace) {
		if (this.savedQueue != null) {
			if (replace) {
				this.savedQueue.clear();
			}
			if (tile != null) {
				this.savedQueue.add(tile);
				this.notifySavedChanged();
			}
		}
	}

	synchronized TileEntries.Tile pollSavedTile() {
		TileEntries.Tile r = null;
		if ((this.savedQueue != null) && (this.savedQueue.size() > 0)) {
			r = this.savedQueue.removeFirst();
			if (this.savedQueue.size() > 0) {
				this.notifySavedChanged();
			}
		}
		return r;
	}

	void notifyPendingChanged() {
		// A missing link in the chain, including mapView after clearAll, makes this do nothing.
		if ((mapView != null) && (mapView.tileServices != null)
				&& (mapView.tileServices.loaders != null)
				&& (mapView.tileServices.loaders.cacheLoader != null)) {
			mapView.tileServices.loaders.cacheLoader.wakeUp();
		}
	}

	void notifySavedChanged() {
		if ((mapView != null) && (mapView.tileServices != null)
				&& (mapView.tileServices.loaders != null)
				&& (mapView.tileServices.loaders.networkLoader != null)) {
			mapView.tileServices.loaders.networkLoader.wakeUp();
		}
	}

	void invalidateLayer() {
		if ((this.mapView != null) && (this.mapView.mapState != null)) {
			this.mapView.mapState.requestRedraw();
		}
	}

	void clearAll() {
		mapView = null;
		loadedTiles.clear();
		loadedTiles = null;
		savedQueue.clear();
		savedQueue = null;
		pendingQueue.clear();
		pendingQueue = null;
	}

	@Override
	protected void refresh(ArrayList<TileEntries.Tile> tiles,
			boolean boNeedUpdate) {
		if ((tileCache != null) && (tiles != null)) {
			ArrayList<TileEntries.Tile> requiredTiles = null;
			// An empty list means the layer computes the visible tiles itself from the grid
			// centre, zoom and view size; otherwise the caller's tiles are used.
			if(tiles.size() == 0){
				requiredTiles = mapView.tileGrid.computeTiles(
					mapView.tileGrid.mapCenter, mapView.mapState.getZoomLevel(),
					mapView.mapState.getViewWidth(), mapView.mapState.getViewHeight());
			}else{
				requiredTiles = tiles;
			}
			// The draw list and any undelivered loads are dropped before the new view is filtered;
			// loadedTiles is cleared under the lock that addToLoaded and takeTileIndex use.
			tileCache.clear();

			synchronized (this) {
				loadedTiles.clear();
			}

			ArrayList<TileEntries.Tile> missingTiles = this.filterTiles(requiredTiles,
					mapView.mapState.getZoomLevel(),
					boNeedUpdate);

			// With the file cache enabled, network work is cancelled and missing tiles start in
			// the pending queue; otherwise they go straight to the saved queue. If nothing is
			// missing, both queues stay as they were.
			if ((missingTiles != null) && (missingTiles.size() > 0)) {
				if (this.boSaveCach) {
					this.setSavedTiles(null, true);
					this.setPendingTiles(missingTiles, true);
				} else {
					this.setSavedTiles(missingTiles, true);
				}
			}
			if (missingTiles != null) {
				missingTiles.clear();
			}
		}
	}

	private ArrayList<TileEntries.Tile> filterTiles(
			ArrayList<TileEntries.Tile> requiredTiles, int zoom, boolean boNeedUpdate) {
		ArrayList<TileEntries.Tile> missingTiles = null;
		// Outside the layer's zoom range, or when inactive, the result is null and tileCache stays
		// empty, so the layer draws nothing.
		if ((requiredTiles != null) && (this.boIsActive)
				&& (zoom <= this.iMaxZoomLevel)
				&& (zoom >= this.iMinZoomLevel)) {
			final int count = requiredTiles.size();
			if (count > 0) {
				missingTiles = new ArrayList<TileEntries.Tile>();
				for (int i = 0; i < count; i++) {
					TileEntries.Tile trequired = requiredTiles.get(i);
					if (trequired != null) {
						int tileX = trequired.x;
						int tileY = trequired.y;
						int tileZ = trequired.z;
						// Bitmaps are looked up by an x-y-z key; tile 3, 5 at zoom 4 uses 3-5-4.
						int tileIndex = this.config.findIndex(tileX
								+ "-" + tileY + "-"
								+ tileZ);
						TileEntries.Tile t = new TileEntries.Tile(trequired.x,
								trequired.y, trequired.z);
						t.bitmapIndex = tileIndex;
						// The screen position is copied, so later changes to the required tile do
						// not move the cached one; the required tile must have a screenPos.
						t.screenPos = new PointF();
						t.screenPos.x = trequired.screenPos.x;
						t.screenPos.y = trequired.screenPos.y;

						tileCache.add(t);
						// During an update pass nothing is queued; otherwise tiles with no bitmap
						// are queued as fresh copies without a screen position.
						if (!boNeedUpdate && (t.bitmapIndex < 0)) {
							missingTiles.add(new TileEntries.Tile(
									trequired.x, trequired.y, trequired.z));
						}
					}
				}
			}
		}
		return missingTiles;
	}

	@Override
	protected void applyBackground() {
		// Only base or cover map layers set the view background, and each does so once.
		if (this.boBaseMapOrCoverMap && !this.backgroundApplied
				&& (this.mapView.mapState.getView() != null)) {
			this.mapView.mapState.getView().setBackgroundColor(
					TileEntries.getBackgroundColor());
			this.backgroundApplied = true;
		}
	}
}
