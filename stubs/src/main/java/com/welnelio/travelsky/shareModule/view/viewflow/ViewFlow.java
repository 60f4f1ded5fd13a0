/*
 * Unlike the android-viewflow library's ViewFlow, which keeps only a small buffer of views around
 * the current screen and scrolls to a new screen with an animation, this stub asks the adapter for
 * a view for every item at once and jumps to the target screen without animation.
 */
package com.welnelio.travelsky.shareModule.view.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Stand-in for the open-source android-viewflow library's ViewFlow (no registry serves it): a
 * horizontal pager over an Adapter, one screen per item, moved by a swipe or by
 * {@link #snapToScreen}; the ViewSwitchListener hears of each switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** Told when another screen becomes the current one. */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrent;
	private ViewSwitchListener mSwitchListener;
	private float mDownX = -1;
	private int mDownScroll;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mSwitchListener = listener;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(mObserver);
		mCurrent = 0;
		fillViews();
	}

	@Override
	public View getSelectedView() {
		return mCurrent < getChildCount() ? getChildAt(mCurrent) : null;
	}

	@Override
	public void setSelection(int position) {
		snapToScreen(position);
	}

	/** Makes the screen at position (kept within the adapter's range) the current one. */
	public void snapToScreen(int position) {
		int count = getChildCount();
		if (count == 0) return;
		mCurrent = Math.max(0, Math.min(position, count - 1));
		scrollTo(mCurrent * getWidth(), 0);
		View view = getChildAt(mCurrent);
		if (mSwitchListener != null) mSwitchListener.onSwitched(view, mCurrent);
	}

	private void fillViews() {
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams lp = child.getLayoutParams();
			if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, i, lp, true);
		}
		if (mCurrent >= count) mCurrent = Math.max(0, count - 1);
		requestLayout();
		invalidate();
		if (count > 0) snapToScreen(mCurrent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		scrollTo(mCurrent * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownScroll = getScrollX();
			return false;
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > 16;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int width = getWidth();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownScroll = getScrollX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, (getChildCount() - 1) * width);
			scrollTo(Math.max(0, Math.min(max, mDownScroll + (int) (mDownX - ev.getX()))), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = mDownX - ev.getX();
			int next = mCurrent;
			// A swipe longer than a quarter of the width moves one screen. The library's ViewFlow
			// also switches screens on a fast fling, which this stub does not measure.
			if (width > 0 && Math.abs(dx) > width / 4) next += dx > 0 ? 1 : -1;
			mDownX = -1;
			snapToScreen(next);
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
