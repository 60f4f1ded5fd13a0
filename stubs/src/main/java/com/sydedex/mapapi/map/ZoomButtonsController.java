package com.sydedex.mapapi.map;

/** Stand-in for the map SDK's zoom buttons: holds the listener that the buttons would call. */
public class ZoomButtonsController {
	private OnZoomListener listener;

	public interface OnZoomListener {
		void onVisibilityChanged(boolean visible);

		void onZoom(boolean zoomIn);

		void onZoomAnimationStart(boolean zoomIn);

		void onZoomAnimationStop();
	}

	public void setOnZoomListener(OnZoomListener listener) {
		this.listener = listener;
	}
}
