/*
 * Abstract base for map layers: it holds the MapViewHost set through setMapView and a paused flag,
 * and declares the drawing, tile loading, refresh, background and teardown steps that subclasses
 * provide.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

import java.util.ArrayList;

abstract class LayerBase extends LayerPropertys {
	protected MapViewHost mapView;
	protected boolean paused = false;

	void setMapView(MapViewHost mapView) {
		this.mapView = mapView;
	}

	protected abstract void drawTiles(Canvas canvas);

	protected abstract void destroy();

	protected abstract void loadNextTile();

	protected abstract void loadNextSaved();

	protected abstract void refresh(ArrayList<TileEntries.Tile> tiles, boolean boNeedUpdate);

	protected abstract void applyBackground();
}
