package com.welnelio.travelsky.shareModule.view.viewflow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Frame animation driven by a timer posting to a handler, so the background is only changed on the
 * thread that created the handler.
 */
public class GifPicView extends ImageView {
    private long mCycleTime = 300; // 帧切换周期
    private int[] mPicList = {};
    private final int UPDATE_VIEW = 1001;
    private Timer mRollTimer;
    private int mCount = 1;

    public GifPicView(Context context) {
        this(context, null);
    }

    public GifPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 定义一个TimerTask对象
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = UPDATE_VIEW;
                myHandler.sendMessage(message);
            }
        };

        mRollTimer = new Timer();
        mRollTimer.schedule(task, 0, mCycleTime);
        // Reads index 0 of mPicList only when the list has entries.
        if (mPicList.length > 0) {
            setBackgroundResource(mPicList[0]);
        }
    }

    public void clear() {
        // Each instance owns its own mRollTimer, so clear cancels only this view's timer.
        mRollTimer.cancel();
        mRollTimer = null;
    }

    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_VIEW: {
                // Cycles six frames: mCount 1..5 shows frames 1..5, then 6 % 6 = 0 shows frame 0,
                // so mPicList needs at least six entries; with the empty default array nothing is shown.
                if (mPicList.length == 0) {
                    break;
                }
                int iNum = mCount % 6;
                GifPicView.this.setBackgroundResource(mPicList[iNum]);
                mCount = iNum + 1;
                GifPicView.this.invalidate();
                break;
            }
            default:
                break;
            }
        }
    };
}
