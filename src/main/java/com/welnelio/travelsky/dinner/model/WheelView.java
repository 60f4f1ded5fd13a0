/*
 * Draws five rows centred on currentItem: the current row is black and carries the label, and its
 * neighbours are grey. In cyclic mode, indexes wrap modulo the adapter count. Otherwise, rows
 * outside the range get null from the adapter and are skipped. Touch moves become whole-item steps
 * through setCurrentItem, the one place that wraps or rejects an index and notifies changing
 * listeners. Scrolling listeners hear only the start and end of a touch.
 */
package com.welnelio.travelsky.dinner.model;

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
 * A wheel of items from a WheelAdapter: the current item in the middle, its neighbours above and
 * below; dragging up or down moves by whole items (round the ends when cyclic).
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Public and static, so a change such as the one WheelMain makes from the screen height
	 * applies to every wheel; the item height and the measured size derive from it.
	 */
	public static int TEXT_SIZE = 32;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Keeps currentItem valid when the new adapter is shorter: day 31 (index 30) becomes index
		// 29 under a 30-item adapter. This adjustment notifies no changing listener.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items, the call is ignored and currentItem stays as it is.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps an out-of-range index in cyclic mode; for example, -1 with 12 items gives ((-1
			// % 12) + 12) % 12 = (-1 + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		// Listeners fire only on a real change, and only after currentItem is updated, so they can
		// read the new value through getCurrentItem.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : changingListeners) {
				l.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int itemHeight() {
		// The row height is one and a half text sizes, so 32 gives 48.
		return TEXT_SIZE * 3 / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(TEXT_SIZE * 3, widthMeasureSpec);
		// Requests five rows of height (240px at size 32) and three text sizes of width, both
		// subject to the parent's measure spec.
		setMeasuredDimension(width, resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int h = itemHeight();
		int middle = getHeight() / 2;
		int count = adapter.getItemsCount();
		// At five visible items, i runs from -2 to 2, with 0 as the current row.
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (isCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			if (i == 0 && label != null) {
				text = text + label;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so that the glyphs sit around
			// each row's centre line.
			canvas.drawText(text, getWidth() / 2, middle + i * h + TEXT_SIZE / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up (positive lastY - y) advances the wheel; the int cast truncates
			// toward zero, so movement under one item height does nothing yet.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				// Only the distance actually consumed is taken off lastY, so the remainder carries
				// into the next move: 100px at item height 48 moves 2 items and keeps 4px.
				lastY -= steps * itemHeight();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
			break;
		}
		// Consumes every event, so the whole gesture stays with this view.
		return true;
	}
}
