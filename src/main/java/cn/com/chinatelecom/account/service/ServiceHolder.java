// Stand-in for the TianYi (e.189.cn) account SDK internal ServiceHolder: called members only; the sign-in service is not rebuilt, so it answers "not signed in".
package cn.com.chinatelecom.account.service;

import android.content.ServiceConnection;

import cn.com.chinatelecom.account.service.aidl.IRemoteAccountService;

/** The connection to the account app's service, which is not installed here. */
class ServiceHolder {
	/**
	 * The only instance: TianYi's ServiceConnection is built with it, so TelecomServiceConnection
	 * and the getters share one holder.
	 */
	private static final ServiceHolder INSTANCE = new ServiceHolder();
	final Object lock = new Object();
	/**
	 * null until a service is connected; callers must check it, and read it under lock().
	 */
	IRemoteAccountService remote;
	private final ServiceConnection connection = new TelecomServiceConnection(this);

	static ServiceHolder getInstance() {
		return INSTANCE;
	}

	Object lock() {
		return lock;
	}

	IRemoteAccountService remote() {
		return remote;
	}

	ServiceConnection connection() {
		return connection;
	}
}
