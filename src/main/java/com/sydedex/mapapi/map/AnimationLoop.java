/*
 * Drives one frame of an AnimationBase each time it runs. It advances the animator, then either
 * tears down the handler and reports the finish, or applies the frame, schedules the next run and
 * sleeps off the rest of the frame interval.
 */
package com.sydedex.mapapi.map;

class AnimationLoop implements Runnable {
	final AnimationBase animator;

	AnimationLoop(AnimationBase animationBase) {
		this.animator = animationBase;
	}

	@Override
	public void run() {
		this.animator.advance();
		if (!this.animator.isRunning()) {
			this.animator.handler.removeCallbacks(this);
			this.animator.handler = null;

			this.animator.onAnimationFinished();
		} else {
			long nowTimeMillis = System.currentTimeMillis();
			this.animator.applyScale();
			this.animator.scheduleNext();
			long laterTimeMillis = System.currentTimeMillis();

			// Sleep for the rest of the frame interval.
			if (laterTimeMillis - nowTimeMillis < this.animator.interval)
				try {
					// The sleep is the interval minus the time spent applying and scheduling. With
					// an interval of 40 and 15 ms of work it sleeps 25 ms; work of 40 ms or more
					// skips the sleep.
					Thread.sleep(this.animator.interval
							- (laterTimeMillis - nowTimeMillis));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		}
	}
}
