package com.welnelio.travelsky.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Keeps a train-number field to upper-case letters and digits, at most maxLength of them, shown
 * in textSizeSp once something is typed (the hint keeps the field's own size).
 */
public class TextWatcherHelper implements TextWatcher {
	private final EditText mEdit;
	private final int mMaxLength;
	private final int mTextSizeSp;
	private final float mHintSizePx;

	public TextWatcherHelper(Context context, EditText edit, int maxLength, int textSizeSp) {
		mEdit = edit;
		mMaxLength = maxLength;
		mTextSizeSp = textSizeSp;
		// The size is read here as the hint size, so the helper must be made while the field still
		// shows its own size.
		mHintSizePx = edit.getTextSize();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// "g 12a-" becomes "G12A".
		String clean = text.replaceAll("[^0-9A-Za-z]", "").toUpperCase();
		if (clean.length() > mMaxLength) {
			clean = clean.substring(0, mMaxLength);
		}
		if (!clean.equals(text)) {
			// replace calls afterTextChanged again with the clean text; that pass finds nothing to
			// change and sets the size, so the return keeps it from being set twice.
			s.replace(0, s.length(), clean);
			return;
		}
		if (clean.length() == 0) {
			mEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHintSizePx);
		} else {
			mEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
		}
	}
}
