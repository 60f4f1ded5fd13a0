package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia (push) SDK's Application base class: the SDK's own start-up
 * is the push service's, which is not here, so this is a plain Application.
 */
public class FrontiaApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
