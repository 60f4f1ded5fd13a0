package com.welnelio.passport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view: the target is wrapped in a
 * FrameLayout in its place and the badge is laid over it.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
 */
public class BadgeView extends TextView {

	private int badgePosition = 2;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		// Text size in sp; padding and corner radius are in pixels.
		setTextSize(10);
		setGravity(Gravity.CENTER);
		setPadding(6, 0, 6, 0);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		bg.setCornerRadius(20);
		setBackgroundDrawable(bg);
		// Hidden until show().
		setVisibility(View.GONE);
		// A target without a parent never gets the badge attached, so show() displays nothing.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			// The container takes the target's index and layout params, so the layout around it
			// stays the same.
			parent.addView(container, index, lp);
			container.addView(target);
			// Added after the target, so it draws on top.
			container.addView(this);
		}
	}

	/**
	 * Applied on the next show().
	 */
	public void setBadgePosition(int position) {
		badgePosition = position;
	}

	public void show() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case 1:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case 3:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case 4:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case 5:
			lp.gravity = Gravity.CENTER;
			break;
		// Any unknown position gives top right, the same as 2.
		default:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
		}
		setLayoutParams(lp);
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
