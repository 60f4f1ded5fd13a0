/*
 * Owns two repeating timers that drive tile loading through CacheRefreshCallback and
 * LayerUpdateCallback, and listens for map state changes. Each change makes every layer rebuild
 * its tile set and then requests a redraw of the view. Attaching forces one such refresh;
 * detaching unregisters the listener, stops timerB, shuts down timerA and drops its references, so
 * later ticks find no host and do nothing.
 */
package com.sydedex.mapapi.map;

import android.content.Context;

import java.util.ArrayList;

class LayerRefresher extends LayerManagerBase implements MapStateListener {
	RefreshTimer timerA = null;
	RefreshTimer timerB = null;
	RefreshTimer.Callback callbackA = new CacheRefreshCallback(
			this);
	RefreshTimer.Callback callbackB = new LayerUpdateCallback(this);

	public LayerRefresher(MapViewHost mapView, Context context) {
		super(mapView, context);
		this.timerA = new RefreshTimer(1, this.callbackA);
		this.timerB = new RefreshTimer(2, this.callbackB);
		this.timerA.start();
		this.timerB.start();
		mapHost.mapState.addStateListener(this);
	}

	@Override
	public void onStateChanged(boolean boIsChanging, boolean boNeedUpdate,
			boolean boOnTouch) {
		 // The list stays empty, so each TileLayer computes its own tiles from the current view.
		 ArrayList<TileEntries.Tile> tiles = new ArrayList<TileEntries.Tile>();		 
		final int count = mapHost.layerManager.layers.size();
		for (int i = 0; i < count; i++) {
			LayerBase layer = mapHost.layerManager.layers.get(i);
			if (layer != null) {
				layer.refresh(tiles, boNeedUpdate);
			}
		}
		tiles.clear();
		if ((this.mapHost.mapState != null)&&(this.mapHost.mapState.getView()!=null)) {
			this.mapHost.mapState.getView().postInvalidate();
			this.mapHost.mapState.refreshState();
		}
	}

	@Override
	public void onDetach() {
		// The listener is removed before mapHost is cleared, since removal goes through mapHost.
		this.mapHost.mapState.removeStateListener(this);
		this.timerB.stop();
		this.timerA.shutdown();
		this.timerB = null;
		this.timerA = null;
		this.mapHost = null;
		this.callbackB = null;
		this.callbackA = null;
		super.onDetach();
	}

	@Override
	public void onAttach() {
		this.onStateChanged(false, false, false);
		super.onAttach();
	}
}
