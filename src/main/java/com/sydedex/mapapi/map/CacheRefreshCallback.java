/*
 * On each timer tick, asks every layer with boSaveCach set to load its next pending tile, and does
 * nothing if the host or its layer list is gone.
 */
package com.sydedex.mapapi.map;

class CacheRefreshCallback implements RefreshTimer.Callback {
	final LayerRefresher owner;

	CacheRefreshCallback(LayerRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void onTick() {
		if ((owner.mapHost != null)&& (owner.mapHost.layerManager != null)
				&&(owner.mapHost.layerManager.layers != null)) {
			int count = owner.mapHost.layerManager.layers.size();
			if (count > 0) {
				// The host is re-checked on every pass, so the loop stops once
				// LayerRefresher.onDetach has cleared it.
				for (int i = 0; (i < count) && (owner.mapHost != null)
						&& (owner.mapHost.layerManager != null)
						&& (owner.mapHost.layerManager.layers != null); i++) {
					LayerBase layer = owner.mapHost.layerManager.layers.get(i);
					if ((layer != null) && (layer.boSaveCach)) {
						// A failure in one layer is ignored so the remaining layers still load.
						try {
							layer.loadNextTile();
						} catch (Exception e) {
						}
					}
				}
			}
		}
	}
}
