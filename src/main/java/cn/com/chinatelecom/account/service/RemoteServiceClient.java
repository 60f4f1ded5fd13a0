package cn.com.chinatelecom.account.service;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import cn.com.chinatelecom.account.exception.TelecomAccountException;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The remote service client to call corresponding remote methods in account
 * APK.
 */
public class RemoteServiceClient {

	private ServiceHolder serviceHolder = null;
	
	final Context context;
	
	public RemoteServiceClient(Context context) {
		// Keeps the application context so the client does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.serviceHolder = ServiceHolder.getInstance();
	}
	
	/**
	 * Create a service proxy to access remote service.
	 * @param serviceClass The service interface class to proxy
	 * @return The service proxy that access by remote service.
	 */
	public Object createProxy(Class serviceClass) {
		return Proxy.newProxyInstance(serviceClass.getClassLoader(), 
				new Class[] { serviceClass }, new ProxyInvocationHandler(this, serviceClass));
	}
	
	/**
	 * Execute a remote service method.
	 * @param serviceClass The name of the service class.
	 * @param methodName The name of the method.
	 * @param args The arguments of the service method.
	 * @return The result to call the remote service.
	 * @throws TelecomAccountException When some exception occurs in service.
	 */
	Object invokeRemote(String serviceClass, String methodName, Object... args) throws TelecomAccountException {
		// judge currently not in main thread
		Looper looper = Looper.getMainLooper();
		Thread main = looper.getThread();
		Thread curr = Thread.currentThread();
		
		// This call may block for up to 5 seconds while binding and then makes a synchronous
		// binder call. onServiceConnected is delivered on the main thread, so waiting there would
		// never be woken.
		if (main == curr) {
			throw new IllegalThreadStateException("You must not call this method from main thread.");
		}
		
		Object lock = serviceHolder.lock();
		
		// bind to service if first time
		if (serviceHolder.remote() == null) {
			Intent intent = new Intent("cn.com.chinatelecom.account.service.TelecomAccountService");
			boolean bound = context.bindService(intent, serviceHolder.connection(), Context.BIND_AUTO_CREATE);
			
			if (!bound) {
				throw new TelecomAccountException("Can not bind to service " + intent.getAction());
			}
			
			synchronized (lock) {
				// This is checked again under the lock because the connection may have arrived
				// after the first check. notifyAll only wakes threads that are already waiting.
				if (serviceHolder.remote() == null) {
					try {
						lock.wait(5000);
						if (serviceHolder.remote() == null) {
							throw new TelecomAccountException("Can not connect to service " + intent.getAction());
						}
					} catch (InterruptedException ignored) {}
				}
			}
		}
		
		byte[] bytes = null;
		
		try {
			// A proxied method with no arguments passes null, which is sent as an empty list.
			bytes = serviceHolder.remote().callService(serviceClass, methodName, Arrays.asList(args == null ? new Object[0] : args));
		} catch (RemoteException e) {
			throw new TelecomAccountException(e);
		}
		
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		parcel.setDataPosition(0);
		// The service reports failures as a RemoteException value in the reply. That value is
		// turned into TelecomAccountException instead of being returned.
		Object result = parcel.readValue(getClass().getClassLoader());
		
		if (result instanceof RemoteException) {
			throw new TelecomAccountException((RemoteException) result);
		}
		return result;
	}
	
}
