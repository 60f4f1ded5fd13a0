package com.welnelio.travelsky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * Input box whose suggestion list (the input history) also opens while the box is empty, so a
 * tap shows all earlier entries.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {

	public MyAutoCompleteTextView(Context context) {
		super(context);
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Always enough to filter, whatever the threshold, so the list opens on an empty box and shows
	 * every entry.
	 */
	@Override
	public boolean enoughToFilter() {
		return true;
	}
}
