package com.welnelio.travelsky.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Reports an error a screen caught: logged with its place, and the user told that the step
 * failed.
 */
public class ExceptionHandle {

	public static void HandleException(Context context, String where, Exception e) {
		Log.e(Constants.LOG_D, where, e);
		// Every error shows the same message; the detail goes only to the log, under where.
		Toast.makeText(context, "操作异常，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
