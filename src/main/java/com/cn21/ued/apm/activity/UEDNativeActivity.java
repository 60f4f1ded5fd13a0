/*
 * NativeActivity base that also reports to UEDAgent: touch and key events are observed before the
 * superclass handles them, and lifecycle callbacks after it.
 */
package com.cn21.ued.apm.activity;

import android.app.NativeActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.ued.apm.util.UEDAgent;

public class UEDNativeActivity extends NativeActivity {
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		UEDAgent.dispatchTouchEvent(ev);
		// The superclass result is returned unchanged, so NativeActivity alone decides how the
		// event is handled.
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UEDAgent.init(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UEDAgent.onHomeKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UEDAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UEDAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		UEDAgent.onStop(this);
	}

}
