/*
 * Routes messages to callbacks by their what code: 0 start, 1 finish, 2 success and 3 error, each
 * with its own settable TargetAction. The message's obj becomes the single argument. A
 * TargetAction holds its target weakly and finds the named method by reflection, searching up the
 * class chain. Callbacks run on the thread of the looper this handler is bound to.
 */
package com.welnelio.network.http.core;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class HttpRequestHandler extends Handler {
	/**
	 * Any of the four may be unset; a message of that kind is then ignored.
	 */
	private TargetAction onSuccess;
	private TargetAction onError;
	private TargetAction onStart;
	private TargetAction onFinish;

	public void setOnSuccess(TargetAction onSuccess) {
		this.onSuccess = onSuccess;
	}

	public void setOnError(TargetAction onError) {
		this.onError = onError;
	}

	public void setOnStart(TargetAction onStart) {
		this.onStart = onStart;
	}

	public void setOnFinish(TargetAction onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public void handleMessage(Message msg) {
		TargetAction targetAction = null;

		switch (msg.what) {
		case 0: // start
			targetAction = onStart;
			break;

		case 1: // finish
			targetAction = onFinish;
			break;

		case 2: // success
			targetAction = onSuccess;
			break;

		case 3: // error
			targetAction = onError;
			break;

		default:
			break;
		}

		if (targetAction != null) {
			// The runtime class of msg.obj picks the overload, so the target method must declare
			// exactly that parameter type.
			targetAction.invokeWithParam(msg.obj);
		}
	}

	public static class TargetAction {
		/**
		 * Weak, so a pending request does not keep its target alive; once it is collected, calls
		 * are dropped silently.
		 */
		private WeakReference<Object> target;
		private String action;

		public TargetAction(Object target, String action) {
			this.target = new WeakReference<Object>(target);
			this.action = action;
		}

		public void invokeWithParam(Object param) {
			Object o = target.get();
			if (o == null) {
				return;
			}
			Class<?> clazz = o.getClass();

			try {
				Method method = getInvokeMethods(clazz, param);
				// Lets private handler methods be called.
				method.setAccessible(true);
				method.invoke(o, param);
				// After a handler has run, the request is marked as no longer answered from cache.
				if (param instanceof HttpRequest) {
					((HttpRequest) param).setResponseFromCache(false);
				}
			} catch (Exception e) {
				// Any reflection or handler failure is printed and swallowed, so the caller never
				// sees it.
				e.printStackTrace();
			}
		}

		/**
		 * 查找处理的方法（沿父类向上查找）
		 */
		private Method getInvokeMethods(Class<?> clazz, Object param) {
			boolean isExist = false;
			Method method = null;
			try {
				// getDeclaredMethod only looks in this exact class, so a miss walks on to the
				// superclass.
				method = clazz.getDeclaredMethod(action, param.getClass());
				if (method != null)
					return method;
			} catch (SecurityException e) {
				if (!isExist)
					method = getInvokeMethods(clazz.getSuperclass(), param);
				return method;
			} catch (NoSuchMethodException e) {
				if (!isExist)
					method = getInvokeMethods(clazz.getSuperclass(), param);
				return method;
			} catch (Throwable e) {
				if (!isExist)
					getInvokeMethods(clazz.getSuperclass(), param);
				throw e;
			}
			method = getInvokeMethods(clazz.getSuperclass(), param);
			return method;
		}
	}
}
