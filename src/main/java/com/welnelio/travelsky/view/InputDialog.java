/*
 * Shows a modal dialog with a title and a text field, built through the nested Builder. The
 * Builder creates the dialog with the shared theme and keeps the title, default text and confirm
 * listener. show() inflates the layout, binds its views into the dialog, applies those values and
 * displays it. The result is always cancelable and has no cancel listener.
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
import android.widget.EditText;
import android.widget.TextView;

import com.welnelio.travelsky.R;
import com.welnelio.travelsky.shareModule.utils.StringUtil;

public class InputDialog extends Dialog {
	
	private  static int mStyle = R.style.dialog;
	private boolean bTouchClose = false;
	private EditText mEdit;
	private TextView mTitle;
	
	public InputDialog(Context context) {
		super(context);
	}

	public InputDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Returning false leaves the event unconsumed; dismiss happens only while bTouchClose is
		// true.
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
		
		final InputDialog dialog;
		
		public Builder(Context context) {
			this.context = context;
			// Built once per Builder, so show() returns this same instance.
			dialog = new InputDialog(context,mStyle);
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

		public InputDialog show() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.input_dialog, null);
			dialog.setContentView(layout);
			
			dialog.mEdit = (EditText)layout.findViewById(R.id.input_msg_text);
			dialog.mTitle = (TextView)layout.findViewById(R.id.input_title_text);
			
			// An empty or null title or default text keeps the layout's own text.
			if(!StringUtil.isEmpty(mTitleText))
				dialog.mTitle.setText(mTitleText);
			if(!StringUtil.isEmpty(mEditText))
				dialog.mEdit.setText(mEditText);
			if (positiveButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_confirm))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {

									// The listener runs while the dialog is still showing and
									// receives it, so it can read getText before dismiss.
									positiveButtonClickListener.onClick(
											dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
								dialog.dismiss();
							}
						});
			} else {
				// With no listener the confirm button is hidden.
				layout.findViewById(R.id.btn_confirm).setVisibility(View.GONE);
			}
			
	         // The back key can always cancel this dialog.
	         dialog.setCancelable(true);

			dialog.show();
			return dialog;
		}
	}
}
