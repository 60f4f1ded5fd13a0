/*
 * Shows the app's standard dialogs and toasts from one shared instance: confirm and confirm/cancel
 * alerts, custom two-button and single-choice dialogs, a loading dialog, a remind dialog and an
 * indeterminate progress dialog. Loading and progress dialogs are kept in fields so that later
 * dismiss calls can close them. Each dialog is built on the context passed in, and for the
 * back-key progress variant that context must be an Activity.
 */
package com.welnelio.travelsky.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.welnelio.shareModule.LoadingDialog;
import com.welnelio.travelsky.dialog.DialogRemind;

/**
 * Process-wide dialog helper; it keeps at most one loading, remind, alert and progress dialog
 * each. Showing a new loading dialog dismisses the previous one; for the others, showing a new
 * one drops the reference to the previous one without dismissing it.
 */
public class UtiDialogBuilder {
	
	/**
	 * Layout selectors for CreateProgressDialog: message only, or title plus message.
	 */
	private static final int loadingDialogNoTitle = 0;
	private static final int loadingDialogTitle = 1;
	
	/**
	 * Only the latest builder is kept; each alert method overwrites it before showing.
	 */
	private AlertDialog.Builder abuilder;
	private AlertDialog alert;
	
	private LoadingDialog loading;
	private DialogRemind remind;
	
	private ProgressDialog mDialog;

	/*
	 * singleton
	 */
	private UtiDialogBuilder() {
		super();
	}

	public static UtiDialogBuilder getInstance() {
		return DialogBuilderInstance.instance;
	}

	/**
	 * Holder class: the instance is created on the first getInstance call, and class
	 * initialisation makes that creation happen once, even across threads.
	 */
	private static class DialogBuilderInstance {
		private static final UtiDialogBuilder instance = new UtiDialogBuilder();
	}

	public void dismissLoadingDialog() {
		try {
			// Any exception from dismiss is swallowed, and in that case the reference stays set;
			// it is cleared only after a successful dismiss.
			if (loading != null) {
				loading.dismiss();
				loading = null;
			}

		} catch (Exception e) {

		}
	}
	
	public void showOKAlertDialog(Context context, String title, String message) {
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		// The positive button only closes the dialog; use the overload with a listener to act on
		// the click.
		abuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		abuilder.create().show();
	}

	public void showOKAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", listener);
		abuilder.create().show();
	}
	
	public void showOKAlertDialogEX(Context context, String title,
			String message, DialogInterface.OnClickListener listener) {

		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", listener);
		// The dialog is not cancelable, and the key listener consumes BACK and SEARCH, so the
		// positive button is the only way to close it.
		abuilder.setCancelable(false);
		abuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		});
		abuilder.create().show();

	}
	
	public void showOKCancelAlertDialog(Context context, String title,
			String message, DialogInterface.OnClickListener OKButtonOnClickListener) {
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", OKButtonOnClickListener);
		abuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		abuilder.create().show();
	}

	public void showCustomButtonAlertDialog(Context context, String title, String message,
			String LeftBtnString, DialogInterface.OnClickListener LeftBtnOnClickListener,
			String RightBtnString, DialogInterface.OnClickListener RightBtnOnClickListener) {
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		// The left label goes on the positive button and the right label on the negative one.
		abuilder.setPositiveButton(LeftBtnString, LeftBtnOnClickListener);
		abuilder.setNegativeButton(RightBtnString, RightBtnOnClickListener);
		abuilder.create().show();
	}
	
	public void showLoadingDialog(Context c) {
		// Closing any earlier loading dialog first keeps at most one tracked; each variant is made
		// non-cancelable so the back key does not close it.
		dismissLoadingDialog();
		loading = LoadingDialog.show(c, "", "", true);
		loading.setCancelable(false);
	}
	
	public void showLoadingDialog(Context c, int callType) {
		dismissLoadingDialog();
		loading = LoadingDialog.show(c, "", "", true,
				callType);
		loading.setCancelable(false);
	}
	
	public void showLoadingDialog(Context c, String title, String message, int loadingType) {
		dismissLoadingDialog();
		loading = LoadingDialog.show(c, title, message, true, loadingType);
		loading.setCancelable(false);
	}
	
	public void showRemindDialog(Context c) {
		remind = null;
		remind = new DialogRemind(c);
		remind.show();
	}
	
	public void showRemindDialog(Context c, String message, String leftRemindMessage, boolean showToCall) {
		remind = null;
		// showToCall is used as the cancelable flag, and message and leftRemindMessage become the
		// title and the message.
		remind = new DialogRemind.Builder(c)
				.setTitle(message)
				.setMessage(leftRemindMessage).setCancelable(showToCall)
				.show();
	}
	
	public AlertDialog showAlertDialogSingleChoice(Context c, String title, String[] items, DialogInterface.OnClickListener listener) {
		alert = null;
		// The first item is preselected; the dialog is returned so the caller can dismiss it after
		// a choice.
		alert = new AlertDialog.Builder(c).setTitle(title)
				.setSingleChoiceItems(items, 0, listener).show();

		return alert;
	}
	
	public void dismissProgressDialog() {
		try {
			// Clears the reference only when the dialog is showing; if no progress dialog was ever
			// created, the resulting exception is logged and nothing else happens.
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
			Log.e("ERROR", "UtiDialogsFactory.DismissProgressDialog()", e);
		}
	}
	
	public void showToastInfoShort(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	public void showToastInfoLong(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	public void showProgressDialogNoTitle(Context context, String message) {
		CreateProgressDialog(context, loadingDialogNoTitle, message, null,false);
	}

	public void showProgressDialog(Context context, String message, String title) {
		CreateProgressDialog(context, loadingDialogTitle, message, title,false);
	}
	
	public void showProgressDialogNoTitleEX(Context context, String message) {
		CreateProgressDialog(context, loadingDialogNoTitle, message, null, true);
	}

	protected void CreateProgressDialog(final Context context, int id, String message, String title, boolean isEx) {
		mDialog = new ProgressDialog(context);
		// The back key can cancel the dialog but touches outside it cannot; the EX variant
		// replaces that back-key behaviour below.
		mDialog.setCancelable(true);
		mDialog.setIndeterminate(true);
		mDialog.setCanceledOnTouchOutside(false);

		// id 0 sets only the message and id 1 sets title and message; any other id leaves both
		// unset.
		switch (id) {
		case loadingDialogNoTitle:
			mDialog.setMessage(message);
			mDialog.setIndeterminate(true);
			break;
		case loadingDialogTitle:
			mDialog.setTitle(title);
			mDialog.setMessage(message);
			break;
		default:
			break;
		}
		
		if (isEx) {
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					boolean returnVal = false;
					// In the EX variant, BACK dismisses the dialog, finishes the activity that
					// showed it and clears the field, so context must be an Activity; SEARCH is
					// consumed without closing anything.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						((Activity) context).finish();
						mDialog = null;
						returnVal = true;
					}
					if (keyCode == KeyEvent.KEYCODE_SEARCH)
						returnVal = true;

					return returnVal;
				}

			});
		}
		
		mDialog.show();

	}
	
}
