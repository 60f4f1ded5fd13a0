package com.welnelio.travelsky.shareModule.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * Scrolls its content sideways by translating the canvas on each redraw.
 */
public class RollPicView extends LinearLayout {
	private long mCycleTime = 100; // 滚动周期
	private int mDX = 10; // x轴偏移量
	private int mWidth = 0;
	private int mHeight = 0;
	private final int UPDATE_VIEW = 1001;

	private static Timer mRollTimer;

	public RollPicView(Context context) {
		super(context);
	}

	public void clear() {
		if (mRollTimer != null) {
			mRollTimer.cancel();
		}
		mRollTimer = null;
	}

	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_VIEW:
				invalidate();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDraw(Canvas canvas) {
		// mWidth is set in onMeasure; nothing is drawn while it is still 0.
		if (mWidth <= 0) {
			return;
		}
		int x = (mDX - 5) % mWidth;
		// 画布沿x轴偏移
		canvas.translate(x, 0);
		mDX = x;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Records the measured size in mWidth and mHeight and keeps it.
		mWidth = getMeasuredWidth();
		mHeight = getMeasuredHeight();
		setMeasuredDimension(mWidth, mHeight);
	}

}
