/*
 * Restricts an EditText to the characters of an ID number (digits and X). beforeTextChanged saves
 * the current text. onTextChanged puts that saved text back with a toast when any character falls
 * outside the allowed set; otherwise it converts a lowercase x to uppercase.
 */
package com.welnelio.travelsky.shareModule.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class IDTextWatcher implements TextWatcher{
	
	private Activity mActivity;
	private EditText mEditText;
	private String filterChar = "0123456789Xx";
	private String card = "";
	
	public IDTextWatcher(Activity activity,EditText edittext){
		this.mActivity = activity;
		mEditText = edittext;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		card = mEditText.getText().toString();
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		for(int i = 0;i<s.length();i++){
			if(filterChar.contains(s.charAt(i)+"")){
				
			}else{
				// This setText fires the watcher again, with the saved text as the new content,
				// and moves the cursor to the end.
				mEditText.setText(card);
				mEditText.setSelection(mEditText.getText().length());
				Toast.makeText(mActivity, "有效的身份证号包括:0~9、X、x", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		String temp = s.toString();
		if(temp.contains("x")){
			// The re-entered call sees only an uppercase X and does not set the text again.
			mEditText.setText(temp.toUpperCase());
			mEditText.setSelection(mEditText.getText().length());
		}
		
		
	}
}
