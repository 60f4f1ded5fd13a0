/*
 * Shows a dialog that offers bus, car and walk choices between a start text and an arrival text,
 * built through the nested Builder. show() inflates the layout and fills both texts. For each
 * mode, show() either wires its button to call the matching listener with a fixed index and then
 * dismiss, or hides that mode's whole row when no listener was given. The dialog is always
 * cancelable.
 */
package com.welnelio.travelsky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class NavSelectDialog extends Dialog {

	private static int mStyle = R.style.dialog;

	public NavSelectDialog(Context context) {
		super(context, mStyle);
	}

	/**
	 * Only this constructor sets a title; the Builder creates its dialog through the theme
	 * constructor instead.
	 */
	public NavSelectDialog(Context context, String strTitle) {
		super(context, mStyle);
		setTitle(strTitle);

	}

	public NavSelectDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	public static class Builder {
		private Context context;
		private String mNavStart, mNavArrive;
		private DialogInterface.OnCancelListener cancelListener;
		/**
		 * Built once per Builder, so show() fills and returns this same instance.
		 */
		final NavSelectDialog dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new NavSelectDialog(context, mStyle);
		}

		/**
		 * A null listener makes show() hide the row for that mode.
		 */
		DialogInterface.OnClickListener busButtonClickListener;
		DialogInterface.OnClickListener carButtonClickListener;
		DialogInterface.OnClickListener walkButtonClickListener;

		public Builder setBusButton(
				DialogInterface.OnClickListener listener) {
			this.busButtonClickListener = listener;
			return this;
		}

		public Builder setCarButton(
				DialogInterface.OnClickListener listener) {
			this.carButtonClickListener = listener;
			return this;
		}

		public Builder setWalkButton(
				DialogInterface.OnClickListener listener) {
			this.walkButtonClickListener = listener;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		/**
		 * Both values are copied into the layout only by show(), so this must be called before
		 * show().
		 */
		public Builder setText(String start, String arrive) {
			mNavStart = start;
			mNavArrive = arrive;
			return this;
		}

		public NavSelectDialog show() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.nav_select_dialog, null);
			dialog.setContentView(layout);

			((TextView) layout.findViewById(R.id.start_text)).setText(mNavStart);
			((TextView) layout.findViewById(R.id.arrive_text)).setText(mNavArrive);
			if (busButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_bus))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (busButtonClickListener != null) {
									// The which argument identifies the mode (0 bus, 1 car, 2
									// walk), so one listener can serve all three buttons.
									busButtonClickListener.onClick(dialog, 0);
								}
								dialog.dismiss();
							}
						});
			} else {
				// The enclosing row is hidden, not just the button.
				layout.findViewById(R.id.bus_layout).setVisibility(View.GONE);
			}
			if (carButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_car))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (carButtonClickListener != null) {
									carButtonClickListener.onClick(dialog, 1);
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.car_layout).setVisibility(View.GONE);
			}
			if (walkButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_walk))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (walkButtonClickListener != null) {
									walkButtonClickListener.onClick(dialog, 2);
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.walk_layout).setVisibility(View.GONE);
			}
			// A given cancel listener fires on back press, because the dialog is always made
			// cancelable below.
			if (cancelListener != null)
				dialog.setOnCancelListener(cancelListener);

			dialog.setCancelable(true);

			dialog.show();
			return dialog;
		}
	}

}
