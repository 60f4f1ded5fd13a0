/*
 * Animates a zoom step by scaling the map renderer about a pivot, then commits the target zoom
 * level. start reads the renderer's current scale and prepare sets the step and end scale. Each
 * frame's applyScale moves the shared factor by one step, and onAnimationFinished sets the zoom,
 * resets the factor and notifies the listeners. scaleFactor is static, so all instances share it.
 */
package com.sydedex.mapapi.map;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

import com.sydedex.mapapi.core.GeoPoint;

class ZoomAnimation extends AnimationBase {
	private boolean zoomIn;
	private float startScale;
	private float endScale;
	private float scaleStep;
	private boolean restarting = false;
	static float scaleFactor = 1.0F;
	public float pivotX;
	public float pivotY;
	public MapView mapView;
	public int targetZoom = -1;
	public boolean centerMapOnFinish = false;
	private Animation.AnimationListener animationListener;

	public ZoomAnimation(MapView mapView, Animation.AnimationListener animationListener) {
		super(160, 40);
		this.mapView = mapView;
		this.animationListener = animationListener;
		
	}

	@Override
	protected void applyScale() {
		if (zoomIn) {
			scaleFactor += scaleStep;
		} else {
			scaleFactor -= scaleStep;
		}
		Matrix scaleMatrix = new Matrix();
		scaleMatrix
				.setScale(scaleFactor, scaleFactor, pivotX, pivotY);
		mapView.getZoomRenderer().setScale(
				scaleFactor, scaleMatrix);
	}

	@Override
	protected void onAnimationFinished() {
		if (!restarting) {
			mapView.getViewHost().animator.scaling = false;
			mapView.getController().setZoom(this.targetZoom);
			this.animationListener.onAnimationEnd(null);
			if (this.centerMapOnFinish) {
				Point centerPoint = new Point(
						mapView.getViewHost().viewState.getWidth() / 2,
						mapView.getViewHost().viewState.getHeight() / 2);
				GeoPoint mapCenter = mapView.getProjection().fromPixels(
						mapView.getViewHost().viewState.getWidth() / 2,
						mapView.getViewHost().viewState.getHeight() / 2);

				// The map point under the view middle becomes the new centre and the screen centre
				// moves to the view middle; a move-only state change is then sent.
				mapView.getViewHost().centerTracker.centerCoordinate = mapView.getViewHost().centerTracker.toCoordinate(mapCenter);
				mapView.getViewHost().centerTracker.setScreenCenter(centerPoint);
				mapView.getViewHost().viewState.onStateChanged(false,
						false, true);
			}
			mapView.invalidateMap(0);
			// Resets the shared factor once the zoom level is committed, so the next zoom starts
			// from 1.0.
			scaleFactor = 1.0F;
			if ((mapView.zoomControls != null)
					&& (mapView.zoomControls
							.getOnZoomListener() != null))
				mapView.zoomControls.getOnZoomListener()
						.onZoomAnimationStop();
		}
	}

	public void prepare(float _scale, int targetZoom, boolean zoomIn, float pivotX,
			float pivotY) {
		this.zoomIn = zoomIn;
		this.targetZoom = targetZoom;
		this.pivotX = pivotX;
		this.pivotY = pivotY;

		this.startScale = _scale;

		scaleFactor = this.startScale;
		if (this.zoomIn) {
			// The per-frame step is a fraction of the start scale. With an interval of 40 and the
			// duration of 160 set in start, 1.0 rises by 0.25 a frame to 2.0.
			this.scaleStep = (this.startScale * this.interval / this.duration);
			this.endScale = (this.startScale * 2.0F);
		} else {
			// Zooming out halves the scale: with the same numbers, 1.0 drops by 0.125 a frame to
			// 0.5.
			this.scaleStep = (this.startScale * 0.5F * this.interval / this.duration);

			this.endScale = (this.startScale * 0.5F);
		}
	}

	public void start(int targetZoom, boolean zoomIn, float pivotX, float pivotY) {
		mapView.getGestureHandler().cancel();

		if ((mapView.zoomControls != null)
				&& (mapView.zoomControls.getOnZoomListener() != null)) {
			mapView.zoomControls.getOnZoomListener().onZoomAnimationStart(
					zoomIn);
		}

		if (!isRunning()) {
			this.duration = 160;

			prepare(mapView.getZoomRenderer().getScale(),
					targetZoom, zoomIn,
					pivotX, pivotY);

			mapView.getViewHost().animator.setAnimating(true);
			mapView.getViewHost().animator.scaling = true;

			this.animationListener.onAnimationStart(null);
			super.startAnimation();
		} else {
			// A running zoom continues from the scale it was heading to.
			this.restarting = true;

			// restarting stays set through the stop and the new start, so onAnimationFinished
			// commits no zoom in between. The new run begins at the previous end scale, so a
			// second zoom in goes from 2.0 toward 4.0.
			stopAnimation();

			prepare(this.endScale,
					targetZoom,
					zoomIn,
					pivotX,
					pivotY);

			mapView.getViewHost().animator.setAnimating(true);
			mapView.getViewHost().animator.scaling = true;
			this.animationListener.onAnimationStart(null);
			super.startAnimation();

			this.restarting = false;
		}
	}
}
