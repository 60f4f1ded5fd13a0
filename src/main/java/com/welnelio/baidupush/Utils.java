package com.welnelio.baidupush;

import android.app.Activity;

/**
 * State of the push screens: the message list screen that is open, so that a new one replaces it.
 */
public class Utils {
	/**
	 * Static: starts null and keeps the screen referenced until it is replaced.
	 */
	public static Activity opendActivity;
}
