package com.cn21.ued.apm.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the UED APM statistics agent's entry (com.cn21.ued.apm.util.UEDAgent), which is
 * missing from the bundled agent: there is no APM report service here, so the page and touch
 * hooks the agent's base activities call report nothing.
 */
public final class UEDAgent {

	private UEDAgent() {
	}

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onStop(Context context) {
	}

	public static void dispatchTouchEvent(MotionEvent event) {
	}

	public static void onHomeKeyDown(int keyCode, KeyEvent event) {
	}
}
