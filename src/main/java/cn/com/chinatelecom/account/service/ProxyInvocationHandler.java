/*
 * Turns each call on a dynamic proxy into a remote call. It passes the interface name, the method
 * name and the arguments to RemoteServiceClient.invokeRemote.
 */
package cn.com.chinatelecom.account.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The service invocation handler to call remote service.
 */
class ProxyInvocationHandler implements InvocationHandler {
	
	final Class serviceClass;
	
	final RemoteServiceClient owner;
	
	public ProxyInvocationHandler(RemoteServiceClient owner, Class serviceClass) {
		this.owner = owner;
		this.serviceClass = serviceClass;
	}
	
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		return owner.invokeRemote(serviceClass.getName(), method.getName(), args);
	}
}
