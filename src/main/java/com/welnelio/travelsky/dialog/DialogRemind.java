/*
 * DialogRemind is a themed, title-less, partly transparent Dialog that is always built through its
 * nested Builder. The Builder creates the dialog in its constructor and collects text, image,
 * button labels and listeners, and cancel and key settings. One of four methods then inflates or
 * takes a layout and wires it: show(), show(View), showEditDialog() or create(). show() and
 * create() use the layout given to setFootstep when one is set, and that layout closes on any
 * touch. Otherwise they use the bundled dialog_remind layout with ok and cancel areas, an image
 * and a message. showEditDialog() instead passes the typed text to its own listener. Each Builder
 * owns one dialog instance, so all setters must run before the final call.
 */
package com.welnelio.travelsky.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class DialogRemind extends Dialog {

	/**
	 * Default theme used by Builder(Context); Builder(Context, int) replaces it with the given
	 * theme.
	 */
	private static int mStyle = R.style.dialog_remind;

	/**
	 * 是否可以触摸界面关闭
	 * */
	private boolean bTouchClose = false;

	/**
	 * Used only by showEditDialog's ok view, which passes the typed text (or "" without an edit
	 * view); the dialog is not dismissed for the listener.
	 */
	public interface OnMySelfDialogSureClickListener {
		public void onMySelfDialogSureClick(Dialog dialog,
				String myShowEditValue);
	}

	/**
	 * Used only by showEditDialog's cancel view; the dialog stays open unless the listener
	 * dismisses it.
	 */
	public interface OnMySelfDialogCancelClickListener {
		public void onMySelfDialogCancelClick(Dialog dialog);
	}

	/**
	 * Unlike the themed constructor, this one neither removes the title nor sets transparency, and
	 * the Builder never calls it.
	 */
	public DialogRemind(Context context) {
		super(context);
	}

	/**
	 * Both Builder constructors use this one, so the no-title request runs before any
	 * setContentView call, which Android requires.
	 */
	public DialogRemind(Context context, int theme) {
		super(context, theme);

		// 先调用此方法再加入设置布局等
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha 0.8 draws the whole dialog window, content included, at 80% opacity.
		lp.alpha = 0.8f;

		getWindow().setAttributes(lp);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Touches that no child view consumes arrive here; with bTouchClose set (custom-layout path
	 * only), any such touch dismisses the dialog. Dialog's own touch handling then runs as
	 * well.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bTouchClose) {
			dismiss();
		}
		return super.onTouchEvent(event);
	}

	public static class Builder {

		/**
		 * Public as well as settable, so callers may assign these directly before calling
		 * showEditDialog().
		 */
		public OnMySelfDialogSureClickListener onMySelfDialogSureClickListener;
		public OnMySelfDialogCancelClickListener onMySelfDialogCancelClickListener;

		public OnMySelfDialogSureClickListener getOnMySelfDialogSureClickListener() {
			return onMySelfDialogSureClickListener;
		}

		public void setOnMySelfDialogSureClickListener(
				OnMySelfDialogSureClickListener onMySelfDialogSureClickListener) {
			this.onMySelfDialogSureClickListener = onMySelfDialogSureClickListener;
		}

		public OnMySelfDialogCancelClickListener getOnMySelfDialogCancelClickListener() {
			return onMySelfDialogCancelClickListener;
		}

		public void setOnMySelfDialogCancelClickListener(
				OnMySelfDialogCancelClickListener onMySelfDialogCancelClickListener) {
			this.onMySelfDialogCancelClickListener = onMySelfDialogCancelClickListener;
		}

		private View contentView;
		private String message;
		/**
		 * -1 means no image: show() and create() then hide dialog_remind_img.
		 */
		private int imageID = -1;

		private String title;
		private boolean cancelOnTouchOutside = false;
		/**
		 * Layout resource id; -1 selects the bundled layout, any other value replaces buttons,
		 * image and message with that layout.
		 */
		private int iFootstep = -1;
		private String positiveButtonText = null;

		private String negativeButtonText = null;
		// let someone manage if back or home button clicked.
		private boolean bCancelable = false;

		// 自定义dialog的背景
		private int picRes = -1;
		/**
		 * picRes is a view id inside the footstep layout and picID a drawable resource; -1 means
		 * unset.
		 */
		private int picID = -1;

		// 设计一个EditText对象
		public EditText myShowEditTv = null;

		private Context context;

		// 让外层有事件监听
		DialogInterface.OnClickListener negativeButtonClickListener;
		DialogInterface.OnClickListener positiveButtonClickListener;

		// 取消dialog监听
		private OnCancelListener cancelListener;
		// 键盘事件监听
		private OnKeyListener keyListener;

		/**
		 * Created in the constructor, so every show/create call on this Builder configures the
		 * same dialog.
		 */
		final DialogRemind dialog;

		public Builder(Context context) {
			this.context = context;
			dialog = new DialogRemind(context, mStyle);
		}

		public Builder(Context context, int theme) {
			this.context = context;
			dialog = new DialogRemind(context, theme);
		}

		/**
		 * 设置Dialog图片
		 * */
		public Builder setImage(int imageID) {
			this.imageID = imageID;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
			this.cancelOnTouchOutside = cancelOnTouchOutside;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the dialog cancel listener.
		 * */
		public Builder setOnCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}

		/**
		 * Only show() and create() read this; show(View) and showEditDialog() ignore it.
		 */
		public Builder setFootstep(int iFootstep) {
			this.iFootstep = iFootstep;
			return this;
		}

		public Builder setCancelable(boolean bFlag) {
			this.bCancelable = bFlag;
			return this;
		}

		/**
		 * 自定义dialog背景
		 * */
		public Builder setBackground(int picRes, int resID) {

			// show() needs both values and paints picID on the ImageView picRes, while create()
			// needs only picID and paints the layout root.
			this.picRes = picRes;
			this.picID = resID;

			return this;
		}

		public Builder setOnKeyListener(OnKeyListener listener) {
			this.keyListener = listener;
			return this;
		}

		/**
		 * Builds the content from the collected settings, then applies the cancel and key settings
		 * and displays the dialog, returning it.
		 */
		public DialogRemind show() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout;

			// customize view for dialog page.
			if (iFootstep != -1) {
				// Inflating with a null parent drops the root's layout params, so the window
				// decides the root's size.
				layout = inflater.inflate(iFootstep, null);

				// 设置指定控件的背景
				if (picID != -1 && picRes != -1) {
					// Applied only when both ids were set; picRes must name an ImageView inside
					// the footstep layout.
					ImageView img = (ImageView) layout.findViewById(picRes);
					img.setBackgroundResource(picID);
				}

				// The footstep path sets bTouchClose, so any touch not consumed by a child view
				// dismisses the dialog through onTouchEvent.
				dialog.setContentView(layout);

				// 触摸界面关闭
				dialog.bTouchClose = true;

			} else {
				// 自定义Dialog
				layout = inflater.inflate(R.layout.dialog_remind, null);

				dialog.setContentView(layout);

				View okLayout = layout.findViewById(R.id.dialog_remind_ok);
				View cancelLayout = layout
						.findViewById(R.id.dialog_remind_cancel);

				TextView okTextView = (TextView) layout
						.findViewById(R.id.textView_ok);
				TextView cancelTextView = (TextView) layout
						.findViewById(R.id.textView_cancel);

				// The ok area is hidden only when both listener and text are null; a listener
				// without text shows an empty label, since setText(null) shows empty text.
				if (positiveButtonClickListener == null
						&& positiveButtonText == null) {
					okLayout.setVisibility(View.GONE);
				}
				else {
					okTextView.setText(positiveButtonText);
					okLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The listener may be null when only a label was given; the click then
							// just dismisses.
							if (positiveButtonClickListener != null) {
								positiveButtonClickListener.onClick(dialog,
										Dialog.BUTTON_POSITIVE);
							}
							dialog.dismiss();
						}
					});
				}
				if (negativeButtonClickListener == null
						&& negativeButtonText == null) {
					cancelLayout.setVisibility(View.GONE);
				}
				else {
					cancelTextView.setText(negativeButtonText);
					cancelLayout.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (negativeButtonClickListener != null) {
								negativeButtonClickListener.onClick(dialog,
										Dialog.BUTTON_NEGATIVE);
							}
							dialog.dismiss();
						}
					});
				}
				// imageID -1 hides the image view; show() uses setImageResource here while
				// create() sets the image as background.
				if (imageID == -1) {
					layout.findViewById(R.id.dialog_remind_img).setVisibility(
							View.GONE);

				} else {
					((ImageView) layout.findViewById(R.id.dialog_remind_img))
							.setImageResource(imageID);
				}

				// set the message
				if (message != null) {
					((TextView) layout.findViewById(R.id.dialog_remind_content))
							.setText(message);
				}
			}

			// A cancel listener is attached only when cancelable, so with the default false it is
			// silently dropped.
			if (cancelListener != null && bCancelable == true) {
				dialog.setOnCancelListener(cancelListener);
			}

			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}

			// With bCancelable false the back key does nothing unless keyListener handles it.
			dialog.setCancelable(bCancelable);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

			dialog.show();

			return dialog;
		}

		/**
		 * 自己输入dialog
		 */
		public DialogRemind show(View showView) {
			// Same wiring as show()'s bundled path but on the caller's view, which must contain
			// dialog_remind_ok, dialog_remind_cancel, textView_ok, textView_cancel and
			// dialog_remind_img; a missing id yields null and the calls on it throw. This path
			// never sets bTouchClose.
			View layout = showView;
			dialog.setContentView(layout);

			View okLayout = layout.findViewById(R.id.dialog_remind_ok);
			View cancelLayout = layout.findViewById(R.id.dialog_remind_cancel);

			TextView okTextView = (TextView) layout
					.findViewById(R.id.textView_ok);
			TextView cancelTextView = (TextView) layout
					.findViewById(R.id.textView_cancel);

			if (positiveButtonClickListener == null
					&& positiveButtonText == null) {
				okLayout.setVisibility(View.GONE);
			}
			else {
				okTextView.setText(positiveButtonText);
				okLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (positiveButtonClickListener != null) {
							positiveButtonClickListener.onClick(dialog,
									Dialog.BUTTON_POSITIVE);
						}
						dialog.dismiss();
					}
				});
			}
			if (negativeButtonClickListener == null
					&& negativeButtonText == null) {
				cancelLayout.setVisibility(View.GONE);
			}
			else {
				cancelTextView.setText(negativeButtonText);
				cancelLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (negativeButtonClickListener != null) {
							negativeButtonClickListener.onClick(dialog,
									Dialog.BUTTON_NEGATIVE);
						}
						dialog.dismiss();
					}
				});
			}
			if (imageID == -1) {
				layout.findViewById(R.id.dialog_remind_img).setVisibility(
						View.GONE);

			} else {
				((ImageView) layout.findViewById(R.id.dialog_remind_img))
						.setImageResource(imageID);
			}

			// set the message
			if (message != null) {
				((TextView) layout.findViewById(R.id.dialog_remind_content))
						.setText(message);
			}

			if (cancelListener != null && bCancelable == true) {
				dialog.setOnCancelListener(cancelListener);
			}

			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}

			dialog.setCancelable(bCancelable);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

			dialog.show();

			return dialog;
		}

		/**
		 * Ignores the Builder's title, message, image, buttons, footstep and cancel settings; this
		 * dialog is always cancelable by back key and outside touch.
		 */
		public DialogRemind showEditDialog() {

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// 自定义Dialog
			View layout = inflater.inflate(R.layout.dialog_edit_remind, null);

			View okView = layout.findViewById(R.id.dialog_remind_ok);
			View cancelView = layout.findViewById(R.id.dialog_remind_cancel);
			myShowEditTv = (EditText) layout
					.findViewById(R.id.dialog_remind_edit_content);

			// Null checks let dialog_edit_remind omit either button view without failing.
			if (okView != null) {
				okView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onMySelfDialogSureClickListener != null) {

							// Without an edit view, or with null editable text, the listener
							// receives an empty string.
							String editStr = "";
							if (myShowEditTv != null
									&& myShowEditTv.getEditableText() != null) {
								editStr = myShowEditTv.getEditableText()
										.toString();
							}

							onMySelfDialogSureClickListener
									.onMySelfDialogSureClick(dialog, editStr);
						}
					}
				});
			}

			if (cancelView != null) {
				cancelView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onMySelfDialogCancelClickListener != null) {
							onMySelfDialogCancelClickListener
									.onMySelfDialogCancelClick(dialog);
						}
					}
				});
			}

			dialog.setContentView(layout);
			// Forced true here, overriding bCancelable and cancelOnTouchOutside.
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			dialog.show();

			// Window attributes are changed after show(); context must be an Activity, otherwise
			// the cast throws ClassCastException.
			WindowManager windowManager = ((Activity) context)
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Setting width to the full display width stretches the dialog across the screen.
			lp.width = display.getWidth();
			dialog.getWindow().setAttributes(lp);

			return dialog;
		}

		/**
		 * Configures the dialog like show() but does not display it; the caller must call show()
		 * on the result.
		 */
		public DialogRemind create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout;

			// customize view for dialog page.
			if (iFootstep != -1) {
				layout = inflater.inflate(iFootstep, null);

				// Unlike show(), only picID is checked and it is set as the background of the root
				// view.
				if (picID != -1) {
					layout.setBackgroundResource(picID);
				}

				dialog.setContentView(layout);

				// 触摸界面关闭
				dialog.bTouchClose = true;

			} else {
				// 自定义Dialog
				layout = inflater.inflate(R.layout.dialog_remind, null);

				dialog.setContentView(layout);

				// The ok and cancel labels are not set on this path, so the button texts stay as
				// in the layout.
				if (positiveButtonClickListener == null
						&& positiveButtonText == null) {
					layout.findViewById(R.id.dialog_remind_ok).setVisibility(
							View.GONE);
				}

				else {
					layout.findViewById(R.id.dialog_remind_ok)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (positiveButtonClickListener != null) {
										positiveButtonClickListener.onClick(
												dialog,
												Dialog.BUTTON_POSITIVE);
									}
									dialog.dismiss();
								}
							});

				}
				if (negativeButtonClickListener == null
						&& negativeButtonText == null) {
					layout.findViewById(R.id.dialog_remind_cancel)
							.setVisibility(View.GONE);
				}

				else {

					layout.findViewById(R.id.dialog_remind_cancel)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									if (negativeButtonClickListener != null) {
										negativeButtonClickListener.onClick(
												dialog,
												Dialog.BUTTON_NEGATIVE);
									}
									dialog.dismiss();
								}
							});

				}

				if (imageID == -1) {
					layout.findViewById(R.id.dialog_remind_img).setVisibility(
							View.GONE);

				} else {
					((ImageView) layout.findViewById(R.id.dialog_remind_img))
							.setBackgroundResource(imageID);
				}

				if (message != null) {
					((TextView) layout.findViewById(R.id.dialog_remind_content))
							.setText(message);
				}
			}

			if (cancelListener != null && bCancelable == true) {
				dialog.setOnCancelListener(cancelListener);
			}

			if (keyListener != null) {
				dialog.setOnKeyListener(keyListener);
			}

			dialog.setCancelable(bCancelable);
			dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

			return dialog;
		}
	}

}
