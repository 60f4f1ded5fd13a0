package com.welnelio.travelsky.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.welnelio.statapi.Tools;

/**
 * Network state checks and the "no network" notice.
 */
public class NetIOUtils {
	private static final String NO_NET = "网络不可用，请检查网络设置后重试";

	public static boolean isNetworkAvailable(Context context) {
		return Tools.isNetworkAvailable(context);
	}

	/** the same check, for services */
	public static boolean isNetworkAvailableS(Context context) {
		// The same check as isNetworkAvailable.
		return Tools.isNetworkAvailable(context);
	}

	/** shows the notice when there is no network */
	public static void showNoNetDialog(Context context) {
		if (!isNetworkAvailable(context)) {
			// AlertDialog needs an Activity context to show.
			new AlertDialog.Builder(context).setTitle("提示").setMessage(NO_NET)
					.setPositiveButton("确定", null).show();
		}
	}

	/** shows the notice when there is no network, closing the screen when it is dismissed */
	public static void showNoNetDialog2(final Context context) {
		if (!isNetworkAvailable(context)) {
			// Not cancelable, so Back cannot dismiss it without the screen closing.
			new AlertDialog.Builder(context).setTitle("提示").setMessage(NO_NET).setCancelable(false)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// With a context that is no Activity, only the dialog closes.
							if (context instanceof Activity) {
								((Activity) context).finish();
							}
						}
					}).show();
		}
	}

	/** without a network the task is cancelled and the notice shown; true then */
	public static boolean showNoNetDialogForTask(Context context, AsyncTask<?, ?, ?> task) {
		if (isNetworkAvailable(context)) {
			return false;
		}
		if (task != null) {
			// cancel(true) interrupts a running doInBackground; onCancelled then runs instead of
			// onPostExecute.
			task.cancel(true);
		}
		showNoNetDialog(context);
		// true tells the caller to go no further with the task.
		return true;
	}
}
