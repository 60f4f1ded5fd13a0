package com.welnelio.baidupush;

import com.baidu.frontia.FrontiaApplication;

/**
 * super.onCreate() stays first so FrontiaApplication's own startup runs before anything added
 * here.
 */
public class DemoApplication extends FrontiaApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
