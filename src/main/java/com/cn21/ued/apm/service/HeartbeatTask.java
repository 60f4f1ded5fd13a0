/*
 * Logs a line and re-posts itself on the service's handler every 6000 ms, repeating until it is
 * removed from the handler.
 */
package com.cn21.ued.apm.service;

import android.util.Log;

final class HeartbeatTask implements Runnable {
	private ApmService service;
	HeartbeatTask(ApmService service) {
		this.service = service;
	}
	public final void run() {
	      Log.i("service", "test");
	      service.handler.postDelayed(this, 6000);
	}
}
