package com.cn21.ued.apm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Stand-in for the UED APM agent's missing background service: it holds the handler the
 * agent's HeartbeatTask posts itself to, and binds nothing.
 */
public class ApmService extends Service {

	public final Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
