package com.welnelio.shareModule.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * 漫游图片控件
 */
public class RollPicView extends LinearLayout {

    /**
     * Shared across instances; clear() does nothing if no timer was ever assigned.
     */
    private static Timer mRollTimer;
    private long mCycleTime = 100; // 漫游图片循环时间
    private int mDX = 10; // 当前偏移量
    private int mWidth = 0;
    private int mHeight = 0;
    
    private final int UPDATE_VIEW = 1001;
    Handler myHandler;

    public RollPicView(Context context) {
        super(context);
        myHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case UPDATE_VIEW:
                        invalidate();
                        break;
                }
            }
        };
    }
    
    public void clear(){
        if (mRollTimer != null) {
            mRollTimer.cancel();
        }
        mRollTimer = null;
    }

    protected void onDraw(Canvas canvas) {
        // mWidth is set in onMeasure; nothing is offset while it is still 0. With
        // width 100 the offset steps 10, 5, 0, -5 and so on.
        if (mWidth == 0) {
            return;
        }
        int dx = (mDX - 5) % mWidth;
        canvas.translate(dx, 0);
        mDX = dx;
    }
    
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Records the measured size in mWidth and mHeight and keeps it.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        setMeasuredDimension(mWidth, mHeight);
    }
}
