package com.ppcodes.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the open-source SlidingMenu library (no registry serves it), small working
 * version: a menu panel laid over the activity's content, shown by {@link #showMenu} and hidden
 * by {@link #showContent} or a tap on the uncovered strip (the behind offset) beside it.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	private final FrameLayout mMenuFrame;
	private int mMode = LEFT;
	private int mBehindOffset;
	private float mFadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		mMenuFrame = new FrameLayout(context);
		mMenuFrame.setClickable(true);
		addView(mMenuFrame);
		setVisibility(View.GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
	}

	public void setMode(int mode) {
		mMode = mode;
		layoutMenu();
	}

	/** The touch mode decides where a drag may open the menu; here only calls open it. */
	public void setTouchModeAbove(int mode) {
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		layoutMenu();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** Lays the menu over the activity's window content. */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored in this stub; the library uses it to choose whether the whole
		// window or only the content slides.
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		mMenuFrame.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mMenuFrame, true);
	}

	public void showMenu() {
		setBackgroundColor(Color.argb((int) (255 * mFadeDegree), 0, 0, 0));
		setVisibility(View.VISIBLE);
		bringToFront();
	}

	public void showContent() {
		setVisibility(View.GONE);
	}

	public boolean isMenuShowing() {
		return getVisibility() == View.VISIBLE;
	}

	private void layoutMenu() {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT);
		if (mMode == RIGHT) lp.leftMargin = mBehindOffset;
		else lp.rightMargin = mBehindOffset;
		mMenuFrame.setLayoutParams(lp);
	}
}
