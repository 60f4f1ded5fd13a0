/*
 * A builder fills one wrapped dialog with a title, a message, cancel behaviour and a positive and
 * a negative button. Each setter writes straight to that dialog and returns the builder for
 * chaining. create hands the dialog back unshown, and show shows it and returns it.
 */
package com.welnelio.shareModule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The older screens' reminder: a title, a message and up to two buttons, each of which closes it
 * after its listener (if any) has run.
 */
public class RemindDialog extends AlertDialog {

	/**
	 * Protected, so dialogs are made through Builder or a subclass.
	 */
	protected RemindDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/**
		 * Each Builder owns a single dialog, so create and show return the same instance, and
		 * setters called after either still change it.
		 */
		private final RemindDialog mDialog;

		public Builder(Context context) {
			mDialog = new RemindDialog(context);
		}

		public Builder setTitle(int title) {
			mDialog.setTitle(title);
			return this;
		}

		public Builder setTitle(String title) {
			mDialog.setTitle(title);
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(mDialog.getContext().getString(message));
		}

		public Builder setMessage(String message) {
			mDialog.setMessage(message);
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mDialog.setCancelable(cancelable);
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
			mDialog.setOnCancelListener(listener);
			return this;
		}

		/**
		 * The resource overloads resolve their text through the dialog's context and then delegate
		 * to the String versions.
		 */
		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(mDialog.getContext().getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			// Setting a button again replaces the earlier one; AlertDialog uses the buttons set
			// before it is first shown.
			mDialog.setButton(BUTTON_POSITIVE, text, listener);
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(mDialog.getContext().getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			mDialog.setButton(BUTTON_NEGATIVE, text, listener);
			return this;
		}

		public RemindDialog create() {
			return mDialog;
		}

		public RemindDialog show() {
			mDialog.show();
			return mDialog;
		}
	}
}
