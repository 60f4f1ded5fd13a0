/*
 * Shows a modal dialog with a title, an image and a text field, built through the nested Builder.
 * The Builder creates the dialog up front and records the values from its chained setters. show()
 * inflates the layout, stores its views in the dialog's private fields, applies the recorded
 * values, wires the confirm button and displays the dialog. getText reads the field afterwards,
 * typically from inside the confirm listener.
 */
package com.welnelio.travelsky.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.utils.StringUtil;
import com.welnelio.travelsky.util.ImageLoader;

public class InputCodeDialog extends Dialog {
	
	/**
	 * Theme shared by every dialog the Builder creates.
	 */
	private  static int mStyle = R.style.dialog;
	private boolean bTouchClose = false;
	private EditText mEdit;
	private TextView mTitle;
	private ImageView mImg;
	private ImageLoader mImageLoader;
	
	public InputCodeDialog(Context context) {
		super(context);
	}

	public InputCodeDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Returning false leaves the event unconsumed; the dialog closes on touch only while
		// bTouchClose is true.
		if(bTouchClose){
			dismiss(); 
		}
		return false;
	}
	
	/**
	 * Returns null until show() has bound mEdit from the inflated layout.
	 */
	public String getText(){
		if(mEdit == null)
			return null;
		else
			return mEdit.getText().toString();
	}

	public static class Builder {
		private Context context;
		private String mTitleText;
		private String mEditText;
		private Bitmap mUrl;
		private DialogInterface.OnCancelListener cancelListener;
		private boolean bCancelable = true;
		/**
		 * Created once in the Builder constructor, so show() fills and returns this same instance.
		 */
		final InputCodeDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
			dialog = new InputCodeDialog(context,mStyle);
		}
		
		DialogInterface.OnClickListener positiveButtonClickListener;
		
		public Builder setPositiveButton(
				DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setDefaultText(String text){
			mEditText = text;
			return this;
		}
		
		public Builder setTitleText(String text){
			mTitleText = text;
			return this;
		}
		public Builder setImg(Bitmap url){
			mUrl = url;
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

		public InputCodeDialog show() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.input_code_dialog, null);
			dialog.setContentView(layout);
			
			dialog.mEdit = (EditText)layout.findViewById(R.id.input_msg_text);
			dialog.mTitle = (TextView)layout.findViewById(R.id.input_title_text);
			dialog.mImg = (ImageView)layout.findViewById(R.id.img);
			
			// An empty or null title or default text leaves whatever the layout itself defines.
			if(!StringUtil.isEmpty(mTitleText))
				dialog.mTitle.setText(mTitleText);
			if(!StringUtil.isEmpty(mEditText))
				dialog.mEdit.setText(mEditText);
			if(mUrl != null){
				dialog.mImg.setImageBitmap(mUrl);
			}
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_confirm))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {

									// The listener runs before dismiss and receives the dialog, so
									// it can call getText on it.
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				// Without a listener the confirm button is hidden rather than left doing nothing.
				layout.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
			}
			
			// The cancel listener is attached only for a cancelable dialog; with bCancelable false
			// it is dropped.
			if (cancelListener != null && bCancelable)
				dialog.setOnCancelListener(cancelListener);
			dialog.setCancelable(bCancelable);
			
	         

			dialog.show();
			return dialog;
		}
	}
}
