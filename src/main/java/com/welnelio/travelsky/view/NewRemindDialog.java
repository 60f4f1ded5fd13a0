/*
 * Shows a reminder dialog with an optional title, message, image and up to two buttons, built
 * through the nested Builder. The Builder creates the dialog up front and records the values from
 * its chained setters. show() inflates the layout and fills or hides each part according to what
 * was set. It wires the confirm and cancel buttons to their listeners, followed by dismiss, and
 * then applies the cancel policy. Unless setCancelable(true) is called, the back key does not
 * cancel the dialog.
 */
package com.welnelio.travelsky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;

public class NewRemindDialog extends Dialog {
	
	private  static int mStyle = R.style.dialog;
	private boolean bTouchClose = false;
	private TextView mMsg;
	private TextView mTitle;
	private Button mBtnCancel,mBtnConfirm; 
	
	public NewRemindDialog(Context context) {
		super(context);
	}

	public NewRemindDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
    	// Returning false leaves the touch unconsumed; dismiss happens only while bTouchClose is
    	// true.
    	if(bTouchClose){
        	dismiss(); 
    	}
		return false;
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		/**
		 * -1 means no image, and show() then hides the image view.
		 */
		private int imageID = -1;	
		private DialogInterface.OnCancelListener cancelListener;
		/**
		 * False by default, so the dialog ignores the back key and drops any cancel listener
		 * unless setCancelable(true) is called.
		 */
		private boolean bCancelable = false;
		private int  picID = -1;//背景图片

		final NewRemindDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
			dialog = new NewRemindDialog(context,mStyle);
		}
		
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		
		public Builder setImage(int imageID) {
			this.imageID = imageID;
			return this;
		}
		
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Resolves the string resource at once through the Context and stores it like the String
		 * overload does.
		 */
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

		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(
				DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}
		
		public Builder setCancelable(boolean bFlag) {
			this.bCancelable = bFlag;
			return this;
		}
		public Builder setBackground(int resID){
			picID = resID;
			return this;
		}

		public NewRemindDialog show() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.remind3_dialog, null);
			dialog.setContentView(layout);
			
			// A null title or message leaves the layout's own text in place.
			if (title != null) {
				((TextView) layout.findViewById(R.id.remind_title_text))
					.setText(title);
			}
			
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_confirm))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {

									// Positive and negative clicks report BUTTON_POSITIVE and
									// BUTTON_NEGATIVE respectively, then both dismiss the dialog.
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
			}
			if (negativeButtonClickListener != null) {
	

				((Button) layout.findViewById(R.id.btn_cancel))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (negativeButtonClickListener != null) {
									negativeButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				// A missing listener hides its button, so a dialog with neither listener shows no
				// buttons.
				layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}
			
			// The image is applied as a background resource rather than as image content; -1 hides
			// the view instead.
			if( imageID == -1){
				layout.findViewById(R.id.image).setVisibility(View.GONE);
			}else{	
				((ImageView)layout.findViewById(R.id.image)).setBackgroundResource(imageID);
			}
			if (message != null) {
				((TextView) layout.findViewById(R.id.remind_msg_text))
					.setText(message);
			}
			
			// The cancel listener is attached only when bCancelable is true.
			if (cancelListener != null && bCancelable)
				dialog.setOnCancelListener(cancelListener);
			dialog.setCancelable(bCancelable);
		

			dialog.show();
			return dialog;
		}
	}
}
