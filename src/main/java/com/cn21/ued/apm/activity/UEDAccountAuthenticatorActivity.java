/*
 * Account authenticator activity base that reports to the static UEDAgent: touch and key events
 * reach the agent before normal handling, while create, pause, resume and stop reach it after the
 * superclass callback.
 */
package com.cn21.ued.apm.activity;

import android.accounts.AccountAuthenticatorActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cn21.ued.apm.util.UEDAgent;

public class UEDAccountAuthenticatorActivity extends AccountAuthenticatorActivity {
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any result from the agent is discarded, so the superclass alone decides whether the
		// touch is consumed.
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
