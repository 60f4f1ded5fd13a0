/*
 * Alias activity base that hooks UEDAgent into touch dispatch, key-down handling and the create,
 * pause, resume and stop callbacks, each time also invoking the matching superclass method.
 */
package com.cn21.ued.apm.activity;

import android.app.AliasActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.ued.apm.util.UEDAgent;

public class UEDAliasActivity extends AliasActivity {
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		UEDAgent.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UEDAgent.init(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code is forwarded, not just Home, and the superclass result is what gets
		// returned.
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
