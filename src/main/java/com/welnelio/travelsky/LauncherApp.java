package com.welnelio.travelsky;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The older screens' name for the home: opens UIMainNew with the same flags and extras.
 */
public class LauncherApp extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The copy keeps flags and extras; setClass replaces only the target.
		Intent home = new Intent(getIntent());
		home.setClass(this, UIMainNew.class);
		startActivity(home);
		// Finished so Back does not return to this screen.
		finish();
	}
}
