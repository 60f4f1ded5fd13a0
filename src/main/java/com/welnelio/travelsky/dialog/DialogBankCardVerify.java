/*
 * A modal dialog asks for a number in a text field and passes the trimmed text to a callback
 * supplied by the caller when OK is tapped. Cancel closes the dialog. OK leaves closing to the
 * callback, which receives the dialog itself. The field takes focus when the dialog is created and
 * on every show, and the soft keyboard is toggled shortly after creation so it appears with the
 * dialog.
 */
package com.welnelio.travelsky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.welnelio.travelsky.R;

public class DialogBankCardVerify extends Dialog {
	private OKCallBack mCallBack;
	private EditText mEdtNum;
	private View mLayCancel;
	private View mLayOK;
	@Override
	public void show() {
		super.show();
		// Focus is requested again on each show, so a dialog shown a second time still puts the
		// cursor in the field.
		mEdtNum.requestFocus();
		
	}
	
	public DialogBankCardVerify(Context context,OKCallBack callBack) {
		super(context, R.style.dialog_2);
		mCallBack=callBack;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_bankcard_verify);
		mEdtNum=(EditText) findViewById(R.id.dialog_bankcard_verify_edt_num);
		mLayCancel=findViewById(R.id.dialog_bankcard_verify_lay_cancel);
		mLayCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mLayOK=findViewById(R.id.dialog_bankcard_verify_lay_ok);
		mLayOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing dismisses the dialog here, so it stays open until the callback closes
				// it.
				mCallBack.OKOnClick(DialogBankCardVerify.this, mEdtNum.getText().toString().trim());
			}
		});
		mEdtNum.requestFocus();
		/**输入法弹出**/
		Handler handler = new Handler();
		// The 200 ms delay lets the dialog window come up before the keyboard is toggled.
		// toggleSoftInput flips the keyboard's visibility, so it opens when it was hidden.
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtNum
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);

	}
	
	
	
	/**
	 * The caller implements this. text is the field's content with leading and trailing whitespace
	 * trimmed, and it may be empty.
	 */
	public interface OKCallBack{
		public void OKOnClick(DialogBankCardVerify dialog,String text);
	}
	
}
