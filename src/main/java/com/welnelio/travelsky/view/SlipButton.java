/*
 * Draws the on or off track over the whole view, with a square handle at one end, and flips the
 * state on each click. A touch counts only when the finger lifts; performClick toggles, redraws
 * and calls the listener, while setChoose changes the state without notifying it.
 */
package com.welnelio.travelsky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welnelio.travelsky.R;

/**
 * On/off switch drawn from three images (on track, off track, handle); a tap flips it and tells
 * the listener the new state.
 */
public class SlipButton extends View {

	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private boolean mChoose;
	private OnChangedListener mListener;
	private Drawable mOn, mOff, mHandle;

	public SlipButton(Context context) {
		this(context, null);
	}

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(R.drawable.swift_on, R.drawable.swift_off, R.drawable.swift);
		setClickable(true);
	}

	/**
	 * Replaces the three images; the on image also sets the measured size.
	 */
	public void init(int onRes, int offRes, int handleRes) {
		mOn = getResources().getDrawable(onRes);
		mOff = getResources().getDrawable(offRes);
		mHandle = getResources().getDrawable(handleRes);
		invalidate();
	}

	public void setChoose(boolean choose) {
		mChoose = choose;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		mListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		// Returning true for every action keeps the rest of the gesture coming to this view until
		// ACTION_UP.
		return true;
	}

	@Override
	public boolean performClick() {
		mChoose = !mChoose;
		invalidate();
		if (mListener != null) {
			mListener.OnChanged(mChoose);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(mOn.getIntrinsicWidth(), widthMeasureSpec),
				resolveSize(mOn.getIntrinsicHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		Drawable track = mChoose ? mOn : mOff;
		track.setBounds(0, 0, w, h);
		track.draw(canvas);
		// The handle is h by h: on a 100 by 40 view it spans 60 to 100 when on and 0 to 40 when
		// off.
		int left = mChoose ? w - h : 0;
		mHandle.setBounds(left, 0, left + h, h);
		mHandle.draw(canvas);
	}
}
