package com.welnelio.travelsky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of hotel pictures that takes the full height of all its rows, so it can sit inside a
 * ScrollView.
 */
public class HotelPicGridView extends GridView {

	public HotelPicGridView(Context context) {
		super(context);
	}

	public HotelPicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size makes GridView measure every row; >> 2 keeps the size within
		// the 30 bits a MeasureSpec holds.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
