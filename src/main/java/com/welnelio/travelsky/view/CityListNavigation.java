/*
 * Draws a column of index entries, with the optional section labels first and then A to Z, each in
 * an equal slice of the view's height. The entries are rebuilt from the three public flags on
 * every draw and every touch, so drawing and hit-testing agree on the order. A touch shades the
 * background and reports the entry under the finger only when that entry changes; lifting or
 * cancelling clears the shade and forgets the last entry.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index of a city list: the fixed sections the list has (current city, search history, hot
 * cities) and the letters A-Z; touching or sliding over an entry reports it to the listener.
 */
public class CityListNavigation extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public boolean isShowCurrent = false;
	public boolean isShowHistory = false;
	public boolean isShowHot = false;

	private OnTouchingLetterChangedListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mLast;

	public CityListNavigation(Context context) {
		this(context, null);
	}

	public CityListNavigation(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		mListener = listener;
	}

	private List<String> entries() {
		List<String> list = new ArrayList<String>();
		if (isShowCurrent) list.add("当前");
		if (isShowHistory) list.add("历史");
		if (isShowHot) list.add("热门");
		for (char c = 'A'; c <= 'Z'; c++) {
			list.add(String.valueOf(c));
		}
		return list;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		List<String> list = entries();
		// With all three sections shown there are 29 entries, so a height of 580 px gives 20 px
		// cells and text of at most 16 px, or half the width if that is smaller.
		float cell = (float) getHeight() / list.size();
		mPaint.setTextSize(Math.min(cell * 0.8f, getWidth() / 2f));
		for (int i = 0; i < list.size(); i++) {
			canvas.drawText(list.get(i), getWidth() / 2f, cell * (i + 1) - cell * 0.2f, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Forgetting the last entry lets the same letter be reported again on the next touch.
			mLast = null;
			setBackgroundColor(Color.TRANSPARENT);
			return true;
		}
		setBackgroundColor(0x40000000);
		List<String> list = entries();
		// Maps y to a cell: y = 300 of 580 with 29 entries gives 300/580*29 = 15, which is M when
		// three sections lead.
		int index = (int) (event.getY() / getHeight() * list.size());
		if (index >= 0 && index < list.size() && !list.get(index).equals(mLast)) {
			mLast = list.get(index);
			if (mListener != null) {
				mListener.onTouchingLetterChanged(mLast);
			}
		}
		return true;
	}
}
