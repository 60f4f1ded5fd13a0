/*
 * Receives the bind callbacks for the account service. It stores the remote interface in the
 * shared ServiceHolder and wakes the threads waiting on its lock.
 */
package cn.com.chinatelecom.account.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.chinatelecom.account.service.aidl.RemoteAccountServiceStub;

/**
 * The service connection to bind or unbind to service.
 */
class TelecomServiceConnection implements ServiceConnection {
	
	final ServiceHolder holder;
	
	TelecomServiceConnection(ServiceHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		holder.remote = null;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// remote is set before notifyAll, so a woken waiter sees it as non-null when it checks
		// again.
		holder.remote = RemoteAccountServiceStub.asInterface(service);
		synchronized (holder.lock) {
			holder.lock.notifyAll();
		}
	}
}
