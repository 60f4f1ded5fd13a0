/*
 * Process-wide singleton that shows the app's alert, loading, remind, single-choice, progress and
 * toast dialogs. It keeps the last loading dialog and progress dialog in fields so that a later
 * dismiss call can close them. Showing a new loading dialog first dismisses the previous one,
 * while a new progress dialog simply replaces its field. Each alert helper builds a fresh
 * AlertDialog.Builder, stores it in abuilder and shows the result.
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

public class DialogBuilder {

	/**
	 * Overwritten by every alert helper, so it only ever refers to the most recent builder.
	 */
	private AlertDialog.Builder abuilder;

	/**
	 * The loading dialog currently on screen, or null once dismissLoadingDialog has closed it.
	 */
	private LoadingDialog loading;
	/**
	 * Selector values for CreateProgressDialog: 0 shows only a message, 1 shows a title and a
	 * message.
	 */
	private static final int loadingDialogNoTitle = 0;
	private static final int loadingDialogTitle = 1;

	private AlertDialog alert;
	private DialogRemind remind;
	/**
	 * The last progress dialog created. Only dismissProgressDialog and the Back handler of the EX
	 * variant set it back to null.
	 */
	private ProgressDialog mDialog;

	/**
	 * Holder class: class initialisation creates exactly one instance, on the first getInstance
	 * call, even when callers arrive concurrently.
	 */
	private static class DialogBuilderInstance {
		private final static DialogBuilder instance = new DialogBuilder();
	}

	public static DialogBuilder getInstance() {
		return DialogBuilderInstance.instance;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private DialogBuilder() {

	}

	/**
	 * Any exception from dismiss is swallowed and leaves the field set. After a normal dismiss the
	 * field is cleared, so a second call does nothing.
	 */
	public void dismissLoadingDialog() {
		try {
			if (this.loading != null) {
				this.loading.dismiss();
				this.loading = null;
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Single-button alert whose button only closes the dialog.
	 */
	public void showOKAlertDialog(Context context, String title, String message) {

		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		abuilder.create().show();
	}

	/**
	 * Same layout, but the caller's listener handles the button.
	 */
	public void showOKAlertDialog(Context context, String title,
			String message, DialogInterface.OnClickListener OKOnClickListener) {

		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", OKOnClickListener);
		abuilder.create().show();
	}

	/**
	 * Blocking variant: it cannot be cancelled, and its key listener consumes Back and Search, so
	 * only the button closes it.
	 */
	public void showOKAlertDialogEX(Context context, String title,
			String message, DialogInterface.OnClickListener OKOnClickListener) {

		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", OKOnClickListener);
		abuilder.setCancelable(false);
		abuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true marks the key as handled, so the platform does not act on it.
				// Every other key passes through.
				if (keyCode == KeyEvent.KEYCODE_BACK
						|| keyCode == KeyEvent.KEYCODE_SEARCH) {// 屏蔽返回键和搜索键
					return true;
				}

				return false;
			}
		});
		abuilder.create().show();
	}

	/**
	 * 模式对话框确认取消框
	 * 
	 * @param context
	 * @param title
	 * @param message
	 *            用户提示信息
	 * @param OKButtonOnClickListener
	 *            确定事件监听器
	 */
	public void showOKCancelAlertDialog(Context context, String title,
			String message,
			DialogInterface.OnClickListener OKButtonOnClickListener) {
		// OK runs the caller's listener; Cancel only closes the dialog.
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		abuilder.setPositiveButton("确定", OKButtonOnClickListener);
		abuilder.setNegativeButton("取消",
				new AlertDialog.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		abuilder.create().show();
	}

	public void showCustomButtonAlertDialog(Context context, String title,
			String message, String LeftBtnString,
			DialogInterface.OnClickListener LeftBtnOnClickListener,
			String RightBtnString,
			DialogInterface.OnClickListener RightBtnOnClickListener) {
		abuilder = new AlertDialog.Builder(context);
		abuilder.setTitle(title);
		abuilder.setMessage(message);
		// The left label goes on the positive button and the right label on the negative one, each
		// with its own listener.
		abuilder.setPositiveButton(LeftBtnString, LeftBtnOnClickListener);
		abuilder.setNegativeButton(RightBtnString, RightBtnOnClickListener);
		abuilder.create().show();
	}

	public void showLoadingDialog(Context c) {
		// Any previous loading dialog is dismissed first, so dismissLoadingDialog reaches the one
		// shown here.
		dismissLoadingDialog();
		// setCancelable(false) keeps Back from closing it, so it stays until dismissLoadingDialog
		// is called.
		this.loading = LoadingDialog.show(c, "", "", true);
		this.loading.setCancelable(false);
	}

	/**
	 * Same flow, with callType handed to LoadingDialog unchanged.
	 */
	public void showLoadingDialog(Context c, int callType) {
		dismissLoadingDialog();
		this.loading = LoadingDialog.show(c, "", "", true, callType);
		this.loading.setCancelable(false);
	}

	/**
	 * Same flow, with a caller-given title and message as well as callType.
	 */
	public void showLoadingDialog(Context c, String title, String message,
			int callType) {
		dismissLoadingDialog();
		this.loading = LoadingDialog.show(c, title, message, true, callType);
		this.loading.setCancelable(false);
	}

	public void showRemindDialog(Context c) {
		// The field is overwritten, not dismissed, so an earlier remind dialog stays open.
		this.remind = null;
		this.remind = new DialogRemind(c);
		this.remind.show();
	}

	public void showRemindDialog(Context c, String title, String message,
			boolean cancelable) {
		// The cancelable flag decides whether Back closes this remind dialog.
		this.remind = null;
		this.remind = new DialogRemind.Builder(c).setTitle(title)
				.setMessage(message).setCancelable(cancelable).show();
	}

	/**
	 * Preselects the first item (index 0) and returns the dialog so the caller can close it after
	 * a choice.
	 */
	public AlertDialog showAlertDialogSingleChoice(Context c, String title,
			String[] items, DialogInterface.OnClickListener listener) {
		this.alert = null;
		this.alert = new AlertDialog.Builder(c).setTitle(title)
				.setSingleChoiceItems(items, 0, listener).show();

		return this.alert;
	}

	/**
	 * 释放上一个ProgressDialog
	 */
	public void dismissProgressDialog() {
		// Only a dialog that is showing gets dismissed and cleared. Any exception, including when
		// no dialog has been created yet, is logged instead of thrown.
		try {
			if(mDialog.isShowing()){
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception ex) {
			Log.e("ERROR", "UtiDialogsFactory.DismissProgressDialog()", ex);
		}
	}

	/**
	 * 短消息
	 * 
	 * @param context
	 * @param string
	 */
	public void showToastInfoShort(Context context, String string) {
		// Toast helpers wrap Toast.makeText with the short or long platform duration.
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长消息
	 * 
	 * @param context
	 * @param string
	 */
	public void showToastInfoLong(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_LONG).show();
	}

	/**
	 * 无标题进度框
	 * 
	 * @param context
	 * @param message
	 */
	public void showProgressDialogNoTitle(Context context, String message) {
		// isEx is false, so Back simply cancels the dialog, because CreateProgressDialog makes it
		// cancelable.
		CreateProgressDialog(context, loadingDialogNoTitle, message, null,
				false);
	}

	/**
	 * 带标题进度框
	 * 
	 * @param context
	 * @param message
	 * @param title
	 */
	public void showProgressDialog(Context context, String message, String title) {
		// Arguments are passed on as message then title, the order CreateProgressDialog expects.
		CreateProgressDialog(context, loadingDialogTitle, message, title, false);
	}

	/**
	 * 无标题拓展进度框(按下返回键时,关闭进度框并结束调用它的Activity)
	 * 
	 * @param context
	 * @param message
	 */
	public void showProgressDialogNoTitleEX(Context context, String message) {
		// isEx true installs the Back handler that also finishes the calling Activity, so the
		// context passed must be an Activity.
		CreateProgressDialog(context, loadingDialogNoTitle, message, null, true);
	}

	/**
	 * Creates and shows a new ProgressDialog, replacing mDialog without dismissing any earlier
	 * one. An id other than the two selectors gives a dialog with neither title nor message.
	 */
	protected void CreateProgressDialog(final Context context, int id,
			String message, String title, boolean isEx) {
		mDialog = new ProgressDialog(context);
		mDialog.setCancelable(true);
		mDialog.setIndeterminate(true);
		// Back can cancel it, but a touch outside cannot.
		mDialog.setCanceledOnTouchOutside(false);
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
		// In the EX form, Back closes both the dialog and its Activity, and Search is swallowed.
		if (isEx) {
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下返回键
						dialog.dismiss();
						((Activity) context).finish();
						// Cleared so that dismissProgressDialog no longer acts on the closed
						// dialog.
						mDialog = null;
						return true;
					}

					// 屏蔽搜索键
					return keyCode == KeyEvent.KEYCODE_SEARCH;
				}

			});
		}
		mDialog.show();
	}
}
