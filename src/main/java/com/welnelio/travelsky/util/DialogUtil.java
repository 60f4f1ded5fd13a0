/*
 * Static helpers that show a DialogRemind with a title, a message and one "确定" button. The
 * one-argument form uses the default title.
 */
package com.welnelio.travelsky.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welnelio.travelsky.dialog.DialogRemind;

public class DialogUtil {
	public static void showSimpleDialog(Context context, String message) {
		showSimpleDialog(context, null, message);
	}

	public static void showSimpleDialog(Context context, String title,
			String message) {
		if (title == null) {
			title = "提示";
		}
		new DialogRemind.Builder(context).setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					// Empty handler: the button adds no action of its own.
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}
}
